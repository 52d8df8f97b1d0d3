/*
 * Callback for delivering the open ID after a WeChat login.
 */
package com.lormetra.xdoctor.ui.activity.callback

interface WxLoginListener {
    fun onWXLogin(openId: String)
}
