/*
 * Shows a list of strings in a RecyclerView, one per row, in the tv_devicie TextView of
 * item_device_game. If a listener is set, tapping a row reports the row view, its position and the
 * whole list. The listener is read when rows are bound, so it should be set before binding, or
 * rows rebound afterwards, for taps to be reported.
 */
package io.dcloud.H514D19D6.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;

import java.util.List;

/**
 * 提取点击的文本内容(游戏)
 */
public class GameDeviceAdapter extends RecyclerView.Adapter<GameDeviceAdapter.MyViewHolder> {

    private final Context mContext;
    /**
     * Held by reference; getItemCount and binding read it live, so changes to the caller's list
     * must be followed by a notify call on this adapter.
     */
    private List<String> data;

    private View view;

    public GameDeviceAdapter(Context context, List<String> list1) {
        mContext = context;
        data = list1;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //实例化展示的view
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_device_game, parent, false);
        //实例化viewholder
        MyViewHolder viewHolder = new MyViewHolder(view,onRecycleViewListener1);
        viewHolder.mData = data;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        //绑定数据
        if (onRecycleViewListener1 != null) {
            // The lambda captures the position given to this bind, so the reported index is the
            // one from the row's most recent bind.
            holder.itemView.setOnClickListener(v -> onRecycleViewListener1.onItemClick(holder.itemView, position, data));
        }
        // Throws IndexOutOfBoundsException if the list shrank without the adapter being notified.
        holder.tv5.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        //返回Item的数量
        return data.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView tv5;
        private OnRecycleViewListener mOnRecycleViewListener;
        private List<String> mData;

        public MyViewHolder(View itemView, OnRecycleViewListener onRecycleViewListener) {
            super(itemView);
            tv5 = (TextView) itemView.findViewById(R.id.tv_devicie);
            mOnRecycleViewListener = onRecycleViewListener;
        }

        @Override
        public void onClick(View v) {
            mOnRecycleViewListener.onItemClick(v, getAdapterPosition(), mData);
        }

    }

    /**
     * Stays null until setOnRecycleViewListener is called; while null, onBindViewHolder attaches
     * no click handler.
     */
    private OnRecycleViewListener onRecycleViewListener1;

    public void setOnRecycleViewListener(OnRecycleViewListener onRecycleViewListener) {
        onRecycleViewListener1 = onRecycleViewListener;
    }

    //点击事件
    public interface OnRecycleViewListener {
        void onItemClick(View view, int position, List<String> data);
    }


}
