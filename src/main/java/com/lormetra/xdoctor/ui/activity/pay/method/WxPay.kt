/*
 * Builds a WeChat pay request from server-provided order parameters and sends it through the given
 * IWXAPI.
 */
package com.lormetra.xdoctor.ui.activity.pay.method

import com.lormetra.xdoctor.bean.response.WxPayParams
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI

class WxPay : Payment {

    /** Hands the order to WeChat; its answer comes back through wxapi.WXPayEntryActivity. */
    fun wxPay(params: WxPayParams, api: IWXAPI) {
        val req = PayReq()
        req.appId = params.appid
        req.partnerId = params.partnerid
        req.prepayId = params.prepayid
        req.packageValue = params.packageValue
        req.nonceStr = params.noncestr
        req.timeStamp = params.timestamp
        req.sign = params.sign
        // sendReq's Boolean result is ignored, so a failed hand-off gives no signal here.
        api.sendReq(req)
    }
}
