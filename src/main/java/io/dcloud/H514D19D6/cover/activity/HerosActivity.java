/*
 * A screen that shows only a title picked from a string array by the intent's index, plus a back
 * button. The listener and logic hooks are left empty.
 */
package io.dcloud.H514D19D6.cover.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * SetMonkeyActivity 的目录页, "type" 是目录序号(0-2).
 */
@ContentView(R.layout.activity_heros)
public class HerosActivity extends BaseActivity {

    @ViewInject(R.id.statusbar)
    View statusbar;

    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // ImmersionBar sizes the placeholder view under the status bar, so the content is not
        // drawn beneath it.
        ImmersionBar.setStatusBarView(this, statusbar);
        String[] catalogs = getResources().getStringArray(R.array.heros_catalog);
        int type = getIntent().getIntExtra("type", 0);
        // An out-of-range index falls back to entry 0; for example, type 5 with three entries
        // shows catalogs[0]. An empty array would still fail.
        tv_title.setText(catalogs[type >= 0 && type < catalogs.length ? type : 0]);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * xUtils binds this method to the ll_left click by reflection, which is why it can be private.
     */
    @Event(R.id.ll_left)
    private void HerosOnclick(View view) {
        onBackPressed();
    }
}
