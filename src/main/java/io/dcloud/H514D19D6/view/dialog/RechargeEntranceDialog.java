/*
 * Shows a full-screen, dimmed dialog where the user picks a recharge method and sees the amount to
 * pay, which includes a 1% service charge with a minimum of 1. The price and the method list
 * travel in the fragment arguments set by create and are read back in onCreateView. The list goes
 * to RechargeMoneyAdapter together with optState, which holds the selected position and starts at
 * 0. Tapping an item rewrites the hint from that item's title. On confirm, onClick maps the
 * selected title's prefix to an index from 0 to 3 for the listener given through
 * setmChooseListener, and every click ends by dismissing.
 */
package io.dcloud.H514D19D6.view.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.entity.RechareTypeModel;
import io.dcloud.H514D19D6.adapter.RechargeMoneyAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.xutils.common.util.LogUtil;

public class RechargeEntranceDialog extends DialogFragment implements View.OnClickListener {


    private RechargeMoneyAdapter rechargeMoneyAdapter;
    private ArrayList<RechareTypeModel> datalist;
    private RecyclerView recyclerView;
    private TextView mone_num_text;
    private TextView text_ok;
    private TextView monesx_title;
    /**
     * Selection state shared with the adapter; its position indexes datalist when the user
     * confirms.
     */
    private State optState;
    private double mPrice=0;
    private RelativeLayout item;

    public RechargeEntranceDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }



    /**
     * Puts the inputs in the arguments Bundle so that onCreateView can read them; an instance
     * built with new alone has no arguments for onCreateView to read.
     */
    public static RechargeEntranceDialog create(int price, ArrayList<RechareTypeModel> datalist) {
        RechargeEntranceDialog dialog = new RechargeEntranceDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("mPrice",price);
        bundle.putSerializable("datalist", datalist);
        dialog.setArguments(bundle);
        return dialog;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recharge_entrance_dialog, container,  false);
        optState = new State<>();
        optState.setPos(0);
        mPrice=getArguments().getInt("mPrice", 0);
        datalist=(ArrayList<RechareTypeModel>) getArguments().getSerializable("datalist");
        mone_num_text=view.findViewById(R.id.mone_num_text);
        text_ok=view.findViewById(R.id.text_ok);

        monesx_title=view.findViewById(R.id.monesx_title);
        item = (RelativeLayout) view.findViewById(R.id.item);
        item.setOnClickListener(this);
        view.findViewById(R.id.ll_close).setOnClickListener(this);
        text_ok.setOnClickListener(this);

        recyclerView=view.findViewById(R.id.recyclerView);
        rechargeMoneyAdapter = new RechargeMoneyAdapter(getContext());
        rechargeMoneyAdapter.setLists(datalist,optState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(rechargeMoneyAdapter);
        final TextView tvhint=(TextView) view.findViewById(R.id.tv_hint);
        rechargeMoneyAdapter.setItemClick(new MyClickListener<RechareTypeModel>() {
            @Override
            public void onClick(RechareTypeModel bean, int index) {
                tvhint.setText(getHintts(bean));
            }
        });
        // The charge is 1% of the price with a minimum of 1. A price of 50 gives 0.5, which is
        // raised to 1, so the total is 51 and shows as "51". A price of 150 gives 1.5, so the
        // total of 151.5 shows as "151.50".
        double ServiceCharge = mul(mPrice, 0.01);
        if (ServiceCharge <= 1.00) {
            ServiceCharge = 1;
        }
        LogUtil.e("ServiceCharge:"+ServiceCharge);
        double count=mPrice+ServiceCharge;
        mone_num_text.setText("\uffe5"+ getDoubleString(count));
        monesx_title.setText("含服务费 "+ getDoubleString(ServiceCharge)+"元");
        // Seeds the hint from the first method, matching optState's initial position 0; with a
        // null or empty list the layout's own text stays.
        if (datalist!=null&&datalist.size()>0){
            tvhint.setText(getHintts(datalist.get(0)));
        }
        return view;
    }
    /**
     * Names the platform by cutting the last two characters off the item's title, so a
     * five-character title keeps its first three. A null bean, or a null, empty or at most
     * two-character title, gives the generic wording.
     */
    public String getHintts(RechareTypeModel bean){
        if (bean==null){ return "收取1%服务费，最低1元，该费用由充值平台收取";}
        String name=bean.getTitle();
        if (TextUtils.isEmpty(name)){ return "收取1%服务费，最低1元，该费用由充值平台收取";}
        if (name.length()<=2){return "收取1%服务费，最低1元，该费用由充值平台收取";}
        String name1 = name.substring(0,name.length() -2);
       return "收取1%服务费，最低1元，该费用由"+name1+"收取";
    }
    /**
     * Drops the decimals when the value has no fraction in its first three places. It checks this
     * by comparing the whole part times 1000 with the value times 1000, truncated. So 51.0 gives
     * "51", while 151.5 gives 151000 against 151500 and prints as "151.50".
     */
    public static String getDoubleString(double number) {
        String numberStr;
        if ((((int) number) * 1000) == ((int) (1000 * number))) {
            numberStr = String.valueOf((int) number);
        } else {
            DecimalFormat df = new DecimalFormat("######0.00");
            numberStr = df.format(number);
        }

        return numberStr;
    }
    /**
     * An optional leading sign followed by any number of digits, so an empty string or a lone sign
     * also matches.
     */
    public static boolean isInteger(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }
    /**
     * Digits only, with no sign or decimal point; null, empty or whitespace-only input gives
     * false.
     */
    public static final boolean isNumeric(String s) {
        if (s != null && !"".equals(s.trim()))
            return s.matches("^[0-9]*$");
        else
            return false;
    }
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return double6Point(b1.multiply(b2).doubleValue(), 2);
    }
    /**
     * setScale without a rounding mode throws ArithmeticException when non-zero digits lie beyond
     * newScale, so num must already have at most newScale decimals. A whole price times 0.01, as
     * passed from mul, has no more than two.
     */
    public static double double6Point(double num, int newScale) {
        BigDecimal b = new BigDecimal(String.valueOf(num));
        BigDecimal bg = b.setScale(newScale);
        return bg.doubleValue();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.dimAmount = 0.1f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        // Bottom padding by the navigation bar height keeps the content above the system buttons;
        // a height of 0 or less leaves the layout padding as it is.
        int bottomNavHeight = Util.getBottomKeyboardHeight(getActivity());
        Log.e("ss","~~~~~~~~~"+bottomNavHeight);
        if (bottomNavHeight > 0) {
            item.setPadding(0, 0, 0, bottomNavHeight);
        }
    }
    /**
     * Confirm reports index 0 to 3 by title prefix, or shows a toast for an unknown prefix or an
     * empty list. Background and close clicks only reach dismiss, which runs after every click,
     * the error paths included.
     */
    @Override
    public void onClick(View v) {

        if (v.getId()==R.id.text_ok){
            if (datalist!=null&&datalist.size()>0){
               RechareTypeModel model= datalist.get(optState.getPos());
                if (model.getTitle().startsWith("微信")){
                   which(0);
               }else if (model.getTitle().startsWith("支付宝")){
                   which(1);
               }else if (model.getTitle().startsWith("银行卡")){
                   which(2);
                }else if (model.getTitle().startsWith("其它")){
                    which(3);
                } else {
                    ToastUtils.showLong("充值异常!");
               }
            }else {
                ToastUtils.showLong("数据异常无法充值!");
            }
        }
        dismiss();
    }


    /**
     * Without a listener the chosen index is dropped silently.
     */
    private void which(int index) {
        if (mChooseListener != null) {
            mChooseListener.click(index);
        }
    }
    public interface ChooseClickListener {
        void click(int index);
    }

    private ChooseClickListener mChooseListener;

    public RechargeEntranceDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }
}
