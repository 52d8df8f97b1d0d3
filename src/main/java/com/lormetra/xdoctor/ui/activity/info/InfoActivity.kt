/*
 * Shows another user's profile (avatar, name, rating, specialty, introduction, follow counts and
 * articles) and lets the viewer follow or unfollow. userId and userType come from route extras.
 * loadDetail runs at start and again after every follow change, so the counts are refreshed from
 * the server. The follow button's selected state holds the current follow status and decides which
 * request a tap sends.
 */
package com.lormetra.xdoctor.ui.activity.info

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.activity.BaseBarActivity
import com.lormetra.xdoctor.base.initViewModel
import com.lormetra.xdoctor.constant.Constant
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.ui.activity.mine.list.ListActivity
import com.lormetra.xdoctor.ui.adapter.InfoShareAdapter
import com.lormetra.xdoctor.utils.Toast
import com.lormetra.xdoctor.utils.loader.GlideImageLoader
import kotlinx.android.synthetic.main.activity_info.*

@Route(path = Constant.INFO_INFOACTIVITY)
class InfoActivity : BaseBarActivity() {

    // Id of the profile owner, filled from the route extra; InfoViewModel sends it as followId.
    @JvmField
    var userId: String? = null

    // May be null on entry. It is then taken from the first detail response and reused for later
    // reloads and for unfollow.
    @JvmField
    var userType: String? = null

    private val mViewModel by lazy { initViewModel(InfoViewModel::class, InfoRepository::class) }
    private val mAdapter = InfoShareAdapter()

    override fun getContentLayout() = R.layout.activity_info

    override fun initView() {
        tv_page_title.text = getString(R.string.info_title)
        rv_info.layoutManager = LinearLayoutManager(this)
        mAdapter.bindToRecyclerView(rv_info)
        // Stays hidden until the detail arrives and decides whether the button is shown.
        tv_follow.visibility = View.GONE
    }

    override fun initLoad() = mViewModel.loadDetail(userId, userType)

    override fun initData() {
        mViewModel.detailData.observe(this) {
            if (userType == null) userType = it.userType
            GlideImageLoader.displayAvatarImage(this, it.head, iv_avatar)
            tv_name.text = it.nickName
            tv_star.text = getString(R.string.info_star, it.starRatingNumber)
            tv_speciality.text = it.speciality
            tv_introduce.text = it.introduce
            tv_follow_he.text = getString(R.string.info_follow_he, it.followHe)
            tv_he_follow.text = getString(R.string.info_he_follow, it.heFollow)
            // Hidden when isFollow is "3" or when the profile belongs to the logged-in user.
            tv_follow.visibility = if (it.isFollow == "3" || userId == UserInfoManager.getInstance().user_id) View.GONE else View.VISIBLE
            // Only "1" counts as followed; any other value, null included, shows the follow label.
            setFollow(it.isFollow == "1")
            mAdapter.setNewData(it.articleList)
        }
        mViewModel.followData.observe(this) {
            // Updates the button at once from the request's outcome, then reloads so the follower
            // counts match the server.
            setFollow(it)
            mViewModel.loadDetail(userId, userType)
        }
        mViewModel.dataFail.observe(this) { Toast.showShort(it.msg) }
    }

    override fun initListener() {
        iv_back.setOnClickListener { finish() }
        tv_follow.setOnClickListener {
            // Unfollow passes userType but follow does not; InfoViewModel.param leaves the key out
            // when it is null.
            if (tv_follow.isSelected) mViewModel.cancelFollow(userId, userType) else mViewModel.follow(userId)
        }
        // Both listeners open ListActivity for this profile; FOLLOW_TA or TA_FOLLOW selects which
        // list.
        tv_follow_he.setOnClickListener { ListActivity.start(Constant.FOLLOW_TA, userId) }
        tv_he_follow.setOnClickListener { ListActivity.start(Constant.TA_FOLLOW, userId) }
    }

    // Keeps isSelected and the label in step; the click listener reads isSelected to choose the
    // next request.
    private fun setFollow(followed: Boolean) {
        tv_follow.isSelected = followed
        tv_follow.text = getString(if (followed) R.string.info_followed else R.string.info_follow)
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(userId: String?, userType: String? = null) {
            ARouter.getInstance().build(Constant.INFO_INFOACTIVITY).withString("userId", userId).withString("userType", userType).navigation()
        }
    }
}
