/*
 * Loads feed pages and sends favourite changes for HomeFragment. Results go to articleData, and
 * every failure, including a failed favourite change, goes to failData.
 */
package com.lormetra.xdoctor.ui.fragment.home

import androidx.lifecycle.MutableLiveData
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.base.net.exception.ApiException
import com.lormetra.xdoctor.bean.response.ArticleItemBean
import com.lormetra.xdoctor.bean.response.PageResponse
import com.lormetra.xdoctor.constant.UserInfoManager

class HomeViewModel(private val repository: HomeRepository) : BaseViewModel() {

    var articleData = MutableLiveData<PageResponse<List<ArticleItemBean>>>()
    var failData = MutableLiveData<ApiException>()

    /** A page of the home feed, or with [topic] of the topic feed. */
    fun loadArticle(offset: Int, topic: Boolean) {
        launch({
            // The limit must stay equal to PAGE_SIZE, because addPage ends load-more when a page
            // has fewer rows than that.
            articleData.value = repository.selArticleList(mapOf(
                "userId" to UserInfoManager.getInstance().user_id,
                "offset" to offset.toString(),
                "limit" to "10"), topic)
        }, { failData.value = it })
    }

    fun collect(articleId: String?, collected: Boolean) {
        launch({
            val param = mapOf("userId" to UserInfoManager.getInstance().user_id, "articleId" to articleId)
            if (collected) repository.addCollect(param) else repository.cancelCollect(param)
        }, { failData.value = it })
    }
}
