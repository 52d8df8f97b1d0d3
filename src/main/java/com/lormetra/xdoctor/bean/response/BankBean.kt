/*
 * Holds one card from selBankCard; only bankNumber is non-null.
 */
package com.lormetra.xdoctor.bean.response

data class BankBean(val bankNumber: String, val bankName: String?, val bankIcon: String?, val type: String?)
