/*
 * Shows a list of tag strings, one per row in tv_tag; the list given to the constructor backs the
 * adapter.
 */
package com.lormetra.xdoctor.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetra.xdoctor.R

class DoctorTagAdapter(list: MutableList<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_doctor_tag, list) {
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_tag, item)
    }
}
