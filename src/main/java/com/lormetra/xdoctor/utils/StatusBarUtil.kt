package com.lormetra.xdoctor.utils

import android.app.Activity
import android.graphics.Color
import android.view.View

object StatusBarUtil {

    /**
     * Lets the page draw under a transparent status bar.
     */
    @JvmStatic
    fun setTranslucentForImageViewInFragment(activity: Activity, alpha: Int, needOffsetView: View?) {
        activity.window.statusBarColor = Color.argb(alpha, 0, 0, 0)
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /**
     * Dark status bar text, for light pages.
     */
    @JvmStatic
    fun StatusBarLightMode(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    /**
     * Light status bar text, for dark pages.
     */
    @JvmStatic
    fun StatusBarDarkMode(activity: Activity) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
