/*
 * Gives every RecyclerView item the same fixed inset, which the list applies around each child
 * when it lays it out.
 */
package com.selterix.nepallicencequiz.adapters;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps the given space in pixels around each row.
 */
public class AppItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public AppItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Each row gets half the space above and half below, so adjacent rows end up one full
        // space apart: with space 16, the sides get 16 and the top and bottom get 8 each.
        outRect.set(space, space / 2, space, space / 2);
    }
}
