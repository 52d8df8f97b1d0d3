package com.lormetra.xdoctor.ui.activity.mine.list

import com.lormetra.xdoctor.apis.Apis
import com.lormetra.xdoctor.base.net.BaseRepository
import com.lormetra.xdoctor.base.net.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ListRepository : BaseRepository() {

    suspend fun selFollowList(param: Map<String, Any?>) = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).selFollowList(param))
    }

    suspend fun addFollow(param: Map<String, Any?>) = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).addFollow(param))
    }

    suspend fun cancelFollow(param: Map<String, Any?>) = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).cancelFollow(param))
    }
}
