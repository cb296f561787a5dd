/*
 * Binds a list of local image paths to photo tiles, where the entry "-1" draws an upload
 * placeholder instead of a picture. Each tile passes taps, with its entry and position, to the
 * listener given through setMyOnlickClick.
 */
package io.dcloud.H514D19D6.activity.order.neworderdetail.adapter;

import android.app.Activity;
import android.widget.ImageView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.LoadLocalImageUtil;

public class ElseAddAdapter extends MySimpleStateRvAdapter<String> {
    private Activity mContext;
    private MyClickListener<String> MyOnlickClick;

    public ElseAddAdapter(Activity context) {
        mContext = context;
    }

    @Override
    public int layoutId(int i) {
        return R.layout.item_else_up_add_pt;
    }

    @Override
    public void handleData(MyRvViewHolder viewHolder, int position, String entity, State state) {
        ImageView iv_add = viewHolder.getView(R.id.iv_add);
        // "-1" marks the placeholder slot for adding a new photo
        if (entity.equals("-1")) {
            iv_add.setImageResource(R.mipmap.bg_up_photo);
        } else {
            // Any other entry is read as a file path and loaded from storage by
            // LoadLocalImageUtil.
            LoadLocalImageUtil.getInstance().displayFromSDCard(entity, iv_add);
        }
        // Both kinds of tile report taps the same way, so the listener gets "-1" for the
        // placeholder and the path for a photo; setMyOnlickClick must be called before a tile can
        // be tapped.
        iv_add.setOnClickListener(view -> MyOnlickClick.onClick(entity, position));
    }

    public void setMyOnlickClick(MyClickListener<String> myOnlickClick) {
        this.MyOnlickClick = myOnlickClick;
    }
}
