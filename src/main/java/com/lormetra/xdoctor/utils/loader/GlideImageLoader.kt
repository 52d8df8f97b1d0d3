/*
 * Loads a URL into an ImageView with Glide. The avatar variant shows the default avatar picture
 * while loading and again if loading fails.
 */
package com.lormetra.xdoctor.utils.loader

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lormetra.xdoctor.R

object GlideImageLoader {

    @JvmStatic
    fun displayImage(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    @JvmStatic
    fun displayAvatarImage(context: Context, url: String?, imageView: ImageView) {
        Glide.with(context).load(url).placeholder(R.mipmap.icon_avatar_default)
            .error(R.mipmap.icon_avatar_default).into(imageView)
    }
}
