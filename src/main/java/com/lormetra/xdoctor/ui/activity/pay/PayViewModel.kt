/*
 * Creates a payment order on the server and publishes it to the LiveData for its channel, or the
 * error to failData.
 */
package com.lormetra.xdoctor.ui.activity.pay

import androidx.lifecycle.MutableLiveData
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.base.net.exception.ApiException
import com.lormetra.xdoctor.bean.response.AliOrderBean
import com.lormetra.xdoctor.bean.response.WxOrderBean

class PayViewModel(private val repository: PayRepository) : BaseViewModel() {

    var failData = MutableLiveData<ApiException>()
    var aliOrderPay = MutableLiveData<AliOrderBean>()
    var wxOrderPay = MutableLiveData<WxOrderBean>()

    // payType "1" Alipay, "2" WeChat
    fun createOrder(payType: String, payAmount: String?, orderType: String?, userId: String?, targetId: String?,
                    amountPayment: String, remark: String, returnRatio: String?) {
        // The map holds every argument under its own name, null ones included.
        val param = mapOf("payType" to payType, "payAmount" to payAmount, "orderType" to orderType, "userId" to userId,
            "targetId" to targetId, "amountPayment" to amountPayment, "remark" to remark, "returnRatio" to returnRatio)
        launch({
            // Only "1" selects Alipay; any other payType, such as "3", takes the WeChat path and
            // posts to wxOrderPay.
            if (payType == "1") aliOrderPay.value = repository.createAliOrder(param)
            else wxOrderPay.value = repository.createWxOrder(param)
        }, { failData.value = it })
    }
}
