/*
 * Binds order advertising entries to rows of one layout that holds two alternative bodies,
 * choosing between them per entry by its child type. handleData shows either a product card with a
 * title, price, monthly sales and a picture, or a picture-only body, loading images through the
 * shared ImageLoader instance. It then routes taps on the row container to the listener set with
 * setMyOnlickClick, which may be set at any time because each tap reads the field when it happens.
 */
package io.dcloud.H514D19D6.activity.order.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.entity.OrderAdvertisingChild;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

public class OrderAdvAdapter extends MySimpleStateRvAdapter<OrderAdvertisingChild.ResultBean> {
    private Activity mContext;

    public OrderAdvAdapter(Activity context) {
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_adv;
    }


    @Override
    public void handleData(MyRvViewHolder holder, final int position, final OrderAdvertisingChild.ResultBean data, State state) {
        RelativeLayout item1 = holder.getView(R.id.item1);
        RelativeLayout item2 = holder.getView(R.id.item2);
        // A child type above 1, for example 2, selects the product card in item1, and 1, 0 or a
        // negative value selects the picture-only item2. Both visibilities are set on every bind
        // because reused row views could still show the other body.
        if (data.getChildtype() > 1) {
            item1.setVisibility(View.VISIBLE);
            item2.setVisibility(View.GONE);
            holder.setText(R.id.tv_adv_title, data.getTitle());
            // Html.fromHtml turns the &yen entity into the currency sign, which sits in its own
            // view in front of the price.
            holder.setText(R.id.tv_head, Html.fromHtml("&yen").toString());
            holder.setText(R.id.tv_price, data.getPrice());
            // 月销 means monthly sales, so a sales volume of 120 shows as 月销120.
            holder.setText(R.id.tv_SalesVolume, "月销" + data.getSalesvolume());
            ImageView imageView = holder.getView(R.id.iv_top);
            ImageLoader.getInstance().displayImage(data.getImg(), imageView);

        } else {
            item1.setVisibility(View.GONE);
            item2.setVisibility(View.VISIBLE);
            ImageView imageView = holder.getView(R.id.iv_adv);
            ImageLoader.getInstance().displayImage(data.getImg(), imageView);
        }
        // The click target is the outer item view, so one handler covers both bodies.
        holder.getView(R.id.item).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                if (MyOnlickClick != null) {
                    MyOnlickClick.onClick(data, position);
                }
            }
        });
    }

    private MyClickListener<OrderAdvertisingChild.ResultBean> MyOnlickClick;

    public void setMyOnlickClick(MyClickListener<OrderAdvertisingChild.ResultBean> mPayClick) {
        this.MyOnlickClick = mPayClick;
    }

    /**
     * Wraps the view's current text in a SpannableString and colours the characters from start up
     * to but not including end, with a colour string that Color.parseColor accepts, such as
     * "#FF0000".
     */
    private void setTextColor(TextView tv, int start, int end, String color) {
        Spannable wordtoSpan = new SpannableString(tv.getText());

        wordtoSpan.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(wordtoSpan);
    }
}
