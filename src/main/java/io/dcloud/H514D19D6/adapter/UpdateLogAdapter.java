/*
 * Lists update-log entries. Each row shows the version number followed by "新功能介绍" and the update
 * date. The list lives in a static field that the holder's onClick also reads, so all instances
 * show the list from the most recently constructed adapter. Taps can reach the listener from
 * setOnRecycleViewListener in two ways: the holder's own handler on the whole row, set at
 * creation, and a handler on rl_update1 set at bind time.
 */
package io.dcloud.H514D19D6.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.bean.UpDateLog;

import java.util.List;

public class UpdateLogAdapter extends RecyclerView.Adapter<UpdateLogAdapter.myViewHolder1> {

    private OnRecycleViewListener onRecycleViewListener1;
    private myViewHolder1 holder1;
    private Context mContext;
    /**
     * Static, and shared with myViewHolder1.onClick, so constructing another adapter replaces the
     * data every instance shows.
     */
    static List<UpDateLog.ResultBean> list;

    public UpdateLogAdapter(Context context, List<UpDateLog.ResultBean> newsList) {
        this.mContext = context;
        list = newsList;
    }


    public interface OnRecycleViewListener {
        void onItemClick(View view, int position, List<UpDateLog.ResultBean> data);
    }

    static class myViewHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        private OnRecycleViewListener mOnRecycleViewListener;
        private TextView tv3;
        private TextView tv4;
        private RelativeLayout rlUpdate1;

        public myViewHolder1(View itemView, OnRecycleViewListener onRecycleViewListener) {
            super(itemView);
            this.mOnRecycleViewListener = onRecycleViewListener;
            tv3 = itemView.findViewById(R.id.tv_3);
            tv4 = itemView.findViewById(R.id.tv_4);
            rlUpdate1 = itemView.findViewById(R.id.rl_update1);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (this.mOnRecycleViewListener != null) {
                // Uses the live adapter position, which can be RecyclerView.NO_POSITION during
                // removal.
                this.mOnRecycleViewListener.onItemClick(view, getAdapterPosition(), list);
            }

        }
    }

    @Override
    public myViewHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_update_log, parent, false);
        // The holder keeps the listener that is current when it is created. A listener set later
        // reaches existing rows only through the bind-time handler.
        this.holder1 = new myViewHolder1(view, onRecycleViewListener1); //用于监听的

        return holder1;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // 为item的点击事件设置监听
    public void setOnRecycleViewListener(OnRecycleViewListener onRecycleViewListener) {
        this.onRecycleViewListener1 = onRecycleViewListener;
    }

    @Override
    public void onBindViewHolder(myViewHolder1 holder, int position) {
        // Taps inside rl_update1 are consumed by this child handler, and it reports the position
        // captured at bind time.
        if (onRecycleViewListener1 != null) {
            //点击列表触发事件
            holder.rlUpdate1.setOnClickListener(v -> onRecycleViewListener1.onItemClick(holder.itemView, position, list)); //利用接口回调
        }

        //赋值
        holder.tv3.setText(list.get(position).getVersionNum() + "新功能介绍");
        holder.tv4.setText(list.get(position).getUpdateDate());

    }


}
