/*
 * Copies the userId and userType route extras into InfoActivity, keeping a field's current value
 * when its extra is absent.
 */
package com.lormetra.xdoctor.ui.activity.info

import com.alibaba.android.arouter.facade.template.ISyringe

class `InfoActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        target as InfoActivity
        target.userId = target.intent.getStringExtra("userId") ?: target.userId
        target.userType = target.intent.getStringExtra("userType") ?: target.userType
    }
}
