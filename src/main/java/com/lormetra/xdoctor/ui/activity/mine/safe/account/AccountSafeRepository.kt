package com.lormetra.xdoctor.ui.activity.mine.safe.account

import com.lormetra.xdoctor.apis.Apis
import com.lormetra.xdoctor.base.net.BaseRepository
import com.lormetra.xdoctor.base.net.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountSafeRepository : BaseRepository() {

    suspend fun getUserInfo(userId: String?) = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).getUserInfo(userId))
    }

    suspend fun sendCodeDoctor(phone: String) = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).sendCodeDoctor(phone))
    }

    suspend fun sendCodeBinding(phone: String) = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).sendCodeBinding(phone))
    }

    suspend fun binding(param: Map<String, Any?>) = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).bindingPhone(param))
    }
}
