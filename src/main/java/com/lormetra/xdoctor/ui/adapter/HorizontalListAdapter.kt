/*
 * Shows searched users, each as an avatar and nickname in one layout, and the list starts with no
 * data. Tapping a row opens that user's info screen by `userId`.
 */
package com.lormetra.xdoctor.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.bean.response.SearchUserBean
import com.lormetra.xdoctor.ui.activity.info.InfoActivity
import com.lormetra.xdoctor.ui.adapter.base.BaseExtendViewHolder

class HorizontalListAdapter : BaseQuickAdapter<SearchUserBean, BaseExtendViewHolder>(R.layout.item_search_user_title, null) {
    init {
        //item点击事件
        onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                // If no item exists at the position, the info screen is started with a null
                // `userId`.
                InfoActivity.start(getItem(position)?.userId)
            }
        }
    }

    override fun convert(helper: BaseExtendViewHolder, item: SearchUserBean) {
        // The avatar loads from `userHead`, and the nickname goes into the name view.
        helper.setUserAvatar(R.id.ci_image, item.userHead)
        helper.setText(R.id.tv_name, item.userNickName)
    }

}
