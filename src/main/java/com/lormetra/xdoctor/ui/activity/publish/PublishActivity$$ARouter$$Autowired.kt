/*
 * Sets PublishActivity's articleId and isEdit from the launching intent's "articleId" and "isEdit"
 * extras, the same keys PublishActivity.start writes.
 */
package com.lormetra.xdoctor.ui.activity.publish

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PublishActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PublishActivity
        // A missing extra leaves the field at its current value, so a plain start() keeps
        // articleId empty and isEdit false.
        substitute.articleId = substitute.intent.getStringExtra("articleId") ?: substitute.articleId
        substitute.isEdit = substitute.intent.getBooleanExtra("isEdit", substitute.isEdit)
    }
}
