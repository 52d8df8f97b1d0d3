/*
 * Runs the screen's two network calls through BaseViewModel.launch, each with a success block and
 * a failure block. Results are published as LiveData for SelectActivity to observe, and failures
 * also go to dataFail.
 */
package com.lormetra.xdoctor.ui.activity.login.select

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.base.net.exception.ApiException
import com.lormetra.xdoctor.bean.response.SpecialtyBean
import com.lormetra.xdoctor.constant.UserType

class SelectViewModel(private val repository: SelectRepository) :
    BaseViewModel() {
    var infoData = MutableLiveData<Boolean>()
    var specialtyData = MutableLiveData<SpecialtyBean>()
    var dataFail = MutableLiveData<ApiException>()

    fun updateDoctor(id: String, speciality: String) {
        launch(
            {
                val map = ArrayMap<String, String>()
                map["id"] = id
                map["userType"] = UserType.DOCTOR.typeStr
                // An empty selection leaves out the speciality key, so only id and userType are
                // sent.
                if (speciality.isNotEmpty()) {
                    map["speciality"] = speciality
                }
                repository.updateDoctor(map)
                // Set only after the repository call returns without throwing.
                infoData.value = true
            },
            {
                LogUtils.e(it.msg)
                // False on failure. The activity's observer acts only on true, so a failure leaves
                // the screen open.
                infoData.value = false
                dataFail.value = it
            }
        )
    }

    fun getDoctorSpecialty() {
        launch(
            { specialtyData.value = repository.getDoctorSpecialty() },
            {
                LogUtils.e(it.msg)
                dataFail.value = it
            }
        )
    }
}
