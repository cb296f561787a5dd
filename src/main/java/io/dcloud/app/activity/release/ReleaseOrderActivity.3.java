package io.dcloud.app.activity.release;

import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.activity.release.adapter.InsuranceChoiceAdapter;
import io.dcloud.H514D19D6.activity.release.entity.InsPriceEntity;
import io.dcloud.H514D19D6.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.KeyBean;
import io.dcloud.H514D19D6.entity.RecommendPrice;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.wight.MyTextView;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_orders)
public class ReleaseOrderActivity extends BaseActivity implements TextWatcher{

    @ViewInject(R.id.ll_accpet_beater)
    LinearLayout ll_accpet_beater;
    @ViewInject(R.id.tv_beater)
    TextView tv_beater;

    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    @ViewInject(R.id.rl_insurance)
    RelativeLayout rl_insurance;
    @ViewInject(R.id.iv_check_xieyi)
    ImageView iv_check_xieyi;
    @ViewInject(R.id.txt_xieyi)
    MyTextView txt_xieyi;
    @ViewInject(R.id.check_xieyi)
    LinearLayout check_xieyi;
    @ViewInject(R.id.ll_release_nei)
    LinearLayout ll_release_nei;
    private boolean checkXieYi = true;
    private RecommendPrice recommendPrice;
    private InsuranceChoiceAdapter insuranceChoiceAdapter;
    private State insuranceState;
    private UserInfoListBean userInfolistBean;
    private String GameID = "107";
    private String ZoneServerID = "";
    private String gradeRune = "";
    private String fixedTitle = "";
    private String editTitle = "";
    private List<GameZoneServerListBean> gameZoneServerList;
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList = new ArrayList<>();
    private int AutoAppoint = 0;
    private String CurrInfo = "";
    private String beaterUserid = "";
    private String beaterNickName = "";
    private String beaterGameId = "";
    private String IsRecommendedPrice = "";
    private String Recode = "";
    private int zhiding = -1;
    private boolean showMos = false;
    private boolean showPriceEditor = true;
    private boolean ShowMoblie = false;
    private Integer [] insurancePrice  = {1,10,50,0};
    private String guiidId = "";
    private String guildUserId = "";
    private String hostId = "";
    private String chatRoomId = "";
    private String feeRate = "";
    private String duanSessions = "";
    private boolean isRoomP2p = false;
    private boolean isRoom=false;
    private int InsCheckPos = -1;

    private List<ScoreListBean.ResultBean> killers;

    private boolean IsOneM;
    private int modifyOrder;
    private FollowInvoiceBean followInvoiceBean;
    private int ChannelType = 1;//默认为1：正常展示，2：只展示接手代练人的信息
    private int enterType;
    private String Members = "";
    String LevelType2  ="10";
    private String Master = "";
    private String Insurance = "0";
    private String MaxClaimAmount = "20";
    private boolean LoadView = true;
    private void getIntentDatas() {
        // The string emitted by GameZoneServerList is not used. The request only decides when the
        // intent is read, which happens off the main thread. UI work waits for onNext on the main
        // thread, and binding to DESTROY drops the result once the activity is gone.
        Observable.getInstance().GameZoneServerList().observeOn(Schedulers.io()).map(new Function<String, Integer>() {

            @Override
            public Integer apply(String type) throws Exception {
                // killers and gameList are read together, only when killers is present.
                if (getIntent().getSerializableExtra("killers") != null) {
                    killers = (List<ScoreListBean.ResultBean>) getIntent().getSerializableExtra("killers");
                    gameZoneServerList = (List<GameZoneServerListBean>) getIntent().getSerializableExtra("gameList");
                }
                zhiding = getIntent().getIntExtra("zhiding", -1);
                Recode = getIntent().getStringExtra("Recode");
                IsOneM = getIntent().getBooleanExtra("IsOneM",false);
                showPriceEditor = getIntent().getBooleanExtra("showPriceEditor", true);
                modifyOrder = getIntent().getIntExtra("modifyOrder",-1);
                recommendPrice = (RecommendPrice) getIntent().getSerializableExtra("bean");
                AreaZoneList = (List<GameZoneServerListBean.ZoneListBean>) getIntent().getSerializableExtra("list");
                userInfolistBean = SPHelper.getUserInfoList(MyApplication.getInstance());

                GameID = getIntent().getStringExtra("GameID");
                // GameID must be present in the intent. Its value decides whether the mobile and
                // Mos parts are shown.
                ShowMoblie = !GameID.equals("100") && !GameID.equals("138");
                showMos = GameID.equals("101");
                CurrInfo = getIntent().getStringExtra("CurrInfo");
                enterType =  getIntent().getIntExtra("enterType",1);
                LevelType2 = getIntent().getStringExtra("LevelType2");
                AutoAppoint = getIntent().getIntExtra("AutoAppoint", 0);
                getGameType();

                // "top" is split on '&' into ZoneServerID, fixedTitle, editTitle and gradeRune, in
                // that order. Missing trailing parts keep their earlier values, and extra parts
                // are ignored. An exception here reaches onError, which does nothing, so onNext
                // never runs.
                String[] ar = getIntent().getStringExtra("top").split("&");
                for (int i = 0; i < ar.length; i++) {
                    if (i == 0) {
                        ZoneServerID = ar[0];
                    } else if (i == 1) {
                        fixedTitle = ar[1];
                    } else if (i == 2) {
                        editTitle = ar[2];
                    } else if (i == 3) {
                        gradeRune = ar[3];
                    }
                }
                isRoom = getIntent().getBooleanExtra("isRoom", false);
                if(isRoom){
                    guiidId = getIntent().getStringExtra("guiidId");
                    hostId = getIntent().getStringExtra("hostId");
                    feeRate = getIntent().getStringExtra("feeRate");
                    duanSessions = getIntent().getStringExtra("duanSessions");
                    guildUserId = getIntent().getStringExtra("guildUserId");
                    chatRoomId = getIntent().getStringExtra("chatRoomId");
                    isRoomP2p = getIntent().getBooleanExtra("isRoomP2p", false);
                }
                return 1;
            }
        }).compose(this.<Integer>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer integer) {
                setData();
                getUserInfoLists(2);
                setAcceptCodePage();
                // The recent practice list is fetched only when there is no Recode, no killers and
                // no Master.
                if (TextUtils.isEmpty(Recode) && killers == null && TextUtils.isEmpty(Master)){
                    GetRecnetPracticeList();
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

    private void setInsurance(boolean requstok,List<InsPriceEntity.ResultBean> lists){
        if (requstok) {
            for ( int i =0;i<lists.size();i++ ){
                InsPriceEntity.ResultBean  resultBean = lists.get(i);
                // insurancePrice has a fixed length of 4, so the server list may hold at most four
                // entries. Entries it does not send keep their earlier prices.
                insurancePrice[i] = resultBean.getPrice();
                if (resultBean.getDefault() == 1){
                    InsCheckPos = i;
                }
            }
            // If no entry is flagged as default, index 3 is selected. If several are flagged, the
            // last one wins.
            if (InsCheckPos == -1){
                InsCheckPos = 3;
            }
            Insurance =insurancePrice[InsCheckPos] + "";

            // The maximum claim is twenty times the premium, e.g. a premium of 50 gives "1000".
            MaxClaimAmount = (insurancePrice[InsCheckPos] * 20) + "";

            //展示保险部分
            rl_insurance.setVisibility(View.VISIBLE);
            insuranceChoiceAdapter = new InsuranceChoiceAdapter(this);
            recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false));
            insuranceState = new State();
            insuranceState.setPos(InsCheckPos);
            recyclerview.setAdapter(insuranceChoiceAdapter);
            insuranceChoiceAdapter.setHintPos(0);
            ArrayList<KeyBean> list = new ArrayList<>();
            list.add(new KeyBean("《保险须知》", "1"));
            list.add(new KeyBean("《代练安全险》", "2"));
            txt_xieyi.insertData("本人与平台均有账号等安全保障需求，统一由平台作为投保人向中国人寿财险投保，本人承担相关费用。《保险须知》《代练安全险》", "", list, new MyTextView.OnClick() {
                @Override
                public void OnClick(int pos, KeyBean keyBean) {
                    if (keyBean.getHide_content().equals("1")) {
                        startActivity(new Intent(ReleaseOrderActivity.this, BaseWebActivity.class)
                                .putExtra("bean", new WebBean("保险须知", "https://m.orderapp.example/lifeNotice.html")));
                    }else if (keyBean.getHide_content().equals("2")) {
                        startActivity(new Intent(ReleaseOrderActivity.this, BaseWebActivity.class)
                                .putExtra("bean", new WebBean("代练安全险", "https://m.orderapp.example/lifeSafety.html")));
               }

                }
            });
            check_xieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The agreement box starts checked, and each tap flips it and its icon.
                    checkXieYi = !checkXieYi;
                    iv_check_xieyi.setImageResource(checkXieYi ? R.mipmap.icon_check_blue : R.mipmap.icon_uncheck_gray);
                }
            });
            // Arrays.asList returns a view backed by insurancePrice, so the adapter sees the same
            // four values.
            insuranceChoiceAdapter.setLists(Arrays.asList(insurancePrice), insuranceState);
            insuranceChoiceAdapter.setItemClick(new MyClickListener<Integer>() {
                @Override
                public void onClick(Integer bean, int pos) {
                    // Tapping the zero-price option while another option is selected opens a
                    // dialog but still switches to zero below. Confirming reverts to the earlier
                    // option, e.g. 10 → Insurance "10", MaxClaimAmount "200". Cancelling keeps
                    // zero.
                    if (insuranceState.getPos() != 3 && bean==0){
                        MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_337");
                        new MyDialogHint<>().create(1,-1,1033,"检测代练原因封号、禁榜、禁言均可理赔","暂不投保","确认投保").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int confirmType, Object bean) {
                                Insurance = insurancePrice[oldPos] + "";    //  保险价格
                                MaxClaimAmount = (insurancePrice[oldPos] * 20) + "";
                                insuranceState.setPos(oldPos);
                                insuranceChoiceAdapter.setHintPos(oldPos);
                            }

                            @Override
                            public void dialogCancel(int cancelType, Object bean) {
                            }
                        }).show(getSupportFragmentManager(),MyDialogHint.class.getSimpleName());
                    }
                    oldPos = insuranceState.getPos();
                    insuranceState.setPos(pos);
                    insuranceChoiceAdapter.setHintPos(pos);
                    Insurance = bean + "";    //  保险价格
                    MaxClaimAmount = (bean * 20) + "";
                }
            });

        }else{
            // When the price request fails, the insurance section is hidden and both amounts are
            // sent as "0".
            rl_insurance.setVisibility(View.GONE);
            Insurance = "0";
            MaxClaimAmount = "0";
        }

    }
    private int oldPos = 0;
    //安全接手
    private void setAcceptCodePage(){
        // A ReCode from the order detail takes priority over the one passed in the intent.
        if (followInvoiceBean != null && !TextUtils.isEmpty(followInvoiceBean.getOrderDeatilsBean().getReCode())) {
            Recode = followInvoiceBean.getOrderDeatilsBean().getReCode();
        }
        if (TextUtils.isEmpty(Recode)) return;
        // Recode has the form "userId|-|nickName|-|gameId|-|isRecommendedPrice" and needs at least
        // four parts. The pipes are escaped because split takes a regular expression.
        if (Recode.contains("|-|")) {
            String[] recodeArry = Recode.split("\\|-\\|");
            beaterUserid = recodeArry[0];
            beaterNickName = recodeArry[1];
            beaterGameId = recodeArry[2];
            IsRecommendedPrice = recodeArry[3];
            ll_accpet_beater.setVisibility(View.VISIBLE);
            ll_release_nei.setVisibility(View.GONE);
            ChannelType = 2;
            // The order is limited to the chosen beater by sending the beater's user id as
            // Members.
            Members = beaterUserid+"";
            tv_beater.setText(beaterNickName);
        }
    }

    // Loads the intent data once, the first time the window gains focus
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && LoadView) {
            LoadView = false;
            getIntentDatas();
        }
    }

}
