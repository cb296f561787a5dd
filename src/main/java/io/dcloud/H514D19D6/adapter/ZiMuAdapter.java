/*
 * Lists HeroEntity names in item_letter rows and reports taps through OnRecycleViewListener. Each
 * instance keeps its own list, and every holder gets that same list reference when it is created.
 * Taps are delivered by the lambda that onBindViewHolder installs when a listener is already set
 * at bind time.
 */
package io.dcloud.H514D19D6.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.release.killer_recom.entity.HeroEntity;

import java.util.List;

public class ZiMuAdapter extends RecyclerView.Adapter<ZiMuAdapter.MyViewHolder> {
    private OnRecycleViewListener onRecycleViewListener1;
    /**
     * Each instance keeps the list passed to its own constructor.
     */
    private List<HeroEntity> list;

    public interface OnRecycleViewListener {
        void onItemClick(View view, int position, List<HeroEntity> data);
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvLetter; // 名字
        private OnRecycleViewListener mOnRecycleViewListener;
        private List<HeroEntity> mList;

        public MyViewHolder(View itemView, OnRecycleViewListener onRecycleViewListener) {
            super(itemView);
            tvLetter = itemView.findViewById(R.id.tv_letter);
            this.mOnRecycleViewListener = onRecycleViewListener;
        }

        @Override
        public void onClick(View view) {
            this.mOnRecycleViewListener.onItemClick(view, getAdapterPosition(), mList);

        }
    }

    public ZiMuAdapter(List<HeroEntity> heroList) {
        list = heroList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_letter, parent, false);
        MyViewHolder holder = new MyViewHolder(view, onRecycleViewListener1); //用于监听的
        // Shares the adapter's list reference, so changes to that list are seen by the holder.
        holder.mList = list;
        return holder;
    }

    // 为item的点击事件设置监听
    public void setOnRecycleViewListener(OnRecycleViewListener onRecycleViewListener) {
        this.onRecycleViewListener1 = onRecycleViewListener;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        //赋值
        holder.tvLetter.setText(list.get(position).getName());
        // If no listener is set yet, no click handler is installed. Rows bound before
        // setOnRecycleViewListener stay inert until they are rebound.
        if (onRecycleViewListener1 != null) {
            //点击列表触发事件
            holder.itemView.setOnClickListener(v -> onRecycleViewListener1.onItemClick(holder.itemView, position, list)); //利用接口回调
        }
    }


    @Override
    public int getItemCount() {
        // A null list throws here, and an empty one shows no rows.
        return list.size();
    }
}
