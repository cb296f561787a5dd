/*
 * Binds each string in the list as an image URL. The row's image view is stretched to the full
 * screen width with a wrapped height, and Universal Image Loader then fetches and displays the URL
 * into it.
 */
package io.dcloud.H514D19D6.fragment.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

public class ReleaseAdvListAdapter extends MySimpleStateRvAdapter<String> {
    private MyClickListener<Integer> mItemClick;
    private Context mContext;

    public ReleaseAdvListAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_release_adv_list;
    }

    @Override
    public void handleData(MyRvViewHolder viewHolder, final int position, String item, State s) {
        ImageView img = (ImageView) viewHolder.getView(R.id.img);
        // Width comes from the display metrics, so every image spans the whole screen whatever the
        // RecyclerView's own width. The params are LinearLayout params, so they assume the image
        // sits inside a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        img.setLayoutParams(layoutParams);
        // The singleton loader must already be initialized before the first bind.
        ImageLoader.getInstance().displayImage(item, img);
    }

    public void setItemClick(MyClickListener<Integer> mPayClick) {
        this.mItemClick = mPayClick;
    }

}
