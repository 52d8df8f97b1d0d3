/*
 * Shows search-history labels, each with a delete icon and a text. A delete tap removes that entry
 * from the list and reports it, and a text tap reports the entry as a search. Both go to the
 * listener stored by `setSearchClick`, which must be set before any tap.
 */
package com.lormetra.xdoctor.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.ui.adapter.base.BaseExtendViewHolder
import com.lormetra.xdoctor.ui.adapter.callback.SearchClickListener

class LabelSelectAdapter : BaseQuickAdapter<String, BaseExtendViewHolder>(R.layout.item_search_label, null) {

    private var mListener: SearchClickListener? = null

    init {
        /**
         * 子布局点击监听
         */
        this.onItemChildClickListener = object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                when (view!!.id) {
                    R.id.iv_delete -> {
                        // The string is read before `remove`, so the removed entry can still be
                        // passed on. The reported position is its index before removal.
                        val item = getItem(position)
                        remove(position)
                        // Throws if `setSearchClick` was never called.
                        mListener!!.onDelete(position, item)
                    }
                    R.id.tv_content -> {
                        mListener!!.onSearch(position, getItem(position))
                    }
                }

            }

        }


    }

    override fun convert(helper: BaseExtendViewHolder, item: String) {
        // Both child views must be registered, or their taps would not reach
        // `onItemChildClickListener`.
        helper.addOnClickListener(R.id.iv_delete).addOnClickListener(R.id.tv_content)
        helper.setText(R.id.tv_content, item)
        // The delete icon is shown on every row.
        helper.setGone(R.id.iv_delete, true)
    }

    /**
     * 设置搜索按钮点击事件
     */
    fun setSearchClick(mClickListener: SearchClickListener) {
        this.mListener = mClickListener
    }
}
