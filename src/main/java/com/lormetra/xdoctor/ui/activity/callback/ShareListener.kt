/*
 * Two share callbacks, onShareStar and onShareFinish, each called with no arguments.
 */
package com.lormetra.xdoctor.ui.activity.callback

interface ShareListener {
    fun onShareStar()
    fun onShareFinish()
}
