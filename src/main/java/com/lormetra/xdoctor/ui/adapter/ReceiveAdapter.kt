/*
 * Binds one receive-record row, and the current user's role decides what it shows: doctors see the
 * counterpart's nickname, avatar and payAmount, while other users see a fixed cash-back label and
 * icon with the record's amount.
 */
package com.lormetra.xdoctor.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.bean.response.RecordBean
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.ui.adapter.base.BaseExtendViewHolder
import com.lormetra.xdoctor.ui.adapter.base.BaseRefreshAdapter

class ReceiveAdapter @JvmOverloads constructor() :
    BaseRefreshAdapter<RecordBean, BaseExtendViewHolder>(R.layout.item_receive_record) {

    override fun convert(helper: BaseExtendViewHolder, item: RecordBean) {
        // UserInfoManager.isDoctor is read on every bind, so a role change only shows on rows
        // bound after it.
        helper.setText(R.id.tv_name, if (UserInfoManager.isDoctor) item.traderNickName else "返现")
        helper.setText(R.id.tv_time, item.payTime)

        helper.showRecordPrice(
            R.id.tv_price,
            if (UserInfoManager.isDoctor) item.payAmount else item.amount
        )
        if (UserInfoManager.isDoctor) {
            helper.setAvatarImageUrl(R.id.cv_avatar, item.traderHead)
        } else {
            helper.setImageRes(R.id.cv_avatar, R.mipmap.icon_return_money)
        }
    }


    init {
        onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, _ -> }
    }
}
