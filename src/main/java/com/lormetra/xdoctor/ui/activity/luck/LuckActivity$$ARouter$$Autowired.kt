package com.lormetra.xdoctor.ui.activity.luck

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Copies the route extras into LuckActivity; ARouter finds this class by its name.
class `LuckActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        target as LuckActivity
        target.articleId = target.intent.getStringExtra("articleId") ?: target.articleId
    }
}
