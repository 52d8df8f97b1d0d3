package com.lormetra.xdoctor.ui.activity.publish

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Copies the route extras into EditRichActivity; ARouter finds this class by its name.
class `EditRichActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        target as EditRichActivity
        target.rich = target.intent.getStringExtra("rich") ?: target.rich
    }
}
