/*
 * Renders an order's message history as a timeline, each row showing the operation, its creation
 * date and a message body parsed as HTML. The first row is drawn in active colours with a filled
 * marker, and every later row in grey with an empty marker.
 */
package io.dcloud.H514D19D6.activity.order.neworderdetail.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderMessageList;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderProgressList;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

public class ProblemMsgAdapter extends MySimpleStateRvAdapter<LevelOrderMessageList.LevelOrderMessageListBean> {
    private Activity mContext;
    private MyClickListener<LevelOrderProgressList.LevelOrderProgressListBean> MyOnlickClick;

    public ProblemMsgAdapter(Activity context) {
        mContext = context;
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_problem_msg;
    }

    @Override
    public void handleData(MyRvViewHolder viewHolder, int position, LevelOrderMessageList.LevelOrderMessageListBean entity, State state) {
        TextView txt_head = viewHolder.getView(R.id.txt_head);
        TextView txt_end = viewHolder.getView(R.id.txt_end);
        TextView txt_desb = viewHolder.getView(R.id.txt_desb);
        ImageView iv_circular = viewHolder.getView(R.id.iv_circular);
        txt_head.setText(entity.getOperate());
        txt_end.setText(entity.getCreateDate());
        // Html.fromHtml turns markup in the message into styled text, so tags are rendered rather
        // than shown literally.
        txt_desb.setText(Html.fromHtml(entity.getMsg()));

        // the newest message (first row) is highlighted
        txt_head.setTextColor(position == 0 ? Color.parseColor("#5190FF") : Color.parseColor("#999999"));
        // Row 0 gets a blue head and date, a dark #333333 body and the checked marker; every later
        // row sets all three texts to #999999 and uses the unchecked marker. Each branch sets each
        // property, so a view last drawn as row 0 is fully reset.
        txt_end.setTextColor(position == 0 ? Color.parseColor("#5190FF") : Color.parseColor("#999999"));
        txt_desb.setTextColor(position == 0 ? Color.parseColor("#333333") : Color.parseColor("#999999"));
        iv_circular.setImageResource(position == 0 ? R.mipmap.icon_head_msg_check : R.mipmap.icon_head_msg_uncheck);
    }

    public void setMyOnlickClick(MyClickListener<LevelOrderProgressList.LevelOrderProgressListBean> myOnlickClick) {
        this.MyOnlickClick = myOnlickClick;
    }
}
