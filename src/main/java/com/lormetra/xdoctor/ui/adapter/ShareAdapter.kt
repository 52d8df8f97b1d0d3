/*
 * Binds shared-article cards in a refreshable list, showing title, time, content, images, author
 * and counters. The card style alternates with row parity, and tapping any row opens the article
 * details for its articleId.
 */
package com.lormetra.xdoctor.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.bean.response.ArticleItemBean
import com.lormetra.xdoctor.ui.activity.article.ArticleDetailsActivity
import com.lormetra.xdoctor.ui.adapter.base.BaseExtendViewHolder
import com.lormetra.xdoctor.ui.adapter.base.BaseRefreshAdapter
import com.lormetra.xdoctor.utils.ResUtils

class ShareAdapter : BaseRefreshAdapter<ArticleItemBean, BaseExtendViewHolder>(R.layout.item_share) {

    override fun convert(helper: BaseExtendViewHolder, item: ArticleItemBean) {
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_time, item.time)
        helper.setText(R.id.tv_content, item.content)
        helper.showImageOneOrNine(R.id.iv_content_image, R.id.rv_share_image, item.img)
        // A null or empty userHead becomes an empty string before it reaches the image loader.
        helper.setAvatarImageUrl(R.id.iv_share_avatar, if (item.userHead.isNullOrEmpty()) "" else item.userHead)
        helper.setText(R.id.tv_share_name, item.userNickName)
        helper.setText(R.id.tv_look_num, item.readNumber)
        helper.setText(R.id.tv_love_num, item.starRatingNumber)
        helper.setText(R.id.tv_favorite_num, item.collectNumber)

        // Parity comes from layoutPosition, which counts from the start of the adapter, so header
        // rows shift it. For example, position 4 gives 0, so the tags receive true with elevation
        // dp_1 and background _F8F9FC; position 5 gives 1, so they receive false with dp_8 and
        // white.
        when (helper.layoutPosition % 2) {
            0 -> {
                helper.setTagAdapter2(R.id.rv_symptom_list_share, if (item.mainSymptoms.isNullOrEmpty()) "" else item.mainSymptoms, true)
                helper.setCardElevation(R.id.cv, ResUtils.getDimenPixelSize(R.dimen.dp_1))
                helper.setCardBackgroundColor(R.id.cv, ResUtils.getColor(R.color._F8F9FC))
            }
            1 -> {
                helper.setTagAdapter2(R.id.rv_symptom_list_share, if (item.mainSymptoms.isNullOrEmpty()) "" else item.mainSymptoms, false)
                helper.setCardElevation(R.id.cv, ResUtils.getDimenPixelSize(R.dimen.dp_8))
                helper.setCardBackgroundColor(R.id.cv, ResUtils.getColor(R.color.white))
            }
        }

    }

    init {
        onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                val item = getItem(i)
                ArticleDetailsActivity.start(item?.articleId)
            }

        }
    }
}
