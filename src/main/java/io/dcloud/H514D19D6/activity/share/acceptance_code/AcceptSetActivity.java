/*
 * Screen that shows and edits a user's per-game order-taking settings, stored on the server.
 * processLogic parses the cached game list off the main thread, then getUserSet(1) loads the saved
 * settings, getGameList rebuilds the game lists, getUserLevels fetches each game's level, and
 * setPageView shows the result and closes the loading dialog. Switches, pickers and dialogs write
 * into shared fields such as GameID, IsPub and the Is* flags. Each change then calls
 * UpdateSetting, which posts every field at once, so a field must hold its current value before
 * any update is sent. QQ and signature edits come back from other screens through EventBus.
 */
package io.dcloud.H514D19D6.activity.share.acceptance_code;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.suke.widget.SwitchButton;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.release.killer_recom.entity.AllHeroEntity;
import io.dcloud.H514D19D6.activity.release.killer_recom.entity.HeroEntity;
import io.dcloud.H514D19D6.activity.release.killer_recom.entity.ItemHeroEntity;
import io.dcloud.H514D19D6.activity.release.killer_recom.pop.HeroScreenPopup;
import io.dcloud.H514D19D6.activity.share.acceptance_code.entity.UserLevelBean;
import io.dcloud.H514D19D6.activity.share.acceptance_code.entity.UserSetBean;
import io.dcloud.H514D19D6.activity.user.account.AutographActivity;
import io.dcloud.H514D19D6.activity.user.account.SetAttributeActivity;
import io.dcloud.H514D19D6.adapter.GameDeviceAdapter;
import io.dcloud.H514D19D6.bean.GameDeviceData;
import io.dcloud.H514D19D6.entity.AccountAttributeBean;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.GoodAtLocationDialog;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout is bound by the xUtils ContentView annotation, and each ViewInject field is filled
 * from the matching view id before initView runs.
 */
@ContentView(R.layout.actiivty_accept_set)
public class AcceptSetActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.switch_button)
    SwitchButton switchButton;
    @ViewInject(R.id.ll_game_set)
    LinearLayout ll_game_set;
    @ViewInject(R.id.ll_senior)
    LinearLayout ll_senior;

    @ViewInject(R.id.tv_content)
    TextView tv_content;
    @ViewInject(R.id.tv_qq)
    TextView tv_qq;
    @ViewInject(R.id.tv_sign)
    TextView tv_sign;
    @ViewInject(R.id.tv_open_notice)
    TextView tv_open_notice;
    @ViewInject(R.id.qq_switch_button)
    SwitchButton qq_switch_button;
    @ViewInject(R.id.zhiding_switch_button)
    SwitchButton zhiding_switch_button;
    @ViewInject(R.id.Preferred_switch)
    SwitchButton Preferred_switch;
    @ViewInject(R.id.rl_Preferred)
    RelativeLayout rl_Preferred;
    @ViewInject(R.id.tv_hero)
    TextView tv_hero;
    @ViewInject(R.id.tv_pos)
    TextView tv_pos;

    @ViewInject(R.id.rl_check_ordertype)
    RelativeLayout rl_check_ordertype;
    @ViewInject(R.id.tv_order_type)
    TextView tv_order_type;
    /**
     * Cached account record from Util; initView reads its QQ and signature to fill the two labels.
     */
    private UserInfoListBean userInfoList;
    /**
     * Relative request paths handed to Observable.getInstance(); UserLevel gives per-game levels,
     * Setting gives saved settings, and UpdateSetting takes the full settings post.
     */
    private String UserLevel = "revision/UserLevel";
    private String Setting = "revision/Setting";
    private String UpdateSetting = "revision/UpdateSettingNew";
    /**
     * Keys for both the UserLevel and Setting requests; their values are refilled in
     * userLevelValues in the same order: user id, then timestamp.
     */
    private String[] userLevelArrayKeys = {"UserID", "TimeStamp"};
    /**
     * Twelve keys paired by position with the twelve values UpdateSetting appends, so adding or
     * moving a key means changing the append order there too; IsGoodPrice is filled from
     * IsPreferred and Zone from sb2 or zone1.
     */
    private String[] UpdateSettingArrayKeys = {"UserID", "GameID", "IsPub", "IsRecommendedPrice", "IsCloseQQ", "IsCloseBtn", "IsGoodPrice", "EwmUrl", "Heroes", "Position", "Zone", "TimeStamp"};
    /**
     * Reused by getUserLevels and getUserSet, which each clear it and refill it before sending.
     */
    private List<String> userLevelValues = new ArrayList<>();
    private List<String> updateSettingValues = new ArrayList<>();
    private List<GameZoneServerListBean> gameZoneServerList = new ArrayList<>();
    private List<String> gameNameList = new ArrayList<>();
    private List<Integer> gameIDList = new ArrayList<>();
    private List<String> gameLevelList = new ArrayList<>();
    private List<String> orderTypeList = new ArrayList<>();
    /**
     * Picker entries for the order type; index 0 maps to IsPub 1 and index 1 to IsPub 0, and
     * setPageView picks the same two labels from IsPub.
     */
    private String[] arrayType = {"代练", "陪练"};
    /**
     * Selected game; 107 holds only until getUserSet(1) replaces it with the server's saved game,
     * and it decides which switches, hero fields and zone list apply.
     */
    private Integer GameID = 107;
    /**
     * Rows to preselect when the game or order type picker opens.
     */
    private int gameNamePos = 0;
    private int orderTypePos = 0;
    /**
     * Tells setOptionsValues what the shared picker is showing: 1 is the game picker, 2 the order
     * type picker; it is set just before the picker opens.
     */
    private int PickerType = 1;
    /**
     * Level of the selected game, 1 to 3, derived from the level labels; 3 shows the senior
     * section in setPageView.
     */
    private int PowerLevel = 1;
    /**
     * Sent as-is to the server: IsRecommendedPrice is 1 when its switch is on, but IsCloseQQ,
     * IsCloseBtn and IsPreferred are 0 when their switches are on.
     */
    private int IsRecommendedPrice = 0;
    private int IsCloseQQ = 0;
    private int IsCloseBtn = 0;
    private int IsPreferred = 0;
    /**
     * 1 for the first arrayType entry, 0 for the second.
     */
    private int IsPub = 1;
    /**
     * Starts from the launching intent's EwmUrl extra and is replaced by the server value in
     * getUserSet.
     */
    private String EwmUrl = "";
    private String Heroes = "";
    private String Position = "";
    private boolean tag = true;
    /**
     * Passed to initOptionPicker, which builds a picker when the value it receives is null.
     */
    private OptionsPickerView optionsPickerView;
    /**
     * Zone names for the current game, rebuilt on each getZone call and shown as a grid in
     * showGameDevice.
     */
    private List<String> gameDeviceList2;
    /**
     * Pipe-joined zones from the last confirmed zone dialog; while it is null, UpdateSetting sends
     * zone1 instead.
     */
    private StringBuffer sb2;
    @ViewInject(R.id.tv_game)
    //游戏名
            TextView tvGame;

    @ViewInject(R.id.rl_device)
    //区服
            RelativeLayout rlDevice;
    @ViewInject(R.id.tv_device)
    //区服
            TextView tvDevice;
    /**
     * Zones ticked in the open zone dialog; reset each time the dialog is built.
     */
    private List<String> zone;
    /**
     * Pipe-separated zone string from the saved settings, shown space-separated in tvDevice.
     */
    private String zone1;
    //监听
    private SwitchButton.OnCheckedChangeListener onCheckedChangeListener = new SwitchButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SwitchButton view, boolean isChecked) {
            // One listener serves all four switches, dispatching on view id; each branch stores
            // the new state in its field before UpdateSetting, because UpdateSetting reads the
            // fields rather than the switch.
            switch (view.getId()) {
                case R.id.switch_button:
                    // The recommended price branch has no first-change guard, so each change,
                    // including one from setChecked, sends update id 3.
                    IsRecommendedPrice = isChecked ? 1 : 0;
                    UpdateSetting(3);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_329");
                    break;
                case R.id.qq_switch_button:
                    // The first change of this switch only records the state, and later changes
                    // post it; getUserSet clears first1 when the saved value is 1. The Preferred
                    // branch works the same way with first3, which setPreferredSwitch clears.
                    IsCloseQQ = isChecked ? 0 : 1;
                    if (!first1) UpdateSetting(4);
                    first1 = false;
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_330");
                    break;
                case R.id.zhiding_switch_button:
                    IsCloseBtn = isChecked ? 0 : 1;
                    if (!first2) UpdateSetting(5);
                    first2 = false;
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_331");
                    break;
                case R.id.Preferred_switch:
                    IsPreferred = isChecked ? 0 : 1;
                    if (!first3) UpdateSetting(6);
                    first3 = false;
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_332");
                    break;
            }
            LogUtil.e("OnCheckedChangeListener");
        }
    };
    /**
     * Called when the user confirms a row; only the first-column index matters, since the second
     * column only shows a level label.
     */
    private OnOptionsSelectListener onOptionsSelectListener = new OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int options2, int options3, View v) {
            setOptionsValues(options1);
        }
    };
    /**
     * Start true and are cleared by the first change of the matching switch, or earlier by
     * getUserSet or setPreferredSwitch.
     */
    private boolean first1 = true;
    private boolean first2 = true;
    private boolean first3 = true;

    /**
     * Registers this screen on EventBus so the UpdateList subscriber can receive edits made on the
     * QQ and signature screens.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        title.setText("设置");
        userInfoList = Util.getUserInfoList();

        EwmUrl = getIntent().getStringExtra("EwmUrl");
        // An empty or null QQ or signature shows the same placeholder label instead of a blank.
        tv_qq.setText(TextUtils.isEmpty(userInfoList.getQQ()) ? "未设置" : userInfoList.getQQ());
        tv_sign.setText(TextUtils.isEmpty(userInfoList.getMySign()) ? "未设置" : userInfoList.getMySign());
        // When notifications are turned off, the hint label appears with part of its text
        // coloured, and tapping it runs toOpenNotice.
        if (Build.VERSION.SDK_INT >= 19) {
            boolean isOpened = NotificationManagerCompat.from(AcceptSetActivity.this).areNotificationsEnabled();
            if (isOpened == false) {
                tv_open_notice.setVisibility(View.VISIBLE);
                Util.setTextColor(tv_open_notice, "立即开启", "#5190FF");
            }
        }
        // Sets up the Pinyin converter with a city dictionary; getNewHeroList needs it when it
        // groups hero names by letter.
        Pinyin.init(Pinyin.newConfig().with(CnCityDict.getInstance(this)));

        Util.setTextColor(tv_content, "注意：分享奖励仅发放给分享者，例如朋友A帮您分享名片，通过链接注册的将算入A的团队。推广成果在“我的-邀请好友赚佣金-我的推广”中查看","#E65050");

    }

    @Override
    protected void setListener() {
    }

    /**
     * Loading starts here; every later step runs from the callback of the one before it.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Arrays.asList gives a fixed-size list backed by arrayType, which is only read.
        orderTypeList = Arrays.asList(arrayType);
        getGameZoneServerList();

    }

    /**
     * Runs after each settings load, successful or not. It rebuilds the three parallel lists from
     * gameZoneServerList so one index refers to the same game in all three. Every level starts at
     * the lowest label until getUserLevels overwrites it.
     */
    private void getGameList() {
        gameIDList.clear();
        gameNameList.clear();
        gameLevelList.clear();
        for (GameZoneServerListBean bean : gameZoneServerList) {
            gameIDList.add(bean.getGameID());
            gameNameList.add(bean.getGameName());
            gameLevelList.add("初级");
            // Finds the row of the current game so the game picker opens on it; when no game
            // matches, gameNamePos keeps its old value.
            if (bean.getGameID() == GameID) {
                gameNamePos = gameZoneServerList.indexOf(bean);
            }
        }
        // The level request is sent only after gameIDList is filled, because its response is
        // matched against that list.
        getUserLevels();
        // The listeners are attached after getUserSet(1) has already set the switches, so those
        // first setChecked calls cannot trigger an update.
        switchButton.setOnCheckedChangeListener(onCheckedChangeListener);
        qq_switch_button.setOnCheckedChangeListener(onCheckedChangeListener);
        Preferred_switch.setOnCheckedChangeListener(onCheckedChangeListener);
        zhiding_switch_button.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    /**
     * Closes the loading dialog that getGameZoneServerList opened, so every path through the load
     * has to reach here; getUserLevels calls it on both success and error.
     */
    private void setPageView() {
        Util.dismissLoading();
        // Order type and recommended price are only refreshed for games 107, 100 and 124, and game
        // 124 also hides the game settings block.
        if (GameID == 107 || GameID == 100 || GameID==124) {
            tv_order_type.setText(IsPub == 1 ? "代练" : "陪练");
            switchButton.setChecked(IsRecommendedPrice == 1);
            ll_game_set.setVisibility(GameID==124? View.GONE:View.VISIBLE);
        }
        // Example: a game labelled with the top level gives PowerLevel 3, so the senior section is
        // shown; levels 1 and 2 hide it.
        ll_senior.setVisibility(PowerLevel == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the preferred-orders switch only for game ids in Util's list, matching them as strings
     * against GameID.
     */
    private void setPreferredSwitch() {
        List<String> gameIdList = new Util().GetYxGameList();
        if (gameIdList.contains(GameID + "")) {
            rl_Preferred.setVisibility(View.VISIBLE);
            // When the saved value is 1 the switch is unchecked; clearing first3 lets its next
            // change post an update.
            if (IsPreferred == 1) first3 = false;
            Preferred_switch.setChecked(IsPreferred == 0 ? true : false);
        } else {
            // For games without the switch the value is forced to 1, and that value is what later
            // updates send.
            IsPreferred = 1;
            rl_Preferred.setVisibility(View.GONE);
        }
    }

    //选择器选中后：PickerType 为 1 是游戏，否则是订单类型
    private void setOptionsValues(int options1) {
        // Choosing a game sets GameID and PowerLevel from the row, then getUserSet(2) reloads that
        // game's settings and posts them as update id 1 once they arrive.
        if (PickerType == 1) {
            gameNamePos = options1;
            GameID = gameIDList.get(options1);
            tvGame.setText(gameNameList.get(options1));
            String checkLevel = gameLevelList.get(options1);
            // Maps the level label back to a number: the top label gives 3, the middle gives 2,
            // anything else gives 1.
            PowerLevel = checkLevel.equals("高级") ? 3 : checkLevel.equals("中级") ? 2 : 1;
            setPreferredSwitch();
            getUserSet(2);
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_333");
        } else {
            orderTypePos = options1;
            // Example: row 0 sets IsPub 1 and row 1 sets IsPub 0, then update id 2 is sent.
            IsPub = options1 == 0 ? 1 : 0;
            tv_order_type.setText(orderTypeList.get(options1));
            UpdateSetting(2);
        }
        // Runs right away with the values set here; for a game change, getUserSet later sets the
        // switches again from the server response.
        setPageView();
    }

    /**
     * xUtils routes clicks on each listed view id to this method.
     */
    @Event({R.id.rl_check_ordertype, R.id.rl_chekgame, R.id.ll_left, R.id.tv_open_notice, R.id.rl_qq, R.id.rl_sign, R.id.rl_hero, R.id.rl_pos, R.id.rl_device})
    private void MyOnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_327");
                break;

            case R.id.rl_chekgame:
                // Both pickers wait until getGameList has filled the game lists, so a tap during
                // loading does nothing.
                if (gameNameList.size() == 0 || gameLevelList.size() == 0) return;
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_326");
                PickerType = 1;
                // The game picker shows each game with its level label in a second column,
                // starting on the current game's row.
                initOptionPicker(optionsPickerView, gameNameList, gameLevelList, gameNamePos);
                break;
            case R.id.rl_sign:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_324");
                startActivity(new Intent(this, AutographActivity.class).putExtra("bean", new AccountAttributeBean("个性签名", "请输入个性签名", tv_sign.getText().toString(), "个性签名", 6)));
                break;
            case R.id.rl_qq:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_323");
                startActivity(new Intent(this, SetAttributeActivity.class).putExtra("bean", new AccountAttributeBean("联系QQ", "请输入联系QQ", tv_qq.getText().toString(), "联系QQ", 4)));
                break;
            case R.id.tv_open_notice:
                toOpenNotice();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_328");
                break;
            case R.id.rl_check_ordertype:
                if (gameNameList.size() == 0 || gameLevelList.size() == 0) return;
                PickerType = 2;
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_325");
                // The order type picker has a single column because no second list is passed.
                initOptionPicker(optionsPickerView, orderTypeList, null, orderTypePos);
                break;
            case R.id.rl_device:
                // Zones are fetched again on each tap, for whichever game is selected at that
                // moment.
                getZone(GameID);
                break;
            case R.id.rl_hero:
                getNewHeroList();
                break;
            case R.id.rl_pos:
                // Positions come from the pos string array; a pick is stored in Position and
                // posted as update id 8.
                List<String> mPos = Arrays.asList(getResources().getStringArray(R.array.pos));
                GoodAtLocationDialog.create(mPos, GameID + "", 2)
                        .setRechargeOnclickListener((hit, GameID) -> {
                            Position = hit;
                            tv_pos.setText(hit);
                            UpdateSetting(8);
                        }).show(getSupportFragmentManager(), "");
                break;
        }
    }

    /**
     * 个人信息修改后更新显示
     */
    @Subscriber(tag = "UpdateList")
    private void UpdateList(String values) {
        // Expects "code&&text": for example "5&&12345" sets the QQ label to 12345 and "6&&abc"
        // sets the signature. Input without "&&" throws on split[1], and a first part that is not
        // a number throws NumberFormatException.
        String[] split = values.split("&&");
        int usercode = Integer.parseInt(split[0]);
        String modify = split[1];
        // Codes other than 5 and 6 change neither label but still send the refresh event.
        if (usercode == 5) {
            tv_qq.setText(modify);
        } else if (usercode == 6) {
            tv_sign.setText(modify);
        }

        // Posts true under the getUserInfo tag so any subscriber on that tag can reload the
        // account data.
        EventBus.getDefault().post(true, "getUserInfo");
    }


    /**
     * Fills the picker's columns from list1 and optional list2 and opens it; the selection comes
     * back through onOptionsSelectListener.
     */
    private void initOptionPicker(OptionsPickerView pvOptions, List<String> list1, List<String> list2, int postion1) {
        ArrayList<String> options1Items = new ArrayList<>();
        ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
        options1Items.addAll(list1);

        // Each list2 entry is wrapped in a one-item list, so first-column row i has exactly one
        // second-column entry: list2[i].
        if (list2 != null) {
            for (String a : list2) {
                ArrayList<String> cc = new ArrayList<>();
                cc.add(a);
                options2Items.add(cc);
            }
        }
        // A picker built here opens on row postion1; a picker passed in keeps the rows and
        // selection it already has.
        if (pvOptions == null) {
            String PickerCenterText = "";
            pvOptions = new OptionsPickerBuilder(this, onOptionsSelectListener)
                    .setContentTextSize(20)
                    .setDividerColor(0xFFCCCCCC)
                    .setSelectOptions(postion1, 0)
                    .setBgColor(Color.parseColor("#F6F6F6"))
                    .setTitleBgColor(0xFFFFFFFF)
                    .setTitleColor(0xFF000000)
                    .setCancelColor(0xFF000000)
                    .setSubmitColor(Color.parseColor("#72A5FF"))
                    .setTextColorCenter(0xFF000000)
                    .isCenterLabel(false)
                    .setTitleText(PickerCenterText)
                    .build();
        }
        // An empty second column gives a one-column picker.
        if (options2Items.size() == 0) {
            pvOptions.setPicker(options1Items);
        } else {
            pvOptions.setPicker(options1Items, options2Items);
        }

        pvOptions.show();
    }

    /**
     * Fetches the user's level for each game, writes the matching level labels into gameLevelList,
     * and sets PowerLevel for the current game.
     */
    private void getUserLevels() {
        userLevelValues.clear();
        userLevelValues.add(Util.getUserId() + "");
        userLevelValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp(UserLevel, userLevelArrayKeys, userLevelValues)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String userLevel) {
                        // An empty response skips setPageView, so the loading dialog stays open
                        // until another setPageView call.
                        if (!TextUtils.isEmpty(userLevel)) {
                            UserLevelBean userLevelBean = GsonTools.changeGsonToBean(userLevel, UserLevelBean.class);
                            if (userLevelBean.getReturnCode() == 1 && userLevelBean.getResult() != null && userLevelBean.getResult().size() > 0) {
                                // Levels for games missing from gameIDList are ignored; level 3
                                // maps to the top label, 2 to the middle, and anything else to the
                                // lowest.
                                for (UserLevelBean.ResultBean bean : userLevelBean.getResult()) {
                                    if (gameIDList.contains(bean.getGameID())) {
                                        int level = bean.getPowerLevel();
                                        gameLevelList.set(gameIDList.indexOf(bean.getGameID()), level == 3 ? "高级" : level == 2 ? "中级" : "初级");
                                    }
                                }
                                // PowerLevel is only changed when the current game is in the list;
                                // otherwise it keeps its previous value.
                                if (gameIDList.contains(GameID) && gameLevelList.size() > 0) {
                                    String level2 = gameLevelList.get(gameIDList.indexOf(GameID));
                                    PowerLevel = level2.equals("高级") ? 3 : level2.equals("中级") ? 2 : 1;
                                }
                            }
                            // Also runs when the return code is not 1, and onError calls it as
                            // well, so the loading dialog closes on those paths.
                            setPageView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Leaves the levels as they were and shows the page anyway.
                        setPageView();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the saved settings and copies the first result into the fields and views; id 1 also
     * takes the saved game, and id 2 posts the settings for the newly picked game. Both paths end
     * in getGameList, which then fetches the levels.
     */
    private void getUserSet(int id) {
        userLevelValues.clear();
        userLevelValues.add(Util.getUserId() + "");
        userLevelValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().GetHttp(Setting, userLevelArrayKeys, userLevelValues)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String userLevel) {
                        if (!TextUtils.isEmpty(userLevel)) {
                            UserSetBean userSetBean = GsonTools.changeGsonToBean(userLevel, UserSetBean.class);
                            LogUtil.e("设置:" + userLevel);
                            if (userSetBean.getReturnCode() == 1 && userSetBean.getResult() != null && userSetBean.getResult().size() > 0) {
                                UserSetBean.ResultBean bean = userSetBean.getResult().get(0);

                                if (bean != null) {
                                    // Only the first load takes the server's game; after a picker
                                    // choice GameID keeps the chosen id, and the other fields come
                                    // from this response.
                                    if (id == 1) {
                                        GameID = bean.getGameID();
                                        tvGame.setText(bean.getGame());
                                        ll_game_set.setVisibility(GameID == 107 || GameID == 100 ? View.VISIBLE : View.GONE);
                                    }
                                    zone1 = bean.getZone();
                                    IsRecommendedPrice = bean.isIsRecommendedPrice() ? 1 : 0;
                                    IsCloseQQ = bean.getIsCloseQQ();
                                    IsCloseBtn = bean.getIsCloseBtn();
                                    IsPreferred = bean.getIsGoodPrice();
                                    IsPub = bean.getIsPub();
                                    // Switch states are the reverse of the close flags: 0 means
                                    // checked.
                                    qq_switch_button.setChecked(IsCloseQQ == 0);
                                    zhiding_switch_button.setChecked(IsCloseBtn == 0);
                                    switchButton.setChecked(IsRecommendedPrice == 1);
                                    // A saved value of 1 clears the matching first flag; with
                                    // value 0 the flag stays set and the switch's first change is
                                    // not posted.
                                    if (IsCloseQQ == 1) first1 = false;
                                    if (IsCloseBtn == 1) first2 = false;
                                    EwmUrl = bean.getEwmUrl();
                                    // Game 107 reads the Heroes and Position fields, game 100
                                    // reads its own pair, and any other game clears both so
                                    // UpdateSetting sends empty strings.
                                    if (GameID == 107) {
                                        Heroes = bean.getHeroes();
                                        Position = bean.getPosition();
                                    } else if (GameID == 100) {
                                        Heroes = bean.getLoLHeroes();
                                        Position = bean.getLoLPosition();
                                    } else {
                                        Heroes = "";
                                        Position = "";
                                    }
                                    // Example: zone1 "A|B" splits into A and B and shows "A B ". A
                                    // null zone1 throws here, so the catch-all onError runs
                                    // getGameList.
                                    String[] s1 = zone1.split("\\|");
                                    StringBuffer sb3 = new StringBuffer();
                                    for (int i = 0; i < s1.length; i++) {
                                        sb3.append(s1[i]);
                                        sb3.append(" ");
                                    }
                                    tvDevice.setText(sb3.toString());
                                    tv_hero.setText(Heroes);
                                    tv_pos.setText(Position);
                                    // Sets the preferred switch from IsPreferred, which was just
                                    // read from the response.
                                    setPreferredSwitch();
                                    GetHeroDatas("" + GameID);
                                    // Id 2 sends the loaded settings back under the selected
                                    // GameID as update id 1.
                                    if (id == 2) {
                                        UpdateSetting(1);
                                    }
                                }
                            }
                        }
                        // Runs for empty or unsuccessful responses too, so the lists and levels
                        // still load.
                        getGameList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getGameList();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Posts every setting field in the order of UpdateSettingArrayKeys; id only picks the toast
     * text. On success it posts a refreshAccept event.
     */
    private void UpdateSetting(int id) {
        // updateSettingValues is rebuilt from scratch because each post sends the complete
        // settings, not only the field that changed.
        updateSettingValues.clear();
        updateSettingValues.add(Util.getUserId() + "");
        updateSettingValues.add(GameID + "");
        updateSettingValues.add(IsPub + "");
        updateSettingValues.add(IsRecommendedPrice + "");
        updateSettingValues.add(IsCloseQQ + "");
        updateSettingValues.add(IsCloseBtn + "");
        updateSettingValues.add(IsPreferred + "");
        updateSettingValues.add(EwmUrl);
        updateSettingValues.add(Heroes);
        updateSettingValues.add(Position);
        // sb2 stays null until the zone dialog is confirmed, so the zones loaded by getUserSet are
        // posted before that. TextUtils.isEmpty treats null as empty.
        if (!TextUtils.isEmpty(sb2)) {
            updateSettingValues.add(sb2.toString());
        } else {
            updateSettingValues.add(TextUtils.isEmpty(zone1) ? "" : zone1);
        }
        // The timestamp goes last, matching the TimeStamp key at the end of the key array.
        updateSettingValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().PostJsonHttp(UpdateSetting, UpdateSettingArrayKeys, updateSettingValues)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String updatePOST) {
                        if (!TextUtils.isEmpty(updatePOST)) {
                            LogUtil.e("返回:" + updatePOST);
                            try {
                                JSONObject jsonObject = new JSONObject(updatePOST);
                                int code = jsonObject.getInt("ReturnCode");
                                if (code == 1) {
                                    // Posts true under the refreshAccept tag on each successful
                                    // update, whichever setting changed.
                                    EventBus.getDefault().post(true, "refreshAccept");
                                    if (id == -1) {
                                        ToastUtils.showShort("设备设置成功");
                                    } else {
                                        // Toast by id: 7 heroes, 8 position, 1 game, 2 order type,
                                        // 3 recommended price, 6 preferred, 4 QQ, and any other id
                                        // the post button. The state toasts read the fields, so 4
                                        // with IsCloseQQ 1 reports the QQ as hidden.
                                        ToastUtils.showShort(id == 7 ? "擅长英雄修改成功"
                                                : id == 8 ? "擅长位置修改成功"
                                                : id == 1 ? "游戏修改成功"
                                                : id == 2 ? "订单类型修改成功"
                                                : id == 3 ? IsRecommendedPrice == 1 ? "高级代练特权已开启" : "高级代练特权已关闭"
                                                : id == 6 ? IsPreferred == 0 ? "仅显示优选订单开" : "仅显示优选订单关"
                                                : id == 4 ? IsCloseQQ == 1 ? "联系QQ已隐藏" : "联系QQ已显示" : IsCloseBtn == 1 ? "接单码发单按钮已隐藏" : "接单码发单按钮已显示");
                                    }
                                } else {
                                    if (id == -1) {
                                        ToastUtils.showShort("设备设置失败");
                                    } else {
                                        ToastUtils.showShort(id == 7 ? "擅长英雄修改失败"
                                                : id == 8 ? "擅长位置修改失败"
                                                : id == 6 ? "仅显示优选订单修改失败"
                                                : id == 1 ? "游戏修改失败"
                                                : id == 2 ? "订单类型修改失败"
                                                : id == 3 ? "高级代练特权修改失败"
                                                : id == 4 ? "联系QQ修改失败" : "接单码发单按钮修改失败");
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse errors report the zone failure for id -1 and a general
                        // failure for any other id.
                        ToastUtils.showShort(id == -1 ? "设备设置失败" : "设置修改失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void UpdateSetting2(int id) {
    }

    /**
     * Opens the system notification settings for this app only while notifications are off.
     */
    private void toOpenNotice() {
        boolean isOpened = new Util().isNotificationEnabled(this);
        if (isOpened == false) {
            Intent localIntent = new Intent("android.settings.SETTINGS");
            // API 26 and later take the package under the platform's EXTRA_APP_PACKAGE key.
            if (Build.VERSION.SDK_INT >= 26) {
                localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                localIntent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
            }
            // Older releases read the app_package and app_uid extras for the same screen.
            if (Build.VERSION.SDK_INT < 26) {
                localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                localIntent.putExtra("app_package", getPackageName());
                localIntent.putExtra("app_uid", getApplicationInfo().uid);
            }
            startActivity(localIntent);
        }
    }

    /**
     * Opens the loading dialog, then parses the game list cached in SPHelper on an io thread; the
     * result starts getUserSet(1) on the main thread.
     */
    private void getGameZoneServerList() {
        Util.showDialog(getSupportFragmentManager());
        // With nothing cached the default is an empty string, and what that parses to decides
        // whether onNext or onError runs.
        String GameZoneServerListJson = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
        io.reactivex.Observable.just(GameZoneServerListJson)
                .map(new Function<String, List<GameZoneServerListBean>>() {
                    @Override
                    public List<GameZoneServerListBean> apply(String json) throws Exception {
                        // Runs on the io scheduler because subscribeOn applies to the just-and-map
                        // chain.
                        List<GameZoneServerListBean> bean = GsonTools.fromJsonArray(json, GameZoneServerListBean.class);
                        return bean;
                    }
                })
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> bean) {
                        gameZoneServerList = bean;
                        // The game list has to be set before getUserSet, because its callback ends
                        // in getGameList, which reads it.
                        getUserSet(1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a parse failure only the loading dialog closes; no settings are
                        // requested.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //点击区服时
    private void getZone(int GameID) {
        // The parameter hides the field of the same name, so the loop below matches the id passed
        // in.
        LogUtil.e("游戏id:" + GameID);
        gameDeviceList2 = new ArrayList<>();
        gameDeviceList2.clear();
        // xUtils callback; returning false from onCache means a cached response is not used in
        // place of the network result.
        Http.GetHttpDL3(new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false lets onSuccess handle the live response.
                return false;
            }

            @Override
            public void onSuccess(String gameDeviceJson) {
                LogUtil.e("游戏区服:" + gameDeviceJson);
                // An empty body shows a toast and no dialog; a list with no entry for this game
                // still opens the dialog, empty.
                if (!gameDeviceJson.equals("")) {
                    List<GameDeviceData> gameDeviceData = JSONArray.parseArray(gameDeviceJson, GameDeviceData.class);

                    if (gameDeviceData != null && gameDeviceData.size() > 0) {
                        for (int i = 0; i < gameDeviceData.size(); i++) {
                            // Zone names come from the game's own ZoneList when present; otherwise
                            // they come from the ZoneList of each entry in its PGList, in order.
                            if (gameDeviceData.get(i).getGameID() == GameID) {
                                if (gameDeviceData.get(i).getZoneList() != null) {
                                    List<GameDeviceData.ZoneListBean2> tips = gameDeviceData.get(i).getZoneList();
                                    if (tips.size() > 0) {
                                        for (int j = 0; j < tips.size(); j++) {
                                            String gameDevice = tips.get(j).getZoneName();
                                            gameDeviceList2.add(gameDevice);
                                        }
                                    }
                                } else if (gameDeviceData.get(i).getPGList() != null && gameDeviceData.get(i).getPGList().size() > 0) {
                                    // Each group's zones are appended in order, so the grid lists
                                    // them group by group.
                                    for (int k = 0; k < gameDeviceData.get(i).getPGList().size(); k++) {
                                        List<GameDeviceData.PGListBean.ZoneListBean> tips = gameDeviceData.get(i).getPGList().get(k).getZoneList();
                                        for (int j = 0; j < tips.size(); j++) {
                                            String gameDevice = tips.get(j).getZoneName();
                                            gameDeviceList2.add(gameDevice);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Runs on the callback thread after the whole response has been scanned, so
                    // the grid receives the full list.
                    showGameDevice();
                } else {
                    ToastUtils.showShortCENTER("暂无游戏设备可选择");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    //弹框
    private void showGameDevice() {
        // The selection starts empty each time; zones saved earlier are not pre-ticked.
        zone = new ArrayList<>();
        //获取LayoutInflater对象
        View view = AcceptSetActivity.this. getLayoutInflater().inflate(R.layout.dialog_gamedevice, null);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(AcceptSetActivity.this);
        final AlertDialog dialog = alertDialog.create();
        //设置点击alertDialog以外区域是否可以取消。false就代表不能取消
        dialog.setCancelable(false);
        // Not cancelable, so tapping outside does not close it; only the cancel or OK buttons do.
        dialog.setView(view);
        dialog.show();
        TextView nOButton = view.findViewById(R.id.tv_cancel);
        TextView tv_ok = view.findViewById(R.id.tv_ok);
        nOButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK with a selection shows the zones space-separated, stores them pipe-joined in
                // sb2, and sends update id -1.
                if (zone != null && zone.size() > 0) {
                    StringBuffer sb = new StringBuffer();
                    //区服列表
                    for (int i = 0; i < zone.size(); i++) {
                        sb.append(zone.get(i) + " ");
                    }
                    tvDevice.setText(sb);
                    // sb2 is only replaced here, so UpdateSetting keeps sending this selection
                    // instead of zone1.
                    sb2 = new StringBuffer();

                    // Example: A and B give "A|B|", and a single A gives "A"; getUserSet splits on
                    // the pipe when it reads the value back.
                    if (zone.size() > 1) {
                        for (int i = 0; i < zone.size(); i++) {
                            sb2.append(zone.get(i) + "|");
                        }
                    } else if (zone.size() == 1) {
                        sb2.append(zone.get(0));
                    }
                    UpdateSetting(-1);
                } else {
                    // Confirming with nothing ticked clears the label only; sb2 and the server
                    // keep the previous zones.
                    tvDevice.setText("");
                }
                dialog.dismiss();
            }
        });
        RecyclerView rlcy_game = view.findViewById(R.id.rlcy_game);
        // Three zone cells per row.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(this, 3);
        rlcy_game.setLayoutManager(mGridLayoutManager);
        GameDeviceAdapter adapter = new GameDeviceAdapter(AcceptSetActivity.this, gameDeviceList2);
        rlcy_game.setAdapter(adapter);
        adapter.setOnRecycleViewListener(new GameDeviceAdapter.OnRecycleViewListener() {
            @Override
            public void onItemClick(View view, int postion, List<String> list) {
                TextView tvdevice = (TextView) view.findViewById(R.id.tv_devicie);
                ImageView iv_check = (ImageView) view.findViewById(R.id.iv_devicie_check);
                ImageView iv = (ImageView) view.findViewById(R.id.iv_device);
                // The visible tick records whether the cell is selected: an unticked cell is added
                // to zone, and a ticked one is removed from zone by matching its name.
                if (!iv_check.isShown()) {
                    zone.add(list.get(postion));
                    iv_check.setVisibility(View.VISIBLE);
                } else {
                    //删掉
                    if (zone.size() > 0) {
                        for (int i = 0; i < zone.size(); i++) {
                            if (list.get(postion).equals(zone.get(i))) {
                                zone.remove(i);
                            }
                        }
                    }
                    iv_check.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Written by getNewHeroList's map step and read in its onNext, which runs after map finishes.
     */
    List<ItemHeroEntity> sortList1;
    private List<HeroEntity> letters;

    /**
     * Groups the loaded hero names by the first pinyin letter off the main thread, then opens the
     * hero popup; nothing happens until GetHeroDatas has filled heroList.
     */
    private void getNewHeroList() {
        if (heroList != null && heroList.size() != 0) {
            io.reactivex.Observable.just("")
                    .map(sortList -> {
                        List<String> quanPinYingList = null, pinyinList;
                        sortList1 = new ArrayList<>();
                        List<String> mLetters = new ArrayList<>();
                        // Each name becomes an entry with its full pinyin, its syllables and its
                        // sort letter.
                        for (String value : heroList) {
                            String pinyin = "";
                            //转全拼音数组
                            quanPinYingList = new ArrayList<>();
                            //拼音数组
                            pinyinList = new ArrayList<>();
                            //别名数组
                            List<String> aliasList = new ArrayList<>();
                            aliasList.add(value);
                            if (!aliasList.isEmpty()) {
                                for (String s : aliasList) {
                                    // The first call joins the whole name with no separator; the
                                    // second splits it into syllables so the first letter can be
                                    // read.
                                    quanPinYingList.add(Pinyin.toPinyin(s, ""));
                                    String py = Pinyin.toPinyin(s, ",");
                                    List<String> pys = Arrays.asList(py.split(","));
                                    pinyinList.addAll(pys);
                                }
                            }

                            //获取第一个别名的拼音的首字母
                            String firstCH;

                            // Example: a first syllable starting with "a" gives the letter A; a
                            // name with no syllables gets an empty letter.
                            if (!pinyinList.isEmpty()) {
                                firstCH = pinyinList.get(0).substring(0, 1).toUpperCase();
                            } else {
                                firstCH = "";
                            }
                            //如果是字母则保存
                            if (firstCH.matches("[A-Z]")) {
                                pinyin = firstCH.toUpperCase();
                                if (!mLetters.contains(pinyin))
                                    mLetters.add(pinyin);
                            }
                            sortList1.add(new ItemHeroEntity(value, false, aliasList, pinyin, pinyinList, quanPinYingList, 4, null, null));
                        }

                        //按字母排序
                        Collections.sort(mLetters);
                        // One group per letter in alphabetical order; each holds the names with
                        // that letter, and the full entry list is passed along with it.
                        List<ItemHeroEntity> groupList = new ArrayList<>();
                        for (String mLetter : mLetters) {
                            List<HeroEntity> array = new ArrayList<>();
                            for (ItemHeroEntity sortOrdersEntity : sortList1) {
                                String mLetter1 = sortOrdersEntity.getSortLetters();
                                if (mLetter.equals(mLetter1)) {
                                    array.add(new HeroEntity(sortOrdersEntity.getmValue(), false));
                                }
                            }
                            groupList.add(new ItemHeroEntity("", false, null, mLetter, null, null, 6, null, null, sortList1, array));
                        }
                        // Letter index for the popup, in the same order as the groups.
                        letters = new ArrayList<>();
                        Collections.sort(mLetters);
                        for (String mLetter : mLetters) {
                            letters.add(new HeroEntity(mLetter, false));
                        }

                        return groupList;
                    })
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<ItemHeroEntity>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<ItemHeroEntity> sortList) {
                            // Called back with the chosen heroes as a comma-separated string.
                            HeroScreenPopup mPop = HeroScreenPopup.creat();
                            // The string is stored and posted before the label changes; the label
                            // replaces commas with spaces, so "a,b" shows as "a b".
                            mPop.setOnClick((hero, pos1) -> {
                                Heroes = hero;
                                UpdateSetting(7);
                                tv_hero.setText(hero.contains(",") ? hero.replace(",", " ") : hero);
                            });

                            // Passes the popup the groups, the letter index and the flat list
                            // built in map.
                            mPop.setItemEntitys(sortList, letters, sortList1);
                            mPop.show(getSupportFragmentManager(), "");
                            mPop.setHeroPopOnClick((itemEntity, index) -> {
                            });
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

    /**
     * Hero names for the game last passed to GetHeroDatas; a failed or empty response leaves the
     * earlier list in place.
     */
    private List<String> heroList;

    /**
     * Requests the hero list at revision/GameHeroes with the game id and a timestamp; getUserSet
     * calls it after each settings load.
     */
    private void GetHeroDatas(String GameID) {
        String domainName = "GameHeroes";
        String is_pro = "revision";
        String requestName = "/" + domainName;
        String url = is_pro + requestName;
        String[] keys = {"GameID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(GameID);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        // Only a response with return code 1 and at least one hero replaces heroList; errors are
        // ignored.
        GetHttp(url, keys, values);
    }


    private void GetHttp(String url, String[] keys, List<String> values) {
        Observable.getInstance().GetHttp(url, keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String allHeroes) {
                        if (!TextUtils.isEmpty(allHeroes)) {
                            AllHeroEntity allHeroEntity = GsonTools.changeGsonToBean(allHeroes, AllHeroEntity.class);
                            // Checks the return code and result before storing, so a bad reply
                            // cannot empty the list getNewHeroList reads.
                            if (allHeroEntity.getReturnCode() == 1 && allHeroEntity.getResult() != null && allHeroEntity.getResult().size() > 0) {
                                heroList = allHeroEntity.getResult();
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
}
