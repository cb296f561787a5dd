/*
 * A bottom-anchored dialog with its own number keypad edits two fields, an order price and a time
 * limit, and keeps the system soft keyboard from opening. create() seeds the starting texts, the
 * recommended price and the channel, and onCreateView reads them, so create must be called before
 * the view is built. Focus listeners record the active field in etCheckType, and NumberKeyAddNum
 * and NumberKeyDelNum use it to choose whether PriceNum or LimitNum is edited and which field is
 * rewritten. The commit key checks both fields and the minimum price, passes the two texts to the
 * registered listener and then dismisses the dialog.
 */
package io.dcloud.H514D19D6.activity.release;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.xnumberkeyboard.android.OnNumberKeyboardListener;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.entity.RecommendPrice;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.view.BaseDialogFragment;
import io.dcloud.H514D19D6.view.MyNumberKeyboardView;

import java.lang.reflect.Method;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_keyboard)
public class KeyboardPop extends BaseDialogFragment implements OnNumberKeyboardListener {
    @ViewInject(R.id.et_price)
    EditText et_price;
    @ViewInject(R.id.et_limit)
    EditText et_limit;
    /**
     * 0 targets the price field and 1 targets the limit field; only the two focus listeners change
     * it.
     */
    private int etCheckType = 0;
    /**
     * PriceNum and LimitNum hold the values being typed; every key press rebuilds the field text
     * from these strings instead of reading it back from the EditText.
     */
    private String PriceNum = "";
    private String LimitNum = "";
    @ViewInject(R.id.view_keyboard)
    MyNumberKeyboardView keyboardView;
    private MyKeyboardClickListener mKeyboardOnClick;
    private RecommendPrice mRecommendPrice;
    /**
     * Filled once in onCreateView from the recommended price; stays 0 when that price is empty.
     */
    private int MIN_NUM = 0;
    /**
     * Only the value 1 makes comit enforce MIN_NUM.
     */
    private int ChannelType = 1;

    public KeyboardPop() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Returns this for chaining. recommendPrice must be non-null because getMinOrderPrice
     * dereferences it, and both strings must be non-null because onCreateView calls length() on
     * the price.
     */
    public KeyboardPop create(String priceNum, String limitNum, RecommendPrice recommendPrice, int ChannelType) {
        this.PriceNum = priceNum;
        this.LimitNum = limitNum;
        this.mRecommendPrice = recommendPrice;
        this.ChannelType = ChannelType;
        return this;
    }


    public void setKeyboardOnClick(MyKeyboardClickListener mPayClick) {
        this.mKeyboardOnClick = mPayClick;


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inject call fills the @ViewInject fields, so it must run before keyboardView,
        // et_price or et_limit are used.
        final View view = x.view().inject(this, inflater, container);
        keyboardView.setOnNumberKeyboardListener(this);
        et_price.setText(PriceNum);
        et_limit.setText(LimitNum);
        // The price field gets focus first, which matches the initial etCheckType of 0, so the
        // first key press goes to the price.
        et_price.requestFocus();
        et_price.setSelection(PriceNum.length());
        et_limit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etCheckType = 1;
                }

            }
        });
        et_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etCheckType = 0;
                }

            }
        });
        MIN_NUM = getMinOrderPrice();
        // With soft input turned off on focus, tapping either field only moves focus and the
        // cursor, and digits can come only from the custom keypad.
        disableShowInput(et_limit);
        disableShowInput(et_price);
        return view;
    }

    /**
     * An empty min price gives 0, so no floor applies; otherwise the string is parsed as an int,
     * e.g. "30" gives 30.
     */
    private int getMinOrderPrice() {
        String minPrice = mRecommendPrice.getMinPrice();
        return (!TextUtils.isEmpty(minPrice) ? Integer.parseInt(minPrice) : 0);
    }


    @Override
    public void onNumberKey(int KeyCode, String KeyTitle) {
        // -12: delete key, -100: commit key
        if (KeyCode == -12) {
            NumberKeyDelNum();
        } else if (KeyCode == -100) {
            comit();
        } else {
            // Any other key code is treated as a digit, and its title is appended.
            NumberKeyAddNum(KeyTitle);
        }
    }

    /**
     * A tap on rl_pop closes the dialog without committing anything.
     */
    @Event({R.id.rl_pop})
    private void MyOnclick(View v) {
        switch (v.getId()) {

            case R.id.rl_pop:
                dismissAllowingStateLoss();
                break;


        }
    }

    private void comit() {

        // Validation reads the EditText contents rather than PriceNum and LimitNum.
        String sprice = et_price.getText().toString();
        String limit = et_limit.getText().toString();
        if (sprice.isEmpty()) {
            ToastUtils.showShortCENTER("订单价格不能为空");
            return;
        }
        if (limit.isEmpty()) {
            ToastUtils.showShortCENTER("订单时限不能为空");
            return;
        }
        // The 8-character cap in NumberKeyAddNum keeps typed prices well within long range.
        long price = Long.parseLong(sprice);
        // Example: with MIN_NUM 30 and a price of 25, ChannelType 1 shows the minimum-price toast,
        // while ChannelType 2 accepts the price.
        if (price >= MIN_NUM || ChannelType != 1) {
            // If no listener was set, a valid commit does nothing and the dialog stays open.
            if (mKeyboardOnClick != null) {
                mKeyboardOnClick.onClick(et_price.getText().toString(), et_limit.getText().toString());
                dismissAllowingStateLoss();
            }

        } else {
            LogUtil.e("价格:" + MIN_NUM + "," + price);
            ToastUtils.showShortCENTER("价格不能低于" + MIN_NUM + "元哦");

        }

    }

    private void NumberKeyAddNum(String KeyTitle) {


        if (etCheckType == 0) {
            // A lone "0" cannot take another "0", and input stops at 8 characters; "0" followed by
            // "5" becomes "5" because the leading zero is cleared below.
            if ((PriceNum.equals("0") && KeyTitle.equals("0")) || PriceNum.length() == 8) {
                return;
            }
            if (PriceNum.equals("0")) {
                PriceNum = "";
            }
            PriceNum = PriceNum + KeyTitle;
            et_price.setText(PriceNum);
            // Re-requesting focus keeps etCheckType on this field, and the selection puts the
            // cursor after the last digit.
            et_price.requestFocus();
            et_price.setSelection(PriceNum.length());
        } else {
            // The limit field follows the same rules as the price: no second leading zero and at
            // most 8 characters.
            if ((LimitNum.equals("0") && KeyTitle.equals("0")) || LimitNum.length() == 8) {
                return;
            }
            if (LimitNum.equals("0")) {
                LimitNum = "";
            }
            LimitNum = LimitNum + KeyTitle;
            et_limit.setText(LimitNum);
            et_limit.requestFocus();
            et_limit.setSelection(LimitNum.length());
        }
    }

    private void NumberKeyDelNum() {
        if (etCheckType == 0) {
            if (!TextUtils.isEmpty(PriceNum)) {
                // Removes the last character; an already empty value stays empty, so deleting on
                // an empty field is harmless.
                PriceNum = PriceNum.substring(0, PriceNum.length() - 1);
            }
            if (TextUtils.isEmpty(PriceNum)) {
                PriceNum = "";
            }
            et_price.setText(PriceNum);
            et_price.requestFocus();
            // The cursor goes to the end of the remaining text, or to 0 when the text is empty.
            et_price.setSelection(!TextUtils.isEmpty(PriceNum) ? PriceNum.length() : 0);

        } else {
            if (!TextUtils.isEmpty(LimitNum)) {
                LimitNum = LimitNum.substring(0, LimitNum.length() - 1);
            }
            if (TextUtils.isEmpty(LimitNum)) {
                LimitNum = "";
            }
            et_limit.setText(LimitNum);
            et_limit.requestFocus();
            et_limit.setSelection(!TextUtils.isEmpty(LimitNum) ? LimitNum.length() : 0);

        }
    }

    //禁止输入
    public void disableShowInput(EditText editText) {
        Class<EditText> cls = EditText.class;
        try {
            // Looks up EditText.setShowSoftInputOnFocus(boolean) by reflection and invokes it with
            // false; any failure is swallowed and leaves the field with its default behavior.
            Method method = cls.getMethod("setShowSoftInputOnFocus", new Class[]{Boolean.TYPE});
            method.setAccessible(true);
            method.invoke(editText, new Object[]{false});
        } catch (Exception e) {
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog window exists at this point. It is sized to the full width and the content
        // height, and dims what lies behind it to 0.6.
        Window win = getDialog().getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.x = 0;//设置x坐标
        lp.y = getResources().getDisplayMetrics().heightPixels;//设置y坐标 越大越靠下
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = 0.6f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(lp);
        getDialog().setCanceledOnTouchOutside(true);//外部点击取消
    }

    /**
     * comit always passes two Strings to onClick; the field mKeyboardOnClick uses the raw type, so
     * T is not checked.
     */
    public interface MyKeyboardClickListener<T> {
        void onClick(T price, T limit);
    }
}
