/*
 * A dialog fragment showing a loading layout injected by xUtils, with an optional message passed
 * through the create factory. The message is hidden when null or empty.
 */
package io.dcloud.H514D19D6.view.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.view.BaseDialogFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 加载中弹窗，msg 为空时只显示进度圈
 */
@ContentView(R.layout.core_dialog_loading)
public class LoadingDiaLog extends BaseDialogFragment {
    @ViewInject(R.id.core_loading_msg)
    TextView tv_msg;
    private String msg;

    public static LoadingDiaLog create(String msg) {
        LoadingDiaLog dialog = new LoadingDiaLog();
        // Stored on the instance and read in onCreateView, so it must be set before the dialog is
        // shown.
        dialog.msg = msg;
        return dialog;
    }

    public LoadingDiaLog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection fills tv_msg from the @ContentView layout, so tv_msg is usable only after this
        // call.
        View view = x.view().inject(this, inflater, container);
        tv_msg.setText(msg);
        tv_msg.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An empty ColorDrawable replaces the window's default background, so only the layout's
        // own background shows; touches outside do not close the dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable());
        getDialog().setCanceledOnTouchOutside(false);
    }
}
