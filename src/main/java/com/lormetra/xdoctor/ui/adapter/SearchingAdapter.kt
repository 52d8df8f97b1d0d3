/*
 * Lists search suggestions by title. For doctors a tap opens the article directly; for other users
 * it reports the position and title to the UserSearchListener registered through
 * setUserSearchListener.
 */
package com.lormetra.xdoctor.ui.adapter

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.bean.response.ArticleItemBean
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.ui.activity.article.ArticleDetailsActivity
import com.lormetra.xdoctor.ui.adapter.base.BaseExtendViewHolder
import com.lormetra.xdoctor.ui.adapter.callback.UserSearchListener
import com.lormetra.xdoctor.utils.GsonUtils

class SearchingAdapter : BaseQuickAdapter<ArticleItemBean, BaseExtendViewHolder>(R.layout.item_searching) {

    /**
     * Stays null until setUserSearchListener is called, and until then taps by non-doctors are
     * ignored.
     */
    private var mListener: UserSearchListener? = null

    override fun convert(helper: BaseExtendViewHolder, item: ArticleItemBean) {
        helper.setText(R.id.tv_text, item.title)
    }

    init {
        onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                if (UserInfoManager.isDoctor) { //医生跳转文章详情
                    val item = getItem(i)
                    // A null item passes a null articleId to ArticleDetailsActivity.start.
                    ArticleDetailsActivity.start(item?.articleId)
                } else {
                    if (mListener == null) return
                    LogUtils.e(GsonUtils.toJson(getItem(i)))
                    // A missing item or a null title is reported as an empty string.
                    mListener?.onUserSearch(i, getItem(i)?.title ?: "")
                }
            }
        }
    }

    fun setUserSearchListener(mClickListener: UserSearchListener) {
        this.mListener = mClickListener
    }

}
