/*
 * Abstract base for WeChat-related activities; adds nothing beyond BaseBarActivity's behaviour.
 */
package com.lormetra.xdoctor.ui.activity.base

import android.os.Bundle

import com.lormetra.xdoctor.base.activity.BaseBarActivity

abstract class WXBaseActivity : BaseBarActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

}
