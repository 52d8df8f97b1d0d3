/*
 * Renders a multi-type article list in which four content types share one image-and-text layout
 * and a fifth uses a banner layout. `convert` binds only the four content types. A row tap opens
 * article details by `articleId`. A tap on the collect count flips that item's collect flag and
 * count in place, reports the changed item to the listener stored by `setCollectClick`, and then
 * redraws the whole list. While no listener is set, collect taps change nothing.
 */
package com.lormetra.xdoctor.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.bean.response.ArticleItemBean
import com.lormetra.xdoctor.ui.activity.article.ArticleDetailsActivity
import com.lormetra.xdoctor.ui.adapter.base.BaseExtendViewHolder
import com.lormetra.xdoctor.ui.adapter.base.BaseMultiRefreshAdapter
import com.lormetra.xdoctor.ui.adapter.callback.CollectListener

/**
 * The given list becomes the adapter's backing data, and each item's `itemType` selects one of the
 * layouts registered in `init`.
 */
class HomeAdapter(data: MutableList<ArticleItemBean>) : BaseMultiRefreshAdapter<ArticleItemBean, BaseExtendViewHolder>(data) {

    companion object {
        /**
         * These values are matched against `item.itemType`, both by `addItemType` when choosing a
         * layout and by `convert` when choosing what to bind.
         */
        val TYPE_TEXT = 1
        val TYPE_IMAGE = 2
        val TYPE_IMAGE_ARRAY = 3
        val TYPE_VIDEO = 4
        val TYPE_BANNER = 5
    }

    /**
     * Stays null until `setCollectClick` runs, and the collect branch below checks it before
     * touching any data.
     */
    private var mListener: CollectListener? = null

    init {
        // The first four types share a layout, so any visible difference between them comes only
        // from the data-driven visibility calls in `convert`.
        addItemType(TYPE_TEXT, R.layout.item_image_text)
        addItemType(TYPE_IMAGE, R.layout.item_image_text)
        addItemType(TYPE_IMAGE_ARRAY, R.layout.item_image_text)
        addItemType(TYPE_VIDEO, R.layout.item_image_text)
        addItemType(TYPE_BANNER, R.layout.item_topic_banner)
        //item点击事件
        onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                // If `getItem` finds nothing at the position, a null `articleId` is passed on.
                ArticleDetailsActivity.start(getItem(position)?.articleId)
            }
        }
        //点赞事件
        onItemChildClickListener = object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                // `tv_collect_number` is the only child view registered through
                // `addOnClickListener` in `convert`, so it is the only branch needed here.
                when (view!!.id) {
                    R.id.tv_collect_number -> {
                        if (mListener != null) {
                            getItem(position)?.let {
                                // The flag toggles: "1" becomes "2", and any other value becomes
                                // "1".
                                it.isCollect = if (getItem(position)?.isCollect == "1") "2" else "1"
                                // This runs after the flag flip, so it reads the new flag; for
                                // example, "2" with count "5" becomes "1" and "6", and a second
                                // tap goes back to "2" and "5". The count must be a non-null
                                // numeric string.
                                it.collectNumber = if (it.isCollect == "1") (it.collectNumber!!.toInt() + 1).toString() else (it.collectNumber!!.toInt() - 1).toString()
                            }
                            // The listener receives the item after it has been toggled, not its
                            // earlier state.
                            mListener?.onCollect(position, getItem(position)!!)
                            // A full refresh redraws the selected state and count that were
                            // changed above.
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }
    }

    /**
     * 绑定设置问资讯自定义类型布局
     */
    override fun convert(helper: BaseExtendViewHolder, item: ArticleItemBean) {
        // `TYPE_BANNER` matches no branch, so banner rows receive no binding here.
        when (item.itemType) {
            TYPE_TEXT, TYPE_IMAGE, TYPE_IMAGE_ARRAY, TYPE_VIDEO -> {
                // Registering the child view is what routes its taps to `onItemChildClickListener`
                // in `init`.
                helper.addOnClickListener(R.id.tv_collect_number)
                helper.setSelect(R.id.tv_collect_number, item.isCollect == "1")
                helper.setText(R.id.tv_title, item.title)
                helper.setText(R.id.tv_read_number, item.readNumber)
                helper.setText(R.id.tv_collect_number, item.collectNumber)
                helper.setText(R.id.tv_content, item.simpleDescribe)
                helper.showHomeImageOneOrNine(R.id.iv_content_image, R.id.rv_article_image, item.img)
                // Only null hides the name; an empty nickname still leaves the view visible.
                helper.setVisible(R.id.tv_doctor_name, item.userNickName != null)
                helper.setText(R.id.tv_doctor_name, item.userNickName)
                helper.setTagAdapter(R.id.fl_tag, if (item.mainSymptoms.isNullOrEmpty()) "" else item.mainSymptoms)
                // The avatar stays visible for an empty `userHead`, which is then loaded as "".
                helper.setVisible(R.id.iv_item_avatar, item.userHead != null)
                helper.setAvatarImageUrl(R.id.iv_item_avatar, if (item.userHead.isNullOrEmpty()) "" else item.userHead)
                // The bottom row depends on `mainSymptoms` being non-null, even though the tags
                // above are filled for empty values too.
                helper.setVisible(R.id.ll_doctor_bottom, item.mainSymptoms != null)
                helper.setText(R.id.tv_time, item.time)
                // The tag area is shown only when `userHead` is non-null.
                helper.setGone(R.id.fl_tag, item.userHead != null)
                helper.setText(R.id.tv_text, item.time)
                // A non-null `userHead` selects the star rating with the collect icon; otherwise
                // the proposal count with the other icon is shown. A null or empty count displays
                // "0".
                if (item.userHead != null) {
                    helper.setCompoundDrawables(R.id.tv_star_num, R.mipmap.icon_collect_num, 0, 0, 0)
                    helper.setText(R.id.tv_star_num, if (item.starRatingNumber.isNullOrEmpty()) "0" else item.starRatingNumber)
                } else {
                    helper.setCompoundDrawables(R.id.tv_star_num, R.mipmap.icon_diacrisis, 0, 0, 0)
                    helper.setText(R.id.tv_star_num, if (item.proposalNumber.isNullOrEmpty()) "0" else item.proposalNumber)
                }
                // Both views hold the same time text, so this only chooses which of the two
                // positions shows it, again keyed on `userHead`.
                if (item.userHead != null) {
                    helper.setVisible(R.id.tv_time, true)
                    helper.setVisible(R.id.tv_text, false)
                } else {
                    helper.setVisible(R.id.tv_time, false)
                    helper.setVisible(R.id.tv_text, true)
                }
            }
        }
    }

    /**
     * 设置点赞监听事件
     */
    fun setCollectClick(mClickListener: CollectListener) {
        // Replaces any earlier listener.
        this.mListener = mClickListener
    }
}
