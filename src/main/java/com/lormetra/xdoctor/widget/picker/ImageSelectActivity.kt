/*
 * onCreate reads the count, camera and engine extras, loads each MediaStore external image id
 * newest first into images, and shows them in a three-column grid. The grid's adapter puts the
 * camera cell at position 0 when the camera is enabled. A tap toggles a Uri in selected, up to
 * count. Either done or a camera shot returns selected under EXTRA_RESULT and finishes.
 */
package com.lormetra.xdoctor.widget.picker

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lormetra.xdoctor.R
import com.lormetra.xdoctor.widget.picker.engine.LoadEngine
import java.io.File

// Picker's screen: the MediaStore pictures (camera cell first if enabled); returns up to "count" Uris.
class ImageSelectActivity : Activity() {

    /**
     * Extra keys that Picker writes and onCreate reads.
     */
    companion object {
        const val EXTRA_COUNT = "count"
        const val EXTRA_ENABLE_CAMERA = "enable_camera"
        const val EXTRA_START_CAMERA = "start_camera"
        const val EXTRA_ENGINE = "engine"
        const val EXTRA_RESULT = "extra_result_selection"
    }

    private val images = mutableListOf<Uri>()
    private val selected = ArrayList<Uri>()
    private var count = 1
    /**
     * Either 0 or 1: it is both the camera cell's share of the grid and the offset from a grid
     * position to its index in images.
     */
    private var camera = 0
    private var engine: LoadEngine? = null
    private lateinit var done: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_select)
        count = intent.getIntExtra(EXTRA_COUNT, 1)
        camera = if (intent.getBooleanExtra(EXTRA_ENABLE_CAMERA, false)) 1 else 0
        // The engine arrives serialized in the Intent; with none, picture cells are bound without
        // an image.
        engine = intent.getSerializableExtra(EXTRA_ENGINE) as LoadEngine?
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Only _ID is read, and each id is appended to the collection Uri. A null cursor leaves
        // just the camera cell, if any.
        contentResolver.query(uri, arrayOf(MediaStore.Images.Media._ID), null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")?.use {
            while (it.moveToNext()) images.add(ContentUris.withAppendedId(uri, it.getLong(0)))
        }
        done = findViewById(R.id.tv_picker_done)
        done.setOnClickListener { finishWithResult() }
        // Sets the done label before any tap, so it reads zero selected out of count.
        updateDone()
        findViewById<RecyclerView>(R.id.rv_picker).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = GridAdapter()
        }
        // Only on a fresh start, so recreating the activity, for example after a rotation, does
        // not open the camera a second time.
        if (savedInstanceState == null && intent.getBooleanExtra(EXTRA_START_CAMERA, false)) openCamera()
    }

    /**
     * With no EXTRA_OUTPUT, the camera answers with a thumbnail Bitmap in the result extras, which
     * onActivityResult reads.
     */
    private fun openCamera() = startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1)

    // The camera returns a small Bitmap under "data"; it is saved to the cache and returned at once.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val bitmap = data?.extras?.get("data") as? Bitmap
        // A cancelled shot or a missing bitmap leaves the picker open.
        if (resultCode != RESULT_OK || bitmap == null) return
        // nanoTime keeps each shot's file name distinct.
        val file = File(cacheDir, "camera_${System.nanoTime()}.jpg")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // A full selection drops its last entry so the photo still fits: with count 1 and one
        // picture chosen, the photo replaces that picture.
        if (selected.size >= count) selected.removeAt(selected.size - 1)
        selected.add(Uri.fromFile(file))
        finishWithResult()
    }

    private fun finishWithResult() {
        // selected is an ArrayList<Uri>, as putParcelableArrayListExtra requires. It is empty when
        // done is tapped with nothing chosen.
        setResult(RESULT_OK, Intent().putParcelableArrayListExtra(EXTRA_RESULT, selected))
        finish()
    }

    private fun updateDone() {
        done.text = getString(R.string.picker_done, selected.size, count)
    }

    private inner class GridAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Includes the camera cell: 50 pictures with the camera enabled give 51 cells.
         */
        override fun getItemCount() = images.size + camera

        /**
         * Type 1 is the camera cell and type 0 is a picture; onCreateViewHolder inflates a
         * different layout for each.
         */
        override fun getItemViewType(position: Int) = if (position < camera) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
            .inflate(if (viewType == 1) R.layout.item_picker_camera else R.layout.item_picker_image, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = holder.itemView
            // The camera cell binds only its click; returning the setter's Unit ends the bind
            // there.
            if (position < camera) return item.setOnClickListener { openCamera() }
            // Shifted by camera: with the camera cell present, grid position 1 shows images[0].
            val uri = images[position - camera]
            engine?.displayImage(uri, item.findViewById(R.id.iv_picker_image))
            item.findViewById<View>(R.id.iv_picker_check).visibility = if (uri in selected) View.VISIBLE else View.INVISIBLE
            item.setOnClickListener {
                // A tap on a chosen picture always deselects it. An unchosen one is added only
                // while fewer than count are chosen; otherwise the tap changes nothing.
                if (uri in selected) selected.remove(uri) else if (selected.size < count) selected.add(uri)
                // Uses adapterPosition rather than the bound position, since the holder may have
                // moved after binding.
                notifyItemChanged(holder.adapterPosition)
                updateDone()
            }
        }
    }
}
