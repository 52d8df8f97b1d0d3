/*
 * Remote calls that update a doctor's record and load the doctor specialty options.
 */
package com.lormetra.xdoctor.ui.activity.login.select

import com.lormetra.xdoctor.base.net.BaseRepository

class SelectRepository : BaseRepository() {

    suspend fun updateDoctor(map: Map<String, String>) = api { it.updateDoctor(map) }

    suspend fun getDoctorSpecialty() = api { it.getDoctorSpecialty() }
}
