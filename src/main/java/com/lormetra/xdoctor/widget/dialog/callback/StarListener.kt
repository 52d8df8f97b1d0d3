/*
 * Receives StarDialog's chosen rating as whole-number text.
 */
package com.lormetra.xdoctor.widget.dialog.callback

interface StarListener {
    fun onStar(score: String)
}
