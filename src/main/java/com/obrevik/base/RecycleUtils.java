/*
 * Sets layout managers on RecyclerViews: vertical and horizontal lists, plus non-scrolling
 * vertical list and grid variants. Each call replaces any layout manager the view already had and
 * builds the new one from the RecyclerView's own context.
 */
package com.obrevik.base;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout managers for the app's lists. The NoScroll forms are for lists inside a scrolling
 * parent: they do not scroll themselves and lay out every row.
 */
public class RecycleUtils {

    public static void initVerticalRecyle(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
    }

    public static void initVerticalRecyleNoScrll(RecyclerView recyclerView) {
        // Refusing vertical scrolling stops this list from consuming drags, so the enclosing
        // scrolling parent receives them.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // With nested scrolling off, the list does not join the parent's nested scroll chain, so
        // flings are left to the parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    public static void initHorizontalRecyle(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.HORIZONTAL, false));
    }

    public static void initGridRecyleNoScroll(RecyclerView recyclerView, int spanCount) {
        Context context = recyclerView.getContext();
        // spanCount must be at least 1; GridLayoutManager rejects smaller values.
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.setNestedScrollingEnabled(false);
    }
}
