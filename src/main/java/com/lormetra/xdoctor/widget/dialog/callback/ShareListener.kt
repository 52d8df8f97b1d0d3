package com.lormetra.xdoctor.widget.dialog.callback

// i: 0 WeChat friends, 1 moments
interface ShareListener {
    fun onShare(i: Int)
}
