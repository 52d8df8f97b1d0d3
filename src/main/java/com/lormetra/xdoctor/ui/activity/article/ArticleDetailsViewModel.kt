/*
 * Backs the article screen. Each action sends the current user's id with its own fields through
 * the repository, then reports success on its own LiveData. Every failure, whatever the action,
 * goes to dataFail as an ApiException, so one observer handles all errors. Calls are independent,
 * so a screen may fire several at once, and each sets only its own LiveData.
 */
package com.lormetra.xdoctor.ui.activity.article

import androidx.lifecycle.MutableLiveData
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.base.net.exception.ApiException
import com.lormetra.xdoctor.bean.response.ArticleDetailBean
import com.lormetra.xdoctor.constant.UserInfoManager

class ArticleDetailsViewModel(private val repository: ArticleDetailsRepository) : BaseViewModel() {

    var articleDetailData = MutableLiveData<ArticleDetailBean>()
    var followData = MutableLiveData<Boolean>()
    var cancelFollowData = MutableLiveData<Boolean>()
    var collectData = MutableLiveData<Boolean>()
    var cancelData = MutableLiveData<Boolean>()
    var starRatingData = MutableLiveData<Boolean>()
    var adviceData = MutableLiveData<Boolean>()
    /**
     * Shared by all actions, so its value alone does not tell which request failed.
     */
    var dataFail = MutableLiveData<ApiException>()

    /**
     * Read at each call, so the next request uses a changed login. A null id is left out of the
     * JSON.
     */
    private fun userId(): String? = UserInfoManager.getInstance().user_id

    /**
     * Posts true only after block returns without throwing. The answer itself is discarded, and a
     * failure never posts false.
     */
    private fun post(data: MutableLiveData<Boolean>, block: suspend () -> Any?) {
        launch({
            block()
            data.value = true
        }, { dataFail.value = it })
    }

    fun loadArticleDetail(articleId: String) {
        launch({
            // The new bean replaces articleDetailData whole, and observers receive it on the main
            // thread because launch runs in viewModelScope.
            articleDetailData.value = repository.loadArticleDetail(mapOf("articleId" to articleId, "userId" to userId()))
        }, { dataFail.value = it })
    }

    fun follow(followId: String) = post(followData) { repository.follow(mapOf("userId" to userId(), "followId" to followId)) }

    /**
     * Unlike follow, undoing a follow also sends the followed user's type.
     */
    fun cancelFollow(followId: String, userType: String) =
        post(cancelFollowData) { repository.cancelFollow(mapOf("userId" to userId(), "followId" to followId, "userType" to userType)) }

    fun collect(articleId: String) = post(collectData) { repository.collect(mapOf("userId" to userId(), "articleId" to articleId)) }

    fun cancelCollect(articleId: String) = post(cancelData) { repository.cancelCollect(mapOf("userId" to userId(), "articleId" to articleId)) }

    // The screen always passes false as the third argument.
    @Suppress("UNUSED_PARAMETER")
    fun starRating(articleId: String, score: String, again: Boolean) =
        post(starRatingData) { repository.starRating(mapOf("userId" to userId(), "articleId" to articleId, "score" to score)) }

    /**
     * Sends the written text under the key content.
     */
    fun advice(articleId: String, content: String) =
        post(adviceData) { repository.advice(mapOf("userId" to userId(), "articleId" to articleId, "content" to content)) }
}
