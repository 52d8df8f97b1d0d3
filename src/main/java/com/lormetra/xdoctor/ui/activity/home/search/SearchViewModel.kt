/*
 * Fetches hot terms, typing suggestions and full search results. Each result goes to its own
 * LiveData, and every failure goes to dataFail. Suggestions and full search send the same
 * parameter map and differ only in endpoint.
 */
package com.lormetra.xdoctor.ui.activity.home.search

import androidx.lifecycle.MutableLiveData
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.base.net.exception.ApiException
import com.lormetra.xdoctor.bean.response.ArticleItemBean
import com.lormetra.xdoctor.bean.response.SearchBean
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.constant.UserType

class SearchViewModel(private val repository: SearchRepository) : BaseViewModel() {

    var hotData = MutableLiveData<List<String>>()
    var searchingData = MutableLiveData<List<ArticleItemBean>>()
    var searchData = MutableLiveData<SearchBean>()
    var dataFail = MutableLiveData<ApiException>()

    fun loadHot() {
        launch({ hotData.value = repository.selHotSearch() }, { dataFail.value = it })
    }

    fun searching(content: String) {
        launch({ searchingData.value = repository.selSearching(param(content)) }, { dataFail.value = it })
    }

    fun search(content: String) {
        launch({ searchData.value = repository.selSearch(param(content)) }, { dataFail.value = it })
    }

    /**
     * Labels the caller as doctor or user from UserInfoManager.isDoctor and sends that type's
     * typeStr with the user id and the keyword.
     */
    private fun param(content: String) = mapOf("userId" to UserInfoManager.getInstance().user_id,
        "userType" to (if (UserInfoManager.isDoctor) UserType.DOCTOR else UserType.USER).typeStr, "content" to content)
}
