/*
 * Screen for setting or changing the pay password. setListener decides the mode: when Util reports
 * no pay password it hides the top row, old-password row and first hint. In that mode it also
 * skips the space filter and watcher on the old field. Each edit calls setBtn, which enables
 * confirm only when both new fields hold exactly 6 characters, plus a non-empty old field in
 * change mode. Confirm checks the two new values match, then sends ChangeType "0" with the old
 * password, or "" when none exists. The activity also registers on EventBus so a "finsh" post
 * closes it.
 */
package io.dcloud.H514D19D6.activity.user.security;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;

import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_set_payps)
public class SetPayPsActivity extends BaseActivity implements TextWatcher{

    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;
    @ViewInject(R.id.ll_old_ps)
    LinearLayout ll_old_ps;
    @ViewInject(R.id.et_verifystr)
    EditText et_verifystr;
    @ViewInject(R.id.et_newps)
    EditText et_newps;
    @ViewInject(R.id.et_vpps)
    EditText et_vpps;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;
    @ViewInject(R.id.tv_hit1)
    TextView tv_hit1;
    @ViewInject(R.id.tv_hit2)
    TextView tv_hit2;

  // 0：原密码为空  ！0：原密码不空
    private int type = 0;
    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.set_payps_title);
    }
    /**
     * Any String posted under tag "finsh" finishes this screen, but only after setListener has
     * registered it.
     */
    @Subscriber(tag = "finsh")
    private void finsh(String aa){
        finish();
    }
    @Override
    protected void setListener() {
        // "0" gives set mode (type 0); any other string gives change mode. For example "1" becomes
        // 1.
        type = Util.getHavePayPass().equals("0") ? 0 : 1  ;
        EventBus.getDefault().register(this);
        if (type == 0){
            ll_top.setVisibility( View.GONE);
            ll_old_ps.setVisibility(View.GONE);
            tv_hit1.setVisibility(View.GONE);
            new Util().showKeyBoard(this,et_newps);
        }else {
            // The space filter and the watcher are attached to the old field only in change mode,
            // where it is shown.
            et_verifystr.setFilters(new InputFilter[]{new SpaceFilter()});
            et_verifystr.addTextChangedListener(this );
            new Util().showKeyBoard(this,et_verifystr);
        }
        // setMaxEms limits field width in ems, not character count; the 6-character rule comes
        // from setBtn.
        et_newps.setMaxEms(6);
        et_vpps.setMaxEms(6);
        et_newps.addTextChangedListener(this);
        et_vpps.addTextChangedListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event({R.id.ll_left, R.id.tv_to_fogetps, R.id.tv_confirm})
    private void setPayPsOnclick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }
        if (view.getId() == R.id.tv_to_fogetps) {
            startActivity(new Intent(this, ForgetPayPsActivity.class));
        }
        // The new values must match; lengths were already enforced by setBtn.
        if (view.getId() == R.id.tv_confirm) {
            String VerifyStr = et_verifystr.getText().toString();
            String NewPassword = et_newps.getText().toString();
            String VPassword = et_vpps.getText().toString();
            if (!NewPassword.equals(VPassword)){
                ToastUtils.showShort("两次填写的密码不一致");
                return;
            }else {
                // In set mode an empty VerifyStr is sent whatever the hidden field holds.
                UserChangePayPassword("0", type == 0 ? "" : VerifyStr, NewPassword);
            }

        }
    }

    /**
     * Drops an insertion only when the inserted text is exactly one space. Returning null keeps
     * input as typed, so a pasted "1 2" still gets through.
     */
    public class SpaceFilter implements InputFilter{
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if(source.toString().equals(" ")){
                return "";
            }
            return null;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        setBtn();
    }

    //去掉输入中的空格
    private void limitSpace(CharSequence s, EditText editText, int index){
        // Splitting on spaces and joining the pieces removes them, for example "1 2 3" becomes
        // "123". index must not exceed the shortened length, or setSelection throws.
        if(s.toString().contains(" ")){
            String[] str = s.toString().split(" ");
            String str1 = "";
            for(int i=0;i<str.length;i++){
                str1 += str[i];
            }
            editText.setText(str1);
            editText.setSelection(index);//设置输入留的位置为 点击的
        }

    }
    /**
     * Requires exactly 6 characters, so 5 or 7 characters both leave confirm disabled and gray.
     */
    private void setBtn() {
        int vfLen = et_verifystr.getText().length();
        int newpsLen = et_newps.getText().length();
        int vppsLen = et_vpps.getText().length();
        if (type == 0){
            tv_confirm.setEnabled(vppsLen == 6 && newpsLen == 6);
            tv_confirm.setBackgroundResource( vppsLen == 6 && newpsLen == 6 ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
        }else{
            tv_confirm.setEnabled(vfLen > 0 && vppsLen == 6 && newpsLen == 6);
            tv_confirm.setBackgroundResource( vfLen > 0 && vppsLen == 6 && newpsLen == 6 ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
        }
    }
    /**
     * Unlike the login change, no user or login ids are passed. onFinished dismisses the dialog
     * before its hasError check.
     */
    private void UserChangePayPassword(String ChangeType, String VerifyStr, String NewPassword) {
        Util.showDialog(getSupportFragmentManager() );
        Http.UserChangePayPassword(ChangeType, VerifyStr, NewPassword, new Callback.CommonCallback<String>() {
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
                Util.dismissLoading();
                hasError = true;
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
                Util.dismissLoading();
                if (hasError) return;
                if (result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // If Result is absent, nothing is shown and the screen stays open.
                        if (!object.isNull("Result")) {
                            int i = object.getInt("Result");
                            // On success the server's Err text is used as the message. In set mode
                            // it posts false on "IncompleteData" and -1 on "SecQuestion" to
                            // subscribers before closing.
                            if (i == 1) {
                                ToastUtils.showShort(object.getString("Err"));
                                if (type == 0){
                                    EventBus.getDefault().post(false,"IncompleteData");
                                    EventBus.getDefault().post(-1,"SecQuestion");
                                }

                                onBackPressed();
                            } else {
                                ToastUtils.showShort(object.getString("Err"));
                            }
                        }
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                        // A body that is not valid JSON is reported to the user as a network
                        // error.
                        ToastUtils.showShort("网络异常，请检查后重试");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
