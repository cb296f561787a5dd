/*
 * Lets the user set or change the account's security question and answer. At start a mode is
 * chosen from Util.getQuestion(): with an existing question (type 1) the old question and its
 * answer must also be given, otherwise the old-question row is hidden. Picker dialogs and EventBus
 * subscribers both write a selected position into OldIndex or NewIndex and show the matching
 * protectS entry, while the text watcher enables the confirm button only when the required answers
 * are filled in. Confirming checks that the two new answers match, sends the request through
 * Http.UserChangeSecQuestion, and on a Result of 1 posts refresh events and leaves the screen.
 */
package io.dcloud.H514D19D6.activity.user.security;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.wight.MyClickText;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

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

/**
 * psProtect to modify
 */
@ContentView(R.layout.activity_ps_protect)
public class PsProtectActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.ll_old_ques)
    LinearLayout ll_old_ques;
    @ViewInject(R.id.tv_wheel_old)
    TextView oldProtect;
    OptionsPickerView oldProtectPickerView;
    @ViewInject(R.id.tv_official)
    TextView tv_official;
    @ViewInject(R.id.tv_wheel_new)
    TextView newProtect;
    OptionsPickerView newProtectPickerView;
    @ViewInject(R.id.et_old_answer)
    EditText et_oldAnswer;
    @ViewInject(R.id.et_new_answer)
    EditText et_newAnswer;
    @ViewInject(R.id.et_confirm_answer)
    EditText et_confirmAnswer;
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;

    /**
     * Position in protectS of the question shown as the old one; it starts at 0 and is set from
     * the stored question, the old-question picker or the oldProtect event.
     */
    private int OldIndex = 0;
    private int NewIndex = 0;
    /**
     * Question texts from R.array.protect_problems; every index stored above is used to read this
     * array.
     */
    private String protectS[];
    /**
     * 1 when a security question already exists, 0 otherwise; it decides whether the old question
     * and answer are shown, required and sent.
     */
    private int type=0;
    /**
     * Read from the launching intent; on success it sends the user on to LoginVerificationActivity
     * instead of going back.
     */
    private boolean toOtherac;
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration lets the @Subscriber methods below receive the oldProtect and newProtect
        // index events.
        EventBus.getDefault().register(this);
        type=!TextUtils.isEmpty(Util.getQuestion())?1:0;
        toOtherac=getIntent().getBooleanExtra("toOtherac",false);
        if(type==0){
            ll_old_ques.setVisibility(View.GONE);
        }
        title.setText(R.string.ps_protect_title);
        protectS = getResources().getStringArray(R.array.protect_problems);
        String question = SPHelper.getUserInfoList(this).getQuestion();
        // Preselects the stored question's position; with no matching entry OldIndex stays 0.
        if(!TextUtils.isEmpty(question)){
            for (int i = 0; i < protectS.length; i++) {
                if (protectS[i].equals(question)) OldIndex = i;
            }
        }
        oldProtect.setText(protectS[OldIndex]);
        newProtect.setText(protectS[NewIndex]);
        // The button stays disabled until afterTextChanged sees the required answers filled in.
        tv_confirm.setEnabled(false);
        tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
        initialText(this, tv_official, "800000000");
    }

    @Override
    protected void setListener() {
        // In mode 0 the old answer is neither watched nor counted.
        if(type!=0)et_oldAnswer.addTextChangedListener(this);
        et_newAnswer.addTextChangedListener(this);
        et_confirmAnswer.addTextChangedListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
    /**
     * Turns the part of the view's text from just after the first full-width colon up to the first
     * 或 into a coloured clickable span that calls Util.toQQ with the given number. If the colon is
     * missing, indexOf returns -1, so the span starts at 0.
     */
    private void initialText(final Context context, TextView tv_official, final String qq) {
        String btHint = tv_official.getText().toString();
        SpannableString ss = new SpannableString(btHint);
        int start = btHint.indexOf("：") + 1;
        int end = btHint.indexOf("或");

        ss.setSpan(new MyClickText(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Util.toQQ(context, qq);
            }
        }, this, ContextCompat.getColor(this, R.color.text_color_blue)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_official.setText(ss);
        // Taps reach the clickable span only through LinkMovementMethod.
        tv_official.setMovementMethod(LinkMovementMethod.getInstance());
    }
    /**
     * xUtils binds these four view ids to this handler; the ids differ, so one click runs only one
     * branch.
     */
    @Event({R.id.ll_left,R.id.tv_wheel_old,R.id.tv_wheel_new,R.id.tv_confirm})
    private void psProtectOnclick(View v) {
        if (v.getId() == R.id.ll_left) {
            onBackPressed();
        }
        /**
         * 確認修改
         */
        if(v.getId()==R.id.tv_confirm){
            String OldQuestion=oldProtect.getText().toString();
            String NewQuestion=newProtect.getText().toString();
            String OldAnswer=et_oldAnswer.getText().toString();
            String NewAnswer=et_newAnswer.getText().toString();
            String confirm=et_confirmAnswer.getText().toString();
            // Only the two new answers are compared; empty input is already kept out because the
            // button is enabled only when the fields have text.
            if(!NewAnswer.equals(confirm)){
               ToastUtils.showShort("两次输入的答案不一致");
                return;
            }else{
                // In mode 0, empty strings are sent as the old question and answer.
                UserChangeSecQuestion(type!=0?OldQuestion:"",type!=0?OldAnswer:"",NewQuestion,NewAnswer);
            }
        }

        if (v.getId() == R.id.tv_wheel_old) {
            // The picker opens at the current position and its selection updates OldIndex and the
            // label.
            initOptionPicker(oldProtectPickerView, protectS, OldIndex, "oldProtect");
        }
        if (v.getId() == R.id.tv_wheel_new) {
            initOptionPicker(newProtectPickerView, protectS, NewIndex, "newProtect");
        }

    }

    /**
     * 條件选择器
     */
    private void initOptionPicker(OptionsPickerView pvOptions, String[] data, int Postion, final String type) {
        //选项1
        ArrayList<String> options1Items = new ArrayList<>();
        // Copies the array into the list the picker takes; a null array gives an empty list.
        if(data!=null){
            for(String str:data){
                options1Items.add(str);
            }
        }
        // The type parameter hides the int field type here, and the listener compares it with the
        // two tags to know which index and label to update.
        if (null == pvOptions) {
            //条件选择器初始化
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    if (type.equals("newProtect")){
                        // options1 is a position in options1Items, which holds protectS in the
                        // same order, so it indexes protectS directly.
                        NewIndex=options1;
                        newProtect.setText(protectS[NewIndex]);
                    }else if(type.equals("oldProtect")){
                        OldIndex=options1;
                        oldProtect.setText(protectS[OldIndex]);
                    }
                }

            })
                    .setContentTextSize(20)
                    .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                    .setSelectOptions(Postion)//初始化时显示的数据
                    .setBgColor(Color.parseColor("#F6F6F6"))//滚轮背景颜色
                    .setTitleBgColor(Color.WHITE)
                    .setTitleColor(Color.BLACK)
                    .setCancelColor(Color.BLACK)
                    .setSubmitColor(Color.parseColor("#72A5FF"))
                    .setTextColorCenter(Color.BLACK)
                    .isCenterLabel(false)
                    .build();
        }
        pvOptions.setPicker(options1Items);
        pvOptions.show();
    }
    /**
     * Receives a position as a decimal string, so "3" sets OldIndex to 3 and shows protectS[3].
     * Empty strings are ignored, non-numeric text makes parseInt throw, and a position outside
     * protectS throws on lookup.
     */
    @Subscriber(tag = "oldProtect")
    public void oldProtectSelect(String oldProtect) {
        if(!TextUtils.isEmpty(oldProtect)){
            OldIndex=Integer.parseInt(oldProtect);
            this.oldProtect.setText(protectS[OldIndex]);
        }
    }
    /**
     * Same handling as oldProtectSelect, applied to the new question.
     */
    @Subscriber(tag = "newProtect")
    public void newProtectSelect(String newProtect) {
        if(!TextUtils.isEmpty(newProtect)){
            NewIndex=Integer.parseInt(newProtect);
            this.newProtect.setText(protectS[NewIndex]);
        }

    }
    /**
     * 修改问题
     */
    private void UserChangeSecQuestion(String OldQuestion,String OldAnswer,String NewQuestion,String NewAnswer) {
        // Shows a loading dialog, which is dismissed in onError and again in onFinished.
        Util.showDialog(getSupportFragmentManager());
        Http.UserChangeSecQuestion(OldQuestion,OldAnswer,NewQuestion,NewAnswer,new Callback.CommonCallback<String>() {
            // Stays null unless onSuccess receives a non-null body.
            private String result;
            // Set by onError so that onFinished skips the response after the error has been
            // reported.
            boolean hasError = false;
            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + "\t" + result);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                hasError = true;
                Util.dismissLoading();
                // Other throwables show no message, and only the dialog is dismissed.
                if (throwable instanceof HttpException) {//网络异常
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (throwable instanceof SocketTimeoutException) {//网络请求超时
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException e) {
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after onSuccess or onError, so all response handling
                // waits until here.
                Util.dismissLoading();
                if (!hasError) {
                    if (result != null) {
                        try {
                            // The body is read as JSON with an integer Result and a message Err; a
                            // missing or null Result leaves the screen open without a message.
                            JSONObject object = new JSONObject(result);
                            /*
                              1是更改成功
                             */
                            if (!object.isNull("Result")) {
                                if (object.getInt("Result") == 1) {//更改密保成功
                                    // Only a first-time setup (type 0) reports the profile as
                                    // complete and posts -2 under SecQuestion.
                                    if(type==0){
                                        EventBus.getDefault().post(false,"IncompleteData");//未完善信息已完成，设置为false
                                        EventBus.getDefault().post(-2,"SecQuestion");//修改密保成功，设置为-2，
                                    }
                                    // Every success asks subscribers of refreshInfoList to reload
                                    // user info.
                                    EventBus.getDefault().post(true,"refreshInfoList");
                                    if(toOtherac){
                                        startActivity(new Intent(PsProtectActivity.this,LoginVerificationActivity.class).putExtra("toOtherac",toOtherac));
                                        finish();
                                    }else {
                                        onBackPressed();
                                    }
                                   // The server's Err text is shown on success as well as on
                                   // failure.
                                   ToastUtils.showShort(object.getString("Err"));
                                }else {
                                    ToastUtils.showShort(object.getString("Err"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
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
       // All three lengths are read on every edit, whatever field changed, so the button reflects
       // the whole form. For example, type 1 with an empty old answer and "ab" in both new fields
       // gives 0, 2 and 2, so the button stays disabled and gray.
       int oldLen= et_oldAnswer.getText().length();
        int newLen= et_newAnswer.getText().length();
        int conLen= et_confirmAnswer.getText().length();
        if(type!=0){
            tv_confirm.setEnabled(oldLen > 0 && newLen > 0 && conLen > 0);
            tv_confirm.setBackgroundResource(oldLen > 0 && newLen > 0 && conLen > 0 ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
        }else {
            // In mode 0 the hidden old answer is ignored, so "ab" in both new fields enables the
            // button and turns it blue.
            tv_confirm.setEnabled( newLen > 0 && conLen > 0);
            tv_confirm.setBackgroundResource(newLen > 0 && conLen > 0 ? R.drawable.btn_cricle_blue : R.drawable.btn_cricle_gray);
        }
    }


}
