/*
 * Holds one month from selBill, with that month's income, expenditure and bills. It is used as a
 * SectionBean header payload.
 */
package com.lormetra.xdoctor.bean.response

data class BillHeadBean(val timeMonth: String?, val incomeMonth: String?, val expenditureMonth: String?, val billList: List<BillItem>)

data class BillItem(
    val traderNickName: String?,
    val traderHead: String?,
    val payTime: String?,
    val payAmount: String?,
    val status: String?,
    val type: String?
)
