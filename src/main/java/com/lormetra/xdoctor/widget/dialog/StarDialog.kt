/*
 * Asks for a star rating. The view shows the current star value, or "0" when none was set, through
 * the star_now string. Sure passes the RatingBar's rating to the StarListener as whole-number text
 * and then dismisses; cancel only dismisses. Both setters return the dialog so calls chain.
 */
package com.lormetra.xdoctor.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.widget.dialog.callback.StarListener

class StarDialog : DialogFragment() {

    private var star: String? = null
    private var listener: StarListener? = null

    fun setStar(star: String?) = apply { this.star = star }

    fun setSureListener(listener: StarListener) = apply { this.listener = listener }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_star, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.tv_star_now).text = getString(R.string.star_now, star ?: "0")
        view.findViewById<View>(R.id.tv_star_cancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tv_star_sure).setOnClickListener {
            // toInt truncates, so a rating of 3.5 is sent as "3". Unlike ShareDialog, the listener
            // is called here before the dismiss.
            listener?.onStar(view.findViewById<RatingBar>(R.id.rb_star).rating.toInt().toString())
            dismiss()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = StarDialog()
    }
}
