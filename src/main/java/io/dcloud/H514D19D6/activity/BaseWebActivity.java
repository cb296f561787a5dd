package io.dcloud.H514D19D6.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.entity.WebBean;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 网页页面: shows the WebBean ("bean") title and loads its URL, or loads the link in "wall" (the wallet
 * banner's, no title). type "tag" adds the order's SerialNo to the link; type "loading" (opened at
 * launch) goes on to MainActivity when closed.
 */
@ContentView(R.layout.activity_base_web)
public class BaseWebActivity extends BaseActivity {
    @ViewInject(R.id.tv_web_title)
    TextView tv_web_title;
    @ViewInject(R.id.web_view)
    WebView web_view;
    private String type;

    @Override
    protected void initView(Bundle savedInstanceState) {
        type = getIntent().getStringExtra("type");
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setDomStorageEnabled(true);
        web_view.setWebViewClient(new WebViewClient());
        WebBean bean = getIntent().hasExtra("wall") ? new WebBean("", getIntent().getStringExtra("wall")) : (WebBean) getIntent().getSerializableExtra("bean");
        if (bean == null || TextUtils.isEmpty(bean.getUrl())) {
            return;
        }
        tv_web_title.setText(bean.getTitle());
        String url = bean.getUrl();
        String SerialNo = getIntent().getStringExtra("SerialNo");
        if ("tag".equals(type) && !TextUtils.isEmpty(SerialNo)) {
            url += (url.contains("?") ? "&" : "?") + "SerialNo=" + SerialNo;
        }
        web_view.loadUrl(url);
    }

    @Override
    protected void setListener() {
        findViewById(R.id.tv_web_back).setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    public void onBackPressed() {
        if (web_view.canGoBack()) {
            web_view.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finish() {
        // finish may run twice (BaseActivity.onBackPressed); only the first one opens the main screen.
        if ("loading".equals(type) && !isFinishing()) {
            startActivity(new Intent(this, MainActivity.class));
        }
        super.finish();
    }
}
