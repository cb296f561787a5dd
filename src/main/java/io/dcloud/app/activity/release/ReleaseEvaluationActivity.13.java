package io.dcloud.app.activity.release;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.release.presenters.ReleasePresenters;
import io.dcloud.H514D19D6.entity.GameTierBean;
import io.dcloud.H514D19D6.entity.RecommendPrice;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.wight.XEditText;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher {

    @ViewInject(R.id.et_game)
    EditText et_game;
    @ViewInject(R.id.et_area)
    EditText et_area;
    @ViewInject(R.id.et_current)
    EditText et_current;
    @ViewInject(R.id.et_hero_count)
    XEditText et_hero_count;
    @ViewInject(R.id.et_hero_name)
    EditText et_hero_name;
    @ViewInject(R.id.et_rz_count)
    XEditText et_rz_count;
    @ViewInject(R.id.et_current_grade_zl)
    EditText et_current_grade_zl;
    @ViewInject(R.id.rl_current_grade_zl)
    RelativeLayout rl_current_grade_zl;
    @ViewInject(R.id.et_current_grade)
    EditText et_current_grade;
    @ViewInject(R.id.et_target_grade)
    XEditText et_target_grade;
    @ViewInject(R.id.et_target_grade_zl)
    EditText et_target_grade_zl;
    @ViewInject(R.id.et_hy_grades)
    EditText et_hy_grades;
    @ViewInject(R.id.et_fc_grades)
    EditText et_fc_grades;
    @ViewInject(R.id.et_pai)
    EditText et_pai;
    @ViewInject(R.id.et_points)
    XEditText et_points;
    @ViewInject(R.id.et_scrseenings)
    EditText et_scrseenings;
    @ViewInject(R.id.et_duan_sessions)
    EditText et_duan_sessions;
    @ViewInject(R.id.et_target)
    EditText et_target;
    @ViewInject(R.id.et_yd_target_grade)
    XEditText et_yd_target_grade;
    @ViewInject(R.id.et_target_coin)
    XEditText et_target_coin;
    @ViewInject(R.id.et_current_coin)
    XEditText et_current_coin;
    @ViewInject(R.id.et_equipment_level)
    XEditText et_equipment_level;
    @ViewInject(R.id.et_game_mode)
    EditText et_game_mode;
    @ViewInject(R.id.et_last_season)
    EditText et_last_season;
    @ViewInject(R.id.et_need_screenings)
    EditText et_need_screenings;
    @ViewInject(R.id.et_grades)
    EditText et_grades;
    @ViewInject(R.id.et_order_type)
    EditText et_order_type;
    @ViewInject(R.id.et_inscription)
    XEditText et_inscription;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    @ViewInject(R.id.et_wins)
    EditText et_wins;
    @ViewInject(R.id.et_fail)
    EditText et_fail;

    private List<GameTierBean.TierListBean> CurrentDuanTierList;
    private ReleasePresenters releasePresenters;
    String fixedTitle;
    String editTitle;
    String TargetTitle;
    String CurrentTitle;
    String ZoneServerID;
    int pei = 0;
    int enterType;
    int loldai;
    int duanSessions = 0;
    int hyPai = 0;
    int jccdai;
    int lolYdDai;
    int lolsydai;
    private int winsL;
    private int failL;
    private String targetGrade;
    private String currentGrade;
    private String currentCoin;
    private String targetCoin;
    private String currentGradeZl;
    private String gameMode;
    private String eLevel;
    int winsScreenings; // 晋级赛胜利
    int failScreenings; // 晋级赛失败
    String sPai = "";

    private String points;
    private int gameNameL;
    private int areaL;
    private int currentL;
    private int currentGradeL;
    private int currentRz;
    private int targetGradeL;
    private int ydTargetGradeL;
    private int ydCurrenGradeL;
    private int targetL;
    private int duanSessionsL;
    private int fcGradesL;
    private int scrseeningsL;
    private int paiL;
    private int pointsL;
    private int hyGradeL;
    private int cutGradeZlL;
    private int tagGradeZlL;
    private int gradesL;
    private String hyGrades;
    private String fcGrades;
    private String grades;
    private String heroCount;
    private String heroNameCount;
    private int inscriptionL;
    private int orderTypeL;
    private int needL;
    private int lastL;

    /**
     * Every pass re-reads all fields, so the result does not depend on which field changed, except
     * where s is compared. Validation steps run first, and each may return before any title is
     * built. The final title is passed to RecommendPrice together with ZoneServerID.
     */
    @Override
    public void afterTextChanged(Editable s) {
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

        if (!currentGradeZl.equals(et_current_grade_zl.getText().toString())) {
            et_target_grade_zl.setText("");
        }

        if (!currentCoin.equals(et_current_coin.getText().toString())) {
            et_target_coin.setText("");
        }

        currentGradeZl = et_current_grade_zl.getText().toString();
        currentGradeL = et_current_grade.getText().length();
        currentGrade = et_current_grade.getText().toString();
        targetGradeL = et_target_grade.getText().length();
        ydTargetGradeL = et_yd_target_grade.getText().length();
        ydCurrenGradeL = et_current_coin.getText().length();
        eLevel = et_equipment_level.getText().toString();
        if (WzDai == 1) {

            String targetGrade = et_target_grade.getText().toString();//目标分数字符串
            //当前分数在1000-3000之间
            if (currentGradeL != 0) {
                // The bounds are inclusive: 1000 and 3000 pass, 999 and 3001 are rejected. The
                // field must hold digits only, since parseInt throws on anything else.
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
        if (et_points.isShown() && !TextUtils.isEmpty(et_points.getText().toString())) {
            String etCurrent = et_current.getText().toString();
            if (etCurrent.contains("大师") || etCurrent.contains("宗师") || etCurrent.contains("王者")) {
                String etTarget = et_target.getText().toString();
                if (!TextUtils.isEmpty(etTarget)) {
                    if (etTarget.contains(" ")) {
                        String[] split = etTarget.split(" ");
                        // The target text must contain a space followed by an integer, as in a
                        // tier name then its points. Points equal to or above that integer clear
                        // the field.
                        if (Integer.parseInt(split[1]) <= Integer.parseInt(points)) {
                            ToastUtils.showShort("当期胜点要求低于目标段位胜点");
                            et_points.setText("");
                            return;
                        }
                    }

                }
            } else {
                // Outside 大师/宗师/王者, points are capped at 99. Example: typing 150 leaves "99" with
                // the cursor at index 2, the end of the text.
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
        if (rl_current_grade_zl.isShown() && !TextUtils.isEmpty(cutGrade)) {
            // Current power is clamped to 1..20000: 25000 becomes "20000" and 0 becomes "1". Each
            // selection index equals the new text length, so the cursor sits at the end.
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

        targetCoin = et_target_coin.getText().toString();
        targetGrade = et_yd_target_grade.getText().toString();
        currentCoin = et_current_coin.getText().toString();
        gameMode = et_game_mode.getText().toString();

        // Neither of these two checks returns. The title is still built and priced below unless
        // NextLimit() fails.
        if (special && pointsL == 0) {
            setRecommendPrice(null, -1);
        }
        if (promotion && (winsL == 0 || failL == 0)) {
            setRecommendPrice(null, -1);
        }
        // This is the last gate before any title is built. When it fails, nothing is passed to
        // RecommendPrice on this pass.
        if (!NextLimit()) {
            setRecommendPrice(null, -1);
            return;
        }
        // enterType 1 builds the boosting titles per game. Every other value falls to the 陪练
        // titles in the else branch.
        if (enterType == 1) {
            if (GameID.equals(GAME_ID_107)) {
                String Title;
                if (WzDai == 1) {
                    fixedTitle = "巅峰赛 " + et_current_grade.getText() + "分-" + et_target_grade.getText() + "分";
                    Title = "巅峰赛 " + et_current_grade.getText() + "分-" + et_target_grade.getText() + "分";
                } else if (WzDai == 2) {
                    if (CurrentTitle.contains("王者")) {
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

                // Example: inscription 5 gives "铭文5级", appended after a space.
                editTitle = "铭文" + et_inscription.getText().toString() + "级";
                RecommendPrice(Title + " " + editTitle, ZoneServerID);
            } else if (GameID.equals(GAME_ID_124)) {
                if (CurrentTitle.contains("王牌") || CurrentTitle.contains("战神")) {
                    fixedTitle = CurrentTitle + grades + "-" + TargetTitle;
                } else {
                    fixedTitle = CurrentTitle + "-" + TargetTitle;
                }
                boolean b = setCJGamenHint(grades);
                if (!b) {
                    return;
                }
                if (tv_hint.isShown()) {
                    tv_hint.setVisibility(View.GONE);
                }
                // editTitle is not reassigned in this branch, so whatever an earlier pass or
                // branch left in it is appended.
                RecommendPrice(fixedTitle + editTitle, ZoneServerID);

            } else if (GameID.equals(GAME_ID_133)) {
                fixedTitle = CurrentTitle + "-" + TargetTitle;
                editTitle = " (已有" + grades + "分)";
                if (TargetTitle.contains("传奇")) {
                    // TargetTitle "传奇N" has the prefix stripped, and the rest must parse as an
                    // int. The limit passed on is N-1; for example, "传奇5" gives 4. Any other
                    // target passes -1.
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
                String head = "车神";
                if (et_fc_grades.isShown()) {
                    String grad = et_fc_grades.getText().toString().trim() + "分";
                    // The CurrentTitle field is overwritten here, so the "车神" value persists into
                    // later passes.
                    CurrentTitle = head;
                    fixedTitle = CurrentTitle + grad + "-" + TargetTitle + "分";
                } else {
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
                String Title;
                if (hyPai == 0) {
                    Title = CurrentTitle + "-" + TargetTitle + " (已有" + hyGrades + "分)";
                    // fixedTitle adds the 忍者 count, but only Title (without it) is sent to
                    // RecommendPrice.
                    fixedTitle = CurrentTitle + "-" + TargetTitle + " (已有" + hyGrades + "分) 忍者" + et_rz_count.getText().toString();
                    boolean b = setHyGamenHint(hyGrades);
                    if (!b) {
                        return;
                    }

                    if (tv_hint.isShown()) {
                        tv_hint.setVisibility(View.GONE);
                    }
                } else {
                    // checkTask -1 adds nothing, 3 adds "1次叛忍 ", 4 adds "2次叛忍 ", and any other
                    // value adds "3次叛忍 ". Example: checkTask1 set and checkTask 4 give "周胜20 2次叛忍
                    // ".
                    Title = fixedTitle = (checkTask1 ? "周胜20 " : "") + (checkTask2 ? "日常+活跃100 " : "") +
                            (checkTask == -1 ? "" : (checkTask == 3 ? "1次叛忍 " : (checkTask == 4 ? "2次叛忍 " : "3次叛忍 ")))
                            + (checkActivity1 ? "要塞50分 " : "") + (checkActivity2 ? "天地拿称号" : "");
                }
                editTitle = "";
                RecommendPrice(Title + editTitle, ZoneServerID);
            } else {
                // Only these four games map to a non-zero type; every other game stays at 0. Game
                // 100 uses loldai as is. Games 138 and 239 map 1 to 2 and 2 to 4. Game 156 maps 1
                // to 2. Otherwise the raw value is kept. The branches below build a title for type
                // 0 (rank), 1 (promotion series), 2 (定位赛), 3 (代币) and 4 (宝典).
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
                if (type == 0) {
                    String etCurrentS = et_current.getText().toString();
                    if (GameID.equals(GAME_ID_156)) {
                        getDType(et_current.getText().toString());
                        // TargetTitle is a field rebuilt on every edit. The "胜点" check keeps the
                        // suffix from being appended twice.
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
                        // With zero points, game 100 omits the existing-points note while the
                        // other games add it.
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
                    // A type 1 title needs a next tier, so 大师 as the current tier stops here.
                    if (et_current.getText().toString().equals("大师")) {
                        setRecommendPrice(null, -1);
                        return;
                    }
                    // The next tier is read at selectCurrentDuanLeftPos + 1, so the selected tier
                    // must not be the last entry of CurrentDuanTierList. The level suffix is "4"
                    // unless the next tier is 大师. For example, the result reads "<tier><first
                    // level>-<next tier>4晋级赛已2胜1负".
                    String Trage = CurrentDuanTierList.get(selectCurrentDuanLeftPos + 1).getTierName();
                    String TrageLevel = "";
                    if (Trage.contains("大师")) {
                        TrageLevel = "";
                    } else {
                        TrageLevel = "4";
                    }
                    fixedTitle = CurrentDuanTierList.get(selectCurrentDuanLeftPos).getTierName() + CurrentDuanTierList.get(selectCurrentDuanLeftPos).getLevelList().get(0).getLevelName()
                            + "-" + Trage
                            + TrageLevel + "晋级赛已" + winsScreenings + "胜" + failScreenings + "负";
                    editTitle = "";
                    RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                } else if (type == 2) {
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
                    // PassCheck 1 adds "已有通行证"; any other value adds "已有点券".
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
            String head = "陪练 ";
            // pei 1 builds a 定位赛 title prefixed with "【陪练 sPai】".
            if (pei == 1) {
                fixedTitle = "【" + head + sPai + "】" + et_last_season.getText().toString() + "定位赛" + et_need_screenings.getText().toString();
                editTitle = "";
                RecommendPrice(fixedTitle + editTitle, ZoneServerID);
            } else {
                // With duanSessions 0, only games 107, 124, 100 and 156 build a title. Any other
                // game requests no price on this path.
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
                    // The prefix is sPai plus a space for game 100, "【陪练 sPai】" for game 124, and
                    // empty for all other games.
                    fixedTitle = (GameID.equals(GAME_ID_100) ? (sPai + " ") : (GameID.equals(GAME_ID_124) ? ("【陪练 " + sPai + "】") : "")) + CurrentTitle + " 陪练" + et_scrseenings.getText().toString();
                    editTitle = "";
                    RecommendPrice(fixedTitle + editTitle, ZoneServerID);
                }
            }
        }
    }
}
