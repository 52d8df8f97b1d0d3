/*
 * Binds each LuckUserBean to an item_winner row, showing its nickName and its content as the
 * prize, with a null field shown as empty text instead of "null".
 */
package com.lormetra.xdoctor.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.bean.response.LuckUserBean

// Recent winners of the lucky draw: who won what.
class WinnerAdapter : BaseQuickAdapter<LuckUserBean, BaseViewHolder>(R.layout.item_winner) {
    override fun convert(helper: BaseViewHolder, item: LuckUserBean) {
        helper.setText(R.id.tv_winner_name, item.nickName ?: "")
        helper.setText(R.id.tv_winner_prize, item.content ?: "")
    }
}
