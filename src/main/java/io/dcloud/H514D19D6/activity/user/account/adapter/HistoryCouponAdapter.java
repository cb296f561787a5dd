/*
 * Lists past coupons with BaseQuickAdapter, whose convert callback binds one CouponBean per row.
 * The constructor builds three tag backgrounds with 2dp corners (blue, red and gray) once, and
 * every row shares them. convert picks one of them from the status and the coupon type. A status
 * of 1 gives a tag coloured by publish or take type and one of two type-specific card backgrounds.
 * Any other status gives the gray tag and one shared card background. This adapter registers no
 * click handling.
 */
package io.dcloud.H514D19D6.activity.user.account.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.utils.Util;

import java.util.List;

public class HistoryCouponAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

    private Context mContext;
    Drawable blueDra2;
    Drawable redDra2;
    Drawable grayDra2;


    /**
     * layoutResId and the raw data list go straight to BaseQuickAdapter, and the list's elements
     * are expected to be CouponBean. The context is used only for dp-to-pixel conversion.
     */
    public HistoryCouponAdapter(Context context, int layoutResId, List data) {
        super(layoutResId, data);
        mContext = context;

        int blue = Color.parseColor("#C8D7F0");
        int red = Color.parseColor("#F0C7C8");
        int gray = Color.parseColor("#CCCCCC");
        blueDra2 = new DrawableCreator.Builder()
                .setCornersRadius(Util.dip2px(mContext, 2))
                .setSolidColor(blue)
                .build();

        redDra2 = new DrawableCreator.Builder()
                .setCornersRadius(Util.dip2px(mContext, 2))
                .setSolidColor(red)
                .build();

        grayDra2 = new DrawableCreator.Builder()
                .setCornersRadius(Util.dip2px(mContext, 2))
                .setSolidColor(gray)
                .build();
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponBean data) {
        // Only a status of exactly 1 counts here, so 0 and 2 both take the gray path.
        boolean isSatus = data.getStatus() == 1;
        boolean isPublish = data.isIsPublish();
        holder.setText(R.id.tv_price, "" + data.getAmount());
        RelativeLayout layout = (RelativeLayout) holder.getView(R.id.rl_item);
        TextView ispub = (TextView) holder.getView(R.id.tv_ispub);
        ispub.setText(isPublish ? "发单" : "接单");

        // If any shared drawable is null, the tag keeps the background it already had.
        if (blueDra2 != null && redDra2 != null && grayDra2 != null) {
            Drawable draTmp;
            if (isSatus) {
                draTmp = isPublish ? blueDra2 : redDra2;
            } else {
                draTmp = grayDra2;
            }
            ispub.setBackgroundDrawable(draTmp);
        }
        layout.setBackgroundResource(isSatus ? (isPublish ? R.mipmap.bg_his_cp_used : R.mipmap.bg_his_cp_used_red) : R.mipmap.bg_his_cp_expired);
        // This is the same threshold text as in the live coupon list, for example "满50减5元".
        String explan = "满" + data.getPubPrice() + (data.isIsPublish() ? "减" : "返") + data.getAmount() + "元";

        holder.setText(R.id.tv_explain, explan);
        holder.setText(R.id.tv_cp_title, data.getTitle());
        holder.setText(R.id.tv_cp_state, data.getState());
        // The expiry date is shown bare, without the validity prefix the other coupon adapters
        // add.
        holder.setText(R.id.tv_cp_date, data.getExpiredDate());
        holder.setText(R.id.tv_cp_comment, data.getComment());
    }


}
