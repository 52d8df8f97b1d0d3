package com.lormetra.xdoctor.ui.activity.login.logon

import com.lormetra.xdoctor.apis.Apis
import com.lormetra.xdoctor.base.net.BaseRepository
import com.lormetra.xdoctor.base.net.RetrofitManager
import com.lormetra.xdoctor.bean.response.BindingBean
import com.lormetra.xdoctor.bean.response.UserBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LogonRepository : BaseRepository() {

    suspend fun userRegister(map: Map<String, String?>): Any? = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).userRegister(map))
    }

    suspend fun doctorRegister(map: Map<String, String?>): UserBean = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).doctorRegister(map))
    }

    suspend fun sendCodeReg(phone: String): Any? = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).sendCodeReg(phone))
    }

    suspend fun isBinding(phone: String): BindingBean = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).isBinding(phone))
    }
}
