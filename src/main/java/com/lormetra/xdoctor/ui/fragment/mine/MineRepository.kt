/*
 * Fetches a user's info through the API for MineViewModel.
 */
package com.lormetra.xdoctor.ui.fragment.mine

import com.lormetra.xdoctor.base.net.BaseRepository

class MineRepository : BaseRepository() {

    suspend fun getUserInfo(userId: String?) = api { it.getUserInfo(userId) }
}
