/*
 * Loads selLuckDraw data for the current user and records an entry, publishing results to luckData
 * and addLuckData and failures to dataFail.
 */
package com.lormetra.xdoctor.ui.activity.luck

import androidx.lifecycle.MutableLiveData
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.base.net.exception.ApiException
import com.lormetra.xdoctor.bean.response.LuckBean
import com.lormetra.xdoctor.bean.response.UserBean
import com.lormetra.xdoctor.constant.UserInfoManager

class LuckViewModel(private val repository: LuckRepository) : BaseViewModel() {
    var luckData = MutableLiveData<LuckBean>()
    var dataFail = MutableLiveData<ApiException>()
    var addLuckData = MutableLiveData<UserBean>()

    /**
     * Every map starts with userId and then adds any extra pairs; a later pair with the key userId
     * would replace it. Example: param("luckDrawId" to "5") has two entries.
     */
    private fun param(vararg more: Pair<String?, String?>) = hashMapOf<String?, String?>("userId" to UserInfoManager.getInstance().user_id, *more)

    fun loadLuck() = launch({ luckData.value = repository.selLuckDraw(param()) }, { dataFail.value = it })

    fun addLuckRecord(luckDrawId: String) =
        launch({ addLuckData.value = repository.addLuckRecord(param("luckDrawId" to luckDrawId)) }, { dataFail.value = it })
}
