/*
 * Wraps the feed and favourite API calls for HomeViewModel. The topic flag picks which list
 * endpoint serves a page.
 */
package com.lormetra.xdoctor.ui.fragment.home

import com.lormetra.xdoctor.base.net.BaseRepository

class HomeRepository : BaseRepository() {

    suspend fun selArticleList(param: Map<String, Any?>, topic: Boolean) = api { if (topic) it.selTopicList(param) else it.selArticleList(param) }

    suspend fun addCollect(param: Map<String, Any?>) = api { it.addCollect(param) }

    suspend fun cancelCollect(param: Map<String, Any?>) = api { it.cancelCollect(param) }
}
