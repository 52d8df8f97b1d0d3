/*
 * Fetches the prize draw data and saves a draw record for the luck screen's view model. Each call
 * builds the Apis service through RetrofitManager and awaits the response on Dispatchers.IO.
 * Callers can therefore invoke these from the main thread and simply suspend until the parsed bean
 * returns.
 */
package com.lormetra.xdoctor.ui.activity.luck

import com.lormetra.xdoctor.apis.Apis
import com.lormetra.xdoctor.base.net.BaseRepository
import com.lormetra.xdoctor.base.net.RetrofitManager
import com.lormetra.xdoctor.bean.response.LuckBean
import com.lormetra.xdoctor.bean.response.UserBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LuckRepository : BaseRepository() {

    suspend fun selLuckDraw(param: Map<String?, String?>?): LuckBean {
        return withContext(Dispatchers.IO) {
            await(RetrofitManager.create(Apis::class.java).selLuckDraw(param))
        }
    }

    suspend fun addLuckRecord(param: Map<String?, String?>?): UserBean {
        return withContext(Dispatchers.IO) {
            await(RetrofitManager.create(Apis::class.java).addLuckRecord(param))
        }
    }
}
