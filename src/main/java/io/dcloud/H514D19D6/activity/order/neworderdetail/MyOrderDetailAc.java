/*
 * Shows one order's details through three fragments (order state, order details, bottom buttons)
 * placed in frameLayout1 to frameLayout3 and fed with one order bean. There are two ways in. The
 * caller passes a full bean, and the screen is built at once. Or, with intentFlag 1 to 3, only a
 * serial number is passed, so the detail is fetched first and the fragments are built when it
 * arrives. Responses go from GetDGHttp to dispReuslt, or from GetHttp to dispReusltElse, and
 * results reach the fragments as EventBus posts tagged refreshDetails, refreshMessage,
 * LevelOrderProgressList and GradeList. The refresh and ReleaseSuccess events fetch the detail
 * again, while orderDeatilsBean, SerialNo and IsPublish are shared state that each response can
 * overwrite.
 */
package io.dcloud.H514D19D6.activity.order.neworderdetail;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.MainActivity;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderMessageList;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderProgressList;
import io.dcloud.H514D19D6.activity.order.entity.RSucIntentBean;
import io.dcloud.H514D19D6.activity.order.neworderdetail.entity.GradeEntity;
import io.dcloud.H514D19D6.activity.order.neworderdetail.fragment.MyOrBtnBottomFragment;
import io.dcloud.H514D19D6.activity.order.neworderdetail.fragment.MyOrStateFragment;
import io.dcloud.H514D19D6.activity.order.neworderdetail.fragment.MyOrdetailsFragment;
import io.dcloud.H514D19D6.activity.user.help.FeedBackActivity;
import io.dcloud.H514D19D6.activity.user.help.MyCusService;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.MenuPopwindow;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 单个订单详情activity
 */
@ContentView(R.layout.my_orderdetails_ac)
public class MyOrderDetailAc extends BaseActivity {

    /**
     * Anchor for the title-bar popup menu, which drops down 20 px below it.
     */
    @ViewInject(R.id.ll_more)
    LinearLayout ll_more;
    /**
     * Hidden by setTopTitle for the publisher view of a status-11 order, while tv_right is shown
     * in its place.
     */
    @ViewInject(R.id.rl_right)
    RelativeLayout rl_right;
    @ViewInject(R.id.tv_right)
    TextView tv_right;

    /**
     * Created together in SetArgs; dispReuslt uses a null myOrStateFragment to tell that the
     * fragments have not been built yet.
     */
    MyOrStateFragment myOrStateFragment;
    MyOrdetailsFragment myOrdetailsFragment;
    MyOrBtnBottomFragment myOrBtnBottomFragment;
    /**
     * Built lazily on the first ll_more click and reused after that, so it keeps the bean and path
     * it was built with.
     */
    private MenuPopwindow menuPopWindow;
    /**
     * Comes from the intent extra "bean", or is replaced by every LevelOrderDetail response.
     */
    OrderDeatilsBean orderDeatilsBean;
    /**
     * Serial number used for every request, including the re-fetch triggered by events.
     */
    private String SerialNo;
    //所在页面位置，0 为首页
    private int path;
    /**
     * Set to true by EevnBusRefresh and never set back to false, so every detail response after
     * the first refresh event takes the refresh branch in dispReuslt.
     */
    private boolean refresh=false;//是否是单独刷新某个具体数据；
    /**
     * Latest message list, in reversed response order.
     */
    private List<LevelOrderMessageList.LevelOrderMessageListBean> messageList;
    /**
     * 1 means the publisher view and 0 the acceptor view. Its value when SetArgs runs is what the
     * fragments get, and dispReuslt may overwrite it later.
     */
    private int IsPublish;
    private int isPub ;
    /**
     * -1 when the extra is absent. The values 1, 2 and 3 mean only a serial number was supplied.
     */
    private int intentFlag;
    /**
     * Relative action path sent through GetHttp; dispReusltElse also compares against it to route
     * the response.
     */
    String Action_GetScoreTermBySerialNoList = "share/GetScoreTermBySerialNoList";

    @Override
    protected void setListener() {

    }

    @Override
    protected void initView(Bundle saveInstanceSate) {
        // Registers so the @Subscriber methods below receive the refresh, ReleaseSuccess and finsh
        // events.
        EventBus.getDefault().register(this);
        ImmersionBar.with(this).removeSupportAllView().init();
        //初始化Frament
        initFragment();
        //获取传输数据
        getIntentData();
    }

    @Override
    protected void processLogic(Bundle saveInstanceState) {


    }

    private void initFragment() {

    }

    private void getIntentData() {
        // Defaults to 0, which makes onDestroy reopen MainActivity when no other activities
        // remain.
        path = getIntent().getIntExtra("path", 0);
        intentFlag = getIntent().getIntExtra("intentFlag",-1);
        IsPublish = getIntent().getIntExtra("IsPublish",0); //0:接单者视图，1：发单者视图
        if(intentFlag == 1 || intentFlag == 2 || intentFlag == 3){//只要流水号即可，其余数据请求回来
            // Turns off the inherited addSideslipClose for these entry modes. The fragments,
            // message list and score terms are all set up later, once the detail response reaches
            // dispReuslt.
            addSideslipClose = false;
            SerialNo = getIntent().getStringExtra("SerialNo");
            LevelOrderDetail(SerialNo,IsPublish);
            return;
        }
        // In every other entry mode the bean extra is required, and the lines below read it
        // directly.
        orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
        isPub = orderDeatilsBean.getIsPub();
        SerialNo = orderDeatilsBean.getSerialNo();

        // The UI is built from the passed bean straight away, then the progress list, message list
        // and score terms are requested; each response is forwarded to the fragments by event.
        setTopTitle(orderDeatilsBean);
        SetArgs();
        LevelOrderProgressList(orderDeatilsBean.getSerialNo());//进度列表
        LevelOrderMessageList(orderDeatilsBean.getSerialNo(),0,0);//留言列表

        GetScoreTermBySerialNoList();

        //接单者查看代练中的订单：首次进入时弹窗提示
        if (orderDeatilsBean == null || orderDeatilsBean.getStatus() != 12 || IsPublish != 0) return;
        boolean hasShowed = SPHelper.getFixedBoolean(MyOrderDetailAc.this, "" + orderDeatilsBean.getSerialNo(), false);
        if (!hasShowed) {
            SPHelper.putFixedBoolean(MyOrderDetailAc.this, "" + orderDeatilsBean.getSerialNo(), true);
            String hint = "接单如遇密码错误、信息不符、验证登录联系不上号主，请提交异常，上传截图并通过订单内留言说明问题等待发单者处理。\n" +
                    "如果因发单者或账号原因导致无法代练，提交异常后，发单者1小时未处理，可以申请撤销。";
            MyDialogHint<String> myDialogHint = new MyDialogHint<>();
            // Dialog titled 温馨提示 with the button text 知道了 and an empty second button text.
            MyDialogHint<String> myDialogHint1 = myDialogHint.create(1, 2001, hint, "温馨提示", "知道了", "");
            myDialogHint1.show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
        }
    }

    /**
     * Only the publisher view of a status-11 order swaps the right icon for the text button. There
     * is no else branch, so a later call with another status leaves the views as they are.
     */
    private void setTopTitle(OrderDeatilsBean orderDeatilsBean) {
        if(IsPublish == 1 ){//发单者视角
          if(orderDeatilsBean.getStatus() == 11){
              rl_right.setVisibility(View.GONE);
              tv_right.setVisibility(View.VISIBLE);
          }
        }
    }

    /**
     * Each fragment gets its own Bundle holding the same bean, path and IsPublish, and is
     * committed in its own transaction. It runs once per instance: from getIntentData, or from
     * dispReuslt behind the myOrStateFragment null check. Later changes to IsPublish are not
     * passed to the fragments by this class.
     */
    private void SetArgs(){
        myOrStateFragment = new MyOrStateFragment();//订单状态
        myOrdetailsFragment = new MyOrdetailsFragment();//订单详情
        myOrBtnBottomFragment = new MyOrBtnBottomFragment();//底部btn
        Bundle statebundle = new Bundle();
        statebundle.putSerializable("bean", orderDeatilsBean);
        statebundle.putInt("path",path);
        statebundle.putInt("IsPublish",IsPublish);
        myOrStateFragment.setArguments(statebundle);

        Bundle detailsBundle = new Bundle();
        detailsBundle.putSerializable("bean", orderDeatilsBean);
        detailsBundle.putInt("path",path);
        detailsBundle.putInt("IsPublish",IsPublish);
        myOrdetailsFragment.setArguments(detailsBundle);

        Bundle bottomBundle = new Bundle();
        bottomBundle.putSerializable("bean", orderDeatilsBean);
        bottomBundle.putInt("path",path);
        bottomBundle.putInt("IsPublish",IsPublish);
        myOrBtnBottomFragment.setArguments(bottomBundle);

        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout1, myOrStateFragment).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout2, myOrdetailsFragment).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout3, myOrBtnBottomFragment).commit();
    }


    @Event(value = {R.id.ll_back, R.id.ll_more, R.id.share,R.id.tv_right})
    private void TopTitleClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_more:
                // The menu needs the bean, so during serial-number entry a click before the detail
                // response arrives does nothing.
                if (orderDeatilsBean != null){
                    if (menuPopWindow == null) {
                        //实例化标题栏弹窗
                        OnClickLintener paramOnClickListener = new OnClickLintener();
                        // The popup is 135 dp wide and 238 dp tall, converted by dip2px, and it
                        // dismisses itself when its content view loses focus.
                        menuPopWindow = new MenuPopwindow(MyOrderDetailAc.this,
                                paramOnClickListener, Util.dip2px(MyOrderDetailAc.this, 135), Util.dip2px(MyOrderDetailAc.this, 238),orderDeatilsBean,path);
                                menuPopWindow
                                .getContentView().setOnFocusChangeListener((v12, hasFocus) -> {
                                    if (!hasFocus) {
                                        menuPopWindow.dismiss();
                                    }
                                });
                    }
                    menuPopWindow.setFocusable(true);
                    menuPopWindow
                            .showAsDropDown(ll_more, 0, 20);
                    menuPopWindow.update();
                }
                break;
            case R.id.share:
                // Confirmation dialog that cannot be cancelled; only tv_ok2 gets a listener here,
                // and it closes the dialog and then asks the details fragment to share.
                View conentView2 = getLayoutInflater().inflate(R.layout.dialog_share2, null);
                AlertDialog mDialog2 = new AlertDialog.Builder(MyOrderDetailAc.this)
                        .create();
                mDialog2.setCancelable(false);
                mDialog2.setView(conentView2);
                mDialog2.show();
                mDialog2.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                conentView2.findViewById(R.id.tv_ok2).setOnClickListener(v1 -> {
                    mDialog2.dismiss();
                    if (myOrdetailsFragment != null){
                        myOrdetailsFragment.share();
                    }
                });
                break;
            case R.id.tv_right://丝袋
                if (orderDeatilsBean != null){
                    // Opens NewSilkBagAc with GameID and IsPub taken from the bean, plus the
                    // current IsPublish.
                    Intent intent = new Intent(this, NewSilkBagAc.class);
                    intent.putExtra("GameID",orderDeatilsBean.getGameID());
                    intent.putExtra("IsPub",orderDeatilsBean.getIsPub());
                    intent.putExtra("IsPublish",IsPublish);
                    startActivity(intent);
                }

                break;
        }
    }

    /**
     * 刷新详情信息
     */
    @Subscriber(tag = "refresh")
    private void EevnBusRefresh(String evnetStr) {
        LogUtil.e("EevnBusRefresh刷新订单");
        // Setting the flag before the request makes dispReuslt push the new bean to the existing
        // fragments and reload the progress list, instead of loading the message list.
        refresh = true;
        LevelOrderDetail(SerialNo,IsPublish);
    }

    /**
     * 订单发布或修改成功（同一大区的修改只发这个）：刷新详情
     */
    @Subscriber(tag = "ReleaseSuccess")
    private void releaseSuccess(RSucIntentBean bean) {
        // Reuses the refresh path, so a release or edit simply fetches the detail again.
        EevnBusRefresh("");
    }

    /**
     * 通知列表刷新并结束当前页面
     */
    @Subscriber(tag = "finsh")
    private void finsh(String evnetStr) {
        // Posts this activity's toString() under the tag RefreshList, then closes the screen.
        EventBus.getDefault().post(toString(),"RefreshList");
        finish();
    }

    /**
     * Handles the popup menu items; after any item, including an unknown id, the popup is
     * dismissed.
     */
    class OnClickLintener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                //回到主页
                case R.id.ll_menu_1:
                    // Returns to an existing MainActivity with CLEAR_TOP, then posts replaceFr: 0
                    // for the publisher view and 1 for the acceptor view, so IsPublish 1 posts 0.
                    MyOrderDetailAc.this.startActivity(new Intent(MyOrderDetailAc.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

                    int mainfr = IsPublish == 1 ? 0:1;
                    EventBus.getDefault().post(mainfr,"replaceFr");

                    MobclickAgent.onEvent(MyApplication.getInstance(),"Orderdetails_GotoMain");
                    MyOrderDetailAc.this.finish();
                    break;
                //在线客服
                case R.id.ll_menu_2:
                    // Each menu item reports its own analytics event name before acting.
                    MobclickAgent.onEvent(MyApplication.getInstance(),"Orderdetails_Service");

                    Intent intentmyCus = new Intent(MyOrderDetailAc.this, MyCusService.class);
                    String  displayType = "5";
                    // Passes DisplayType "5" and the current SerialNo to the customer-service
                    // screen.
                    intentmyCus.putExtra("DisplayType",displayType);
                    intentmyCus.putExtra("SerialNo",SerialNo);
                    MyOrderDetailAc.this.startActivity(intentmyCus);
                    break;
                //反馈意见
                case R.id.ll_menu_3:
                    MobclickAgent.onEvent(MyApplication.getInstance(),"Orderdetails_FeedBack");

                    Intent intentFeedBack = new Intent(MyOrderDetailAc.this, FeedBackActivity.class);
                    // Without a bean, the feedback screen opens with no order extras.
                    if (orderDeatilsBean != null){

                        intentFeedBack.putExtra("IsPublish",IsPublish);
                        intentFeedBack.putExtra("ODSerialNo",orderDeatilsBean.getSerialNo());
                        intentFeedBack.putExtra("title",orderDeatilsBean.getTitle());
                    }

                    MyOrderDetailAc.this.startActivity(intentFeedBack);
                    break;
                //分享接单码
                case R.id.ll_menu_4:
                    MobclickAgent.onEvent(MyApplication.getInstance(),"Orderdetails_Shares");
                    if ( myOrdetailsFragment != null){
                        myOrdetailsFragment.share();
                    }
                    break;
                //丝袋
                case R.id.ll_menu_5:
                    if (orderDeatilsBean != null){
                        Intent intent = new Intent(MyOrderDetailAc.this, NewSilkBagAc.class);
                        intent.putExtra("GameID",orderDeatilsBean.getGameID());
                        intent.putExtra("IsPub",orderDeatilsBean.getIsPub());
                        intent.putExtra("IsPublish",IsPublish);
                        startActivity(intent);

                    }
                    break;
                default:
                    break;
            }

            // menuPopWindow is non-null here, because this listener is only created together with
            // it.
            menuPopWindow.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //销毁设置
        ImmersionBar.with(this).destroy();
        // After destruction, if the activity list read through Util is empty and path is 0,
        // MainActivity is started carrying intentFlag.
        Util util = new Util();
        if(util.activities.size() == 0  ){
            if(path == 0 ){//==0:指定去首页
                Intent intent = new Intent(MyOrderDetailAc.this, MainActivity.class);
                intent.putExtra("intentFlag",intentFlag);
                startActivity(intent);//回到首页
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume with a dark status-bar font.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .init();
    }

    /**
     * Routes GetDGHttp responses by action. The two login result codes only hand off to
     * Util.ToLogin, and every other code is processed by action, whatever its value.
     */
    private void dispReuslt(final int flag, final String action, final int ResultCode, final String ResultMsg, String Json) {
        if (ResultCode == Constants.LOGIN_OUT || ResultCode == Constants.LOGIN_Be_verdue) {
            Util.ToLogin(MyOrderDetailAc.this,ResultCode);
        } else {
            if (action.equals(Constants.Action_LevelOrderDetail)) {//订单详情
                // Replaces the shared bean with the freshly parsed one.
                orderDeatilsBean = GsonTools.changeGsonToBean(Json, OrderDeatilsBean.class);

                //获取当前用户id判断如果不是关键信息无权限
                if(orderDeatilsBean.getCreateUserID() != Util.getUserId() && !orderDeatilsBean.getAcceptUserID().equals(""+Util.getUserId())){
                    finish();
                    return;
                }
                // For serial-number entry the view is derived from ownership, and the creator
                // check runs first. A user who is both creator and acceptor gets IsPublish 1; a
                // user who is neither keeps the earlier value.
                if( intentFlag == 1|| intentFlag == 2 || intentFlag == 3){//根据当前用户分别显示发单者视图和接单者视图
                    if(orderDeatilsBean.getCreateUserID() == Util.getUserId()){//本人发单
                        IsPublish = 1;
                    }else if( orderDeatilsBean.getAcceptUserID().equals(""+Util.getUserId())){//本人接单
                        IsPublish = 0;
                    }
                }
                setTopTitle(orderDeatilsBean);

                 // With intentFlag 1, a non-creator is sent to MainActivity, which starts in a new
                 // cleared task when the activity list is empty.
                 if( intentFlag == 1 && orderDeatilsBean.getCreateUserID() != Util.getUserId()){
                   LogUtil.e("自动返回首页");
                   Intent intent = new Intent();
                   intent.setClass(this,MainActivity.class);
                    if(new Util().activities.size() == 0){
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(intent);
                    MyOrderDetailAc.this.finish();
                    return;
                }

                //创建 Fragment（仅首次）
                if (myOrStateFragment == null) {
                    SetArgs();
                }

                //刷新数据；
                if(refresh){
                    EventBus.getDefault().post(orderDeatilsBean,"refreshDetails");
                    LevelOrderProgressList(orderDeatilsBean.getSerialNo());//进度列表
                }else {
                    //留言列表
                    LevelOrderMessageList(orderDeatilsBean.getSerialNo(),0,0);
                }
                GetScoreTermBySerialNoList();
            } else if (action.equals(Constants.Action_LevelOrderMessageList)) {//留言列表

                LevelOrderMessageList levelOrderMessageList = GsonTools.changeGsonToBean(Json, LevelOrderMessageList.class);
                List<LevelOrderMessageList.LevelOrderMessageListBean> levelOrderMessageList1 = levelOrderMessageList.getLevelOrderMessageList();
                // Reverses the list in place before storing it. IsPublish is then recomputed from
                // the creator check alone, whatever the intentFlag, so any non-creator becomes 0.
                Collections.reverse(levelOrderMessageList1);
                messageList = levelOrderMessageList1;
                if(orderDeatilsBean.getCreateUserID() == Util.getUserId()){//发单者
                    IsPublish = 1;
                }else{
                    IsPublish = 0;
                }
                EventBus.getDefault().post(levelOrderMessageList,"refreshMessage");
                LogUtil.e("intentFlag=3还未处理");
            } else if (action.equals(Constants.Action_LevelOrderProgressList)) {//流程
                LevelOrderProgressList bean = GsonTools.changeGsonToBean(Json,LevelOrderProgressList.class);
                // A null or empty progress list posts nothing.
                if(bean.getLevelOrderProgressList() != null && bean.getLevelOrderProgressList().size() > 0){
                    EventBus.getDefault().post(bean,"LevelOrderProgressList");
                }
            }
        }
    }

    /**
     * 订单信息
     */
    private void LevelOrderDetail(String ODSerialNo,int IsPublish) {
        // Keys and values are paired by index, so the order of the values must match the keys.
        String[] keys = {"ODSerialNo", "IsPublish"};
        List<String> values = new ArrayList<>();
        values.add(ODSerialNo);
        values.add(IsPublish+"");
        GetDGHttp(1, Constants.Action_LevelOrderDetail, keys, values);
    }

    /**
     * 留言列表
     */
    private void LevelOrderMessageList(String ODSerialNo, int Max, int SID) {
        String[] keys = {"ODSerialNo", "Max", "SID"};
        List<String> values = new ArrayList<>();
        values.add(ODSerialNo);
        values.add(Max + "");//查询轮询情况下：传默认0
        values.add(SID + "");//查询轮询情况下：传默认0
        GetDGHttp(1, Constants.Action_LevelOrderMessageList, keys, values);
    }

    /**
     * 流程列表
     */
    private void LevelOrderProgressList(String ODSerialNo) {
        String[] keys = {"ODSerialNo"};
        List<String> values = new ArrayList<>();
        values.add(ODSerialNo);
        GetDGHttp(2, Constants.Action_LevelOrderProgressList, keys, values);
    }

    /**
     * 订单接口网络请求
     */
    public void GetDGHttp(final int flag, final String action, final String[] keys, final List<String> args) {
        Observable.getInstance().GetHttpDG(action, keys, args)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        if (s != null && !TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                String Err = "";
                                // When "Result" is missing or null, dispReuslt receives -1 and an
                                // empty Err, which is neither login code, so it is still routed by
                                // action.
                                int Result = -1;
                                if (!jsonObject.isNull("Result")) {
                                    Result = jsonObject.getInt("Result");
                                    // Err is read only when Result is present; a missing Err
                                    // throws and ends in the catch below.
                                    Err = jsonObject.getString("Err");

                                }
                                dispReuslt(flag, action, Result, Err, s);
                            } catch (Exception e) {
                                e.printStackTrace();
                                //订单进度（代练流程）走这
                                if (action.equals(Constants.Action_LevelOrderProgressList)) {
                                    if (myOrStateFragment != null) {
                                        myOrStateFragment.setPicHint(null);
                                    }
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
     * 查询游戏评分项
     */
    private void GetScoreTermBySerialNoList() {
        // Reads orderDeatilsBean, so it must run after the bean is set, as both callers ensure.
        String uri = Action_GetScoreTermBySerialNoList;
        String[] keys = {"UserID", "SerialNo","TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(orderDeatilsBean.getSerialNo());
        // TimeStamp is TimeUtil's current date-time string converted to seconds.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        GetHttp(uri, keys, values);
    }

    private void dispReusltElse(final String action, final int ResultCode, final String ResultMsg, String Json) {

        // Only the score-term action is handled. ResultCode is not checked, so the parsed entity
        // is always posted as GradeList.
        if (action.equals(Action_GetScoreTermBySerialNoList)){
            GradeEntity gradeEntity = GsonTools.changeGsonToBean(Json, GradeEntity.class);
            EventBus.getDefault().post(gradeEntity,"GradeList");
        }
    }



    /**
     * 通用接口网络请求，结果以 ReturnCode 区分
     */
    public void GetHttp(final String action, final String[] keys,
                        final List<String> values) {
        // Shows the loading dialog before the request; onNext and onError dismiss it.
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().GetHttp(action, keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                    @Override
                    public void onNext(String s) {
                        Util.dismissLoading();
                        if (s != null && !TextUtils.isEmpty(s)) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(s);
                                String Err = "";
                                // Defaults to 1 when ReturnCode is missing. Only JSONException is
                                // caught and logged here, so other exceptions from dispReusltElse
                                // are not caught in this method.
                                int Result = 1;
                                if (!jsonObject.isNull("ReturnCode")) {
                                     Result = jsonObject.getInt("ReturnCode");
                                }
                                dispReusltElse(action, Result, Err, s);
                            } catch (JSONException e) {
                                LogUtil.e(e.toString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only dismiss the loading dialog; nothing is delivered to
                        // dispReusltElse.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
