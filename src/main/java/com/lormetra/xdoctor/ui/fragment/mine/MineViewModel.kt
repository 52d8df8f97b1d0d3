/*
 * Loads the signed-in user's info on each call. A success goes to userData and a failure goes to
 * failData.
 */
package com.lormetra.xdoctor.ui.fragment.mine

import androidx.lifecycle.MutableLiveData
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.base.net.exception.ApiException
import com.lormetra.xdoctor.bean.response.UserInfoBean
import com.lormetra.xdoctor.constant.UserInfoManager

class MineViewModel(private val repository: MineRepository) : BaseViewModel() {

    var userData = MutableLiveData<UserInfoBean>()
    var failData = MutableLiveData<ApiException>()

    fun getUserInfo() = launch({ userData.value = repository.getUserInfo(UserInfoManager.getInstance().user_id) }, { failData.value = it })
}
