package com.lormetra.xdoctor.ui.activity.mine.bill

import com.lormetra.xdoctor.apis.Apis
import com.lormetra.xdoctor.base.net.BaseRepository
import com.lormetra.xdoctor.base.net.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BillRepository : BaseRepository() {

    suspend fun selBill(param: Map<String, Any?>) = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).selBill(param))
    }
}
