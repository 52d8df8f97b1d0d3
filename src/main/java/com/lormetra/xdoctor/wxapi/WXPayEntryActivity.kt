/*
 * onCreate gets an IWXAPI from UmUtils.initWx and hands it the launching Intent; onNewIntent does
 * the same for an Intent delivered to a running instance. The API then calls onReq or onResp on
 * this activity. onResp finishes the screen in every case, and onDestroy detaches the API.
 */
package com.lormetra.xdoctor.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.lormetra.xdoctor.um.UmUtils
import com.lormetra.xdoctor.utils.RxBus
import com.lormetra.xdoctor.utils.event.PayEvent
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * WeChat returns the answer of a payment here; a successful one is posted as PayEvent.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    private lateinit var api: IWXAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        api = UmUtils.initWx(this)
        // An Intent the API does not handle closes the screen at once.
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the Intent just delivered.
        setIntent(intent)
        if (!api.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        // Any other response type or error code posts nothing.
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            RxBus.getInstance().post(PayEvent())
        }
        finish()
    }

    override fun onDestroy() {
        api.detach()
        super.onDestroy()
    }
}
