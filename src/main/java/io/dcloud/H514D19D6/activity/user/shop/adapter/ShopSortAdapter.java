/*
 * Shows sort options as a list of strings. The entry whose index matches the State's stored
 * position is colored blue, and all others use the content color. A tap passes the string and its
 * index to the listener set with setMyClick.
 */
package io.dcloud.H514D19D6.activity.user.shop.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

public class ShopSortAdapter extends MySimpleStateRvAdapter<String> {

    private Context mContext;
    private MyClickListener<String> mClick;

    public ShopSortAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_shop_sort;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final String data, State state) {
        TextView content = (TextView) holder.getView(R.id.content);

        content.setText(data);

        // The State keeps the position as a string, so the row index is turned into a string for
        // the comparison; a stored "2" highlights the third row. With a null State, no row is
        // highlighted.
        if (state != null && state.getPostion().equals(position + ""))
            content.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_blue));
        else
            content.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_content));

        content.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mClick != null)
                    mClick.onClick(data, position);
            }
        });

    }

    public void setMyClick(MyClickListener<String> mClick) {
        this.mClick = mClick;
    }
}
