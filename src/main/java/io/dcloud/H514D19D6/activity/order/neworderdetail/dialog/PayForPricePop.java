/*
 * Shows a bottom dialog where the user enters two whole-number amounts, a boost fee and a deposit,
 * using an in-dialog number keyboard while the system soft keyboard is suppressed. Focus listeners
 * set etCheckType to pick which field key presses edit. Each key edits the matching Price1/Price2
 * buffer, which is then written into its EditText. The done key checks both amounts against limits
 * taken from the order bean, passes both strings to the listener and dismisses. create() must run
 * before the view is built, because setHint reads orderDeatilsBean and IsPublish.
 */
package io.dcloud.H514D19D6.activity.order.neworderdetail.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.xnumberkeyboard.android.OnNumberKeyboardListener;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.BaseDialogFragment;
import io.dcloud.H514D19D6.view.MyNumberKeyboardView;

import java.lang.reflect.Method;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_pay_for_price)
public class PayForPricePop extends BaseDialogFragment implements OnNumberKeyboardListener {

    /**
     * Coupon amount taken off the order price for the fee limit; setHint resets it to 0 each time
     * it runs.
     */
    int TicketAmount;
    @ViewInject(R.id.tv_top)
    TextView tv_top;
    @ViewInject(R.id.et_price1)
    EditText et_price1;
    @ViewInject(R.id.et_price2)
    EditText et_price2;
    @ViewInject(R.id.view_keyboard)
    MyNumberKeyboardView keyboardView;
    @ViewInject(R.id.tv_head1)
    TextView tv_head1;//代练费标题
    @ViewInject(R.id.tv_head2)
    TextView tv_head2;//保证金标题
    private MyKeyboardClickListener mKeyboardOnClick;
    private OrderDeatilsBean orderDeatilsBean;
    /**
     * 0 means key presses edit the fee field, 1 means the deposit field; the focus listeners keep
     * it in step.
     */
    private int etCheckType = 0;
    /**
     * Digit buffers that hold the source of truth for each field; key handlers change these
     * strings and then copy them into the EditText.
     */
    private String Price1 = "";
    private String Price2 = "";
    /**
     * Limits computed in setHint and used both by comit and afterchange.
     */
    int maxprice1;//输入框最多能输入的金额
    int maxprice2;//输入框最多能输入的金额
    /**
     * 0 swaps the titles, hints and result wording to the non-publisher side.
     */
    private int IsPublish = 1; //是否是发布者

    public PayForPricePop() {
        // Style 1 is DialogFragment.STYLE_NO_TITLE.
        setStyle(1, R.style.MyCustomTheme);
    }

    /**
     * Stores the starting amounts and order data and returns this for chaining; it has to be
     * called before the dialog is shown.
     */
    public PayForPricePop create(String Price1, String Price2, OrderDeatilsBean orderDeatilsBean, int IsPublish) {
        this.Price1 = Price1;
        this.Price2 = Price2;
        this.orderDeatilsBean = orderDeatilsBean;
        this.IsPublish = IsPublish;
        return this;
    }

    public void setKeyboardOnClick(MyKeyboardClickListener mPayClick) {
        mKeyboardOnClick = mPayClick;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection fills the @ViewInject fields, so it must run before any of them is touched
        // below.
        View view = x.view().inject(this, inflater, container);
        keyboardView.setOnNumberKeyboardListener(this);
        setHint();
        et_price1.setText(Price1);
        et_price2.setText(Price2);
        // The first field starts focused with the cursor at the end; etCheckType already defaults
        // to 0 to match.
        et_price1.requestFocus();
        et_price1.setSelection(Price1.length());
        et_price2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    etCheckType = 1;
            }
        });
        et_price1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    etCheckType = 0;
            }
        });
        // Stops the system keyboard from opening when either field gains focus, so only
        // keyboardView enters digits.
        disableShowInput(et_price2);
        disableShowInput(et_price1);
        et_price1.addTextChangedListener(mTextWatcher);
        et_price2.addTextChangedListener(mTextWatcher);
        return view;
    }

    private void setHint() {
        TicketAmount = 0;
        // The coupon is only deducted for the publisher; e.g. price 100, coupon 10 gives maxprice1
        // 90 when IsPublish is 1, but 100 when it is 0.
        if(orderDeatilsBean.getTicketID1()!=0&&IsPublish!=0){
            TicketAmount = orderDeatilsBean.getTicketAmount1();
        }
        maxprice1 = orderDeatilsBean.getPrice() - TicketAmount;
        // The deposit limit is the sum of both deposits, e.g. 30 + 20 gives 50.
        maxprice2 = orderDeatilsBean.getEnsure1() + orderDeatilsBean.getEnsure2();
        tv_head1.setText(IsPublish == 0 ? "收入代练费" : "支出代练费");
        tv_head2.setText(IsPublish == 0 ? "赔偿保证金" : "获赔保证金");
        et_price1.setHint(IsPublish == 0 ? ("我要求对方支付代练费，最多" + (maxprice1) + "元") : ("我愿意支付给对方代练费，最多" + (maxprice1) + "元"));
        et_price2.setHint(IsPublish == 0 ? ("我愿意赔偿给对方保证金，最多" + (maxprice2) + "元") : ("我要求对方赔偿保证金，最多" + (maxprice2) + "元"));
    }

    @Override
    public void onNumberKey(int keyCode, String keyChar) {
        // Delete and done are routed by key code; the two codes -102 and -101 both type a "0", and
        // every other key types its own keyChar.
        if (keyCode == -12) {
            //删除
            NumberKeyDelNum();
        } else if (keyCode == -100) {
            //完成
            comit();
        } else if (keyCode == -102 || keyCode == -101) {
            //输入0
            NumberKeyAddNum("0");
        } else {
            //自定义数字键盘
            NumberKeyAddNum(keyChar);
        }
    }

    @Event(R.id.iv_close)
    private void MyOnclick(View view) {
        dismissAllowingStateLoss();
    }

    //校验并提交金额
    private void comit() {
        // The empty checks come first because Long.parseLong throws on an empty string; only the
        // first failing check shows a toast.
        String sprice = et_price1.getText().toString();
        String limit = et_price2.getText().toString();
        if (sprice.isEmpty()) {
            ToastUtils.showShortCENTER("代练费不能为空");
            return;
        }
        if (limit.isEmpty()) {
            ToastUtils.showShortCENTER("保证金不能为空");
            return;
        }
        long price1 = Long.parseLong(sprice);
        long price2 = Long.parseLong(limit);
        if (price1 > maxprice1) {
            ToastUtils.showShortCENTER("输入代练费金额不能超过订单价格" + maxprice1 + "元哦");
            return;
        }
        if (price2 > maxprice2) {
            ToastUtils.showShortCENTER("输入保证金金额不能超过保证金总和" + maxprice2 + "元哦");
            return;
        }
        if (mKeyboardOnClick != null)
            mKeyboardOnClick.onClick(et_price1.getText().toString(), et_price2.getText().toString());
        dismissAllowingStateLoss();
    }

    public interface MyKeyboardClickListener<T> {
        void onClick(T s1, T s2);
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    };

    /**
     * Clamps each field to its limit and writes the net amount to tv_top; e.g. publisher with fee
     * 80 and deposit 30 shows "支出50元", while a non-publisher with fee 30 and deposit 80 shows
     * "赔偿50元".
     */
    private void afterchange() {
        String price1 = et_price1.getText().toString();
        String price2 = et_price2.getText().toString();
        long value1 = 0;
        long value2 = 0;
        if (!TextUtils.isEmpty(price1)) {
            value1 = Long.parseLong(price1);
            if (value1 > maxprice1) {
                // value1 still holds the oversized input after this reset, so the check below
                // falls into the prompt branch.
                et_price1.setText(maxprice1 + "");
                ToastUtils.showShortCENTER("输入代练费金额不能超过订单价格" + maxprice1 + "元哦");
            }
        }
        if (!TextUtils.isEmpty(price2)) {
            value2 = Long.parseLong(price2);
            if (value2 > maxprice2) {
                et_price2.setText(maxprice2 + "");
                ToastUtils.showShortCENTER("输入保证金金额不能超过保证金" + maxprice2 + "元哦");
            }
        }
        if (TextUtils.isEmpty(price1) ||
                TextUtils.isEmpty(price2) || value1 > maxprice1 || value2 > maxprice2) {
            tv_top.setText("请填写您的撤销意愿金额");
        } else {
            String value = value1 >= value2 ? (Long.parseLong(price1) - Long.parseLong(price2) + "") : (Long.parseLong(price2) - Long.parseLong(price1)) + "";
            tv_top.setText("根据您填写的内容，您将" + (IsPublish == 0 ? ((value1 < value2 ? "赔偿" : "收入")) : ((value1 >= value2 ? "支出" : "收入"))) + value + "元");
            Util.setTextColor(tv_top, value, "#E65050");
        }
    }


    //自定义数字键盘数字的点击事件
    private void NumberKeyAddNum(String number) {
        if (etCheckType == 0) {
            // A second leading zero is refused and each field is capped at 8 digits, so the value
            // always fits in a long.
            if (Price1.equals("0") && number.equals("0") || Price1.length() == 8)//输入限制到8位
                return;
            // A lone "0" is replaced rather than extended, so "0" then "5" gives "5", not "05".
            if (Price1.equals("0")) {
                Price1 = "";
            }
            Price1 = Price1 + number;
            et_price1.setText(Price1);
            et_price1.setSelection(Price1.length());
        } else {
            if (Price2.equals("0") && number.equals("0") || Price2.length() == 8)//输入限制到8位
                return;
            if (Price2.equals("0")) {
                Price2 = "";
            }
            Price2 = Price2 + number;
            et_price2.setText(Price2);
            et_price2.setSelection(Price2.length());
        }
    }

    //自定义键盘删除数字键的回调
    private void NumberKeyDelNum() {
        if (etCheckType == 0) {
            // Removes the last character, e.g. "123" becomes "12"; an empty buffer stays empty.
            if (!TextUtils.isEmpty(Price1))
                Price1 = Price1.substring(0, Price1.length() - 1);
            if (TextUtils.isEmpty(Price1)) {
                Price1 = "";
            }
            et_price1.setText(Price1);
            et_price1.requestFocus();
            et_price1.setSelection(TextUtils.isEmpty(Price1) ? 0 : Price1.length());
        } else {
            if (!TextUtils.isEmpty(Price2))
                Price2 = Price2.substring(0, Price2.length() - 1);
            if (TextUtils.isEmpty(Price2)) {
                Price2 = "";
            }
            et_price2.setText(Price2);
            et_price2.requestFocus();
            et_price2.setSelection(TextUtils.isEmpty(Price2) ? 0 : Price2.length());
        }
    }

    public void disableShowInput(EditText editText) {
        try {
            Class<EditText> cls = EditText.class;
            // Looks up the public method by reflection and turns it off; any failure is ignored
            // and the field keeps its default keyboard behaviour.
            Method setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            setShowSoftInputOnFocus.setAccessible(true);
            setShowSoftInputOnFocus.invoke(editText, false);
        } catch (Exception e) {
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Offsets the window by the full screen height, with full width and content height.
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Applies the edited attributes, with a 0.6 dim behind the dialog and dismissal when the
        // user touches outside.
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
    }


}
