/*
 * Lets a user report a problem with an order: pick one reason from a list built for the order's
 * game, attach a screenshot, optionally describe it, and submit. Submission is a chain of steps,
 * each started by the previous server reply: fetch temporary OSS credentials, upload the
 * screenshot to OSS, record the image and reason as an order progress entry, post the image URL
 * into the order chat, then file the abnormal-order request. Every server call goes through
 * GetDGHttp, and dispReuslt routes each reply by its action name. Upload results and the chat step
 * pass through MyHandler messages 1001, 1002 and 1003. The selected reason, the local image path
 * and the uploaded URL live in fields shared by these steps, so each step reads what an earlier
 * one stored.
 */
package io.dcloud.H514D19D6.activity.order.neworderdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.order.neworderdetail.adapter.ReasonListAdapter;
import io.dcloud.H514D19D6.activity.order.neworderdetail.entity.Reason;
import io.dcloud.H514D19D6.activity.user.plrz.presenters.IPhotoView;
import io.dcloud.H514D19D6.activity.user.plrz.presenters.PhotoPresenters;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout comes from the xUtils ContentView annotation, and the ViewInject fields below name
 * views in that layout.
 */
@ContentView(R.layout.sub_excep_ac)
public class SubExcepActivity extends BaseActivity implements IPhotoView {
    /**
     * Order passed in under the intent extra bean; initView reads it with no null check, so
     * starting this screen requires that extra.
     */
    private OrderDeatilsBean orderDeatilsBean;
    /**
     * Game IDs from the cached game list, split by whether an entry has a PGList;
     * distributionReason uses membership in ClientGames to choose between the client and mobile
     * reason sets.
     */
    List<Integer> ClientGames = new ArrayList<>();
    List<Integer> MoblieGames = new ArrayList<>();
    private PhotoPresenters photopresenters;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    private Util util;
    private ReasonListAdapter adapter;
    /**
     * Shared with the adapter through setLists; pos holds the selected reason index, and -1 means
     * nothing is chosen, which blocks submission.
     */
    private State state;
    /**
     * Taken from the intent and sent unchanged as the Flag field of the abnormal-order request.
     */
    private String Flag;
    private int GameID;
    private List<Reason> reasonList = new ArrayList<>();//原因列表
    /**
     * Head plus hint of the chosen reason; when requests are built, the description text, if any,
     * is appended after a #.
     */
    private String subReason = "";//原因
    /**
     * Local path of the picked screenshot, set by success(); while it is empty, submission is
     * refused.
     */
    private String ImageUrl = "";//图片路径
    /**
     * Every started upload is kept here, so a failure (message 1002) can cancel and drop them all.
     */
    private List<OSSAsyncTask> tasks = new ArrayList<OSSAsyncTask>();
    private OSSClient oss;//阿里OSS云存储
    @ViewInject(R.id.et_sup_reason)
    EditText et_sup_reason;//描述内容
    /**
     * Created while the activity is constructed on the main thread, so messages sent from OSS
     * callbacks are handled on the UI thread.
     */
    private Handler mHandler = new MyHandler();
    /**
     * Public URL of the uploaded screenshot. Message 1001 stores it and message 1003 reads it
     * again for the chat step; a failure resets it to empty.
     */
    private String UpServiceUrls = "";
    private List<GameZoneServerListBean> gameZoneServerList;
    @ViewInject(R.id.iv_add)
    ImageView iv_add;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_order_title_head)
    TextView tv_order_title_head;
    @ViewInject(R.id.tv_order_title)
    TextView tv_details_title;
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.tv_details_area)
    TextView tv_details_area;

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("提交异常");
        util = new Util();
        photopresenters = new PhotoPresenters(this);
        orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
        Flag = getIntent().getStringExtra("Flag");
        GameID = orderDeatilsBean.getGameID();
        state = new State();

        recyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new ReasonListAdapter(this);
        recyclerview.setAdapter(adapter);
        state.setPos(-1);
        setOrderTitle();
        // Runs last because it needs GameID, the order bean, state and the adapter set up above.
        getGameList();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The adapter reports a tap with the reason and its index. The index goes into the shared
        // state, and redrawing every row lets the adapter mark the selected one. Example: tapping
        // the second row sets pos to 1 and subReason to that row's head followed by its hint.
        adapter.setMyOnlickClick((bean, pos) -> {
            state.setPos(pos);
            subReason = bean.getHead() + bean.getHint();
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Submission needs both a chosen reason and a picked screenshot before any network call; only
     * then does the chain start with the credential request.
     */
    @Event({R.id.rl_add, R.id.tv_sub, R.id.ll_left})
    private void MyOnclick(View view) {
        if (view.getId() == R.id.rl_add) {
            if (photopresenters != null) {
                photopresenters.startPhoto();
            }
        } else if (view.getId() == R.id.tv_sub) {
            if (state.getPos() == -1) {
                ToastUtils.showShort("请选择异常原因");
                return;
            }
            if (TextUtils.isEmpty(ImageUrl)) {
                ToastUtils.showShort("请上传异常截图");
                return;
            }
            Action_GetSTS();
        } else if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }
    }

    /**
     * Results are handed to PhotoPresenters, the object that MyOnclick asked to start the image
     * pick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photopresenters != null) {
            photopresenters.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Colours and labels the order badge from IsPub: 1 gives blue 公共, 0 or 4 yellow 内部, 2 red 优质,
     * and any other value, such as 3, the pei_color 陪练 badge. The colour branches and the text
     * expression repeat the same mapping and must be changed together.
     */
    private void setOrderTitle() {
        int tempSate = orderDeatilsBean.getIsPub();
        int co = 0;
        if (tempSate == 1) {
            co = ContextCompat.getColor(this, R.color.text_color_blue);
        } else if (tempSate == 0 || tempSate == 4) {
            co = ContextCompat.getColor(this, R.color.yellow_color);
        } else if (tempSate == 2) {
            co = ContextCompat.getColor(this, R.color.text_color_red);
        } else {
            co = ContextCompat.getColor(this, R.color.pei_color);
        }


        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(this, 2))
                .setSolidColor(co)
                .build();
        // View.setBackground exists only from API 16, so older devices keep the badge background
        // from the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tv_order_title_head.setBackground(drawable);
        }
        tv_order_title_head.setText(tempSate == 1 ? "公共" : (tempSate == 0 || tempSate == 4) ? "内部" : tempSate == 2 ? "优质" : "陪练");
        tv_details_title.setText("　　 " + orderDeatilsBean.getTitle());
        util.setPriceTxt(this, tv_price, "" + orderDeatilsBean.getPrice(), 24);
        tv_details_area.setText(util.DistrictTransformation(orderDeatilsBean.getGame(), orderDeatilsBean.getZone(), orderDeatilsBean.getServer()));
    }

    /**
     * Reads the game list cached in shared preferences. When the cache is empty, nothing is loaded
     * and the adapter never gets a list, so no reason can be picked and submission stays blocked.
     * A parse failure is only printed.
     */
    private void getGameList() {
        String gameServerList = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerLists, "");
        if (!TextUtils.isEmpty(gameServerList)) {
            try {
                gameZoneServerList = GsonTools.fromJsonArray(gameServerList, GameZoneServerListBean.class);
                for (GameZoneServerListBean bean : gameZoneServerList) {
                    // A non-null PGList marks a client game; every other entry counts as mobile.
                    if (bean.getPGList() != null) {
                        ClientGames.add(bean.getGameID());
                    } else {
                        MoblieGames.add(bean.getGameID());
                    }
                }
                // Must come after the loop, because distributionReason relies on ClientGames being
                // filled.
                reasonList = distributionReason();//获取绘制列表
                adapter.setLists(reasonList, state);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses the reason set from game type and order details. For client games, IsPub 3 gives 4
     * reasons. Otherwise a zone containing 微信 or WX gives 7; that test runs before the QQ test, so
     * a zone with both takes this branch. A zone with QQ gives 9, and any other zone the same 9. A
     * GameID not in ClientGames, even one missing from the cache, takes the mobile branch: 9
     * reasons for 100, 7 for 138, 6 otherwise.
     */
    private List<Reason> distributionReason() {
        List<Reason> tempList = new ArrayList<>();
        if (ClientGames.contains(GameID)) {//客户端
            if (orderDeatilsBean.getIsPub() == 3) {//陪练
                tempList.add(new Reason("1.联系不上号主 （打电话联系不上号主）", "请上传电话联系不上号主的通话记录截图"));
                tempList.add(new Reason("2.号主账号信息不符（账号信息与订单信息不符）", "请上传号主账号信息与订单信息不符的截图"));
                tempList.add(new Reason("3.号主账号防沉迷（号主账号防沉迷订单未说明）", "请上传号主账号游戏内显示防沉迷的截图"));
                tempList.add(new Reason("4.发单者未补款（发单者已承诺补款但未补款）", "请上传发单者已承诺补款截图"));
            } else if (orderDeatilsBean.getZone().contains("微信") || orderDeatilsBean.getZone().contains("WX")) {//微信
                // Only GameID 107 with GamePass 微信扫码 changes the first reason's hint; the other
                // six reasons are shared.
                if (GameID == 107 && orderDeatilsBean.getGamePass().equals("微信扫码")) {
                    tempList.add(new Reason("1.无法上号（电话联系不上号主）", "请上传上号需验证截图和电话联系号主通话记录截图"));
                } else {
                    tempList.add(new Reason("1.无法上号（电话联系不上号主）", "请上传无法上号截图和电话联系号主通话记录截图"));
                }
                tempList.add(new Reason("2.上号封号（上号显示游戏账号已被封停）", "请上传游戏内账号已被封停截图"));
                tempList.add(new Reason("3.防沉迷（订单未说明有防沉迷）", "请上传游戏内显示防沉迷截图"));
                tempList.add(new Reason("4.信息不符（账号信息与订单信息不符）", "请上传账号信息与订单信息不符的截图"));
                tempList.add(new Reason("5.号主不配合（已联系号主不给验证码）", "请上传上号需验证截图和联系号主通话记录截图或短信记录"));
                tempList.add(new Reason("6.发单者未补款（发单者已承诺补款但未补款）", "请上传发单者已承诺补款截图"));
                tempList.add(new Reason("7.中途封号（已打中途账号被封停）", "请上传游戏内账号已被封停截图"));
            } else if (orderDeatilsBean.getZone().contains("QQ")) {//QQ
                tempList.add(new Reason("1.密码错误（登录游戏账号显示密码错误）", "请上传登录游戏张号显示密码错误的截图"));
                tempList.add(new Reason("2.账号异常（登录游戏账号显示账号异常）", "请上传登录游戏张号显示账号异常的截图"));
                tempList.add(new Reason("3.无法上号（联系不上号主）", "请上传上号需验证截图和电话联系号主通话记录截图"));
                tempList.add(new Reason("4.上号封号（上号显示游戏账号已被封停）", "请上传游戏内账号已被封停截图"));
                tempList.add(new Reason("5.防沉迷（订单未说明有防沉迷）", "请上传游戏内显示防沉迷截图"));
                tempList.add(new Reason("6.信息不符（账号信息与订单信息不符）", "请上传账号信息与订单信息不符的截图"));
                tempList.add(new Reason("7.号主不配合（已联系号主不给验证码）", "请上传上号需验证截图和联系号主通话记录截图或短信记录"));
                tempList.add(new Reason("8.发单者未补款（发单者已承诺补款但未补款）", "请上传发单者已承诺补款截图"));
                tempList.add(new Reason("9.中途封号（已打中途账号被封停）", "请上传游戏内账号已被封停截图"));
            } else {
                tempList.add(new Reason("1.密码错误（登录游戏账号显示密码错误）", "请上传登录游戏张号显示密码错误的截图"));
                tempList.add(new Reason("2.账号异常（登录游戏账号显示账号异常）", "请上传登录游戏张号显示账号异常的截图"));
                tempList.add(new Reason("3.无法上号（联系不上号主）", "请上传上号需验证截图和电话联系号主通话记录截图"));
                tempList.add(new Reason("4.上号封号（上号显示游戏账号已被封停）", "请上传游戏内账号已被封停截图"));
                tempList.add(new Reason("5.防沉迷（订单未说明有防沉迷）", "请上传游戏内显示防沉迷截图"));
                tempList.add(new Reason("6.信息不符（账号信息与订单信息不符）", "请上传账号信息与订单信息不符的截图"));
                tempList.add(new Reason("7.号主不配合（已联系号主不给验证码）", "请上传上号需验证截图和联系号主通话记录截图或短信记录"));
                tempList.add(new Reason("8.发单者未补款（发单者已承诺补款但未补款）", "请上传发单者已承诺补款截图"));
                tempList.add(new Reason("9.中途封号（已打中途账号被封停）", "请上传游戏内账号已被封停截图"));
            }
        } else {//手游
            if (GameID == 100) {
                tempList.add(new Reason("1.密码错误（登录游戏账号显示密码错误）", "请上传登录游戏张号显示密码错误的截图"));
                tempList.add(new Reason("2.账号异常（登录游戏账号显示账号异常）", "请上传登录游戏张号显示密码错误的截图"));
                tempList.add(new Reason("3.上号封号（上号显示游戏账号已被封停）", "请上传游戏内账号已被封停截图"));
                tempList.add(new Reason("4.裁决之镰（裁决之镰订单未说明）", "请上传游戏内显示裁决之镰的截图"));
                tempList.add(new Reason("5.信息不符（账号信息与订单信息不符）", "请上传账号信息与订单信息不符的截图"));
                tempList.add(new Reason("6.一局掉段（第一局输了掉段）", "请上传第一局带初始时间的战绩截图和目前段位的生涯截图"));
                tempList.add(new Reason("7.账号补分（多次加分远少于正常加分）", "请上传同一段位3张胜场总加分低于40"));
                tempList.add(new Reason("8.发单者未补款（发单者已承诺补款但未补款）", "请上传发单者已承诺补款截图"));
                tempList.add(new Reason("9.中途封号（已打中途账号被封停）", "请上传游戏内账号已被封停截图"));
            } else if (GameID == 138) {
                tempList.add(new Reason("1.密码错误（登录游戏账号显示密码错误）", "请上传登录游戏张号显示密码错误的截图"));
                tempList.add(new Reason("2.账号异常（登录游戏账号显示账号异常）", "请上传登录游戏张号显示密码错误的截图"));
                tempList.add(new Reason("3.上号封号（上号显示游戏账号已被封停）", "请上传游戏内账号已被封停截图"));
                tempList.add(new Reason("4.信息不符（账号信息与订单信息不符）", "请上传账号信息与订单信息不符的截图"));
                tempList.add(new Reason("5.账号补分（多次加分远少于正常加分）", "请上传同一段位3张胜场总加分低于40"));
                tempList.add(new Reason("6.发单者未补款（发单者已承诺补款但未补款）", "请上传发单者已承诺补款截图"));
                tempList.add(new Reason("7.中途封号（已打中途账号被封停）", "请上传游戏内账号已被封停截图"));
            } else {
                tempList.add(new Reason("1.密码错误（登录游戏账号显示密码错误）", "请上传登录游戏张号显示密码错误的截图"));
                tempList.add(new Reason("2.账号异常（登录游戏账号显示账号异常）", "请上传登录游戏张号显示密码错误的截图"));
                tempList.add(new Reason("3.上号封号（上号显示游戏账号已被封停）", "请上传游戏内账号已被封停截图"));
                tempList.add(new Reason("4.信息不符（账号信息与订单信息不符）", "请上传账号信息与订单信息不符的截图"));
                tempList.add(new Reason("5.发单者未补款（发单者已承诺补款但未补款）", "请上传发单者已承诺补款截图"));
                tempList.add(new Reason("6.中途封号（已打中途账号被封停）", "请上传游戏内账号已被封停截图"));
            }
        }
        // Each Reason's head text carries its own number, so reordering entries means renumbering
        // the prefixes by hand.
        return tempList;

    }

    //获取STS凭证
    private void Action_GetSTS() {
        // Sends no parameters; dispReuslt reads AccessKeyId, AccessKeySecret and SecurityToken
        // from the reply to build the OSS client.
        String[] keys = new String[]{};
        List<String> values = new ArrayList<>();
        GetDGHttp(1, Constants.Action_GetSTS, keys, values);
    }

    //上传异常截图
    private void LevelOrderProgressAdd(String ODSerialNo, String img, String reason) {
        // Keys and values are paired by position, so values must be added in the order ODSerialNo,
        // Msg, Img; Msg carries the reason text and Img the uploaded URL.
        String[] keys = new String[]{"ODSerialNo", "Msg", "Img"};
        List<String> values = new ArrayList<>();
        values.add(ODSerialNo);
        values.add(reason);
        values.add(img);
        GetDGHttp(1, Constants.Action_LevelOrderProgressAdd, keys, values);
    }

    //同步订单聊天
    private void LevelOrderMessageAdd(String img) {
        // Posts the uploaded image URL as the chat message; t gets a new Math.random() value on
        // each call.
        String[] keys = new String[]{"ODSerialNo", "Msg", "t"};
        List<String> values = new ArrayList<>();
        values.add(orderDeatilsBean.getSerialNo());
        values.add(img);
        values.add("" + Math.random());
        GetDGHttp(1, Constants.Action_LevelOrderMessageAdd, keys, values);
    }

    //提交异常
    private void LevelOrderAbnormal(String ODSerialNo, String reason) {
        // Last step of the chain; its success closes the screen.
        String[] keys = new String[]{"ODSerialNo", "Reason", "Flag"};
        List<String> values = new ArrayList<>();
        values.add(ODSerialNo);
        values.add(reason);
        values.add(Flag);
        GetDGHttp(1, Constants.Action_LevelOrderAbnormal, keys, values);
    }

    /**
     * Uploads the local file at url under a randomly built object key and reports to mHandler:
     * 1001 with the public URL, or 1002 on failure. It needs oss to be set, and only the
     * credential branch of dispReuslt sets it before queuing this call.
     */
    public void ossUpload(String url) {
        String filePath = url;
        ObjectMetadata objectMetadata = new ObjectMetadata();

        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
        // nextInt(43) keeps the start index between 0 and 42, so a three-letter slice ends by
        // index 45, inside the 52 letters.
        int rd1 = new Random().nextInt(43);
        int rd2 = new Random().nextInt(43);
        String rdstr1 = str.substring(rd1, rd1 + 3);
        String rdstr2 = str.substring(rd2, rd2 + 3);
        // The key is Progress/ followed by three numbers from 0 to 999, the first two each
        // followed by a three-letter slice, then the file extension. Example: rd1 5 and rd2 40
        // give fgh and OPQ, so numbers 123, 45, 789 and path a/b.jpg give
        // Progress/123fgh_45OPQ_789.jpg.
        String objectkey = "Progress/" + (int) (Math.random() * 1000) + rdstr1 + "_" + (int) (Math.random() * 1000) + rdstr2 + "_" + (int) (Math.random() * 1000) + filePath.substring(filePath.lastIndexOf("."));
        PutObjectRequest put = new PutObjectRequest("dltfile01", objectkey, filePath);
        put.setMetadata(objectMetadata);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });
        OSSAsyncTask task = oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Message message = new Message();
                Bundle b = new Bundle();
                // The public URL is the endpoint joined to the object key; later requests store
                // this value.
                b.putString("url", Constants.OSS_ENDPOINT + "/" + objectkey);
                message.setData(b);
                message.what = 1001;//成功
                // Sending through mHandler runs the follow-up on the main thread, not on the
                // callback's thread.
                mHandler.sendMessageDelayed(message, 0);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                mHandler.sendEmptyMessage(1002);//失败

                // Failure is signalled before the exceptions are logged; message 1002 cancels the
                // tasks and asks the user to retry.
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtil.e("ErrorCode" + serviceException.getErrorCode());
                }
            }
        });
        tasks.add(task);
    }

    /**
     * Runs the upload-related steps on the main thread: 1001 stores the URL and records progress,
     * 1002 resets after a failed upload, and 1003 posts the stored URL to the chat once progress
     * is recorded.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    UpServiceUrls = msg.getData().getString("url");
                    if (!TextUtils.isEmpty(UpServiceUrls)) {
                        String rs = et_sup_reason.getText().toString();
                        // Example: subReason A with description B gives A#B; with an empty
                        // description the reason is just A.
                        String reason = subReason + ((rs.isEmpty()) ? "" : "#" + rs);
                        LevelOrderProgressAdd(orderDeatilsBean.getSerialNo(), UpServiceUrls, reason);//写入异常截图
                    }
                    break;
                case 1002:
                    UpServiceUrls = "";
                    // Cancels every tracked task and empties the list so a retry starts fresh;
                    // UpServiceUrls was cleared just above, so a retry cannot reuse the old URL.
                    if (tasks.size() != 0) {
                        for (int i = 0; i < tasks.size(); i++) {
                            tasks.get(i).cancel();
                        }
                        tasks.clear();
                    }
                    Util.dismissLoading();
                    ToastUtils.showShort("图片上传失败，请重试。");
                    break;
                case 1003:
                    // Reached only after the progress entry succeeded, and relies on UpServiceUrls
                    // still holding the URL stored by 1001.
                    LevelOrderMessageAdd(UpServiceUrls);
                    break;
            }
        }
    }

    /**
     * Routes a successful reply by action to the next step of the chain. Logout or expired-login
     * results send the user to login, and any other result besides 1 only shows Err. The type
     * argument is not read here.
     */
    private void dispReuslt(int type, String action, int Result, String Err, JSONObject obj) {
        try {
            if (Result == Constants.LOGIN_OUT || Result == Constants.LOGIN_Be_verdue) {
                Util.ToLogin(this, Result);
                return;
            }
            if (Result == 1) {//无异常
                if (action.equals(Constants.Action_GetSTS)) {
                    //获取OssSST
                    OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(obj.getString("AccessKeyId"), obj.getString("AccessKeySecret"), obj.getString("SecurityToken"));
                    // Client settings: 15-second connect and socket timeouts, up to 8 concurrent
                    // requests and 2 retries after a failure.
                    ClientConfiguration conf = new ClientConfiguration();
                    conf.setIpWithHeader(Constants.OSS_HOST);
                    conf.setConnectionTimeout(15 * 1000); // 连接超时
                    conf.setSocketTimeout(15 * 1000); // socket超时
                    conf.setMaxConcurrentRequest(8); // 最大并发请求数
                    conf.setMaxErrorRetry(2); // 失败后最大重试次数
                    // A new client is built with the fresh credentials on each submit and replaces
                    // any earlier one.
                    oss = new OSSClient(MyApplication.getInstance(), Constants.OSS_ENDPOINT, credentialProvider, conf);

                    // The upload is queued on mHandler rather than run inline, so it starts after
                    // this reply has been handled.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ossUpload(ImageUrl);
                        }
                    });

                } else if (action.equals(Constants.Action_LevelOrderProgressAdd)) {
                    // Message 1003 starts the chat step with the URL stored by 1001.
                    mHandler.sendEmptyMessage(1003);
                } else if (action.equals(Constants.Action_LevelOrderAbnormal)) {
                    ToastUtils.showShort("提交成功");
                    // Posts the string 刷新订单 with tag refresh on the default EventBus for any
                    // subscriber registered on that tag.
                    EventBus.getDefault().post("刷新订单", "refresh");
                    onBackPressed();
                } else if (action.equals(Constants.Action_LevelOrderMessageAdd)) {
                    String rs = et_sup_reason.getText().toString();
                    // The reason is rebuilt from the text field at this point, so edits made while
                    // the upload ran are included.
                    String reason = subReason + ((rs.isEmpty()) ? "" : "#" + rs);
                    LevelOrderAbnormal(orderDeatilsBean.getSerialNo(), reason);
                }
            } else {
                ToastUtils.showShort(Err);//异常错误提示
            }
        } catch (Exception e) {
            // A failure here, such as a missing key in obj, becomes message 1002 only for the
            // credential step, so the user sees the retry notice.
            if (Constants.Action_GetSTS.equals(action)) mHandler.sendEmptyMessage(1002);
        }

    }

    /**
     * Sends one request and hands the parsed reply to dispReuslt on the main thread.
     * bindUntilEvent ends the subscription when the activity is destroyed, so later replies are
     * not handled.
     */
    public void GetDGHttp(final int type, final String action, String[] keyList, List<String> valueList) {
        Observable.getInstance().GetHttpDG(action, keyList, valueList)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))//网络链接绑定生命周期
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        // An empty reply is ignored and the chain stops with no message.
                        if (s == null || TextUtils.isEmpty(s)) {
                            return;
                        }
                        try {
                            JSONObject obj = new JSONObject(s);
                            String Err = "";
                            int Result = 1;
                            // A missing, null or empty Result counts as success (1). When Result
                            // is present, Err must be present too: getString throws otherwise, and
                            // the reply is only printed.
                            if (!obj.isNull("Result")) {//判断是否包含Result
                                String temp = obj.getString("Result");
                                if (!TextUtils.isEmpty(temp)) {
                                    Result = Integer.parseInt(temp);
                                } else {
                                    Result = 1;//无值默认为 1
                                }
                                Err = obj.getString("Err");//提示语
                            }
                            // STS 返回含临时密钥，不写入日志
                            LogUtil.e("订单异常:," + type + "," + action + "," + Result + "," + Err + "," + (Constants.Action_GetSTS.equals(action) ? "" : obj));
                            dispReuslt(type, action, Result, Err, obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error only dismisses the loading indicator; no message is
                        // shown and the chain stops at this step.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The IPhotoView callbacks return this activity as both context and host.
     */
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Fragment getFragment() {
        // The host is an activity, so no fragment is offered.
        return null;
    }

    @Override
    public void success(String url) {
        // Stores the picked file's path for submission and shows it as a preview in the add image.
        ImageUrl = url;
        LoadLocalImageUtil.getInstance().displayFromSDCard(ImageUrl, iv_add);
    }

    @Override
    public FragmentManager getFramentManager() {
        return getSupportFragmentManager();
    }

    @Override
    protected void onDestroy() {
        // Clears queued handler messages and posted runnables so that no step of the chain runs
        // after the activity is destroyed.
        super.onDestroy();
        if (photopresenters != null) {
            photopresenters.onDestroy();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
