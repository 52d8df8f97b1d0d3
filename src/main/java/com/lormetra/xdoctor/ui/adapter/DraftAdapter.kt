/*
 * Each row shows only the item's title in tv_draft_title; taps and other fields are left to the
 * caller.
 */
package com.lormetra.xdoctor.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.bean.response.ArticleItemBean

// Saved drafts, by title.
class DraftAdapter : BaseQuickAdapter<ArticleItemBean, BaseViewHolder>(R.layout.item_draft) {
    override fun convert(helper: BaseViewHolder, item: ArticleItemBean) {
        helper.setText(R.id.tv_draft_title, item.title)
    }
}
