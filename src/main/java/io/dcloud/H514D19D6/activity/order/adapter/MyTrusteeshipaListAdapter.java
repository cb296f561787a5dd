/*
 * Binds hosted-order records to item_order_manager rows: a fixed "托管" tag, the title, optional
 * policy number and policy state, an order state chosen from a string array, a coloured and
 * copyable role name, the price and the region text. A tap on the row passes the record and its
 * position to mPayClick. The state array is loaded once in the constructor, and handleData indexes
 * it by status.
 */
package io.dcloud.H514D19D6.activity.order.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderList;
import io.dcloud.H514D19D6.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.activity.order.entity.TrusteeshipaListBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class MyTrusteeshipaListAdapter extends MySimpleStateRvAdapter<TrusteeshipaListBean.ResultBean> {
    private Activity mContext;
    private LevelOrderList.LevelOrderListBean intentBean;
    private ShareOrderBean shareOrderBean;
    private String[] statusArr;

    private MyClickListener<TrusteeshipaListBean.ResultBean> mPayClick;
    private List<String> mPos;
    private int mIsPub = 0;
    private int IsPublish = 0;
    private String SearchStrs = "";
    private boolean showFbtn = true;
    private FragmentManager manager;

    private List<String> screenReulst;



    public MyTrusteeshipaListAdapter(Activity context, int IsPublish, FragmentManager manager) {
        mContext = context;
        this.IsPublish = IsPublish;
        this.manager = manager;
        // Read once here; handleData maps status 10 to index 0, 11 to index 1 and so on, so every
        // status must fall between 10 and 9 plus the array length or binding throws
        // ArrayIndexOutOfBoundsException.
        statusArr=context.getResources().getStringArray(R.array.truseeshipa_state);
    }

    public void setShowFunctionBtn(boolean show){
        showFbtn = show;
    }

    public void setIsPub(int IsPub) {
        mIsPub = IsPub;
    }

    /**
     * Builds a fresh ArrayList from the pos array on each call, replacing any earlier list.
     */
    public void setPos() {
        String[] pos = mContext.getResources().getStringArray(R.array.pos);
        mPos = new ArrayList<>();
        for (String s : pos) {
            mPos.add(s);
        }
    }


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_order_manager;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, final TrusteeshipaListBean.ResultBean data, State state) {
        RelativeLayout layout = holder.getView(R.id.rl);
        TextView tv_price=holder.getView(R.id.tv_price);
        TextView tv_head = holder.getView(R.id.tv_head);//标签
        TextView tv_title = holder.getView(R.id.tv_title);//标题
        TextView tv_gc = holder.getView(R.id.tv_gc);//游戏角色名
        final TextView tv_constituency = holder.getView(R.id.tv_constituency);//地区、服务器

        //保单状态
        final TextView tv_Policy_sn=holder.getView(R.id.tv_Policy_sn);//保单号
        final TextView tv_Policy_state=holder.getView(R.id.tv_Policy_state);
        // The policy rows are shown only when a serial number exists. Status codes 10 to 13 map to
        // fixed labels and any other code shows a blank label. A null status together with a
        // serial number would throw NullPointerException at equals.
        if (!TextUtils.isEmpty(data.getPolicyserialno())){
            String Status = data.getPolicystatus();
            tv_Policy_state.setText( Status.equals("10")?"账号保障中":
                    Status.equals("11")?"理赔申请中":
                            Status.equals("12")?"已理赔":
                                    Status.equals("13")?"账号保障结束":"");
            tv_Policy_sn.setText("保单号："+data.getPolicyserialno());
            tv_Policy_sn.setVisibility(View.VISIBLE);
            tv_Policy_state.setVisibility(View.VISIBLE);
        }else {
            tv_Policy_sn.setVisibility(View.GONE);
            tv_Policy_state.setVisibility(View.GONE);
        }

        LinearLayout ll_status = holder.getView(R.id.ll_status);
        // INVISIBLE rather than GONE, so the status block still takes up its space in the row.
        ll_status.setVisibility(View.INVISIBLE);

        int sColor = ContextCompat.getColor(mContext, R.color.text_color_blue);
        int sColor2 = ContextCompat.getColor(mContext, R.color.text_color_blue2);

        // A new rounded background, with a 2dp radius converted to pixels, is built for every
        // bind.
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(mContext, 2))
                .setSolidColor(sColor2)
                .build();

        tv_head.setBackground(drawable);
        tv_head.setText("托管");
        tv_head.setTextColor( mContext.getResources().getColor(R.color.home_color_blu));
        tv_title.setText(data.getTitle());


        //订单状态颜色
        TextView tv_state=holder.getView(R.id.tv_state);
        int Status = data.getStatus();

        // Example: status 13 reads statusArr[3].
        tv_state.setText(statusArr[data.getStatus()-10]);
        // Statuses 10, 11 and 13 are shown in the red hint colour and all others in the normal
        // content colour.
        tv_state.setTextColor(ContextCompat.getColor(mContext, (Status == 10 || Status == 11 || Status == 13) ? R.color.text_color_red_hint: R.color.text_color_content));



        String content = "角色：" + data.getActor();
        tv_gc.setText(content);

        Util.setTextColor(tv_gc, data.getActor(), "#FBA06C");
        String str = tv_gc.getText().toString();
        // Colours everything after the full-width colon. For "角色：abc" the colon is at index 2, so
        // the span covers 3 up to 6, which is just "abc".
        int startIndex = str.indexOf("：") + 1;
        int endIndex = str.length();
        setTextColor(tv_gc, startIndex, endIndex, "#FBA06C");

        tv_gc.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                // Copies only the role name after the colon, without the "角色：" prefix.
                Util.setClipboard(mContext, content.substring(content.indexOf("：") + 1));
                ToastUtils.showShort("游戏角色名复制成功！");
            }
        });

        // Html.fromHtml turns "&yen" into the currency sign, and ".00" is appended as literal
        // text, so a price of 25 reads "¥ 25.00".
        String price = Html.fromHtml("&yen").toString() + " " + data.getPrice() + ".00";

        String realPrice = "0";

        if (!TextUtils.isEmpty("" + data.getPrice())) {
            realPrice = "" + data.getPrice();
        }
        //控制￥
        tv_price.setText(Util.getTextSpan(mContext,Util.sp2px(mContext,18),price, realPrice));

        layout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (mPayClick == null) return;
                mPayClick.onClick(data, position);
            }
        });

        tv_constituency.setText(new Util().DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));


    }

    public void setPayClick(MyClickListener<TrusteeshipaListBean.ResultBean> payClick) {
        mPayClick = payClick;
    }


    /**
     * Builds a Spannable from the view's current text and colours the range from mStart up to, but
     * not including, mEnd. Both bounds must lie within the text, and color must be parseable by
     * Color.parseColor or it throws IllegalArgumentException. EXCLUSIVE_EXCLUSIVE keeps text
     * inserted at either edge uncoloured.
     */
    private void setTextColor(TextView textView, int mStart, int mEnd, String color) {
        Spannable spannable = new SpannableString(textView.getText());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(color));
        spannable.setSpan(span, mStart, mEnd,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannable);
    }

    /**
     * Chooses a reminder for status 13 to 16. For 13 the wording depends on IsPublish being 0 or
     * 1, and for 15 only IsPublish 0 gets text; any other combination leaves the text empty. For
     * 16 the cancel comment is used as is. The view is hidden whenever the result is empty or
     * null.
     */
    private void Reminder(TextView view, int Status, LevelOrderList.LevelOrderListBean orderDeatilsBean) {
        String statuscomment = "";
        if (Status == 13) {
            if (IsPublish == 0) {
                statuscomment = "请耐心等待发单者验收，勿做其他操作。系统也会" + orderDeatilsBean.getLeaveVerify() + "小时后自动结算。";
            } else if (IsPublish == 1) {
                statuscomment = "接单者已提交完单，请及时登录游戏核实！系统将在" + orderDeatilsBean.getLeaveVerify() + "小时后自动确认验收！";
            }

        } else if (Status == 14) {
            statuscomment = "请发单者通过查看“留言信息”了解情况，并尽快处理。";
        } else if (Status == 15) {
            if (IsPublish == 0) {
                statuscomment = "请查看留言信息获悉锁定原因，尽量与发布者协商沟通解决！";
            }
        } else if (Status == 16) {
            statuscomment = orderDeatilsBean.getCancelCmt();
        }

        view.setText(statuscomment);

        view.setVisibility(TextUtils.isEmpty(statuscomment) ? View.GONE : View.VISIBLE);
    }


}
