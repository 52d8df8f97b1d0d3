package com.lormetra.xdoctor.utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

object GetPathFromUri {

    @JvmStatic
    fun getInstance() = this

    // content:// gives its _data file, else a cache copy of its bytes; an unreadable Uri comes back as its text.
    fun getPath(context: Context, uri: Uri): String = when (uri.scheme) {
        "file" -> uri.path ?: ""
        "content" -> try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
                if (it.moveToFirst() && !it.isNull(0)) it.getString(0) else null
            }?.takeIf { File(it).exists() }
        } catch (e: Exception) {
            null
        } ?: try {
            val file = File(context.cacheDir, "pick_${System.nanoTime()}")
            context.contentResolver.openInputStream(uri)!!.use { src -> file.outputStream().use { src.copyTo(it) } }
            file.absolutePath
        } catch (e: Exception) {
            uri.toString()
        }
        else -> uri.toString()
    }
}
