/*
 * Remote calls that send a reset code to a phone and submit the new password.
 */
package com.lormetra.xdoctor.ui.activity.login.forget

import com.lormetra.xdoctor.base.net.BaseRepository

class ForgetRepository : BaseRepository() {

    suspend fun sendCodeForget(phone: String) = api { it.sendCodeForget(phone) }

    suspend fun forgetPassword(map: Map<String, String>) = api { it.forgetPassword(map) }
}
