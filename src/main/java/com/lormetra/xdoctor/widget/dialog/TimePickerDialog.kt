/*
 * Wraps a platform DatePicker in an AlertDialog built in onCreateDialog. OK formats the picker's
 * date and hands it to the IClickCallback set through setIClickCallback; cancel closes without any
 * call.
 */
package com.lormetra.xdoctor.widget.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import java.util.Locale

// A date picker; sure hands the date as "yyyy-MM-dd" to the callback.
class TimePickerDialog : DialogFragment() {

    private var mCallback: IClickCallback? = null

    fun setIClickCallback(callback: IClickCallback) = apply { mCallback = callback }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val picker = DatePicker(requireContext())
        // DatePicker months run from 0 to 11, hence month + 1: picker month 2 with day 5 ends in
        // "-03-05", zero-padded by the format.
        return AlertDialog.Builder(requireContext())
            .setView(picker)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                mCallback?.onSure(String.format(Locale.getDefault(), "%04d-%02d-%02d", picker.year, picker.month + 1, picker.dayOfMonth))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    interface IClickCallback {
        fun onSure(nowDate: String?)
    }

    companion object {
        @JvmStatic
        fun newInstance() = TimePickerDialog()
    }
}
