/*
 * Loads an agreement by type into agreementData; failures are toasted here, so the screen gets no
 * error signal.
 */
package com.lormetra.xdoctor.ui.activity.web

import androidx.lifecycle.MutableLiveData
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.bean.response.AgreementBean
import com.lormetra.xdoctor.utils.Toast

class HtmlViewModel(private val repository: HtmlRepository) : BaseViewModel() {

    var agreementData = MutableLiveData<AgreementBean>()

    fun getAgreement(type: Int) {
        launch({ agreementData.value = repository.getAgreement(type) }, { Toast.showShort(it.msg) })
    }
}
