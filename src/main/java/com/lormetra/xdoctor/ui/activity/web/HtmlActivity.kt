/*
 * Shows an agreement-style text chosen by type: the type picks the title and the request, and the
 * returned HTML is rendered into one TextView.
 */
package com.lormetra.xdoctor.ui.activity.web

import androidx.core.text.HtmlCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.activity.BaseBarActivity
import com.lormetra.xdoctor.base.initViewModel
import com.lormetra.xdoctor.constant.Constant
import kotlinx.android.synthetic.main.activity_html.*

@Route(path = "/html/HtmlActivity")
class HtmlActivity : BaseBarActivity() {

    // Set from the "type" extra; without it the screen shows the user agreement.
    @JvmField
    var type = Constant.USER_AGREEMENT

    private val mViewModel by lazy { initViewModel(HtmlViewModel::class, HtmlRepository::class) }

    override fun getContentLayout() = R.layout.activity_html

    override fun initView() {
        // Any type besides the two matched here, USER_AGREEMENT included, gets the user agreement
        // title.
        tv_page_title.text = getString(when (type) {
            Constant.APP_INTRODUCE -> R.string.login_app_introduce
            Constant.USER_POLICY -> R.string.login_user_policy
            else -> R.string.login_user_agreement
        })
    }

    override fun initLoad() = mViewModel.getAgreement(type)

    override fun initData() {
        // Legacy mode separates block elements with blank lines; load failures are toasted by the
        // view model, so nothing here handles them.
        mViewModel.agreementData.observe(this) { tv_content.text = HtmlCompat.fromHtml(it.content, HtmlCompat.FROM_HTML_MODE_LEGACY) }
    }

    override fun initListener() {
        iv_back.setOnClickListener { finish() }
    }

    companion object {
        @JvmStatic
        fun start(type: Int) {
            ARouter.getInstance().build("/html/HtmlActivity").withInt("type", type).navigation()
        }
    }
}
