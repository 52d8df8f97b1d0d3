/*
 * Loads the logged-in user's advice list, publishing the items to adviceData or the error to
 * dataFail; the id is read from UserInfoManager on each call.
 */
package com.lormetra.xdoctor.ui.activity.mine.advice

import androidx.lifecycle.MutableLiveData
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.base.net.exception.ApiException
import com.lormetra.xdoctor.bean.response.AdviceItemBean
import com.lormetra.xdoctor.constant.UserInfoManager

class AdviceViewModel(private val repository: AdviceRepository) : BaseViewModel() {

    var adviceData = MutableLiveData<List<AdviceItemBean>>()
    var dataFail = MutableLiveData<ApiException>()

    fun loadAdvice() {
        launch({ adviceData.value = repository.selAdviceList(UserInfoManager.getInstance().user_id) }, { dataFail.value = it })
    }
}
