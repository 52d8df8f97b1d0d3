package com.lormetra.xdoctor.ui.activity.luck

import androidx.lifecycle.MutableLiveData
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.base.net.exception.ApiException
import com.lormetra.xdoctor.bean.response.LuckBean
import com.lormetra.xdoctor.bean.response.UserBean
import com.lormetra.xdoctor.constant.UserInfoManager

class LuckViewModel(private val repository: LuckRepository) : BaseViewModel() {
    var luckData = MutableLiveData<LuckBean>()
    var dataFail = MutableLiveData<ApiException>()
    var addLuckData = MutableLiveData<UserBean>()

    fun loadLuck() {
        launch(
            {
                luckData.value = repository.selLuckDraw(hashMapOf<String?, String?>("userId" to UserInfoManager.getInstance().user_id))
            },
            {
                dataFail.value = it
            }
        )
    }

    fun addLuckRecord(luckDrawId: String) {
        launch(
            {
                addLuckData.value = repository.addLuckRecord(
                    hashMapOf<String?, String?>("userId" to UserInfoManager.getInstance().user_id, "luckDrawId" to luckDrawId)
                )
            },
            {
                dataFail.value = it
            }
        )
    }
}
