/*
 * Binds order records into a RecyclerView list, one card per HPOrderBean.ResultBean. handleData
 * fills the card from the record: a tag label and colour taken from IsPub, the title, deposit and
 * time limit, the creator name, the price and the region text. A tap on the card goes to the
 * listener set by setPayClick. That listener can be installed or replaced at any time, because it
 * is read only when the tap happens.
 */
package io.dcloud.H514D19D6.activity.share.adapter;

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
import io.dcloud.H514D19D6.activity.share.entity.HPOrderBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.Util;

public class HPriceOrderAdapter extends MySimpleStateRvAdapter<HPOrderBean.ResultBean> {

    private Context mContext;
    /**
     * Read at click time, not at bind time; while it is null, taps are ignored.
     */
    private MyClickListener<HPOrderBean.ResultBean> mPayClick;

    public HPriceOrderAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_hp_order;
    }


    @Override
    public void handleData(MyRvViewHolder holder, int position, final HPOrderBean.ResultBean data, State state) {
        final RelativeLayout layout = holder.getView(R.id.rl);
        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_constituency = holder.getView(R.id.tv_constituency);
        TextView tv_deposit = holder.getView(R.id.tv_deposit);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_head = holder.getView(R.id.tv_head);
        // IsPub picks the label text here and the background colour below through matching
        // branches: 1, 2, 0 or 4, and any other value. For example, IsPub 3 falls to the last
        // branch in both and gets 陪练 on pei_color.
        int IsPub = data.getIsPub();
        String text = "";
        if (IsPub == 1) {
            text = "公共";
        } else if (IsPub == 2) {
            text = "优质";
        } else if (IsPub == 0 || IsPub == 4) {
            text = "内部";
        } else {
            text = "陪练";
        }
        tv_head.setText(text);
        // white on blue, red and purple; the yellow of 内部 keeps dark text
        tv_head.setTextColor(ContextCompat.getColor(mContext, IsPub == 0 || IsPub == 4 ? R.color.color_333 : R.color.white));
        int color = 0;
        if (IsPub == 1) {
            color = ContextCompat.getColor(mContext,R.color.text_color_blue);
        }else if (IsPub == 2){
            color = ContextCompat.getColor(mContext,R.color.text_color_red);
        }else if (IsPub == 0 || IsPub == 4){
            color = ContextCompat.getColor(mContext,R.color.yellow_color);
        }else {
            color = ContextCompat.getColor(mContext, R.color.pei_color);
        }
        // Builds a fresh rounded background on every bind, with a 2dp corner radius converted to
        // pixels, so the tag colour always follows the current record on a recycled view.
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(mContext, 2))
                .setSolidColor(color)
                .build();
        // View.setBackground exists only from API 16; on older devices the tag's background is
        // left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tv_head.setBackground(drawable);
        }
        tv_title.setText(data.getTitle());
        // The deposit line nests two formatted strings. s_timelimit is filled with the time limit
        // first and appended after three tab characters to the deposit value, and that whole text
        // fills s_deposit.
        tv_deposit.setText(mContext.getResources().getString(R.string.s_deposit, data.getEnsure() + "\t\t\t" + mContext.getResources().getString(R.string.s_timelimit, data.getTimeLimit())));
        tv_name.setText(mContext.getResources().getString(R.string.s_create, data.getPostNickName()));

        // Html.fromHtml turns the &yen entity into the yen sign used as the currency prefix.
        String oh = Html.fromHtml("&yen").toString();
        // ".00" is appended to the price, or to "0" when it is missing, e.g. price "30" gives oh + " 30.00".
        String priceS = "0";
        if (!TextUtils.isEmpty(data.getPrice())) {
            priceS = data.getPrice();
        }
        String mS = oh + " " + priceS + ".00";
        tv_price.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18), mS, priceS));
        // The null check runs on each tap. The listener gets the record and the position captured
        // when this row was bound.
        layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (mPayClick == null){
                    return;
                }
                mPayClick.onClick(data,position);
            }
        });
        tv_constituency.setText(new Util().DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));
    }

    public void setPayClick(MyClickListener<HPOrderBean.ResultBean> payClick) {
        mPayClick = payClick;
    }
}
