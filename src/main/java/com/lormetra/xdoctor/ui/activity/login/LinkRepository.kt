package com.lormetra.xdoctor.ui.activity.login

import com.lormetra.xdoctor.apis.Apis
import com.lormetra.xdoctor.base.net.BaseRepository
import com.lormetra.xdoctor.base.net.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LinkRepository : BaseRepository() {

    suspend fun linkWallet(map: Map<String, String>): Any? = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).linkWallet(map))
    }
}
