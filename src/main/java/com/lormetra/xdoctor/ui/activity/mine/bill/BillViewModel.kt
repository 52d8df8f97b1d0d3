package com.lormetra.xdoctor.ui.activity.mine.bill

import androidx.lifecycle.MutableLiveData
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.base.net.exception.ApiException
import com.lormetra.xdoctor.bean.base.SectionBean
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.constant.UserType

class BillViewModel(private val repository: BillRepository) : BaseViewModel() {

    var billData = MutableLiveData<MutableList<SectionBean>>()
    var failData = MutableLiveData<ApiException>()

    fun loadBill() {
        launch({
            val months = repository.selBill(mapOf(
                "userId" to UserInfoManager.getInstance().user_id,
                "userType" to (if (UserInfoManager.isDoctor) UserType.DOCTOR else UserType.USER).typeStr))
            val list = mutableListOf<SectionBean>()
            months.forEach {
                list.add(SectionBean(true, it.timeMonth, it))
                list.add(SectionBean(it.billList.toMutableList()))
            }
            billData.value = list
        }, { failData.value = it })
    }
}
