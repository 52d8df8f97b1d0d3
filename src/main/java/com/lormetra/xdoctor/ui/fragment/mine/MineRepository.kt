package com.lormetra.xdoctor.ui.fragment.mine

import com.lormetra.xdoctor.apis.Apis
import com.lormetra.xdoctor.base.net.BaseRepository
import com.lormetra.xdoctor.base.net.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MineRepository : BaseRepository() {

    suspend fun getUserInfo(userId: String?) = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).getUserInfo(userId))
    }
}
