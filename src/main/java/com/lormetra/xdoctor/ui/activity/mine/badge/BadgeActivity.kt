/*
 * Shows the current user's badges in a grid. They are loaded once at start, with no refresh, and
 * failures are only toasted.
 */
package com.lormetra.xdoctor.ui.activity.mine.badge

import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.activity.BaseBarActivity
import com.lormetra.xdoctor.base.initViewModel
import com.lormetra.xdoctor.constant.Constant
import com.lormetra.xdoctor.ui.adapter.BadgeAdapter
import com.lormetra.xdoctor.utils.Toast
import kotlinx.android.synthetic.main.activity_badge.*

@Route(path = Constant.MINE_BADGEACTIVITY)
class BadgeActivity : BaseBarActivity() {

    private val mViewModel by lazy { initViewModel(BadgeViewModel::class, BadgeRepository::class) }
    private val mAdapter = BadgeAdapter()

    override fun getContentLayout() = R.layout.activity_badge

    override fun initView() {
        tv_page_title.text = getString(R.string.badge_title)
        // Three columns per row; for example, seven badges fill rows of 3, 3 and 1.
        rv_badge.layoutManager = GridLayoutManager(this, 3)
        mAdapter.bindToRecyclerView(rv_badge)
    }

    override fun initLoad() = mViewModel.loadBadge()

    override fun initData() {
        mViewModel.badgeData.observe(this) { mAdapter.setNewData(it) }
        mViewModel.dataFail.observe(this) { Toast.showShort(it.msg) }
    }

    override fun initListener() {
        iv_back.setOnClickListener { finish() }
    }

    companion object {
        @JvmStatic
        fun start() {
            ARouter.getInstance().build(Constant.MINE_BADGEACTIVITY).navigation()
        }
    }
}
