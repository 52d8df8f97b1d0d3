/*
 * Callback that WinDialog calls after its cancel button dismisses it.
 */
package com.lormetra.xdoctor.widget.dialog.callback

interface CancelListener {
    fun onCancel()
}
