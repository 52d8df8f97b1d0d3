/*
 * Loads one advice item by id and publishes it to infoData, or the failure to dataFail, for
 * AdviceInfoActivity to observe.
 */
package com.lormetra.xdoctor.ui.activity.mine.advice.info

import androidx.lifecycle.MutableLiveData
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.base.net.exception.ApiException
import com.lormetra.xdoctor.bean.response.AdviceItemBean

class AdviceInfoViewModel(private val repository: AdviceInfoRepository) : BaseViewModel() {

    var infoData = MutableLiveData<AdviceItemBean>()
    var dataFail = MutableLiveData<ApiException>()

    fun loadInfo(proposalId: String?) {
        launch({ infoData.value = repository.selAdviceInfo(proposalId) }, { dataFail.value = it })
    }
}
