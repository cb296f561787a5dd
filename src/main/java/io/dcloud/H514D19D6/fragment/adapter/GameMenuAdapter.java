/*
 * Binds MenuBean entries to recycler rows. Each row shows the name with its count, and turns blue
 * when its game id equals the value held by the State passed to handleData. Rows with an empty
 * game id render blank and ignore taps. Taps go through an OnMultiClickListener and forward the
 * bean and its position to the listener set by setItemClick.
 */
package io.dcloud.H514D19D6.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.MenuBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

public class GameMenuAdapter extends MySimpleStateRvAdapter<MenuBean> {
    private Context mContext;
    private MyClickListener<MenuBean> mItemClick;
    public GameMenuAdapter(Context mContext) {
        this.mContext=mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_game_menue;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final MenuBean data,State state) {
        final TextView content = (TextView) holder.getView(R.id.tv_content);
        // For example, name "A" with nums 12 shows "A(12)". Both colors are set explicitly because
        // a recycled row view would otherwise keep the previous row's color.
        if (!TextUtils.isEmpty(data.getGameId())) {
            content.setText(data.getName()+"("+data.getNums()+")");
            if(data.getGameId().equals(state.getPostion())){
                content.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_blue));//选中(总数据的position)
            }else{
                content.setTextColor(ContextCompat.getColor(mContext,R.color.text_color_lord));
            }
        } else {
            // Only the text is cleared here; the color keeps whatever the recycled view had.
            content.setText("");
        }
        // The listener is attached again on every bind, so the captured data and position always
        // match the row currently shown.
        holder.getView(R.id.ll_item).setOnClickListener(new OnMultiClickListener(700) {
            @Override
            public void onMultiClick(View v) {
                // Taps are ignored when no listener is set or when the row has no game id.
                if (mItemClick != null && !TextUtils.isEmpty(data.getGameId())) {
                    mItemClick.onClick(data, position);
                }
            }
        });
    }
    public void setItemClick(MyClickListener<MenuBean> mPayClick) {
        this.mItemClick = mPayClick;
    }
}
