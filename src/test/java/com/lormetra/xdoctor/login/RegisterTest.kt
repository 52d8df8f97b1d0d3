/*
 * Covers registration for both roles. Doctors register with a registration code and then choose
 * specialties; users register with an SMS code and the agreement tick box; both see the refusals
 * for bad input. logon reaches LogonActivity through the role-dependent entry on LoginActivity,
 * fill types the four fields, and clickRow forces a layout so RecyclerView rows exist before they
 * are clicked. The fixed phone is taken as unregistered at the start of each test, and
 * Backend.lastCode and Backend.db read back what the server received.
 */
package com.lormetra.xdoctor.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.lormetra.xdoctor.AppTest
import com.lormetra.xdoctor.MainActivity
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.ui.activity.login.login.LoginActivity
import com.lormetra.xdoctor.ui.activity.login.logon.LogonActivity
import com.lormetra.xdoctor.ui.activity.login.select.SelectActivity
import com.lormetra.xdoctor.ui.activity.login.select.UserSelectActivity
import com.lormetra.xdoctor.ui.activity.publish.PublishActivity
import com.lormetra.xdoctor.ui.activity.web.HtmlActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class RegisterTest : AppTest() {

    private val phone = "13600000009"
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Waits for more than i items, then lays the list out in a 1000 by 10000 box so the holder at
     * i exists. Without a layout, findViewHolderForAdapterPosition returns null and the !! throws.
     */
    private fun clickRow(a: Activity, i: Int) = a.findViewById<RecyclerView>(R.id.rv_select).run {
        waitFor { (adapter?.itemCount ?: 0) > i }
        measure(0, 0); layout(0, 0, 1000, 10000)
        findViewHolderForAdapterPosition(i)!!.itemView.performClick()
    }
    private fun logon(): LogonActivity {
        // Doctors start registration from the code-login entry, users from the register entry.
        launch(LoginActivity::class.java).click(if (UserInfoManager.isDoctor) R.id.tv_code_login else R.id.tv_logon)
        return next(LogonActivity::class.java)
    }
    /**
     * confirm defaults to pass, so callers give it only when testing a mismatch.
     */
    private fun LogonActivity.fill(phone: String, code: String, pass: String, confirm: String = pass) {
        type(R.id.et_logon_phone, phone); type(R.id.et_logon_code, code)
        type(R.id.et_password_set, pass); type(R.id.et_password_confirm, confirm)
    }

    @Test // doctor registration with a registration code → specialties (at least one) → main; server keeps them
    fun doctorRegister() {
        val r = logon()
        // The SMS code button is hidden for doctors, whose code field takes Backend.REG_CODE
        // instead.
        assertEquals(View.GONE, r.findViewById<View>(R.id.tv_code).visibility)
        r.fill(phone, Backend.REG_CODE, "abc456"); r.click(R.id.cb_logon); r.click(R.id.tv_btn)
        val s = next(SelectActivity::class.java)
        assertEquals(View.VISIBLE, s.findViewById<View>(R.id.tv_title_right).visibility)
        // Clicking row 0 twice toggles it off again, leaving nothing selected for the refusal
        // check.
        clickRow(s, 0); clickRow(s, 0)
        s.click(R.id.tv_btn); assertEquals("至少选择一项特长", toast())
        clickRow(s, 0); clickRow(s, 2); s.click(R.id.tv_btn)
        next(MainActivity::class.java)
        // The server stores rows 0 and 2 as their names joined with a comma and a space.
        assertEquals("内科, 儿科", Backend.db.byPhone(phone)!!.speciality)
    }

    @Test // user app: SMS registration (agreement must be ticked), then signs in with the new account
    fun userRegister() {
        UserInfoManager.isDoctor = false
        val r = logon()
        r.type(R.id.et_logon_phone, phone); r.click(R.id.tv_code)
        waitFor { toast() == "发送成功" }
        r.fill(phone, Backend.lastCode(phone)!!, Backend.PASSWORD); r.click(R.id.tv_btn)
        // With the box unticked the refusal is local, so the toast is read without waiting.
        assertTrue(toast()!!.startsWith("请同意"))
        r.click(R.id.cb_logon); r.click(R.id.tv_btn)
        waitFor { r.isFinishing }
        assertEquals("注册成功，请重新登陆", toast())
        signIn(phone)
    }

    @Test // registration refusals: passwords differ, weak password, wrong code, used reg code stay; registered phone (13) closes
    fun registerRefused() {
        UserInfoManager.isDoctor = false
        val r = logon(); r.click(R.id.cb_logon)
        r.fill(phone, "123456", "abc456", "abc457"); r.click(R.id.tv_btn); assertEquals("两次输入的密码不一致", toast())
        // A password of six digits only fails the letters-and-digits rule.
        r.fill(phone, "123456", "123456"); r.click(R.id.tv_btn); assertEquals("密码为6-14位字母数字组合", toast())
        // Every local check now passes, so the server rejects the code and the screen stays open.
        r.fill(phone, "123456", "abc456"); r.click(R.id.tv_btn); waitFor { toast() == "验证码错误" }
        assertFalse(r.isFinishing)
        // An already registered phone ends the screen with a toast instead of leaving it open.
        r.fill(Backend.USER_PHONE, "123456", "abc456"); r.click(R.id.tv_btn); waitFor { r.isFinishing }
        assertEquals("该手机号已注册", toast())
        UserInfoManager.isDoctor = true
        val d = logon(); d.click(R.id.cb_logon)
        // For doctors the second field is the registration code, and an unknown one is refused.
        d.fill(phone, "999999", "abc456"); d.click(R.id.tv_btn); waitFor { toast() == "注册码无效" }
        d.fill(Backend.DOCTOR_PHONE, Backend.REG_CODE, "abc456"); d.click(R.id.tv_btn); waitFor { d.isFinishing }
    }

    @Test // agreement link opens HtmlActivity with the server's text; other types titled by type
    fun agreement() {
        logon().click(R.id.tv_logon_agreement)
        val h = next(HtmlActivity::class.java)
        assertEquals("用户协议", h.text(R.id.tv_page_title))
        waitFor { h.text(R.id.tv_content).contains("仅供参考") }
        // Launched directly with type 3, the screen takes its title from the type and fetches its
        // content from the server.
        val policy = launch(HtmlActivity::class.java, Intent().putExtra("type", 3))
        assertEquals("隐私政策", policy.text(R.id.tv_page_title))
        waitFor { policy.text(R.id.tv_content).contains("第三方") }
    }

    @Test // symptom picker from publishing: one choice goes back as keyId/selectKey
    fun userSelect() {
        UserInfoManager.isDoctor = false
        val p = launch(PublishActivity::class.java)
        p.click(R.id.tv_select_symptoms)
        val s = next(UserSelectActivity::class.java, p)
        // Row 1 replaces row 0 as the single choice, so only its id and name come back.
        clickRow(s, 0); clickRow(s, 1); s.click(R.id.tv_btn)
        assertEquals(Activity.RESULT_OK, shadowOf(s).resultCode)
        assertEquals("2", shadowOf(s).resultIntent.getStringExtra("keyId"))
        assertEquals("外科", shadowOf(s).resultIntent.getStringExtra("selectKey"))
    }
}
