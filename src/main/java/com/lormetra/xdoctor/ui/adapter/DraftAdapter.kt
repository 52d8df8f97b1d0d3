package com.lormetra.xdoctor.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.bean.response.DraftEditBean

// Saved drafts, by title.
class DraftAdapter : BaseQuickAdapter<DraftEditBean, BaseViewHolder>(R.layout.item_draft) {
    override fun convert(helper: BaseViewHolder, item: DraftEditBean) {
        helper.setText(R.id.tv_draft_title, item.title)
    }
}
