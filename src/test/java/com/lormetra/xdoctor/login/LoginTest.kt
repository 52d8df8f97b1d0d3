/*
 * Checks sign-in paths against the test backend: password login for both roles, local and
 * server-side refusals, WeChat sign-in with binding registration for a new openid, password reset
 * and wallet linking. login launches a fresh LoginActivity for each attempt. The test uses waitFor
 * only where the answer comes from the server, and asserts local validation toasts at once.
 * UserInfoManager.isDoctor picks the role each step plays, and UMShareAPI.setWeixinOpenId sets the
 * openid the WeChat button yields.
 */
package com.lormetra.xdoctor.login

import android.view.View
import android.widget.TextView
import backend.Backend
import com.lormetra.xdoctor.AppTest
import com.lormetra.xdoctor.MainActivity
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.ui.activity.login.LinkActivity
import com.lormetra.xdoctor.ui.activity.login.forget.ForgetActivity
import com.lormetra.xdoctor.ui.activity.login.login.LoginActivity
import com.lormetra.xdoctor.ui.activity.login.logon.LogonActivity
import com.umeng.socialize.UMShareAPI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class LoginTest : AppTest() {

    /**
     * Each call launches a new LoginActivity, types both fields and presses the button, then
     * returns the activity so callers can assert on it.
     */
    private fun login(phone: String, password: String) = launch(LoginActivity::class.java).apply {
        type(R.id.et_phone, phone); type(R.id.et_password, password); click(R.id.tv_btn)
    }
    /**
     * Passes only when the application's queue holds no started activity, that is, when no refused
     * attempt reached another screen.
     */
    private fun nothingStarted() = assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)

    @Test // password login: doctor app and user app each reach the main screen
    fun passwordLogin() {
        signIn(Backend.DOCTOR_PHONE)
        assertEquals(Backend.DOCTOR_ID, UserInfoManager.getInstance().user_id)
        UserInfoManager.isDoctor = false
        signIn(Backend.USER_PHONE)
        assertEquals(Backend.USER_ID, UserInfoManager.getInstance().user_id)
    }

    @Test // malformed phone, empty password: toast, nothing sent; wrong password / wrong app: refused with the server's message, stays
    fun loginRefused() {
        // The phone and empty-password checks run on the device, so the toast is already there
        // right after the click.
        login("1380000", Backend.PASSWORD); assertEquals("请输入正确的手机号", toast())
        login(Backend.DOCTOR_PHONE, ""); assertEquals("请输入密码", toast())
        // These two refusals come from the server, hence waitFor. The second is a valid user
        // account tried while the flag says doctor.
        login(Backend.DOCTOR_PHONE, "abc999"); waitFor { toast() == "密码错误" }
        login(Backend.USER_PHONE, Backend.PASSWORD); waitFor { toast() == "该账号不是医生账号" }
        nothingStarted()
    }

    @Test // WeChat sign-in (user app): registered openid → main; unregistered → binding registration → then signs in
    fun wechatLogin() {
        UserInfoManager.isDoctor = false
        UMShareAPI.setWeixinOpenId(Backend.USER_OPENID)
        launch(LoginActivity::class.java).click(R.id.tv_wx)
        next(MainActivity::class.java)
        // An openid unknown to the backend sends the WeChat button to LogonActivity instead of the
        // main screen.
        UMShareAPI.setWeixinOpenId("openid-new")
        val login = launch(LoginActivity::class.java).apply { click(R.id.tv_wx) }
        val reg = next(LogonActivity::class.java)
        // The password section is hidden on this binding registration screen.
        assertEquals(View.GONE, reg.findViewById<View>(R.id.ll_set_password).visibility)
        reg.type(R.id.et_logon_phone, Backend.USER2_PHONE); reg.click(R.id.tv_code)
        waitFor { toast() == "发送成功" }
        reg.type(R.id.et_logon_code, Backend.lastCode(Backend.USER2_PHONE)!!)
        reg.click(R.id.cb_logon); reg.click(R.id.tv_btn)
        waitFor { reg.isFinishing }
        assertEquals("注册成功，请重新登陆", toast())
        // The same LoginActivity is reused: after binding, the new openid maps to USER2 and signs
        // in.
        login.click(R.id.tv_wx)
        next(MainActivity::class.java)
        assertEquals(Backend.USER2_ID, UserInfoManager.getInstance().user_id)
        // A null openid makes the WeChat button end in an authorization failure toast.
        UMShareAPI.setWeixinOpenId(null); login.click(R.id.tv_wx); assertEquals("微信授权失败", toast())
    }

    @Test // password reset: wrong code refused, new password then signs in
    fun forgetPassword() {
        launch(LoginActivity::class.java).click(R.id.tv_forget)
        val f = next(ForgetActivity::class.java)
        f.type(R.id.et_phone, Backend.DOCTOR_PHONE); f.click(R.id.tv_code)
        waitFor { Backend.lastCode(Backend.DOCTOR_PHONE) != null }
        // All fields pass the local checks, so only the server can reject the made-up code.
        f.type(R.id.et_code, "000000"); f.type(R.id.et_password, "new456"); f.type(R.id.et_password_confirm, "new456")
        f.click(R.id.tv_btn); waitFor { toast() == "验证码错误" }
        // This time the code is right but the confirmation does not match; that check is local, so
        // its toast is asserted without waiting.
        f.type(R.id.et_code, Backend.lastCode(Backend.DOCTOR_PHONE)!!); f.type(R.id.et_password_confirm, "new457")
        f.click(R.id.tv_btn); assertEquals("两次输入的密码不一致", toast())
        f.type(R.id.et_password_confirm, "new456"); f.click(R.id.tv_btn)
        waitFor { f.isFinishing }
        assertEquals("密码修改成功，请重新登录", toast())
        login(Backend.DOCTOR_PHONE, "new456")
        next(MainActivity::class.java)
    }

    @Test // wallet link (doctor app): wrong password toast, right one opens registration
    fun walletLink() {
        launch(LoginActivity::class.java).click(R.id.tv_logon)
        val l = next(LinkActivity::class.java)
        assertEquals("关联钱包", l.findViewById<TextView>(R.id.tv_page_title).text.toString())
        l.type(R.id.et_phone, Backend.WALLET_PHONE); l.type(R.id.et_password, "abc999"); l.click(R.id.tv_btn)
        waitFor { toast() == "账号或密码错误" }
        l.type(R.id.et_password, Backend.WALLET_PASSWORD); l.click(R.id.tv_btn)
        next(LogonActivity::class.java)
        // LinkActivity finishes once registration has been started.
        assertTrue(l.isFinishing)
    }
}
