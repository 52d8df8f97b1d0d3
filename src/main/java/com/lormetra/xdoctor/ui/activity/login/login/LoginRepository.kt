package com.lormetra.xdoctor.ui.activity.login.login

import com.lormetra.xdoctor.apis.Apis
import com.lormetra.xdoctor.base.net.BaseRepository
import com.lormetra.xdoctor.base.net.RetrofitManager
import com.lormetra.xdoctor.bean.response.TokenBean
import com.lormetra.xdoctor.bean.response.UserBean
import com.lormetra.xdoctor.bean.response.UserInfoBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoginRepository : BaseRepository() {

    suspend fun doctorLogin(params: Map<String, Any?>): UserBean = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).doctorLogin(params))
    }

    suspend fun userLogin(params: Map<String, Any?>): UserBean = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).userLogin(params))
    }

    suspend fun userWxLogin(params: Map<String, Any?>): UserBean = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).userWxLogin(params))
    }

    suspend fun getUserInfo(userId: String): UserInfoBean = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).getUserInfo(userId))
    }

    suspend fun getToken(params: Map<String, Any?>): TokenBean = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).getToken(params))
    }
}
