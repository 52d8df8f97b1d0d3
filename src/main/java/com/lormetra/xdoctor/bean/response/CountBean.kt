/*
 * Carries selRecordsCount's answer: the record count and total amount, both as strings.
 */
package com.lormetra.xdoctor.bean.response

data class CountBean(val recordNumber: String, val totalAmount: String)
