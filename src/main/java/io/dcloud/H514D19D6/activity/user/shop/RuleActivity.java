/*
 * Shows the after-sales rules screen: initView sets the title and makes the back area call
 * onBackPressed through an OnMultiClickListener.
 */
package io.dcloud.H514D19D6.activity.user.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_rule_ac)
public class RuleActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.ll_left)
    LinearLayout ll_left;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("售后规则");
        // The back area gets its listener here in code rather than through an @Event method.
        ll_left.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
}
