/*
 * Shows the conduct rules in a WebView and gates the next step on a checkbox. When the box is
 * unchecked, the next button shows a toast and stops. Otherwise it posts the integer 2 on the
 * EventBus tag "nextpro" for whatever drives the steps. The WebView is destroyed together with the
 * view.
 */
package io.dcloud.H514D19D6.activity.user.plrz.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.fragment.BaseFragment;
import io.dcloud.H514D19D6.utils.ToastUtils;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 认证第一步 服务培训: 阅读大神行为守则, 勾选已阅读后进入第二步 (发 "nextpro" 2).
 */
@ContentView(R.layout.fr_pro_one)
public class ProOneFragment extends BaseFragment {
    @ViewInject(R.id.webview)
    WebView webview;
    @ViewInject(R.id.cb_read)
    CheckBox cb_read;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl("http://activity.example/rule/greatGod.html");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event({R.id.txt_next})
    private void myOnlick(View v) {
        if (!cb_read.isChecked()) {
            ToastUtils.showShort("请先阅读并勾选大神行为守则");
            return;
        }
        // Only a subscriber registered for this exact tag and accepting an int argument receives
        // the event.
        EventBus.getDefault().post(2, "nextpro");
    }

    @Override
    public void onDestroyView() {
        // Frees the WebView when the view is torn down; nothing may call into it afterwards.
        webview.destroy();
        super.onDestroyView();
    }
}
