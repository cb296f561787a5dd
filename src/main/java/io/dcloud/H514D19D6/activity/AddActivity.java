package io.dcloud.H514D19D6.activity;

import android.os.Bundle;

/**
 * 活动详情: shows the "title" and the rich-text "body" of an ad or activity entry.
 */
public class AddActivity extends BaseWebActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        tv_web_title.setText(getIntent().getStringExtra("title"));
        String body = getIntent().getStringExtra("body");
        web_view.loadDataWithBaseURL(null, body == null ? "" : body, "text/html", "utf-8", null);
    }
}
