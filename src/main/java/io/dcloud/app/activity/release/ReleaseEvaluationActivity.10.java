package io.dcloud.app.activity.release;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.noober.background.drawable.DrawableCreator;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.activity.release.releasepopup.Entity.GameEntity;
import io.dcloud.H514D19D6.activity.release.releasepopup.Entity.ItemEntity;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.wight.XEditText;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_evaluation)

public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher {
    int pei = 0;
    int duanSessions = 0;
    int hyPai = 0;
    int WzDai = 0;
    String GameID = "107";
    private String GAME_ID_100 = "100";
    private String GAME_ID_107 = "107";
    private String GAME_ID_138 = "138";
    private String GAME_ID_156 = "156";
    private String GAME_ID_239 = "239";
    private String currentCoin;//代币金额
    private String targetCoin;//目标金额
    private String targetGrade;//目标等级
    private String Recode = "";
    private int zhiding = -1;
    private boolean inside = false;
    private List<ScoreListBean.ResultBean> killers;
    private String gameMode;
    private List<String> PeiTypeWheeldatas;
    private List<String> PeiWheeldatas;
    private List<String> yDaiWheeldatas;
    private boolean checkTask1 = false;
    private boolean checkTask2 = false;
    /**
     * 1 puts 已有通行证 into titles and 2 puts 已有点券. It is set through PassCheck(int).
     */
    private int PassCheck = 1;
    String ZoneServerID;
    int enterType;

    /**
     * Selects pass option 1 or 2 and highlights it. For games 100, 138 and 239 it also rebuilds
     * the title and requests a recommended price.
     */
    private void PassCheck(int check) {
        int colorLight = ContextCompat.getColor(this, R.color.color_f2);
        int colorTxt = ContextCompat.getColor(this, R.color.color_ccc);
        int colorBlue = ContextCompat.getColor(this, R.color.text_color_new_blue);
        float radius = Util.floatDip2px(this, 4);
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
        if (
                GameID.equals(GAME_ID_100)
        ) {
            // loldai 4 builds a 宝典 level title. Other values build a 代币 count title.
            if (loldai == 4) {
                // Any empty zone, mode, coin or target field clears the price and returns before a
                // title is built. The check reads the stored fields, but the title is built from
                // the current text in the boxes.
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
            // Game mode is required only for 138. The 239 title leaves it out.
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
        // For games other than 100, 138 and 239 nothing above touches the titles, so the price is
        // requested with whatever fixedTitle and editTitle already hold.
        RecommendPrice(fixedTitle + editTitle, ZoneServerID);
    }

    @ViewInject(R.id.rl_task)
    RelativeLayout rl_task;
    @ViewInject(R.id.et_target_coin)
    XEditText et_target_coin;
    @ViewInject(R.id.et_current_coin)
    XEditText et_current_coin;
    @ViewInject(R.id.et_yd_target_grade)
    XEditText et_yd_target_grade;
    @ViewInject(R.id.rl_target)
    RelativeLayout rl_target;
    @ViewInject(R.id.et_target)
    EditText et_target;
    @ViewInject(R.id.rl_current)
    RelativeLayout rl_current;
    @ViewInject(R.id.et_current)
    EditText et_current;
    @ViewInject(R.id.et_wins)
    EditText et_wins;
    @ViewInject(R.id.et_fail)
    EditText et_fail;

    @ViewInject(R.id.rl_rz_count)
    RelativeLayout rl_rz_count;
    @ViewInject(R.id.et_rz_count)
    XEditText et_rz_count;

    @ViewInject(R.id.rl_hy_grades)
    RelativeLayout rl_hy_grades;
    @ViewInject(R.id.et_grades)
    EditText et_grades;


    @ViewInject(R.id.et_duan_sessions)
    EditText et_duan_sessions;
    @ViewInject(R.id.et_pei)
    EditText et_pei;
    @ViewInject(R.id.rl_scrseenings)
    RelativeLayout rl_scrseenings;
    @ViewInject(R.id.et_points)
    XEditText et_points;
    @ViewInject(R.id.et_last_season)
    EditText et_last_season;
    @ViewInject(R.id.et_need_screenings)
    EditText et_need_screenings;
    @ViewInject(R.id.et_scrseenings)
    EditText et_scrseenings;
    @ViewInject(R.id.rl_pai)
    RelativeLayout rl_pai;
    int loldai;
    @ViewInject(R.id.rl_lol_dai)
    RelativeLayout rl_lol_dai;

    @ViewInject(R.id.rl_activity)
    RelativeLayout rl_activity;
    @ViewInject(R.id.et_game_mode)
    EditText et_game_mode;

    @ViewInject(R.id.rl_points)
    RelativeLayout rl_points;
    @ViewInject(R.id.rl_duan_sessions)
    RelativeLayout rl_duan_sessions;
    @ViewInject(R.id.rl_need_screenings)
    RelativeLayout rl_need_screenings;
    @ViewInject(R.id.rl_last_season)
    RelativeLayout rl_last_season;
    int Scrseenings;
    @ViewInject(R.id.iv_pass_1)
    ImageView iv_pass_1;
    @ViewInject(R.id.tv_pass1)
    TextView tv_pass1;
    @ViewInject(R.id.iv_pass_2)
    ImageView iv_pass_2;
    @ViewInject(R.id.tv_pass2)
    TextView tv_pass2;
    String fixedTitle;
    String editTitle;

    private void changeOptHyPai(int options1) {
        hyPai = options1;
        // Only 0 and 1 change the layout; any other value just stores hyPai. 0 also clears both
        // task checks, and 1 clears the rank inputs.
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

    private void setPeiTypeChange(int options1) {
        pei = options1;
        et_pei.setText(PeiTypeWheeldatas.get(options1));
        // pei 0 reapplies the layout for the current duanSessions. Any other value shows the
        // last-season and need-screenings rows and empties them.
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

    private void setOptionPei(int options1) {
        duanSessions = options1;
        et_duan_sessions.setText(PeiWheeldatas.get(options1));
        // With pei 1 only the label changes. The layout set by setPeiTypeChange stays as it is.
        if (pei == 1) {
            return;
        }
        if (
                duanSessions == 0
        ) {
            rl_scrseenings.setVisibility(View.GONE);
            if (GameID.equals(GAME_ID_100)) {
                // The points row is hidden for loldai 2 and 3. The pai row is hidden only for
                // loldai 3, and never when enterType is 2.
                rl_points.setVisibility(loldai != 3 && loldai != 2 ? View.VISIBLE : View.GONE);
                rl_pai.setVisibility(loldai != 3 || enterType == 2 ? View.VISIBLE : View.GONE);
                rl_lol_dai.setVisibility(View.VISIBLE);
                // With enterType 2 only 排位赛 and 定位赛 are offered. Otherwise 自定义发布 is added only
                // when Recode is empty, zhiding is -1, inside is false and killers is null.
                yDaiWheeldatas = enterType == 2 ? Arrays.asList("排位赛", "定位赛") : (TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null) ? Arrays.asList("排位赛", "晋级赛", "定位赛", "代币", "宝典", "自定义发布") : Arrays.asList("排位赛", "晋级赛", "定位赛", "代币", "宝典");
                // After this block the current, points and target rows are shown. The 代,
                // last-season, need-screenings and screenings rows are hidden.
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
                // With WzDai 1 the current and target rows keep whatever visibility they had.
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

        // Every path that reaches this point, the enterType 2 branch included, ends with
        // Scrseenings at 0 and the rank, points and screening inputs cleared. Changing the session
        // type therefore discards anything already entered.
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

    private void setOptionsWzdf(int options1) {
        wzTop = options1;
        String wzPlayer = wzTopPlayer.get(options1);
        // The target is the current box value plus the picked increment with "+" removed. For
        // example, current "20" and "+5" give "25". An empty or non-numeric current box throws
        // NumberFormatException.
        int from = Integer.parseInt(et_current_grade.getText().toString());
        int player = Integer.parseInt(wzPlayer.replace("+", ""));
        int to = from + player;
        et_target_grade.setText(to + "");
    }

    private void setOptionsWzzl(int options1) {
        wzZl = options1;
        String wzPlayer = wzZlPlayer.get(options1);
        // Same rule as setOptionsWzdf, using the _zl boxes.
        int from = Integer.parseInt(et_current_grade_zl.getText().toString());
        int player = Integer.parseInt(wzPlayer.replace("+", ""));
        int to = from + player;
        et_target_grade_zl.setText(to + "");
    }

    int orderTypePos;
    private void setOptionOrderType(int options1) {
        // A single order type always maps to index 0, whatever index was passed in.
        if (orderTypes.size() == 1) {
            options1 = 0;
        }
        orderTypePos = options1;
        // Index 0 means enterType 1. Any other index means enterType 2.
        enterType = options1 == 0 ? 1 : 2;
        tv_price_hint.setText(enterType == 1 ? "优选价：" : "建议价：");
        et_order_type.setText(orderTypes.get(options1));
        // 自定义发布 is offered only when Recode is empty, zhiding is not 1, inside is false, enterType
        // is 1 and killers is null. Otherwise only 排位赛 and 定位赛 are offered.
        yDaiWheeldatas = (TextUtils.isEmpty(Recode) && zhiding != 1 && !inside && enterType != 2 && killers == null) ? Arrays.asList("排位赛", "晋级赛", "定位赛", "代币", "自定义发布") : Arrays.asList("排位赛", "定位赛");
        setPageTitle(GameName);
        RefreshGameList();

        setRecommendPrice(null, -1);
        setPageChange(true);
    }

    int wzZl;
    int wzTop;
    private List<String> wzTopPlayer;
    private boolean getGame(ItemEntity itemEntity, int position) {
        String value, gameID;
        if(itemEntity.getmItemType() == 1){
            value = ((GameEntity) itemEntity.getmHisList().get(position)).getName();
            gameID = ((GameEntity) itemEntity.getmHisList().get(position)).getGameID();
        } else if(itemEntity.getmItemType() == 2){
            value = ((GameEntity) itemEntity.getmPopularList().get(position)).getName();
            gameID = ((GameEntity) itemEntity.getmPopularList().get(position)).getGameID();
        } else {
            value = itemEntity.getValue();
            gameID = itemEntity.getmGameID();
        }
        // Only games that pass isOptGame stay on this page and take over GameName and GameID.
        // Other games go to toReleaseOthers, and the false return makes the caller stop.
        boolean flag = new Util().isOptGame(gameID);
        if (flag) {
            GameName = value;
            GameID = gameID;
            return true;
        }
        // One list is shared by all matches. If several entries carry the same ID, each later
        // toReleaseOthers call also receives the zones of the earlier ones.
        List<GameZoneServerListBean.ZoneListBean> ZoneList = new ArrayList<>();
        for (GameZoneServerListBean item : gameZoneServerList) {
            if (gameID.equals(item.getGameID()+"")) {
                ZoneList.addAll(item.getZoneList());
                toReleaseOthers(value, ZoneList, item.getGameID());
            }
        }
        return false;
    }

    private void setOptionsGame(boolean state, ItemEntity itemEntity, int position) {
        boolean isOpt = getGame(itemEntity, position);
        if (!isOpt) {
            return;
        }
        // While an order is being modified (modifyOrder not -1), only the type that matches the
        // current enterType is offered.
        if (this.modifyOrder != -1) {
            // 代练,陪练
            orderTypes = (enterType == 1) ? Arrays.asList("代练") : Arrays.asList("陪练");
        } else if (GameID.equals(GAME_ID_100) || GameID.equals(GAME_ID_156) || GameID.equals(GAME_ID_107) || GameID.equals(GAME_ID_124)) {
            orderTypes = Arrays.asList("代练", "陪练");
        } else {
            orderTypes = Collections.singletonList("代练");
        }
        // State is reset before setOptionOrderType, which then sets enterType, the wheel options
        // and the price afresh.
        ResetAllparameter();
        resetPopPos();
        clearRPrice();
        setPageTitle(GameName);
        setPageChange(state);
        setHeadTxt1(GameID);

        // This local hides the field of the same name. It reads the enterType left from the
        // previous game. With a one-entry list such as the single 代练, setOptionOrderType forces
        // index 0: enterType 2 gives 1 here, but 0 is applied.
        int orderTypePos = (this.modifyOrder != -1) ? 0 : ((enterType == 1) ? 0 : 1);
        setOptionOrderType(orderTypePos);

        tv_hint.setVisibility(View.GONE);
        setRecommendPrice(null, -1);
        setNextViewSelected();
    }

    private void setHeadTxt1(String gameID) {
        // Game 101 uses 等级 labels. All other games use 段位.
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

    private List<String> SplitTask(String task) {
        List<String> list = new ArrayList<>();
        // Keeps runs of CJK ideographs in U+4E00..U+9FA5 and runs of digits, and drops everything
        // else. For example, "3局5胜" gives ["3", "局", "5", "胜"]. Empty input gives an empty list.
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]+|\\d+");
        Matcher m = p.matcher(task);
        while (m.find()) {
            list.add(m.group());
        }
        return list;
    }
}
