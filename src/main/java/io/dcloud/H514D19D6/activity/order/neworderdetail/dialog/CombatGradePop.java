/*
 * Collects an integer score through a custom on-screen number keyboard placed at the bottom of the
 * screen, instead of the system soft keyboard. create sets the starting text, the allowed MIN..MAX
 * range and TYPE, which picks the heading and hint wording. Key presses edit the PriceNum string
 * and copy it into et_price. The done key checks the range and hands the text to the listener set
 * with setKeyboardOnClick. PriceNum is the single state that adding, deleting and the displayed
 * field all share.
 */
package io.dcloud.H514D19D6.activity.order.neworderdetail.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.xnumberkeyboard.android.OnNumberKeyboardListener;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.view.BaseDialogFragment;
import io.dcloud.H514D19D6.view.MyNumberKeyboardView;

import java.lang.reflect.Method;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_combat_grade)
public class CombatGradePop extends BaseDialogFragment implements OnNumberKeyboardListener {


    @ViewInject(R.id.view_keyboard)
    MyNumberKeyboardView keyboardView;
    @ViewInject(R.id.et_price)
    EditText et_price;
    /**
     * Only the value 0 is handled by the add and delete switches; the focus listener resets it to
     * 0, and any other value makes key presses do nothing.
     */
    private int etCheckType = 0;
    @ViewInject(R.id.tv_head)
    TextView tv_head;

    private String PriceNum = "";
    /**
     * Both limits stay -1 unless create supplies them, and comit compares the entered value
     * against them.
     */
    private int MAX = -1;
    private int MIN = -1;
    /**
     * The value 4 switches both the hint and the heading to a win-points wording. Values 1 and 2
     * get their own headings, and any other value uses a generic score heading.
     */
    private int TYPE = 1;

    public CombatGradePop() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }


    public CombatGradePop create(int type, String PriceNum, int min, int max) {
        this.PriceNum = PriceNum;
        MAX = max;
        MIN = min;
        TYPE = type;
        return this;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        keyboardView.setOnNumberKeyboardListener(this);

        et_price.setText(PriceNum);
        et_price.requestFocus();
        // Places the caret after the prefilled text so the field shows its end.
        et_price.setSelection(PriceNum.length());

        et_price.setHint(TYPE == 4 ? "请输入账号目前胜点" : "请输入账号目前分数");
        tv_head.setText(TYPE == 1 ? "账号目前战力分数" : TYPE == 2 ? "账号目前巅峰赛分数" : TYPE == 4 ? "账号目前胜点" : "账号目前分数");


        et_price.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                etCheckType = 0;
            }
        });

        disableShowInput(et_price);
        return view;
    }


    /**
     * Takes a raw-typed listener; comit always passes it the entered text as a String.
     */
    public void setKeyboardOnClick(MyKeyboardClickListener mPayClick) {
        mKeyboardOnClick = mPayClick;
    }

    private MyKeyboardClickListener mKeyboardOnClick;

    public interface MyKeyboardClickListener<T> {
        void onClick(T t);
    }


    @Override
    public void onNumberKey(int keyCode, String number) {
        if (keyCode == -12) {
            // delete key
            NumberKeyDelNum();
        } else if (keyCode == -100) {
            // done key
            comit();
        } else {
            // Any key code other than delete (-12) or done (-100) is treated as a digit and
            // appended.
            NumberKeyAddNum(number);
        }
    }


    @Event({R.id.rl_pop})
    private void MyOnclick(View view) {
        if (view.getId() == R.id.rl_pop) {
            dismissAllowingStateLoss();
        }
    }


    /**
     * Validates the field and returns the entered text. For example, with MIN 0 and MAX 3000,
     * "3500" shows the above-maximum toast and the dialog stays open, while "2500" is delivered.
     * Dismissal happens only when a listener is set.
     */
    private void comit() {
        String sprice = et_price.getText().toString();

        if (sprice.isEmpty()) {
            ToastUtils.showShortCENTER("分数不能为空哦");
            return;
        }

        // The keyboard only appends digits and input is capped at 8 characters, so a value typed
        // here always fits in a long.
        long price = Long.parseLong(sprice);

        if (price < MIN){
            ToastUtils.showShortCENTER("分数不能低于" + MIN + "哦");
        } else if (price > MAX) {
            ToastUtils.showShortCENTER("分数不能高于" + MAX + "哦");
        } else {
            if (mKeyboardOnClick != null) {
                mKeyboardOnClick.onClick(et_price.getText().toString());
                dismissAllowingStateLoss();
            }
        }
    }

    /*添加记录*/

    private void NumberKeyAddNum(String number) {
        switch (etCheckType) {

            case 0://价格
                // Blocks a second leading zero, so "0" followed by "0" stays "0".
                if (PriceNum.equals("0") && number.equals("0")) {
                    return;
                }

                //1.最多8位数
                if (PriceNum.length() == 8) {
                    return;
                }

                // Replaces a lone "0" with the new digit, so "0" followed by "5" becomes "5"
                // rather than "05".
                PriceNum = PriceNum.equals("0") ? "" : PriceNum;

                PriceNum = PriceNum + number;
                et_price.setText(PriceNum);

                et_price.requestFocus();
                et_price.setSelection(PriceNum.length());
                break;
        }

    }


    /*删除记录*/

    private void NumberKeyDelNum() {
        switch (etCheckType) {
            case 0://价格
                // Removes the last character, so "120" becomes "12". On an empty string nothing is
                // removed, which avoids an out-of-range substring.
                if (!TextUtils.isEmpty(PriceNum))
                    PriceNum = PriceNum.substring(0, PriceNum.length() - 1);

                if (TextUtils.isEmpty(PriceNum)) {
                    PriceNum = "";
                }
                et_price.setText(PriceNum);
                et_price.requestFocus();
                // Puts the caret at the end of the remaining text, or at 0 when the field is
                // empty.
                et_price.setSelection(
                        TextUtils.isEmpty(PriceNum) ? 0 : PriceNum.length()
                );
                break;
        }
    }


    /**
     * Uses reflection to call setShowSoftInputOnFocus(false), so focusing the field does not open
     * the system keyboard. Any exception is swallowed, which leaves the default behaviour in
     * place.
     */
    public void disableShowInput(EditText editText) {
        Class<EditText> cls = EditText.class;
        Method method;
        try {
            method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            method.setAccessible(true);
            method.invoke(editText, false);
        } catch (Exception e) {
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the screen height pushes the full-width, content-high window to the bottom
        // edge, below which it cannot move.
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        // Tapping the dimmed area outside the window also cancels the dialog, in addition to the
        // rl_pop handler.
        getDialog().setCanceledOnTouchOutside(true);
    }


}
