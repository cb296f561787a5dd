package io.dcloud.app.activity.release;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.activity.release.presenters.ReleasePresenters;
import io.dcloud.H514D19D6.activity.release.releasepopup.ReleaseScreenPopup;
import io.dcloud.H514D19D6.entity.GameTierBean;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.RecommendPrice;
import io.dcloud.H514D19D6.wight.XEditText;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout comes from the ContentView annotation. Each ViewInject field is filled by xUtils from
 * its id when the activity is injected, and stays null until then, so no view field may be touched
 * earlier. The activity implements TextWatcher itself, so this one instance supplies the
 * text-change callbacks for any input it is registered on.
 */
@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher{
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.et_game)
    EditText et_game;

    //游戏模式
    @ViewInject(R.id.rl_game_mode)
    RelativeLayout rl_game_mode;
    @ViewInject(R.id.et_game_mode)
    EditText et_game_mode;
    //订单类型
    @ViewInject(R.id.et_order_type)
    EditText et_order_type;
    @ViewInject(R.id.rl_target)
    RelativeLayout rl_target;
    @ViewInject(R.id.et_target)
    EditText et_target;
    @ViewInject(R.id.rl_last_season)
    RelativeLayout rl_last_season;
    @ViewInject(R.id.et_last_season)
    EditText et_last_season;
    @ViewInject(R.id.et_pai)
    EditText et_pai;
    @ViewInject(R.id.et_pei)
    EditText et_pei;
    @ViewInject(R.id.rl_grades)
    RelativeLayout rl_grades;
    @ViewInject(R.id.et_grades)
    EditText et_grades;
    @ViewInject(R.id.rl_need_screenings)
    RelativeLayout rl_need_screenings;
    @ViewInject(R.id.et_need_screenings)
    EditText et_need_screenings;
    @ViewInject(R.id.rl_scrseenings)
    RelativeLayout rl_scrseenings;
    @ViewInject(R.id.et_scrseenings)
    EditText et_scrseenings;
    @ViewInject(R.id.et_area)
    EditText et_area;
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
    RelativeLayout rl_points;
    /**
     * The declared field type has to be compatible with the view class its id inflates to, or
     * injecting the field fails. The XEditText fields depend on this as much as the plain EditText
     * ones do.
     */
    @ViewInject(R.id.et_points)
    XEditText et_points;
    //目标积分
    @ViewInject(R.id.rl_target_grade)
    RelativeLayout rl_target_grade;
    @ViewInject(R.id.et_target_grade)
    XEditText et_target_grade;

    //    胜场
    @ViewInject(R.id.rl_wins)
    RelativeLayout rl_wins;
    @ViewInject(R.id.et_wins)
    EditText et_wins;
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
    @ViewInject(R.id.et_current)
    EditText et_current;


    @ViewInject(R.id.rl_current_grade)
    RelativeLayout rl_current_grade;
    @ViewInject(R.id.et_current_grade)
    EditText et_current_grade;
    /**
     * These three header fields are named unlike their ids (tv_head_three, tv_head_four,
     * tv_head_ten). Only the id in the annotation decides which view is bound, so renaming a field
     * leaves the binding unchanged.
     */
    @ViewInject(R.id.tv_head_three)
    TextView txtCurrentHead;
    @ViewInject(R.id.tv_head_four)
    TextView txtTargeHead;
    @ViewInject(R.id.tv_head_ten)
    TextView txtCurrentGradeHead;

    @ViewInject(R.id.rl_rz_count)
    RelativeLayout rl_rz_count;
    @ViewInject(R.id.et_rz_count)
    XEditText et_rz_count;


    @ViewInject(R.id.rl_target_grade_zl)
    RelativeLayout rl_target_grade_zl;
    @ViewInject(R.id.et_target_grade_zl)
    EditText et_target_grade_zl;

    @ViewInject(R.id.rl_fc_grades)
    RelativeLayout rl_fc_grades;
    @ViewInject(R.id.et_fc_grades)
    EditText et_fc_grades;


    @ViewInject(R.id.rl_current_grade_zl)
    RelativeLayout rl_current_grade_zl;
    @ViewInject(R.id.et_current_grade_zl)
    EditText et_current_grade_zl;

    @ViewInject(R.id.et_fail)
    EditText et_fail;

    //装备等级
    @ViewInject(R.id.rl_equipment_level)
    RelativeLayout rl_equipment_level;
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
    @ViewInject(R.id.ll_price)
    LinearLayout ll_price;
    @ViewInject(R.id.proposal_price)
    TextView proposal_price;
    @ViewInject(R.id.estimate_time)
    TextView estimate_time;

    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;

    @ViewInject(R.id.et_lol_dai)
    EditText et_lol_dai;

    @ViewInject(R.id.rl_lol_dai)
    RelativeLayout rl_lol_dai;

    @ViewInject(R.id.et_current_coin)
    XEditText et_current_coin;
    @ViewInject(R.id.et_target_coin)
    XEditText et_target_coin;
    @ViewInject(R.id.rl_current_coin)
    RelativeLayout rl_current_coin;
    @ViewInject(R.id.rl_target_coin)
    RelativeLayout rl_target_coin;
    @ViewInject(R.id.txt_head_coin)
    TextView txt_head_coin;
    @ViewInject(R.id.txt_target_coin)
    TextView txt_target_coin;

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
    @ViewInject(R.id.rl_yd_target_grade)
    RelativeLayout rl_yd_target_grade;
    @ViewInject(R.id.et_yd_target_grade)
    XEditText et_yd_target_grade;

    /**
     * 任务
     */
    @ViewInject(R.id.rl_task)
    RelativeLayout rl_task;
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
    @ViewInject(R.id.tv_price_hint)
    TextView tv_price_hint;//对价格的提示
    @ViewInject(R.id.fl_mingwen)
    FrameLayout fl_mingwen;

    @ViewInject(R.id.rl_transports)
    RelativeLayout rl_transports;

    @ViewInject(R.id.tv_hint)
    TextView tv_hint;//提示

    String lolMrPaiStr = "排位赛";
    /**
     * The wheel data lists below have no initializer and stay null until assigned, so a picker
     * built from one must be set up only after that list is filled.
     */
    private List<String> lolsyDaiWheeldatas;
    OptionsPickerView loldaiPickerView;
    int loldai;
    int lolYdDai;
    int lolsydai;
    int jccdai;
    private List<String> yDaiWheeldatas;
    private List<String> ydDaiWheelDatas;

    private List<String> gameModeDatas;
    private List<String> gameModejccDatas;
    private List<String> loljccDatas;
    OptionsPickerView gameModePickerView;
    /**
     * Picker positions start at 0, the first entry of their list, so a list read at that position
     * needs at least one element or the read throws.
     */
    int gameModePos = 0;
    private String GAME_ID_107 = "107";
    /**
     * GameID starts equal to GAME_ID_107, the game named by GAMENAME_107, and keeps that value
     * until another ID is assigned. Game IDs are held as strings, so they have to be compared by
     * content with equals, not with ==.
     */
    String GameID = "107";
    /**
     * 页面标题
     */
    String Title = "";
    boolean WZlimit = false;

    String CurrentTitle;
    String TargetTitle;
    String ZoneServerID;


    private List<String> gameNameList;
    int gameNamePos;
    private int gameNameL;
    private List<String> ScrseeningsWheeldatas;
    OptionsPickerView needsPickerView;
    private List<String> needsWheeldatas;
    int needsScreen;

    private List<String> ScrseeningsLOLdatas;
    OptionsPickerView ScrseeningsPickerView;
    int Scrseenings;
    OptionsPickerView cjPaiPickerView;

    int cjPai = 0;
    int hyPai = 0;
    int WzDai = 0;
    int pei = 0;
    int lolTargetCoin = 0;
    String sPai = "";

    private String heroCount;
    private boolean isReleaseOrder;

    private String heroNameCount;
    private String gameMode;//游戏模式
    private String eLevel;


    private String currentGrade;//当前段位
    private int currentGradeL;
    private String currentCoin;
    private String currentGradeZl;
    private String targetCoin;
    private String targetGrade;//目标段位
    private int currentRz;//当前认证
    private String grades;
    private String fcGrades;
    private String points;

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
    private List<String> paiWheeldatas;
    private List<String> cjPaiWheeldatas;
    private List<String> cjPaiTypeWheeldatas;
    int pai;
    OptionsPickerView peiPickerView;
    private List<String> PeiWheeldatas;
    private List<String> PeiTypeWheeldatas;
    private List<String> hyPaiWheeldatas;
    int peiChange;
    int daiChange;

    OptionsPickerView orderTypePickerView;
    private List<String> orderTypes;
    int orderTypePos;

    private List<String> wzPaiWheeldatas;
    OptionsPickerView wzPaiPickerView;
    OptionsPickerView lastSeasonPickerView;

    int wzTop;
    int wzZl;
    private List<String> wzTopPlayer;
    private List<String> wzZlPlayer;
    private List<String> lastSeasonWheeldatas;
    private List<String> lastlolsyWheeldatas;
    private List<String> lastjccWheeldatas;
    /**
     * The tier lists also start null, as do gameTierBeanList, CurrentBeanList and the zone lists,
     * and need a null check or a prior assignment before use.
     */
    private List<GameTierBean.TierListBean> TargetDuanTierList;
    private List<GameTierBean.TierListBean> CurrentDuanTierList;
    private List<GameTierBean.TierListBean> newlastSeasonDatas;
    int lastSeason;
    int lastSeason2;


    OptionsPickerView topPlayerPickerView;
    OptionsPickerView failScreeningsPickerView;
    int failScreenings;


    OptionsPickerView winsScreeningsPickerView;
    int winsScreenings;


    private List<String> targetCoinPlayer;


    /**
     * 期数
     */
    int duanSessions = 0;
    int AreaLeft;
    int Areacenter;
    int enterType;


    private ReleasePresenters releasePresenters;

    private List<GameTierBean> gameTierBeanList;
    private List<GameTierBean> CurrentBeanList;
    private String hyGrades;

    private List<GameZoneServerListBean> gameZoneServerList;
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;
    private List<String> protectS;
    private RecommendPrice recommendPrice;
    private int modifyOrder = -1;

    /**
     * 初始化gameid
     */
    private String GAME_ID_100 = "100";//英雄联盟
    private String GAME_ID_124 = "124";//和平精英
    private String GAME_ID_121 = "121";//qq飞车
    private String GAME_ID_138 = "138";//云顶之弈
    private String GAME_ID_136 = "136";//跑跑卡丁车
    private String GAME_ID_133 = "133";//穿越火线
    private String GAME_ID_101 = "101";//魔兽怀旧服
    private String GAME_ID_110 = "110";//火影
    private String GAME_ID_156 = "156";//英雄联盟手游
    private String GAME_ID_239 = "239";//金铲铲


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

    private String Recode = "";
    private int selectLeftPos = 0;
    private int selectRihtPos = 0;
    /**
     * Column positions start at 0, while item positions start at -1, which no list index can take.
     * An item position below 0 can therefore be told apart from any real entry, so it has to be
     * checked before indexing.
     */
    private int selectRihtItemPos = -1;
    private int selectCurrentDuanLeftPos = 0;
    private int selectCurrentDuanRihtPos = 0;
    private int selectCurrentDuanRihtItemPos = -1;
    private int selectTargetDuanLeftPos = 0;
    private int selectTargetDuanRihtPos = 0;
    private int selectTargetDuanRihtItemPos = -1;
    private int zhiding = -1;
    private int AutoAppoint = 0;
    private boolean inside = false;


    private List<ScoreListBean.ResultBean> killerServerList;
    private List<ScoreListBean.ResultBean> killers;


    String fixedTitle;
    String editTitle;

    private ReleaseScreenPopup gameReleaseScreenPopup;//游戏页面弹出页面
    private ReleaseScreenPopup areaReleaseScreenPopup;//大区页面弹出页面
    private ReleaseScreenPopup duanCurrentReleaseScreenPopup;//当前 段位弹出框
    private ReleaseScreenPopup duanTargetReleaseScreenPopup;//目标 段位弹出框
    private String guiidId = "";//公会id
    private String guildUserId = "";
    private String hostId = "";


    private String chatRoomId = "";//聊天室id
    private String feeRate = "";
    private boolean isRoomP2p = false;
    private boolean isRoom = false;
    private boolean showPriceEditor = true;

    private FollowInvoiceBean followInvoiceBean;

    private boolean LoadView = true;

    // 输入法“下一项”时将焦点移到下一个输入框
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Returning true marks the next action as consumed, so focus moves only through
            // setNextViewSelected and the input method does not also run its own next-field move.
            // Every other action returns false and keeps its default behaviour.
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                setNextViewSelected();
                return true;
            } else return false;
        }
    };
}
