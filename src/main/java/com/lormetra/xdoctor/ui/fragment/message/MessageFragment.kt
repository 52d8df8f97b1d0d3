/*
 * Shows the instant-messaging kit's ConversationListFragment inside fl_message as a child fragment
 * of this screen.
 */
package com.lormetra.xdoctor.ui.fragment.message

import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.fragment.SupportFragment
import io.rong.imkit.fragment.ConversationListFragment

class MessageFragment : SupportFragment() {

    override fun getContentLayout(): Int = R.layout.fragment_message

    override fun initView() {
        childFragmentManager.beginTransaction().replace(R.id.fl_message, ConversationListFragment()).commit()
    }
}
