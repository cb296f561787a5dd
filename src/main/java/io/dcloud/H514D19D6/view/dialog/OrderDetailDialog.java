/*
 * Shows a centred dialog that either returns ready-made share text or collects a typed code or
 * answer. The integer type set through build chooses the mode, and build must run before the view
 * is created. Types 2 to 5 are share mode and return the preset content; any other type shows the
 * input row and returns the trimmed input. For types 7 and 10, a send button requests a code
 * through Observable.SendEms while a 60-second CountDownTimer keeps it disabled, and a failed send
 * stops the timer early. onDestroyView cancels both the timer and the request.
 */
package io.dcloud.H514D19D6.view.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.view.BaseDialogFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 分享内容 / 验证输入弹窗。type：2、5 去微信粘贴，3、4 去QQ粘贴（回调分享内容）；
 * 6 输入提现验证码（确定后不关闭，由调用方成功后关闭）；7 输入登录验证码；8 输入密保答案；
 * 10 输入解除实名认证的验证码。7、10 可在弹窗内（重新）获取验证码。
 */
@ContentView(R.layout.core_dialog_order_detail)
public class OrderDetailDialog extends BaseDialogFragment {
    @ViewInject(R.id.core_od_title)
    TextView tv_title;
    @ViewInject(R.id.core_od_content)
    TextView tv_content;
    @ViewInject(R.id.core_od_input_row)
    View ll_input;
    @ViewInject(R.id.core_od_input)
    EditText et_input;
    @ViewInject(R.id.core_od_send)
    TextView tv_send;
    @ViewInject(R.id.core_od_confirm)
    TextView tv_confirm;

    /**
     * Receives the dialog's result; when null, confirm still runs its checks but nothing is
     * reported.
     */
    private OnclickListener listener;
    /**
     * Set through build and read when the view is created and on later taps, so build must run
     * before the dialog is shown; userID and phone go unchanged into the code request.
     */
    private String title = "", content = "", userID = "0", phone = "";
    private int type;
    /**
     * True means the code sent before opening failed, so type 7 opens with the send button enabled
     * instead of counting down.
     */
    private boolean sendFailed;
    /**
     * Kept so stopCountdown and onDestroyView can cancel the running countdown.
     */
    private CountDownTimer timer;
    /**
     * Handle of the latest code request, disposed in onDestroyView so its callbacks do not run
     * against destroyed views.
     */
    private Disposable disposable;

    public interface OnclickListener {
        void Onclick(String content);
    }

    public OrderDetailDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Sets only content and type; title stays empty, which makes input mode fall back to the
     * default title.
     */
    public OrderDetailDialog build(String content, int type) {
        this.content = content;
        this.type = type;
        return this;
    }

    /**
     * @param sendFailed 打开前发送验证码是否失败（失败时可立即重新获取）
     */
    public OrderDetailDialog build(String title, String content, int type, boolean sendFailed, String userID, String phone) {
        this.title = title;
        this.sendFailed = sendFailed;
        this.userID = userID;
        this.phone = phone;
        // Delegates so content and type are assigned in one place.
        return build(content, type);
    }

    public OrderDetailDialog setOnclickListener(OnclickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Share mode covers types 2, 3, 4 and 5 inclusive; 6, 7, 8 and 10 fall through to input mode.
     */
    private boolean isShare() {
        return type >= 2 && type <= 5;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        // Lets long share text scroll inside the fixed-width dialog.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_content.setText(content);
        if (isShare()) {
            tv_title.setText("分享内容已生成");
            // Types 2 and 5 get the WeChat label and 3 and 4 the QQ label; all four return the
            // same content on confirm.
            tv_confirm.setText(type == 2 || type == 5 ? "去微信粘贴" : "去QQ粘贴");
        } else {
            tv_title.setText(TextUtils.isEmpty(title) ? "验证" : title);
            tv_confirm.setText("确定");
            ll_input.setVisibility(View.VISIBLE);
            // Type 8 asks for an answer; every other input type, including 6, 7 and 10, asks for a
            // code.
            et_input.setHint(type == 8 ? "请输入答案" : "请输入验证码");
            if (type == 7 || type == 10) {
                // Only types 7 and 10 can request a code from inside the dialog; type 10 waits for
                // a tap before its first send.
                tv_send.setVisibility(View.VISIBLE);
                //登录验证的验证码已在打开前发出，发送成功时先倒计时
                if (type == 7 && !sendFailed) {
                    countdown();
                }
            }
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Width is 80% of the screen, e.g. 864 px on a 1080 px wide display; height follows the
        // content.
        wl.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER;
        wl.dimAmount = 0.5f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wl);
        // Taps outside the window do not dismiss it.
        getDialog().setCanceledOnTouchOutside(false);
    }

    private void countdown() {
        // Disabled for the whole 60 s so a second request cannot start; onFinish or stopCountdown
        // enables it again.
        tv_send.setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, e.g. 59990 ms shows 59.
                tv_send.setText(millisUntilFinished / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                tv_send.setEnabled(true);
                tv_send.setText("重新获取");
            }
        }.start();
    }

    private void stopCountdown() {
        if (timer != null) {
            timer.cancel();
        }
        // Enables resend right away, even if the timer never started.
        tv_send.setEnabled(true);
        tv_send.setText("重新获取");
    }

    //7 为登录验证码，10 为实名认证相关验证码
    private void sendCode() {
        // The countdown starts before the request, so the button is already disabled while the
        // request is in flight.
        countdown();
        // Type 7 sends 12 and type 10 sends 10 as the fourth argument; the request runs on the io
        // scheduler and its result is handled on the main thread.
        disposable = Observable.getInstance().SendEms(getActivity(), true, phone, type == 7 ? 12 : 10, 10, userID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // A result of "-1" counts as failure: the countdown stops so the user can
                        // retry, and the failure toast is shown. Any other string counts as
                        // success.
                        if (s.equals("-1")) {
                            stopCountdown();
                        }
                        ToastUtils.showShort(s.equals("-1") ? "验证码发送失败" : "验证码发送成功");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Errors such as network failures also free the button for a retry.
                        stopCountdown();
                        ToastUtils.showShort("网络异常，请检查后重试");
                    }
                });
    }

    @Event({R.id.core_od_cancel, R.id.core_od_confirm, R.id.core_od_send})
    private void myOnclick(View view) {
        // Send and cancel return early, so only confirm reaches the result logic below.
        if (view.getId() == R.id.core_od_send) {
            sendCode();
            return;
        }
        if (view.getId() == R.id.core_od_cancel) {
            // Cancel closes without calling the listener.
            dismissAllowingStateLoss();
            return;
        }
        // Share mode returns the preset content unchanged.
        String result = content;
        if (!isShare()) {
            result = et_input.getText().toString().trim();
            if (result.isEmpty()) {
                // Empty or whitespace-only input keeps the dialog open and shows the hint text as
                // the prompt.
                ToastUtils.showShort(et_input.getHint().toString());
                return;
            }
        }
        // Type 6 stays open after confirm, so its caller must dismiss it after a successful check;
        // every other type closes before the listener runs.
        if (type != 6) {
            dismissAllowingStateLoss();
        }
        if (listener != null) {
            listener.Onclick(result);
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling and disposing before the views go away keeps onTick, onFinish and the request
        // callbacks from writing to released views.
        if (timer != null) {
            timer.cancel();
        }
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroyView();
    }
}
