package io.dcloud.app.activity.release;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.entity.GameTierBean;
import io.dcloud.H514D19D6.wight.XEditText;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher {


    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;
    @ViewInject(R.id.et_area)
    EditText et_area;
    @ViewInject(R.id.et_game)
    EditText et_game;
    @ViewInject(R.id.et_current)
    EditText et_current;
    @ViewInject(R.id.et_order_type)
    EditText et_order_type;
    @ViewInject(R.id.et_target)
    EditText et_target;
    @ViewInject(R.id.et_pai)
    EditText et_pai;
    @ViewInject(R.id.et_lol_dai)
    EditText et_lol_dai;

    @ViewInject(R.id.et_inscription)
    XEditText et_inscription;
    @ViewInject(R.id.et_equipment_level)
    XEditText et_equipment_level;
    @ViewInject(R.id.et_hero_count)
    XEditText et_hero_count;
    @ViewInject(R.id.et_duan_sessions)
    EditText et_duan_sessions;
    @ViewInject(R.id.et_wins)
    EditText et_wins;
    @ViewInject(R.id.et_points)
    XEditText et_points;
    @ViewInject(R.id.et_pei)
    EditText et_pei;
    @ViewInject(R.id.et_yd_target_grade)
    XEditText et_yd_target_grade;
    @ViewInject(R.id.et_target_coin)
    XEditText et_target_coin;
    @ViewInject(R.id.et_scrseenings)
    EditText et_scrseenings;
    @ViewInject(R.id.et_last_season)
    EditText et_last_season;
    @ViewInject(R.id.et_need_screenings)
    EditText et_need_screenings;
    @ViewInject(R.id.et_fail)
    EditText et_fail;
    @ViewInject(R.id.et_wz_pai)
    EditText et_wz_pai;
    @ViewInject(R.id.et_grades)
    EditText et_grades;
    @ViewInject(R.id.et_current_grade)
    EditText et_current_grade;
    @ViewInject(R.id.et_current_grade_zl)
    EditText et_current_grade_zl;
    @ViewInject(R.id.et_hy_grades)
    EditText et_hy_grades;
    @ViewInject(R.id.et_target_grade)
    XEditText et_target_grade;
    @ViewInject(R.id.et_target_grade_zl)
    EditText et_target_grade_zl;
    @ViewInject(R.id.et_fc_grades)
    EditText et_fc_grades;
    @ViewInject(R.id.et_current_coin)
    XEditText et_current_coin;
    @ViewInject(R.id.et_game_mode)
    EditText et_game_mode;
    @ViewInject(R.id.et_rz_count)
    XEditText et_rz_count;

    int enterType;
    private List<String> gameNameList;
    private List<String> PeiWheeldatas;
    private List<String> PeiTypeWheeldatas;
    private List<String> ScrseeningsWheeldatas;
    private List<String> ScrseeningsLOLdatas;
    private List<String> cjPaiWheeldatas;
    private List<String> cjPaiTypeWheeldatas;
    private List<String> gameModeDatas;
    private List<String> gameModejccDatas;
    private List<String> loljccDatas;
    private List<String> hyPaiWheeldatas;
    private List<String> needsWheeldatas;
    private List<String> lastSeasonWheeldatas;
    private List<String> lastlolsyWheeldatas;
    private List<String> lastjccWheeldatas;
    private List<ScoreListBean.ResultBean> killers;
    private List<GameTierBean.TierListBean> newlastSeasonDatas;
    private List<GameTierBean> CurrentBeanList;
    private List<String> lolsyDaiWheeldatas;//lol首页代练设置
    private List<GameTierBean> gameTierBeanList;


    /**
     * Returning true for IME Next consumes the action, so only setNextViewSelected moves the
     * focus; any other action returns false and keeps the keyboard's default handling.
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // 判断动作为键盘上的Next时
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                setNextViewSelected();
                return true;
            }
            return false;
        }
    };

    @Override
    protected void setListener() {
        // Every field registered here reports to this activity's single TextWatcher
        // implementation, so those callbacks cannot tell which field changed from the listener
        // alone.
        et_equipment_level.addTextChangedListener(this);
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
        // setFilters replaces any filters already set on et_grades, leaving only the 4-character
        // limit.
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
        // Only these six fields move focus on IME Next through onEditorActionListener.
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


    private void InintMorenValue() {
        //页面赋默认值
        PeiWheeldatas = Arrays.asList("段位", "场次");
        // Only game 100 offers 定位赛 here. GameID must be set before this method runs, since every
        // equals call below is made on it.
        PeiTypeWheeldatas = GameID.equals(GAME_ID_100) ? Arrays.asList("排位赛", "定位赛") : Arrays.asList("排位赛");
        ScrseeningsWheeldatas = Arrays.asList("1场", "2场", "3场", "4场", "5场");
        ScrseeningsLOLdatas = Arrays.asList("1场", "3场", "5场", "10场");
        paiWheeldatas = Arrays.asList("单双排", "灵活组排");
        gameModeDatas = Arrays.asList("不限模式", "禁止排位", "仅限匹配", "仅限云顶");
        gameModejccDatas = Arrays.asList("时空裂隙", "英雄之黎明");
        // The 自定义发布 option appears only when Recode is empty, zhiding is -1, inside is false and
        // killers is null. Otherwise the same list is offered without it.
        yDaiWheeldatas = TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null ?
                Arrays.asList("排位赛", "晋级赛", "定位赛", "代币", "宝典", "自定义发布") : Arrays.asList("排位赛", "晋级赛", "定位赛", "代币", "宝典");
        lolsyDaiWheeldatas = TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null ? Arrays.asList("排位赛", "定位赛", "自定义发布") : Arrays.asList("排位赛", "定位赛");

        loljccDatas = TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null ?
                Arrays.asList("排位赛", "定位赛", "宝典", "自定义发布") : Arrays.asList("排位赛", "定位赛", "宝典");
        //定位/排位赛
        ydDaiWheelDatas = TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && enterType != 2 && killers == null ? Arrays.asList("排位赛", "定位赛", "宝典", "自定义发布") : Arrays.asList("排位赛", "定位赛", "宝典");
        wzPaiWheeldatas = TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null ? Arrays.asList("排位赛", "巅峰赛", "荣耀战力", "自定义发布") : Arrays.asList("排位赛", "巅峰赛", "荣耀战力");
        // The outer condition decides whether 自定义发布 is offered. Game 101 offers 等级 where other
        // games offer 排位赛.
        cjPaiWheeldatas = TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null ? GameID.equals(GAME_ID_101) ? Arrays.asList("等级", "自定义发布") : Arrays.asList("排位赛", "自定义发布") : GameID.equals(GAME_ID_101) ? Arrays.asList("等级") : Arrays.asList("排位赛");

        hyPaiWheeldatas = Arrays.asList("排位赛", "任务/日常", "自定义任务");
        // When an order is being modified, the order type is fixed to a single entry: 代练 for
        // enterType 1 and 陪练 for any other value.
        if (modifyOrder != -1) {
            orderTypes = Collections.singletonList(enterType == 1 ? "代练" : "陪练");
        }
        // For game 124, enterType 2 gets two modes and enterType 1 gets three. Any other game, or
        // game 124 with another enterType, gets 自由排位 and 职业排位.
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
        // Must run after the last-season lists above are assigned, because GetLastSeasonTierList
        // reads them; moving this line earlier would hand it null lists.
        newlastSeasonDatas = GetLastSeasonTierList();

    }


    /**
     * Tiers other than 新号, 大师, 宗师 and 王者 get levels listed from high to low, e.g. 黄金 gets "4",
     * "3", "2", "1". Games 156 and 239 get no levels for any tier, while game 138 shares the 239
     * tier names but still gets levels. Every tier gets a list, empty when it has no levels, never
     * null.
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
        // Produces "+30" through "+1080", 36 entries. 1100 itself is not a multiple of 30, so it
        // is never added.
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
        // Produces "+100" through "+10000", 100 entries.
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
        // Produces "+300" through "+5000", 48 entries.
        List<String> list = new ArrayList<>();
        for (int i = 300; i <= 5000; i++) {
            if (i % 100 == 0) {
                list.add("+" + i);
            }
        }
        return list;
    }

    /**
     * Left and right column positions return to 0, while item positions return to -1.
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
     * State fields are cleared before the text fields, because each setText below fires this
     * activity's TextWatcher callbacks, which then see the reset values. lastSeason2 goes back to
     * -1 rather than 0, and et_lol_dai gets lolMrPaiStr instead of an empty string.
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


}
