/*
 * Binds one bill entry per row with nickname, pay time and payAmount, adding a sign before the
 * amount for doctors. The entry's type code picks the avatar: either a remote head image or one of
 * three built-in icons.
 */
package com.lormetra.xdoctor.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.bean.response.BillItem
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.ui.adapter.base.BaseExtendViewHolder

class RecordListAdapter : BaseQuickAdapter<BillItem, BaseExtendViewHolder>(R.layout.item_receive_record) {

    override fun convert(helper: BaseExtendViewHolder, item: BillItem) {
        helper.setText(R.id.tv_name, if (item.traderNickName.isNullOrEmpty()) "" else item.traderNickName)
        helper.setText(R.id.tv_time, item.payTime)
        helper.showRecordPrice(R.id.tv_price, item.payAmount)

        if (UserInfoManager.isDoctor) {
            // For doctors, status "1" passes a "+" prefix and any other status, including null,
            // passes "-"; for example, status "1" with payAmount 20 is passed as "+" and 20.
            helper.showRecordPrice(R.id.tv_price, if (item.status == "1") "+" else "-", item.payAmount)
        }else{
            helper.showRecordPrice(R.id.tv_price,item.payAmount)
        }
        // Types 1, 6, 7 and 8 load the trader's head, types 2 and 3 use fixed icons, and any other
        // value, including null, falls back to the default avatar.
        when (item.type) {
            "1" -> helper.setAvatarImageUrl(R.id.cv_avatar, if (item.traderHead.isNullOrEmpty()) "" else item.traderHead)

            "2" ->  helper.setImageRes(R.id.cv_avatar, R.mipmap.icon_return_money)

            "3" ->  helper.setImageRes(R.id.cv_avatar, R.mipmap.icon_win_money)

            "6", "7", "8" -> helper.setAvatarImageUrl(R.id.cv_avatar, if (item.traderHead.isNullOrEmpty()) "" else item.traderHead)

            else  -> helper.setImageRes(R.id.cv_avatar, R.mipmap.icon_avatar_default)
        }
    }

    init {
        onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
            }

        }
    }
}
