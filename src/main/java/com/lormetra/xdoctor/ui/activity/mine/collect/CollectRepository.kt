/*
 * Fetches the collection list for a parameter map through the base repository's api wrapper.
 */
package com.lormetra.xdoctor.ui.activity.mine.collect

import com.lormetra.xdoctor.base.net.BaseRepository

class CollectRepository : BaseRepository() {

    suspend fun selCollectList(param: Map<String, Any?>) = api { it.selCollectList(param) }
}
