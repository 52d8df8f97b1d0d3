package com.lormetra.xdoctor.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.lormetra.xdoctor.base.App
import java.io.File

object BitmapUtil {

    // Scales the picture down to at most 1280 px a side and writes it as a JPEG into the cache; returns that path.
    @JvmStatic
    fun compressImage(path: String): String {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > 1280) sample *= 2
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw IllegalArgumentException("不是图片: $path")
        val file = File(App.appContext.cacheDir, "compress_${System.nanoTime()}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        return file.absolutePath
    }
}
