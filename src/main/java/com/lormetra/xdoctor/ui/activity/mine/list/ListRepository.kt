/*
 * Follow requests through the base api wrapper: list follows, add one and cancel one, each from a
 * parameter map.
 */
package com.lormetra.xdoctor.ui.activity.mine.list

import com.lormetra.xdoctor.base.net.BaseRepository

class ListRepository : BaseRepository() {

    suspend fun selFollowList(param: Map<String, Any?>) = api { it.selFollowList(param) }

    suspend fun addFollow(param: Map<String, Any?>) = api { it.addFollow(param) }

    suspend fun cancelFollow(param: Map<String, Any?>) = api { it.cancelFollow(param) }
}
