/*
 * One remote call that links a wallet using the given string map.
 */
package com.lormetra.xdoctor.ui.activity.login

import com.lormetra.xdoctor.base.net.BaseRepository

class LinkRepository : BaseRepository() {

    suspend fun linkWallet(map: Map<String, String>) = api { it.linkWallet(map) }
}
