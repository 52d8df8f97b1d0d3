/*
 * Wallet requests through the base api wrapper: bank cards by user id, and bills and receipt
 * records by parameter map.
 */
package com.lormetra.xdoctor.ui.activity.mine.wallet

import com.lormetra.xdoctor.base.net.BaseRepository

class WalletRepository : BaseRepository() {

    suspend fun selBankCard(userId: String?) = api { it.selBankCard(userId) }

    suspend fun selBill(param: Map<String, Any?>) = api { it.selBill(param) }

    suspend fun selReceiveRecord(param: Map<String, Any?>) = api { it.selReceiveRecord(param) }
}
