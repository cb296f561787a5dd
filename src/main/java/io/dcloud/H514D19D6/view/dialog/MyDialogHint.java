/*
 * A configurable dialog for prompts, text or password input, top-up offers and payments. Each
 * create overload only records fields through small chained setters and returns this. No view is
 * touched until onCreateView injects the views and renders every field. Later update methods
 * re-render only once the views exist. A button click checks any input fields, dismisses the
 * dialog and passes the listener the code plus data chosen by input and style. The coupon and
 * insurance-note rows call back without dismissing.
 */
package io.dcloud.H514D19D6.view.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 通用提示弹窗。create 的第一个参数 style：1 提示，2 输入（原因、金额或支付密码），3 余额不足去充值，
 * 5 分享内容去粘贴，6 支付密码错误；code 是回调给监听的类型。按钮文字为 "-1" 或空时不显示该按钮。
 * 回调的数据：有输入框时为输入内容（选了保险时为 "保险金额&&密码"，补款为 "金额&~&密码"），
 * 点现金券一栏为 "coupon"，点保险说明为 "toAqmore"，其余为 setmData 的数据、分享内容或按钮文字。
 */
@ContentView(R.layout.core_dialog_hint)
public class MyDialogHint<T> extends DialogFragment {
    /**
     * Marks a button label as hidden; the style 3 overload also compares content with it.
     */
    private static final String HIDE = "-1";

    public interface MyDialogHintOnclickListener<T> {
        void dialogCancel(int cancelType, T data);

        void dialogconfirm(int confirmType, T data);
    }

    @ViewInject(R.id.core_title)
    TextView tv_title;
    @ViewInject(R.id.core_price)
    TextView tv_price;
    @ViewInject(R.id.core_content)
    TextView tv_content;
    @ViewInject(R.id.core_note)
    TextView tv_note;
    @ViewInject(R.id.core_coupon)
    View ll_coupon;
    @ViewInject(R.id.core_coupon_value)
    TextView tv_coupon;
    @ViewInject(R.id.core_insurance)
    View ll_insurance;
    @ViewInject(R.id.core_ins_check)
    CheckBox cb_insurance;
    @ViewInject(R.id.core_amount)
    EditText et_amount;
    @ViewInject(R.id.core_input)
    EditText et_input;
    @ViewInject(R.id.core_cancel)
    TextView tv_cancel;
    @ViewInject(R.id.core_btn_line)
    View btn_line;
    @ViewInject(R.id.core_confirm)
    TextView tv_confirm;

    /**
     * A raw type, so data of any type can reach the callbacks.
     */
    private MyDialogHintOnclickListener mListener;
    private T mData;
    /**
     * style picks the data returned for clicks without input and the titles for styles 3 and 5.
     * code goes back unchanged to every callback.
     */
    private int style = 1, code, mGravity = Gravity.START;
    private String title = "提示", content = "", note = "", cancelText = "取消", confirmText = "确定";
    private String price, color, inputHint = "", emptyToast = "", amountHint = "", coupon;
    private List<String> keys = new ArrayList<>();
    /**
     * noDigitalPass 0 makes the password field numeric. A time above 0 enables the countdown.
     */
    private int priceVisibility = View.GONE, insurancePrice, maxLength, inputType = -1, time, noDigitalPass = -1;
    private boolean input, pay, amountInput, showInsurance, insCheck, inputOnCancel, cancelable = true;
    /**
     * Created on the thread that builds the dialog; it runs the countdown tick.
     */
    private final Handler handler = new Handler();

    public MyDialogHint() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /* ---------------- create：各调用处的参数组合 ---------------- */

    /**
     * @param pay 是否输入支付密码
     */
    public MyDialogHint<T> create(int style, int code, String content, boolean pay) {
        // Sets only the style, code, content and pay mode; the button labels keep their defaults.
        return base(style, code, content).pay(pay, -1);
    }

    /**
     * 只有一个按钮
     */
    public MyDialogHint<T> create(int style, int code, String content, String confirm) {
        // HIDE as the cancel label leaves only the confirm button and hides the divider.
        return base(style, code, content).buttons(HIDE, confirm);
    }

    public MyDialogHint<T> create(int style, int code, String content, String cancel, String confirm) {
        return base(style, code, content).buttons(cancel, confirm);
    }

    public MyDialogHint<T> create(int style, int code, String content, String title, String confirm, String cancel) {
        // Parameters arrive as title, confirm, cancel. The title is set here because base leaves
        // it alone.
        this.title = title;
        return base(style, code, content).buttons(cancel, confirm);
    }

    /**
     * @param price style 3 时为还需充值的金额，其余传 -1
     */
    public MyDialogHint<T> create(int style, int price, int code, String content, String cancel, String confirm) {
        // Style 3 rebuilds the content. A price of 50 with content x gives the fixed top-up
        // sentence containing 50, then x on a new line. An empty or "-1" content adds nothing.
        if (style == 3) {
            title = "余额不足";
            content = "您的余额不足，还需充值" + price + "元" + (TextUtils.isEmpty(content) || HIDE.equals(content) ? "" : "\n" + content);
        } else if (style == 5) {
            title = "分享内容已生成";
        }
        return base(style, code, content).buttons(cancel, confirm);
    }

    public MyDialogHint<T> create(int style, int code, String content, int inputType, int noDigitalPass, boolean pay) {
        // The stored inputType applies only when pay is false; pay true always uses a password
        // type.
        this.inputType = inputType;
        return base(style, code, content).pay(pay, noDigitalPass);
    }

    /**
     * 输入支付密码，content 中的 key 用 color 标出
     */
    public MyDialogHint<T> create(int style, int code, String content, int noDigitalPass, String color, String key) {
        // pay is forced on, so the password field always shows.
        return base(style, code, content).pay(true, noDigitalPass).keys(color, key);
    }

    /**
     * @param gravity 内容对齐方式，0 为默认
     */
    public MyDialogHint<T> create(int style, int code, String content, String cancel, String confirm, int gravity) {
        // 0 keeps the current alignment, which defaults to Gravity.START.
        if (gravity != 0) {
            mGravity = gravity;
        }
        return base(style, code, content).buttons(cancel, confirm);
    }

    /**
     * @param note 内容下方的补充说明，空时不显示
     */
    public MyDialogHint<T> create(String note, int style, int code, String content, String cancel, String confirm) {
        this.note = note;
        return base(style, code, content).buttons(cancel, confirm);
    }

    /**
     * 倒计时提示：content 里的 time 每秒减一，到 0 停止
     */
    public MyDialogHint<T> create(int style, int price, int code, int time, String content, String cancel, String confirm) {
        // A time above 0 starts the countdown, which counts only if that number appears in
        // content.
        this.time = time;
        return base(style, code, content).buttons(cancel, confirm);
    }

    public MyDialogHint<T> create(int style, int code, String content, String color, String key, String cancel, String confirm) {
        return base(style, code, content).keys(color, key).buttons(cancel, confirm);
    }

    /**
     * 输入原因或密码
     *
     * @param inputHint  输入框提示
     * @param emptyToast 未输入时的提示
     */
    public MyDialogHint<T> create(int style, int code, String content, String inputHint, String emptyToast, int inputType, boolean pay) {
        return base(style, code, content).input(inputHint, emptyToast, inputType, pay);
    }

    /**
     * Same as the color/key overload, with parameters ordered key then color.
     */
    public MyDialogHint<T> create(int style, int price, int code, String content, String key, String color, String cancel, String confirm) {
        return base(style, code, content).keys(color, key).buttons(cancel, confirm);
    }

    /**
     * 余额不足去充值，note 为补充说明
     */
    public MyDialogHint<T> create(String note, int insurancePrice, int style, int price, int code, String content, String cancel, String confirm) {
        // Delegates to the style 3/5 overload, then adds the note shown under the content.
        return create(style, price, code, content, cancel, confirm).note(note);
    }

    /**
     * 支付：显示金额，content 中的 keys 用 color 标出，输入支付密码
     */
    public MyDialogHint<T> create(int style, int price, int code, String content, String color, List<String> keys, int noDigitalPass, boolean pay) {
        // price becomes text and always shows, because the visibility is forced to VISIBLE.
        return payBase(style, price + "", code, content, View.VISIBLE).keys(color, keys).pay(pay, noDigitalPass);
    }

    public MyDialogHint<T> create(int style, String price, int code, String content, String confirm, int priceVisibility, boolean cancelable, int noDigitalPass) {
        this.cancelable = cancelable;
        // Reuses the current cancelText, so the default cancel label stays unless set earlier; pay
        // is forced on.
        return payBase(style, price, code, content, priceVisibility).buttons(cancelText, confirm).pay(true, noDigitalPass);
    }

    public MyDialogHint<T> create(int style, int code, String content, String inputHint, String emptyToast, int inputType, String color, String key, boolean pay) {
        return base(style, code, content).input(inputHint, emptyToast, inputType, pay).keys(color, key);
    }

    /**
     * 补款：输入金额（amountInput）和支付密码（pay）
     */
    public MyDialogHint<T> create(int style, int code, String content, String confirm, String cancel, String amountHint, boolean amountInput, boolean pay, int noDigitalPass) {
        // On confirm the data is amount&~&password when pay is on, otherwise the amount alone.
        this.amountHint = amountHint;
        this.amountInput = amountInput;
        return base(style, code, content).buttons(cancel, confirm).pay(pay, noDigitalPass);
    }

    /**
     * 输入原因，点 cancel 按钮时提交输入内容（如“确定删除”），点 confirm 按钮不需输入
     */
    public MyDialogHint<T> create(int style, int code, String content, String inputHint, String emptyToast, int maxLength, int inputType, String confirm, String cancel, boolean pay) {
        // A maxLength above 0 adds a length filter. inputOnCancel makes the cancel button the one
        // that must carry input, so confirm passes without checks.
        this.maxLength = maxLength;
        inputOnCancel = true;
        return base(style, code, content).input(inputHint, emptyToast, inputType, pay).buttons(cancel, confirm);
    }

    /**
     * 支付带现金券：couponSize -1 且 couponPrice -1 时不显示现金券一栏；couponPrice 不为 -1 时为已减金额，
     * 否则 couponSize 大于 0 为可用张数，其余为无可用
     */
    public MyDialogHint<T> create(int style, int price, int code, int couponSize, int couponPrice, String content, int priceVisibility, boolean cancelable, int noDigitalPass, boolean pay) {
        // priceVisibility decides whether the price line shows; coupon() picks the coupon text.
        this.cancelable = cancelable;
        return payBase(style, price + "", code, content, priceVisibility).coupon(couponSize, couponPrice).pay(pay, noDigitalPass);
    }

    public MyDialogHint<T> create(int style, int price, int code, int couponSize, int couponPrice, String content, int priceVisibility, boolean cancelable, String color, List<String> keys, int noDigitalPass, boolean pay) {
        return create(style, price, code, couponSize, couponPrice, content, priceVisibility, cancelable, noDigitalPass, pay).keys(color, keys);
    }

    public MyDialogHint<T> create(int style, int price, int code, int couponSize, int couponPrice, String content, int priceVisibility, boolean cancelable, String color, String key, int noDigitalPass, boolean pay) {
        return create(style, price, code, couponSize, couponPrice, content, priceVisibility, cancelable, noDigitalPass, pay).keys(color, key);
    }

    /**
     * 接单支付：可勾选保险（insurancePrice 元，insCheck 为 1 时默认勾选）和现金券
     */
    public MyDialogHint<T> create(int style, int price, int code, int insurancePrice, int insCheck, int couponSize, int couponPrice, String content, String confirm, int priceVisibility, boolean cancelable, int noDigitalPass, boolean pay, boolean showInsurance) {
        // Only an insCheck of 1 pre-ticks the box; showInsurance decides whether the insurance row
        // shows at all.
        this.insurancePrice = insurancePrice;
        this.insCheck = insCheck == 1;
        this.showInsurance = showInsurance;
        this.cancelable = cancelable;
        return payBase(style, price + "", code, content, priceVisibility).coupon(couponSize, couponPrice).buttons(cancelText, confirm).pay(pay, noDigitalPass);
    }

    private MyDialogHint<T> base(int style, int code, String content) {
        this.style = style;
        this.code = code;
        // Null content becomes empty so that rendering and the countdown can call indexOf and
        // isEmpty.
        this.content = content == null ? "" : content;
        return this;
    }

    private MyDialogHint<T> payBase(int style, String price, int code, String content, int priceVisibility) {
        // Every payment overload gets the fixed payment title here, replacing any title set
        // before.
        title = "支付";
        this.price = price;
        this.priceVisibility = priceVisibility;
        return base(style, code, content);
    }

    private MyDialogHint<T> buttons(String cancel, String confirm) {
        cancelText = cancel;
        confirmText = confirm;
        return this;
    }

    private MyDialogHint<T> pay(boolean pay, int noDigitalPass) {
        this.pay = pay;
        this.noDigitalPass = noDigitalPass;
        // pay true turns the input field into a password field with a fixed hint and empty-input
        // message; false leaves the input settings as they were.
        if (pay) {
            input = true;
            inputHint = "请输入支付密码";
            emptyToast = "支付密码不能为空";
        }
        return this;
    }

    private MyDialogHint<T> input(String inputHint, String emptyToast, int inputType, boolean pay) {
        // pay runs first so its fixed hint and message are replaced by the caller's values below;
        // -1 means a text password.
        pay(pay, -1);
        input = true;
        this.inputHint = inputHint;
        this.emptyToast = emptyToast;
        this.inputType = inputType;
        return this;
    }

    private MyDialogHint<T> keys(String color, String key) {
        List<String> list = new ArrayList<>();
        // An empty or null key gives an empty list, so nothing is highlighted.
        if (!TextUtils.isEmpty(key)) {
            list.add(key);
        }
        return keys(color, list);
    }

    private MyDialogHint<T> keys(String color, List<String> keys) {
        this.color = color;
        // Keeps the caller's list itself; null becomes an empty list so the render loop is always
        // safe to run.
        this.keys = keys == null ? new ArrayList<String>() : keys;
        return this;
    }

    private MyDialogHint<T> note(String note) {
        this.note = note;
        return this;
    }

    private MyDialogHint<T> coupon(int couponSize, int couponPrice) {
        // couponPrice takes priority: 5 gives the saved-5-yuan text whatever couponSize is. With
        // couponPrice -1, a size of 2 gives two usable and 0 gives none usable. Both -1 leave
        // coupon null and the row hidden.
        if (couponPrice != -1) {
            coupon = "已减" + couponPrice + "元";
        } else if (couponSize != -1) {
            coupon = couponSize > 0 ? couponSize + "张可用" : "无可用现金券";
        }
        return this;
    }

    /* ---------------- 其他设置 ---------------- */

    public MyDialogHint<T> setMyDialogHintOnclickListener(MyDialogHintOnclickListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * 内容对齐方式，如 Gravity.CENTER
     */
    public MyDialogHint<T> setmGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    /**
     * 点确定时回调的数据（无输入框时）
     */
    public MyDialogHint<T> setmData(T data) {
        mData = data;
        return this;
    }

    /**
     * 更新现金券一栏的文字，如 "已减5元"、"2张可用"
     */
    public void setCouponPrice(String text) {
        coupon = text;
        // Before onCreateView the views are null, so the text is only stored and shown later.
        if (tv_coupon != null) {
            showViews();
        }
    }

    /**
     * 更新内容和金额（如选券后），content 中的 keys 用 color 标出
     */
    public void setDialogContent(String content, String price, String color, List<String> keys) {
        this.content = content;
        this.price = price;
        keys(color, keys);
        if (tv_content != null) {
            showViews();
        }
    }

    /**
     * 倒计时弹窗刷新内容、秒数和按钮
     */
    public void vcRefresh(String content, int time, String cancel, String confirm) {
        this.content = content;
        this.time = time;
        buttons(cancel, confirm);
        if (tv_content != null) {
            // Restarts the countdown from the new time after re-rendering.
            showViews();
            startCountdown();
        }
    }

    /* ---------------- 界面 ---------------- */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        // Lets long content scroll inside its TextView.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (input) {
            et_input.setVisibility(View.VISIBLE);
            et_input.setHint(inputHint);
            if (pay) {
                // noDigitalPass 0 gives a numeric password keypad; -1 or any other value gives a
                // text password.
                et_input.setInputType(noDigitalPass == 0 ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else if (inputType != -1) {
                et_input.setInputType(inputType);
            }
            if (maxLength > 0) {
                et_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
        }
        if (amountInput) {
            et_amount.setVisibility(View.VISIBLE);
            et_amount.setHint(amountHint);
        }
        if (showInsurance) {
            ll_insurance.setVisibility(View.VISIBLE);
            cb_insurance.setText("购买代练安全险" + insurancePrice + "元");
            cb_insurance.setChecked(insCheck);
        }
        showViews();
        startCountdown();
        return view;
    }

    private void showViews() {
        tv_title.setText(title);
        // Price shows only when set and VISIBLE, with the yuan character dropped and a currency
        // sign added; 30元 shows as ¥30.
        setText(tv_price, TextUtils.isEmpty(price) || priceVisibility != View.VISIBLE ? "" : "¥" + price.replace("元", ""));
        setText(tv_note, note);
        tv_content.setGravity(mGravity);
        SpannableString span = new SpannableString(content);
        for (String key : keys) {
            // Only the first match of each key is coloured; when no color was given the default
            // red is used.
            int start = TextUtils.isEmpty(key) ? -1 : content.indexOf(key);
            if (start >= 0) {
                span.setSpan(new ForegroundColorSpan(Color.parseColor(TextUtils.isEmpty(color) ? "#E86161" : color)),
                        start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        tv_content.setText(span);
        // Empty content hides the text view.
        tv_content.setVisibility(content.isEmpty() ? View.GONE : View.VISIBLE);
        ll_coupon.setVisibility(coupon == null ? View.GONE : View.VISIBLE);
        tv_coupon.setText(coupon);
        // setText hides empty or "-1" labels, and the divider shows only when both buttons remain.
        boolean showCancel = setText(tv_cancel, cancelText), showConfirm = setText(tv_confirm, confirmText);
        btn_line.setVisibility(showCancel && showConfirm ? View.VISIBLE : View.GONE);
    }

    //文字为空或 "-1" 时隐藏
    private boolean setText(TextView tv, String text) {
        boolean show = !TextUtils.isEmpty(text) && !HIDE.equals(text);
        tv.setVisibility(show ? View.VISIBLE : View.GONE);
        tv.setText(show ? text : "");
        return show;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Stops once time reaches 0 or the views are gone.
            if (time <= 0 || tv_content == null) {
                return;
            }
            // Replaces the first occurrence of the current number, so content containing 10 shows
            // 9 after one tick. If the number is not found the text stays the same but time still
            // falls.
            String old = String.valueOf(time);
            time--;
            int at = content.indexOf(old);
            if (at >= 0) {
                content = content.substring(0, at) + time + content.substring(at + old.length());
                showViews();
            }
            // Reposts every second until time reaches 0, even when no number was replaced.
            handler.postDelayed(this, 1000);
        }
    };

    private void startCountdown() {
        // Cancels any running tick so that vcRefresh never doubles the rate.
        handler.removeCallbacks(tick);
        if (time > 0) {
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // 80% of the screen width; 1080 px gives 864 px.
        wl.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        wl.dimAmount = 0.5f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wl);
        // The keyboard opens with the dialog whenever any input field shows.
        if (input || amountInput) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        // cancelable defaults to true; payment overloads may set it false to block back presses
        // and outside taps.
        getDialog().setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);
    }

    @Override
    public void onDestroyView() {
        // Stops the tick before the views go away.
        handler.removeCallbacks(tick);
        super.onDestroyView();
    }

    @Event({R.id.core_cancel, R.id.core_confirm, R.id.core_coupon, R.id.core_ins_more})
    private void myOnclick(View view) {
        int id = view.getId();
        // These rows call back as a confirm and leave the dialog open.
        if (id == R.id.core_coupon || id == R.id.core_ins_more) {
            //选券、查看保险说明时弹窗不关闭
            callback(true, id == R.id.core_coupon ? "coupon" : "toAqmore");
            return;
        }
        boolean confirm = id == R.id.core_confirm;
        Object data;
        if (input || amountInput) {
            String text = et_input.getText().toString().trim(), amount = et_amount.getText().toString().trim();
            // Checks run only for the button that submits input: confirm normally, cancel when
            // inputOnCancel is set. The other button skips the checks but still returns the text.
            if (confirm != inputOnCancel) {
                if (amountInput && amount.isEmpty()) {
                    ToastUtils.showShort(TextUtils.isEmpty(amountHint) ? "请输入金额" : amountHint);
                    return;
                }
                if (input && text.isEmpty()) {
                    ToastUtils.showShort(TextUtils.isEmpty(emptyToast) ? inputHint : emptyToast);
                    return;
                }
            }
            // Returns amount&~&password for a top-up and insuranceprice&&password when the box is
            // ticked, otherwise the text. For example, 10 and 123456 give 10&~&123456.
            data = amountInput ? amount + (input ? "&~&" + text : "")
                    : showInsurance && cb_insurance.isChecked() ? insurancePrice + "&&" + text : text;
        } else if (mData != null) {
            data = mData;
        } else {
            // A style 5 confirm returns the shared content; otherwise the data is the pressed
            // button's label.
            data = style == 5 && confirm ? content : confirm ? confirmText : cancelText;
        }
        // Dismisses before the callback; allowing state loss avoids an exception for clicks after
        // the state is saved.
        dismissAllowingStateLoss();
        callback(confirm, data);
    }

    @SuppressWarnings("unchecked")
    private void callback(boolean confirm, Object data) {
        // With no listener, clicks just close the dialog.
        if (mListener == null) {
            return;
        }
        if (confirm) {
            mListener.dialogconfirm(code, data);
        } else {
            mListener.dialogCancel(code, data);
        }
    }
}
