/*
 * Renders the bill list as sections: each header shows a day label with that day's order count and
 * total, and each non-header row hands its list of records to a nested ReceiveListAdapter. Tapping
 * a non-header row opens the bill details screen.
 */
package com.lormetra.xdoctor.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.bean.base.SectionBean
import com.lormetra.xdoctor.bean.response.RecordHeadBean
import com.lormetra.xdoctor.bean.response.RecordItemItemBean
import com.lormetra.xdoctor.ui.activity.mine.bill.BillDetailsActivity
import com.lormetra.xdoctor.ui.adapter.base.BaseExtendViewHolder
import com.lormetra.xdoctor.ui.adapter.base.BaseNewSectionAdapter

/**
 * @explain:    账单列表
 */
class ReceiveRecordAdapter @JvmOverloads constructor() : BaseNewSectionAdapter<SectionBean, BaseExtendViewHolder>(
        R.layout.item_receive_record_list, R.layout.item_receive_record_title) {

    override fun convertHead(helper: BaseExtendViewHolder, item: SectionBean) {
        // The header's obj is cast unchecked to RecordHeadBean, so any other type stored there
        // throws ClassCastException.
        val record = item.obj as RecordHeadBean
        helper.setText(R.id.tv_time, record.timeGroup)

        helper.showRecord(R.id.tv_total_price, record.dayOrderNumber, record.dayAmount)
    }

    override fun convert(helper: BaseExtendViewHolder, item: SectionBean) {
        // A new ReceiveListAdapter is created on every bind, so the nested rows are rebuilt each
        // time this row is recycled.
        val list = item.t as MutableList<RecordItemItemBean>
        helper.showReceiveList(R.id.rv_record_list, ReceiveListAdapter(), list)
    }

    init {

        onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                val item = getItem(i)
                // A null item also skips navigation, because null == false evaluates to false.
                if (item?.isHeader == false) {
                    BillDetailsActivity.start()
                }
            }

        }
    }

}
