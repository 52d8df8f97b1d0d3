/*
 * Runs the account screen's requests and signals each success through its own LiveData, exposed
 * only through getters; every failure goes to the one failData. Each code flag turns true only
 * after its request returns without error, and the request's result itself is dropped.
 */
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
    private val newCodeData = MutableLiveData<Boolean>()
    private val bindData = MutableLiveData<Boolean>()
    private val testData = MutableLiveData<Boolean>()

    fun getUserData() = userData
    fun getFailData() = failData
    fun getCodeData() = codeData
    fun getNewCodeData() = newCodeData
    fun getBindData() = bindData
    fun getTestData() = testData

    /**
     * Funnels every request's error into failData, so observers cannot tell which call failed.
     */
    private fun call(block: suspend () -> Unit) = launch({ block() }, { failData.value = it })

    fun getUserInfo() = call { userData.value = repository.getUserInfo(UserInfoManager.getInstance().user_id) }

    fun sendCodeDoctor(phone: String) = call { repository.sendCodeDoctor(phone); codeData.value = true }

    fun sendCodeBinding(phone: String) = call { repository.sendCodeBinding(phone); newCodeData.value = true }

    /**
     * Sends the current user id with the new phone and code; bindData turns true once the server
     * accepts them.
     */
    fun binding(phone: String, code: String) = call {
        repository.binding(mapOf("userId" to UserInfoManager.getInstance().user_id, "phone" to phone, "code" to code))
        bindData.value = true
    }
}
