/*
 * Binds one shared row layout for a list of AcceptCombinationBean items, showing either the order
 * panel or the product panel according to each item's type and hiding the other. The adapter is
 * configured through setLevel, Oneself and setOnclick, and those values are read at bind time and
 * again when a click fires, so a later change affects rows bound or clicked afterwards. Clicks go
 * to one MyClickListener with an integer code: 1 for an order row, 2 for a product row or its
 * button outside Oneself mode, and 3 for the button in Oneself mode.
 */
package io.dcloud.H514D19D6.activity.share.acceptance_code.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.share.acceptance_code.entity.AcceptCombinationBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.Util;

public class AcceptCombinationAdapter extends MySimpleStateRvAdapter<AcceptCombinationBean> {
    private final Context mContext;
    private final DisplayImageOptions options;
    /**
     * Receives all row clicks; it may stay null, and then every click handler does nothing.
     */
    private MyClickListener<AcceptCombinationBean> mOnclick;
    /**
     * Level 1 hides both earning labels in product rows, 2 can show both the estimate and the
     * senior amount, and any other value shows only the estimate, always only in Oneself mode.
     */
    private int mLevel = 1;
    /**
     * When true, product rows show the gray remove-from-shop button, and its click reports code 3
     * instead of 2.
     */
    private boolean Oneself = false;

    public AcceptCombinationAdapter(Context context) {
        mContext = context;
        // Built once here and reused for every product image load.
        options = new Util().getDisplayImageOptions();
    }

    public void setLevel(int level) {
        this.mLevel = level;
    }

    public void Oneself(boolean is) {
        this.Oneself = is;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_accept_order;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, AcceptCombinationBean data, State state) {
        RelativeLayout item_coll = (RelativeLayout) holder.getView(R.id.rl_coll);
        RelativeLayout item_order = (RelativeLayout) holder.getView(R.id.rl_order);
        // A null item, or an item type other than ORDER and COLL, leaves the row as it was,
        // including the visibility of both panels.
        if (data != null) {
            switch (data.getItemType()) {
                case AcceptCombinationBean.ORDER:
                    item_order.setVisibility(View.VISIBLE);
                    item_coll.setVisibility(View.GONE);

                    // The price is split into an integer part and a two-decimal display string;
                    // for example 12.5 gives mainMoney 12 and ¥ 12.50, while 8.25 gives 8 and ¥
                    // 8.25.
                    String str = "" + data.getPrice();
                    String mainMoney = "0";
                    String subsidiaryMoney = "";
                    if (!TextUtils.isEmpty(str)) {
                        mainMoney = "" + data.getPrice();
                    }
                    // Without a decimal point the whole string stays in mainMoney and
                    // subsidiaryMoney remains empty.
                    if (mainMoney.contains(".")) {
                        String[] moneyList = mainMoney.split("\\.");
                        if (moneyList.length > 0) {
                            mainMoney = moneyList[0];
                        }
                        if (moneyList.length > 1) {
                            String money = moneyList[1];
                            subsidiaryMoney = Html.fromHtml("&yen").toString() + " " + mainMoney + "." + money + (money.length() == 1 ? "0" : "");
                        } else {
                            // A trailing dot, as in 12., splits to a single element, so the
                            // decimals default to 00.
                            subsidiaryMoney = Html.fromHtml("&yen").toString() + " " + mainMoney + "." + "00";
                        }

                    }
                    // Passes the full string and the integer part, with an 18sp size converted to
                    // pixels, to Util.getTextSpan.
                    holder.setText(R.id.tv_price, Util.getTextSpan(mContext, Util.sp2px(mContext, 18f), subsidiaryMoney, mainMoney));
                    holder.setText(R.id.tv_order_title, data.getTitle());
                    holder.setText(R.id.tv_area, data.getGame() + "/" + data.getServer() + "-" + data.getZone());
                    holder.setText(R.id.tv_date, "完成时间：" + data.getUpdateDate());

                    // The listener captures this row's item, so a recycled holder gets a fresh
                    // listener on each bind.
                    item_order.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            if (mOnclick != null) {
                                mOnclick.onClick(data, 1);
                            }
                        }
                    });
                    break;

                case AcceptCombinationBean.COLL:
                    item_order.setVisibility(View.GONE);
                    item_coll.setVisibility(View.VISIBLE);

                    ImageView sale_photo = (ImageView) holder.getView(R.id.sale_photo);
                    // Loads the item's image path into the view with the shared options.
                    ImageLoader.getInstance().displayImage(data.getImg(), sale_photo, options);

                    TextView sale_title = (TextView) holder.getView(R.id.sale_title);
                    TextView sale_buy = (TextView) holder.getView(R.id.sale_buy);
                    TextView sale_introduction = (TextView) holder.getView(R.id.sale_introduction);

                    TextView tv_estimate_price = (TextView) holder.getView(R.id.tv_estimate_price);
                    TextView tv_senior_price = (TextView) holder.getView(R.id.tv_senior_price);
                    // Button text, background and text color all follow the Oneself flag: remove
                    // from shop in gray, or buy now in blue.
                    sale_buy.setText(Oneself ? "从店铺下架" : "立即购买");
                    sale_buy.setBackgroundResource(Oneself ? R.drawable.btn_gray_item_product : R.drawable.btn_blue_item_product);
                    sale_buy.setTextColor(Oneself ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) : ContextCompat.getColor(mContext, R.color.text_color_blue));
                    if (mLevel == 1) {
                        tv_estimate_price.setVisibility(View.GONE);
                        tv_senior_price.setVisibility(View.GONE);
                    } else {
                        // Outside Oneself mode no earnings are shown; earning labels are filled
                        // only in Oneself mode.
                        if (Oneself) {
                            if (mLevel == 2) {
                                holder.setText(R.id.tv_estimate_price, "预计赚 " + Html.fromHtml("&yen").toString() + data.getEstimate());
                                // The senior label is shown only when its amount differs from the
                                // estimate, so equal amounts appear once.
                                if (data.getEstimate() == data.getSenior()) {
                                    tv_senior_price.setVisibility(View.GONE);
                                } else {
                                    tv_senior_price.setVisibility(View.VISIBLE);
                                    holder.setText(R.id.tv_senior_price, "高级赚 " + Html.fromHtml("&yen").toString() + data.getSenior());
                                }
                            } else {
                                holder.setText(R.id.tv_estimate_price, "预计赚 " + Html.fromHtml("&yen").toString() + data.getEstimate());
                                tv_senior_price.setVisibility(View.GONE);
                            }
                        } else {
                            tv_estimate_price.setVisibility(View.GONE);
                            tv_senior_price.setVisibility(View.GONE);
                        }
                    }

                    // An empty or null introduction hides its view and lets the title take four
                    // lines instead of two.
                    if (TextUtils.isEmpty(data.getIntroduction())) {
                        sale_title.setMaxLines(4);
                        sale_introduction.setVisibility(View.GONE);
                    } else {
                        sale_title.setMaxLines(2);
                        sale_introduction.setVisibility(View.VISIBLE);
                    }
                    holder.setText(R.id.sale_title, data.getTitle());
                    holder.setText(R.id.sale_introduction, data.getIntroduction());
                    holder.setText(R.id.sale_price, Html.fromHtml("&yen").toString() + " " + data.getPrice());
                    // Tapping anywhere on the product panel reports code 2, the same as the buy
                    // button outside Oneself mode.
                    item_coll.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            if (mOnclick != null) {
                                mOnclick.onClick(data, 2);
                            }
                        }
                    });
                    // Oneself is read when the click happens, not at bind time, so the code sent
                    // follows the current flag.
                    sale_buy.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            if (mOnclick != null) {
                                if (Oneself) {
                                    mOnclick.onClick(data, 3);
                                } else {
                                    mOnclick.onClick(data, 2);
                                }
                            }
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off click reporting for all rows.
     */
    public void setOnclick(MyClickListener<AcceptCombinationBean> onclick) {
        mOnclick = onclick;
    }
}
