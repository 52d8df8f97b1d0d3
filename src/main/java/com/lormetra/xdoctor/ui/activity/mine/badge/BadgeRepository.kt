package com.lormetra.xdoctor.ui.activity.mine.badge

import com.lormetra.xdoctor.apis.Apis
import com.lormetra.xdoctor.base.net.BaseRepository
import com.lormetra.xdoctor.base.net.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BadgeRepository : BaseRepository() {

    suspend fun selBadge(userId: String?) = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).selBadge(userId))
    }
}
