package io.dcloud.H514D19D6.activity.order.neworderdetail.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.FastLoginActivity;
import io.dcloud.H514D19D6.activity.order.OrderDetails;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderMessageList;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderProgressList;
import io.dcloud.H514D19D6.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.activity.share.PhotoGenerateActivity;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.fragment.BaseFragment;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_my_ordetails)
public class MyOrdetailsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    //页面状态
    private String[] statusArr ;
    private String[] cancelstatus_arr ;
    private OrderDeatilsBean orderDeatilsBean;
    private ShareOrderBean shareOrderBean;

    private List<LevelOrderMessageList.LevelOrderMessageListBean> messageList = new ArrayList<>();
    private LevelOrderProgressList photoBean;
    @ViewInject(R.id.tv_share_hint)
    TextView tv_share_hint;
    private ChangeTabListener mOnClick;

    private int IsPublish =0;
    private int IsPub =1;
    private int GameID;
    private boolean RefreshList;
    /**
     * Launches a fixed component in a new task. Callers must make sure the app is installed, since
     * startActivity throws ActivityNotFoundException when the component is missing.
     */
    private void openExternalApp(String packageName,String activityName) {
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName(packageName, activityName);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        startActivity(intent);
    }

    int shareCheck;
    /**
     * Type 0 asks for login or verification, type 3 generates a picture, and every other type
     * builds a share text. Type 4 copies that text; the other types show a paste dialog.
     */
    private void  toShare(int type){

        switch (type){
            case 0:
                // A user id of 0 means nobody is logged in, so login comes before verification.
                if(Util.getUserId()==0){
                    startActivity(new Intent(getActivity(), FastLoginActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), AuthenticationActivity.class)
                            .putExtra("Status", "12")
                            .putExtra("channel",5)
                            .putExtra("GameID",GameID));
                }
                break;
            case 3:
                // Does nothing while the order details have not loaded yet.
                if (orderDeatilsBean != null){
                    startActivity(new Intent(MyOrdetailsFragment.this.getActivity(), PhotoGenerateActivity.class)
                            .putExtra("type",1)
                            .putExtra("IsPublish",IsPublish)
                            .putExtra("bean",orderDeatilsBean));
                }
                break;
            default:
                // This branch reads shareOrderBean and orderDeatilsBean without checks, so both
                // must be loaded before any share type other than 0 or 3.
                if(shareOrderBean.getStatus()==1){
                    ShareOrderClick();
                }
                shareCheck = type;
                String Shareorder;
                String channel;
                // IsPub 1 is the public channel, 0 or 4 internal, 2 preferred, and any other value
                // falls to the last label.
                if (orderDeatilsBean.getIsPub()==1){
                    channel = "公共频道";
                }else if (orderDeatilsBean.getIsPub()==0||orderDeatilsBean.getIsPub()==4){
                    channel = "内部频道";
                } else if (orderDeatilsBean.getIsPub()==2){
                    channel = "优选频道";
                }else {
                    channel= "陪练频道";
                }
                int Status = orderDeatilsBean.getStatus();
                String state ;
                // Status codes start at 10, so an array index is status minus 10. For example,
                // Status 12 reads statusArr[2]. A cancelled order (16) looks up CancelStatus minus
                // 10 in cancelstatus_arr. A code below 10 or past the array end throws.
                if(Status== 16){
                    //已取消
                    state = cancelstatus_arr[orderDeatilsBean.getCancelStatus()-10];
                }else {
                    state = statusArr[Status-10];
                }
                // The share code is the part of the link after its last '/', wrapped in yen marks.
                // For a link ending in "/s/ab12", the code is "ab12". A link with no '/' gives
                // lastIndexOf -1, so the whole link is used.
                Shareorder =  orderDeatilsBean.getGame()+ "/" + orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer()
                        + "\n" + orderDeatilsBean.getSerialNo() +"\n"+ channel +":"+ state + "\n"+"订单任务:"+orderDeatilsBean.getTitle()
                        +"\n"+"订单价格:"+orderDeatilsBean.getPrice()+"元"+ "\n"+ shareOrderBean.getLink() + "\n"
                        + "点击链接或复制这条信息"+Html.fromHtml("&yen")
                        + shareOrderBean.getLink().substring(shareOrderBean.getLink().lastIndexOf("/")+1,shareOrderBean.getLink().length())
                        +Html.fromHtml("&yen").toString() +"打开【LOL手游代练】即可查看";
                if (type==4){
                    //用剪切板分享
                    Util.setClipboard(MyOrdetailsFragment.this.getActivity(),Shareorder);
                    ToastUtils.showShort(R.string.copy_success);
                }else {
                    MyDialogHint dialog = new MyDialogHint();
                    // shareCheck 1 labels the button for WeChat, and any other value labels it for
                    // QQ.
                    dialog.create(5, -1, shareCheck, Shareorder, "-1", shareCheck==1?"去微信粘贴": "去QQ粘贴")
                            .setmData(Shareorder)
                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {


                                @Override
                                public void dialogconfirm(int confirmType, String InputContent) {
                                    // Confirm type 1 targets WeChat and 2 targets QQ. Both set the
                                    // "showorder" flag and copy the text first, so it is already
                                    // on the clipboard when the other app opens.
                                    if (confirmType==1||confirmType==2){
                                        SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
                                        Util.setClipboard(MyOrdetailsFragment.this.getActivity(), InputContent);
                                        if (confirmType==1){
                                            if (util.isWeixinAvilible(MyOrdetailsFragment.this.getActivity()))
                                                //跳转微信
                                                util.openExternalApp(MyOrdetailsFragment.this.getActivity(),"com.tencent.mm",
                                                        "com.tencent.mm.ui.LauncherUI");
                                            else
                                                ToastUtils.showShort("请安装WX客户端");
                                        }else {
                                            util.startQQ("com.tencent.mobileqq",getActivity());
                                        }
                                    }
                                }

                                @Override
                                public void dialogCancel(int confirmType, String InputContent) {

                                }
                            }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());

                }

                break;
        }
    }

    public interface ChangeTabListener{
        void ChangeTab(int index);
    }

    /**
     * Only one listener is kept, and a later call replaces it.
     */
    public void ChangeTab(ChangeTabListener ts){
        this.mOnClick = ts;
    }

    /**
     * The tag starts with a space. A post has to use exactly this string to reach the method.
     */
    @Subscriber(tag = " ModifyOrder")
    private void ModifyOrder(String SerialNo) {
        // An empty serial or "-1" reloads the current order. Any other value loads that serial.
        if (TextUtils.isEmpty(SerialNo)||SerialNo.equals("-1")) {
            refresh();
        }else {
            refresh(SerialNo);
        }
    }
    @Subscriber(tag = "refreshDetails")
    private void refreshDetails(OrderDeatilsBean orderDeatilsBean){
        // The posted bean replaces the cached one and is drawn at once.
        this.orderDeatilsBean = orderDeatilsBean;
        setDetails(orderDeatilsBean);
    }
    @Subscriber(tag = "LevelOrderProgressList")
    private void LevelOrderProgressList(LevelOrderProgressList bean){
        this.photoBean = bean;
    }

    @Subscriber(tag = "refreshMessage")
    private void EevnBusRefreshMessage(LevelOrderMessageList bean){
        // A null or empty list keeps the messages already held.
        if (bean.getLevelOrderMessageList()!=null&&bean.getLevelOrderMessageList().size()>0){
            messageList = bean.getLevelOrderMessageList();
        }
    }
    /**
     * Type 1 reloads and redraws. Type 2 opens OrderDetails with the fetched bean. Any other type
     * compares order status and either redraws or only adds a chat message.
     */
    private   void getLevelOrderDetail(String SerialNo,int IsPublish,int type){
        Http.LevelOrderDetail(SerialNo, IsPublish, new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String resu) {
                // A null body leaves result null, so onFinished skips all parsing.
                if (resu != null) {
                    result = resu;
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // onFinished still runs after an error, and this flag stops it from parsing.
                hasError = true;
                // The loading indicator is closed here on any error. On success, only the type 2
                // path closes it.
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误；
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    LogUtil.e("this.result:" + result);
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            // An expired or logged-out session goes to login before the body is
                            // parsed as a bean.
                            if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants
                                    .LOGIN_Be_verdue) {
                                Util.ToLogin(getActivity(), object.getInt("Result"));
                                return;
                            }
                        }
                        if (type == 1) {
                            orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            setDetails(orderDeatilsBean);
                        }else if (type == 2){
                            Util.dismissLoading();
                            OrderDeatilsBean bean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            // IsPub 3 opens the page as "pei". Every other value opens it as
                            // "dai".
                            startActivity(new Intent(getActivity(), OrderDetails.class).putExtra("bean",bean).putExtra("type",IsPub==3?"pei":"dai"));
                        }else {
                            OrderDeatilsBean nBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);
                            // Needs orderDeatilsBean already loaded. When the status is unchanged,
                            // only the fixed chat message is sent and the screen is not redrawn.
                            if (orderDeatilsBean.getStatus()!=nBean.getStatus()) {
                                orderDeatilsBean = nBean;
                                ToastUtils.showShort("订单状态改变，已为您刷新订单。");
                                setDetails(orderDeatilsBean);
                            }else {
                                //刷新聊天，没有刷新UI
                                LevelOrderMessageAdd(orderDeatilsBean.getSerialNo(),"[0x10]");
                            }
                        }
                    } catch (JSONException JsonE) {
                        JsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * @param LORefundPro 标记是否同意
     * @param ReportPro   参与平台赔偿的金额
     * @param PayPro      申请代练商家赔偿金额
     * @param PreContent  商家申请赔偿的留言
     * @param PayPass     支付密码
     */
    private void LevelOrderCancel(String ODSerialNo, String LORefundPro,String ReportPro, String PayPro,
                                  String PreContent,String PayPass) {
        Http.LevelOrderCancel(ODSerialNo, LORefundPro, ReportPro, PayPro, PreContent, PayPass,new Callback
                .CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String resu) {
                if (resu != null) {
                    result = resu;
                    LogUtil.e(TAG+"\t"+result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误；
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A body without Result is ignored silently.
                        if (jsonObject.isNull("Result")) {
                            return;
                        }
                        if (jsonObject.getInt("Result") == 1) {
                            // On success the server's Err text is shown as the message.
                            // RefreshList then marks that the list must reload.
                            ToastUtils.showShort(jsonObject.getString("Err"));
                            RefreshList = true;
                            refresh();
                        } else if (jsonObject.getInt("Result")==Constants.LOGIN_OUT||jsonObject.getInt("Result")==
                                Constants
                                        .LOGIN_Be_verdue) {
                            Util.ToLogin(getActivity(), jsonObject.getInt("Result"));
                        } else {
                            // Any other result shows Err only when it is present.
                            if (!jsonObject.isNull("Err")) {
                                ToastUtils.showShort(jsonObject.getString("Err"));
                            }
                        }
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * @param LORefundPro 标记是否同意
     * @param PayPass     支付密码
     */
    private void LevelOrderOver(String ODSerialNo, String LORefundPro,String PayPass) {
        Http.LevelOrderOver(ODSerialNo, LORefundPro, PayPass,new Callback
                .CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String resu) {
                if (resu != null) {
                    result = resu;
                    LogUtil.e(TAG+"\t"+result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误；
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.isNull("Result")) {
                            return;
                        }
                        // On success the order reloads first. An invitation follows only when
                        // LORefundPro is "0" or "1". A null LORefundPro throws here, and the catch
                        // skips the invitation and the toast.
                        if (jsonObject.getInt("Result") == 1) {
                            RefreshList = true;
                            refresh();
                            if (LORefundPro.equals("0")||LORefundPro.equals("1")){
                                // 是否邀请
                                Invitation();
                            }
                        } else if (jsonObject.getInt("Result")==Constants.LOGIN_OUT||jsonObject.getInt("Result")==
                                Constants
                                        .LOGIN_Be_verdue) {
                            Util.ToLogin(getActivity(), jsonObject.getInt("Result"));
                            return;
                        }
                        // Reached on success and on other failures alike. A missing Err throws and
                        // is caught, so no toast appears.
                        ToastUtils.showShort(jsonObject.getString("Err"));
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    private void GetSysParam(){
        // Bound to DESTROY, so no result reaches the hint view after the fragment is destroyed.
        Observable.getInstance().GetSysParam("1060")
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if(!TextUtils.isEmpty(result)){
                            JSONObject jObj ;
                            try {
                                jObj = new JSONObject(result);
                                // A missing Value keeps the hint text from the layout. Request
                                // errors are ignored.
                                if(!jObj.isNull("Value"))
                                tv_share_hint.setText(jObj.getString("Value"));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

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

    private void LevelOrderRequestArbitration(String ODSerialNo) {
        Http.LevelOrderRequestArbitration(ODSerialNo,new Callback
                .CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String resu) {
                if (resu != null) {
                    result = resu;
                   LogUtil.e(TAG+"\t"+result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误；
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.isNull("Result")) {
                            return;
                        }
                        // Success reloads the order, then falls through to show Err like a failure
                        // does.
                        if (jsonObject.getInt("Result") == 1) {
                            RefreshList = true;
                            refresh();
                        } else if (jsonObject.getInt("Result")==Constants.LOGIN_OUT||jsonObject.getInt("Result")==
                                Constants
                                        .LOGIN_Be_verdue) {
                            Util.ToLogin(getActivity(), jsonObject.getInt("Result"));
                            return;
                        }
                        ToastUtils.showShort(jsonObject.getString("Err"));
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }
    private void LevelOrderLock(String ODSerialNo, String OSUReason,String OSULocked) {
        Http.LevelOrderLock(ODSerialNo, OSUReason, OSULocked,new Callback
                .CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String resu) {
                if (resu != null) {
                    result = resu;
                    LogUtil.e(TAG+"\t"+result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误；
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.isNull("Result")) {
                            return;
                        }
                        // Success shows the generic success text and returns, so Err is not shown.
                        if (jsonObject.getInt("Result") == 1) {
                            RefreshList = true;
                            refresh();
                            ToastUtils.showShort(getString(R.string.hint_succeed));
                            return;
                        } else if (jsonObject.getInt("Result")==Constants.LOGIN_OUT||jsonObject.getInt("Result")==
                                Constants
                                        .LOGIN_Be_verdue) {
                            Util.ToLogin(getActivity(), jsonObject.getInt("Result"));
                            return ;
                        }
                        ToastUtils.showShort(jsonObject.getString("Err"));
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }
}
