/*
 * Insurance help-center screen: the first time the window gains focus it loads the help categories
 * and the WeChat customer-service contact together. Categories come from the server when the
 * network is available and from the local JSON cache under key "Insurance1" when it isn't or the
 * request errors. Successful server results overwrite that cache. Both load paths drop categories
 * that have no children before filling the adapter, or show the footer's empty-state text. Clicks
 * lead to search, online customer service, the WeChat QR viewer, a confirm-then-call dialog, or
 * category/article screens.
 */
package io.dcloud.H514D19D6.activity.user.help;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
 * 保险帮助中心
 */
@ContentView(R.layout.activity_mycusservice)
public class InsuranceCusService extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.rl_weixin)
    LinearLayout rl_weixin;
    @ViewInject(R.id.rl_bottom_weixin)
    RelativeLayout rl_bottom_weixin;
    @ViewInject(R.id.rl_tel)
    RelativeLayout rl_tel;

    /**
     * Adapter for the category list; it also carries the footer view that holds tv_empty.
     */
    private MyCusServiceAdapter adapter;
    /**
     * Empty-state text in the footer; made visible when the server or cache yields no categories,
     * or when no cache exists.
     */
    private TextView tv_empty;
    /**
     * Horizontal and bottom padding of tv_empty, 15dp converted to pixels.
     */
    private int emptyPdpx = 0;//内边距
    /**
     * Top padding of tv_empty, a quarter of the screen height; for example, a 1920px-tall screen
     * gives 480px.
     */
    private int padingTop = 0;//内边距
    /**
     * Appended to every customer-service message after the source-page label; only its empty
     * initial value is assigned here.
     */
    private String source = "";
    /**
     * Single-element list holding the QR code of the default WeChat contact; stays null until
     * Wxcustomer finds a default entry, and the WeChat rows ignore clicks until then.
     */
    private ArrayList<String> wxcode;
    /**
     * WeChat contact value from the same default entry, passed to SeePhotoActivity with the QR
     * code.
     */
    private String WXCustomer = "";
    /**
     * Order number from the launching intent; when non-empty it is appended as " 订单号：…" to
     * customer-service messages.
     */
    private String SerialNo = "";//订单号

    /**
     * Replaced on every load by the parsed categories minus the childless ones.
     */
    private List<HelpCenterBean> list;
    /**
     * Shared instance used to report category and child clicks.
     */
    private Util util;
    /**
     * Intent extra, defaulting to 0, sent to the server as IsPub.
     */
    private int ispub;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Assign only when the extra exists, so SerialNo stays "" rather than null.
        if (getIntent().getStringExtra("SerialNo")!=null){
            SerialNo = getIntent().getStringExtra("SerialNo");
        }
        ispub = getIntent().getIntExtra("ispub",0);
        list = new ArrayList<HelpCenterBean>();
        util = new Util();
        adapter = new MyCusServiceAdapter(this);
        tv_title.setText("帮助中心");
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(adapter);
        adapter.setItemClick(ItemClick);
        emptyPdpx = Util.dip2px(MyApplication.getInstance(), 15);
        padingTop = getResources().getDisplayMetrics().heightPixels / 4;
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        tv_empty.setText("没有搜索结果，请简化搜索，如：保证金\n如有疑问请咨询在线客服");
        // Locates the phrase "在线客服" inside the text just set; it is four characters long, so index
        // to index+4 colours exactly that phrase.
        int index = tv_empty.getText().toString().indexOf("在线客服");
        Util.setTextColor(tv_empty, index, index + 4, "#72A5FF");
        tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        view.setLayoutParams(layoutParams);
        adapter.addfooter(view);
        // Tapping the empty-state text opens customer service with the app version, the source
        // page and, if present, the order number as context.
        tv_empty.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                String ordernum = "";
                if (!TextUtils.isEmpty(SerialNo)) {
                    ordernum = " 订单号：" + SerialNo;
                }
                Util.toKeFu(InsuranceCusService.this, "当前版本：" + Util.getVersionName(InsuranceCusService.this) + "安卓原生LOL手游代练 来源页：保险帮助中心" + source + ordernum, -1, -1, Constants.faqGroupId, true);
            }
        });
        // Calling needs confirmation first: the dialog's confirm callback passes the service phone
        // string to Util.CallPhone, and cancel does nothing.
        rl_tel.setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                new MyDialogHint().create(1, 1016, "是否呼叫客服电话：" + getString(R.string.service_phone) + "(工作时间：9:00-24:00)", "呼叫")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int type, Object context) {
                                Util util = new Util();
                                util.CallPhone(InsuranceCusService.this, getString(R.string.service_phone));
                            }

                            @Override
                            public void dialogCancel(int type, Object context) {

                            }
                        }).show(getSupportFragmentManager(), MyDialogHint.class.getName());
            }
        });

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * showview starts true and is set false on first focus, so the two loads run once per activity
     * instance; later focus regains, e.g. returning from a detail screen, don't refetch.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && showview) {
            showview = false;
            LifeHelpCenter();
            Wxcustomer();
        }
    }


    /**
     * 点击了子布局
     */
    private MyCusServiceAdapter.MyClickListener<HelpCenterBean> ItemClick = new MyCusServiceAdapter.MyClickListener<HelpCenterBean>() {
        @Override
        public void onClick(HelpCenterBean helpCenterBean, int num, int click) {
            // click == 1 is a category-level click: report the category ID and open
            // HcListActivity. Otherwise num indexes the category's children: report that child's
            // ID and open HcDetailActivity with selectposition set to num. num must be within the
            // children list or get throws.
            if (click == 1) {
                util.HelpCenterClick(helpCenterBean.getID());
                startActivity(new Intent(InsuranceCusService.this, HcListActivity.class).putExtra("bean", helpCenterBean));
            } else {
                List<HelpCenterBean.Children> childrens = helpCenterBean.getChildrens();
                util.LifeHelpCenterClick(childrens.get(num).getID());
                startActivity(new Intent(InsuranceCusService.this, HcDetailActivity.class).putExtra("bean", helpCenterBean).putExtra("selectposition", num));
            }
        }
    }
            ;

    /**
     * 监听点击。
     */
    @Event(value = {R.id.ll_left, R.id.rl_top, R.id.rl_kefu, R.id.rl_weixin, R.id.rl_bottom_weixin})
    private void mycusServiceOnlick(View v) {
        String ordernum = "";
        if (!TextUtils.isEmpty(SerialNo)) {
            ordernum = " 订单号：" + SerialNo;
        }
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.rl_top:
                // Opens search in insurance mode, using the "Insurance_SearchHistory" history
                // type.
                startActivity(new Intent(this, SearchActivity.class).putExtra("searchType", "Insurance_SearchHistory").putExtra("Insurance", "1"));
                break;
            case R.id.rl_kefu:
                Util.toKeFu(InsuranceCusService.this, "当前版本：" + Util.getVersionName(InsuranceCusService.this) + "安卓原生LOL手游代练 来源页：人寿保险帮助中心" + source + ordernum, -1, -1, Constants.faqGroupId, true);
                break;
            case R.id.rl_weixin:
                // Returns early while the QR code hasn't loaded, so a tap before Wxcustomer
                // finishes does nothing.
                if (wxcode == null || wxcode.size() == 0)
                    return;
                startActivity(new Intent(this, SeePhotoActivity.class).putExtra("list", wxcode).putExtra("index", 0).putExtra("WXCustomer", WXCustomer));
                break;
            case R.id.rl_bottom_weixin:
                if (wxcode == null || wxcode.size() == 0)
                    return;
                startActivity(new Intent(this, SeePhotoActivity.class).putExtra("list", wxcode).putExtra("index", 0).putExtra("WXCustomer", WXCustomer));
                break;
        }
    }

    /**
     * First-focus flag read by onWindowFocusChanged.
     */
    boolean showview = true;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result of the CALL_PHONE permission request (code 10001). On "granted" the permission is
        // checked again and the request relaunched if it still isn't held; otherwise the service
        // number is dialled directly with ACTION_CALL.
        if (requestCode == 10001) {
            if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    PermissionsActivity.startActivityForResult(this, 10001, Manifest.permission.CALL_PHONE);
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.service_phone)));
                startActivity(intent);
            } else if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
                // Denial only shows a toast; no call is placed.
                ToastUtils.showShort("权限拒绝，拨打电话失败！");
            }
        }
    }

    //获取帮助中心列表，无网络时读取缓存
    private void LifeHelpCenter() {
        // Offline goes straight to the cache without attempting a request.
        if (!Util.isNetworkAvalible(this)) {
            ExtractCace();
        } else {
            String url = "revision/LifeHelpCenter";
            // Keys and values pair up by position: user ID, app version, "Android", ispub, and the
            // current time in seconds.
            String[] keys = {"UserID", "Version", "OS", "IsPub", "TimeStamp"};
            List<String> listvalue = new ArrayList<>();
            listvalue.add(Util.getUserId() + "");
            listvalue.add(Util.getVersionName(this));
            listvalue.add("Android");
            listvalue.add(ispub + "");
            listvalue.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
            GetHttp(url, keys, listvalue);
        }
    }


    public void GetHttp(String url, String[] keys, List<String> values) {
        // bindUntilEvent(DESTROY) stops delivery once the activity is destroyed. The request runs
        // on the IO scheduler and results arrive on the main thread, where the adapter and views
        // are touched.
        Observable.getInstance().GetHttp(url, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }


                    @Override
                    public void onNext(String s) {
                        // Only ReturnCode 1 is processed; any other code leaves the list and empty
                        // text unchanged.
                        if (s != null && !TextUtils.isEmpty(s)) {
                            try {
                                JSONObject obj = new JSONObject(s);
                                if (obj.getInt("ReturnCode") == 1) {
                                    String json = obj.getString("Result");
                                    // The cache is replaced before parsing, so even an empty
                                    // result array overwrites the previous cache and later offline
                                    // loads show the empty state.
                                    DBUtils.DeleteJson("Insurance1");
                                    DBUtils.AddJson(json, "Insurance1");
                                    JSONArray array = new JSONArray(json);
                                    if (array.length() > 0) {
                                        list = GsonTools.fromJsonArray(array.toString(), HelpCenterBean.class);
                                        List<HelpCenterBean> mlist = new ArrayList<>();

                                        // Childless categories are collected first and removed
                                        // after the loop, so indices don't shift mid-iteration.
                                        // For example, with three categories where the second has
                                        // no children, the adapter receives two.
                                        for (int i = 0; i < list.size(); i++) {
                                            HelpCenterBean Beans = list.get(i);
                                            // getChildrens() returning null would throw here; the
                                            // generic Exception catch swallows it and the adapter
                                            // is left unchanged.
                                            if (Beans.getChildrens().size() == 0) {
                                                mlist.add(Beans);
                                            }
                                        }
                                        if (mlist.size() > 0) {
                                            list.removeAll(mlist);
                                        }
                                        adapter.setLists(list, null);

                                    } else {
                                        // An empty array shows the empty text but leaves whatever
                                        // the adapter already held.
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

                    @Override
                    public void onError(Throwable e) {
                        // Any request failure falls back to the last cached result, or to the
                        // empty text if nothing was cached.
                        ExtractCace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 提取缓存数据。
     */
    private void ExtractCace() {
        // Reads the key that GetHttp writes, so this shows the last successful server response.
        String json = DBUtils.GetJson("Insurance1");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                // Same filtering as the server path: categories without children are removed
                // before reaching the adapter.
                if (array.length() > 0) {
                    list = GsonTools.fromJsonArray(array.toString(), HelpCenterBean.class);
                    List<HelpCenterBean> mlist = new ArrayList<>();

                    for (int i = 0; i < list.size(); i++) {
                        HelpCenterBean Beans = list.get(i);
                        if (Beans.getChildrens().size() == 0) {
                            mlist.add(Beans);
                        }
                    }
                    if (mlist.size() > 0) {
                        list.removeAll(mlist);
                    }
                    adapter.setLists(list, null);

                } else {
                    tv_empty.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // No cached JSON at all shows the empty-state text.
            tv_empty.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 微信客服
     */
    private void Wxcustomer() {
        // The xUtils callback stores the body in onSuccess and parses it in onFinished; hasError
        // keeps a failed request from being parsed.
        Http.Wxcustomer(new Callback.CommonCallback<String>() {
            private boolean hasError = false;
            private String result = null;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Parsing happens only after a success with a non-null body.
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // The WXCustomer array is read only when "Result" is absent or null; a
                        // missing "WXCustomer" key throws JSONException, which is caught, and the
                        // WeChat rows stay hidden.
                        if (object.isNull("Result")) {
                            JSONArray wxCustomerArray = object.getJSONArray("WXCustomer");
                            List<WXCustomerBean> list1 = GsonTools.fromJsonArray(wxCustomerArray.toString(), WXCustomerBean.class);
                            if (list1.size() > 0) {
                                for (WXCustomerBean bean : list1) {
                                    // Each default entry replaces wxcode and WXCustomer, so with
                                    // several defaults the last one wins; a null IsDefault would
                                    // throw and be caught by the generic catch.
                                    if (bean.getIsDefault().equals("1")) {
                                        wxcode = new ArrayList<>();
                                        wxcode.add(bean.getTwoDimensionCode());
                                        // Both WeChat rows are revealed only once a default
                                        // contact exists, matching the null check in the click
                                        // handler.
                                        rl_weixin.setVisibility(View.VISIBLE);
                                        rl_bottom_weixin.setVisibility(View.VISIBLE);
                                        WXCustomer = bean.getWXCustomer();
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

}
