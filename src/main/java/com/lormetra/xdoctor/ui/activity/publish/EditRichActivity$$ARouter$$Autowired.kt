package com.lormetra.xdoctor.ui.activity.publish

import com.alibaba.android.arouter.facade.template.ISyringe

// Copies the route extras into EditRichActivity; ARouter finds this class by its name.
class `EditRichActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        target as EditRichActivity
        target.rich = target.intent.getStringExtra("rich") ?: target.rich
    }
}
