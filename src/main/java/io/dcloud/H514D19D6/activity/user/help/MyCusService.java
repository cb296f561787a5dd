/*
 * Shows a help-center list and the customer-service contact options (online chat, phone, WeChat QR
 * code), all keyed by the DisplayType extra. initView builds the list adapter, adds a footer
 * holding the empty-result text, and wires the phone dialog. processLogic requests the chat
 * routing string into kefu. The first window focus loads help categories (from the network, or
 * from JSON cached in DBUtils) and looks up the default WeChat contact. The fields kefu, wxcode
 * and WXCustomer are filled by asynchronous callbacks, so the chat and WeChat entries do nothing
 * until their responses have arrived.
 */
package io.dcloud.H514D19D6.activity.user.help;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.PermissionsActivity;
import io.dcloud.H514D19D6.activity.SearchActivity;
import io.dcloud.H514D19D6.activity.order.SeePhotoActivity;
import io.dcloud.H514D19D6.activity.order.entity.WXCustomerBean;
import io.dcloud.H514D19D6.activity.user.help.adapter.MyCusServiceAdapter;
import io.dcloud.H514D19D6.activity.user.help.entity.HelpCenterBean;
import io.dcloud.H514D19D6.entity.BasicsBean1;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.DBUtils;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Filled by xUtils view injection: the layout comes from ContentView and each ViewInject field is
 * bound to the view with the matching id.
 */
@ContentView(R.layout.activity_mycusservice)
public class MyCusService extends BaseActivity {
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.rl_tel)
    RelativeLayout rl_tel;
    @ViewInject(R.id.rl_bottom_weixin)
    RelativeLayout rl_bottom_weixin;
    @ViewInject(R.id.rl_weixin)
    LinearLayout rl_weixin;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.room_image)
    ImageView room_image;
    /**
     * Chooses which help content is requested and which source label is added to support messages;
     * initView replaces this default with the DisplayType intent extra.
     */
    private String DisplayType = "1";
    private MyCusServiceAdapter adapter;
    private List<HelpCenterBean> list;
    private TextView tv_empty;
    /**
     * Padding in pixels for the empty-result text, computed in initView from a dp value and the
     * screen height.
     */
    private int emptyPdpx = 0;
    private int padingTop = 0;
    private Util util;
    private String source = "";
    /**
     * Holds the QR code of the default WeChat contact as a one-element list for SeePhotoActivity;
     * it stays null until Wxcustomer finds an entry whose IsDefault is "1".
     */
    private ArrayList<String> wxcode;
    private String WXCustomer = "";//微信客服ID
    private String SerialNo = "";//订单号
    @Override
    protected void initView(Bundle savedInstanceState) {
        DisplayType = getIntent().getStringExtra("DisplayType");
        // SerialNo stays "" when the extra is missing, so the later TextUtils.isEmpty checks leave
        // the order-number suffix off the support message.
        if (getIntent().getStringExtra("SerialNo")!=null){
            SerialNo = getIntent().getStringExtra("SerialNo");
        }
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        list = new ArrayList<>();
        util = new Util();
        adapter = new MyCusServiceAdapter(this);
        tv_title.setText(R.string.mycusservice_s);
        recycleview.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recycleview.setAdapter(adapter);
        adapter.setItemClick(ItemClick);

        // Side and bottom padding are 15dp, while the top padding is a quarter of the screen
        // height, which pushes the message down; for example, a 1920px-tall screen gives 480px.
        emptyPdpx = Util.dip2px(MyApplication.getInstance(), 15);
        padingTop  = getResources().getDisplayMetrics().heightPixels / 4;

        View inflate = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = (TextView) inflate.findViewById(R.id.tv_empty);
        tv_empty.setText("没有搜索结果，请简化搜索，如：保证金\n如有疑问请咨询在线客服");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // This local kefu is the index of the phrase "在线客服" in the message, not the kefu field;
        // the phrase is four characters long, so kefu+4 is the end index of the coloured span.
        int kefu = tv_empty.getText().toString().indexOf("在线客服");
        Util.setTextColor(tv_empty,kefu,kefu+4,"#72A5FF");

        tv_empty.setPadding(emptyPdpx,padingTop,emptyPdpx,emptyPdpx);

        inflate.setLayoutParams(params);
        adapter.addfooter(inflate);
        // Maps DisplayType to the source label appended to support messages: "1" 联系我们, "2" 留言信息,
        // "3" 登录页面, "4" 消息页面, and any other value 其他.
        source = DisplayType.equals("1") ? "联系我们" : DisplayType.equals("2") ? "留言信息" : DisplayType.equals("3") ? "登录页面" : DisplayType.equals("4") ? "消息页面" : "其他";
                // Tapping the empty-result text opens online chat with staffId and groupId set to
                // -1, the fixed Constants.faqGroupId and robotFirst true. This path does not wait
                // for the server-supplied kefu string that rl_kefu depends on.
                tv_empty.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                String no="";
                if (TextUtils.isEmpty(SerialNo)){
                    no="";
                }else {
                    no=" 订单号："+SerialNo;
                }
                Util.toKeFu(MyCusService.this,"当前版本："+Util.getVersionName(MyCusService.this) + "安卓原生LOL手游代练 来源页：我的客服" + source+no, -1, -1, Constants.faqGroupId, true);

            }
        });
        rl_tel.setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                // The confirm button calls the number in R.string.service_phone through
                // Util.CallPhone; cancel does nothing.
                new MyDialogHint().create(1, 1016, "是否呼叫客服电话：" + getString(R.string.service_phone) + "(工作时间：9:00-24:00)", "呼叫").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int type, Object object) {
                       new  Util().CallPhone(MyCusService.this,getString(R.string.service_phone));
                    }

                    @Override
                    public void dialogCancel(int type, Object object) {

                    }
                }).show(getSupportFragmentManager(),MyDialogHint.class.getName());
            }
        });
    }
    @Override
    protected void setListener() {
    }

    /**
     * Starts only the chat-routing request here; the help list and the WeChat lookup wait for the
     * first window focus.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        GetseCustomerServiceInfo();
    }
    /**
     * Guards onWindowFocusChanged so that the help list and the WeChat lookup run once, on first
     * focus, and not again when focus returns after a child screen closes.
     */
    boolean showview = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus&&showview){
            showview=false;
            HelpCenter(DisplayType);
            Wxcustomer();
        }

    }

    /**
     * xUtils Event binding sends clicks on these six ids to this one method, which switches on the
     * view id.
     */
    @Event(value = {R.id.ll_left,R.id.rl_kefu,R.id.rl_top,R.id.rl_weixin,R.id.room_image,R.id.rl_bottom_weixin})
    private void mycusServiceOnlick(View view){
        switch (view.getId()){
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.rl_top:
                startActivity(new Intent(this, SearchActivity.class).putExtra("searchType","MYCUS_SearchHistory").putExtra("DisplayType",DisplayType));
                break;
            // TOKF routes chat using the kefu field; if GetseCustomerServiceInfo has not stored a
            // value containing "|", the tap has no effect.
            case R.id.rl_kefu:
                String no="";
                if (TextUtils.isEmpty(SerialNo)){
                    no="";
                }else {
                    no=" 订单号："+SerialNo;
                }
                TOKF("当前版本："+Util.getVersionName(this) + "安卓原生LOL手游代练 来源页：我的客服" + source + no);
                LogUtil.e("当前版本："+Util.getVersionName(this) + "安卓原生LOL手游代练 来源页：我的客服" + source + no);
                break;
            case R.id.room_image:
                Util.showDialog(getSupportFragmentManager());
                break;
            // Both WeChat entries open the same single QR code at index 0 and return early until
            // Wxcustomer has set wxcode.
            case R.id.rl_weixin:
                if (wxcode==null||wxcode.size()==0){return;}
                startActivity(new Intent(this, SeePhotoActivity.class).putExtra("list",wxcode).putExtra("index",0).putExtra("WXCustomer",WXCustomer));
                break;
            case R.id.rl_bottom_weixin:
                if (wxcode==null||wxcode.size()==0){return;}
                startActivity(new Intent(this, SeePhotoActivity.class).putExtra("list",wxcode).putExtra("index",0).putExtra("WXCustomer",WXCustomer));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10001 is the round trip through PermissionsActivity for CALL_PHONE. A
        // granted result is checked again: if the permission is still missing, it is requested
        // again; otherwise the service number is dialled directly with ACTION_CALL.
        if (requestCode==10001){
            if (resultCode==PermissionsActivity.PERMISSIONS_GRANTED){
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)!=PackageManager.PERMISSION_GRANTED){
                    PermissionsActivity.startActivityForResult(this, 10001, Manifest.permission.CALL_PHONE);
                }else {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+getString(R.string.service_phone))));
                }
            }else   if (resultCode==PermissionsActivity.PERMISSIONS_DENIED){
                ToastUtils.showShort("权限拒绝，拨打电话失败！");
            }
        }
    }

    /**
     * Type 1 means a category header was tapped, so the click is recorded for the category ID and
     * its list opens. Otherwise Position indexes the category's children: the click is recorded
     * for that child's ID, and the detail screen opens with the whole category and the selected
     * position.
     */
    private MyCusServiceAdapter.MyClickListener<HelpCenterBean> ItemClick = new MyCusServiceAdapter.MyClickListener<HelpCenterBean>() {
        @Override
        public void onClick(HelpCenterBean Data, int Position, int Type) {
            if (Type==1){
                util.HelpCenterClick(Data.getID());
                startActivity(new Intent(MyCusService.this,HcListActivity.class).putExtra("bean",Data));
            }else {
                HelpCenterBean.Children children = Data.getChildrens().get(Position);
                util.HelpCenterClick(children.getID());
                startActivity(new Intent(MyCusService.this,HcDetailActivity.class).putExtra("bean",Data).putExtra("selectposition",Position));
            }


        }
    };

    /**
     * Offline, it goes straight to the cache. Online, it shows the loading dialog; onSuccess only
     * stores the body, and onFinished dismisses the dialog and parses. An error sets hasError, so
     * onFinished skips parsing and the cache is shown instead.
     */
    public void HelpCenter(String DisplayType) {
        if (!Util.isNetworkAvalible(this)) {
            ExtractCace();
            return;
        }
        Util.showDialog(getSupportFragmentManager());
        Http.HelpCenter(DisplayType,new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError =false;
            @Override
            public void onSuccess(String response) {
                if (response!=null){
                    result = response;
                    LogUtil.e("util"+result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError=true;
                Util.dismissLoading();

                ExtractCace();

            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                // Parses only after a success with a non-null body. On ReturnCode 1, the cached
                // entry is replaced before parsing, so a later offline visit shows this data. The
                // key uses the DisplayType parameter, which is the same value as the field
                // ExtractCace reads because the caller passes the field.
                if (!hasError&&result!=null){
                    try {
                        JSONObject object = new JSONObject(result);
                        int ReturnCode = object.getInt("ReturnCode");
                        if (ReturnCode==1){
                            String string1 = object.getString("Result");
                            DBUtils.DeleteJson("DisplayType"+DisplayType);
                            DBUtils.AddJson(string1, "DisplayType"+DisplayType);
                            LogUtil.e("json:="+DBUtils.GetJson("DisplayType"+DisplayType));
                            JSONArray Result = new JSONArray(string1);
                            if (Result.length()>0){
                                list = GsonTools.fromJsonArray(Result.toString(), HelpCenterBean.class);

                                // Categories with no children are collected first and removed
                                // afterwards, so the list is not changed while it is looped over;
                                // for example, 5 categories with 2 empty ones leaves 3 in the
                                // adapter. The empty text is shown only when the Result array
                                // itself has no items.
                                List<HelpCenterBean> removedata = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    HelpCenterBean helpCenterBean = list.get(i);
                                    if (helpCenterBean.getChildrens().size() == 0) {
                                        removedata.add(helpCenterBean);
                                    }
                                }

                                if (removedata.size()>0){
                                    list.removeAll(removedata);
                                }
                                adapter.setLists(list,null);

                            }else {
                                tv_empty.setVisibility(View.VISIBLE);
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
     * Uses the same parsing and filtering as the online path, applied to the JSON cached under
     * "DisplayType"+DisplayType. A missing or empty cache, or an empty array, shows the empty
     * text; parse errors are only printed.
     */
    private void ExtractCace() {
        String json =   DBUtils.GetJson("DisplayType"+DisplayType);
        if (!TextUtils.isEmpty(json)){
            try {
                JSONArray jsonArray = new JSONArray(json);
                if (jsonArray.length()>0){
                    list = GsonTools.fromJsonArray(jsonArray.toString(), HelpCenterBean.class);


                    List<HelpCenterBean> removedata = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        HelpCenterBean helpCenterBean = list.get(i);
                        if (helpCenterBean.getChildrens().size() == 0) {
                            removedata.add(helpCenterBean);
                        }
                    }

                    if (removedata.size()>0){
                        list.removeAll(removedata);
                    }
                    adapter.setLists(list,null);

                }else {
                    tv_empty.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            tv_empty.setVisibility(View.VISIBLE);
        }


    }
    /**
     * Parses the kefu string, in the form staffId|groupId|faqGroupId|robotFirst, and opens chat
     * with those values. The -1 limit keeps empty trailing fields, and an empty numeric field
     * becomes -1; for example, "12||5|true" gives staffId 12, groupId -1, faqGroupId 5 and
     * robotFirst true. robotFirst is true only when the fourth field reads "true", ignoring case.
     */
    private void TOKF(String source) {
        if (kefu.contains("|")) {
            String[] split = kefu.split("\\|", -1);
            int staffId = TextUtils.isEmpty(split[0]) ? -1 : Integer.parseInt(split[0]);
            int groupId = TextUtils.isEmpty(split[1]) ? -1 : Integer.parseInt(split[1]);
            boolean robotFirst = Boolean.parseBoolean(split[3]);
            int faqGroupId = TextUtils.isEmpty(split[2]) ? -1 : Integer.parseInt(split[2]);
            Util.toKeFu(MyCusService.this, source, staffId, groupId, faqGroupId, robotFirst);
        }
    }
    // staffId|groupId|faqGroupId|robotFirst
    private String kefu = "";
    /**
     * Sends UserID, ShowType (the DisplayType) and the current time in seconds. The subscription
     * is bound to the activity's DESTROY event, works on the IO scheduler and delivers on the main
     * thread.
     */
    public void GetseCustomerServiceInfo() {
        String urlString="share/GetseCustomerServiceInfo";
        String[] key={"UserID","ShowType","TimeStamp"};
        List<String> value=new ArrayList<>();
        value.add(Util.getUserId()+"");
        value.add(DisplayType);
        value.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");

        Observable.getInstance().GetHttp(Constants.HTTP_URLs,urlString,key,value)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            // Only a ReturnCode of 1 stores Result in kefu; any other code or a
                            // parse failure leaves the previous value.
                            BasicsBean1 basicsBean = GsonTools.changeGsonToBean(s, BasicsBean1.class);
                            if (basicsBean.getReturnCode() == 1) {
                                kefu=basicsBean.getResult();
                            }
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


    /**
     * Fetches the WeChat contacts. After a successful response, it reads the WXCustomer array only
     * when the top-level Result is null or absent.
     */
    private void Wxcustomer() {
        Http.Wxcustomer(new Callback.CommonCallback<String>() {
            private String result;
            private boolean hasError =false;
            @Override
            public void onSuccess(String response) {
                if (response!=null){
                    result = response;
                    LogUtil.e(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError=true;
                if (ex instanceof HttpException) {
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
                // Each entry whose IsDefault is "1" creates a new one-element wxcode, shows both
                // WeChat entries and sets WXCustomer; if several entries are default, the last one
                // wins.
                if (!hasError&&result!=null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.isNull("Result")) {
                            // getJSONArray throws when WXCustomer is missing; that exception is
                            // caught below, and the WeChat entries keep their layout visibility.
                            JSONArray wxCustomerArray = jsonObject.getJSONArray("WXCustomer");
                            List<WXCustomerBean> wxCustomerBeans = GsonTools.fromJsonArray(wxCustomerArray.toString(), WXCustomerBean.class);
                            if (wxCustomerBeans.size()>0){
                                for (WXCustomerBean wx:wxCustomerBeans) {
                                    if (wx.getIsDefault().equals("1")){
                                        wxcode = new ArrayList<>();
                                        wxcode.add(wx.getTwoDimensionCode());
                                        rl_weixin.setVisibility(View.VISIBLE);
                                        rl_bottom_weixin.setVisibility(View.VISIBLE);
                                         WXCustomer =wx.getWXCustomer();
                                    }
                                }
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

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
