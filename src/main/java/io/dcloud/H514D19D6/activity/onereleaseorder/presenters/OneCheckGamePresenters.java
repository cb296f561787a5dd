/*
 * Drives a game-order selection fragment: it reads cached game, zone and tier data from
 * SharedPreferences through SPHelper, opens option pickers, tier popups and input dialogs, checks
 * what the user enters, and sends formatted order text back to the fragment. A string "type" tag
 * passed from step to step picks the next picker or dialog and the branch in each shared listener,
 * so one flow can cross several dialogs before the view receives a result. Selections are shared
 * between steps through fields: the current and target tier positions, startareaEntity and
 * endareaEntity, and staging strings that are committed only when a later dialog is confirmed. The
 * current-tier popup has to run before the target-tier popup, because the target check reads the
 * positions the current popup stored. destroy() writes the committed strings into SelectCacheModel
 * under the key that initCache() reads, then drops the view.
 */
package io.dcloud.H514D19D6.activity.onereleaseorder.presenters;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.activity.onereleaseorder.fragments.OneMoneyGameSelectFragment;
import io.dcloud.H514D19D6.activity.order.neworderdetail.dialog.DwScreenPopup;
import io.dcloud.H514D19D6.activity.release.killer_recom.entity.AllHeroEntity;
import io.dcloud.H514D19D6.activity.release.killer_recom.entity.HeroEntity;
import io.dcloud.H514D19D6.activity.release.killer_recom.entity.ItemHeroEntity;
import io.dcloud.H514D19D6.activity.release.releasepopup.Entity.AreaEntity;
import io.dcloud.H514D19D6.activity.release.releasepopup.ReleaseScreenPopup;
import io.dcloud.H514D19D6.activity.release.releasepopup.fuzzysearch.PinyinUtil;
import io.dcloud.H514D19D6.activity.trusteeship.dialog.TrurwEditDialog;
import io.dcloud.H514D19D6.activity.trusteeship.dialog.TrurwOneEditDialog;
import io.dcloud.H514D19D6.activity.trusteeship.dialog.TrusteeshipScreenPopup;
import io.dcloud.H514D19D6.activity.trusteeship.entity.SelectCacheModel;
import io.dcloud.H514D19D6.entity.GameTierBean;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.RecommendPrice;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * Each instance works with the one fragment passed to its constructor. It keeps mutable selection
 * state between calls, so the same instance must serve a whole selection flow from the first
 * picker to the final dialog.
 */
public class OneCheckGamePresenters {

    /**
     * Supplies the context, the child fragment manager for every popup and dialog, the lifecycle
     * binding (bindUntilEvent DESTROY) for every Rx chain, and all output callbacks; destroy()
     * sets it to null.
     */
    private OneMoneyGameSelectFragment view;

    /**
     * Game ids are kept as strings and compared with equals against ids from the cache and from
     * callers; other methods in this class also compare the same ids as literals such as "110".
     */
    public static final String GAME_ID_156 = "156";

    public static final String GAME_ID_136 = "136";

    public static final String GAME_ID_100 = "100";
    public static final String GAME_ID_239 = "239";
    public static final String GAME_ID_107 = "107";
    public static final String GAME_ID_101 = "101";
    public static final String GAME_ID_110 = "110";
    public static final String GAME_ID_124 = "124";
    public static final String GAME_ID_121 = "121";
    public static final String GAME_ID_133 = "133";
    public static final String GAME_ID_138 = "138";

    /**
     * Fixed order of the games to offer, taken from Util.GetOneMoneyGameList; initGameName walks
     * this list in its outer loop, so the games reach the view in this order and not in the order
     * of the server list.
     */
    private List<String> gameIdList;
    /**
     * Ten-tier list built by GetLastSeasonTierList from lastSeasonWheeldatas; callers can replace
     * it through the setter.
     */
    private List<GameTierBean.TierListBean> newlastSeasonDatas;
    /**
     * Tier list of game id 156 taken from the cached tier JSON by setTargetDuanTierList; wzlist
     * returns it for type "lolsy_p". It stays null until modifyCutlist has been called for a type
     * that loads it.
     */
    private List<GameTierBean.TierListBean> TargetDuanTierList;

    private List<String> lastSeasonWheeldatas;
    /**
     * Ten match counts used by the "need to play" pickers of the placement flows; needsWheeldatas2
     * below holds only five and serves the "ydzy2" flow.
     */
    private List<String> needsWheeldatas;
    private List<String> needsWheeldatas2;
    private List<String> screenings1;//晋级赛 0场1场2场
    private List<String> screenings2;//晋级赛 0场1场
    private List<String> gameModeDatas;//代练模式
    private List<String> gameModeDatas2;//代练模式
    private List<String> gameModejccDatas;//代练模式jcc
    /**
     * Two pass options offered by the "lol_tx" and "jcc_tx" pickers; the picked label goes
     * straight to view.setCliclroleInfo.
     */
    private List<String> tongxlistdata;
    /**
     * Last-season tiers with 翡翠 in them; this class only exposes them through a getter and builds
     * no picker from them.
     */
    private List<String> lastlolsyWheeldatas;
    /**
     * Last-season tiers shown in the second step of the "loljcc_d" chain.
     */
    private List<String> lastjccWheeldatas;
    /**
     * Sorted, distinct initial letters of the hero names, rebuilt on each hero load inside
     * getNewHeroList's mapping step and handed to the hero popup with the item list.
     */
    private List<HeroEntity> letters;
    /**
     * Hero names from the last successful GameHeroes response; getNewHeroList reads it.
     */
    private List<String> heroList;
    /**
     * Ninja count entered through the "syrzsm" dialog; destroy() saves it and initcacheDate
     * restores it.
     */
    private String hyrz = "";
    /**
     * Its meaning depends on the last flow: inscription level for the "wzry" flows, current win
     * points for "lol1", "ydzy", "lolsy_p" and "loljcc_p", and current score for "hpjy" and
     * "cfhx". "lol1" stores "0" when the current tier contains 大师.
     */
    private String inscriptionNum = "";
    /**
     * Staging slot for the inscription level: "wzry1" stores the level here and "wzry2" copies it
     * into inscriptionNum only after the hero count is entered, so a cancelled second dialog
     * leaves the committed value as it was.
     */
    private String inscriptionNum_c = "";
    private String inscriptionHeroes = "";
    /**
     * Tier or last-season text carried from one picker to the next in the placement chains
     * ("lol3", "ydzy2", "lolsy_d", "loljcc_d_next"), then used as the prefix of the final text.
     */
    private String olddw = "";

    /**
     * Tier selections as indexes: Left is the tier, Riht the sub-level, RihtItem the item inside
     * it, with -1 meaning no item. The Current values are written by the current-tier popup and
     * the Target values by the target-tier popup; compareDuan compares them in that order.
     */
    private int selectCurrentDuanLeftPos = 0, selectCurrentDuanRihtPos = 0, selectCurrentDuanRihtItemPos = -1,
            selectTargetDuanLeftPos = 0, selectTargetDuanRihtPos = 0, selectTargetDuanRihtItemPos = -1;

    /**
     * Number of wins picked in the "lol2" step, kept as text; screenings1 is 0场, 1场, 2场, so the
     * picker index equals the match count.
     */
    private String winnerNum = "";
    public String zldfsfens = "";//战力巅峰赛分数
    /**
     * Staging slot for the peak-match score: "wzry3_2" fills it, "wzry3_1" commits it into
     * zldfsfens, and setjsInfo clears it each time it starts.
     */
    public String zldfsfens_c = "";
    public String cugameType = "";//初始代练模式
    /**
     * Mode picked in the "lol4"/"lol5" pickers; mychooseclick copies it into cugameType only once
     * the following two-field dialog is accepted.
     */
    public String cugameType_c = "";
    /**
     * Mode picked as the first step of the "loljcc" chains, used as the prefix of their final
     * text.
     */
    public String jccgameType = "";//初始代练模式
    /**
     * Range text such as "5个-20个" or "10级-50级", built by mychooseclick and saved by destroy().
     */
    public String xmfyaoq = "";
    /**
     * Current and target tier picked in the popups; after a valid click the server name holds the
     * tier part and the value holds the level part of the "tier/level" string.
     */
    private AreaEntity startareaEntity, endareaEntity;
    private SelectCacheModel cacheModel;

    /**
     * init() runs here, so the background read of the game list starts while the object is being
     * built and already needs view for bindUntilEvent; the view passed in must not be null.
     */
    public OneCheckGamePresenters(OneMoneyGameSelectFragment view) {
        this.view = view;
        init();
    }

    /**
     * Kept apart from the constructor so the fragment chooses when restored choices reach it. When
     * nothing is stored the cache model stays null and initcacheDate returns at once.
     */
    public void initCache() {
        String cache = SPHelper.getFixedString(MyApplication.getInstance(), SelectCacheModel.CACHNAME, "");
        if (!TextUtils.isEmpty(cache)) {
            cacheModel = GsonTools.changeGsonToBean(cache, SelectCacheModel.class);
        }
        initcacheDate();
    }

    /**
     * Clears the committed selection strings. The staging fields, jccgameType and the tier
     * positions are left as they are; each is overwritten by the step that next sets it.
     */
    public void reInitDate() {
        cugameType = "";//初始代练模式
        xmfyaoq = "";
        zldfsfens = "";
        cugameType = "";//模式
        xmfyaoq = "";//要求
        hyrz = "";//忍者数目
        inscriptionNum = "";
        inscriptionHeroes = "";
        olddw = "";
    }

    /**
     * Replays a saved selection into the view. The placeholder prompt text counts as no selection.
     * For game "110" with a type other than 排位赛, the whole model goes to view.chechTask and the
     * six saved strings are not restored; any other game gets the pieces of text that are present,
     * then the whole model, then the strings.
     */
    private void initcacheDate() {
        if (cacheModel == null) return;
        if (!TextUtils.isEmpty(cacheModel.getGamestr())&&!"请选择游戏/区服/代练类型".equals(cacheModel.getGamestr())) {
            if (view == null) return;
            view.setgamename(cacheModel.getGameId(), cacheModel.getGameName(), cacheModel.getGameTypeName(), cacheModel.getGamestr(), cacheModel.getAreaEntity());
            if ("110".equals(cacheModel.getGameId()) && !"排位赛".equals(cacheModel.getGameTypeName())) {
                view.chechTask(cacheModel);
            } else {
                if (!TextUtils.isEmpty(cacheModel.getPwtypestr()))
                    view.settwotypename(cacheModel.getPwtypestr());
                if (!TextUtils.isEmpty(cacheModel.getRwstr()))
                    view.setjsText(cacheModel.getRwstr());
                if (!TextUtils.isEmpty(cacheModel.getJsstr()))
                    view.setjstextcm(cacheModel.getJsstr());
                view.setCache(cacheModel);
                hyrz = cacheModel.getHyrz();
                inscriptionNum = cacheModel.getInscriptionNum();
                inscriptionHeroes = cacheModel.getInscriptionHeroes();
                zldfsfens = cacheModel.getZldfsfens();
                cugameType = cacheModel.getCugameType();
                xmfyaoq = cacheModel.getXmfyaoq();
            }
        }

    }

    /**
     * Builds the fixed picker lists first, because GetLastSeasonTierList reads
     * lastSeasonWheeldatas and initGameName reads gameIdList; the asynchronous game-list load
     * starts last.
     */
    public void init() {
        lastSeasonWheeldatas = Arrays.asList("新号", "黑铁", "青铜", "白银", "黄金", "铂金", "钻石", "大师", "宗师", "王者");
        needsWheeldatas = Arrays.asList("1场", "2场", "3场", "4场", "5场", "6场", "7场", "8场", "9场", "10场");
        needsWheeldatas2 = Arrays.asList("1场", "2场", "3场", "4场", "5场");
        screenings1 = Arrays.asList("0场", "1场", "2场");
        screenings2 = Arrays.asList("0场", "1场");
        gameModeDatas = Arrays.asList("不限模式", "禁止排位", "仅限匹配", "仅限云顶");
        gameModeDatas2 = Arrays.asList("不限模式", "仅限匹配");
        gameModejccDatas = Arrays.asList("时空裂隙", "英雄之黎明");
        tongxlistdata = Arrays.asList("已有通行证", "已有点券");
        lastlolsyWheeldatas = Arrays.asList("新号", "黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "大师");
        lastjccWheeldatas = Arrays.asList("新号", "黑铁", "青铜", "白银", "黄金", "铂金", "钻石", "大师");
        newlastSeasonDatas = GetLastSeasonTierList();
        gameIdList = new Util().GetOneMoneyGameList();
        getGameZoneServerList();
    }


    public List<String> getGameModeDatas() {
        return gameModeDatas;
    }

    public String getHyrz() {
        return hyrz;
    }

    public List<GameTierBean.TierListBean> getNewlastSeasonDatas() {
        return newlastSeasonDatas;
    }

    public AreaEntity getStartareaEntity() {
        return startareaEntity;
    }

    public AreaEntity getEndareaEntity() {
        return endareaEntity;
    }

    public List<String> getGameModeDatas2() {
        return gameModeDatas2;
    }

    public List<String> getGameModejccDatas() {
        return gameModejccDatas;
    }

    public List<String> getLastlolsyWheeldatas() {
        return lastlolsyWheeldatas;
    }

    public void setNewlastSeasonDatas(List<GameTierBean.TierListBean> newlastSeasonDatas) {
        this.newlastSeasonDatas = newlastSeasonDatas;
    }

    public String getInscriptionNum() {
        return inscriptionNum;
    }

    public String getInscriptionHeroes() {
        return inscriptionHeroes;
    }

    /**
     * Keeps only the cached games whose id is in gameIdList, in gameIdList's order. Example: ids
     * ["100","107"] and a server list with ids 107, 100, 999 give [entry 100, entry 107]. A server
     * entry is added once for each matching id, so repeated entries with the same id all appear.
     * Null or empty input gives an empty list.
     */
    private List<GameZoneServerListBean> initGameName(List<GameZoneServerListBean> gameZoneServerList) {
        List<GameZoneServerListBean> gameNameList = new ArrayList<>();
        if (gameZoneServerList != null && gameZoneServerList.size() > 0) {
            for (String gameid : gameIdList) {
                for (GameZoneServerListBean gameZoneServerListBean : gameZoneServerList) {
                    if (gameid.equals(gameZoneServerListBean.getGameID() + "")) {
                        gameNameList.add(gameZoneServerListBean);
                    }
                }
            }
        }
        return gameNameList;
    }

    /**
     * Reads the cached zone/server JSON and filters it on an io thread, then hands the list to
     * view.initComplete on the main thread. The source emits one value and does not complete.
     * bindUntilEvent ties the subscription to the fragment's DESTROY event, and a parsing failure
     * reaches onError, which does nothing.
     */
    private void getGameZoneServerList() {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                emitter.onNext(SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, ""));
            }
        })
                .map(new Function<String, List<GameZoneServerListBean>>() {
                    @Override
                    public List<GameZoneServerListBean> apply(String json) throws Exception {
                        return initGameName(GsonTools.fromJsonArray(json, GameZoneServerListBean.class));
                    }
                })
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> bean) {
                        // An exception thrown inside the fragment's initComplete is caught and
                        // printed here, so it does not end the stream through onError.
                        try {
                            view.initComplete(bean);
                        } catch (Exception e) {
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
     * 切换游戏生成对应wrapstr
     *
     * @param GameID
     */
    public List<String> getLlwraplayout(String GameID) {
        // Gives the type labels to show for a game id. Unknown ids return an empty ArrayList.
        // Known ids return fixed-size lists from Arrays.asList, so a caller cannot add to or
        // remove from those. A null id throws on equals.
        List<String> warpStrList = new ArrayList<String>();
        if (GameID.equals("156") ) {
            String[] str = {"排位赛", "定位赛"};
            warpStrList = Arrays.asList(str);
        }   else if (GameID.equals("239")) {
            String[] str = {"排位赛", "定位赛", "宝典"};
            warpStrList = Arrays.asList(str);
        } else if (GameID.equals("100")) {
            String[] str = {"排位赛", "晋级赛", "定位赛", "代币", "宝典"};
            warpStrList = Arrays.asList(str);
        } else if (GameID.equals("107")) {
            String[] str = {"排位赛", "巅峰赛", "荣耀战力"};
            warpStrList = Arrays.asList(str);
        } else if (GameID.equals("101")) {
            String[] str = {"等级"};
            warpStrList = Arrays.asList(str);
        } else if (GameID.equals("110")) {
            String[] str = {"排位赛", "任务/日常"};
            warpStrList = Arrays.asList(str);
        } else if (GameID.equals("121")) {
            String[] str = {"排位赛"};
            warpStrList = Arrays.asList(str);
        } else if (GameID.equals("124")) {
            String[] str = {"排位赛"};
            warpStrList = Arrays.asList(str);
        } else if (GameID.equals("133")) {
            String[] str = {"排位赛"};
            warpStrList = Arrays.asList(str);
        } else if (GameID.equals("136")) {
            String[] str = {"排位赛"};
            warpStrList = Arrays.asList(str);
        }  else if (GameID.equals("138")) {
            String[] str = {"排位赛", "定位赛","宝典"};
            warpStrList = Arrays.asList(str);
        }
        return warpStrList;
    }

    /**
     * Builds and shows a one- or two-level wheel picker. With data null and a type other than
     * "loljcc", the first column comes from TierList (tiers, with their levels as the second
     * column), or from ZoneList when TierList is null (zones, with servers). Otherwise data alone
     * fills a single column. The listener captures data, TierList, type and gameid, so each picker
     * sends its selection on by its own type tag, often by opening the next picker in a chain.
     */
    public void initOptionPicker(OptionsPickerView pvOptions, final List<String> data, final List<GameTierBean.TierListBean> TierList, final List<GameZoneServerListBean.ZoneListBean> ZoneList, int postion1, int postion2, final String type, String Title, String gameid) {
        //选项1
        final ArrayList<String> options1Items = new ArrayList<>();
        //选项2
        final ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
        if (data == null && !"loljcc".equals(type)) {
            if (TierList != null) {
                for (GameTierBean.TierListBean bean : TierList) {
                    options1Items.add(bean.getTierName());
                    ArrayList<String> list = new ArrayList<>();
                    // For type "CurrentDuan", the listed top tiers get a single empty sub-level
                    // instead of their real levels, so the second column shows nothing. For game
                    // "136", tiers containing 大师 and the tier 王者 keep their real levels.
                    if (type.equals("CurrentDuan") && ((!gameid.equals("136") && bean.getTierName().contains("大师")) || bean.getTierName().equals("宗师")
                            || (!gameid.equals("136") && bean.getTierName().equals("王者")) || bean.getTierName().equals("王牌") || bean.getTierName().equals("战神") || bean.getTierName().equals("车神"))) {
                        list.add("");
                    } else {
                        for (GameTierBean.TierListBean.LevelListBean sBean : bean.getLevelList()) {
                            list.add(sBean.getLevelName());
                        }
                    }
                    options2Items.add(list);
                }
            } else if (ZoneList != null) {
                for (GameZoneServerListBean.ZoneListBean bean : ZoneList) {
                    options1Items.add(bean.getZoneName());
                    ArrayList<String> list = new ArrayList<>();
                    for (GameZoneServerListBean.ZoneListBean.ServerListBean sBean : bean.getServerList()) {
                        list.add(sBean.getServerName());
                    }
                    options2Items.add(list);
                }
            }
        } else {
            options1Items.addAll(data);
        }
        // A picker is built only when none is passed in. Every call in this class passes null, so
        // each call creates a new picker with its own listener and title.
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(view.getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // The ranking-type pickers opened by showpwType end here: the picked label
                    // goes straight to the view.
                    if ("lol".equals(type) || "hpjy".equals(type) || "cfhx".equals(type)) {
                        view.setleftviewData(data.get(options1));
                    } else {
                        // Two "loljcc" chains. "loljcc_p" stores the mode and opens the
                        // current-tier popup. "loljcc_d" stores the mode, then shows the
                        // last-season picker ("loljcc_d_next"), then the count picker
                        // ("loljcc_cc"). Example: mode 时空裂隙, 黄金, 3场 give "时空裂隙 黄金 定位赛 3场".
                        if (type.contains("loljcc")) {
                            if ("loljcc_p".equals(type)) {
                                jccgameType = gameModejccDatas.get(options1);
                                initduanCurrentReleaseScreenPopup(TierList, gameid, "当前段位", type);
                            } else if ("loljcc_d".equals(type)) {
                                jccgameType = gameModejccDatas.get(options1);
                                // Appending "_next" to the current tag gives "loljcc_d_next", the
                                // branch that handles this picker's answer.
                                initOptionPicker(null, lastjccWheeldatas, null, null, 0, -1, type + "_next", "上赛季段位",gameid);
                            } else if ("loljcc_d_next".equals(type)) {
                                olddw = data.get(options1);
                                initOptionPicker(null, needsWheeldatas, null, null, 0, -1, "loljcc_cc", "需要打的场次",gameid);
                            } else if ("loljcc_cc".equals(type)) {
                                view.selectzl(jccgameType + " " + olddw + " 定位赛 " + data.get(options1), type);
                            }
                        } else if ("jcc_tx".equals(type)) {
                            view.setCliclroleInfo(tongxlistdata.get(options1), "jcc_tx");
                        } else if ("lol2".equals(type)) {
                            // Second step of the promotion-series flow begun in
                            // initduanCurrentReleaseScreenPopup: it records the wins, then asks
                            // for losses under type "lol2_1".
                            winnerNum = options1 + "";
                            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_65");
                            initOptionPicker(null, screenings1, null, null, 0, -1, "lol2_1", "当前负场",gameid);
                        } else if ("lol2_1".equals(type)) {
                            // Example: current 白银/1, next tier 黄金 with value "4", 2 wins and 1
                            // loss give "白银1" and "黄金4晋级赛已2胜1负".
                            view.selectzl(startareaEntity.getServerName() + startareaEntity.getValue(), endareaEntity.getServerName() + endareaEntity.getValue() + "晋级赛已" + winnerNum + "胜" + options1 + "负", type, "");
                        } else if ("lolsy_d".equals(type)) {
                            olddw = data.get(options1);
                            initOptionPicker(null, needsWheeldatas, null, null, 0, -1, "lolsy_d_c", "需要打的场次",gameid);
                        } else if ("lol3".equals(type)) {
                            // Two-column last-season pick: the level name is appended only when
                            // the tier has levels. With GetLastSeasonTierList's data, 黄金 with
                            // second-column index 1 gives "黄金3", and a tier without levels gives
                            // just its name.
                            String zname="";
                            GameTierBean.TierListBean tierListBean = TierList.get(options1);
                            if (tierListBean.getLevelList() != null && tierListBean.getLevelList().size() > 0) {
                                zname = tierListBean.getLevelList().get(options2).getLevelName();
                            }
                            olddw = tierListBean.getTierName() + zname;
                            initOptionPicker(null, needsWheeldatas, null, null, 0, -1, "lol3_1", "需要打的场次",gameid);
                        } else if ("lolsy_d_c".equals(type)) {
                             // The "lolsy_d" chain keeps a space before the count, so 黄金 and 3场
                             // give "黄金 定位赛 3场"; the "lol3_1" and "ydzy2_1" branches below leave
                             // it out, giving "黄金3 定位赛3场".
                             view.selectzl(olddw + " 定位赛 " + data.get(options1), type);
                        } else if ("lol3_1".equals(type)) {
                            view.selectzl(olddw + " 定位赛" + data.get(options1), type);
                        } else if ("lol4".equals(type)) {
                            // The mode is only staged here; mychooseclick commits it to cugameType
                            // when the token dialog is accepted, so cancelling leaves the previous
                            // mode in place.
                            cugameType_c = gameModeDatas.get(options1);
                            TrurwEditDialog.create("请输入当前代币数量","请输入目标代币数量","当前代币","目标代币","lol4")
                                    .setmChooseListener(mychooseclick)
                                    .show(view.getChildFragmentManager(), "lol4");
                        } else if ("lol5".equals(type)) {
                            cugameType_c = gameModeDatas2.get(options1);
                            TrurwEditDialog.create("请输入当前等级","请输入目标等级","当前等级","目标等级","lol5")
                                    .setmChooseListener(mychooseclick)
                                    .show(view.getChildFragmentManager(), "lol5");
                        } else if ("lol_tx".equals(type)) {
                            view.setCliclroleInfo(tongxlistdata.get(options1), "lol_tx");
                        } else if ("ydzy2".equals(type)) {
                            String zname="";
                            GameTierBean.TierListBean tierListBean = TierList.get(options1);
                            if (tierListBean.getLevelList() != null && tierListBean.getLevelList().size() > 0) {
                                zname = tierListBean.getLevelList().get(options2).getLevelName();
                            }
                            olddw = tierListBean.getTierName() + zname;
                            initOptionPicker(null, needsWheeldatas2, null, null, 0, -1, "ydzy2_1", "需要打的场次",gameid);
                        } else if ("ydzy2_1".equals(type)) {
                            view.selectzl(olddw + " 定位赛" + data.get(options1), type);
                        } else {
                            // Types not handled above, "CurrentDuan" among them, get the raw
                            // indexes back, and the view maps them to its own lists.
                            view.setOptionsValues(options1, options2, type);
                        }
                    }
                }
            })
                    .setContentTextSize(15)
                    .setTitleSize(16)
                    .setSubCalSize(14)
                    .setDividerColor(Color.WHITE)
                    .setSelectOptions(postion1, postion2)
                    .setBgColor(Color.WHITE)
                    .setTitleBgColor(Color.WHITE)
                    .setTitleColor(Color.parseColor("#444444"))
                    .setCancelColor(Color.parseColor("#666666"))
                    .setSubmitColor(Color.parseColor("#666666"))
                    .setTextColorCenter(Color.parseColor("#444444"))
                    .setTextColorOut(Color.parseColor("#999999"))
                    .isCenterLabel(false)
                    .setTitleText(Title)
                    .build();
        }

        // options2Items is empty when the picker is filled from data or when the tier or zone list
        // is empty, so a single-column picker is used; otherwise both columns are set together.
        if (options2Items.size() == 0) {
            pvOptions.setPicker(options1Items);
        } else {
            pvOptions.setPicker(options1Items, options2Items);
        }
        pvOptions.show();
    }

    //初始化当前段位
    public void initduanCurrentReleaseScreenPopup(List<GameTierBean.TierListBean> currentDuanTierList, String gameID, String str, String type) {
        if (currentDuanTierList == null) return;
        selectTargetDuanLeftPos = 0;
        selectTargetDuanRihtPos = 0;
        selectTargetDuanRihtItemPos = -1;
        ReleaseScreenPopup duanCurrentReleaseScreenPopup = ReleaseScreenPopup.creat();
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_60");
        LogUtil.e("view.getId():" + view.getId());
        duanCurrentReleaseScreenPopup.setDuanPopData(3, gameID, modifyCutlist(currentDuanTierList,type), 0, 0, -1, "", 0, 0);
        // The popup reports "tier/level". Example: "黄金/2" sets server name 黄金 and value 2. A
        // string without a second part, such as "黄金/" (split drops trailing empty parts), shows a
        // toast and leaves startareaEntity and the positions unchanged.
        duanCurrentReleaseScreenPopup.setAreaOnClick((ReleaseScreenPopup.MyAreaClickListener<AreaEntity>) (bean, value, leftPos, rightPos, rightItemPos) -> {
            String[] vlist = value.split("/");
            if (vlist.length <= 1) {
                ToastUtils.showLong("数据异常请重试");
                return;
            }
            bean.setValue(vlist[1]);
            bean.setServerName(vlist[0]);
            startareaEntity = bean;
            selectCurrentDuanLeftPos = leftPos;
            selectCurrentDuanRihtPos = rightPos;
            selectCurrentDuanRihtItemPos = rightItemPos;
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_76");
            // "wzry3" moves on to the two-field combat-power dialog handled by mychooseclick.
            if ("wzry3".equals(type)) {
                TrurwEditDialog.create("请输入当前战力,限1-20000","请输入目标战力","当前战力","目标战力","wzry3")
                        .setmChooseListener(mychooseclick)
                        .show(view.getChildFragmentManager(), "wzry3");
            } else if ("lol2".equals(type)) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_64");
                // The promotion series targets the tier right after the chosen one. Choosing the
                // last tier shows a toast and stops. The target level is "4", or empty when the
                // next tier is 大师.
                if (currentDuanTierList.size() == leftPos + 1) {
                    ToastUtils.showLong("当前段位没有晋级赛！");
                    return;
                }
                endareaEntity = new AreaEntity("", startareaEntity.getZoneServerID(), currentDuanTierList.get(leftPos + 1).getTierName(), "", 0, 0, 0);
                if ("大师".equals(endareaEntity.getServerName())) {
                    endareaEntity.setValue("");
                } else {
                    endareaEntity.setValue("4");
                }
                initOptionPicker(null, screenings1, null, null, 0, -1, type, "当前胜场",gameID);
            } else {
                // Other types send the chosen "tier level" text to the end-tier query, then open
                // the target popup with the same tier list.
                getOneScoreQueryEndTier(gameID, startareaEntity.getServerName() + " " + startareaEntity.getValue() );
                nexduanCurrentReleaseScreenPopup(currentDuanTierList, gameID, "目标段位", type);
            }

        });
        duanCurrentReleaseScreenPopup.show(view.getChildFragmentManager(), "");
    }

    private void showTargetPop(String GameID, String startGrade, String endGrade, List<GameTierBean.TierListBean> DuanTierList) {
        DwScreenPopup dwScreenPopup = DwScreenPopup.creat();
        dwScreenPopup.setDuanPopData(3,  1, true,
                GameID, DuanTierList, startGrade + endGrade, startGrade, endGrade);
        dwScreenPopup.setAreaOnClick((DwScreenPopup.MyAreaClickListener<AreaEntity>) (bean, value, leftPos, rightPos, rightItemPos) -> {
        });
    }

    /**
     * For types containing "lolsy_p" or equal to "loljcc", loads the target list for game 156,
     * then replaces the levels of one tier with a single level of the tier's own name: 大师 when the
     * type is exactly "lolsy_p", otherwise 传奇. The change is made on the caller's tier objects.
     * Other types and empty lists return the list untouched.
     */
    public List<GameTierBean.TierListBean> modifyCutlist(List<GameTierBean.TierListBean> currentDuanTierList,String type) {
        if (type.contains("lolsy_p") || type.equals("loljcc")) {
            if (currentDuanTierList.size() == 0) return currentDuanTierList;
            setTargetDuanTierList(currentDuanTierList);
            for (GameTierBean.TierListBean tierListBean : currentDuanTierList) {
                String key=type.equals("lolsy_p")?"大师":"传奇";
                if (tierListBean.getTierName().equals(key)) {
                    List<GameTierBean.TierListBean.LevelListBean> LevelList = new ArrayList<>();
                    GameTierBean.TierListBean.LevelListBean levelListBean = new GameTierBean.TierListBean.LevelListBean();
                    levelListBean.setLevelName(key);
                    LevelList.add(levelListBean);
                    tierListBean.setLevelList(LevelList);
                }
            }
        }

        return currentDuanTierList;
    }

    /**
     * The first cached entry with GameID 156 sets TargetDuanTierList. A parse failure or a missing
     * entry leaves the earlier value in place.
     */
    private void setTargetDuanTierList(List<GameTierBean.TierListBean>  currentDuanTierList) {
        String t_GameTierlist = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameTierlist, "");
        try {
            List<GameTierBean> currentBeanList = GsonTools.fromJsonArray(t_GameTierlist, GameTierBean.class);
            for (GameTierBean bean : currentBeanList) {
                if (156 == bean.getGameID()) {
                    TargetDuanTierList= bean.getTierList();
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For "wzry1" and "wzry3", returns new tier objects without any "0星" level, and the input list
     * is left untouched. Example: levels [0星, 1星, 2星] become [1星, 2星]. "lolsy_p" swaps in the
     * game-156 list, and other types get the input list itself.
     */
    public List<GameTierBean.TierListBean> wzlist(List<GameTierBean.TierListBean> currentDuanTierList, String type) {
        if ("lolsy_p".equals(type)) return TargetDuanTierList;
        if ("wzry3".equals(type) || "wzry1".equals(type)) {
            ArrayList<GameTierBean.TierListBean> targetDuanTierList = new ArrayList<>();
            if (currentDuanTierList.size() == 0) return targetDuanTierList;
            for (int i = 0; i < currentDuanTierList.size(); i++) {
                GameTierBean.TierListBean bean = currentDuanTierList.get(i);
                GameTierBean.TierListBean tierListBean = new GameTierBean.TierListBean();
                tierListBean.setTierName(bean.getTierName());
                List<GameTierBean.TierListBean.LevelListBean> beanlist = bean.getLevelList();
                ArrayList<GameTierBean.TierListBean.LevelListBean> list1 = new ArrayList<>();
                for (int z = 0; z < beanlist.size(); z++) {
                    GameTierBean.TierListBean.LevelListBean levelListBean = beanlist.get(z);
                    if (!levelListBean.getLevelName().equals("0星")) {
                        list1.add(levelListBean);
                    }
                }
                tierListBean.setLevelList(list1);
                targetDuanTierList.add(tierListBean);
            }
            return targetDuanTierList;
        } else {
            return currentDuanTierList;
        }
    }

    //初始化目标段位
    private void nexduanCurrentReleaseScreenPopup(List<GameTierBean.TierListBean> currentDuanTierList, String gameID, String str, String type) {
        if (currentDuanTierList == null) return;
        ReleaseScreenPopup duanTargetReleaseScreenPopup = ReleaseScreenPopup.creat();
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_61");
        duanTargetReleaseScreenPopup.setDuanPopData(4, gameID, wzlist(currentDuanTierList, type), selectTargetDuanLeftPos, selectTargetDuanRihtPos, selectTargetDuanRihtItemPos, "", selectCurrentDuanLeftPos, selectCurrentDuanRihtItemPos);
        duanTargetReleaseScreenPopup.setAreaOnClick(new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity bean, String value, int leftPos, int rightPos, int rightItemPos) {
                String[] vlist = value.split("/");
                if (vlist.length <= 1) {
                    ToastUtils.showLong("数据异常请重试");
                    return;
                }
                bean.setValue(vlist[1]);
                bean.setServerName(vlist[0]);
                // The target positions and endareaEntity are stored before the check, because
                // compareDuan reads these fields. A rejected choice therefore still replaces them;
                // the user has to pick again to go on.
                selectTargetDuanLeftPos = leftPos;
                selectTargetDuanRihtPos = rightPos;
                selectTargetDuanRihtItemPos = rightItemPos;
                endareaEntity = bean;
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_77");
                //判断段位大小
                if (!compareDuan("", "", 1, gameID))
                    return;

                // Each branch below either asks for a number through the shared oneInputclick
                // listener, tagged with the same type, or sends the finished start and target text
                // to view.selectzl right away.
                if ("loljcc_p".equals(type)) {
                    TrurwOneEditDialog.create("当前胜点", 0, 3, "loljcc_p", "请输入0-99")
                            .setmChooseListener(oneInputclick)
                            .show(view.getChildFragmentManager(), "loljcc_p");
                }else if ("lol1".equals(type)) {
                    // Only the hint text depends on whether the current tier contains 大师; the
                    // range check itself happens in oneInputclick's "lol1" branch.
                    if (!startareaEntity.getServerName().contains("大师")) {
                        TrurwOneEditDialog.create("当前胜点", 0, 3, "lol1", "请输入0-100")
                                .setmChooseListener(oneInputclick)
                                .show(view.getChildFragmentManager(), "lol1");
                    } else {
                        TrurwOneEditDialog.create("当前胜点", 0, 3, "lol1", "请输入当前胜点")
                                .setmChooseListener(oneInputclick)
                                .show(view.getChildFragmentManager(), "lol1");
                    }
                } else  if ("lolsy_p".equals(type)) {
                    // Win points are asked for only when the current tier is 钻石 or 大师. For other
                    // tiers the text goes out at once, with no space before a 钻石 target's level:
                    // 黄金/2 to 钻石/3 gives "黄金 2" and "钻石3", and to 铂金/1 gives "黄金 2" and "铂金 1".
                    String start=startareaEntity.getServerName();
                    String end=endareaEntity.getServerName();
                    if (start.contains("钻石")) {
                        TrurwOneEditDialog.create("当前胜点", 0, 2, type, "请输入0-99")
                                .setmChooseListener(oneInputclick)
                                .show(view.getChildFragmentManager(), type);
                    } else if (startareaEntity.getServerName().contains("大师")) {
                        TrurwOneEditDialog.create("当前胜点", 0, 4, type, "请输入当前胜点")
                                .setmChooseListener(oneInputclick)
                                .show(view.getChildFragmentManager(), type);
                    } else {
                        if (end.contains("钻石")) {
                            view.selectzl(start + " " + startareaEntity.getValue(),end+endareaEntity.getValue(),type,"");
                        }  else {
                            view.selectzl(start + " " + startareaEntity.getValue(),end+" "+endareaEntity.getValue(),type,"");

                        }
                    }
                } else if ("hpjy".equals(type)) {
                    TrurwOneEditDialog.create("当前分数", 0, 4, "hpjy", "请输入当前分数")
                            .setmChooseListener(oneInputclick)
                            .show(view.getChildFragmentManager(), "hpjy");
                } else if ("ydzy".equals(type)) {
                    if (!startareaEntity.getServerName().contains("大师")) {
                        TrurwOneEditDialog.create("当前胜点", 0, 3, "ydzy", "请输入0-100")
                                .setmChooseListener(oneInputclick)
                                .show(view.getChildFragmentManager(), "ydzy");
                    } else {

                        TrurwOneEditDialog.create("当前胜点", 0, 4, "ydzy", "请输入当前胜点")
                                .setmChooseListener(oneInputclick)
                                .show(view.getChildFragmentManager(), "ydzy");

                    }
                } else if ("cfhx".equals(type)) {
                    TrurwOneEditDialog.create("当前分数", 0, 4, "cfhx", "请输入当前分数")
                            .setmChooseListener(oneInputclick)
                            .show(view.getChildFragmentManager(), "cfhx");
                } else if ("mshjf".equals(type)) {
                    // This type sends only the level parts of the two selections.
                    view.selectzl(startareaEntity.getValue(), endareaEntity.getValue(), type, "");
                } else if ("wzry1".equals(type)) {
                    view.selectzl(startareaEntity.getServerName() + " " + startareaEntity.getValue(), endareaEntity.getServerName() + " " + endareaEntity.getValue(), type, "");
                } else if ("qqfcsy".equals(type)) {
                    // A current tier containing 车神 needs a score entered and returns early.
                    // Otherwise a target containing 车神 gets "分" appended, e.g. "车神" plus value
                    // "5000" gives "车神5000分".
                    String start=startareaEntity.getServerName();
                    String  startstr=start;
                    if (start.contains("车神")) {
                        TrurwOneEditDialog.create("当前分数", 0, 4, "qqfcsy", "请输入当前分数")
                                .setmChooseListener(oneInputclick)
                                .show(view.getChildFragmentManager(), "qqfcsy");
                        return;
                    }
                    String endstr = endareaEntity.getServerName() + endareaEntity.getValue();
                    if (endstr.contains("车神")) {
                        endstr += "分";
                    }
                    view.selectzl(startstr + startareaEntity.getValue(), endstr, type, "");
                } else {
                    view.selectzl(startareaEntity.getServerName() + startareaEntity.getValue(), endareaEntity.getServerName() + endareaEntity.getValue(), type, "");

                }

            }
        });
        duanTargetReleaseScreenPopup.show(view.getChildFragmentManager(), "");
    }

    /**
     * Two-field level dialog: both values must lie in 1-150, and the view receives e.g. "宝典
     * 10级-50级" for 10 and 50. The dialog stays open with a toast until both fields are in range.
     * Both inputs are read with Integer.parseInt.
     */
    public void initTrurwEditDialog(String type) {
        TrurwEditDialog.create("请输入当前等级","请输入目标等级","当前等级","目标等级",type)
                .setmChooseListener((dialog,index,start,enstr,type1)->{
                    int instart = Integer.parseInt(start);
                    if (instart >= 1 && instart  <= 150) {
                        int enint = Integer.parseInt(enstr);
                        if (enint >= 1 && enint  <= 150) {
                            dialog.dismiss();
                            String grade=start + "级-" + enstr + "级";
                            view.selectGrade("宝典 "+grade,type1);
                        } else {
                            ToastUtils.showLong("目标等级必须在1-150之间");
                        }
                    } else {
                        ToastUtils.showLong("当前等级必须在1-150之间");
                    }
                })
                .show(view.getChildFragmentManager(), type);
    }

    /**
     * 选择的段位比对
     *
     * @param start
     * @param end
     * @return true - 通过，false - 不通过
     */
    private boolean compareDuan(String start, String end, int type, String gameid) {
        String hintTxt = "";
        if (gameid.equals("101")) {
            hintTxt = "目标等级不能低于当前等级";
        } else {
            hintTxt = "目标段位不能低于当前段位";
        }
        if (type == 1) {
            if (selectCurrentDuanLeftPos > selectTargetDuanLeftPos) {
                ToastUtils.showShort(hintTxt);
                return false;
            } else if (selectCurrentDuanLeftPos == selectTargetDuanLeftPos && selectCurrentDuanRihtPos > selectTargetDuanRihtPos) {
                ToastUtils.showShort(hintTxt);
                return false;
            } else if (selectCurrentDuanLeftPos == selectTargetDuanLeftPos && selectCurrentDuanRihtPos == selectTargetDuanRihtPos
                    && (gameid.equals("107") ? selectCurrentDuanRihtItemPos > selectTargetDuanRihtItemPos : selectCurrentDuanRihtItemPos >= selectTargetDuanRihtItemPos)) {
                ToastUtils.showShort(hintTxt);
                return false;
            }

        }
        return true;
    }


    public void setjsInfo(String gameId, String gameTypeName,String zltext) {
        {
            // Clears the staged peak score first, so a later "wzry3_1" commit without a new score
            // entry produces no peak-score prefix.
            zldfsfens_c="";
            // Game 110 asks for the ninja count only for 排位赛; other types of that game open
            // nothing here.
            if (GAME_ID_110.equals(gameId)) {
                if ("排位赛".equals(gameTypeName)) {
                    //加弹框

                    TrurwOneEditDialog.create("忍者数量", 1, 14, "syrzsm", "请输入忍者数量，例：3s3a")
                            .setmChooseListener(oneInputclick)
                            .show(view.getChildFragmentManager(), "rzsum");
                }
            } else if (GAME_ID_107.equals(gameId)) {
                if ("排位赛".equals(gameTypeName)) {
                    //加弹框
                    TrurwOneEditDialog.create("铭文等级", 0, 3, "wzry1", "请输入铭文等级1-150")
                            .setmChooseListener(oneInputclick)
                            .show(view.getChildFragmentManager(), "wzry1");
                } else if ("巅峰赛".equals(gameTypeName)) {
                    TrurwOneEditDialog.create("铭文等级", 0, 3, "wzry1", "请输入铭文等级1-150")
                            .setmChooseListener(oneInputclick)
                            .show(view.getChildFragmentManager(), "wzry1");
                } else {
                    if ("".equals(zltext)) {
                        ToastUtils.showLong("请先选择订单任务!");
                        return;
                    }
                    if (zltext.contains("王者")) {
                        TrurwOneEditDialog.create("巅峰赛分数", 0, 5, "wzry3_2", "请输入巅峰赛分数")
                                .setmChooseListener(oneInputclick)
                                .show(view.getChildFragmentManager(), "wzry3_2");
                    } else {
                        TrurwOneEditDialog.create("铭文等级", 0, 3, "wzry3_1", "请输入铭文等级1-150")
                                .setmChooseListener(oneInputclick)
                                .show(view.getChildFragmentManager(), "wzry3_1");
                    }
                }
            } else if (GAME_ID_100.equals(gameId)) {
                initOptionPicker(null, tongxlistdata, null, null, 0, -1, "lol_tx", "通行证",gameId);
            }  else if (GAME_ID_138.equals(gameId)) {
                initOptionPicker(null, tongxlistdata, null, null, 0, -1, "lol_tx", "通行证",gameId);
            } else if (GAME_ID_239.equals(gameId)) {
                initOptionPicker(null, tongxlistdata, null, null, 0, -1, "jcc_tx", "通行证",gameId);
            }
        }
    }

    /**
     * @param gameId
     */
    public void setleftview(String gameId) {
        // Game 107 loads heroes from the server and shows a hero popup; 100, 124 and 133 show a
        // local ranking-type picker whose answer comes back through setleftviewData; other ids do
        // nothing.
        if (GAME_ID_107.equals(gameId)) {
            GetHeroDatas(gameId);//获取英雄列表
        } else if (GAME_ID_100.equals(gameId)) {
            showpwType(gameId, "lol");

        } else if (GAME_ID_124.equals(gameId)) {
            showpwType(gameId, "hpjy");
        } else if (GAME_ID_133.equals(gameId)) {
            showpwType(gameId, "cfhx");
        }
    }

    /**
     * 初始化排位类型
     *
     * @param gameId
     * @param type   类型字段
     */
    private void showpwType(String gameId, String type) {
        // Only the three ids that setleftview passes have options. With any other id the list
        // stays null, and initOptionPicker then finds neither a tier nor a zone list and shows an
        // empty picker.
        List<String> paiWheeldatas = null;
        if (gameId.equals(GAME_ID_100)) {
            paiWheeldatas = Arrays.asList("单双排", "灵活组排");
        } else if (gameId.equals(GAME_ID_124)) {

            paiWheeldatas = Arrays.asList("第三人称单排", "第三人称双排", "第三人称四排");

        } else if (gameId.equals(GAME_ID_133)) {
            paiWheeldatas = Arrays.asList("自由排位", "职业排位");
        }
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_66");
        initOptionPicker(null, paiWheeldatas, null, null, 0, -1, type, "选择排位类型",gameId);
    }

    public void inputbranch(String gameid, String type) {
        // Only "wzry2" opens a dialog, the score-range one handled by mychooseclick.
        if ("wzry2".equals(type)) {
            TrurwEditDialog.create("请输入当前分数,限1000-3000","请输入目标分数","当前分数","目标分数","wzry2")
                    .setmChooseListener(mychooseclick)
                    .show(view.getChildFragmentManager(), "wzry2");
        }
    }

    /**
     * Shared listener for every single-field dialog, sorted by its type tag. A branch dismisses
     * the dialog only when the input is accepted, so a rejected value keeps it open behind a
     * toast. "wzry1" and "wzry3_2" open their follow-up dialog with this same listener, which is
     * why it refers to itself through this.
     */
    TrurwOneEditDialog.ChooseClickListener oneInputclick = (dialog , index, start,  type) -> {
        // Example: mode 时空裂隙, current 铂金/2, input 50, target 钻石/4 give "时空裂隙 铂金2", "钻石4" and
        // "已有50胜点". A current tier containing 大师 becomes "大师50胜点" with empty extra text, and a 大师
        // target gets "胜点" appended once.
        if ("loljcc_p".equals(type)) {
            dialog.dismiss();
            inscriptionNum = start;
            String dstart=startareaEntity.getServerName() + startareaEntity.getValue();
            String tend=endareaEntity.getServerName() + endareaEntity.getValue();
            if ((tend.contains("大师") && !tend.contains("胜点"))) {
                tend+="胜点";
            }

            if (dstart.contains("大师")) {
                dstart="大师"+inscriptionNum+"胜点" ;
                view.selectzl(jccgameType + " " + dstart,tend,type,"");
            } else {
                view.selectzl(jccgameType + " " + dstart,tend,type,"已有"+inscriptionNum+"胜点");
            }
        }  else if ("lolsy_p".equals(type)) {
            // Only a current tier of exactly 大师 checks the input, and it must be below the
            // target's value read as a number. Otherwise any number goes through. Output: 钻石 to 钻石
            // adds "已有N胜点", a 大师 start becomes "大师 N胜点", and other starts are plain
            // concatenations.
            int instart = Integer.parseInt(start);
            if (startareaEntity.getServerName().equals("大师")) {
                int intend = Integer.parseInt(endareaEntity.getValue());
                if (instart >= intend) {
                    ToastUtils.showShort("当期胜点要求低于目标段位胜点");
                    return;
                }
            }
            dialog.dismiss();
             inscriptionNum = start;
            String startS=startareaEntity.getServerName();
            String endS=endareaEntity.getServerName();
            if (startS.equals("钻石") ) {
                if (endS.equals("钻石")) {
                    view.selectzl(startS + startareaEntity.getValue(),endS + endareaEntity.getValue() + " ",type,"已有" +inscriptionNum+"胜点");
                } else {
                    view.selectzl(startS + startareaEntity.getValue(),endS + " " +endareaEntity.getValue()+"胜点 ",type,"已有" +inscriptionNum+"胜点");
                }
            } else {
                if (startS.equals("大师") ) {
                    view.selectzl(startS+" "+inscriptionNum+"胜点",endS+" "+endareaEntity.getValue()+"胜点",type,"");
                } else {
                    view.selectzl(startS + startareaEntity.getValue(),endS + endareaEntity.getValue(),type,"");

                }
            }

        } else if ("syrzsm".equals(type)) {
            dialog.dismiss();
            hyrz = start;
            view.setCliclroleInfo("忍者数目" + start, type);
        } else if ("wzry1".equals(type)) {
            // Step one of two: a level in 1-150 is only staged, and the hero-count dialog
            // ("wzry2") opens next.
            int instart = Integer.parseInt(start);
            if (instart >= 1 && instart <= 150) {
                dialog.dismiss();
                inscriptionNum_c  = start;
                TrurwOneEditDialog.create("英雄数量",0,4,"wzry2","英雄数量")
                        .setmChooseListener(this.oneInputclick)
                        .show(view.getChildFragmentManager(), "wzry2");
            } else {
                ToastUtils.showLong("请输入铭文等级1-150");
            }
        } else if ("wzry2".equals(type)) {
            // Commits the staged level with the hero count. Example: 30 and 80 give "铭文30级
            // 英雄80个".
            dialog.dismiss();
            inscriptionNum = inscriptionNum_c;
            inscriptionHeroes = start;
            view.setCliclroleInfo("铭文" + inscriptionNum + "级  英雄" + inscriptionHeroes + "个", type);
        } else if ("wzry3".equals(type)) {
            dialog.dismiss();
            view.setleftviewData(start);
        }else if ("wzry3_1".equals(type)) {
            // Commits the level and the staged peak score together. Example: score 1500 then level
            // 60 give "巅峰赛1500分 铭文60级"; on the path without a score the staging slot was cleared
            // by setjsInfo, giving "铭文60级".
            int instart = Integer.parseInt(start);
            if (instart >= 1 && instart <= 150) {
                dialog.dismiss();
                inscriptionNum = start;
                zldfsfens = zldfsfens_c;
                String newaddString = "";
                if (!TextUtils.isEmpty(zldfsfens)) {
                    newaddString = "巅峰赛" + zldfsfens + "分 ";
                }
                view.setCliclroleInfo(newaddString + "铭文" + inscriptionNum + "级", type);
            } else {
                ToastUtils.showLong("请输入铭文等级1-150");
            }
        }  else if ("wzry3_2".equals(type)) {
            dialog.dismiss();
            zldfsfens_c = start;
            TrurwOneEditDialog.create("铭文等级",0,3,"wzry3_1","请输入铭文等级1-150")
                    .setmChooseListener(this.oneInputclick)
                    .show(view.getChildFragmentManager(), "wzry3_1");
        } else if ("lol1".equals(type)) {
            // The target's value must parse as a number here too, before the tier is checked. In
            // 大师 the input must be below the target and inscriptionNum is stored as "0"; otherwise
            // the input must be 0-100. Example: 黄金/2, 40, 铂金/4 give "黄金2", "铂金4", "已有40胜点"; 大师
            // with 100 against 大师/300 gives "大师100胜点" and "大师300胜点".
            int instart = Integer.parseInt(start);
            int eint = Integer.parseInt(endareaEntity.getValue());
            if (startareaEntity.getServerName().contains("大师")) {
                if (eint < 0 || instart >= eint) {
                    ToastUtils.showLong("当前胜点必须小于目标胜点");
                    return;
                }
                inscriptionNum = "0";
            } else {
                if (instart < 0 || instart > 100) {
                    ToastUtils.showLong("当前胜点必须是0-100");
                    return;
                }
                inscriptionNum = start;
            }
            dialog.dismiss();
            String startS=startareaEntity.getServerName();
            String msg = "已有" + start + "胜点";
            if (startareaEntity.getServerName().contains("大师")) {
                msg = "";
                startS = startareaEntity.getServerName() + start + "胜点";
            } else {
                startS = startareaEntity.getServerName() + startareaEntity.getValue();
            }
            String endstr = endareaEntity.getServerName() + endareaEntity.getValue();
            if (endstr.contains("大师")) {
                endstr+="胜点";
            }
            view.selectzl(startS, endstr, type, msg);
        } else if ("hpjy".equals(type)) {
            // setCJGamenHint reports its reason through the hint field, so the toast reads the
            // field right after a false result. A current tier containing 王牌 shows the entered
            // score in place of its level.
            if (!setCJGamenHint(start, startareaEntity.getServerName() + startareaEntity.getValue(), endareaEntity.getServerName() + endareaEntity.getValue())) {
                ToastUtils.showLong(this.hint);
                return;
            }
            dialog.dismiss();
            String sstr=startareaEntity.getServerName();
            if(sstr.contains("王牌")) {
                sstr = sstr + start;
            } else {
                sstr = startareaEntity.getServerName() + startareaEntity.getValue();
            }
            String endstr = endareaEntity.getServerName() + endareaEntity.getValue();
            inscriptionNum = start;
            view.selectzl(sstr, endstr, type, "已有" + start+"分");
        }  else if ("ydzy".equals(type)) {
            // Same checks as "lol1", but the entered win points are stored in both tier cases, and
            // a 大师 start is written as "大师N胜点" whatever the tier's full name is.
            int instart = Integer.parseInt(start);
            int eint = Integer.parseInt(endareaEntity.getValue());
            if (startareaEntity.getServerName().contains("大师")) {
                if (eint < 0 || instart >= eint) {
                    ToastUtils.showLong("当前胜点必须小于目标胜点");
                    return;
                }
            } else {
                if (instart < 0 || instart > 100) {
                    ToastUtils.showLong("当前胜点必须是0-100");
                    return;
                }
            }
            dialog.dismiss();
            inscriptionNum = start;
            String startS=startareaEntity.getServerName();
            String msg = "已有" + start + "胜点";
            if (startareaEntity.getServerName().contains("大师")) {
                msg = "";
                startS = "大师" + inscriptionNum + "胜点";
            } else {
                startS = startareaEntity.getServerName() + startareaEntity.getValue();
            }
            String endstr = endareaEntity.getServerName() + endareaEntity.getValue();
            if (endstr.contains("大师")) {
                endstr+="胜点";
            }
            view.selectzl(startS, endstr, type, msg);
        } else if ("qqfcsy".equals(type)) {
            // The target's value is read as a score. The current score may equal it but not exceed
            // it: 4800 against 5000 passes, 5200 fails. A current tier containing 车神 becomes
            // "车神4800分".
            int instart = Integer.parseInt(start);
            int inend= Integer.parseInt(endareaEntity.getValue());
            if (instart>inend) {
                ToastUtils.showLong("当前分数不能大于目标分数");
                return;
            }

            dialog.dismiss();
            String sstr=startareaEntity.getServerName();
            if(startareaEntity.getServerName().contains("车神")) {
                sstr = "车神" + instart+"分";
            }
            String endstr = endareaEntity.getServerName() + endareaEntity.getValue();
            if (endstr.contains("车神")) {
                endstr+="分";
            }
            view.selectzl(sstr, endstr, type, "");
        }else if ("cfhx".equals(type)) {
            // The band check uses the current selection's level part as the title; see
            // setCFGamenHint.
            if (!setCFGamenHint(start, startareaEntity.getValue())) {
                ToastUtils.showLong(this.hint);
                return;
            }
            dialog.dismiss();
            inscriptionNum = start;
            view.selectzl(startareaEntity.getServerName() + startareaEntity.getValue(), endareaEntity.getServerName() + endareaEntity.getValue(), type, "已有" + start+"分");
        }
    };

    /**
     * 下单确定的按钮
     */
    public TrurwEditDialog.ChooseClickListener mychooseclick=(dialog,index,start,enstr,type)->{
        if ("wzry2".equals(type)) {
            int instart = Integer.parseInt(start);
            if (instart  >= 1000 && instart  <= 3000) {
                dialog.dismiss();
                view.selectzl(start+"分",enstr+"分",type,"");
            } else {
                ToastUtils.showLong("当前分数必须在1000-3000之间");
            }
        } else if ("wzry3".equals(type)) {
            int instart = Integer.parseInt(start);
            if (instart  >= 1 && instart  <= 20000) {
                dialog.dismiss();
                view.selectzl(start+"分",enstr+"分",type,startareaEntity.getServerName() + " " + startareaEntity.getValue());
            } else {
                ToastUtils.showLong("当前战力必须在1-20000之间");
            }
        }  else if ("lol4".equals(type)) {
            // This step only needs the text to parse; the token range itself is not limited.
            // Example: 5, 20 and mode 不限模式 give "代币5个-20个 不限模式".
            Integer.parseInt(start);
            dialog.dismiss();
            xmfyaoq =start+"个-"+enstr+"个";
            cugameType=cugameType_c;
            view.selectzl("代币" +xmfyaoq+" "+cugameType,type);
        } else if ("lol5".equals(type)) {
            // Example: levels 10 and 50 with mode 仅限匹配 give "10级-50级  仅限匹配".
            int instart = Integer.parseInt(start);
            if (instart  >= 1 && instart  <= 150) {
                int enint = Integer.parseInt(enstr);
                if (enint >= 1 && enint  <= 150) {
                    dialog.dismiss();
                    xmfyaoq = start + "级-" + enstr + "级";
                    cugameType = cugameType_c;
                    view.selectzl(xmfyaoq+"  "+cugameType,type);
                } else {
                    ToastUtils.showLong("目标等级必须在1-150之间");
                }
            } else {
                ToastUtils.showLong("当前等级必须在1-150之间");
            }
        } else if ("loljcc_grade".equals(type)) {
            // Same bounds as "lol5", but the text begins with jccgameType and goes to selectGrade
            // instead of selectzl.
            int instart = Integer.parseInt(start);
            if (instart  >= 1 && instart  <= 150) {
                int enint = Integer.parseInt(enstr);
                if (enint >= 1 && enint  <= 150) {
                    dialog.dismiss();
                    xmfyaoq = start + "级-" + enstr + "级";
                    cugameType = cugameType_c;
                    view.selectGrade(jccgameType+" "+xmfyaoq+" ",type);
                } else {
                    ToastUtils.showLong("目标等级必须在1-150之间");
                }
            } else {
                ToastUtils.showLong("当前等级必须在1-150之间");
            }
        }

    };

    /**
     * Message of the last failed check, written by the validators below and read by oneInputclick
     * after a false result; a passing check clears it.
     */
    String hint="";

    /**
     * Maps the current level title to a score band and checks the score against it. Empty input
     * passes. Bands are 100 points wide up to 枪圣SSS, 200 for 枪神 and 3600-5000 for 传奇. Example: 精英
     * accepts 1300-1499, so 1600 fails with a hint naming "1300-1499". An unlisted title leaves
     * the band at 0-0.
     */
    private boolean setCFGamenHint(String grades,  String CurrentTitle) {
        if (!TextUtils.isEmpty(grades)) {
            int grade = Integer.parseInt(grades), ContrastGrade = 0, minimumGrade = 0;
            LogUtil.e("CurrentTitle1:" + CurrentTitle);
            if (CurrentTitle.equals("新锐")) {
                ContrastGrade = 1299;
                minimumGrade = 1000;
            } else if (CurrentTitle.equals("精英")) {
                ContrastGrade = 1499;
                minimumGrade = 1300;
            } else if (CurrentTitle.equals("专家")) {
                ContrastGrade = 1699;
                minimumGrade = 1500;
            } else if (CurrentTitle.equals("专家S")) {
                ContrastGrade = 1899;
                minimumGrade = 1700;
            } else if (CurrentTitle.equals("大师")) {
                ContrastGrade = 1999;
                minimumGrade = 1900;
            } else if (CurrentTitle.equals("大师S")) {
                ContrastGrade = 2099;
                minimumGrade = 2000;
            } else if (CurrentTitle.equals("大师SS")) {
                ContrastGrade = 2199;
                minimumGrade = 2100;
            } else if (CurrentTitle.equals("枪王")) {
                ContrastGrade = 2299;
                minimumGrade = 2200;
            } else if (CurrentTitle.equals("枪王S")) {
                ContrastGrade = 2399;
                minimumGrade = 2300;
            } else if (CurrentTitle.equals("枪王SS")) {
                ContrastGrade = 2499;
                minimumGrade = 2400;
            } else if (CurrentTitle.equals("枪王SSS")) {
                ContrastGrade = 2599;
                minimumGrade = 2500;
            } else if (CurrentTitle.equals("枪皇")) {
                ContrastGrade = 2699;
                minimumGrade = 2600;
            } else if (CurrentTitle.equals("枪皇S")) {
                ContrastGrade = 2799;
                minimumGrade = 2700;
            } else if (CurrentTitle.equals("枪皇SS")) {
                ContrastGrade = 2899;
                minimumGrade = 2800;
            } else if (CurrentTitle.equals("枪皇SSS")) {
                ContrastGrade = 2999;
                minimumGrade = 2900;
            } else if (CurrentTitle.equals("枪圣")) {
                ContrastGrade = 3099;
                minimumGrade = 3000;
            } else if (CurrentTitle.equals("枪圣S")) {
                ContrastGrade = 3199;
                minimumGrade = 3100;
            } else if (CurrentTitle.equals("枪圣SS")) {
                ContrastGrade = 3299;
                minimumGrade = 3200;
            } else if (CurrentTitle.equals("枪圣SSS")) {
                ContrastGrade = 3399;
                minimumGrade = 3300;
            } else if (CurrentTitle.equals("枪神")) {
                ContrastGrade = 3599;
                minimumGrade = 3400;
            }else if (CurrentTitle.equals("传奇")) {
                ContrastGrade = 5000;
                minimumGrade = 3600;
            }

            LogUtil.e("ContrastGrade:" + ContrastGrade + "\tminimumGrade；" + minimumGrade);
            if (!setCFHint(grade, ContrastGrade, minimumGrade, minimumGrade + "-" + ContrastGrade,CurrentTitle)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Both bounds are inclusive; section is only the range text shown in the hint.
     */
    private boolean setCFHint(int grade, int ContrastGrade, int minimumGrade, String section,String CurrentTitle) {
        if (grade > ContrastGrade || grade < minimumGrade) {
            hint="您填写的分数与段位不符，" + CurrentTitle + "分数区间在" + section + "分，请正确填写";
            return false;
        }else {
            hint="";
            return true;
        }
    }


    /**
     * For 王牌 or 战神 targets, the score comes from the target text after its first two characters,
     * e.g. "王牌4500" gives 4500. The lower tiers use a 100-point band whose top is (current item
     * index + 1) × 100 plus a base per tier: 白银 with item index 2 gives a top of 2000, so
     * 1900-2000 is accepted. Empty input and unlisted tiers pass.
     */
    private boolean setCJGamenHint(String grades, String CurrentTitle, String targetTitle) {
        int targetGrade=0;
        if (targetTitle.contains("王牌") || targetTitle.contains("战神")) {//单独处理王牌战神的目标段位
            targetGrade=Integer.parseInt(targetTitle.substring(2,targetTitle.length()));
        }
        if (!CurrentTitle.contains("星钻") && !CurrentTitle.contains("皇冠") && !CurrentTitle.contains("王牌") && !CurrentTitle.contains("战神")) {
        }
        if (!TextUtils.isEmpty(grades)) {
            int grade = Integer.parseInt(grades), ContrastGrade = 0;
            if (CurrentTitle.contains("青铜")) {
                ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 1200;
                if (!setCjHint(grade, ContrastGrade, CurrentTitle)) {
                    return false;
                }
            } else if (CurrentTitle.contains("白银")) {
                ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 1700;
                if (!setCjHint(grade, ContrastGrade, CurrentTitle)) {
                    return false;
                }
            } else if (CurrentTitle.contains("黄金")) {
                ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 2200;
                if (!setCjHint(grade, ContrastGrade, CurrentTitle)) {
                    return false;
                }
            } else if (CurrentTitle.contains("白金") || CurrentTitle.contains("铂金")) {
                ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 2700;
                if (!setCjHint(grade, ContrastGrade, CurrentTitle)) {
                    return false;
                }
            }else if (CurrentTitle.contains("星钻")) {
                ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 3200;
                if (grade > ContrastGrade || grade < ContrastGrade - 100) {
                    hint="您填写的分数与段位不符，" + CurrentTitle + "分数区间在" + (ContrastGrade - 100) + "-" + ContrastGrade + "分，请正确填写";
                    return false;
                }
            } else if (CurrentTitle.contains("皇冠")) {
                ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 3700;
                if (grade > ContrastGrade || grade < ContrastGrade - 100) {
                    hint="您填写的分数与段位不符，" + CurrentTitle + "分数区间在" + (ContrastGrade - 100) + "-" + ContrastGrade + "分，请正确填写";
                    return false;
                }
            }   else if (CurrentTitle.contains("王牌") || CurrentTitle.contains("战神")) {
                // 王牌 and 战神 starts are checked against the target score instead: the score must be
                // at least 4200 and below the target, and equal to it is refused with its own
                // hint.
                ContrastGrade =targetGrade;//通过目标分数判断
                if (grade==targetGrade) {
                    hint= "您填写的分数与目标段位相同，请正确填写";
                    return false;
                }

                if (grade >=ContrastGrade || grade < 4200) {
                    hint="您填写的分数与段位不符，" + CurrentTitle + "分数区间在4200-" + ContrastGrade + "分，请正确填写";
                    return false;
                }
            }
        }
        hint="";
        return  true;
    }


    /**
     * A 100-point band ending at ContrastGrade, both ends inclusive: a top of 2000 accepts
     * 1900-2000.
     */
    private boolean setCjHint(int grade, int ContrastGrade, String CurrentTitle) {
        if (grade > ContrastGrade || grade < ContrastGrade - 100) {
            hint="您填写的分数与段位不符，" + CurrentTitle + "分数区间在" + (ContrastGrade - 100) + "-" + ContrastGrade + "分，请正确填写";
            return false;
        } else {
            hint="";
            return true;
        }
    }

    /**
     * 重新获取英雄数据
     */
    public void GetHeroDatas(String GameID) {
        Util.showDialog(view.getChildFragmentManager());
        String domainName = "GameHeroes";
        String uri = "revision/" + domainName;
        String[] keys = new String[]{"GameID", "TimeStamp"};
        List<String> values = new ArrayList<String>();
        values.add(GameID);
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(uri, keys, values);
    }

    /**
     * Only a return code of 1 with a non-empty result list replaces heroList and opens the hero
     * popup; any other answer ends silently. onError and onComplete hide the loading dialog.
     */
    private void GetHttp(String uri, String[] keys, List<String> values) {
        io.dcloud.H514D19D6.http.Observable.getInstance().GetHttp(uri, keys, values)
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            AllHeroEntity entity = GsonTools.changeGsonToBean(result, AllHeroEntity.class);
                            if (entity.getReturnCode() == 1 && entity.getResult() != null && entity.getResult().size() > 0) {
                                heroList = entity.getResult();
                                getNewHeroList();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * 获取新英雄列表
     */
    private void getNewHeroList() {
        // Turns every hero name into a popup item with full pinyin and a pinyin list from
        // PinyinUtil, on an io thread. The index letter is the uppercased first letter of the
        // first pinyin entry, and it is kept only when it is A-Z; otherwise the item gets an empty
        // letter and adds nothing to the index.
        if (heroList == null || heroList.size() == 0) return;
        Observable.just("")
                .map(new Function<String, List<ItemHeroEntity>>() {
                    @Override
                    public List<ItemHeroEntity> apply(String s) throws Exception {
                        List<ItemHeroEntity> sortList = new ArrayList<>();
                        List<String> letterList = new ArrayList<>();

                        for (String str : heroList) {
                            String letter = "";//首字母
                            List<String> alias = new ArrayList<>();//汉语列表
                            List<String> quanPinYingList = new ArrayList<>();//全拼列表
                            List<String> pinyinList = new ArrayList<>();//拼音列表
                            //处理英雄数据
                            alias.add(str);
                            if (!alias.isEmpty()) {
                                for (String name : alias) {
                                    quanPinYingList.add(PinyinUtil.getPinYin(name));
                                    pinyinList.addAll(PinyinUtil.getPinYinList(name));
                                }
                            }
                            if (!pinyinList.isEmpty()) {
                                String letters = pinyinList.get(0).substring(0, 1).toUpperCase();
                                if (letters.matches("[A-Z]")) {
                                    letter = letters.toUpperCase();
                                    if (!letterList.contains(letter)) {
                                        letterList.add(letter);
                                    }
                                }
                            }
                            ItemHeroEntity entity = null;
                            sortList.add(entity = new ItemHeroEntity(str, false, alias, letter, pinyinList, quanPinYingList, 4, null, null));
                        }
                        // The letter index is rebuilt from scratch, sorted and free of repeats, so
                        // a name list starting with L, A, L gives the index A, L.
                        letters = new ArrayList<>();
                        Collections.sort(letterList);
                        for (String str : letterList) {
                            letters.add(new HeroEntity(str, false));
                        }
                        return sortList;
                    }
                })
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ItemHeroEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<ItemHeroEntity> list) {
                        TrusteeshipScreenPopup heroScreenPopup = TrusteeshipScreenPopup.creat();
                        // Picking a hero sends its name to setleftviewData; the second click
                        // handler is registered with an empty body.
                        heroScreenPopup.setOnClick((hero, pos) -> view.setleftviewData(hero));
                        heroScreenPopup.setItemEntitys(list, letters);
                        heroScreenPopup.show(view.getChildFragmentManager(), "");
                        heroScreenPopup.setHeroPopOnClick((itemEntity, index) -> {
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


    //推荐代练价格接口
    public void RecommendPrice(String Title, String ZoneServerID, String PriceType) {
        String[] keyList = {"Title", "ZoneServerID", "PriceType"};
        List<String> valueList = new ArrayList<>();
        valueList.add(Title);
        valueList.add(ZoneServerID);
        valueList.add(PriceType);
        GetDGHttp(Constants.Action_RecommendPrice, keyList, valueList);
    }

    /**
     * Logout and expired-login codes send the user to login and skip the reply. Otherwise only the
     * recommended-price action is handled. Any exception, including one thrown in the view
     * callback, is logged.
     */
    private void dispReuslt(String action, int resultCode, String err, JSONObject object, String result) {
        try {
            if (resultCode == Constants.LOGIN_OUT || resultCode == Constants.LOGIN_Be_verdue) {
                Util.ToLogin(view.getActivity(), resultCode);
                return;
            } else {

                if (action.equals(Constants.Action_RecommendPrice)) {
                    RecommendPrice recommendPrice = GsonTools.changeGsonToBean(result, RecommendPrice.class);
                    view.clickNextText(recommendPrice);
                }
            }
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * resultCode defaults to 1 when "Result" is missing or empty. "Err" is read only when "Result"
     * is present, and a missing "Err" then throws, which is caught and printed without calling
     * dispReuslt. The loading dialog is hidden on any answer and on error.
     */
    public void GetDGHttp(String action, String[] keys, List<String> values) {
        io.dcloud.H514D19D6.http.Observable.getInstance().GetHttpDG(action, keys, values)
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        if (result != null && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject object = new JSONObject(result);
                                int resultCode = 1;
                                String err = "";
                                if (!object.isNull("Result")) {
                                    String Result = object.getString("Result");
                                    if (!TextUtils.isEmpty(Result))
                                        resultCode = Integer.parseInt(Result);
                                    err = object.getString("Err");
                                }
                                dispReuslt(action, resultCode, err, object, result);

                            } catch (Exception e) {
                                e.printStackTrace();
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


    //选定结束段位
    public void getOneScoreQueryEndTier(String GameID, String Stier) {
        // Posts the chosen start tier, such as "黄金 2", with the user id, app version, OS and a
        // seconds timestamp. The activity must be attached, since Objects.requireNonNull throws
        // when getActivity() returns null.
        String domainName = "OneScoreQueryEndTier";
        String uri = "revision/" + domainName;
        String[] keys = new String[]{"UserID", "GameID", "Stier", "Version", "OS", "TimeStamp"};
        List<String> values = new ArrayList<String>();
        values.add("" + Util.getUserId());
        values.add(GameID);
        values.add(Stier);
        values.add(Util.getVersionName(Objects.requireNonNull(view.getActivity())));
        values.add("Android");
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        PostHttp(uri, keys, values);
    }

    public void PostHttp(String uri, String[] keys, List<String> values) {
        io.dcloud.H514D19D6.http.Observable.getInstance().PostJsonHttp(uri, keys, values)
                .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    // An answer only hides the loading indicator; its text is not used further.
                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        if (result.isEmpty()) return;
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
     * Copies the same six strings that initcacheDate restores into the model and stores it as JSON
     * under the key initCache reads. It must use view.getActivity() before view is cleared on the
     * last line.
     */
    public void destroy(SelectCacheModel model) {
        model.setHyrz(hyrz);
        model.setInscriptionNum(inscriptionNum);
        model.setInscriptionHeroes(inscriptionHeroes);
        model.setZldfsfens(zldfsfens);
        model.setCugameType(cugameType);
        model.setXmfyaoq(xmfyaoq);
        SPHelper.putFixedString(view.getActivity(), SelectCacheModel.CACHNAME, GsonTools.createGsonString(model));
        view = null;
    }


    /**
     * Builds the ten last-season tiers. 新号, 大师, 宗师 and 王者 get no levels; each of the other six
     * gets levels "4", "3", "2", "1" in that order, so index 0 of the second column is level 4.
     */
    private List<GameTierBean.TierListBean> GetLastSeasonTierList() {
        List<GameTierBean.TierListBean> TierList = new ArrayList<>();
        for (String tierName : lastSeasonWheeldatas) {
            GameTierBean.TierListBean bean = new GameTierBean.TierListBean();
            List<GameTierBean.TierListBean.LevelListBean> LevelList = new ArrayList<>();
            bean.setTierName(tierName);
            if (!(tierName.equals("新号") || tierName.equals("大师") || tierName.equals("宗师") || tierName.equals("王者"))) {
                for (int i = 4; i > 0; i--) {
                    GameTierBean.TierListBean.LevelListBean levelListBean = new GameTierBean.TierListBean.LevelListBean();
                    levelListBean.setLevelName(i + "");
                    LevelList.add(levelListBean);
                }
            }
            bean.setLevelList(LevelList);
            TierList.add(bean);
        }
        return TierList;
    }
}
