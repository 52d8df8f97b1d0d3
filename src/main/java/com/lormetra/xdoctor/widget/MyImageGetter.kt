/*
 * Supplies Html.fromHtml with a drawable for each img whose picture arrives later. getDrawable
 * returns a LevelListDrawable whose level 0 is transparent at zero size, and starts a Glide bitmap
 * load. When the bitmap arrives, it is added as level 1, that level is selected, and the drawable
 * is sized to the TextView's width with the aspect ratio kept.
 */
package com.lormetra.xdoctor.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.text.Html
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

// An empty placeholder per <img>; once Glide has the picture it is swapped in and the text set again.
class MyImageGetter(private val context: Context, private val textView: TextView) : Html.ImageGetter {

    override fun getDrawable(source: String?): Drawable {
        val drawable = LevelListDrawable()
        drawable.addLevel(0, 0, ColorDrawable(Color.TRANSPARENT))
        drawable.setBounds(0, 0, 0, 0)
        Glide.with(context).asBitmap().load(source).into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                val width = if (textView.width > 0) textView.width else resource.width
                drawable.addLevel(1, 1, BitmapDrawable(context.resources, resource))
                drawable.setLevel(1)
                // Height scales with the width: a 400×300 bitmap in a 1000-pixel-wide TextView
                // gets bounds of 1000×750. A TextView that is not laid out yet (width 0) keeps the
                // bitmap's own size.
                drawable.setBounds(0, 0, width, resource.height * width / resource.width)
                // Assigning the same text makes the TextView lay out again, so its image spans
                // pick up the new bounds.
                textView.text = textView.text
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
        return drawable
    }
}
