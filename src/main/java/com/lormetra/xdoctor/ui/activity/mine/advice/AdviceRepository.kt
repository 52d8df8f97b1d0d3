package com.lormetra.xdoctor.ui.activity.mine.advice

import com.lormetra.xdoctor.apis.Apis
import com.lormetra.xdoctor.base.net.BaseRepository
import com.lormetra.xdoctor.base.net.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdviceRepository : BaseRepository() {

    suspend fun selAdviceList(userId: String?) = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).selAdviceList(userId))
    }
}
