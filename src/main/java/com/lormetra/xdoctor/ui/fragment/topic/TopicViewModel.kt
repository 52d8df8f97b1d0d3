package com.lormetra.xdoctor.ui.fragment.topic

import androidx.lifecycle.MutableLiveData
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.base.net.exception.ApiException
import com.lormetra.xdoctor.bean.response.ArticleItemBean
import com.lormetra.xdoctor.bean.response.PageResponse
import com.lormetra.xdoctor.constant.UserInfoManager

class TopicViewModel(private val repository: TopicRepository) : BaseViewModel() {

    var topicData = MutableLiveData<PageResponse<List<ArticleItemBean>>>()
    var failData = MutableLiveData<ApiException>()

    fun loadTopic(offset: Int) {
        launch({
            topicData.value = repository.selTopicList(mapOf(
                "userId" to UserInfoManager.getInstance().user_id,
                "offset" to offset.toString(),
                "limit" to "10"))
        }, { failData.value = it })
    }
}
