/*
 * Shows a LuckDrawl prize with sure and cancel buttons. Each button dismisses the dialog and then
 * notifies its own listener (SureListener.onWin or CancelListener.onCancel). A listener that was
 * never set simply means no callback.
 */
package com.lormetra.xdoctor.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.bean.response.LuckDrawl
import com.lormetra.xdoctor.widget.dialog.callback.CancelListener
import com.lormetra.xdoctor.widget.dialog.callback.SureListener

// The prize won: its text when amount is "0", else the amount in yuan.
class WinDialog : DialogFragment() {

    /**
     * This is lateinit and read in onCreateView, so setContent must come before the dialog is
     * shown; otherwise the read throws.
     */
    private lateinit var content: LuckDrawl
    private var sureListener: SureListener? = null
    private var cancelListener: CancelListener? = null

    companion object {
        @JvmStatic
        fun newInstance(): WinDialog = WinDialog()
    }

    fun setContent(content: LuckDrawl) = apply { this.content = content }

    fun setSureListener(listener: SureListener) = apply { sureListener = listener }

    fun setCancelListener(listener: CancelListener) = apply { cancelListener = listener }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_win, container, false)
        // The amount is compared as text, so an amount of "0.00" is not "0" and shows as "0.00元".
        view.findViewById<TextView>(R.id.tv_win_content).text = if (content.amount == "0") content.content else "${content.amount}元"
        view.findViewById<View>(R.id.tv_win_sure).setOnClickListener { dismiss(); sureListener?.onWin() }
        view.findViewById<View>(R.id.tv_win_cancel).setOnClickListener { dismiss(); cancelListener?.onCancel() }
        return view
    }
}
