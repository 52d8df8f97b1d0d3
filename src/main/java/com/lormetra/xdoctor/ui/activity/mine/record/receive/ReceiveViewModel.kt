package com.lormetra.xdoctor.ui.activity.mine.record.receive

import androidx.lifecycle.MutableLiveData
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.bean.response.ReceiveBean
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.constant.UserType

class ReceiveViewModel(private val repository: ReceiveRepository) : BaseViewModel() {

    private val receiveData = MutableLiveData<ReceiveBean>()

    fun getReceiveData(): MutableLiveData<ReceiveBean> = receiveData

    fun selAccountBook(offset: Int) {
        launch({
            receiveData.value = repository.selAccountBook(mapOf(
                "userId" to UserInfoManager.getInstance().user_id,
                "userType" to (if (UserInfoManager.isDoctor) UserType.DOCTOR else UserType.USER).typeStr,
                "offset" to offset.toString(),
                "limit" to "10"))
        }, {})
    }
}
