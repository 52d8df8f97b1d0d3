/*
 * Picker engine that loads each Uri with Glide into the cell's ImageView, centre-cropped to fill
 * it.
 */
package com.lormetra.xdoctor.widget.picker.engine;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideEngine implements LoadEngine {
    @Override
    public void displayImage(Uri uri, ImageView imageView) {
        Glide.with(imageView).load(uri).centerCrop().into(imageView);
    }
}
