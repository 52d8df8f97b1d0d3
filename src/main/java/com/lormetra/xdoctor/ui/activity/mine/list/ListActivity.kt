/*
 * One screen for several follow-style lists, chosen by the type extra, which picks both the title
 * and the query. It loads through ListViewModel at start and on pull-to-refresh, shows results in
 * ListBaseAdapter, and passes follow taps back to the view model; a failed follow shows a toast
 * and reloads the list.
 */
package com.lormetra.xdoctor.ui.activity.mine.list

import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.activity.BaseBarActivity
import com.lormetra.xdoctor.base.initViewModel
import com.lormetra.xdoctor.bean.response.FollowItemBean
import com.lormetra.xdoctor.constant.Constant
import com.lormetra.xdoctor.ui.adapter.ListBaseAdapter
import com.lormetra.xdoctor.ui.adapter.callback.FollowClickListener
import com.lormetra.xdoctor.utils.ResUtils
import com.lormetra.xdoctor.utils.Toast
import kotlinx.android.synthetic.main.activity_list.*

@Route(path = Constant.MINE_LISTRACTIVITY)
class ListActivity : BaseBarActivity(), FollowClickListener {

    // Set from the "type" extra; stays Constant.MY_FOLLOW when none is passed.
    @JvmField
    var type: Int = Constant.MY_FOLLOW

    // Sent to the server as followId, not as the signed-in user's own id.
    @JvmField
    var userId: String? = null

    @JvmField
    var content: String? = null

    private val mViewModel by lazy { initViewModel(ListViewModel::class, ListRepository::class) }
    private val mAdapter = ListBaseAdapter()

    override fun getContentLayout() = R.layout.activity_list

    override fun initView() {
        // Titles are 1-based by type: type 1 takes the array's first entry, and a type outside the
        // array gives an empty title.
        tv_page_title.text = ResUtils.getStringArray(R.array.list_titles).getOrElse(type - 1) { "" }
        rv_list.layoutManager = LinearLayoutManager(this)
        mAdapter.bindToRecyclerView(rv_list)
    }

    override fun initLoad() {
        // Shows the spinner for the first load; the data and failure observers both clear it.
        srl_list.isRefreshing = true
        load()
    }

    private fun load() = mViewModel.loadList(type, userId, content)

    override fun initData() {
        mViewModel.listData.observe(this) {
            srl_list.isRefreshing = false
            mAdapter.setNewData(it)
            // Runs after each new list, only for Constant.MY_USER.
            if (type == Constant.MY_USER) mAdapter.setSendMessageState(1)
        }
        mViewModel.dataFail.observe(this) {
            srl_list.isRefreshing = false
            Toast.showShort(it.msg)
        }
        mViewModel.followFail.observe(this) {
            Toast.showShort(it.msg)
            // Fetches the list again after the toast; a successful follow posts nothing and
            // triggers no reload.
            load()
        }
    }

    override fun initListener() {
        iv_back.setOnClickListener { finish() }
        srl_list.setOnRefreshListener { load() }
        mAdapter.setFollowClick(this)
    }

    override fun onFollow(position: Int, item: FollowItemBean?) {
        if (item != null) mViewModel.toggleFollow(item)
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun start(type: Int, userId: String?, content: String? = null) {
            ARouter.getInstance().build(Constant.MINE_LISTRACTIVITY)
                .withInt("type", type).withString("userId", userId).withString("content", content).navigation()
        }
    }
}
