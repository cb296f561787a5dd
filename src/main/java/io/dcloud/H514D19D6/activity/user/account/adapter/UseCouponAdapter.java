/*
 * Binds the coupon-picker list, where each CouponBean is either a section header or a selectable
 * coupon card. A non-empty subheading makes the row a header that shows only that text. On a
 * coupon row, an empty unuse reason marks the coupon as available. Availability drives the
 * background, the text colours, the tag colour and whether a tap is passed on. The State from the
 * base adapter carries the chosen coupon ID, and the row whose ID equals it shows the check mark.
 * Taps go through OnMultiClickListener to the listener set by setAdapterClick.
 */
package io.dcloud.H514D19D6.activity.user.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.Util;

public class UseCouponAdapter extends MySimpleStateRvAdapter<CouponBean> {

    private Context mContext;
    private MyClickListener<CouponBean> mClick;

    public UseCouponAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_use_coupon;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final CouponBean data, State state) {
        TextView head = (TextView) holder.getView(R.id.tv_head);
        TextView title = (TextView) holder.getView(R.id.tv_cp_title);
        TextView date = (TextView) holder.getView(R.id.tv_cp_date);
        TextView comment = (TextView) holder.getView(R.id.tv_cp_comment);
        TextView tv_cp_state = (TextView) holder.getView(R.id.tv_cp_state);
        ImageView iv_check = (ImageView) holder.getView(R.id.iv_check);
        RelativeLayout layout = (RelativeLayout) holder.getView(R.id.rl_coupon);
        RelativeLayout rl_state = (RelativeLayout) holder.getView(R.id.rl_state);

        // Tag backgrounds are rebuilt on every bind with 2dp corners. An available coupon gets the
        // blue one and an unavailable coupon the gray one, whatever its type.
        int blue = Color.parseColor("#5190FF");
        int red = Color.parseColor("#FA696B");
        int gray = Color.parseColor("#CCCCCC");
        Drawable blueDra2 = new DrawableCreator.Builder()
                .setCornersRadius(Util.dip2px(mContext, 2))
                .setSolidColor(blue)
                .build();

        Drawable redDra2 = new DrawableCreator.Builder()
                .setCornersRadius(Util.dip2px(mContext, 2))
                .setSolidColor(red)
                .build();

        Drawable grayDra2 = new DrawableCreator.Builder()
                .setCornersRadius(Util.dip2px(mContext, 2))
                .setSolidColor(gray)
                .build();
        // Header rows fill only the head text; all the coupon binding below applies only when the
        // subheading is null or empty.
        if (TextUtils.isEmpty(data.getSubheading())) {
            // A null or empty reason means the coupon is available; any text makes it unavailable
            // and is shown in tv_reason.
            final boolean available = TextUtils.isEmpty(data.getUnUseReason());
            final boolean isPublish = data.isIsPublish();
            final String Amount = "" + data.getAmount();
            // When the base adapter passes no State, the check mark keeps whatever visibility and
            // image it had before.
            if (state != null) {
                // The check mark shows only on the row whose ID equals the selected value.
                // getPostion() must not be null here, because equals is called on it.
                iv_check.setVisibility(state.getPostion().equals(data.getID()) ? View.VISIBLE : View.GONE);
                // The check icon is blue for publish coupons and red for take coupons, unlike the
                // tag, which goes by availability.
                iv_check.setImageResource(isPublish ? R.mipmap.icon_blue_check_coupon : R.mipmap.icon_red_check_coupon);
            }
            TextView reason = (TextView) holder.getView(R.id.tv_reason);
            TextView isPub = (TextView) holder.getView(R.id.tv_ispub);
            reason.setText(data.getUnUseReason());
            holder.setText(R.id.tv_price, Amount);
            // Formats the rule the same way as the other coupon lists: pubPrice 30 with amount 3
            // gives "满30减3元" for a publish coupon.
            String explan = "满" + data.getPubPrice() + (isPublish ? "减" : "返") + Amount + "元";
            holder.setText(R.id.tv_explain, explan);
            holder.setText(R.id.tv_cp_title, data.getTitle());
            title.setText(data.getTitle());
            isPub.setText(isPublish ? "发单" : "接单");
            date.setText("有效期：" + data.getExpiredDate());
            comment.setText(data.getComment());
            head.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            boolean showState = !TextUtils.isEmpty(data.getState());
            rl_state.setVisibility(showState ? View.VISIBLE : View.GONE);
            tv_cp_state.setText(data.getState());
            reason.setVisibility(available ? View.GONE : View.VISIBLE);
            // An available card always uses the publish-style background, and an unavailable one
            // uses its own background.
            layout.setBackgroundResource(available ? R.mipmap.bg_coupon_release_ord : R.mipmap.bg_unavailable_coupon);
            // The unavailable colours are lighter grays, so the date, the comment and the title
            // look faded.
            date.setTextColor(Color.parseColor(available ? "#999999" : "#CCCCCC"));
            comment.setTextColor(Color.parseColor(available ? "#999999" : "#CCCCCC"));
            title.setTextColor(Color.parseColor(available ? "#666666" : "#AAAAAA"));
            isPub.setBackgroundDrawable(available ? blueDra2 : grayDra2);
            // Tap handling goes through the project's OnMultiClickListener, built with an argument
            // of 700.
            holder.getView(R.id.item).setOnClickListener(new OnMultiClickListener(700) {
                @Override
                public void onMultiClick(View view) {
                    // Unavailable coupons still take the tap but do not report it, so the
                    // selection cannot move to them.
                    if (mClick != null && available) {
                        mClick.onClick(data, position);
                    }
                }
            });
        } else {
            // On header rows the coupon card is hidden, and the check mark, reason and click
            // handling are left unchanged.
            head.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
            head.setText(data.getSubheading());
        }


    }

    /**
     * Replaces any earlier listener; null stops selection callbacks.
     */
    public void setAdapterClick(MyClickListener<CouponBean> mClick) {
        this.mClick = mClick;
    }


}
