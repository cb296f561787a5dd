/*
 * Collects the details of a boost (type 1) or companion (type 2) order for one game and keeps a
 * suggested price in step with them. On the first window focus it loads the cached game, tier and
 * server lists, restores the saved form or fills it from a followed order, and lays out the rows
 * for the game and mode. Pickers and popups write into the inputs, and each text change runs
 * afterTextChanged, which checks completeness with NextLimit, builds a title and asks the server
 * for a price. Confirm hands the title and price to ReleaseOrderActivity, and onDestroy saves the
 * form unless told not to.
 */
package io.dcloud.H514D19D6.activity.release;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;
import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.activity.release.entity.StroageReleaseBean;
import io.dcloud.H514D19D6.activity.release.entity.StroageReleasePeiBean;
import io.dcloud.H514D19D6.activity.release.presenters.ReleasePresenters;
import io.dcloud.H514D19D6.activity.release.releasepopup.Entity.AreaEntity;
import io.dcloud.H514D19D6.activity.release.releasepopup.Entity.ItemEntity;
import io.dcloud.H514D19D6.activity.release.releasepopup.ReleaseScreenPopup;
import io.dcloud.H514D19D6.db.entity.ServiceArea;
import io.dcloud.H514D19D6.entity.GameTierBean;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.RecommendPrice;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.DBUtils;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.wight.XEditText;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout comes from the ContentView annotation. Each ViewInject field is filled by xUtils from
 * its id when the activity is injected, and stays null until then, so no view field may be touched
 * earlier. The activity implements TextWatcher itself, so this one instance supplies the
 * text-change callbacks for any input it is registered on.
 * 发布评估页
 * Screen for releasing an evaluation (测评) order. setOptionsValues maps picker positions onto the
 * fields, and changeHyTask keeps the task chips and the generated title in step.
 * Release evaluation screen that watches its own inputs. beforeTextChanged snapshots field text,
 * and NextLimit decides whether the entered data is complete for the chosen game and mode.
 */
@ContentView(R.layout.activity_release_evaluation)
//发布评测任务页面
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher{
    @ViewInject(R.id.tv_title)
    TextView title;  //当前页面标题
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    /**
     * Shows the current game name. setPageTitle writes it, and RefreshGameList reads it back to
     * find gameNamePos.
     */
    @ViewInject(R.id.et_game)
    EditText et_game;  //我的游戏 名字

    //游戏模式
    @ViewInject(R.id.rl_game_mode)
    RelativeLayout rl_game_mode;
    /**
     * Its text is copied into gameMode by afterTextChanged. NextLimit requires it for game 100 in
     * token and pass-book modes, for game 138 in pass-book mode, and for game 239 in ranked and
     * placement modes.
     */
    @ViewInject(R.id.et_game_mode)
    EditText et_game_mode;//游戏模式
    //订单类型
    @ViewInject(R.id.et_order_type)
    EditText et_order_type;
    @ViewInject(R.id.rl_target)
    RelativeLayout rl_target;
    @ViewInject(R.id.et_target)
    EditText et_target; //目标
    @ViewInject(R.id.rl_last_season)
    RelativeLayout rl_last_season;//上赛季最终段位
    //上赛季段位
    @ViewInject(R.id.et_last_season)
    EditText et_last_season;    //定位赛 上赛季最终段位
    @ViewInject(R.id.et_pai)
    EditText et_pai;
    @ViewInject(R.id.et_pei)
    EditText et_pei;
    @ViewInject(R.id.rl_grades)
    RelativeLayout rl_grades;
    /**
     * Current score for games 124 and 133, limited to four characters in setListener. It is
     * checked against the tier's band by setCJGamenHint or setCFHint, and it is saved under
     * ETPoints for those two games.
     */
    @ViewInject(R.id.et_grades)
    EditText et_grades;  //当前段位的分段
    @ViewInject(R.id.rl_need_screenings)
    RelativeLayout rl_need_screenings;
    @ViewInject(R.id.et_need_screenings)
    EditText et_need_screenings;//需要场次
    @ViewInject(R.id.rl_scrseenings)
    RelativeLayout rl_scrseenings;
    @ViewInject(R.id.et_scrseenings)
    EditText et_scrseenings;//大区
    @ViewInject(R.id.et_area)
    EditText et_area;//区服
    @ViewInject(R.id.rl_cj_pai)
    RelativeLayout rl_cj_pai;
    @ViewInject(R.id.et_cj_pai)
    EditText et_cj_pai;
    @ViewInject(R.id.rl_hy_grades)
    RelativeLayout rl_hy_grades;
    @ViewInject(R.id.et_hy_grades)
    EditText et_hy_grades;
    //当前积分
    @ViewInject(R.id.rl_points)
    RelativeLayout rl_points;        //段位赛的 点数
    /**
     * Points toward the next tier. afterTextChanged turns any value of 100 or more into 99 below
     * the master-like tiers; at those tiers it must stay below the number in the target text.
     */
    @ViewInject(R.id.et_points)
    XEditText et_points;  //点数
    //目标积分
    @ViewInject(R.id.rl_target_grade)
    RelativeLayout rl_target_grade;
    /**
     * Target peak-match score for game 107 mode 1. afterTextChanged requires it to be at least 20
     * above et_current_grade, which must itself lie in 1000 to 3000.
     */
    @ViewInject(R.id.et_target_grade)
    XEditText et_target_grade;  //目标分数

    //    胜场
    @ViewInject(R.id.rl_wins)
    RelativeLayout rl_wins;
    //胜场数
    @ViewInject(R.id.et_wins)
    EditText et_wins;     //晋级赛 赢
    /**
     * Shows PeiWheeldatas at duanSessions: 0 for companion by tier, 1 for companion by a number of
     * sessions.
     */
    @ViewInject(R.id.et_duan_sessions)
    EditText et_duan_sessions;




    @ViewInject(R.id.rl_duan_sessions)
    RelativeLayout rl_duan_sessions;
    @ViewInject(R.id.rl_pai)
    RelativeLayout rl_pai;
    @ViewInject(R.id.rl_pei)
    RelativeLayout rl_pei;
    @ViewInject(R.id.rl_current)
    RelativeLayout rl_current;
    /**
     * Display form of the current tier; CurrentTitle holds the form used in titles. The wins and
     * losses pickers refuse to open while it is empty.
     */
    @ViewInject(R.id.et_current)
    EditText et_current; //当前


    @ViewInject(R.id.rl_current_grade)
    RelativeLayout rl_current_grade;
    @ViewInject(R.id.et_current_grade)
    EditText et_current_grade;  //当前分数
    @ViewInject(R.id.tv_head_three)
    TextView txtCurrentHead;
    @ViewInject(R.id.tv_head_four)
    TextView txtTargeHead;
    @ViewInject(R.id.tv_head_ten)
    TextView txtCurrentGradeHead;

    @ViewInject(R.id.rl_rz_count)
    RelativeLayout rl_rz_count;
    /**
     * Ninja count for game 110 ranked mode. It is appended to that title, and NextLimit requires
     * it through currentRz.
     */
    @ViewInject(R.id.et_rz_count)
    XEditText et_rz_count;


    @ViewInject(R.id.rl_target_grade_zl)
    RelativeLayout rl_target_grade_zl;
    @ViewInject(R.id.et_target_grade_zl)
    EditText et_target_grade_zl;

    @ViewInject(R.id.rl_fc_grades)
    RelativeLayout rl_fc_grades;
    /**
     * Current score for the top tier of games 121, 136 and 101. The row shows only when that tier
     * is picked, and NextLimit needs the value below the number in the target text.
     */
    @ViewInject(R.id.et_fc_grades)
    EditText et_fc_grades;


    @ViewInject(R.id.rl_current_grade_zl)
    RelativeLayout rl_current_grade_zl;
    @ViewInject(R.id.et_current_grade_zl)
    EditText et_current_grade_zl;

    //失败场数
    @ViewInject(R.id.et_fail)
    EditText et_fail;  //晋级赛 输

    //装备等级
    @ViewInject(R.id.rl_equipment_level)
    RelativeLayout rl_equipment_level;
    /**
     * Equipment level for game 101. While it is shown and empty, RecommendPrice sends no request;
     * a filled value goes to the next screen as zbLevel.
     */
    @ViewInject(R.id.et_equipment_level)
    XEditText et_equipment_level;

    //英雄数量
    @ViewInject(R.id.rl_hero_count)
    RelativeLayout rl_hero_count;
    @ViewInject(R.id.et_hero_count)
    XEditText et_hero_count;

    //铭文等级
    @ViewInject(R.id.rl_inscription)
    RelativeLayout rl_inscription;
    /**
     * Inscription level for game 107. In boost mode setRecommendPrice keeps confirm disabled while
     * it is empty, and on confirm its text becomes the fourth part of the top extra.
     */
    @ViewInject(R.id.et_inscription)
    XEditText et_inscription;

    @ViewInject(R.id.rl_hero_name)
    RelativeLayout rl_hero_name;
    @ViewInject(R.id.et_hero_name)
    EditText et_hero_name;




    @ViewInject(R.id.rl_wz_pai)
    RelativeLayout rl_wz_pai;
    @ViewInject(R.id.et_wz_pai)
    EditText et_wz_pai;


    //报价
    //建议价格ll
    @ViewInject(R.id.ll_price)
    LinearLayout ll_price;           //显示价格
    /**
     * proposal_price and estimate_time both show a placeholder while a price request is pending,
     * and ll_price hides them when there is no price to show.
     */
    @ViewInject(R.id.proposal_price)
    TextView proposal_price; //建议价格
    @ViewInject(R.id.estimate_time)
    TextView estimate_time; //代练预计

    /**
     * Enabled only by setRecommendPrice when it has a price; every other state of that method, and
     * setWZlimit, disables it and greys it out.
     */
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;

    //代练等级
    @ViewInject(R.id.et_lol_dai)
    EditText et_lol_dai; //代练类型

    @ViewInject(R.id.rl_lol_dai)
    RelativeLayout rl_lol_dai;

    //当前金币
    @ViewInject(R.id.et_current_coin)
    XEditText et_current_coin;//当前代币
    //目标金币
    @ViewInject(R.id.et_target_coin)
    XEditText et_target_coin;//目标代币
    @ViewInject(R.id.rl_current_coin)
    RelativeLayout rl_current_coin;
    @ViewInject(R.id.rl_target_coin)
    RelativeLayout rl_target_coin;
    /**
     * The same row serves token mode (current and target tokens) and pass-book mode (current
     * level), so loldaiShowView relabels it on each switch.
     */
    @ViewInject(R.id.txt_head_coin)
    TextView txt_head_coin;
    @ViewInject(R.id.txt_target_coin)
    TextView txt_target_coin;

    /**
     * Pass-type chips: PassCheck 1 means the player has a pass, 2 means coupons. PassCheck redraws
     * both, and the choice goes into the token and pass-book titles.
     */
    @ViewInject(R.id.iv_pass_1)
    ImageView iv_pass_1;
    @ViewInject(R.id.iv_pass_2)
    ImageView iv_pass_2;
    @ViewInject(R.id.tv_pass1)
    TextView tv_pass1;
    @ViewInject(R.id.tv_pass2)
    TextView tv_pass2;
    @ViewInject(R.id.rl_pass_check)
    RelativeLayout rl_pass_check;
    /**
     * Target-level row of pass-book mode, paired with et_current_coin, which then holds the
     * current level.
     */
    @ViewInject(R.id.rl_yd_target_grade)
    RelativeLayout rl_yd_target_grade;
    @ViewInject(R.id.et_yd_target_grade)
    XEditText et_yd_target_grade;

    /**
     * 任务
     */
    @ViewInject(R.id.rl_task)
    RelativeLayout rl_task;
    /*测评任务*/
    //视图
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
    /**
     * Task chips of game 110. Tasks 1 and 2 and both activities toggle on their own, tasks 3 to 5
     * are exclusive, and changeHyTask redraws them all and rebuilds the title.
     */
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
    /**
     * 活动
     */
    @ViewInject(R.id.rl_activity)
    RelativeLayout rl_activity;
    @ViewInject(R.id.iv_check_activity1)
    ImageView iv_check_activity1;
    @ViewInject(R.id.iv_check_activity2)
    ImageView iv_check_activity2;
    @ViewInject(R.id.tv_activity1)
    TextView tv_activity1;
    @ViewInject(R.id.tv_activity2)
    TextView tv_activity2;
    //价格提示
    @ViewInject(R.id.tv_price_hint)
    TextView tv_price_hint;//对价格的提示
    @ViewInject(R.id.fl_mingwen)
    FrameLayout fl_mingwen;

    /**
     * Shown together with rl_wins for promotion series: game 100 mode 1, and game 156 when
     * promotion is set.
     */
    @ViewInject(R.id.rl_transports)
    RelativeLayout rl_transports;

    //显示提示
    //校验提示
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;//提示

    /**
     * Default mode text. ResetAllparameter writes it into et_lol_dai so that a newly chosen game
     * starts on ranked.
     */
    String lolMrPaiStr = "排位赛";
    /**
     * The wheel data lists below have no initializer and stay null until assigned, so a picker
     * built from one must be set up only after that list is filled.
     */
    //手游代练等级
    private List<String> lolsyDaiWheeldatas;//lol首页代练设置
    OptionsPickerView loldaiPickerView;
    /**
     * Game 100 mode index in yDaiWheeldatas order: 0 ranked, 1 promotion, 2 placement, 3 tokens, 4
     * pass book. In companion mode the list has two items, and option 1 is stored as 2 so that it
     * still means placement.
     */
    int loldai;
    /**
     * Game 138 mode index in ydDaiWheelDatas order: 0 ranked, 1 placement, 2 pass book.
     * loldaiShowView turns 1 into layout 2 and 2 into layout 4, and afterTextChanged does the same
     * when it picks the title type.
     */
    int lolYdDai;
    /**
     * Game 156 mode index in lolsyDaiWheeldatas order: 0 ranked, 1 placement, which loldaiShowView
     * shows as layout 2.
     */
    int lolsydai;
    /**
     * Game 239 mode index in loljccDatas order, mapped like lolYdDai: 1 to placement layout 2, 2
     * to pass-book layout 4.
     */
    int jccdai;
    private List<String> yDaiWheeldatas;//代练等级
    private List<String> ydDaiWheelDatas;

    /**
     * Mode options for every game but 239. loldaiShowView puts a two-item list here for pass book
     * and the four-item list for tokens, so gameModePos indexes whichever list was set last.
     */
    private List<String> gameModeDatas;//游戏模式
    private List<String> gameModejccDatas;
    private List<String> loljccDatas;//金铲铲代练等级
    OptionsPickerView gameModePickerView;
    /**
     * Index of the last picked game mode, passed back to the picker as its start position.
     */
    int gameModePos=0;//游戏模式
    private String GAME_ID_107 = "107";
    /**
     * GameID starts equal to GAME_ID_107, the game named by GAMENAME_107, and keeps that value
     * until another ID is assigned. Game IDs are held as strings, so they have to be compared by
     * content with equals, not with ==.
     * GameID starts equal to GAME_ID_107. All per-game branches compare it with equals against the
     * GAME_ID_ strings.
     * Defaults to game 107. The default tier names and visible rows below are chosen by comparing
     * against this value.
     * The default "107" matches none of the special-case IDs below, so only the common layout
     * rules apply until GameID is set.
     * Game IDs are kept as strings and compared with equals, so GameID must never be null. It
     * starts at "107".
     * Starts as game 107. Every game check compares this string with the GAME_ID constants using
     * equals.
     * 游戏Id
     */
    String GameID = "107"; //游戏ID
    /**
     * 页面标题
     */
    String Title = "";
    boolean WZlimit = false;//是否限制目标段位

    /**
     * Current tier in the form used inside price titles, which can differ from et_current:
     * setDuanValue drops the spaces except for games 107 and 156, so a displayed "黄金 2" becomes
     * "黄金2".
     */
    String CurrentTitle;//保存编辑用户选择的段位信息
    /**
     * Target tier in title form. afterTextChanged may append the points suffix for master-like
     * targets, and it checks contains first so the suffix is added only once.
     */
    String TargetTitle;
    /**
     * 战区Id
     */
    String ZoneServerID;


    /**
     * Filled once from gameZoneServerList by RefreshGameList, so its indexes match that list,
     * which gameNamePos relies on.
     */
    private List<String> gameNameList;
    int gameNamePos;
    /**
     * Length of et_game, refreshed by afterTextChanged; NextLimit rejects the form while it is 0.
     */
    private int gameNameL;
    //大区
    private List<String> ScrseeningsWheeldatas;//场次
    OptionsPickerView needsPickerView;
    private List<String> needsWheeldatas;
    int needsScreen;//需要场次

    private List<String> ScrseeningsLOLdatas;//大区
    OptionsPickerView ScrseeningsPickerView;
    /**
     * Index into the session list that fits the game and order type: ScrseeningsLOLdatas,
     * needsWheeldatas or ScrseeningsWheeldatas. setOptionPei resets it to 0.
     */
    int Scrseenings;//大区
    OptionsPickerView cjPaiPickerView;

    int cjPai = 0;
    int hyPai = 0;
    int WzDai = 0;
    int pei = 0;
    int lolTargetCoin = 0;
    /**
     * Text of the queue type picked for et_pai. Companion titles use it, and so does the top extra
     * for games 100, 124 and 133; setDefault restores it together with pai.
     */
    String sPai = "";

    /**
     * Trimmed hero count. NextLimit requires it for game 107 in modes 0 and 1, and confirm sends
     * it in CurrInfo.
     */
    private String heroCount;
    private boolean isReleaseOrder;

    private String heroNameCount;
    private String gameMode;//游戏模式
    private String eLevel;


    private String currentGrade;//当前段位
    private int currentGradeL;
    private String currentCoin;//代币金额
    private String currentGradeZl;
    private String targetCoin;//目标金额
    //目标等级
    private String targetGrade;//目标段位
    private int currentRz;//当前认证
    private String grades;
    private String fcGrades;
    private String points;

    /**
     * These lengths change only in afterTextChanged, and NextLimit reads nothing else, so it sees
     * the inputs as they were at the last text change.
     */
    private int areaL;
    private int currentL;
    private int cutGradeZlL;
    private int duanSessionsL;
    private int failL;
    private int fcGradesL;
    private int gradesL;
    private int hyGradeL;
    private int inscriptionL;
    private int lastL;
    private int needL;
    private int orderTypeL;
    private int paiL;
    private int pointsL;
    private int scrseeningsL;
    private int tagGradeZlL;
    private int targetGradeL;
    private int targetL;
    private int winsL;
    private int ydCurrenGradeL;
    private int ydTargetGradeL;
    private int peopleNum;


    OptionsPickerView paiPickerView;
    private List<String> paiWheeldatas;//排位类型
    private List<String> cjPaiWheeldatas;
    /**
     * Queue types for games other than 100. It is rebuilt every time the picker opens, because
     * game 124's list depends on the order type.
     */
    private List<String> cjPaiTypeWheeldatas;
    int pai;
    OptionsPickerView peiPickerView;
    private List<String> PeiWheeldatas;
    private List<String> PeiTypeWheeldatas;
    private List<String> hyPaiWheeldatas;
    int peiChange;
    int daiChange;

    OptionsPickerView orderTypePickerView;
    /**
     * Null until InintMorenValue (when editing), disposeIntent or a game pick sets it, and the
     * order-type click does nothing while it is null. When it has a single entry,
     * setOptionOrderType forces position 0.
     */
    private List<String> orderTypes;//订单类型
    int orderTypePos;

    private List<String> wzPaiWheeldatas;
    OptionsPickerView wzPaiPickerView;
    OptionsPickerView lastSeasonPickerView;

    int wzTop;
    int wzZl;
    /**
     * Steps of +30 up to +1080, 36 entries, added to the current peak score by setOptionsWzdf.
     */
    private List<String> wzTopPlayer;
    /**
     * Steps of +100 up to +10000, 100 entries, added to the current power by setOptionsWzzl.
     */
    private List<String> wzZlPlayer;//目标战力
    private List<String> lastSeasonWheeldatas;
    private List<String> lastlolsyWheeldatas;
    private List<String> lastjccWheeldatas;
    private List<GameTierBean.TierListBean> TargetDuanTierList;
    private List<GameTierBean.TierListBean> CurrentDuanTierList;
    /**
     * Built by GetLastSeasonTierList for the current game. Games 100 and 138 show it as a
     * two-column last-season picker.
     */
    private List<GameTierBean.TierListBean> newlastSeasonDatas;//上赛季段位
    /**
     * First-column index of the last-season picker; for games 156 and 239 it indexes their flat
     * lists instead.
     */
    int lastSeason;//上赛季最终段位--index
    /**
     * Second-column index of the last-season picker, -1 after a reset. Only entries 1 to 6 have
     * levels, so it is used only for those.
     */
    int lastSeason2;


    OptionsPickerView topPlayerPickerView;
    OptionsPickerView failScreeningsPickerView;
    /**
     * The wins and losses picker indexes double as counts in titles, because those lists start at
     * "0场": index 1 gives "已1胜".
     */
    int failScreenings; // 晋级赛失败


    OptionsPickerView winsScreeningsPickerView;
    // 晋级赛胜利
    int winsScreenings;//晋级赛-- index


    //目标金币
    private List<String> targetCoinPlayer;//目标代币


    /**
     * 期数
     * 陪练场数选择
     */
    int duanSessions = 0;
    int AreaLeft;
    int Areacenter;
    //1代练 其他陪练
    //进入测评的类型
    /**
     * 1表示代练阶段
     * 2表示陪练阶段
     */
    int enterType;//1发布代练订单  2发布陪练订单


    /**
     * Created in initView. afterTextChanged asks it for game 133's score band as an "&"-joined
     * string, which setCFHint parses.
     */
    private ReleasePresenters releasePresenters;

    /**
     * Target tiers. They are parsed separately from CurrentBeanList out of the same cached JSON,
     * so trimming the target levels in getWheelDatas leaves the current tiers untouched.
     */
    private List<GameTierBean> gameTierBeanList;
    /**
     * Current tiers, from their own parse of the cache. getCurrentDuanTierListList may replace
     * game 100's list for promotion without touching this source.
     */
    private List<GameTierBean> CurrentBeanList;
    private String hyGrades;

    /**
     * Zones and servers for every game. GetJson sets it before disposeIntent, and each layout
     * change reads it, so setPageChange must not run before it is loaded.
     */
    private List<GameZoneServerListBean> gameZoneServerList;
    /**
     * The current game's zones, chosen in getWheelDatas. The area click does nothing while it is
     * null, and confirm sends it as list.
     */
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;//大区
    private List<String> protectS;
    /**
     * The last price reply. roomaddPinit raises its BasePrice in place, and confirm passes the
     * object on as bean.
     */
    private RecommendPrice recommendPrice;
    /**
     * -1 for a new order. Any other value fixes the order type to the original one and is
     * forwarded to the next screens.
     */
    private int modifyOrder = -1;

    /**
     * 初始化gameid
     */
    private String GAME_ID_100 = "100";//英雄联盟
    /**
     * These and GAME_ID_107 are the only IDs with a layout of their own in setPageChange; any
     * other ID keeps only the common current and target rows.
     */
    private String GAME_ID_124 = "124";//和平精英
    private String GAME_ID_121 = "121";//qq飞车
    private String GAME_ID_138 = "138";//云顶之弈
    private String GAME_ID_136 = "136";//跑跑卡丁车
    private String GAME_ID_133 = "133";//穿越火线
    private String GAME_ID_101 = "101";//魔兽怀旧服
    private String GAME_ID_110 = "110";//火影
    private String GAME_ID_156 = "156";//英雄联盟手游
    private String GAME_ID_239 = "239";//金铲铲


    /**
     * Fallback display names. getGameName replaces them with the names in the server list once it
     * loads, and confirm picks one of them for the title.
     */
    private String GAMENAME_100 = "英雄联盟";//英雄联盟
    private String GAMENAME_107 = "王者荣耀";
    private String GAMENAME_124 = "和平精英";//和平精英
    private String GAMENAME_121 = "QQ飞车手游";//qq飞车
    private String GAMENAME_138 = "云顶之弈";//云顶之弈
    private String GAMENAME_136 = "跑跑卡丁车手游";//跑跑卡丁车
    private String GAMENAME_133 = "穿越火线手游";//穿越火线
    private String GAMENAME_101 = "魔兽怀旧服";
    private String GAMENAME_110 = "火影忍者";//火影

    private String GAMENAME_156 = "英雄联盟手游";
    private String GAMENAME_239 = "金铲铲之战";

    /**
     * Code of a re-posted order, split on "|-|" with the game ID as third part. While it is not
     * empty the pickers drop custom release and onDestroy saves nothing.
     */
    private String Recode = "";
    /**
     * Area popup positions, handed back to it so it reopens on the last choice; resetPopPos
     * returns them to 0, 0 and -1.
     */
    private int selectLeftPos = 0;
    private int selectRihtPos = 0;
    /**
     * Column positions start at 0, while item positions start at -1, which no list index can take.
     * An item position below 0 can therefore be told apart from any real entry, so it has to be
     * checked before indexing.
     * A right-item position of -1 marks that nothing is selected yet. The two tier popups use the
     * same convention.
     * -1 is the initial value of the item positions. The left and right positions start at 0.
     */
    private int selectRihtItemPos = -1;
    private int selectCurrentDuanLeftPos = 0;//当前段位左边选项索引
    private int selectCurrentDuanRihtPos = 0;//当前段位右边选项索引
    /**
     * Starts at -1, unlike the left and right indexes, until a stored value is restored.
     * -1 is the starting value. The band formulas then add (-1 + 1) * 100, so they use just the
     * tier base.
     */
    private int selectCurrentDuanRihtItemPos = -1;
    /**
     * Target tier positions. compareDuan checks them against the current ones as a triple of left,
     * right and item.
     */
    private int selectTargetDuanLeftPos = 0;//期望段位左边选项索引
    private int selectTargetDuanRihtPos = 0;//期望段位右边选项索引
    private int selectTargetDuanRihtItemPos = -1;
    /**
     * -1 unless the intent sets it. Any other value drops the custom-release entries, as Recode,
     * inside and killers also do.
     */
    private int zhiding = -1;
    /**
     * Forwarded to the next screen. Entry types set it: 2 by default for expert picks and always 2
     * for room orders.
     */
    private int AutoAppoint = 0;
    /**
     * True when an order being edited (modifyOrder not -1) is followed from details whose IsPub is
     * 0 or 4; it also removes custom release.
     */
    private boolean inside = false;


    private List<ScoreListBean.ResultBean> killerServerList;
    /**
     * Recommended players when the screen comes from expert picks. While it is non-null the game
     * cannot change, and confirm forwards it with the full game list.
     */
    private List<ScoreListBean.ResultBean> killers;


    /**
     * fixedTitle plus editTitle is the title priced and sent in the top extra. Layout changes
     * clear both, so a title from an earlier game or mode is not reused.
     */
    String fixedTitle;//固定的描述
    String editTitle;//可编辑的描述

    /**
     * Each popup is created on its first click and then reused, and every click installs a new
     * listener on it before it shows.
     */
    private ReleaseScreenPopup gameReleaseScreenPopup;//游戏页面弹出页面
    private ReleaseScreenPopup areaReleaseScreenPopup;//大区页面弹出页面
    private ReleaseScreenPopup duanCurrentReleaseScreenPopup;//当前 段位弹出框
    private ReleaseScreenPopup duanTargetReleaseScreenPopup;//目标 段位弹出框
    /**
     * Room fields. Only entry type 7 fills them, and they are forwarded whenever isRoom is true.
     */
    private String guiidId = "";//公会id
    private String guildUserId = "";
    private String hostId = "";


    private String chatRoomId = "";//聊天室id
    private String feeRate = "";
    private boolean isRoomP2p = false;
    /**
     * Room orders get the room price raise in roomaddPinit before the price shows.
     */
    private boolean isRoom = false;
    /**
     * Taken from the intent for expert picks and passed on to the order screen.
     */
    private boolean showPriceEditor = true;

    /**
     * Set for entry types 3 and 4 (following an existing order). It decides where GameID and the
     * zone list come from, and confirm forwards it as followInvoice.
     */
    private FollowInvoiceBean followInvoiceBean;

    /**
     * Makes GetJson run on the first window focus only.
     */
    private boolean LoadView = true;

    // 输入法“下一项”时将焦点移到下一个输入框
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Returning true marks the next action as consumed, so focus moves only through
            // setNextViewSelected and the input method does not also run its own next-field move.
            // Every other action returns false and keeps its default behaviour.
            // 判断动作为键盘上的Next时
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                setNextViewSelected();
                return true;
            } else return false;
        }
    };

    //  点击事件
    private OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        // Bound only to tv_confirm in setListener. It builds the intent for ReleaseOrderActivity
        // from the current fields without checking them again; setRecommendPrice keeps the button
        // enabled only with a valid price.
        @Override
        public void onMultiClick(View v) {
            if (v.getId() == R.id.tv_confirm) {//提交数据

                    // Games whose queue type sPai goes into the top extra, except when the title
                    // is for tokens or a pass book.
                    List<String> gamelist = Arrays.asList("100", "124", "133");
                    // Every ID outside the listed ones falls back to GAMENAME_138 for the title.
                    String title;
                    if (GameID.equals(GAME_ID_107)) {
                        title = GAMENAME_107;
                    } else if (GameID.equals(GAME_ID_100)) {
                        title = GAMENAME_100;
                    } else if (GameID.equals(GAME_ID_121)) {
                        title = GAMENAME_121;
                    } else if (GameID.equals(GAME_ID_124)) {
                        title = GAMENAME_124;
                    } else if (GameID.equals(GAME_ID_136)){
                        title = GAMENAME_136;
                    } else if(GameID.equals(GAME_ID_101)) {
                        title = GAMENAME_101;
                    } else if(GameID.equals(GAME_ID_133)){
                        title = GAMENAME_133;
                    } else if(GameID.equals(GAME_ID_110)){
                        title = GAMENAME_110;
                    } else if(GameID.equals(GAME_ID_156)){
                        title = GAMENAME_156;
                    }else if(GameID.equals(GAME_ID_239)){
                        title = GAMENAME_239;
                    }else {
                        title = GAMENAME_138;
                    }

                    // Joins four parts with "&": zone-server ID, fixedTitle, editTitle, then a
                    // game extra (the inscription for game 107, sPai for games 100, 124 and 133
                    // outside token and pass-book titles, otherwise empty). Game 107 with
                    // inscription 90 ends in "&铭文90级&90".
                    String top = ZoneServerID + "&" + fixedTitle + "&" + editTitle + "&" + (GameID.equals(GAME_ID_107) ? et_inscription.getText().toString().trim() : ((gamelist.contains(GameID)) && !fixedTitle.contains("代币") && !fixedTitle.contains("宝典")) ? sPai : "");
                    Intent intent = new Intent();
                    intent.setClass(ReleaseEvaluationActivity.this, ReleaseOrderActivity.class);

                    String pai1 = et_lol_dai.getText().toString().trim();
                    String pai2 = et_wz_pai.getText().toString().trim();
                    String pai3 = et_cj_pai.getText().toString().trim();

                    // Reads the mode text from the row the game uses: et_lol_dai for games 100,
                    // 138, 156 and 239, et_wz_pai for game 107, et_cj_pai for the rest.
                    String type = GameID.equals(GAME_ID_100) || GameID.equals(GAME_ID_138) || GameID.equals(GAME_ID_156) || GameID.equals(GAME_ID_239) ? pai1 : GameID.equals(GAME_ID_107) ? pai2 : pai3;
                    // Maps the mode text to a code: ranked or glory power 10, promotion 11,
                    // placement 12, peak 13, anything else 14. So "定位赛" gives "12".
                    String LevelType2 = type.equals("排位赛") || type.equals("荣耀战力") ? "10" : type.equals("晋级赛") ? "11" : type.equals("定位赛") ? "12" : type.equals("巅峰赛") ? "13" : "14";

                    // Hero count line, only for game 107 boost orders outside glory-power mode;
                    // empty otherwise.
                    String CurrInfo = GameID.equals(GAME_ID_107) && enterType == 1 && !type.equals("荣耀战力") ? "英雄数量" + heroCount + "个" : "";

                    // Both branches set the same extras; only a followed order adds followInvoice.
                    if (followInvoiceBean != null) {
                        intent.putExtra("bean", recommendPrice).putExtra("LevelType2", LevelType2).putExtra("zhiding", zhiding).putExtra("title",
                                title + (enterType == 1 ? "代练" : "陪练") + "/" + et_area.getText().toString()).putExtra("GameID", GameID).putExtra("list", (Serializable) AreaZoneList).putExtra("top", top).putExtra("CurrInfo", CurrInfo).putExtra("modifyOrder", modifyOrder).putExtra("enterType", enterType).putExtra("followInvoice",followInvoiceBean);
                    } else {
                        intent.putExtra("bean", recommendPrice).putExtra("title",
                                title + (enterType == 1 ? "代练" : "陪练") + "/" + et_area.getText().toString()).putExtra("LevelType2", LevelType2).putExtra("zhiding", zhiding).putExtra("GameID", GameID).putExtra("list", (Serializable) AreaZoneList).putExtra("top", top).putExtra("CurrInfo", CurrInfo).putExtra("modifyOrder", modifyOrder).putExtra("enterType", enterType);
                    }

                    // isShown needs the view and every ancestor visible, so a hidden equipment row
                    // sends no level.
                    if (et_equipment_level.isShown() && !et_equipment_level.getText().toString().equals("")) {
                        intent.putExtra("zbLevel", et_equipment_level.getText().toString());
                    }

                    intent.putExtra("Recode", Recode);
                    intent.putExtra("AutoAppoint", AutoAppoint);
                    intent.putExtra("showPriceEditor",showPriceEditor);
                    // A non-null killers list marks an expert-pick order; it is forwarded with the
                    // full game list and logged as an analytics event.
                    if (killers != null) {//代表是杀手
                        intent.putExtra("killers", (Serializable) killers);
                        intent.putExtra("gameList", (Serializable) gameZoneServerList);
                        MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_next");
                    }
                    if (isRoom){
                        intent.putExtra("guiidId", guiidId)
                                .putExtra("hostId", hostId)//房主id
                                .putExtra("feeRate", feeRate)//费率
                                .putExtra("guildUserId", guildUserId)
                                .putExtra("chatRoomId", chatRoomId)
                                .putExtra("duanSessions", duanSessions+"")
                                .putExtra("isRoomP2p", isRoomP2p)//true 1对1
                                .putExtra("isRoom", true);
                    }
                    // Request code 1001. onActivityResult closes this screen when the next one
                    // returns RESULT_OK or passes result 17 back.
                    startActivityForResult(intent, 1001);
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_" + GAME_ID_136);
            }
        }
    };

    /**
     * The last list built by getOptionList. The needed-sessions, wins and losses pickers index
     * into it, so it is rebuilt just before each of them opens.
     */
    private List<String> OptionList = new ArrayList<>();
    /**
     * Name shown on the other-release screen; set just before the dialog or that screen opens.
     */
    private String otherTitle="";//跳转其他代练名称
    String releaseOtherOrderHint = "发布非排位赛订单，不能使用现金券也不能进入优选哦";
    private boolean checkTask1 = false;
    private boolean checkTask2 = false;
    /**
     * Exclusive task chip: -1 none, otherwise 3, 4 or 5.
     */
    private int checkTask = -1;
    private boolean checkActivity1 = false;
    private boolean checkActivity2 = false;
    /**
     * Pass-type choice, 1 or 2; it picks which of two phrases goes into token and pass-book
     * titles.
     */
    private int PassCheck = 1;
    /**
     * Display name of the current game, set from the game popup or the server list. setPageTitle
     * shows it, and setOptionsValues passes it on as otherTitle.
     */
    String GameName = "";

    /**
     * Confirm of the dialog for other order kinds. A followed order opens the other-release screen
     * with the followed bean and room extras; otherwise toReleaseOthers opens it for otherTitle
     * with the current zones.
     */
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int confirmType, Object data) {
            if (followInvoiceBean != null) {
                Intent intent = new Intent(ReleaseEvaluationActivity.this, ReleaseOthersActiviy.class)
                        .putExtra("type", enterType)
                        .putExtra("modifyOrder", modifyOrder)
                        .putExtra("followInvoiceBean", followInvoiceBean);
                if (isRoom) {
                    intent.putExtra("guiidId", guiidId)
                            .putExtra("hostId", hostId)
                            .putExtra("feeRate", feeRate)
                            .putExtra("guildUserId", guildUserId)
                            .putExtra("chatRoomId", chatRoomId)
                            .putExtra("duanSessions", duanSessions + "")
                            .putExtra("isRoomP2p", isRoomP2p)
                            .putExtra("isRoom", true);
                }
                startActivityForResult(intent, 1);
            } else {
                toReleaseOthers(otherTitle, AreaZoneList, Integer.parseInt(GameID));
            }
        }

        @Override
        public void dialogCancel(int cancelType, Object data) {
        }
    };
    /**
     * special marks a current tier that needs points (game 156 ranked, diamond or master);
     * promotion marks one that needs wins and losses. Both decide row visibility and what
     * NextLimit asks for.
     */
    boolean promotion = false;
    boolean special = false;
    /**
     * 清空缓存屏幕数据 标识
     */
    boolean removeScreenCache = false;

    /**
     * Reads how the screen was entered. The type extra selects a flow and is then folded back to 1
     * or 2: 3 and 4 follow an order, 5 re-posts by Recode, 6 comes from expert picks, 7 is a room
     * order. Loading the lists waits for window focus.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {

        // Registered so that the RemoveScreenCache event reaches this instance.
        EventBus.getDefault().register(this);

        releasePresenters = new ReleasePresenters(this);
        // Clears the mode state and writes defaults into the injected inputs, so it needs the
        // views to exist by now.
        ResetAllparameter();

        peopleNum = getIntent().getIntExtra("peopleNum", -1);
        isReleaseOrder = getIntent().getBooleanExtra("isReleaseOrder", false);
        enterType = getIntent().getIntExtra("type", 1);
        tv_right.setTextColor(ContextCompat.getColor(this, R.color.text_color_lord));
        modifyOrder = getIntent().getIntExtra("modifyOrder", -1);
        zhiding = getIntent().getIntExtra("zhiding", -1);
        // followInvoiceBean must be in the intent for types 3 and 4, because its order details are
        // read at once.
        if (enterType == 3 || enterType == 4) {//3代练  4陪练
            enterType = enterType == 3 ? 1 : 2;
            followInvoiceBean = (FollowInvoiceBean) getIntent().getSerializableExtra("bean");
            if (!TextUtils.isEmpty(followInvoiceBean.getOrderDeatilsBean().getReCode())) {
                Recode = followInvoiceBean.getOrderDeatilsBean().getReCode();
            }

            // An order being edited whose IsPub is 0 or 4 counts as inside, which removes custom
            // release from the mode lists.
            if (modifyOrder != -1 && (followInvoiceBean.getOrderDeatilsBean().getIsPub() == 0 || followInvoiceBean.getOrderDeatilsBean().getIsPub() == 4)) {
                inside = true;
            }
            AutoAppoint = followInvoiceBean.getOrderDeatilsBean().getAutoAppoint();
            GameID = followInvoiceBean.getGameID();
        } else if (enterType == 5) {
            Recode = getIntent().getStringExtra("Recode");
            AutoAppoint = getIntent().getIntExtra("AutoAppoint", 0);
            // Recode must be in the intent for type 5. A code such as "a|-|b|-|124" splits into
            // three parts and sets GameID to "124".
            if (Recode.contains("|-|")) {
                String[] split = Recode.split("\\|-\\|");
                GameID = split[2];
            }
            enterType = 1;
        } else if (enterType == 6) {
            GameID = getIntent().getStringExtra("GameID");
            AutoAppoint = getIntent().getIntExtra("AutoAppoint", 2);
            killers = (List<ScoreListBean.ResultBean>) getIntent().getSerializableExtra("list");
            showPriceEditor = getIntent().getBooleanExtra("showPriceEditor",true);
            enterType = 1;
        }  else if (enterType == 7) {
            Recode = getIntent().getStringExtra("Recode");
            GameID = "107";
            guiidId = getIntent().getStringExtra("guiidId");
            hostId = getIntent().getStringExtra("hostId");
            feeRate = getIntent().getStringExtra("feeRate");
            guildUserId = getIntent().getStringExtra("guildUserId");
            chatRoomId = getIntent().getStringExtra("chatRoomId");
            isRoomP2p = getIntent().getBooleanExtra("isRoomP2p",false);
            AutoAppoint = 2;
            enterType = 1;
            isRoom = true;
        }
        // Position 0 of orderTypes is boost and position 1 companion.
        orderTypePos = enterType == 1 ? 0 : 1;
        et_order_type.setText(enterType == 1 ? "代练" : "陪练");
        // Runs after Recode, zhiding, inside and killers are known, since these decide whether
        // custom release is offered.
        InintMorenValue();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied on every resume, so the white status bar with dark icons comes back after other
        // screens.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Loading starts only once the window has focus, and LoadView limits it to the first time.
        if (LoadView && hasFocus) {
            LoadView = false;
            GetJson();
        }
    }

    /**
     * Nearly every input is watched by this activity, so any text change reruns afterTextChanged.
     * The XEditText fields also get upper limits, such as 150 for the inscription.
     */
    @Override
    protected void setListener() {
        et_equipment_level.addTextChangedListener(this);
        et_hero_name.addTextChangedListener(this);
        et_area.addTextChangedListener(this);
        et_current.addTextChangedListener(this);
        et_target.addTextChangedListener(this);

        et_inscription.addTextChangedListener(this);
        et_inscription.setMaxmumFilter(150, 0);
        et_yd_target_grade.setMaxmumFilter(150, 0);
        et_yd_target_grade.addTextChangedListener(this);

        et_hy_grades.addTextChangedListener(this);
        et_hero_count.addTextChangedListener(this);
        et_hero_count.setMaxmumFilter(999, 0);
        et_current_coin.addTextChangedListener(this);
        et_target_coin.addTextChangedListener(this);
        et_game_mode.addTextChangedListener(this);

        et_current_coin.setMaxmumFilter(9999, 0);
        et_target_grade.setMaxmumFilter(9999, 0);
        et_pei.addTextChangedListener(this);
        et_duan_sessions.addTextChangedListener(this);
        et_lol_dai.addTextChangedListener(this);
        et_pai.addTextChangedListener(this);
        et_points.addTextChangedListener(this);
        et_scrseenings.addTextChangedListener(this);
        et_last_season.addTextChangedListener(this);
        et_need_screenings.addTextChangedListener(this);
        et_wins.addTextChangedListener(this);
        et_fail.addTextChangedListener(this);
        et_wz_pai.addTextChangedListener(this);
        et_grades.addTextChangedListener(this);
        // Limits the score to four characters.
        et_grades.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        et_current_grade.addTextChangedListener(this);
        et_current_grade_zl.addTextChangedListener(this);
        et_target_grade.addTextChangedListener(this);
        et_target_grade_zl.addTextChangedListener(this);
        et_fc_grades.addTextChangedListener(this);
        et_game.addTextChangedListener(this);
        et_order_type.addTextChangedListener(this);
        et_rz_count.addTextChangedListener(this);

        tv_confirm.setOnClickListener(onMultiClickListener);
        // Only these typed fields move on to the next empty field when the keyboard sends its next
        // action.
        et_hero_count.setOnEditorActionListener(onEditorActionListener);
        et_current_coin.setOnEditorActionListener(onEditorActionListener);
        et_rz_count.setOnEditorActionListener(onEditorActionListener);
        et_current_grade.setOnEditorActionListener(onEditorActionListener);
        et_fc_grades.setOnEditorActionListener(onEditorActionListener);
        et_grades.setOnEditorActionListener(onEditorActionListener);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    /**
     * Builds the option lists. A list ends in custom release only when Recode is empty, zhiding is
     * -1, inside is false and killers is null, so this must run after initView has read them.
     */
    private void InintMorenValue() {
        //页面赋默认值
        PeiWheeldatas = Arrays.asList("段位", "场次");
        // Game 100 companion orders offer ranked and placement; every other game offers ranked
        // only.
        PeiTypeWheeldatas = GameID.equals(GAME_ID_100) ? Arrays.asList("排位赛", "定位赛") : Arrays.asList("排位赛");
        ScrseeningsWheeldatas = Arrays.asList("1场", "2场", "3场", "4场", "5场");
        ScrseeningsLOLdatas = Arrays.asList("1场", "3场", "5场", "10场");
        paiWheeldatas = Arrays.asList("单双排", "灵活组排");
        gameModeDatas = Arrays.asList("不限模式", "禁止排位", "仅限匹配", "仅限云顶");
        gameModejccDatas = Arrays.asList("时空裂隙", "英雄之黎明");
        yDaiWheeldatas = TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null ?
                Arrays.asList("排位赛", "晋级赛", "定位赛", "代币", "宝典", "自定义发布") : Arrays.asList("排位赛", "晋级赛", "定位赛", "代币", "宝典");
        lolsyDaiWheeldatas = TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null ? Arrays.asList("排位赛", "定位赛", "自定义发布") : Arrays.asList("排位赛", "定位赛");

        loljccDatas = TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null ?
                Arrays.asList("排位赛", "定位赛", "宝典", "自定义发布") : Arrays.asList("排位赛", "定位赛", "宝典");
        //定位/排位赛
        ydDaiWheelDatas = TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && enterType != 2 && killers == null ? Arrays.asList("排位赛", "定位赛", "宝典", "自定义发布") : Arrays.asList("排位赛", "定位赛", "宝典");
        wzPaiWheeldatas = TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null ? Arrays.asList("排位赛", "巅峰赛", "荣耀战力", "自定义发布") : Arrays.asList("排位赛", "巅峰赛", "荣耀战力");
        cjPaiWheeldatas = TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null ? GameID.equals(GAME_ID_101) ? Arrays.asList("等级", "自定义发布") : Arrays.asList("排位赛", "自定义发布") : GameID.equals(GAME_ID_101) ? Arrays.asList("等级") : Arrays.asList("排位赛");

        hyPaiWheeldatas = Arrays.asList("排位赛", "任务/日常", "自定义任务");
        if (modifyOrder != -1) {
            // When editing, the order type cannot change.
            orderTypes = Collections.singletonList(enterType == 1 ? "代练" : "陪练");
        }
        // Game 124 queue types depend on the order type: companion orders offer no solo queue.
        cjPaiTypeWheeldatas = GameID.equals(GAME_ID_124) && enterType == 2 ? Arrays.asList("第三人称双排", "第三人称四排") : GameID.equals(GAME_ID_124) && enterType == 1 ? Arrays.asList("第三人称单排", "第三人称双排", "第三人称四排") : Arrays.asList("自由排位", "职业排位");
        lastSeasonWheeldatas = Arrays.asList("新号", "黑铁", "青铜", "白银", "黄金", "铂金", "钻石", "大师", "宗师", "王者");
        lastlolsyWheeldatas = Arrays.asList("新号", "黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "大师");
        lastjccWheeldatas = Arrays.asList("新号", "黑铁", "青铜", "白银", "黄金", "铂金", "钻石", "大师");
        needsWheeldatas = Arrays.asList("1场", "2场", "3场", "4场", "5场", "6场", "7场", "8场", "9场", "10场");

        gameTierBeanList = new ArrayList<>();
        CurrentBeanList = new ArrayList<>();
        gameNameList = new ArrayList<>();
        wzTopPlayer = generateTopplayerData();
        wzZlPlayer = generateZlplayerData();
        targetCoinPlayer = targetCoins();
        // Built with the GameID known at this point; setPageChange rebuilds it for games 100, 138,
        // 156 and 239.
        newlastSeasonDatas = GetLastSeasonTierList();

    }


    /**
     * Builds the last-season tiers from the game's name list. Every tier except 新号, 大师, 宗师 and 王者
     * gets levels 4 down to 1, and games 156 and 239 get no levels. For game 100, 青铜 gets
     * "4","3","2","1", so second-column index 1 means level 3.
     */
    private List<GameTierBean.TierListBean> GetLastSeasonTierList() {
        List<GameTierBean.TierListBean> TierList = new ArrayList<>();
        List<String> list;
        if (GameID.equals(GAME_ID_156)) {
            list = lastlolsyWheeldatas;
        } else if (GameID.equals(GAME_ID_239)) {
            list = lastjccWheeldatas;
        } else if (GameID.equals(GAME_ID_138)) {
            list = lastjccWheeldatas;
        } else
            list = lastSeasonWheeldatas;
        for (String str : list) {
            GameTierBean.TierListBean bean = new GameTierBean.TierListBean();
            List<GameTierBean.TierListBean.LevelListBean> LevelList = new ArrayList<>();
            bean.setTierName(str);
            if (!str.equals("新号") && !str.equals("大师")
                    && !str.equals("宗师") && !str.equals("王者") && !GameID.equals(GAME_ID_156) && !GameID.equals(GAME_ID_239)) {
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
     * 王者荣耀顶部玩家
     */
    private List<String> generateTopplayerData() {
        // Keeps the multiples of 30 from 30 to 1100, giving "+30" to "+1080". The "+" is removed
        // before parsing in setOptionsWzdf.
        List<String> list = new ArrayList<>();
        for (int i = 30; i <= 1100; i++) {
            if (i % 30 == 0) {
                list.add("+" + i);
            }
        }

        return list;
    }

    /**
     * 王者荣耀战力
     */
    private List<String> generateZlplayerData() {
        // Keeps the multiples of 100 up to 10000, giving "+100" to "+10000".
        List<String> list = new ArrayList<>();
        for (int i = 100; i <= 10000; i++) {
            if (i % 100 == 0) {
                list.add("+" + i);
            }
        }
        return list;
    }

    /**
     * 目标金币
     */

    private List<String> targetCoins() {
        // Keeps the multiples of 100 from 300 to 5000, giving "+300" to "+5000", 48 steps.
        // Integer.parseInt accepts the leading "+" when setOptionsValues adds a step to the
        // current count.
        List<String> list = new ArrayList<>();
        for (int i = 300; i <= 5000; i++) {
            if (i % 100 == 0) {
                list.add("+" + i);
            }
        }
        return list;
    }

    /**
     * Returns every popup position to 0, 0 and -1, so a new game's popups do not reopen on the old
     * game's indexes.
     */
    private void resetPopPos() {
        selectCurrentDuanLeftPos = 0;
        selectCurrentDuanRihtPos = 0;
        selectCurrentDuanRihtItemPos = -1;
        selectTargetDuanLeftPos = 0;
        selectTargetDuanRihtPos = 0;
        selectTargetDuanRihtItemPos = -1;
        selectLeftPos = 0;
        selectRihtPos = 0;
        selectRihtItemPos = -1;
    }

    /**
     * Zeroes the mode indexes, titles and zone, and empties the inputs. Once the watcher is
     * registered, each setText here also runs afterTextChanged, which finds the form incomplete
     * and hides the price.
     */
    private void ResetAllparameter() {
        daiChange = 0;
        peiChange = 0;
        Scrseenings = 0;
        pei = 0;
        duanSessions = 0;
        pai = 0;
        loldai = 0;
        lolsydai = 0;
        jccdai = 0;
        WzDai = 0;
        promotion = false;
        special = false;
        lolYdDai = 0;
        lastSeason = 0;
        // -1 marks that no second column has been chosen.
        lastSeason2 = -1;
        needsScreen = 0;
        winsScreenings = 0;
        failScreenings = 0;
        CurrentTitle = "";
        TargetTitle = "";
        ZoneServerID = "";
        fixedTitle = "";
        editTitle = "";
        et_area.setText("");
        et_target.setText("");
        et_current.setText("");
        et_pai.setText("");
        et_lol_dai.setText(lolMrPaiStr);
        et_inscription.setText("");
        et_hero_count.setText("");
        et_points.setText("");
        et_grades.setText("");
        et_scrseenings.setText("");
        et_wz_pai.setText("");
    }

    /**
     * One handler for the views listed in the annotation; the switch dispatches on the matching
     * R.id values, so both lists must name the same views. Every branch except back and the
     * inscription guide logs an analytics event.
     */
    @Event({2131297218, 2131298261, 2131298558, 2131298378, 2131298539, 2131298731, 2131298375, 2131298370, 2131298687,
            2131298665, 2131298337, 2131298524, 2131298566, 2131298489, 2131298248, 2131298732, 2131298334, 2131296907,
            2131296654, 2131298787, 2131298648, 2131297906, 2131297907, 2131297908, 2131297909, 2131297910, 2131297683,
            2131297684, 2131297828, 2131297829, 2131298720, 2131298503})
    private void ReleaseEvaluationOnlick(View view) {

        // Most picker branches first close the keyboard, so the picker is not hidden behind it.
        switch (view.getId()) {

            case R.id.ll_left:

                onBackPressed();
                break;

            case R.id.tv_three_pei:

                Util.closeKeyBoard(this, et_inscription);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_161");

                // Companion queue type. Only game 100 offers placement here, and a choice goes
                // through setPeiTypeChange.
                initOptionPicker(peiPickerView, PeiTypeWheeldatas, null, null, pei, -1, "pei", "陪练类型");
                break;

            case R.id.tv_duan_sessions:

                Util.closeKeyBoard(this, et_inscription);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_162");

                // Companion by tier (0) or by sessions (1); a choice goes through setOptionPei,
                // which clears the inputs.
                initOptionPicker(peiPickerView, PeiWheeldatas, null, null, duanSessions, -1, "duanSessions", "段位/场次");
                break;

            case R.id.tv_pai:
                Util.closeKeyBoard(this, et_inscription);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_163");

                // Game 124 queue types are rebuilt for the current order type before the picker
                // opens.
                if (GameID.equals(GAME_ID_124) && enterType == 2) {

                    cjPaiTypeWheeldatas = Arrays.asList("第三人称双排", "第三人称四排");
                } else if (GameID.equals(GAME_ID_124) && enterType == 1) {

                    cjPaiTypeWheeldatas = Arrays.asList("第三人称单排", "第三人称双排", "第三人称四排");
                } else {

                    cjPaiTypeWheeldatas = Arrays.asList("自由排位", "职业排位");
                }
                initOptionPicker(paiPickerView, GameID.equals(GAME_ID_100) ? paiWheeldatas :
                        cjPaiTypeWheeldatas, null, null, pai, -1, "pai", "排位类型");
                break;

            case R.id.tv_wz_pai:
                Util.closeKeyBoard(this, et_inscription);
                if (enterType == 2) {

                    // Replaces the field's list with ranked only, so companion orders cannot reach
                    // the peak, glory-power or custom choices.
                    wzPaiWheeldatas = (Arrays.asList("排位赛"));
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_154");

                initOptionPicker(wzPaiPickerView, wzPaiWheeldatas, null, null, WzDai, -1, "wzPai", "代练类型");
                break;

            case R.id.tv_cj_pai:
                Util.closeKeyBoard(this, et_inscription);
                // The list is rebuilt on each open, because Recode, zhiding, inside and killers
                // decide whether custom release is its second entry.
                if (TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null) {

                    if (GameID.equals(GAME_ID_101)) {
                        cjPaiWheeldatas = Arrays.asList("等级", "自定义发布");
                    } else {

                        cjPaiWheeldatas = Arrays.asList("排位赛", "自定义发布");

                    }

                } else {

                    if (GameID.equals(GAME_ID_101)) {

                        cjPaiWheeldatas = (Arrays.asList("等级"));
                    } else {

                        cjPaiWheeldatas = (Arrays.asList("排位赛"));
                    }
                }
                // Game 110 uses its own three modes, and its option 2 leads to the dialog for
                // other order kinds.
                if (GameID.equals(GAME_ID_110)) {

                    initOptionPicker(cjPaiPickerView, hyPaiWheeldatas, null, null, hyPai, -1, "cjPai", "代练类型");

                } else {

                    if (enterType == 2) {

                        cjPaiWheeldatas = (Arrays.asList("排位赛"));
                    }
                    initOptionPicker(cjPaiPickerView, cjPaiWheeldatas, null, null, cjPai, -1, "cjPai", "代练类型");
                }

                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_155");

                break;

            // Target tier. It does nothing until getWheelDatas has set TargetDuanTierList, and the
            // popup also gets the current side's left and item positions.
            case R.id.tv_four:
                //目标段位click
                if (TargetDuanTierList == null) {
                    return;
                }
                Util.closeKeyBoard(this, et_target);
                if (duanTargetReleaseScreenPopup == null) {
                    duanTargetReleaseScreenPopup = ReleaseScreenPopup.creat();

                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_158");

                duanTargetReleaseScreenPopup.setDuanPopData(4, GameID, TargetDuanTierList, selectTargetDuanLeftPos, selectTargetDuanRihtPos, selectTargetDuanRihtItemPos, et_target.getText().toString(), selectCurrentDuanLeftPos, selectCurrentDuanRihtItemPos);
                duanTargetReleaseScreenPopup.setAreaOnClick(new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {


                    @Override
                    public void onClick(AreaEntity bean, String value, int leftPos, int rightPos, int rightItemPos) {
                        //目标段位
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_159");

                        // The positions are stored first because compareDuan reads the fields; if
                        // the check fails they go back to 0, 0 and -1 and the text is cleared.
                        selectTargetDuanLeftPos = leftPos;
                        selectTargetDuanRihtPos = rightPos;
                        selectTargetDuanRihtItemPos = rightItemPos;

                        if (!compareDuan(2)) {
                            selectTargetDuanLeftPos = 0;
                            selectTargetDuanRihtPos = 0;
                            selectTargetDuanRihtItemPos = -1;
                            et_target.setText("");
                        } else {
                            setDuanValue(2, GameID, value, bean);
                        }

                        // Moves on to the next empty field, which may open the next picker at
                        // once.
                        setNextViewSelected();


                    }
                });

                duanTargetReleaseScreenPopup.show(getSupportFragmentManager(), "");


                break;
            case R.id.tv_five:

                Util.closeKeyBoard(this, et_inscription);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_160");

                // Session list: game 100 companion 1, 3, 5 or 10; games 107 and 156 companion 1 to
                // 10; all others 1 to 5. setOptionsValues must pick the same list, or the index
                // shows another entry.
                initOptionPicker(ScrseeningsPickerView, GameID.equals(GAME_ID_100) && enterType == 2 ? ScrseeningsLOLdatas :
                        ((GameID.equals(GAME_ID_107) || GameID.equals(GAME_ID_156)) && enterType == 2 ? needsWheeldatas :
                                ScrseeningsWheeldatas), null, null, Scrseenings, -1, "Scrseenings", "场次");
                break;
            case R.id.tv_six:
                Util.closeKeyBoard(this, et_inscription);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_165");

                // Games 156 and 239 use flat lists, and games 100 and 138 use the two-column
                // newlastSeasonDatas. Any other game passes neither, so its picker has no entries.
                initOptionPicker(lastSeasonPickerView, GameID.equals(GAME_ID_156) ? lastlolsyWheeldatas :
                        (GameID.equals(GAME_ID_239) ? lastjccWheeldatas : null), (GameID.equals(GAME_ID_100)
                        || GameID.equals(GAME_ID_138)) ? newlastSeasonDatas : null, null, lastSeason,
                        lastSeason2, "lastSeason", "上赛季段位");
                break;
            case R.id.tv_seven:
                //需要场次click

                Util.closeKeyBoard(this, et_inscription);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_166");
                // OptionList is rebuilt here so the selection handler indexes the same list the
                // picker showed.
                OptionList = getOptionList(7);
                initOptionPicker(needsPickerView, OptionList, null, null, needsScreen, -1, "needsScreen", "场次");

                break;
            case R.id.tv_eight:
                //点击当前胜场
                String corrent1 = et_current.getText().toString();
                Util.closeKeyBoard(this, et_inscription);
                // Wins and losses need a current tier first, because getOptionList reads the
                // current text and tier item.
                if (!TextUtils.isEmpty(corrent1)) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_167");
                    OptionList = getOptionList(8);
                    initOptionPicker(winsScreeningsPickerView, OptionList, null, null, winsScreenings, -1,
                            "winsScreenings", "当前胜场");
                } else {
                    ToastUtils.showShort("请选择角色当前段位");
                }

                break;
            case R.id.tv_nine:

                //当前负场click
                String corrent2 = et_current.getText().toString();
                Util.closeKeyBoard(this, et_inscription);
                if (!TextUtils.isEmpty(corrent2)) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_168");
                    OptionList = getOptionList(9);
                    initOptionPicker(failScreeningsPickerView, OptionList, null, null, failScreenings, -1,
                            "failScreenings", "当前负场");
                } else {
                    ToastUtils.showShort("请选择角色当前段位");
                }
                break;
            // Area. It returns until getWheelDatas sets AreaZoneList, and the popup reopens on the
            // stored positions.
            case R.id.tv_one:
                //大区click
                if (AreaZoneList == null) {
                    return;
                }
                Util.closeKeyBoard(this, et_area);


                if (areaReleaseScreenPopup == null) {
                    areaReleaseScreenPopup = ReleaseScreenPopup.creat();
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_152");
                areaReleaseScreenPopup.setAreaScreenData(GameID, AreaZoneList, selectLeftPos, selectRihtPos, selectRihtItemPos, et_area.getText().toString());
                areaReleaseScreenPopup.setAreaOnClick(new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {


                    @Override
                    public void onClick(AreaEntity bean, String value, int leftPos, int rightPos, int rightItemPos) {
                        selectLeftPos = leftPos;
                        selectRihtPos = rightPos;
                        // ZoneServerID comes from the picked entry; RecommendPrice sends nothing
                        // while it is empty.
                        ZoneServerID = bean.getZoneServerID();
                        selectRihtItemPos = rightItemPos;
                        et_area.setText(value);
                        setNextViewSelected();
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_153");


                    }
                });

                areaReleaseScreenPopup.show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_three:
                //当前段位click

                if (CurrentDuanTierList == null) {
                    return;
                }
                Util.closeKeyBoard(this, et_current);
                if (duanCurrentReleaseScreenPopup == null) {
                    duanCurrentReleaseScreenPopup = ReleaseScreenPopup.creat();
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_156");
                duanCurrentReleaseScreenPopup.setDuanPopData(3, GameID, CurrentDuanTierList, selectCurrentDuanLeftPos, selectCurrentDuanRihtPos, selectCurrentDuanRihtItemPos, et_current.getText().toString(), selectTargetDuanLeftPos, selectTargetDuanRihtItemPos);
                duanCurrentReleaseScreenPopup.setAreaOnClick(new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {


                    @Override
                    public void onClick(AreaEntity bean, String value, int leftPos, int rightPos, int rightItemPos) {
                        //当前段位
                        selectCurrentDuanLeftPos = leftPos;
                        selectCurrentDuanRihtPos = rightPos;
                        selectCurrentDuanRihtItemPos = rightItemPos;

                        // Current tier. A pick that would put current above target is undone;
                        // otherwise setDuanValue writes the text and title.
                        if (!compareDuan(1)) {
                            selectCurrentDuanLeftPos = 0;
                            selectCurrentDuanRihtPos = 0;
                            selectCurrentDuanRihtItemPos = -1;
                            et_current.setText("");
                        } else {
                            setDuanValue(1, GameID, value, bean);
                        }

                        // In glory-power mode (WzDai 2) the score row shows only for a 王者 tier,
                        // labelled as the peak score.
                        if (WzDai == 2) {

                            rl_current_grade.setVisibility(value.contains("王者") ? View.VISIBLE : View.GONE);
                            txtCurrentGradeHead.setText(value.contains("王者") ? "巅峰赛分数" : "当前分数");
                        } else {

                            txtCurrentGradeHead.setText("当前分数");
                        }

                        setNextViewSelected();
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_157");


                    }
                });

                duanCurrentReleaseScreenPopup.show(getSupportFragmentManager(), "");
                break;


            case R.id.tv_game:
                //游戏click
                if (gameNameList == null) {
                    return;
                }
                // Expert-pick orders keep their game.
                if (killers != null) {
                    ToastUtils.showShort("高手推荐不能更换游戏");
                    return;
                }

                Util.closeKeyBoard(this, et_inscription);

                if (gameReleaseScreenPopup == null) {
                    gameReleaseScreenPopup = ReleaseScreenPopup.creat();
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_149");
                // The listener is set after show; the popup calls it only on a later pick.
                gameReleaseScreenPopup.setGameScreenData(gameZoneServerList, AreaZoneList);
                gameReleaseScreenPopup.show(getSupportFragmentManager(), "");
                gameReleaseScreenPopup.setGameOnClick(new MyClickListener<ItemEntity>() {
                    @Override
                    public void onClick(ItemEntity itemEntity, int position) {

                        // Compared before setOptionsGame changes GameID. false means a different
                        // game, which removes the saved form in setPageChange.
                        boolean same = GameID.equals(itemEntity.getmGameID());

                        GameName = itemEntity.getValue();

                        setOptionsGame(same, itemEntity, position);

                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_150");

                    }
                });

                break;

            case R.id.tv_lol_dai:

                Util.closeKeyBoard(this, et_inscription);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_164");
                // Chooses list, start index and type string for game 100, 156 or 239, and
                // otherwise the game 138 set. The type string decides which mode field
                // setOptionsValues updates.
                initOptionPicker(loldaiPickerView, GameID.equals(GAME_ID_100) ? yDaiWheeldatas :
                        (GameID.equals(GAME_ID_156) ? lolsyDaiWheeldatas : (GameID.equals(GAME_ID_239)
                                ? loljccDatas : ydDaiWheelDatas)), null, null, GameID.equals(GAME_ID_100) ?
                        loldai : (GameID.equals(GAME_ID_156) ? lolsydai : (GameID.equals(GAME_ID_239)
                                ? jccdai : lolYdDai)), -1,
                        GameID.equals(GAME_ID_100) ? "loldai" :
                                (GameID.equals(GAME_ID_156) ? "lolsydai" : (GameID.equals(GAME_ID_239)
                                        ? "jccdai" : "lolYddai")), "代练类型");


                break;
            case R.id.tv_order_type:
                // Null until a load or a game pick sets it.
                if (orderTypes == null) {
                    return;
                }
                //订单类型click
                Util.closeKeyBoard(this, et_inscription);

                initOptionPicker(orderTypePickerView, orderTypes, null, null, orderTypePos, -1, "OrderType", "订单类型");
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_151");

                break;
            // Mode picker: game 239 uses its own two modes, and every other game uses
            // gameModeDatas as loldaiShowView last set it.
            case R.id.tv_mode_click:
                //模式click
                initOptionPicker(gameModePickerView, GameID.equals(GAME_ID_239) ? gameModejccDatas :
                        gameModeDatas, null, null, gameModePos, -1, "gameMode", "游戏模式");
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_137");
                break;
            case R.id.tv_target_coin_click:

                //目标代币click
                String currentCoin = et_current_coin.getText().toString();
                Util.closeKeyBoard(this, et_inscription);
                // A target needs a current count, because the target is the current count plus the
                // chosen step.
                if (!TextUtils.isEmpty(currentCoin)) {

                    initOptionPicker(topPlayerPickerView, targetCoinPlayer, null, null, lolTargetCoin, -1, "targetCoin", "目标代币");
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_138");


                } else {
                    ToastUtils.showShort("请输入当前代币");

                }

                break;
            // Target power. currentGradeZl is the watcher's snapshot of the current power, so the
            // picker opens only once that has text.
            case R.id.tv_ryzl:
                //目标战力click
                if (!TextUtils.isEmpty(currentGradeZl)) {

                    Util.closeKeyBoard(this, et_inscription);

                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_169");
                    initOptionPicker(topPlayerPickerView, wzZlPlayer, null, null, wzZl, -1, "ZlPLAYER", "目标战力");
                } else {

                    ToastUtils.showShort("请输入当前战力");

                }
                break;

            case R.id.iv_end_inscription:
                // Shows the inscription guide overlay; a click on the overlay hides it again.
                fl_mingwen.setVisibility(View.VISIBLE);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_148");
                break;
            case R.id.fl_mingwen:
                fl_mingwen.setVisibility(View.GONE);
                break;

            case R.id.rl_activity1:
                // Activity and task chips all go through changeHyTask, which also requests a new
                // price.
                changeHyTask(6);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_146");

                break;
            case R.id.rl_activity2:

                changeHyTask(7);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_147");
                break;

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
            
            case R.id.rl_pass_1:

                // Pass-type chips redraw both chips and reprice the token or pass-book title.
                PassCheck(1);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_139");

                break;
            case R.id.rl_pass_2:
                PassCheck(2);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_140");
                break;

        }

    }


    /**
     * Returns false with a toast when current would be above target, comparing left, then right,
     * then item. Only the side being set is checked, and only when the other side has text. Games
     * 107 and 156 accept equal items, others need the current item lower: positions 2,1,0 against
     * 2,1,0 pass for 107 and fail for game 100.
     */
    private boolean compareDuan(int type) {

        String targetTxt = et_target.getText().toString();
        String currtTxt = et_current.getText().toString();
        String hintTxt;
        if (type == 1) {
            hintTxt = "当前段位不能高于目标段位";
        } else {
            hintTxt = "目标段位不能低于当前段位";
        }
        // type 1 means the current side is being set, so the check runs only when a target exists;
        // type 2 needs a current tier.
        if (type == 1) {
            if (!TextUtils.isEmpty(targetTxt)) {
                if (selectCurrentDuanLeftPos > selectTargetDuanLeftPos) {
                    ToastUtils.showShort(hintTxt);
                    return false;
                }

                if (selectCurrentDuanLeftPos == selectTargetDuanLeftPos) {

                    if (selectCurrentDuanRihtPos > selectTargetDuanRihtPos) {
                        ToastUtils.showShort(hintTxt);
                        return false;
                    }
                    if (selectCurrentDuanRihtPos == selectTargetDuanRihtPos) {

                        // Games 107 and 156 allow current and target to be the same level.
                        if (GameID.equals("107") || GameID.equals("156")) {
                            if (selectCurrentDuanRihtItemPos > selectTargetDuanRihtItemPos) {
                                ToastUtils.showShort(hintTxt);
                                return false;
                            }
                        } else {
                            if (selectCurrentDuanRihtItemPos >= selectTargetDuanRihtItemPos) {
                                ToastUtils.showShort(hintTxt);
                                return false;
                            }
                        }
                    }
                }
            }
        } else {
            // Target side: the same order of checks as above, run only when a current tier exists.
            if (!TextUtils.isEmpty(currtTxt)) {
                if (selectCurrentDuanLeftPos > selectTargetDuanLeftPos) {
                    ToastUtils.showShort(hintTxt);
                    return false;
                }
                if (selectCurrentDuanLeftPos == selectTargetDuanLeftPos) {
                    if (selectCurrentDuanRihtPos > selectTargetDuanRihtPos) {
                        ToastUtils.showShort(hintTxt);
                        return false;
                    }
                    if (selectCurrentDuanRihtPos == selectTargetDuanRihtPos) {
                        if (GameID.equals("107") || GameID.equals("156")) {
                            if (selectCurrentDuanRihtItemPos > selectTargetDuanRihtItemPos) {
                                ToastUtils.showShort(hintTxt);
                                return false;
                            }
                        } else {
                            if (selectCurrentDuanRihtItemPos >= selectTargetDuanRihtItemPos) {
                                ToastUtils.showShort(hintTxt);
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Fills one or two columns from the first non-null of data, TierList and ZoneList.
     * setSelectOptions takes effect only when the picker is built in this call.
     */
    private void initOptionPicker(OptionsPickerView pvOptions, List<String> data, List<GameTierBean.TierListBean> TierList,
                                  List<GameZoneServerListBean.ZoneListBean> ZoneList, int postion1, int postion2, final String type, String Title) {
        ArrayList<String> options1Items = new ArrayList<>();
        ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

        // Flat string data wins over tiers and zones, so callers pass null for the kinds they do
        // not use.
        if (data != null) {
            options1Items.addAll(data);
        } else if (TierList != null) {
            for (GameTierBean.TierListBean bean : TierList) {
                options1Items.add(bean.getTierName());
                ArrayList<String> list = new ArrayList<>();

                // For this type, 宗师, 王牌, 战神 and 车神, and (except in game 136) 大师 and 王者 tiers, get
                // one blank level instead of their levels.
                if (type.equals("CurrentDuan")) {
                    if ((!GameID.equals(GAME_ID_136) && bean.getTierName().contains("大师")) || bean.getTierName().equals("宗师") ||
                            (!GameID.equals(GAME_ID_136) && bean.getTierName().equals("王者")) || bean.getTierName().equals("王牌") ||
                            bean.getTierName().equals("战神") || bean.getTierName().equals("车神")) {
                        list.add("");
                    } else {
                        for (GameTierBean.TierListBean.LevelListBean sBean : bean.getLevelList()) {
                            list.add(sBean.getLevelName());
                        }
                    }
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

        // Assigning pvOptions changes only this parameter, not the caller's field. So while that
        // field is null, each call builds a new picker whose listener carries this call's type.
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    setOptionsValues(options1, options2, type);
                }
            }).setContentTextSize(15).setTitleSize(16).setSubCalSize(14)
                    .setDividerColor(Color.WHITE).setSelectOptions(postion1, postion2)
                    .setBgColor(Color.WHITE).setTitleBgColor(Color.WHITE)
                    .setTitleColor(Color.parseColor("#444444"))
                    .setCancelColor(Color.parseColor("#666666"))
                    .setSubmitColor(Color.parseColor("#666666"))
                    .setTextColorCenter(Color.parseColor("#444444"))
                    .setTextColorOut(Color.parseColor("#999999"))
                    .isCenterLabel(false).setTitleText(Title)
                    .build();

        }

        // options2Items stays empty for flat data, which gives a one-column picker.
        if (options2Items.size() == 0) {
            pvOptions.setPicker(options1Items);
        } else {
            pvOptions.setPicker(options1Items, options2Items);
        }
        pvOptions.show();

    }

    /**
     * Type 7 (needed sessions): 1 to 5 for games 138 and 239, 1, 3 or 5 for game 100 companion,
     * otherwise 1 to 10. Types 8 and 9 (wins and losses) depend on the game and tier below.
     */
    private List<String> getOptionList(int type) {
        List<String> list = new ArrayList<>();
        if (type == 7) {
            if (GameID.equals(GAME_ID_138) || GameID.equals(GAME_ID_239)) {
                list = Arrays.asList("1场", "2场", "3场", "4场", "5场");
            } else {
                if (GameID.equals(GAME_ID_100) && enterType == 2) {
                    list = Arrays.asList("1场", "3场", "5场");
                } else {
                    list = Arrays.asList("1场", "2场", "3场", "4场", "5场", "6场", "7场", "8场", "9场", "10场");
                }
            }
        } else if (type == 9 || type == 8) {
            // Game 156 allows 0 to 1 win and 0 to 3 losses at "黑铁1 3钻", and otherwise 0 to 2 of
            // each.
            if (GameID.equals(GAME_ID_156)) {
                if (et_current.getText().toString().equals("黑铁1 3钻")) {
                    if (type == 8) {
                        list = Arrays.asList("0场", "1场");
                    } else {
                        list = Arrays.asList("0场", "1场", "2场", "3场");
                    }
                } else {
                    list = Arrays.asList("0场", "1场", "2场");
                }

            } else {

                // Other games allow 0 to 2 in game 100 promotion or at tier item 3, and otherwise
                // 0 to 1.
                if ((GameID.equals(GAME_ID_100) && loldai == 1) || selectCurrentDuanRihtItemPos == 3) {
                    list = Arrays.asList("0场", "1场", "2场");
                } else {
                    list = Arrays.asList("0场", "1场");
                }
            }
        }
        return list;
    }

    /**
     * Turns popup text into the display text (et_current or et_target) and the title form
     * (CurrentTitle or TargetTitle). "/" becomes a space, top tiers collapse to one name, and
     * titles lose their spaces except in games 107 and 156. For game 100, "黄金/2" shows "黄金 2" and
     * titles as "黄金2".
     */
    private void setDuanValue(int type, String gameid, String text, AreaEntity bean) {
        String s = "等级";
        if (type == 1) {
            String txt = "";
            // The popup joins tier and level with "/", and the display uses a space instead.
            if (text.contains("/")) {
                text = text.replace("/", " ");
            }

            if (gameid.equals(GAME_ID_124)) {
                if (text.contains("王牌") || text.contains("战神")) {
                    text = "王牌";
                    txt = "王牌";
                } else {
                    txt = text;
                }
            } else if (gameid.equals(GAME_ID_100)) {
                if (text.contains("大师")) {
                    // Game 100 promotion rejects the master-like tiers; setpromotionLimit clears
                    // the field, and the method returns without setting a title.
                    if (loldai == 1 && !setpromotionLimit(text)) {
                        return;
                    }
                    text = "大师";
                    txt = "大师";
                } else {
                    txt = text;
                }

            } else if (gameid.equals(GAME_ID_138)) {

                // Game 138 collapses the master tier to one name only in ranked mode (lolYdDai 0).
                if (lolYdDai == 0 && text.contains("大师")) {
                    text = "大师";
                    txt = "大师";
                } else {
                    txt = text;
                }

            } else if (gameid.equals(GAME_ID_239)) {

                if (jccdai == 0 && text.contains("大师")) {
                    text = "大师";
                    txt = "大师";
                } else {
                    txt = text;
                }

            } else if (gameid.equals(GAME_ID_121)) {
                if (text.contains("车神")) {
                    rl_fc_grades.setVisibility(View.VISIBLE);
                    text = "车神";
                    txt = "车神";
                } else {
                    rl_fc_grades.setVisibility(View.GONE);
                    txt = text;
                }
            } else if (gameid.equals(GAME_ID_133)) {
                // Game 133 uses the server name of the popup entry instead of the composed text.
                text = bean.getServerName();
                txt = text;
            } else if (gameid.equals(GAME_ID_101)) {
                if (text.contains(s)) {
                    text = text.replace(s, "");
                }
                txt = text;
            } else if (gameid.equals(GAME_ID_110)) {
                if (text.contains("超影")) {
                    text = "超影";
                    txt = "超影";
                } else {
                    txt = text;
                }
            } else if (gameid.equals(GAME_ID_156)) {
                if (text.contains("大师")) {
                    text = "大师";
                }
                txt = text;
                // For game 156 the title loses its space only in diamond tiers, while the display
                // keeps the original text.
                if (text.contains("钻石") && text.contains(" ")) {
                    text = text.replace(" ", "");
                }
                // Updates special, so the points row below follows the tier just picked.
                getDType(txt);
                if (lolsydai == 0) {
                    rl_points.setVisibility(special ? View.VISIBLE : View.GONE);
                    rl_wins.setVisibility(promotion ? View.VISIBLE : View.GONE);
                    rl_transports.setVisibility(!promotion ? View.GONE : View.VISIBLE);
                }
            } else {
                txt = text;
            }
            // Games 107 and 156 keep their spaces in the title.
            if (text.contains(" ")) {
                if (!gameid.equals(GAME_ID_107) && !gameid.equals(GAME_ID_156)) {
                    text = text.replace(" ", "");
                }
            }
            CurrentTitle = text;
            et_current.setText(txt);

        } else {

            // Game 133 targets use the entry's server name unless the text is a 传奇 tier.
            if (GameID.equals(GAME_ID_133)) {
                if (!text.contains("传奇")) {
                    text = bean.getServerName();
                }
            }

            if (text.contains("/")) {
                text = text.replace("/", " ");
            }
            // Game 101 removes the word 等级, so the title carries only the level.
            if (gameid.equals(GAME_ID_101)) {
                text = text.replace(s, "");
            } else {
                text = text.replace("", "");
            }
            TargetTitle = text;
            // Games other than 107 and 156 lose their spaces; game 156 loses them too in diamond
            // targets.
            if (text.contains(" ")) {
                if (!gameid.equals(GAME_ID_107) && !gameid.equals(GAME_ID_156)) {
                    TargetTitle = TargetTitle.replace(" ", "");
                }
                if (GameID.equals(GAME_ID_156)) {
                    if (TargetTitle.contains("钻石") && TargetTitle.contains(" ")) {
                        TargetTitle = TargetTitle.replace(" ", "");
                    }
                }
            }
            LogUtil.e("TargetTitle:" + TargetTitle);
            et_target.setText(text);
        }
    }

    /**
     * Moves each entry equal to GAMENAME_107 to the front. Removing index i and inserting at 0
     * shifts only the earlier entries, so the loop still visits each later entry once.
     */
    public void adjustmentAreaList() {
        //调整列表位置
        for (int i = 0; i < protectS.size(); i++) {
            if (protectS.get(i).equals(GAMENAME_107)) {
                protectS.add(0, protectS.remove(i));
            }
        }
    }

    private void setPageChange(boolean isSetVisiblity) {
        // Lays the form out again for GameID and enterType: hides every optional row, shows the
        // game's rows, reloads its tier and zone lists and sets defaults. isSetVisiblity false, or
        // a followed order, removes the saved form for this order type.
        if (!isSetVisiblity || followInvoiceBean != null) {
            SPHelper.removetDefault(this, enterType == 1 ? "StroageRelease" : "StroageReleasePei");
        }

        // Hides row by row, so each game block starts from the common layout of current and target
        // tiers.
        if (rl_points.isShown()) rl_points.setVisibility(View.GONE);
        if (rl_wins.isShown()) rl_wins.setVisibility(View.GONE);
        if (rl_transports.isShown()) rl_transports.setVisibility(View.GONE);
        if (rl_last_season.isShown()) rl_last_season.setVisibility(View.GONE);
        if (rl_need_screenings.isShown()) rl_need_screenings.setVisibility(View.GONE);
        if (rl_lol_dai.isShown()) rl_lol_dai.setVisibility(View.GONE);
        if (rl_pass_check.isShown()) rl_pass_check.setVisibility(View.GONE);
        if (rl_game_mode.isShown()) rl_game_mode.setVisibility(View.GONE);
        if (rl_current_coin.isShown()) rl_current_coin.setVisibility(View.GONE);
        if (rl_target_coin.isShown()) rl_target_coin.setVisibility(View.GONE);
        if (rl_duan_sessions.isShown()) rl_duan_sessions.setVisibility(View.GONE);
        if (rl_yd_target_grade.isShown()) rl_yd_target_grade.setVisibility(View.GONE);
        if (rl_equipment_level.isShown()) rl_equipment_level.setVisibility(View.GONE);
        if (rl_inscription.isShown()) rl_inscription.setVisibility(View.GONE);
        if (rl_wz_pai.isShown()) rl_wz_pai.setVisibility(View.GONE);
        if (rl_hero_count.isShown()) rl_hero_count.setVisibility(View.GONE);

        if (rl_current_grade.isShown()) rl_current_grade.setVisibility(View.GONE);
        if (rl_target_grade.isShown()) rl_target_grade.setVisibility(View.GONE);
        if (rl_current_grade_zl.isShown()) rl_current_grade_zl.setVisibility(View.GONE);
        if (rl_target_grade_zl.isShown()) rl_target_grade_zl.setVisibility(View.GONE);
        if (rl_hero_name.isShown()) rl_hero_name.setVisibility(View.GONE);
        if (rl_grades.isShown()) rl_grades.setVisibility(View.GONE);
        if (rl_cj_pai.isShown()) rl_cj_pai.setVisibility(View.GONE);
        if (rl_pai.isShown()) rl_pai.setVisibility(View.GONE);

        // Current and target rows are the only ones forced visible for every game.
        if (!rl_current.isShown()) rl_current.setVisibility(View.VISIBLE);
        if (!rl_target.isShown()) rl_target.setVisibility(View.VISIBLE);
        rl_fc_grades.setVisibility(View.GONE);
        if (rl_rz_count.isShown()) rl_rz_count.setVisibility(View.GONE);
        if (rl_task.isShown()) rl_task.setVisibility(View.GONE);
        if (rl_activity.isShown()) rl_activity.setVisibility(View.GONE);
        if (rl_hy_grades.isShown()) rl_hy_grades.setVisibility(View.GONE);
        // Companion orders show the queue row, and companion orders by sessions also show the
        // session rows.
        rl_pei.setVisibility(enterType == 2 ? View.VISIBLE : View.GONE);
        rl_scrseenings.setVisibility((enterType == 2 && duanSessions == 1) ? View.VISIBLE : View.GONE);
        rl_need_screenings.setVisibility((enterType == 2 && duanSessions == 1) ? View.VISIBLE : View.GONE);
        // Defaults to ranked; game 110 and the racing games write their own first option below.
        et_cj_pai.setText("排位赛");//默认为排位赛
        // Game 101 gets one price label and every other game another; loldaiShowView and
        // setRecommendPrice may change it later.
        tv_price_hint.setText(GameID.equals(GAME_ID_101) ? "建议价：" : "优选价：");
        // Game 107: boost orders show inscription, mode and hero count, and companion orders show
        // tier or sessions instead.
        if (GameID.equals(GAME_ID_107)) {
            rl_inscription.setVisibility(enterType == 1 ? View.VISIBLE : View.GONE);
            if (rl_inscription.isShown()) et_inscription.setText("");
            rl_wz_pai.setVisibility(enterType == 1 ? View.VISIBLE : View.GONE);
            rl_hero_count.setVisibility(enterType == 1 ? View.VISIBLE : View.GONE);
            rl_duan_sessions.setVisibility((enterType == 2) ? View.VISIBLE : View.GONE);
            PeiTypeWheeldatas = Arrays.asList("排位赛");
            pei = 0;
        } else if (GameID.equals(GAME_ID_138) || GameID.equals(GAME_ID_239)) {
            rl_lol_dai.setVisibility(View.VISIBLE);
            rl_pai.setVisibility(View.GONE);
            if (GameID.equals(GAME_ID_138)) {
                lolYdDai = 0;
                loldaiShowView(lolYdDai);
            } else {
                jccdai = 0;
                loldaiShowView(jccdai);
            }
            newlastSeasonDatas = GetLastSeasonTierList();
        } else if (GameID.equals(GAME_ID_100)) {
            // Game 100: companion orders start by sessions (duanSessions 1), boost orders by tier,
            // and the mode starts on ranked.
            rl_lol_dai.setVisibility(enterType == 1 ? View.VISIBLE : View.GONE);
            rl_pai.setVisibility(loldai == 3 && enterType != 2 ? View.GONE : View.VISIBLE);
            // Set before setOptionPei below, which relies on it to choose the rows.
            duanSessions = (enterType == 2 ? 1 : 0);
            PeiTypeWheeldatas = Arrays.asList("排位赛", "定位赛");
            pei = 0;
            loldai = 0;
            loldaiShowView(0);
            setOptionPei(duanSessions);
            newlastSeasonDatas = GetLastSeasonTierList();
        } else if (GameID.equals(GAME_ID_156)) {
            rl_lol_dai.setVisibility(enterType == 1 ? View.VISIBLE : View.GONE);
            duanSessions = (enterType == 2 ? 1 : 0);
            PeiTypeWheeldatas = Arrays.asList("排位赛");
            rl_points.setVisibility(View.GONE);
            rl_duan_sessions.setVisibility((enterType == 2 ? View.VISIBLE : View.GONE));

            lolsydai = 0;
            loldaiShowView(0);
            setOptionPei(duanSessions);
            newlastSeasonDatas = GetLastSeasonTierList();
        } else if (GameID.equals(GAME_ID_124) || GameID.equals(GAME_ID_133)) {//单独一行基础段位
            PeiTypeWheeldatas = Arrays.asList("排位赛");
            pei = 0;
            duanSessions = 0;
            rl_grades.setVisibility(View.VISIBLE);
            rl_cj_pai.setVisibility(enterType == 1 ? View.VISIBLE : View.GONE);
            rl_pai.setVisibility(View.VISIBLE);
        } else if (GameID.equals(GAME_ID_110)) {
            rl_cj_pai.setVisibility(View.VISIBLE);
            et_cj_pai.setText(hyPaiWheeldatas.get(0));
            rl_hy_grades.setVisibility(View.VISIBLE);
            changeOptHyPai(0);
            et_rz_count.setText("");
        } else if (GameID.equals(GAME_ID_121) || GameID.equals(GAME_ID_136) || GameID.equals(GAME_ID_101)) {
            if (GameID.equals(GAME_ID_101))
                rl_equipment_level.setVisibility(View.VISIBLE);//装备等级
            String txt_current = et_current.getText().toString();
            et_fc_grades.setText("");
            if (TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null) {
                cjPaiWheeldatas = GameID.equals(GAME_ID_101) ? Arrays.asList("等级", "自定义发布") : Arrays.asList("排位赛", "自定义发布");
            } else {
                cjPaiWheeldatas = GameID.equals(GAME_ID_101) ? Arrays.asList("等级") : Arrays.asList("排位赛");
            }

            et_cj_pai.setText(cjPaiWheeldatas.get(0));
            rl_cj_pai.setVisibility(View.VISIBLE);
            // Top-tier text keeps the score row visible after a layout change.
            if (!txt_current.isEmpty() && ((txt_current.contains("车神") || txt_current.contains("大师")))) {
                rl_fc_grades.setVisibility(View.VISIBLE);
            } else {
                rl_fc_grades.setVisibility(View.GONE);
            }
        }


        // Must come after the game block so the lists match GameID, and it needs
        // gameZoneServerList to be loaded.
        getWheelDatas();

        //设置默认项
        if ((!(GameID.equals(GAME_ID_107) || GameID.equals(GAME_ID_156)) || enterType != 2))
            et_duan_sessions.setText(PeiWheeldatas.get(duanSessions));
        else {
            // Companion orders of games 107 and 156 always go by sessions.
            duanSessions = 1;
            setOptionPei(1);
        }
        // A re-post sets the default titles at once, because no saved form is restored for it.
        if (!Recode.isEmpty())
            setDefaultLevel(0);
        // Labels follow the game: game 101 asks for levels and every other game for tiers.
        setHeadTxt1(GameID);
    }

    /*取出当前游戏的段位与区服数据*/
    private void getWheelDatas() {
        // Picks this game's current tiers. Game 107's top tier is renamed 王者 in the shared object,
        // and the tier checks elsewhere match that name.
        for (GameTierBean bean : CurrentBeanList) {
            if (GameID.equals(String.valueOf(bean.getGameID()))) {
                CurrentDuanTierList = bean.getTierList();
                if (GameID.equals(GAME_ID_107)) {
                    for (GameTierBean.TierListBean tierListBean : CurrentDuanTierList) {
                        if (tierListBean.getTierName().equals("最强王者"))
                            tierListBean.setTierName("王者");
                    }
                }
                break;
            }
        }


        // Target tiers come from gameTierBeanList, which is a separate parse, so the edits below
        // do not reach the current tiers. If the cache has no entry for GameID, both lists keep
        // what an earlier call left.
        for (GameTierBean bean : gameTierBeanList) {
            if (GameID.equals(String.valueOf(bean.getGameID()))) {
                TargetDuanTierList = bean.getTierList();
                if (GameID.equals(GAME_ID_107)) {
                    for (GameTierBean.TierListBean tierListBean : TargetDuanTierList) {
                        if (tierListBean.getTierName().equals("最强王者"))
                            tierListBean.setTierName("王者");
                    }
                }
                break;
            }
        }

        // Removes the zero-star and zero-diamond levels from targets only, so they stay selectable
        // as a current level.
        if (TargetDuanTierList.size() != 0) {
            for (int i = 0; i < TargetDuanTierList.size(); i++) {
                Iterator<GameTierBean.TierListBean.LevelListBean> iterator = TargetDuanTierList.get(i).getLevelList().iterator();
                while (iterator.hasNext()) {
                    GameTierBean.TierListBean.LevelListBean levelListBean = iterator.next();
                    if (levelListBean.getLevelName().equals("0星") || levelListBean.getLevelName().equals("0钻")) {
                        iterator.remove();
                    }
                }
            }
        }

        // For games 156 and 133 the top tier in the current list gets a single level named after
        // itself, so the popup's second column shows that name.
        if (GameID.equals(GAME_ID_156) || GameID.equals(GAME_ID_133)) {
            if (CurrentDuanTierList.size() != 0) {
                for (Iterator<GameTierBean.TierListBean> iterator = CurrentDuanTierList.iterator(); iterator.hasNext(); ) {
                    GameTierBean.TierListBean tierListBean = iterator.next();
                    String txt = GameID.equals(GAME_ID_156) ? "大师" : "传奇";
                    if (tierListBean.getTierName().equals(txt)) {
                        List<GameTierBean.TierListBean.LevelListBean> LevelList = new ArrayList<>();
                        GameTierBean.TierListBean.LevelListBean levelListBean = new GameTierBean.TierListBean.LevelListBean();
                        levelListBean.setLevelName(txt);
                        LevelList.add(levelListBean);
                        tierListBean.setLevelList(LevelList);
                    }
                }
            }
        }
        // Moves 默认服 to the front of each zone's server list; this changes the shared zone objects,
        // so the change holds for later picks.
        for (GameZoneServerListBean bean : gameZoneServerList) {
            if (GameID.equals(String.valueOf(bean.getGameID()))) {
                AreaZoneList = bean.getZoneList();
                for (GameZoneServerListBean.ZoneListBean bean1 : AreaZoneList) {
                    for (int i = 0; i < bean1.getServerList().size(); i++) {
                        GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean = bean1.getServerList().get(i);
                        if (serverListBean.getServerName().equals("默认服"))
                            bean1.getServerList().add(0, bean1.getServerList().remove(i));//放默认服第一项
                    }
                }
                break;
            }
        }
    }



    /**
     * For game 100 only. Promotion mode (type 1) replaces the current tiers with copies holding
     * one level each: "1", or blank for 大师. Every other mode uses the full list from the cache.
     */
    private void getCurrentDuanTierListList(List<GameTierBean> gameTierBeandatas, int type) {
        if (gameTierBeandatas != null && gameTierBeandatas.size() > 0) {
            for (GameTierBean gameTierBean : gameTierBeandatas) {
                if (gameTierBean.getGameID() == 100) {
                    // Copies are built so that the cached tier objects keep their full levels for
                    // the other modes.
                    if (type == 1) {
                        List<GameTierBean.TierListBean> TierListdatas = new ArrayList<>();
                        for (GameTierBean.TierListBean tierListBean : gameTierBean.getTierList()) {
                            GameTierBean.TierListBean tierListBean1 = new GameTierBean.TierListBean();
                            List<GameTierBean.TierListBean.LevelListBean> LevelList = new ArrayList<>();
                            GameTierBean.TierListBean.LevelListBean levelListBean = new GameTierBean.TierListBean.LevelListBean();
                            levelListBean.setLevelName(tierListBean.getTierName().equals("大师") ? "" : "1");
                            LevelList.add(levelListBean);
                            tierListBean1.setLevelList(LevelList);
                            tierListBean1.setTierName(tierListBean.getTierName());
                            TierListdatas.add(tierListBean1);
                        }
                        CurrentDuanTierList = TierListdatas;

                    } else {
                        CurrentDuanTierList = gameTierBean.getTierList();
                    }
                }
            }
        }
    }


    /*他人下单*/
    private void setFollowInvoiceDatas(FollowInvoiceBean followInvoiceBean) {
        // The area text is zone/server from the local database. A missing entry throws inside the
        // try and is only logged, leaving the previous area text.
        try {
            ZoneServerID = followInvoiceBean.getZoneServerID();
            ServiceArea serviceArea = DBUtils.GetServiceArea(followInvoiceBean.getZoneServerID());
            et_area.setText(serviceArea.getZoneName() + "/" + serviceArea.getServerName());//区服名称
            et_game.setText(followInvoiceBean.getOrderDeatilsBean().getGame());//游戏
            // indexOf gives -1 when the followed order's game name is not in gameNameList.
            gameNamePos = gameNameList.indexOf(followInvoiceBean.getOrderDeatilsBean().getGame());
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    private void setDefault() {

        // Restores the saved boost form (StroageRelease) or companion form (StroageReleasePei);
        // with none saved, only the default titles are set. Positions and titles come before the
        // texts, so each setText that runs the watcher already sees them.
        if (enterType == 1) {
            StroageReleaseBean bean = SPHelper.getStroageRelease(this);
            if (bean != null) {
                ZoneServerID = bean.getZoneServerID();
                fixedTitle = bean.getFixedTitle();
                editTitle = bean.getEditTitle();
                selectCurrentDuanLeftPos = bean.getSelectCurrentDuanLeftPos();
                selectCurrentDuanRihtPos = bean.getSelectCurrentDuanRihtPos();
                selectCurrentDuanRihtItemPos = bean.getSelectCurrentDuanRihtItemPos();
                selectTargetDuanLeftPos = bean.getSelectTargetDuanLeftPos();
                selectTargetDuanRihtPos = bean.getSelectTargetDuanRihtPos();
                selectTargetDuanRihtItemPos = bean.getSelectTargetDuanRihtItemPos();

                if (!TextUtils.isEmpty(bean.getETPoints())) {
                    et_grades.setText(bean.getETPoints());
                }
                et_inscription.setText(bean.getETInscription());
                if (!TextUtils.isEmpty(bean.getETPai())) {
                    pai = bean.getPai();
                    sPai = bean.getETPai();
                    et_pai.setText(bean.getETPai());
                }
                // loldai gets the saved mode for every game; games 156, 138 and 239 then copy it
                // into their own index and lay out that mode.
                loldai = bean.getDai();
                et_lol_dai.setText(bean.getETDai());
                if (GameID.equals(GAME_ID_156)) {
                    lolsydai = bean.getDai();
                    loldaiShowView(lolsydai);
                }
                if (GameID.equals(GAME_ID_100)) {
                    loldaiShowView(loldai);
                    setDaiViewValues(loldai, bean);
                }
                if (GameID.equals(GAME_ID_138)) {
                    lolYdDai = bean.getDai();
                    loldaiShowView(lolYdDai);
                }
                if (GameID.equals(GAME_ID_239)) {
                    jccdai = bean.getDai();
                    loldaiShowView(jccdai);
                }
                // A tier missing from the saved form falls back to the default title, while the
                // text stays empty.
                if (!TextUtils.isEmpty(bean.getETCurrentDuan())) {
                    CurrentTitle = bean.getCurrentTitle();
                    et_current.setText(bean.getETCurrentDuan());
                } else {
                    setDefaultLevel(1);
                }
                if (!TextUtils.isEmpty(bean.getETTargetDuan())) {
                    TargetTitle = bean.getTargetTitle();
                    et_target.setText(bean.getETTargetDuan());
                } else {
                    setDefaultLevel(2);
                }
                if (!TextUtils.isEmpty(bean.getETPei())) {
                    duanSessions = bean.getPei();
                    et_duan_sessions.setText(bean.getETPei());
                }

                if (!TextUtils.isEmpty(bean.getHeroCount())) {
                    et_hero_count.setText(bean.getHeroCount());
                }

                // A saved peak-score form of game 107 is restored by switching to that mode, which
                // clears the tier texts.
                if (bean.getWZdai() == 1 && GameID.equals("107")) {
                    changeWzOptions(1);
                }

                // Game name and order type are written last, and each write runs the watcher
                // again.
                et_game.setText(bean.getGameName());
                et_order_type.setText("代练");
            } else {
                setDefaultLevel(0);
            }

        } else {
            // The companion form also restores the area text, the points and the session choice.
            StroageReleasePeiBean Pbean = SPHelper.getStroageReleasePei(this);
            if (Pbean != null) {
                selectCurrentDuanLeftPos = Pbean.getSelectCurrentDuanLeftPos();
                selectCurrentDuanRihtPos = Pbean.getSelectCurrentDuanRihtPos();
                selectCurrentDuanRihtItemPos = Pbean.getSelectCurrentDuanRihtItemPos();

                selectTargetDuanLeftPos = Pbean.getSelectTargetDuanLeftPos();
                selectTargetDuanRihtPos = Pbean.getSelectTargetDuanRihtPos();
                selectTargetDuanRihtItemPos = Pbean.getSelectTargetDuanRihtItemPos();

                ZoneServerID = Pbean.getZoneServerID();
                fixedTitle = Pbean.getFixedTitle();
                editTitle = Pbean.getEditTitle();

                if (!TextUtils.isEmpty(Pbean.getETArea())) {
                    et_area.setText(Pbean.getETArea());
                }

                et_inscription.setText(Pbean.getETInscription());

                if (!TextUtils.isEmpty(Pbean.getETPai())) {
                    pai = Pbean.getPai();
                    sPai = Pbean.getETPai();
                    et_pai.setText(Pbean.getETPai());
                }
                loldai = Pbean.getDai();
                if (GameID.equals(GAME_ID_156)) {
                    lolsydai = Pbean.getDai();
                }

                if (GameID.equals(GAME_ID_239)) {
                    jccdai = Pbean.getDai();
                }
                et_lol_dai.setText(Pbean.getETDai());
                if (!TextUtils.isEmpty(Pbean.getETCurrentDuan())) {
                    CurrentTitle = Pbean.getCurrentTitle();
                    et_current.setText(Pbean.getETCurrentDuan());
                } else {
                    setDefaultLevel(1);
                }
                if (!TextUtils.isEmpty(Pbean.getETTargetDuan())) {
                    TargetTitle = Pbean.getTargetTitle();
                    et_target.setText(Pbean.getETTargetDuan());
                } else {
                    setDefaultLevel(2);
                }

                et_points.setText(Pbean.getETPoints());

                if (!TextUtils.isEmpty(Pbean.getETPoints())) {
                    et_grades.setText(Pbean.getETPoints());
                }

                Scrseenings = Pbean.getScrseenings();
                // Scrseenings is used directly as an index into the session list for this game,
                // so that list must already be filled and the stored value must be in range, or
                // this call throws.
                et_scrseenings.setText((GameID.equals(GAME_ID_100) && enterType == 2 ? ScrseeningsLOLdatas :
                        ((GameID.equals(GAME_ID_107) || GameID.equals(GAME_ID_156)) && enterType == 2 ? needsWheeldatas :
                                ScrseeningsWheeldatas)).get(Scrseenings));


                et_game.setText(Pbean.getGameName());
                et_order_type.setText("陪练");


                // Game 100 companion orders go by sessions when the saved value is -1.
                if (GameID.equals(GAME_ID_100)) {
                    if (Pbean.getPei() != -1) {
                        duanSessions = Pbean.getPei();
                    } else {
                        duanSessions = 1;
                    }
                    setOptionPei(duanSessions);
                } else {
                    if (!TextUtils.isEmpty(Pbean.getETPei())) {
                        duanSessions = Pbean.getPei();
                        et_duan_sessions.setText(Pbean.getETPei());
                        setOptionPei(duanSessions);
                    }
                }


            } else {
                setDefaultLevel(0);
            }

        }

    }

    /**
     * 如果没有缓存数据，则默认显示段位的值
     */
    private void setDefaultLevel(int type) {
        // Sets CurrentTitle (type 1), TargetTitle (type 2) or both (type 0) to a default tier plus
        // its first level, leaving the texts alone. Tier names must equal the default exactly,
        // trailing space included.
        if (CurrentDuanTierList != null) {
            for (int i = 0; i < CurrentDuanTierList.size(); i++) {
                GameTierBean.TierListBean Tbean = CurrentDuanTierList.get(i);

                // Default current and target tiers per game, with fallbacks for the rest. A tier
                // named "铂金4 " in game 107 gives "铂金4 " plus its first level name.
                String defaultDuan = "白金 ";
                if (GameID.equals(GAME_ID_107)) {
                    defaultDuan = "铂金4 ";
                } else if (GameID.equals(GAME_ID_100)) {
                    defaultDuan = "白金 ";
                } else if (GameID.equals(GAME_ID_121) || GameID.equals(GAME_ID_136) || GameID.equals(GAME_ID_239)) {
                    defaultDuan = "铂金 ";
                }

                String defaultdTarget = "星钻 ";
                if (GameID.equals(GAME_ID_107)) {
                    defaultdTarget = "钻石1 ";
                } else if (GameID.equals(GAME_ID_100) || GameID.equals(GAME_ID_121) || GameID.equals(GAME_ID_136) || GameID.equals(GAME_ID_138) || GameID.equals(GAME_ID_239)) {
                    defaultdTarget = "钻石 ";
                }


                // The loop runs over every tier, so a later match would overwrite an earlier one.
                if (type == 1 && Tbean.getTierName().equals(defaultDuan)) {
                    CurrentTitle = defaultDuan + Tbean.getLevelList().get(0).getLevelName();

                }
                if (type == 2 && Tbean.getTierName().equals(defaultdTarget)) {
                    TargetTitle = defaultdTarget + Tbean.getLevelList().get(0).getLevelName();
                }
                if (type == 0) {
                    if (Tbean.getTierName().equals(defaultDuan)) {
                        CurrentTitle = defaultDuan + Tbean.getLevelList().get(0).getLevelName();

                    }
                    if (Tbean.getTierName().equals(defaultdTarget)) {
                        TargetTitle = defaultdTarget + Tbean.getLevelList().get(0).getLevelName();
                    }
                }


            }
        }

    }


    /**
     * Game 107 mode: 0 tiers, 1 peak score, 2 glory power. Each switch shows that mode's rows,
     * clears the other modes' inputs, the titles and the price, and sets the mode text from
     * wzPaiWheeldatas, which must hold the index.
     */
    private void changeWzOptions(int options) {

        WzDai = options;

        // Tier mode hides the score rows and empties both scores.
        if (options == 0) {
            if (!rl_current.isShown()) {
                rl_current.setVisibility(View.VISIBLE);
            }
            if (!rl_target.isShown()) {
                rl_target.setVisibility(View.VISIBLE);
            }
            if (rl_current_grade.isShown()) {
                rl_current_grade.setVisibility(View.GONE);
            }
            if (rl_target_grade.isShown()) {
                rl_target_grade.setVisibility(View.GONE);
            }
            rl_hero_name.setVisibility(View.GONE);
            rl_target_grade_zl.setVisibility(View.GONE);
            rl_current_grade_zl.setVisibility(View.GONE);
            rl_scrseenings.setVisibility(View.GONE);
            et_current_grade.setText("");
            et_target_grade.setText("");
        } else if (options == 1) {
            if (rl_current.isShown()) {
                rl_current.setVisibility(View.GONE);
            }
            if (rl_target.isShown()) {
                rl_target.setVisibility(View.GONE);
            }
            if (!rl_current_grade.isShown()) {
                rl_current_grade.setVisibility(View.VISIBLE);
            }
            if (!rl_target_grade.isShown()) {
                rl_target_grade.setVisibility(View.VISIBLE);
            }
            rl_target_grade_zl.setVisibility(View.GONE);
            rl_current_grade_zl.setVisibility(View.GONE);
            rl_hero_name.setVisibility(View.GONE);
            et_current.setText("");
            et_target.setText("");
            CurrentTitle = "";
            TargetTitle = "";

        } else if (options == 2) {
            rl_target.setVisibility(View.GONE);
            rl_hero_count.setVisibility(View.GONE);
            rl_current_grade.setVisibility(View.GONE);
            rl_target_grade.setVisibility(View.GONE);
            rl_current.setVisibility(View.VISIBLE);
            rl_hero_name.setVisibility(View.VISIBLE);
            rl_target_grade_zl.setVisibility(View.VISIBLE);
            rl_current_grade_zl.setVisibility(View.VISIBLE);
            et_current_grade_zl.setText("");
            et_target_grade_zl.setText("");

            et_current.setText("");
            et_target.setText("");
            CurrentTitle = "";
            TargetTitle = "";
        }

        // Every mode starts with no title, so no price is asked for until the new inputs are
        // complete.
        editTitle = "";
        fixedTitle = "";
        et_wz_pai.setText(wzPaiWheeldatas.get(WzDai));
        // Hides the price and disables confirm until the watcher finds the new mode complete.
        setRecommendPrice(null, -1);

    }


    private void loldaiShowView(int daiNo) {
        // Shows the rows of one mode. Game indexes are first mapped to layout codes, 0 ranked, 1
        // promotion, 2 placement, 3 tokens, 4 pass book, so game 138 index 2 becomes 4. It ends by
        // clearing every mode input, so callers restore saved values after it.
        if (GameID.equals(GAME_ID_100)) {
            getCurrentDuanTierListList(CurrentBeanList, daiNo);
        }
        // Only the local code changes; lolYdDai and jccdai keep the picker indexes.
        if (GameID.equals(GAME_ID_138) || GameID.equals(GAME_ID_239)) {
            if (daiNo == 1) {
                daiNo = 2;//定位赛
            } else if (daiNo == 2) {
                daiNo = 4;//宝典
            }
        }
        if (GameID.equals(GAME_ID_156)) {
            if (daiNo == 1) {
                daiNo = 2;//定位赛
            }
        }
        // Pass book shows one price label and every other mode another.
        tv_price_hint.setText(daiNo == 4 ? "建议价：" : "优选价：");
        if (daiNo == 0) {//排位赛
            if (!rl_current.isShown()) {
                rl_current.setVisibility(View.VISIBLE);//当前
            }
            if (!rl_target.isShown()) {
                rl_target.setVisibility(View.VISIBLE);//目标
            }
            // Game 156 shows points only when setDuanValue marks the tier special.
            if (!rl_points.isShown() && !GameID.equals(GAME_ID_156)) {
                rl_points.setVisibility(View.VISIBLE);//点数
            }
            if (rl_pass_check.isShown()) {
                rl_pass_check.setVisibility(View.GONE);
            }
            if (rl_game_mode.isShown()) {
                rl_game_mode.setVisibility(View.GONE);//游戏模式
            }
            if (rl_current_coin.isShown()) {
                rl_current_coin.setVisibility(View.GONE);
            }
            if (rl_target_coin.isShown()) {
                rl_target_coin.setVisibility(View.GONE);
            }
            if (rl_wins.isShown()) {
                rl_wins.setVisibility(View.GONE);//胜利
            }
            if (rl_transports.isShown()) {
                rl_transports.setVisibility(View.GONE);
            }
            if (rl_last_season.isShown()) {
                rl_last_season.setVisibility(View.GONE);//上赛季
            }
            if (rl_yd_target_grade.isShown()) {
                rl_yd_target_grade.setVisibility(View.GONE);
            }
            if (rl_need_screenings.isShown()) {
                rl_need_screenings.setVisibility(View.GONE);
            }
            // Game 239 ranked also needs a game mode.
            if (GameID.equals(GAME_ID_239)) {
                rl_game_mode.setVisibility(View.VISIBLE);//游戏模式
            }
            et_wins.setText("");
            et_fail.setText("");
            et_last_season.setText("");
            et_need_screenings.setText("");
            et_target_coin.setText("");
            et_current_coin.setText("");
            et_lol_dai.setText("排位赛");
        } else if (daiNo == 1) {//晋级赛
            if (rl_target.isShown()) {
                rl_target.setVisibility(View.GONE);//目标隐藏
            }
            if (rl_points.isShown()) {
                rl_points.setVisibility(View.GONE);//点数
            }
            if (rl_pass_check.isShown()) {
                rl_pass_check.setVisibility(View.GONE);
            }
            if (rl_game_mode.isShown()) {
                rl_game_mode.setVisibility(View.GONE);//游戏模式
            }
            if (rl_current_coin.isShown()) {
                rl_current_coin.setVisibility(View.GONE);
            }
            if (rl_target_coin.isShown()) {
                rl_target_coin.setVisibility(View.GONE);
            }
            if (rl_last_season.isShown()) {
                rl_last_season.setVisibility(View.GONE);//上赛季
            }
            if (rl_yd_target_grade.isShown()) {
                rl_yd_target_grade.setVisibility(View.GONE);
            }
            if (rl_need_screenings.isShown()) {
                rl_need_screenings.setVisibility(View.GONE);
            }
            if (!rl_current.isShown()) {
                rl_current.setVisibility(View.VISIBLE);//当前显示
            }
            if (!rl_wins.isShown()) {
                rl_wins.setVisibility(View.VISIBLE);//胜利显示
            }
            if (!rl_transports.isShown()) {
                rl_transports.setVisibility(View.VISIBLE);
            }
            et_lol_dai.setText("晋级赛");
            et_yd_target_grade.setText("");
            // Promotion hides the target, so only the default current title is set.
            setDefaultLevel(1);
        } else if (daiNo == 2) {//定位赛
            if (rl_current.isShown()) {
                rl_current.setVisibility(View.GONE);//当前隐藏
            }
            if (rl_target.isShown()) {
                rl_target.setVisibility(View.GONE);//目标隐藏
            }
            if (rl_points.isShown()) {
                rl_points.setVisibility(View.GONE);//点数
            }
            if (rl_wins.isShown()) {
                rl_wins.setVisibility(View.GONE);
            }
            if (rl_points.isShown()) {
                rl_points.setVisibility(View.GONE);//点数
            }
            if (rl_pass_check.isShown()) {
                rl_pass_check.setVisibility(View.GONE);
            }
            if (rl_game_mode.isShown()) {
                rl_game_mode.setVisibility(View.GONE);//游戏模式
            }
            if (rl_current_coin.isShown()) {
                rl_current_coin.setVisibility(View.GONE);
            }
            if (rl_target_coin.isShown()) {
                rl_target_coin.setVisibility(View.GONE);
            }
            if (rl_transports.isShown()) {
                rl_transports.setVisibility(View.GONE);
            }
            if (rl_yd_target_grade.isShown()) {
                rl_yd_target_grade.setVisibility(View.GONE);
            }
            if (!rl_last_season.isShown()) {
                rl_last_season.setVisibility(View.VISIBLE);//上赛季
            }
            if (!rl_need_screenings.isShown()) {
                rl_need_screenings.setVisibility(View.VISIBLE);
            }
            if (GameID.equals(GAME_ID_239)) {
                rl_game_mode.setVisibility(View.VISIBLE);//游戏模式
            }
            et_lol_dai.setText("定位赛");
            et_yd_target_grade.setText("");
            // Placement shows neither tier, and both default titles are still set.
            setDefaultLevel(0);
        } else if (daiNo == 3) {//代币
            if (rl_points.isShown()) {
                rl_points.setVisibility(View.GONE);//点数
            }
            if (rl_current.isShown()) {
                rl_current.setVisibility(View.GONE);//当前隐藏
            }
            if (rl_target.isShown()) {
                rl_target.setVisibility(View.GONE);//目标隐藏
            }
            if (rl_wins.isShown()) {
                rl_wins.setVisibility(View.GONE);
            }
            if (rl_transports.isShown()) {
                rl_transports.setVisibility(View.GONE);
            }
            if (rl_last_season.isShown()) {
                rl_last_season.setVisibility(View.GONE);//上赛季
            }
            if (rl_need_screenings.isShown()) {
                rl_need_screenings.setVisibility(View.GONE);
            }
            if (rl_pai.isShown()) {
                rl_pai.setVisibility(View.GONE);
            }
            if (rl_yd_target_grade.isShown()) {
                rl_yd_target_grade.setVisibility(View.GONE);
            }
            et_lol_dai.setText("代币");
            // Tokens start with a pass selected, and PassCheck then reprices the token title.
            rl_pass_check.setVisibility(View.VISIBLE);
            rl_current_coin.setVisibility(View.VISIBLE);//代币
            rl_target_coin.setVisibility(View.VISIBLE);
            rl_game_mode.setVisibility(View.VISIBLE);//游戏模式
            txt_head_coin.setText("当前代币");
            txt_target_coin.setText("目标代币");
            et_current_coin.setHint("请输入当前代币");
            et_current_coin.setMaxmumFilter(9999, 0);
            // The token mode list has four entries, and gameModePos indexes it from now on.
            gameModeDatas = Arrays.asList("不限模式", "禁止排位", "仅限匹配", "仅限云顶");
            PassCheck(1);
        } else if (daiNo == 4) {//宝典
            if (rl_points.isShown()) {
                rl_points.setVisibility(View.GONE);//点数
            }
            if (rl_current.isShown()) {
                rl_current.setVisibility(View.GONE);//当前隐藏
            }
            if (rl_target.isShown()) {
                rl_target.setVisibility(View.GONE);//目标隐藏
            }
            if (rl_wins.isShown()) {
                rl_wins.setVisibility(View.GONE);
            }
            if (rl_transports.isShown()) {
                rl_transports.setVisibility(View.GONE);
            }
            if (rl_last_season.isShown()) {
                rl_last_season.setVisibility(View.GONE);//上赛季
            }
            if (rl_need_screenings.isShown()) {
                rl_need_screenings.setVisibility(View.GONE);
            }
            if (rl_pai.isShown()) {
                rl_pai.setVisibility(View.GONE);
            }
            et_lol_dai.setText("宝典");
            rl_game_mode.setVisibility(View.VISIBLE);//游戏模式
            if (GameID.equals(GAME_ID_239)) {
                rl_game_mode.setVisibility(View.GONE);
            }
            rl_pass_check.setVisibility(View.VISIBLE);
            rl_current_coin.setVisibility(View.VISIBLE);//当前等级
            rl_target_coin.setVisibility(View.GONE);
            rl_yd_target_grade.setVisibility(View.VISIBLE);
            txt_head_coin.setText("当前等级");
            et_current_coin.setHint("请输入当前等级");
            // Game 239 limits the pass-book level to 59 for current and 60 for target, other games
            // limit current to 149.
            if (GameID.equals(GAME_ID_239)) {
                et_current_coin.setMaxmumFilter(59, 0);
                et_yd_target_grade.setMaxmumFilter(60, 0);
            } else {
                et_current_coin.setMaxmumFilter(149, 0);
            }
            et_yd_target_grade.setText("");
            // The pass-book mode list has two entries, so a gameModePos from the four-entry list
            // may no longer fit.
            gameModeDatas = Arrays.asList("不限模式", "仅限匹配");
            PassCheck(1);
        }
        //清空输入框
        et_current.setText("");    //当前编辑框
        // Every mode change ends with the mode inputs empty, so the watcher cannot price stale
        // values.
        et_target.setText("");     //目标
        et_last_season.setText("");     //上赛季最终段位
        et_need_screenings.setText("");
        et_wins.setText("");       //胜利场
        et_fail.setText("");       //失败场
        et_points.setText("");     //当前点数
        et_target_coin.setText("");//目标代币
        et_current_coin.setText("");//当前代币
        et_yd_target_grade.setText("");
    }

    /**
     * Restores game 100's saved inputs for its mode after loldaiShowView has cleared them: tiers
     * and points for ranked, current tier with wins and losses for promotion, last season and
     * needed sessions for placement.
     */
    private void setDaiViewValues(int daiNo, StroageReleaseBean bean) {
        if (daiNo == 0) {
            if (!TextUtils.isEmpty(bean.getETCurrentDuan())) {
                CurrentTitle = bean.getCurrentTitle();
                et_current.setText(bean.getETCurrentDuan());   //当前
            } else {
                setDefaultLevel(1);
            }
            if (!TextUtils.isEmpty(bean.getETTargetDuan())) {
                TargetTitle = bean.getTargetTitle();
                et_target.setText(bean.getETTargetDuan());     //目标
            } else {
                setDefaultLevel(2);
            }
            et_points.setText(bean.getETPoints());           //当前点数
            et_grades.setText(bean.getETPoints());
        } else if (daiNo == 1) {//晋级赛
            if (!TextUtils.isEmpty(bean.getETCurrentDuan())) {
                CurrentTitle = bean.getCurrentTitle();
                et_current.setText(bean.getETCurrentDuan());             //晋级赛的当前编辑框
            } else {
                setDefaultLevel(1);
            }
            setDefaultLevel(2);
            et_wins.setText(bean.getETWins());                       //晋级赛的胜利编辑框
            winsScreenings = bean.getWinsScreenings();
            et_fail.setText(bean.getETFails());                      //晋级赛的失败编辑框
            failScreenings = bean.getFailScreenings();
        } else if (daiNo == 2) {//定位赛
            setDefaultLevel(1);
            setDefaultLevel(2);
            et_last_season.setText(bean.getETlastseason());          //上赛季最终段位
            lastSeason = bean.getLastSeason();
            et_need_screenings.setText(bean.getETNeedScrseenings());
            needsScreen = bean.getNeedsScreen();
        }
    }

    /**
     * Shows the rule that a companion task may span at most two major tiers, with td and tg in
     * red, hides the price and disables confirm.
     */
    private void setWZlimit(int type, String td, String tg) {
        WZlimit = false;
        ll_price.setVisibility(View.GONE);
        tv_hint.setVisibility(View.VISIBLE);
        String hints = "";
        if (type == 1) {
            hints = "提示：请重新选择目标段位，陪练任务不能超过两个大段哦！当前段位为" + td + "目标段位不能超过" + tg;
        } else {
            hints = "提示：请重新选择当前段位，陪练任务不能超过两个大段哦！目标段位为" + td + "当前段位不能低于" + tg;
        }
        tv_hint.setText(hints);
        String content = tv_hint.getText().toString();
        Spannable spanS = new SpannableString(content);
        // Colours td from just after the first "为", and tg from just after the last "过" or "于";
        // this works because those characters occur nowhere else in the text after those points.
        int start = content.indexOf("为") + 1;
        int end = start + td.length();
        int start2 = content.lastIndexOf(type == 1 ? "过" : "于") + 1;
        int end2 = start2 + tg.length();
        spanS.setSpan(new ForegroundColorSpan(Color.parseColor("#EE6A6A")), start, end, 33);
        spanS.setSpan(new ForegroundColorSpan(Color.parseColor("#EE6A6A")), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_hint.setText(spanS);
        // Confirm stays disabled until setRecommendPrice enables it with a price.
        tv_confirm.setEnabled(false);
        tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
    }

    /**
     * 打开其他发布页面
     */
    private void toReleaseOthers(String title, List<GameZoneServerListBean.ZoneListBean> ZoneList, int GameID) {
        // Opens the screen for other order kinds, with request code 1, for the given game's zones.
        // Room extras go along, and a RESULT_OK or 17 reply closes this screen too.
        Intent intent = new Intent();
        intent.setClass(this, ReleaseOthersActiviy.class);
        //传输信息到下个页面  "list":List, "title":titleO, "GameID":GameID
        intent.putExtra("title", title).putExtra("list", (Serializable) ZoneList).putExtra("GameID", GameID).
                putExtra("AutoAppoint", AutoAppoint).putExtra("enterType", enterType);
        intent.putExtra("Recode", Recode);
        if (isRoom) {
            intent.putExtra("guiidId", guiidId)
                    .putExtra("hostId", hostId)
                    .putExtra("feeRate", feeRate)
                    .putExtra("guildUserId", guildUserId)
                    .putExtra("chatRoomId", chatRoomId)
                    .putExtra("duanSessions", duanSessions + "")
                    .putExtra("isRoomP2p", isRoomP2p)
                    .putExtra("isRoom", true);
        }
        startActivityForResult(intent, 1);
    }

    //晋级赛 大师 宗师 王者没有晋级赛!
    private boolean setpromotionLimit(String currentTitle) {
        // Returns true for tiers that have a promotion series. For 大师, 宗师 and 王者 it toasts, clears
        // et_current and returns false.
        if (!currentTitle.contains("大师") && !currentTitle.contains("宗师") && !currentTitle.contains("王者")) {
            return true;
        } else {
            ToastUtils.showShort(currentTitle + "没有晋级赛");
            et_current.setText("");
        }
        return false;
    }

    //清除选中的段位名称
    private void clearRPrice() {
        // Clears the titles a price would be built from; fixedTitle is left as it is.
        CurrentTitle = "";
        TargetTitle = "";
        editTitle = "";
    }


    private void setPageTitle(String toString) {
        // The title adds the order type to the name, and setting et_game runs the watcher.
        title.setText(toString + (enterType == 1 ? "代练" : "陪练"));
        et_game.setText(toString);
        et_game.requestFocus();
    }

    /**
     * 设置选择器的值
     *
     * @param options1
     * @param options2
     * @param type
     */
    private void setOptionsValues(int options1, int options2, String type) {
        // Applies a picker choice by type. Choices that mean another kind of order show the
        // confirm dialog, or open that screen directly, and return early without moving focus.
        if (type.equals("OrderType")) {//订单类型
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_170");
            setOptionOrderType(options1);

        } else if (type.equals("TOPPLAYER")) {
            setOptionsWzdf(options1);
        }else if (type.equals("ZlPLAYER")) {
            setOptionsWzzl(options1);
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_171");
        } else if (type.equals("pei")) {//陪练的类型
            setPeiTypeChange(options1);
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_172");
        } else if (type.equals("duanSessions")) {//陪练的段位
            setOptionPei(options1);
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_173");
        } else if (type.equals("Scrseenings")) {//筛选大区
            // The display must use the same list the picker showed, chosen by the same game and
            // order-type rule.
            Scrseenings=options1;
            if (GameID.equals(GAME_ID_100)&&enterType == 2){
                et_scrseenings.setText(ScrseeningsLOLdatas.get(Scrseenings));
            }else if ((GameID.equals(GAME_ID_107)||GameID.equals(GAME_ID_156))&&enterType==2){
                et_scrseenings.setText(needsWheeldatas.get(Scrseenings));
            }else{
                et_scrseenings.setText(ScrseeningsWheeldatas.get(Scrseenings));
            }
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_174");
        } else if (type.equals("pai")) {
            // Game 100 uses its own queue list, and the same text goes into sPai for titles.
            pai=options1;
            et_pai.setText((GameID.equals(GAME_ID_100)?paiWheeldatas:cjPaiTypeWheeldatas).get(pai));
            sPai=(GameID.equals(GAME_ID_100)?paiWheeldatas:cjPaiTypeWheeldatas).get(pai);
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_175");
        } else if (type.equals("loldai")) {//代练等级
            // Index 5 is custom release, the last of the six boost entries.
            if (options1 == 5) {//提示发布英雄联盟其它订单
                otherTitle=GAMENAME_100;
                new MyDialogHint<>().create(1, 1022, releaseOtherOrderHint, "继续发布")
                        .setmGravity(Gravity.CENTER)
                        .setMyDialogHintOnclickListener(rechargeOnclickListener)
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                return;
            }
            et_lol_dai.setText(yDaiWheeldatas.get(options1));
            // Companion option 1 is placement in the two-item list, stored as 2 to match the boost
            // index of placement.
            loldai=enterType==2&&options1==1?2:options1;
            loldaiShowView(loldai);
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_176");
        } else if (type.equals("lolYddai")) {//代练等级
            // Index 3 is custom release for game 138.
            if (options1 == 3) {//提示发布云顶之弈其它订单
                otherTitle=GAMENAME_138;
                new MyDialogHint<>().create(1, 1022, releaseOtherOrderHint, "继续发布")
                        .setmGravity(Gravity.CENTER)
                        .setMyDialogHintOnclickListener(rechargeOnclickListener)
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                return;
            }
            lolYdDai=options1;
            et_lol_dai.setText(ydDaiWheelDatas.get(options1));
            loldaiShowView(lolYdDai);
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_177");
        } else if (type.equals("lolsydai")) {//手游代练等级
            // Index 2 is custom release for game 156.
            if (options1 == 2) {//提示发布英雄联盟手游其它订单
                otherTitle=GAMENAME_156;
                new MyDialogHint<>().create(1, 1022, releaseOtherOrderHint, "继续发布")
                        .setmGravity(Gravity.CENTER)
                        .setMyDialogHintOnclickListener(rechargeOnclickListener)
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                return;
            }
            lolsydai=options1;
            et_lol_dai.setText(lolsyDaiWheeldatas.get(options1));
            loldaiShowView(lolsydai);
        } else if (type.equals("jccdai")) {//金铲铲代练等级
            if (options1 == 3) {//提示发布金铲铲其它订单
                otherTitle=GAMENAME_239;
                new MyDialogHint<>().create(1, 1022, releaseOtherOrderHint, "继续发布")
                        .setmGravity(Gravity.CENTER)
                        .setMyDialogHintOnclickListener(rechargeOnclickListener)
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                return;
            }
            jccdai=options1;
            et_lol_dai.setText(loljccDatas.get(options1));
            loldaiShowView(jccdai);
        } else if (type.equals("wzPai")) {
            // Index 3 is custom release for game 107; other indexes change its mode.
            if (options1 == 3) {//提示发布王者荣耀其它订单
                otherTitle=GAMENAME_107;
                new MyDialogHint<>().create(1, 1022, releaseOtherOrderHint, "继续发布")
                        .setmGravity(Gravity.CENTER)
                        .setMyDialogHintOnclickListener(rechargeOnclickListener)
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                return;
            }
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_178");
            changeWzOptions(options1);
        } else if (type.equals("cjPai")) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_179");
            // Game 110's modes come from hyPaiWheeldatas, and option 2 is its other-orders entry.
            if (GameID.equals(GAME_ID_110)){
                if (options1 == 2) {//提示发布火影忍者其它订单
                    otherTitle=GAMENAME_110;
                    new MyDialogHint<>().create(1, 1022, releaseOtherOrderHint, "继续发布")
                            .setmGravity(Gravity.CENTER)
                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                            .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                    return;
                }
                changeOptHyPai(options1);
                et_cj_pai.setText(hyPaiWheeldatas.get(options1));

            }else {
                // Option 1 is the second entry, custom release or 自定义发布 in these lists.
                if (options1 == 1) {//发布当前游戏的其它订单
                    otherTitle=GameName;
                    // Games 121, 136 and 101 open the other screen at once; other games ask first.
                    if (GameID.equals(GAME_ID_121)||GameID.equals(GAME_ID_136)||GameID.equals(GAME_ID_101)){
                        toReleaseOthers(otherTitle,AreaZoneList, Integer.parseInt(GameID));
                    }else {
                        new MyDialogHint<>().create(1, 1022, releaseOtherOrderHint, "继续发布")
                                .setmGravity(Gravity.CENTER)
                                .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                    }
                    return;
                }
                cjPai = options1;
                et_cj_pai.setText(cjPaiWheeldatas.get(options1));
            }



        } else if (type.equals("lastSeason")) {//上赛季段位
            // The index is stored before the display text is chosen by game.
            lastSeason=options1;
            if (GameID.equals(GAME_ID_156)){
                et_last_season.setText(lastlolsyWheeldatas.get(options1));
            }else  if (GameID.equals(GAME_ID_239)){
                et_last_season.setText(lastjccWheeldatas.get(options1));
            }else {
                lastSeason2=options2;
                // Only entries 1 to 6 have levels, so "青铜" at index 2 with level index 1 shows
                // "青铜3".
                if (options1 > 0 && options1 < 7) {
                    et_last_season.setText(newlastSeasonDatas.get(options1).getTierName() + newlastSeasonDatas.get(options1).getLevelList().get(options2).getLevelName());
                } else {
                    et_last_season.setText(newlastSeasonDatas.get(options1).getTierName());
                }
            }

            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_180");
        } else if (type.equals("needsScreen")) {//需要场次
            // Needed sessions, from the OptionList built when the picker opened.
            needsScreen=options1;
            et_need_screenings.setText(OptionList.get(options1));
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_181");
        } else if (type.equals("winsScreenings")) {//胜场数
            // The index also serves as the count in titles.
            winsScreenings=options1;
            et_wins.setText(OptionList.get(options1));
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_182");
        } else if (type.equals("failScreenings")) {//失败场数
            failScreenings=options1;
            et_fail.setText(OptionList.get(options1));
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_183");
        } else if (type.equals("targetCoin")) {//目标金币 = 当前金币 + 选择的金币数
            // Stored so the picker reopens on the same step.
            lolTargetCoin=options1;
            // Target is the current count plus the step: current 500 with option 2 ("+500") gives
            // 1000. et_current_coin must hold a number, which the click check ensures by requiring
            // it to be non-empty.
            et_target_coin.setText(String.valueOf(Integer.parseInt(et_current_coin.getText().toString()) + Integer.parseInt(targetCoinPlayer.get(options1))));
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_184");
        } else if (type.equals("gameMode")) {//游戏模式
            // Game 239 reads its own mode list, and every other game reads gameModeDatas as it now
            // stands.
            gameModePos=options1;
            et_game_mode.setText((GameID.equals(GAME_ID_239)?gameModejccDatas:gameModeDatas).get(options1));
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_185");
        }
        // Every applied choice moves on to the next empty field.
        setNextViewSelected();
    }

    //测评 任务 选择变化
    private void changeHyTask(int type) {
        // Game 110 task chips. Types 1, 2, 6 and 7 toggle; 3 to 5 act as one exclusive choice that
        // a second tap clears. Each call redraws the chip and rebuilds fixedTitle from all chips.
        int normal = ContextCompat.getColor(this, R.color.color_f2);
        int textDefaultColor = ContextCompat.getColor(this, R.color.color_8a8a);
        int line = ContextCompat.getColor(this, R.color.color_ccc);
        int checked = ContextCompat.getColor(this, R.color.text_color_new_blue);

        float cornerDis = Util.floatDip2px(this, 4.0F);
        // Each toggle chip is redrawn on its own, with a blue border and text when on.
        if(type== 1) {
            checkTask1 = !checkTask1;
            Drawable drawable1 = new DrawableCreator.Builder().setCornersRadius(cornerDis)
                    .setStrokeColor(checkTask1 ? checked : normal)
                    .setStrokeWidth(1.0F)
                    .setSolidColor(normal)
                    .build();
            iv_check_task1.setVisibility(checkTask1 ? View.VISIBLE : View.INVISIBLE);
            tv_task1.setTextColor(checkTask1 ? checked : textDefaultColor);
            tv_task1.setBackground(drawable1);

        } else if(type== 2) {
            checkTask2 = !checkTask2;
            Drawable drawable1 = new DrawableCreator.Builder().setCornersRadius(cornerDis)
                    .setStrokeColor(checkTask2 ? checked : normal)
                    .setStrokeWidth(1.0F)
                    .setSolidColor(normal)
                    .build();
            iv_check_task2.setVisibility(checkTask2 ? View.VISIBLE : View.INVISIBLE);
            tv_task2.setBackground(drawable1);
            tv_task2.setTextColor(checkTask2 ? checked : textDefaultColor);

        } else if(type== 3 || type == 4 || type == 5) {
            // 任务3~5单选，再次点击已选中的取消选择
            if (this.checkTask == type) {
                this.checkTask = -1;
            } else {
                this.checkTask = type;
            }

            Drawable drawable3 = new DrawableCreator.Builder().setCornersRadius(cornerDis)
                    .setStrokeColor(checked)
                    .setStrokeWidth(1.0F)
                    .setSolidColor(normal)
                    .build();
            Drawable drawable4 = new DrawableCreator.Builder().setCornersRadius(cornerDis)
                    .setStrokeColor(line)
                    .setStrokeWidth(1.0F)
                    .setSolidColor(normal)
                    .build();
            tv_task3.setBackground(this.checkTask == 3 ? drawable3 : drawable4);
            tv_task4.setBackground(this.checkTask == 4 ? drawable3 : drawable4);
            tv_task5.setBackground(this.checkTask == 5 ? drawable3 : drawable4);
            tv_task3.setTextColor(this.checkTask == 3 ? checked : line);
            tv_task4.setTextColor(this.checkTask == 4 ? checked : line);
            tv_task5.setTextColor(this.checkTask == 5 ? checked : line);

            iv_check_task3.setVisibility(this.checkTask == 3 ? View.VISIBLE : View.INVISIBLE);
            iv_check_task4.setVisibility(this.checkTask == 4 ? View.VISIBLE : View.INVISIBLE);
            iv_check_task5.setVisibility(this.checkTask == 5 ? View.VISIBLE : View.INVISIBLE);

        } else if(type== 6) {
            checkActivity1 = !checkActivity1;
            Drawable drawable6 = new DrawableCreator.Builder().setCornersRadius(cornerDis)
                    .setStrokeColor(checkActivity1 ? checked : normal)
                    .setStrokeWidth(1.0F)
                    .setSolidColor(normal)
                    .build();

            iv_check_activity1.setVisibility(checkActivity1 ? View.VISIBLE : View.INVISIBLE);
            tv_activity1.setBackground(drawable6);
            tv_activity1.setTextColor(checkActivity1 ? checked : textDefaultColor);

        } else{
            checkActivity2 = !checkActivity2;
            Drawable drawable7 = new DrawableCreator.Builder().setCornersRadius(cornerDis)
                    .setStrokeColor(checkActivity2 ? checked : normal)
                    .setStrokeWidth(1.0F)
                    .setSolidColor(normal)
                    .build();
            iv_check_activity2.setVisibility(checkActivity2 ? View.VISIBLE : View.INVISIBLE);
            tv_activity2.setBackground(drawable7);
            tv_activity2.setTextColor(checkActivity2 ? checked : textDefaultColor);
        }

        // With nothing selected the price is hidden. Task 1 with task 4 gives the title "周胜20 2次叛忍
        // ".
        if(!checkTask1 && !checkTask2 && this.checkTask == -1 && !checkActivity1 && !checkActivity2) {
            setRecommendPrice(null, -1);
        } else {

            // Chip phrases are joined in a fixed order, whatever order they were tapped in, and
            // each ends with a space except the last.
            fixedTitle = (checkTask1 ? "周胜20 " : "")
                    + (checkTask2 ? "日常+活跃100 " : "")
                    + (this.checkTask == -1 ? "" : this.checkTask == 3 ? "1次叛忍 " : (this.checkTask == 4 ? "2次叛忍 " : "3次叛忍 "))
                    + (checkActivity1 ? "要塞50分 " : "")
                    + (checkActivity2 ? "天地拿称号" : "");
            editTitle = "";

            RecommendPrice(fixedTitle+editTitle,ZoneServerID);
        }
    }

    /**
     * Sets the pass type (1 pass, 2 coupons), redraws both chips, and for games 100, 138 and 239
     * rebuilds the token or pass-book title and asks for a price.
     */
    private void PassCheck(int check) {
        int colorLight = ContextCompat.getColor(this, R.color.color_f2);
        int colorTxt = ContextCompat.getColor(this, R.color.color_ccc);
        int colorBlue = ContextCompat.getColor(this, R.color.text_color_new_blue);
        float radius = Util.floatDip2px(this, 4);
        // Stored before the chips are drawn, because the drawing and the title read the field.
        PassCheck = check;
        Drawable drawable =
                new DrawableCreator.Builder()
                        .setCornersRadius(radius)
                        .setStrokeColor(PassCheck == 1 ? colorBlue : colorLight)
                        .setStrokeWidth(1)
                        .setSolidColor(colorLight)
                        .build();
        iv_pass_1.setVisibility(PassCheck == 1 ? View.VISIBLE : View.INVISIBLE);
        tv_pass1.setBackground(drawable);
        tv_pass1.setTextColor(PassCheck == 1 ? colorBlue : colorTxt);
        Drawable drawable_2 =
                new DrawableCreator.Builder()
                        .setCornersRadius(radius)
                        .setStrokeColor(PassCheck == 2 ? colorBlue : colorLight)
                        .setStrokeWidth(1)
                        .setSolidColor(colorLight)
                        .build();
        iv_pass_2.setVisibility(PassCheck == 2 ? View.VISIBLE : View.INVISIBLE);
        tv_pass2.setBackground(drawable_2);
        tv_pass2.setTextColor(PassCheck == 2 ? colorBlue : colorTxt);
        // For other games only the chips change, and the request at the end reuses the current
        // fixedTitle.
        if (
                GameID.equals(GAME_ID_100)
        ) {
            // gameMode, currentCoin, targetGrade and targetCoin are the watcher's last snapshots,
            // not read afresh here.
            if (loldai == 4) {
                if (
                        TextUtils.isEmpty(ZoneServerID) ||
                                TextUtils.isEmpty(gameMode) ||
                                TextUtils.isEmpty(currentCoin) ||
                                TextUtils.isEmpty(targetGrade)
                ) {
                    setRecommendPrice(null, -1);
                    return;
                }
                fixedTitle =
                        "宝典" +
                                et_current_coin.getText().toString() +
                                "级-" +
                                et_yd_target_grade.getText().toString() +
                                "级 " +
                                (PassCheck == 1 ? "已有通行证" : "已有点券") +
                                " " +
                                et_game_mode.getText().toString();
                editTitle = "";
            } else {
                if (
                        TextUtils.isEmpty(ZoneServerID) ||
                                TextUtils.isEmpty(gameMode) ||
                                TextUtils.isEmpty(currentCoin) ||
                                TextUtils.isEmpty(targetCoin)
                ) {
                    setRecommendPrice(null, -1);
                    return;
                }
                fixedTitle =
                        "代币" +
                                et_current_coin.getText().toString() +
                                "个-" +
                                et_target_coin.getText().toString() +
                                "个 " +
                                (PassCheck == 1 ? "已有通行证" : "已有点券") +
                                " " +
                                et_game_mode.getText().toString();
                editTitle = "";
                RecommendPrice(fixedTitle + editTitle, ZoneServerID);
            }
        } else if (GameID.equals(GAME_ID_138) || GameID.equals(GAME_ID_239)) {
            // Game 239 has no mode row in pass-book mode, so only game 138 needs gameMode.
            if (
                    TextUtils.isEmpty(ZoneServerID) ||
                            (GameID.equals(GAME_ID_138) && TextUtils.isEmpty(gameMode)) ||
                            TextUtils.isEmpty(currentCoin) ||
                            TextUtils.isEmpty(targetGrade)
            ) {
                setRecommendPrice(null, -1);
                return;
            }
            if (GameID.equals(GAME_ID_239)) {
                fixedTitle =
                        "宝典 " +
                                et_current_coin.getText().toString() +
                                "级-" +
                                et_yd_target_grade.getText().toString() +
                                "级 " +
                                (PassCheck == 1 ? "已有通行证" : "已有点券");
            } else {
                fixedTitle =
                        "宝典" +
                                et_current_coin.getText().toString() +
                                "级-" +
                                et_yd_target_grade.getText().toString() +
                                "级 " +
                                (PassCheck == 1 ? "已有通行证" : "已有点券") +
                                " " +
                                et_game_mode.getText().toString();
            }
        }
        // Asks for a price with the title built above; RecommendPrice itself checks that the title
        // and zone are present.
        RecommendPrice(fixedTitle + editTitle, ZoneServerID);
    }

    /**
     * Game 110 mode: 0 ranked shows tiers and ninja count, 1 tasks shows the chips and clears the
     * tier inputs. Switching to ranked clears the two toggle tasks.
     */
    private void changeOptHyPai(int options1) {
        hyPai = options1;
        if (options1 == 0) {
            rl_task.setVisibility(View.GONE);
            rl_activity.setVisibility(View.GONE);
            rl_rz_count.setVisibility(View.VISIBLE);
            rl_current.setVisibility(View.VISIBLE);
            rl_target.setVisibility(View.VISIBLE);
            checkTask2 = false;
            checkTask1 = false;
        } else if (options1 == 1) {
            rl_current.setVisibility(View.GONE);
            rl_target.setVisibility(View.GONE);
            rl_task.setVisibility(View.VISIBLE);
            rl_activity.setVisibility(View.VISIBLE);
            rl_rz_count.setVisibility(View.GONE);
            rl_hy_grades.setVisibility(View.GONE);
            et_rz_count.setText("");
            et_current.setText("");
            et_target.setText("");
        }
    }

    /**
     * Companion queue type: 0 ranked keeps the tier or session layout, 1 placement shows last
     * season and needed sessions instead.
     */
    private void setPeiTypeChange(int options1) {
        pei = options1;
        et_pei.setText(PeiTypeWheeldatas.get(options1));
        // Ranked goes back through setOptionPei, which clears the inputs.
        if (pei == 0) {
            setOptionPei(duanSessions);
        } else {
            rl_need_screenings.setVisibility(View.VISIBLE);
            rl_last_season.setVisibility(View.VISIBLE);
            rl_duan_sessions.setVisibility(View.GONE);
            et_last_season.setText("");
            et_need_screenings.setText("");

            rl_current.setVisibility(View.GONE);
            rl_scrseenings.setVisibility(View.GONE);
            rl_target.setVisibility(View.GONE);
        }
    }

    /**
     * Companion by tier (0) or by sessions (1). It shows that layout and then clears the
     * area-independent inputs and Scrseenings.
     */
    private void setOptionPei(int options1) {
        duanSessions = options1;
        et_duan_sessions.setText(PeiWheeldatas.get(options1));
        // A placement queue keeps its rows; only the display text changes.
        if (pei == 1) {
            return;
        }
        if (
                duanSessions == 0
        ) {
            rl_scrseenings.setVisibility(View.GONE);
            if (GameID.equals(GAME_ID_100)) {
                rl_points.setVisibility(loldai != 3 && loldai != 2 ? View.VISIBLE : View.GONE);
                rl_pai.setVisibility(loldai != 3 || enterType == 2 ? View.VISIBLE : View.GONE);
                rl_lol_dai.setVisibility(View.VISIBLE);
                // Game 100 companion orders offer only ranked and placement.
                yDaiWheeldatas = enterType == 2 ? Arrays.asList("排位赛", "定位赛") : (TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null) ? Arrays.asList("排位赛", "晋级赛", "定位赛", "代币", "宝典", "自定义发布") : Arrays.asList("排位赛", "晋级赛", "定位赛", "代币", "宝典");
                // Game 100 companion by tier shows current, target and points, and no mode row.
                if (enterType == 2) {
                    Scrseenings = 1;
                    rl_target.setVisibility(View.GONE);
                    rl_lol_dai.setVisibility(View.GONE);
                    rl_last_season.setVisibility(View.GONE);
                    rl_current.setVisibility(View.VISIBLE);
                    rl_need_screenings.setVisibility(View.GONE);
                    rl_scrseenings.setVisibility(View.GONE);
                    rl_points.setVisibility(View.VISIBLE);
                    rl_target.setVisibility(View.VISIBLE);
                }
            } else if (GameID.equals(GAME_ID_107)) {
                rl_need_screenings.setVisibility(View.GONE);
                if (WzDai != 1) {
                    rl_current.setVisibility(View.VISIBLE);
                    rl_target.setVisibility(View.VISIBLE);
                }
            } else if (GameID.equals(GAME_ID_156)) {
                rl_target.setVisibility(View.VISIBLE);
            }

        } else {
            rl_points.setVisibility(View.GONE);

            rl_target.setVisibility(View.GONE);

            rl_lol_dai.setVisibility(View.GONE);
            rl_last_season.setVisibility(View.GONE);
            rl_current.setVisibility(View.VISIBLE);
            rl_need_screenings.setVisibility(View.GONE);
            rl_scrseenings.setVisibility(View.VISIBLE);
        }

        // The session index goes back to 0 whatever was chosen before.
        Scrseenings = 0;
        et_wins.setText("");
        et_fail.setText("");
        et_last_season.setText("");
        et_need_screenings.setText("");
        et_scrseenings.setText("");

        et_target.setText("");
        et_points.setText("");
        et_grades.setText("");
        et_current.setText("");
    }

    /**
     * Target peak score is the current score plus the chosen step. et_current_grade must hold a
     * number: 1500 with option 2 ("+90") gives 1590.
     */
    private void setOptionsWzdf(int options1) {
        wzTop = options1;
        String wzPlayer = wzTopPlayer.get(options1);
        int from = Integer.parseInt(et_current_grade.getText().toString());
        int player = Integer.parseInt(wzPlayer.replace("+", ""));
        int to = from + player;
        et_target_grade.setText(to + "");
    }

    /**
     * Target power is the current power plus the step: 8000 with option 4 ("+500") gives 8500.
     */
    private void setOptionsWzzl(int options1) {
        wzZl = options1;
        String wzPlayer = wzZlPlayer.get(options1);
        int from = Integer.parseInt(et_current_grade_zl.getText().toString());
        int player = Integer.parseInt(wzPlayer.replace("+", ""));
        int to = from + player;
        et_target_grade_zl.setText(to + "");
    }
    private void setOptionOrderType(int options1) {
        // A one-entry list can only mean its single type, whatever index the picker returned.
        if (orderTypes.size() == 1) {
            options1 = 0;
        }
        orderTypePos = options1;
        // Position 0 is boost and any other position companion.
        enterType = options1 == 0 ? 1 : 2;
        tv_price_hint.setText(enterType == 1 ? "优选价：" : "建议价：");
        et_order_type.setText(orderTypes.get(options1));
        // Builds the game 100 mode list for the new order type: companion orders get ranked and
        // placement only.
        yDaiWheeldatas = (TextUtils.isEmpty(Recode) && zhiding != 1 && !inside && enterType != 2 && killers == null) ? Arrays.asList("排位赛", "晋级赛", "定位赛", "代币", "自定义发布") : Arrays.asList("排位赛", "定位赛");
        setPageTitle(GameName);
        // Needs gameZoneServerList; it rebuilds gameNamePos from the current name.
        RefreshGameList();

        setRecommendPrice(null, -1);
        // Lays the form out for the new order type without removing the saved form.
        setPageChange(true);
    }
    /**
     * Finds the picked game's name and ID: type 1 items come from history, type 2 from the popular
     * list, others from the item itself. Returns true when this screen handles that game;
     * otherwise it opens the other-release screen and returns false.
     */
    private boolean getGame(ItemEntity itemEntity, int position) {
        String value, gameID;
        if(itemEntity.getmItemType() == 1){
            value = itemEntity.getmHisList().get(position).getName();
            gameID = itemEntity.getmHisList().get(position).getGameID();
        } else if(itemEntity.getmItemType() == 2){
            value = itemEntity.getmPopularList().get(position).getName();
            gameID = itemEntity.getmPopularList().get(position).getGameID();
        } else {
            value = itemEntity.getValue();
            gameID = itemEntity.getmGameID();
        }
        // Util decides whether this screen supports the game.
        boolean flag = new Util().isOptGame(gameID);
        if (flag) {
            GameName = value;
            GameID = gameID;
            return true;
        }
        List<GameZoneServerListBean.ZoneListBean> ZoneList = new ArrayList<>();
        // Opens the other screen with the zones of every entry that matches the picked ID.
        for (GameZoneServerListBean item : gameZoneServerList) {
            if (gameID.equals(item.getGameID()+"")) {
                ZoneList.addAll(item.getZoneList());
                toReleaseOthers(value, ZoneList, item.getGameID());
            }
        }
        return false;
    }

    /**
     * Switches the form to the picked game when this screen handles it: order types, reset state
     * and popup positions, new title and layout, then the order type. state is true when the same
     * game was picked again, which keeps the saved form.
     */
    private void setOptionsGame(boolean state, ItemEntity itemEntity, int position) {
        boolean isOpt = getGame(itemEntity, position);
        if (!isOpt) {
            return;
        }
        // An order being edited keeps its own type, games 100, 156, 107 and 124 offer both types,
        // and the rest boost only.
        if (this.modifyOrder != -1) {
            // 代练,陪练
            orderTypes = (enterType == 1) ? Arrays.asList("代练") : Arrays.asList("陪练");
        } else if (GameID.equals(GAME_ID_100) || GameID.equals(GAME_ID_156) || GameID.equals(GAME_ID_107) || GameID.equals(GAME_ID_124)) {
            orderTypes = Arrays.asList("代练", "陪练");
        } else {
            orderTypes = Collections.singletonList("代练");
        }
        // Reset comes before the layout so no index from the old game reaches the new lists.
        ResetAllparameter();
        resetPopPos();
        clearRPrice();
        setPageTitle(GameName);
        // A different game removes the saved form for this order type.
        setPageChange(state);
        setHeadTxt1(GameID);

        // Editing always picks position 0 of its one-entry list.
        int orderTypePos = (this.modifyOrder != -1) ? 0 : ((enterType == 1) ? 0 : 1);
        setOptionOrderType(orderTypePos);

        tv_hint.setVisibility(View.GONE);
        setRecommendPrice(null, -1);
        setNextViewSelected();
    }

    /**
     * Game 101 labels and hints speak of levels, and every other game of tiers.
     */
    private void setHeadTxt1(String gameID) {
        if (gameID.equals(GAME_ID_101)) {
            txtCurrentHead.setText("当前等级");
            txtTargeHead.setText("目标等级");
            et_current.setHint("请选择角色目标的等级");
            et_target.setHint("请选择角色目标的等级");
        } else {
            txtCurrentHead.setText("当前段位");
            txtTargeHead.setText("目标段位");
            et_current.setHint("请选择角色目标的段位");
            et_target.setHint("请选择角色目标的段位");
        }
    }

    /**
     * Splits text into runs of CJK characters or digits: "铭文120级" gives "铭文", "120", "级", and the
     * caller takes entry 1 as the number.
     */
    private List<String> SplitTask(String task) {
        List<String> list = new ArrayList<>();
        // Any other character, spaces included, just separates the runs.
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]+|\\d+");
        Matcher m = p.matcher(task);
        while (m.find()) {
            list.add(m.group());
        }
        return list;
    }
    /**
     * Fills inputs from a task string taken from a followed order. type 3 sets both peak scores;
     * -1 parses a game 239 title; games 156 and 239 set titles directly; for other games dan is a
     * tier name and Level a level name, or "-1" for none.
     */
    private void setDefault(int type,String dan, String Level) {
        // Peak scores go straight into their fields, and the watcher checks them.
        if (type == 3) { //赋值 当前分数 期望分数
            et_current_grade.setText(dan);
            et_target_grade.setText(Level);
        } else {
            if (type == -1) {// 订单详情赋值老代练

                // A game 239 title of mode and kind, such as "宝典 …", picks jccdai 2; one whose
                // second word holds "定位赛" picks 1.
                if (dan.contains(" ")) {
                    String[] split = dan.split(" ");
                    String sp1 = split[0];   //游戏模式
                    String sp2 = split[1];  //代练类型
                    jccdai=0;
                    if (gameModejccDatas.contains(sp1)) {
                        gameModePos = gameModejccDatas.indexOf(sp1);
                        et_game_mode.setText(sp1);
                    } else if (sp1.equals("宝典")) { //宝典
                        jccdai=2;
                    }
                    if(sp2.contains("定位赛")){//定位赛
                        jccdai = 1;
                    }


                    et_lol_dai.setText(loljccDatas.get(jccdai));
                    loldaiShowView(jccdai);

                }
            } else  if(GameID.equals(GAME_ID_156)){
                // "-1" leaves that side unchanged.
                if(!dan.equals("-1")){
                    if (dan.contains("大师")) {
                        dan = "大师";
                    }
                    if(dan.contains("钻石") && dan.contains(" ")){
                        dan =  dan.replace(" ","");
                    }
                    CurrentTitle = dan;
                    et_current.setText(dan);
                }
                if(!Level.equals("-1")){
                    if(Level.contains("钻石") && Level.contains(" ")){
                        Level =  Level.replace(" ","");
                    }
                    TargetTitle = Level;
                    et_target.setText(Level);
                }
            }else  if(GameID.equals(GAME_ID_239)){
                if (dan.contains(" ")) {
                    String[] split = dan.split(" ");
                    String sp1 = split[0];   //游戏模式
                    String s2 = split[1];  //代练类型
                    jccdai=0;
                    if (gameModejccDatas.contains(sp1)) {
                        gameModePos = gameModejccDatas.indexOf(sp1);
                        et_game_mode.setText(sp1);
                    } else if (sp1.equals("宝典")) { //宝典
                        jccdai=2;
                    }
                    et_lol_dai.setText(loljccDatas.get(jccdai));
                    loldaiShowView(jccdai);

                }

            }else {// 其他游戏显示 分段 +小段位
                // 王牌 has no levels: as current, Level is its score; as target, Level is joined
                // onto the name.
                if (dan.equals("王牌")) {// 只有分段 没有小段位
                    if (type == 1) {

                        CurrentTitle = dan;
                        et_current.setText(dan);
                        et_grades.setText(Level);
                    } else {
                        TargetTitle = dan+Level;
                        et_target.setText(dan+Level);
                    }
                }else{
                    // Searches the current or target tiers for dan and sets the title and text
                    // from the matching level.
                    for (int i = 0; i < (type == 1 ? CurrentDuanTierList:TargetDuanTierList).size(); i++) {
                        GameTierBean.TierListBean Tbean = (type == 1 ? CurrentDuanTierList:TargetDuanTierList).get(i);
                        // Top-tier names from the task string are cut down to the names the tier
                        // lists use.
                        if(dan.equals("最强王者0") || dan.equals("最强王者1") || dan.equals("王者0") || dan.equals("王者1") ){
                            dan = "王者";
                        }
                        if (dan.equals("大师") || dan.equals("大师1") ) {
                            dan = "大师";
                        }
                        if (Tbean.getTierName().equals(dan)) {
                            // "-1" means no level was given, so the first level is used.
                            if (Level.equals("-1")) {//未指定小段位
                                if(type == 1){
                                    CurrentTitle = dan+(GameID.equals(GAME_ID_107)?" ":"")+Tbean.getLevelList().get(0).getLevelName();
                                    et_current.setText(("大师".equals(dan)?dan:dan+" "+Tbean.getLevelList().get(0).getLevelName()));
                                }else{
                                    TargetTitle =dan+(GameID.equals(GAME_ID_107)?" ":"")+Tbean.getLevelList().get(0).getLevelName();
                                    et_target.setText((("大师".equals(dan)?dan+" "+Tbean.getLevelList().get(1).getLevelName():dan+" "+Tbean.getLevelList().get(0).getLevelName())));
                                }
                            } else {
                                boolean Success = false;
                                // Scans for the given level; when none matches, the first level is
                                // used below.
                                for (int y = 0; y < Tbean.getLevelList().size(); y++) {//匹配小段位
                                    if (Level.equals(Tbean.getLevelList().get(y).getLevelName())) {
                                        Success = true;
                                        if (lolsydai == 0) { // "胜场次数"-rl_wins   "信用点数"-rl_points  "运送次数"-rl_transports
                                            rl_points.setVisibility(special? View.VISIBLE:View.GONE);
                                            rl_wins.setVisibility(promotion? View.VISIBLE:View.GONE);
                                            rl_transports.setVisibility(promotion? View.VISIBLE:View.GONE);
                                        }
                                        if(type == 1){
                                            CurrentTitle = dan+(GameID.equals(GAME_ID_156)&&!dan.contains("钻石")||GameID.equals(GAME_ID_107)?" ":"")+Tbean.getLevelList().get(y).getLevelName();
                                            et_current.setText(("大师".equals(dan)?dan:dan+" "+Tbean.getLevelList().get(y).getLevelName()));
                                        }else{
                                            TargetTitle =  dan+(GameID.equals(GAME_ID_107)?" ":"")+Tbean.getLevelList().get(y).getLevelName();
                                            et_target.setText(dan+((GameID.equals(GAME_ID_156)&&dan.contains("钻石")&&dan.contains(" "))?"":" ")+Tbean.getLevelList().get(y).getLevelName());
                                        }
                                    }
                                }
                                // A level the tier does not have falls back to its first level.
                                if (!Success) {  // 未匹配到小段位 取第一个小段位重新赋值
                                    if(type == 1){
                                        CurrentTitle = dan+(GameID.equals(GAME_ID_156)&&!dan.contains("钻石")||GameID.equals(GAME_ID_107)?" ":"")+Tbean.getLevelList().get(0).getLevelName();
                                        et_current.setText(("大师".equals(dan)?dan:dan+" "+ Tbean.getLevelList().get(0).getLevelName()));
                                    }else{
                                        TargetTitle =  dan+(GameID.equals(GAME_ID_107)?" ":"")+Tbean.getLevelList().get(0).getLevelName();
                                        et_target.setText(dan+((GameID.equals(GAME_ID_156)&&dan.contains("钻石")&&dan.contains(" "))?"":" ")+Tbean.getLevelList().get(0).getLevelName());
                                    }
                                }
                                // Equal titles would give no task, so the target takes its
                                // default.
                                if (CurrentTitle.equals(TargetTitle)) {
                                    setDefaultLevel(2);
                                }
                            }
                        }
                    }
                    // For a followed game 100 order, the title decides the mode: placement 2,
                    // promotion 1, otherwise ranked 0.
                    if(GameID.equals(GAME_ID_100)&&followInvoiceBean!=null){//根据跟单标题确定代练类型 定位2 晋级1 其他0
                        String fTiltle =  followInvoiceBean.getTitle();
                        loldai =  fTiltle.contains("定位")?2:fTiltle.contains("晋级")?1:0;
                        loldaiShowView(loldai);
                    }

                }
            }

        }
    }

    /**
     * Three states. A price with type not -1 shows it and enables confirm, except for a game 107
     * boost with no inscription. null with type not -1 shows the pending placeholder. Type -1
     * hides the price. Confirm is disabled in both non-price states.
     */
    private void setRecommendPrice(RecommendPrice recommendPrice,int type){
        if (recommendPrice != null && type!=-1) {
            // Game 107 boost orders need an inscription, so the price shows but confirm stays
            // grey.
            if(enterType==1 && GameID.equals(GAME_ID_107) && inscriptionL==0){//不能发布 灰色按钮
                tv_confirm.setEnabled(false);
                tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
            }else{
                tv_confirm.setEnabled(true);
                tv_confirm.setBackgroundResource(R.drawable.btn_cricle_blue);
            }
            String price = recommendPrice.getBasePrice();
            if (!ll_price.isShown()) {
                ll_price.setVisibility(View.VISIBLE);
            }
            if (tv_hint.isShown()) {
                tv_hint.setVisibility(View.GONE);
            }
            estimate_time.setText(getResources().getString(R.string.s_timelimit_hour, recommendPrice.getTimeLimit()));
            proposal_price.setText( getResources().getString(R.string.end_price, price));
            if(GameID.equals(GAME_ID_107) && et_area.getText().toString().contains("抢先服")){//抢先服 建议价：
                tv_price_hint.setText("建议价：");
            }
        }else {
            // Pending: the price row shows a placeholder and the hint is hidden.
            if (recommendPrice==null && type!=-1) {
                proposal_price.setText("计算中...");
                estimate_time.setText("计算中...");
                tv_confirm.setEnabled(false);
                tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
                if (tv_hint.isShown()) {
                    tv_hint.setVisibility(View.GONE);
                }
                if (!ll_price.isShown()) {
                    ll_price.setVisibility(View.VISIBLE);
                }
            } else {
                // No price: the row is hidden and confirm stays grey.
                tv_confirm.setEnabled(false);
                tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
                ll_price.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Accepts a grade from ContrastGrade minus 100 to ContrastGrade. Against 2900, 2850 passes,
     * and 2750 fails and shows the band 2800-2900 in red.
     */
    private boolean setCjHint(int grade, int ContrastGrade) {
        int minimum = ContrastGrade - 100;
        if (grade > ContrastGrade || grade < minimum) {
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText("您填写的分数与段位不符，"+CurrentTitle+"分数区间在" +minimum+"-"+ContrastGrade + "分，请正确填写");
            Util.setTextColor(tv_hint,minimum+"-"+ContrastGrade,getResources().getColor(R.color.text_color_red));
            setRecommendPrice(null,-1);
            if (!tv_hint.isShown()) {
                tv_hint.setVisibility(View.VISIBLE);
            }
            return false;

        } else {
            return true;
        }
    }

    /**
     * Like setCjHint, but the band spans 100 values starting 99 below: for 1299, 1200 to 1299
     * pass.
     */
    private boolean setHuoyingHint(int grade, int ContrastGrade) {
        int minimum = ContrastGrade - 99;
        if (grade > ContrastGrade  || grade < minimum) {
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText("您填写的分数与段位不符，"+CurrentTitle+"分数区间在" +minimum+"-"+ContrastGrade + "分，请正确填写");
            Util.setTextColor(tv_hint,minimum+"-"+ContrastGrade,getResources().getColor(R.color.text_color_red));
            setRecommendPrice(null,-1);
            if (!tv_hint.isShown()) {
                tv_hint.setVisibility(View.VISIBLE);
            }
            return false;
        }else{
            return true;
        }
    }

    /**
     * Parses "grade&max&min" from the presenter and rejects a grade outside min to max. A string
     * without "&" is accepted unchecked.
     */
    private boolean setCFHint(String SplicingStr) {
        if (SplicingStr.contains("&")) {
            String[] split = SplicingStr.split("&");
            int grade = Integer.parseInt(split[0]);
            int ContrastGrade = Integer.parseInt(split[1]);
            int minimumGrade = Integer.parseInt(split[2]);
            String section= minimumGrade + "-" + ContrastGrade;
            if (grade > ContrastGrade || grade < minimumGrade) {
                tv_hint.setVisibility(View.VISIBLE);
                tv_hint.setText("您填写的分数与段位不符，"+CurrentTitle+"分数区间在"+section + "分，请正确填写");
                Util.setTextColor(tv_hint,section,ContextCompat.getColor(this, R.color.text_color_red));
                setRecommendPrice(null,-1);
                if (!tv_hint.isShown()) {
                    tv_hint.setVisibility(View.VISIBLE);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Checks game 124's score against the current tier's band and sets editTitle to "(已有X分)". Each
     * band is base plus (item + 1) times 100 and spans 100 below that; for 黄金 at item 1, 2200 +
     * 200 = 2400, so 2300 to 2400 pass.
     */
    private boolean setCJGamenHint(String times) {
        int targetGrade = 0;
        // For a top target the score is read from after its two-character name: "王牌4500" gives
        // 4500.
        if (TargetTitle.contains("王牌") || TargetTitle.contains("战神")) {
            targetGrade = Integer.parseInt(TargetTitle.substring(2));
        }
        editTitle = "(已有" + times + "分)";
        if (!TextUtils.isEmpty(times)) {
            int grade = Integer.parseInt(times);
            if (CurrentTitle.contains("青铜")) {
                // With item -1 the band's top is the base itself, e.g. 1200 for 青铜.
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 1200;
                if (!setCjHint(grade, ContrastGrade)) {
                    return false;
                }
            } else if (CurrentTitle.contains("白银")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 1700;
                if (!setCjHint(grade, ContrastGrade)) {
                    return false;
                }
            } else if (CurrentTitle.contains("黄金")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 2200;
                if (!setCjHint(grade, ContrastGrade)) {
                    return false;
                }
            } else if (CurrentTitle.contains("白金") || CurrentTitle.contains("铂金")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 2700;
                if (!setCjHint(grade, ContrastGrade)) {
                    return false;
                }
            } else if (CurrentTitle.contains("星钻")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 3200;
                if (grade > ContrastGrade || grade < ContrastGrade - 100) {
                    tv_hint.setVisibility(View.VISIBLE);
                    tv_hint.setText("您填写的分数与段位不符，" + CurrentTitle + "分数区间在" + (ContrastGrade - 100) + "-"
                            + ContrastGrade + "分，请正确填写");
                    Util.setTextColor(tv_hint, ContrastGrade - 100 + "-" + ContrastGrade, getResources().getColor(R.color.text_color_red));
                    setRecommendPrice(null, -1);
                    if (!tv_hint.isShown()) {
                        tv_hint.setVisibility(View.VISIBLE);
                    }
                    return false;
                }
            } else if (CurrentTitle.contains("皇冠")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 3700;
                if (grade > ContrastGrade || grade < ContrastGrade - 100) {
                    tv_hint.setText("您填写的分数与段位不符，" + CurrentTitle + "分数区间在" + (ContrastGrade - 100) + "-"
                            + ContrastGrade + "分，请正确填写");
                    Util.setTextColor(tv_hint, ContrastGrade - 100 + "-" + ContrastGrade, getResources().getColor(R.color.text_color_red));
                    setRecommendPrice(null, -1);
                    if (!tv_hint.isShown()) {
                        tv_hint.setVisibility(View.VISIBLE);
                    }
                    return false;
                }
            } else if (CurrentTitle.contains("王牌") || CurrentTitle.contains("战神")) {
                // Top-tier current scores must be at least 4200 and below the target's score, and
                // companion orders also reject anything below 4200.
                int ContrastGrade = targetGrade;
                if (enterType == 2 && grade < 4200) {
                    tv_hint.setText("您填写的分数与段位不符，" + CurrentTitle + "分数区间在" + "4200-" + ContrastGrade + "分，请正确填写");
                    if (!tv_hint.isShown()) {
                        tv_hint.setVisibility(View.VISIBLE);
                    }
                    setRecommendPrice(null, -1);
                    return false;
                } else {
                    if (grade == targetGrade) {
                        setRecommendPrice(null, -1);
                        tv_hint.setText("您填写的分数与目标段位相同，请正确填写");
                        if (!tv_hint.isShown()) {
                            tv_hint.setVisibility(View.VISIBLE);
                        }
                        setRecommendPrice(null, -1);
                        return false;
                    } else {
                        if (grade >= ContrastGrade || grade < 4200) {
                            setRecommendPrice(null, -1);
                            tv_hint.setText("您填写的分数与段位不符，" + CurrentTitle + "分数区间在" + "4200-" + ContrastGrade + "分，请正确填写");
                            Util.setTextColor(tv_hint, "4200-" + ContrastGrade, getResources().getColor(R.color.text_color_red));
                            if (!tv_hint.isShown()) {
                                tv_hint.setVisibility(View.VISIBLE);
                            }
                            setRecommendPrice(null, -1);
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Checks game 110's score against the current tier's band: base plus (item + 1) times 100,
     * spanning 99 below. For 中忍 at item 0 that is 1299, accepted 1200 to 1299; 超影 accepts 2400 to
     * 3000.
     */
    private boolean setHyGamenHint(String times) {
        if (!TextUtils.isEmpty(times)) {
            int grade = Integer.parseInt(times);
            if (CurrentTitle.contains("见习")) {
                // Item -1 gives the base itself, 699 minus 100 for 见习: 500 to 599.
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 599;
                if (!setHuoyingHint(grade, ContrastGrade)) {
                    return false;
                }
            } else if (CurrentTitle.contains("下忍")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 899;
                if (!setHuoyingHint(grade, ContrastGrade)) {
                    return false;
                }
            } else if (CurrentTitle.contains("中忍")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 1199;
                if (!setHuoyingHint(grade, ContrastGrade)) {
                    return false;
                }
            } else if (CurrentTitle.contains("上忍")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 1499;
                if (!setHuoyingHint(grade, ContrastGrade)) {
                    return false;
                }
            } else if (CurrentTitle.contains("暗部")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 1799;
                if (!setHuoyingHint(grade, ContrastGrade)) {
                    return false;
                }
            } else if (CurrentTitle.contains("影级")) {
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 2099;
                if (!setHuoyingHint(grade, ContrastGrade)) {
                    return false;
                }
            } else if (CurrentTitle.contains("超影")) {
                // The top tier has a fixed band instead of a level-based one.
                if (grade > 3000 || grade < 2400) {
                    tv_hint.setVisibility(View.VISIBLE);
                    tv_hint.setText("您填写的分数与段位不符，" + CurrentTitle + "分数区间在" + "2400-3000分，请正确填写");
                    Util.setTextColor(tv_hint, "2400-3000", getResources().getColor(R.color.text_color_red));
                    setRecommendPrice(null, -1);
                    if (!tv_hint.isShown()) {
                        tv_hint.setVisibility(View.VISIBLE);
                    }
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Takes snapshots before each edit, so afterTextChanged can tell whether the current power
        // or current tokens changed and clear the targets derived from them. The Android
        // TextWatcher contract calls this first for every edit, which keeps the snapshots set
        // before they are compared.
        currentGradeZl = et_current_grade_zl.getText().toString();
        currentGradeL = et_current_grade.getText().length();
        currentGrade = et_current_grade.getText().toString();

        targetGradeL = et_target_grade.getText().length();
        currentCoin = et_current_coin.getText().toString();
    }

    // 段位模式下根据所选段位标记是否需要额外填写胜点
    private void getDType(String txt) {
        // Game 156 ranked by tier needs points for diamond and master tiers; in any other mode
        // both flags are cleared.
        if (lolsydai == 0 && duanSessions != 1) {
            special = txt.contains("钻石") || txt.contains("大师") ? true : false;
        } else {
            promotion = false;
            special = false;
        }
    }

    /**
     * @return 检测发布信息是否达到输入要求
     */
    private boolean NextLimit() {
        // Returns true only when every input the game and mode need has text, judged from the
        // lengths the watcher keeps. Order type, game and area are always needed. The pass-book
        // modes also require current level below target and show a hint when it is not.
        if (orderTypeL == 0 || gameNameL == 0 || areaL == 0) {
            return false;
        }
        // Companion orders: ranked needs current plus target (by tier) or sessions, and placement
        // needs last season and sessions.
        if (enterType == 2) {
            if (duanSessionsL == 0) {
                return false;
            }
            switch (pei) {
                case 0:
                    if (currentL == 0) {
                        return false;
                    }
                    switch (duanSessions) {
                        case 0:
                            if (targetL == 0) {
                                return false;
                            }
                            if (GameID.equals(GAME_ID_124)) {
                                if (gradesL == 0) {
                                    return false;
                                }
                            } else if (GameID.equals(GAME_ID_100)) {
                                if (pointsL == 0) {
                                    return false;
                                }
                            }
                            break;

                        default:
                            if (scrseeningsL == 0) {
                                return false;
                            }
                            break;
                    }
                    break;

                default:
                    if (lastL == 0 || needL == 0) {
                        return false;
                    }
                    break;
            }
        } else {
            // Game 100 boost: required fields by mode. Tokens and pass book check the watcher's
            // snapshots instead of lengths.
            if (GameID.equals(GAME_ID_100)) {
                if (enterType == 1) {
                    switch (loldai) {
                        case 0:
                            if (currentL == 0 || targetL == 0 || pointsL == 0 || paiL == 0) {
                                return false;
                            }
                            break;
                        case 1:
                            if (currentL == 0 || winsL == 0 || failL == 0 || paiL == 0) {
                                return false;
                            }
                            break;
                        case 2:
                            if (lastL == 0 || needL == 0 || paiL == 0) {
                                return false;
                            }
                            break;
                        case 3:
                            if (TextUtils.isEmpty(currentCoin) || TextUtils.isEmpty(targetCoin)
                                    || TextUtils.isEmpty(gameMode)) {
                                return false;
                            }
                            break;
                        case 4:
                            if (gameMode.length() == 0 || ydCurrenGradeL == 0 || ydTargetGradeL == 0) {
                                return false;
                            } else {
                                // Both levels are known to be non-empty, but they must still be
                                // numbers.
                                int currentGrade = Integer.parseInt(et_current_coin.getText().toString());
                                int targetGrade = Integer.parseInt(et_yd_target_grade.getText().toString());
                                if (currentGrade >= targetGrade) {
                                    tv_hint.setVisibility(View.VISIBLE);
                                    tv_hint.setText("当前等级不能大于目标等级");
                                    Util.setTextColor(tv_hint, "当前等级不能大于目标等级", getResources().getColor(R.color.text_color_red));
                                    return false;
                                } else {
                                    tv_hint.setVisibility(View.GONE);
                                    tv_hint.setText("");
                                }
                            }
                            break;
                    }

                } else {
                    if (currentL == 0 || scrseeningsL == 0) {
                        return false;
                    }
                }
            } else if (GameID.equals(GAME_ID_156)) {
                if (enterType == 1) {
                    switch (lolsydai) {
                        case 0:
                            if (currentL == 0) {
                                return false;
                            }
                            if (targetL == 0) {
                                return false;
                            }
                            // Diamond and master need points, and promotion needs wins and losses.
                            if (special) {
                                if (pointsL == 0) {
                                    return false;
                                }
                            }

                            if (promotion) {
                                if (winsL == 0 || failL == 0) {
                                    return false;
                                }
                            }
                            break;
                        case 1:
                            if (lastL == 0 || needL == 0) {
                                return false;
                            }
                            break;
                        case 2:
                            if (lastL == 0 || needL == 0) {
                                return false;
                            }
                            break;
                    }

                } else {
                    if (currentL == 0 || scrseeningsL == 0) {
                        return false;
                    }
                }
            } else if (GameID.equals(GAME_ID_138)) {
                switch (lolYdDai) {
                    case 0:
                        if (currentL == 0) {
                            return false;
                        }
                        if (targetL == 0) {
                            return false;
                        }
                        if (pointsL == 0) {
                            return false;
                        }
                        break;
                    case 1:
                        if (lastL == 0 || needL == 0) {
                            return false;
                        }
                        break;

                    case 2:

                        if (gameMode.length() == 0 || ydCurrenGradeL == 0 || ydTargetGradeL == 0) {
                            return false;
                        } else {
                            int currentGrade = Integer.parseInt(et_current_coin.getText().toString());
                            int targetGrade = Integer.parseInt(et_yd_target_grade.getText().toString());
                            if (currentGrade >= targetGrade) {
                                tv_hint.setVisibility(View.VISIBLE);
                                tv_hint.setText("当前等级不能大于目标等级");
                                Util.setTextColor(tv_hint, "当前等级不能大于目标等级", getResources().getColor(R.color.text_color_red));
                                return false;
                            } else {
                                tv_hint.setVisibility(View.GONE);
                                tv_hint.setText("");
                            }
                        }
                        break;
                }
            } else if (GameID.equals(GAME_ID_239)) {
                switch (jccdai) {
                    case 0:
                        if (currentL == 0) {
                            return false;
                        }
                        if (targetL == 0) {
                            return false;
                        }
                        if (pointsL == 0) {
                            return false;
                        }
                        if (gameMode.length() == 0) {
                            return false;
                        }
                        break;
                    case 1:
                        if (lastL == 0 || needL == 0) {
                            return false;
                        }
                        if (gameMode.length() == 0) {
                            return false;
                        }
                        break;

                    case 2:

                        if (ydCurrenGradeL == 0 || ydTargetGradeL == 0) {
                            return false;
                        } else {
                            int currentGrade = Integer.parseInt(et_current_coin.getText().toString());
                            int targetGrade = Integer.parseInt(et_yd_target_grade.getText().toString());
                            if (currentGrade >= targetGrade) {
                                tv_hint.setVisibility(View.VISIBLE);
                                tv_hint.setText("当前等级不能大于目标等级");
                                Util.setTextColor(tv_hint, "当前等级不能大于目标等级", getResources().getColor(R.color.text_color_red));
                                return false;
                            } else {
                                tv_hint.setVisibility(View.GONE);
                                tv_hint.setText("");
                            }
                        }
                        break;
                }
            } else if (GameID.equals(GAME_ID_124) || GameID.equals(GAME_ID_133)) {
                if (currentL == 0 || targetL == 0 || gradesL == 0 || paiL == 0) {
                    return false;
                }
            } else if (GameID.equals(GAME_ID_110)) {
                if (areaL == 0) {
                    return false;
                }
                switch (hyPai) {
                    case 0:
                        if (currentRz == 0 || currentL == 0 || targetL == 0 || hyGradeL == 0) {
                            return false;
                        }
                        break;
                    case 1:
                        // Task mode needs at least one chip.
                        if (!checkTask1 && !checkTask2 && checkTask == -1 && !checkActivity1 && !checkActivity2) {
                            return false;
                        }
                        break;
                }
            } else if (GameID.equals(GAME_ID_121) || GameID.equals(GAME_ID_136) || GameID.equals(GAME_ID_101)) {
                if (currentL == 0 || targetL == 0) {
                    return false;
                }
                // The racing top tier needs its score whenever the score row is shown.
                if (fcGradesL == 0 && et_fc_grades.isShown()) {
                    return false;
                }
                // A top-tier target text is "name score", and the current score must be lower.
                if (TargetTitle.contains("车神") && et_fc_grades.isShown()) {
                    if (fcGrades==null||TextUtils.isEmpty(fcGrades)){
                        return true;
                    }
                    int grade = Integer.parseInt(fcGrades);
                    int targetGrade = Integer.parseInt(et_target.getText().toString().split(" ")[1]);
                    if (grade >= targetGrade) {
                        tv_hint.setVisibility(View.VISIBLE);
                        tv_hint.setText("当前分数不能大于目标分数");
                        tv_hint.setTextColor(getResources().getColor(R.color.text_color_price));
                        return false;
                    } else {
                        tv_hint.setVisibility(View.GONE);
                        tv_hint.setText("");
                    }
                }
            } else if (GameID.equals(GAME_ID_107)) {
                // Game 107 boost: tiers with heroes, peak scores with heroes, or hero name with
                // tier and both powers. Games missing from the chain have no extra requirements.
                if (enterType == 1) {
                    switch (WzDai) {
                        case 0:

                            if (TextUtils.isEmpty(heroCount) || currentL == 0 || targetL == 0) {
                                return false;
                            }
                            break;
                        case 1:

                            if (TextUtils.isEmpty(heroCount) || targetGradeL == 0
                                    || currentGradeL == 0) {
                                return false;
                            }

                            break;
                        case 2:
                            if (TextUtils.isEmpty(heroNameCount)
                                    || currentL == 0
                                    || cutGradeZlL == 0
                                    || tagGradeZlL == 0) {
                                return false;
                            }
                            break;
                    }
                }
            }
        }
        return true;
    }


    /**
     * Nothing is done here; all the work happens in afterTextChanged, once per edit.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after every watched edit. It refreshes the lengths and snapshots, clamps and checks
     * numbers, hides the price when NextLimit fails, and otherwise builds the title for the game
     * and mode and asks for a price. A setText inside reruns this whole pass, so those branches
     * return to stop the outer pass.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Lengths are taken from every input each time, not just the edited one.
        areaL = et_area.getText().length();
        currentL = et_current.getText().length();
        currentRz = et_rz_count.getText().length();
        targetL = et_target.getText().length();
        duanSessionsL = et_duan_sessions.getText().length();
        scrseeningsL = et_scrseenings.getText().length();
        paiL = et_pai.getText().length();
        pointsL = et_points.getText().length();
        gradesL = et_grades.getText().length();
        hyGradeL = et_hy_grades.getText().length();
        inscriptionL = et_inscription.getText().length();
        lastL = et_last_season.getText().length();
        needL = et_need_screenings.getText().length();
        winsL = et_wins.getText().length();
        failL = et_fail.getText().length();
        fcGradesL = et_fc_grades.getText().length();
        cutGradeZlL = et_current_grade_zl.getText().length();
        tagGradeZlL = et_target_grade_zl.getText().length();
        gameNameL = et_game.getText().length();
        orderTypeL = et_order_type.getText().length();

        // A new current power clears the target power, which was built from the old value.
        if (!currentGradeZl.equals(et_current_grade_zl.getText().toString())) {
            et_target_grade_zl.setText("");
        }

        // A new current token count clears the target tokens for the same reason.
        if (!currentCoin.equals(et_current_coin.getText().toString())) {
            et_target_coin.setText("");
        }

        // Snapshots are refreshed for the next edit and for NextLimit.
        currentGradeZl = et_current_grade_zl.getText().toString();
        currentGradeL = et_current_grade.getText().length();
        currentGrade = et_current_grade.getText().toString();
        targetGradeL = et_target_grade.getText().length();
        ydTargetGradeL = et_yd_target_grade.getText().length();
        ydCurrenGradeL = et_current_coin.getText().length();
        eLevel = et_equipment_level.getText().toString();
        // Peak-score mode: the current score must lie in 1000 to 3000, and the target must be at
        // least 20 above it, so 1500 against 1510 shows the hint and hides the price.
        if (WzDai == 1) {

            String targetGrade = et_target_grade.getText().toString();//目标分数字符串
            //当前分数在1000-3000之间
            if (currentGradeL != 0) {
                if ((Integer.parseInt(currentGrade) < 1000) || (Integer.parseInt(currentGrade) > 3000)) {
                    tv_hint.setVisibility(View.VISIBLE);
                    tv_hint.setText("当前分数在1000-3000分之间");
                    tv_hint.setTextColor(getResources().getColor(R.color.text_color_price));
                    setRecommendPrice(null, -1);
                    return;
                } else {
                    tv_hint.setVisibility(View.GONE);
                    tv_hint.setText("");
                }
            }
            // Both scores are needed before their difference can be checked.
            if (currentGradeL != 0 && targetGradeL != 0) {
                //目标分数必须大于或等于当前分数20分
                if (Integer.parseInt(targetGrade) - Integer.parseInt(currentGrade) < 20) {
                    tv_hint.setVisibility(View.VISIBLE);
                    tv_hint.setText("目标分数必须大于等于当前分数20分");
                    tv_hint.setTextColor(getResources().getColor(R.color.text_color_price));
                    setRecommendPrice(null, -1);
                    return;
                } else if (s.toString().equals(targetGrade) && Integer.parseInt(targetGrade) < Integer.parseInt(currentGrade)) {
                    //目标分数小于当前分数
                    tv_hint.setVisibility(View.VISIBLE);
                    tv_hint.setText("目标分数不能小于当前分数");
                    tv_hint.setTextColor(getResources().getColor(R.color.text_color_price));
                    setRecommendPrice(null, -1);
                    return;
                } else if (s.toString().equals(currentGrade) && Integer.parseInt(targetGrade) < Integer.parseInt(currentGrade)) {
                    tv_hint.setVisibility(View.VISIBLE);
                    tv_hint.setText("当前分数不能大于目标分数");
                    tv_hint.setTextColor(getResources().getColor(R.color.text_color_price));
                    setRecommendPrice(null, -1);
                    return;
                } else if ((Integer.parseInt(targetGrade) > 1001) && Integer.parseInt(currentGrade) > Integer.parseInt(targetGrade)) {
                    ToastUtils.showShort("当前分数不能大于目标分数");
                    if (s.toString().equals(targetGrade)) {
                        et_current_grade.setText("");
                    }
                    if (s.toString().equals(currentGrade)) {
                        et_current_grade.setText("");
                    }
                }
            }
        }
        grades = et_grades.getText().toString().trim();
        hyGrades = et_hy_grades.getText().toString().trim();
        fcGrades = et_fc_grades.getText().toString().trim();
        points = et_points.getText().toString();
        // Points below the master-like tiers are capped: typing 120 becomes 99. At master-like
        // tiers, the points must be below the number after the space in the target text.
        if (et_points.isShown() && !TextUtils.isEmpty(et_points.getText().toString())) {
            String etCurrent = et_current.getText().toString();
            if (etCurrent.contains("大师") || etCurrent.contains("宗师") || etCurrent.contains("王者")) {
                String etTarget = et_target.getText().toString();
                if (!TextUtils.isEmpty(etTarget)) {
                    if (etTarget.contains(" ")) {
                        String[] split = etTarget.split(" ");
                        // The target text must have a number after its space for this check.
                        if (Integer.parseInt(split[1]) <= Integer.parseInt(points)) {
                            ToastUtils.showShort("当期胜点要求低于目标段位胜点");
                            et_points.setText("");
                            return;
                        }
                    }

                }
            } else {
                // Setting "99" reruns this method with the capped value, so this pass stops.
                if (Integer.parseInt(points) >= 100) {
                    et_points.setText("99");
                    et_points.setSelection(2);
                    et_points.requestFocus();
                    return;
                }
            }
        }
        heroCount = et_hero_count.getText().toString().trim();
        heroNameCount = et_hero_name.getText().toString().trim();
        String cutGrade = et_current_grade_zl.getText().toString().trim();//现在的战力
        // Power is clamped to 1 through 20000; writing the clamp reruns the pass.
        if (rl_current_grade_zl.isShown() && !TextUtils.isEmpty(cutGrade)) {
            if (Integer.parseInt(cutGrade) > 20000) {
                et_current_grade_zl.setText("20000");
                et_current_grade_zl.setSelection(5);
                et_current_grade_zl.requestFocus();
                return;
            } else if (Integer.parseInt(cutGrade) == 0) {
                et_current_grade_zl.setText("1");
                et_current_grade_zl.setSelection(1);
                et_current_grade_zl.requestFocus();
                return;
            }
        }

        // These snapshots feed PassCheck and NextLimit.
        targetCoin = et_target_coin.getText().toString();
        targetGrade = et_yd_target_grade.getText().toString();
        currentCoin = et_current_coin.getText().toString();
        gameMode = et_game_mode.getText().toString();

        // A special tier without points hides the price, and NextLimit below then decides whether
        // to go on.
        if (special && pointsL == 0) {
            setRecommendPrice(null, -1);
        }
        if (promotion && (winsL == 0 || failL == 0)) {
            setRecommendPrice(null, -1);
        }
        // Nothing is priced until NextLimit passes.
        if (!NextLimit()) {
            setRecommendPrice(null, -1);
            return;
        }
        // Boost titles, per game.
        if (enterType == 1) {
            if (GameID.equals(GAME_ID_107)) {
                String Title;
                // Peak mode: the title is both scores. Glory power: fixedTitle adds the hero name,
                // which the priced Title leaves out.
                if (WzDai == 1) {
                    fixedTitle = "巅峰赛 " + et_current_grade.getText() + "分-" + et_target_grade.getText() + "分";
                    Title = "巅峰赛 " + et_current_grade.getText() + "分-" + et_target_grade.getText() + "分";
                } else if (WzDai == 2) {
                    if (CurrentTitle.contains("王者")) {
                        // At 王者 the title also carries the peak score.
                        fixedTitle = et_hero_name.getText().toString().trim() + "战力" + et_current_grade_zl.getText() + "分-" + et_target_grade_zl.getText() + "分 " + CurrentTitle + " 巅峰赛" + et_current_grade.getText().toString() + "分";
                        Title = "战力" + et_current_grade_zl.getText() + "分-" + et_target_grade_zl.getText() + "分 " + CurrentTitle + " 巅峰赛" + et_current_grade.getText().toString() + "分";
                    } else {
                        fixedTitle = et_hero_name.getText().toString().trim() + "战力" + et_current_grade_zl.getText() + "分-" + et_target_grade_zl.getText() + "分 " + CurrentTitle;
                        Title = "战力" + et_current_grade_zl.getText() + "分-" + et_target_grade_zl.getText() + "分 " + CurrentTitle;
                    }
                } else {
                    fixedTitle = CurrentTitle + "-" + TargetTitle;
                    Title = CurrentTitle + "-" + TargetTitle;
                }

                // The priced title is Title, a space and "铭文N级", while the top extra uses
                // fixedTitle and editTitle.
                editTitle = "铭文" + et_inscription.getText().toString() + "级";
                RecommendPrice(Title + " " + editTitle, ZoneServerID);
            } else if (GameID.equals(GAME_ID_124)) {
                // Top tiers carry their score inside the title.
                if (CurrentTitle.contains("王牌") || CurrentTitle.contains("战神")) {
                    fixedTitle = CurrentTitle + grades + "-" + TargetTitle;
                } else {
                    fixedTitle = CurrentTitle + "-" + TargetTitle;
                }
                // The score check also sets editTitle, and a failing score leaves its hint shown
                // with no request.
                boolean b = setCJGamenHint(grades);
                if (!b) {
                    return;
                }
                if (tv_hint.isShown()) {
                    tv_hint.setVisibility(View.GONE);
                }
                RecommendPrice(fixedTitle + editTitle, ZoneServerID);

            } else if (GameID.equals(GAME_ID_133)) {
                // Game 133 carries the score in editTitle and checks it against the presenter's
                // band.
                fixedTitle = CurrentTitle + "-" + TargetTitle;
                editTitle = " (已有" + grades + "分)";
                // A 传奇N target caps the band at N minus 1.
                if (TargetTitle.contains("传奇")) {
                    String maxGrade = TargetTitle.replace("传奇", "");
                    boolean b = setCFHint(releasePresenters.setCFGamenHint(grades, CurrentTitle, Integer.parseInt(maxGrade) - 1));
                    if (!b) {
                        return;
                    }
                } else {
                    boolean b = setCFHint(releasePresenters.setCFGamenHint(grades, CurrentTitle, -1));
                    if (!b) {
                        return;
                    }
                }
                if (tv_hint.isShown()) {
                    tv_hint.setVisibility(View.GONE);
                }
                RecommendPrice(fixedTitle + editTitle, ZoneServerID);
            } else if (GameID.equals(GAME_ID_121) || GameID.equals(GAME_ID_136)) {
                // Racing top tier: the title is the current score to the target score.
                String head = "车神";
                if (et_fc_grades.isShown()) {
                    String grad = et_fc_grades.getText().toString().trim() + "分";
                    CurrentTitle = head;
                    fixedTitle = CurrentTitle + grad + "-" + TargetTitle + "分";
                } else {
                    // Appends "分" to a top-tier target; this changes TargetTitle itself.
                    if (TargetTitle.indexOf(head) != -1) {
                        TargetTitle = TargetTitle + "分";
                    }
                    fixedTitle = CurrentTitle + "-" + TargetTitle;
                }
                editTitle = "";
                RecommendPrice(fixedTitle + editTitle, ZoneServerID);
            } else if (GameID.equals(GAME_ID_101)) {
                fixedTitle = CurrentTitle + "-" + TargetTitle;
                editTitle = "";
                RecommendPrice(fixedTitle + editTitle, ZoneServerID);
            } else if (GameID.equals(GAME_ID_110)) {
                // Game 110 ranked: the score is checked and the ninja count joins fixedTitle only;
                // task mode: the title is the chip phrases.
                String Title;
                if (hyPai == 0) {
                    Title = CurrentTitle + "-" + TargetTitle + " (已有" + hyGrades + "分)";
                    fixedTitle = CurrentTitle + "-" + TargetTitle + " (已有" + hyGrades + "分) 忍者" + et_rz_count.getText().toString();
                    boolean b = setHyGamenHint(hyGrades);
                    if (!b) {
                        return;
                    }

                    if (tv_hint.isShown()) {
                        tv_hint.setVisibility(View.GONE);
                    }
                } else {
                    // Task mode builds the title straight from the chips.
                    Title = fixedTitle = (checkTask1 ? "周胜20 " : "") + (checkTask2 ? "日常+活跃100 " : "") +
                            (checkTask == -1 ? "" : (checkTask == 3 ? "1次叛忍 " : (checkTask == 4 ? "2次叛忍 " : "3次叛忍 ")))
                            + (checkActivity1 ? "要塞50分 " : "") + (checkActivity2 ? "天地拿称号" : "");
                }
                editTitle = "";
                RecommendPrice(Title + editTitle, ZoneServerID);
            } else {
                // Maps the game's own mode index to a common title type: 0 ranked, 1 promotion, 2
                // placement, 3 tokens, 4 pass book.
                int type = 0;
                if (GameID.equals(GAME_ID_100)) {
                    type = loldai;
                } else if (GameID.equals(GAME_ID_138)) {
                    if (lolYdDai == 1) {
                        type = 2;
                    } else if (lolYdDai == 2) {
                        type = 4;
                    } else {
                        type = loldai;
                    }
                } else if (GameID.equals(GAME_ID_156)) {
                    if (lolsydai == 1) {
                        type = 2;
                    } else {
                        type = lolsydai;
                    }
                } else if (GameID.equals(GAME_ID_239)) {
                    if (jccdai == 1) {
                        type = 2;
                    } else if (jccdai == 2) {
                        type = 4;
                    } else {
                        type = jccdai;
                    }
                }
                // Ranked: points go into the title in a form that depends on game and tier.
                if (type == 0) {
                    String etCurrentS = et_current.getText().toString();
                    if (GameID.equals(GAME_ID_156)) {
                        getDType(et_current.getText().toString());
                        // Master targets gain "胜点" once.
                        if (TargetTitle.contains("大师") && !TargetTitle.contains("胜点")) {
                            TargetTitle = TargetTitle + "胜点";
                        }
                        if (special) {
                            if (CurrentTitle.contains("大师") && TargetTitle.contains("大师")) {
                                fixedTitle = CurrentTitle + " " + points + "胜点-" + TargetTitle;
                            } else {
                                fixedTitle = CurrentTitle + "-" + TargetTitle + " (已有" + points + "胜点)";
                            }
                            editTitle = "";
                        } else if (promotion) {
                            fixedTitle = CurrentTitle + "-" + TargetTitle + " 已" + winsScreenings + "胜" + failScreenings + "负";
                            editTitle = "";
                        } else {
                            fixedTitle = CurrentTitle + "-" + TargetTitle;
                            editTitle = "";
                        }
                    } else if (GameID.equals(GAME_ID_239)) {
                        if (TargetTitle.contains("大师") && !TargetTitle.contains("胜点")) {
                            TargetTitle = TargetTitle + "胜点";
                        }
                        if (CurrentTitle.contains("大师")) {
                            fixedTitle = gameMode + " " + CurrentTitle + points + "胜点-" + TargetTitle;
                        } else {
                            fixedTitle = gameMode + " " + CurrentTitle + "-" + TargetTitle + " (已有" + points + "胜点)";
                        }
                        editTitle = "";
                    } else if ((etCurrentS.equals("大师") || etCurrentS.equals("宗师") || etCurrentS.equals("王者"))) {
                        if ((TargetTitle.contains("大师") || TargetTitle.contains("宗师") || TargetTitle.contains("王者")) && !TargetTitle.contains("胜点")) {
                            TargetTitle = TargetTitle + "胜点";
                        }
                        fixedTitle = etCurrentS + points + "胜点-" + TargetTitle;
                        editTitle = "";
                    } else {
                        // Zero points leaves game 100's title without a points note.
                        if (points.equals("0")) {

                            if ((TargetTitle.contains("大师") || TargetTitle.contains("宗师") || TargetTitle.contains("王者")) && !TargetTitle.contains("胜点")) {
                                TargetTitle = TargetTitle + "胜点";
                            }
                            if (GameID.equals(GAME_ID_100)) {
                                fixedTitle = CurrentTitle + "-" + TargetTitle;
                            } else {
                                fixedTitle = CurrentTitle + "-" + TargetTitle + "（已有0胜点）";
                            }
                            editTitle = "";
                        } else {
                            if ((TargetTitle.contains("大师") || TargetTitle.contains("宗师") || TargetTitle.contains("王者")) && !TargetTitle.contains("胜点")) {
                                TargetTitle = TargetTitle + "胜点";
                            }
                            fixedTitle = CurrentTitle + "-" + TargetTitle;
                            editTitle = "(已有" + points + "胜点)";
                        }
                    }
                    RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                } else if (type == 1) {
                    // Promotion from 大师 is not priced.
                    if (et_current.getText().toString().equals("大师")) {
                        setRecommendPrice(null, -1);
                        return;
                    }
                    // Promotion titles run from the current tier's first level to the next tier in
                    // the list, at level 4 unless it is master. So a current 黄金 followed by 铂金
                    // gives "黄金1-铂金4晋级赛已1胜0负". The list must have a tier after the current one.
                    String Trage = CurrentDuanTierList.get(selectCurrentDuanLeftPos + 1).getTierName();
                    String TrageLevel = "";
                    if (Trage.contains("大师")) {
                        TrageLevel = "";
                    } else {
                        TrageLevel = "4";
                    }
                    // In promotion mode each tier has the single level "1", set in
                    // getCurrentDuanTierListList.
                    fixedTitle = CurrentDuanTierList.get(selectCurrentDuanLeftPos).getTierName() + CurrentDuanTierList.get(selectCurrentDuanLeftPos).getLevelList().get(0).getLevelName()
                            + "-" + Trage
                            + TrageLevel + "晋级赛已" + winsScreenings + "胜" + failScreenings + "负";
                    editTitle = "";
                    RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                } else if (type == 2) {
                    // Placement titles are the last season plus the needed sessions, with game 239
                    // adding its mode.
                    if (GameID.equals(GAME_ID_156)) {
                        fixedTitle = et_last_season.getText().toString() + " 定位赛 " + et_need_screenings.getText().toString();
                    } else if (GameID.equals(GAME_ID_239)) {
                        fixedTitle = gameMode + " " + et_last_season.getText().toString() + " 定位赛" + et_need_screenings.getText().toString();
                    } else {
                        fixedTitle = et_last_season.getText().toString() + " 定位赛" + et_need_screenings.getText().toString();
                    }

                    editTitle = "";
                    RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                } else if (type == 3) {
                    fixedTitle = "代币" + et_current_coin.getText().toString() + "个-"
                            + et_target_coin.getText().toString() + "个 "
                            + (PassCheck == 1 ? "已有通行证" : "已有点券") + " " + et_game_mode.getText().toString();
                    editTitle = "";
                    RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                } else if (type == 4) {
                    if (GameID.equals(GAME_ID_239)) {
                        fixedTitle = "宝典 " + et_current_coin.getText().toString() + "级-"
                                + et_yd_target_grade.getText().toString() + "级 "
                                + (PassCheck == 1 ? "已有通行证" : "已有点券");
                    } else {
                        fixedTitle = "宝典" + et_current_coin.getText().toString() + "级-"
                                + et_yd_target_grade.getText().toString() + "级 "
                                + (PassCheck == 1 ? "已有通行证" : "已有点券") + " " + et_game_mode.getText().toString();
                    }
                    editTitle = "";
                    RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                }
            }
        } else {
            // Companion titles, per queue type and tier or sessions.
            String head = "陪练 ";
            if (pei == 1) {
                fixedTitle = "【" + head + sPai + "】" + et_last_season.getText().toString() + "定位赛" + et_need_screenings.getText().toString();
                editTitle = "";
                RecommendPrice(fixedTitle + editTitle, ZoneServerID);
            } else {
                // By tier; games outside these four get no price in this branch.
                if (duanSessions == 0) {
                    if (GameID.equals(GAME_ID_107)) {
                        fixedTitle = head + CurrentTitle + "-" + TargetTitle;
                        editTitle = "";
                        RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                    } else if (GameID.equals(GAME_ID_124)) {
                        if (CurrentTitle.contains("王牌") || CurrentTitle.contains("战神")) {
                            fixedTitle = "【陪练 " + sPai + "】" + CurrentTitle + grades + "-" + TargetTitle;
                        } else {
                            fixedTitle = "【陪练 " + sPai + "】" + CurrentTitle + "-" + TargetTitle;
                        }
                        boolean b = setCJGamenHint(grades);
                        if (!b) {
                            return;
                        }
                        if (tv_hint.isShown()) {
                            tv_hint.setVisibility(View.GONE);
                        }
                        RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                    } else if (GameID.equals(GAME_ID_100)) {
                        fixedTitle = sPai + " " + head + CurrentTitle + "-" + TargetTitle;
                        editTitle = "(已有" + points + "胜点)";
                        RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                    } else if (GameID.equals(GAME_ID_156)) {
                        if (TargetTitle.contains("大师") && !TargetTitle.contains("胜点")) {
                            TargetTitle = TargetTitle + "胜点";
                        }
                        if (special) {
                            if (CurrentTitle.contains("大师") && TargetTitle.contains("大师")) {
                                fixedTitle = sPai + " " + CurrentTitle + " " + points + "胜点-" + TargetTitle;
                            } else {
                                fixedTitle = sPai + " " + CurrentTitle + "-" + TargetTitle + " (已有" + points + "胜点)";
                            }
                            editTitle = "";
                        } else {
                            fixedTitle = sPai + " " + head + CurrentTitle + "-" + TargetTitle;
                            editTitle = "";
                        }
                        RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                    }
                } else {
                    // By sessions: game 100 adds the queue, game 124 a bracketed queue, then the
                    // current tier and the session text.
                    fixedTitle = (GameID.equals(GAME_ID_100) ? (sPai + " ") : (GameID.equals(GAME_ID_124) ? ("【陪练 " + sPai + "】") : "")) + CurrentTitle + " 陪练" + et_scrseenings.getText().toString();
                    editTitle = "";
                    RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                }
            }
        }
    }

    /**
     * Passes results from the next screens back by closing this one: RESULT_OK closes it, and 17
     * is forwarded as this screen's result before closing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result leaves the form as it was for further edits.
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
        // Set through the event bus, so another screen can stop this one from saving its form on
        // destroy.
        removeScreenCache = remove;
    }

    /**
     * Saves the form under the key for the order type, together with the game ID and order type,
     * unless a clear was asked for or this is a re-post. The next visit reads them in
     * disposeIntent and setDefault.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Re-posts and cleared forms leave the stored form untouched.
        if (removeScreenCache || !TextUtils.isEmpty(Recode))
            return;
        LogUtil.e("GameID:" + GameID);
        // Gson stores the whole page object as JSON text.
        SPHelper.putDefaultString(this, enterType == 1 ? "StroageRelease" : "StroageReleasePei", new Gson().toJson(enterType == 1 ? getReleasePageDatas() : getReleasePeiPageDatas()));
        //加入缓存记录游戏类型
        SPHelper.putDefaultString(this, "ScreenGameID", GameID);
        //加入缓存记录发布类型
        SPHelper.putDefaultInt(this, "ReleaseEv_TYPE", enterType);

    }


    /**
     * Captures the boost form: titles, all popup positions, texts and mode indexes, so setDefault
     * can rebuild it.
     */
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

        // Games 124 and 133 keep their score in et_grades, all others in et_points, and both are
        // saved under ETPoints.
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

    /**
     * Captures the companion form, which also holds the session index instead of the promotion and
     * placement fields.
     */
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

        pageDatas.setETPoints((GameID.equals(GAME_ID_124) || GameID.equals(GAME_ID_133)) ? et_grades.getText().toString().trim() : et_points.getText().toString().trim());


        pageDatas.setPei(duanSessions);
        pageDatas.setETPei(et_duan_sessions.getText().toString());
        // Scrseenings is saved as an index, so restoring it needs the same session list.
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
        // Builds the name list on first use only, from gameZoneServerList, noting the position and
        // name of GameID.
        if (gameNameList.size() == 0) {
            for (GameZoneServerListBean gameZoneServerListBean : gameZoneServerList) {
                gameNameList.add(gameZoneServerListBean.getGameName());
                // Game IDs here are ints, so GameID is parsed before comparing.
                if (gameZoneServerListBean.getGameID() == Integer.parseInt(GameID)) {
                    gameNamePos = gameZoneServerList.indexOf(gameZoneServerListBean);
                    GameName = gameZoneServerListBean.getGameName();

                }
            }
        }


        // With a name known, the position comes from et_game's text instead; a name not in the
        // list gives -1.
        String gameName = et_game.getText().toString();
        if (!GameName.isEmpty())
            gameNamePos = gameNameList.indexOf(gameName);

    }


    /**
     * Runs once the zone list is loaded. It reads the tier cache, settles GameID (followed order,
     * saved game, stored default, or 107), lays out the form, restores it and fills a followed
     * order. Any exception stops the rest, but the loading indicator is still dismissed.
     */
    private void disposeIntent() {

        // getGameName must run first, since it sets the names used by the title below.
        try {
            //取得当前游戏名称
            getGameName(gameZoneServerList);
            //读取段位信息
            String T_GameTierlist = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameTierlist, "");
            // Two separate parses of the same JSON, so the target and current tier lists share no
            // objects.
            gameTierBeanList = GsonTools.fromJsonArray(T_GameTierlist, GameTierBean.class);
            CurrentBeanList = GsonTools.fromJsonArray(T_GameTierlist, GameTierBean.class);
            // A followed order keeps its own game; a re-post keeps the GameID taken from Recode.
            if (followInvoiceBean != null) {
                GameID = followInvoiceBean.getGameID();

            } else if (Recode.isEmpty()) {
                String dfGameID = SPHelper.getDefaultString(this, "ScreenGameID", "");
                if (dfGameID.isEmpty()) {
                    GameID = SPHelper.getDefaultInt(this, "GAME_ID", 107) + "";
                } else GameID = dfGameID;
            }
            // An expert-pick list in the intent overrides the game and forces boost.
            if (getIntent().getSerializableExtra("list") != null) {
                GameID = getIntent().getStringExtra("GameID");
                killers = (List<ScoreListBean.ResultBean>) getIntent().getSerializableExtra("list");
                enterType = 1;
            }
            // Games 156, 100, 107 and 124 offer both order types.
            orderTypes = GameID.equals(GAME_ID_156) || GameID.equals(GAME_ID_100) || GameID.equals(GAME_ID_107) || GameID.equals(GAME_ID_124) ? Arrays.asList("代练", "陪练") : Collections.singletonList("代练");

            // true keeps the saved form, which setDefault then restores.
            setPageChange(true);
            setDefault();
            RefreshGameList();
            //重置标题
            setPageTitle(GameName);
            orderTypePos = enterType == 1 ? 0 : 1;
            //跟单时回填数据
            if (followInvoiceBean != null && zhiding != 1) {
                // Fills the form from a followed order's title and asks the server to split its
                // task into tiers.
                String fTiltle = followInvoiceBean.getTitle();
                String fGameID = followInvoiceBean.getGameID();
                int fIsPub = followInvoiceBean.getOrderDeatilsBean().getIsPub();
                //排位赛定位/晋级
                if (fGameID.equals(GAME_ID_100)) {

                    // Game 100's mode comes from words in the title: placement 2, promotion 1,
                    // otherwise ranked.
                    loldai = fTiltle.contains("定位") ? 2 : fTiltle.contains("晋级") ? 1 : 0;
                    loldaiShowView(loldai);

                    pai = 0;
                    et_pai.setText(paiWheeldatas.get(0));

                    sPai = paiWheeldatas.get(pai);
                }
                setFollowInvoiceDatas(followInvoiceBean);
                // Asynchronous: RecommendPrices fills the tiers later, after this method has
                // returned.
                RecommendPrices(fTiltle, followInvoiceBean.getZoneServerID());
                //解析标题得到陪分
                duanSessions = (fTiltle.contains("场") && (enterType == 2)) ? 1 : 0;
                //解析陪分场数
                String title = followInvoiceBean.getTitle();
                // Needed sessions come from the character before the first "场": "…陪练5场" gives 5,
                // and a non-digit gives 10.
                int index = title.indexOf("场");
                if (index != -1) {
                    // index minus 1 must be at least 0.
                    String sub = title.substring(index - 1, index);
                    needsScreen = isInteger(sub) ? Integer.parseInt(sub) : 10;
                    et_need_screenings.setText(needsScreen + "场");
                }

            }

            // The title is also parsed for inscription, mode and hero count.
            if (followInvoiceBean != null && zhiding != 1) {
                String fTiltle = followInvoiceBean.getTitle();
                int fIsPub = followInvoiceBean.getOrderDeatilsBean().getIsPub();
                //解析标题中的铭文、英雄等信息
                analysis(fTiltle, fIsPub);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always runs, even after an exception above.
        Util.dismissLoading();
    }


    /**
     * For game 107 followed orders whose IsPub is not 3 or 4: reads the inscription, picks the
     * mode from title words, and reads the hero count or name.
     */
    private void analysis(String fTiltle, int fIsPub) {
        // IsPub 3 or 4 skips parsing; errors are printed and ignored.
        if (fIsPub != 3 && fIsPub != 4)
            try {
                if (GAME_ID_107.equals(GameID)) {
                    analysisfw(fTiltle);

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
     * Reads the inscription from the last title word starting "铭文", scanning from the end and
     * skipping word 0: "铭文120级" sets 120. Only 1 to 150 is accepted.
     */
    public void analysisfw(String fTiltle) {
        if (fTiltle.contains("铭文")) {
            String[] fwStrList = fTiltle.split(" ");
            // Index 0 is never checked.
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
     * Same scan for a word starting "英雄", keeping a count of 1 to 150.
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
        // An optional sign and any digits; the digits may be empty, so a lone sign also matches.
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }


    /**
     * Gets the zone list, from the followed order when it carries one, otherwise from the cache,
     * and then runs disposeIntent.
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
     * Replaces the fallback names with the server's names and sets GameName for the current game.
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
                // GameName is set for any listed game, including those without a constant.
                if (GameID.equals(gameZoneServerListBean.getGameID() + "")) {
                    GameName = gameZoneServerListBean.getGameName();
                }
            }
        }
    }

    /**
     * Parses the cached zone list off the main thread and runs disposeIntent on the main thread.
     * The subscription ends with the activity, and errors are ignored, leaving the form unloaded.
     */
    private void getGameZoneServerList() {
        String GameZoneServerListJson = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
        // An empty cache string still goes through the parse; what comes out depends on GsonTools.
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

    /**
     * Asks the server for a price for Title in zone ZoneServerID. An empty title, an empty zone or
     * a missing equipment level hides the price instead. Otherwise it shows the pending state and,
     * on reply, checks NextLimit again before showing the price.
     */
    private void RecommendPrice(String Title, String ZoneServerID) {
        LogUtil.e("获取建议价标题：" + Title + "," + ZoneServerID);
        // Both are needed for any request.
        if (TextUtils.isEmpty(Title) || TextUtils.isEmpty(ZoneServerID)) {
            setRecommendPrice(null, -1);
            return;
        }
        //判断是否是装备系
        if (et_equipment_level.isShown()) { //如果是装备系判断是否填写等级
            if (et_equipment_level.getText().toString().equals("")) {
                setRecommendPrice(null, -1);
                return;
            }
        }
        // Pending state until the reply.
        setRecommendPrice(null, 1);
        String roomisYwz = "0";
        // "1" for companion orders and game 110 task mode, "0" otherwise.
        if ((GameID.equals(GAME_ID_110) && hyPai == 1 && enterType == 1) || enterType != 1) {
            roomisYwz = "1";
        } else {
            roomisYwz = "0";
        }
        Http.RecommendPrice(Title, ZoneServerID, roomisYwz, new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            // onSuccess only stores the body; onFinished, which runs after either outcome, parses
            // it when no error was seen.
            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                setRecommendPrice(null, -1);
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // A reply that was never stored or that failed leaves the pending state as it was.
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            // Login-expired codes in Result send the user to log in instead.
                            if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(ReleaseEvaluationActivity.this, object.getInt("Result"));
                                return;
                            }
                        }
                        recommendPrice = GsonTools.changeGsonToBean(result, RecommendPrice.class);
                        // NextLimit is checked again because the inputs may have changed while the
                        // request was out.
                        if (NextLimit()) {
                            isroomRecommentPrice();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Room orders add the room price raise before showing; other orders show the price at once.
     */
    public void isroomRecommentPrice() {
        if (isRoom) {
            roomaddPinit();
        } else {
            setRecommendPrice(recommendPrice, 1);
        }
    }

    //房间派单提价
    private void roomaddPinit() {
        // Builds the room rate query from the form: order type, game, a mode code from the first
        // visible mode row, the current tier for companion orders, and a server code from the area
        // text.
        String ordertype =  enterType + "";
        String roomGameID = GameID;
        String roomGameType = "";
        String roomGameLevel = "";
        String roomServerType;
        String roomGameTypeCopy = "";
        // Rows are tried in a fixed order, so the first visible one gives the mode text.
        if (rl_pei.getVisibility() == View.VISIBLE) {
            roomGameTypeCopy = et_pei.getText().toString();
        }else if (rl_wz_pai.getVisibility() == View.VISIBLE) {
            roomGameTypeCopy = et_wz_pai.getText().toString();
        }else if (rl_cj_pai.getVisibility() == View.VISIBLE) {
            roomGameTypeCopy = et_cj_pai.getText().toString();
        }else if (rl_lol_dai.getVisibility() == View.VISIBLE) {
            roomGameTypeCopy = et_lol_dai.getText().toString();
        }
        // Mode text maps to codes 0 to 4, with any other text sent as empty.
        if ("排位赛".equals(roomGameTypeCopy)) {
            roomGameType = "0";  //排位赛
        } else if ("晋级赛".equals(roomGameTypeCopy)) {
            roomGameType = "1";  //晋级赛
        } else if ("定位赛".equals(roomGameTypeCopy)) {
            roomGameType = "2";  //定位赛
        } else if ("巅峰赛".equals(roomGameTypeCopy)) {
            roomGameType = "3";  //巅峰赛
        }else if ("荣耀战力".equals(roomGameTypeCopy)) {
            roomGameType = "4";  //荣耀战力

        }
        // Companion orders by sessions always send code 3.
        if(duanSessions == 1 && 2 == enterType ){
           roomGameType = "3";  //巅峰赛
        }

        // Only companion orders send a tier: 王者, 大师, or the first three characters without spaces,
        // so "黄金 2" sends "黄金2".
        String roomGameLevelCopy = et_current.getText().toString().trim();
        if (!TextUtils.isEmpty(roomGameLevelCopy)) {
            if (2 == enterType) { //代上分才传当前分段
                if (roomGameLevelCopy.contains("王者")) {
                    roomGameLevelCopy = "王者";
                } else if (roomGameLevelCopy.contains("大师")) {
                    roomGameLevelCopy = "大师";
                } else {
                    //去掉空格后取前3个字
                    roomGameLevelCopy = roomGameLevelCopy.replaceAll(" ", "");
                    roomGameLevelCopy = roomGameLevelCopy.substring(0, 3);
                }
                roomGameLevel = roomGameLevelCopy;
            }
        }
        // Known zone names in the area text map to server codes; any other area sends PT.
        String roomServerTypeCopy = et_area.getText().toString().trim();
        if (roomServerTypeCopy.contains("艾欧尼亚")) {
            roomServerType = "D1";
        } else if (roomServerTypeCopy.contains("比尔吉沃特")) {
            roomServerType = "W1";
        } else if (roomServerTypeCopy.contains("安卓")) {
            roomServerType = "Android";
        } else if (roomServerTypeCopy.contains("苹果")) {
            roomServerType = "IOS";
        } else if (roomServerTypeCopy.contains("峡谷之巅") && 2 == enterType) {
            roomServerType = "X1";

        } else {
            roomServerType = "PT";
        }

        getsider(ordertype,roomGameID,roomGameType,roomGameLevel,roomServerType);
    }

    /**
     * Asks the server for the room raise rate with the keys below, and then applies it to
     * recommendPrice and shows the price.
     */
    public void getsider(String ordertype,String  gameid,String gametype,String gamelevel,String servertype){
        String uri = "chatRoom/GetChatRoomOrderAddRate";
        List<String> list = new ArrayList<>();
        String[] keys = {"OrderType", "GameID", "GameType", "GameLevel", "ServerType", "TimeStamp",};
        list.add(ordertype);
        list.add(gameid);
        list.add(gametype);
        list.add(gamelevel);
        list.add(servertype);
        // The TimeStamp value is the current time in seconds.
        list.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        io.dcloud.H514D19D6.http.Observable.getInstance().GetHttp(Constants.HTTP_URLs, uri, keys, list)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            JSONObject object = new JSONObject(result);
                            if (!object.isNull("ReturnCode")) {
                                // ReturnCode 0 or 1 is handled; an empty Result shows the price
                                // unchanged.
                                if (object.getInt("ReturnCode") == 1 || object.getInt("ReturnCode") == 0) {
                                    JSONArray jsonArray = object.getJSONArray("Result");
                                    if(jsonArray.length() <= 0){
                                        setRecommendPrice(recommendPrice, 1);
                                        return;
                                    }
                                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                                    int addpricerate = jsonObject.getInt("AddPriceRate");
                                    int baseprice = Integer.parseInt(recommendPrice.getBasePrice());
                                    // Integer maths: base 250 with rate 15 adds 3750 / 100 = 37,
                                    // giving 287.
                                    baseprice += baseprice * addpricerate / 100;
                                    recommendPrice.setBasePrice(baseprice + "");
                                    setRecommendPrice(recommendPrice, 1);
                                }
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
     * Price request for a followed order's title. It is used for the Task text ("from-to"), which
     * is split to fill the tier fields through setDefault; companion orders send "1".
     */
    private void RecommendPrices(String Title, String ZoneServerID) {
        String roomisYwz = "0";
        if (enterType == 1) {
            roomisYwz = "0";
        } else {
            roomisYwz = "1";
        }
        // Same request as RecommendPrice but without the pending state; the loading indicator is
        // dismissed when it ends.
        Http.RecommendPrice(Title, ZoneServerID, roomisYwz, new Callback.CommonCallback<String>() {
            String result;
            boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(ReleaseEvaluationActivity.this, object.getInt("Result"));
                                return;
                            }
                        }
                        recommendPrice = GsonTools.changeGsonToBean(result, RecommendPrice.class);
                        // A Task such as "黄金 2-铂金 4" gives current 黄金 at level 2 and target 铂金 at
                        // level 4.
                        if (!TextUtils.isEmpty(recommendPrice.getTask()) && recommendPrice.getTask().contains("-")) {
                            String[] splits = recommendPrice.getTask().split("-");

                            // A peak-score title sets both scores from the two parts.
                            if (Title.contains("巅峰赛")) {
                                //巅峰赛
                                setDefault(3, splits[0], splits[1]);
                            } else if (!GameID.equals(GAME_ID_156) && !GameID.equals(GAME_ID_239)) {
                                // A space separates tier and level; with none, SplitTask splits
                                // supported games, and others get the tier alone.
                                if (splits[0].contains(" ")) {
                                    String[] danS = splits[0].split(" ");
                                    setDefault(1, danS[0], danS[1]);
                                } else if (new Util().isOptGame(GameID)) {
                                    List<String> list = SplitTask(splits[0]);
                                    if (list.size() < 2) {
                                        ToastUtils.showShort("系统无法识别该订单任务，请手动选择订单任务发布订单哦！");
                                        return;
                                    } else {
                                        setDefault(1, list.get(0), list.get(1));
                                    }
                                } else {
                                    // "-1" makes setDefault use the tier's first level.
                                    setDefault(1, splits[0], "-1");
                                }
                                if (splits[1].contains(" ")) {
                                    String[] TargetS = splits[1].split(" ");
                                    setDefault(2, TargetS[0], TargetS[1]);
                                } else if (new Util().isOptGame(GameID)) {
                                    List<String> list = SplitTask(splits[1]);
                                    if (list.size() < 2) {
                                        ToastUtils.showShort("系统无法识别该订单任务，请手动选择订单任务发布订单哦！");
                                    } else {
                                        setDefault(2, list.get(0), list.get(1));
                                    }
                                } else {
                                    setDefault(2, splits[1], "-1");
                                }
                            } else {
                                //特殊游戏只设置一次默认值，不单独设置结束段位
                                setDefault(1, splits[0].equals("") ? "-1" : splits[0], !splits[1].equals("") ? splits[1] : "-1");
                            }
                        } else {
                            // With no usable Task, game 239 parses the title itself before the
                            // toast.
                            if (GameID.equals(GAME_ID_239)) {
                                setDefault(-1, Title, "-1");
                            }
                            ToastUtils.showShort("系统无法识别该订单任务，请手动选择订单任务发布订单哦！");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Inputs in the order focus moves through them; setNextViewSelected stops at the first visible
     * empty one.
     */
    private List<EditText> getOpTextView() {
        List<EditText> opEditTexts = new ArrayList<>();
        opEditTexts.clear();
        opEditTexts.add(et_game);
        opEditTexts.add(et_order_type);
        opEditTexts.add(et_pai);
        opEditTexts.add(et_lol_dai);
        opEditTexts.add(et_wz_pai);
        opEditTexts.add(et_cj_pai);
        opEditTexts.add(et_area);
        opEditTexts.add(et_game_mode);
        opEditTexts.add(et_inscription);
        opEditTexts.add(et_current_coin);
        opEditTexts.add(et_yd_target_grade);
        opEditTexts.add(et_target_coin);
        opEditTexts.add(et_hero_count);
        opEditTexts.add(et_pei);
        opEditTexts.add(et_duan_sessions);
        opEditTexts.add(et_current);
        opEditTexts.add(et_target);
        opEditTexts.add(et_target_grade_zl);
        opEditTexts.add(et_target_grade);
        opEditTexts.add(et_hero_name);
        opEditTexts.add(et_current_grade);
        opEditTexts.add(et_current_grade_zl);
        opEditTexts.add(et_scrseenings);
        opEditTexts.add(et_last_season);
        opEditTexts.add(et_need_screenings);
        opEditTexts.add(et_wins);
        opEditTexts.add(et_fail);
        opEditTexts.add(et_points);
        opEditTexts.add(et_grades);
        opEditTexts.add(et_fc_grades);
        opEditTexts.add(et_rz_count);
        opEditTexts.add(et_equipment_level);
        return opEditTexts;
    }

    /**
     * The last child of an input's row is taken to be the row's click target that opens its picker
     * or popup.
     */
    private View getLastChild(EditText editText) {
        ViewGroup parent = (ViewGroup) editText.getParent();
        View lastChild = parent.getChildAt(parent.getChildCount() - 1);
        return lastChild;
    }

    /**
     * Moves to the first input whose row is visible and empty. Typed fields get focus and the
     * keyboard, and picker fields have their row's last child clicked, which opens that picker.
     */
    private void setNextViewSelected() {
        List<EditText> editTexts = getOpTextView();
        for (EditText ed : editTexts) {
            //控件可见且未填写
            if (((View) ed.getParent()).getVisibility() == View.VISIBLE) {
                // Only empty inputs count; a filled one is skipped.
                if (TextUtils.isEmpty(ed.getText().toString())) {
                    // Fields typed by hand get focus and the keyboard instead of a click.
                    if (ed.getId() == R.id.et_inscription || ed.getId() == R.id.et_hero_count ||
                            ed.getId() == R.id.et_current_grade || ed.getId() == R.id.et_points || ed.getId() == R.id.et_fc_grades
                            || ed.getId() == R.id.et_grades || ed.getId() == R.id.et_current_grade_zl || ed.getId() == R.id.et_target_grade_zl
                            || ed.getId() == R.id.et_current_coin || ed.getId() == R.id.et_yd_target_grade || ed.getId() == R.id.et_equipment_level) {
                        ed.requestFocus();
                        new Util().showKeyBoard(this, ed);
                        return;
                    }
                    // Clicks the row's last child, so that view must be the one the click handler
                    // listens to.
                    getLastChild(ed).performClick();
                    return;
                }
            }
        }
    }
}
