/*
 * Edits one account attribute described by the AccountAttributeBean passed in the intent. The
 * bean's type decides which argument of Http.UserInfoUpdate carries the text: 2 fills NickName, 4
 * fills QQ and 3 fills Mobile. When the intent's "type" extra is 1, the screen also fetches a
 * rename count through getRenameNum. Confirm is then blocked while that count is 0, a confirmation
 * dialog must be accepted, and the mallId from that response is sent to specialMallUse after a
 * successful update. A successful update posts to the EventBus tag "UpdateList" and leaves the
 * screen. Type-2 beans also get a 30-byte input limit, enforced in afterTextChanged.
 */
package io.dcloud.H514D19D6.activity.user.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.bean.RenameData;
import io.dcloud.H514D19D6.entity.AccountAttributeBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;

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

@ContentView(R.layout.activity_set_attribute)
public class SetAttributeActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.et_content)
    EditText et_content;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_more_num)
    TextView tvMoreNum;
    @ViewInject(R.id.tv_num2)
    TextView tvNum2;
    @ViewInject(R.id.tv_head)
    TextView tv_head;
    @ViewInject(R.id.view5)
    View view5;
    @ViewInject(R.id.ll_10)
    LinearLayout ll10;
    /**
     * Rename count from the latest getRenameNum response. It stays 0 until a response with a
     * positive count arrives, so in type-1 mode confirm is refused until then.
     */
    private int numCount;
    /**
     * Kept as a field so the update's onFinished can dismiss the confirmation dialog after a
     * success.
     */
    private AlertDialog dialog;
    private AccountAttributeBean bean;
    /**
     * Read from the intent's "type" extra, with -1 when the extra is absent. Only the value 1
     * turns on the rename-count path, and it is separate from bean.getType().
     */
    private int type;
    /**
     * Set only when the rename count is positive; otherwise it stays 0, and that 0 is what
     * specialMallUse sends.
     */
    private int mallId = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The bean is null when the extra is missing, so processLogic and both confirm paths check
        // it before use.
        bean = (AccountAttributeBean) getIntent().getSerializableExtra("bean");
        type = getIntent().getIntExtra("type", -1);
        // In type-1 mode the count is fetched into tvNum2; any other mode hides view5 and ll10.
        if (type == 1) {
            getRenameNum();
        } else {
            view5.setVisibility(View.GONE);
            ll10.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The count is fetched again on every resume, so it is refreshed when the user returns,
        // for example from the ShopDetailsActivity screen opened by tv_more_num.
        if (type == 1) {
            getRenameNum();
        } else {
            view5.setVisibility(View.GONE);
            ll10.setVisibility(View.GONE);
        }
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (bean != null) {
            LogUtil.e("昵称2:" + bean.getContent());
            tv_head.setText(bean.getHead());
            et_content.setHint(bean.getHit());
            et_content.setText(bean.getContent());
            et_content.requestFocus();
            et_content.setSelection(et_content.getText().toString().length());

            if (!TextUtils.isEmpty(bean.getContent())) {
                et_content.setText(bean.getContent());
                Selection.setSelection(et_content.getText(), et_content.getText().length());//将光标定位到文本末尾
            }
            title.setText(bean.getTitle());
            // Types 3 and 4 get a numeric keyboard; other types keep the layout's input type.
            if (bean.getType() == 4 || bean.getType() == 3) {
                et_content.setInputType(InputType.TYPE_CLASS_NUMBER);
            }

            // Only type 2 gets the byte-length watcher; the other types have no length limit here.
            if (bean.getType() == 2) {
                et_content.addTextChangedListener(this);
            }
        }
    }

    @Event({R.id.ll_left, R.id.tv_more_num, R.id.tv_confirm, 2131298508})
    private void setPayPsOnclick(View view) {
        // The ids are tested with separate ifs rather than else-if, and each view id matches at
        // most one branch.
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }

        if (view.getId() == R.id.tv_confirm) {
            String content = et_content.getText().toString().trim();
            // Type-1 mode goes through the count check and the confirmation dialog; other modes
            // send the update at once. Bean types other than 2, 3 and 4 send nothing.
            if (type == 1) {
                if (numCount == 0) {
                    ToastUtils.showShort("您的可改名次数为0，请先购买改名卡");
                    return;
                } else {
                    alertDialog(content);
                }

            } else {
                if (bean != null) {
                    switch (bean.getType()) {
                        case 2://改名
                            // The arguments are, in order, NickName, Email, QQ, Mobile, LoginMode,
                            // IconIndex, MySign, MySet and IconUrl. Every call here passes "-1"
                            // for LoginMode and IconIndex and empty strings for the fields it does
                            // not change.
                            UserInfoUpdate(content, "", "", "", "-1", "-1", "", "", "");
                            break;
                        case 4:
                            UserInfoUpdate("", "", content, "", "-1", "-1", "", "", "");
                            break;
                        case 3:
                            UserInfoUpdate("", "", "", content, "-1", "-1", "", "", "");
                            break;
                    }
                }
            }
        }
        if (view.getId() == R.id.tv_more_num) {
            startActivity(new Intent(this, ShopDetailsActivity.class)
                    .putExtra("CategoryID", 11)
                    .putExtra("ProductSkuID", 46)
                    .putExtra("Entrance", 3));
        }
    }

    private void alertDialog(String content) {

        // The dialog is not cancelable, so it closes only through tv_cancel or the success path in
        // UserInfoUpdate.
        View view = getLayoutInflater().inflate(R.layout.dialog_rename, null);
        dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.setView(view);
        dialog.show();
        TextView tv_rename = (TextView) view.findViewById(R.id.tv_rename);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        // Shows the trimmed text as it was when confirm was pressed; later edits to the field are
        // not reflected.
        tv_rename.setText(content);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // tv_ok does not dismiss the dialog itself. It stays open until onFinished sees a success,
        // so after a failure the user can retry or cancel.
        tv_ok.setOnClickListener((v) -> {
            if (bean != null) {
                switch (bean.getType()) {
                    case 2://改名
                        UserInfoUpdate(content, "", "", "", "-1", "-1", "", "", "");
                        break;
                    case 4:
                        UserInfoUpdate("", "", content, "", "-1", "-1", "", "", "");
                        break;
                    case 3:
                        UserInfoUpdate("", "", "", content, "-1", "-1", "", "", "");
                        break;
                }
            }
        });
    }

    /**
     * Shows the loading dialog and sends the update. onSuccess and onError only record what
     * happened, and all handling of the response is done in onFinished.
     */
    private void UserInfoUpdate(String NickName, String Email, String QQ, String Mobile, String LoginMode, String IconIndex, String MySign, String MySet, String IconUrl) {
        Util.showDialog(getSupportFragmentManager());
        Http.UserInfoUpdate(NickName, Email, QQ, Mobile, LoginMode, IconIndex, MySign, MySet, IconUrl, new Callback.CommonCallback<String>() {
            // These fields carry state from onSuccess or onError into onFinished, which runs last.
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Util.dismissLoading();
                hasError = true;
                // Throwables of other types get no toast; only the loading dialog is dismissed.
                if (throwable instanceof HttpException) {//网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (throwable instanceof SocketTimeoutException) {//超时错误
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
                // The body is processed only when one was received and no error was reported.
                if (result != null && !hasError) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A missing or null "Result" does nothing further; the loading dialog has
                        // already been dismissed.
                        if (!jsonObject.isNull("Result")) {
                            if (jsonObject.getInt("Result") == 1) {
                                // This local variable shadows the type field. Its value comes from
                                // whichever argument is non-empty, with later checks winning: a
                                // nickname call gives 2, a QQ call 5 and a Mobile call 4.
                                int type = 0;
                                if (!TextUtils.isEmpty(NickName)) {
                                    type = 2;//昵称
                                }
                                if (!TextUtils.isEmpty(QQ)) {
                                    type = 5;
                                }
                                if (!TextUtils.isEmpty(Mobile)) {
                                    type = 4;
                                }
                                // Posts a string such as "2&&NewName" to the "UpdateList" tag. The
                                // text is the field as it is now, trimmed as it was submitted.
                                EventBus.getDefault().post(type + "&&" + et_content.getText().toString().trim(), "UpdateList");
                                // specialMallUse is called after every successful update,
                                // including outside type-1 mode, with whatever mallId holds (0 if
                                // it was never set).
                                specialMallUse();
                                ToastUtils.showShort("设置成功");
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                onBackPressed();

                            } else {
                                // Any Result other than 1 shows the server's "Err" text, and the
                                // screen and dialog stay open.
                                ToastUtils.showShort(jsonObject.getString("Err"));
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

    /**
     * Sends mallId and only logs the outcome. Errors and cancellations are ignored, and nothing on
     * screen depends on it.
     */
    private void specialMallUse() {
        Http.specialMallUse(mallId, new Callback.CommonCallback<String>() {
            public String result;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e("改名卡3" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                if (result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // ReturnCode is checked only to decide whether to log; a missing key
                        // throws and is swallowed by the empty catch.
                        if (jsonObject.getInt("ReturnCode") == 1) {
                            LogUtil.e("改名卡设置成功");

                        }
                    } catch (Exception e) {

                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Bytes are counted per character with the platform default charset, which is UTF-8 on
        // Android. An ASCII character therefore counts 1 and a CJK character counts 3.
        String feedBack = et_content.getText().toString().trim();
        int inputByteLength = 0;
        int maxStringLength = 0;
        // The loop stops at the first character that pushes the total past the limit, so
        // inputByteLength is only over the limit when truncation is needed.
        for (int i = 0; i < feedBack.length(); i++) {
            inputByteLength += (feedBack.substring(i, i + 1).getBytes().length);
            // maxStringLength is the index of the first character over the limit.
            if (inputByteLength > MAX_BYTE_LENGTH) {
                maxStringLength = i;
                break;
            }
        }
        if (inputByteLength > MAX_BYTE_LENGTH) {
            // The trimmed text is cut there in one pass. For example, 12 CJK characters (36 bytes)
            // go to 10 (30 bytes).
            et_content.setText(feedBack.substring(0, maxStringLength));
            // setText re-enters this watcher, but the shortened text is within the limit, so the
            // second pass changes nothing. The cursor is then moved to the end.
            et_content.setSelection(et_content.getText().toString().length());
        }
    }

    /**
     * The limit is 30 bytes, for example 30 ASCII characters or 10 CJK characters.
     */
    int MAX_BYTE_LENGTH = 30;

    private void getRenameNum() {
        // onCache returns false, so cached content is not accepted and the count comes from
        // onSuccess.
        Http.getRenameNum(new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String s) {
                return false;
            }

            @Override
            public void onSuccess(String s) {
                LogUtil.e("改名卡：" + s);
                // A null or empty body leaves the previous count and views unchanged.
                if (s != null && !s.equals("")) {
                    RenameData renameData = GsonTools.changeGsonToBean(s, RenameData.class);
                    // Only the first entry of Result is read. A count of 0 or less sets numCount
                    // to 0, shows tvMoreNum and leaves mallId unchanged.
                    if (renameData.getResult().get(0).getRenameNumber() <= 0) {
                        numCount = 0;
                        tvNum2.setText("0");
                        tvMoreNum.setVisibility(View.VISIBLE);
                    } else {
                        mallId = renameData.getResult().get(0).getMallId();
                        numCount = renameData.getResult().get(0).getRenameNumber();
                        tvNum2.setText("" + numCount);
                        tvMoreNum.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
