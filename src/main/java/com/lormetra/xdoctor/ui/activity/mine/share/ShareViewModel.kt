/*
 * Builds the paging query for the current user's shared articles and runs it through the
 * repository, publishing each page to shareData or the failure to dataFail for the activity to
 * observe.
 */
package com.lormetra.xdoctor.ui.activity.mine.share

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.base.net.exception.ApiException
import com.lormetra.xdoctor.bean.response.ArticleItemBean
import com.lormetra.xdoctor.bean.response.PageResponse
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.constant.UserType

class ShareViewModel(private val repository: ShareRepository) : BaseViewModel() {

    //分享列表信息
    var shareData = MutableLiveData<PageResponse<List<ArticleItemBean>>>()
    //Api错误信息
    var dataFail: MutableLiveData<ApiException> = MutableLiveData()


    fun loadMyShare(offset: Int = 1) {
        launch({
            val param = ArrayMap<String, String>()
            param["userId"] = UserInfoManager.getInstance().user_id
            // Doctors are queried as DOCTOR and everyone else as USER.
            param["userType"] = (if (UserInfoManager.isDoctor) UserType.DOCTOR else UserType.USER).typeStr
            param["offset"] = offset.toString()
            // Page size is fixed at 10; offset is a page counter that goes up by one per load, not
            // a record count.
            param["limit"] = "10"

            shareData.value = repository.loadMyShare(param)

        }, {
            dataFail.value = it
        })
    }

}
