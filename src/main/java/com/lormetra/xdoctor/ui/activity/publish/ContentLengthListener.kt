/*
 * Keeps the content field's counter label current and passes the new length to the owning activity
 * while it stays within 20 characters.
 */
package com.lormetra.xdoctor.ui.activity.publish

import android.text.Editable
import android.widget.TextView

import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.utils.ResUtils
import com.lormetra.xdoctor.utils.Toast

internal class ContentLengthListener(val owner: PublishActivity) : (Editable?) -> Unit {
    override fun invoke(text: Editable?) {
        val len = text.toString().length
        owner.findViewById<TextView>(R.id.tv_text_num).text = ResUtils.getString(R.string.text_num, len.toString())
        // Above 20 only a toast appears, so contentNum keeps its last in-range value and the
        // publish check is not rerun.
        if(len in 0..20) {
            owner.contentNum = text.toString().length
            owner.isPublish()
        } else {
            Toast.showShort("内容不超过20个字")
        }
    }
}
