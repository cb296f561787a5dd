/*
 * Collects a red-envelope amount in a centred dialog and passes the typed text to a listener when
 * the user confirms. create builds the instance and stores the description. onCreateView fills the
 * shared input layout with fixed labels, and the click handler validates the input, then closes.
 */
package io.dcloud.H514D19D6.view.dialog;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.view.BaseDialogFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 发红包：输入红包金额，确定后回调输入的金额
 */
@ContentView(R.layout.core_dialog_input)
public class RedEnvelopesDialog extends BaseDialogFragment {
    @ViewInject(R.id.core_in_title)
    TextView tv_title;
    @ViewInject(R.id.core_in_content)
    TextView tv_content;
    @ViewInject(R.id.core_in_input)
    EditText et_input;
    @ViewInject(R.id.core_in_close)
    TextView tv_close;
    @ViewInject(R.id.core_in_ok)
    TextView tv_ok;
    /**
     * Description shown under the title; the row is hidden when this is null or empty.
     */
    private String content;
    private OnclickListener listener;

    public interface OnclickListener {
        void Onclick(String content);
    }

    /**
     * @param content 说明文字，空时不显示
     * @param type    红包类型，1 为普通红包
     */
    public static RedEnvelopesDialog create(String content, int type) {
        RedEnvelopesDialog dialog = new RedEnvelopesDialog();
        // Only the description is stored on the instance; onCreateView reads it back.
        dialog.content = content;
        return dialog;
    }

    public RedEnvelopesDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public RedEnvelopesDialog setOnclickListener(OnclickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        tv_title.setText("发红包");
        tv_content.setText(content);
        // Empty or null content collapses the description row entirely.
        tv_content.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        et_input.setVisibility(View.VISIBLE);
        // Number-class input accepts digits only, so the amount arrives as a whole-number string
        // such as "50"; no decimal point can be typed.
        et_input.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_input.setHint("请输入红包金额（元）");
        tv_close.setText("取消");
        tv_ok.setText("塞钱进红包");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams wl = getDialog().getWindow().getAttributes();
        // Width is 80% of the screen width, centred; other window attributes keep the theme's
        // values.
        wl.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        wl.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(wl);
    }

    @Event({R.id.core_in_close, R.id.core_in_ok})
    private void myOnclick(View view) {
        if (view.getId() == R.id.core_in_ok) {
            String amount = et_input.getText().toString().trim();
            // Empty input shows a toast and returns before dismiss, so the dialog stays open for
            // another try.
            if (amount.isEmpty()) {
                ToastUtils.showShort("请输入红包金额");
                return;
            }
            if (listener != null) {
                // The amount is passed as the raw trimmed string, with no parsing or range check
                // here.
                listener.Onclick(amount);
            }
        }
        // Reached by close and by a non-empty confirm, so close dismisses without a callback.
        dismissAllowingStateLoss();
    }
}
