/*
 * Runs the registration screen for both the plain phone flow and the WeChat flow, which is marked
 * by isWx and openId arriving as route extras. initView adapts the code field to whether the user
 * is a doctor, and initLoad hides the password rows in the WeChat flow. initData wires LiveData
 * from LogonViewModel back into the UI. The code button asks the ViewModel to send a code. The
 * submit button checks the form locally and then calls register, passing isBinding, which only the
 * ViewModel's binding answer sets.
 */
package com.lormetra.xdoctor.ui.activity.login.logon

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.activity.BaseBarActivity
import com.lormetra.xdoctor.base.initViewModel
import com.lormetra.xdoctor.constant.Constant
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.constant.UserType
import com.lormetra.xdoctor.ui.activity.login.select.SelectActivity
import com.lormetra.xdoctor.ui.activity.web.HtmlActivity
import com.lormetra.xdoctor.utils.Toast

/**
 * Both start overloads build this same path string, so a change here must be made there too.
 */
@Route(path = "/login/LogonActivity")
class LogonActivity : BaseBarActivity(), View.OnClickListener {

    /**
     * Only start(openId) sets this to true. It decides which password rows show and whether the
     * countdown waits for the binding answer.
     */
    @JvmField
    var isWx = false

    /**
     * Passed unchanged to register, and it stays empty when the screen is opened through the
     * no-argument start.
     */
    @JvmField
    var openId: String = ""

    /**
     * Set only from isBindingData and passed to register().
     */
    private var isBinding = false

    override fun getContentLayout(): Int = R.layout.activity_logon

    /**
     * Built on first use, which is the first observe call in initData or the first tap that
     * reaches the ViewModel.
     */
    private val mViewModel: LogonViewModel by lazy {
        initViewModel(this, LogonViewModel::class, LogonRepository::class)
    }

    /**
     * Doctors get no code button, and the code field asks for a logon code instead of a
     * verification code.
     */
    override fun initView() {
        findViewById<TextView>(R.id.tv_code).visibility = if (UserInfoManager.isDoctor) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_code_hint).text =
            if (UserInfoManager.isDoctor) getString(R.string.logon_code) else getString(R.string.verify_code)
        findViewById<EditText>(R.id.et_logon_code).hint =
            if (UserInfoManager.isDoctor) getString(R.string.logon_code_hint) else getString(R.string.verify_code_hint)
    }

    /**
     * The binding answer in initData later sets these same four views again, so the last answer
     * decides what shows.
     */
    override fun initLoad() {
        findViewById<TextView>(R.id.tv_password_hint).visibility = if (isWx) View.GONE else View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_set_password).visibility = if (isWx) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_password_hint2).visibility = if (isWx) View.GONE else View.VISIBLE
        findViewById<LinearLayout>(R.id.ll_password_confirm).visibility = if (isWx) View.GONE else View.VISIBLE
    }

    override fun initData() {
        mViewModel.apply {
            // Stores whether the account is a plain user, along with its id, in UserInfoManager
            // before opening SelectActivity for that id.
            doctorLogonData.observe(this@LogonActivity, Observer {
                UserInfoManager.getInstance().isUser = it.userType == UserType.USER.typeStr
                UserInfoManager.getInstance().user_id = it.userId
                SelectActivity.start(it.userId, true)
            })
            toLoginData.observe(this@LogonActivity, Observer {
                when (it.code) {
                    // Code 13 closes the screen after its message; any other code only shows the
                    // message and leaves the form open.
                    13 -> {
                        Toast.showShort(it.msg)
                        finish()
                    }
                    else -> Toast.showShort(it.msg)
                }
            })
            // A false result is ignored, so the screen stays open.
            userLogonData.observe(this@LogonActivity, Observer {
                if (it) {
                    Toast.showShort("注册成功，请重新登陆")
                    finish()
                }
            })
            codeData.observe(this@LogonActivity, Observer {
                Toast.showShort(it)
            })
            // Every answer restarts the countdown. True hides the password rows and is kept for
            // register, and false shows them again.
            isBindingData.observe(this@LogonActivity, Observer {
                sendCode(findViewById(R.id.tv_code))
                findViewById<TextView>(R.id.tv_password_hint).visibility = if (it) View.GONE else View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_set_password).visibility = if (it) View.GONE else View.VISIBLE
                findViewById<TextView>(R.id.tv_password_hint2).visibility = if (it) View.GONE else View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_password_confirm).visibility = if (it) View.GONE else View.VISIBLE
                isBinding = it
            })
        }
    }

    override fun initListener() {
        // Back and tv_login both just close the screen.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_btn).setOnClickListener(this)
        findViewById<CheckBox>(R.id.cb_eye_set).setOnClickListener(this)
        findViewById<CheckBox>(R.id.cb_eye_confirm).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_code).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_login).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_logon_agreement).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Checked shows the password in plain text and unchecked masks it. The cursor is then
            // put back after the last character.
            R.id.cb_eye_set -> {
                findViewById<EditText>(R.id.et_password_set).transformationMethod =
                    if (findViewById<CheckBox>(R.id.cb_eye_set).isChecked) HideReturnsTransformationMethod
                        .getInstance()
                    else
                        PasswordTransformationMethod.getInstance()
                findViewById<EditText>(R.id.et_password_set)
                    .setSelection(findViewById<EditText>(R.id.et_password_set).text.length)
            }
            R.id.cb_eye_confirm -> {
                findViewById<EditText>(R.id.et_password_confirm).transformationMethod =
                    if (findViewById<CheckBox>(R.id.cb_eye_confirm).isChecked) HideReturnsTransformationMethod
                        .getInstance()
                    else
                        PasswordTransformationMethod.getInstance()
                findViewById<EditText>(R.id.et_password_confirm)
                    .setSelection(findViewById<EditText>(R.id.et_password_confirm).text.length)
            }
            R.id.tv_code -> {
                KeyboardUtils.hideSoftInput(this)
                // Both flows send the phone to sendCodeReg. Outside WeChat the countdown also
                // starts straight away; the WeChat flow starts it once the binding check answers.
                mViewModel.sendCodeReg(findViewById<EditText>(R.id.et_logon_phone).text.toString(), isWx)
                if (!isWx) {
                    sendCode(findViewById(R.id.tv_code))
                }
            }
            // The submit button goes through codeLogin's local checks before any request.
            R.id.tv_btn -> {
                codeLogin()
            }
            R.id.tv_login -> {
                finish()
            }
            R.id.tv_logon_agreement -> {
                HtmlActivity.start(Constant.USER_AGREEMENT)
            }
        }
    }

    /**
     * Checks run in order: the password fields must match, then the agreement must be ticked. For
     * example, "abc" against "abd" shows the mismatch toast and stops. Two empty fields count as
     * equal, so the WeChat flow with hidden rows passes. Phone and code are not checked here.
     */
    private fun codeLogin() {
        if (findViewById<EditText>(R.id.et_password_confirm).text.toString() != findViewById<EditText>(R.id.et_password_set)
                .text.toString()
        ) {
            Toast.showShort("两次输入的密码不一致")
            return
        }
        if (!findViewById<CheckBox>(R.id.cb_logon).isChecked) {
            Toast.showShort("请同意《知良医用户协议》")
            return
        }
        // The confirm field's text is what gets sent as the password.
        mViewModel.register(
            findViewById<EditText>(R.id.et_logon_phone).text.toString(),
            findViewById<EditText>(R.id.et_logon_code).text.toString(),
            findViewById<EditText>(R.id.et_password_confirm).text.toString(),
            openId,
            isWx,
            isBinding
        )
    }

    companion object {
        @JvmStatic
        fun start() {
            ARouter.getInstance().build("/login/LogonActivity").navigation()
        }

        @JvmStatic
        fun start(openId: String?) {
            ARouter.getInstance().build("/login/LogonActivity")
                .withString("openId", openId)
                .withBoolean("isWx", true)
                .navigation()
        }
    }
}
