/*
 * Drives a multi-step order form: pick a game, then a zone and server, then a service type, then
 * per-game task, ranking-type and role fields, and finally build the strings handed to
 * TrusteeshipaDeatilsAc. initView loads tier data from SPHelper JSON, and initComplete receives
 * the zone/server list and builds the game grid. Choosing a game from the grid or the dialog fills
 * the c-prefixed candidate fields and opens the area popup, whose choice opens a type picker
 * tagged "checkGame". setOptionsValues then commits the candidates and reshapes the form through
 * modifyView. Presenter callbacks such as selectzl, selectGrade and setjsText fill the text
 * fields, and next_text validates them through filterRqust before starting the detail screen;
 * onDestroyView passes a SelectCacheModel snapshot to the presenter.
 */
package io.dcloud.H514D19D6.activity.trusteeship.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.noober.background.drawable.DrawableCreator;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.release.releasepopup.Entity.AreaEntity;
import io.dcloud.H514D19D6.activity.release.releasepopup.ReleaseScreenPopup;
import io.dcloud.H514D19D6.activity.trusteeship.TrusteeshipaDeatilsAc;
import io.dcloud.H514D19D6.activity.trusteeship.adapter.TruGamesAreaAdapter;
import io.dcloud.H514D19D6.activity.trusteeship.dialog.TruGameSelectDialog;
import io.dcloud.H514D19D6.activity.trusteeship.entity.SelectCacheModel;
import io.dcloud.H514D19D6.activity.trusteeship.presenters.TruGameSelectPresenters;
import io.dcloud.H514D19D6.entity.GameTierBean;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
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
 * The fragment keeps two sets of selection state. The c-prefixed fields (cgameId, careaEntity,
 * cAreaZoneList, currentDuanTierList_c) hold what the pickers have chosen so far. The plain fields
 * (gameId, areaEntity, areaZoneList, currentDuanTierList) hold what was committed by
 * setOptionsValues or setgamename, and only those are read when the order strings are built.
 */
@ContentView(R.layout.fragment_tru_game)
public class TruGameSelectFragment extends BaseFragment {
    @ViewInject(R.id.rw_text_cm)
    TextView rw_text_cm;
    @ViewInject(R.id.js_text_cm)
    TextView js_text_cm;
    @ViewInject(R.id.layout_1)
    LinearLayout layout_1;
    @ViewInject(R.id.layout_4)
    LinearLayout layout_4;
    @ViewInject(R.id.rw_text_cm2)
    TextView rw_text_cm2;
    @ViewInject(R.id.game_layout)
    LinearLayout game_layout;//游戏选择区域
    @ViewInject(R.id.cardview)
    CardView cardview;//下面选择
    @ViewInject(R.id.linear_layout1)
    LinearLayout linear_layout1;//上面选择
    @ViewInject(R.id.game_title)
    TextView game_title;//游戏标题
    @ViewInject(R.id.game2_title)
    TextView game2_title;//游戏标题
    @ViewInject(R.id.game_recyclerview)
    RecyclerView game_recyclerview;
    @ViewInject(R.id.two_type)
    LinearLayout two_type; //排位类型选择
    @ViewInject(R.id.two_type_title)
    TextView two_type_title;
    @ViewInject(R.id.js_text)
    TextView js_text;
    @ViewInject(R.id.two_type_name)
    TextView two_type_name;
    @ViewInject(R.id.js_line_layout)
    LinearLayout js_line_layout;
    @ViewInject(R.id.two_line)
    LinearLayout two_line;
    @ViewInject(R.id.view1)
    View view1;
    /**
     * These are the committed game, type and area values. modifyView, taskLayoutClick, filterRqust
     * and clickNextText branch on gameId and gameTypeName, so both must be set before any of those
     * run.
     */
    private String gameId = "";
    private String gameName = "";
    private String gameTypeName = "";
    /**
     * The dialog is built on the first msorder call, using the game list available at that moment,
     * and is then reused.
     */
    private TruGameSelectDialog truGameSelectDialog;
    private TruGamesAreaAdapter adapter;
    /**
     * This is a copy of the list given to initComplete. getWheelDatas reorders the server lists of
     * its zones in place.
     */
    private ArrayList<GameZoneServerListBean> gameZoneServerList;
    private List<GameZoneServerListBean.ZoneListBean> areaZoneList;
    private AreaEntity areaEntity;
    /**
     * This tier list is passed to the rank popups in taskLayoutClick. It is copied from
     * currentDuanTierList_c on commit, and for game "100" it is then replaced by
     * getCurrentDuanTierListList.
     */
    private List<GameTierBean.TierListBean> currentDuanTierList;
    private List<GameTierBean.TierListBean> currentDuanTierList_c;
    private List<GameTierBean.TierListBean> TargetDuanTierList;
    private TruGameSelectPresenters acNewPresenters;
    private List<GameTierBean> gameTierBeanList;
    /**
     * This list is parsed from the same JSON as gameTierBeanList but as separate objects.
     * getWheelDatas renames tier entries inside it in place, and getCurrentDuanTierListList reads
     * it for game "100".
     */
    private List<GameTierBean> currentBeanList;
    /**
     * The popup is created once in showareaRelease and reused on every later area selection.
     */
    private ReleaseScreenPopup areaReleaseScreenPopup;
    /**
     * This holds the area picked in the popup. setOptionsValues copies it into areaEntity only
     * after a type is also chosen.
     */
    private AreaEntity careaEntity;
    private String cgameId = "";
    private String cgameName = "";
    private List<GameZoneServerListBean.ZoneListBean> cAreaZoneList;
    /**
     * This holds the type names offered for the candidate game. setOptionsValues reads the entry
     * at the chosen index as gameTypeName, so the picker result must index into this same list.
     */
    private List<String> warpStrList = new ArrayList<>();
    OptionsPickerView needsPickerView,orderTypePickerView,topPlayerPickerView,winsScreeningsPickerView,
            failScreeningsPickerView,lastSeasonPickerView,zlPlayerPickerView,paiPickerView;
    /**
     * These strings are assembled by filterRqust and changeHyTask, and clickNextText joins them
     * into the "top" extra. initrqust resets all of them to "" whenever a new game is committed.
     */
    private String rankingType = "";//排位类型
    private String fixedTitle = "";//后台需要显示的标题
    private String editTitle = "";//让单标题
    /**
     * This is the index chosen in the type picker. It selects gameTypeName from warpStrList.
     */
    private int daiType = 0;
    /**
     * cpmess holds the bracketed extra text from the four-argument selectzl, and zlData holds the
     * chosen range or value. Both are cached through createCacheMode and restored by setCache.
     */
    private String cpmess = "";
    private String zlData = "";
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
    @ViewInject(R.id.rl_task1)
    RelativeLayout rl_task1;
    @ViewInject(R.id.rl_task2)
    RelativeLayout rl_task2;
    @ViewInject(R.id.rl_task3)
    RelativeLayout rl_task3;
    @ViewInject(R.id.rl_task4)
    RelativeLayout rl_task4;
    @ViewInject(R.id.rl_task5)
    RelativeLayout rl_task5;
    @ViewInject(R.id.rl_activity1)
    RelativeLayout rl_activity1;
    @ViewInject(R.id.rl_activity2)
    RelativeLayout rl_activity2;
    @ViewInject(R.id.rw_title)
    TextView rw_title;


    @Override
    protected void initView(Bundle savedInstanceState) {

        // The presenter keeps a reference to this fragment and calls back into its public methods,
        // such as setOptionsValues, selectzl and setleftviewData.
        acNewPresenters = new TruGameSelectPresenters(this);
        // The tier list is read from stored JSON, defaulting to "". If parsing throws, the
        // exception is only printed and both lists stay unset.
        String t_GameTierlist = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameTierlist, "");
        try {
            gameTierBeanList = GsonTools.fromJsonArray(t_GameTierlist, GameTierBean.class);
            currentBeanList = GsonTools.fromJsonArray(t_GameTierlist, GameTierBean.class);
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void initComplete(List<GameZoneServerListBean> bean) {
        // The input is copied into a new ArrayList, so later reordering in getWheelDatas affects
        // the elements but not the caller's list object.
        gameZoneServerList = new ArrayList<>(bean);
        adapter = new TruGamesAreaAdapter(gameZoneServerList, true, new TruGamesAreaAdapter.MyClickListener<GameZoneServerListBean>() {
            @Override
            public void onClick(GameZoneServerListBean bkan, int pos, boolean isgdbt) {
                // The isgdbt flag sends the tap to the full game dialog. Any other tap picks that
                // game as the candidate and starts zone selection straight away.
                if (isgdbt) {
                    msorder();
                } else {
                    cgameId = bkan.getGameID()+"";
                    cgameName = bkan.getGameName();
                    selectgame();
                }
            }
        });
        // The games are shown in a four-column grid.
        game_recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 4));
        game_recyclerview.setHasFixedSize(true);
        game_recyclerview.setAdapter(adapter);
        // The cache restore is requested only after gameZoneServerList exists. Any restore path
        // that reaches setgamename calls getWheelDatas, which iterates that list.
        acNewPresenters.initCache();

    }

    /**
     * This resolves the tier list and zone list for cgameId by comparing each entry's GameID
     * converted to a string. If no entry matches, currentDuanTierList_c and cAreaZoneList keep
     * their previous values rather than being cleared.
     */
    private void getWheelDatas() {
        for (GameTierBean gameTierBean : currentBeanList) {
            if (cgameId.equals(gameTierBean.getGameID() + "")) {
                currentDuanTierList_c = gameTierBean.getTierList();
                // For game "107" the tier "最强王者" is renamed "王者" directly on the shared bean. The
                // change persists in currentBeanList, and later calls find nothing left to rename.
                if (cgameId.equals("107")) {
                    for (GameTierBean.TierListBean t : currentDuanTierList_c) {
                        if (t.getTierName().equals("最强王者")) {
                            t.setTierName("王者");
                        }
                    }
                }
                // The loop stops at the first matching game, so only one tier list is taken.
                break;
            }
        }
        for (GameZoneServerListBean gameZoneServerListBean : gameZoneServerList) {
            if (cgameId.equals(gameZoneServerListBean.getGameID() + "")) {
                cAreaZoneList = gameZoneServerListBean.getZoneList();
                // Each zone's server named "默认服" is moved to the front of its list. For servers
                // [A, 默认服, B], the match at i=1 is removed and reinserted at 0, giving [默认服, A,
                // B]. The list size does not change, so the loop bound stays valid. The reordering
                // is done on the shared list, so later calls see it already sorted.
                for (GameZoneServerListBean.ZoneListBean t:cAreaZoneList){
                    for (int i=0;i<t.getServerList().size();i++){
                        GameZoneServerListBean.ZoneListBean.ServerListBean zoneListBean = t.getServerList().get(i);
                        if("默认服".equals(zoneListBean.getServerName())){
                            t.getServerList().add(0,t.getServerList().remove(i));
                        }
                    }
                }
                break;
            }
        }
    }

    public void showareaRelease() {
        // Nothing opens when the candidate game has no zone data, for example when getWheelDatas
        // found no matching game on its first run.
        if (cAreaZoneList == null) {
            return;
        }
        MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_59");
        if (areaReleaseScreenPopup == null) {
            areaReleaseScreenPopup = ReleaseScreenPopup.creat();
        }
        // The popup is always filled with the candidate game's zones, starting from indices 0, 0,
        // 0 and an empty string.
        areaReleaseScreenPopup.setAreaScreenData(cgameId,cAreaZoneList,0, 0, 0, "");
        areaReleaseScreenPopup.setAreaOnClick(new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity bean, String str, int leftindex, int rightindex, int serverindex) {
                // The selection string is expected as "server/value". For "X/Y", serverName
                // becomes X and value becomes Y. A string without "/" shows a toast and leaves
                // careaEntity unchanged.
                String[] vlist = str.split("/");
                if (vlist.length>1) {
                    bean.setValue(vlist[1]);
                    bean.setServerName(vlist[0]);
                }else {
                    ToastUtils.showLong("数据异常请重试");
                    return;
                }
                careaEntity = bean;
                // The type list is fetched for the candidate game, and the picker is tagged
                // "checkGame", which is the only tag setOptionsValues handles.
                warpStrList = acNewPresenters.getLlwraplayout(cgameId);
                acNewPresenters.initOptionPicker(orderTypePickerView, warpStrList, null, null, 0, -1, "checkGame","选择代练类型",cgameId);
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_75");
            }
        });
        areaReleaseScreenPopup.show(getChildFragmentManager(), "");

    }

    /**
     * The dialog listener follows the same path as a non-gdbt tap in the grid: it sets the
     * candidate game, then runs selectgame.
     */
    TruGameSelectDialog.ChooseClickListener mygamedialogclick = new TruGameSelectDialog.ChooseClickListener() {
        @Override
        public void click(int index, GameZoneServerListBean bkan) {
            cgameId = bkan.getGameID()+"";
            cgameName = bkan.getGameName();
            selectgame();
        }
    };

    public void msorder() {//选游戏
        if (truGameSelectDialog == null) {
            truGameSelectDialog = TruGameSelectDialog.create(gameZoneServerList);
            truGameSelectDialog.setmChooseListener(mygamedialogclick);
        }
        truGameSelectDialog.myshow(getChildFragmentManager());

    }

    /**
     * getWheelDatas must run first, because showareaRelease reads the cAreaZoneList that it sets.
     */
    private void selectgame(){
        getWheelDatas();
        showareaRelease();
    }

    /**
     * This commits a game directly, without going through the area and type pickers. Both gameId
     * and cgameId are set, so getWheelDatas resolves data for this game. It does not call
     * initrqust, and it does not open the next picker as setOptionsValues does.
     */
    public void setgamename(String gamei,String game,String type,String gamestr,AreaEntity areaEntity) {//游戏id
        gameId = gamei;
        cgameId = gamei;
        gameName = game;
        gameTypeName = type;
        this.areaEntity = areaEntity;
        // The title comes straight from gamestr, unlike setOptionsValues, which builds it from the
        // game name, area and type.
        game_title.setText(gamestr + "");
        getWheelDatas();
        currentDuanTierList = currentDuanTierList_c;
        areaZoneList = cAreaZoneList;
        linear_layout1.setVisibility(View.GONE);
        cardview.setVisibility(View.VISIBLE);
        // For game "100" this overwrites the tier list copied just above, based on gameTypeName.
        getCurrentDuanTierListList(currentBeanList);//过滤数据
        modifyView();
        // Subscribers receive a plain string event once the game selection is complete.
        EventBus.getDefault().post("完成游戏选择");
        MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_68");
    }

    public void setOptionsValues(int options1, int options2, String type) {//所选的下标
        // Results from pickers with any other tag are ignored here.
        if (type.equals("checkGame")) {
            // initrqust clears gameTypeName along with the request strings, so the type is
            // reassigned below from the picker index.
            initrqust();
            areaEntity = careaEntity;
            gameId = cgameId;
            gameName = cgameName;
            areaZoneList = cAreaZoneList;
            daiType = options1;
            // options1 must be a valid index into warpStrList, otherwise get throws.
            gameTypeName = warpStrList.get(daiType);
            currentDuanTierList = currentDuanTierList_c;
            getCurrentDuanTierListList(currentBeanList);//过滤数据
            linear_layout1.setVisibility(View.GONE);
            cardview.setVisibility(View.VISIBLE);
            // The title reads as the game name, two spaces, server name, " · ", the area value, a
            // space, and the type. For example "G  S · V T".
            game_title.setText(gameName + "  " + areaEntity.getServerName() + " · " + areaEntity.getValue() + " " + gameTypeName);
            modifyView();
            // The check runs after modifyView has set visibility. When the ranking-type row is
            // shown, that picker opens first; otherwise the task picker opens directly.
            if (two_type.getVisibility() == View.VISIBLE) {
                leftlineaClick();
            } else {
                taskLayoutClick();
            }
            EventBus.getDefault().post("完成游戏选择");
            MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_68");
        }
    }

    /**
     * The method first resets the shared fields (role info shown, layout_4 over layout_1, texts
     * cleared), then each gameId branch sets visibility and hints. two_type and view1 are not
     * reset here, so a gameId with no branch keeps whatever visibility the previous game left.
     */
    private void modifyView() {//设置控件状态
        js_text.setVisibility(View.VISIBLE);
        js_line_layout.setVisibility(View.VISIBLE);
        layout_1.setVisibility(View.GONE);
        layout_4.setVisibility(View.VISIBLE);
        js_text_cm.setText("");
        rw_text_cm.setText("");
        // Calling this after clearing rw_text_cm keeps rw_text_cm2 in sync with it and puts the
        // short field back on screen.
        setrwTextSize();
        two_type_name.setText("");
        if ("110".equals(gameId)) {//火影忍者
            if ("排位赛".equals(gameTypeName)) {
                two_type.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                rw_text_cm.setHint(CHOICE_STR);
                rw_text_cm2.setHint(CHOICE_STR);
                js_text_cm.setHint(JS_INPUT_STR2);
            } else {
                // Outside "排位赛", game "110" swaps layout_4 for layout_1. The task options handled
                // by changeHyTask and checked in filterRqust apply to this case.
                layout_1.setVisibility(View.VISIBLE);
                layout_4.setVisibility(View.GONE);
            }
        } else if ("156".equals(gameId)) {
            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            two_type_name.setHint(TYPE_CHOICE_STR1);
            rw_text_cm.setHint(CHOICE_STR);
            rw_text_cm2.setHint(CHOICE_STR);
            js_text_cm.setHint(JS_CHOICE_STR);
        } else if ("239".equals(gameId)) { //金铲铲
            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            two_type_name.setHint(TYPE_CHOICE_STR1);
            rw_text_cm.setHint(CHOICE_STR);
            rw_text_cm2.setHint(CHOICE_STR);
            js_text_cm.setHint(JS_CHOICE_STR);
            // For "宝典" the role info row is shown again, and the task hints change from choose to
            // input.
            if ("宝典".equals(gameTypeName)){
                two_type.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                js_text.setVisibility(View.VISIBLE);
                js_line_layout.setVisibility(View.VISIBLE);
                rw_text_cm.setHint(INPUT_STR);
                rw_text_cm2.setHint(INPUT_STR);
            }
        } else if ("107".equals(gameId)) {//王者荣耀
            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            // For game "107" the hero row is shown only for types other than "排位赛" and "巅峰赛", with
            // the title "英雄名称".
            if ("排位赛".equals(gameTypeName)) {
                rw_text_cm.setHint(CHOICE_STR);
                rw_text_cm2.setHint(CHOICE_STR);
                js_text_cm.setHint(JS_INPUT_STR2);
            }else  if ("巅峰赛".equals(gameTypeName)) {
                rw_text_cm.setHint(INPUT_STR);
                rw_text_cm2.setHint(INPUT_STR);
                js_text_cm.setHint(JS_INPUT_STR2);
            } else {//其他
                two_type_title.setText("英雄名称");
                two_type.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                two_type_name.setHint(TYPE_CHOICE_STR2);
                rw_text_cm.setHint(INPUT_STR);
                rw_text_cm2.setHint(INPUT_STR);
                js_text_cm.setHint(JS_INPUT_STR2);
            }
        } else if ("100".equals(gameId)) {//英雄联盟
            two_type.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            two_type_title.setText("排位类型");
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            two_type_name.setHint(TYPE_CHOICE_STR1);
            rw_text_cm.setHint(CHOICE_STR);
            rw_text_cm2.setHint(CHOICE_STR);
            js_text_cm.setHint(JS_CHOICE_STR);
            // For game "100", the "代币" and "宝典" types drop the ranking-type row and show role
            // info. filterRqust checks those fields in the same way.
            if ("代币".equals(gameTypeName)||"宝典".equals(gameTypeName)){
                two_type.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                js_text.setVisibility(View.VISIBLE);
                js_line_layout.setVisibility(View.VISIBLE);
                rw_text_cm.setHint(INPUT_STR);
                rw_text_cm2.setHint(INPUT_STR);
            }
        } else if ("124".equals(gameId)) {
            two_type.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            two_type_title.setText("排位类型");
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            rw_text_cm.setHint(CHOICE_STR);
            rw_text_cm2.setHint(CHOICE_STR);
            js_text_cm.setHint(JS_CHOICE_STR);
        } else if ("121".equals(gameId)) {//飞车
            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            rw_text_cm.setHint(CHOICE_STR);
            rw_text_cm2.setHint(CHOICE_STR);

        } else if ("138".equals(gameId)) {//云顶
            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            two_type_name.setHint(TYPE_CHOICE_STR1);
            rw_text_cm.setHint(CHOICE_STR);
            rw_text_cm2.setHint(CHOICE_STR);
            js_text_cm.setHint(JS_CHOICE_STR);
            if ("宝典".equals(gameTypeName)){
                two_type.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                js_text.setVisibility(View.VISIBLE);
                js_line_layout.setVisibility(View.VISIBLE);
                rw_text_cm.setHint(INPUT_STR);
                rw_text_cm2.setHint(INPUT_STR);
            }

        } else if ("136".equals(gameId)) {//跑跑
            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            two_type_name.setHint(TYPE_CHOICE_STR1);
            rw_text_cm.setHint(CHOICE_STR);
            rw_text_cm2.setHint(CHOICE_STR);
            js_text_cm.setHint(JS_CHOICE_STR);
        } else if ("133".equals(gameId)) {//穿越火线
            two_type.setVisibility(View.VISIBLE);
            view1.setVisibility(View.VISIBLE);
            two_type_title.setText("排位类型");
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            two_type_name.setHint(TYPE_CHOICE_STR1);
            rw_text_cm.setHint(CHOICE_STR);
            rw_text_cm2.setHint(CHOICE_STR);
            js_text_cm.setHint(JS_CHOICE_STR);
        } else if ("101".equals(gameId)) {
            two_type.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
            js_text.setVisibility(View.GONE);
            js_line_layout.setVisibility(View.GONE);
            rw_text_cm.setHint(CHOICE_STR);
            rw_text_cm2.setHint(CHOICE_STR);

        }
    }

    /**
     * These hint texts are shared with the validation toasts in filterRqust.
     */
    private static final String TYPE_CHOICE_STR1 = "请选择类型";
    private static final String TYPE_CHOICE_STR2 = "请选择英雄";
    private static final String CHOICE_STR = "请选择订单任务";
    private static final String INPUT_STR = "请输入订单任务";
    private static final String JS_INPUT_STR2 = "请输入角色信息";
    private static final String JS_CHOICE_STR = "请选择角色信息";
    /**
     * This empty string is assigned to editTitle for game "100" when the inscription value is "0".
     */
    public static final String DASTR = "";

    /**
     * xUtils binds these view ids to click. The task rows map to changeHyTask indexes 1 to 5, and
     * the two activity rows map to 6 and 7.
     */
    @Event(value = {R.id.two_combat,R.id.next_text, R.id.game_title,R.id.game2_title, R.id.two_type, R.id.two_type_name, R.id.rl_task1, R.id.rl_task2, R.id.rw_text_cm, R.id.rw_text_cm2, R.id.js_text, R.id.js_text_cm,
    R.id.rl_task3, R.id.rl_task4, R.id.rl_activity1, R.id.rl_activity2, R.id.rl_task5})
    private void click(View v) {
        switch (v.getId()) {
            case R.id.next_text:
                clickNextText();
                break;
            case R.id.two_combat:
            case R.id.rw_text_cm2:
            case R.id.rw_text_cm:
                taskLayoutClick();
                break;
            case R.id.game_title:
            case R.id.game2_title:
                msorder();
                break;
            case R.id.two_type:
            case R.id.two_type_name:
                leftlineaClick();
                break;

            // Each task or activity toggle also sends its own analytics event.
            case R.id.rl_task1:
                changeHyTask(1);
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_141");
                break;
            case R.id.rl_task2:
                changeHyTask(2);
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_142");
                break;
            case R.id.rl_task3:
                changeHyTask(3);
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_143");
                break;
            case R.id.rl_task4:
                changeHyTask(4);
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_144");
                break;
            case R.id.rl_task5:
                changeHyTask(5);
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_145");
                break;
            case R.id.rl_activity1:
                changeHyTask(6);
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_146");
                break;
            case R.id.rl_activity2:
                changeHyTask(7);
                MobclickAgent.onEvent(MyApplication.getInstance(),"dlt_click_147");
                break;
            case R.id.js_text:
            case R.id.js_text_cm:
                cliclroleInfo();
                break;
        }
    }


    /**
     * This opens the task picker that fits gameId and gameTypeName. The final string argument tags
     * the request so the presenter can tell which game and mode a result belongs to. Game "110"
     * outside "排位赛", and any gameId not listed here, open nothing.
     */
    private void taskLayoutClick() {
        if ("110".equals(gameId)) {//火影忍者
            if ("排位赛".equals(gameTypeName)) {
                acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "hyrz");
            }
        } else if ("107".equals(gameId)) {//王者荣耀
            if ("排位赛".equals(gameTypeName)) {
                acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "wzry1");
            }else if ("巅峰赛".equals(gameTypeName)){
                acNewPresenters.inputbranch(gameId,"wzry2");
            } else {//其他
                acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "wzry3");
            }
        } else if ("239".equals(gameId)){//金铲铲
            // For game "239", "定位赛" maps to loljcc_d and "宝典" to loljcc_bd; every other type maps
            // to loljcc_p. Only loljcc_bd opens a text-edit dialog instead of a picker.
            String  typestr = "";
            if ("定位赛".equals(gameTypeName)){
                typestr = "loljcc_d";
            }else if ("宝典".equals(gameTypeName)){
                typestr = "loljcc_bd";
            }else {
                typestr = "loljcc_p";
            }
            if ("loljcc_bd".equals(typestr)){
                acNewPresenters.initTrurwEditDialog(typestr);
            }else {
                acNewPresenters.initOptionPicker(null,acNewPresenters.getGameModejccDatas(),currentDuanTierList, null, 0, -1, typestr,"游戏模式",cgameId);
            }
        }else if ("156".equals(gameId)) {
            if ("排位赛".equals(gameTypeName)) {
                acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "lolsy_p");
            } else {//上赛季
                // For this game, any type other than "排位赛" gets a picker built from the
                // presenter's last-season data instead of the tier popup.
                acNewPresenters.initOptionPicker(null,acNewPresenters.getLastlolsyWheeldatas(),null, null, 0, -1, "lolsy_d","上赛季段位",cgameId);
            }
        } else if ("100".equals(gameId)) {//英雄联盟
            if ("排位赛".equals(gameTypeName)) {
                acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "lol1");
            } else if ("晋级赛".equals(gameTypeName)) {
                acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "lol2");
            } else if ("代币".equals(gameTypeName)){
                acNewPresenters.initOptionPicker(null,acNewPresenters.getGameModeDatas(),null, null, 0, -1, "lol4","游戏模式",cgameId);
            }else if ("宝典".equals(gameTypeName)){
                acNewPresenters.initOptionPicker(null,acNewPresenters.getGameModeDatas2(),null, null, 0, -1, "lol5","游戏模式",cgameId);
            }else {//定位赛
                // For game "100", any type not matched above, including "定位赛", passes the
                // last-season data as the third argument rather than the second.
                acNewPresenters.initOptionPicker(null,null,acNewPresenters.getNewlastSeasonDatas(),null, 0, -1, "lol3","上赛季段位",cgameId);
            }
        } else if ("124".equals(gameId)) {
            acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "hpjy");
        } else if ("121".equals(gameId)) {//飞车
            acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "qqfcsy");
        } else if ("138".equals(gameId)) {//云顶
            if ("排位赛".equals(gameTypeName)) {
                acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "ydzy");
            }else if ("宝典".equals(gameTypeName)) {
                acNewPresenters.initOptionPicker(null,acNewPresenters.getGameModeDatas2(),null, null, 0, -1, "lol5","游戏模式",cgameId);
            } else {//上赛季
                acNewPresenters.initOptionPicker(null,null,acNewPresenters.getNewlastSeasonDatas(),null, 0, -1, "ydzy2","上赛季段位",cgameId);
            }
        } else if ("136".equals(gameId)) {//跑跑
            acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "ppkdc");
        } else if ("133".equals(gameId)) {//穿越火线
            acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前段位", "cfhx");
        } else if ("101".equals(gameId)) {
            // Game "101" uses the same popup with a different title, "当前等级".
            acNewPresenters.initduanCurrentReleaseScreenPopup(currentDuanTierList, gameId, "当前等级", "mshjf");
        }
    }
    private void leftlineaClick() {//左边选择
        // The presenter opens the ranking-type or hero picker for the committed game. Its choice
        // returns through setleftviewData.
        acNewPresenters.setleftview(gameId);
    }

    /**
     * This fills the ranking-type row and then chains straight into the task picker, so the user
     * goes through both pickers in a row.
     */
    public void setleftviewData(String cpmess) {//左边选择
        two_type_name.setText(cpmess);
        taskLayoutClick();
    }


    private void clickNextText() {
        // filterRqust fills fixedTitle, requstMoney, editTitle and rankingType as it validates.
        // Those values are only current if it returns true.
        if (!filterRqust()){
            return;
        }
        // The "top" extra is zoneServerID & title & editTitle & type, and games "100", "124" and
        // "133" put rankingType in front of the title. For example, with id 5, gameId "100",
        // rankingType "R", fixedTitle "F", editTitle "(C)" and type "排位赛", the result is "5&R
        // F&(C)&排位赛".
        String top = areaEntity.getZoneServerID()+"&"+(gameId.equals("100")||gameId.equals("124")||gameId.equals("133")?rankingType+" "+fixedTitle:fixedTitle)+"&"+editTitle+"&"+gameTypeName;
        Intent intent = new Intent();
        LogUtil.e("~~~~~~~~~~~~~~~~~~~~~~ " +top);
        LogUtil.e("~~~~~~~~~~~~~~~~~~~~~~ " +requstMoney);
        String ranking_type = "";
        // ranking_type is sent only while the row is visible. For games "100", "124" and "133" it
        // carries a trailing space.
        if (two_type_name.getVisibility() == View.VISIBLE){
            if (gameId.equals("100")||gameId.equals("124")||gameId.equals("133")){
                ranking_type = two_type_name.getText()+" ";
            }else {
                ranking_type = two_type_name.getText().toString();
            }
        }
        // Double dashes from the "start--end" text built in selectzl are collapsed, so "A--B"
        // becomes "A-B".
        if (requstMoney!=null){
            requstMoney = requstMoney.trim();
            requstMoney = requstMoney.replace("--","-");
        }
        if (top!=null){
            top = top.replace("--","-");
        }
        int LevelType = getLevlType();
        MobclickAgent.onEvent(MyApplication.getInstance(),"Trusteeshipa_Next");
        // The title extra is game/server/value. The zone list goes as a fresh ArrayList, and
        // CurrInfo is filled only for game "107" when the type is not "荣耀战力".
        intent.setClass(getContext(), TrusteeshipaDeatilsAc.class)
                .putExtra("title", gameName+"/"+areaEntity.getServerName()+"/"+areaEntity.getValue())
                .putExtra("requstMoney",requstMoney)
                .putExtra("GameID",gameId)
                .putExtra("list",new ArrayList<>(areaZoneList))
                .putExtra("top", top)
                .putExtra("LevelType",LevelType)
                .putExtra("ranking_type",ranking_type)
                .putExtra("CurrInfo",("107".equals(gameId)&&!gameTypeName.equals("荣耀战力"))?"英雄数量"+acNewPresenters.getInscriptionHeroes()+"个":"");
        startActivityForResult(intent,1001);
    }

    /**
     * This is the text used for pricing. filterRqust builds it per game, and clickNextText trims
     * it and collapses dashes before sending.
     */
    String requstMoney = "";//价格用
    private boolean checkTask1 = false;//hy
    private boolean checkTask2 = false;//hy
    /**
     * checkTask is -1 when none of options 3 to 5 is selected; otherwise it holds the single
     * selected index. Options 1, 2, 6 and 7 are independent booleans.
     */
    private int checkTask = -1;//hy
    private boolean checkActivity1 = false;//hy
    private boolean checkActivity2 = false;//hy
    /**
     * Each game's branch checks its required fields in order. The first missing field shows a
     * toast and returns false, leaving the request strings partly updated. A gameId with no branch
     * passes with whatever values the strings already hold.
     */
    private boolean filterRqust() {//请求筛选
        if ("156".equals(gameId)) {
            if ("".equals(rw_text_cm.getText().toString().trim())){
                ToastUtils.showLong(CHOICE_STR);
                return false;
            }
            LogUtil.e("gameTypeName:"+gameTypeName);
            fixedTitle = rw_text_cm.getText().toString().trim();
            requstMoney = rw_text_cm.getText().toString().trim();
        }
        // This check is a separate if, not part of the else-if chain below. Since gameId matches
        // only one branch, it behaves the same way.
        if ("239".equals(gameId)) {
            if ("".equals(rw_text_cm.getText().toString().trim())){
                ToastUtils.showLong(CHOICE_STR);
                return false;
            }
            if ("宝典".equals(gameTypeName)&&"".equals(js_text_cm.getText().toString().trim())){
                ToastUtils.showLong("请选择角色信息");
                return false;
            }
            String jccTx =js_text_cm.getText().toString().trim();
            // The role text is appended after a space only when it is present. Task "A" with role
            // "B" gives "A B"; with an empty role it gives "A".
            fixedTitle = rw_text_cm.getText().toString().trim()+("".equals(jccTx)?"":" "+jccTx);
            requstMoney = fixedTitle;
        }
        if ("110".equals(gameId)) {
            if ("排位赛".equals(gameTypeName)) {
                if ("".equals(js_text_cm.getText().toString().trim())){
                    ToastUtils.showLong("请选择角色信息");
                    return false;
                }
                if ("".equals(rw_text_cm.getText().toString().trim())){
                    ToastUtils.showLong("请选择任务订单");
                    return false;
                }
                fixedTitle = rw_text_cm.getText().toString().trim() + " "+acNewPresenters.getHyrz();
                requstMoney = rw_text_cm.getText().toString().trim();
            } else {
                // Outside 排位赛 at least one task option must be set. fixedTitle is rebuilt here
                // from these flags, the same way changeHyTask and chechTask build it.
                if (!checkTask1&&!checkTask2&&checkTask==-1&&!checkActivity1&&!checkActivity2){
                    ToastUtils.showLong("至少需要选择一项");
                    return false;
                }
                // With task 1 checked, checkTask 4 and activity 2 checked, this yields "周胜20 2次叛忍
                // 天地拿称号". requstMoney below puts "火影忍者" in front of the same text.
                fixedTitle = (checkTask1?"周胜20 ":"") + (checkTask2?"日常+活跃100 ":"")+(this.checkTask ==-1?"":(this.checkTask ==3?"1次叛忍 ":this.checkTask ==4?"2次叛忍 ":"3次叛忍 "))+(checkActivity1?"要塞50分 ":"")+(checkActivity2?"天地拿称号":"");
                requstMoney = "火影忍者" + fixedTitle;
            }
        } else if ("107".equals(gameId)) {
            // editTitle is set before validation, so it changes even when a later check fails.
            editTitle = "铭文"+acNewPresenters.getInscriptionNum()+"级";
            if ("".equals(js_text_cm.getText().toString().trim())){
                ToastUtils.showLong("请选择角色信息");
                return false;
            }
            if ("排位赛".equals(gameTypeName)) {
                if ("".equals(rw_text_cm.getText().toString().trim())){
                    ToastUtils.showLong("请选择订单任务");
                    return false;
                }
                requstMoney = rw_text_cm.getText().toString().trim() + " 铭文"+acNewPresenters.getInscriptionNum()+"级";
                fixedTitle = rw_text_cm.getText().toString().trim() ;
            }else if ("巅峰赛".equals(gameTypeName)) {
                if ("".equals(rw_text_cm.getText().toString().trim())){
                    ToastUtils.showLong("请选择订单任务");
                    return false;
                }
                requstMoney = gameTypeName + " "+rw_text_cm.getText().toString().trim() + " 铭文"+acNewPresenters.getInscriptionNum()+"级";
                fixedTitle = gameTypeName + " "  +rw_text_cm.getText().toString().trim() ;
            } else {
                if ("".equals(rw_text_cm.getText().toString().trim())){
                    ToastUtils.showLong("请选择订单任务");
                    return false;
                }
                if ("".equals(two_type_name.getText().toString().trim())){
                    ToastUtils.showLong("请选择英雄名称");
                    return false;
                }
                String addRequst = "" ;
                // The zldfsfens value from the presenter is added only when present. With zlData
                // "Z", cpmess "C", zldfsfens "1500" and an inscription of 3, requstMoney becomes
                // "战力Z C 巅峰赛1500分 铭文3级".
                if (!TextUtils.isEmpty(acNewPresenters.zldfsfens)){
                    addRequst = " "+"巅峰赛"+acNewPresenters.zldfsfens+"分";
                }
                requstMoney = "战力" + zlData + " " + cpmess + addRequst+" 铭文"+acNewPresenters.getInscriptionNum()+"级";
                fixedTitle = two_type_name.getText() + "战力" + zlData + " " + cpmess + addRequst ;
            }
        } else if ("100".equals(gameId)) {
            // The "代币" and "宝典" types return early, so rankingType is left unchanged for them.
            if ("代币".equals(gameTypeName)||"宝典".equals(gameTypeName)) {
                if ("".equals(rw_text_cm.getText().toString().trim())){
                    ToastUtils.showLong("请选择订单任务");
                    return false;
                }
                if ("".equals(js_text_cm.getText().toString().trim())){
                    ToastUtils.showLong("请选择角色信息");
                    return false;
                }
                fixedTitle = gameTypeName + acNewPresenters.xmfyaoq+" "+js_text_cm.getText().toString()+" "+acNewPresenters.cugameType;
                requstMoney = fixedTitle;
                return true;
            }
            if ("".equals(two_type_name.getText().toString().trim())){
                ToastUtils.showLong("请选择排位类型");
                return false;
            }
            if ("".equals(rw_text_cm.getText().toString().trim())){
                ToastUtils.showLong("请选择订单任务");
                return false;
            }
            rankingType = two_type_name.getText().toString();
            requstMoney = rw_text_cm.getText().toString().trim();
            if ("排位赛".equals(gameTypeName)) {
                // For game "100" the presenter's inscription value decides editTitle. "0" leaves
                // it empty; any other value wraps cpmess in parentheses.
                if ("0".equals(acNewPresenters.getInscriptionNum())){
                    editTitle = DASTR;
                }else {
                    editTitle = "("+cpmess+")";
                }
                fixedTitle = zlData;
            }else if ("巅峰赛".equals(gameTypeName)) {
                fixedTitle = rw_text_cm.getText().toString().trim();
            } else {
                fixedTitle = rw_text_cm.getText().toString().trim();
            }
        } else if ("124".equals(gameId)) {
            if ("".equals(two_type_name.getText().toString().trim())){
                ToastUtils.showLong("请选择排位类型");
                return false;
            }
            if ("".equals(rw_text_cm.getText().toString().trim())){
                ToastUtils.showLong("请选择订单任务");
                return false;
            }
            // For game "124", fixedTitle takes the raw range or value in zlData, and the bracketed
            // extra goes into editTitle.
            editTitle = "("+cpmess+")";
            rankingType = two_type_name.getText().toString();
            fixedTitle = zlData;
            requstMoney = rw_text_cm.getText().toString().trim();
        }else if ("121".equals(gameId)) {
            if ("".equals(rw_text_cm.getText().toString().trim())){
                ToastUtils.showLong("请选择订单任务");
                return false;
            }
            fixedTitle = rw_text_cm.getText().toString().trim();
            requstMoney = rw_text_cm.getText().toString().trim();
        } else if ("138".equals(gameId)) {
            if ("宝典".equals(gameTypeName)) {
                if ("".equals(rw_text_cm.getText().toString().trim())){
                    ToastUtils.showLong("请选择订单任务");
                    return false;
                }
                if ("".equals(js_text_cm.getText().toString().trim())){
                    ToastUtils.showLong("请选择角色信息");
                    return false;
                }
                fixedTitle = gameTypeName + acNewPresenters.xmfyaoq+" "+js_text_cm.getText().toString()+" "+acNewPresenters.cugameType;
                requstMoney = fixedTitle;
                return true;
            }
            if ("".equals(rw_text_cm.getText().toString().trim())){
                ToastUtils.showLong("请选择订单任务");
                return false;
            }
            rankingType = two_type_name.getText().toString();
            requstMoney = rw_text_cm.getText().toString().trim();
            // For game "138", "排位赛" uses the task text as the title. Other types use zlData, with
            // cpmess as editTitle.
            if ("排位赛".equals(gameTypeName)) {
                fixedTitle = requstMoney;
            }else {
                editTitle = cpmess;
                fixedTitle = zlData;
            }
        } else if ("136".equals(gameId)) {
            if ("".equals(rw_text_cm.getText().toString().trim())){
                ToastUtils.showLong("请选择订单任务");
                return false;
            }
            fixedTitle = rw_text_cm.getText().toString().trim();
            requstMoney = rw_text_cm.getText().toString().trim();
        }else if ("133".equals(gameId)) {
            if ("".equals(two_type_name.getText().toString().trim())){
                ToastUtils.showLong("请选择排位类型");
                return false;
            }
            if ("".equals(rw_text_cm.getText().toString().trim())){
                ToastUtils.showLong("请选择订单任务");
                return false;
            }
            editTitle = "("+cpmess+")";
            fixedTitle = zlData;
            rankingType = two_type_name.getText().toString();
            requstMoney = rw_text_cm.getText().toString().trim();
        } else if ("101".equals(gameId)) {
            if ("".equals(rw_text_cm.getText().toString().trim())){
                ToastUtils.showLong("请选择订单任务");
                return false;
            }
            // For game "101", fixedTitle keeps the untrimmed text, while requstMoney is trimmed.
            fixedTitle = rw_text_cm.getText().toString();
            requstMoney = rw_text_cm.getText().toString().trim();
        }
        return true;
    }

    /**
     * 角色信息
     */
    private void cliclroleInfo() {

        // The current task text is passed along so the presenter can fit the role info choices to
        // it. The result comes back through setCliclroleInfo or setjstextcm.
        acNewPresenters.setjsInfo(gameId,gameTypeName,rw_text_cm.getText().toString());
    }

    /**
     * Only the first argument is shown; t_mess is not used.
     */
    public void setCliclroleInfo(String bean,String t_mess) {
        js_text_cm.setText(bean);
    }

    /**
     * When ccmpbestring is empty, the text is "start--end" and zlData matches it, while cpmess
     * keeps its old value. Otherwise cpmess takes the extra text. With "A", "B" and "C" the text
     * is "A--B (C)" for loljcc_p and "A--B(C)" for any other tag.
     */
    public void selectzl(String stetdw,String endstrdw,String t_mess,String ccmpbestring) {
        if (TextUtils.isEmpty(ccmpbestring)){
            rw_text_cm.setText(stetdw+"--"+endstrdw);
            zlData = rw_text_cm.getText().toString();
        }else {
            if (t_mess.equals("loljcc_p")){
                cpmess = ccmpbestring;
                zlData = stetdw+"--"+endstrdw;
                rw_text_cm.setText(stetdw+"--"+endstrdw+" ("+ccmpbestring+")");
            }else {
                cpmess = ccmpbestring;
                zlData = stetdw+"--"+endstrdw ;
                rw_text_cm.setText(stetdw+"--"+endstrdw+"("+ccmpbestring+")");
            }

        }
        // The field is resized first, and then the role info picker follows when its row is
        // visible. This makes one task pick lead straight into the role info picker.
        setrwTextSize();
        nexJsText();
    }

    private void nexJsText() {//角色信息栏可见时接着选择角色信息
        if (js_line_layout.getVisibility() == View.VISIBLE){
            cliclroleInfo();
        }
    }

    /**
     * This is the single-value variant: zlData and the task text are both set to the same string.
     */
    public void selectzl(String stetdw,String t_mess) {
        zlData = stetdw;
        rw_text_cm.setText(stetdw);
        setrwTextSize();
        nexJsText();
    }

    /**
     * It sets the same fields as the two-argument selectzl; t_mess is not read.
     */
    public void selectGrade(String pwbean, String t_mess) {
        zlData = pwbean;
        rw_text_cm.setText(pwbean);
        setrwTextSize();
        nexJsText();
    }

    /**
     * 缓存
     */

    public void setCache(SelectCacheModel selectCacheModel) {
        // Only these two values are restored here. Task flags come back through chechTask, and the
        // game through setgamename.
        zlData = selectCacheModel.getZlData();
        cpmess = selectCacheModel.getCpmess();
    }

    /**
     * Known types map to 10 ("排位赛"), 11 ("晋级赛"), 12 ("定位赛"), 13 ("巅峰赛") and 15 ("荣耀战力"). Every
     * other type, including an empty one, maps to 14.
     */
    private int getLevlType() {
        int LevelType;
        if ("排位赛".equals(gameTypeName)){
            LevelType =  10;
        }else if ("晋级赛".equals(gameTypeName)){
            LevelType =11;
        }else if ("定位赛".equals(gameTypeName)){
            LevelType =12;
        }else if ("巅峰赛".equals(gameTypeName)){
            LevelType =13;
        }else if ("荣耀战力".equals(gameTypeName)){
            LevelType =15;
        } else {
            LevelType =14;
        }
        return LevelType;
    }

    /**
     * This clears every string that filterRqust builds, plus gameTypeName. The task flags and the
     * view texts are left as they are.
     */
    public void initrqust(){//初始化请求数据
        rankingType = "";
        gameTypeName = "";
        fixedTitle = "";
        requstMoney = "";
        cpmess = "";
        zlData = "";
        editTitle = "";
        // The null check allows this to run before initView has created the presenter.
        if (acNewPresenters!=null){
            acNewPresenters.reInitDate();
        }
    }

    /**
     * 切换任务
     */
    private void changeHyTask(int indext){
        // The colours and corner radius are read on every call. Selected options get a blue
        // stroke, blue text and a visible tick; unselected ones get a grey stroke and grey text.
        int grayColor = ContextCompat.getColor(getContext(), R.color.color_f2);
        int greyTextColor = ContextCompat.getColor(getContext(), R.color.color_8a8a);
        int greyColor2 = ContextCompat.getColor(getContext(), R.color.color_ccc);
        int blueColor = ContextCompat.getColor(getContext(), R.color.text_color_new_blue);
        float radius = Util.floatDip2px(getContext(), 4);
        if (indext ==1){
            checkTask1 = !checkTask1;
            Drawable bg = new DrawableCreator.Builder().setCornersRadius(radius).setStrokeColor(checkTask1?blueColor:grayColor).setStrokeWidth(1).setSolidColor(grayColor).build();
            iv_check_task1.setVisibility(!checkTask1?View.INVISIBLE:View.VISIBLE);
            tv_task1.setTextColor(checkTask1?blueColor:greyTextColor);
            tv_task1.setBackground(bg);
        }else if (indext ==2){
            checkTask2 = !checkTask2;
            Drawable bg = new DrawableCreator.Builder().setCornersRadius(radius).setStrokeColor(checkTask2?blueColor:grayColor).setStrokeWidth(1).setSolidColor(grayColor).build();
            iv_check_task2.setVisibility(!checkTask2?View.INVISIBLE:View.VISIBLE);
            tv_task2.setBackground(bg);
            tv_task2.setTextColor(checkTask2?blueColor:greyTextColor);
        }else if (indext ==3 ||indext ==4||indext ==5){
            if (this.checkTask == indext){
                this.checkTask = -1;
            }else {
                this.checkTask = indext;
            }
            Drawable bg3_blue = new DrawableCreator.Builder().setCornersRadius(radius).setStrokeColor(blueColor).setStrokeWidth(1).setSolidColor(grayColor).build();
            Drawable bg3_grey = new DrawableCreator.Builder().setCornersRadius(radius).setStrokeColor(greyColor2).setStrokeWidth(1).setSolidColor(grayColor).build();
            tv_task3.setBackground(this.checkTask ==3?bg3_blue:bg3_grey);
            tv_task4.setBackground(this.checkTask ==4?bg3_blue:bg3_grey);
            tv_task5.setBackground(this.checkTask ==5?bg3_blue:bg3_grey);
            tv_task3.setTextColor(this.checkTask ==3?blueColor:greyColor2);
            tv_task4.setTextColor(this.checkTask ==4?blueColor:greyColor2);
            tv_task5.setTextColor(this.checkTask ==5?blueColor:greyColor2);
            iv_check_task3.setVisibility(this.checkTask ==3?View.VISIBLE:View.INVISIBLE);
            iv_check_task4.setVisibility(this.checkTask ==4?View.VISIBLE:View.INVISIBLE);
            iv_check_task5.setVisibility(this.checkTask ==5?View.VISIBLE:View.INVISIBLE);
        }
        else if (indext ==6){
            checkActivity1 = !checkActivity1;
            Drawable bg = new DrawableCreator.Builder().setCornersRadius(radius).setStrokeColor(checkActivity1?blueColor:grayColor).setStrokeWidth(1).setSolidColor(grayColor).build();
            iv_check_activity1.setVisibility(!checkActivity1?View.INVISIBLE:View.VISIBLE);
            tv_activity1.setBackground(bg);
            tv_activity1.setTextColor(checkActivity1?blueColor:greyTextColor);
        }else{
            checkActivity2 = !checkActivity2;
            Drawable bg = new DrawableCreator.Builder().setCornersRadius(radius).setStrokeColor(checkActivity2?blueColor:grayColor).setStrokeWidth(1).setSolidColor(grayColor).build();
            iv_check_activity2.setVisibility(!checkActivity2?View.INVISIBLE:View.VISIBLE);
            tv_activity2.setBackground(bg);
            tv_activity2.setTextColor(checkActivity2?blueColor:greyTextColor);
        }
        // After each toggle the title is rebuilt from every flag, so it always matches the checked
        // options. editTitle is cleared because these tasks use no edit part.
        fixedTitle = (checkTask1?"周胜20 ":"") + (checkTask2?"日常+活跃100 ":"")+(this.checkTask ==-1?"":(this.checkTask ==3?"1次叛忍 ":this.checkTask ==4?"2次叛忍 ":"3次叛忍 "))+(checkActivity1?"要塞50分 ":"")+(checkActivity2?"天地拿称号":"");
        editTitle = "";
    }

    /**
     * 恢复任务选中状态
     */

    public void chechTask(SelectCacheModel selectCacheModel) {
        // The five flags are restored from the cache first, because the repainting below reads
        // them.
        checkTask1 = selectCacheModel.isCheckTask1();
        checkTask2 = selectCacheModel.isCheckTask2();
        checkTask = selectCacheModel.getCheckTask();
        checkActivity1 = selectCacheModel.isCheckActivity1();
        checkActivity2 = selectCacheModel.isCheckActivity2();
        int grayColor = ContextCompat.getColor(getContext(), R.color.color_f2);
        int greyTextColor = ContextCompat.getColor(getContext(), R.color.color_8a8a);
        int greyColor2 = ContextCompat.getColor(getContext(), R.color.color_ccc);
        int blueColor = ContextCompat.getColor(getContext(), R.color.text_color_new_blue);
        float radius = Util.floatDip2px(getContext(), 4);

        // This paints all seven options in one pass, with the same drawables and colours that
        // changeHyTask uses for each state.
        Drawable bg = new DrawableCreator.Builder().setCornersRadius(radius).setStrokeColor(checkTask1?blueColor:grayColor).setStrokeWidth(1).setSolidColor(grayColor).build();
        iv_check_task1.setVisibility(checkTask1?View.VISIBLE:View.INVISIBLE);
        tv_task1.setTextColor(checkTask1?blueColor:greyTextColor);
        tv_task1.setBackground(bg);

        Drawable bg2 = new DrawableCreator.Builder().setCornersRadius(radius).setStrokeColor(checkTask2?blueColor:grayColor).setStrokeWidth(1).setSolidColor(grayColor).build();
        iv_check_task2.setVisibility(checkTask2?View.VISIBLE:View.INVISIBLE);
        tv_task2.setBackground(bg2);
        tv_task2.setTextColor(checkTask2?blueColor:greyTextColor);

        Drawable bg3_blue = new DrawableCreator.Builder().setCornersRadius(radius).setStrokeColor(blueColor).setStrokeWidth(1).setSolidColor(grayColor).build();
        Drawable bg3_grey = new DrawableCreator.Builder().setCornersRadius(radius).setStrokeColor(greyColor2).setStrokeWidth(1).setSolidColor(grayColor).build();
        tv_task3.setBackground(this.checkTask ==3?bg3_blue:bg3_grey);
        tv_task4.setBackground(this.checkTask ==4?bg3_blue:bg3_grey);
        tv_task5.setBackground(this.checkTask ==5?bg3_blue:bg3_grey);
        tv_task3.setTextColor(this.checkTask ==3?blueColor:greyColor2);
        tv_task4.setTextColor(this.checkTask ==4?blueColor:greyColor2);
        tv_task5.setTextColor(this.checkTask ==5?blueColor:greyColor2);
        iv_check_task3.setVisibility(this.checkTask ==3?View.VISIBLE:View.INVISIBLE);
        iv_check_task4.setVisibility(this.checkTask ==4?View.VISIBLE:View.INVISIBLE);
        iv_check_task5.setVisibility(this.checkTask ==5?View.VISIBLE:View.INVISIBLE);

        Drawable bg6 = new DrawableCreator.Builder().setCornersRadius(radius).setStrokeColor(checkActivity1?blueColor:grayColor).setStrokeWidth(1).setSolidColor(grayColor).build();
        iv_check_activity1.setVisibility(checkActivity1?View.VISIBLE:View.INVISIBLE);
        tv_activity1.setBackground(bg6);
        tv_activity1.setTextColor(checkActivity1?blueColor:greyTextColor);

        Drawable bg7 = new DrawableCreator.Builder().setCornersRadius(radius).setStrokeColor(checkActivity2?blueColor:grayColor).setStrokeWidth(1).setSolidColor(grayColor).build();
        iv_check_activity2.setVisibility(checkActivity2?View.VISIBLE:View.INVISIBLE);
        tv_activity2.setBackground(bg7);
        tv_activity2.setTextColor(checkActivity2?blueColor:greyTextColor);

        // The title is rebuilt from the restored flags, so a cached selection yields the same
        // title that changeHyTask would have produced.
        fixedTitle = (checkTask1?"周胜20 ":"") + (checkTask2?"日常+活跃100 ":"")+(this.checkTask ==-1?"":(this.checkTask ==3?"1次叛忍 ":this.checkTask ==4?"2次叛忍 ":"3次叛忍 "))+(checkActivity1?"要塞50分 ":"")+(checkActivity2?"天地拿称号":"");
        editTitle = "";
    }

    /**
     * 1. 筛选点选之后有的段位字树不一致，初始化的进行把字数进行切换替换
     */
    private void getCurrentDuanTierListList(List<GameTierBean> wheeldatas) {
        // Only game "100" gets a filtered tier list; every other game keeps the one copied from
        // getWheelDatas.
        if (!"100".equals(gameId)){
            return;
        }
        if (wheeldatas != null && wheeldatas.size() > 0) {
            for (GameTierBean gameTierBean : wheeldatas) {
                if (gameTierBean.getGameID() == 100) {
                    // For "晋级赛" a new list is built with one level per tier. The level is named
                    // "1", except for "大师", which gets "". Tiers [T, 大师] become [T:{"1"},
                    // 大师:{""}]. New beans are created, so the source tier list is not changed.
                    if ("晋级赛".equals(gameTypeName)) {
                        List<GameTierBean.TierListBean> bundleTierList = new ArrayList<>();
                        for (GameTierBean.TierListBean tierListBean:gameTierBean.getTierList()){
                            GameTierBean.TierListBean result = new GameTierBean.TierListBean();
                            List<GameTierBean.TierListBean.LevelListBean> levelList = new ArrayList<>();
                            GameTierBean.TierListBean.LevelListBean bean = new GameTierBean.TierListBean.LevelListBean();
                            bean.setLevelName(tierListBean.getTierName().equals("大师")?"":"1");
                            levelList.add(bean);
                            result.setLevelList(levelList);
                            result.setTierName(tierListBean.getTierName());
                            bundleTierList.add(result);
                        }
                        currentDuanTierList = bundleTierList;
                    } else {
                        // Any other type uses game "100"'s full tier list from the given data. The
                        // loop does not break, so if several entries share that id, the last one
                        // wins.
                        currentDuanTierList = gameTierBean.getTierList();
                    }
                }
            }
        }
    }

    public void setrwTextSize() {
         // The text is copied first, and then the field is chosen by untrimmed length. A
         // 16-character text shows rw_text_cm2 and hides rw_text_cm; 15 or fewer shows rw_text_cm.
         rw_text_cm2.setText(rw_text_cm.getText().toString().trim());
        if (rw_text_cm.getText().toString().length()>15){
            rw_text_cm2.setVisibility(View.VISIBLE);
            rw_text_cm.setVisibility(View.GONE);
        }else {
            rw_text_cm2.setVisibility(View.GONE);
            rw_text_cm.setVisibility(View.VISIBLE);
        }
    }

    public void setjsText(String bean) {
        // This sets the task text directly, as with the edit-dialog result, and resizes like the
        // picker callbacks do, but does not chain to role info.
        rw_text_cm.setText(bean);
        setrwTextSize();
    }

    public void settwotypename(String bean) {
        two_type_name.setText(bean);
    }

    public void setjstextcm(String bean) {
        js_text_cm.setText(bean);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The snapshot is taken while the injected view fields are still referenced, so their
        // texts can still be read after super.onDestroyView.
        acNewPresenters.destroy(createCacheMode());
    }

    /**
     * The snapshot holds the committed game, area and type, the visible texts of the title,
     * ranking-type, task and role fields, zlData and cpmess, and the five task flags. fixedTitle,
     * requstMoney and editTitle are not included, and are rebuilt when filterRqust runs again.
     */
    public SelectCacheModel createCacheMode(){
        SelectCacheModel mode = new SelectCacheModel();
        mode.setZlData(zlData);
        mode.setCpmess(cpmess);
        mode.setAreaEntity(areaEntity);
        mode.setGameId(gameId);
        mode.setGameName(gameName);
        mode.setGameTypeName(gameTypeName);
        mode.setPwtypestr(two_type_name.getText().toString().trim());
        mode.setRwstr(rw_text_cm.getText().toString().trim());
        mode.setJsstr(js_text_cm.getText().toString().trim());
        mode.setGamestr(game_title.getText().toString().trim());
        mode.setCheckTask1(checkTask1);mode.setCheckTask2(checkTask2);mode.setCheckTask(checkTask);mode.setCheckActivity1(checkActivity1);mode.setCheckActivity2(checkActivity2);
        return mode;
    }
}
