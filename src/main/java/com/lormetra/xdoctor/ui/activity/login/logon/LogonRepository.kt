/*
 * Registration calls for users and doctors, sending a registration code to a phone and checking
 * isBinding for a phone, each through the inherited api block.
 */
package com.lormetra.xdoctor.ui.activity.login.logon

import com.lormetra.xdoctor.base.net.BaseRepository

class LogonRepository : BaseRepository() {

    suspend fun userRegister(map: Map<String, String?>) = api { it.userRegister(map) }

    suspend fun doctorRegister(map: Map<String, String?>) = api { it.doctorRegister(map) }

    suspend fun sendCodeReg(phone: String) = api { it.sendCodeReg(phone) }

    suspend fun isBinding(phone: String) = api { it.isBinding(phone) }
}
