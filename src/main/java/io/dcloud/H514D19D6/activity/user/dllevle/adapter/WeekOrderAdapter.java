/*
 * Binds weekly order rows into item_week_order_manager. Each row shows a valid or invalid label
 * with its reason, a colored tag for the publish kind, the title, a status text looked up from
 * string arrays, the end date, a formatted price and a combined game, zone and server text. The
 * two status arrays are loaded once in the constructor and read on every bind. Every other value
 * comes straight from the bound item.
 */
package io.dcloud.H514D19D6.activity.user.dllevle.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderList;
import io.dcloud.H514D19D6.activity.user.dllevle.entity.WeekOrderEntity;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.entity.TagsBean;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Util;

import java.util.List;

public class WeekOrderAdapter extends MySimpleStateRvAdapter<WeekOrderEntity.ResultBean> {

    private Activity mContext;
    private String[] statusArr;
    private String[] cancelstatus_arr;
    private MyClickListener<LevelOrderList.LevelOrderListBean> mPayClick;
    private MyClickListener<TagsBean.ResultBean> mTagClick;
    private List<String> screenReulst;

    public WeekOrderAdapter(Activity context) {
        mContext = context;
        // handleData indexes both arrays by code minus 10, so element 0 of each array belongs to
        // code 10.
        statusArr = mContext.getResources().getStringArray(R.array.status_arr);
        cancelstatus_arr = mContext.getResources().getStringArray(R.array.cancelstatus_arr);
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_week_order_manager;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, WeekOrderEntity.ResultBean data, State state) {
        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_head = holder.getView(R.id.tv_head);
        TextView tv_title = holder.getView(R.id.tv_title);
        TextView tv_complete1 = holder.getView(R.id.tv_complete1);
        TextView txt_invalid = holder.getView(R.id.txt_invalid);
        TextView txt_order_hint = holder.getView(R.id.txt_order_hint);

        //没有原因是有效，有原因是无效。
        if(TextUtils.isEmpty(data.getMsg())){
            txt_invalid.setText("有效订单:");
            txt_invalid.setTextColor(Color.parseColor("#25B00E"));
            // The hint is cleared for valid rows so that a reused holder does not keep an earlier
            // row's reason.
            txt_order_hint.setText("");
        }else{
            txt_invalid.setText("无效订单:");
            txt_invalid.setTextColor(Color.parseColor("#FC7474"));
            txt_order_hint.setText(data.getMsg());
        }


        // IsPub sets the tag's color and label together: 1 gives blue and 公共, 0 or 4 give yellow
        // and 内部, 2 gives red and 优质, and any other value gives pei_color and 陪练.
        int realPubstatus = data.getIsPub();

        int backgroundColor = 0;
        if (realPubstatus == 1) {
            backgroundColor = ContextCompat.getColor(mContext, R.color.text_color_blue);
        } else if (realPubstatus == 0 || realPubstatus == 4) {
            backgroundColor = ContextCompat.getColor(mContext, R.color.yellow_color);
        } else if (realPubstatus == 2) {
            backgroundColor = ContextCompat.getColor(mContext, R.color.text_color_red);
        } else {
            backgroundColor = ContextCompat.getColor(mContext, R.color.pei_color);
        }
        // The background is built anew on each bind as a solid shape with a 2dp corner radius
        // passed through Util.floatDip2px, so every row gets its own drawable.
        Drawable cornersRadius = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(mContext, 2.0F))
                .setSolidColor(backgroundColor)
                .build();
        // View.setBackground exists only from API 16, so on older devices the tag keeps the
        // background set by the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tv_head.setBackground(cornersRadius);
        }
        String pupStatus = realPubstatus == 0 || realPubstatus == 4 ? "内部" : realPubstatus == 1 ? "公共" : realPubstatus
                == 2 ? "优质" : "陪练";
        // Worked example: IsPub 4 gives a yellow background, the label 内部 and color_333 text,
        // while IsPub 3 falls through to pei_color, 陪练 and white text.
        tv_head.setText(pupStatus);
        // white on blue, red and purple; the yellow of 内部 keeps dark text
        tv_head.setTextColor(ContextCompat.getColor(mContext, realPubstatus == 0 || realPubstatus == 4 ? R.color.color_333 : R.color.white));
        tv_title.setText(data.getTitle());
        TextView tv_state = holder.getView(R.id.tv_state);
        int status = data.getStatus();
        // Status 16 reads its text from cancelstatus_arr by CancelStatus instead of by status. For
        // example, status 12 shows statusArr[2], and status 16 with CancelStatus 11 shows
        // cancelstatus_arr[1]. Both codes must be at least 10 and fall within their array's
        // length.
        String msg = status == 16 ? cancelstatus_arr[data.getCancelStatus() - 10] : statusArr[data.getStatus() - 10];
        tv_state.setText(msg);
        tv_complete1.setText("完成时间：" + data.getEndDate());

        String mtip = Html.fromHtml("&yen").toString();
        // The price is shown as the currency symbol, a space, the price and a fixed .00, so a
        // price of 25 reads as symbol 25.00. umoney1 passes the bare 25 to Util.getTextSpan, along
        // with 18sp converted by Util.sp2px.
        String money = mtip + " " + data.getPrice() + ".00";
        String umoney1 = "0";
        if (!TextUtils.isEmpty("" + data.getPrice())) {
            umoney1 = "" + data.getPrice();
        }
        tv_price.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18.0F), money, umoney1));
        // Util.DistrictTransformation combines game, zone and server into the single text shown in
        // tv_constituency.
        String result = new Util().DistrictTransformation(data.getGame(), data.getZone(), data.getServer());
        holder.setText(R.id.tv_constituency, result);
    }


    public void setPayClick(MyClickListener<LevelOrderList.LevelOrderListBean> payClick) {
        mPayClick = payClick;
    }

    private void setTextColor(TextView holderView, int start, int end, String color) {
        Spannable spannable = new SpannableString(holderView.getText());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
        spannable.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holderView.setText(spannable);
    }


}
