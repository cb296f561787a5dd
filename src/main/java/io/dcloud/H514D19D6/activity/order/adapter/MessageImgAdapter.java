/*
 * Binds image URLs to item_message_img, showing each one in iv1 or iv2 depending on the
 * adapter-wide type. Clicks on either view pass the URL and the row position to the callback
 * registered with setClick.
 */
package io.dcloud.H514D19D6.activity.order.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Util;

/**
 * 留言图片列表，type为1时显示在iv1，为2时显示在iv2
 */

public class MessageImgAdapter extends MySimpleStateRvAdapter<String> {
    private Context mContext;
    private MyClickListener<String> mClick;
    /**
     * At -1, or any value other than 1 or 2, handleData loads no image and leaves both views'
     * visibility as the layout or a previous binding left it.
     */
    private int type=-1;




    public MessageImgAdapter(Context context) {
        mContext = context;


    }

    /**
     * Applies to rows bound after the call; rows already on screen keep their old view until they
     * are bound again.
     */
    public void setType(int i) {
        type=i;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_message_img;

    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final String data, State state) {
        ImageView iv1=holder.getView(R.id.iv1);
        ImageView iv2=holder.getView(R.id.iv2);

        if (type==1){
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.GONE);
             // A new Util is created on every bind only to get the display options.
             ImageLoader.getInstance().displayImage(data, iv1, new Util().getDisplayImageOptions());
        }else if (type==2){
            iv1.setVisibility(View.GONE);
            iv2.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(data,iv2,new Util().getDisplayImageOptions());
        }


        // mClick is read when the click happens, so setClick works even if it is called after rows
        // are bound. Both views report the same URL and position.
        iv1.setOnClickListener(v->{
            if (mClick==null)return;
            mClick.onClick(data,position);
        });
        iv2.setOnClickListener(v->{
            if (mClick==null)return;
            mClick.onClick(data,position);

        });
    }


    public void setClick(MyClickListener<String> mClick) {
        this.mClick = mClick;
    }


}
