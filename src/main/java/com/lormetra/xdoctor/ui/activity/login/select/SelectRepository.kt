package com.lormetra.xdoctor.ui.activity.login.select

import com.lormetra.xdoctor.apis.Apis
import com.lormetra.xdoctor.base.net.BaseRepository
import com.lormetra.xdoctor.base.net.RetrofitManager
import com.lormetra.xdoctor.bean.response.SpecialtyBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SelectRepository : BaseRepository() {

    suspend fun updateDoctor(map: Map<String, String>): Any? = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).updateDoctor(map))
    }

    suspend fun getDoctorSpecialty(): SpecialtyBean = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).getDoctorSpecialty())
    }
}
