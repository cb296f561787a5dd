package io.dcloud.app.activity.release;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.activity.release.entity.StroageReleaseBean;
import io.dcloud.H514D19D6.activity.release.entity.StroageReleasePeiBean;
import io.dcloud.H514D19D6.entity.GameTierBean;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.wight.XEditText;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher {

    @ViewInject(R.id.tv_title)
    TextView title;

    @ViewInject(R.id.et_points)
    XEditText et_points;

    @ViewInject(R.id.et_grades)
    EditText et_grades;

    @ViewInject(R.id.et_order_type)
    EditText et_order_type;

    @ViewInject(R.id.et_wins)
    EditText et_wins;
    @ViewInject(R.id.et_fail)
    EditText et_fail;

    @ViewInject(R.id.et_need_screenings)
    EditText et_need_screenings;

    @ViewInject(R.id.et_last_season)
    EditText et_last_season;

    @ViewInject(R.id.et_duan_sessions)
    EditText et_duan_sessions;

    @ViewInject(R.id.et_area)
    EditText et_area;

    @ViewInject(R.id.et_hero_count)
    XEditText et_hero_count;

    @ViewInject(R.id.et_hero_name)
    EditText et_hero_name;

    @ViewInject(R.id.et_inscription)
    XEditText et_inscription;

    @ViewInject(R.id.et_current)
    EditText et_current;

    @ViewInject(R.id.et_current_grade)
    EditText et_current_grade;

    @ViewInject(R.id.et_target)
    EditText et_target;

    @ViewInject(R.id.et_target_grade)
    XEditText et_target_grade;

    @ViewInject(R.id.et_pai)
    EditText et_pai;
    @ViewInject(R.id.et_lol_dai)
    EditText et_lol_dai;
    @ViewInject(R.id.et_game)
    EditText et_game;


    private List<String> orderTypes;

    private List<String> paiWheeldatas;

    int pai;

    String sPai = "";

    int loldai;

    /**
     * 陪练场数选择
     */
    int duanSessions = 0;


    /**
     * 1表示代练阶段
     * 2表示陪练阶段
     */
    int enterType;

    private List<GameTierBean> gameTierBeanList;
    private List<GameZoneServerListBean> gameZoneServerList;
    /**
     * 战区Id
     */
    String ZoneServerID;

    /**
     * 游戏Id
     */
    String GameID = "107";

    String CurrentTitle;
    String TargetTitle;

    /**
     * These counters are written to the snapshot caches next to their edit-text labels. They must
     * stay consistent with those labels when a page is restored.
     */
    int failScreenings, winsScreenings, lastSeason, needsScreen, Scrseenings;

    String fixedTitle;
    String editTitle;

    int gameNamePos;
    int orderTypePos;

    private FollowInvoiceBean followInvoiceBean;

    private List<GameTierBean> CurrentBeanList;

    private List<ScoreListBean.ResultBean> killers;

    private String GAMENAME_100 = "英雄联盟";
    private String GAMENAME_107 = "王者荣耀";
    private String GAMENAME_124 = "和平精英";
    private String GAMENAME_121 = "QQ飞车手游";
    private String GAMENAME_138 = "云顶之弈";
    private String GAMENAME_136 = "跑跑卡丁车手游";

    private String GAMENAME_156 = "英雄联盟手游";
    private String GAMENAME_239 = "金铲铲之战";


    private String GAME_ID_100 = "100";
    private String GAME_ID_107 = "107";
    private String GAME_ID_124 = "124";
    private String GAME_ID_133 = "133";
    private String GAME_ID_156 = "156";


    private String Recode = "";

    private List<String> gameNameList;

    private String heroCount;

    private int selectLeftPos = 0;
    private int selectRihtPos = 0;
    /**
     * -1 is the initial value of the item positions. The left and right positions start at 0.
     */
    private int selectRihtItemPos = -1;
    private int selectCurrentDuanLeftPos = 0;
    private int selectCurrentDuanRihtPos = 0;
    private int selectCurrentDuanRihtItemPos = -1;
    private int selectTargetDuanLeftPos = 0;
    private int selectTargetDuanRihtPos = 0;
    private int selectTargetDuanRihtItemPos = -1;
    /**
     * A value of 1 skips the follow-order backfill and the title parsing in disposeIntent.
     */
    private int zhiding = -1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK closes this page as well. Result code 17 is passed back to this activity's
        // caller before closing.
        if (resultCode == Activity.RESULT_OK) {
            finish();// 选择成功后关闭该activity
        } else if (resultCode == 17) {
            setResult(17);
            finish();
        }

    }

    /**
     * 缓存屏幕数据标识 true清空缓存 false 不清空
     */
    @Subscriber(tag = "RemoveScreenCache")
    private void RemoveScreenCache(boolean remove) {
        removeScreenCache = remove;
    }

    /**
     * 清空缓存屏幕数据 标识
     */
    boolean removeScreenCache = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nothing is cached when the "RemoveScreenCache" event has set the flag or when Recode is
        // non-empty. Otherwise the page state is written so the next visit can restore it.
        if (removeScreenCache || !TextUtils.isEmpty(Recode))
            return;
        LogUtil.e("GameID:" + GameID);
        // An enterType of 1 stores the full form under "StroageRelease". Any other value stores
        // the shorter form under "StroageReleasePei". The reading side must use the same key for
        // the same enterType.
        SPHelper.putDefaultString(this, enterType == 1 ? "StroageRelease" : "StroageReleasePei", new Gson().toJson(enterType == 1 ? getReleasePageDatas() : getReleasePeiPageDatas()));
        //加入缓存记录游戏类型
        SPHelper.putDefaultString(this, "ScreenGameID", GameID);
        //加入缓存记录发布类型
        SPHelper.putDefaultInt(this, "ReleaseEv_TYPE", enterType);

    }

    String GameName = "";

    int WzDai = 0;


    private StroageReleaseBean getReleasePageDatas() {
        StroageReleaseBean pageDatas = new StroageReleaseBean();
        pageDatas.setZoneServerID(ZoneServerID);
        pageDatas.setFixedTitle(fixedTitle);
        pageDatas.setEditTitle(editTitle);
        pageDatas.setTargetTitle(TargetTitle);
        pageDatas.setCurrentTitle(CurrentTitle);

        pageDatas.setSelectLeftPos(selectLeftPos);
        pageDatas.setSelectRihtPos(selectRihtPos);
        pageDatas.setSelectRihtItemPos(selectRihtItemPos);
        pageDatas.setSelectCurrentDuanLeftPos(selectCurrentDuanLeftPos);
        pageDatas.setSelectCurrentDuanRihtPos(selectCurrentDuanRihtPos);
        pageDatas.setSelectCurrentDuanRihtItemPos(selectCurrentDuanRihtItemPos);
        pageDatas.setSelectTargetDuanLeftPos(selectTargetDuanLeftPos);
        pageDatas.setSelectTargetDuanRihtPos(selectTargetDuanRihtPos);
        pageDatas.setSelectTargetDuanRihtItemPos(selectTargetDuanRihtItemPos);

        pageDatas.setHeroCount(heroCount);
        pageDatas.setETArea(et_area.getText().toString());
        pageDatas.setETInscription(et_inscription.getText().toString());

        pageDatas.setETCurrentDuan(et_current.getText().toString());
        pageDatas.setETTargetDuan(et_target.getText().toString());

        pageDatas.setETPai(et_pai.getText().toString());
        pageDatas.setPai(pai);

        pageDatas.setETDai(et_lol_dai.getText().toString());
        pageDatas.setDai(loldai);

        // Games 124 and 133 keep their points in et_grades. Every other game uses et_points.
        pageDatas.setETPoints((GameID.equals(GAME_ID_124) || GameID.equals(GAME_ID_133)) ? et_grades.getText().toString().trim() : et_points.getText().toString().trim());


        pageDatas.setPei(duanSessions);
        pageDatas.setETPei(et_duan_sessions.getText().toString());
        pageDatas.setETlastseason(et_last_season.getText().toString());
        pageDatas.setLastSeason(lastSeason);
        pageDatas.setETNeedScrseenings(et_need_screenings.getText().toString());
        pageDatas.setNeedsScreen(needsScreen);
        pageDatas.setWinsScreenings(winsScreenings);
        pageDatas.setETWins(et_wins.getText().toString());
        pageDatas.setFailScreenings(failScreenings);
        pageDatas.setETFails(et_fail.getText().toString());
        pageDatas.setWZdai(WzDai);
        pageDatas.setCurrentGrade(et_current_grade.getText().toString());
        pageDatas.setTargetGrade(et_target_grade.getText().toString());
        pageDatas.setGameName(et_game.getText().toString());
        pageDatas.setGamePos(gameNamePos);
        pageDatas.setOrderType(et_order_type.getText().toString());
        pageDatas.setOrderTypePos(orderTypePos);

        return pageDatas;
    }

    private StroageReleasePeiBean getReleasePeiPageDatas() {
        StroageReleasePeiBean pageDatas = new StroageReleasePeiBean();
        pageDatas.setZoneServerID(ZoneServerID);
        pageDatas.setFixedTitle(fixedTitle);
        pageDatas.setEditTitle(editTitle);
        pageDatas.setTargetTitle(TargetTitle);
        pageDatas.setCurrentTitle(CurrentTitle);


        pageDatas.setSelectLeftPos(selectLeftPos);
        pageDatas.setSelectRihtPos(selectRihtPos);
        pageDatas.setSelectRihtItemPos(selectRihtItemPos);
        pageDatas.setSelectCurrentDuanLeftPos(selectCurrentDuanLeftPos);
        pageDatas.setSelectCurrentDuanRihtPos(selectCurrentDuanRihtPos);
        pageDatas.setSelectCurrentDuanRihtItemPos(selectCurrentDuanRihtItemPos);
        pageDatas.setSelectTargetDuanLeftPos(selectTargetDuanLeftPos);
        pageDatas.setSelectTargetDuanRihtPos(selectTargetDuanRihtPos);
        pageDatas.setSelectTargetDuanRihtItemPos(selectTargetDuanRihtItemPos);

        pageDatas.setETArea(et_area.getText().toString());
        pageDatas.setETInscription(et_inscription.getText().toString());

        pageDatas.setETCurrentDuan(et_current.getText().toString());
        pageDatas.setETTargetDuan(et_target.getText().toString());

        pageDatas.setETPai(et_pai.getText().toString());
        pageDatas.setPai(pai);

        pageDatas.setETDai(et_lol_dai.getText().toString());
        pageDatas.setDai(loldai);

        // Uses the same games-124/133 rule as the 代练 snapshot.
        pageDatas.setETPoints((GameID.equals(GAME_ID_124) || GameID.equals(GAME_ID_133)) ? et_grades.getText().toString().trim() : et_points.getText().toString().trim());


        pageDatas.setPei(duanSessions);
        pageDatas.setETPei(et_duan_sessions.getText().toString());
        pageDatas.setScrseenings(Scrseenings);
        pageDatas.setGameName(et_game.getText().toString());
        pageDatas.setGamePos(gameNamePos);
        pageDatas.setOrderType(et_order_type.getText().toString());
        pageDatas.setOrderTypePos(orderTypePos);

        return pageDatas;
    }


    /**
     * 刷新游戏名称列表及当前游戏位置
     */
    private void RefreshGameList() {
        // The name list is filled only once. Because it is filled in server-list order, an index
        // into gameZoneServerList is also a valid index into gameNameList.
        if (gameNameList.size() == 0) {
            for (GameZoneServerListBean gameZoneServerListBean : gameZoneServerList) {
                gameNameList.add(gameZoneServerListBean.getGameName());
                // Integer.parseInt throws if GameID is not numeric. The exception propagates to
                // the catch in disposeIntent.
                if (gameZoneServerListBean.getGameID() == Integer.parseInt(GameID)) {
                    gameNamePos = gameZoneServerList.indexOf(gameZoneServerListBean);
                    GameName = gameZoneServerListBean.getGameName();

                }
            }
        }


        // Once GameName is known, the position is re-derived from the text in et_game. It becomes
        // -1 if that text is not in the list.
        String gameName = et_game.getText().toString();
        if (!GameName.isEmpty())
            gameNamePos = gameNameList.indexOf(gameName);

    }


    private void disposeIntent() {

        try {
            //取得当前游戏名称
            getGameName(gameZoneServerList);
            //读取段位信息
            String T_GameTierlist = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameTierlist, "");
            gameTierBeanList = GsonTools.fromJsonArray(T_GameTierlist, GameTierBean.class);
            CurrentBeanList = GsonTools.fromJsonArray(T_GameTierlist, GameTierBean.class);
            // GameID is chosen in this order: the follow order's game, then the cached
            // "ScreenGameID", then the default-int "GAME_ID" with 107 as the fallback. The cache
            // is only consulted when Recode is empty.
            if (followInvoiceBean != null) {
                GameID = followInvoiceBean.getGameID();

            } else if (Recode.isEmpty()) {
                String dfGameID = SPHelper.getDefaultString(this, "ScreenGameID", "");
                if (dfGameID.isEmpty()) {
                    GameID = SPHelper.getDefaultInt(this, "GAME_ID", 107) + "";
                } else GameID = dfGameID;
            }
            // A "list" extra in the intent overrides every earlier GameID choice and forces
            // enterType to 1. The "GameID" string extra must be present with it, or GameID becomes
            // null.
            if (getIntent().getSerializableExtra("list") != null) {
                GameID = getIntent().getStringExtra("GameID");
                killers = (List<ScoreListBean.ResultBean>) getIntent().getSerializableExtra("list");
                enterType = 1;
            }
            // 陪练 is offered only for games 156, 100, 107 and 124. Every other game gets the single
            // option 代练.
            orderTypes = GameID.equals(GAME_ID_156) || GameID.equals(GAME_ID_100) || GameID.equals(GAME_ID_107) || GameID.equals(GAME_ID_124) ? Arrays.asList("代练", "陪练") : Collections.singletonList("代练");

            setPageChange(true);
            setDefault();
            RefreshGameList();
            //重置标题
            setPageTitle(GameName);
            // This must follow setPageChange and setDefault so the order type index matches
            // enterType: 0 for 代练, 1 otherwise.
            orderTypePos = enterType == 1 ? 0 : 1;
            //跟单时回填数据
            if (followInvoiceBean != null && zhiding != 1) {
                String fTiltle = followInvoiceBean.getTitle();
                String fGameID = followInvoiceBean.getGameID();
                int fIsPub = followInvoiceBean.getOrderDeatilsBean().getIsPub();
                //排位赛定位/晋级
                if (fGameID.equals(GAME_ID_100)) {

                    // "定位" is tested before "晋级", so a title containing both gives 2. A title with
                    // neither gives 0.
                    loldai = fTiltle.contains("定位") ? 2 : fTiltle.contains("晋级") ? 1 : 0;
                    loldaiShowView(loldai);

                    pai = 0;
                    et_pai.setText(paiWheeldatas.get(0));

                    sPai = paiWheeldatas.get(pai);
                }
                setFollowInvoiceDatas(followInvoiceBean);
                // Takes the follow order's title and zone server id.
                RecommendPrices(fTiltle, followInvoiceBean.getZoneServerID());
                //解析标题得到陪分
                duanSessions = (fTiltle.contains("场") && (enterType == 2)) ? 1 : 0;
                //解析陪分场数
                String title = followInvoiceBean.getTitle();
                // Only the single character before the first "场" is read. For example, "…5场" gives
                // needsScreen 5 and shows "5场". If that character is not matched by isInteger,
                // needsScreen falls back to 10.
                int index = title.indexOf("场");
                if (index != -1) {
                    String sub = title.substring(index - 1, index);
                    needsScreen = isInteger(sub) ? Integer.parseInt(sub) : 10;
                    et_need_screenings.setText(needsScreen + "场");
                }

            }

            // Title parsing for inscription and hero data runs after the follow-order fields have
            // been filled, so its values overwrite any the backfill set.
            if (followInvoiceBean != null && zhiding != 1) {
                String fTiltle = followInvoiceBean.getTitle();
                int fIsPub = followInvoiceBean.getOrderDeatilsBean().getIsPub();
                //解析标题中的铭文、英雄等信息
                analysis(fTiltle, fIsPub);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Util.dismissLoading();
    }


    private void analysis(String fTiltle, int fIsPub) {
        // Titles whose IsPub is 3 or 4 are not parsed. Only game 107 is parsed.
        if (fIsPub != 3 && fIsPub != 4)
            try {
                if (GAME_ID_107.equals(GameID)) {
                    analysisfw(fTiltle);

                    // "巅峰赛" is checked before "战力". For a 战力 title, the hero name is everything
                    // before the first "战力", e.g. "貂蝉战力…" gives "貂蝉".
                    if (fTiltle.contains("巅峰赛")) {
                        changeWzOptions(1);
                        analysisyixNum(fTiltle);
                    } else if (fTiltle.contains("战力")) {
                        changeWzOptions(2);
                        String yxName = fTiltle.substring(0, fTiltle.indexOf("战力"));
                        et_hero_name.setText(yxName);
                    } else {
                        changeWzOptions(0);
                        analysisyixNum(fTiltle);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }


    /**
     * Scans the space-separated tokens from last to second; token 0 is never examined. Each token
     * starting with "铭文" overwrites the field, so the leftmost match wins. Only values from 1 to
     * 150 are accepted. A non-numeric second part throws and is caught in analysis.
     */
    public void analysisfw(String fTiltle) {
        if (fTiltle.contains("铭文")) {
            String[] fwStrList = fTiltle.split(" ");
            for (int i = fwStrList.length - 1; i > 0; i--) {
                String cp = fwStrList[i];
                if (cp.startsWith("铭文")) {
                    List<String> list = SplitTask(cp);
                    if (list.size() >= 2) {
                        Integer idax = Integer.parseInt(list.get(1));
                        if (idax > 0 && idax <= 150)
                            et_inscription.setText(list.get(1));
                    }
                }
            }
        }
    }

    /**
     * Uses the same scan as analysisfw, but for tokens starting with "英雄". The result fills the
     * hero count.
     */
    public void analysisyixNum(String fTiltle) {
        if (fTiltle.contains("英雄")) {
            String[] fwStrList = fTiltle.split(" ");
            for (int i = fwStrList.length - 1; i > 0; i--) {
                String cp = fwStrList[i];
                if (cp.startsWith("英雄")) {
                    List<String> list = SplitTask(cp);
                    if (list.size() >= 2) {
                        Integer idax = Integer.parseInt(list.get(1));
                        if (idax > 0 && idax <= 150)
                            et_hero_count.setText(list.get(1));
                    }
                }
            }
        }
    }

    /**
     * 判断是否为整数
     *
     * @param str 传入的字符串
     * @return 是整数返回true, 否则返回false
     */
    private boolean isInteger(CharSequence str) {
        // The sign and the digits are both optional, so an empty string, "+" or "-" also match.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }


    /**
     * A server list carried by the follow order is used directly. Otherwise it is read from the
     * fixed cache asynchronously, and disposeIntent runs once it arrives.
     */
    public void GetJson() {
        if (followInvoiceBean != null) {
            //得到sever map
            if (followInvoiceBean.getGameZoneServerListBeen() != null) {
                gameZoneServerList = followInvoiceBean.getGameZoneServerListBeen();
                disposeIntent();
            } else getGameZoneServerList();
        } else getGameZoneServerList();
    }

    /**
     * Replaces the built-in display names with the server-provided ones. It also sets GameName for
     * the current GameID.
     */
    private void getGameName(List<GameZoneServerListBean> gameZoneServerList) {
        if (gameZoneServerList != null && gameZoneServerList.size() > 0) {
            for (GameZoneServerListBean gameZoneServerListBean : gameZoneServerList) {
                if (100 == gameZoneServerListBean.getGameID()) {
                    GAMENAME_100 = gameZoneServerListBean.getGameName();
                } else if (107 == gameZoneServerListBean.getGameID()) {
                    GAMENAME_107 = gameZoneServerListBean.getGameName();
                } else if (121 == gameZoneServerListBean.getGameID()) {
                    GAMENAME_121 = gameZoneServerListBean.getGameName();
                } else if (124 == gameZoneServerListBean.getGameID()) {
                    GAMENAME_124 = gameZoneServerListBean.getGameName();
                } else if (136 == gameZoneServerListBean.getGameID()) {
                    GAMENAME_136 = gameZoneServerListBean.getGameName();
                } else if (138 == gameZoneServerListBean.getGameID()) {
                    GAMENAME_138 = gameZoneServerListBean.getGameName();
                } else if (156 == gameZoneServerListBean.getGameID()) {
                    GAMENAME_156 = gameZoneServerListBean.getGameName();
                } else if (239 == gameZoneServerListBean.getGameID()) {
                    GAMENAME_239 = gameZoneServerListBean.getGameName();
                }
                if (GameID.equals(gameZoneServerListBean.getGameID() + "")) {
                    GameName = gameZoneServerListBean.getGameName();
                }
            }
        }
    }

    private void getGameZoneServerList() {
        // With an empty cache the JSON is "", so what reaches disposeIntent depends on
        // GsonTools.fromJsonArray.
        String GameZoneServerListJson = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
        final Observable<String> just = Observable.just(GameZoneServerListJson);
        just.map(new Function<String, List<GameZoneServerListBean>>() {
            @Override
            public List<GameZoneServerListBean> apply(String json) throws Exception {
                return GsonTools.fromJsonArray(json, GameZoneServerListBean.class);
            }
        }).compose(this.<List<GameZoneServerListBean>>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<GameZoneServerListBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(List<GameZoneServerListBean> bean) {
                gameZoneServerList = bean;
                disposeIntent();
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
