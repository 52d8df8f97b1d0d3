/*
 * Loads the logged-in user's badges, publishing the list to badgeData or the error to dataFail,
 * with the id read from UserInfoManager on each call.
 */
package com.lormetra.xdoctor.ui.activity.mine.badge

import androidx.lifecycle.MutableLiveData
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.base.net.exception.ApiException
import com.lormetra.xdoctor.bean.BadgeBean
import com.lormetra.xdoctor.constant.UserInfoManager

class BadgeViewModel(private val repository: BadgeRepository) : BaseViewModel() {

    var badgeData = MutableLiveData<List<BadgeBean>>()
    var dataFail = MutableLiveData<ApiException>()

    fun loadBadge() {
        launch({ badgeData.value = repository.selBadge(UserInfoManager.getInstance().user_id) }, { dataFail.value = it })
    }
}
