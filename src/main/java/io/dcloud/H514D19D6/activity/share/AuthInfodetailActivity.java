/*
 * Shows the user's real-name verification record and lets them revoke it. On start it fetches the
 * record, keeps the raw reply in the callback, and parses it in onFinished only if no error was
 * flagged. The parsed record fills the name, a masked ID number and a reformatted settle time.
 * Revoking opens a code-entry dialog for the bound mobile, and the entered code is sent with the
 * user ID and a timestamp. On success the screen hands over to the authentication screen in edit
 * mode and closes.
 */
package io.dcloud.H514D19D6.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.share.entity.IdCardInfo;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.OrderDetailDialog;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//实名认证信息
@ContentView(R.layout.activity_auth_info_detail)
public class AuthInfodetailActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView title;
    /**
     * Passed to ImmersionBar as the status-bar spacer view in initView.
     */
    @ViewInject(R.id.view01)
    View view0;
    @ViewInject(R.id.sum_ok)
    TextView sum_ok;
    @ViewInject(R.id.text_name)
    TextView text_name;
    @ViewInject(R.id.text_idnum)
    TextView text_idnum;
    @ViewInject(R.id.text_time)
    TextView text_time;


    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText("实名认证");
        ImmersionBar.setStatusBarView(this,view0);
        // The fetch starts at once and shows a loading dialog, which onError or onFinished
        // dismisses.
        IdCardInfo();
    }

    @Event(value = {R.id.sum_ok, R.id.ll_left}, type = View.OnClickListener.class)
    private void buclick(View view) {
        //解除认证
        if (R.id.sum_ok == view.getId()) {
            // The bound mobile is read twice, once for the prompt text and once as the dialog's
            // last argument. The entered code reaches CancelIdCard only through the Onclick
            // callback.
            new OrderDetailDialog().build("解除实名认证", "更换实名认证需要先解除实名认证." +
                            "您的手机号是：" + SPHelper.getUserInfoList(this).getBindMobile() + "\n请输入收到的验证码:",
                    10, false, "0", SPHelper.getUserInfoList(this).getBindMobile())
                    .setOnclickListener(new OrderDetailDialog.OnclickListener() {
                        @Override
                        public void Onclick(String content) {
                            CancelIdCard(content);
                        }
                    }).show(getSupportFragmentManager(),OrderDetailDialog.class.getSimpleName());
        } else if (R.id.ll_left == view.getId()) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so the light status-bar text returns when coming back from
        // another screen.
        ImmersionBar.with(this).reset().statusBarDarkFont(false).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state held for this activity.
        ImmersionBar.with(this).destroy();
    }

    //获取用户认证信息
    private void IdCardInfo() {
        Util.showDialog(getSupportFragmentManager());
        Http.IdCardInfo1(new Callback.CommonCallback<String>() {
            // result and hasError carry state from the earlier callbacks to onFinished, which
            // xUtils calls once the request ends.
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String string) {
                if (string != null) {
                    result = string;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
                ToastUtils.showShort("获取认证信息失败！");
                if (throwable instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) throwable;
                    httpEx.getCode();
                    httpEx.getMessage();
                    httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                try {
                    // Parsing happens only when no error was flagged and a non-null body arrived,
                    // so a cancelled request leaves result null and does nothing.
                    if (!hasError) {
                        if (result != null) {
                            JSONObject object = new JSONObject(result);
                            if (!object.isNull("ReturnCode")) {
                                if (object.getInt("ReturnCode") == 1) {
                                    // Only the first element of the Result array is used, and an
                                    // empty array throws JSONException, which is caught below.
                                    IdCardInfo idCardInfo = GsonTools.changeGsonToBean(object.getJSONArray("Result").get(0).toString(), IdCardInfo.class);
                                    text_name.setText(idCardInfo.getRealName());
                                    text_idnum.setText(setIdCard(idCardInfo.getIDCard()));
                                    // Cleared first so that, if the settle date fails to parse
                                    // below, the field shows nothing rather than an earlier value.
                                    text_time.setText("");

                                    // Text in the form yyyy-MM-dd'T'HH:mm:ss.SSS is reformatted to
                                    // yyyy-MM-dd HH:mm:ss, dropping the T and the milliseconds. An
                                    // empty or differently shaped value throws from parse before
                                    // the visibility line runs, and the generic catch absorbs it.
                                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                                    Date date = df.parse(idCardInfo.getSettleDate());
                                    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    text_time.setVisibility(TextUtils.isEmpty(idCardInfo.getSettleDate())?View.GONE:View.VISIBLE);
                                    text_time.setText(f.format(date));
                                } else {
                                    // A ReturnCode other than 1 shows the server's Message, while
                                    // a missing ReturnCode shows nothing.
                                    ToastUtils.showShort(object.getString("Message"));
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    //证件号只显示首尾字符，中间用*遮挡
    public static String setIdCard(String mobile) {
        // Keeps the first and last characters and replaces every character between them with '*',
        // so "12345678" becomes "1******8". Strings of length 1 or 2 come back unchanged, and null
        // or empty input is returned as is.
        StringBuilder str = new StringBuilder();
        if (!TextUtils.isEmpty(mobile)) {
            for (int i = 0; i < mobile.length(); i++) {
                char ch = mobile.charAt(i);
                if (i >= 1 && i < mobile.length() - 1) {
                    ch = '*';
                }
                str.append(ch);
            }
            return str.toString();
        }
        return mobile;
    }

    //解除实名认证
    private void CancelIdCard(String yz) {
        Util.showDialog(getSupportFragmentManager());
        String pathor = "share/IdCardCancel";
        // names and vallist are parallel, with each value added in the same position as its
        // parameter name.
        String[] names = new String[]{"UserID", "VerifyCode", "TimeStamp"};
        List<String> vallist = new ArrayList<String>();
        vallist.add("" + Util.getUserId());
        vallist.add("" + yz);
        vallist.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(pathor, names, vallist);
    }

    public void GetHttp(String name, String[] names, List<String> vallist) {

        // The chain is bound to DESTROY, so the subscription is dropped when the activity is
        // destroyed. Network work runs on the io scheduler, and results come back on the main
        // thread, where the toasts and startActivity run.
        Observable.getInstance().GetHttp(name, names, vallist)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {


                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        LogUtil.e("result:" + result);
                        // Loading is dismissed before parsing, so a malformed reply still removes
                        // the dialog even though its JSONException is only printed.
                        Util.dismissLoading();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (!object.isNull("ReturnCode")) {
                                if (object.getInt("ReturnCode") == 1) {
                                    ToastUtils.showShort("解绑成功!");
                                    // On success the user is sent to AuthenticationActivity with
                                    // action "edit", and this screen closes.
                                    startActivity(new Intent(AuthInfodetailActivity.this, AuthenticationActivity.class)
                                            .putExtra("action", "edit"));
                                    finish();
                                } else {
                                    ToastUtils.showShort(object.getString("Message"));
                                }
                            } else {
                                // A reply without ReturnCode counts as a failure here, whereas the
                                // info fetch stays silent in that case.
                                ToastUtils.showShort("解绑失败！");
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or stream errors also dismiss the loading dialog and show the
                        // generic failure toast.
                        Util.dismissLoading();
                        ToastUtils.showShort("解绑失败！");
                    }

                    @Override
                    public void onComplete() {
                    }
                });


    }
}
