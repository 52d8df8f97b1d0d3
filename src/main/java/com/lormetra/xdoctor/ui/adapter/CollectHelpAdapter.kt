/*
 * Binds collected articles into item_image_text rows and opens the article detail screen by
 * articleId on tap. Which views show depends on the bean's nullable fields, above all
 * mainSymptoms, which switches the row between a layout with symptom tags, an author bar and
 * tv_time, and one that shows the time in tv_time_if instead.
 */
package com.lormetra.xdoctor.ui.adapter

import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.bean.response.CollectItemBean
import com.lormetra.xdoctor.ui.activity.article.ArticleDetailsActivity
import com.lormetra.xdoctor.ui.adapter.base.BaseExtendViewHolder
import com.lormetra.xdoctor.ui.adapter.base.BaseRefreshAdapter

class CollectHelpAdapter : BaseRefreshAdapter<CollectItemBean, BaseExtendViewHolder>(R.layout.item_image_text){
    init {
        setOnItemClickListener { _, _, position ->
            val item = getItem(position)
            ArticleDetailsActivity.start(item?.articleId)
        }
    }

    override fun convert(helper: BaseExtendViewHolder, item: CollectItemBean) {
        with(helper) {
            setText(R.id.tv_title, item.title)
            setText(R.id.tv_eyes, item.readNumber)
            setText(R.id.tv_stars, item.starRatingNumber)
            setText(R.id.tv_shares, item.collectNumber)
            setText(R.id.tv_content, item.content)
            showHomeImageOneOrNine(R.id.iv_content_image, R.id.rv_article_image, item.img)
            setText(R.id.tv_time, item.time)
            // The author name and avatar are each shown only when their field is non-null.
            setVisible(R.id.tv_doctor_name, item.userNickName != null)
            setText(R.id.tv_doctor_name, item.userNickName)
            setGone(R.id.tv_case_focus, item.mainSymptoms != null)
            // A null mainSymptoms is passed as an empty string, so the tag helper never receives
            // null.
            setTagAdapter(R.id.tv_case_focus, if (item.mainSymptoms.isNullOrEmpty()) "" else item.mainSymptoms)
            setVisible(R.id.iv_item_avatar, item.userHead != null)
            setAvatarImageUrl(R.id.iv_item_avatar, if (item.userHead.isNullOrEmpty()) "" else item.userHead)
            // The time is written to both tv_time and tv_time_if; with mainSymptoms null only
            // tv_time_if stays visible and the bottom bar is hidden, while a non-null value
            // reverses this.
            setVisible(R.id.ll_doctor_bottom, item.mainSymptoms != null)
            setVisible(R.id.tv_time, item.mainSymptoms != null)
            setText(R.id.tv_time_if, item.time)
            setVisible(R.id.tv_time_if, item.mainSymptoms == null)
        }

    }
}
