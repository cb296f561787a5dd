/*
 * Binds feedback replies to rows of item_fbrdeatils in a MySimpleStateRvAdapter list. Each row
 * shows the send date after a fixed prefix, the reply body as plain text, and a nine-image grid
 * when the reply has images. The listener given to setItemClick is stored but no click handler is
 * attached in handleData.
 */
package io.dcloud.H514D19D6.activity.user.help.adapter;

import android.content.Context;
import android.view.View;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.help.entity.FeedbackBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.view.NineGridTestLayout;

import org.xutils.common.util.LogUtil;

public class FbrDeatilsAdapter extends MySimpleStateRvAdapter<FeedbackBean.ResultBean> {
    private Context mContext;
    private MyClickListener<FeedbackBean.ResultBean> ItemClick;

    public FbrDeatilsAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_fbrdeatils;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, FeedbackBean.ResultBean data, State state) {
        // getSendDate() is shown unchanged after the prefix, so its format comes from the data.
        holder.setText(R.id.tv_date,"回复时间："+data.getSendDate());

        String content=data.getBody();

        if (content.contains("\n") || content.contains("\r")){
            LogUtil.e("true");
        }

        // The body is set as plain text, not parsed as HTML, so any markup or line breaks in it
        // appear as they are.
        holder.setText(R.id.tv_content,data.getBody());
        NineGridTestLayout nineGridTestLayout = holder.getView(R.id.layout_nine_grid);
        // With a null or empty image list the grid is hidden, so it shows nothing it
        // last showed.
        if(data.getImgList()!=null && data.getImgList().size()>0){
            nineGridTestLayout.setVisibility(View.VISIBLE);
            nineGridTestLayout.setIsShowAll(false);
            // The grid is shown with setIsShowAll(false) before its URL list is set.
            nineGridTestLayout.setUrlList(data.getImgList());
        } else {
            nineGridTestLayout.setVisibility(View.GONE);
        }
    }

    public void setItemClick(MyClickListener<FeedbackBean.ResultBean> ItemClick) {
        this.ItemClick = ItemClick;
    }
}
