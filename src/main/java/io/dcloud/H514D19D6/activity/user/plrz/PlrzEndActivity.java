/*
 * Shows the "waiting for verification" screen. initView only sets the title. Both the back area
 * and the OK button finish the activity, and setListener and processLogic are overridden empty.
 */
package io.dcloud.H514D19D6.activity.user.plrz;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 认证资料已提交, 等待验证
 */
@ContentView(R.layout.activity_plrz_end)
public class PlrzEndActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView txt_title;

    @Override
    protected void initView(Bundle savedInstanceState) {
        txt_title.setText("等待验证");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * xUtils binds this private method to both view ids through the annotation, so a click on
     * either one finishes the screen.
     */
    @Event({R.id.ll_left, R.id.tv_ok})
    private void MyOnlick(View view) {
        finish();
    }
}
