/*
 * Shows the account and security menu and routes its taps: the security row opens
 * SecurityActivity, the account row opens AccountSettingActivity for a result, and the back
 * control leaves. If the account screen comes back with RESULT_OK, this screen closes as well.
 */
package io.dcloud.H514D19D6.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.user.account.AccountSettingActivity;
import io.dcloud.H514D19D6.activity.user.security.SecurityActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_account_secusrity)
public class AccountSecurityAc extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView title;

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.account_secusrity_title);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    @Event({R.id.rl_account, R.id.rl_secusrity, R.id.ll_left})
    private void asOnlick(View view) {
        if (view.getId() == R.id.rl_secusrity) {
            Intent intent = new Intent(AccountSecurityAc.this, SecurityActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.rl_account) {
            Intent intent = new Intent(AccountSecurityAc.this, AccountSettingActivity.class);
            // Request code 1 is never compared in onActivityResult, so any RESULT_OK returned to
            // this activity closes it.
            startActivityForResult(intent, 1);
        } else {
            // Of the three bound ids, only ll_left reaches this branch.
            onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Closing here takes the user past this menu once the account settings report success.
            finish();
        }
    }
}
