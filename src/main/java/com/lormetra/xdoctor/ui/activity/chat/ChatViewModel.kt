/*
 * Runs chat requests for the current user and publishes their outcomes through LiveData that the
 * screen observes. Each call goes through the inherited launch with a success block and an error
 * block. Errors from all three calls land in failData, so one observer handles every failure. The
 * user id is read from UserInfoManager on each call rather than cached.
 */
package com.lormetra.xdoctor.ui.activity.chat

import androidx.lifecycle.MutableLiveData
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.base.net.exception.ApiException
import com.lormetra.xdoctor.bean.response.UserInfoBean
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.utils.Toast

class ChatViewModel(private val repository: ChatRepository) : BaseViewModel() {

    var failData = MutableLiveData<ApiException>()
    var sendHintData = MutableLiveData<Boolean>()
    var userData = MutableLiveData<UserInfoBean>()

    private fun userId(): String? = UserInfoManager.getInstance().user_id

    fun getCurrentUserInfo() {
        launch({ userData.value = repository.getUserInfo(userId()) }, { failData.value = it })
    }

    fun sendRYMessage(targetId: String?, myName: String?, name: String?) {
        launch({
            repository.sendRegardHint(mapOf("userId" to userId(), "targetId" to targetId, "myName" to myName, "name" to name))
            sendHintData.value = true
        }, { failData.value = it })
    }

    fun receiveRYMessage(orderId: String, targetId: String?, myName: String?, name: String?) {
        launch({
            repository.receiveRedPackage(mapOf("userId" to userId(), "orderId" to orderId, "targetId" to targetId, "myName" to myName, "name" to name))
            // Success is shown here as a toast, not through LiveData, so no observer is told that
            // the package was received.
            Toast.showShort("领取成功")
        }, { failData.value = it })
    }
}
