/*
 * Collects a game choice, a rank and an uploaded screenshot, then hands them on through EventBus
 * once all three are present. Loading starts in initView, which requests the game list and a
 * verification query. Choosing from CheckGamDialog sets GameID, checkGameBean and the example
 * image, and the rank picker offers the chosen game's comma-separated levels. An upload runs
 * PhotoPresenters.success, then an STS token request, then an OSSClient upload, then MyHandler,
 * which stores upUrl on the fragment's thread. The fields upUrl, AddImg, GameID and gameDw carry
 * state between these asynchronous steps.
 */
package io.dcloud.H514D19D6.activity.user.plrz.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.noober.background.drawable.DrawableCreator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.neworderdetail.NewSeePhotoAc;
import io.dcloud.H514D19D6.activity.share.entity.IdCardInfo;
import io.dcloud.H514D19D6.activity.user.plrz.dialog.CheckGamDialog;
import io.dcloud.H514D19D6.activity.user.plrz.entity.RmGameModel;
import io.dcloud.H514D19D6.activity.user.plrz.entity.TsValue;
import io.dcloud.H514D19D6.activity.user.plrz.presenters.IPhotoView;
import io.dcloud.H514D19D6.activity.user.plrz.presenters.PhotoPresenters;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.fragment.BaseFragment;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_fr_two)
public class ProTwoFragment extends BaseFragment implements IPhotoView {
    @ViewInject(R.id.iv_examp)
    ImageView iv_examp;
    @ViewInject(R.id.iv_up)
    ImageView iv_up;
    @ViewInject(R.id.et_end1)
    TextView et_end1;
    @ViewInject(R.id.et_end2)
    TextView et_end2;
    @ViewInject(R.id.txt_next)
    TextView txt_next;
    @ViewInject(R.id.txt_mask)
    TextView txt_mask;
    @ViewInject(R.id.rl_duan)
    RelativeLayout rl_duan;

    /**
     * Public URL of the uploaded screenshot. MyHandler sets it on a successful upload and clears
     * it on a failed one, and inspect refuses to pass while it is empty.
     */
    public String upUrl;
    /**
     * Rank text that is copied from et_end2 only when inspect passes, so it is stale until the
     * next successful check.
     */
    public String gameDw;
    /**
     * String form of the selected game's id. It starts empty rather than null so that the equals
     * checks in inspect are safe before any game is chosen.
     */
    public String GameID="";
    private PhotoPresenters photoPresenters;
    @Override
    protected void initView(Bundle savedInstanceState) {
        photoPresenters = new PhotoPresenters(this);
        getGameList();
        getVerfy();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }



    /**
     * Calls inspect(false) so that no toast appears. When the input is incomplete nothing changes,
     * so this method can only enable the button and clear the mask, never reset them. Inside the
     * branch isClickable is true, so the ternary always picks the transparent colour.
     */
    private void setConfirm() {
        boolean isClickable = inspect(false);
        if (isClickable){
            txt_next.setEnabled(isClickable);
            Drawable drawable = new DrawableCreator.Builder()
                    .setCornersRadius(Util.floatDip2px(getContext(), 20)) //圆角半径 也可通过xml配置
                    .setSolidColor(Color.parseColor(isClickable?"#00ffffff":"#50ffffff")) //实际背景色
                    .build();
            txt_mask.setBackground(drawable);
        }
    }

    @Event({R.id.iv_up,R.id.rl_click1,R.id.iv_examp,R.id.txt_next,R.id.rl_duan})
    private void myOnlick(View v){

        switch (v.getId()){
            case R.id.iv_up:

                if (photoPresenters != null)
                    photoPresenters.startPhoto();
                break;

            case R.id.rl_click1:


                // If the game list has not arrived yet, the list is requested again instead of
                // opening the dialog, and the user has to tap again once it loads.
                if (GameZoneServerList != null){
                    // Each RmGameModel is copied into the bean type the dialog accepts. The copies
                    // keep the list order, so the dialog position can index GameZoneServerList
                    // directly in setEmpImg.
                    ArrayList<GameZoneServerListBean>bean = new ArrayList<>();
                    for (int i = 0 ; i < GameZoneServerList.size() ; i++){
                        GameZoneServerListBean bean1 = new GameZoneServerListBean();
                        bean1.setGameID(GameZoneServerList.get(i).getId());
                        bean1.setGameName(GameZoneServerList.get(i).getName());
                        bean1.setGameType(GameZoneServerList.get(i).getType());
                        bean1.setICON(GameZoneServerList.get(i).getImg());
                        bean1.setGameLevel(GameZoneServerList.get(i).getGameLevel());
                        bean.add(bean1);
                    }
                    showGamDialog(bean);
                }else{
                    getGameList();
                }

                break;
            case R.id.rl_duan:
                // The rank choices come from the selected game, so the picker cannot be built
                // before a game is chosen.
                if (checkGameBean == null){
                    ToastUtils.showLong("请先选择游戏");
                    return;
                }
                // The picker is built once and reused. Its listener reads options1Items at
                // selection time, which is why refilling that list before each show keeps the
                // choices current.
                if (pvOptions == null){
                    pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            //选中的段位
                            et_end2.setText(options1Items.get(options1));

                        }
                    })
                            .setContentTextSize(15)//滚轮文字大小
                            .setTitleSize(16)//标题文字大小
                            .setSubCalSize(14)//确定和取消文字大小
                            .setDividerColor(Color.WHITE)//设置分割线的颜色
                            .setSelectOptions(0, 0)//设置默认选中项
                            .setBgColor(Color.WHITE)//滚轮背景颜色
                            .setTitleBgColor(Color.WHITE)//标题背景颜色
                            .setTitleColor(Color.parseColor("#444444"))//标题文字颜色
                            .setCancelColor(Color.parseColor("#666666"))//取消按钮颜色
                            .setSubmitColor(Color.parseColor("#666666"))//确定按钮颜色
                            .setTextColorCenter(Color.parseColor("#444444"))//设置选中项的颜色
                            .setTextColorOut(Color.parseColor("#999999"))
                            .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                            .setTitleText("段位")
                            .build();
                }
                // The list is cleared first so that a previously chosen game's levels do not stay
                // in the picker.
                options1Items.clear();
                if (checkGameBean != null) {
                    // String.split drops trailing empty strings. "A,B,C" gives three items, ","
                    // gives an empty array and the no-rank toast, and an empty string still gives
                    // one empty item.
                    String[] levels = checkGameBean.getGameLevel().split(",");
                    if (levels == null || levels.length == 0) {
                        ToastUtils.showLong("游戏暂无段位");
                        return;
                    }
                    options1Items.addAll(Arrays.asList(levels));
                }

                pvOptions.setPicker(options1Items);
                pvOptions.show();
                break;
            case R.id.txt_next:
                // inspect(true) toasts the first missing item. It also assigns gameDw when it
                // passes, so it must run before the TsValue is built.
                if(inspect(true)){
                    // Posted under the tag "next3" with the upload URL, the game id and the rank,
                    // and received by whatever subscribes to that tag.
                    EventBus.getDefault().post(new TsValue(upUrl,GameID,gameDw),"next3");
                }

                break;

            case R.id.iv_examp:
                // exampleImg is empty until a game has been picked, so tapping the example does
                // nothing before then.
                if (!TextUtils.isEmpty(exampleImg)){
                    List<String>imgs = new ArrayList<>();
                    imgs.add(exampleImg);
                    // The viewer receives a one-element list as Serializable, a title, and the
                    // starting position 0.
                    startActivity(new Intent(getContext(), NewSeePhotoAc.class).
                            putExtra("title", "示例图").
                            putExtra("list", (Serializable) imgs).
                            putExtra("pos", 0));
                }

                break;
        }

    }

    /**
     * Filled by the type 1 response in newGetHttp and null until that request succeeds.
     */
    private List<RmGameModel> GameZoneServerList;
    /**
     * Set by the game dialog's callback, and used as the guard and the level source for the rank
     * picker.
     */
    private GameZoneServerListBean checkGameBean;

    private OptionsPickerView pvOptions;
    private ArrayList<String> options1Items = new ArrayList<>();


    /**
     * position is the dialog index, which matches GameZoneServerList because of the
     * order-preserving copy in myOnlick. If the example image fails to load, the app icon is
     * shown.
     */
    private void setEmpImg(int position) {
        exampleImg = GameZoneServerList.get(position).getExampleImg();
        LoadLocalImageUtil.setUrlImg_Fragment_erro(this, iv_examp, exampleImg, R.mipmap.app_icon );
    }

    /*
     * 检查输入是否完整，isreal 为 true 时提示缺少的项
     */
    private boolean inspect(boolean isreal){
        // The checks run in a fixed order (game, then rank, then upload) and return at the first
        // gap, so only one toast is shown per tap.
        if (TextUtils.isEmpty(et_end1.getText())) {
            if (isreal)ToastUtils.showShort("请选择游戏");
            return false;
        } else if (TextUtils.isEmpty(et_end2.getText()) && (!GameID.equals("139") && !GameID.equals("101"))) {
            if (isreal)ToastUtils.showShort("请选择游戏段位");
            return false;
        } else if (TextUtils.isEmpty(upUrl)) {
            if (isreal)ToastUtils.showShort("请上传截图");
            return false;
        }
        // Reached only when every check passes. The trim removes surrounding spaces from the
        // picked rank.
        gameDw = et_end2.getText().toString().trim();
        return true;
    }

    /**
     * Empty until a game is picked, which keeps the iv_examp tap inactive until then.
     */
    private String exampleImg = "";
    private void showGamDialog(ArrayList<GameZoneServerListBean> bean) {

        // The callback sets the selected bean, the shown name, GameID (the numeric id turned into
        // a String by appending "") and the example image, all from one dialog pick.
        new CheckGamDialog().bulid(bean).setOnclickListener((MyClickListener<GameZoneServerListBean>) (b, position) -> {
            checkGameBean = b;
            et_end1.setText(b.getGameName());
            GameID = b.getGameID()+"";
            setEmpImg(position);
        }).show(getFragmentManager() ,"");
    }


    // 通过startActivityForResult 启动 有回调接结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards the picker or camera result to the presenter, which can call success with a
        // local file path and so start the upload chain.
        super.onActivityResult(requestCode, resultCode, data);
        if (photoPresenters != null) {
            photoPresenters.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its own resources when the fragment ends.
        if (photoPresenters != null) {
            photoPresenters.onDestroy();
        }

    }

    @Override
    public Fragment getFragment() {
        return this;
    }

    @Override
    public void success(String path) {
        Util.showDialog(getChildFragmentManager());
        AddImg = path;
        GetSTS();
    }

    @Override
    public FragmentManager getFramentManager() {
        // Supplies the presenter with the fragment manager through IPhotoView.
        return getFragmentManager();
    }

    private void GetSTS() {
        // The request sends no parameters. dispReuslt matches the response by this action string.
        String action = Constants.Action_GetSTS;
        String[] key = {};
        List<String> Value = new ArrayList<>();
        GetDGHttp(action, key, Value);
    }


    /**
     * Runs the request on the io scheduler, delivers the result on the main thread, and disposes
     * the subscription when the fragment is destroyed.
     */
    public void GetDGHttp(final String action, String[] key, List<String> Value) {
        Observable.getInstance().GetHttpDG(action, key, Value)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        if (value != null && !TextUtils.isEmpty(value)) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(value);
                                // Result defaults to 1 when the response has no "Result" field,
                                // and Err is read only when Result is present.
                                int Result = 1;
                                String Err = "";
                                if (!jsonObject.isNull("Result")) {
                                    Result = jsonObject.getInt("Result");
                                    Err = jsonObject.getString("Err");
                                }
                                // Any parse failure lands in the catch, which closes the loading
                                // dialog so the UI does not stay blocked.
                                dispReuslt(action, Result, Err, jsonObject, value);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Util.dismissLoading();
                            }

                        } else {
                            Util.dismissLoading();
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
    /**
     * Rebuilt from fresh STS credentials on every upload in dispReuslt.
     */
    private OSSClient oss;

    public void ossUpload(String path){
        final ObjectMetadata metadata = new ObjectMetadata();
        // The substring from the last dot keeps the dot, so "/a/b.jpg" gives ".jpg" for both the
        // content type and the key suffix.
        metadata.setContentType(Util.getcontentType(path.substring(path.lastIndexOf("."))));

        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        // nextInt(43) gives 0 to 42, so ran + 3 is at most 45 and the substring stays inside the
        // 52-letter string.
        int ran1 = new Random().nextInt(43);
        int ran2 = new Random().nextInt(43);
        String strRandom1 = str.substring(ran1, ran1 +3 );
        String strRandom2 = str.substring(ran2, ran2 +3 );
        // Combines three numbers from 0 to 999 with two three-letter runs, giving a key such as
        // "Progress/512abc_7XYZ_88.jpg".
        final String objectKey = "Progress/"+(int)(Math.random()*1000)+strRandom1
                +"_"+(int)(Math.random()*1000)+strRandom2+"_"+(int)(Math.random()*1000)+path.substring(path.lastIndexOf("."));
        // The bucket name here must match the one in the URL built in onSuccess.
        PutObjectRequest put = new PutObjectRequest("dltfile01",objectKey, path);
        put.setMetadata(metadata);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Progress is only logged, and the UI shows just the loading dialog.
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        // The completion callbacks are not assumed to run on the UI thread, so results reach the
        // views through mHandler, which the no-arg Handler constructor ties to the looper of the
        // thread that creates the fragment.
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {

            @Override

            public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                // The public URL is the endpoint, then the bucket, then the object key.
                String url = Constants.OSS_ENDPOINT + "/dltfile01/" + objectKey;
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("url",url);
                message.setData(bundle);
                message.what = SUCCESS_CODE;
                // A delay of 0 queues the message immediately.
                mHandler.sendMessageDelayed(message,0);

            }

            @Override

            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {

                // The failure message is sent first, so the UI resets and the loading dialog
                // closes whichever exception is present.
                mHandler.sendEmptyMessage(FAIL_CODE);

                if (clientExcepion != null) {
                    //本地异常，
                    clientExcepion.printStackTrace();
                }


                if (serviceException != null) {
                    // 服务异常。
                    LogUtil.e("ErrorCode"+serviceException.getErrorCode());
                }

            }

        });

    }

    /**
     * Message codes that tell MyHandler an upload succeeded or failed.
     */
    private static final int SUCCESS_CODE=1001;
    private static final int FAIL_CODE=1002;

    private Handler mHandler = new MyHandler();

    /**
     * On success it stores upUrl and displays the uploaded image. On failure it clears both paths,
     * so inspect blocks until a new upload succeeds. The loading dialog opened in success closes
     * in both cases.
     */
    public class MyHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what){
                case SUCCESS_CODE:

                    upUrl = msg.getData().getString("url");
                    ImageLoader.getInstance().displayImage(upUrl, iv_up);
                    break;
                case FAIL_CODE:

                    AddImg = "";
                    upUrl = "";
                    ToastUtils.showShort("图片上传失败，请重试。");

                    break;
            }
            Util.dismissLoading();
        }
    }
    /**
     * Local file path set in success and read by ossUpload through the runnable posted in
     * dispReuslt.
     */
    private String AddImg = "";
    private void dispReuslt(final String action, int Result, String Err, JSONObject jsonObject,
                            String value) {
        try {
            // Either session code closes loading and sends the user to login instead of continuing
            // the upload.
            if (Result == Constants.LOGIN_OUT || Result == Constants.LOGIN_Be_verdue) {
                Util.dismissLoading();
                Util.ToLogin(getActivity(), Result);
                return;
            } else {
                // Only the STS action is handled here, and responses for any other action are
                // ignored.
                if (action.equals(Constants.Action_GetSTS)) {
                    // All three token fields come from the same response. If any key is absent,
                    // getString throws into the catch below, which closes loading, and ossUpload
                    // is not reached.
                    OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(jsonObject.getString("AccessKeyId"), jsonObject.getString("AccessKeySecret"), jsonObject.getString("SecurityToken"));
                    // Uses 15-second connection and socket timeouts, up to 8 concurrent requests
                    // and 2 retries, with OSS_HOST applied through setIpWithHeader.
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setIpWithHeader(Constants.OSS_HOST);
                    conf.setConnectionTimeout(15 * 1000);
                    conf.setSocketTimeout(15 * 1000);
                    conf.setMaxConcurrentRequest(8);
                    conf.setMaxErrorRetry(2);
                    oss = new OSSClient(MyApplication.getInstance(), Constants.OSS_ENDPOINT, credentialProvider, conf);
                    // Posting defers the upload to the handler's looper after this callback
                    // returns. The loading dialog stays open until MyHandler handles the outcome.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            ossUpload(AddImg);
                        }
                    });


                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
            Util.dismissLoading();
            ToastUtils.showShort("图片上传失败，请重试。");
        }

    }

    /**
     * 保存 培训战绩 申请
     */
    private void SaveTrainReviewInfo() {
        // Values are added in the same order as the names in Key: game, user, rank, image URL. A
        // Tag 1 response to this type 1 call finishes the activity.
        String uri = "Skill/SubmitSkills";
        String[] Key = {"GameID", "UserId", "GameLevel", "ImgUrl"};
        List<String> Value = new ArrayList<>();

        Value.add(GameID);
        Value.add( Util.getUserId() + "");
        Value.add(gameDw);
        Value.add(upUrl);

        newPostHttp(1, uri, Key, Value);
    }

    /**
     * ‘保存’ 获取性别 请求
     */
    private void IdCardInfo() {
        // The timestamp is in seconds, derived from the current date string. GetHttp parses the
        // response as type 2.
        Util.showDialog(getFragmentManager());
        String url = "IdCardInfo1";
        String uri = "share/" + url;
        String[] Key = {"UserID", "TimeStamp"};
        List<String> Value = new ArrayList<>();
        Value.add("" + Util.getUserId());
        Value.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(2, uri, Key, Value);
    }

    /**
     * 是否需要  身份证信息
     */
    private void getVerfy() {
        // The loading dialog opens here. GetHttp's type 3 branch reads GameID, SkillCount and
        // IsIDCard only into local variables.
        Util.showDialog(getFragmentManager());
        String uri = "Skill/SkillVerify";
        String[] Key = {"UserID"};
        List<String> Value = new ArrayList<>();
        Value.add("" + Util.getUserId());
        GetHttp(3, uri, Key, Value);
    }

    /**
     * 更新 阅读状态
     */
    private void ChangeReadStatus() {

        String url = "ChangeReadStatus";
        String uri = "share/" + url;
        String[] Key = {"UserID", "ChangeType", "TimeStamp"};
        List<String> Value = new ArrayList<>();
        Value.add("" + Util.getUserId());
        // Sends ChangeType "0". GetHttp has no branch for type 1, so the response is not examined.
        Value.add("0");
        Value.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(1, uri, Key, Value);
    }


    /**
     * Type 1 confirms, updates read status, posts "finsh" and finishes the activity. Type 2 parses
     * ID-card data into a sex value.
     */
    public void PostHttp(final int type, String uri, String[] Key, List<String> Value) {
        Observable.getInstance().PostJsonHttp(uri, Key, Value)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        if (value != null && !TextUtils.isEmpty(value)) {
                            if (type == 1) {
                                Util.dismissLoading();
                                ToastUtils.showShort("保存申请信息成功");
                                ChangeReadStatus();
                                EventBus.getDefault().post("", "finsh");
                                getActivity().finish();
                            } else if (type == 2) {
                                try {
                                    JSONObject jsonObject = new JSONObject(value);
                                    if (!jsonObject.isNull("ReturnCode")) {
                                        if (jsonObject.getInt("ReturnCode") == 1) {
                                            IdCardInfo info = GsonTools.changeGsonToBean(jsonObject.getJSONArray("Result").get(0).toString(), IdCardInfo.class);
                                            String Sex = "";
                                            // substring(16).substring(0, 1) takes the character at
                                            // index 16. An even digit such as 4 gives "0", and an
                                            // odd one gives "1".
                                            if (Integer.parseInt(info.getIDCard().substring(16).substring(0, 1)) % 2 == 0)
                                                Sex = "0";
                                            else
                                                Sex = "1";
                                            setSex(Sex);
                                        } else {
                                            Util.dismissLoading();
                                            ToastUtils.showShort(jsonObject.getString("Message"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Util.dismissLoading();
                                }
                            }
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
    /**
     * 保存性别请求
     */
    private void setSex(String Sex) {
        // Sent through newPostHttp as type 2. A Tag 1 response then calls SaveTrainReviewInfo, so
        // the sex is saved before the review is submitted.
        String uri = "User/SetUserSex";
        String[] Key = new String[]{"UserId", "Sex"};
        List<String> Value = new ArrayList<>();
        Value.add(Util.getUserId() + "");
        Value.add(Sex);
        newPostHttp(2, uri, Key, Value);
    }
    public void newPostHttp(final int type, String uri, String[] Key, List<String> Value) {
        Observable.getInstance().NewPost(uri, Key, Value)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        if (value != null && !TextUtils.isEmpty(value)) {
                            try {
                                JSONObject jsonObject = new JSONObject(value);
                                int tag = jsonObject.getInt("Tag");
                                // Only Tag 1 triggers any action. Type 1 ends the flow, and type 2
                                // chains into the review submission.
                                if (tag == 1) {
                                    if (type == 1) {
                                        Util.dismissLoading();
                                        ToastUtils.showShort("保存申请信息成功");
                                        EventBus.getDefault().post("", "finsh");
                                        // The "finsh" event is posted before the activity
                                        // finishes, so subscribers receive it first.
                                        getActivity().finish();
                                    } else if (type == 2) {
                                        SaveTrainReviewInfo();
                                    }
                                }
                            } catch (Exception e) {
                                Util.dismissLoading();
                                e.printStackTrace();
                                ToastUtils.showShort("请求错误");
                            }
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
    public void GetHttp(final int Type, String uri, String[] Key, List<String> Value) {

        Observable.getInstance().NewGet(uri, Key, Value)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {

                        if (value != null && !TextUtils.isEmpty(value)) {
                            // Same ID-card handling as PostHttp type 2, ending in setSex.
                            if (Type == 2) {
                                try {
                                    JSONObject jsonObject = new JSONObject(value);
                                    if (!jsonObject.isNull("ReturnCode")) {
                                        if (jsonObject.getInt("ReturnCode") == 1) {
                                            IdCardInfo info = GsonTools.changeGsonToBean(jsonObject.getJSONArray("Result").get(0).toString(), IdCardInfo.class);
                                            String Sex = "";
                                            if (Integer.parseInt(info.getIDCard().substring(16).substring(0, 1)) % 2 == 0)
                                                Sex = "0";
                                            else
                                                Sex = "1";
                                            setSex(Sex);
                                        } else {
                                            Util.dismissLoading();
                                            ToastUtils.showShort(jsonObject.getString("Message"));
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Util.dismissLoading();
                                }
                            } else if (Type == 3) {
                                try {
                                    JSONObject jsonObject = new JSONObject(value);
                                    int tag = jsonObject.getInt("Tag");
                                    if (tag == 1) {
                                        final JSONObject data = jsonObject.getJSONObject("Data");
                                        int GameID = data.getInt("GameID");
                                        int SkillCount = data.getInt("SkillCount");
                                        int IsIDCard = data.getInt("IsIDCard");

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Util.dismissLoading();
                                }
                            }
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


    /**
     * 获取游戏列表 请求
     */
    private void getGameList() {

        // Uses the child fragment manager for the loading dialog, as success does.
        Util.showDialog(getChildFragmentManager());
        String uri = "Game/GetList";
        String[] Key = {};
        List<String> Value = new ArrayList<>();
        newGetHttp(1, uri, Key, Value);
    }

    /**
     * 新的Get请求
     */
    public void newGetHttp(final int type, String uri, String[] Key, List<String> Value) {
        // Closes loading before parsing. On Tag 1 it replaces GameZoneServerList with the parsed
        // Data array. Parse errors are only logged, so the list keeps its previous value, and a
        // null list makes the next tap on the game row retry.
        Observable.getInstance().NewGet(uri, Key, Value)
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        Util.dismissLoading();
                        if (value != null && !TextUtils.isEmpty(value)) {
                            try {
                                JSONObject jsonObject = new JSONObject(value);
                                int tag = jsonObject.getInt("Tag");
                                if (tag == 1) {
                                        String data = jsonObject.getString("Data");
                                        GameZoneServerList =  GsonTools.fromJsonArray(data,RmGameModel.class);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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
}
