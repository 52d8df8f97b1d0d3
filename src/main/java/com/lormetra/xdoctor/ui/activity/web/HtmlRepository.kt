package com.lormetra.xdoctor.ui.activity.web

import com.lormetra.xdoctor.apis.Apis
import com.lormetra.xdoctor.base.net.BaseRepository
import com.lormetra.xdoctor.base.net.RetrofitManager
import com.lormetra.xdoctor.bean.response.AgreementBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HtmlRepository : BaseRepository() {

    suspend fun getAgreement(type: Int): AgreementBean = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).getAgreement(type))
    }
}
