/*
 * A base for multi-type lists that adds addNewData. Each page is handed to addPage, which either
 * replaces or appends the rows and stops load-more after a short page.
 */
package com.lormetra.xdoctor.ui.adapter.base

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity

/** A paged multi-type list adapter (subclasses call addItemType); paging as in BaseRefreshAdapter. */
abstract class BaseMultiRefreshAdapter<T : MultiItemEntity, K : BaseViewHolder>(data: MutableList<T>?) :
    BaseMultiItemQuickAdapter<T, K>(data) {

    /**
     * A null list counts as an empty page, so it clears the rows on refresh and ends load-more.
     */
    fun addNewData(data: List<T>?, refreshLayout: SwipeRefreshLayout, recyclerView: RecyclerView, showEmpty: Boolean = true) =
        addPage(data, refreshLayout, recyclerView, showEmpty)
}
