/*
 * Shows a screen of three catalog entries, and each entry opens HerosActivity with an int extra
 * "type" that names the tapped entry. xUtils annotations inflate the layout, bind the status-bar
 * placeholder and route clicks, so setListener and processLogic stay empty. The back key is
 * swallowed here, and supportSlideBack answers false.
 */
package io.dcloud.H514D19D6.cover.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.gyf.barlibrary.ImmersionBar;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_setmoney)
public class SetMonkeyActivity extends BaseActivity {

    @ViewInject(R.id.statusbar)
    View statusbar;


    @Override
    public boolean supportSlideBack() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.setStatusBarView(this, statusbar);
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event({R.id.catalog1, R.id.catalog2, R.id.catalog3})
    private void SetMonkeyOnlick(View view) {
        switch (view.getId()) {
            case R.id.catalog1:
                toNext(HerosActivity.class, 0);
                break;
            case R.id.catalog2:
                toNext(HerosActivity.class, 1);
                break;
            case R.id.catalog3:
                toNext(HerosActivity.class, 2);
                break;
        }
    }

    /**
     * Starts cls with an explicit Intent that carries type as the "type" int extra; for example,
     * tapping catalog2 opens HerosActivity with type=1.
     */
    private void toNext(Class<?> cls, int type) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.setClass(this, cls);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does not leave this screen
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return false;
        }
        // Only the back-key press is intercepted; every other key keeps the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
