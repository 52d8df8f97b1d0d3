package com.lormetra.xdoctor.ui.activity.mine.collect

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.base.net.exception.ApiException
import com.lormetra.xdoctor.bean.response.CollectItemBean
import com.lormetra.xdoctor.constant.UserInfoManager

class CollectViewModel(private val repository: CollectRepository) : BaseViewModel() {

    var shareData = MutableLiveData<List<CollectItemBean>>()
    var helpData = MutableLiveData<List<CollectItemBean>>()
    var dataFail: MutableLiveData<ApiException> = MutableLiveData()

    fun loadCollect(type: String) {
        launch({
            val param = ArrayMap<String, Any?>()
            param["userId"] = UserInfoManager.getInstance().user_id
            param["type"] = type
            val list = repository.selCollectList(param)
            (if (type == TYPE_SHARE) shareData else helpData).value = list
        }, { dataFail.value = it })
    }

    companion object {
        const val TYPE_SHARE = "1"
        const val TYPE_HELP = "2"
    }
}
