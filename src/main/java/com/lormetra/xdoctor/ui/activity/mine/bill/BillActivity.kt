/*
 * Bill list screen configured only through WalletListActivity's constructor;
 * WalletViewModel.loadBill fills it with month headers and bill rows for BillAdapter.
 */
package com.lormetra.xdoctor.ui.activity.mine.bill

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.ui.activity.mine.wallet.WalletListActivity
import com.lormetra.xdoctor.ui.activity.mine.wallet.WalletViewModel
import com.lormetra.xdoctor.ui.adapter.BillAdapter

@Route(path = "/mine/BillActivity")
class BillActivity : WalletListActivity(R.layout.activity_bill, R.string.bill, R.id.rv_bill, ::BillAdapter, WalletViewModel::loadBill) {

    companion object {
        @JvmStatic
        fun start() {
            // Navigates by the same path as the @Route annotation, with no extras.
            ARouter.getInstance().build("/mine/BillActivity").navigation()
        }
    }
}
