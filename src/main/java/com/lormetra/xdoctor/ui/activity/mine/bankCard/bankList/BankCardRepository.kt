package com.lormetra.xdoctor.ui.activity.mine.bankCard.bankList

import com.lormetra.xdoctor.apis.Apis
import com.lormetra.xdoctor.base.net.BaseRepository
import com.lormetra.xdoctor.base.net.RetrofitManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BankCardRepository : BaseRepository() {

    suspend fun selBankCard(userId: String?) = withContext(Dispatchers.IO) {
        await(RetrofitManager.create(Apis::class.java).selBankCard(userId))
    }
}
