package com.lormetra.xdoctor.ui.activity.mine.record.rcount

import androidx.lifecycle.MutableLiveData
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.bean.response.CountBean
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.constant.UserType

class CountRecordViewModel(private val repository: CountRecordRepository) : BaseViewModel() {

    var countData = MutableLiveData<CountBean>()

    fun loadRecordsCount(beginTime: String, endTime: String) {
        launch({
            countData.value = repository.loadRecordsCount(mapOf(
                "userId" to UserInfoManager.getInstance().user_id,
                "userType" to (if (UserInfoManager.isDoctor) UserType.DOCTOR else UserType.USER).typeStr,
                "beginTime" to beginTime,
                "endTime" to endTime))
        }, {})
    }
}
