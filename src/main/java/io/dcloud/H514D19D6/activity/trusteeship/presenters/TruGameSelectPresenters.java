/*
 * Runs the multi-step order-selection flow for a game-selection fragment. It restores a cached
 * selection, loads the cached zone/server list off the main thread, and offers mode types per game
 * ID. It then chains option pickers, tier popups and number-input dialogs, whose results are
 * formatted into text and handed back to the fragment through methods such as selectzl,
 * setCliclroleInfo and selectGrade. A string type tag travels through each step and picks the next
 * dialog, mostly inside the shared listeners oneInputclick and mychooseclick. Steps share state
 * through fields: the chosen start and end tiers, the popup positions that compareDuan checks, and
 * the text values that destroy writes into a SelectCacheModel before it nulls the view.
 */
package io.dcloud.H514D19D6.activity.trusteeship.presenters;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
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
import io.dcloud.H514D19D6.activity.trusteeship.fragments.TruGameSelectFragment;
import io.dcloud.H514D19D6.entity.GameTierBean;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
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

import org.xutils.common.util.LogUtil;

/**
 * Every UI call goes through view, which destroy sets to null, so no method that touches the
 * fragment may run after destroy.
 */
public class TruGameSelectPresenters {
    /**
     * Game IDs are kept as strings and compared with equals against the IDs the fragment passes
     * in; getLlwraplayout, setjsInfo, setleftview and compareDuan branch on them.
     */
    public static final String GAME_ID_100 = "100";
    public static final String GAME_ID_101 = "101";
    public static final String GAME_ID_107 = "107";
    public static final String GAME_ID_110 = "110";
    public static final String GAME_ID_121 = "121";
    public static final String GAME_ID_124 = "124";
    public static final String GAME_ID_133 = "133";
    public static final String GAME_ID_136 = "136";
    public static final String GAME_ID_138 = "138";
    public static final String GAME_ID_156 = "156";
    public static final String GAME_ID_239 = "239";
    private TruGameSelectFragment view;
    /**
     * Written only by the "syrzsm" input step and by initcacheDate, and saved by destroy.
     */
    private String hyrz = "";
    /**
     * Shared result slot: several one-input steps (points, score, level) write the number they
     * accept here, so it always holds the value of whichever step finished last; destroy saves it.
     */
    private String inscriptionNum = "";
    /**
     * Staging slot for the level typed in the "wzry1" step; it is copied into inscriptionNum only
     * when the follow-up "wzry2" hero-count step is confirmed, so closing that second dialog
     * leaves the committed value untouched.
     */
    private String inscriptionNum_c = "";
    private String inscriptionHeroes = "";

    /**
     * Fixed label lists filled once by init; the picker callbacks index into them with the
     * selected row, so their order must match the labels shown.
     */
    private List<String> needsWheeldatas, needsWheeldatas2, lastSeasonWheeldatas, screenings1, screenings2, gameModeDatas, gameModeDatas2, gameModejccDatas, tongxlistdata;
    /**
     * startareaEntity is set when the current-tier popup is confirmed, and endareaEntity when the
     * target popup is confirmed or, for "lol2", derived as the next tier. The later dialog
     * callbacks read both without null checks, so each flow must pass through those popups first.
     */
    private AreaEntity startareaEntity, endareaEntity;
    /**
     * Holds the tier chosen in the first step of the two-step placement flows; the final step
     * appends the match count to it.
     */
    private String olddw = "";

    /**
     * Row, column and item positions from the current-tier popup; compareDuan checks them against
     * the target positions below.
     */
    private int selectCurrentDuanLeftPos = 0;
    private int selectCurrentDuanRihtPos = 0;
    /**
     * Starts at -1, the same item value initduanCurrentReleaseScreenPopup passes to the popup
     * before anything is picked.
     */
    private int selectCurrentDuanRihtItemPos = -1;
    private int selectTargetDuanLeftPos = 0;
    private int selectTargetDuanRihtPos = 0;
    /**
     * Reset to 0, 0, -1 each time a new current tier popup opens, then passed back into the target
     * popup to preselect the last target.
     */
    private int selectTargetDuanRihtItemPos = -1;


    /**
     * Built from lastSeasonWheeldatas by GetLastSeasonTierList in init; the setter can replace it
     * with server data.
     */
    private List<GameTierBean.TierListBean> newlastSeasonDatas;
    private List<String> lastlolsyWheeldatas;
    private List<String> lastjccWheeldatas;
    /**
     * Order of this list decides the order of the filtered game list in initGameName.
     */
    private List<String> gameIdList;
    /**
     * Index chosen in the "lol2" wins picker, kept until the "lol2_1" losses picker is confirmed.
     */
    private String winnerNum = "";

    /**
     * zldfsfens is the committed score; zldfsfens_c is the staging value filled by "wzry3_2" and
     * committed by "wzry3_1". setjsInfo clears the staging value at the start of each run.
     */
    public String zldfsfens = "";
    public String zldfsfens_c = "";
    /**
     * cugameType_c is staged by the "lol4"/"lol5" pickers and copied into cugameType only when the
     * matching range dialog is accepted.
     */
    public String cugameType = "", cugameType_c = "";
    /**
     * Mode label picked in the first "loljcc" step; the later "loljcc" text and the "loljcc_grade"
     * text start with it.
     */
    public String jccgameType = "";
    /**
     * Range text such as "10个-50个" or "3级-50级" built by mychooseclick and saved by destroy.
     */
    public String xmfyaoq = "";

    /**
     * Filled by initCache from preferences; stays null when nothing is stored.
     */
    private SelectCacheModel cacheModel;

    /**
     * init runs here and subscribes through view.bindUntilEvent, so the fragment must be non-null
     * and usable as a lifecycle provider at construction.
     */
    public TruGameSelectPresenters(TruGameSelectFragment view) {
        this.view = view;
        init();
    }

    /**
     * Not called by the constructor; the fragment must call it to restore a saved selection. An
     * empty stored string skips parsing, and initcacheDate then returns at once because cacheModel
     * is null.
     */
    public void initCache() {
        String cache = SPHelper.getFixedString(MyApplication.getInstance(), SelectCacheModel.CACHNAME, "");
        if (!TextUtils.isEmpty(cache)) {
            cacheModel = GsonTools.changeGsonToBean(cache, SelectCacheModel.class);
        }
        this.initcacheDate();
    }

    /**
     * Clears the text values destroy would save, so a later save does not carry values from a
     * previous game. Positions, area entities and the staging fields are left unchanged.
     */
    public void reInitDate() {
        cugameType="";
        xmfyaoq = "";
        zldfsfens = "";
        cugameType = "";
        xmfyaoq = "";
        hyrz = "";
        inscriptionNum = "";
        inscriptionHeroes = "";
        olddw="";
    }

    /**
     * Restores a cached selection only when a real choice was stored; an empty game string or the
     * placeholder prompt text means nothing was picked.
     */
    private void initcacheDate() {
        if (cacheModel == null) return;
        if (TextUtils.isEmpty(cacheModel.getGamestr()) || "请选择游戏/区服/代练类型".equals(cacheModel.getGamestr()))
            return;
        if (view == null) return;
        // The game is applied first so the later setters act on the restored game.
        view.setgamename(cacheModel.getGameId(), cacheModel.getGameName(), cacheModel.getGameTypeName(), cacheModel.getGamestr(), cacheModel.getAreaEntity());
        // Game "110" outside "排位赛" is handed whole to chechTask and the method returns before the
        // text fields are copied back, so hyrz and the other fields keep their current values.
        if ("110".equals(cacheModel.getGameId()) && !"排位赛".equals(cacheModel.getGameTypeName())) {
            view.chechTask(cacheModel);
            return;
        }
        if (!TextUtils.isEmpty(cacheModel.getPwtypestr())) {
            view.settwotypename(cacheModel.getPwtypestr());
        }
        if (!TextUtils.isEmpty(cacheModel.getRwstr())) {
            view.setjsText(cacheModel.getRwstr());
        }
        if (!TextUtils.isEmpty(cacheModel.getJsstr())) {
            view.setjstextcm(cacheModel.getJsstr());
        }
        view.setCache(cacheModel);//用来设置缓存中的数据
        // Copying the cached values back into the fields means destroy writes them again unchanged
        // unless a step overwrites them.
        hyrz = cacheModel.getHyrz();
        inscriptionNum = cacheModel.getInscriptionNum();
        inscriptionHeroes = cacheModel.getInscriptionHeroes();
        zldfsfens = cacheModel.getZldfsfens();
        cugameType = cacheModel.getCugameType();
        xmfyaoq = cacheModel.getXmfyaoq();
    }
    /**
     * Order matters: newlastSeasonDatas is built from lastSeasonWheeldatas, and gameIdList must be
     * set before getGameZoneServerList, whose filter loops over it.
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

        // Separate tier label lists for the last-season pickers of other modes; lastjccWheeldatas
        // feeds the "loljcc_d" chain.
        lastlolsyWheeldatas = Arrays.asList("新号", "黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "大师");
        lastjccWheeldatas = Arrays.asList("新号", "黑铁", "青铜", "白银", "黄金", "铂金", "钻石", "大师");
        newlastSeasonDatas = GetLastSeasonTierList();
        gameIdList = new Util().GetYxGameList();
        // Starts the asynchronous load; the result reaches the fragment later through
        // initComplete.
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

    /**
     * 设置上赛季头衔数据
     *
     * @param newlastSeasonDatas
     */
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
     * 获取代练游戏区服
     *
     * @param gameZoneServerList
     */
    private List<GameZoneServerListBean> initGameName(List<GameZoneServerListBean> gameZoneServerList) {
        // Keeps only servers whose game ID appears in gameIdList, ordered by gameIdList. For
        // example, gameIdList ["107","100"] and server IDs [100, 107, 999] give [107, 100]; 999 is
        // dropped, and a repeated ID in either list gives repeated entries.
        List<GameZoneServerListBean> gameNameList = new ArrayList<>();
        // A null or empty input yields a new empty list, so initComplete still receives a list.
        if (null == gameZoneServerList || gameZoneServerList.size() <= 0) return gameNameList;

        for (String gameid : gameIdList) {
            for (io.dcloud.H514D19D6.entity.GameZoneServerListBean gameZoneServerListBean : gameZoneServerList) {
                // The numeric game ID is turned into a string before comparing with the string
                // IDs.
                if (gameid.equals(gameZoneServerListBean.getGameID() + "")) {
                    gameNameList.add(gameZoneServerListBean);
                }
            }
        }
        return gameNameList;
    }

    private void getGameZoneServerList() {
        // Emits the cached JSON once on the io thread, parses and filters it in map, and delivers
        // it on the main thread. The stream is bound to the fragment's DESTROY event, so no result
        // is delivered after that.
        Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                        String cache = SPHelper.getFixedString(MyApplication.getInstance(),
                                Constants.T_GameZoneServerList, "");
                        emitter.onNext(cache);
                    }
                }).map(new Function<String, List<io.dcloud.H514D19D6.entity.GameZoneServerListBean>>() {
                    @Override
                    public List<io.dcloud.H514D19D6.entity.GameZoneServerListBean> apply(String s) throws Exception {
                        // A parse exception thrown here ends the stream through onError, and
                        // initComplete is then not called.
                        List<io.dcloud.H514D19D6.entity.GameZoneServerListBean> currentBeanList = GsonTools.
                                fromJsonArray(s, io.dcloud.H514D19D6.entity.GameZoneServerListBean.class);
                        return initGameName(currentBeanList);
                    }
                }).compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<io.dcloud.H514D19D6.entity.GameZoneServerListBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameZoneServerListBean> bean) {
                        // Any exception thrown by the fragment's initComplete is printed and
                        // caught here rather than passed back into the stream.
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
     * 生成模式排位类型
     *
     * @param GameID
     * @return
     */
    public List<String> getLlwraplayout(String GameID) {
        // Unknown IDs get this empty mutable list, while known IDs get a fixed-size Arrays.asList
        // list, so callers must not add or remove items. GameID must not be null because equals is
        // called on it.
        List<String> warpStrList = new ArrayList();
        if (GameID.equals(GAME_ID_156)) {
            String[] items = new String[]{"排位赛", "定位赛"};
            warpStrList = Arrays.asList(items);
        } else if (GameID.equals(GAME_ID_239)) {
            String[] items = new String[]{"排位赛", "定位赛", "宝典"};
            warpStrList = Arrays.asList(items);
        } else if (GameID.equals(GAME_ID_100)) {
            String[] items = new String[]{"排位赛", "晋级赛", "定位赛", "代币", "宝典"};
            warpStrList = Arrays.asList(items);
        } else if (GameID.equals(GAME_ID_107)) {
            String[] items = new String[]{"排位赛", "巅峰赛", "荣耀战力"};
            warpStrList = Arrays.asList(items);
        } else if (GameID.equals(GAME_ID_101)) {
            String[] items = new String[]{"等级"};
            warpStrList = Arrays.asList(items);
        } else if (GameID.equals(GAME_ID_110)) {
            String[] items = new String[]{"排位赛", "任务/日常"};
            warpStrList = Arrays.asList(items);
        } else if (GameID.equals(GAME_ID_121)) {
            String[] items = new String[]{"排位赛"};
            warpStrList = Arrays.asList(items);
        } else if (GameID.equals(GAME_ID_124)) {
            String[] items = new String[]{"排位赛"};
            warpStrList = Arrays.asList(items);
        } else if (GameID.equals(GAME_ID_133)) {
            String[] items = new String[]{"排位赛"};
            warpStrList = Arrays.asList(items);
        } else if (GameID.equals(GAME_ID_136)) {
            String[] items = new String[]{"排位赛"};
            warpStrList = Arrays.asList(items);
        } else if (GameID.equals(GAME_ID_138)) {
            String[] items = new String[]{"排位赛", "定位赛", "宝典"};
            warpStrList = Arrays.asList(items);
        }
        return warpStrList;
    }


    /**
     * Builds a one- or two-column wheel picker and chains the next step on confirm. The columns
     * come from data when it is given (one column); otherwise from TierList (tier names, with
     * level names as the second column); otherwise from ZoneList (zones and servers). The type tag
     * chooses the confirm action, and many actions call this method again with a new tag. A
     * non-null pvOptions is reused as it is, with its own listener and title; every call in this
     * class passes null.
     */
    public void initOptionPicker(OptionsPickerView pvOptions,
                                 final List<String> data,
                                 final List<GameTierBean.TierListBean> TierList,
                                 final List<GameZoneServerListBean.ZoneListBean> ZoneList,
                                 int postion1,
                                 int postion2,
                                 final String type,
                                 final String Title,
                                 final String gameid) {
        //选项1
        ArrayList<String> options1Items = new ArrayList<>();
        //选项2
        ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
        // With a plain string list only options1Items is filled, so options2Items stays empty and
        // a single-column picker is shown.
        if (data != null || "loljcc".equals(type)) {
            options1Items.addAll(data);

        } else {
            if (TierList != null) {
                for (GameTierBean.TierListBean bean : TierList) {
                    options1Items.add(bean.getTierName());
                    ArrayList<String> list = new ArrayList<>();
                    // In "CurrentDuan" mode, tiers with no sub-level to pick get one empty
                    // second-column entry. These are tiers containing "大师" or equal to "王者" (both
                    // only when the game is not 136), and "宗师", "王牌", "战神" and "车神". For example,
                    // "王者" in game 100 gets [""], while in game 136 its real levels are listed.
                    if (type.equals("CurrentDuan") && ((!gameid.equals(GAME_ID_136) && bean.getTierName().contains("大师")) || bean.getTierName().equals("宗师") || (!gameid.equals(GAME_ID_136) && bean.getTierName().equals("王者")) || bean.getTierName().equals("王牌") || bean.getTierName().equals("战神") || bean.getTierName().equals("车神"))) {
                        list.add("");
                    } else {
                        for (GameTierBean.TierListBean.LevelListBean sBean : bean.getLevelList()) {
                            list.add(sBean.getLevelName());
                        }
                    }
                    // One inner list is added per tier, even when it is empty, so second-column
                    // indexes stay in line with first-column rows.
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
        }
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(view.getContext(), new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {

                    // Queue-type choices from showpwType go straight back to the fragment as the
                    // chosen label.
                    if ("lol".equals(type) || "hpjy".equals(type) || "cfhx".equals(type)) {
                        view.setleftviewData(data.get(options1));
                    } else if (type.contains("loljcc")) {
                        if ("loljcc_p".equals(type)) {
                            jccgameType = gameModejccDatas.get(options1);
                            initduanCurrentReleaseScreenPopup(TierList, gameid, "当前段位", type);
                        } else if ("loljcc_d".equals(type)) {
                            jccgameType = gameModejccDatas.get(options1);
                            // Appending "_next" turns "loljcc_d" into the "loljcc_d_next" tag
                            // handled above.
                            initOptionPicker(null, lastjccWheeldatas, null, null, 0, -1, type + "_next", "上赛季段位", gameid);
                        } else if ("loljcc_d_next".equals(type)) {
                            olddw = data.get(options1);
                            initOptionPicker(null, needsWheeldatas, null, null, 0, -1, "loljcc_cc", "需要打的场次", gameid);
                        } else if ("loljcc_cc".equals(type)) {
                            view.selectzl(jccgameType + " " + olddw + " 定位赛 " + data.get(options1), type);
                        }
                    } else {
                        if ("jcc_tx".equals(type)) {
                            view.setCliclroleInfo(tongxlistdata.get(options1) + "", "jcc_tx");
                        } else if ("lol2".equals(type)) {
                            // screenings1 lists "0场", "1场", "2场", so the row index equals the
                            // count. Picking wins index 2 and then losses index 1 adds "晋级赛已2胜1负"
                            // after the derived end tier.
                            winnerNum = options1 + "";
                            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_65");
                            initOptionPicker(null, screenings1, null, null, 0, -1, "lol2_1", "当前负场", gameid);
                        } else if ("lol2_1".equals(type)) {
                            // startareaEntity and endareaEntity were set by the "lol2" branch of
                            // initduanCurrentReleaseScreenPopup before this picker chain started.
                            view.selectzl(startareaEntity.getServerName() + startareaEntity.getValue(), endareaEntity.getServerName() + endareaEntity.getValue() + "晋级赛已" + winnerNum + "胜" + options1 + "负", type, "");
                        } else if ("lolsy_d".equals(type)) {
                            olddw = data.get(options1);
                            initOptionPicker(null, needsWheeldatas, null, null, 0, -1, "lolsy_d_c", "需要打的场次", gameid);
                        } else if ("lol3".equals(type)) {
                            // options2 indexes the level list of the chosen tier; when that tier
                            // has no levels the second column was empty and only the tier name is
                            // used. For example, "黄金" with level "2" gives olddw "黄金2".
                            GameTierBean.TierListBean tierListBean = TierList.get(options1);
                            String zname = "";
                            if (tierListBean.getLevelList() != null && tierListBean.getLevelList().size() > 0) {
                                zname = tierListBean.getLevelList().get(options2).getLevelName();
                            }
                            olddw = tierListBean.getTierName() + zname;
                            initOptionPicker(null, needsWheeldatas, null, null, 0, -1, "lol3_1", "需要打的场次", gameid);
                        } else if ("lolsy_d_c".equals(type)) {
                            // Worked output: olddw "黄金2" and "5场" give "黄金2 定位赛 5场"; the "lol3_1"
                            // and "ydzy2_1" branches below drop the space before the count.
                            view.selectzl(olddw + " 定位赛 " + data.get(options1), type);
                        } else if ("lol3_1".equals(type)) {
                            view.selectzl(olddw + " 定位赛" + data.get(options1), type);
                        } else if ("lol4".equals(type)) {
                            // The mode is only staged here; mychooseclick commits it to cugameType
                            // when the token range dialog is accepted.
                            cugameType_c = gameModeDatas.get(options1);
                            TrurwEditDialog.create("请输入当前代币数量", "请输入目标代币数量", "当前代币", "目标代币", "lol4")
                                    .setmChooseListener(mychooseclick)
                                    .show(view.getChildFragmentManager(), "lol4");
                        } else if ("lol5".equals(type)) {
                            cugameType_c = gameModeDatas2.get(options1);
                            TrurwEditDialog.create("请输入当前等级", "请输入目标等级", "当前等级", "目标等级", "lol5")
                                    .setmChooseListener(mychooseclick)
                                    .show(view.getChildFragmentManager(), "lol5");
                        } else if ("lol_tx".equals(type)) {
                            view.setCliclroleInfo(tongxlistdata.get(options1) + "", "lol_tx");
                        } else if ("ydzy2".equals(type)) {
                            GameTierBean.TierListBean tierListBean = TierList.get(options1);
                            String zname = "";
                            if (tierListBean.getLevelList() != null && tierListBean.getLevelList().size() > 0) {
                                zname = tierListBean.getLevelList().get(options2).getLevelName();
                            }
                            olddw = tierListBean.getTierName() + zname;
                            // This chain uses needsWheeldatas2, so at most "5场" can be picked.
                            initOptionPicker(null, needsWheeldatas2, null, null, 0, -1, "ydzy2_1", "需要打的场次", gameid);
                        } else if ("ydzy2_1".equals(type)) {
                            view.selectzl(olddw + " 定位赛" + data.get(options1), type);
                        } else {
                            // Any other tag passes the raw row indexes to the fragment, which maps
                            // them itself.
                            view.setOptionsValues(options1, options2, type);
                        }
                    }
                }
            }).setContentTextSize(15)//设置滚轮文字大小
                    .setTitleSize(16)//标题字体大小
                    .setSubCalSize(14)
                    .setDividerColor(-1)
                    .setSelectOptions(postion1, postion2)//设置默认选中项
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


        // An empty second-column list means the picker is shown with a single column; otherwise
        // the two columns are linked by row.
        if (options2Items.size() == 0) {
            pvOptions.setPicker(options1Items);
        } else {
            pvOptions.setPicker(options1Items, options2Items);
        }
        pvOptions.show();

    }

    /**
     * Opens the current-tier popup and decides the next step when it is confirmed. It returns
     * silently on a null list. The target positions are reset first so a target picked for an
     * earlier current tier is not preselected.
     */
    public void initduanCurrentReleaseScreenPopup(List<GameTierBean.TierListBean> currentDuanTierList, String gameID, final String title, String type) {

        if (currentDuanTierList == null) {
            return;
        }

        this.selectTargetDuanLeftPos = 0;
        this.selectTargetDuanRihtPos = 0;
        this.selectTargetDuanRihtItemPos = -1;


        ReleaseScreenPopup duanCurrentReleaseScreenPopup = ReleaseScreenPopup.creat();
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_60");
        LogUtil.e("view.getId():"+view.getId());
        // Popup mode 3 opens with positions 0, 0, -1; modifyCutlist may change the tier beans in
        // place for some tags before they are shown.
        duanCurrentReleaseScreenPopup.setDuanPopData(3, gameID, modifyCutlist(currentDuanTierList, type), 0, 0, -1, "", 0, 0);
        duanCurrentReleaseScreenPopup.setAreaOnClick(new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity bean, String value, int leftPos, int rightPos, int rightItemPos) {
                // The popup value is "tier/level"; for example "黄金/3" sets serverName "黄金" and
                // value "3". A value without "/" shows a toast and changes no state.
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
                // "wzry3" asks for a combat-power range instead of a target tier, and "lol2"
                // derives the target itself; every other tag goes on to the target popup.
                if ("wzry3".equals(type)) {
                    TrurwEditDialog.create("请输入当前战力,限1-20000", "请输入目标战力", "当前战力", "目标战力", "wzry3")
                            .setmChooseListener(mychooseclick)
                            .show(view.getChildFragmentManager(), "wzry3");
                } else if ("lol2".equals(type)) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_64");
                    // The last tier has no next tier. For example, with 5 tiers and leftPos 4, 4 +
                    // 1 equals the size, so the flow stops with a toast.
                    if (currentDuanTierList.size() == leftPos + 1) {
                        ToastUtils.showLong("当前段位没有晋级赛！");
                        return;
                    }
                    // The target is the next tier in the list, in the same zone/server, with level
                    // "4", or with an empty level when that tier is "大师". The "lol2" tag then
                    // carries the wins picker on to "lol2_1".
                    endareaEntity = new AreaEntity("", startareaEntity.getZoneServerID(), currentDuanTierList.get(leftPos + 1).getTierName(), "", 0, 0, 0);
                    if ("大师".equals(endareaEntity.getServerName())) {
                        endareaEntity.setValue("");
                    } else {
                        endareaEntity.setValue("4");
                    }
                    initOptionPicker(null, screenings1, null, null, 0, -1, type, "当前胜场", gameID);
                } else {
                    // Titles ending in "等级" (level flows) get a matching target title; all others
                    // use "目标段位".
                    if (title.endsWith("等级")) {
                        nexduanCurrentReleaseScreenPopup(currentDuanTierList, gameID, "目标等级", type);
                    } else {
                        nexduanCurrentReleaseScreenPopup(currentDuanTierList, gameID, "目标段位", type);
                    }
                }
            }
        });
        duanCurrentReleaseScreenPopup.show(view.getChildFragmentManager(), "");
    }

    public List<GameTierBean.TierListBean> modifyCutlist(List<GameTierBean.TierListBean> currentDuanTierList, String type) {
        // Only tags containing "lolsy_p" or exactly "loljcc" are changed; any other tag gets the
        // same list back.
        if (!type.contains("lolsy_p") && !type.equals("loljcc")) {
            return currentDuanTierList;
        }
        if (currentDuanTierList.size() != 0) {
            // Side effect: also loads the target list used by wzlist for "lolsy_p".
            setTargetDuanTierList(currentDuanTierList);
            for (GameTierBean.TierListBean tierListBean : currentDuanTierList) {
                String key = "";
                // The key is "大师" only for exactly "lolsy_p"; any other matching tag uses "传奇".
                if (type.equals("lolsy_p")) {
                    key = "大师";
                } else {
                    key = "传奇";
                }
                // The matching tier's levels are replaced by one level named like the tier, so it
                // can still be picked in the level column. The beans are changed in place, so the
                // caller's list changes too.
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
     * Tier list of game 156 read from the cached tier JSON by setTargetDuanTierList; it stays null
     * until that has run, and wzlist returns it for "lolsy_p".
     */
    private List<GameTierBean.TierListBean> TargetDuanTierList;

    private void setTargetDuanTierList(List<GameTierBean.TierListBean> currentDuanTierList) {
        String t_GameTierlist = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameTierlist, "");
        try {
            // A fresh parse gives new bean objects, so the in-place level change made by
            // modifyCutlist does not reach this list.
            List<GameTierBean> currentBeanList = GsonTools.fromJsonArray(t_GameTierlist, GameTierBean.class);
            for (GameTierBean bean : currentBeanList) {
                if (156 == bean.getGameID()) {
                    TargetDuanTierList = bean.getTierList();
                    break;
                }
            }
        } catch (Exception e) {
            // A parse failure is printed and leaves the previous list in place; no entry for 156
            // also leaves it unchanged.
            e.printStackTrace();
        }
    }

    public List<GameTierBean.TierListBean> wzlist(List<GameTierBean.TierListBean> currentDuanTierList, String type) {

        // Chooses the list for the target popup: the cached list of game 156 for "lolsy_p", a
        // filtered copy for the "wzry" tags, or the given list unchanged.
        if ("lolsy_p".equals(type)) {
            return TargetDuanTierList;
        } else if ("wzry3".equals(type) || "wzry1".equals(type)) {
            // New tier beans are built and the level beans are shared. Only levels named exactly
            // "0星" are dropped, so ["0星","1星","2星"] becomes ["1星","2星"]. Each tier's level list
            // must be non-null here.
            List<GameTierBean.TierListBean> targetDuanTierList = new ArrayList();
            if (currentDuanTierList.size() != 0) {

                for (int i = 0; i < currentDuanTierList.size(); i++) {
                    GameTierBean.TierListBean bean = currentDuanTierList.get(i);
                    GameTierBean.TierListBean tierListBean = new GameTierBean.TierListBean();
                    tierListBean.setTierName(bean.getTierName());
                    List<GameTierBean.TierListBean.LevelListBean> beanlist = bean.getLevelList();
                    List<GameTierBean.TierListBean.LevelListBean> list = new ArrayList<>();
                    for (int z = 0; z < beanlist.size(); z++) {
                        GameTierBean.TierListBean.LevelListBean levelListBean = beanlist.get(z);
                        if (levelListBean.getLevelName().equals("0星")) {
                            continue;
                        }
                        list.add(levelListBean);
                    }
                    tierListBean.setLevelList(list);
                    targetDuanTierList.add(tierListBean);
                }
            }
            return targetDuanTierList;
        }
        return currentDuanTierList;
    }

    /**
     * Opens the target-tier popup in mode 4. It preselects the last target positions and also
     * passes the current left and item positions. On confirm it checks the order of the two tiers
     * and then branches on the tag: some tags open a one-number dialog handled by oneInputclick,
     * and the rest send formatted text straight to the fragment.
     */
    private void nexduanCurrentReleaseScreenPopup(List<GameTierBean.TierListBean> currentDuanTierList, String gameID, final String title, String type) {
        if (currentDuanTierList == null) {
            return;
        }
        ReleaseScreenPopup duanTargetReleaseScreenPopup = ReleaseScreenPopup.creat();
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_61");
        duanTargetReleaseScreenPopup.setDuanPopData(4, gameID, wzlist(currentDuanTierList, type),
                selectTargetDuanLeftPos, selectTargetDuanRihtPos, selectTargetDuanRihtItemPos
                , "", selectCurrentDuanLeftPos,
                selectCurrentDuanRihtItemPos);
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
                selectTargetDuanLeftPos = leftPos;
                selectTargetDuanRihtPos = rightPos;
                selectTargetDuanRihtItemPos = rightItemPos;
                // The target positions and endareaEntity are stored before the order check, so a
                // rejected target stays stored until the user picks again.
                endareaEntity = bean;
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_77");
                // Only the stored positions decide; the empty strings do not take part in the
                // check.
                if (!compareDuan("", "", 1, gameID)) {
                    return;
                }
                if ("loljcc_p".equals(type)) {
                    TrurwOneEditDialog.create("当前胜点", 0, 3, "loljcc_p", "请输入0-99")
                            .setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "loljcc_p");
                } else if ("lol1".equals(type)) {
                    // A start tier containing "大师" gets the open-ended prompt instead of the 0-100
                    // one.
                    if (!startareaEntity.getServerName().contains("大师")) {
                        TrurwOneEditDialog.create("当前胜点", 0, 3, "lol1", "请输入0-100")
                                .setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "lol1");
                    } else {
                        TrurwOneEditDialog.create("当前胜点", 0, 4, "lol1", "请输入当前胜点")
                                .setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "lol1");
                    }
                } else if ("lolsy_p".equals(type)) {
                    // Starting in "钻石" or "大师" asks for the current points. Otherwise the text is
                    // built here, and the end format depends on the target tier. For example,
                    // start "黄金"/"2" and end "铂金"/"4" give "黄金 2" and "铂金 4".
                    String start = startareaEntity.getServerName();
                    String end = endareaEntity.getServerName();
                    if (start.contains("钻石")) {
                        TrurwOneEditDialog.create("当前胜点", 0, 2, type, "请输入0-99")
                                .setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), type);
                    } else if (startareaEntity.getServerName().contains("大师")) {
                        TrurwOneEditDialog.create("当前胜点", 0, 4, type, "请输入当前胜点")
                                .setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), type);
                    } else if (end.contains("钻石")) {
                        view.selectzl(start + " " + startareaEntity.getValue(), end + endareaEntity.getValue(), type, "");
                    } else if (end.contains("大师")) {
                        view.selectzl(start + " " + startareaEntity.getValue(), end + " " + endareaEntity.getValue() + "胜点", type, "");
                    } else {
                        view.selectzl(start + " " + startareaEntity.getValue(), end + " " + endareaEntity.getValue(), type, "");
                    }
                } else if ("hpjy".equals(type)) {
                    TrurwOneEditDialog.create("当前分数", 0, 4, "hpjy", "请输入当前分数")
                            .setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "hpjy");
                } else if ("ydzy".equals(type)) {
                    if (!startareaEntity.getServerName().contains("大师")) {
                        TrurwOneEditDialog.create("当前胜点", 0, 3, "ydzy", "请输入0-100")
                                .setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "ydzy");
                    } else {
                        TrurwOneEditDialog.create("当前胜点", 0, 4, "ydzy", "请输入当前胜点")
                                .setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "ydzy");
                    }
                } else if ("cfhx".equals(type)) {
                    TrurwOneEditDialog.create("当前分数", 0, 4, "cfhx", "请输入当前分数")
                            .setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "cfhx");
                } else if ("mshjf".equals(type)) {
                    // This tag uses only the level values, without tier names.
                    view.selectzl(startareaEntity.getValue(), endareaEntity.getValue(), type, "");
                } else if ("wzry1".equals(type)) {
                    view.selectzl(startareaEntity.getServerName() + " " + startareaEntity.getValue(), endareaEntity.getServerName() + " " + endareaEntity.getValue(), type, "");
                } else if ("qqfcsy".equals(type)) {
                    // A start tier containing "车神" asks for the current score. Otherwise an end
                    // text containing "车神" gets "分" appended.
                    String start = startareaEntity.getServerName();
                    if (startareaEntity.getServerName().contains("车神")) {
                        TrurwOneEditDialog.create("当前分数", 0, 4, "qqfcsy", "请输入当前分数")
                                .setmChooseListener(oneInputclick).show(view.getChildFragmentManager(), "qqfcsy");
                    } else {
                        String end = endareaEntity.getServerName() + endareaEntity.getValue();
                        if (end.contains("车神")) {
                            end = end + "分";
                        }
                        view.selectzl(startareaEntity.getServerName() + startareaEntity.getValue(), end, type, "");
                    }
                } else {
                    // Default: the tier name and level are joined with no separator, such as
                    // "黄金3".
                    view.selectzl(startareaEntity.getServerName() + startareaEntity.getValue(), endareaEntity.getServerName() + endareaEntity.getValue(), type, "");
                }
            }
        });
        duanTargetReleaseScreenPopup.show(view.getChildFragmentManager(), "");
    }

    /**
     * Opens a level range dialog with its own listener. Both numbers must be within 1-150
     * inclusive, and non-numeric input makes parseInt throw. For example, 3 and 50 give "宝典
     * 3级-50级".
     */
    public void initTrurwEditDialog(final String type) {
        TrurwEditDialog.create("请输入当前等级", "请输入目标等级", "当前等级", "目标等级", type).setmChooseListener(new TrurwEditDialog.ChooseClickListener() {
            @Override
            public void click(TrurwEditDialog dialog, int index, String start, String enstr, String type) {

                int instart = Integer.parseInt(start);
                if (instart < 1 || instart > 150) {
                    ToastUtils.showLong("当前等级必须在1-150之间");
                    return;
                }
                int enint = Integer.parseInt(enstr);
                if (enint < 1 || enint > 150) {
                    ToastUtils.showLong("目标等级必须在1-150之间");
                    return;
                }
                dialog.dismiss();
                String grade = start + "级-" + enstr + "级";
                view.selectGrade("宝典 " + grade, type);
            }
        }).show(view.getChildFragmentManager(), type);
    }


    /**
     * Checks the current and target positions in order: row, then column, then item. For game 107
     * an equal item is accepted, while other games need a strictly higher item. For example,
     * current (2,1,3) and target (2,1,3) pass for 107 and fail for others. Any type other than 1
     * returns true, and game 101 uses a level-worded hint.
     */
    private boolean compareDuan(String start, String end, int type, String gameid) {
        String hintTxt = "";
        if (gameid.equals(GAME_ID_101)) {
            hintTxt="目标等级不能低于当前等级";
        }else {
            hintTxt="目标段位不能低于当前段位";
        }

        if (type == 1) {
            if (selectCurrentDuanLeftPos > selectTargetDuanLeftPos) {
                ToastUtils.showShort(hintTxt);
                return false;
            } else if (selectCurrentDuanLeftPos == selectTargetDuanLeftPos && selectCurrentDuanRihtPos > selectTargetDuanRihtPos) {
                ToastUtils.showShort(hintTxt);
                return false;
            } else if (selectCurrentDuanLeftPos == selectTargetDuanLeftPos
                    && selectCurrentDuanRihtPos == selectTargetDuanRihtPos
                    ) {
                if (gameid.equals(GAME_ID_107)){
                    if (selectCurrentDuanRihtItemPos > selectTargetDuanRihtItemPos) {
                        ToastUtils.showShort(hintTxt);
                        return false;
                    }
                }else {
                    if ( selectCurrentDuanRihtItemPos >= selectTargetDuanRihtItemPos){
                        ToastUtils.showShort(hintTxt);
                        return false;
                    }

                }
            }
        }
        return true;
    }


    public void setjsInfo(String gameId, String gameTypeName, String zltext) {
        // Clearing the staging score first means a peak score typed in an earlier run cannot leak
        // into a later "wzry3_1" result.
        zldfsfens_c = "";
        if (GAME_ID_110.equals(gameId)) {
            if ("排位赛".equals(gameTypeName)) {
                // The listener switches on the type "syrzsm"; the show tag "rzsum" only names the
                // fragment.
                TrurwOneEditDialog.create("忍者数量", 1, 14, "syrzsm", "请输入忍者数量，例：3s3a")
                        .setmChooseListener(oneInputclick)
                        .show(view.getChildFragmentManager(), "rzsum");
            }
        } else if (GAME_ID_107.equals(gameId)) {
            if ("排位赛".equals(gameTypeName)) {
                TrurwOneEditDialog.create("铭文等级", 0, 3, "wzry1", "请输入铭文等级1-150")
                        .setmChooseListener(oneInputclick)
                        .show(view.getChildFragmentManager(), "wzry1");
            } else if ("巅峰赛".equals(gameTypeName)) {
                TrurwOneEditDialog.create("铭文等级", 0, 3, "wzry1", "请输入铭文等级1-150")
                        .setmChooseListener(oneInputclick)
                        .show(view.getChildFragmentManager(), "wzry1");
            } else {
                // The remaining game-107 types need the order task text first, because its tier
                // decides whether a peak score is asked before the level.
                if ("".equals(zltext)) {
                    ToastUtils.showLong("请先选择订单任务!");
                    return;
                }
                // When the task mentions "王者", the peak score is asked first ("wzry3_2"), and that
                // step then opens the level dialog ("wzry3_1").
                if (zltext.contains("王者")) {//加输入的分数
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
            // Games 100 and 138 use the "lol_tx" tag and game 239 uses "jcc_tx"; all three offer
            // the same two tongxlistdata choices.
            initOptionPicker(null, tongxlistdata, null, null,
                    0, -1, "lol_tx", "通行证", gameId);
        } else if (GAME_ID_138.equals(gameId)) {
            initOptionPicker(null, tongxlistdata, null, null,
                    0, -1, "lol_tx", "通行证", gameId);
        } else if (GAME_ID_239.equals(gameId)) {
            initOptionPicker(null, tongxlistdata, null, null,
                    0, -1, "jcc_tx", "通行证", gameId);
        }
    }

    /**
     * Game 107 loads a hero list from the server for its left view; 100, 124 and 133 show a
     * queue-type picker. Other IDs do nothing.
     */
    public void setleftview(String gameId) {
        if (GAME_ID_107.equals(gameId)) {
            this.GetHeroDatas(gameId);
        } else if (GAME_ID_100.equals(gameId)) {
            showpwType(gameId, "lol");
        } else if (GAME_ID_124.equals(gameId)) {
            showpwType(gameId, "hpjy");
        } else if (GAME_ID_133.equals(gameId)) {
            showpwType(gameId, "cfhx");
        }
    }

    /**
     * The type tag routes the chosen label back through setleftviewData in initOptionPicker.
     */
    private void showpwType(String gameId, String type) {
        List<String> paiWheeldatas = null;
        if (gameId.equals(GAME_ID_100)) {
            paiWheeldatas = Arrays.asList("单双排", "灵活组排");
        } else if (gameId.equals(GAME_ID_124)) {
            paiWheeldatas = Arrays.asList("第三人称单排", "第三人称双排", "第三人称四排");
        } else if (gameId.equals(GAME_ID_133)) {
            paiWheeldatas = Arrays.asList("自由排位", "职业排位");
        }
        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_66");
        initOptionPicker(null, paiWheeldatas, null, null,
                0, -1, type, "选择排位类型", gameId);
    }

    public void inputbranch(String gameid, String type) {
        // Only "wzry2" opens anything; mychooseclick checks the score range when it is confirmed.
        if ("wzry2".equals(type)) {
            TrurwEditDialog.create("请输入当前分数,限1000-3000", "请输入目标分数", "当前分数", "目标分数", "wzry2")
                    .setmChooseListener(mychooseclick)
                    .show(view.getChildFragmentManager(), "wzry2");
        }
    }

    /**
     * Shared listener for every one-number dialog, switched on the type tag. Each branch validates
     * the input and dismisses the dialog only on success, so a rejected entry leaves the dialog
     * open for correction. Values are parsed with Integer.parseInt, so non-numeric input throws.
     */
    TrurwOneEditDialog.ChooseClickListener oneInputclick = new TrurwOneEditDialog.ChooseClickListener() {
        @Override
        public void click(DialogFragment dialogFragment, int index, String start, String type) {
            // Worked case: mode "时空裂隙", start "黄金"/"2", end "铂金"/"4" and input 50 give "时空裂隙 黄金2",
            // "铂金4" and "已有50胜点". A "大师" start instead becomes "大师50胜点" with no extra text.
            if ("loljcc_p".equals(type)) {
                dialogFragment.dismiss();
                inscriptionNum = start;
                String dstart = startareaEntity.getServerName() + startareaEntity.getValue();
                String tend = endareaEntity.getServerName() + endareaEntity.getValue();
                // "胜点" is appended to a "大师" target only once.
                if (tend.contains("大师")) {
                    if (!tend.contains("胜点")) {
                        tend += "胜点";
                    }
                }
                if (dstart.contains("大师")) {
                    dstart = "大师" + inscriptionNum + "胜点";
                    view.selectzl(jccgameType + " " + dstart, tend, type, "");
                } else {
                    view.selectzl(jccgameType + " " + dstart, tend, type, "已有" + inscriptionNum + "胜点");
                }
            } else if ("lolsy_p".equals(type)) {
                // When the start tier is exactly "大师", the target level must parse as an int and
                // the input must be below it. For example, target "300" rejects 300 and accepts
                // 299.
                int instart = Integer.parseInt(start);
                if (startareaEntity.getServerName().equals("大师")) {
                    int intend = Integer.parseInt(endareaEntity.getValue());
                    if (instart >= intend) {
                        ToastUtils.showShort("当期胜点要求低于目标段位胜点");
                        return;
                    }
                }
                dialogFragment.dismiss();
                inscriptionNum = start;
                String startS = startareaEntity.getServerName();
                String endS = endareaEntity.getServerName();
                // Formats by tier pair: a "钻石" start carries the typed points as extra text, a
                // "大师" start puts them in the start text, and a "大师" target adds "胜点".
                if (startS.equals("钻石")) {
                    if (endS.equals("钻石")) {
                        view.selectzl(startS + startareaEntity.getValue(), endS + endareaEntity.getValue() + " ", type, "已有" + inscriptionNum + "胜点");
                    } else {
                        view.selectzl(startS + startareaEntity.getValue(), endS + " " + endareaEntity.getValue() + "胜点 ", type, "已有" + inscriptionNum + "胜点");
                    }
                } else if (startS.equals("大师")) {
                    view.selectzl(startS + " " + inscriptionNum + "胜点", endS + " " + endareaEntity.getValue() + "胜点", type, "");
                } else if (endS.contains("大师")) {
                    view.selectzl(startS + startareaEntity.getValue(), endS + " " + endareaEntity.getValue() + "胜点", type, "");
                } else {
                    view.selectzl(startS + startareaEntity.getValue(), endS + endareaEntity.getValue(), type, "");
                }
            } else if ("syrzsm".equals(type)) {
                dialogFragment.dismiss();
                // The ninja count is stored as typed, without parsing, for example "3s3a".
                hyrz = start;
                view.setCliclroleInfo("忍者数目" + start, type);
            } else if ("wzry1".equals(type)) {
                int instart = Integer.parseInt(start);
                if (instart >= 1 && instart <= 150) {
                    dialogFragment.dismiss();
                    inscriptionNum_c = start;
                    TrurwOneEditDialog.create("英雄数量", 0, 4, "wzry2", "英雄数量")
                            .setmChooseListener(oneInputclick)
                            .show(view.getChildFragmentManager(), "wzry2");
                } else {
                    ToastUtils.showLong("请输入铭文等级1-150");
                }
            } else if ("wzry2".equals(type)) {
                dialogFragment.dismiss();
                // Commits the staged level together with the hero count. For example, level 30 and
                // 45 heroes give "铭文30级  英雄45个".
                inscriptionNum = inscriptionNum_c;
                inscriptionHeroes = start;
                view.setCliclroleInfo("铭文" + inscriptionNum + "级" + "  英雄" + inscriptionHeroes + "个", type);
            } else if ("wzry3".equals(type)) {
                dialogFragment.dismiss();
                view.setleftviewData(start);
            } else if ("wzry3_1".equals(type)) {
                int instart = Integer.parseInt(start);
                if (instart >= 1 && instart <= 150) {
                    dialogFragment.dismiss();
                    inscriptionNum = start;
                    zldfsfens = zldfsfens_c;
                    String newaddString = "";
                    if (!TextUtils.isEmpty(zldfsfens)) {
                        newaddString = "巅峰赛" + zldfsfens + "分 ";
                    }
                    view.setCliclroleInfo(newaddString + "铭文" + inscriptionNum + "级", "wzry3_1");
                } else {
                    ToastUtils.showLong("请输入铭文等级1-150");
                }
            } else if ("wzry3_2".equals(type)) {
                dialogFragment.dismiss();
                // The peak score is only staged here, without a range check, and is committed when
                // the level step succeeds.
                zldfsfens_c = start;
                TrurwOneEditDialog.create("铭文等级", 0, 3, "wzry3_1", "请输入铭文等级1-150")
                        .setmChooseListener(oneInputclick)
                        .show(view.getChildFragmentManager(), "wzry3_1");
            } else if ("lol1".equals(type)) {
                // The target level is parsed before the tier check, so it must be numeric on both
                // paths. A "大师" start requires input below that target, stores "0" in
                // inscriptionNum and shows the typed points in the start text; other starts
                // require 0-100.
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
                dialogFragment.dismiss();
                String sstr = "";
                String ens = "";
                // Worked case: start "钻石"/"1", target "大师"/"100" and input 60 give "钻石1",
                // "大师100胜点" and "已有60胜点".
                ens = "已有" + start + "胜点";
                if (!startareaEntity.getServerName().contains("大师")) {
                    sstr = startareaEntity.getServerName() + startareaEntity.getValue();
                } else {
                    ens = "";
                    sstr = startareaEntity.getServerName() + start + "胜点";
                }
                String endstr = endareaEntity.getServerName() + endareaEntity.getValue();
                if (endstr.contains("大师")) {
                    endstr += "胜点";
                }
                view.selectzl(sstr, endstr, type, ens);
            } else if ("hpjy".equals(type)) {
                // setCJGamenHint leaves its message in hint, which is shown right after a failed
                // check.
                if (!setCJGamenHint(start, startareaEntity.getServerName() + startareaEntity.getValue(), endareaEntity.getServerName() + endareaEntity.getValue())) {
                    ToastUtils.showLong(hint);
                    return;
                }
                dialogFragment.dismiss();
                String sstr = startareaEntity.getServerName();
                // A start tier containing "王牌" is followed by the typed score rather than by its
                // level.
                if (sstr.contains("王牌")) {
                    sstr += start;
                } else {
                    sstr = startareaEntity.getServerName() + startareaEntity.getValue();
                }

                String endstr = endareaEntity.getServerName() + endareaEntity.getValue();
                inscriptionNum = start;
                view.selectzl(sstr, endstr, type, "已有" + start + "分");
            } else if ("ydzy".equals(type)) {
                // Same checks as "lol1", but the typed points are always stored in inscriptionNum.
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
                dialogFragment.dismiss();
                inscriptionNum = start;
                String sstr = "";
                String msg = "已有" + start + "胜点";
                if (!startareaEntity.getServerName().contains("大师")) {
                    sstr = startareaEntity.getServerName() + startareaEntity.getValue();
                } else {
                    msg = "";
                    sstr = "大师" + inscriptionNum + "胜点";
                }
                String endstr = endareaEntity.getServerName() + endareaEntity.getValue();
                if (endstr.contains("大师")) {
                    endstr += "胜点";
                }
                view.selectzl(sstr, endstr, type, msg);
            } else if ("qqfcsy".equals(type)) {
                int instart = Integer.parseInt(start);
                int inend = Integer.parseInt(endareaEntity.getValue());
                // Equal scores are accepted. A start tier containing "车神" becomes, for example,
                // "车神3000分"; other starts show only the tier name.
                if (instart > inend) {
                    ToastUtils.showLong("当前分数不能大于目标分数");
                    return;
                }
                dialogFragment.dismiss();
                String sstr = startareaEntity.getServerName();
                if (startareaEntity.getServerName().contains("车神")) {
                    sstr = "车神" + instart + "分";
                }
                String endstr = endareaEntity.getServerName() + endareaEntity.getValue();
                if (endstr.contains("车神")) {
                    endstr += "分";
                }
                view.selectzl(sstr, endstr, type, "");
            } else if ("cfhx".equals(type)) {
                // The score is checked against the range of the start level value, such as "精英".
                if (!setCFGamenHint(start, startareaEntity.getValue())) {
                    ToastUtils.showLong(hint);
                    return;
                }
                dialogFragment.dismiss();
                inscriptionNum = start;
                view.selectzl(startareaEntity.getServerName() + startareaEntity.getValue(), endareaEntity.getServerName() + endareaEntity.getValue(), type, "已有" + start + "分");
            }
        }
    };

    /**
     * Listener for the two-number range dialogs, switched on the type tag. Most branches parse the
     * first number, and non-numeric input makes parseInt throw. The dialog is dismissed only when
     * the checks pass.
     */
    public TrurwEditDialog.ChooseClickListener mychooseclick = new TrurwEditDialog.ChooseClickListener() {
        @Override
        public void click(TrurwEditDialog dialog, int index, String start, String enstr, final String type) {
            if ("wzry2".equals(type)) {
                // Only the current score is range-checked, 1000-3000 inclusive. For example, 1500
                // and 2000 give "1500分" and "2000分".
                int instart = Integer.parseInt(start);
                if (instart >= 1000 && instart <= 3000) {
                    dialog.dismiss();
                    view.selectzl(start + "分", enstr + "分", type, "");
                } else {
                    ToastUtils.showLong("当前分数必须在1000-3000之间");
                }
            } else if ("wzry3".equals(type)) {
                int instart = Integer.parseInt(start);
                if (instart >= 1 && instart <= 20000) {
                    dialog.dismiss();
                    // The extra text is the current tier chosen in
                    // initduanCurrentReleaseScreenPopup, such as "钻石 3".
                    view.selectzl(start + "分", enstr + "分", type, startareaEntity.getServerName() + " " + startareaEntity.getValue());
                } else {
                    ToastUtils.showLong("当前战力必须在1-20000之间");
                }
            } else if ("lol4".equals(type)) {
                int instart = Integer.parseInt(start);

                dialog.dismiss();
                // Worked case: 10 and 50 with staged mode "仅限匹配" give "代币10个-50个 仅限匹配".
                xmfyaoq = start + "个-" + enstr + "个";
                cugameType = cugameType_c;
                view.selectzl("代币" + xmfyaoq + " " + cugameType, type);
            } else if ("lol5".equals(type)) {
                int instart = Integer.parseInt(start);
                if (instart < 1 || instart > 150) {
                    ToastUtils.showLong("当前等级必须在1-150之间");
                    return;
                }
                int enint = Integer.parseInt(enstr);
                if (enint < 1 || enint > 150) {
                    ToastUtils.showLong("目标等级必须在1-150之间");
                    return;
                }
                dialog.dismiss();
                // Worked case: 5 and 30 with staged mode "不限模式" give "5级-30级  不限模式".
                xmfyaoq = start + "级-" + enstr + "级";
                cugameType = cugameType_c;
                view.selectzl(xmfyaoq + "  " + cugameType, type);
            } else if ("loljcc_grade".equals(type)) {
                int instart = Integer.parseInt(start);
                if (instart < 1 || instart > 150) {
                    ToastUtils.showLong("当前等级必须在1-150之间");
                    return;
                }
                int enint = Integer.parseInt(enstr);
                if (enint < 1 || enint > 150) {
                    ToastUtils.showLong("目标等级必须在1-150之间");
                    return;
                }
                dialog.dismiss();
                xmfyaoq = start + "级-" + enstr + "级";
                cugameType = cugameType_c;
                // The text starts with the mode picked earlier in the "loljcc" chain, for example
                // "时空裂隙 5级-30级 ".
                view.selectGrade(jccgameType + " " + xmfyaoq + " ", type);
            }
        }
    };
    /**
     * Message left by the score validators; it is empty after a pass and is read by oneInputclick
     * right after a failed check.
     */
    String hint = "";


    private List<GameTierBean.TierListBean> GetLastSeasonTierList() {
        // Tiers other than "新号", "大师", "宗师" and "王者" get levels "4", "3", "2", "1" in that order;
        // those four get an empty level list. For example, "黄金" gets ["4","3","2","1"].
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

    /**
     * Maps a tier title to an inclusive score range and checks the input. Empty input passes. An
     * unknown title leaves the range at 0-0, so only a score of 0 passes.
     */
    private boolean setCFGamenHint(String grades, String currentTitle) {
        if (!TextUtils.isEmpty(grades)) {
            int grade = Integer.parseInt(grades);
            int ContrastGrade = 0;
            int minimumGrade = 0;
            LogUtil.e("CurrentTitle1:" + currentTitle);
            // Worked case: "精英" allows 1300-1499, so 1400 passes and 1500 fails with the hint
            // "1300-1499".
            if (currentTitle.equals("新锐")) {
                ContrastGrade = 1299;
                minimumGrade = 1000;
            } else if (currentTitle.equals("精英")) {
                ContrastGrade = 1499;
                minimumGrade = 1300;
            } else if (currentTitle.equals("专家")) {
                ContrastGrade = 1699;
                minimumGrade = 1500;
            } else if (currentTitle.equals("专家S")) {
                ContrastGrade = 1899;
                minimumGrade = 1700;
            } else if (currentTitle.equals("大师")) {
                ContrastGrade = 1999;
                minimumGrade = 1900;
            } else if (currentTitle.equals("大师S")) {
                ContrastGrade = 2099;
                minimumGrade = 2000;
            } else if (currentTitle.equals("大师SS")) {
                ContrastGrade = 2199;
                minimumGrade = 2100;
            } else if (currentTitle.equals("枪王")) {
                ContrastGrade = 2299;
                minimumGrade = 2200;
            } else if (currentTitle.equals("枪王S")) {
                ContrastGrade = 2399;
                minimumGrade = 2300;
            } else if (currentTitle.equals("枪王SS")) {
                ContrastGrade = 2499;
                minimumGrade = 2400;
            } else if (currentTitle.equals("枪王SSS")) {
                ContrastGrade = 2599;
                minimumGrade = 2500;
            } else if (currentTitle.equals("枪皇")) {
                ContrastGrade = 2699;
                minimumGrade = 2600;
            } else if (currentTitle.equals("枪皇S")) {
                ContrastGrade = 2799;
                minimumGrade = 2700;
            } else if (currentTitle.equals("枪皇SS")) {
                ContrastGrade = 2899;
                minimumGrade = 2800;
            } else if (currentTitle.equals("枪皇SSS")) {
                ContrastGrade = 2999;
                minimumGrade = 2900;
            } else if (currentTitle.equals("枪圣")) {
                ContrastGrade = 3099;
                minimumGrade = 3000;
            } else if (currentTitle.equals("枪圣S")) {
                ContrastGrade = 3199;
                minimumGrade = 3100;
            } else if (currentTitle.equals("枪圣SS")) {
                ContrastGrade = 3299;
                minimumGrade = 3200;
            } else if (currentTitle.equals("枪圣SSS")) {
                ContrastGrade = 3399;
                minimumGrade = 3300;
            } else if (currentTitle.equals("枪神")) {
                ContrastGrade = 3599;
                minimumGrade = 3400;
            } else if (currentTitle.equals("传奇")) {
                ContrastGrade = 5000;
                minimumGrade = 3600;
            }
            LogUtil.e("ContrastGrade:" + ContrastGrade + "\tminimumGrade；" + minimumGrade);
            if (!setCFHint(grade, ContrastGrade, minimumGrade, minimumGrade + "-" + ContrastGrade, currentTitle)) {
                return false;
            }
        }
        return true;
    }

    private boolean setCFHint(int grade, int ContrastGrade, int minimumGrade, String section, String currentTitle) {
        // Both ends are inclusive; success clears hint, and failure writes a message naming the
        // tier and range.
        if (grade <= ContrastGrade && grade >= minimumGrade) {
            hint = "";
            return true;
        } else {
            hint = "您填写的分数与段位不符，" + currentTitle + "分数区间在" + section + "分，请正确填写";
            return false;
        }
    }

    /**
     * The titles are tier name plus level value, such as "黄金3" or "王牌4500". Bronze to platinum
     * tiers and the star-diamond and crown tiers check the score against a 100-point window that
     * ends at (item position + 1) * 100 + a per-tier base. Empty input or an unmatched tier
     * passes.
     */
    private boolean setCJGamenHint(String grades, String currentTitle, String targetTitle) {
        int targetGrade = 0;
        if (targetTitle.contains("王牌") || targetTitle.contains("战神")) {
            // "王牌" and "战神" are two characters long, so the number after them is parsed as the
            // target score, for example "王牌4500" gives 4500.
            targetGrade = Integer.parseInt(targetTitle.substring(2, targetTitle.length()));
        }
        if (currentTitle.contains("星钻") || currentTitle.contains("皇冠") || currentTitle.contains("王牌") || currentTitle.contains("战神")) {
        }

        if (!TextUtils.isEmpty(grades)) {
            int grade = Integer.parseInt(grades);
            if (currentTitle.contains("青铜")) {
                // Worked case: "青铜" with item position 2 gives 3 * 100 + 1200 = 1500, so 1400-1500
                // passes.
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 1200;
                if (!setCjHint(grade, ContrastGrade, currentTitle)) {
                    return false;
                }
            } else if (currentTitle.contains("白银")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 1700;
                if (!setCjHint(grade, ContrastGrade, currentTitle)) {
                    return false;
                }
            } else if (currentTitle.contains("黄金")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 2200;
                if (!setCjHint(grade, ContrastGrade, currentTitle)) {
                    return false;
                }
            } else if (currentTitle.contains("白金") || currentTitle.contains("铂金")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 2700;
                if (!setCjHint(grade, ContrastGrade, currentTitle)) {
                    return false;
                }
            } else if (currentTitle.contains("星钻")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 3200;
                if (grade > ContrastGrade || grade < (ContrastGrade - 100)) {
                    hint = "您填写的分数与段位不符，" + currentTitle + "分数区间在" + (ContrastGrade - 100) + "-" + ContrastGrade + "分，请正确填写";
                    return false;
                }
            } else if (currentTitle.contains("皇冠")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 3700;
                if (grade > ContrastGrade || grade < (ContrastGrade - 100)) {
                    hint = "您填写的分数与段位不符，" + currentTitle + "分数区间在" + (ContrastGrade - 100) + "-" + ContrastGrade + "分，请正确填写";
                    return false;
                }
            } else if (currentTitle.contains("王牌") || currentTitle.contains("战神")) {
                int ContrastGrade = targetGrade;
                // The score must be at least 4200 and below the target. For example, with target
                // 4500, 4300 passes, while 4500 and 4100 fail.
                if (grade == targetGrade) {
                    hint = "您填写的分数与目标段位相同，请正确填写";
                    return false;
                } else if (grade >= ContrastGrade || grade < 4200) {
                    hint = "您填写的分数与段位不符，" + currentTitle + "分数区间在4200-" + ContrastGrade + "分，请正确填写";
                    return false;
                }
            }
        }
        hint = "";
        return true;
    }

    private boolean setCjHint(int grade, int ContrastGrade, String currentTitle) {
        // Inclusive window of the 100 points ending at ContrastGrade; for example, 2500 allows
        // 2400-2500.
        if (grade <= ContrastGrade && grade >= (ContrastGrade - 100)) {
            hint = "";
            return true;
        } else {
            hint = "您填写的分数与段位不符，" + currentTitle + "分数区间在" + (ContrastGrade - 100) + "-" + ContrastGrade + "分，请正确填写";
            return false;
        }
    }

    /**
     * 访问服务端 英雄列表
     */
    private List<String> heroList;

    /**
     * Shows the loading dialog, then requests "revision/GameHeroes" with the game ID and the
     * current time in seconds. The keys and values are paired by position, so their order must
     * match.
     */
    public void GetHeroDatas(String GameID) {
        Util.showDialog(view.getChildFragmentManager());
        String domainName = "GameHeroes";
        String uri = "revision/" + domainName;
        String[] keys = {"GameID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(GameID);
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(uri, keys, values);
    }

    private void GetHttp(String uri, String[] keys, List<String> values) {
        // Bound to the fragment's DESTROY event; the loading dialog is dismissed in both onError
        // and onComplete.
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
                        // Only return code 1 with a non-empty result opens the hero popup; other
                        // responses just end with the loading dialog dismissed.
                        if (!TextUtils.isEmpty(result)) {
                            AllHeroEntity entity = GsonTools.changeGsonToBean(result, AllHeroEntity.class);
                            if (entity.getReturnCode() == 1) {
                                if (entity.getResult() != null && entity.getResult().size() > 0) {
                                    heroList = entity.getResult();
                                    getNewHeroList();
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
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Sorted initial letters of the hero names. It is written on the io thread inside map and read
     * in onNext on the main thread, after the list is emitted.
     */
    private List<HeroEntity> letters;

    private void getNewHeroList() {
        if (heroList == null || heroList.size() == 0) {
            return;
        }
        // Builds the popup entries off the main thread, keeping the server order of heroList, and
        // shows the popup on the main thread.
        Observable.just("")
                .map(new Function<String, List<ItemHeroEntity>>() {
                    @Override
                    public List<ItemHeroEntity> apply(String s) throws Exception {
                        List<ItemHeroEntity> sortList = new ArrayList<>();
                        List<String> letterList = new ArrayList<>();
                        for (String hero : heroList) {
                            List<String> alias = new ArrayList<>();
                            List<String> quanPinYingList = new ArrayList<>();
                            List<String> pinyinList = new ArrayList<>();
                            // Each hero's alias list holds just its own name, so its full pinyin
                            // and pinyin list come from that name only.
                            alias.add(hero);
                            if (!alias.isEmpty()) {
                                for (String name : alias) {
                                    quanPinYingList.add(PinyinUtil.getPinYin(name));
                                    pinyinList.addAll(PinyinUtil.getPinYinList(name));
                                }
                            }
                            String letter = "";
                            if (!pinyinList.isEmpty()) {
                                // The index letter is the uppercase first character of the first
                                // pinyin when it is A-Z, otherwise "". Each letter is collected
                                // once. For example, two heroes whose pinyin starts with "l" add
                                // only "L".
                                String s1 = pinyinList.get(0).substring(0, 1).toUpperCase();
                                if (s1.matches("[A-Z]")) {
                                    letter = s1.toUpperCase();
                                    if (!letterList.contains(letter)) {
                                        letterList.add(letter);
                                    }
                                }
                            }
                            ItemHeroEntity entity = new ItemHeroEntity(hero, false, alias, letter, pinyinList, quanPinYingList, 4, null, null);
                            sortList.add(entity);
                        }
                        letters = new ArrayList<>();
                        Collections.sort(letterList);
                        for (String sortLetter : letterList) {
                            HeroEntity heroEntity = new HeroEntity(sortLetter, false);
                            letters.add(heroEntity);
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
                        // Picking a hero sends its name to the fragment's left view.
                        heroScreenPopup.setOnClick((hero, pos) -> {
                            view.setleftviewData(hero);
                        });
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

    /**
     * Saves the six text values into the given model, writes it to preferences as JSON, and then
     * drops the fragment. The positions and the chosen tiers are not saved. This must be the last
     * call, because later steps use view.
     */
    public void destroy(SelectCacheModel model) {
        model.setHyrz(hyrz);
        model.setInscriptionNum(inscriptionNum);
        model.setInscriptionHeroes(inscriptionHeroes);
        model.setZldfsfens(zldfsfens);
        model.setCugameType(cugameType);
        model.setXmfyaoq(xmfyaoq);
        // Uses view.getActivity(), so the save has to happen before view is cleared and while the
        // fragment is attached.
        SPHelper.putFixedString(view.getActivity(), SelectCacheModel.CACHNAME, GsonTools.createGsonString(model));
        view = null;
    }
}
