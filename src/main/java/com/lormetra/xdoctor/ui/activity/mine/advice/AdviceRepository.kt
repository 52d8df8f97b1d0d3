/*
 * One remote call that loads the advice list for a user id.
 */
package com.lormetra.xdoctor.ui.activity.mine.advice

import com.lormetra.xdoctor.base.net.BaseRepository

class AdviceRepository : BaseRepository() {

    suspend fun selAdviceList(userId: String?) = api { it.selAdviceList(userId) }
}
