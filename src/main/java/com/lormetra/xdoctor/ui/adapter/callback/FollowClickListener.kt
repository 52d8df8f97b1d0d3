package com.lormetra.xdoctor.ui.adapter.callback

import com.lormetra.xdoctor.bean.response.FollowItemBean

interface FollowClickListener {
    /** [item] already carries the toggled isFollow ("1" followed, "2" not). */
    fun onFollow(position: Int, item: FollowItemBean?)
}
