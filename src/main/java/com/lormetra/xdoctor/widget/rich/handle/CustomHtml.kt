/*
 * Passes straight through to the platform's four-argument Html.fromHtml, with flags, image getter
 * and tag handler.
 */
package com.lormetra.xdoctor.widget.rich.handle

import android.text.Html
import android.text.Spanned

object CustomHtml {
    @JvmStatic
    fun fromHtml(source: String?, flags: Int, imageGetter: Html.ImageGetter?, tagHandler: Html.TagHandler?): Spanned =
        Html.fromHtml(source, flags, imageGetter, tagHandler)
}
