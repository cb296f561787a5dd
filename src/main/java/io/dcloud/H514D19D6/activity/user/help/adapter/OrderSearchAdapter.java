/*
 * Binds searched orders to rows of item_order_search in a MySimpleStateRvAdapter list. Each row
 * shows a colored badge picked from the order's IsPub value, the title, a status text looked up
 * from two string arrays, a price, the role and server text, and a check icon for the selected
 * row. A tap on the row goes to the listener set with setPayClick. The constructor argument
 * isPublish decides whether the role line is hidden for certain statuses.
 */
package io.dcloud.H514D19D6.activity.user.help.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.help.entity.SearchOrderEntity;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.Util;

import java.util.Arrays;
import java.util.List;

public class OrderSearchAdapter extends MySimpleStateRvAdapter<SearchOrderEntity.LevelOrderListBean> {

    private final Activity mContext;
    /**
     * Indexed by status minus 10, so status 10 reads element 0.
     */
    private final String[] statusArr;
    /**
     * Indexed by cancel status minus 10; it is used only when the status is 16.
     */
    private final String[] cancelstatus_arr;
    /**
     * Status texts matching one of these four labels get the content color, and all other texts
     * get the red hint color.
     */
    private final List<String> overState;
    private MyClickListener<SearchOrderEntity.LevelOrderListBean> mPayClick;
    private int mIsPub = 0;
    /**
     * Fixed at construction, and read only in the tv_gc visibility check below.
     */
    private final int IsPublish;

    public OrderSearchAdapter(Activity context, int isPublish) {
        this.mContext = context;
        this.IsPublish = isPublish;
        statusArr = mContext.getResources().getStringArray(R.array.status_arr);
        cancelstatus_arr = context.getResources().getStringArray(R.array.cancelstatus_arr);

        overState = Arrays.asList("协商已处理", "客服已处理", "客服强制撤销", "已结算");
    }

    public void setIsPub(int isPub) {
        this.mIsPub = isPub;
    }
    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_search;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, SearchOrderEntity.LevelOrderListBean data, State state) {
        RelativeLayout rl = holder.getView(R.id.rl);

        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_head = holder.getView(R.id.tv_head);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_user_type = holder.getView(R.id.tv_user_type);

        int headColor;
        int IsPub = data.getIsPub();
        // IsPub 1 gives blue, 0 and 4 yellow, 2 red, and any other value the pei_color; the badge
        // text below follows the same cases.
        switch (IsPub) {
            case 1:
                headColor = ContextCompat.getColor(mContext, R.color.text_color_blue);
                break;
            case 0:
            case 4:
                headColor = ContextCompat.getColor(mContext, R.color.yellow_color);
                break;
            case 2:
                headColor = ContextCompat.getColor(mContext, R.color.text_color_red);
                break;
            default:
                headColor = ContextCompat.getColor(mContext, R.color.pei_color);
                break;
        }

        // The badge background is a solid fill in that color with corners of 2dp converted to
        // pixels.
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(mContext,2))
                .setSolidColor(headColor)
                .build();


        tv_head.setBackground(drawable);
        tv_head.setText(IsPub == 0 || IsPub == 4 ? "内部" : IsPub == 1 ? "公共" : IsPub == 2 ? "优质" : "陪练");
        // white on blue, red and purple; the yellow of 内部 keeps dark text
        tv_head.setTextColor(ContextCompat.getColor(mContext, IsPub == 0 || IsPub == 4 ? R.color.color_333 : R.color.white));

        tv_title.setText(data.getTitle());
        //设置状态
        TextView tv_state = holder.getView(R.id.tv_state);
        int Status = data.getStatus();
        String txtstate;
        // Status must be at least 10 and within its array; for example status 12 reads
        // statusArr[2], and status 16 with cancel status 15 reads cancelstatus_arr[5].
        if (Status == 16) {
            txtstate = cancelstatus_arr[data.getCancelStatus() - 10];
        } else {
            txtstate = statusArr[data.getStatus() - 10];
        }

        tv_state.setText(txtstate);
        tv_state.setTextColor(overState.contains(txtstate) ? ContextCompat.getColor(mContext, R.color.text_color_content) : ContextCompat.getColor(mContext, R.color.text_color_red_hint));

        // getPublish() of 0 labels the order as taken by the user; any other value labels it as
        // published by the user.
        tv_user_type.setText(data.getPublish()==0?"我接手的":"我发布的");
        // For a price of 30 this builds the parsed yen entity, a space and "30.00", and the span
        // helper gets realPrice "30" and 18sp converted to pixels.
        String price = Html.fromHtml("&yen").toString() + " " + data.getPrice() + ".00";

        String realPrice = "0";
        if (!TextUtils.isEmpty("" + data.getPrice())) {
            realPrice = "" + data.getPrice();
        }

        tv_price.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18), price, realPrice));

        rl.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mPayClick == null) {
                    return;
                }
                // position is the one captured when the row was bound.
                mPayClick.onClick(data, position);
            }
        });


        TextView tv_gc = holder.getView(R.id.tv_gc);
        tv_gc.setText("角色：" + data.getActor());
        // The role text is passed to Util.setTextColor with "#72A5FF".
        Util.setTextColor(tv_gc, data.getActor(), "#72A5FF");

        holder.setText(R.id.tv_constituency, new Util().DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));

        int cancelStatus = data.getCancelStatus();
        // Status 17, or status 16 with cancel status 12, 15 or 16, hides the role line when
        // isPublish was 0; INVISIBLE keeps its space in the layout, and every other status shows
        // it.
        if (Status == 17 || (Status == 16 && (cancelStatus == 12 || cancelStatus == 15 || cancelStatus == 16))) {
            tv_gc.setVisibility(IsPublish == 0 ? View.INVISIBLE : View.VISIBLE);
        } else {
            tv_gc.setVisibility(View.VISIBLE);
        }

        // Only the row whose position equals state.getPos() gets the checked icon; all others get
        // the unchecked circle.
        holder.setImageResource(R.id.iv_check,state.getPos()==position?R.mipmap.icon_check_task:R.mipmap.uncheck_circular);

    }

    public void setPayClick(MyClickListener<SearchOrderEntity.LevelOrderListBean> payClick) {
        this.mPayClick = payClick;
    }

}
