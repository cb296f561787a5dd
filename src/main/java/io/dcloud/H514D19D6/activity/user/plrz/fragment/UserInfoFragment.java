/*
 * Collects avatar, nickname and gender for the certification flow. initView reads the TsValue
 * passed as argument "bean" and pre-fills the name and avatar from the saved user info. Tapping
 * the avatar starts PhotoPresenters, whose success callback uploads the picked file to OSS with
 * temporary credentials and posts the outcome through mHandler back to the main thread, where
 * upUrl is set. The next button checks avatar, name and gender in that order. It then either
 * submits the whole application here for a user who is already verified, or posts a UserInfoValue
 * on tag "next4". upUrl and gender are the state shared between the clicks and the upload.
 */
package io.dcloud.H514D19D6.activity.user.plrz.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.plrz.entity.TsValue;
import io.dcloud.H514D19D6.activity.user.plrz.entity.UserInfoValue;
import io.dcloud.H514D19D6.activity.user.plrz.presenters.IPhotoView;
import io.dcloud.H514D19D6.activity.user.plrz.presenters.PhotoPresenters;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import io.dcloud.H514D19D6.fragment.BaseFragment;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 认证第三步 用户信息: 头像 (上传到 OSS)、昵称、性别. 已实名的用户没有实名认证一步, 在这里直接提交
 * 认证申请; 其余用户把填写的值交给实名认证一步 (ProThreeFragment) 一起提交. 完成后发 "next4".
 */
@ContentView(R.layout.fr_pro_userinfo)
public class UserInfoFragment extends BaseFragment implements IPhotoView {
    /**
     * Message codes for mHandler. Any code other than SUCCESS_CODE is treated as a failure.
     */
    private static final int SUCCESS_CODE = 1001;
    private static final int FAIL_CODE = 1002;

    @ViewInject(R.id.iv_head)
    ImageView iv_head;
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.tv_man)
    TextView tv_man;
    @ViewInject(R.id.tv_woman)
    TextView tv_woman;

    /**
     * The game-step values, used only when this fragment submits the application itself.
     */
    private TsValue tsValue;
    private PhotoPresenters photoPresenters;
    /**
     * Empty means no avatar yet, and next refuses to go on until this holds an address, either the
     * saved icon or a new upload.
     */
    private String upUrl = "";
    /**
     * Empty until a gender view is tapped; holds "男" or "女" after that.
     */
    private String gender = "";

    /**
     * 上传结果回到主线程处理.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Hides the loading dialog shown in success, on both outcomes.
            Util.dismissLoading();
            if (msg.what == SUCCESS_CODE) {
                // Replaces any pre-filled avatar with the uploaded address, which is the one next
                // will send.
                upUrl = (String) msg.obj;
                LoadLocalImageUtil.getInstance().setFrUrlImg(UserInfoFragment.this, iv_head, upUrl);
            } else {
                ToastUtils.showShort("图片上传失败，请重试。");
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The fragment must be created with arguments holding a TsValue under "bean"; without
        // arguments, getArguments() returns null and this line throws.
        tsValue = (TsValue) getArguments().getSerializable("bean");
        // The presenter gets this fragment as its IPhotoView, so a picked image ends up in success
        // below.
        photoPresenters = new PhotoPresenters(this);
        // 默认用当前的头像和昵称
        UserInfoListBean info = SPHelper.getUserInfoList(getContext());
        if (info != null) {
            et_name.setText(info.getNickName());
            if (!TextUtils.isEmpty(info.getIconUrl())) {
                upUrl = info.getIconUrl();
                LoadLocalImageUtil.getInstance().setFrUrlImg(this, iv_head, upUrl);
            }
        }
        // An empty gender paints both options as unselected, so the user must pick one.
        setGender("");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Both views are repainted each time, so at most one looks selected.
     */
    private void setGender(String gender) {
        this.gender = gender;
        setGenderView(tv_man, gender.equals("男"));
        setGenderView(tv_woman, gender.equals("女"));
    }

    private void setGenderView(TextView view, boolean checked) {
        view.setTextColor(Color.parseColor(checked ? "#FFFFFF" : "#666666"));
        // Selected means white text on blue and unselected means grey on light grey, with 14 dp
        // corners.
        view.setBackground(new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(getContext(), 14))
                .setSolidColor(Color.parseColor(checked ? "#3A8CFF" : "#F2F2F2"))
                .build());
    }

    @Event({R.id.iv_head, R.id.tv_man, R.id.tv_woman, R.id.txt_next})
    private void myOnlick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                // Starts picking an image; the chosen file arrives in success, which uploads it.
                photoPresenters.startPhoto();
                break;
            case R.id.tv_man:
                setGender("男");
                break;
            case R.id.tv_woman:
                setGender("女");
                break;
            case R.id.txt_next:
                String name = et_name.getText().toString().trim();
                // Checks run in this order, so only the first missing value is reported.
                if (TextUtils.isEmpty(upUrl)) {
                    ToastUtils.showShort("请上传头像");
                } else if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort("请输入昵称");
                } else if (TextUtils.isEmpty(gender)) {
                    ToastUtils.showShort("请选择性别");
                } else if ("1".equals(Util.getHaveRealName())) {
                    // A user who is already verified has no real-name step, so the application is
                    // sent from here.
                    SaveTrainReviewInfo(new UserInfoValue(upUrl, name, gender));
                } else {
                    // Nothing is submitted on this branch; the values go to whichever subscriber
                    // listens on "next4".
                    EventBus.getDefault().post(new UserInfoValue(upUrl, name, gender), "next4");
                }
                break;
        }
    }

    /**
     * 提交认证申请 (与 ProThreeFragment 相同的参数), 成功后更新阅读状态并进入下一步.
     */
    private void SaveTrainReviewInfo(final UserInfoValue info) {
        // The loading dialog is dismissed again in onNext and in onError.
        Util.showDialog(getFragmentManager());
        // The value list below is built in the same order as these keys.
        String[] key = {"GameID", "UserID", "GameLevel", "ImgUrl", "AvatarUrl", "NickNameAudit", "Sex"};
        List<String> value = new ArrayList<>();
        value.add(tsValue.getName());
        value.add("" + Util.getUserId());
        value.add(tsValue.getDun());
        value.add(tsValue.getImg());
        value.add(info.getImg());
        value.add(info.getName());
        // gender cannot be empty here because the click checks ran first, so this sends "1" for
        // "男" and "0" for "女".
        value.add(info.getGender().equals("男") ? "1" : "0");
        // Bound to the fragment's DESTROY event, so the subscription is disposed if the fragment
        // is destroyed first, and no callback runs against a dead view.
        Observable.getInstance().NewPost("Skill/SubmitSkills", key, value).compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        try {
                            JSONObject object = new JSONObject(result);
                            // On Tag 1 the read status is reset, "finsh" is posted, and the same
                            // UserInfoValue goes out on "next4", just as on the unverified path.
                            if (object.getInt("Tag") == 1) {
                                ChangeReadStatus();
                                EventBus.getDefault().post("", "finsh");
                                EventBus.getDefault().post(info, "next4");
                            } else {
                                // Shows the server's Message, or a fixed text when that key is
                                // missing or null.
                                ToastUtils.showShort(object.isNull("Message") ? "提交信息失败" : object.getString("Message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A reply that is not JSON or lacks Tag ends up here and shows the
                            // generic failure.
                            ToastUtils.showShort("提交信息失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("提交信息失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs on the io scheduler with empty callbacks, so its result and any error are ignored and
     * the step moves on regardless.
     */
    private void ChangeReadStatus() {
        String[] key = {"UserID", "ChangeType", "TimeStamp"};
        List<String> value = new ArrayList<>();
        value.add("" + Util.getUserId());
        value.add("0");
        // The current time in seconds, obtained by formatting now as a string and parsing it back.
        value.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance().PostJsonHttp("share/ChangeReadStatus", key, value)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 取临时密钥后上传头像, 结果经 mHandler 回到主线程.
     */
    private void upload(final String path) {
        // The STS reply is only stored in onSuccess. All the work happens in onFinished, which
        // xUtils calls after success and after error alike.
        Http.GetSTS(new Callback.CommonCallback<String>() {
            String result;

            @Override
            public void onSuccess(String s) {
                result = s;
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                try {
                    // After an STS error, result is still null, so this throws and the catch below
                    // reports failure.
                    JSONObject object = new JSONObject(result);
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setIpWithHeader(io.dcloud.H514D19D6.utils.Constants.OSS_HOST);
                    // Connect and socket timeouts are 15 seconds each, with at most two retries.
                    conf.setConnectionTimeout(15 * 1000);
                    conf.setSocketTimeout(15 * 1000);
                    conf.setMaxErrorRetry(2);
                    OSSClient oss = new OSSClient(MyApplication.getInstance(), io.dcloud.H514D19D6.utils.Constants.OSS_ENDPOINT,
                            new OSSStsTokenCredentialProvider(object.getString("AccessKeyId"), object.getString("AccessKeySecret"), object.getString("SecurityToken")), conf);
                    // Takes the extension together with its dot, so photo.jpg gives .jpg. A path
                    // without a dot makes lastIndexOf return -1, and substring then throws into
                    // the catch.
                    String ext = path.substring(path.lastIndexOf("."));
                    // The object key is a folder prefix, the current date string, a random number
                    // from 0 to 999 and the extension.
                    final String objectKey = "Progress/" + TimeUtil.getNowDate() + (int) (Math.random() * 1000) + ext;
                    PutObjectRequest put = new PutObjectRequest("dltfile01", objectKey, path);
                    ObjectMetadata metadata = new ObjectMetadata();
                    // The content type is derived from the same extension.
                    metadata.setContentType(Util.getcontentType(ext));
                    put.setMetadata(metadata);
                    // The upload runs asynchronously, so both callbacks only post to mHandler and
                    // never touch views.
                    oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult r) {
                            // The stored address is the endpoint, the bucket name and the object
                            // key joined by slashes.
                            mHandler.obtainMessage(SUCCESS_CODE, io.dcloud.H514D19D6.utils.Constants.OSS_ENDPOINT + "/dltfile01/" + objectKey).sendToTarget();
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                            mHandler.sendEmptyMessage(FAIL_CODE);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(FAIL_CODE);
                }
            }
        });
    }

    @Override
    public void success(String filepath) {
        // Shows loading before the upload. mHandler dismisses it on success and on failure, and
        // the STS error path also reaches failure through the catch.
        Util.showDialog(getFragmentManager());
        upload(filepath);
    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public FragmentManager getFramentManager() {
        return getFragmentManager();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the presenter can finish the pick it started.
        photoPresenters.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        photoPresenters.onDestroy();
        // Drops any pending upload message so handleMessage does not touch views after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }
}
