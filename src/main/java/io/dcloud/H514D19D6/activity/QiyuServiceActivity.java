/*
 * Hosts the in-app customer service chat by placing the Unicorn service fragment in the fl_qiyu
 * container. initView registers with EventBus, sets the fixed title, builds consult options that
 * hide the close-session button and allow leaving the queue, and passes a horizontal layout
 * holding a small message icon as the fragment's extra view.
 */
package io.dcloud.H514D19D6.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.lifecycle.SessionLifeCycleOptions;
import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

import io.dcloud.H514D19D6.R;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_qiyuservice)
public class QiyuServiceActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        tv_title.setText("LOL手游代练客服");

        String title = "LOL手游代练客服";//显示的客户端标题
        // All three source fields are null, so the session carries no page origin details.
        ConsultSource consultSource = new ConsultSource(null, null, null);
        SessionLifeCycleOptions options = new SessionLifeCycleOptions();
        //隐藏会话关闭按钮
        options.setCanCloseSession(false);
        //允许离开排队状态
        options.setCanQuitQueue(true);

        // Options take effect only by being attached to the consult source that is handed to the
        // fragment below.
        consultSource.sessionLifeCycleOptions = options;
        LinearLayout linearLayout = new LinearLayout(this);
        ImageView imageView = new ImageView(this);

        imageView.setImageResource(R.mipmap.icon_message);
        // Density is multiplied before casting to int, so at density 2.75 the icon is 15 * 2.75 = 41 px
        // square.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (15 * getResources().getDisplayMetrics().density),
                (int) (15 * getResources().getDisplayMetrics().density));
        imageView.setLayoutParams(layoutParams);
        linearLayout.addView(imageView);

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        ServiceMessageFragment fragment = Unicorn.newServiceFragment(title, consultSource, linearLayout);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        tx.replace(R.id.fl_qiyu, fragment);

        try {
            // commitAllowingStateLoss lets the replace go through even after the activity state
            // has been saved; any exception it throws is caught and ignored.
            tx.commitAllowingStateLoss();
        } catch (Exception e) {

        }

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


}
