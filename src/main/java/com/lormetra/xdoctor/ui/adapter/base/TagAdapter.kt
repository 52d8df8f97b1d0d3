package com.lormetra.xdoctor.ui.adapter.base

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.utils.ResUtils

/** Tag chips (item_tag, id tv_tag) of a symptoms row; [white] picks white chips instead of grey ones. */
class TagAdapter(tags: MutableList<String>, private val white: Boolean = false) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_tag, tags) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tv_tag, item)
        helper.getView<View>(R.id.tv_tag).setBackgroundColor(ResUtils.getColor(if (white) R.color.white else R.color._F8F9FC))
    }

    companion object {
        /** "a,b，c" → [a, b, c] */
        @JvmStatic
        fun split(symptoms: String?): MutableList<String> =
            symptoms.orEmpty().split(',', '，').map { it.trim() }.filter { it.isNotEmpty() }.toMutableList()
    }
}
