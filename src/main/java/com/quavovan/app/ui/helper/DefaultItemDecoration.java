/*
 * Adds nothing to RecyclerView.ItemDecoration, so items keep its default zero offsets and nothing
 * is drawn.
 */
package com.quavovan.app.ui.helper;

import android.support.v7.widget.RecyclerView;

public class DefaultItemDecoration extends RecyclerView.ItemDecoration {

}
