/*
 * Base screen that every subclass inherits: it runs the subclass setup hooks in a fixed order,
 * keeps the activity in a shared stack, adds swipe-to-close, and pins the status bar style and
 * portrait orientation. On every resume it scans the clipboard for a share token and routes it to
 * one of three decode requests. Each decode ends by opening ShareOrderActivity with an integer
 * "type" extra that tells that screen how to render. The default-preferences flag "showorder" is
 * shared by all these paths: setting it makes the next resume skip the clipboard scan exactly
 * once, so a token the app handled or wrote itself is not parsed again.
 */
package io.dcloud.H514D19D6.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.aitangba.swipeback.ActivityLifecycleHelper;
import com.aitangba.swipeback.SlideActivityCallback;
import com.aitangba.swipeback.SwipeBackHelper;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.share.CreatShareActivity;
import io.dcloud.H514D19D6.activity.share.PhotoGenerateActivity;
import io.dcloud.H514D19D6.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.activity.share.acceptance_code.entity.AcceptUserBean;
import io.dcloud.H514D19D6.activity.user.QrCodeActivity;
import io.dcloud.H514D19D6.activity.user.shop.entity.ShopDetailBean;
import io.dcloud.H514D19D6.db.entity.ServiceArea;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.DBUtils;
import io.dcloud.H514D19D6.utils.GsonTools;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.x;

/***
 * 带通用滑动效果处理的基类
 */
public abstract class BaseActivity extends RxAppCompatActivity implements SwipeBackHelper.SlideBackManager {
    /**
     * Runtime simple class name of the concrete subclass, set first in onCreate so the subclass
     * hooks can already use it.
     */
    protected String TAG;
    /**
     * Only written here; this class never reads it, and swipe support is decided by
     * supportSlideBack instead.
     */
    protected boolean addSideslipClose = true;//是否添加侧滑
    /**
     * Optional hook run just before the activity finishes after a completed swipe-back gesture.
     */
    private OnRommSlideFinishListener rommSlideFinishListener;
    /**
     * Created lazily on the first touch event, so it stays null for screens that were never
     * touched or that turn off slide-back.
     */
    private SwipeBackHelper mSwipeBackHelper;
    /**
     * Set only by inintmImmersionBar; onDestroy destroys it when it is non-null.
     */
    private ImmersionBar mImmersionBar;

    /**
     * Request paths handed to Observable.GetHttp: the first one decodes acceptance-code tokens
     * (AcceptUrl), the second is used by ActUrl.
     */
    private String MD5DeStr = "revision/MD5DeStr1";
    private String acMD5DeStr = "activity/MD5DeStr";
    /**
     * Parameter names for the signed requests; the value lists built in AcceptUrl and ActUrl are
     * filled in this same order (user id, token, seconds timestamp).
     */
    private String[] md5ArryKey1 = {"UserID", "SignKey", "TimeStamp"};
    private String[] md5ArryKey = {"SignKey", "TimeStamp"};
    /**
     * Whether the user accepted the agreement; it gates the analytics calls and the "SwitchPush"
     * event. Read in onCreate and read again in onPause, so acceptance given on another screen
     * applies from the next pause on.
     */
    private boolean AgreenAgreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = getClass().getSimpleName();
        // View injection runs before initView so that injected view fields are already bound when
        // the subclass hooks use them.
        x.view().inject(this);
        // The three subclass hooks always run in this order: build views, attach listeners, then
        // load data, each with the same saved state.
        initView(savedInstanceState);
        setListener();
        processLogic(savedInstanceState);
        // Registers the screen in the shared stack. onDestroy removes it again for every screen
        // except MainActivity.
        ActivityManager.getInstance().addActivity(this);
        AgreenAgreement = SPHelper.getFixedBoolean(MyApplication.getInstance(), "AgreenAgreement", false);
        // Runs after the subclass hooks, so this white status bar with dark icons replaces any bar
        // setup done in initView.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)  //设置状态栏颜色
                .statusBarDarkFont(true)   //设置状态栏黑暗模式
                .fitsSystemWindows(true)    //解决布局与状态栏重叠问题
                .init();  //初始化
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void setListener();

    protected abstract void processLogic(Bundle savedInstanceState);

    /**
     * Routes touches through the swipe-back helper before the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!supportSlideBack()) {
            return super.dispatchTouchEvent(ev);
        }
        // The helper is built on the first touch, with an adapter that supplies the previous
        // activity for the slide animation.
        if (mSwipeBackHelper == null) {
            mSwipeBackHelper = new SwipeBackHelper(this, new SlideActivityAdapter());
            mSwipeBackHelper.setOnSlideFinishListener(new SwipeBackHelper.OnSlideFinishListener() {
                @Override
                public void onFinish() {
                    // The listener runs before finish() so it still sees a live activity; the
                    // fade-in/hold transition then replaces the default exit animation.
                    if (rommSlideFinishListener != null) {
                        rommSlideFinishListener.onFinish();
                    }
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, R.anim.hold_on);
                }
            });
        }
        try {
            // The expression returns true when either the helper or the normal dispatch consumed
            // the event. When processTouchEvent returns true, the && short-circuits and
            // super.dispatchTouchEvent is not called at all, so views never see a gesture the
            // helper took. If the helper throws, the catch falls back to plain dispatch.
            return mSwipeBackHelper != null ? (!mSwipeBackHelper.processTouchEvent(ev) && !super.dispatchTouchEvent(ev) ? false : true) : super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return super.dispatchTouchEvent(ev);
        }
    }

    public void setOnRommSlideFinishListener(OnRommSlideFinishListener rommSlideFinishListener) {
        this.rommSlideFinishListener = rommSlideFinishListener;
    }

    /**
     * Returning true turns on swipe handling in dispatchTouchEvent; a subclass returns false to
     * skip the helper entirely.
     */
    @Override
    public boolean supportSlideBack() {
        return true;
    }

    @Override
    public boolean canBeSlideBack() {
        return true;
    }

    @Override
    public void finish() {
        // Ends any swipe animation still running before the activity closes, so a finish during a
        // drag does not leave the slide half done.
        if (mSwipeBackHelper != null) {
            mSwipeBackHelper.finishSwipeImmediately();
        }
        super.finish();
    }

    public interface OnRommSlideFinishListener {
        void onFinish();
    }

    /**
     * Static nested class, so it holds no reference to the activity; it asks the lifecycle helper
     * for the activity beneath this one.
     */
    private static class SlideActivityAdapter implements SlideActivityCallback {
        @Override
        public Activity getPreviousActivity() {
            return ActivityLifecycleHelper.getPreviousActivity();
        }
    }

    /**
     * Same bar style as onCreate, except the dark icons are set with a 0.2 alpha, and the instance
     * is kept so onDestroy can release it.
     */
    private void inintmImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The "SwitchPush" event is posted only after the agreement was accepted.
        if (AgreenAgreement) {
            EventBus.getDefault().post("", "SwitchPush");
        }

        // The share and QR screens hide the loading dialog and post "ShareCallBack" each time they
        // come back to the foreground.
        if (this instanceof CreatShareActivity || this instanceof PhotoGenerateActivity
                || this instanceof QrCodeActivity || this instanceof AcceptanceCodeListAc) {
            Util.dismissLoading();
            EventBus.getDefault().post("", "ShareCallBack");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.e("onStop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.e("onRestart");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    /**
     * The finish() call goes through the override above, which also ends any swipe still in
     * progress.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered for every screen, including subclasses that never registered with EventBus.
        EventBus.getDefault().unregister(this);
        if (mImmersionBar != null)
            mImmersionBar.destroy();
        // Destroys the bar bound to this activity even when mImmersionBar was never created,
        // because the bar set up in onCreate is not kept in that field.
        ImmersionBar.with(this).destroy();
        /*************
         * 移出栈管理
         ****************/
        if (!(this instanceof MainActivity)) {
            ActivityManager.getInstance().removeActivity(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("onResume");
        //友盟统计
        if (AgreenAgreement)
            MobclickAgent.onResume(this);
        // Runs on every resume, so a token copied in another app is picked up when the user
        // switches back.
        readShareToken();
    }

    /**
     * 剪贴板里有分享口令时解析并打开：订单口令在 ¥ 之间（订单分享内容），相似订单口令在 $*$ 之间
     * （share/MD5EnStr 的 Str），接单码口令在 ~!~ 之间（revision/MD5EnStr 的 Separator）；
     * 应用自己刚复制的内容（showorder 为真）这次不解析。
     */
    private void readShareToken() {
        // One-shot skip: the flag is cleared before returning, so only the next resume is skipped.
        // Every decode path sets it when it opens a share screen or fails.
        if (SPHelper.getDefaultBoolean(this, "showorder", false)) {
            SPHelper.putDefaultBoolean(this, "showorder", false);
            return;
        }
        // find() stops at the first match anywhere in the clipboard text. The alternation is tried
        // left to right, so with "¥abc¥" group 1 is "abc" and groups 2 and 3 stay null; \w+ needs
        // at least one word character, so an empty "¥¥" does not match.
        Matcher token = Pattern.compile("¥(\\w+)¥|\\$\\*\\$(\\w+)\\$\\*\\$|~!~(\\w+)~!~").matcher(Util.getClipboard(this));
        if (!token.find()) {
            return;
        }
        if (token.group(1) != null) {
            vFactionInstructions(token.group(1), 1);
        } else if (token.group(2) != null) {
            ShareMD5DeStr(token.group(2));
        } else {
            AcceptUrl(token.group(3));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.e("onPause");
        //友盟统计
        AgreenAgreement = SPHelper.getFixedBoolean(MyApplication.getInstance(), "AgreenAgreement", false);
        if (AgreenAgreement)
            MobclickAgent.onPause(this);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);

    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;//强制为竖屏
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Checks an order token with the server, then either shows the invalid-token screen or records
     * the share and loads the order. The onSuccess callback only stores the body; all decisions
     * are made in onFinished, which runs after success, error and cancel alike.
     */
    private void vFactionInstructions(final String Instructions, final int type) {
        String SecretKey = Instructions;
        Http.vFactionInstructions(SecretKey, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e("Instructions:" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                // On failure the next resume skips the scan, but the clipboard is not cleared, so
                // the token is read again on the resume after that.
                SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);

                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // hasError, result and the JSON keys are only acted on here. A missing key makes
                // getString throw JSONException, and the catch ends the flow quietly.
                if (!hasError && result != null) {

                    try {
                        JSONObject object = new JSONObject(result);
                        // An empty "orderno" means the token is invalid. Only type 1 (the
                        // clipboard path) clears the clipboard and opens ShareOrderActivity with
                        // type -1 and the text "口令无效"; any other type returns silently.
                        if (TextUtils.isEmpty(object.getString("orderno"))) {
                            switch (type) {
                                case 1:
                                    Util.setClipboard(MyApplication.getInstance(), "");
                                    SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
                                    startActivity(new Intent(MyApplication.getInstance(), ShareOrderActivity.class)
                                            .putExtra("type", -1).putExtra("content", "口令无效"));
                                    break;
                            }
                            return;
                        }
                        // A valid token first reports the click, then marks IsRecode as 0 and
                        // stores "extendiserid" under "Instructions". AcceptUrl writes the same
                        // two keys with 1 and a user id, so the last token handled decides their
                        // values.
                        ShareOrderClickEnter(Instructions);
                        SPHelper.putFixedInt(MyApplication.getInstance(), "IsRecode", 0);
                        //补充IsPublish
                        SPHelper.putFixedString(MyApplication.getInstance(), "Instructions", object.getString("extendiserid"));
                        // "ispublish" goes through Integer.parseInt in getLevelOrderDetail. A
                        // non-numeric value throws inside this try, and the catch (Exception)
                        // handles it, so no order is shown.
                        getLevelOrderDetail(object.getString("orderno"), object.getString("ispublish"));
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
     * Decodes a similar-order token. On success the clipboard is cleared and ShareOrderActivity
     * opens with type 2, the decoded "Result" and the "Message" text.
     */
    private void ShareMD5DeStr(String Instructions) {
        Http.ShareMD5DeStr(Instructions, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e("Instructions:" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Fields are read in this order: "Result" is logged first, so a response without
                // it throws before the clipboard is cleared.
                if (!hasError && result != null) {

                    try {
                        JSONObject object = new JSONObject(result);
                        LogUtil.e("Result:" + object.getString("Result"));
                        String Message = object.getString("Message");
                        Util.setClipboard(MyApplication.getInstance(), "");
                        SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
                        startActivity(new Intent(MyApplication.getInstance(), ShareOrderActivity.class)
                                .putExtra("type", 2).putExtra("content", object.getString("Result"))
                                .putExtra("Message", Message));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Decodes an acceptance-code token through the signed GET request and shows a loading dialog
     * while it runs. bindUntilEvent(DESTROY) disposes the request if the screen is destroyed
     * first, so no callback reaches a dead activity.
     */
    private void AcceptUrl(String key) {
        Util.showDialog(getSupportFragmentManager());
        List<String> Md5EnStrListValues = new ArrayList<>();
        // The values line up one to one with md5ArryKey1: user id, then the token as SignKey, then
        // the current time in seconds.
        Md5EnStrListValues.add(Util.getUserId() + "");
        Md5EnStrListValues.add(key);
        Md5EnStrListValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        Observable.getInstance()
                .GetHttp(MD5DeStr, md5ArryKey1, Md5EnStrListValues)
                .compose(BaseActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(final String string) {
                        LogUtil.e("接单码解码:" + string);
                        Util.dismissLoading();
                        AcceptUserBean acceptDecryptBean = GsonTools.changeGsonToBean(string, AcceptUserBean.class);
                        // The clipboard is cleared whenever the return code is 1, even for an
                        // empty result. Only a non-empty result stores the first user's id, sets
                        // IsRecode to 1 and opens ShareOrderActivity with type 4 and the whole
                        // bean.
                        if (acceptDecryptBean.getReturnCode() == 1) {
                            Util.setClipboard(MyApplication.getInstance(), "");
                            if (acceptDecryptBean.getResult() != null
                                    && acceptDecryptBean.getResult().size() > 0) {
                                SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
                                SPHelper.putFixedString(MyApplication.getInstance(), "Instructions", (acceptDecryptBean.getResult().get(0).getUserID()) + "");
                                SPHelper.putFixedInt(MyApplication.getInstance(), "IsRecode", 1);
                                startActivity(new Intent(MyApplication.getInstance(), ShareOrderActivity.class)
                                        .putExtra("type", 4).putExtra("bean", acceptDecryptBean));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only hide the loading dialog. showorder is not set, so the token
                        // is tried again on the next resume.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Same flow as AcceptUrl with the second path and key list (no user id): the "Result" string
     * opens ShareOrderActivity with type 5.
     */
    private void ActUrl(String key) {
        Util.showDialog(getSupportFragmentManager());
        List<String> Md5EnStrListValues = new ArrayList<>();
        Md5EnStrListValues.add(key);
        Md5EnStrListValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance()
                .GetHttp(acMD5DeStr, md5ArryKey, Md5EnStrListValues)
                .compose(BaseActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String string) {
                        Util.dismissLoading();
                        try {
                            String Result = new JSONObject(string).getString("Result");
                            SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
                            Util.setClipboard(BaseActivity.this, "");
                            startActivity(new Intent(MyApplication.getInstance(), ShareOrderActivity.class)
                                    .putExtra("type", 5).putExtra("Result", Result));
                        } catch (JSONException e) {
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

    /**
     * Reports a click on a shared order token. The response is only stored and logged, and
     * onFinished does nothing with it, so the caller goes on to load details without waiting.
     */
    private void ShareOrderClickEnter(String Instructions) {
        Http.ShareOrderClickEnter(Instructions, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e("Instructions:" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);

                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError) {
                }
            }
        });
    }

    /**
     * @Description: "获取订单详情"
     */
    private void getLevelOrderDetail(String SerialNo, String IsPublish) {
        // IsPublish must be numeric text; parseInt throws NumberFormatException before any request
        // is sent.
        Http.LevelOrderDetail(SerialNo, Integer.parseInt(IsPublish), new Callback.CommonCallback<String>() {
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
                SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);

                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError) {
                    if (result != null) {
                        try {
                            JSONObject object = new JSONObject(result);
                            // A non-null "Result" means the body is a status code, not order data.
                            // Only the login-expired codes show a toast and clear the stored
                            // preferences; any other code returns without any message, and the
                            // clipboard is left as it is.
                            if (!object.isNull("Result")) {//非订单信息
                                int code = object.getInt("Result");
                                if (code == Constants.LOGIN_OUT || code == Constants.LOGIN_Be_verdue) {
                                    if (code == Constants.LOGIN_OUT) {
                                        ToastUtils.showShort(getString(R.string.hint_login102));
                                    } else if (code == Constants.LOGIN_Be_verdue) {
                                        ToastUtils.showShort(getString(R.string.hint_login103));
                                    }
                                    SPHelper.clearSp(MyApplication.getInstance());
                                }
                                return;
                            }

                            // The clipboard is cleared and showorder set only once real order data
                            // arrived, so the share screen opening below does not trigger another
                            // scan.
                            Util.setClipboard(MyApplication.getInstance(), "");
                            SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
                            OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            String channel = "";
                            // Maps the publish value to a channel label, e.g. getIsPub() 1 gives
                            // "公共频道", 0 or 4 give "内部频道", 2 gives "优选频道", and any other value,
                            // such as 3, gives "陪练频道".
                            if (orderDeatilsBean.getIsPub() == 1)//公共频道
                                channel = "公共频道";
                            else if (orderDeatilsBean.getIsPub() == 0 || orderDeatilsBean.getIsPub() == 4)//内部频道
                                channel = "内部频道";
                            else if (orderDeatilsBean.getIsPub() == 2)//优选
                                channel = "优选频道";
                            else//陪练
                                channel = "陪练频道";
                            // The game, zone and server names come from the local database by the
                            // order's zone server id. The text below is built as game/zone/server,
                            // serial number, channel with a not-yet-taken status, title and price.
                            ServiceArea serviceArea = DBUtils.GetServiceArea(orderDeatilsBean.getZoneServerID());
                            String content = serviceArea.getGameName() + "/"
                                    + serviceArea.getZoneName() + "/"
                                    + serviceArea.getServerName() + "\n"
                                    + orderDeatilsBean.getSerialNo() + "\n"
                                    + channel + ":未接手" + "\n" +
                                    "订单任务:" + orderDeatilsBean.getTitle() + "\n" +
                                    "订单价格:" + orderDeatilsBean.getPrice() + "元" + "\n" +
                                    "找代练,做代练 就上LOL手游代练\n" +
                                    "http://www.share-portal.example";

                            // Type 1 shows an order: the screen gets both the parsed bean and the
                            // prepared share text.
                            startActivity(new Intent(MyApplication.getInstance(), ShareOrderActivity.class)
                                    .putExtra("type", 1).putExtra("bean", orderDeatilsBean)
                                    .putExtra("content", content));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * @Description: "解析口令"
     */
    public void ParsingPwd(String SignKey) {
        // Public and not called from the clipboard scan. The decoded "Result" is expected as
        // "productId&mallId".
        Observable.getInstance()
                .ParsingPwd(SignKey)
                .compose(BaseActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String string) {
                        LogUtil.e("result:" + string);
                        try {
                            JSONObject object = new JSONObject(string);
                            LogUtil.e("Result:" + object.getString("Result"));
                            String Message = object.getString("Message");
                            // The clipboard is cleared and showorder set before the format check,
                            // so a token whose Result has no "&" is consumed but opens nothing.
                            Util.setClipboard(MyApplication.getInstance(), "");
                            SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
                            String Result = object.getString("Result");
                            if (Result.indexOf("&") != -1) {
                                // For example "12&3" gives ProductID 12 and MallID 3. Parts after
                                // the second "&" are ignored, and a non-numeric part throws
                                // NumberFormatException, which this catch does not handle.
                                String[] split = Result.split("&");
                                GetOrderCodeProductSkuInfo(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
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
     * @Description: "根据口令获取商品信息"
     */
    public void GetOrderCodeProductSkuInfo(int ProductID, int MallID) {
        // Fetches the product for a token and opens ShareOrderActivity with type 3. A null result
        // or an error opens nothing and shows no message.
        Observable.getInstance().GetOrderCodeProductSkuInfo(ProductID, MallID)
                .compose(BaseActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShopDetailBean.ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ShopDetailBean.ResultBean result) {
                        if (result != null) {
                            startActivity(new Intent(MyApplication.getInstance(), ShareOrderActivity.class)
                                    .putExtra("type", 3).putExtra("ShopDetailBean", result));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
