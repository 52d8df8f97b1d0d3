/*
 * Binds advice entries into item_advice rows and opens the advice detail screen for a tapped row.
 * The click listener is registered once at construction, while convert runs on every bind and
 * copies article text, title, author, time and rating fields into the row's views.
 */
package com.lormetra.xdoctor.ui.adapter

import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.bean.response.AdviceItemBean
import com.lormetra.xdoctor.ui.activity.mine.advice.info.AdviceInfoActivity
import com.lormetra.xdoctor.ui.adapter.base.BaseExtendViewHolder
import com.lormetra.xdoctor.ui.adapter.base.BaseRefreshAdapter

class AdviceAdapter : BaseRefreshAdapter<AdviceItemBean, BaseExtendViewHolder>(R.layout.item_advice) {
    init {
        setOnItemClickListener { _, _, position ->
            val item = getItem(position)
            // A null item still starts the screen, only with a null proposalId.
            AdviceInfoActivity.start(item?.proposalId)
        }
    }

    override fun convert(helper: BaseExtendViewHolder, item: AdviceItemBean) {
        with(helper){
            setText(R.id.tv_text,item.articleContent)
            setText(R.id.tv_title,item.articleTitle)
            setText(R.id.tv_content,item.content)
            setText(R.id.tv_time,item.time)
            setText(R.id.tv_shares,item.starRatingNumber)
            setText(R.id.tv_user_name,item.userNickName)
            // A null or empty head URL becomes an empty string, so the avatar helper is never
            // passed null.
            setAvatarImageUrl(R.id.iv_advice_avatar,if (item.userHead.isNullOrEmpty()) "" else item.userHead)
        }
    }
}
