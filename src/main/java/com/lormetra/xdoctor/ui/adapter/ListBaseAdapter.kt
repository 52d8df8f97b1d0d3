/*
 * Lists users with either a chat button or a follow-status button per row, chosen by each item's
 * `isSendMessage`, which `setSendMessageState` sets for all items at once. A row tap opens the
 * info screen with `userId` and `userType`. A chat tap starts a private chat through
 * `RongYunUtils`. A status tap toggles `isFollow` in place, redraws that row, and then informs the
 * listener stored by `setFollowClick`.
 */
package com.lormetra.xdoctor.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.bean.response.FollowItemBean
import com.lormetra.xdoctor.rongyun.RongYunUtils
import com.lormetra.xdoctor.ui.activity.info.InfoActivity
import com.lormetra.xdoctor.ui.adapter.base.BaseExtendViewHolder
import com.lormetra.xdoctor.ui.adapter.base.BaseRefreshAdapter
import com.lormetra.xdoctor.ui.adapter.callback.FollowClickListener

class ListBaseAdapter : BaseRefreshAdapter<FollowItemBean, BaseExtendViewHolder>(R.layout.item_list_base, null) {


    /**
     * While this is null, a status tap still toggles and redraws the row, but nothing is reported.
     */
    private var mListener: FollowClickListener? = null

    init {
        onItemClickListener = object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                // A missing item at the position leads to null values being passed to the info
                // screen.
                InfoActivity.start(getItem(position)?.userId, getItem(position)?.userType)
            }
        }
        onItemChildClickListener = object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View?, position: Int) {
                when (view!!.id) {
                    R.id.tv_chat -> {
                        //单聊
                        val item = getItem(position)
                        // The chat is opened with the item's `userId` and `nickName`; both are
                        // null if no item is found.
                        RongYunUtils.startPrivateChat(mContext, item?.userId, item?.nickName)
                    }
                    R.id.tv_status -> {
                        getItem(position)?.let {
                            // "1" becomes "2", and any other value becomes "1".
                            it.isFollow = if (it.isFollow == "1") "2" else "1"
                        }
                        // Only this row is redrawn, so its selected state and label reflect the
                        // new flag before the listener is called.
                        notifyItemChanged(position)
                        if (mListener != null) {
                            mListener?.onFollow(position, getItem(position))
                        }
                    }
                }
            }
        }
    }

    override fun convert(helper: BaseExtendViewHolder, item: FollowItemBean) {
        // Exactly one of the two buttons is shown: chat when `isSendMessage` is true, status when
        // it is false.
        helper.setGone(R.id.tv_chat, item.isSendMessage)
        helper.setGone(R.id.tv_status, !item.isSendMessage)
        helper.addOnClickListener(R.id.tv_status)
        helper.addOnClickListener(R.id.tv_chat)
        // A null or empty introduction shows the placeholder text.
        helper.setText(R.id.tv_text, if (item.introduce.isNullOrEmpty()) "暂无数据" else item.introduce)
        helper.setText(R.id.tv_name, item.nickName)
        helper.setAvatarImageUrl(R.id.iv_avatar, item.head)
        // "1" marks the status view as selected and shows the followed label; any other value
        // shows the follow label.
        helper.setSelect(R.id.tv_status, item.isFollow == "1")
        helper.setText(R.id.tv_status, if (item.isFollow == "1") "已关注" else "加关注")
    }

    /**
     * 设置点击事件
     */
    fun setFollowClick(mClickListener: FollowClickListener) {
        this.mListener = mClickListener
    }

    /**
     * 控制聊天按钮显示状态  0隐藏，1显示
     */
    fun setSendMessageState(type: Int) {
        // Only type 1 shows chat; every other value, not just 0, hides it. For example, type 2
        // hides chat on every row.
        data.forEach {
            it.isSendMessage = (type == 1)
        }
        // A full refresh is used because every row's button may have changed.
        notifyDataSetChanged()
    }
}
