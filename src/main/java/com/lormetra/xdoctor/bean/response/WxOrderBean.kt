/*
 * Carries createWxOrder's answer. Here str is a parameter object, not a string.
 */
package com.lormetra.xdoctor.bean.response

data class WxOrderBean(val orderId: String, val str: WxPayParams)

data class WxPayParams(
    val appid: String,
    val partnerid: String,
    val prepayid: String,
    val packageValue: String,
    val noncestr: String,
    val timestamp: String,
    val sign: String
)
