/*
 * Sets each item's horizontal gaps from its grid column, which is the adapter position modulo the
 * span count, and gives every item the same top gap. The outer columns get double spacing on their
 * outside edge and half spacing toward their neighbour.
 */
package com.quavovan.app.ui.helper;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ContributeArticleGridLayoutDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;
    private int edgeSpacing;

    public ContributeArticleGridLayoutDecoration(int spanCount, int spacing, int edgeSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.edgeSpacing = edgeSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // spanCount must be non-zero, or the modulo throws ArithmeticException.
        int column = parent.getChildAdapterPosition(view) % spanCount;
        if (column == 0) {
            outRect.left = spacing * 2;
            outRect.right =  spacing / 2;
        } else if (column == spanCount - 1) {
            outRect.right = spacing * 2;
            outRect.left =  spacing / 2;
        } else if (column == 1) {
            outRect.left = spacing;
            outRect.right =  spacing;
        } else if (column == 2) {
            outRect.left = spacing / 2;
            outRect.right =  spacing;
        }
        outRect.top =  spacing;
    }
}
