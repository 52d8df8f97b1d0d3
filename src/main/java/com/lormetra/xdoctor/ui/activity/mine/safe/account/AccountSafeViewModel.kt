package com.lormetra.xdoctor.ui.activity.mine.safe.account

import androidx.lifecycle.MutableLiveData
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.base.net.exception.ApiException
import com.lormetra.xdoctor.bean.response.UserInfoBean
import com.lormetra.xdoctor.constant.UserInfoManager

class AccountSafeViewModel(private val repository: AccountSafeRepository) : BaseViewModel() {

    private val userData = MutableLiveData<UserInfoBean>()
    private val failData = MutableLiveData<ApiException>()
    private val codeData = MutableLiveData<Boolean>()
    private val mewCodeData = MutableLiveData<Boolean>()
    private val bindData = MutableLiveData<Boolean>()
    private val testData = MutableLiveData<Boolean>()

    fun getUserData() = userData
    fun getFailData() = failData
    fun getCodeData() = codeData
    fun getMewCodeData() = mewCodeData
    fun getBindData() = bindData
    fun getTestData() = testData

    fun getUserInfo() {
        launch({ userData.value = repository.getUserInfo(UserInfoManager.getInstance().user_id) }, { failData.value = it })
    }

    fun sendCodeDoctor(phone: String) {
        launch({
            repository.sendCodeDoctor(phone)
            codeData.value = true
        }, { failData.value = it })
    }

    fun sendCodeBinding(phone: String) {
        launch({
            repository.sendCodeBinding(phone)
            mewCodeData.value = true
        }, { failData.value = it })
    }

    fun binding(phone: String, code: String) {
        launch({
            repository.binding(mapOf("userId" to UserInfoManager.getInstance().user_id, "phone" to phone, "code" to code))
            bindData.value = true
        }, { failData.value = it })
    }
}
