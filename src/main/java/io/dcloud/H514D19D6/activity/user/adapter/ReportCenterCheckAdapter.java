/*
 * Shows a single-choice list of map entries, with each row's label read from its "title" key.
 * Tapping a row stores its position in the State and redraws the list, so the check icon moves to
 * the tapped row. This works as a single choice only while each row is given the same State.
 */
package io.dcloud.H514D19D6.activity.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

import java.util.Map;

public class ReportCenterCheckAdapter extends MySimpleStateRvAdapter<Map<String, String>> {

    private Context mContext;
    private MyClickListener<String> mClick;

    public ReportCenterCheckAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_recharge_check;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, Map<String, String> data, final State state) {
        TextView content = (TextView) holder.getView(R.id.text);
        content.setText(data.get("title"));

        holder.getmConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                state.setPos(position);
                // Redraws every row, not just the tapped one, so the row that was checked before
                // is redrawn unchecked.
                notifyDataSetChanged();
            }
        });

        ImageView check_image = (ImageView) holder.getView(R.id.check_image);
        // Only the row whose position equals the stored position shows the checked icon.
        if (state.getPos() == position) {
            check_image.setImageResource(R.mipmap.icon_check_task);
        } else {
            check_image.setImageResource(R.mipmap.icon_gray_uncheck);
        }
    }


    public void setMyClick(MyClickListener<String> mClick) {
        this.mClick = mClick;
    }


}
