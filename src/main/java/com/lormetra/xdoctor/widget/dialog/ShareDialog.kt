/*
 * A DialogFragment with two share choices and a cancel button. The first choice reports 0 and the
 * second reports 1 to the ShareListener given through setShareListener; cancel only dismisses. The
 * setter returns the dialog, so it chains from newInstance.
 */
package com.lormetra.xdoctor.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.widget.dialog.callback.ShareListener

class ShareDialog : DialogFragment() {

    private var listener: ShareListener? = null

    fun setShareListener(listener: ShareListener) = apply { this.listener = listener }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_share, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.tv_share_wx).setOnClickListener { share(0) }
        view.findViewById<View>(R.id.tv_share_circle).setOnClickListener { share(1) }
        view.findViewById<View>(R.id.tv_share_cancel).setOnClickListener { dismiss() }
    }

    private fun share(i: Int) {
        // The dialog is dismissed first, so the listener runs while the dialog is already closing.
        dismiss()
        listener?.onShare(i)
    }

    companion object {
        @JvmStatic
        fun newInstance() = ShareDialog()
    }
}
