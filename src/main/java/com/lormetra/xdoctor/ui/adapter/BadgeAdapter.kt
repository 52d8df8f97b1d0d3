/*
 * Renders badge rows whose label and icon come from resource arrays indexed by row position, not
 * from the bean; BadgeBean only decides which of the two icon arrays is used.
 */
package com.lormetra.xdoctor.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.bean.BadgeBean
import com.lormetra.xdoctor.ui.adapter.base.BaseExtendViewHolder
import com.lormetra.xdoctor.utils.ResUtils

class BadgeAdapter : BaseQuickAdapter<BadgeBean, BaseExtendViewHolder>(R.layout.item_badge) {
    private val textArray = ResUtils.getStringArray(R.array.badge)
    private val drawableArray = ResUtils.getDrawableArray(R.array.badge_icons)
    private val drawableWinArray = ResUtils.getDrawableArray(R.array.badge_icons_w)

    init {
        setOnItemClickListener { _, _, _ -> }
    }

    override fun convert(helper: BaseExtendViewHolder, item: BadgeBean) {
        helper.setText(R.id.tv_level, textArray[helper.adapterPosition])
        // At position 2 the third label is shown, with the third icon from badge_icons_w when
        // isShow is true and from badge_icons otherwise.
        helper.setImageResource(R.id.iv_head, if (item.isShow) drawableWinArray[helper.adapterPosition] else drawableArray[helper.adapterPosition])
    }
}
