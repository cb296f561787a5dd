package io.dcloud.H514D19D6.activity.order.neworderdetail.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.FragmentEvent;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderRightInfo;
import io.dcloud.H514D19D6.activity.release.entity.InternalPracticeBean;
import io.dcloud.H514D19D6.activity.share.SemActivity;
import io.dcloud.H514D19D6.activity.share.entity.ShareBounsBean;
import io.dcloud.H514D19D6.activity.user.account.bean.ShopAdBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.fragment.BaseFragment;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Order details fragment that also acts as the refresh delegate. Most actions here show a loading
 * dialog and report their outcome by toast or hint dialog.
 */
@ContentView(R.layout.fr_my_ordetails)
public class MyOrdetailsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{
    private int GameID;
    private String MembersID;//成员ID
    private int count;//需要查询多少次成员
    @ViewInject(R.id.iv_ad_shop)
    ImageView iv_ad_shop;
    @ViewInject(R.id.ll_ad_shop)
    LinearLayout ll_ad_shop;
    private OrderDeatilsBean orderDeatilsBean;
    /**
     * Sent as text to Invitation and InsertInvite.
     */
    private int IsPublish = 0;
    /**
     * Starts at 1. Only 0 and 4 send addMember through the order-rights lookup.
     */
    private int IsPub = 1;
    /**
     * Paging values passed to GetOrderAdvertisingChild together with the first ad's id.
     */
    private int AdvPageSize;
    private int AdvPageIndex;
    /**
     * Gets an empty message 0 from GetMyMemberList for every group whose member list is non-empty.
     * It must be set before those replies arrive.
     */
    public Handler mHandler;
    /**
     * Shared by the customer-service intervention dialog and the review request dialog.
     */
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener;
    private int AppointType;
    String OrderAdvertisingID;

    // 分享打赏数据
    private void getExtensionDatas() {
        Util.showDialog(getFragmentManager());
        Http.getIndex(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;
            @Override
            public void onSuccess(String obj) {
                if (obj != null) {
                    result = obj;
                    LogUtil.e(TAG+"\t"+result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    httpEx.getCode();
                    httpEx.getMessage();
                    httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

                Util.dismissLoading();
                if (hasError || result == null)
                    return;
                try {
                    JSONObject object = new JSONObject(result);
                    // A missing or null ReturnCode ends handling silently, with no toast.
                    if (!object.isNull("ReturnCode")) {
                        int areturnCode = object.getInt("ReturnCode");
                        // Only ReturnCode 1 is read as bounty data. Any other code shows the
                        // server's Message, and a missing Message throws and is only logged.
                        if (areturnCode == 1) {
                            ShareBounsBean bean = GsonTools.changeGsonToBean(object.toString(), ShareBounsBean.class);

                            // Only the first entry goes to SemActivity, under the "bounsBean"
                            // extra, and an empty list opens nothing. The cast needs that entry's
                            // type to be Serializable. Any runtime failure here ends in the
                            // generic catch below.
                            if (bean.getResult().size() != 0){
                                startActivity(new Intent(getActivity(), SemActivity.class)
                                        .putExtra("bounsBean",  (Serializable) bean.getResult().get(0)));
                            }

                        } else {
                            String message = object.getString("Message");
                            ToastUtils.showShort(message);
                        }
                    }
                } catch (JSONException jsonE) {
                    jsonE.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds UID as a member, then continues the assignment flow. With IsPub 0 or 4 it looks up the
     * order rights for SerialNo with AppointType 4. Otherwise it takes the accepting user of the
     * loaded order as MembersID. An empty reply does nothing. Any other Result, or unparsable
     * JSON, shows the failure toast.
     */
    private void addMember(String UID,String SerialNo){
        Observable.getInstance().AddMember(UID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject ob = new JSONObject(result);
                                int oResult = ob.getInt("Result");
                                // 1 和 -2 都继续指定流程
                                if (oResult == 1 || oResult == -2) {
                                    if (IsPub == 0 || IsPub == 4){
                                        AppointType = 4;
                                        LevelOrderRightInfo(SerialNo);
                                    }else {
                                        // orderDeatilsBean must already be loaded at this point.
                                        MembersID = orderDeatilsBean.getAcceptUserID();
                                        getFollowInvoiceBean();
                                    }
                                }else {
                                    Util.dismissLoading();
                                    ToastUtils.showShort("指定发单失败");
                                }
                            } catch (JSONException e) {
                                Util.dismissLoading();
                                ToastUtils.showShort("指定发单失败");
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("指定发单失败");
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Clears MembersID and count before the request so an earlier lookup is not mixed in. A
     * non-null "Result" in the reply means there is no rights list, so MembersID stays empty and
     * getFollowInvoiceBean runs at once. A missing "LevelOrderRightInfo" array throws and is only
     * logged. An empty array ends the flow with nothing called.
     */
    private void LevelOrderRightInfo(String ODSerialNo){
        MembersID = "";
        count = 0;
        Observable.getInstance(). LevelOrderRightInfo(ODSerialNo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            LogUtil.e("result:" + s);
                            try {
                                JSONObject o = new JSONObject(s);
                                if (!o.isNull("Result")) {
                                    MembersID = "";
                                    getFollowInvoiceBean();
                                }else {
                                    JSONArray array = o.getJSONArray("LevelOrderRightInfo");
                                    if (array.length() > 0) {
                                        try {
                                            List<LevelOrderRightInfo> list =
                                                    GsonTools.fromJsonArray(array.toString(), LevelOrderRightInfo.class);
                                            List<String> RelaIDs = new ArrayList<>();
                                            // RightType 为 0 的需再查询其成员，其余直接记为成员ID
                                            for (LevelOrderRightInfo bean : list) {
                                                if (bean.getRightType() == 0) {
                                                    RelaIDs.add(bean.getRelaID() + "");
                                                } else {
                                                    if (TextUtils.isEmpty(MembersID)){
                                                        MembersID = bean.getRelaID();
                                                    }else {
                                                        MembersID += "," + bean.getRelaID();
                                                    }
                                                }
                                            }
                                            // Example: entries (RightType 1, "a"), (0, "7") and
                                            // (0, "9") leave MembersID as "a", set count to 2 and
                                            // start two member lookups. With no RightType 0 entry,
                                            // getFollowInvoiceBean runs directly.
                                            if (RelaIDs.size() > 0){
                                                // count is set before any lookup starts. The replies
                                                // are delivered on the main thread, which this loop
                                                // is using, so none of them can arrive before count
                                                // is in place.
                                                count = RelaIDs.size();
                                                for (int i = 0; i < RelaIDs.size(); i++) {
                                                    GetMyMemberList(RelaIDs.get(i));
                                                }
                                            }else {
                                                getFollowInvoiceBean();
                                            }
                                        } catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissCancleLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Appends each MemberUserID of the group to MembersID, comma separated. It posts message 0 to
     * mHandler once per non-empty reply. The parallel lookups can finish in any order, so the ID
     * order in MembersID follows arrival. A null or empty reply posts nothing, and an error only
     * closes the loading dialog.
     */
    private void GetMyMemberList(String RelaID ){
        Observable.getInstance().GetMyMemberListList(1,RelaID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<InternalPracticeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<InternalPracticeBean> result) {
                        if (result != null && result.size() > 0){
                            for (InternalPracticeBean bean : result){
                                if (TextUtils.isEmpty(MembersID)){
                                    MembersID = bean.getMemberUserID();
                                }else {
                                    MembersID += "," + bean.getMemberUserID();
                                }
                            }
                            mHandler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissCancleLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //预计处理时间
    private void EstimatedTime(){
        Util.showDialog(getFragmentManager());
        Observable.getInstance().EstimatedTime()
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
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
                            if (object.getString("ReturnCode").equals("1")){
                                String time = object.getString("Result");
                                String s = "\n请说明订单当前进度并上传相关截图，以便仲裁处理订单！";
                                // An empty estimate falls back to a game-dependent text: GameID
                                // 100 uses hint_type6_1 and any other value uses hint_type6_2.
                                // Both variants end with the request for progress and screenshots.
                                if (TextUtils.isEmpty(time)){
                                    new MyDialogHint<>().create(1,
                                            6,(GameID == 100?getString(R.string.hint_type6_1)
                                                    :getString(R.string.hint_type6_2)) + s,
                                            "客服介入",
                                            "取消").setMyDialogHintOnclickListener(rechargeOnclickListener)
                                            .show(getFragmentManager(), MyDialogHint.class.getName());
                                }else {
                                    new MyDialogHint<>().create(1,
                                            6, "您的订单申请客服介入后，预计"+ time +"小时处理完成！"+s,
                                            "客服介入",
                                            "取消").setMyDialogHintOnclickListener(rechargeOnclickListener)
                                            .show(getFragmentManager(), MyDialogHint.class.getName());
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors of other types show no toast but still close the loading dialog.
                        if (e instanceof HttpException) {
                            ToastUtils.showShort("网络异常，请检查后重试");
                        }else if (e instanceof SocketTimeoutException) {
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

    //索要好评
    private void Invitation(){
        Util.showDialog(getFragmentManager());
        Observable.getInstance().Invitation(""+IsPublish)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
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
                            if (object.getString("ReturnCode").equals("1")){
                                boolean isSuccess = object.getBoolean("Result");
                                if (isSuccess){
                                    new MyDialogHint<>().create(1, 1022,
                                            "恭喜顺利完单，抽空给个好评吧！",
                                            "取消",
                                            "去评价").setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onError(Throwable e) {

                        if (e instanceof HttpException) {
                            ToastUtils.showShort("网络异常，请检查后重试");
                        }else if (e instanceof SocketTimeoutException) {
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

    // 写入索要好评
    private void InsertInvite() {
        Util.showDialog(getFragmentManager());
        Observable.getInstance().InsertInvite(""+IsPublish)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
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
                            if (object.getString("ReturnCode").equals("1")){
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (e instanceof HttpException) {
                            ToastUtils.showShort("网络异常，请检查后重试");
                        }else if (e instanceof SocketTimeoutException) {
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

    private void OpenMarket(){

        LogUtil.e("PackageName" + getActivity().getPackageName());
        try {
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }catch (Exception e){
            ToastUtils.showShort("您的手机没有安装Android应用市场");
            e.printStackTrace();
        }
    }

    // 是否展示广告
    public void GetOrderAdvertising(int GameID, int UserType, int OrderStatus) {
        String uri = "mallTwo/GetOrderAdvertising";
        String[] keys = new String[]{"GameID", "UserType", "OrderStatus","Platform","Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(GameID+"");
        values.add(UserType+"");
        values.add(OrderStatus+"");
        values.add(SPHelper.getFixedString(getContext(), Constants.UMENG_CHANNEL, "moren") + "");
        values.add("2.0" + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance()
                .PostJsonHttp(uri, keys, values)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null){
                            ShopAdBean shopAdBean = GsonTools.changeGsonToBean(result,ShopAdBean.class);
                            if (shopAdBean.getReturnCode() == 1 && shopAdBean.getResult() != null &&
                                    shopAdBean.getResult().size() > 0) {
                                ll_ad_shop.setVisibility(View.VISIBLE);
                                // Only the first ad is shown. Its id is both stored in
                                // OrderAdvertisingID and passed to GetOrderAdvertisingChild.
                                ShopAdBean.ResultBean resultBean = shopAdBean.getResult().get(0);
                                GetOrderAdvertisingChild(1,AdvPageIndex,AdvPageSize,
                                        OrderAdvertisingID = resultBean.getId()+"");
                                // The banner keeps a 4:1 ratio at screen width minus 30dp. On a
                                // 1080px screen at density 3, width is 1080 - 90 = 990 and height
                                // is 990 / 4 = 247, rounded down.
                                int width = getResources().getDisplayMetrics().widthPixels - Util.dip2px(getActivity(),30);
                                int height =  width/4;
                                LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(width,height);
                                iv_ad_shop.setLayoutParams(para);
                                ImageLoader.getInstance().displayImage(resultBean.getImgurl(),iv_ad_shop,util.getDisplayImageOptions());
                                iv_ad_shop.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DistinguishIntent(resultBean.getType(),resultBean.getValue(),resultBean.getTitle());
                                    }
                                });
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

    // 关注/取消 拉黑/取消
    private void UserOperation( int type,String FocusUserID) {
        Util.showDialog(getFragmentManager());
        String by;
        if (type == 2) {
            by = "FocusNew";
        }else if (type == 3){
            by = "CancelFocus";
        }else if (type == 4){
            by = "BlackMember";
        }else {
            by = "CancelBlackMember";
        }

        String uri = "revision/"+by;
        String[] keys;
        if (type == 2){
            keys = new String[]{"UserID", "FocusUserID","Channel","SerialNo", "TimeStamp"};
        }else {
            keys = new String[]{"UserID", "FocusUserID", "TimeStamp"};
        }

        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(FocusUserID + "");
        // Values must line up with keys. For type 2 they are UserID, FocusUserID, Channel "1",
        // SerialNo and TimeStamp; otherwise only UserID, FocusUserID and TimeStamp.
        if (type == 2){
            values.add(1+"");
            values.add(orderDeatilsBean.getSerialNo());

        }
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(type,uri, keys, values);
    }

    /**
     * Sends SerialNo with a seconds timestamp to revision/LifeInsuranceClaimReadModify, passing
     * code 9 to GetHttp.
     */
    private void LifeInsuranceClaimReadModify(String SerialNo) {
        Util.showDialog(getFragmentManager());
        String uri = "revision/LifeInsuranceClaimReadModify";
        String[] keys = new String[]{ "SerialNo", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(SerialNo + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(9,uri, keys, values);
    }

}
