package com.lormetra.xdoctor.ui.fragment.home

import com.lormetra.xdoctor.apis.Apis
import com.lormetra.xdoctor.base.net.BaseRepository
import com.lormetra.xdoctor.base.net.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeRepository : BaseRepository() {

    suspend fun selArticleList(param: Map<String, Any?>) = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).selArticleList(param))
    }

    suspend fun addCollect(param: Map<String, Any?>) = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).addCollect(param))
    }

    suspend fun cancelCollect(param: Map<String, Any?>) = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).cancelCollect(param))
    }
}
