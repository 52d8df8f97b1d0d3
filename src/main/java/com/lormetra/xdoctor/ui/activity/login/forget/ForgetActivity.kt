/*
 * A password reset screen. The user requests a code for a phone number, then submits the phone,
 * the code and the new password twice. ForgetViewModel validates the input, sends both requests
 * and toasts errors. This screen reacts only to success: it passes tv_code to sendCode once a code
 * is sent, and it closes after the reset.
 */
package com.lormetra.xdoctor.ui.activity.login.forget

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.activity.BaseBarActivity
import com.lormetra.xdoctor.base.initViewModel
import com.lormetra.xdoctor.utils.Toast
import kotlinx.android.synthetic.main.activity_forget.*

@Route(path = "/login/ForgetActivity")
class ForgetActivity : BaseBarActivity() {

    private val mViewModel by lazy { initViewModel(ForgetViewModel::class, ForgetRepository::class) }

    override fun getContentLayout() = R.layout.activity_forget

    override fun initView() {
        tv_page_title.text = getString(R.string.login_forget)
    }

    override fun initData() {
        mViewModel.codeData.observe(this) {
            Toast.showShort("发送成功")
            // sendCode is inherited; it runs only after the server accepts the code request, not
            // when the user taps.
            sendCode(tv_code)
        }
        mViewModel.forgetData.observe(this) {
            Toast.showShort("密码修改成功，请重新登录")
            finish()
        }
    }

    override fun initListener() {
        iv_back.setOnClickListener { finish() }
        tv_code.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            mViewModel.sendCodeForget(et_phone.text.toString())
        }
        tv_btn.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            mViewModel.forgetPassword(et_phone.text.toString(), et_code.text.toString(),
                et_password.text.toString(), et_password_confirm.text.toString())
        }
    }

    companion object {
        @JvmStatic
        fun start() {
            // The path must match the @Route value above.
            ARouter.getInstance().build("/login/ForgetActivity").navigation()
        }
    }
}
