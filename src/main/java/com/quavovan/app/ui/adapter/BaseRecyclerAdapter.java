/*
 * Base RecyclerView adapter that keeps its rows in the list passed to its constructor and changes
 * that list in place. clear and appendItems edit the list and then redraw every row. getItem
 * checks the position against the list, getDataList returns the same list, and subclasses call the
 * stored click listener from their own bindings. SpaceItemDecoration adds a fixed gap below each
 * row.
 */
package com.quavovan.app.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * RecyclerView adapter over a list that the adapter owns and changes; rows that subclasses bind
 * can report clicks to an OnRecyclerItemClickListener.
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * The list is kept as given; a change made through getDataList needs a notify call from the
     * caller.
     */
    private final List<T> mDataList;
    protected OnRecyclerItemClickListener<T> mOnItemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> dataList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mDataList = dataList;
    }

    protected String getString(int resId, Object... formatArgs) {
        return mContext.getString(resId, formatArgs);
    }

    public List<T> getDataList() {
        return mDataList;
    }

    /**
     * Null for a position outside the list.
     */
    public T getItem(int position) {
        // For example, -1 or a position equal to the size returns null instead of throwing.
        return position >= 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void clear() {
        mDataList.clear();
        // Redraws every row rather than reporting the removed range.
        notifyDataSetChanged();
    }

    public void appendItems(List<T> items) {
        mDataList.addAll(items);
        // Redraws every row rather than reporting the inserted range.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    public interface OnRecyclerItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    /**
     * Leaves space pixels below every row.
     */
    public static class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private final int mSpace;

        public SpaceItemDecoration(int space) {
            mSpace = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Only the bottom offset is set; the other sides keep the values the RecyclerView
            // passes in.
            outRect.bottom = mSpace;
        }
    }
}
