package io.dcloud.app.activity.release;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.entity.RecommendPrice;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.wight.ColorFontTextView;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_orders)
public class ReleaseOrderActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.line1)
    View line1;
    @ViewInject(R.id.line2)
    View line2;
    @ViewInject(R.id.check)
    CheckBox check;
    @ViewInject(R.id.ll_check)
    LinearLayout ll_check;
    @ViewInject(R.id.ll_qrcode_hint)
    LinearLayout ll_qrcode_hint;
    @ViewInject(R.id.txt_qrcode_title)
    TextView txt_qrcode_title;
    @ViewInject(R.id.tv_account_title)
    TextView tv_account_title;
    @ViewInject(R.id.ll1)
    LinearLayout ll1;
    @ViewInject(R.id.ll2)
    LinearLayout ll2;
    @ViewInject(R.id.et_efficiency_price)
    EditText et_efficiency_price;

    @ViewInject(R.id.iv_nei)
    ImageView iv_nei;
    @ViewInject(R.id.iv_public)
    ImageView iv_public;
    @ViewInject(R.id.iv_anti_indulgence)
    ImageView iv_anti_indulgence;
    @ViewInject(R.id.iv_appoint)
    ImageView iv_appoint;
    @ViewInject(R.id.tv_anti_indulgence)
    ColorFontTextView tv_anti_indulgence;
    @ViewInject(R.id.tv_appoint)
    TextView tv_appoint;
    @ViewInject(R.id.ll_anti_indulgence)
    LinearLayout ll_anti_indulgence;

    @ViewInject(R.id.iv_edit)
    ImageView iv_edit;

    @ViewInject(R.id.iv_add_slight)
    ImageView iv_add_slight;
    @ViewInject(R.id.iv_add_total)
    ImageView iv_add_total;

    @ViewInject(R.id.tv_order_title)
    TextView tv_order_title;
    @ViewInject(R.id.tv_order_Explain)
    TextView tv_order_Explain;

    @ViewInject(R.id.bg_Opt)
    ImageView bg_Opt;
    @ViewInject(R.id.tv_Optprice_title)
    TextView tv_Optprice_title;
    @ViewInject(R.id.tv_Optprice)
    TextView tv_Optprice;
    @ViewInject(R.id.tv_Optprice_hint)
    TextView tv_Optprice_hint;
    @ViewInject(R.id.tv_Opt_limit)
    TextView tv_Opt_limit;
    @ViewInject(R.id.tv_Opt_end)
    TextView tv_Opt_end;
    @ViewInject(R.id.tv_Opt_end_price)
    TextView tv_Opt_end_price;
    @ViewInject(R.id.tv_Optprice_type_end)
    TextView tv_Optprice_type_end;
    @ViewInject(R.id.ll_Opt_edit)
    LinearLayout ll_Opt_edit;
    @ViewInject(R.id.tv_check_nums)
    TextView tv_check_nums;
    @ViewInject(R.id.tv_Optprice_recovery)
    TextView tv_Optprice_recovery;

    private String GameID = "107";
    private String gradeRune = "";
    private String fixedTitle = "";
    private String editTitle = "";
    private String CurrInfo = "";
    private String FormPrice = "0";
    private String FormLimit = "";
    private String MinPrice = "";
    private String OptPrice = "";
    private String ReleasePrice = "";
    private String ReleaseTime = "";
    private int enterType;
    private int modifyOrder;
    private boolean IsOneM;

    private String limit;
    private boolean CheckAppoint = false;
    private boolean CheckAntiIndulgence = false;
    private boolean CheckAddSlight = false;
    private boolean CheckAddTotal = false;
    private boolean showPriceEditor = true;
    private RecommendPrice recommendPrice;
    private int ChannelType = 1;
    private int ThugLoginType = 2;
    private String Members = "";
    private int PremiumX, PremiumY;


    /**
     * ChannelType 1 is public and 2 is designated. The field is set before PriceCheckType because
     * that method reads it for the title and hint. Going public drops the chosen members and
     * resets the count.
     */
    private void setChannel(int ChannelType) {
        this.ChannelType = ChannelType;
        PriceCheckType(FormPrice, FormLimit);
        if (ChannelType == 1) {
            Members = "";
            tv_check_nums.setText("已选0位");
        }
        iv_nei.setImageResource(ChannelType == 2 ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
        iv_public.setImageResource(ChannelType == 1 ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
        if (ChannelType == 2 && ll_check.isShown()) {
            check.setChecked(false);
        }
    }

    private void setTopParams() {
        // recommendPrice must be set before this runs. OptPrice and the limit come from it and
        // seed the first price check.
        OptPrice = getRecommendOrderPrice();
        limit = recommendPrice.getTimeLimit();
        MinPrice = getMinOrderPrice();
        title.setText(getIntent().getStringExtra("title"));
        // Game "107" shows only the fixed title and moves editTitle and CurrInfo into the explain
        // line. Other games prefix gradeRune, except for enterType 2.
        tv_order_title.setText(GameID.equals("107") ? fixedTitle : (enterType == 2 ? "" : gradeRune + "") + fixedTitle + "" + editTitle);
        String explain = GameID.equals("107") ? editTitle + " " + CurrInfo : "";
        LogUtil.e("zb" + explain + "," + fixedTitle + "," + editTitle);
        tv_order_Explain.setText(explain);
        // For games other than "107" the explain text is always empty, so the line is hidden.
        tv_order_Explain.setVisibility(explain.trim().isEmpty() ? View.GONE : View.VISIBLE);
        PriceCheckType(OptPrice, limit);
    }


    private void PriceCheckType(String price, String times) {
        String inputPrice = et_efficiency_price.getText().toString();
        // Kept so setChannel can redraw the card with the same price and limit after the channel
        // changes.
        this.FormPrice = price;
        this.FormLimit = times;
        // Both strings must hold whole numbers, or parseLong throws. OptPrice starts empty, so
        // setTopParams must run before any other caller reaches here. price_check is true at or
        // above the recommended price: 120 against 100 gives true, 80 gives false.
        boolean price_check = Long.parseLong(price) >= Long.parseLong(OptPrice);
        // the large price card is always shown
        boolean optprice_check = true;
        tv_Optprice.setText(optprice_check ? price : OptPrice);
        tv_Opt_limit.setText(FormLimit + "小时");
        // Only for game "100": an entered price above the current price is cut back to it, e.g.
        // input 150 with price 120 becomes 120.
        if (!TextUtils.isEmpty(inputPrice) && GameID.equals("100") && Integer.parseInt(inputPrice) > Integer.parseInt(price))
            et_efficiency_price.setText(price);
        String OptimizationText = "已指定发布订单";
        int color_textblack = Color.parseColor("#222222");
        int color_textNormalblack = Color.parseColor("#333333");
        int color_text666 = Color.parseColor("#666666");
        int color_text999 = Color.parseColor("#999999");
        if (GameID.equals("101")) {
            OptimizationText = "根据建议价发布，在众多订单中脱颖而出";
        } else if (enterType == 2) {
            OptimizationText = ChannelType == 2 ? "已指定发布订单" : price_check ? "陪练订单仅高级代练才能接手" : "根据建议价发布，在众多陪练订单中脱颖而出";
        } else {
            if (ChannelType == 1)
                OptimizationText = price_check ? "限高级代练接手，专区展示，胜率保证，光速接单" : "根据优选价发布，在众多订单中脱颖而出";
            else
                OptimizationText = price_check ? OptimizationText : "根据建议价发布，在他的众多订单中脱颖而出";
        }
        if (!optprice_check)
            OptimizationText = "限高级代练接手，专区展示，胜率保证，光速接单";
        tv_Optprice_hint.setText(OptimizationText);

        tv_Optprice_title.setTextColor(price_check || optprice_check ? color_textblack : color_text999);
        RelativeLayout.LayoutParams Opttilrl = (RelativeLayout.LayoutParams) tv_Optprice_title.getLayoutParams();
        Opttilrl.setMargins(optprice_check ? Util.dip2px(this, 25.5f) : Util.dip2px(this, 18.5f), Util.dip2px(this, 20f), 0, 0);
        tv_Optprice_title.setLayoutParams(Opttilrl);

        LinearLayout.LayoutParams iv_editlp = (LinearLayout.LayoutParams) iv_edit.getLayoutParams();
        iv_editlp.setMargins(Util.dip2px(this, 20), Util.dip2px(this, 20), optprice_check ? Util.dip2px(this, 22) : Util.dip2px(this, 15), Util.dip2px(this, 6));
        iv_edit.setLayoutParams(iv_editlp);

        tv_Optprice.setTextColor(price_check || optprice_check ? color_textNormalblack : color_text999);
        tv_Opt_end.setTextColor(optprice_check ? color_textNormalblack : color_text999);
        tv_Opt_limit.setTextColor(price_check || optprice_check ? color_textNormalblack : color_text999);
        tv_Optprice_hint.setTextColor(optprice_check ? color_text666 : color_text999);
        bg_Opt.setImageResource(optprice_check ? R.mipmap.bg_release_price_big_check : price_check ? R.mipmap.bg_release_price_check : R.mipmap.bg_release_price_uncheck);
        ll_Opt_edit.setVisibility(showPriceEditor ? View.VISIBLE : View.GONE);
        tv_Optprice_recovery.setVisibility(optprice_check && !price_check ? View.VISIBLE : View.GONE);
        tv_Optprice_recovery.setText(!GameID.equals("101") && ChannelType != 2 ? "恢复优选价" : "恢复建议价");

        // Since optprice_check is always true, this branch runs only when the price is below the
        // recommended one. Price 80 with OptPrice 100 shows "当前价 80 /100元" and the restore link.
        if (optprice_check && !price_check) {
            tv_Opt_end_price.setVisibility(View.VISIBLE);
            tv_Optprice_type_end.setVisibility(View.VISIBLE);
            tv_Opt_end_price.setText("/" + OptPrice + "元");
            // The suffix reads "建议价" when editing an existing order (modifyOrder not -1), for game
            // "101", for enterType 2 or for the designated channel. Otherwise it reads "优选价".
            tv_Optprice_type_end.setText((GameID.equals("101") || modifyOrder != -1 || enterType == 2 || ChannelType == 2) ? "/建议价" : "/优选价");
            tv_Optprice.setText(price);
            tv_Optprice_title.setText("当前价");
        } else {
            tv_Opt_end_price.setVisibility(View.GONE);
            tv_Optprice_recovery.setVisibility(View.GONE);
            tv_Optprice_type_end.setVisibility(View.GONE);
            tv_Optprice_title.setText(GameID.equals("101") || enterType == 2 || ChannelType == 2 ? "建议价" : "优选价");
        }

        // The overrides below run in order and each later one wins. First comes the 宝典 title, then
        // the 107 抢先服 screen, and the first-order offer last.
        String text = tv_Optprice_title.getText().toString();
        String hint = tv_Optprice_hint.getText().toString();

        tv_Optprice_title.setText(fixedTitle.contains("宝典") ? "建议价" : text);
        tv_Optprice_hint.setText(fixedTitle.contains("宝典") ? "根据建议价发布，在众多订单中脱颖而出" : hint);

        if (GameID.equals("107") && title.getText().toString().contains("抢先服")) {
            tv_Optprice_title.setText("建议价");
            tv_Optprice_hint.setText("根据建议价发布，在众多订单中脱颖而出");
        }

        if (IsOneM) {
            tv_Optprice_title.setText("首单特权");
            // The recommended price is shown struck out with a currency sign, and the main price
            // becomes that sign plus 1.
            tv_Opt_end_price.setText(Html.fromHtml("&yen").toString() + OptPrice);
            tv_Opt_end_price.setVisibility(View.VISIBLE);
            // setFlags replaces every paint flag, so anti-aliasing is set again next to the
            // strike-through.
            tv_Opt_end_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tv_Opt_end.setVisibility(View.GONE);
            tv_Optprice.setTextColor(Color.parseColor("#E65050"));
            String price1 = Html.fromHtml("&yen").toString() + "1";
            tv_Optprice.setTextSize(Util.sp2px(this, 14f));
            tv_Optprice.setText(Util.getTextSpan(this, Util.sp2px(this, 25f), price1, "1"));
            tv_Optprice_hint.setText("1小时内上号，限高级代练接手，胜率保障，极速完单");
        }

    }

    private void setReleasePriceAndTimes() {
        int PremiumPrice = getPremiumPirce();
        int PremiumTime = getPremiumTime();
        // FormPrice and FormLimit must be integer strings. Price 100 with premium 10 gives "110",
        // and limit 24 with 2 extra hours gives "26".
        ReleasePrice = (Integer.parseInt(FormPrice) + PremiumPrice) + "";
        ReleaseTime = (Integer.parseInt(FormLimit) + PremiumTime) + "";
    }


    private void setPremiumPrice(String Premiumx, String Premiumy) {
        if (GameID.equals("156"))
            ll_anti_indulgence.setVisibility(View.GONE);
        // For game "107" Premiumx is a percentage surcharge. For other games it is extra hours. A
        // value of "0" drops the bracket.
        tv_anti_indulgence.setText((GameID.equals("107") ? Premiumx.equals("0") ?
                "有防沉迷" : "有防沉迷  (加价" + Premiumx + "%)" :
                Premiumx.equals("0") ? "有裁决之锚" : "有裁决之锚 （加时" + Premiumx + "小时）"));
        String text = tv_anti_indulgence.getText().toString();

        // This must match the bracketed part of the label exactly, including the ASCII or
        // full-width parentheses, so that part can be greyed.
        String finaltext = text.contains("防沉迷") ? "(加价" + Premiumx + "%)" : "（加时" + Premiumx + "小时）";
        Util.setTextColor(tv_anti_indulgence, finaltext, "#cccccc");


        tv_appoint.setText(Premiumy.equals("0") ? "" : "(加价" + Premiumy + "%)");

        // If parsing fails, the fields keep their earlier values, which start at 0. PremiumX is
        // assigned first, so a bad Premiumy still leaves PremiumX updated.
        try {
            PremiumX = Integer.parseInt(Premiumx);
            PremiumY = Integer.parseInt(Premiumy);
        } catch (Exception e) {
            LogUtil.e("类型转换错误 Premiumx:" + Premiumx + " Premiumy:" + Premiumy);
        }

    }

    //1 扫码登录 2 账号登录
    private void setChangeThugLoginType(int ThugLoginType) {
        this.ThugLoginType = ThugLoginType;
        // The selected tab is bold, darker and larger. The account rows ll1 and ll2 show only for
        // type 2, and the QR hint only for type 1.
        line1.setVisibility(ThugLoginType == 1 ? View.VISIBLE : View.GONE);
        line2.setVisibility(ThugLoginType == 2 ? View.VISIBLE : View.GONE);
        txt_qrcode_title.setTextColor(ThugLoginType == 1 ? ContextCompat.getColor(this, R.color.color_333) : ContextCompat.getColor(this, R.color.color_999));
        tv_account_title.setTextColor(ThugLoginType == 2 ? ContextCompat.getColor(this, R.color.color_333) : ContextCompat.getColor(this, R.color.color_999));
        txt_qrcode_title.setTypeface(null, ThugLoginType == 1 ? Typeface.BOLD : Typeface.NORMAL);
        tv_account_title.setTypeface(null, ThugLoginType == 2 ? Typeface.BOLD : Typeface.NORMAL);
        txt_qrcode_title.setTextSize(TypedValue.COMPLEX_UNIT_MM, ThugLoginType == 1 ? 30 : 26);
        tv_account_title.setTextSize(TypedValue.COMPLEX_UNIT_MM, ThugLoginType == 2 ? 30 : 26);
        ll1.setVisibility(ThugLoginType == 2 ? View.VISIBLE : View.GONE);
        ll2.setVisibility(ThugLoginType == 2 ? View.VISIBLE : View.GONE);
        ll_qrcode_hint.setVisibility(ThugLoginType == 1 ? View.VISIBLE : View.GONE);
    }

    private void setPremiumChannel(int type) {
        if (type == 1) {
            // The icon is picked from the value before it is flipped, so the image must be set
            // before the toggle.
            iv_anti_indulgence.setImageResource(CheckAntiIndulgence ? R.mipmap.icon_gray_uncheck : R.mipmap.icon_check_img);
            CheckAntiIndulgence = !CheckAntiIndulgence;
        } else {
            // Any type other than 1 toggles CheckAppoint. Only type 2 can show the checked icon.
            iv_appoint.setImageResource((type == 2 && !CheckAppoint) ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
            CheckAppoint = !CheckAppoint;
        }
    }

    private void setAddBranch(int type) {
        // The two add-on options are exclusive. Picking one clears the other, and picking the same
        // one again clears it.
        if (type == 1) {
            iv_add_slight.setImageResource(CheckAddSlight ? R.mipmap.icon_gray_uncheck : R.mipmap.icon_check_img);
            iv_add_total.setImageResource(R.mipmap.icon_gray_uncheck);
            CheckAddSlight = !CheckAddSlight;
            CheckAddTotal = false;
        } else {
            iv_add_total.setImageResource((type == 2 && !CheckAddTotal) ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
            iv_add_slight.setImageResource(R.mipmap.icon_gray_uncheck);
            CheckAddTotal = !CheckAddTotal;
            CheckAddSlight = false;
        }
    }

}
