/*
 * Lists hot search strings in a label layout, starting empty. A row tap passes its position and
 * text to the listener stored by `setSearchClick`.
 */
package com.lormetra.xdoctor.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.ui.adapter.base.BaseExtendViewHolder
import com.lormetra.xdoctor.ui.adapter.callback.SearchClickListener

class HotSelectAdapter : BaseQuickAdapter<String, BaseExtendViewHolder>(R.layout.item_search_label, null) {

    private var mListener: SearchClickListener? = null

    init {
        this.onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                // `setSearchClick` must have been called before the first tap, because the `!!`
                // throws when `mListener` is null.
                mListener!!.onHotSearch(position, getItem(position))
            }

        }
    }

    override fun convert(helper: BaseExtendViewHolder, item: String) {
        helper.setText(R.id.tv_content,item)
    }

    /**
     * 设置搜索按钮点击事件
     */
    fun setSearchClick(mClickListener: SearchClickListener) {
        // Replaces any earlier listener.
        this.mListener = mClickListener
    }
}
