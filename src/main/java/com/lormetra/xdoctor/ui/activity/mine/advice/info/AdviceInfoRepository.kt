/*
 * One remote call that loads a single advice item by proposal id.
 */
package com.lormetra.xdoctor.ui.activity.mine.advice.info

import com.lormetra.xdoctor.base.net.BaseRepository

class AdviceInfoRepository : BaseRepository() {

    suspend fun selAdviceInfo(proposalId: String?) = api { it.selAdviceInfo(proposalId) }
}
