/*
 * Converts dp to rounded pixels: 10 dp at density 2.75 gives 28.
 */
package com.lormetra.xdoctor.utils

import com.lormetra.xdoctor.base.App

object DisplayUtils {

    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * App.appContext.resources.displayMetrics.density + 0.5f).toInt()
}
