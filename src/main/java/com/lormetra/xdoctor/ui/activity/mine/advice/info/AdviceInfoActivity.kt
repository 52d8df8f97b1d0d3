/*
 * Shows one advice item: the author's avatar and name, the time, the content, a rating and the
 * related article. proposalId arrives as a route extra and is loaded once at start. Every field is
 * filled from a single AdviceItemBean response, and failures are only toasted.
 */
package com.lormetra.xdoctor.ui.activity.mine.advice.info

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.activity.BaseBarActivity
import com.lormetra.xdoctor.base.initViewModel
import com.lormetra.xdoctor.constant.Constant
import com.lormetra.xdoctor.utils.Toast
import com.lormetra.xdoctor.utils.loader.GlideImageLoader
import kotlinx.android.synthetic.main.activity_advice_info.*

@Route(path = Constant.MINE_ADVICEINFOACTIVITY)
class AdviceInfoActivity : BaseBarActivity() {

    // Filled from the proposalId route extra and passed as is, even when null, to loadInfo.
    @JvmField
    var proposalId: String? = null

    private val mViewModel by lazy { initViewModel(AdviceInfoViewModel::class, AdviceInfoRepository::class) }

    override fun getContentLayout() = R.layout.activity_advice_info

    override fun initView() {
        tv_page_title.text = getString(R.string.advice_info_title)
    }

    override fun initLoad() = mViewModel.loadInfo(proposalId)

    override fun initData() {
        mViewModel.infoData.observe(this) {
            GlideImageLoader.displayAvatarImage(this, it.userHead, iv_advice_avatar)
            tv_user_name.text = it.userNickName
            tv_time.text = it.time
            tv_content.text = it.content
            // Reuses the profile screen's star format string.
            tv_star.text = getString(R.string.info_star, it.starRatingNumber)
            tv_article_title.text = it.articleTitle
            tv_article_content.text = it.articleContent
        }
        mViewModel.dataFail.observe(this) { Toast.showShort(it.msg) }
    }

    override fun initListener() {
        iv_back.setOnClickListener { finish() }
    }

    companion object {
        @JvmStatic
        fun start(proposalId: String?) {
            // The extra key must match the one the injector reads.
            ARouter.getInstance().build(Constant.MINE_ADVICEINFOACTIVITY).withString("proposalId", proposalId).navigation()
        }
    }
}
