/*
 * Binds one name per grid cell and decides its look at bind time from the State passed in with the
 * list, then forwards clicks to one listener.
 */
package io.dcloud.H514D19D6.activity.release.killer_recom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

/**
 * 英雄/位置名字格. state 为 null 时每格都是已选样式(已选的标签条); 否则 state.getParentChecks()
 * 里的名字显示为已选. 点击回调名字和下标.
 */
public class HeroItemAdapter extends MySimpleStateRvAdapter<String> {

    private MyClickListener<String> mItemClick;

    public HeroItemAdapter(Context context) {
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_release_text;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final String data, State state) {
        TextView item = holder.getView(R.id.tv_name);
        // contains compares with String.equals, so if the same name appears in two cells and is
        // checked, both cells are highlighted.
        boolean checked = state == null || state.getParentChecks().contains(data);
        item.setText(data);
        // #205190FF puts a low alpha byte before the text colour 5190FF, giving a pale tint of the
        // same blue.
        item.setBackgroundColor(Color.parseColor(checked ? "#205190FF" : "#F5F5F5"));
        item.setTextColor(Color.parseColor(checked ? "#5190FF" : "#333333"));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setItemClick is called are dropped; position is the index captured
                // at this bind.
                if (mItemClick != null) {
                    mItemClick.onClick(data, position);
                }
            }
        });
    }

    public void setItemClick(MyClickListener<String> itemClick) {
        mItemClick = itemClick;
    }
}
