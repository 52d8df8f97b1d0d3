package com.lormetra.xdoctor.ui.activity.home.search

import com.lormetra.xdoctor.apis.Apis
import com.lormetra.xdoctor.base.net.BaseRepository
import com.lormetra.xdoctor.base.net.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchRepository : BaseRepository() {

    suspend fun selHotSearch() = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).selHotSearch())
    }

    suspend fun selSearching(param: Map<String, Any?>) = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).selSearching(param))
    }

    suspend fun selSearch(param: Map<String, Any?>) = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).selSearch(param))
    }
}
