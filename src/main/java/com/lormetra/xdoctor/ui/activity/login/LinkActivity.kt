/*
 * A form screen that submits a phone number and password to link a wallet; on success it opens
 * LogonActivity and closes itself. Input checks and the request live in LinkViewModel, which
 * toasts its own errors, so this screen only observes success.
 */
package com.lormetra.xdoctor.ui.activity.login

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.activity.BaseBarActivity
import com.lormetra.xdoctor.base.initViewModel
import com.lormetra.xdoctor.ui.activity.login.logon.LogonActivity
import kotlinx.android.synthetic.main.activity_link.*

@Route(path = "/login/WalletActivity")
class LinkActivity : BaseBarActivity() {

    private val mViewModel by lazy { initViewModel(LinkViewModel::class, LinkRepository::class) }

    override fun getContentLayout() = R.layout.activity_link

    override fun initView() {
        tv_page_title.text = getString(R.string.login_link_title)
    }

    override fun initData() {
        // Any emitted value, not only true, counts as success here.
        mViewModel.linkData.observe(this) {
            LogonActivity.start()
            finish()
        }
    }

    override fun initListener() {
        iv_back.setOnClickListener { finish() }
        tv_btn.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            mViewModel.linkWallet(et_phone.text.toString(), et_password.text.toString())
        }
    }

    companion object {
        @JvmStatic
        fun start() {
            // The path must equal the one in @Route above, or navigation finds no screen.
            ARouter.getInstance().build("/login/WalletActivity").navigation()
        }
    }
}
