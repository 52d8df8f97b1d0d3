/*
 * Shows bill records grouped into sections: header rows use item_receive_record_title and carry a
 * BillHeadBean, and each item row hosts a nested list of BillItem entries in
 * item_receive_record_list. Tapping an item row opens the bill details screen with no arguments;
 * tapping a header does nothing.
 */
package com.lormetra.xdoctor.ui.adapter

import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.bean.base.SectionBean
import com.lormetra.xdoctor.bean.response.BillHeadBean
import com.lormetra.xdoctor.bean.response.BillItem
import com.lormetra.xdoctor.ui.activity.mine.bill.BillDetailsActivity
import com.lormetra.xdoctor.ui.adapter.base.BaseExtendViewHolder
import com.lormetra.xdoctor.ui.adapter.base.BaseNewSectionAdapter

class BillAdapter : BaseNewSectionAdapter<SectionBean, BaseExtendViewHolder>(R.layout.item_receive_record_list, R.layout.item_receive_record_title) {
    init {
        setOnItemClickListener {_, _, position ->
            val item = getItem(position)
            item?.let {
                if (!it.isHeader) {
                    BillDetailsActivity.start()
                }
            }

        }
    }

    override fun convertHead(helper: BaseExtendViewHolder, item: SectionBean) {
        // Header sections must carry a BillHeadBean in obj, or this cast throws.
        val mHeaderBean = item.obj as BillHeadBean
        helper.setText(R.id.tv_time, mHeaderBean.timeMonth)
        // Monthly income and expenditure are handed to the holder together to fill tv_details.
        helper.showRecordDoctor(R.id.tv_details, mHeaderBean.incomeMonth, mHeaderBean.expenditureMonth)

        helper.setCompoundDrawables(R.id.tv_time, 0, 0, R.mipmap.icon_right_arrow2, 0)
    }

    override fun convert(helper: BaseExtendViewHolder, item: SectionBean) {
        // A new RecordListAdapter is built on every bind, and the section's t must hold a
        // MutableList of BillItem for the cast to succeed.
        helper.showRecordList(R.id.rv_record_list, RecordListAdapter(), item.t as MutableList<BillItem>)
    }
}
