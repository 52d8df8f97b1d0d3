/*
 * Shows the proposals attached to an article in item_article_advice rows and opens the same advice
 * detail screen as AdviceAdapter when a row is tapped. Unlike AdviceAdapter it extends
 * BaseQuickAdapter directly and reads the proposal-prefixed author fields rather than article
 * fields.
 */
package com.lormetra.xdoctor.ui.adapter

import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.bean.response.ProposalItemBean
import com.lormetra.xdoctor.ui.activity.mine.advice.info.AdviceInfoActivity
import com.lormetra.xdoctor.ui.adapter.base.BaseExtendViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter

class ArticleAdviceAdapter:BaseQuickAdapter<ProposalItemBean,BaseExtendViewHolder>(R.layout.item_article_advice) {
    init {
        setOnItemClickListener { _, _, position ->
            val item = getItem(position)
            AdviceInfoActivity.start(item?.proposalId)
        } 
    }
    override fun convert(helper: BaseExtendViewHolder, item: ProposalItemBean) {
        with(helper){
            setText(R.id.tv_text,item.content)
            setText(R.id.tv_time,item.proposalTime)
            setText(R.id.tv_shares,item.starRatingNumber)
            setText(R.id.tv_user_name,item.proposalUserNickName)
            // A null or empty head URL is replaced by an empty string before it is loaded.
            setAvatarImageUrl(R.id.iv_advice_avatar,if (item.proposalUserHead.isNullOrEmpty()) "" else item.proposalUserHead)
        }
    }

}
