/*
 * Screen for changing the login password, or for setting one for the first time. initView reads
 * NoPass from the stored user info. When NoPass is 1 the old-password row is hidden, and
 * afterTextChanged no longer requires the old-password field. Confirm checks that the two
 * new-password fields match, then sends a change request with ChangeType "0". On success in set
 * mode it goes straight on to Login with the new password and saves the returned user info; in
 * change mode it shows a toast and closes. The loading dialog is shown before the change request
 * and dismissed from the callbacks.
 */
package io.dcloud.H514D19D6.activity.user.security;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.entity.UserBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;

import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_set_login_ps)
public class SetLoginPsActivity extends BaseActivity implements TextWatcher {

    @ViewInject(R.id.et_verifystr)
    EditText et_verifystr;
    @ViewInject(R.id.et_newps)
    EditText et_newps;
    @ViewInject(R.id.et_vpps)
    EditText et_vpps;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;
    @ViewInject(R.id.ll_old_ps)
    LinearLayout ll_old_ps;
    @ViewInject(R.id.tv_title)
    TextView title;
    /**
     * Copied from user info in initView. A value of 1 switches title and layout to set mode.
     * afterTextChanged checks the old-password length only when this is exactly 0.
     */
    int NoPass = 0;
    /**
     * Minimum length of each new-password field before confirm is enabled. For example "abcd" (4)
     * keeps it disabled and "abcde" (5) allows it.
     */
    private int PsEnbleLength = 5;

    @Override
    protected void initView(Bundle savedInstanceState) {
        NoPass = Util.getUserInfoList().getNoPass();
        if (NoPass == 1) {
            title.setText("设置密码");
            ll_old_ps.setVisibility(View.GONE);
        } else {
            title.setText(R.string.set_loginps_title);
        }
        new Util().showKeyBoard(this, et_verifystr);

    }

    @Override
    protected void setListener() {
        // One watcher on all three fields, so afterTextChanged recomputes the button state
        // whichever field changes.
        et_verifystr.addTextChangedListener(this);
        et_newps.addTextChangedListener(this);
        et_vpps.addTextChangedListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Event({R.id.ll_left, R.id.tv_to_fogetps, R.id.tv_confirm})
    private void setLoginPsOnclick(View view) {
        // These are three independent ifs; a click matches only the branch for its own view id.
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }
        if (view.getId() == R.id.tv_to_fogetps) {
            // Passes Type 1 to the forgot-password screen.
            startActivity(new Intent(this, ForgetPsActivity.class)
                    .putExtra("Type", 1));
        }
        if (view.getId() == R.id.tv_confirm) {
            String VerifyStr = et_verifystr.getText().toString();
            String NewPassword = et_newps.getText().toString();
            String VPassword = et_vpps.getText().toString();
            // Only equality is checked here; the length rules are enforced by the enabled state
            // set in afterTextChanged.
            if (!NewPassword.equals(VPassword)) {
                ToastUtils.showShort("两次填写的密码不一致");
                return;
            } else {
                //修改原始密码   ：ChangeType=0 VerifyStr=原始密码
                UserChangePassword("0", VerifyStr, NewPassword);
            }

        }
    }

    /**
     * Shows the loading dialog, then sends the change request with the user id, login id and uid
     * taken from Util. onSuccess only stores the body and onFinished parses it after the request
     * ends; hasError stops onFinished from parsing after onError.
     */
    private void UserChangePassword(String ChangeType, String VerifyStr, String NewPassword) {
        Util.showDialog(getSupportFragmentManager());
        Http.UserChangePassword(ChangeType, VerifyStr, NewPassword, Util.getUserId() + "", Util.getLoginID(), Util.getUid(), new Callback.CommonCallback<String>() {
            // Callback-local state passed from onSuccess and onError to onFinished.
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                // Other exception types close the dialog without any toast.
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onError has already dismissed the dialog and shown any toast.
                if (hasError) return;
                if (result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            int i = object.getInt("Result");
                            // Result 1 is success. In set mode the dialog stays open for the Login
                            // request, which dismisses it in its own onFinished.
                            if (i == 1) {
                                if (NoPass == 1) {
                                    //第一次设置登录密码成功后 自动登录
                                    Login(Util.getLoginID(), NewPassword, "");
                                } else {
                                    ToastUtils.showShort("修改登录密码成功");
                                    onBackPressed();
                                    Util.dismissLoading();
                                }
                            } else {
                                // Any other Result shows the server's Err text. If Err is absent,
                                // getString throws and the exception is caught below.
                                ToastUtils.showShort(object.getString("Err"));
                                Util.dismissLoading();
                            }
                        } else {
                            // If Result is absent, the dialog closes without a message.
                            Util.dismissLoading();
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
     * Logs in with the login id, the new password and an empty verify string. On Result 1 it
     * stores the Warning value and the whole response as the saved user info.
     */
    private void Login(String id, String ps, String verifystr) {
        Http.UserLogin(id, ps, verifystr, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Dismissed before the hasError check, so every finished login closes the dialog,
                // including failed ones.
                Util.dismissLoading();
                if (hasError) return;
                if (result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            int i = object.getInt("Result");
                            if (i == 1) {
                                ToastUtils.showShort("修改登录密码成功");
                                // The same body is read twice: as a JSONObject for Result and
                                // through Gson into UserBean for Warning.
                                UserBean mUserBean = GsonTools.changeGsonToBean(result, UserBean.class);
                                SPHelper.putDefaultString(SetLoginPsActivity.this, "Warning", mUserBean.getWarning());
                                SPHelper.saveUserInfo(SetLoginPsActivity.this, result);
                            }
                            // Runs for any non-null Result, not only 1, because the password
                            // change itself has already succeeded by this point.
                            onBackPressed();
                        } else {
                            // Login is called only after the change returned Result 1, so success
                            // is still reported here. Any Err text follows it.
                            ToastUtils.showShort("修改登录密码成功");
                            if (!object.isNull("Err")) ToastUtils.showShort(object.getString("Err"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // All three lengths are re-read on every edit; the Editable argument is not used.
        int vfLen = et_verifystr.getText().length();
        int newpsLen = et_newps.getText().length();
        int vppsLen = et_vpps.getText().length();
        if (NoPass == 0) {
            // Change mode needs a non-empty old password and both new fields of at least 5
            // characters. For example old "x" with new "abcde"/"abcdx" enables confirm; the
            // mismatch is only caught on click.
            tv_confirm.setEnabled(vfLen > 0 && vppsLen >= PsEnbleLength && newpsLen >= PsEnbleLength);
            tv_confirm.setBackgroundResource(vfLen > 0 && vppsLen >= PsEnbleLength && newpsLen >= PsEnbleLength ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
        } else {
            // Set mode ignores the old-password field.
            tv_confirm.setEnabled(vppsLen >= PsEnbleLength && newpsLen >= PsEnbleLength);
            tv_confirm.setBackgroundResource(vppsLen >= PsEnbleLength && newpsLen >= PsEnbleLength ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
        }

    }
}
