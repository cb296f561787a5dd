/*
 * Hosts the game-selection step, with the layout loaded through the xUtils ContentView annotation.
 * It adds an OneMoneyGameSelectFragment into frameLayout and creates the presenter that fetches
 * the support contact. The "time" value from the launching Intent is formatted into txt_time. The
 * back button pops the activity, and the support button hands off to the presenter's TOKF.
 */
package io.dcloud.H514D19D6.activity.onereleaseorder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.onereleaseorder.fragments.OneMoneyGameSelectFragment;
import io.dcloud.H514D19D6.activity.onereleaseorder.presenters.OneCheckGameAcNewPresenters;
import io.dcloud.H514D19D6.utils.TimeUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_onecheckgame)
public class OneMoneyAc extends BaseActivity {

    private OneCheckGameAcNewPresenters oneCheckGameAcNewPresenters;

    @Override
    public void onResume() {
        super.onResume();
        // Resetting ImmersionBar on every resume with dark status-bar text reapplies this screen's
        // bar style each time it returns to the front.
        ImmersionBar.with(this).reset()
                .statusBarDarkFont(true) //指定系统栏为字体深色
                .init();
    }

    @ViewInject(R.id.txt_time)
    TextView txt_time;
    private long time;
    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The fragment is added with add() into frameLayout and the transaction is committed
        // asynchronously.
        initfragment();
        // Constructing the presenter starts its support-contact request at once. Until the reply
        // arrives, Kefu is empty and TOKF uses its fixed fallback.
        oneCheckGameAcNewPresenters = new OneCheckGameAcNewPresenters(this);
        // A missing "time" extra yields 0, which is still passed to TimeUtil.getTimess.
        time = getIntent().getLongExtra("time",0);
        txt_time.setText(TimeUtil.getTimess(time));
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private OneMoneyGameSelectFragment oneCheckGameFragment;

    private void initfragment() {
        oneCheckGameFragment = new OneMoneyGameSelectFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout,oneCheckGameFragment).commit();
    }

    /**
     * xUtils wires this private method to clicks on both ids; any other id falls to the empty
     * default.
     */
    @Event({R.id.ll_back, R.id.ll_kefu})
    private void myclick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;

            case R.id.ll_kefu:
                oneCheckGameAcNewPresenters.TOKF();
                break;
            default:
                break;
        }
    }

}
