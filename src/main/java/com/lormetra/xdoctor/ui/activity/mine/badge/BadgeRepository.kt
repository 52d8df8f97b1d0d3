/*
 * One remote call that loads the badges for a user id.
 */
package com.lormetra.xdoctor.ui.activity.mine.badge

import com.lormetra.xdoctor.base.net.BaseRepository

class BadgeRepository : BaseRepository() {

    suspend fun selBadge(userId: String?) = api { it.selBadge(userId) }
}
