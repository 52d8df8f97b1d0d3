/*
 * Binds shared-article cards from one layout, filling missing name, read and collect values with
 * fallback text. The card style alternates by row position: even positions get a light background,
 * low elevation and tag style flag true, while odd positions get a white background, higher
 * elevation and flag false.
 */
package com.lormetra.xdoctor.ui.adapter

import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.bean.response.ArticleItemBean
import com.lormetra.xdoctor.ui.adapter.base.BaseExtendViewHolder
import com.lormetra.xdoctor.ui.adapter.base.BaseRefreshAdapter
import com.lormetra.xdoctor.utils.ResUtils

class InfoShareAdapter : BaseRefreshAdapter<ArticleItemBean, BaseExtendViewHolder>(R.layout.item_share, null) {

    override fun convert(helper: BaseExtendViewHolder, item: ArticleItemBean) {
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_time, item.time)
        helper.setText(R.id.tv_content, item.content)
        helper.showImageOneOrNine(R.id.iv_content_image, R.id.rv_share_image, item.img)


        // A null `userHead` is passed as "", and a null nickname shows the placeholder text.
        helper.setAvatarImageUrl(R.id.iv_share_avatar, item.userHead ?: "")
        helper.setText(R.id.tv_share_name, item.userNickName ?: "暂无数据")
        helper.setText(R.id.tv_read_number, item.readNumber ?: "0")
        helper.setText(R.id.tv_collect_number, item.collectNumber ?: "0")
        // When both counts are non-null, the proposal block runs second, so its value and icon are
        // the ones shown. When both are null, neither block runs and this view is not set in this
        // call.
        if (item.starRatingNumber != null) {
            helper.setText(R.id.tv_star_num, item.starRatingNumber ?: "0")
            helper.setCompoundDrawables(R.id.tv_star_num, R.mipmap.icon_collect_num, 0, 0, 0)
        }
        if (item.proposalNumber != null) {
            helper.setText(R.id.tv_star_num, item.proposalNumber ?: "0")
            helper.setCompoundDrawables(R.id.tv_star_num, R.mipmap.icon_diacrisis, 0, 0, 0)
        }
        //卡片效果展示
        when (helper.layoutPosition % 2) {
            0 -> {
                // An empty or null `mainSymptoms` is passed as "".
                helper.setTagAdapter2(R.id.fl_tag, if (item.mainSymptoms.isNullOrEmpty()) "" else item.mainSymptoms, true)
                helper.setCardElevation(R.id.cv, ResUtils.getDimenPixelSize(R.dimen.dp_1))
                helper.setCardBackgroundColor(R.id.cv, ResUtils.getColor(R.color._F8F9FC))
            }
            1 -> {
                helper.setTagAdapter2(R.id.fl_tag, if (item.mainSymptoms.isNullOrEmpty()) "" else item.mainSymptoms, false)
                helper.setCardElevation(R.id.cv, ResUtils.getDimenPixelSize(R.dimen.dp_8))
                helper.setCardBackgroundColor(R.id.cv, ResUtils.getColor(R.color.white))
            }
        }
    }
}
