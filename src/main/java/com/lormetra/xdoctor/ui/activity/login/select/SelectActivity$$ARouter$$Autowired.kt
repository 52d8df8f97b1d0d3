/*
 * Copies intent extras into a SelectActivity's public fields when ARouter injects it: three
 * strings and one boolean, each keyed by the field's own name. The serialization service is looked
 * up on every call but never used by these fields.
 */
package com.lormetra.xdoctor.ui.activity.login.select

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SelectActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target other than a SelectActivity fails here with a ClassCastException before any
        // field is set.
        val substitute = target as SelectActivity
        // Missing extras keep the current field values
        substitute.specialtyList = substitute.intent.getStringExtra("specialtyList") ?: substitute.specialtyList
        substitute.speciality = substitute.intent.getStringExtra("speciality") ?: substitute.speciality
        // The current field value serves as the default, so an absent flag keeps false.
        substitute.isLogon = substitute.intent.getBooleanExtra("isLogon", substitute.isLogon)
        substitute.uid = substitute.intent.getStringExtra("uid") ?: substitute.uid
    }
}
