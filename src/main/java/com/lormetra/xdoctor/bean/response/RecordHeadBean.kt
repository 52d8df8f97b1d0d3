/*
 * Holds one timeGroup from selReceiveRecord, with its day totals and records. It is used as a
 * SectionBean header payload.
 */
package com.lormetra.xdoctor.bean.response

data class RecordHeadBean(val timeGroup: String?, val dayOrderNumber: String?, val dayAmount: String?, val recordList: List<RecordItemItemBean>)

data class RecordItemItemBean(
    val traderNickName: String?,
    val traderHead: String?,
    val payTime: String?,
    val payAmount: String?,
    val amount: String?
)
