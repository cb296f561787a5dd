/*
 * Runs the last step of an identity check. The user picks an ID-card photo, which is
 * Base64-encoded and uploaded for recognition, and the returned name, sex, ID number, birthday and
 * address fill the form. PhotoPresenters handles the picking and calls success with the image
 * path, which starts GetSTS and then ImgBase64Upload. The get-code button works only after
 * recognition has stored the encoded image in base264. Confirming calls addidcard; its success
 * triggers SaveTrainReviewInfo, and that request's success leads to ChangeReadStatus, a finish
 * broadcast and PlrzEndActivity. Every network result is delivered on the main thread and disposed
 * when the fragment is destroyed.
 */
package io.dcloud.H514D19D6.activity.user.plrz.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.plrz.PlrzEndActivity;
import io.dcloud.H514D19D6.activity.user.plrz.entity.TsValue;
import io.dcloud.H514D19D6.activity.user.plrz.entity.UserInfoValue;
import io.dcloud.H514D19D6.activity.user.plrz.presenters.IPhotoView;
import io.dcloud.H514D19D6.activity.user.plrz.presenters.PhotoPresenters;
import io.dcloud.H514D19D6.fragment.BaseFragment;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.ImageUtils;
import io.dcloud.H514D19D6.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.FragmentImgDialog;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_fro_three)
public class ProThreeFragment extends BaseFragment implements FragmentImgDialog.ChooseClickListener,IPhotoView {
    @ViewInject(R.id.btn_mask)
    TextView btn_mask;
    @ViewInject(R.id.iv_img)
    ImageView iv_img;
    @ViewInject(R.id.btn_confirm)
    TextView btn_confirm;
    @ViewInject(R.id.loginph_text)
    TextView loginph_text;
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_sex)
    EditText et_sex;
    @ViewInject(R.id.et_idtyoe)
    EditText et_idtyoe;
    @ViewInject(R.id.et_identity)
    EditText et_identity;
    @ViewInject(R.id.getvc_text)
    TextView getvc_text;
    @ViewInject(R.id.vc_edit)
    EditText vc_edit;

    /**
     * Path handed back by the photo presenter in success; GetSTS reads it for both the file
     * content and its extension, and ImgBase64Upload displays the image from it.
     */
    String filepath;
    /**
     * Holds the full data URI (prefix plus Base64) only after recognition succeeds; while it is
     * empty the get-code button refuses to work, and it is sent as the image in addidcard.
     */
    private String base264;
    private PhotoPresenters photoPresenters;
    /**
     * This field, idcard, birthday, address and Sex are filled from the first recognition result
     * and passed on to addidcard; they stay null if recognition never succeeded.
     */
    private String realname;
    private String idcard;
    private String birthday;
    /**
     * From the "bean" argument; its name goes out as the skill id and as GameID, and its dun and
     * img feed SaveTrainReviewInfo.
     */
    private TsValue tsValue;
    private String address;
    /**
     * Kept so onDestroy can cancel a running countdown; each call to timer replaces it.
     */
    private CountDownTimer countDownTimer;
    private UserInfoValue userInfoValue;
    private String Sex;
    /**
     * Bound mobile number read from stored user info in initView; every code request is sent to
     * it.
     */
    private String moblie;
    /**
     * 10 asks for a text code and 11 for a voice code, as the success toast in sendsms shows;
     * click sets it from the dialog choice before sendsms reads it.
     */
    private int SmsStyle = 10;
    /**
     * Click handler for the get-code text, built with 700 passed to OnMultiClickListener; it
     * checks the preconditions and then opens the text-or-voice chooser instead of sending right
     * away.
     */
    private OnMultiClickListener multiClickListener = new OnMultiClickListener(700) {
        @Override
        public void onMultiClick(View v) {
            // An empty base264 means the ID photo has not been recognised yet, so no code may be
            // requested.
            if (TextUtils.isEmpty(base264)){
                ToastUtils.showLong("请上传身份证后再获取验证码");
                return;
            }
            // The style picked here from the view id is replaced in click once the user chooses in
            // the dialog.
            SmsStyle = v.getId() == R.id.tv_get_ems ? 10 : 11;
            if (TextUtils.isEmpty(moblie)) {
                ToastUtils.showShort("手机号异常!");
                return;
            }
            // The chooser reports the user's pick through click, which sends the request.
            FragmentImgDialog
                    .create(1, getResources().getStringArray(R.array.ems_choose))
                    .setmChooseListener(ProThreeFragment.this)
                    .show(getFragmentManager(), "pics");
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both arguments must be present: tsValue is dereferenced on confirm and userInfoValue in
        // SaveTrainReviewInfo.
        tsValue = (TsValue) getArguments().getSerializable("bean");
        userInfoValue = (UserInfoValue) getArguments().getSerializable("infobean");
        moblie = SPHelper.getUserInfoList(getContext()).getBindMobile();
        // Shows the number through Util.setMoblie rather than as stored.
        loginph_text.setText(Util.setMoblie(moblie));
        getvc_text.setOnClickListener(multiClickListener);

        // The presenter reports back through the IPhotoView methods at the end of this class.
        photoPresenters = new PhotoPresenters(ProThreeFragment.this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event(value = {R.id.iv_img, R.id.btn_confirm})
    private void authentication(View view) {
        switch (view.getId()) {
            case R.id.iv_img:
                // Tapping the image starts picking a photo; the result comes back via
                // onActivityResult and success.
                if (photoPresenters != null) photoPresenters.startPhoto();
                break;
            case R.id.btn_confirm:
                // Only the code is checked here; the recognised fields are sent as they are.
                if (TextUtils.isEmpty(vc_edit.getText().toString().trim())) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                // The fixed "5" goes as the way argument, and the user id and tsValue name are
                // turned into strings by concatenation with "".
                addidcard(base264, realname, idcard, vc_edit.getText().toString().trim(), "" + Util.getUserId(), "" + tsValue.getName(), "5", birthday, address);
                break;
        }
    }

    @Override
    public void click(int index, int tag) {
        // Index 0 selects text (10) and any other index selects voice (11); sendsms reads the
        // field, not a parameter.
        SmsStyle = index == 0 ? 10 : 11;
        sendsms(moblie);
    }

    private void setConfirm(boolean isEnable) {
        // Enabling makes the mask overlay fully transparent (#00ffffff), and disabling gives it a
        // half-transparent white (#50ffffff); either way it gets 20dp rounded corners.
        btn_confirm.setEnabled(isEnable);
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(getContext(), 20))
                .setSolidColor(Color.parseColor(isEnable ? "#00ffffff" : "#50ffffff"))
                .build();
        btn_mask.setBackground(drawable);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter started the picker from this fragment, so the result must be forwarded for
        // success to be called.
        if (photoPresenters != null)
            photoPresenters.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling stops onTick and onFinish from touching views and getContext after the
        // fragment is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Lets the presenter release whatever it holds.
        if (photoPresenters != null) photoPresenters.onDestroy();
    }

    /**
     * 获取验证码倒计时
     *
     * @param total
     * @param view
     */
    public void timer(int total, TextView view, int SmsStyle) {
        // The button stays disabled for the whole countdown, so no second request can start from
        // it.
        view.setEnabled(false);
        // Ticks every second for total seconds; onTick truncates with l / 1000, so 59 400 ms
        // remaining shows "重新获取(59s)".
        countDownTimer = new CountDownTimer(total * 1000, 1000) {
            @Override
            public void onTick(long l) {
                long CountDown = l / 1000;
                view.setText("重新获取(" + CountDown + "s)");
            }

            @Override
            public void onFinish() {
                // Restores the label and the blue colour that sendsms greyed out before starting
                // the countdown.
                view.setText("重新获取");
                view.setEnabled(true);
                view.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_blue));
            }
        };
        countDownTimer.start();
    }


    private void GetSTS() {
        // The loading dialog opened here is closed by ImgBase64Upload's onComplete or by either
        // onError.
        Util.showDialog(getFragmentManager());
        // The file is read and encoded on the io scheduler; only the upload result reaches the
        // main thread.
        Observable.just(filepath)
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        String base64 = ImageUtils.imageToBase64(s);
                        return base64;
                    }
                })
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String bean) {
                        LogUtil.e("bean:" + bean);
                        // The text after the last dot becomes the image type, so "/sdcard/a.jpg"
                        // gives "jpg"; a path with no dot makes lastIndexOf return -1 and the
                        // whole path is used.
                        String name = filepath.substring(filepath.lastIndexOf(".") + 1, filepath.length());

                        // Builds a data URI such as "data:image/jpg;base64," followed by the
                        // encoded bytes.
                        String base = "data:image/" + name + ";base64,";
                        ImgBase64Upload(base + bean);

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed encoding re-enables confirm and closes the dialog without
                        // uploading anything.
                        setConfirm(true);
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void ImgBase64Upload(String base64) {
        io.dcloud.H514D19D6.http.Observable.getInstance().ImgBase64Uploadnew(base64)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))  //生命周期管理
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            LogUtil.e("" + result);
                            JSONObject object = new JSONObject(result);
                            // Only ReturnCode 1 with a non-empty Result array fills the form; any
                            // other code shows the server Message, and an empty array changes
                            // nothing.
                            if (object.getInt("ReturnCode") == 1) {
                                JSONArray Result = object.getJSONArray("Result");
                                if (Result.length() > 0) {
                                    // Only the first entry is used; any further entries are
                                    // ignored.
                                    JSONObject Positive = Result.getJSONObject(0);
                                    realname = Positive.getString("RealName");
                                    idcard = Positive.getString("IDCard");
                                    birthday = Positive.getString("BirthDay");
                                    address = Positive.getString("Address");
                                    Sex = Positive.getString("Sex");

                                    LoadLocalImageUtil.getInstance().displayFromSDCard(filepath, iv_img);

                                    et_name.setText(realname);
                                    et_sex.setText(Sex);
                                    // The response Message, not a field of the entry, is shown in
                                    // the ID-type box.
                                    et_idtyoe.setText(object.getString("Message"));
                                    et_identity.setText(idcard);
                                    // Set last, so base264 becomes non-empty only when every
                                    // getString above succeeded; a missing key throws
                                    // JSONException and leaves the code button locked.
                                    base264 = base64;
                                }

                            } else {
                                ToastUtils.showLong("" + object.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors other than HTTP and timeout show no toast but still reach the
                        // cleanup below.
                        if (e instanceof HttpException) {//HTTP错误
                            ToastUtils.showShort("网络异常，请检查后重试");

                        } else if (e instanceof SocketTimeoutException) {//超时

                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                        // Confirm is re-enabled and the dialog closed on any upload failure.
                        setConfirm(true);
                        Util.dismissLoading();

                    }

                    @Override
                    public void onComplete() {

                        Util.dismissLoading();
                    }
                });
    }


    private void sendsms(String phone) {
        // Sends the current SmsStyle, so click must set it before calling here.
        io.dcloud.H514D19D6.http.Observable.getInstance().SendEms(getActivity(), true, phone, 10, SmsStyle, "0")
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // "-1" marks a failed send; the chooser is opened again with -1 as its
                        // first argument so the user can pick once more.
                        if (!result.equals("-1")) {
                            // The text turns grey for the countdown, and the timer's onFinish
                            // turns it blue again.
                            getvc_text.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_999));
                            // The toast follows SmsStyle: 10 reports a text code, and anything
                            // else reports a voice call.
                            ToastUtils.showShort(SmsStyle == 10 ? "验证码发送成功" : "语音验证码发送成功\n请注意接听电话");
                            timer(60, getvc_text, SmsStyle);

                        } else {

                            FragmentImgDialog
                                    .create(-1, getResources().getStringArray(R.array.ems_choose))
                                    .setmChooseListener(ProThreeFragment.this)
                                    .show(getFragmentManager(), "pics");
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {//HTTP错误
                            ToastUtils.showShort("网络异常，请检查后重试");

                        } else if (e instanceof SocketTimeoutException) {//超时

                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                        Util.dismissLoading();
                    }
                });
    }


    private void SaveTrainReviewInfo() {
        String uri = "Skill/SubmitSkills";
        // The keys and the values below are paired by position, so their order must stay in step:
        // seven keys and seven values.
        String[] key = {"GameID", "UserID", "GameLevel", "ImgUrl",
                "AvatarUrl", "NickNameAudit", "Sex"};
        List<String> value = new ArrayList<>();

        value.add(tsValue.getName());
        value.add("" + Util.getUserId());
        value.add(tsValue.getDun());
        value.add(tsValue.getImg());

        value.add(userInfoValue.getImg());
        value.add(userInfoValue.getName());
        // "男" maps to "1"; any other gender string, including an empty one, maps to "0".
        value.add(userInfoValue.getGender().equals("男") ? "1" : "0");
        // Type 1 is the case PostHttp1 handles after a successful submit.
        PostHttp1(1, uri, key, value);
    }


    private void saveUserInfo() {

    }

    private void ChangeReadStatus() {
        String domainName = "ChangeReadStatus";
        String uri = "share/" + domainName;
        // The three values below line up with UserID, ChangeType and TimeStamp in that order.
        String[] key = {"UserID", "ChangeType", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add("" + Util.getUserId());
        value.add("0");
        // Converts the current date-time string into a seconds timestamp through TimeUtil.
        value.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(1, uri, key, value);

    }


    public void GetHttp(int Style, String uri, String[] Key, List<String> Value) {
        // The response is only checked for null or empty and nothing else follows; a failure just
        // closes the loading dialog.
        io.dcloud.H514D19D6.http.Observable.getInstance().PostJsonHttp(uri, Key, Value).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (result == null)
                            return;
                        if (TextUtils.isEmpty(result))
                            return;
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * 保存用户信息
     *
     * @param type
     * @param uri
     * @param Key
     * @param Value
     */
    public void PostJsonHttp(int type, String uri, String[] Key, List<String> Value) {
        // On a non-null, non-empty response it calls saveUserInfo inside a catch-all; a failure
        // only closes the loading dialog.
        io.dcloud.H514D19D6.http.Observable.getInstance().PostJsonHttp(uri, Key, Value).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (result == null)
                            return;
                        if (TextUtils.isEmpty(result))
                            return;
                        try {
                            saveUserInfo();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    public void PostHttp1(int type, String uri, String[] Key, List<String> Value) {
        // Uses NewPost rather than PostJsonHttp, and only type 1 has any handling.
        io.dcloud.H514D19D6.http.Observable.getInstance().NewPost(uri, Key, Value).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // The dialog is closed first, so every return path below leaves it closed.
                        Util.dismissLoading();
                        if (result == null)
                            return;
                        if (TextUtils.isEmpty(result))
                            return;
                        try {
                            JSONObject baseBean = new JSONObject(result);
                            switch (type) {
                                case 1:
                                    // Tag 1 means the submission was accepted; anything else shows
                                    // the server message.
                                    if (baseBean.getInt("Tag") == 1) {
                                        ChangeReadStatus();
                                        // Broadcasts an empty event tagged "finsh" so that
                                        // subscribers to that tag can react, then leaves for
                                        // PlrzEndActivity.
                                        EventBus.getDefault().post("", "finsh");
                                        getActivity().finish();
                                        getActivity().startActivity(new Intent(getActivity(), PlrzEndActivity.class));
                                    } else {
                                        // optString returns the null fallback when Message is
                                        // missing, and the generic "提交信息失败" toast is shown
                                        // instead.
                                        if (baseBean.optString("Message", null) != null) {
                                            ToastUtils.showShort(baseBean.getString("Message"));
                                        } else {
                                            ToastUtils.showShort("提交信息失败");
                                        }
                                    }
                                    break;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any network failure gets the same toast, whatever its cause.
                        ToastUtils.showLong("网络错误，请重试");
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }


    private void addidcard(String bitmap, String realname, String idcard, String mobcode, String uid, String skillid, String way, String birth, String address) {
        // The dialog shown here is closed in onComplete or onError, and PostHttp1 closes it again.
        Util.showDialog(getFragmentManager());
        // "add" and "" are fixed trailing arguments after the nine values passed in.
        io.dcloud.H514D19D6.http.Observable.getInstance().addidcard(bitmap, realname, idcard, mobcode, uid, skillid, way, birth, address, "add", "")
                .compose(bindUntilEvent(FragmentEvent.DESTROY))  //生命周期管理
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        LogUtil.e("result:" + result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // ReturnCode 1 moves on to submitting the skill review; any other code
                            // only shows the server message.
                            if (jsonObject.getInt("ReturnCode") == 1) {
                                SaveTrainReviewInfo();
                            } else {
                                ToastUtils.showShort(jsonObject.getString("Message"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof HttpException) {//HTTP错误
                            ToastUtils.showShort("网络异常，请检查后重试");

                        } else if (e instanceof SocketTimeoutException) {//超时

                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }

                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                        // Runs after onNext, so the dialog closes once the result has been
                        // handled.
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * getFragment and getFramentManager give PhotoPresenters this fragment and its
     * FragmentManager.
     */
    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void success(String url) {
        // Stored before GetSTS runs, because GetSTS and its callbacks read filepath rather than a
        // parameter.
        filepath = url;
        GetSTS();
    }

    @Override
    public FragmentManager getFramentManager() {
        return getFragmentManager();
    }
}
