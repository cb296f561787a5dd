/*
 * Binds two kinds of message rows, chosen by each item's item type. Type 1 is a chat line with
 * sender, time and URL-decoded text. Type 2 is a notice whose text and colour depend on the
 * message's own type; type 5 notices carry a "|"-separated payload. Clicks on the content or the
 * notice are registered as child clicks for the host to handle.
 */
package io.dcloud.H514D19D6.activity.doublerow.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.doublerow.entity.MessageList;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.Util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class MessageListAdapter extends BaseMultiItemQuickAdapter<MessageList, BaseViewHolder> {

    public MessageListAdapter(List<MessageList> data) {
        super(data);
        addItemType(1, R.layout.item_tetx_message);
        addItemType(2, R.layout.item_message_info);
    }


    @Override
    protected void convert(BaseViewHolder helper, MessageList item) {
        int type = helper.getItemViewType();
        switch (type) {
            case 1:
                helper.setText(R.id.tv_name, item.getNickname() + "：");

                // An empty send date is shown as is. A date that is today is reformatted by
                // TimeUtil, and any other date is shown raw.
                if(TextUtils.isEmpty(item.getSenddate())){
                    helper.setText(R.id.tv_time,item.getSenddate());
                }else {
                    if(TimeUtil.isToday(item.getSenddate())){
                        helper.setText(R.id.tv_time, TimeUtil.getFormateTime(item.getSenddate()));
                    }else {
                        helper.setText(R.id.tv_time, item.getSenddate());
                    }
                }

                // Registers a child click, which the adapter passes to its item-child click
                // listener.
                helper.addOnClickListener(R.id.tv_content);

                // Messages of type 2 are blue; all others use the normal text colour.
                if (item.getType() == 2) {
                    helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.text_color_blue));
                } else {
                    helper.setTextColor(R.id.tv_content, mContext.getResources().getColor(R.color.text_color_lord));
                }


                try {
                    // The message arrives URL-encoded. If decoding throws, the text is not set,
                    // and a recycled view keeps its previous content.
                    helper.setText(R.id.tv_content, URLDecoder.decode(item.getMsg(),"utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                break;
            case 2:
                helper.addOnClickListener(R.id.tv_tips);
                // For type 5, only the text before the first "|" is shown. "abc|xyz" shows "abc",
                // and "|xyz" shows an empty string.
                if(item.getType()==5&&!TextUtils.isEmpty(item.getMsg())&&item.getMsg().contains("|")){
                    String[] strings = item.getMsg().split("\\|");
                    if(strings.length>0&&!TextUtils.isEmpty(strings[0])){
                        helper.setText(R.id.tv_tips,strings[0]);
                    }else {
                        helper.setText(R.id.tv_tips,"");
                    }
                }else {
                    helper.setText(R.id.tv_tips,item.getMsg());
                }


                // Type 5 notices colour the phrase "快速加入"; other notices use the normal content
                // colour.
                if(item.getType()==5){
                    Util.setTextColor((TextView)helper.getView(R.id.tv_tips),"快速加入","#72A5FF");
                }else {
                    helper.setTextColor(R.id.tv_tips, mContext.getResources().getColor(R.color.text_color_content));
                }


                break;
        }
    }
}
