/*
 * Single-select list of specialties that remembers the last tapped item and exposes its id and
 * name, both "" until a tap.
 */
package com.lormetra.xdoctor.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.bean.response.SpecialtyList
import com.lormetra.xdoctor.ui.adapter.base.BaseExtendViewHolder

class UserSelectAdapter : BaseQuickAdapter<SpecialtyList, BaseExtendViewHolder>(R.layout.item_select, null) {

    private var selectItem: SpecialtyList? = null

    val selectId: String
        get() = selectItem?.specialtyId ?: ""

    val selectKey: String
        get() = selectItem?.name ?: ""

    init {
        setOnItemClickListener { _, _, position ->
            selectItem = data[position]
            notifyDataSetChanged()
        }
    }

    override fun convert(helper: BaseExtendViewHolder, item: SpecialtyList) {
        helper.setText(R.id.tv_select, item.name)
        helper.setSelect(R.id.tv_select, item === selectItem)
    }
}
