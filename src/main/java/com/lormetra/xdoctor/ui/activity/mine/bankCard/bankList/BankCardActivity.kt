/*
 * Bank card list screen built entirely from WalletListActivity: it supplies the layout, title,
 * RecyclerView id, BankCardAdapter's constructor and WalletViewModel.loadBankCard, which the base
 * runs once on load.
 */
package com.lormetra.xdoctor.ui.activity.mine.bankCard.bankList

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.ui.activity.mine.wallet.WalletListActivity
import com.lormetra.xdoctor.ui.activity.mine.wallet.WalletViewModel
import com.lormetra.xdoctor.ui.adapter.BankCardAdapter

@Route(path = "/mine/BankCardActivity")
class BankCardActivity : WalletListActivity(R.layout.activity_bank_card, R.string.bank_card, R.id.rv_bank_card, ::BankCardAdapter, WalletViewModel::loadBankCard) {

    companion object {
        @JvmStatic
        fun start() {
            // Opens this screen by route path, which must match the @Route annotation above; no
            // extras are passed.
            ARouter.getInstance().build("/mine/BankCardActivity").navigation()
        }
    }
}
