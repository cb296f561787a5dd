package io.dcloud.app.activity.release;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.release.entity.StroageReleaseBean;
import io.dcloud.H514D19D6.activity.release.entity.StroageReleasePeiBean;
import io.dcloud.H514D19D6.entity.GameTierBean;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.wight.XEditText;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher {

    @ViewInject(R.id.rl_hero_count)
    RelativeLayout rl_hero_count;
    @ViewInject(R.id.rl_hero_name)
    RelativeLayout rl_hero_name;
    @ViewInject(R.id.rl_current_grade_zl)
    RelativeLayout rl_current_grade_zl;
    @ViewInject(R.id.rl_target_grade_zl)
    RelativeLayout rl_target_grade_zl;
    @ViewInject(R.id.rl_scrseenings)
    RelativeLayout rl_scrseenings;

    @ViewInject(R.id.et_game)
    EditText et_game;
    @ViewInject(R.id.et_order_type)
    EditText et_order_type;
    @ViewInject(R.id.et_wz_pai)
    EditText et_wz_pai;
    @ViewInject(R.id.et_pai)
    EditText et_pai;
    @ViewInject(R.id.et_area)
    EditText et_area;
    @ViewInject(R.id.et_inscription)
    XEditText et_inscription;
    @ViewInject(R.id.et_current)
    EditText et_current;
    @ViewInject(R.id.et_target)
    EditText et_target;
    @ViewInject(R.id.et_lol_dai)
    EditText et_lol_dai;

    @ViewInject(R.id.rl_current_grade)
    RelativeLayout rl_current_grade;

    @ViewInject(R.id.et_grades)
    EditText et_grades;

    @ViewInject(R.id.rl_target_grade)
    RelativeLayout rl_target_grade;
    @ViewInject(R.id.rl_target)
    RelativeLayout rl_target;
    @ViewInject(R.id.rl_current)
    RelativeLayout rl_current;
    @ViewInject(R.id.et_current_grade)
    EditText et_current_grade;
    @ViewInject(R.id.et_target_grade)
    XEditText et_target_grade;
    @ViewInject(R.id.et_target_grade_zl)
    EditText et_target_grade_zl;
    @ViewInject(R.id.et_current_grade_zl)
    EditText et_current_grade_zl;
    @ViewInject(R.id.et_points)
    XEditText et_points;
    @ViewInject(R.id.et_hero_count)
    XEditText et_hero_count;

    @ViewInject(R.id.et_duan_sessions)
    EditText et_duan_sessions;

    @ViewInject(R.id.et_scrseenings)
    EditText et_scrseenings;

    /**
     * Built by setDefaultLevel as tier name plus first level name, or restored from a stored
     * draft.
     */
    String CurrentTitle;
    String TargetTitle;

    int loldai;
    int lolsydai;
    int lolYdDai;
    int jccdai;
    int duanSessions = 0;
    private List<String> wzPaiWheeldatas;
    private List<String> ScrseeningsWheeldatas;
    private List<GameTierBean.TierListBean> CurrentDuanTierList;

    int Scrseenings;

    int WzDai = 0;
    String sPai = "";
    int pai;

    int enterType;
    /**
     * Defaults to game 107. The default tier names and visible rows below are chosen by comparing
     * against this value.
     */
    String GameID = "107";

    String fixedTitle;
    String editTitle;
    String ZoneServerID;


    private String GAME_ID_100 = "100";
    private String GAME_ID_107 = "107";
    private String GAME_ID_138 = "138";
    private String GAME_ID_136 = "136";
    private String GAME_ID_121 = "121";
    private String GAME_ID_156 = "156";
    private String GAME_ID_239 = "239";

    private int selectCurrentDuanLeftPos = 0;//当前段位左边选项索引
    private int selectCurrentDuanRihtPos = 0;//当前段位右边选项索引
    /**
     * Starts at -1, unlike the left and right indexes, until a stored value is restored.
     */
    private int selectCurrentDuanRihtItemPos = -1;
    private int selectTargetDuanLeftPos = 0;//期望段位左边选项索引
    private int selectTargetDuanRihtPos = 0;//期望段位右边选项索引
    private int selectTargetDuanRihtItemPos = -1;

    private void setDefault() {

        // enterType 1 restores the stored 代练 draft. Any other value restores the 陪练 draft. With no
        // stored draft, both titles fall back to the tier defaults.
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
                loldai = bean.getDai();
                et_lol_dai.setText(bean.getETDai());
                // Each game keeps its own dai field. Only game 100 also fills the dai sub-views
                // from the bean.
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

                // This runs after the titles were restored above, and changeWzOptions(1) clears
                // CurrentTitle, TargetTitle, editTitle and fixedTitle and empties et_current and
                // et_target again.
                if (bean.getWZdai() == 1 && GameID.equals("107")) {
                    changeWzOptions(1);
                }

                et_game.setText(bean.getGameName());
                // The order type label is fixed by the branch taken, not read from the stored
                // draft.
                et_order_type.setText("代练");
            } else {
                setDefaultLevel(0);
            }

        } else {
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
                // Unlike the 代练 branch, no dai view is shown here. Only the per-game dai fields
                // are set.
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

                // In this branch the stored points go to both et_points and et_grades.
                et_points.setText(Pbean.getETPoints());

                if (!TextUtils.isEmpty(Pbean.getETPoints())) {
                    et_grades.setText(Pbean.getETPoints());
                }

                Scrseenings = Pbean.getScrseenings();
                // Scrseenings is used directly as an index, so ScrseeningsWheeldatas must already
                // be filled and the stored value must be in range, or this call throws.
                et_scrseenings.setText(ScrseeningsWheeldatas.get(Scrseenings));


                et_game.setText(Pbean.getGameName());
                et_order_type.setText("陪练");


                // For game 100 a stored Pei of -1 falls back to 1, so setOptionPei is always
                // called. Other games call it only when a Pei text was stored.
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
        if (CurrentDuanTierList != null) {
            for (int i = 0; i < CurrentDuanTierList.size(); i++) {
                GameTierBean.TierListBean Tbean = CurrentDuanTierList.get(i);

                // Tier names are compared with their trailing space. Games not listed here, such
                // as 138 and 156, fall through to "白金 ".
                String defaultDuan = "白金 ";
                if (GameID.equals(GAME_ID_107)) {
                    defaultDuan = "铂金4 ";
                } else if (GameID.equals(GAME_ID_100)) {
                    defaultDuan = "白金 ";
                } else if (GameID.equals(GAME_ID_121) || GameID.equals(GAME_ID_136) || GameID.equals(GAME_ID_239)) {
                    defaultDuan = "铂金 ";
                }

                // Only games outside this list, such as 156, keep "星钻 " as the target.
                String defaultdTarget = "星钻 ";
                if (GameID.equals(GAME_ID_107)) {
                    defaultdTarget = "钻石1 ";
                } else if (GameID.equals(GAME_ID_100) || GameID.equals(GAME_ID_121) || GameID.equals(GAME_ID_136) || GameID.equals(GAME_ID_138) || GameID.equals(GAME_ID_239)) {
                    defaultdTarget = "钻石 ";
                }


                if (type == 1 && Tbean.getTierName().equals(defaultDuan)) {
                    // The title is the tier name, including its space, plus the tier's first level
                    // name. For example, tier "钻石 " with first level "1" gives "钻石 1". A matching
                    // tier needs at least one level, or get(0) throws.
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
     * Option 0 shows the current and target duan rows, option 1 shows the grade rows, and option 2
     * shows the zl rows plus hero name. Each option clears the inputs of the mode it hides.
     */
    private void changeWzOptions(int options) {

        WzDai = options;

        if (options == 0) {
            // isShown is also false when an ancestor is hidden, so these checks skip the call only
            // when the whole chain is visible. The setVisibility calls are idempotent either way.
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
            // Only option 2 hides the hero count row, and no option shows it again.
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

        // Runs for every option value, including ones outside 0 to 2, so any switch drops the
        // previously built titles.
        editTitle = "";
        fixedTitle = "";
        // WzDai is used as an index into wzPaiWheeldatas, so every option passed in must be a
        // valid position in that list.
        et_wz_pai.setText(wzPaiWheeldatas.get(WzDai));
        // Called after every mode switch, once the fields and titles above have been cleared.
        setRecommendPrice(null, -1);

    }


}
