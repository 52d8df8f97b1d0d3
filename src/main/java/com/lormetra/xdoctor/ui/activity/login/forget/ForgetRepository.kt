package com.lormetra.xdoctor.ui.activity.login.forget

import com.lormetra.xdoctor.apis.Apis
import com.lormetra.xdoctor.base.net.BaseRepository
import com.lormetra.xdoctor.base.net.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ForgetRepository : BaseRepository() {

    suspend fun sendCodeForget(phone: String): Any? = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).sendCodeForget(phone))
    }

    suspend fun forgetPassword(map: Map<String, String>): Any? = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).forgetPassword(map))
    }
}
