/*
 * Carries selAccountBook's answer: totals as strings, plus a record list that may be null.
 */
package com.lormetra.xdoctor.bean.response

data class ReceiveBean(val recordNumber: String?, val totalAmount: String?, val recordList: List<RecordBean>?)

data class RecordBean(
    val traderNickName: String?,
    val traderHead: String?,
    val payTime: String?,
    val payAmount: String?,
    val amount: String?
)
