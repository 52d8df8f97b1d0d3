package com.lormetra.xdoctor.ui.activity.chat

import com.lormetra.xdoctor.apis.Apis
import com.lormetra.xdoctor.base.net.BaseRepository
import com.lormetra.xdoctor.base.net.RetrofitManager
import com.lormetra.xdoctor.bean.response.UserInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatRepository : BaseRepository() {

    private val apis get() = RetrofitManager.create(Apis::class.java)

    suspend fun getUserInfo(userId: String?): UserInfoBean = withContext(Dispatchers.IO) { await(apis.getUserInfo(userId)) }

    suspend fun sendRegardHint(param: Map<String, Any?>) = withContext(Dispatchers.IO) { await(apis.sendRegardHint(param)) }

    suspend fun receiveRedPackage(param: Map<String, Any?>) = withContext(Dispatchers.IO) { await(apis.receiveRedPackage(param)) }
}
