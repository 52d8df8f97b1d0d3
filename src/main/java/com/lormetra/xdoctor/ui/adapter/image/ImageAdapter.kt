/*
 * A publish screen's picture picker grid: selected Uris, each with a remove button, followed by
 * one "add" cell while below the limit. View type 0 is a picture and type 1 is the add cell. The
 * host supplies the cell size and the add and remove callbacks, then reads the result through
 * dataSet or imageCount.
 */
package com.lormetra.xdoctor.ui.adapter.image

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lormetra.xdoctor.R

// Picked pictures, each with a remove button, then an "add" cell while below the maximum.
class ImageAdapter : RecyclerView.Adapter<ImageAdapter.Holder>() {

    companion object {
        const val MAX_IMAGE_COUNT = 9
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view)

    private val images = mutableListOf<Uri>()
    /**
     * Changing it only limits later add and setDataSet calls. Pictures already held stay.
     */
    private var maxImageCount = MAX_IMAGE_COUNT
    /**
     * Both sizes start at 0, so setItemSize must be called before cells are created or they get
     * zero size.
     */
    private var itemWidth = 0
    private var itemHeight = 0
    private var addListener: () -> Unit = {}
    private var removeListener: () -> Unit = {}

    var scaleType = ImageView.ScaleType.CENTER_CROP
    val dataSet: List<Uri> get() = images
    val imageCount: Int get() = images.size

    fun setMaxImageCount(count: Int) { maxImageCount = count }

    fun setItemSize(width: Int, height: Int) { itemWidth = width; itemHeight = height }

    fun setAddOnClickListener(listener: () -> Unit) { addListener = listener }

    fun setRemoveClickListener(listener: () -> Unit) { removeListener = listener }

    fun add(uri: Uri) {
        // Ignored once the limit is reached.
        if (images.size < maxImageCount) images.add(uri)
    }

    fun setDataSet(list: MutableList<Uri>) {
        images.clear()
        // Empty Uris are dropped and the rest cut to the limit. For example, 12 Uris with a limit
        // of 9 keep the first 9.
        images.addAll(list.filter { it.toString().isNotEmpty() }.take(maxImageCount))
        notifyDataSetChanged()
    }

    /**
     * One extra cell for "add" while there is room. With a limit of 9, 3 pictures give 4 cells and
     * 9 pictures give 9 cells.
     */
    override fun getItemCount() = images.size + if (images.size < maxImageCount) 1 else 0

    /**
     * Every position past the pictures is the add cell.
     */
    override fun getItemViewType(position: Int) = if (position < images.size) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = if (viewType == 0) R.layout.item_publish_image else R.layout.item_publish_image_add
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        // Both layouts get the same fixed size, so the add cell lines up with the pictures.
        view.layoutParams.width = itemWidth
        view.layoutParams.height = itemHeight
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The add cell has no image to load; it only opens the picker through the add callback.
        if (position >= images.size) return holder.itemView.setOnClickListener { addListener() }
        val image = holder.itemView.findViewById<ImageView>(R.id.iv_image)
        image.scaleType = scaleType
        Glide.with(image).load(images[position]).into(image)
        holder.itemView.findViewById<View>(R.id.iv_remove).setOnClickListener {
            // Reads the holder's position when tapped, not the position it was bound at, because
            // earlier removals shift the rows.
            images.removeAt(holder.adapterPosition)
            notifyDataSetChanged()
            removeListener()
        }
    }
}
