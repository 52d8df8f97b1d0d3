/*
 * Spaces grid cells evenly. Within a row, each column's left and right insets add up to one
 * spacing between neighbours and to none at the outer edges. Every item below the first row gets
 * spacing above it, and so does every item in the first row when topHas is set.
 */
package com.lormetra.xdoctor.widget.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(private val spacing: Int, private val topHas: Boolean) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position < 0) return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position % spanCount
        // With spanCount 3 and spacing 30, the left/right insets are 0/20 for column 0, 10/10 for
        // column 1 and 20/0 for column 2, so each gap adds up to 30.
        outRect.left = column * spacing / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount
        if (topHas || position >= spanCount) outRect.top = spacing
    }
}
