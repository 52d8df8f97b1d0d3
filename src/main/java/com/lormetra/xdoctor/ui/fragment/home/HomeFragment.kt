/*
 * The home feed screen, which also serves as the topic tab's feed when topic is true; the flag
 * picks the layout, the list view, the endpoint and the refresh event. Pages come from
 * HomeViewModel, and HomeAdapter.addNewData either replaces or appends them. offset holds the page
 * number: a pull, an RxBus event or the first load resets it to 1, and load-more increments it. On
 * the home feed only, a collect tap is forwarded to the view model.
 */
package com.lormetra.xdoctor.ui.fragment.home

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.fragment.SupportFragment
import com.lormetra.xdoctor.base.initViewModel
import com.lormetra.xdoctor.bean.response.ArticleItemBean
import com.lormetra.xdoctor.ui.activity.callback.PageListener
import com.lormetra.xdoctor.ui.activity.home.search.SearchActivity
import com.lormetra.xdoctor.ui.adapter.HomeAdapter
import com.lormetra.xdoctor.ui.adapter.callback.CollectListener
import com.lormetra.xdoctor.utils.RxBus
import com.lormetra.xdoctor.utils.Toast
import com.lormetra.xdoctor.utils.event.HomeRefresh
import com.lormetra.xdoctor.utils.event.TopicRefresh
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.android.synthetic.main.fragment_topic.rv_topic

/** The home feed (search, favourites); with [topic] the topic tab's feed (TopicFragment). */
open class HomeFragment(private val topic: Boolean = false) : SupportFragment(), PageListener, CollectListener {

    /**
     * Pages start at 1. It is incremented before a load-more request and rolled back when a
     * request fails.
     */
    private var offset = 1
    private var mDisposable: Disposable? = null
    private val mViewModel: HomeViewModel by lazy { initViewModel(HomeViewModel::class, HomeRepository::class) }
    private val mAdapter: HomeAdapter by lazy { HomeAdapter(mutableListOf()) }
    /**
     * Picks whichever list the inflated layout holds.
     */
    private val rv get() = if (topic) rv_topic else rv_home

    override fun getContentLayout(): Int = if (topic) R.layout.fragment_topic else R.layout.fragment_home

    override fun initView() {
        rv.layoutManager = LinearLayoutManager(context)
        mAdapter.bindToRecyclerView(rv)
        // Only the home feed handles collect taps.
        if (!topic) mAdapter.setCollectClick(this)
    }

    override fun initLoad() {
        // Shows the spinner for the first load; addPage clears it when the page arrives.
        srl_feed.isRefreshing = true
        mViewModel.loadArticle(offset, topic)
    }

    override fun initData() {
        mViewModel.articleData.observe(viewLifecycleOwner, Observer {
            // The spinner being on makes addPage replace the rows; a load-more page is appended
            // instead.
            mAdapter.addNewData(it.articleList, srl_feed, rv)
        })
        mViewModel.failData.observe(viewLifecycleOwner, Observer {
            srl_feed.isRefreshing = false
            // Steps back so the next load-more asks for the same page again. For example, a failed
            // request for page 3 leaves offset at 2.
            if (offset > 1) offset--
            Toast.showShort(it.msg)
        })
    }

    override fun initListener() {
        if (!topic) tv_search.setOnClickListener { SearchActivity.start() }
        srl_feed.setOnRefreshListener { onRefreshData() }
        mAdapter.setOnLoadMoreListener({ onLoadMoreData() }, rv)
        val event: Class<*> = if (topic) TopicRefresh::class.java else HomeRefresh::class.java
        mDisposable = RxBus.getInstance().toFlowable(event).subscribe {
            // Turning the spinner on makes addPage treat the reply as a refresh even while a
            // load-more is pending.
            srl_feed.isRefreshing = true
            onRefreshData()
        }
    }

    override fun onRefreshData() {
        offset = 1
        mViewModel.loadArticle(offset, topic)
    }

    override fun onLoadMoreData() {
        // For example, with offset 1 this requests page 2.
        mViewModel.loadArticle(++offset, topic)
    }

    override fun onCollect(position: Int, item: ArticleItemBean) {
        // CollectListener passes the already toggled state, so "1" adds the favourite and anything
        // else cancels it.
        mViewModel.collect(item.articleId, item.isCollect == "1")
    }

    override fun onDestroyView() {
        // Disposes the subscription, because its handler touches this view's refresh layout.
        RxBus.getInstance().unregister(mDisposable)
        super.onDestroyView()
    }
}
