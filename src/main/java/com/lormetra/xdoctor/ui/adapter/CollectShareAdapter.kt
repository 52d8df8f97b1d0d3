/*
 * Binds collected shares into item_share rows, opens the article detail screen by articleId on
 * tap, and styles alternate rows differently. Content, author and counters are copied on each
 * bind; the parity of the row's layout position then picks the tag style flag, card elevation and
 * card background.
 */
package com.lormetra.xdoctor.ui.adapter

import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.bean.response.CollectItemBean
import com.lormetra.xdoctor.ui.activity.article.ArticleDetailsActivity
import com.lormetra.xdoctor.ui.adapter.base.BaseExtendViewHolder
import com.lormetra.xdoctor.ui.adapter.base.BaseRefreshAdapter
import com.lormetra.xdoctor.utils.ResUtils

class CollectShareAdapter : BaseRefreshAdapter<CollectItemBean, BaseExtendViewHolder>(R.layout.item_share){
    init {
        setOnItemClickListener { _, _, position ->
            val item = getItem(position)
            ArticleDetailsActivity.start(item?.articleId)
        }
    }

    override fun convert(helper: BaseExtendViewHolder, item: CollectItemBean) {
        with(helper){
            setText(R.id.tv_title, item.title)
            setText(R.id.tv_time, item.time)
            setText(R.id.tv_content, item.content)
            showImageOneOrNine(R.id.iv_content_image, R.id.rv_share_image, item.img)
            setAvatarImageUrl(R.id.iv_share_avatar,if (item.userHead.isNullOrEmpty()) "" else item.userHead)
            setText(R.id.tv_share_name, item.userNickName)
            setText(R.id.tv_eyes,item.readNumber)
            setText(R.id.tv_stars,item.starRatingNumber)
            setText(R.id.tv_shares,item.collectNumber)
            // layoutPosition counts every row the RecyclerView lays out, so any header row shifts
            // which items count as even.
            when (this.layoutPosition % 2) {
                // Even positions, such as the first row at 0, get the flag true, 1dp elevation and
                // the _F8F9FC background.
                0 -> {
                    this.setTagAdapter2(R.id.tv_case_focus, if (item.mainSymptoms.isNullOrEmpty()) "" else item.mainSymptoms, true)
                    setCardElevation(R.id.cv, ResUtils.getDimenPixelSize(R.dimen.dp_1))
                    setCardBackgroundColor(R.id.cv,ResUtils.getColor(R.color._F8F9FC))
                }
                // Odd positions get the flag false, 8dp elevation and a white background, so
                // neighbouring cards differ in depth and colour.
                1 -> {
                    this.setTagAdapter2(R.id.tv_case_focus, if (item.mainSymptoms.isNullOrEmpty()) "" else item.mainSymptoms, false)
                    setCardElevation(R.id.cv, ResUtils.getDimenPixelSize(R.dimen.dp_8))
                    setCardBackgroundColor(R.id.cv,ResUtils.getColor(R.color.white))
                }
            }
        }
    }
}
