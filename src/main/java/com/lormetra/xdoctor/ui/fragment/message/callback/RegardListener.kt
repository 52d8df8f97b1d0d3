package com.lormetra.xdoctor.ui.fragment.message.callback

/**
 * Implemented by the activity hosting a conversation: the red-packet and regard-hint plug-ins and a tap on a red
 * packet call it.
 */
interface RegardListener {
    fun onSendRegardHint()
    fun onSendRedPackage()
    fun onReceiveRedPackage(orderId: String)
}
