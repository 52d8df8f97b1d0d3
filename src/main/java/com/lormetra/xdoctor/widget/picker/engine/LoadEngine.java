package com.lormetra.xdoctor.widget.picker.engine;

import android.net.Uri;
import android.widget.ImageView;

import java.io.Serializable;

// Loads the picker grid's pictures; travels to the picker in its Intent.
public interface LoadEngine extends Serializable {
    void displayImage(Uri uri, ImageView imageView);
}
