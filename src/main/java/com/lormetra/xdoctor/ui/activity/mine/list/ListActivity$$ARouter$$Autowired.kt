/*
 * Fills ListActivity's type, userId and content from its intent extras; a missing extra, or a null
 * string, leaves the field's default.
 */
package com.lormetra.xdoctor.ui.activity.mine.list

import com.alibaba.android.arouter.facade.template.ISyringe

class `ListActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        target as ListActivity
        target.type = target.intent.getIntExtra("type", target.type)
        target.userId = target.intent.getStringExtra("userId") ?: target.userId
        target.content = target.intent.getStringExtra("content") ?: target.content
    }
}
