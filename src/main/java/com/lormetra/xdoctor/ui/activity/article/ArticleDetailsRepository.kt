package com.lormetra.xdoctor.ui.activity.article

import com.lormetra.xdoctor.apis.Apis
import com.lormetra.xdoctor.base.net.BaseRepository
import com.lormetra.xdoctor.base.net.RetrofitManager
import com.lormetra.xdoctor.bean.response.ArticleDetailBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ArticleDetailsRepository : BaseRepository() {

    private val apis get() = RetrofitManager.create(Apis::class.java)

    suspend fun loadArticleDetail(param: Map<String, Any?>): ArticleDetailBean = withContext(Dispatchers.IO) { await(apis.selArticleDetail(param)) }

    suspend fun follow(param: Map<String, Any?>) = withContext(Dispatchers.IO) { await(apis.addFollow(param)) }

    suspend fun cancelFollow(param: Map<String, Any?>) = withContext(Dispatchers.IO) { await(apis.cancelFollow(param)) }

    suspend fun collect(param: Map<String, Any?>) = withContext(Dispatchers.IO) { await(apis.addCollect(param)) }

    suspend fun cancelCollect(param: Map<String, Any?>) = withContext(Dispatchers.IO) { await(apis.cancelCollect(param)) }

    suspend fun starRating(param: Map<String, Any?>) = withContext(Dispatchers.IO) { await(apis.addStarRating(param)) }

    suspend fun advice(param: Map<String, Any?>) = withContext(Dispatchers.IO) { await(apis.addProposal(param)) }
}
