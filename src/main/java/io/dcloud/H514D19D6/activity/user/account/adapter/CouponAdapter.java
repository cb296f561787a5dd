/*
 * Renders the user's coupon list, turning each CouponBean into one card. Whether the coupon is a
 * publish or a take coupon (isIsPublish) sets the card background, the tag text, the tag and
 * button colours and the verb in the rule line. The state badge appears only when the state string
 * is non-empty. The Context given to the constructor is used only to convert dp corner radii to
 * pixels. Taps on the use area reach the listener registered with setAdapterClick.
 */
package io.dcloud.H514D19D6.activity.user.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Util;

public class CouponAdapter extends MySimpleStateRvAdapter<CouponBean> {

    /**
     * Needed by Util.dip2px on every bind, so it must be a live context before the first row is
     * bound.
     */
    private Context mContext;
    private MyClickListener<CouponBean> mClick;

    public CouponAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_coupon;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final CouponBean data, State state) {
        RelativeLayout rl_state = (RelativeLayout) holder.getView(R.id.rl_state);
        // A null or empty state string hides the whole badge container, not just its text.
        rl_state.setVisibility(TextUtils.isEmpty(data.getState()) ? View.GONE : View.VISIBLE);
        // The amount is turned into text by concatenation, because an int passed to setText could
        // be read as a string resource id.
        holder.setText(R.id.tv_price, "" + data.getAmount());
        boolean IsPublish = data.isIsPublish();
        // Builds the threshold rule from the minimum price and the amount: with pubPrice 100 and
        // amount 10, a publish coupon reads "满100减10元" and a take coupon reads "满100返10元".
        String explan = "满" + data.getPubPrice() + (IsPublish ? "减" : "返") + data.getAmount() + "元";

        holder.setText(R.id.tv_explain, explan);
        holder.setText(R.id.tv_cp_title, data.getTitle());
        TextView tvIspub = (TextView) holder.getView(R.id.tv_ispub);
        tvIspub.setText(IsPublish ? "发单" : "接单");
        holder.setText(R.id.tv_cp_state, data.getState());
        holder.setText(R.id.tv_cp_date, "有效期：" + data.getExpiredDate());
        holder.setText(R.id.tv_cp_comment, data.getComment());
        RelativeLayout rlItem = (RelativeLayout) holder.getView(R.id.rl_item);
        // The card background image is picked by type alone, so the state badge and the expiry
        // date do not change it.
        rlItem.setBackgroundResource(IsPublish ? R.mipmap.bg_coupon_release_ord : R.mipmap.bg_coupon_take_ord);

        // Four rounded drawables are built on every bind: pills with a 12dp radius for the use
        // button and tags with a 2dp radius, each in blue and red. Blue goes with publish coupons
        // and red with take coupons, and only two of the four are applied to a row.
        int blue = Color.parseColor("#5190FF");
        int red = Color.parseColor("#FA696B");
        Drawable blueDra = new DrawableCreator.Builder()
                .setCornersRadius(Util.dip2px(mContext, 12))
                .setSolidColor(blue)
                .build();

        Drawable redDra = new DrawableCreator.Builder()
                .setCornersRadius(Util.dip2px(mContext, 12))
                .setSolidColor(red)
                .build();

        Drawable blueDra2 = new DrawableCreator.Builder()
                .setCornersRadius(Util.dip2px(mContext, 2))
                .setSolidColor(blue)
                .build();

        Drawable redDra2 = new DrawableCreator.Builder()
                .setCornersRadius(Util.dip2px(mContext, 2))
                .setSolidColor(red)
                .build();

        TextView tvUse = (TextView) holder.getView(R.id.tv_use);
        tvUse.setBackgroundDrawable(IsPublish ? blueDra : redDra);
        tvIspub.setBackgroundDrawable(IsPublish ? blueDra2 : redDra2);
        LinearLayout ll_user = (LinearLayout) holder.getView(R.id.ll_user);
        // Made visible on every bind, whatever its state before.
        ll_user.setVisibility(View.VISIBLE);
        ll_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, the tap is dropped.
                if (mClick != null) {
                    mClick.onClick(data, position);
                }
            }
        });

    }

    /**
     * Replaces any earlier listener; null disables the tap callback.
     */
    public void setAdapterClick(MyClickListener<CouponBean> mClick) {
        this.mClick = mClick;

    }

}
