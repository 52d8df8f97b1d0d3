package com.lormetra.xdoctor.ui.activity.mine.record.record

import androidx.lifecycle.MutableLiveData
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.base.net.exception.ApiException
import com.lormetra.xdoctor.bean.base.SectionBean
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.constant.UserType

class ReceiveRecordViewModel(private val repository: ReceiveRecordRepository) : BaseViewModel() {

    var recordData = MutableLiveData<MutableList<SectionBean>>()
    var failData = MutableLiveData<ApiException>()

    fun loadRecord() {
        launch({
            val days = repository.selReceiveRecord(mapOf(
                "userId" to UserInfoManager.getInstance().user_id,
                "userType" to (if (UserInfoManager.isDoctor) UserType.DOCTOR else UserType.USER).typeStr))
            val list = mutableListOf<SectionBean>()
            days.forEach {
                list.add(SectionBean(true, it.timeGroup, it))
                list.add(SectionBean(it.recordList.toMutableList()))
            }
            recordData.value = list
        }, { failData.value = it })
    }
}
