/*
 * Copies the route's "openId" and "isWx" extras into a LogonActivity's fields, and each field
 * keeps its current value when its extra is absent.
 */
package com.lormetra.xdoctor.ui.activity.login.logon

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Copies the route extras into LogonActivity; ARouter finds this class by its name.
class `LogonActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws a ClassCastException if inject gets anything other than a LogonActivity.
        target as LogonActivity
        target.openId = target.intent.getStringExtra("openId") ?: target.openId
        target.isWx = target.intent.getBooleanExtra("isWx", target.isWx)
    }
}
