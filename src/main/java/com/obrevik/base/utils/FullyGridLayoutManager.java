/*
 * Adds nothing to GridLayoutManager but a constructor: spanCount sets the columns (rows when
 * orientation is horizontal), and reverseLayout lays items out from the end.
 */
package com.obrevik.base.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid for a list that sits inside a scrolling page: with wrap_content the RecyclerView measures
 * every row (GridLayoutManager's auto-measure), so the whole grid is laid out at full height.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }
}
