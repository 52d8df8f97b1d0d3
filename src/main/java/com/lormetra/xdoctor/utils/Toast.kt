/*
 * Shows a short toast on the application context, from either a string or a string resource.
 */
package com.lormetra.xdoctor.utils

import com.lormetra.xdoctor.base.App

object Toast {

    @JvmStatic
    fun showShort(text: String?) {
        android.widget.Toast.makeText(App.appContext, text, android.widget.Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showShort(resId: Int) = showShort(App.appContext.getString(resId))
}
