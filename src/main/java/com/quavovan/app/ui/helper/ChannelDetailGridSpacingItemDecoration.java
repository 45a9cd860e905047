/*
 * Gives each item in a two-column grid its margins based on its adapter position. Position 0 can
 * be treated as a header that gets no offsets. Odd and even positions get mirrored left and right
 * gaps. Only the first row gets a top gap, so the space between rows comes from the bottom offsets
 * alone.
 */
package com.quavovan.app.ui.helper;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ChannelDetailGridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    private boolean hasHeader = false;

    public ChannelDetailGridSpacingItemDecoration(int space, boolean hasHeader) {
        this.space = space;
        this.hasHeader = hasHeader;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);

        // A header at position 0 returns without setting anything, so it keeps the zeroed Rect
        // that RecyclerView hands in and sits flush.
        if (pos == 0 && hasHeader) return;

        if (hasHeader) {
            if (pos == 1 || pos == 2) {
                outRect.top = space;
            }
        } else {
            if (pos == 0 || pos == 1) {
                outRect.top = space;
            }
        }

        // Parity picks the wide side: with space 20, position 3 gets left 20, right 10 and bottom
        // 20. A position of -1 (a view not bound to the adapter) has remainder -1 in Java, so it
        // takes the odd branch.
        if (pos % 2 == 0) {
            outRect.left = space / 2;
            outRect.bottom = space;
            outRect.right = space;
        } else {
            outRect.bottom = space;
            outRect.right = space / 2;
            outRect.left = space;
        }

    }
}
