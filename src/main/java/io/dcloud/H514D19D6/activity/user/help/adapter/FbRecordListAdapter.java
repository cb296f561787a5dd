/*
 * Binds feedback records to rows of item_fbrecord for a list built on MySimpleStateRvAdapter,
 * which takes the layout from layoutId and fills each row in handleData. A row shows the creation
 * date, a reply label and icon, a type label picked from the record's type ID, and the feedback
 * text rendered as HTML. A tap on the row goes to the listener given to setItemClick.
 */
package io.dcloud.H514D19D6.activity.user.help.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.help.entity.FbRecordBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.URLImageParser;

public class FbRecordListAdapter extends MySimpleStateRvAdapter<FbRecordBean> {
    private Context mContext;
    private MyClickListener<FbRecordBean> ItemClick;

    public FbRecordListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_fbrecord;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, FbRecordBean data, State state) {
        TextView content=holder.getView(R.id.txt_content);
        TextView txt_state=holder.getView(R.id.txt_state);
        LinearLayout item=holder.getView(R.id.item);
        ImageView iv_check=holder.getView(R.id.iv_check);

        holder.setText(R.id.txt_time,data.getCreateDate());
        // A HaveReply of exactly 1 picks the replied label here and the checked icon below; any
        // other value gives the unreplied label and the gray icon.
        txt_state.setText(data.getHaveReply()==1?"已回复":"未回复");

        iv_check.setImageResource(data.getHaveReply()==1?R.mipmap.icon_check_task:R.mipmap.icon_gray_uncheck);

        String type="";
        // getTypeID() must not be null, since equals is called on it; an ID that matches no
        // branch, such as "1", leaves the type label empty.
        String id = data.getTypeID();
        if (id.equals("14")){
            type="仲裁判决不满意";
        }else if(id.equals("10")){
            type="游戏账号被封";
        }else if (id.equals("7")){
            type="建议或意见";
        }else if (id.equals("3")){
            type="软件使用问题";
        }else if (id.equals("8")){
            type="财务问题";
        }else if (id.equals("2")){
            type="投诉在线客服";
        }else if (id.equals("15")){
            type="投诉接单者";
        }else if (id.equals("16")){
            type="投诉发单者";
        }else if (id.equals("4")){
            type="申诉解封";
        }else if (id.equals("17")){
            type="其它类型";
        }
        holder.setText(R.id.txt_type,type);

        URLImageParser desContentGetter = new URLImageParser(content, 50);
        // Only the text before the first "#" is rendered, so "abc#def" shows as "abc" and text
        // with no "#" shows whole; URLImageParser is passed as the image getter for Html.fromHtml.
        content.setText(Html.fromHtml(data.getFeedback().contains("#")?data.getFeedback().substring(0,data.getFeedback().indexOf("#")):data.getFeedback(), desContentGetter, null));

        item.setOnClickListener(v->{
            // ItemClick is read when the tap happens, so a listener set after binding still gets
            // taps; position is the one captured at bind time.
            if (ItemClick==null){return;}
            ItemClick.onClick(data,position);
        });
    }
    public void setItemClick(MyClickListener<FbRecordBean> ItemClick) {
        this.ItemClick = ItemClick;
    }
}
