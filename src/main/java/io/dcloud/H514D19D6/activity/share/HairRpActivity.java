/*
 * Shows a screen whose layout is bound by the ContentView annotation; the only runtime setup is
 * setting the title from a string resource, and the listener and logic hooks leave everything else
 * as laid out.
 */
package io.dcloud.H514D19D6.activity.share;

import android.os.Bundle;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_hair_rp)
public class HairRpActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void initView(Bundle savedInstanceState) {

        tv_title.setText(R.string.s_hairrp_title);

    }

    @Override
    protected void setListener() {

    }



    @Override
    protected void processLogic(Bundle savedInstanceState) {



    }
}
