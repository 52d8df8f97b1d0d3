/*
 * Remote calls for doctorLogin, userLogin and userWxLogin, plus loading user info by id and
 * getToken, each passed to the inherited api block with the service as it.
 */
package com.lormetra.xdoctor.ui.activity.login.login

import com.lormetra.xdoctor.base.net.BaseRepository

class LoginRepository : BaseRepository() {

    suspend fun doctorLogin(params: Map<String, Any?>) = api { it.doctorLogin(params) }

    suspend fun userLogin(params: Map<String, Any?>) = api { it.userLogin(params) }

    suspend fun userWxLogin(params: Map<String, Any?>) = api { it.userWxLogin(params) }

    suspend fun getUserInfo(userId: String) = api { it.getUserInfo(userId) }

    suspend fun getToken(params: Map<String, Any?>) = api { it.getToken(params) }
}
