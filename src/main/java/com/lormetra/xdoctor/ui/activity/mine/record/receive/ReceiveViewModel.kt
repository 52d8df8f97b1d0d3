/*
 * Loads one page of account book entries into receiveData, which callers read through
 * getReceiveData.
 */
package com.lormetra.xdoctor.ui.activity.mine.record.receive

import androidx.lifecycle.MutableLiveData
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.bean.response.ReceiveBean
import com.lormetra.xdoctor.ui.activity.mine.wallet.walletParams

class ReceiveViewModel(private val repository: ReceiveRepository) : BaseViewModel() {

    private val receiveData = MutableLiveData<ReceiveBean>()

    fun getReceiveData(): MutableLiveData<ReceiveBean> = receiveData

    fun selAccountBook(offset: Int) = launch({
        // Pages by offset with a fixed limit: offset 20 is sent as "20" with limit "10". Errors
        // are dropped.
        receiveData.value = repository.selAccountBook(walletParams("offset" to offset.toString(), "limit" to "10"))
    }, {})
}
