/*
 * Lets the user edit a personal signature. initView pre-fills the field from the "bean" intent
 * extra. The confirm handler sends the trimmed text through UserInfoUpdate. The callback fields
 * then carry the outcome from onSuccess or onError into onFinished, which parses the JSON reply.
 * On success it broadcasts the new signature on the EventBus and closes the screen; on failure it
 * shows the server's "Err" text.
 */
package io.dcloud.H514D19D6.activity.user.account;

import android.os.Bundle;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.entity.AccountAttributeBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;

import java.net.SocketTimeoutException;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_autograph)
public class AutographActivity extends BaseActivity{

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.et_autograph)
    EditText et_autograph;

    private AccountAttributeBean bean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.autograph_title);

        // The intent must carry an AccountAttributeBean under "bean", because getContent is called
        // on it directly.
        bean = (AccountAttributeBean) getIntent().getSerializableExtra("bean");
        String content = bean.getContent();
        if (!TextUtils.isEmpty(content)){
            et_autograph.setText(content);
            // Puts the caret after the last character, e.g. content "hello" of length 5 puts it at
            // 5, so typing continues at the end.
            Selection.setSelection(et_autograph.getText(), content.length());
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event({R.id.ll_left,R.id.tv_confirm})
    private void setPayPsOnclick(View view){
        if (view.getId() == R.id.ll_left){
            onBackPressed();
        }

        if (view.getId() == R.id.tv_confirm){
            String autograph = et_autograph.getText().toString().trim();
            // The text is already trimmed, so input like "   " becomes "" here, shows the prompt
            // toast and sends no request.
            if (TextUtils.isEmpty(autograph.trim())){
                ToastUtils.showShort("请输入个性签名");
                return;
            }

            // Only the MySign slot carries user input; every other text slot gets "" and LoginMode
            // and IconIndex get "-1".
            UserInfoUpdate("","","","","-1","-1",autograph,"","");
        }
    }

    /**
     * 更新用户信息
     */
    private void UserInfoUpdate(String NickName,String Email,String QQ,String Mobile,String LoginMode,String IconIndex,String MySign,String MySet,String IconUrl){
        // The loading dialog opened here is closed in onError, onCancelled and onFinished.
        Util.showDialog(getSupportFragmentManager());

        Http.UserInfoUpdate(NickName, Email, QQ, Mobile, LoginMode, IconIndex, MySign, MySet, IconUrl, new Callback.CommonCallback<String>() {
            // hasError and result live on the callback object so onFinished can see what onSuccess
            // or onError recorded earlier.
            public boolean hasError = false;

            public String result = null;

            @Override
            public void onSuccess(String s) {
                // A null body leaves result null, so onFinished skips parsing entirely.
                if (s != null) {
                    result = s;
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Util.dismissLoading();
                hasError = true;
                // Throwables other than these two types get no toast; the dialog is still
                // dismissed.
                if (throwable instanceof HttpException) {
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (throwable instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {
                Util.dismissLoading();
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                // Parsing happens only when no error was flagged and a body arrived.
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // A missing or null "Result" shows nothing and leaves the screen open.
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == 1) {
                                // The payload is "6&&" plus the signature, e.g. "hi" posts
                                // "6&&hi", tagged "UpdateList" for subscribers with that tag.
                                EventBus.getDefault().post("6&&"+MySign,"UpdateList");
                                ToastUtils.showShort("设置成功");
                                onBackPressed();
                            }else{
                                ToastUtils.showShort(object.getString("Err"));
                            }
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
}
