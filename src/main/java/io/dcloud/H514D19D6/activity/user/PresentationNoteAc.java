/*
 * Confirms a withdrawal of the amount passed in the launching Intent, then asks for the pay
 * password and submits it. initView reads the price and openid extras. Tapping confirm opens a
 * password dialog, and its listener submits through the WeChat request when openid is non-empty
 * and through the plain request otherwise. Both requests follow one callback flow: onSuccess keeps
 * the body, onError sets a flag, and onFinished parses the body. A Result of 1 notifies EventBus
 * and leaves the screen, while -5 opens a wrong-password dialog that feeds back into the same
 * listener.
 */
package io.dcloud.H514D19D6.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.user.security.ForgetPayPsActivity;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;

import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*
提现申请界面
*/
@ContentView(R.layout.actiivty_presentation_note)
public class PresentationNoteAc extends BaseActivity {


    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv1)
    TextView tv1;
    @ViewInject(R.id.tv2)
    TextView tv2;
    @ViewInject(R.id.tv4)
    TextView tv4;

    /**
     * These defaults are replaced in initView by getStringExtra, which returns null when the extra
     * is absent. A null price prints as "null" in tv1, and TextUtils.isEmpty treats a null openid
     * the same as an empty one.
     */
    private String price = "";

    private String openid = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("提现申请");
        price = getIntent().getStringExtra("price");
        tv1.setText("您正在提交一笔金额为“" + price + "元”的提现申请，在确定提交之前请知晓以下事项：");
        // Whether openid is empty decides which withdrawal endpoint dialogconfirm calls.
        openid = getIntent().getStringExtra("openid");
        Util.setTextColor(tv4, "在线客服", "#5190FF");
    }

    @Override
    protected void setListener() {

    }


    @Event({R.id.ll_left, R.id.tv3, R.id.tv4})
    private void MyOnlick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        } else if (view.getId() == R.id.tv3) {//确认申请
            MyDialogHint<String> myDialogHint = new MyDialogHint<>();
            // Confirming this dialog calls rechargeOnclickListener with confirmType 2 and the
            // typed text, and that is the only path that submits a withdrawal.
            myDialogHint.create(2, 2, "请输入支付密码", "请输入支付密码", "支付密码不能为空", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, true)
                    .setMyDialogHintOnclickListener(rechargeOnclickListener)
                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());
        } else if (view.getId() == R.id.tv4) {
            // The version name and the page label are concatenated into the text handed to
            // Util.toKeFu, together with the two -1L values and the group constant.
            Util.toKeFu(PresentationNoteAc.this, "当前版本：" + Util.getVersionName(PresentationNoteAc.this) + "安卓原生LOL手游代练 来源页：提现申请",
                    -1L, -1L, Constants.faqGroupId, true);
        }
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * The first password dialog, the re-prompt and the wrong-password dialog all use this
     * listener, so it is kept as a field. It is assigned during construction, before any click
     * handler can use it.
     */
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int confirmType, String data) {
            // 2 is the type given to create for the password prompt, so data holds the entered
            // password here. 2001 is the type of the wrong-password dialog, whose confirm opens
            // the forgot-password screen.
            if (confirmType == 2) {
                if (TextUtils.isEmpty(openid)) {
                    UserWithdrawApply(price, data);
                } else {
                    WX_UserWithdrawApply(price, data);
                }
            } else if (confirmType == 2001) {
                startActivity(new Intent(PresentationNoteAc.this, ForgetPayPsActivity.class));
            }

        }

        @Override
        public void dialogCancel(int cancelType, String data) {
            // Cancelling the 2001 dialog reopens the same password prompt, so the user can retry
            // without leaving the screen.
            if (cancelType == 2001) {
                MyDialogHint<String> myDialogHint = new MyDialogHint<>();
                myDialogHint.create(2, 2, "请输入支付密码", "请输入支付密码", "支付密码不能为空", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, true)
                        .setMyDialogHintOnclickListener(rechargeOnclickListener)
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
            }
        }
    };

    /**
     * 申请提现
     * Bal 申请金额
     * PayPass 支付密码
     */
    private void UserWithdrawApply(String Bal, String PayPass) {
        // The loading dialog is closed early in onError and again in onFinished, which xUtils
        // calls after the request ends.
        Util.showDialog(getSupportFragmentManager());
        Http.UserWithdrawApply(Bal, PayPass, new Callback.CommonCallback<String>() {
            // These callback fields carry state from onSuccess or onError into onFinished, where
            // all the parsing happens.
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Util.dismissLoading();
                hasError = true;
                if (throwable instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (throwable instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();

                // The body is acted on only when no error was flagged. A null body leaves result
                // null, so nothing is shown.
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // A missing or null Result key falls through with no message.
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == 1) {
                                ToastUtils.showShort("申请提现成功");
                                // Posts true under the getUserInfo tag to the subscribers of that
                                // tag, then leaves the screen.
                                EventBus.getDefault().post(true, "getUserInfo");
                                onBackPressed();
                            } else {
                                // For -5, the retry dialog opens and the server's Err text is
                                // still toasted. Any other Result that is not 1 only toasts Err.
                                // If Err is absent, getString throws, and the catch just prints
                                // the stack trace.
                                if (object.getInt("Result") == -5) {
                                    MyDialogHint<String> myDialogHint = new MyDialogHint<>();
                                    myDialogHint.create(6, 2001, "支付密码不正确", "重新输入", "忘记密码").setMyDialogHintOnclickListener(rechargeOnclickListener)
                                            .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                                }
                                ToastUtils.showShort(object.getString("Err"));

                            }
                        }
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * 微信提现申请
     * Bal 申请金额
     * PayPass 支付密码
     */
    private void WX_UserWithdrawApply(String Bal, String PayPass) {
        Util.showDialog(getSupportFragmentManager());
        // Same flow as UserWithdrawApply except for the Http call. Any change to result handling
        // has to be made in both callbacks.
        Http.WX_UserWithdrawApply(Bal, PayPass, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Util.dismissLoading();
                hasError = true;
                if (throwable instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (throwable instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();

                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == 1) {
                                ToastUtils.showShort("申请提现成功");
                                EventBus.getDefault().post(true, "getUserInfo");
                                onBackPressed();
                            } else {
                                if (object.getInt("Result") == -5) {
                                    MyDialogHint<String> myDialogHint = new MyDialogHint<>();
                                    myDialogHint.create(6, 2001, "支付密码不正确", "重新输入", "忘记密码").setMyDialogHintOnclickListener(rechargeOnclickListener)
                                            .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                                }
                                ToastUtils.showShort(object.getString("Err"));

                            }
                        }
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


}
