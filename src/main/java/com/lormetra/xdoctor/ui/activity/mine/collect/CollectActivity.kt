/*
 * Collections screen with two tabs, share and help, each owning its own adapter and RecyclerView.
 * Selecting a tab marks its label, shows its list, hides the other and asks CollectViewModel to
 * load that type; results arrive in shareData or helpData and feed the matching adapter, and
 * failures arrive in dataFail and show as a toast. The share tab is selected and loaded when the
 * view is built.
 */
package com.lormetra.xdoctor.ui.activity.mine.collect

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.activity.BaseBarActivity
import com.lormetra.xdoctor.base.initViewModel
import com.lormetra.xdoctor.constant.Constant
import com.lormetra.xdoctor.ui.activity.mine.collect.CollectViewModel.Companion.TYPE_HELP
import com.lormetra.xdoctor.ui.activity.mine.collect.CollectViewModel.Companion.TYPE_SHARE
import com.lormetra.xdoctor.ui.adapter.CollectHelpAdapter
import com.lormetra.xdoctor.ui.adapter.CollectShareAdapter
import com.lormetra.xdoctor.utils.Toast
import kotlinx.android.synthetic.main.activity_collect.*

@Route(path = Constant.MINE_COLLECTACTIVITY)
class CollectActivity : BaseBarActivity() {

    // Created on first use; the select() call in initView already reaches it.
    private val mViewModel by lazy { initViewModel(CollectViewModel::class, CollectRepository::class) }
    private val mShareAdapter = CollectShareAdapter()
    private val mHelpAdapter = CollectHelpAdapter()

    override fun getContentLayout() = R.layout.activity_collect

    override fun initView() {
        tv_page_title.text = getString(R.string.collect_title)
        rv_collect_share.layoutManager = LinearLayoutManager(this)
        rv_collect_help.layoutManager = LinearLayoutManager(this)
        mShareAdapter.bindToRecyclerView(rv_collect_share)
        mHelpAdapter.bindToRecyclerView(rv_collect_help)
        select(TYPE_SHARE)
    }

    override fun initData() {
        mViewModel.shareData.observe(this) { mShareAdapter.setNewData(it) }
        mViewModel.helpData.observe(this) { mHelpAdapter.setNewData(it) }
        // One failure stream serves both tabs, so the toast does not say which load failed.
        mViewModel.dataFail.observe(this) { Toast.showShort(it.msg) }
    }

    override fun initListener() {
        iv_back.setOnClickListener { finish() }
        tv_collect_share.setOnClickListener { select(TYPE_SHARE) }
        tv_collect_help.setOnClickListener { select(TYPE_HELP) }
    }

    // Every call reloads from the server, even for the tab already selected; the hidden list keeps
    // its last data, so switching back shows it at once until the new result replaces it.
    private fun select(type: String) {
        tv_collect_share.isSelected = type == TYPE_SHARE
        tv_collect_help.isSelected = type == TYPE_HELP
        rv_collect_share.visibility = if (type == TYPE_SHARE) View.VISIBLE else View.GONE
        rv_collect_help.visibility = if (type == TYPE_HELP) View.VISIBLE else View.GONE
        mViewModel.loadCollect(type)
    }

    companion object {
        @JvmStatic
        fun start() {
            ARouter.getInstance().build(Constant.MINE_COLLECTACTIVITY).navigation()
        }
    }
}
