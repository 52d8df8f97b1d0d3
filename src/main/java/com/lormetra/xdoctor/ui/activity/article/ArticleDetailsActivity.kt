/*
 * Shows one article, loaded by the ID passed through the router, and lets the viewer follow the
 * author, collect the article, rate a doctor's article with stars or send advice on other
 * articles, and share it. initLoad asks the view model for the detail, and the articleDetailData
 * observer redraws the whole screen from it. Each click shows a loading state and calls a
 * view-model action. Each result observer hides the loading state and calls initLoad again on
 * success, so the screen is redrawn from fresh server data. The userType, followId and
 * starRatingNumber fields are copied from the last detail and read later by the click handlers.
 */
package com.lormetra.xdoctor.ui.activity.article

import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.initViewModel
import com.lormetra.xdoctor.base.activity.BaseBarActivity
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.constant.UserType
import com.lormetra.xdoctor.ui.activity.callback.ShareListener
import com.lormetra.xdoctor.ui.adapter.ArticleAdviceAdapter
import com.lormetra.xdoctor.ui.adapter.DoctorTagAdapter
import com.lormetra.xdoctor.um.UmUtils
import com.lormetra.xdoctor.utils.Toast
import com.lormetra.xdoctor.utils.loader.GlideImageLoader
import com.lormetra.xdoctor.widget.MyImageGetter
import com.lormetra.xdoctor.widget.dialog.ShareDialog
import com.lormetra.xdoctor.widget.dialog.StarDialog
import com.lormetra.xdoctor.widget.dialog.callback.StarListener
import com.lormetra.xdoctor.widget.rich.handle.CustomHtml
import kotlinx.android.synthetic.main.activity_article_details.*

@Route(path = "/article/ArticleDetailsActivity")
class ArticleDetailsActivity : BaseBarActivity(), ShareListener {

    // Built on first use from the view-model and repository classes, so every observer and click
    // handler shares this one instance.
    private val mViewModel by lazy { initViewModel(ArticleDetailsViewModel::class, ArticleDetailsRepository::class) }

    private val mAdviceAdapter by lazy { ArticleAdviceAdapter() }

    @JvmField
    @Autowired
    var articleId: String = ""

    // Until the detail loads this stays the doctor type, so tapping the star opens the rating dialog.
    private var userType = UserType.DOCTOR.typeStr

    // Holds the author's userId from the last detail. It is sent to follow and cancelFollow.
    private var followId = ""

    // Holds the doctor's current star count, used to preset the rating dialog. It is updated only
    // for doctor articles.
    private var starRatingNumber = ""

    private var url = ""

    override fun getContentLayout(): Int = R.layout.activity_article_details

    override fun initView() {
        rv_article_advice.layoutManager = LinearLayoutManager(this)
        mAdviceAdapter.bindToRecyclerView(rv_article_advice)
        // With nested scrolling off, the advice list scrolls together with the page around it
        // instead of scrolling on its own.
        rv_article_advice.isNestedScrollingEnabled = false
    }

    override fun initLoad() {
        // Also called by every successful action observer below, which reloads and redraws the
        // full detail.
        mViewModel.loadArticleDetail(articleId)
    }

    override fun initData() {
        mViewModel.articleDetailData.observe(this, Observer {
            url=it.userHead
            GlideImageLoader.displayAvatarImage(this, it.userHead, cv_article_avatar)
            tv_info_name.text = if (it.isAnonymous == "1") "匿名" else it.userNickName
            // "1" means followed and "2" means not followed. "3" hides the button. Any other value
            // leaves the button as it was.
            when (it.isFollow) {
                "1" -> {
                    tv_follow.text = "已关注"
                    tv_follow.isSelected = true
                }
                "2" -> {
                    tv_follow.text = "加关注"
                    tv_follow.isSelected = false
                }
                "3" -> {
                    tv_follow.visibility = View.GONE
                }
            }
            tv_article_title.text = it.title
            // The whole mainSymptoms string becomes a single tag, so "fever, cough" shows as one
            // chip, not two.
            flow.visibility = if (TextUtils.isEmpty(it.mainSymptoms)) View.GONE else View.VISIBLE
            if (!TextUtils.isEmpty(it.mainSymptoms)) {
                val list = mutableListOf<String>()
                list.add(it.mainSymptoms)
                flow.adapter = DoctorTagAdapter(list)
            }
            // Doctors' articles show the star count with a star icon. Other articles show the advice
            // icon with no count.
            if (it.userType == UserType.DOCTOR.typeStr) {
                tv_collect_num.text = it.starRatingNumber
                iv_appraise_star.setImageResource(R.mipmap.icon_appraise_star)
            } else {
                iv_appraise_star.setImageResource(R.mipmap.icon_to_advice)
            }
            // The count is hidden only for the USER type. Any other non-doctor type keeps it
            // visible, with no text set here.
            tv_collect_num.visibility = if (it.userType == UserType.USER.typeStr) View.GONE else View.VISIBLE

            tv_user_time.text = it.time
            tv_watch_num.text = it.readNumber
            tv_zan_num.text = it.collectNumber
            userType = it.userType
            followId = it.userId
            if (it.userType == UserType.DOCTOR.typeStr) {
                starRatingNumber = it.starRatingNumber
                when (it.isStarRating) {
                    "1" -> {
                        iv_appraise_star.visibility = View.GONE
                        iv_appraise_star.isSelected = true
                    }
                    "2" -> iv_appraise_star.isSelected = false
                }
            } else {
                // For example, three proposals give "3条建议". A null or empty list gives "0条建议" and
                // clears the adapter, so rows from an earlier load don't stay on screen.
                if (!it.proposalList.isNullOrEmpty()) {
                    tv_advice_total.text = "${it.proposalList.size}条建议"
                    mAdviceAdapter.setNewData(it.proposalList)
                } else {
                    tv_advice_total.text = "0条建议"
                    mAdviceAdapter.setNewData(emptyList())
                }
            }

            // The bottom bar is shown only for articles whose author is not a doctor.
            ll_bottom.visibility = if (it.userType == UserType.DOCTOR.typeStr) View.GONE else View.VISIBLE

            setHtml(tv_content, it.content)

            when (it.isCollect) {
                "1" -> iv_article_collect.isSelected = true
                "2" -> iv_article_collect.isSelected = false
            }

            iv_appraise_star.visibility = if (it.userType == UserType.DOCTOR.typeStr) View.VISIBLE else View.GONE
            // && binds tighter than ||, so the star is hidden when the viewer wrote the article,
            // or when it is a doctor article the viewer has already rated (isStarRating "1"). This
            // line sets the final visibility.
            iv_appraise_star.visibility = if (it.userId == UserInfoManager.getInstance().user_id || it.userType == UserType.DOCTOR.typeStr && it.isStarRating == "1") View.GONE else View.VISIBLE
            // Viewers can't collect their own article.
            iv_article_collect.visibility = if (it.userId == UserInfoManager.getInstance().user_id) View.GONE else View.VISIBLE
        })

        mViewModel.followData.observe(this, Observer {
            if (it) {
                Toast.showShort("关注成功")
                tv_follow.isSelected = true
                // The reload brings back the server's follow state, which replaces the state set
                // on the line before.
                initLoad()
            } else {
                Toast.showShort("关注失败")
            }
            // On failure the toast shows but the button stays as it was. Loading is hidden in both
            // cases.
            hideLoading()
        })

        mViewModel.cancelFollowData.observe(this, Observer {
            if (it) {
                Toast.showShort("取消成功")
                tv_follow.isSelected = false
                initLoad()
            } else {
                Toast.showShort("取消失败")
            }
            hideLoading()
        })


        mViewModel.collectData.observe(this, Observer {
            hideLoading()
            if (it) {
                iv_article_collect.isSelected = true
                Toast.showShort("收藏成功")
                initLoad()
            } else {
                Toast.showShort("收藏失败")
            }
        })

        mViewModel.cancelData.observe(this, Observer {
            hideLoading()
            if (it) {
                iv_article_collect.isSelected = false
                Toast.showShort("取消成功")
                initLoad()
            } else {
                Toast.showShort("取消失败")
            }
        })

        // Nothing is shown when rating fails with a false result. Only dataFail reports an error
        // message.
        mViewModel.starRatingData.observe(this, Observer {
            hideLoading()
            if (it) {
                iv_appraise_star.isSelected = true
                Toast.showShort("评星成功")
                initLoad()
            }
        })

        // Whatever the result, the advice input is closed, the button bar comes back and the text
        // is cleared. The detail reloads only on success.
        mViewModel.adviceData.observe(this, Observer {
            hideLoading()
            ll_advice.visibility = View.GONE
            cl_button.visibility = View.VISIBLE
            et_advice.setText("")
            if (it) {
                Toast.showShort("发送成功")
                initLoad()
            }
        })

        // Shared failure path for every request. It hides the loading state that the click
        // handlers showed.
        mViewModel.dataFail.observe(this, Observer {
            hideLoading()
            Toast.showShort(it.msg)
        })
    }

    override fun initListener() {
        iv_back.setOnClickListener {
            KeyboardUtils.hideSoftInput(this)
            finish()
        }
        // Doctor authors get a star rating. Other authors get an advice input, which
        // temporarily replaces the button bar.
        iv_appraise_star.setOnClickListener {
            // userType is the one from the last loaded detail, or the doctor default before any
            // detail has arrived.
            if (userType == UserType.DOCTOR.typeStr) {
                showStarDialog()
            } else {
                ll_advice.visibility = View.VISIBLE
                cl_button.visibility = View.GONE
                KeyboardUtils.showSoftInput(this)
            }
        }
        iv_article_collect.setOnClickListener {
            showLoading()
            // The selected state set from isCollect decides the call: selected cancels the
            // collect, unselected collects.
            if (iv_article_collect.isSelected) {
                mViewModel.cancelCollect(articleId)
            } else {
                mViewModel.collect(articleId)
            }
        }
        tv_follow.setOnClickListener {
            showLoading()
            // A followed author is unfollowed, and userType is sent along. Following needs only
            // the ID.
            if (tv_follow.isSelected) {
                mViewModel.cancelFollow(followId, userType)
            } else {
                mViewModel.follow(followId)
            }
        }
        tv_send.setOnClickListener {
            showLoading()
            KeyboardUtils.hideSoftInput(this)
            // The text is sent as typed. The adviceData observer then closes the input.
            mViewModel.advice(articleId, et_advice.text.toString())
        }
        iv_article_share.setOnClickListener {
            showShareDialog()
        }
    }

    // Html.fromHtml with an image getter needs API 24; older versions use CustomHtml
    private fun setHtml(view: TextView, text: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            view.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY, MyImageGetter(this, view), null)
        } else {
            // Both branches pass the same legacy flag and an image getter bound to the target
            // view, so images can be loaded into that view.
            view.text = CustomHtml.fromHtml(text, Html.FROM_HTML_MODE_LEGACY, MyImageGetter(this, view), null)
        }
    }

    private fun showStarDialog() {
        StarDialog.newInstance().setStar(starRatingNumber).setSureListener(object : StarListener {
            override fun onStar(score: String) {
                showLoading()
                // score comes from the dialog as a string. The false flag goes to the view model
                // unchanged.
                mViewModel.starRating(articleId, score, false)
            }
        }).show(supportFragmentManager, "star")
    }


    private fun showShareDialog() {
        // The name is fully qualified because the imported ShareListener, which this activity
        // implements, is a different interface.
        ShareDialog.newInstance().setShareListener(object : com.lormetra.xdoctor.widget.dialog.callback.ShareListener {
            override fun onShare(i: Int) {
                // This activity is also passed in as the ShareListener, so onShareStar and
                // onShareFinish below show and hide loading around the share.
                UmUtils.shareWx(this@ArticleDetailsActivity, sv_article, i, this@ArticleDetailsActivity)
            }
        }).show(supportFragmentManager, "share")
    }

    override fun onShareStar() {
        showLoading()
    }

    override fun onShareFinish() {
        hideLoading()
    }

    companion object {
        @JvmStatic
        fun start(articleId: String?) {
            // The path matches @Route above, and the "articleId" key matches the @Autowired field
            // name. A null ID is passed on as it is.
            ARouter.getInstance().build("/article/ArticleDetailsActivity")
                .withString("articleId", articleId)
                .navigation()
        }
    }

    var sss = "<br><img src=\"https://images.example/20200430/083c45eb-aa93-4091-814c-db6197fdacdeIMG_20200409_14413309.jpg\"><br><font color='#212121' style='font-size:16px;'>唾沫</font>"

}
