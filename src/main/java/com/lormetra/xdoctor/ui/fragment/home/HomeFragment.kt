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
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : SupportFragment(), PageListener, CollectListener {

    private var offset = 1
    private var mDisposable: Disposable? = null
    private val mViewModel: HomeViewModel by lazy { initViewModel(HomeViewModel::class, HomeRepository::class) }
    private val mAdapter: HomeAdapter by lazy { HomeAdapter(mutableListOf()) }

    override fun getContentLayout(): Int = R.layout.fragment_home

    override fun initView() {
        rv_home.layoutManager = LinearLayoutManager(context)
        mAdapter.bindToRecyclerView(rv_home)
        mAdapter.setCollectClick(this)
    }

    override fun initLoad() {
        srl_home.isRefreshing = true
        mViewModel.loadArticle(offset)
    }

    override fun initData() {
        mViewModel.articleData.observe(viewLifecycleOwner, Observer {
            mAdapter.addNewData(it.articleList, srl_home, rv_home)
        })
        mViewModel.failData.observe(viewLifecycleOwner, Observer {
            srl_home.isRefreshing = false
            Toast.showShort(it.msg)
        })
    }

    override fun initListener() {
        tv_search.setOnClickListener { SearchActivity.start() }
        srl_home.setOnRefreshListener { onRefreshData() }
        mAdapter.setOnLoadMoreListener({ onLoadMoreData() }, rv_home)
        mDisposable = RxBus.getInstance().toFlowable(HomeRefresh::class.java).subscribe {
            srl_home.isRefreshing = true
            onRefreshData()
        }
    }

    override fun onRefreshData() {
        offset = 1
        mViewModel.loadArticle(offset)
    }

    override fun onLoadMoreData() {
        mViewModel.loadArticle(++offset)
    }

    override fun onCollect(position: Int, item: ArticleItemBean) {
        mViewModel.collect(item.articleId, item.isCollect == "1")
    }

    override fun onDestroyView() {
        RxBus.getInstance().unregister(mDisposable)
        super.onDestroyView()
    }
}
