package com.lormetra.xdoctor.ui.fragment.topic

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.fragment.SupportFragment
import com.lormetra.xdoctor.base.initViewModel
import com.lormetra.xdoctor.ui.activity.callback.PageListener
import com.lormetra.xdoctor.ui.adapter.HomeAdapter
import com.lormetra.xdoctor.utils.RxBus
import com.lormetra.xdoctor.utils.Toast
import com.lormetra.xdoctor.utils.event.TopicRefresh
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_topic.*

class TopicFragment : SupportFragment(), PageListener {

    private var offset = 1
    private var mDisposable: Disposable? = null
    private val mViewModel: TopicViewModel by lazy { initViewModel(TopicViewModel::class, TopicRepository::class) }
    private val mAdapter: HomeAdapter by lazy { HomeAdapter(mutableListOf()) }

    override fun getContentLayout(): Int = R.layout.fragment_topic

    override fun initView() {
        rv_topic.layoutManager = LinearLayoutManager(context)
        mAdapter.bindToRecyclerView(rv_topic)
    }

    override fun initLoad() {
        srl_topic.isRefreshing = true
        mViewModel.loadTopic(offset)
    }

    override fun initData() {
        mViewModel.topicData.observe(viewLifecycleOwner, Observer {
            mAdapter.addNewData(it.articleList, srl_topic, rv_topic)
        })
        mViewModel.failData.observe(viewLifecycleOwner, Observer {
            srl_topic.isRefreshing = false
            Toast.showShort(it.msg)
        })
    }

    override fun initListener() {
        srl_topic.setOnRefreshListener { onRefreshData() }
        mAdapter.setOnLoadMoreListener({ onLoadMoreData() }, rv_topic)
        mDisposable = RxBus.getInstance().toFlowable(TopicRefresh::class.java).subscribe {
            srl_topic.isRefreshing = true
            onRefreshData()
        }
    }

    override fun onRefreshData() {
        offset = 1
        mViewModel.loadTopic(offset)
    }

    override fun onLoadMoreData() {
        mViewModel.loadTopic(++offset)
    }

    override fun onDestroyView() {
        RxBus.getInstance().unregister(mDisposable)
        super.onDestroyView()
    }
}
