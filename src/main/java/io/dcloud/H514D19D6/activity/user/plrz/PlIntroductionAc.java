/*
 * Introduction screen for chat-room companion certification. On start it registers with EventBus,
 * shows a customer-service icon and reads isReadSubject from the launching intent. Tapping the
 * certification image sends a logged-out user to quick login and otherwise calls Skill/Verify. The
 * reply's Tag then decides what happens: open PlrzActivity, open PlrzEndActivity, show a resubmit
 * dialog, or finish. Every launch of PlrzActivity from here forwards isReadSubject, and a "finsh"
 * event posted elsewhere closes the screen.
 */
package io.dcloud.H514D19D6.activity.user.plrz;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.FastLoginActivity;
import io.dcloud.H514D19D6.activity.user.help.MyCusService;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//聊天室陪陪认证介绍
@ContentView(R.layout.activity_pljj)
public class PlIntroductionAc extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.iv_right)
    ImageView iv_right;

    /**
     * Defaults to 0 when the intent carries no extra. It is passed on unchanged to PlrzActivity.
     */
    int isReadSubject;


    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("聊天室陪陪认证");
        // Registration lets the "finsh" subscriber below receive events.
        EventBus.getDefault().register(this);
        iv_right.setImageResource(R.mipmap.icon_black_kefu);
        iv_right.setVisibility(View.VISIBLE);
        isReadSubject = getIntent().getIntExtra("isReadSubject", 0);
        Util util = new Util();
        util.getUserInfoListss();



    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Only the tag matters here. The String payload is ignored.
     */
    @Subscriber(tag = "finsh")
    private void close(String name) {
        finish();
    }


    /**
     * Handles the back button, the certification image and the right-hand customer-service button.
     */
    @Event({R.id.ll_left, R.id.iv_plrz,R.id.ll_right,})
    private void MyOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.iv_plrz:
                // A user ID of 0 counts as logged out, so the login screen opens instead of
                // sending the verify request.
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(this, FastLoginActivity.class)
                            .putExtra(Constants.LOGIN_FLAG,
                                    Constants.LOGIN_Nodeal));
                } else {
                    getVerfy();

                }
                break;
            case R.id.ll_right:
                // DisplayType is passed as the string "5", not as an int.
                startActivity(new Intent(this, MyCusService.class).putExtra("DisplayType","5"));
                break;
        }
    }

    /**
     * Shows a loading dialog, then calls Skill/Verify. One key name, UserID, goes with two values:
     * the user ID and the current time in seconds. Request type 3 tells onNext how to read the
     * reply.
     */
    private void getVerfy() {
        Util.showDialog(getSupportFragmentManager());
        String uri = "Skill/Verify";
        String[] values1 = new String[]{"UserID"};
        List<String> values2 = new ArrayList<>();
        values2.add("" + Util.getUserId());
        // Timestamp computed through TimeUtil from the current date string.
        values2.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        newGetHttp(3, uri, values1, values2);
    }


    /**
     * Runs the request on the io scheduler and delivers the result on the main thread.
     * bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so callbacks
     * cannot reach a destroyed screen.
     */
    private void newGetHttp(int type, String uri, String[] str1, List<String> str2) {
        Observable
                .getInstance()
                .NewGet(uri, str1, str2)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                               @Override
                               public void onSubscribe(Disposable d) {

                               }

                               @Override
                               public void onNext(String result) {
                                   // Dismissed before parsing, so the loading dialog closes even
                                   // when the body is empty or parsing fails.
                                   Util.dismissLoading();
                                   if (result != null && !TextUtils.isEmpty(result)) {
                                       try {
                                           if (type == 3) {
                                               JSONObject jsonObject = new JSONObject(result);
                                               // getString throws when Message is missing, which
                                               // skips every Tag branch and lands in the catch.
                                               String message = jsonObject.getString("Message");
                                               // Tag 1 opens the application steps directly.
                                               if (jsonObject.getInt("Tag") == 1) {//下一步
                                                   startActivity(new Intent(PlIntroductionAc.this, PlrzActivity.class)
                                                           .putExtra("isReadSubject", isReadSubject));

                                               } else if (jsonObject.getInt("Tag") == 4) {
                                                   // Tag 4 only finishes this screen when the real-name
                                                   // flag is "1". Otherwise it opens the application
                                                   // steps, just like Tag 1.
                                                   if ("1".equals(Util.getHaveRealName())) {
                                                       finish();
                                                   } else {
                                                       startActivity(new Intent(PlIntroductionAc.this, PlrzActivity.class)
                                                               .putExtra("isReadSubject", isReadSubject));

                                                   }
                                               } else if (jsonObject.getInt("Tag") == 3) {     //认证审核失败后重新申请
                                                   // The confirm code 1232 given here is the one the
                                                   // listener below checks before reopening the
                                                   // application steps.
                                                   new MyDialogHint()
                                                           .create(1, 1232, "很抱歉，您的认证审核不通过，请重新提交资料！\n不通过理由：" + message, "我知道了", "重新申请认证")
                                                           .setMyDialogHintOnclickListener(myDialogHintOnclickListener)
                                                           .show(getSupportFragmentManager(), MyDialogHint.class.getName());

                                               } else if (jsonObject.getInt("Tag") == 2) {    //会跳转到认证完成页面
                                                   startActivity(new Intent(PlIntroductionAc.this, PlrzEndActivity.class));
                                               }


                                           }
                                       } catch (Exception e) {
                                           // Parse failures are only logged, and the user sees no
                                           // message.
                                           e.printStackTrace();
                                       }
                                   }
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // A failed request only closes the loading dialog, with no
                                   // retry.
                                   Util.dismissLoading();
                               }

                               @Override
                               public void onComplete() {

                               }
                           }

                );

    }

    /**
     * dialogCancel is empty, so declining the dialog leaves the user on this screen.
     */
    private MyDialogHint.MyDialogHintOnclickListener myDialogHintOnclickListener = new MyDialogHint.MyDialogHintOnclickListener() {

        @Override

        public void dialogconfirm(int confirmType, Object data) {
            // Reacts only to the 1232 code, so any other confirm type passed to this listener is
            // ignored.
            if (confirmType == 1232) {
                startActivity(new Intent(PlIntroductionAc.this, PlrzActivity.class)
                        .putExtra("isReadSubject", isReadSubject));
            }
        }


        @Override

        public void dialogCancel(int cancelType, Object data) {

        }

    };


}
