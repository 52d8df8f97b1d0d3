/*
 * Builds a TextWatcher from a lambda block. registerTextWatcher applies the block to a new
 * TextWatcherDsl, whose afterTextChanged(listener) stores the callback that the platform's
 * afterTextChanged then calls; the other two callbacks do nothing.
 */
package com.lormetra.xdoctor.utils.dsl

import android.text.Editable
import android.text.TextWatcher

class TextWatcherDsl : TextWatcher {

    private var afterChanged: ((Editable?) -> Unit)? = null

    fun afterTextChanged(listener: (Editable?) -> Unit) {
        afterChanged = listener
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        afterChanged?.invoke(s)
    }
}

fun registerTextWatcher(init: TextWatcherDsl.() -> Unit): TextWatcher = TextWatcherDsl().apply(init)
