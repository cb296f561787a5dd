/*
 * Binds SecTaskEntity rows into the item_sec_task layout, which holds two alternative blocks: a
 * centered heading block used for item type 2, and a head-and-condition block used for every other
 * type, in which two lines are switched by type 0 and type 1.
 */
package io.dcloud.H514D19D6.activity.user.dllevle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.dllevle.entity.SecTaskEntity;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;

public class SecTaskAdapter extends MySimpleStateRvAdapter<SecTaskEntity> {
    private Context mContext;


    public SecTaskAdapter(Context context){
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {

        return R.layout.item_sec_task;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, SecTaskEntity data, State state) {
        // Every branch sets the visibility of both blocks, because a holder bound for one type can
        // be bound again for another row and would otherwise keep the earlier row's block on
        // screen.
        int type = data.getItemType();
        RelativeLayout item1 = holder.getView(R.id.item1);
        RelativeLayout item2 = holder.getView(R.id.item2);
        if (type == 2){
            item2.setVisibility(View.VISIBLE);
            item1.setVisibility(View.GONE);
            holder.setText(R.id.txt_center,data.getHeadStr());
        }else {
            item1.setVisibility(View.VISIBLE);
            item2.setVisibility(View.GONE);
            // Type 0 passes true only for line1 and type 1 passes true only for line2, so they are
            // mutually exclusive; any type other than 0, 1 or 2 also lands in this branch and
            // passes false for both.
            holder.setViewVisibleGone(R.id.line1,type == 0);
            holder.setViewVisibleGone(R.id.line2,type == 1);
            holder.setText(R.id.txt_head,data.getHeadStr());
            TextView txt_condition = holder.getView(R.id.txt_condition);
            txt_condition.setText(data.getEndStr());
            // Only an exact match of the end text with 已达标 is drawn in #FF7300; any other text,
            // including an empty one, gets #333333.
            txt_condition.setTextColor(Color.parseColor(data.getEndStr().equals("已达标") ? "#FF7300" : "#333333"));
        }

    }


}
