/*
 * Callback that WinDialog calls, through onWin, after its sure button dismisses it.
 */
package com.lormetra.xdoctor.widget.dialog.callback

interface SureListener {
    fun onWin()
}
