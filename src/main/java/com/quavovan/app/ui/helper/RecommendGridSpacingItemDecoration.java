/*
 * Sets margins for a two-column grid by adapter position, with or without a header at position 0
 * that gets no offsets. Each item gets a full gap on one side and a quarter gap on the other, with
 * the sides swapped by parity. Rows are separated only by half-gap bottoms. The first row's top
 * gap is half when there is a header and full when there is not.
 */
package com.quavovan.app.ui.helper;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecommendGridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    private boolean hasHeader = false;

    public RecommendGridSpacingItemDecoration(int space, boolean hasHeader) {
        this.space = space;
        this.hasHeader = hasHeader;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);

        if (pos == 0 && hasHeader) return;

        if (hasHeader) {
            if (pos == 1 || pos == 2) {
                outRect.top = space / 2;
            }
            // With a header, even positions get the wide gap on the right. For example, space 16
            // at position 2 gives top 8, left 4, right 16 and bottom 8.
            if (pos % 2 == 0) {
                outRect.left = space / 4;
                outRect.bottom = space / 2;
                outRect.right = space;

            } else {
                outRect.bottom = space / 2;
                outRect.right = space / 4;
                outRect.left = space;
            }
        } else {
            if (pos == 0 || pos == 1) {
                outRect.top = space;
            }

            // Without a header, even positions get the wide gap on the left. For example, space 16
            // at position 0 gives top 16, left 16, right 4 and bottom 8.
            if (pos % 2 == 0) {
                outRect.left = space;
                outRect.bottom = space / 2;
                outRect.right = space / 4;

            } else {
                outRect.bottom = space / 2;
                outRect.right = space;
                outRect.left = space / 4;
            }
        }



    }
}
