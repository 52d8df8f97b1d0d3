package com.lormetra.xdoctor.ui.adapter.base

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.SectionEntity

/** A section list adapter: header rows bound by convertHead, content rows by convert; paging as in BaseRefreshAdapter. */
abstract class BaseNewSectionAdapter<T : SectionEntity<*>, K : BaseViewHolder>(layoutResId: Int, sectionHeadResId: Int) :
    BaseSectionQuickAdapter<T, K>(layoutResId, sectionHeadResId, null) {

    fun addNewData(data: List<T>?, refreshLayout: SwipeRefreshLayout, recyclerView: RecyclerView, showEmpty: Boolean = true) =
        addPage(data, refreshLayout, recyclerView, showEmpty)
}
