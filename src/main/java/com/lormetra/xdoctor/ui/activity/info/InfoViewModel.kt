/*
 * Loads a profile's detail and follows or unfollows it for the logged-in user. followData carries
 * the new status: true after follow, false after unfollow. It is set only after the request
 * returns without error; failures go to dataFail.
 */
package com.lormetra.xdoctor.ui.activity.info

import androidx.lifecycle.MutableLiveData
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.base.net.exception.ApiException
import com.lormetra.xdoctor.bean.response.UserDetailBean
import com.lormetra.xdoctor.constant.UserInfoManager

class InfoViewModel(private val repository: InfoRepository) : BaseViewModel() {

    var detailData = MutableLiveData<UserDetailBean>()
    var followData = MutableLiveData<Boolean>()
    var dataFail = MutableLiveData<ApiException>()

    fun loadDetail(followId: String?, userType: String?) {
        launch({ detailData.value = repository.selUserDetail(param(followId, userType)) }, { dataFail.value = it })
    }

    fun follow(followId: String?) {
        launch({
            repository.addFollow(param(followId, null))
            followData.value = true
        }, { dataFail.value = it })
    }

    fun cancelFollow(followId: String?, userType: String?) {
        launch({
            repository.cancelFollow(param(followId, userType))
            followData.value = false
        }, { dataFail.value = it })
    }

    /**
     * Every request carries the current user id and the target as followId. userType is added only
     * when it is non-null, so follow never sends it. Example: param("7", null) gives {userId,
     * followId=7}.
     */
    private fun param(followId: String?, userType: String?): Map<String, Any?> {
        val param = mutableMapOf<String, Any?>("userId" to UserInfoManager.getInstance().user_id, "followId" to followId)
        if (userType != null) param["userType"] = userType
        return param
    }
}
