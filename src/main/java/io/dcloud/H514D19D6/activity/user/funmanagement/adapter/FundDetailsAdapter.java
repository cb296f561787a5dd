/*
 * Binds each fund-change record to a list row: a weekday and short date, an optional month header,
 * a category label, a description and a signed total. A record's change-type and amount fields may
 * each hold several values joined by "&&", in matching order. getType reduces a combined type to
 * one code, Distinguish and getComment build the label and description from it, and setPrice sums
 * every amount for the total. On a row click, getPrices breaks the same record into amounts plus a
 * category word packed into one "&&"-joined string. The listener splits that string into a
 * FundBillDetailBean, adds the texts already shown on the row, and passes the bean to the callback
 * set by setOnClick.
 */
package io.dcloud.H514D19D6.activity.user.funmanagement.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.funmanagement.entity.FundBillDetailBean;
import io.dcloud.H514D19D6.activity.user.funmanagement.entity.MoneyChangeBean.MoneyChangeListBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.common.util.LogUtil;

/**
 * Every row uses one layout and is filled by handleData. Besides the click callback, the adapter's
 * state is the lookup tables below, which are filled in the constructor and not changed
 * afterwards.
 */
public class FundDetailsAdapter extends MySimpleStateRvAdapter<MoneyChangeListBean> {
    /**
     * Receives the detail bean when a row is clicked; it stays null until setOnClick is called,
     * and clicks are ignored while it is null.
     */
    private MyClickListener<FundBillDetailBean> mOnClick;
    private final Context mContext;
    /**
     * Used only to turn a row's date text into the weekday shown in tv_day.
     */
    private final Util util;
    /**
     * List form of seq1, built in the constructor. getType accepts a part of a combined type only
     * if its code appears here.
     */
    private List<Integer> Seq1 = new ArrayList<>();
    private List<Integer> Seq2 = new ArrayList<>();
    /**
     * List form of seq3; a code's index here selects its entries in sCategory and sDetailed.
     */
    private List<Integer> Seq3 = new ArrayList<>();
    /**
     * Description phrases indexed by type code minus 10, so code 10 maps to entry 0 and code 13 to
     * entry 3. The 32 entries cover codes 10 through 41, and getComment leaves out codes outside
     * that range.
     */
    private String[] sComment = {"充值", "充值服务费", "实际到账", "扣除服务费", "发单结算", "接单结算", "支付代练费", "获得代练费", "赔偿保证金", "获赔保证金",
            "扣除服务费", "资金调整", "资金返还", "平台返利", "仲裁补偿", "推广收益","现金券变现","现金券变现",
            "商城订单支付", "商城订单退款", "商城收藏商品返利",  "通通保订单支付", "通通保订单退款","托管订单支付", "托管订单退款",
             "人寿保险支付", "人寿保险退款","托管赔偿保证金", "托管获赔保证金","托管服务费支出",  "托管服务费收入","托管资金转移"};
    /**
     * Unit text appended after every amount in descriptions.
     */
    private String sCompany = "元";
    private Integer[] seq1 = new Integer[]{10, 12, 14, 15, 16, 17, 18, 19, 21,22,23,24,25,28,29,31,32,33,35,36,37,38,40,41,42};
    private Integer[] seq2 = new Integer[]{11, 13, 20, 26, 27, 30,34};
    private Integer[] seq3 = new Integer[]{10, 21,22,23,24, 25, 31, 32};
    /**
     * Category labels indexed by a code's position in Seq3. Distinguish reads positions 0, 1, 2, 4
     * and 5, for codes 10, 21, 22, 24 and 25.
     */
    private String[] sCategory = {"充值", "调整", "返还","返利", "补偿", "推广", "保星", "托管","保险"};
    private String[] sCategory2 = {"充值","提现", "结算"};
    /**
     * Leading phrases for the simple income codes, indexed the same way as sCategory.
     */
    private String[] sDetailed = {"充值", "资金调整", "资金返还", "平台返利", "仲裁补偿", "推广收益", "通通保订单", "托管订单"};

    /**
     * Copies the code arrays into lists so that indexOf and element matching work on them before
     * any row is bound.
     */
    public FundDetailsAdapter(Context context) {
        Seq1.addAll(Arrays.asList(seq1));
        Seq2.addAll(Arrays.asList(seq2));
        Seq3.addAll(Arrays.asList(seq3));
        mContext = context;
        util = new Util();
    }

    @Override
    public int layoutId(int viewType) {
        // The view type is ignored; every row uses the same layout.
        return R.layout.item_funddetails;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final MoneyChangeListBean data, State state) {
        RelativeLayout item = holder.getView(R.id.item);
        final TextView tv_type = holder.getView(R.id.tv_type);
        final TextView tv_describe = holder.getView(R.id.tv_describe);
        final TextView tv_detailed = holder.getView(R.id.tv_detailed);
        // Keeps the part before the first space, the date of a date-time value. The date line then
        // shows only what follows the first '-', so a value in yyyy-MM-dd form shows as MM-dd.
        String date = data.getChangeDate().split(" ")[0];
        String week = util.dateToWeek(date);
        //星期
        holder.setText(R.id.tv_day, week);
        //日期
        holder.setText(R.id.tv_date, date.substring(date.indexOf("-") + 1, date.length()));
        //月份
        if (data.isShowMonth()) {
            // Visibility is set in both branches because holders are reused: a row that showed a
            // month header must hide it again when it is rebound to a record without one.
            holder.setViewVisibleGone(R.id.tv_month, true);
            holder.setText(R.id.tv_month, data.getMonth());
        } else {
            holder.setViewVisibleGone(R.id.tv_month, false);
        }
        int ChangeType = 0;
        // A combined type such as "12&&13" is reduced to one code by getType. A plain value is
        // parsed directly and throws NumberFormatException if it is not a number.
        if (data.getChangeType().contains("&&")) {
            ChangeType = getType(data.getChangeType());
        } else {
            ChangeType = Integer.parseInt(data.getChangeType());
        }
        // Distinguish fills the label and description, and setPrice fills the total. The click
        // listener reads these same texts back when the row is tapped.
        Distinguish(ChangeType, tv_type, tv_describe,data);
        setPrice(data, tv_detailed);
        //点击事件
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FundBillDetailBean bean = new FundBillDetailBean();
                String type = null;
                // Repeats the type reduction done in the bind. A -1 from getType parses fine and
                // falls to getPrices' default case.
                if(data.getChangeType().contains("&&")){
                    String tp = getType(data.getChangeType())+"";
                    type = tp;
                }else{
                    type = data.getChangeType();
                }
                String price = getPrices(Integer.parseInt(type), data);
                // getPrices always returns six non-empty fields: total, sum, fee, ZMoney, Pay and
                // category word. Indexes 1 to 4 therefore always exist. The bean's total comes
                // from the shown text rather than field 0.
                String[] split = price.split("&&");
                bean.setChangeTyPe(type);
                bean.setOrderId(data.getRelaSerialNo());
                bean.setOrderTime(data.getChangeDate());
                bean.setOrderComment(tv_describe.getText().toString());
                bean.setColorchanged(tv_type.getText().toString());
                bean.setTotalPrice(tv_detailed.getText().toString());
                bean.setSum(split[1]);
                bean.setPoundage(split[2]);
                bean.setZMoney(split[3]);
                bean.setPay(split[4]);
                if (mOnClick != null) {
                    mOnClick.onClick(bean, position);
                }
            }
        });
    }

    public void setOnClick(MyClickListener<FundBillDetailBean> mPayClick) {
        mOnClick = mPayClick;
    }

    /**
     * Breaks a record into the amounts used by the detail page for its code: TotalPrice, Sum,
     * Poundage, ZMoney and Pay, plus a category word, joined by "&&" in that order. Every field
     * starts as "0". Codes with an empty case, such as 11, 13 or 22, therefore return all zeros,
     * and codes that set only the word keep zero amounts.
     */
    private String getPrices(int type, MoneyChangeListBean data) {
        String TotalPrice = "0";
        String Sum = "0";
        String Poundage = "0";
        String ZMoney = "0";
        String Pay = "0";
        String ChangeTyPe = "0";
        switch (type) {
            case 10:
                TotalPrice = getPrice(Double.parseDouble(data.getChangeBal()));
                Sum = getPrice(Double.parseDouble(data.getChangeBal()));
                ChangeTyPe = "充值";
                break;
            case 11:

                break;
            case 12:
                // Withdrawal combined with its fee: this branch expects exactly two parts, 12 and
                // 13, and uses the first part to decide which amount is which. s1 ends as the 13
                // amount and s2 as the 12 amount. Example: types "12&&13" with amounts "-100&&-2"
                // give Sum "100" and Poundage "2.00". A plain 12 record keeps all-zero amounts.
                String ChangeType = data.getChangeType();
                if (ChangeType.contains("&&")) {
                    String[] split = ChangeType.split("&&");// 12,13
                    String[] splitBal = data.getChangeBal().split("&&");
                    Double s1 = 0.0;
                    Double s2 = 0.0;
                    if (split[0].equals("13")) {
                        s1 = Double.parseDouble(splitBal[0]);
                        s2 = Double.parseDouble(splitBal[1]);
                    } else {
                        s1 = Double.parseDouble(splitBal[1]);
                        s2 = Double.parseDouble(splitBal[0]);
                    }
                    String price1 = getPrice(s2);
                    // Amounts on the detail page are unsigned here: a leading "-" is cut off the
                    // formatted text.
                    price1 = price1.contains("-") ? price1.substring(1, price1.length()) : price1;
                    String price = RetainPrice(s1);
                    price = price.contains("-") ? price.substring(1, price.length()) : price;
                    Sum = price1;
                    Poundage = price;
                    ChangeTyPe = "提现";
                }
                break;
            case 13:

                break;
            case 14:
                // s1 ends as the amount in the same position as code 14 and s2 as the other part's
                // amount. Sum is s1 without its sign. Poundage is set only when s2 is non-zero,
                // and then with two decimals.
                String ChangeType14 = data.getChangeType();
                if (ChangeType14.contains("&&")) {
                    String[] split = ChangeType14.split("&&");
                    String[] splitBal = data.getChangeBal().split("&&");
                    Double s1 = 0.0;
                    Double s2 = 0.0;
                    if (split[0].equals("14")) {
                        s1 = Double.parseDouble(splitBal[0]);
                        s2 = Double.parseDouble(splitBal[1]);
                    } else {
                        s1 = Double.parseDouble(splitBal[1]);
                        s2 = Double.parseDouble(splitBal[0]);
                    }
                    String price = getPrice(s1);
                    if (price.contains("-")) {
                        Sum = price.substring(1, price.length());
                    } else {
                        Sum = price;
                    }
                    // When s2 is zero, Poundage stays "0" rather than becoming "0.00".
                    if (s2 != 0) {
                        price = RetainPrice(s2);
                        Poundage = price.contains("-") ? price.substring(1, price.length()) : price;
                    }

                } else {
                    // A single settlement record fills both TotalPrice and Sum with the unsigned
                    // amount.
                    String price = getPrice(Double.parseDouble(data.getChangeBal()));
                    TotalPrice = price.contains("-") ? price.substring(1, price.length()) : price;
                    Sum = TotalPrice;
                }
                ChangeTyPe = "结算";
                LogUtil.e("ChangeTyPe:"+ChangeTyPe+" "+"Sum:"+Sum+" "+"TotalPrice:"+TotalPrice);
                break;
            case 15:
                // Same pairing as case 14, with code 15 as the anchor. Unlike 14, a single record
                // keeps its sign in Sum and leaves TotalPrice at "0".
                String ChangeType15 = data.getChangeType();
                if (ChangeType15.contains("&&")) {
                    String[] split = ChangeType15.split("&&");
                    LogUtil.e("splitType:" + split.length);
                    String[] splitBal = data.getChangeBal().split("&&");
                    Double s1 = 0.0;
                    Double s2 = 0.0;
                    if (split[0].equals("15")) {
                        s1 = Double.parseDouble(splitBal[0]);
                        s2 = Double.parseDouble(splitBal[1]);
                    } else {
                        s1 = Double.parseDouble(splitBal[1]);
                        s2 = Double.parseDouble(splitBal[0]);
                    }
                    String price = getPrice(s1);
                    if (price.contains("-")) {
                        Sum = price.substring(1, price.length());
                    } else {
                        Sum = price;
                    }
                    if (s2 != 0) {
                        price = RetainPrice(s2);
                        Poundage = price.contains("-") ? price.substring(1, price.length()) : price;
                    }
                } else {
                    String price = getPrice(Double.parseDouble(data.getChangeBal()));
                    Sum = price;
                }
                ChangeTyPe = "结算";
                break;
            case 16:
                // Only a single 16 record fills ZMoney; a combined one keeps all zeros.
                if (!data.getChangeType().contains("&&")) {
                    ZMoney = getPrice(Double.parseDouble(data.getChangeBal()));
                }
                break;
            case 17:
                // Scans every part: the 18 amount goes to Pay, the 17 amount to ZMoney, and the 20
                // amount is held for the fee. Pay and ZMoney use Double's own text, so 50 appears
                // as "50.0". The fee is filled only when the 18 amount is below the 17 amount.
                // Example: 18=-50, 17=30, 20=-3 gives Poundage "-3.00".
                String ChangeType17 = data.getChangeType();
                if (ChangeType17.contains("&&")) {
                    Double s2 = 0.0;
                    Double s3 = 0.0;
                    Double s4 = 0.0;
                    String[] split = ChangeType17.split("&&");
                    String[] splitBal = data.getChangeBal().split("&&");
                    for (int i = 0; i < split.length; i++) {
                        if (split[i].equals("18")) {
                            s2 = Double.parseDouble(splitBal[i]);
                            Pay = s2 + "";
                        } else if (split[i].equals("20")) {
                            s4 = Double.parseDouble(splitBal[i]);
                        } else if (split[i].equals("17")) {
                            s3 = Double.parseDouble(splitBal[i]);
                            ZMoney = s3 + "";
                        }
                    }
                    if (s2 < s3) {
                        String price = RetainPrice(s4);
                        Poundage = price;
                    }
                } else {
                    ZMoney = getPrice(Double.parseDouble(data.getChangeBal()));
                }
                break;

            // Same scan as case 17; a single 18 record fills Pay instead of ZMoney.
            case 18:
                if (data.getChangeType().contains("&&")) {
                    Double s2 = 0.0;
                    Double s3 = 0.0;
                    Double s4 = 0.0;
                    String[] split = data.getChangeType().split("&&");
                    String[] splitBal = data.getChangeBal().split("&&");
                    for (int i = 0; i < split.length; i++) {
                        if (split[i].equals("18")) {
                            s2 = Double.parseDouble(splitBal[i]);
                            Pay = s2 + "";
                        } else if (split[i].equals("20")) {
                            s4 = Double.parseDouble(splitBal[i]);
                        } else if (split[i].equals("17")) {
                            s3 = Double.parseDouble(splitBal[i]);
                            ZMoney = s3 + "";
                        }
                    }
                    if (s2 < s3) {
                        String price = RetainPrice(s4);
                        Poundage = price;
                    }
                } else {
                    Pay = getPrice(Double.parseDouble(data.getChangeBal()));
                }
                break;
            case 19:
                // Both checks need the word to start after the first character. A comment where
                // neither word appears past position 0 leaves the category word at "0".
                if (data.getComment().indexOf("仲裁") > 0) {
                    ChangeTyPe = "仲裁";
                } else if(data.getComment().indexOf("撤销") > 0){
                    ChangeTyPe = "撤销";
                }
                if (data.getChangeType().contains("&&")) {
                    // Parts map 16 to Pay and 19 to ZMoney, both in Double's own text, and the 20
                    // amount is kept as the fee source.
                    Double s2 = 0.0;
                    Double s3 = 0.0;
                    Double s4 = 0.0;
                    String[] split = data.getChangeType().split("&&");
                    String[] splitBal = data.getChangeBal().split("&&");
                    for (int i = 0; i < split.length; i++) {
                        if (split[i].equals("16")) {
                            s2 = Double.parseDouble(splitBal[i]);
                            Pay = s2 + "";
                        } else if (split[i].equals("19")) {
                            s3 = Double.parseDouble(splitBal[i]);
                            ZMoney = s3 + "";
                        } else if (split[i].equals("20")) {
                            s4 = Double.parseDouble(splitBal[i]);
                        }
                    }
                    // s3 > -s3 holds exactly when the 19 amount is positive; only then is the 20
                    // amount copied into Poundage with two decimals.
                    if (s3 > s3 * -1) {
                        String price = RetainPrice(s4);
                        Poundage = price;
                    }
                } else {
                    ZMoney = getPrice(Double.parseDouble(data.getChangeBal()));
                }
                break;
            case 21://调整
                Sum = getPrice(Double.parseDouble(data.getChangeBal()));
                ChangeTyPe = "调整";
                break;
            case 22:

                break;
            case 23:
                ChangeTyPe = "返利";
                break;
            case 24:

                break;
            case 25:

                break;
            case 26:
                break;
            case 27:
                break;
            // These codes set only the category word, and all amounts stay "0".
            case 28:
            case 29:
            case 30:
                ChangeTyPe = "商城";
                break;
            case 31:
            case 32:
                ChangeTyPe = "保单";
                // Combined policy record: the 32 amount becomes Poundage and the 31 amount becomes
                // Pay, both reformatted with two decimals and keeping their sign. The raw text
                // assigned inside the loop is overwritten. A code absent from the parts gives
                // "0.00". A single record fills ZMoney instead.
                if (data.getChangeType().contains("&&")) {
                    Double s2 = 0.0;
                    Double s3 = 0.0;
                    Double s4 = 0.0;
                    String[] split = data.getChangeType().split("&&");
                    String[] splitBal = data.getChangeBal().split("&&");
                    for (int i = 0; i < split.length; i++) {
                        if (split[i].equals("32")) {
                            s2 = Double.parseDouble(splitBal[i]);
                            Poundage = s2 + "";
                        } else if (split[i].equals("31")) {
                            s3 = Double.parseDouble(splitBal[i]);
                        }
                    }
                    Poundage = RetainPrice(s2);
                    Pay = RetainPrice(s3);
                } else {
                    ZMoney = getPrice(Double.parseDouble(data.getChangeBal()));
                }

                break;
            case 33:
            case 34:
            case 37:
            case 38:
            case 40:
            case 41:
            case 42:
                ChangeTyPe = "托管";
                break;
            case 35:
            case 36:
                ChangeTyPe = "保险";
                break;
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
                ChangeTyPe = "聊天";
                break;
            // Any other code, including -1 from getType, returns all zeros with category word "0".
            default:

                break;
        }
        return TotalPrice + "&&" + Sum + "&&" + Poundage + "&&" + ZMoney + "&&" + Pay + "&&" + ChangeTyPe;
    }

    /**
     * Reduces a combined type string to one code. A string that contains "20" and not "15" yields
     * 20 at once, so "10&&20" gives 20 while "15&&20" goes on to the scan. The scan walks the
     * parts in their own order and returns the first one found in Seq1, so "11&&12" gives 12
     * because 11 is not in Seq1. With no match the result is -1. The first check tests substrings
     * of the whole string, not whole parts.
     */
    private int getType(String changeType) {
        String[] split = changeType.split("&&");// 10,20
        if(changeType.contains("20")){
            if(!changeType.contains("15")){
                return 20;
            }
        }
        for (String s : split) {
            for (Integer seqType: Seq1) {
                if (s.equals(seqType+"")) {
                    return seqType;
                }
            }
        }
        return -1;
    }

    /**
     * 判断是否为整数
     */
    private boolean isInteger(CharSequence input) {
        // Matches the whole input against an optional + or - sign followed only by digits.
        Matcher isInt = Pattern.compile("^[-\\+]?[\\d]*$").matcher(input);
        return isInt.matches();
    }

    /**
     * 区分类型
     */
    private void Distinguish(int type, TextView tv, TextView tv2, MoneyChangeListBean data) {
        int i = Seq1.indexOf(type);
        // Simple income codes take their label and leading phrase from the tables at the code's
        // Seq3 index; for example, 21 sits at index 1. For a combined record, only the amount in
        // the same position as this code is shown. It keeps its stored sign, because getPrice
        // keeps the minus.
        if (type == 10 || type == 21 || type == 22 || type == 24 || type == 25) {
            String category = sCategory[Seq3.indexOf(type)];
            String detailed = sDetailed[Seq3.indexOf(type)];
            tv.setText(category);
            String bal = data.getChangeBal();
            if (data.getChangeType().contains("&&")) {
                bal = bal.split("&&")[Arrays.asList(data.getChangeType().split("&&")).indexOf(type + "")];
            }
            tv2.setText(detailed + getPrice(Double.parseDouble(bal)) + sCompany);
        } else if (type == 31 || type == 32) {
            tv.setText("保单");
            if (data.getChangeType().contains("&&")) {
                String[] split = data.getChangeType().split("&&");// 31,32
                String[] splitBal = data.getChangeBal().split("&&");
                String comment = getComment(split, type, splitBal);
                tv2.setText(comment);
            } else {
                String[] split = {data.getChangeType()};
                String[] splitBal = {data.getChangeBal()};
                String comment = getComment(split, type, splitBal);
                tv2.setText(comment);
            }
        } else if (type == 35 || type == 36) {
            tv.setText("保险");
            if (data.getChangeType().contains("&&")) {
                String[] split = data.getChangeType().split("&&");
                String[] splitBal = data.getChangeBal().split("&&");
                String comment = getComment(split, type, splitBal);
                tv2.setText(comment);
            } else {
                String[] split = {data.getChangeType()};
                String[] splitBal = {data.getChangeBal()};
                String comment = getComment(split, type, splitBal);
                tv2.setText(comment);
            }
        } else if (type == 33 || type == 34 || type == 37 || type == 38 || type == 40 || type == 41 || type == 42) {
            tv.setText("托管");
            if (data.getChangeType().contains("&&")) {
                String[] split = data.getChangeType().split("&&");
                String[] splitBal = data.getChangeBal().split("&&");
                String comment = getComment(split, type, splitBal);
                tv2.setText(comment);
            } else {
                String[] split = {data.getChangeType()};
                String[] splitBal = {data.getChangeBal()};
                String comment = getComment(split, type, splitBal);
                tv2.setText(comment);
            }
        }else if (type == 28||type == 29) {
            tv.setText("商城");
            if (data.getChangeType().contains("&&")) {
                String[] split = data.getChangeType().split("&&");
                String[] splitBal = data.getChangeBal().split("&&");
                String comment = getComment(split, type, splitBal);
                tv2.setText(comment);
            } else {
                String[] split = {data.getChangeType()};
                String[] splitBal = {data.getChangeBal()};
                String comment = getComment(split, type, splitBal);
                tv2.setText(comment);
            }
        } else if (type == 12 || type == 14 || type == 15 ) {
            // Code 12 is labelled as a withdrawal; 14 and 15 are labelled as settlement.
            if (type == 12) {
                tv.setText("提现");
            } else {
                tv.setText("结算");
            }
            if (data.getChangeType().contains("&&")) {
                String[] split = data.getChangeType().split("&&");
                String[] splitBal = data.getChangeBal().split("&&");
                String comment = getComment(split, type, splitBal);
                tv2.setText(comment);
            } else {
                String[] split = {data.getChangeType()};
                String[] splitBal = {data.getChangeBal()};
                String comment = getComment(split, type, splitBal);
                tv2.setText(comment);
            }
        } else if (type == 18 || type == 17 || type == 16 || type == 19) {
            // Here "仲裁" is matched anywhere in the comment, including at the start. The label
            // falls back to "撤销" whenever that word is absent.
            tv.setText(data.getComment().contains("仲裁") ? "仲裁" : "撤销");
            if (data.getChangeType().contains("&&")) {
                String[] split = data.getChangeType().split("&&");
                String[] splitBal = data.getChangeBal().split("&&");
                String comment = getComment(split, type, splitBal);
                tv2.setText(comment);
            } else {
                String[] split = {data.getChangeType()};
                String[] splitBal = {data.getChangeBal()};
                String comment = getComment(split, type, splitBal);
                tv2.setText(comment);
            }
        } else if (type == 43 || type == 44||type == 45 || type == 46||type == 47 || type == 48) {
            // Chat codes show the stored comment unchanged; string concatenation turns a null
            // comment into the text "null".
            tv.setText("聊天");
            tv2.setText(""+data.getComment());
        } else if (type == 23) {
            tv.setText("返利");
            if (data.getChangeType().contains("&&")) {
                String[] split = data.getChangeType().split("&&");
                String[] splitBal = data.getChangeBal().split("&&");
                LogUtil.e("splitType:" + split.length);
                String comment = getComment(split, type, splitBal);
                tv2.setText(comment);
            } else {
                String[] split = {data.getChangeType()};
                String[] splitBal = {data.getChangeBal()};
                String comment = getComment(split, type, splitBal);
                tv2.setText(comment);
            }
        } else if (type == 20) {
            tv.setText("结算");
            if (data.getChangeType().contains("&&")) {
                String[] split = data.getChangeType().split("&&");
                String[] splitBal = data.getChangeBal().split("&&");
                String comment = getComment(split, type, splitBal);
                tv2.setText(comment);
            } else {
                String[] split = {data.getChangeType()};
                String[] splitBal = {data.getChangeBal()};
                String comment = getComment(split, type, splitBal);
                tv2.setText(comment);
            }
        } else {
            // Types not named in this branch get an empty label.
            if (type == 11) {
                tv.setText("充值");
            } else if (type == 13) {
                tv.setText("提现");
            } else if (type == 20 || type == 26 || type == 27) {
                tv.setText("结算");
            } else {
                tv.setText("");
            }
            if (data.getChangeType().contains("&&")) {
                String[] split = data.getChangeType().split("&&");
                String[] splitBal = data.getChangeBal().split("&&");
                LogUtil.e("splitType:" + split.length);
                String comment = getComment(split, type, splitBal);
                tv2.setText(comment);
            } else {
                String[] split = {data.getChangeType()};
                String[] splitBal = {data.getChangeBal()};
                String comment = getComment(split, type, splitBal);
                tv2.setText(comment);
            }
        }
    }

    /**
     * Shows the net of all amounts in a record: the parts are summed before formatting, and "+" is
     * prefixed only to a positive total. A negative total carries its own minus from getPrice, and
     * zero gets no sign. Example: "100&&-2.5" sums to 97.5 and shows "+97.50". A non-numeric part
     * throws NumberFormatException.
     */
    private void setPrice(MoneyChangeListBean data, TextView tv_detailed) {
        if (data.getChangeBal().contains("&&")) {
            Double money = 0.0;
            String[] split = data.getChangeBal().split("&&");
            for (String s : split) {
                money += Double.parseDouble(s);
            }
            String str = money > 0 ? "+" : "";
            tv_detailed.setText(str + getPrice(money) + "");
        } else {
            Double money = Double.parseDouble(data.getChangeBal());
            String str = money > 0 ? "+" : "";
            tv_detailed.setText(str + getPrice(money) + "");
        }
    }

    /**
     * Builds a description from parallel code and amount arrays. The part whose code equals type
     * comes first. Every other part with a code from 10 to 41 follows in its original order. Each
     * part is written as its sComment phrase for code minus 10, the unsigned amount and the unit,
     * joined by commas. Example: codes {"12","13"}, amounts {"100","-2.5"} and type 12 give
     * "实际到账100元,扣除服务费2.50元".
     */
    private String getComment(String[] split, int type, String[] splitBal) {
        String headCon = "";
        String content = "";
        LogUtil.e("getComment:" + type);

        for (int j = 0; j < split.length; j++) {
            String s = split[j];
            // Each code must be numeric, since Integer.parseInt throws otherwise. bb is the code's
            // index into sComment.
            int bb = Integer.parseInt(s) - 10;

            if (s.equals(type + "") && bb < sComment.length) {
                String price = getPrice(Double.parseDouble(splitBal[j]));
                price = price.contains("-") ? price.substring(1,price.length()) : price;
                if(TextUtils.isEmpty(headCon)){
                    headCon = sComment[bb] + price+sCompany;
                }else{
                    headCon += ","+sComment[bb] + price+sCompany;
                }
            } else if (bb >= 0 && bb < sComment.length) {
                String price = getPrice(Double.parseDouble(splitBal[j]));
                price = price.contains("-") ? price.substring(1, price.length()) : price;
                if(TextUtils.isEmpty(content)){
                    content = sComment[bb] + price +sCompany;
                }else{
                    content += ","+sComment[bb] + price +sCompany;
                }
            }
        }
        LogUtil.e("headCon:" + headCon);
        // With no other parts, the result is the leading phrase alone; otherwise a comma joins the
        // two groups.
        content = TextUtils.isEmpty(content) ? headCon : headCon+","+content;
        return content;
    }

    /**
     * Always shows two decimals, so 5 gives "5.00" where getPrice gives "5". The sign is kept, and
     * DecimalFormat rounds half-even by default.
     */
    private String RetainPrice(double price) {//保留两位小数
        DecimalFormat fnum = new DecimalFormat("##0.00");
        String price1 = fnum.format(price);
        return price1;
    }


    /**
     * Whole numbers drop their decimals, so 100.0 gives "100"; any other value shows exactly two,
     * so 12.5 gives "12.50". The sign is kept, and callers cut it off where they need an unsigned
     * amount.
     */
    private String getPrice(Double price) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if(isIntegerForDouble(price)){
            return Integer.valueOf(price.intValue())+"";
        }
        return df.format(price) + "";
    }


    /**
     * 判断这个double是否为整数
     */
    public static boolean isIntegerForDouble(double obj) {
        // Measures only the distance above the floor. 3.0 and 3.00000000001 count as whole, but
        // 2.99999999999 does not, because it lies almost 1 above 2.
        double eps = 1e-10;  // 精度范围
        return obj - Math.floor(obj) < eps;
    }

}
