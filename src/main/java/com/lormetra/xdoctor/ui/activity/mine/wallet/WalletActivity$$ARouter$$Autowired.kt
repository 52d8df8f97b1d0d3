/*
 * Copies the "balance" extra into WalletActivity, keeping the field's current value when the extra
 * is missing or null.
 */
package com.lormetra.xdoctor.ui.activity.mine.wallet

import com.alibaba.android.arouter.facade.template.ISyringe

class `WalletActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        target as WalletActivity
        target.balance = target.intent.getStringExtra("balance") ?: target.balance
    }
}
