/*
 * ViewHolder that caches child views in a SparseArray keyed by view id, so that findViewById runs
 * once per id for each row.
 */
package io.dcloud.H514D19D6.activity.Insurance.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用 ViewHolder: 按 id 查找子 View 并缓存.
 */
public class SuperViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public SuperViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // An id that is not in the row stores null, so that id is looked up again on every later
        // call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // This cast is unchecked; asking for the wrong view type fails with a ClassCastException
        // where the caller assigns the result.
        return (T) view;
    }
}
