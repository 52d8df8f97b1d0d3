/*
 * Copies the "type" extra into HtmlActivity, keeping its default when no extra is passed.
 */
package com.lormetra.xdoctor.ui.activity.web

import com.alibaba.android.arouter.facade.template.ISyringe

class `HtmlActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        target as HtmlActivity
        target.type = target.intent.getIntExtra("type", target.type)
    }
}
