/*
 * Base adapter for RecyclerView lists that keeps its items in mDataList. Subclasses supply one
 * layout id and the binding for each row. onCreateViewHolder inflates that layout for every row
 * and ignores viewType, so all rows share a single layout. Each row is wrapped in a
 * SuperViewHolder that caches its child lookups.
 */
package io.dcloud.H514D19D6.activity.Insurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 列表适配器基类: 子类给出布局(getLayoutId, 建 ViewHolder 时读取)和绑定(onBindItemHolder).
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> {

    protected Context mContext;
    protected List<T> mDataList = new ArrayList<>();

    public ListBaseAdapter(Context context) {
        mContext = context;
    }

    public abstract int getLayoutId();

    public abstract void onBindItemHolder(SuperViewHolder holder, int position);

    /**
     * Replaces the contents instead of appending, then redraws every row. A null collection makes
     * addAll throw.
     */
    public void setDataList(Collection<T> list) {
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuperViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBindItemHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }
}
