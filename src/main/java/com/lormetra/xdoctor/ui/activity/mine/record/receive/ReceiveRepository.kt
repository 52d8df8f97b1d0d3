/*
 * Fetches account book entries for a parameter map through the base api wrapper.
 */
package com.lormetra.xdoctor.ui.activity.mine.record.receive

import com.lormetra.xdoctor.base.net.BaseRepository

class ReceiveRepository : BaseRepository() {

    suspend fun selAccountBook(param: Map<String, Any?>) = api { it.selAccountBook(param) }
}
