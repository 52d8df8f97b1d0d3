/*
 * Binds search results as sections: a header row holding a horizontal list of matched users, and
 * article rows under it. Each article row switches between a doctor style and a user style
 * depending on whether mainSymptoms is null. That choice controls the symptom tags, the bottom
 * bar, the time, the next-info text, and the icon and value of the evaluate counter. Tapping a
 * non-header row opens the article details for its articleId.
 */
package com.lormetra.xdoctor.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.bean.response.SearchSectionBean
import com.lormetra.xdoctor.ui.activity.article.ArticleDetailsActivity
import com.lormetra.xdoctor.ui.adapter.base.BaseExtendViewHolder
import com.lormetra.xdoctor.ui.adapter.base.BaseNewSectionAdapter

class SearchResultAdapter : BaseNewSectionAdapter<SearchSectionBean, BaseExtendViewHolder>(R.layout.item_image_text, R.layout.item_search_result_title) {

    override fun convertHead(helper: BaseExtendViewHolder, item: SearchSectionBean) {
        // The header title is registered as a child click, so taps on it go to the item-child
        // listener set in init and not to the item click listener.
        helper.addOnClickListener(R.id.tv_title)
        helper.setHorizontalList(mContext, R.id.rv_image, HorizontalListAdapter(), item.users)
    }

    override fun convert(helper: BaseExtendViewHolder, item: SearchSectionBean) {

        helper.addOnClickListener(R.id.iv_item_love)
        val record = item.t

        // isCollect "1" marks the love icon as selected; any other value, including null, leaves
        // it unselected.
        helper.setSelect(R.id.iv_item_love, record.isCollect == "1")

        helper.setText(R.id.tv_title, record.title)
        helper.setText(R.id.tv_look_num, record.readNumber)
        helper.setText(R.id.iv_item_love, record.collectNumber)
        helper.setText(R.id.tv_content, record.simpleDescribe)
        helper.showHomeImageOneOrNine(R.id.iv_content_image, R.id.rv_article_image, record.img)
        helper.setText(R.id.tv_time, record.time)

        helper.setVisible(R.id.tv_doctor_name, record.userNickName != null)
        helper.setText(R.id.tv_doctor_name, record.userNickName)
        //主要症状
        helper.setGone(R.id.rv_symptom_list_home, record.mainSymptoms != null)
        // Null or empty mainSymptoms are passed as an empty string, so the tag adapter never
        // receives null.
        helper.setTagAdapter(R.id.rv_symptom_list_home, if (record.mainSymptoms.isNullOrEmpty()) "" else record.mainSymptoms)

        helper.setVisible(R.id.iv_item_avatar, record.userHead != null)
        helper.setAvatarImageUrl(R.id.iv_item_avatar, if (record.userHead.isNullOrEmpty()) "" else record.userHead)
        helper.setVisible(R.id.ll_doctor_bottom, record.mainSymptoms != null)
        helper.setVisible(R.id.tv_time, record.mainSymptoms != null)


        helper.setText(R.id.iv_next_info, record.time)
        helper.setVisible(R.id.iv_next_info, record.mainSymptoms == null)

        // A null mainSymptoms is treated as a user article and shows icon_collect_num with
        // starRatingNumber; otherwise the row shows icon_diacrisis with proposalNumber, and both
        // values default to "0" when null or empty.
        if (record.mainSymptoms == null) {
            //用户
            helper.setCompoundDrawables(R.id.tv_user_evaluate, R.mipmap.icon_collect_num, 0, 0, 0)
            helper.setText(R.id.tv_user_evaluate, if (record.starRatingNumber.isNullOrEmpty()) "0" else record.starRatingNumber)
        } else {
            //医生
            helper.setCompoundDrawables(R.id.tv_user_evaluate, R.mipmap.icon_diacrisis, 0, 0, 0)
            helper.setText(R.id.tv_user_evaluate, if (record.proposalNumber.isNullOrEmpty()) "0" else record.proposalNumber)
        }

    }

    init {
        onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                val item = getItem(i)
                if (item != null && !item.isHeader) {
                    ArticleDetailsActivity.start(item.t.articleId)
                }
            }
        }

        setOnItemChildClickListener { _, _, _ -> }
    }

}
