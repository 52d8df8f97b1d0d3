/*
 * Loads record counts for a time range into countData; the body is walletParams plus beginTime and
 * endTime.
 */
package com.lormetra.xdoctor.ui.activity.mine.record.rcount

import androidx.lifecycle.MutableLiveData
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.bean.response.CountBean
import com.lormetra.xdoctor.ui.activity.mine.wallet.walletParams

class CountRecordViewModel(private val repository: CountRecordRepository) : BaseViewModel() {

    var countData = MutableLiveData<CountBean>()

    /**
     * The failure handler is empty, so an error leaves countData unchanged and reports nothing.
     */
    fun loadRecordsCount(beginTime: String, endTime: String) = launch({
        countData.value = repository.loadRecordsCount(walletParams("beginTime" to beginTime, "endTime" to endTime))
    }, {})
}
