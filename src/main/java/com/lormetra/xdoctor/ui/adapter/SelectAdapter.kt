/*
 * Multi-select list of specialties: tapping a row flips its isCheck flag and redraws that row, and
 * the flags are read back as a count or a joined name string.
 */
package com.lormetra.xdoctor.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.bean.response.SpecialtyList
import com.lormetra.xdoctor.ui.adapter.base.BaseExtendViewHolder

class SelectAdapter(data: MutableList<SpecialtyList>?) :
    BaseQuickAdapter<SpecialtyList, BaseExtendViewHolder>(R.layout.item_select, data) {

    init {
        setOnItemClickListener { _, _, position ->
            val item = this.data[position]
            item.isCheck = !item.isCheck
            notifyItemChanged(position)
        }
    }

    override fun convert(helper: BaseExtendViewHolder, item: SpecialtyList) {
        helper.setText(R.id.tv_select, item.name)
        helper.setSelect(R.id.tv_select, item.isCheck)
    }

    fun countSelect(): Int = data.count { it.isCheck }

    /**
     * Names of checked items in list order, e.g. "A, C"; empty when none is checked.
     */
    fun getSelectString(): String = data.filter { it.isCheck }.joinToString(", ") { it.name }
}
