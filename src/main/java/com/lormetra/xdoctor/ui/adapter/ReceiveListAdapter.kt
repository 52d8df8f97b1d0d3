/*
 * Binds the single records that ReceiveRecordAdapter nests inside one bill-list row, using the
 * same row layout as the other receive adapters.
 */
package com.lormetra.xdoctor.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.bean.response.RecordItemItemBean
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.ui.adapter.base.BaseExtendViewHolder

class ReceiveListAdapter : BaseQuickAdapter<RecordItemItemBean, BaseExtendViewHolder>(R.layout.item_receive_record) {

    override fun convert(helper: BaseExtendViewHolder, item: RecordItemItemBean) {
        // A null or empty nickname falls back to the cash-back red packet label for both roles.
        helper.setText(R.id.tv_name, if (item.traderNickName.isNullOrEmpty()) "返现红包" else item.traderNickName)
        helper.setText(R.id.tv_time, item.payTime)

        // Doctors get the trader's head image and payAmount; everyone else gets amount with the
        // fixed cash-back icon.
        if (UserInfoManager.isDoctor) {
            helper.setAvatarImageUrl(R.id.cv_avatar, if (item.traderHead.isNullOrEmpty()) "" else item.traderHead)
            helper.showRecordPrice(R.id.tv_price,  item.payAmount)
        }else{
            helper.showRecordPrice(R.id.tv_price, item.amount)
            helper.setImageRes(R.id.cv_avatar, R.mipmap.icon_return_money)
        }
    }

    init {
        onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
            }

        }
    }
}
