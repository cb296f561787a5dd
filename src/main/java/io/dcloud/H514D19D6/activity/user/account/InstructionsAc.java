/*
 * Screen that shows coupon usage instructions: initView sets the title and picks one entry of a
 * string array by the type extra, and the back button closes it.
 */
package io.dcloud.H514D19D6.activity.user.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 现金券使用说明。type：0 接单现金券，1 发单现金券，2 全部
 */
@ContentView(R.layout.activity_instructions)
public class InstructionsAc extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_content)
    TextView tv_content;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("使用说明");
        // type must be a valid index into coupon_instructions; with no extra it defaults to 2, the
        // third entry.
        tv_content.setText(getResources().getStringArray(R.array.coupon_instructions)[getIntent().getIntExtra("type", 2)]);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event(R.id.ll_left)
    private void instructionsClick(View view) {
        // Clicks on ll_left reach here through the xUtils @Event binding, not through a listener
        // set in setListener.
        onBackPressed();
    }
}
