/*
 * Account requests through the base api wrapper: user info, two verification-code sends, and phone
 * binding from a parameter map.
 */
package com.lormetra.xdoctor.ui.activity.mine.safe.account

import com.lormetra.xdoctor.base.net.BaseRepository

class AccountSafeRepository : BaseRepository() {

    suspend fun getUserInfo(userId: String?) = api { it.getUserInfo(userId) }

    suspend fun sendCodeDoctor(phone: String) = api { it.sendCodeDoctor(phone) }

    suspend fun sendCodeBinding(phone: String) = api { it.sendCodeBinding(phone) }

    suspend fun binding(param: Map<String, Any?>) = api { it.bindingPhone(param) }
}
