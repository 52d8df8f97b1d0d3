package com.lormetra.xdoctor.ui.activity.pay

import com.lormetra.xdoctor.apis.Apis
import com.lormetra.xdoctor.base.net.BaseRepository
import com.lormetra.xdoctor.base.net.RetrofitManager
import com.lormetra.xdoctor.bean.response.AliOrderBean
import com.lormetra.xdoctor.bean.response.WxOrderBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PayRepository : BaseRepository() {

    private val apis get() = RetrofitManager.create(Apis::class.java)

    suspend fun createAliOrder(param: Map<String, Any?>): AliOrderBean = withContext(Dispatchers.IO) { await(apis.createAliOrder(param)) }

    suspend fun createWxOrder(param: Map<String, Any?>): WxOrderBean = withContext(Dispatchers.IO) { await(apis.createWxOrder(param)) }
}
