/*
 * Binds bank cards into item_bank_card rows: the last digits of the number, bank name and icon, a
 * type label from the card_type array, and a card background that cycles through three colours by
 * position.
 */
package com.lormetra.xdoctor.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.bean.response.BankBean
import com.lormetra.xdoctor.ui.adapter.base.BaseExtendViewHolder
import com.lormetra.xdoctor.utils.ResUtils

class BankCardAdapter : BaseQuickAdapter<BankBean, BaseExtendViewHolder>(R.layout.item_bank_card) {
    val type = ResUtils.getStringArray(R.array.card_type)

    init {
        setOnItemClickListener { _, _, _ -> }
    }

    override fun convert(helper: BaseExtendViewHolder, item: BankBean) {
        // last four digits of the card number
        val length = item.bankNumber.length
        // For bankNumber "6222001234567890" (length 16), substring(12, 16) yields "7890", which is
        // formatted into bank_code.
        helper.setText(R.id.tv_bank_number, ResUtils.getString(R.string.bank_code, item.bankNumber.substring(length - 4, length)))
        helper.setText(R.id.tv_bank_name, item.bankName)
        helper.setImageUrl(R.id.iv_icon, item.bankIcon)
        // Codes "1" to "3" map to the first three card_type entries; any other value falls back to
        // the fourth.
        val str = when (item.type) {
            "1" -> this.type[0]
            "2" -> this.type[1]
            "3" -> this.type[2]
            else -> this.type[3]
        }
        helper.setText(R.id.tv_card_type, str)

        // Position 4 gives 4 % 3 = 1, so the fifth card uses _FEA44A.
        when (helper.adapterPosition % 3) {
            0 -> helper.setCardViewBg(R.id.cv, R.color.text_color2)
            1 -> helper.setCardViewBg(R.id.cv, R.color._FEA44A)
            2 -> helper.setCardViewBg(R.id.cv, R.color._FE4C5F)
        }
    }

}
