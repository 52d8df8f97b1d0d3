/*
 * Shows a wallet screen with the balance received as a route extra and opens the bank card, bill
 * and receive screens from its rows. The balance is shown exactly as passed, with no formatting.
 */
package com.lormetra.xdoctor.ui.activity.mine.wallet

import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.base.activity.BaseBarActivity
import com.lormetra.xdoctor.ui.activity.mine.bankCard.bankList.BankCardActivity
import com.lormetra.xdoctor.ui.activity.mine.bill.BillActivity
import com.lormetra.xdoctor.ui.activity.mine.record.receive.ReceiveActivity
import com.lormetra.xdoctor.utils.ResUtils
import kotlinx.android.synthetic.main.activity_wallet.*

@Route(path = "/mine/WalletActivity")
class WalletActivity: BaseBarActivity(), View.OnClickListener {

    override fun getContentLayout() = R.layout.activity_wallet

    companion object {
        @JvmStatic
        fun start(balance: String) {
            ARouter.getInstance().build("/mine/WalletActivity").withString("balance", balance).navigation()
        }
    }

    // Stays "0.00" when the route carries no balance extra, for example when the activity is
    // opened without start.
    @Autowired
    @JvmField
    var balance: String = "0.00"

    override fun initData() {
    }

    override fun initView() {
        tv_page_title.text = ResUtils.getString(R.string.wallet)
        tv_balance.text = balance
        cl_bank_card.visibility = View.GONE
    }

    override fun initLoad() {
    }

    override fun initListener() {

        iv_back.setOnClickListener { finish() }

        cl_bank_card.setOnClickListener(this)
        cl_bill.setOnClickListener(this)
        cl_receive.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, so no branch runs.
        when(v?.id) {
            R.id.cl_bank_card -> { BankCardActivity.start() }
            R.id.cl_bill -> { BillActivity.start() }
            R.id.cl_receive -> { ReceiveActivity.start() }
        }
    }

}
