/*
 * Reads the Uris the picture picker returned under EXTRA_RESULT. A null intent or a missing extra
 * gives an empty list, so the result is never null.
 */
package com.lormetra.xdoctor.utils;

import android.content.Intent;
import android.net.Uri;

import com.lormetra.xdoctor.widget.picker.ImageSelectActivity;

import java.util.ArrayList;
import java.util.List;

public final class PicturePickerUtils {
    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = data == null ? null : data.<Uri>getParcelableArrayListExtra(ImageSelectActivity.EXTRA_RESULT);
        return uris == null ? new ArrayList<Uri>() : uris;
    }
}
