package com.lormetra.xdoctor.ui.activity.mine.wallet

import androidx.lifecycle.MutableLiveData
import com.lormetra.xdoctor.base.BaseViewModel
import com.lormetra.xdoctor.base.net.exception.ApiException
import com.lormetra.xdoctor.bean.base.SectionBean
import com.lormetra.xdoctor.constant.UserInfoManager
import com.lormetra.xdoctor.constant.UserType

/** The wallet queries' body: the user, whether doctor or user, and [more]. */
fun walletParams(vararg more: Pair<String, Any?>) = mapOf(
    "userId" to UserInfoManager.getInstance().user_id,
    "userType" to (if (UserInfoManager.isDoctor) UserType.DOCTOR else UserType.USER).typeStr, *more)

/** The wallet's lists: bank cards, then bills by month and receipt records by day as header and content rows. */
class WalletViewModel(private val repository: WalletRepository) : BaseViewModel() {

    var listData = MutableLiveData<List<Any>>()
    var failData = MutableLiveData<ApiException>()

    fun loadBankCard() = load { repository.selBankCard(UserInfoManager.getInstance().user_id) }

    fun loadBill() = load { repository.selBill(walletParams()).flatMap { sections(it.timeMonth, it, it.billList) } }

    fun loadRecord() = load { repository.selReceiveRecord(walletParams()).flatMap { sections(it.timeGroup, it, it.recordList) } }

    private fun sections(header: String?, head: Any, rows: List<Any>) = listOf(SectionBean(true, header, head), SectionBean(rows.toMutableList()))

    private fun load(list: suspend () -> List<Any>) = launch({ listData.value = list() }, { failData.value = it })
}
