/*
 * Carries createAliOrder's answer: the order id and the str string.
 */
package com.lormetra.xdoctor.bean.response

data class AliOrderBean(val orderId: String, val str: String)
