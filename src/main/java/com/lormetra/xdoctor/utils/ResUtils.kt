/*
 * Looks up resources through the application context, so callers need no Context of their own.
 * Colours and drawables go through ContextCompat. Strings can be formatted with arguments.
 */
package com.lormetra.xdoctor.utils

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.lormetra.xdoctor.base.App

object ResUtils {

    @JvmStatic
    fun getString(id: Int): String = App.appContext.getString(id)

    @JvmStatic
    fun getString(id: Int, vararg args: Any?): String = App.appContext.getString(id, *args)

    @JvmStatic
    fun getColor(id: Int): Int = ContextCompat.getColor(App.appContext, id)

    @JvmStatic
    fun getDrawable(id: Int): Drawable? = ContextCompat.getDrawable(App.appContext, id)

    @JvmStatic
    fun getDimenPixelSize(id: Int): Int = App.appContext.resources.getDimensionPixelSize(id)

    @JvmStatic
    fun getStringArray(id: Int): Array<String> = App.appContext.resources.getStringArray(id)

    /**
     * The drawable resource ids of a typed array.
     */
    @JvmStatic
    fun getDrawableArray(id: Int): IntArray {
        // The typed array is recycled after reading. Entries without a resource id come back as 0.
        val array = App.appContext.resources.obtainTypedArray(id)
        val ids = IntArray(array.length()) { array.getResourceId(it, 0) }
        array.recycle()
        return ids
    }
}
