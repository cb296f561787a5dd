package io.dcloud.H514D19D6.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.view.BaseDialogFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 订单推广规则说明：点“知道了”回调 "close"，点“推广详情”回调 "intent"
 */
@ContentView(R.layout.core_dialog_input)
public class RuleDetailDialog extends BaseDialogFragment {
    @ViewInject(R.id.core_in_title)
    TextView tv_title;
    @ViewInject(R.id.core_in_content)
    TextView tv_content;
    @ViewInject(R.id.core_in_close)
    TextView tv_close;
    @ViewInject(R.id.core_in_ok)
    TextView tv_ok;
    private String content;
    private OnclickListener listener;

    public interface OnclickListener {
        void Onclick(String msg);
    }

    public static RuleDetailDialog create(String content) {
        RuleDetailDialog dialog = new RuleDetailDialog();
        dialog.content = content;
        return dialog;
    }

    public RuleDetailDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public RuleDetailDialog setOnclickListener(OnclickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        tv_title.setText("推广规则");
        tv_content.setText(content);
        tv_close.setText("知道了");
        tv_ok.setText("推广详情");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WindowManager.LayoutParams wl = getDialog().getWindow().getAttributes();
        wl.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        wl.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(wl);
    }

    @Event({R.id.core_in_close, R.id.core_in_ok})
    private void myOnclick(View view) {
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.Onclick(view.getId() == R.id.core_in_ok ? "intent" : "close");
        }
    }
}
