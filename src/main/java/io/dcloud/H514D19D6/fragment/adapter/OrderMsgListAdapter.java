package io.dcloud.H514D19D6.fragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.fragment.entity.MsgResultBean;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.Util;

/**
 * Order message rows. A badge shows the order kind and a counter shows unread messages.
 */
public class OrderMsgListAdapter extends MySimpleStateRvAdapter<MsgResultBean> {
    private Context mContext;
    private MyClickListener<MsgResultBean> mItemClick;

    public OrderMsgListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_msg;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final MsgResultBean data, State state) {
        int mIsPub = data.getIsPub();

        TextView tv_head = (TextView) holder.getView(R.id.tv_head);
        TextView tv_msg_count = (TextView) holder.getView(R.id.tv_msg_count);
        ImageView iv_head = (ImageView) holder.getView(R.id.iv_head);
        // A row with this exact title is the support conversation and gets an icon instead of a
        // badge. getTitle() must not be null here.
        if (!data.getTitle().equals("LOL手游代练客服")) {
            int color;
            // IsPub mapping: 1 is "公共", 0 and 4 are "内部", 2 is "优质", and anything else is "陪练".
            if (mIsPub == 1) {
                color = ContextCompat.getColor(mContext, R.color.text_color_blue2);
            } else if (mIsPub == 0 || mIsPub == 4) {
                color = ContextCompat.getColor(mContext, R.color.red_color);
            } else if (mIsPub == 2) {
                color = ContextCompat.getColor(mContext, R.color.text_color_red);
            } else {
                color = ContextCompat.getColor(mContext, R.color.text_color_red2);
            }
            Drawable drawabledouse = new DrawableCreator.Builder()
                    .setCornersRadius(Util.floatDip2px(mContext, 2))
                    .setSolidColor(color)
                    .build();
            // 这里的版本判断，因为setBackground是Api16才有的
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tv_head.setBackground(drawabledouse);
            }
            // Text colour follows a different split from the background: 4 is red and 0 is orange,
            // although both show "内部".
            if (mIsPub == 1) {
                tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_blu));
            } else if (mIsPub == 4) {
                tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_red));
            } else {
                tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_org));
            }
            tv_head.setText(mIsPub == 1 ? "公共" : mIsPub == 0 || mIsPub == 4 ? "内部" : mIsPub == 2 ? "优质" : "陪练");
            tv_head.setVisibility(View.VISIBLE);
            iv_head.setVisibility(View.GONE);
            tv_msg_count.setText(data.getUnRead() + "");
            // The counter hides when there is nothing unread or when isDB() is true.
            tv_msg_count.setVisibility(data.getUnRead() == 0 || data.isDB() ? View.GONE : View.VISIBLE);
        } else {
            tv_head.setVisibility(View.GONE);
            tv_msg_count.setText(data.getUnRead() + "");
            iv_head.setVisibility(View.VISIBLE);
            tv_msg_count.setVisibility(data.getUnRead() == 0 || data.isDB() ? View.GONE : View.VISIBLE);
        }

        holder.setText(R.id.tv_title, data.getTitle());
        String msg = data.getMsg();
        if (!TextUtils.isEmpty(msg)) {
            // The marker is stripped and replaced by a prefix, so "[后台客服]你好" shows as "后台客服:你好".
            if (msg.contains("[后台客服]")) {
                holder.setText(R.id.tv_msg_content, "后台客服:" + msg.replace("[后台客服]", ""));
            } else
                holder.setText(R.id.tv_msg_content, data.getNickname() == null || TextUtils.isEmpty(data.getNickname()) ? data.getMsg() : data.getNickname() + "：" + data.getMsg());

        }
        holder.setText(R.id.tv_date, data.getCreateDate());
        holder.getView(R.id.rl).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mItemClick == null)
                    return;

                mItemClick.onClick(data, position);
            }
        });
    }

    public void setItemClick(MyClickListener<MsgResultBean> mPayClick) {
        this.mItemClick = mPayClick;
    }
}
