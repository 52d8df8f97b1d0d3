package com.lormetra.xdoctor.ui.adapter.base

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetra.xdoctor.R

const val PAGE_SIZE = 10

abstract class BaseRefreshAdapter<T, K : BaseViewHolder>(layoutResId: Int, data: MutableList<T>? = null) :
    BaseQuickAdapter<T, K>(layoutResId, data) {

    fun addNewData(data: List<T>?, refreshLayout: SwipeRefreshLayout, recyclerView: RecyclerView, showEmpty: Boolean = true) =
        addPage(data, refreshLayout, recyclerView, showEmpty)
}

/**
 * One page of a list: a refresh or first load replaces the rows, a load-more page is appended; a page shorter
 * than [PAGE_SIZE] ends load-more. [showEmpty]: show layout_empty while there are no rows (it hides a header view).
 */
internal fun <T> BaseQuickAdapter<T, *>.addPage(data: List<T>?, refreshLayout: SwipeRefreshLayout, recyclerView: RecyclerView, showEmpty: Boolean) {
    val list = data.orEmpty()
    if (refreshLayout.isRefreshing || !isLoading) setNewData(list.toMutableList()) else addData(list)
    refreshLayout.isRefreshing = false
    if (showEmpty && emptyView == null) setEmptyView(R.layout.layout_empty, recyclerView)
    if (list.size < PAGE_SIZE) loadMoreEnd() else loadMoreComplete()
}
