package com.lormetra.xdoctor.ui.activity.mine.advice.info

import com.lormetra.xdoctor.apis.Apis
import com.lormetra.xdoctor.base.net.BaseRepository
import com.lormetra.xdoctor.base.net.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdviceInfoRepository : BaseRepository() {

    suspend fun selAdviceInfo(proposalId: String?) = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).selAdviceInfo(proposalId))
    }
}
