/*
 * A builder. from wraps the calling Activity together with a new Intent aimed at
 * ImageSelectActivity. Each setter writes one extra into that Intent and returns this, and
 * forResult starts the screen from the wrapped Activity with the given request code. Extras left
 * unset fall back to the screen's defaults: one picture, no camera cell, no camera at start and no
 * engine.
 */
package com.lormetra.xdoctor.widget.picker;

import android.app.Activity;
import android.content.Intent;

import com.lormetra.xdoctor.widget.picker.engine.LoadEngine;

// Starts ImageSelectActivity for a result; PicturePickerUtils.obtainResult reads it.
public final class Picker {
    private final Activity activity;
    private final Intent intent;

    private Picker(Activity activity) {
        this.activity = activity;
        intent = new Intent(activity, ImageSelectActivity.class);
    }

    public static Picker from(Activity activity) {
        return new Picker(activity);
    }

    public Picker count(int count) {
        intent.putExtra(ImageSelectActivity.EXTRA_COUNT, count);
        return this;
    }

    public Picker enableCamera(boolean enableCamera) {
        intent.putExtra(ImageSelectActivity.EXTRA_ENABLE_CAMERA, enableCamera);
        return this;
    }

    public Picker startCamera(boolean startCamera) {
        intent.putExtra(ImageSelectActivity.EXTRA_START_CAMERA, startCamera);
        return this;
    }

    public Picker setEngine(LoadEngine engine) {
        // Stored as a Serializable, so an implementation must be serializable together with all
        // its fields.
        intent.putExtra(ImageSelectActivity.EXTRA_ENGINE, engine);
        return this;
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
