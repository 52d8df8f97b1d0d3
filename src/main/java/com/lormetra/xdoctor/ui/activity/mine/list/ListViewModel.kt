/*
 * Loads follow lists and toggles follows for ListActivity; lists go to listData, load errors to
 * dataFail and follow errors to followFail.
 */
package com.lormetra.xdoctor.ui.activity.mine.list

import androidx.lifecycle.MutableLiveData
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.base.net.exception.ApiException
import com.lormetra.xdoctor.bean.response.FollowItemBean
import com.lormetra.xdoctor.constant.UserInfoManager

class ListViewModel(private val repository: ListRepository) : BaseViewModel() {

    var listData = MutableLiveData<List<FollowItemBean>>()
    var dataFail = MutableLiveData<ApiException>()
    var followFail = MutableLiveData<ApiException>()

    fun loadList(type: Int, followId: String?, content: String?) {
        launch({
            val param = param(followId)
            // Example: loadList(2, "u9", null) sends {"userId": current id, "followId": "u9",
            // "type": "2"}; content is added only when non-null.
            param["type"] = type.toString()
            if (content != null) param["content"] = content
            listData.value = repository.selFollowList(param)
        }, { dataFail.value = it })
    }

    fun toggleFollow(item: FollowItemBean) {
        launch({
            // isFollow "1" sends addFollow with userId and followId; any other value sends
            // cancelFollow with userType added. The server's answer is discarded either way.
            if (item.isFollow == "1") repository.addFollow(param(item.userId))
            else repository.cancelFollow(param(item.userId) + ("userType" to item.userType))
        }, { followFail.value = it })
    }

    /**
     * Mutable so loadList can add keys; the cancel path's `+` builds a new map instead.
     */
    private fun param(followId: String?) = mutableMapOf<String, Any?>("userId" to UserInfoManager.getInstance().user_id, "followId" to followId)
}
