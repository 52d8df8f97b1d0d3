/*
 * Serializes objects to JSON with one shared Gson instance.
 */
package com.lormetra.xdoctor.utils

import com.google.gson.Gson

object GsonUtils {
    private val gson = Gson()

    @JvmStatic
    fun toJson(any: Any?): String = gson.toJson(any)
}
