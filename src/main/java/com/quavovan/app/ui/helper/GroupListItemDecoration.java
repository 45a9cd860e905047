/*
 * Pads a vertical list with equal side margins on every item. The first item gets a full gap above
 * it, and every item gets half gaps above and below, so neighbours meet with a full gap. With
 * spacing 12, item 0 has top 12 and bottom 6, and the space between any two items is 6 + 6 = 12.
 */
package com.quavovan.app.ui.helper;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GroupListItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public GroupListItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Any position other than 0, including -1 for an unbound view, takes the default half top
        // gap.
        switch (parent.getChildAdapterPosition(view)) {
            case 0:
                outRect.top = spacing;
                outRect.left = spacing;
                outRect.bottom = spacing / 2;
                outRect.right = spacing;
                break;

            default:
                outRect.top = spacing / 2;
                outRect.left = spacing;
                outRect.bottom = spacing / 2;
                outRect.right = spacing;
                break;
        }

    }

}
