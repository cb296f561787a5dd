/*
 * Lists games by name and highlights the one at the State's stored position in orange rather than
 * blue. Other rows use the content colour. A tap hands the game and its index to the listener.
 * Nothing here changes the State, so selection only moves when the caller updates it and refreshes
 * the list.
 */
package io.dcloud.H514D19D6.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

public class ScreenGameAdapter extends MySimpleStateRvAdapter<GameZoneServerListBean> {

    private MyClickListener<GameZoneServerListBean> mOnClick;

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_screen_type4;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final GameZoneServerListBean data, State state) {

        TextView item = holder.getView(R.id.tv_name);

        // The State position is parsed as an integer and compared with this row's index. A null
        // State skips colouring altogether.
        if (state != null) {
            item.setTextColor(Integer.parseInt(state.getPostion()) == position ? ContextCompat.getColor(MyApplication.getContext(), R.color.orange_text) : ContextCompat.getColor(MyApplication.getContext(), R.color.text_color_content));
        }
        item.setText(data.getGameName());

        holder.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick == null) {
                    return;
                }
                mOnClick.onClick(data, position);
            }
        });
    }

    public void setOnClick(MyClickListener<GameZoneServerListBean> mPayClick) {
        this.mOnClick = mPayClick;
    }
}
