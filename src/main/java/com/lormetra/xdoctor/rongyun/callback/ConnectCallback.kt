/*
 * Receives the outcome of RongYunUtils.connect: the connected id, or a bare error.
 */
package com.lormetra.xdoctor.rongyun.callback

interface ConnectCallback {
    fun onSuccess(id: String)
    fun onError()
}
