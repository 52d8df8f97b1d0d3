/*
 * Fetches one page of the user's own articles from the Apis service, running the call on the IO
 * dispatcher and returning the page unwrapped by BaseRepository's await.
 */
package com.lormetra.xdoctor.ui.activity.mine.share

import com.lormetra.xdoctor.apis.Apis
import com.lormetra.xdoctor.base.net.BaseRepository
import com.lormetra.xdoctor.base.net.RetrofitManager
import com.lormetra.xdoctor.bean.response.ArticleItemBean
import com.lormetra.xdoctor.bean.response.PageResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShareRepository : BaseRepository() {

    suspend fun loadMyShare(param: Map<String, String>): PageResponse<List<ArticleItemBean>> {
        return withContext(Dispatchers.IO) {
            await(RetrofitManager.create(Apis::class.java).selMyArticle(param))
        }
    }
}
