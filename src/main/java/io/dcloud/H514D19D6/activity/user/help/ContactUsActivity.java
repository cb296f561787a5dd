/*
 * Shows a contact page whose single click handler picks an action by view id: the back button
 * closes the page, the service row opens customer-service chat through Util.toKeFu, and the phone
 * row asks for confirmation in a MyDialogHint before calling the number held in the service_phone
 * string resource. Two private helpers are also defined: one opens the dialer with a number, and
 * one starts installed launcher activities whose package name contains a keyword.
 */
package io.dcloud.H514D19D6.activity.user.help;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.PermissionsChecker;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;

import java.util.Collections;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 联系我们
 */
@ContentView(R.layout.activity_contact_us)
public class ContactUsActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView title;

    private static final int REQUEST_CODE = 0; // 请求码

    // 权限检查
    private PermissionsChecker mPermissionsChecker;

    @Override
    protected void initView(Bundle savedInstanceState) {

        title.setText(R.string.contact_us_title);
        mPermissionsChecker = new PermissionsChecker(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * One method serves all six ids, with each branch a separate if. The three ids that have no
     * branch below do nothing when clicked.
     */
    @Event({R.id.ll_left,R.id.rl_kefu,
            R.id.rl_website,R.id.rl_facebook,
            R.id.rl_email,R.id.rl_phone})
    private void ContactUsOnclick(View view){
        if(view.getId()==R.id.ll_left){
            onBackPressed();
        }
        if(view.getId()==R.id.rl_kefu){

            // The text passed here is the installed version name followed by a fixed label that
            // names this page as the source. The -1 values and Constants.faqGroupId are passed
            // through unchanged.
            Util.toKeFu(ContactUsActivity.this,
                    "当前版本：" + Util.getVersionName(ContactUsActivity.this) +
                            "安卓原生LOL手游代练 来源页：联系我们",
                    -1,-1,Constants.faqGroupId,true);
        }

        if(view.getId()==R.id.rl_phone){
            // The second argument, 1017, is the same code the confirm callback checks before
            // calling, so the two values must stay equal or confirming will do nothing.
            final MyDialogHint<Object> dialogHint = new MyDialogHint<Object>()
                    .create(1, 1017, "是否呼叫客服电话：" + getString(R.string.service_phone)+"(工作时间：9:00-24:00)", "取消", "呼叫");
            dialogHint.setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<Object>() {

                @Override
                public void dialogconfirm(int confirmType, Object InputContent) {
                    if (confirmType == 1017) {//呼叫客服
                        // The number is read from the same string resource the dialog text shows,
                        // so the user confirms exactly the number that gets called.
                        new Util().CallPhone(ContactUsActivity.this,getString(R.string.service_phone));
                    }
                }

                @Override
                public void dialogCancel(int cancelType, Object data) {

                }
            });
            dialogHint.show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
        }
    }


    private void call(String num) {
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so no call permission is needed. NEW_TASK lets it start as a separate task.
        Intent intent = new Intent(
                Intent.ACTION_DIAL, Uri.parse("tel:" + num));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 跳转其它应用程序
     *
     * @param keyword 关键字
     */
    private void openApp(String keyword) {
        // Querying MAIN plus LAUNCHER gives one ResolveInfo per launcher activity. After sorting
        // by display label, the loop does not stop at the first match, so every matching activity
        // is started in label order. The match is a case-sensitive substring test on the package
        // name.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        System.out.println("testrrr");
        PackageManager mPackageManager = this.getPackageManager();
        System.out.println("tesr");
        //取得所有带有Launcher Activity的应用程序的信息
        List<ResolveInfo> mAllApps = mPackageManager.queryIntentActivities(mainIntent, 0);
        Collections.sort(mAllApps, new ResolveInfo.DisplayNameComparator(mPackageManager));
        //分别取得其应用程序的名字和包名
        for (ResolveInfo res : mAllApps) {
            String pkg = res.activityInfo.packageName;
            String cls = res.activityInfo.name;
            LogUtil.d(TAG + pkg);

            if (pkg.contains(keyword)) {
                ComponentName componet = new ComponentName(pkg, cls);

                Intent intent1 = new Intent();
                intent1.setComponent(componet);
                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            }
        }
    }

}
