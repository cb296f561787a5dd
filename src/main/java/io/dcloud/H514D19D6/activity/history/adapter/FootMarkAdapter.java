/*
 * Binds each FootMark record to one list row through BaseQuickAdapter's convert callback. The
 * row's look depends on two fields. A status of "已被抢" greys out the texts and row background and
 * shows the iv_beoverdue view, while any other status colours the tv_head label by the IsPub code.
 * After either branch, the label text, title, deposit and time limit, publisher name, price span
 * and game area line are filled the same way. The ll_search view is registered as a child click
 * target for the host's listener.
 */
package io.dcloud.H514D19D6.activity.history.adapter;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.history.entity.FootMark;
import io.dcloud.H514D19D6.utils.Util;

import java.util.List;

public class FootMarkAdapter extends BaseQuickAdapter<FootMark,BaseViewHolder> {


    /**
     * The layout id and initial list go straight to BaseQuickAdapter, which inflates layoutResId
     * for each row and holds the data list.
     */
    public FootMarkAdapter(int layoutResId, List<FootMark> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FootMark item) {

        TextView tv_head = helper.getView(R.id.tv_head);

        // IsPub selects the label text and colours. The codes 1, 0 or 4, and 2 have their own
        // cases; every other value, negatives included, falls to the last case.
        int mIsPub = item.getIsPub();
        // The comparison ignores case, and a null status fails it, so such rows take the normal
        // branch.
        if("已被抢".equalsIgnoreCase(item.getStatus())){
            // Every styled view is set in both branches because rows are recycled: a row last used
            // for a grabbed order would otherwise keep its grey colours.
            helper.setTextColor(R.id.tv_price, ContextCompat.getColor(mContext, R.color.text_color_choose_gray));
            helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.text_color_choose_gray));
            helper.setTextColor(R.id.tv_constituency, ContextCompat.getColor(mContext, R.color.text_color_choose_gray));
            helper.setTextColor(R.id.tv_deposit, ContextCompat.getColor(mContext, R.color.text_color_choose_gray));
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext,R.color.text_color_choose_gray));

            helper.setBackgroundColor(R.id.rl,ContextCompat.getColor(mContext, R.color.bg_color_item_select));

            //设置tv_head为背景颜色
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(Util.floatDip2px(mContext,2))
                    .setSolidColor(ContextCompat.getColor(mContext, R.color.text_color_choose_gray))
                    .build();

            // setBackground needs API 16 (JELLY_BEAN); below that the label keeps whatever
            // background the layout gives it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tv_head.setBackground(drawable);
            }

            helper.setGone(R.id.iv_beoverdue, true);
            tv_head.setTextColor(mContext.getResources().getColor(R.color.white));

        }else{

            // This is the label's background colour. For example, IsPub 4 gets red_color here but
            // home_color_red as text below, while 0 gets red_color with home_color_org text.
            int bgColor;
            if(mIsPub==1){
                bgColor=ContextCompat.getColor(mContext, R.color.text_color_blue2);//公共
            }else if(mIsPub==0||mIsPub==4){
                bgColor=ContextCompat.getColor(mContext, R.color.red_color);//内部
            }else if(mIsPub==2){
                bgColor=ContextCompat.getColor(mContext, R.color.text_color_red);//优质
            }else {
                bgColor=ContextCompat.getColor(mContext, R.color.text_color_red2);//陪练
            }

            //设置tv_head为背景颜色
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(Util.floatDip2px(mContext,2))
                    .setSolidColor(bgColor)
                    .build();

            helper.setTextColor(R.id.tv_price, ContextCompat.getColor(mContext, R.color.text_color_price));
            helper.setTextColor(R.id.tv_title, ContextCompat.getColor(mContext, R.color.text_color_lord));
            helper.setTextColor(R.id.tv_constituency, ContextCompat.getColor(mContext, R.color.text_color_content));
            helper.setTextColor(R.id.tv_deposit, ContextCompat.getColor(mContext, R.color.text_color_content));
            helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext,R.color.text_color_content));

            helper.setBackgroundColor(R.id.rl,
                    ContextCompat.getColor(mContext, R.color.text_color_white));

            helper.setGone(R.id.iv_beoverdue, false);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tv_head.setBackground(drawable);
            }

            // The text colour splits the codes differently from the background: only 1 and 4 get
            // their own colour, so 0, 2 and all other values share home_color_org.
            if(mIsPub==1){
                tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_blu));
            }else if(mIsPub==4){
                tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_red));
            }else {
                tv_head.setTextColor(mContext.getResources().getColor(R.color.home_color_org));
            }

        }

        // The label text follows the background mapping, not the text-colour one: 1 gives "公共", 0
        // or 4 give "内部", 2 gives "优质" and anything else "陪练".
        helper.setText(R.id.tv_head, mIsPub == 1
                ? "公共" :
                (mIsPub==0||mIsPub==4?"内部": mIsPub==2?"优质":"陪练"));

        helper.setText(R.id.tv_title, item.getTitle());
        // TimeLimit is an int, so it is turned into a string to fill the s_timelimit format
        // argument; four tab characters separate it from the deposit.
        helper.setText(R.id.tv_deposit, "保证金：" + item.getEnsure()+ "\t\t\t\t" + mContext.getResources().getString(R.string.s_timelimit, item.getTimeLimit()+""));
        helper.setText(R.id.tv_name, "发单者：" + item.getNActor());
        // The price string is the text of Html.fromHtml("&yen"), a space, the raw Price string and
        // a fixed ".00", so a Price of "25" ends in " 25.00".
        String price = Html.fromHtml("&yen").toString()+ " " + item.getPrice()+".00";

        String realPrice = item.getPrice();

        // Util.getTextSpan receives the full price string, the bare Price and a 16sp size
        // converted to pixels.
        helper.setText(R.id.tv_price, Util.getTextSpan(
                mContext,  Util.sp2px(mContext, 16), price, realPrice));
        helper.setText(R.id.tv_constituency, (new Util().DistrictTransformation(item.getGame(), item.getZone(), item.getServer())));

        // Registering the child click lets the host react to ll_search through BaseQuickAdapter's
        // item-child listener rather than the whole-row listener.
        helper.addOnClickListener(R.id.ll_search);
    }

}
