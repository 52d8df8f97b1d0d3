package com.lormetra.xdoctor.ui.activity.article

import com.alibaba.android.arouter.facade.template.ISyringe

// Copies the route extras into ArticleDetailsActivity; ARouter finds this class by its name.
class `ArticleDetailsActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        target as ArticleDetailsActivity
        target.articleId = target.intent.getStringExtra("articleId") ?: target.articleId
    }
}
