/*
 * Shows the outcome of a real-name verification, passed in through the "type" and "message"
 * extras, where a type of "1" means success. The two buttons change meaning by outcome. On success
 * they open the verification details or just close. On failure they close for a retry or a
 * decline, and the decline also posts a "暂不认证" event and result code 1002 for the caller.
 */
package io.dcloud.H514D19D6.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//实名认证 结果
@ContentView(R.layout.activity_auth_state)
public class AuthStateActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.ll_left)
    LinearLayout ll_left;
    //审核状态： 1 成功，其他 不成功
    String type, message;

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        type = getIntent().getStringExtra("type");
        message = getIntent().getStringExtra("message");
        // INVISIBLE rather than GONE hides the back button but keeps its space in the title bar.
        ll_left.setVisibility(View.INVISIBLE);
        title.setText("实名认证");
        // Any type other than exactly "1", including a missing extra, takes the failure branch.
        if ("1".equals(type)) {
            iv_img.setImageResource(R.mipmap.auth_state_ic_1);
            message_text.setText("恭喜！认证成功");
            message_text2.setVisibility(View.GONE);
            btn_confirm.setText("查看详情");
            btn_confirm2.setText("返回");
        } else {
            iv_img.setImageResource(R.mipmap.auth_state_ic_2);
            message_text.setText("认证未通过");
            message_text2.setText("" + message);
            btn_confirm.setText("重新认证");
            btn_confirm2.setText("暂不认证");
        }
    }

    @ViewInject(R.id.iv_img)
    ImageView iv_img;
    @ViewInject(R.id.message_text)
    TextView message_text;
    @ViewInject(R.id.message_text2)
    TextView message_text2;
    @ViewInject(R.id.btn_confirm)
    Button btn_confirm;
    @ViewInject(R.id.btn_confirm2)
    Button btn_confirm2;

    @Event(value = {R.id.btn_confirm, R.id.btn_confirm2}, type = View.OnClickListener.class)
    private void buclick(View view) {
        if (R.id.btn_confirm == view.getId()) {
            if ("1".equals(type)) {//查看详情
                startActivity(new Intent(this, AuthInfodetailActivity.class));
                finish();
            } else {
                // On failure the first button reads 重新认证 but only closes this screen, which
                // returns to whatever launched it.
                finish();
            }
        } else if (R.id.btn_confirm2 == view.getId()) {
            if ("1".equals(type)) {
                finish();
            } else {
                // Other screens subscribed to EventBus receive the plain string, and a caller that
                // started this screen for a result sees code 1002, before this screen closes.
                EventBus.getDefault().post("暂不认证");
                setResult(1002);
                finish();
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
