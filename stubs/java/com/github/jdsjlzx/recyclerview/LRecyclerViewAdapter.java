package com.github.jdsjlzx.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for LRecyclerViewAdapter (LRecyclerView): shows the header views added with
 * addHeaderView above the rows of the wrapped adapter, and passes the wrapped adapter's change
 * notifications on, shifted by the number of headers.
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER_TYPE = 10002;
    private final RecyclerView.Adapter mInnerAdapter;
    private final List<View> mHeaders = new ArrayList<>();

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + mHeaders.size(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + mHeaders.size(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + mHeaders.size(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + mHeaders.size(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Headers can only be added here; the real LRecyclerViewAdapter also has footer views and can
     * remove headers and footers.
     */
    public void addHeaderView(View view) {
        mHeaders.add(view);
        notifyItemInserted(mHeaders.size() - 1);
    }

    @Override
    public int getItemCount() {
        return mHeaders.size() + mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < mHeaders.size() ? HEADER_TYPE + position : mInnerAdapter.getItemViewType(position - mHeaders.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int header = viewType - HEADER_TYPE;
        if (header >= 0 && header < mHeaders.size()) {
            View view = mHeaders.get(header);
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= mHeaders.size()) mInnerAdapter.onBindViewHolder(holder, position - mHeaders.size());
    }
}
