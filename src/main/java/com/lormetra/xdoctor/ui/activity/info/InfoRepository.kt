/*
 * Remote calls for a profile page: load its detail, add a follow and cancel one, each passed to
 * the inherited api block.
 */
package com.lormetra.xdoctor.ui.activity.info

import com.lormetra.xdoctor.base.net.BaseRepository

class InfoRepository : BaseRepository() {

    suspend fun selUserDetail(param: Map<String, Any?>) = api { it.selUserDetail(param) }

    suspend fun addFollow(param: Map<String, Any?>) = api { it.addFollow(param) }

    suspend fun cancelFollow(param: Map<String, Any?>) = api { it.cancelFollow(param) }
}
