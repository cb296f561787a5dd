/*
 * Screen that only sets its title from s_sharerp_title; the ContentView annotation supplies its
 * layout and the three BaseActivity hooks do nothing else.
 */
package io.dcloud.H514D19D6.activity.share;

import android.os.Bundle;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_share_rp)
public class ShareRpActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(R.string.s_sharerp_title);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
}
