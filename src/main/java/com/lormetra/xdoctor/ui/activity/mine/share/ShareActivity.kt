/*
 * Shows the current user's shared articles as a paged list with pull-to-refresh and load-more, and
 * opens the publish screen from the title bar. Both gestures set the page counter and call the
 * view model, and results or errors come back through the two LiveData fields observed in
 * initData.
 */
package com.lormetra.xdoctor.ui.activity.mine.share

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.activity.BaseBarActivity
import com.lormetra.xdoctor.base.initViewModel
import com.lormetra.xdoctor.ui.activity.callback.PageListener
import com.lormetra.xdoctor.ui.activity.publish.PublishActivity
import com.lormetra.xdoctor.ui.adapter.ShareAdapter
import com.lormetra.xdoctor.utils.ResUtils
import com.lormetra.xdoctor.utils.Toast
import kotlinx.android.synthetic.main.activity_share.*

@Route(path = "/mine/ShareActivity")
class ShareActivity : BaseBarActivity(), PageListener {

    // Page number of the last request: refresh resets it to 1, load-more raises it, and a failure
    // lowers it again.
    private var offset = 1

    private val mViewModel: ShareViewModel by lazy {
        initViewModel(this, ShareViewModel::class, ShareRepository::class)
    }

    private val mAdapter: ShareAdapter by lazy {
        ShareAdapter()
    }

    override fun initView() {
        tv_page_title.text = ResUtils.getString(R.string.title_my_share)
        tv_title_right.text = ResUtils.getString(R.string.create)
        rv_share_list.setBackgroundColor(ResUtils.getColor(R.color.white))
        rv_share_list.layoutManager = LinearLayoutManager(this)
        mAdapter.bindToRecyclerView(rv_share_list)
    }

    override fun initLoad() {
        // The spinner is set by hand because this first load is not started by a swipe.
        srl_share_list.isRefreshing = true
        mViewModel.loadMyShare(offset)
    }

    override fun initData() {
        mViewModel.shareData.observe(this, Observer {
            // The adapter gets the swipe layout and list along with each page's articles.
            mAdapter.addNewData(it.articleList, srl_share_list, rv_share_list)
        })
        mViewModel.dataFail.observe(this, Observer {
            srl_share_list.isRefreshing = false
            // Undoes a failed load-more so the same page is asked for again, e.g. 3 becomes 4 for
            // the request and returns to 3; a failed first page stays at 1.
            if (offset > 1) offset--
            Toast.showShort(it.msg)
        })
    }

    override fun initListener() {
        iv_back.setOnClickListener {
            finish()
        }
        tv_title_right.setOnClickListener {
            PublishActivity.start()
        }

        srl_share_list.setOnRefreshListener {
            onRefreshData()
        }
        mAdapter.setOnLoadMoreListener({
            onLoadMoreData()
        }, rv_share_list)
    }

    override fun onRefreshData() {
        offset = 1
        mViewModel.loadMyShare(offset)
    }

    override fun onLoadMoreData() {
        // Pre-increment, so the request goes out with the next page number and offset keeps it
        // afterwards, unless the request fails.
        mViewModel.loadMyShare(++offset)
    }

    override fun getContentLayout(): Int = R.layout.activity_share


    companion object {
        @JvmStatic
        fun start() {
            ARouter.getInstance().build("/mine/ShareActivity").navigation()
        }

    }
}
