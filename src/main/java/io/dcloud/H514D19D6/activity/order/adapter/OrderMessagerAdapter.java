/*
 * Binds order chat messages to rows, showing each message either as text with clickable links or
 * as a grid of images, together with the sender's nickname, the time and an optional date header.
 * handleData strips HTML from the message with getHTMLStr and replaces any URL spans with spans
 * that open a web page. It then calls setImgView, which decides from the raw message whether it
 * refers to images and, if it does, builds a nested grid with its own MessageImgAdapter. Row taps
 * go to the listener from setItemOnlick, and image taps go to the listener from setImgClick.
 */
package io.dcloud.H514D19D6.activity.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderMessageList;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.wight.MyTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.util.LogUtil;

public class OrderMessagerAdapter extends MySimpleStateRvAdapter<LevelOrderMessageList.LevelOrderMessageListBean> {
    private Context mContext;


    private MyClickListener<LevelOrderMessageList.LevelOrderMessageListBean> mPayClick;
    private MyClickListener myClickListener;

    public OrderMessagerAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_message;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final LevelOrderMessageList.LevelOrderMessageListBean data, State state) {

        RelativeLayout rl_showimg = holder.getView(R.id.rl_showimg);
        RelativeLayout rl_item = holder.getView(R.id.rl_item);
        RecyclerView recyclerview = holder.getView(R.id.recyclerview);
        TextView tv_head = holder.getView(R.id.tv_head);
        TextView tv_end = holder.getView(R.id.tv_end);
        TextView tv_people = holder.getView(R.id.tv_people);
        MyTextView tv_content = holder.getView(R.id.tv_content);
        TextView tv_date = holder.getView(R.id.tv_date); //这个就是显示的日期


        //处理可点击的文字
        tv_content.setText(getHTMLStr(data.getMsg()));
        // The spans are read back from the view because the plain string from getHTMLStr carries
        // none. URL spans can only be present when the view returns its text as a Spannable.
        CharSequence text = tv_content.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) text;
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            // The copy keeps the characters, and clearSpans drops every span, including the
            // original URLSpans. Each link range is then covered by a MyURLSpan with the same
            // start and end, so tapping a link opens BaseWebActivity.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (URLSpan urlSpan : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(urlSpan.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            tv_content.setText(style);
        }


        // Expects createDate to have a space before the time and a colon inside the time. For "D
        // 14:05:30", the part after the space is 14:05:30, and cutting at the last colon gives
        // 14:05.
        String date = data.getCreateDate().split(" ")[1];
        String time = date.substring(0, date.lastIndexOf(":"));
        holder.setText(R.id.tv_time, time);
        tv_people.setText(data.getNickName());

        String userName = Util.getNickName();
        // The sender's nickname is coloured #6698F0 when it equals the current user's nickname
        // from Util, and #666666 otherwise.
        Util.setTextColor(tv_people, data.getNickName(), data.getNickName().equals(userName) ? "#6698F0" : "#666666");

        // A null or empty topCreateDate hides the header. GONE is set explicitly because a
        // recycled row may still show an earlier header.
        if (TextUtils.isEmpty(data.getTopCreateDate())) {
            tv_date.setVisibility(View.GONE);
        } else {
            tv_date.setVisibility(View.VISIBLE);
            tv_date.setText(data.getTopCreateDate());
        }


        setImgView(data.getMsg(), recyclerview, tv_content, rl_showimg, tv_head, tv_end);
        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                myClickListener.onClick(data, position);
            }
        });
    }

    private void setImgView(String msg, RecyclerView recyclerview, TextView content, RelativeLayout rl_showimg
            , TextView head, TextView end) {
        boolean isPic = false;
        // This is a substring test on the raw message, so any text containing .png, .jpg or jpeg
        // in all lower case or all upper case counts as an image message. Mixed case such as .Png
        // does not.
        if (msg.contains(".png") || msg.contains(".jpg") || msg.contains(".PNG") || msg.contains(".JPG") || msg.contains("jpeg") || msg.contains("JPEG")) {
            isPic = true;
        }
        String key = "|#|";

        List<String> imgs = new ArrayList<>();
        if (isPic) {  //说明是图片
            String strH="";

            int type;
            // With the |#| separator, the message is a header followed by image URLs:
            // "Photos|#|a.png|#|b.png" gives the header Photos, two images and the caption 共2张
            // (two in total). The header takes the first non-empty segment, so a leading separator
            // makes the first URL the header.
            if (msg.contains(key)) {
                // split takes a regex, so the pipes are escaped to match the literal |#|.
                List<String> splits = Arrays.asList(msg.split("\\|#\\|"));
                LogUtil.e(imgs.toString());

                for (String s : splits) {
                    if ("".equals(strH)) {
                        strH = s;
                    } else {
                        imgs.add(s);
                    }
                }
                head.setText(strH);
                head.setVisibility(View.VISIBLE);

                end.setVisibility(View.VISIBLE);

                end.setText("共" + imgs.size() + "张");

                type = 2;
            } else {
                // Without the separator, the whole message is used as a single image URL and no
                // header or count is shown.
                type = 1;
                strH="";
                imgs.add(msg);
                head.setVisibility(View.GONE);
                end.setVisibility(View.GONE);
            }
            // Type 1 always uses one column. Type 2 uses one column per image, from 1 to 4, so two
            // images give 2 columns and six images give 4.
            recyclerview.setLayoutManager(new GridLayoutManager(mContext, type == 1 ? 1 : Math.max(1, Math.min(imgs.size(), 4))));
            // A fresh adapter and layout manager are attached on every bind, so the grid never
            // keeps images from the message this row showed before.
            MessageImgAdapter adapter = new MessageImgAdapter(mContext);
            recyclerview.setAdapter(adapter);
            adapter.setType(type);
            adapter.setLists(imgs, null);
            content.setVisibility(View.GONE);
            rl_showimg.setVisibility(View.VISIBLE);
            // The lambda needs an effectively final copy because strH is reassigned above. The
            // listener receives the same imgs list that the grid shows.
            String finalStrH = strH;
            adapter.setClick((bean, index) -> {
                if (imgClick == null) {
                    return;
                }
                imgClick.onClick(imgs, finalStrH, index);
            });

        } else {
            rl_showimg.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);

        }
    }


    /**
     * Makes plain text in two passes. First, each <br/> in any letter case becomes a newline. Then
     * anything between < and > is removed, so "Hi<br/><b>you</b>" becomes Hi, a newline and you,
     * while a <br> without the slash is simply dropped.
     */
    private String getHTMLStr(String htmlStr) {
        Pattern p_enter = Pattern.compile("<br/>", Pattern.CASE_INSENSITIVE);
        Matcher m_enter = p_enter.matcher(htmlStr);
        htmlStr = m_enter.replaceAll("\n"); // 回车符
        // 定义HTML标签的正则表达式
        String regEx_html = "<[^>]+>";
        Pattern p_html = Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(htmlStr);
        htmlStr = m_html.replaceAll(""); // 过滤html标签
        return htmlStr; // 返回文本字符串
    }


    public void setPayClick(MyClickListener<LevelOrderMessageList.LevelOrderMessageListBean> mPayClick) {
        this.mPayClick = mPayClick;
    }


    /**
     * Must be set before any row can be tapped, because the row handler calls it directly.
     */
    public void setItemOnlick(MyClickListener mPayClick) {
        this.myClickListener = mPayClick;
    }

    private IMGClickListener<List<String>> imgClick;


    /**
     * Receives the image URLs of the tapped message, its header text (empty for a single-image
     * message) and the index of the tapped image.
     */
    public interface IMGClickListener<T> {
        void onClick(T data, String head, int pos);
    }

    public void setImgClick(IMGClickListener<List<String>> imgClick) {
        this.imgClick = imgClick;
    }

    /**
     * Replaces a URL span. A tap starts BaseWebActivity from the adapter's context with a WebBean
     * titled 帮助中心 (help centre) and the link's URL.
     */
    private class MyURLSpan extends ClickableSpan {

        private String url;

        public MyURLSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            mContext.startActivity(new Intent(mContext, BaseWebActivity.class)
                    .putExtra("bean", new WebBean("帮助中心", url)));
        }
    }
}
