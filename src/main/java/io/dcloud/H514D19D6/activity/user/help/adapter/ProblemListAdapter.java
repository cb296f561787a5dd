/*
 * Binds problem entries to rows of item_problem_list in a MySimpleStateRvAdapter list, showing
 * each name and a check icon for the selected row. A tap on the row passes the entry and its
 * position to the listener set with setItemClick.
 */
package io.dcloud.H514D19D6.activity.user.help.adapter;

import android.content.Context;
import android.view.View;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.help.entity.ProblemEntity;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

public class ProblemListAdapter extends MySimpleStateRvAdapter<ProblemEntity> {
    private Context mContext;
    private MyClickListener<ProblemEntity> ItemClick;

    public ProblemListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_problem_list;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ProblemEntity data, State state) {
        holder.setText(R.id.tv_head,data.getName());
        // The icon compares the bound position with state.getPos(), so only one row shows as
        // checked for a given state.
        holder.setImageResource(R.id.iv_check,state.getPos()==position?R.mipmap.icon_check_task:R.mipmap.uncheck_circular);
        holder.getView(R.id.item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The listener is read at tap time, and taps are dropped until setItemClick has
                // been called.
                if (ItemClick==null){return;}
                ItemClick.onClick(data,position);
            }
        });
    }
    public void setItemClick(MyClickListener<ProblemEntity> ItemClick) {
        this.ItemClick = ItemClick;
    }
}
