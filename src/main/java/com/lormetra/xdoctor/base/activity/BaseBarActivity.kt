package com.lormetra.xdoctor.base.activity

import com.lormetra.xdoctor.utils.StatusBarUtil

/**
 * A screen with its own title bar (iv_back, tv_page_title in its layout) under a light status bar.
 */
abstract class BaseBarActivity : BaseActivity() {

    override fun setStatusBar() {
        StatusBarUtil.StatusBarLightMode(this)
    }
}
