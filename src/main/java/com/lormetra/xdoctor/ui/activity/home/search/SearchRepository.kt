/*
 * Three remote calls for search (hot terms, typing suggestions and full results), each passed to
 * the inherited api block.
 */
package com.lormetra.xdoctor.ui.activity.home.search

import com.lormetra.xdoctor.base.net.BaseRepository

class SearchRepository : BaseRepository() {

    suspend fun selHotSearch() = api { it.selHotSearch() }

    suspend fun selSearching(param: Map<String, Any?>) = api { it.selSearching(param) }

    suspend fun selSearch(param: Map<String, Any?>) = api { it.selSearch(param) }
}
