/*
 * Three remote calls for the chat screen, each passed to the inherited api block, which gives the
 * service as it.
 */
package com.lormetra.xdoctor.ui.activity.chat

import com.lormetra.xdoctor.base.net.BaseRepository

class ChatRepository : BaseRepository() {

    suspend fun getUserInfo(userId: String?) = api { it.getUserInfo(userId) }

    suspend fun sendRegardHint(param: Map<String, Any?>) = api { it.sendRegardHint(param) }

    suspend fun receiveRedPackage(param: Map<String, Any?>) = api { it.receiveRedPackage(param) }
}
