/*
 * Spacing for vertical lists: it sets only the bottom offset and, at the list's start, the top
 * one, leaving left and right at zero.
 */
package com.zm.sport_zy.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A gap of space px below each item, and above the first one when includeEdge.
 */
class SpaceItemVerticalDecoration(private val space: Int, private val includeEdge: Boolean) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = space
        // Goes by adapter position, not by place on screen, so only item 0 gets the top gap; a
        // view being removed can report NO_POSITION and gets none.
        if (includeEdge && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space
        }
    }
}
