/*
 * Shows a grid of picked local images followed by one "add" tile. The tile takes the last position
 * in lists, so lists must end with an extra placeholder entry whose value is never shown. For
 * example, three entries show two images at positions 0 and 1 and the add tile at position 2. Taps
 * report either "add" or the image path to the listener given to setMyClick.
 */
package io.dcloud.H514D19D6.activity.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.LoadLocalImageUtil;

public class ReportCenterImageAdapter extends MySimpleStateRvAdapter<String> {

    private Context mContext;
    private MyClickListener<String> mClick;

    public ReportCenterImageAdapter(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_report_center_image;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final String data, final State state) {

        ImageView check_image = (ImageView) holder.getView(R.id.check_image);
        if (position == lists.size() - 1) {
            check_image.setImageResource(R.mipmap.report_center_add_ic);
        } else {
            // Clears any picture left from a recycled row, so an old image doesn't show while the
            // file at data loads.
            check_image.setImageDrawable(null);
            LoadLocalImageUtil.getInstance().displayFromSDCard(data, check_image);
        }
        check_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClick != null) {
                    // Position is the value bound earlier, but lists.size() is read at tap time,
                    // so the check uses the list's current length.
                    if (position == lists.size() - 1) {
                        mClick.onClick("add", position);
                    } else {
                        mClick.onClick(data, position);
                    }
                }

            }
        });

    }


    public void setMyClick(MyClickListener<String> mClick) {
        this.mClick = mClick;
    }


}
