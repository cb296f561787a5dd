/*
 * Runs the game-selection step of a fixed-price order form. The user picks a game from a
 * four-column grid or a dialog, then a zone and server from a popup, then an order type from a
 * picker; the fragment then reshapes its task, type and role-info rows by game ID and type name.
 * Picker results come back through public setters such as setOptionsValues, selectzl,
 * setleftviewData and setCliclroleInfo. The candidate game (cgameId, cAreaZoneList, careaEntity)
 * is kept apart from the committed one (gameId, areaZoneList, areaEntity) until a type is
 * confirmed. On the next button, filterRqust checks the inputs and builds the title and price
 * strings, getPrice asks for a recommended price, and clickNextText opens ReleaseOrderActivity
 * with that price.
 */
package io.dcloud.H514D19D6.activity.onereleaseorder.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.noober.background.drawable.DrawableCreator;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.onereleaseorder.presenters.OneCheckGamePresenters;
import io.dcloud.H514D19D6.activity.release.ReleaseOrderActivity;
import io.dcloud.H514D19D6.activity.release.releasepopup.Entity.AreaEntity;
import io.dcloud.H514D19D6.activity.release.releasepopup.ReleaseScreenPopup;
import io.dcloud.H514D19D6.activity.trusteeship.adapter.TruGamesAreaAdapter;
import io.dcloud.H514D19D6.activity.trusteeship.dialog.TruGameSelectDialog;
import io.dcloud.H514D19D6.activity.trusteeship.entity.SelectCacheModel;
import io.dcloud.H514D19D6.entity.GameTierBean;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.RecommendPrice;
import io.dcloud.H514D19D6.fragment.BaseFragment;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 *
 * @Description:一口价下单 选择游戏
 */
@ContentView(R.layout.fragment_one_check_game)
public class OneMoneyGameSelectFragment extends BaseFragment {
    /**
     * Hint and toast texts. CHOICE_STR and INPUT_STR go on the task rows, the JS_ strings on the
     * role-info row, and the TYPE_ strings on the type row. modifyView picks the "choose" or the
     * "enter" wording per game and type, and filterRqust reuses several of them as its validation
     * toasts.
     */
    private static final String CHOICE_STR = "请选择订单任务";
    private static final String INPUT_STR = "请输入订单任务";
    private static final String JS_CHOICE_STR = "请选择角色信息";
    private static final String JS_INPUT_STR2 = "请输入角色信息";
    private static final String TYPE_CHOICE_STR1 = "请选择类型";
    private static final String TYPE_CHOICE_STR2 = "请选择英雄";

    /**
     * These views are filled by xUtils injection from fragment_one_check_game, so they are usable
     * only after the layout is injected. linear_layout1 is hidden and cardview shown once a game
     * is committed.
     */
    @ViewInject(R.id.linear_layout1)
    LinearLayout linear_layout1;
    @ViewInject(R.id.cardview)
    FrameLayout cardview;
    @ViewInject(R.id.game_title)
    TextView game_title;
    @ViewInject(R.id.game2_title)
    TextView game2_title;

    @ViewInject(R.id.game_recyclerview)
    RecyclerView game_recyclerview;

    @ViewInject(R.id.two_type_name)
    TextView two_type_name;
    @ViewInject(R.id.rw_text_cm)
    TextView rw_text_cm;
    @ViewInject(R.id.rw_text_cm2)
    TextView rw_text_cm2;
    @ViewInject(R.id.two_type_title)
    TextView two_type_title;
    @ViewInject(R.id.rw_title)
    TextView rw_title;
    @ViewInject(R.id.view1)
    View view1;
    @ViewInject(R.id.two_type)
    LinearLayout two_type;
    @ViewInject(R.id.game_layout)
    LinearLayout game_layout;
    @ViewInject(R.id.layout_1)
    LinearLayout layout_1;

    @ViewInject(R.id.js_text)
    TextView js_text;
    @ViewInject(R.id.js_line_layout)
    LinearLayout js_line_layout;
    @ViewInject(R.id.layout_4)
    LinearLayout layout_4;
    @ViewInject(R.id.js_text_cm)
    TextView js_text_cm;

    @ViewInject(R.id.iv_check_task1)
    ImageView iv_check_task1;
    @ViewInject(R.id.iv_check_task2)
    ImageView iv_check_task2;
    @ViewInject(R.id.iv_check_task3)
    ImageView iv_check_task3;
    @ViewInject(R.id.iv_check_task4)
    ImageView iv_check_task4;
    @ViewInject(R.id.iv_check_task5)
    ImageView iv_check_task5;
    @ViewInject(R.id.iv_check_activity1)
    ImageView iv_check_activity1;
    @ViewInject(R.id.iv_check_activity2)
    ImageView iv_check_activity2;
    @ViewInject(R.id.tv_task1)
    TextView tv_task1;
    @ViewInject(R.id.tv_task2)
    TextView tv_task2;
    @ViewInject(R.id.tv_task3)
    TextView tv_task3;
    @ViewInject(R.id.tv_task4)
    TextView tv_task4;
    @ViewInject(R.id.tv_task5)
    TextView tv_task5;
    @ViewInject(R.id.tv_activity1)
    TextView tv_activity1;
    @ViewInject(R.id.tv_activity2)
    TextView tv_activity2;

    /**
     * Committed zone/server entry. getPrice and clickNextText read its zone-server ID, server name
     * and value, so it must be set before the next button is pressed.
     */
    private AreaEntity areaEntity;
    private String gameId = "";
    private String gameName = "";
    private String gameTypeName = "";
    /**
     * Candidate game chosen in the grid or dialog. It becomes gameId/gameName only when
     * setOptionsValues commits the "checkGame" selection; setgamename sets both at once.
     */
    private String cgameId = "";
    private String cgameName = "";

    /**
     * Both lists are parsed separately from the same cached JSON. getWheelDatas renames tiers
     * inside currentBeanList, so those edits do not show up in gameTierBeanList.
     */
    private List<GameTierBean> currentBeanList;
    private List<GameTierBean> gameTierBeanList;

    /**
     * The _c list is the candidate tier list filled by getWheelDatas. currentDuanTierList is the
     * committed copy that the task pickers receive, and for game "100" getCurrentDuanTierListList
     * may replace it.
     */
    private List<GameTierBean.TierListBean> currentDuanTierList_c;
    private List<GameTierBean.TierListBean> currentDuanTierList;

    private List<GameTierBean.TierListBean> TargetDuanTierList;

    /**
     * Committed zone list sent to ReleaseOrderActivity. cAreaZoneList is the candidate shown in
     * the area popup.
     */
    private List<GameZoneServerListBean.ZoneListBean> areaZoneList;

    private List<GameZoneServerListBean.ZoneListBean> cAreaZoneList;
    /**
     * Own copy of the list passed to initComplete, shared by the grid adapter and the game dialog.
     * getWheelDatas reorders server lists inside its elements.
     */
    private ArrayList<GameZoneServerListBean>  gameZoneServerList;

    private TruGameSelectDialog truGameSelectDialog;
    private ReleaseScreenPopup areaReleaseScreenPopup;

    private TruGamesAreaAdapter adapter;

    OptionsPickerView orderTypePickerView;

    /**
     * Order-type labels for cgameId. They are loaded when an area is picked, and setOptionsValues
     * indexes them with option1 to get gameTypeName.
     */
    private List<String> warpStrList=new ArrayList<>();
    /**
     * rankingType, fixedTitle and editTitle are the pieces that clickNextText joins into the "top"
     * extra. filterRqust, changeHyTask and chechTask fill them, and initrqust clears them.
     */
    private String rankingType="";
    private String fixedTitle="";
    private String editTitle="";
    private int daiType=0;
    private AreaEntity careaEntity;
    /**
     * Two presenter instances are built on this fragment. acNewPresenters drives every picker,
     * cache and role-info call, while oneCheckGamePresenters is used only for the price request in
     * getPrice.
     */
    private OneCheckGamePresenters acNewPresenters;

    private OneCheckGamePresenters oneCheckGamePresenters;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        acNewPresenters=new OneCheckGamePresenters(OneMoneyGameSelectFragment.this);
        oneCheckGamePresenters = new OneCheckGamePresenters(OneMoneyGameSelectFragment.this);
        // Tier data comes from shared preferences under Constants.T_GameTierlist, with "" as the
        // default. If parsing throws, the exception is printed and both lists stay null.
        String t_GameTierlist = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameTierlist,"");
        try {
            gameTierBeanList = GsonTools.fromJsonArray(t_GameTierlist,GameTierBean.class);
            currentBeanList = GsonTools.fromJsonArray(t_GameTierlist,GameTierBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Receives the game/zone list, binds it to a four-column grid and then asks the presenter to
     * initCache. A grid click with gdclick set opens the full game dialog. Any other click records
     * the tapped game as the candidate and starts the area popup through selectgame.
     */
    public void initComplete(List<GameZoneServerListBean> bean) {
        gameZoneServerList = new ArrayList<>(bean);
        adapter = new TruGamesAreaAdapter(gameZoneServerList, true, new TruGamesAreaAdapter.MyClickListener<GameZoneServerListBean>() {
            @Override
            public void onClick(GameZoneServerListBean bean, int position,boolean gdclick) {
                if (gdclick) {
                    msorder();
                } else {
                    cgameId = bean.getGameID() + "";
                    cgameName = bean.getGameName();
                    selectgame();
                }
            }
        });
        game_recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 4));
        game_recyclerview.setHasFixedSize(true);
        game_recyclerview.setAdapter(adapter);

        acNewPresenters.initCache();
    }

    /**
     * Finds the candidate game's tier list and zone list by comparing cgameId with each bean's ID
     * as a string, and stops at the first match. If no game matches, the _c tier list and
     * cAreaZoneList keep whatever the previous call left.
     */
    private void getWheelDatas() {
         for (GameTierBean bean : currentBeanList) {
            if (cgameId.equals(String.valueOf(bean.getGameID()))) {
                currentDuanTierList_c = bean.getTierList();
                // For game "107" the tier named "最强王者" is renamed "王者" in the shared bean. Later
                // calls find nothing to rename, so repeating this has no further effect.
                if (cgameId.equals("107")) {
                    for (GameTierBean.TierListBean tierListBean : currentDuanTierList_c) {
                        if (tierListBean.getTierName().equals("最强王者")) {
                            tierListBean.setTierName("王者");
                        }
                    }
                }
                break;
            }
        }
        for (GameZoneServerListBean b : gameZoneServerList) {
            if (cgameId.equals(String.valueOf(b.getGameID()))) {
                cAreaZoneList = b.getZoneList();
                for (GameZoneServerListBean.ZoneListBean bean : cAreaZoneList) {
                    // Moves any server named "默认服" to the front of its zone. For example, [S1, S2,
                    // 默认服] at i=2 is removed and reinserted at 0, giving [默认服, S1, S2]. The size
                    // does not change, so the loop bound stays valid.
                    for (int i = 0; i < bean.getServerList().size(); i++) {
                        GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean = bean.getServerList().get(i);
                        if ("默认服".equals(serverListBean.getServerName())) {
                            bean.getServerList().add(0, bean.getServerList().remove(i));
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * Shows the zone/server popup for the candidate game. If getWheelDatas found no zone list it
     * returns silently. The popup is created once and reused, and its data is reset on every call
     * with cgameId and zero start positions.
     */
    public void showareaRelease() {
        if(cAreaZoneList==null){
            return;
        }

        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_59");
        if (areaReleaseScreenPopup == null) {
            areaReleaseScreenPopup = ReleaseScreenPopup.creat();
        }
        //把数据传进去
        areaReleaseScreenPopup.setAreaScreenData(cgameId, cAreaZoneList,0,0,0,"");
        // 回调
        areaReleaseScreenPopup.setAreaOnClick(new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity bean, String tag, int fristPosi, int scondPosi, int ldtPosi) {
                // The tag is expected to be "server/value": "A/B" sets server name "A" and value
                // "B". A tag with no slash shows a toast and returns before anything is stored, so
                // the analytics event below fires only on success.
                String[] vlist = tag.split("/");
                if (vlist.length > 1) {
                    bean.setValue(vlist[1]);
                    bean.setServerName(vlist[0]);
                    careaEntity=bean;
                    // After the area is stored as the candidate, the order-type labels for cgameId
                    // are loaded and the picker is opened with the "checkGame" tag, the same tag
                    // that setOptionsValues checks before committing.
                    warpStrList=acNewPresenters.getLlwraplayout(cgameId);
                    acNewPresenters.initOptionPicker(orderTypePickerView, warpStrList, null, null, 0, -1, "checkGame", "选择代练类型", cgameId);
                } else {
                    ToastUtils.showLong("数据异常请重试");
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_75");
            }
        });
        areaReleaseScreenPopup.show(getChildFragmentManager(), "");
    }

    /**
     * Opens the game dialog. The dialog is built only on the first call, from gameZoneServerList
     * as it was then, and is shown again on later calls. Its choice comes back through
     * mygamedialogclick.
     */
    public void msorder() {
        if (truGameSelectDialog == null) {
            truGameSelectDialog = TruGameSelectDialog.create(gameZoneServerList).setmChooseListener(mygamedialogclick);
        }
        truGameSelectDialog.myshow(getChildFragmentManager());
    }

    /**
     * The order matters: getWheelDatas must fill cAreaZoneList for the new cgameId before
     * showareaRelease tests it, or the popup would show the previous game's zones or not open at
     * all.
     */
    private void selectgame() {
        getWheelDatas();
        showareaRelease();
    }
    //MyDialog选择游戏点击
    TruGameSelectDialog.ChooseClickListener mygamedialogclick = new TruGameSelectDialog.ChooseClickListener() {
        @Override
        public void click(int position, GameZoneServerListBean bean) {
            cgameId = bean.getGameID() + "";
            cgameName = bean.getGameName();
            selectgame();
        }
    };


    /**
     * Commits a game in one step, skipping the area popup and the type picker. gameId and cgameId
     * are both set so that getWheelDatas looks up this game. The title is shown exactly as
     * gamestr, and the EventBus string is the same one setOptionsValues posts. initrqust is not
     * called here.
     */
    public void setgamename(String str,String gameName,String gameTypeName,String gamestr,AreaEntity areaEntity) {
        this.gameId=str;
        this.cgameId=str;
        this.gameName = gameName;
        this.gameTypeName = gameTypeName;
        this.areaEntity=areaEntity;
        game_title.setText("" + gamestr);
        getWheelDatas();
        currentDuanTierList=currentDuanTierList_c;
        areaZoneList=cAreaZoneList;
        linear_layout1.setVisibility(View.GONE);
        cardview.setVisibility(View.VISIBLE);
        getCurrentDuanTierListList(currentBeanList);
        modifyView();
        EventBus.getDefault().post("完成游戏选择");
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_68");

    }

    /**
     * Only the "checkGame" picker result is handled. initrqust runs first because it clears
     * gameTypeName, which is then set from warpStrList.get(option1), so option1 must be a valid
     * index. gameTypeName must be set before getCurrentDuanTierListList and modifyView, since both
     * branch on it.
     */
    public void setOptionsValues(int option1, int option2, String type) {
        if (type.equals("checkGame")){
            initrqust();
            areaEntity=careaEntity;
            gameId=cgameId;
            gameName = cgameName;
            areaZoneList = cAreaZoneList;
            daiType=option1;
            gameTypeName = warpStrList.get(option1);
            currentDuanTierList = currentDuanTierList_c;
            getCurrentDuanTierListList(currentBeanList);
            linear_layout1.setVisibility(View.GONE);
            cardview.setVisibility(View.VISIBLE);
            // The title joins the name, server, value and type. For example, "G", "S", "V" and "T"
            // give "G  S · V T", with two spaces after the game name.
            game_title.setText(gameName + "  " + areaEntity.getServerName() + " · " + areaEntity.getValue() + " " + gameTypeName);
            modifyView();
            // Goes straight on to the next picker: the type row first if modifyView left it
            // visible, otherwise the task picker.
            if(two_type.getVisibility()==View.VISIBLE){
                leftlineaClick();
            }else{
                taskLayoutClick();
            }

            EventBus.getDefault().post("完成游戏选择");
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_68");
        }

    }

    /**
     * Puts the form back to its base state (role row visible, layout_1 hidden, layout_4 shown,
     * task, role and type texts cleared), then sets visibility and hints by gameId and
     * gameTypeName. Within a branch, a later type check overrides the defaults set just above it.
     */
    private void modifyView(){
        js_text.setVisibility(View.VISIBLE);
        js_line_layout.setVisibility(View.VISIBLE);
        layout_1.setVisibility(View.GONE);
        layout_4.setVisibility(View.VISIBLE);
        js_text_cm.setText("");
        rw_text_cm.setText("");
        // Called after the task text is cleared so that rw_text_cm2 is emptied too and the short
        // view is shown again.
        setrwTextSize();
        two_type_name.setText("");
        if ("110".equals(gameId)){
            if("排位赛".equals(gameTypeName)){
                two_type.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);

                rw_text_cm.setHint(CHOICE_STR);
                rw_text_cm2.setHint(CHOICE_STR);
                js_text_cm.setHint(JS_INPUT_STR2);
            }else{
                // The only case that swaps layout_1 for layout_4 is game "110" with a type other
                // than "排位赛". This is the case filterRqust checks through the checkTask flags that
                // changeHyTask sets.
                layout_1.setVisibility(View.VISIBLE);
                layout_4.setVisibility(View.GONE);
            }
        }else if("156".equals(gameId)){
            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            two_type_name.setHint(TYPE_CHOICE_STR1);
            rw_text_cm.setHint(CHOICE_STR);
            rw_text_cm2.setHint(CHOICE_STR);
            js_text_cm.setHint(JS_CHOICE_STR);
        }else if("239".equals(gameId)){
            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            two_type_name.setHint(TYPE_CHOICE_STR1);
            rw_text_cm.setHint(CHOICE_STR);
            rw_text_cm2.setHint(CHOICE_STR);
            js_text_cm.setHint(JS_CHOICE_STR);

            // For "239" with the "宝典" type, the role row hidden just above is shown again and the
            // task hints switch to the "enter" wording.
            if("宝典".equals(gameTypeName)){
                two_type.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                js_text.setVisibility(View.VISIBLE);
                js_line_layout.setVisibility(View.VISIBLE);
                rw_text_cm.setHint(INPUT_STR);
                rw_text_cm2.setHint(INPUT_STR);
            }

        }else if("107".equals(gameId)){
            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            // For "107" the type row is hidden for "排位赛" and "巅峰赛". Any other type shows it again
            // with the title "英雄名称" and the hero hint, which filterRqust then requires.
            if("排位赛".equals(gameTypeName)){
                rw_text_cm.setHint(CHOICE_STR);
                rw_text_cm2.setHint(CHOICE_STR);
                js_text_cm.setHint(JS_INPUT_STR2);
            }else if("巅峰赛".equals(gameTypeName)){
                rw_text_cm.setHint(INPUT_STR);
                rw_text_cm2.setHint(INPUT_STR);
                js_text_cm.setHint(JS_INPUT_STR2);
            }else{
                two_type_title.setText("英雄名称");
                two_type.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                two_type_name.setHint(TYPE_CHOICE_STR2);

                rw_text_cm.setHint(INPUT_STR);
                rw_text_cm2.setHint(INPUT_STR);
                js_text_cm.setHint(JS_INPUT_STR2);
            }
        }
        else if("100".equals(gameId)){
            two_type.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            two_type_title.setText("排位类型");
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            two_type_name.setHint(TYPE_CHOICE_STR1);

            rw_text_cm.setHint(CHOICE_STR);
            rw_text_cm2.setHint(CHOICE_STR);
            js_text_cm.setHint(JS_CHOICE_STR);
            // For "100", the "代币" and "宝典" types drop the ranking-type row and use the role row
            // instead. filterRqust checks the same split: role text for these two types, ranking
            // type for all others.
            if("代币".equals(gameTypeName)){
                two_type.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                js_text.setVisibility(View.VISIBLE);
                js_line_layout.setVisibility(View.VISIBLE);
                rw_text_cm.setHint(INPUT_STR);
                rw_text_cm2.setHint(INPUT_STR);
            }else if("宝典".equals(gameTypeName)){
                two_type.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                js_text.setVisibility(View.VISIBLE);
                js_line_layout.setVisibility(View.VISIBLE);
                rw_text_cm.setHint(INPUT_STR);
                rw_text_cm2.setHint(INPUT_STR);
            }
        }else if("124".equals(gameId)){
            two_type.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            two_type_title.setText("排位类型");
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);

            rw_text_cm.setHint(CHOICE_STR);
            rw_text_cm2.setHint(CHOICE_STR);
            js_text_cm.setHint(JS_CHOICE_STR);
        }else if("121".equals(gameId)){
            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            rw_text_cm.setHint(CHOICE_STR);
            rw_text_cm2.setHint(CHOICE_STR);
        }else if("138".equals(gameId)){
            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            two_type_name.setHint(TYPE_CHOICE_STR1);

            rw_text_cm.setHint(CHOICE_STR);
            rw_text_cm2.setHint(CHOICE_STR);
            js_text_cm.setHint(JS_CHOICE_STR);
            if("宝典".equals(gameTypeName)){
                two_type.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                js_text.setVisibility(View.VISIBLE);
                js_line_layout.setVisibility(View.VISIBLE);
                rw_text_cm.setHint(INPUT_STR);
                rw_text_cm2.setHint(INPUT_STR);
            }
        }else if("136".equals(gameId)){
            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            two_type_name.setHint(TYPE_CHOICE_STR1);

            rw_text_cm.setHint(CHOICE_STR);
            rw_text_cm2.setHint(CHOICE_STR);
            js_text_cm.setHint(JS_CHOICE_STR);
        }else if("133".equals(gameId)){
            two_type.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            two_type_title.setText("排位类型");
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            two_type_name.setHint(TYPE_CHOICE_STR1);

            rw_text_cm.setHint(CHOICE_STR);
            rw_text_cm2.setHint(CHOICE_STR);
            js_text_cm.setHint(JS_CHOICE_STR);
        }else if("101".equals(gameId)){
            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            rw_text_cm.setHint(CHOICE_STR);
            rw_text_cm2.setHint(CHOICE_STR);
        }
    }

    public static final String DASTR="";
    /**
     * xUtils binds this private method as the click handler for the listed view IDs, and the
     * switch routes each click by R.id constant. A view has an effect only if its ID is in the
     * annotation and it has a case here.
     */
    @Event({2131297462, 2131298807, 2131297027, 2131296669, 2131298648, 2131297906, 2131297907, 2131297908, 2131297909,
            2131297910, 2131297683, 2131297684, 2131298809, 2131296664, 2131297026, 2131297958, 2131297959, 2131298810})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.two_combat:
            case R.id.rw_text_cm2:
            case R.id.rw_text_cm://任务订单
                taskLayoutClick();
                break;

            // The price request is made only when filterRqust passes. filterRqust also builds the
            // requstMoney and title pieces that getPrice and clickNextText read.
            case R.id.next_text:
                if(!filterRqust()){
                    return;
                }
                getPrice();
                break;
            case R.id.game2_title:
            case R.id.game_title:
                msorder();
                break;

            case R.id.two_type:
            case R.id.two_type_name:
                leftlineaClick();
                break;

            case R.id.js_text:
            case R.id.js_text_cm:
                cliclroleInfo();
                break;

            // Task tiles map to changeHyTask types 1 to 5 and activity tiles to 6 and 7, each with
            // its own analytics event.
            case R.id.rl_task1:
                changeHyTask(1);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_141");
                break;
            case R.id.rl_task2:
                changeHyTask(2);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_142");
                break;
            case R.id.rl_task3:
                changeHyTask(3);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_143");
                break;
            case R.id.rl_task4:
                changeHyTask(4);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_144");
                break;
            case R.id.rl_task5:
                changeHyTask(5);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_145");
                break;
            case R.id.rl_activity1:
                changeHyTask(6);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_146");
                break;
            case R.id.rl_activity2:
                changeHyTask(7);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_147");
                break;

        }
    }
    /**
     * Opens the task picker that fits the committed game and type. Each call passes a tag string
     * that the presenter hands back with the result; selectzl, for example, checks "loljcc_p".
     * Game "110" with a type other than "排位赛", and any game not listed, open nothing.
     */
    private void taskLayoutClick(){
        if("110".equals(gameId)){
            if("排位赛".equals(gameTypeName)){
                acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList,gameId,"当前段位","hyrz");
            }
        }else if("107".equals(gameId)){
            if("排位赛".equals(gameTypeName)){
                acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList,gameId,"当前段位","wzry1");
            }else if("巅峰赛".equals(gameTypeName)){
                acNewPresenters.inputbranch(gameId,"wzry2");
            }
            else{
                acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList,gameId,"当前段位","wzry3");
            }
        }else if("239".equals(gameId)){
            // For "239" the tag follows the type: "定位赛" gives loljcc_d, "宝典" gives loljcc_bd, and
            // every other type gives loljcc_p. Only loljcc_bd opens a text-entry dialog; the
            // others open an option picker.
            String type;
            if("定位赛".equals(gameTypeName)){
                type="loljcc_d";
            }else if("宝典".equals(gameTypeName)){
                type="loljcc_bd";
            }
            else{
                type="loljcc_p";
            }
            if("loljcc_bd".equals(type)){
                //宝典输入
                acNewPresenters.initTrurwEditDialog(type);
            }
            else{
                acNewPresenters.initOptionPicker(null, acNewPresenters.getGameModejccDatas(), currentDuanTierList, null, 0, -1, type,"游戏模式",cgameId);
            }
        }else if("156".equals(gameId)){
            if("排位赛".equals(gameTypeName)){
                acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList,gameId,"当前段位","lolsy_p");
            }else{
                acNewPresenters.initOptionPicker(null, acNewPresenters.getLastlolsyWheeldatas(), null, null, 0, -1, "lolsy_d","上赛季段位",cgameId);
            }
        }else if("100".equals(gameId)){
            if("排位赛".equals(gameTypeName)){
                acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList,gameId,"当前段位","lol1");
            }else if("晋级赛".equals(gameTypeName)){
                acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList,gameId,"当前段位","lol2");
            }else if("代币".equals(gameTypeName)){
                acNewPresenters.initOptionPicker(null, acNewPresenters.getGameModeDatas(), null, null, 0,-1,"lol4","游戏模式",cgameId);
            }else if("宝典".equals(gameTypeName)){
                acNewPresenters.initOptionPicker(null, acNewPresenters.getGameModeDatas2(), null, null, 0,-1,"lol5","游戏模式",cgameId);
            }
            else{
                acNewPresenters.initOptionPicker(null, null, acNewPresenters.getNewlastSeasonDatas(), null, 0, -1, "lol3","上赛季段位",cgameId);
            }
        }else if("124".equals(gameId)){
            acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList,gameId,"当前段位","hpjy");
        }else if("121".equals(gameId)){
            acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList,gameId,"当前段位","qqfcsy");
        }else if("138".equals(gameId)){
            if("排位赛".equals(gameTypeName)){
                acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList,gameId,"当前段位","ydzy");
            }else if("宝典".equals(gameTypeName)){
                acNewPresenters.initOptionPicker(null, acNewPresenters.getGameModeDatas2(), null, null, 0,-1,"lol5","游戏模式",cgameId);
            }
            else{
                acNewPresenters.initOptionPicker(null, null, acNewPresenters.getNewlastSeasonDatas(), null, 0, -1, "ydzy2","上赛季段位",cgameId);
            }
        }else if("136".equals(gameId)){
            acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList,gameId,"当前段位","ppkdc");
        }else if("133".equals(gameId)){
            acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList,gameId,"当前段位","cfhx");
        }else if("101".equals(gameId)){
            acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList,gameId,"当前等级","mshjf");
        }
    }

    /**
     * Asks the presenter to show the type-row picker for this game. setleftviewData receives the
     * choice and chains on to the task picker.
     */
    private void leftlineaClick(){
        acNewPresenters.setleftview(gameId);
    }

    /**
     * Fills the type row and then opens the task picker, so picking a type leads the user straight
     * to the next field.
     */
    public void setleftviewData(String cent){
        two_type_name.setText(cent);
        taskLayoutClick();
    }

    /**
     * Price request text built by filterRqust. It is cleared by initrqust and normalised again
     * before use.
     */
    String requstMoney="";
    private void getPrice(){
        if (requstMoney != null) {
            // Trims and turns each "--" into "-": "A--B" becomes "A-B". String.replace works left
            // to right without overlap, so "A---B" becomes "A--B".
            requstMoney = requstMoney.trim();
            requstMoney = requstMoney.replace("--", "-");
        }
        // The third argument is "1" only for game "110" when the type does not contain "排位赛", and
        // "0" otherwise. areaEntity must already be committed, since its zone-server ID is read
        // here.
        oneCheckGamePresenters.RecommendPrice(requstMoney,areaEntity.getZoneServerID(),gameId.equals("110")&&!gameTypeName.contains("排位赛")?"1":"0");
    }

    /**
     * Builds the "top" extra as zoneServerID & title & editTitle & type. For games "100", "124"
     * and "133" the title is rankingType, a space and fixedTitle. For example, zone 5, "R", "F",
     * "(C)" and "排位赛" give "5&R F&(C)&排位赛".
     */
    public void clickNextText(RecommendPrice recommendPrice){
        String top="";
        String defaultStr = "";
        if(!gameId.equals("100")&&!gameId.equals("124")&&!gameId.equals("133")){
            defaultStr = fixedTitle;
        }
        else{
            defaultStr = rankingType+" "+fixedTitle;
        }

        top=areaEntity.getZoneServerID()+"&"+defaultStr+"&"+editTitle+"&"+gameTypeName;
        Intent intent=new Intent();
        LogUtil.e("~~~~~~~~~~~~~~~~~~~~~~ "+top);
        LogUtil.e("~~~~~~~~~~~~~~~~~~~~~~ "+requstMoney);
        if(two_type_name.getVisibility()==View.VISIBLE){
            defaultStr="";
            if(gameId.equals("100")||gameId.equals("124")||gameId.equals("133")){
                defaultStr=two_type_name.getText()+" ";
            }else {
                defaultStr=two_type_name.getText().toString();
            }
        }
        if (requstMoney != null) {
            requstMoney = requstMoney.trim();
            requstMoney = requstMoney.replace("--", "-");
        }
        if (top != null) {
            // Applies the same "--" to "-" change as requstMoney, across the whole joined string.
            top = top.replace("--", "-");
        }
        // The level type is sent as a string extra, made from gameTypeName by getLevlType.
        int LevelType2 = getLevlType();
        MobclickAgent.onEvent(MyApplication.getInstance(), "Trusteeshipa_Next");
        intent.setClass(getContext(), ReleaseOrderActivity.class);
        intent.putExtra("bean", recommendPrice)
                .putExtra("title",gameName+"/"+areaEntity.getServerName()+"/"+areaEntity.getValue())
                .putExtra("LevelType2", "" + LevelType2)
                .putExtra("zhiding", -1)
                .putExtra("GameID", gameId)
                .putExtra("list",new ArrayList<>(areaZoneList))
                .putExtra("top",top)
                .putExtra("CurrInfo","107".equals(gameId)&&!gameTypeName.equals("荣耀战力")?"英雄数量"+acNewPresenters.getInscriptionHeroes()+"个":"")
                .putExtra("modifyOrder",-1)
                .putExtra("IsOneM",true)
                .putExtra("enterType",1);
        // The order screen is started for a result with request code 1001.
        startActivityForResult(intent, 1001);
    }

    /**
     * Checks the required fields for the committed game and type, shows the matching toast and
     * returns false at the first gap. On success it leaves fixedTitle, requstMoney and, in some
     * cases, editTitle and rankingType ready for getPrice and clickNextText. Games not listed pass
     * with whatever these fields already hold.
     */
    private boolean filterRqust(){
        if("156".equals(gameId)){
            if("".equals(rw_text_cm.getText().toString().trim())){
                ToastUtils.showLong(CHOICE_STR);
                return false;
            }
            LogUtil.e("gameTypeName:"+gameTypeName);
            fixedTitle=rw_text_cm.getText().toString().trim();
            requstMoney=rw_text_cm.getText().toString().trim();

        }
        if("239".equals(gameId)) {
            if("".equals(rw_text_cm.getText().toString().trim())){
                ToastUtils.showLong(CHOICE_STR);
                return false;
            }
            if( "宝典".equals(gameTypeName) && "".equals(js_text_cm.getText().toString().trim())){
                ToastUtils.showLong(JS_CHOICE_STR);
                return false;
            }
            String strJc=js_text_cm.getText().toString().trim();
            // The role text is added after a space unless it equals DASTR. For example, task "X"
            // and role "Y" give "X Y", which is also used as the price text.
            fixedTitle= rw_text_cm.getText().toString().trim()+(DASTR.equals(strJc)?"":(" "+strJc));
            requstMoney=fixedTitle;
        }
        if("110".equals(gameId)){
            if( "排位赛".equals(gameTypeName)){
                if("".equals(js_text_cm.getText().toString().trim())){
                    ToastUtils.showLong(JS_CHOICE_STR);
                    return false;
                }
                if("".equals(rw_text_cm.getText().toString().trim())){
                    ToastUtils.showLong("请选择任务订单");
                    return false;
                }else {
                    fixedTitle = rw_text_cm.getText().toString().trim() + " " + acNewPresenters.getHyrz();
                    requstMoney = rw_text_cm.getText().toString().trim();
                }
            }else{
                // Without "排位赛", at least one of the five tiles must be set. The price text is a
                // fixed label followed by the fixedTitle that changeHyTask built.
                if(!checkTask1&&!checkTask2&&checkTask==-1&&!checkActivity1&&!checkActivity2){
                    ToastUtils.showLong("至少需要选择一项");
                    return false;
                }
                requstMoney = "火影忍者"+ fixedTitle;
            }
        }else if("107".equals(gameId)){
            // For "107", editTitle always holds the inscription level and the role text is needed
            // for every type. With "排位赛", task "A" and level "3", requstMoney is "A 铭文3级" and
            // fixedTitle is "A".
            editTitle="铭文"+ acNewPresenters.getInscriptionNum()+"级";
            if("".equals(js_text_cm.getText().toString().trim())){
                ToastUtils.showLong(JS_CHOICE_STR);
                return false;
            }
            if( "排位赛".equals(gameTypeName)){
                if("".equals(rw_text_cm.getText().toString().trim())){
                    ToastUtils.showLong(CHOICE_STR);
                    return false;
                }
                requstMoney = rw_text_cm.getText().toString().trim()+" 铭文"+ acNewPresenters.getInscriptionNum()+"级";
                fixedTitle = rw_text_cm.getText().toString().trim();
            }else if("巅峰赛".equals(gameTypeName)){
                if("".equals(rw_text_cm.getText().toString().trim())){
                    ToastUtils.showLong(CHOICE_STR);
                    return false;
                }
                requstMoney = gameTypeName+" " +rw_text_cm.getText().toString().trim()+" 铭文"+ acNewPresenters.getInscriptionNum()+"级";
                fixedTitle = gameTypeName+" " +rw_text_cm.getText().toString().trim();
            }
            else{
                if("".equals(rw_text_cm.getText().toString().trim())){
                    ToastUtils.showLong(CHOICE_STR);
                    return false;
                }
                if("".equals(two_type_name.getText().toString().trim())){
                    ToastUtils.showLong("请选择英雄名称");
                    return false;
                }
                // The peak-score part is added only when the presenter's zldfsfens is not empty.
                // With zlData "Z", cpmess "C", score "1500" and level "2", requstMoney is "战力Z C
                // 巅峰赛1500分 铭文2级", and fixedTitle is the hero name followed by "战力Z C 巅峰赛1500分".
                String diaofengfens="";
                if(!TextUtils.isEmpty(acNewPresenters.zldfsfens)){
                    diaofengfens=" 巅峰赛"+acNewPresenters.zldfsfens+"分";
                }
                requstMoney="战力"+zlData+" "+cpmess+diaofengfens+" 铭文"+ acNewPresenters.getInscriptionNum()+"级";
                fixedTitle=two_type_name.getText()+"战力"+zlData+" "+cpmess+diaofengfens;
            }
        }
        else if("100".equals(gameId)){
            if("代币".equals(gameTypeName)||"宝典".equals(gameTypeName)){
                if("".equals(rw_text_cm.getText().toString().trim())){
                    ToastUtils.showLong(CHOICE_STR);
                    return false;
                }
                if("".equals(js_text_cm.getText().toString().trim())){
                    ToastUtils.showLong(JS_CHOICE_STR);
                    return false;
                }
                // The title is made from the type name, the presenter's xmfyaoq, the untrimmed
                // role text and the presenter's cugameType, and the same string is sent as the
                // price text.
                fixedTitle=gameTypeName+acNewPresenters.xmfyaoq+" "+js_text_cm.getText().toString()+" "+acNewPresenters.cugameType;
                requstMoney=fixedTitle;
            }
            else{
                if("".equals(two_type_name.getText().toString().trim())){
                    ToastUtils.showLong("请选择排位类型");
                    return false;
                }
                if("".equals(rw_text_cm.getText().toString().trim())){
                    ToastUtils.showLong(CHOICE_STR);
                    return false;
                }
                rankingType=two_type_name.getText().toString();
                requstMoney=(rw_text_cm.getText().toString().trim());
              // For "排位赛", editTitle is "(cpmess)" unless the presenter's inscription number is
              // "0", in which case it is empty. fixedTitle is the range text zlData without the
              // grade.
              if("排位赛".equals(gameTypeName)){
                  if("0".equals( acNewPresenters.getInscriptionNum())){
                        editTitle="";
                  }else {
                   editTitle = "(" + cpmess + ")";
                  }
                    fixedTitle = zlData;
                }else if("巅峰赛".equals(gameTypeName)){
                  fixedTitle = rw_text_cm.getText().toString().trim() ;
              }
                else{
                    fixedTitle = rw_text_cm.getText().toString().trim() ;
              }
            }
        }
        else if("124".equals(gameId)){
            if("".equals(two_type_name.getText().toString().trim())){
                ToastUtils.showLong("请选择排位类型");
                return false;
            }
            if("".equals(rw_text_cm.getText().toString().trim())){
                ToastUtils.showLong(CHOICE_STR);
                return false;
            }
            editTitle = "(" + cpmess + ")";
            rankingType=two_type_name.getText().toString();
            fixedTitle = zlData ;
            requstMoney=(rw_text_cm.getText().toString().trim());
        }
        else if("121".equals(gameId)){
            if("".equals(rw_text_cm.getText().toString().trim())){
                ToastUtils.showLong(CHOICE_STR);
                return false;
            }
            fixedTitle = rw_text_cm.getText().toString().trim();
            requstMoney=rw_text_cm.getText().toString().trim();
        }else if("138".equals(gameId)){
            if( "宝典".equals(gameTypeName)){
                if("".equals(rw_text_cm.getText().toString().trim())){
                    ToastUtils.showLong(CHOICE_STR);
                    return false;
                }
                if("".equals(js_text_cm.getText().toString().trim())){
                    ToastUtils.showLong(JS_CHOICE_STR);
                    return false;
                }
                fixedTitle=gameTypeName+acNewPresenters.xmfyaoq+" "+js_text_cm.getText().toString()+" "+acNewPresenters.cugameType;
                requstMoney=fixedTitle;
            }
            else{
                if("".equals(rw_text_cm.getText().toString().trim())){
                    ToastUtils.showLong(CHOICE_STR);
                    return false;
                }
                // For "138" outside "宝典", the "排位赛" title is the task text itself. Other types use
                // zlData as the title and cpmess, without brackets, as editTitle.
                rankingType=two_type_name.getText().toString();
                requstMoney=(rw_text_cm.getText().toString().trim());
                if("排位赛".equals(gameTypeName)){
                    fixedTitle = requstMoney;
                }else{
                    editTitle=cpmess;
                    fixedTitle = zlData;
                }
            }
        }else if("136".equals(gameId)){
            if("".equals(rw_text_cm.getText().toString().trim())){
                ToastUtils.showLong(CHOICE_STR);
                return false;
            }
            fixedTitle=rw_text_cm.getText().toString().trim();
            requstMoney=rw_text_cm.getText().toString().trim();
        }else if("133".equals(gameId)) {
            if ("".equals(two_type_name.getText().toString().trim())) {
                ToastUtils.showLong("请选择排位类型");
                return false;
            }
            if ("".equals(rw_text_cm.getText().toString().trim())) {
                ToastUtils.showLong(CHOICE_STR);
                return false;
            }
            // Same title layout as "124": the grade in brackets as editTitle, the range as the
            // title, and the chosen ranking type as prefix.
            editTitle = "(" + cpmess + ")";
            fixedTitle = zlData;
            rankingType = two_type_name.getText().toString();
            requstMoney = (rw_text_cm.getText().toString().trim());
        }else if("101".equals(gameId)){
            if("".equals(rw_text_cm.getText().toString().trim())){
                ToastUtils.showLong(CHOICE_STR);
                return false;
            }
            fixedTitle=rw_text_cm.getText().toString();
            requstMoney=rw_text_cm.getText().toString().trim();
        }
        return true;
    }


    /**
     * Sends the committed game, type and current task text to the presenter, which opens the
     * role-info picker. Its result arrives in setCliclroleInfo, which ignores its type argument.
     */
    private void cliclroleInfo(){
        acNewPresenters.setjsInfo(gameId,gameTypeName,rw_text_cm.getText().toString());
    }

    public void setCliclroleInfo(String start,String type){
        js_text_cm.setText(start);
    }

    /**
     * cpmess holds the grade and zlData the "start--end" range from the last selectzl call. Both
     * are saved by createCacheMode and restored by setCache.
     */
    private String cpmess="";
    private String zlData = "";
    /**
     * With an empty grade, the text is "start--end" and zlData equals it, while cpmess keeps its
     * old value. With a grade G, zlData stays "A--B" and the text becomes "A--B (G)" for loljcc_p
     * or "A--B(G)" for other tags.
     */
    public void selectzl(String start,String end,String type,String grade) {
        if (TextUtils.isEmpty(grade)) {
            rw_text_cm.setText(start + "--" + end);
            zlData = rw_text_cm.getText().toString();
        } else {
            if (type.equals("loljcc_p")) {
                cpmess =grade;
                zlData = start + "--" + end;
                rw_text_cm.setText(start + "--" + end+" ("+grade+")");

            }else{
                cpmess=grade;
                zlData = start + "--" + end;
                rw_text_cm.setText(start + "--" + end+"("+grade+")");
            }
        }
        setrwTextSize();
        // When the role row is visible, the role-info picker opens next, so a task choice leads
        // straight on to role entry.
        nexJsText();
    }

    private void nexJsText(){
        if(js_line_layout.getVisibility()==View.VISIBLE){
           cliclroleInfo();
       }
    }

    /**
     * The grade argument is not used: the single value becomes both the shown text and zlData, and
     * the display switch and the role-picker chain run as in the range version. selectGrade below
     * does exactly the same.
     */
    public void selectzl(String end,String grade) {
        zlData = end;
        rw_text_cm.setText(end);
        setrwTextSize();
        nexJsText();
    }

    public void selectGrade(String end,String grade) {
        zlData = end;
        rw_text_cm.setText(end);
        setrwTextSize();
        nexJsText();
    }


    //恢复上次输入内容
    public void setCache(SelectCacheModel cacheModel) {
        // Only the range and the grade come back here. The tile flags are restored separately by
        // chechTask.
        this.zlData=cacheModel.getZlData();
        this.cpmess=cacheModel.getCpmess();
    }

    private int getLevlType(){
        int LevelType2;
        // Maps gameTypeName to the level code sent to the order screen: "排位赛" 10, "晋级赛" 11, "定位赛"
        // 12, "巅峰赛" 13, "荣耀战力" 15. Any other name, including "", gives 14.
        if("排位赛".equals(gameTypeName)){
            LevelType2=10;
        }else if("晋级赛".equals(gameTypeName)){
            LevelType2=11;
        }else if("定位赛".equals(gameTypeName)){
            LevelType2=12;
        }else if("巅峰赛".equals(gameTypeName)){
            LevelType2=13;
        }
        else if("荣耀战力".equals(gameTypeName)){
            LevelType2=15;
        }
        else{
            LevelType2=14;
        }
        return LevelType2;
    }

    /**
     * Clears the per-order strings and the presenter's state before a new type is committed, so
     * titles from an earlier game do not reach the new one. The null check covers calls made
     * before initView has built the presenter.
     */
    public void initrqust() {
        rankingType="";
        gameTypeName="";
        fixedTitle="";
        requstMoney="";
        cpmess="";
        zlData = "";
        editTitle="";
        if(acNewPresenters!=null) {
            acNewPresenters.reInitDate();
        }
    }

    /**
     * checkTask1, checkTask2 and the two activity flags toggle on their own. checkTask is a single
     * choice that holds 3, 4 or 5, or -1 for none.
     */
    private boolean checkTask1=false;
    private boolean checkTask2=false;
    private int checkTask=-1;
    private boolean checkActivity1=false;
    private boolean checkActivity2=false;

    /**
     * Toggles one tile, restyles it and rebuilds fixedTitle from every flag. Types 3 to 5 act as
     * one group: with checkTask at 4, tapping 4 sets it to -1 and tapping 3 sets it to 3. Any type
     * other than 1 to 6 falls to the last branch and toggles activity 2.
     */
    private void changeHyTask(int type){
        int colorf2 = ContextCompat.getColor(getContext(),R.color.color_f2);
        int color8a8a = ContextCompat.getColor(getContext(),R.color.color_8a8a);
        int colorccc = ContextCompat.getColor(getContext(),R.color.color_ccc);
        int coloeBlue = ContextCompat.getColor(getContext(),R.color.text_color_new_blue);

        // 4dp corner radius converted to pixels; the same value is used for every tile.
        float cornesRadius = Util.floatDip2px(getContext(),4);
        if(type ==1){
            checkTask1=!checkTask1;
            // On the toggle tiles, the stroke colour equals the fill when the tile is off, so the
            // border only shows, in blue, when it is on.
            Drawable tv_task1_Drawable = new DrawableCreator.Builder()
                    .setCornersRadius(cornesRadius)
                    .setStrokeColor(checkTask1?coloeBlue:colorf2)
                    .setStrokeWidth(1)
                    .setSolidColor(colorf2)
                    .build();
            iv_check_task1.setVisibility(checkTask1?View.VISIBLE:View.INVISIBLE);
            tv_task1.setTextColor(checkTask1?coloeBlue:color8a8a);
            tv_task1.setBackground(tv_task1_Drawable);
        }else if(type ==2){
            checkTask2=!checkTask2;
            Drawable tv_task2_Drawable = new DrawableCreator.Builder()
                    .setCornersRadius(cornesRadius)
                    .setStrokeColor(checkTask2?coloeBlue:colorf2)
                    .setStrokeWidth(1)
                    .setSolidColor(colorf2)
                    .build();
            iv_check_task2.setVisibility(checkTask2?View.VISIBLE:View.INVISIBLE);
            tv_task2.setBackground(tv_task2_Drawable);
            tv_task2.setTextColor(checkTask2?coloeBlue:color8a8a);
        }else if( type==3||type==4||type==5 ){
            if(checkTask == type){
                checkTask = -1;
            }else{
                checkTask = type;
            }
            // The single-choice tiles always have a visible border: blue on the selected tile,
            // grey (ccc) on the others, with matching text colours.
            Drawable tv_task3tv_task4tv_task5_Drawable= new DrawableCreator.Builder()
                    .setCornersRadius(cornesRadius)
                    .setStrokeColor(coloeBlue)
                    .setStrokeWidth(1)
                    .setSolidColor(colorf2)
                    .build();
            Drawable tv_task3tv_task4tv_task5_Drawable_h= new DrawableCreator.Builder()
                    .setCornersRadius(cornesRadius)
                    .setStrokeColor(colorccc)
                    .setStrokeWidth(1)
                    .setSolidColor(colorf2)
                    .build();
            tv_task3.setBackground(checkTask==3?tv_task3tv_task4tv_task5_Drawable:tv_task3tv_task4tv_task5_Drawable_h);
            tv_task4.setBackground(checkTask==4?tv_task3tv_task4tv_task5_Drawable:tv_task3tv_task4tv_task5_Drawable_h);
            tv_task5.setBackground(checkTask==5?tv_task3tv_task4tv_task5_Drawable:tv_task3tv_task4tv_task5_Drawable_h);
            tv_task3.setTextColor(checkTask==3?coloeBlue:colorccc);
            tv_task4.setTextColor(checkTask==4?coloeBlue:colorccc);
            tv_task5.setTextColor(checkTask==5?coloeBlue:colorccc);
            iv_check_task3.setVisibility(checkTask==3?View.VISIBLE:View.INVISIBLE);
            iv_check_task4.setVisibility(checkTask==4?View.VISIBLE:View.INVISIBLE);
            iv_check_task5.setVisibility(checkTask==5?View.VISIBLE:View.INVISIBLE);

        }else if( type ==6){
            checkActivity1=!checkActivity1;
            Drawable tv_activity1_Drawable= new DrawableCreator.Builder()
                    .setCornersRadius(cornesRadius)
                    .setStrokeColor(checkActivity1?coloeBlue:colorf2)
                    .setStrokeWidth(1)
                    .setSolidColor(colorf2)
                    .build();
            iv_check_activity1.setVisibility(checkActivity1?View.VISIBLE:View.INVISIBLE);
            tv_activity1.setBackground(tv_activity1_Drawable);
            tv_activity1.setTextColor(checkActivity1?coloeBlue:color8a8a);
        }else{
            checkActivity2=!checkActivity2;
            Drawable tv_activity2_Drawable= new DrawableCreator.Builder()
                    .setCornersRadius(cornesRadius)
                    .setStrokeColor(checkActivity2?coloeBlue:colorf2)
                    .setStrokeWidth(1)
                    .setSolidColor(colorf2)
                    .build();
            iv_check_activity2.setVisibility(checkActivity2?View.VISIBLE:View.INVISIBLE);
            tv_activity2.setBackground(tv_activity2_Drawable);
            tv_activity2.setTextColor(checkActivity2?coloeBlue:color8a8a);
        }
        // The title parts follow a fixed order, not the order of taps, and each part except the
        // last ends with a space. For example, task 1 plus checkTask 4 gives "周胜20 2次叛忍 ".
        // editTitle is cleared because this path uses no separate edit part.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(checkTask1?"周胜20 ":"");
        stringBuilder.append(checkTask2?"日常+活跃100 ":"");
        stringBuilder.append(checkTask==-1?"":checkTask==3?"1次叛忍 ":checkTask==4?"2次叛忍 ":"3次叛忍 ");
        stringBuilder.append(checkActivity1?"要塞50分 ":"");
        stringBuilder.append(checkActivity2?"天地拿称号":"");
        fixedTitle = stringBuilder.toString();
        editTitle="";
    }

    /**
     * Restores the five tile flags from the cache, redraws every tile with the same styles
     * changeHyTask uses, and rebuilds fixedTitle the same way. The styling and text here must be
     * changed together with changeHyTask. getContext() must be non-null, so this needs an attached
     * fragment.
     */
    public void chechTask(SelectCacheModel cacheModel){
        this.checkTask1=cacheModel.isCheckTask1();
        this.checkTask2=cacheModel.isCheckTask2();
        this.checkTask = cacheModel.getCheckTask();
        this.checkActivity1=cacheModel.isCheckActivity1();
        this.checkActivity2=cacheModel.isCheckActivity2();
        int colorf2 = ContextCompat.getColor(getContext(),R.color.color_f2);
        int color8a8a = ContextCompat.getColor(getContext(),R.color.color_8a8a);
        int colorccc = ContextCompat.getColor(getContext(),R.color.color_ccc);
        int coloeBlue = ContextCompat.getColor(getContext(),R.color.text_color_new_blue);

        float cornesRadius = Util.floatDip2px(getContext(),4);
        Drawable tv_task1_Drawable = new DrawableCreator.Builder()
                .setCornersRadius(cornesRadius)
                .setStrokeColor(checkTask1?coloeBlue:colorf2)
                .setStrokeWidth(1)
                .setSolidColor(colorf2)
                .build();
        iv_check_task1.setVisibility(checkTask1?View.VISIBLE:View.INVISIBLE);
        tv_task1.setTextColor(checkTask1?coloeBlue:color8a8a);
        tv_task1.setBackground(tv_task1_Drawable);
        Drawable tv_task2_Drawable = new DrawableCreator.Builder()
                .setCornersRadius(cornesRadius)
                .setStrokeColor(checkTask2?coloeBlue:colorf2)
                .setStrokeWidth(1)
                .setSolidColor(colorf2)
                .build();
        iv_check_task2.setVisibility(checkTask2?View.VISIBLE:View.INVISIBLE);
        tv_task2.setBackground(tv_task2_Drawable);
        tv_task2.setTextColor(checkTask2?coloeBlue:color8a8a);

        Drawable tv_task3tv_task4tv_task5_Drawable= new DrawableCreator.Builder()
                .setCornersRadius(cornesRadius)
                .setStrokeColor(coloeBlue)
                .setStrokeWidth(1)
                .setSolidColor(colorf2)
                .build();
        Drawable tv_task3tv_task4tv_task5_Drawable_h= new DrawableCreator.Builder()
                .setCornersRadius(cornesRadius)
                .setStrokeColor(colorccc)
                .setStrokeWidth(1)
                .setSolidColor(colorf2)
                .build();
        tv_task3.setBackground(checkTask==3?tv_task3tv_task4tv_task5_Drawable:tv_task3tv_task4tv_task5_Drawable_h);
        tv_task4.setBackground(checkTask==4?tv_task3tv_task4tv_task5_Drawable:tv_task3tv_task4tv_task5_Drawable_h);
        tv_task5.setBackground(checkTask==5?tv_task3tv_task4tv_task5_Drawable:tv_task3tv_task4tv_task5_Drawable_h);
        tv_task3.setTextColor(checkTask==3?coloeBlue:colorccc);
        tv_task4.setTextColor(checkTask==4?coloeBlue:colorccc);
        tv_task5.setTextColor(checkTask==5?coloeBlue:colorccc);
        iv_check_task3.setVisibility(checkTask==3?View.VISIBLE:View.INVISIBLE);
        iv_check_task4.setVisibility(checkTask==4?View.VISIBLE:View.INVISIBLE);
        iv_check_task5.setVisibility(checkTask==5?View.VISIBLE:View.INVISIBLE);

        Drawable tv_activity1_Drawable= new DrawableCreator.Builder()
                .setCornersRadius(cornesRadius)
                .setStrokeColor(checkActivity1?coloeBlue:colorf2)
                .setStrokeWidth(1)
                .setSolidColor(colorf2)
                .build();
        iv_check_activity1.setVisibility(checkActivity1?View.VISIBLE:View.INVISIBLE);
        tv_activity1.setBackground(tv_activity1_Drawable);
        tv_activity1.setTextColor(checkActivity1?coloeBlue:color8a8a);

        Drawable tv_activity2_Drawable= new DrawableCreator.Builder()
                .setCornersRadius(cornesRadius)
                .setStrokeColor(checkActivity2?coloeBlue:colorf2)
                .setStrokeWidth(1)
                .setSolidColor(colorf2)
                .build();
        iv_check_activity2.setVisibility(checkActivity2?View.VISIBLE:View.INVISIBLE);
        tv_activity2.setBackground(tv_activity2_Drawable);
        tv_activity2.setTextColor(checkActivity2?coloeBlue:color8a8a);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(checkTask1?"周胜20 ":"");
        stringBuilder.append(checkTask2?"日常+活跃100 ":"");
        stringBuilder.append(checkTask==-1?"":checkTask==3?"1次叛忍 ":checkTask==4?"2次叛忍 ":"3次叛忍 ");
        stringBuilder.append(checkActivity1?"要塞50分 ":"");
        stringBuilder.append(checkActivity2?"天地拿称号":"");
        fixedTitle = stringBuilder.toString();
        editTitle="";
    }

    //获取当前服务器段位list---------------------------------------------start---------------------------------------------------
    private void getCurrentDuanTierListList(List<GameTierBean>  gameTierBeans){
        // Only game "100" gets special tier handling; other games keep the committed list copied
        // from the candidate.
        if(!"100".equals(gameId)){
            return;
        }
        // A null or empty list leaves currentDuanTierList as it is. The loop does not break, so if
        // several beans carry ID 100, the last one wins.
        if(gameTierBeans!=null&& gameTierBeans.size()>0){
            for(GameTierBean bean:gameTierBeans){
                if(bean.getGameID() == 100){
                    // For "晋级赛", each tier is replaced by a new tier with the same name and a
                    // single level named "1", except "大师", whose single level is named "". For
                    // example, [X, 大师] becomes [X:"1", 大师:""].
                    if("晋级赛".equals(gameTypeName)){
                        List<GameTierBean.TierListBean> TierList = new ArrayList<>();
                        for(GameTierBean.TierListBean b:bean.getTierList()){
                            GameTierBean.TierListBean addBean = new GameTierBean.TierListBean();
                            List<GameTierBean.TierListBean.LevelListBean> LevelList = new ArrayList<>();
                            GameTierBean.TierListBean.LevelListBean levelListBean = new GameTierBean.TierListBean.LevelListBean();
                            levelListBean.setLevelName(b.getTierName().equals("大师")?"":"1");
                            LevelList.add(levelListBean);
                            addBean.setLevelList(LevelList);
                            addBean.setTierName(b.getTierName());
                            TierList.add(addBean);
                        }
                        currentDuanTierList=TierList;
                    }else{
                        currentDuanTierList=bean.getTierList();
                    }
                }
            }
        }
    }
    //获取当前服务器段位list---------------------------------------------end---------------------------------------------------
    public void setrwTextSize(){
        // The trimmed task text is copied to rw_text_cm2. When the untrimmed text is longer than
        // 15 characters (for example 16), rw_text_cm2 is shown and rw_text_cm hidden; 15 or fewer
        // shows rw_text_cm. Setters that change the task text call this afterwards.
        rw_text_cm2.setText(rw_text_cm.getText().toString().trim());
        if(rw_text_cm.getText().toString().length()>15){
            rw_text_cm2.setVisibility(View.VISIBLE);
            rw_text_cm.setVisibility(View.GONE);
        }else{
            rw_text_cm2.setVisibility(View.GONE);
            rw_text_cm.setVisibility(View.VISIBLE);
        }
    }

    public void setjsText(String name){
        // Sets the task text and re-runs the long/short display switch.
        rw_text_cm.setText(name);
        setrwTextSize();
    }

    public void settwotypename(String name){
        two_type_name.setText(name);
    }

    public void setjstextcm(String text){
        js_text_cm.setText(text);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // createCacheMode still reads the injected views after super.onDestroyView, through the
        // fields that reference them, and the snapshot is handed to the presenter's destroy.
        acNewPresenters.destroy(createCacheMode());
    }

    /**
     * 创建缓存
     */
    public SelectCacheModel createCacheMode() {
        // Snapshot of the committed game, the area, the text shown in the type, task, role and
        // title views, the range and grade, and the five tile flags. setCache and chechTask read
        // back the range, the grade and the flags.
        SelectCacheModel selectCacheModel = new SelectCacheModel();
        selectCacheModel.setZlData(zlData);
        selectCacheModel.setCpmess(cpmess);
        selectCacheModel.setAreaEntity(areaEntity);
        selectCacheModel.setGameId(gameId);
        selectCacheModel.setGameName(gameName);
        selectCacheModel.setGameTypeName(gameTypeName);
        selectCacheModel.setPwtypestr(two_type_name.getText().toString().trim());
        selectCacheModel.setRwstr(rw_text_cm.getText().toString().trim());
        selectCacheModel.setJsstr(js_text_cm.getText().toString().trim());
        selectCacheModel.setGamestr(game_title.getText().toString().trim());
        selectCacheModel.setCheckTask1(checkTask1);
        selectCacheModel.setCheckTask2(checkTask2);
        selectCacheModel.setCheckTask(checkTask);
        selectCacheModel.setCheckActivity1(checkActivity1);
        selectCacheModel.setCheckActivity2(checkActivity2);
        return selectCacheModel;
    }


}
