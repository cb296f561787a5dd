/*
 * Binds order summaries into cards. Each card shows a type badge, title, deposit and time limit,
 * creator, a price with a larger numeric part, and the zone and server text. The badge text, its
 * text colour and its rounded background colour all come from the order's IsPub value. Tapping a
 * card hands the order and its position to the listener set through setPayClick.
 */
package io.dcloud.H514D19D6.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.OrderListBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.Util;

public class SimilarOrderDetailsAdapter extends MySimpleStateRvAdapter<OrderListBean.LevelOrderListBean> {

    private MyClickListener<OrderListBean.LevelOrderListBean> mPayClick;
    private Context mContext;

    private int mIsPub = 1;

    public SimilarOrderDetailsAdapter(Context context) {
        this.mContext = context;
    }

    public void setIsPub(int IsPub) {
        this.mIsPub = IsPub;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_details_similar_order;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final OrderListBean.LevelOrderListBean data, State state) {

        RelativeLayout layout = holder.getView(R.id.rl);
        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_constituency = holder.getView(R.id.tv_constituency);
        TextView tv_deposit = holder.getView(R.id.tv_deposit);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_head = holder.getView(R.id.tv_head);

        // The badge follows the IsPub value of each order, read into a local that hides the field
        // of the same name. Value 1 gives the first label, 0 or 4 the second, 2 the third, and any
        // other value the last.
        int mIsPub = data.getIsPub();
        String isPub = mIsPub == 1 ? "公共" : (mIsPub == 0 || mIsPub == 4) ? "内部" : (mIsPub == 2) ? "优质" : "陪练";
        // The background colour uses the same grouping as the label: blue for 1, red for 0 or 4,
        // text red for 2, and a second red for everything else.
        int PUB_COLOR = mIsPub == 1 ? ContextCompat.getColor(mContext, R.color.text_color_blue2) : (mIsPub == 0 || mIsPub == 4) ? ContextCompat.getColor(mContext, R.color.red_color) : (mIsPub == 2) ? ContextCompat.getColor(mContext, R.color.text_color_red) : ContextCompat.getColor(mContext, R.color.text_color_red2);

        tv_head.setText(isPub);

        // The text colour is grouped differently from the background. Value 4 gets its own red,
        // while 0, 2 and all other values share the orange colour.
        if (mIsPub == 1) {
            tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_blu));
        } else if (mIsPub == 4) {
            tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_red));
        } else {
            tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_org));
        }

        // The corner radius is given in dp and converted to pixels, so the 2dp rounding looks the
        // same at every screen density.
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(mContext, 2))
                .setSolidColor(PUB_COLOR)
                .build();

        // 版本兼容问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tv_head.setBackground(drawable);
        }

        tv_title.setText(data.getTitle());
        // The deposit text joins two ensure amounts with a slash, then four tab characters, then
        // the time-limit text, and passes the whole string into the deposit format resource.
        tv_deposit.setText(mContext.getResources().getString(R.string.s_deposit, data.getEnsure1() + "/" + data.getEnsure2() + "\t\t\t\t" + mContext.getResources().getString(R.string.s_timelimit, "" + data.getTimeLimit())));
        tv_name.setText(mContext.getResources().getString(R.string.s_create, data.getCreate()));

        // Html.fromHtml("&yen") yields the ¥ sign. A price of 30 gives "¥ 30.00", and "30" is
        // passed along as realPrice with an 18sp size.
        String realPrice = "0";
        // An empty or null price falls back to "0", so the card shows a zero price instead of
        // failing.
        if (!TextUtils.isEmpty(data.getPrice())){
            realPrice = "" + data.getPrice();
        }
        String price = Html.fromHtml("&yen").toString() + " " + realPrice + ".00";

        tv_price.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18), price, realPrice));

        // The click is wired through OnMultiClickListener instead of a plain click listener. With
        // no listener set, a tap does nothing.
        layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mPayClick == null) {
                    return;
                }
                mPayClick.onClick(data, position);
            }
        });

        // 区服转换
        tv_constituency.setText(new Util().DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));
    }

    public void setPayClick(MyClickListener<OrderListBean.LevelOrderListBean> mPayClick) {
        this.mPayClick = mPayClick;
    }
}
