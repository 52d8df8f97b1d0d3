/*
 * Gives every row the binding helpers it shares: images loaded through GlideImageLoader, card and
 * text styling, and nested RecyclerViews for tag chips, picture grids and sub-lists. Each helper
 * looks up its view by id with getView, so the id must name a view of the class the helper expects
 * in the row's layout. The nested-list helpers set a new layout manager and adapter on every bind
 * instead of reusing the ones from the row's previous item.
 */
package com.lormetra.xdoctor.ui.adapter.base

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetra.xdoctor.utils.loader.GlideImageLoader

/** The holder of every adapter; tag rows, image grids and nested lists are RecyclerViews in the item layouts. */
class BaseExtendViewHolder(view: View) : BaseViewHolder(view) {
    /**
     * Read from itemView on each use, so helpers get the context of the view the row was inflated
     * in.
     */
    private val context: Context get() = itemView.context

    /**
     * Avatars go through displayAvatarImage, and ordinary pictures go through displayImage in
     * setImageUrl.
     */
    fun setAvatarImageUrl(@IdRes id: Int, url: String?) =
        GlideImageLoader.displayAvatarImage(context, url, getView<ImageView>(id))

    fun setUserAvatar(@IdRes id: Int, url: String?) = setAvatarImageUrl(id, url)

    fun setImageUrl(@IdRes id: Int, url: String?) = GlideImageLoader.displayImage(context, url, getView<ImageView>(id))

    fun setImageRes(@IdRes id: Int, @DrawableRes res: Int) = getView<ImageView>(id).setImageResource(res)

    fun setSelect(@IdRes id: Int, selected: Boolean) = getView<View>(id).setSelected(selected)

    /**
     * Takes a colour resource id and resolves it here, whereas setCardBackgroundColor below
     * expects an already resolved ARGB value.
     */
    fun setCardViewBg(@IdRes id: Int, @ColorRes color: Int) =
        getView<CardView>(id).setCardBackgroundColor(ContextCompat.getColor(context, color))

    /**
     * The elevation is in pixels, so callers convert dp first (for example with
     * DisplayUtils.dp2px).
     */
    fun setCardElevation(@IdRes id: Int, px: Int) = getView<CardView>(id).setCardElevation(px.toFloat())

    fun setCardBackgroundColor(@IdRes id: Int, @ColorInt color: Int) = getView<CardView>(id).setCardBackgroundColor(color)

    /**
     * Each argument is a drawable resource id placed at its intrinsic size, and 0 leaves that side
     * empty.
     */
    fun setCompoundDrawables(@IdRes id: Int, left: Int, top: Int, right: Int, bottom: Int) =
        getView<TextView>(id).setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom)

    /**
     * Grey chips, the same as setTagAdapter2 with flag false.
     */
    fun setTagAdapter(@IdRes id: Int, symptoms: String?) = setTagAdapter2(id, symptoms, false)

    /** [flag]: white chips (on a grey card). */
    fun setTagAdapter2(@IdRes id: Int, symptoms: String?, flag: Boolean) {
        val rv = getView<RecyclerView>(id)
        // A horizontal row of chips, rebuilt from the symptoms string on every bind.
        rv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rv.adapter = TagAdapter(TagAdapter.split(symptoms), flag)
    }

    /** [img] holds comma-separated URLs: one goes in the ImageView, several (up to 9) in a 3-column grid. */
    fun showHomeImageOneOrNine(@IdRes imageId: Int, @IdRes rvId: Int, img: String?) = showImageOneOrNine(imageId, rvId, img)

    /**
     * The image view and the grid are mutually exclusive. Null, empty or all-blank input hides
     * both.
     */
    fun showImageOneOrNine(@IdRes imageId: Int, @IdRes rvId: Int, img: String?) {
        // Blank entries are dropped before counting, and anything past the ninth URL is cut. For
        // example, "a.jpg, ,b.jpg" gives [a.jpg, b.jpg], which hides the image view and shows a
        // two-cell grid.
        val urls = img.orEmpty().split(",").map { it.trim() }.filter { it.isNotEmpty() }.take(9)
        // setGone shows the view when the flag is true and sets it GONE otherwise.
        setGone(imageId, urls.size == 1)
        setGone(rvId, urls.size > 1)
        if (urls.size == 1) setImageUrl(imageId, urls[0])
        if (urls.size > 1) {
            val rv = getView<RecyclerView>(rvId)
            rv.layoutManager = GridLayoutManager(context, 3)
            rv.adapter = ImageGridAdapter(urls.toMutableList())
        }
    }

    fun showRecordPrice(@IdRes id: Int, price: String?) = showRecordPrice(id, "", price)

    /**
     * A null or empty price shows as "0.00" after the sign. For example, sign "+" with null gives
     * "+0.00".
     */
    fun showRecordPrice(@IdRes id: Int, sign: String, price: String?) = setText(id, sign + (if (price.isNullOrEmpty()) "0.00" else price))

    fun showRecordDoctor(@IdRes id: Int, income: String?, expenditure: String?) =
        setText(id, "收入 ${income ?: "0.00"}  支出 ${expenditure ?: "0.00"}")

    /**
     * A null count shows as "0" and a null amount as "0.00".
     */
    fun showRecord(@IdRes id: Int, count: String?, amount: String?) = setText(id, "收款${count ?: "0"}笔 共计${amount ?: "0.00"}")

    fun <T> showRecordList(@IdRes id: Int, adapter: BaseQuickAdapter<T, *>, data: MutableList<T>) =
        setList(id, adapter, data, LinearLayoutManager(context))

    fun <T> showReceiveList(@IdRes id: Int, adapter: BaseQuickAdapter<T, *>, data: MutableList<T>) = showRecordList(id, adapter, data)

    /**
     * Uses the context passed in rather than the row's own context, and a null list becomes an
     * empty one.
     */
    fun <T> setHorizontalList(context: Context, @IdRes id: Int, adapter: BaseQuickAdapter<T, *>, data: List<T>?) =
        setList(id, adapter, data.orEmpty().toMutableList(), LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))

    /**
     * Shared by the list helpers: it attaches the layout manager and adapter, then hands the rows
     * to the adapter.
     */
    private fun <T> setList(id: Int, adapter: BaseQuickAdapter<T, *>, data: MutableList<T>, lm: RecyclerView.LayoutManager) {
        val rv = getView<RecyclerView>(id)
        rv.layoutManager = lm
        // With nested scrolling off, the inner list does not take scroll gestures from the outer
        // list that contains the row.
        rv.isNestedScrollingEnabled = false
        rv.adapter = adapter
        adapter.setNewData(data)
    }
}
