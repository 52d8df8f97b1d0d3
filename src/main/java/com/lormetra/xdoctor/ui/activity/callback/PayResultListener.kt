/*
 * Two callbacks that tell a listener whether a payment succeeded or failed.
 */
package com.lormetra.xdoctor.ui.activity.callback

interface PayResultListener {
    fun onPaySuccess()
    fun onPayFail()
}
