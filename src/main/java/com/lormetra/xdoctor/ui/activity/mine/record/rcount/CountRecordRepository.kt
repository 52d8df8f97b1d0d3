/*
 * Requests record counts for a parameter map through the base repository's api wrapper.
 */
package com.lormetra.xdoctor.ui.activity.mine.record.rcount

import com.lormetra.xdoctor.base.net.BaseRepository

class CountRecordRepository : BaseRepository() {

    suspend fun loadRecordsCount(param: Map<String, Any?>) = api { it.selRecordsCount(param) }
}
