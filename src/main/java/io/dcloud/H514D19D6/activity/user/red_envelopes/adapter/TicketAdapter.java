/*
 * Binds each ticket of the grid to an item_tickettips cell: a minimum-spend line, and a
 * currency-prefixed amount whose amount text is passed separately to Util.getTextSpan.
 */
package io.dcloud.H514D19D6.activity.user.red_envelopes.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.red_envelopes.entity.TicketTipsBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.utils.Util;

public class TicketAdapter extends MySimpleStateRvAdapter<TicketTipsBean.ResultBean>{
    private String mTicketType;
    private Context mContext;
    public TicketAdapter(Context context, String ticketType) {
        mTicketType = ticketType;
        mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_tickettips;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, TicketTipsBean.ResultBean data, State state) {
        // With a PubPrice of 100 this line reads the fixed prefix, then 100, then the fixed use
        // suffix.
        holder.setText(R.id.tv1,"满"+data.getPubPrice()+"元使用");
        TextView textView = (TextView) holder.getView(R.id.tv3);
        // The "&yen" entity gives the currency sign, so an amount of 10 produces "¥ 10".
        String s1 = Html.fromHtml("&yen").toString();
        String s2 = s1 + " " + data.getAmount();
        String s3 = "0";
        if (!TextUtils.isEmpty(data.getAmount() +""))
            s3 = data.getAmount() + "";
        // s3 is the amount text that also ends s2; both go to getTextSpan together with 33sp
        // converted to pixels.
        textView.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 33), s2, s3));
    }

}
