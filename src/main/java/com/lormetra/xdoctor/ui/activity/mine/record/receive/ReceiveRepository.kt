package com.lormetra.xdoctor.ui.activity.mine.record.receive

import com.lormetra.xdoctor.apis.Apis
import com.lormetra.xdoctor.base.net.BaseRepository
import com.lormetra.xdoctor.base.net.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReceiveRepository : BaseRepository() {

    suspend fun selAccountBook(param: Map<String, Any?>) = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).selAccountBook(param))
    }
}
