package com.lormetra.xdoctor.bean.response

/**
 *
 * 支付二维码实体类
 *
 * */
data class QRcodeBean(
    var receiptId: String,
    var returnRatio: String,
    var orderType: String,
    var payAmount: String
)
