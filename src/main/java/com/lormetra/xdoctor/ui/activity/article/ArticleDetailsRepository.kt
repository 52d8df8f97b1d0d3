/*
 * Each method sends its map through BaseRepository.api, which runs the matching Apis call on the
 * IO dispatcher. It returns the envelope's data, or throws ApiException. Only loadArticleDetail
 * yields a typed bean.
 */
package com.lormetra.xdoctor.ui.activity.article

import com.lormetra.xdoctor.base.net.BaseRepository

class ArticleDetailsRepository : BaseRepository() {

    suspend fun loadArticleDetail(param: Map<String, Any?>) = api { it.selArticleDetail(param) }

    suspend fun follow(param: Map<String, Any?>) = api { it.addFollow(param) }

    suspend fun cancelFollow(param: Map<String, Any?>) = api { it.cancelFollow(param) }

    suspend fun collect(param: Map<String, Any?>) = api { it.addCollect(param) }

    suspend fun cancelCollect(param: Map<String, Any?>) = api { it.cancelCollect(param) }

    suspend fun starRating(param: Map<String, Any?>) = api { it.addStarRating(param) }

    suspend fun advice(param: Map<String, Any?>) = api { it.addProposal(param) }
}
