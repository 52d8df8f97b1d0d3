package com.lormetra.xdoctor.ui.activity.pay.method

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.alipay.sdk.app.PayTask
import com.lormetra.xdoctor.ui.activity.callback.PayResultListener

class AliPay : Payment {

    /** Pays the signed order string off the main thread; resultStatus "9000" is a payment, anything else a failure. */
    fun aliPay(orderInfo: String, activity: Activity, listener: PayResultListener) {
        Thread {
            val result = PayTask(activity).payV2(orderInfo, true)
            Handler(Looper.getMainLooper()).post {
                if (result["resultStatus"] == "9000") listener.onPaySuccess() else listener.onPayFail()
            }
        }.start()
    }
}
