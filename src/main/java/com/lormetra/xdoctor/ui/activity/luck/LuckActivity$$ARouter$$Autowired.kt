package com.lormetra.xdoctor.ui.activity.luck

import com.alibaba.android.arouter.facade.template.ISyringe

// Copies the route extras into LuckActivity; ARouter finds this class by its name.
class `LuckActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        target as LuckActivity
        target.articleId = target.intent.getStringExtra("articleId") ?: target.articleId
    }
}
