/*
 * Copies the proposalId route extra into AdviceInfoActivity, keeping the field unchanged when the
 * extra is absent.
 */
package com.lormetra.xdoctor.ui.activity.mine.advice.info

import com.alibaba.android.arouter.facade.template.ISyringe

class `AdviceInfoActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        target as AdviceInfoActivity
        target.proposalId = target.intent.getStringExtra("proposalId") ?: target.proposalId
    }
}
