/*
 * Loads a user's collections by type and publishes them to one LiveData per tab, with any failure
 * going to dataFail.
 */
package com.lormetra.xdoctor.ui.activity.mine.collect

import androidx.lifecycle.MutableLiveData
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.base.net.exception.ApiException
import com.lormetra.xdoctor.bean.response.CollectItemBean
import com.lormetra.xdoctor.constant.UserInfoManager

class CollectViewModel(private val repository: CollectRepository) : BaseViewModel() {

    var shareData = MutableLiveData<List<CollectItemBean>>()
    var helpData = MutableLiveData<List<CollectItemBean>>()
    var dataFail = MutableLiveData<ApiException>()

    fun loadCollect(type: String) {
        launch({
            // The body carries the current user id and the type, e.g. {"userId": id, "type": "2"}
            // for help; any type other than TYPE_SHARE lands in helpData.
            val list = repository.selCollectList(mapOf("userId" to UserInfoManager.getInstance().user_id, "type" to type))
            (if (type == TYPE_SHARE) shareData else helpData).value = list
        }, { dataFail.value = it })
    }

    companion object {
        const val TYPE_SHARE = "1"
        const val TYPE_HELP = "2"
    }
}
