package io.dcloud.app.activity.release;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.wight.XEditText;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Release evaluation screen that watches its own inputs. beforeTextChanged snapshots field text,
 * and NextLimit decides whether the entered data is complete for the chosen game and mode.
 */
@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.et_current_grade)
    EditText et_current_grade;

    @ViewInject(R.id.et_target_grade)
    XEditText et_target_grade;

    @ViewInject(R.id.et_current_coin)
    XEditText et_current_coin;

    @ViewInject(R.id.et_current_grade_zl)
    EditText et_current_grade_zl;

    @ViewInject(R.id.tv_hint)
    TextView tv_hint;

    @ViewInject(R.id.et_target)
    EditText et_target;

    @ViewInject(R.id.et_fc_grades)
    EditText et_fc_grades;

    @ViewInject(R.id.et_yd_target_grade)
    XEditText et_yd_target_grade;

    String editTitle;
    String CurrentTitle;
    String TargetTitle;

    int enterType;

    /**
     * Starts at 0, which selects the first branch of NextLimit for entry type 2.
     */
    int pei = 0;

    int duanSessions = 0;

    int lolsydai;

    int jccdai;

    int lolYdDai;

    int hyPai = 0;

    int WzDai = 0;

    int loldai;

    private String currentGradeZl;

    private String currentGrade;

    private String currentCoin;

    private String targetGrade;

    private String targetCoin;

    private String gameMode;

    private String fcGrades;
    private int gameNameL;
    private int areaL;
    private int orderTypeL;
    private String heroNameCount;

    private String heroCount;

    /**
     * Starts as game 107. Every game check compares this string with the GAME_ID constants using
     * equals.
     */
    String GameID = "107";

    private String GAME_ID_100 = "100";

    private String GAME_ID_107 = "107";

    private String GAME_ID_124 = "124";

    private String GAME_ID_121 = "121";

    private String GAME_ID_138 = "138";

    private String GAME_ID_136 = "136";

    private String GAME_ID_133 = "133";

    private String GAME_ID_101 = "101";

    private String GAME_ID_110 = "110";

    private String GAME_ID_156 = "156";

    private String GAME_ID_239 = "239";

    /**
     * -1 is the starting value. The band formulas then add (-1 + 1) * 100, so they use just the
     * tier base.
     */
    private int selectCurrentDuanRihtItemPos = -1;

    private int pointsL;

    private int targetL;

    private int currentL;

    private int paiL;

    private int winsL;

    private int failL;

    private int scrseeningsL;

    private int duanSessionsL;

    private int ydCurrenGradeL;

    private int ydTargetGradeL;

    private int gradesL;

    private int lastL;

    private int needL;

    private int hyGradeL;

    private int fcGradesL;

    private int targetGradeL;

    private int currentGradeL;

    private int cutGradeZlL;

    private int tagGradeZlL;

    private int currentRz;

    private boolean checkTask1 = false;

    private boolean checkTask2 = false;

    /**
     * -1 is the starting value and counts as no task chosen in hyPai mode 1.
     */
    private int checkTask = -1;

    private boolean checkActivity1 = false;

    private boolean checkActivity2 = false;

    private boolean setCJGamenHint(String times) {
        int targetGrade = 0;
        if (TargetTitle.contains("王牌") || TargetTitle.contains("战神")) {
            // A number is read only when the target title names 王牌 or 战神. Everything after the
            // title's first two characters must be digits, or parseInt throws. Otherwise
            // targetGrade stays 0.
            targetGrade = Integer.parseInt(TargetTitle.substring(2));
        }
        // Set before the empty check, so an empty score still rewrites the title.
        editTitle = "(已有" + times + "分)";
        // An empty score skips every check and counts as valid. A non-numeric one makes parseInt
        // throw.
        if (!TextUtils.isEmpty(times)) {
            int grade = Integer.parseInt(times);
            if (CurrentTitle.contains("青铜")) {
                // ContrastGrade is the top of a 100-point band chosen by the sub-rank position.
                // For 青铜 at position 2 it is 3 * 100 + 1200 = 1500. With no selection (-1) it is
                // the base itself, 1200.
                int ContrastGrade = (selectCurrentDuanRihtItemPos + 1) * 100 + 1200;
                // A false result from the shared check ends validation with false.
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
                // Both ends are inclusive, from ContrastGrade - 100 to ContrastGrade. For 星钻 at
                // position 1 that is 3300 to 3400.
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
                // The upper bound here comes from the target title, not from the selected
                // sub-rank. If the target title has neither word, the bound is 0 and every
                // non-negative score is rejected below.
                int ContrastGrade = targetGrade;
                // Entry type 2 rejects scores under 4200 before the equality test, and without the
                // red highlight used below.
                if (enterType == 2 && grade < 4200) {
                    tv_hint.setText("您填写的分数与段位不符，" + CurrentTitle + "分数区间在" + "4200-" + ContrastGrade + "分，请正确填写");
                    if (!tv_hint.isShown()) {
                        tv_hint.setVisibility(View.VISIBLE);
                    }
                    setRecommendPrice(null, -1);
                    return false;
                } else {
                    // An equal score gets its own message first. The range check below would also
                    // reject it, since the upper bound is exclusive.
                    if (grade == targetGrade) {
                        setRecommendPrice(null, -1);
                        tv_hint.setText("您填写的分数与目标段位相同，请正确填写");
                        if (!tv_hint.isShown()) {
                            tv_hint.setVisibility(View.VISIBLE);
                        }
                        setRecommendPrice(null, -1);
                        return false;
                    } else {
                        // Valid range is 4200 inclusive up to the target score exclusive. A target
                        // of 4500 accepts 4200 to 4499.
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
        // Reached when the score is empty, lies inside its band, or the current title matches no
        // listed tier.
        return true;
    }

    private boolean setHyGamenHint(String times) {
        if (!TextUtils.isEmpty(times)) {
            int grade = Integer.parseInt(times);
            if (CurrentTitle.contains("见习")) {
                // These tier bases end in 99. 见习 at position 0 gives 699, and with no selection
                // (-1) it gives 599.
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
                // The top tier has a fixed range of 2400 to 3000, inclusive, whatever sub-rank is
                // selected.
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
        // Reached when the score is empty, valid, or the title matches none of these tiers.
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs before the edit is applied, so these values hold the text as it was before the
        // current keystroke. NextLimit reads currentCoin, currentGradeL and targetGradeL from
        // here, so they trail the live fields by one edit.
        currentGradeZl = et_current_grade_zl.getText().toString();
        currentGradeL = et_current_grade.getText().length();
        currentGrade = et_current_grade.getText().toString();

        targetGradeL = et_target_grade.getText().length();
        currentCoin = et_current_coin.getText().toString();
    }

    boolean promotion = false;

    boolean special = false;

    // 段位模式下根据所选段位标记是否需要额外填写胜点
    private void getDType(String txt) {
        // special is recomputed only for mode 0 with duanSessions other than 1; every other
        // combination clears both flags. promotion is never set true here.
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
        // Game, area and order type are required in every mode. Any of them at 0 blocks the next
        // step before game-specific checks run.
        if (orderTypeL == 0 || gameNameL == 0 || areaL == 0) {
            return false;
        }
        // Entry type 2 uses its own rule set whatever the game ID.
        if (enterType == 2) {
            if (duanSessionsL == 0) {
                return false;
            }
            // pei 0 needs the current field plus either target or session data. Any other value
            // needs only the last and needed fields.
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
                            // In this mode only games 124 and 100 require one more field.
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
            // The game is matched by string equality against the ID constants. An ID matching none
            // of them passes with true.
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
                            // currentCoin is the snapshot from beforeTextChanged, so it reflects
                            // the text before the latest edit.
                            if (TextUtils.isEmpty(currentCoin) || TextUtils.isEmpty(targetCoin)
                                    || TextUtils.isEmpty(gameMode)) {
                                return false;
                            }
                            break;
                        case 4:
                            // Unlike case 3, gameMode is dereferenced directly here, so it must
                            // not be null. Both grade fields must hold integers for parseInt.
                            if (gameMode.length() == 0 || ydCurrenGradeL == 0 || ydTargetGradeL == 0) {
                                return false;
                            } else {
                                int currentGrade = Integer.parseInt(et_current_coin.getText().toString());
                                int targetGrade = Integer.parseInt(et_yd_target_grade.getText().toString());
                                // Equal levels are rejected too, although the message speaks only
                                // of greater.
                                if (currentGrade >= targetGrade) {
                                    tv_hint.setVisibility(View.VISIBLE);
                                    tv_hint.setText("当前等级不能大于目标等级");
                                    Util.setTextColor(tv_hint, "当前等级不能大于目标等级", getResources().getColor(R.color.text_color_red));
                                    return false;
                                } else {
                                    // Clears an earlier level hint once the pair is valid.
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
                            // special and promotion add the points field and the win and loss
                            // fields to what this mode needs.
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
                        // Any single ticked task or activity is enough. checkTask at -1 together
                        // with all four flags false means nothing was chosen.
                        if (!checkTask1 && !checkTask2 && checkTask == -1 && !checkActivity1 && !checkActivity2) {
                            return false;
                        }
                        break;
                }
            } else if (GameID.equals(GAME_ID_121) || GameID.equals(GAME_ID_136) || GameID.equals(GAME_ID_101)) {
                if (currentL == 0 || targetL == 0) {
                    return false;
                }
                // The extra score counts as required only while its field is shown.
                if (fcGradesL == 0 && et_fc_grades.isShown()) {
                    return false;
                }
                if (TargetTitle.contains("车神") && et_fc_grades.isShown()) {
                    // With no score entered, the method returns true at once without comparing
                    // against the target.
                    if (fcGrades==null||TextUtils.isEmpty(fcGrades)){
                        return true;
                    }
                    int grade = Integer.parseInt(fcGrades);
                    // The target score is the second space-separated token of et_target. Text like
                    // "A 5000" yields 5000; text without a space or a number there throws.
                    int targetGrade = Integer.parseInt(et_target.getText().toString().split(" ")[1]);
                    // An equal score fails as well.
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
                if (enterType == 1) {
                    switch (WzDai) {
                        case 0:

                            // Each WzDai mode needs a different set of fields. Case 1 reads the
                            // lengths captured in beforeTextChanged.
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
     * Left empty; field text is captured in beforeTextChanged.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


}
