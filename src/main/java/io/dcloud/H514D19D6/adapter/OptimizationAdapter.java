/*
 * Binds order-list cards: a tag for the order's pool, the price, title, region, deposit and time
 * limit, and the creator. Taps on the card go to the listener from setPayClick. The tag's text and
 * color come from each item's getIsPub. With a State, rows whose position is in its overdue set or
 * its selected set are drawn in gray, overdue rows also show the overdue icon, and selected rows
 * get a highlighted background. Without a State, only the card background and the tag background
 * are set.
 */
package io.dcloud.H514D19D6.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import io.dcloud.H514D19D6.utils.Util;

public class OptimizationAdapter extends MySimpleStateRvAdapter<OrderListBean.LevelOrderListBean> {
    private Context mContext;
    private MyClickListener<OrderListBean.LevelOrderListBean> mPayClick;
    /**
     * setIsPub stores this value, but the tag on each row is chosen from that item's own getIsPub.
     */
    private int mIsPub = 1;


    public OptimizationAdapter(Context context) {
        this.mContext = context;
    }

    public void setIsPub(int isPub) {
        mIsPub = isPub;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_home_fm;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final OrderListBean.LevelOrderListBean data, State state) {
        RelativeLayout layout = holder.getView(R.id.rl);
        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_constituency = holder.getView(R.id.tv_constituency);
        TextView tv_deposit = holder.getView(R.id.tv_deposit);
        TextView tv_name = holder.getView(R.id.tv_name);
        ImageView iv_beoverdue = holder.getView(R.id.iv_beoverdue);
        TextView tv_head = holder.getView(R.id.tv_head);

        int textHeadColor;
        // 1 gives blue, 0 and 4 give yellow, 2 gives red, and any other value, such as 3, gives
        // pei_color. The label switch below splits the cases the same way, so the two switches
        // must change together.
        switch (data.getIsPub()) {
            case 1://公共
                textHeadColor = ContextCompat.getColor(mContext, R.color.text_color_blue);
                break;
            case 0:
            case 4://内部
                textHeadColor = ContextCompat.getColor(mContext, R.color.yellow_color);
                break;
            case 2://优质
                textHeadColor = ContextCompat.getColor(mContext, R.color.text_color_red);
                break;
            default:
                textHeadColor = ContextCompat.getColor(mContext, R.color.pei_color);
                break;
        }
        // A value such as 3 falls to default in both switches and shows the last label on a
        // pei_color background.
        switch (data.getIsPub()) {
            case 1:
                tv_head.setText("公共");
                break;
            case 0:
            case 4:
                tv_head.setText("内部");
                break;
            case 2:
                tv_head.setText("优质");
                break;
            default:
                tv_head.setText("陪练");
                break;
        }

        // Overdue wins over selected, and selected wins over normal. A row in both sets is gray
        // because of the overdue check.
        if (state != null) {
            // The tag corner radius is 2dp, converted to pixels by Util.floatDip2px before it is
            // given to DrawableCreator.
            Drawable sharpDrawable = new DrawableCreator.Builder()
                    .setCornersRadius(Util.floatDip2px(mContext, 2)).setSolidColor(
                            state.getBeoverdueS().contains(position) ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray)
                                    : (state.getPostionS().contains(position) ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) : textHeadColor))
                    .build();
            // View.setBackground(Drawable) exists from API 16 (JELLY_BEAN) on. On older devices
            // the tag keeps whatever background it already had.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tv_head.setBackground(sharpDrawable);
            }

            // The overdue icon is set both ways on every bind so a reused row does not keep
            // another row's icon.
            iv_beoverdue.setVisibility(state.getBeoverdueS().contains(position) ? View.VISIBLE : View.GONE);
            int textTitleColor = state.getBeoverdueS().contains(position) ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) : (state.getPostionS().contains(position) ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) : ContextCompat.getColor(mContext, R.color.text_color_lord));
            int textContentColor = state.getBeoverdueS().contains(position) ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) : (state.getPostionS().contains(position) ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) : ContextCompat.getColor(mContext, R.color.text_color_content));
            int textPriceColor = state.getBeoverdueS().contains(position) ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) : (state.getPostionS().contains(position) ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) : ContextCompat.getColor(mContext, R.color.text_color_price));
            // This holds a color resource ID, not a color int, so it goes through
            // setBackgroundResource. A row in the selected set gets the highlight even if it is
            // also overdue.
            int textBackgroundColor = state.getPostionS().contains(position) ? R.color.bg_color_item_select : R.color.text_color_white;
            tv_price.setTextColor(textPriceColor);
            tv_title.setTextColor(textTitleColor);
            tv_constituency.setTextColor(textContentColor);
            tv_deposit.setTextColor(textContentColor);
            tv_name.setTextColor(textContentColor);
            layout.setBackgroundResource(textBackgroundColor);
        } else {
            // Without a State, the card is white and the tag uses the normal isPub color. Text
            // colors and the overdue icon are not set in this branch.
            layout.setBackgroundResource(R.color.text_color_white);
            Drawable drawable_login = new DrawableCreator.Builder()
                    .setCornersRadius(Util.floatDip2px(mContext, 2))
                    .setSolidColor(textHeadColor)
                    .build();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tv_head.setBackground(drawable_login);
            }
        }

        // Html.fromHtml decodes the &yen entity into the yen sign. A price of "35" gives "¥
        // 35.00", since ".00" is appended as text.
        String money = Html.fromHtml("&yen").toString() + " " + data.getPrice() + ".00";
        // mAtten is the price part passed to getTextSpan together with the full money string. It
        // stays "0" only when getPrice returns an empty string.
        String mAtten = "0";
        if (!TextUtils.isEmpty(data.getPrice() + "")) {
            mAtten = data.getPrice();
        }
        // getTextSpan receives 18sp converted to pixels, the full "¥ price.00" text and the price
        // part.
        tv_price.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18), money, mAtten));
        tv_title.setText(data.getTitle());
        // The deposit line joins ensure1 and ensure2 with "/", adds four tab characters, then the
        // formatted time-limit string, and passes the whole text to s_deposit. For example, 100
        // and 50 give "100/50" followed by the tabs and the time limit.
        tv_deposit.setText(mContext.getResources().getString(R.string.s_deposit, (data.getEnsure1() + "/" + data.getEnsure2() + "\t\t\t\t" + mContext.getResources().getString(R.string.s_timelimit, data.getTimeLimit() + ""))));
        tv_name.setText(mContext.getResources().getString(R.string.s_create, data.getCreate()));
        // The click listener is read when the tap arrives, so a listener set after binding still
        // receives clicks.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayClick == null) {
                    return;
                }
                mPayClick.onClick(data, position);
            }

        });
        // A new Util instance is made on each bind to build the region text from the game, zone
        // and server.
        tv_constituency.setText(new Util().DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));
    }

    public void setPayClick(MyClickListener<OrderListBean.LevelOrderListBean> mPayClick) {
        this.mPayClick = mPayClick;
    }
}
