package io.dcloud.app.activity.release;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.release.entity.StroageReleaseBean;
import io.dcloud.H514D19D6.entity.GameTierBean;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.wight.XEditText;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher {
    int enterType;//1代练 其他陪练
    private List<GameTierBean> CurrentBeanList;


    private void loldaiShowView(int daiNo) {
        if (GameID.equals(GAME_ID_100)) {
            // This runs before the shift below. Game 100 is never shifted, so it sees the same
            // index either way.
            getCurrentDuanTierListList(CurrentBeanList, daiNo);
        }
        // For games 138 and 239 the type index is shifted so that 1 opens 定位赛 and 2 opens 宝典. Game
        // 156 shifts only 1 to 定位赛. Every check below uses the shifted value.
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
        // Only 宝典 (shifted value 4) gets the 建议价 label. Every other type, including an unknown
        // index, gets 优选价.
        tv_price_hint.setText(daiNo == 4 ? "建议价：" : "优选价：");
        if (daiNo == 0) {//排位赛
            // isShown() is true only when the row and all of its ancestors are visible. A row
            // under a hidden parent is therefore set VISIBLE again here, and the GONE checks below
            // leave its own visibility unchanged.
            if (!rl_current.isShown()) {
                rl_current.setVisibility(View.VISIBLE);//当前
            }
            if (!rl_target.isShown()) {
                rl_target.setVisibility(View.VISIBLE);//目标
            }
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
            // This must come after the GONE check above so that game 239 keeps the game-mode row
            // on 排位赛.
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
            // As in 排位赛, game 239 gets the game-mode row back after it was hidden above.
            if (GameID.equals(GAME_ID_239)) {
                rl_game_mode.setVisibility(View.VISIBLE);//游戏模式
            }
            et_lol_dai.setText("定位赛");
            et_yd_target_grade.setText("");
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
            // rl_pai is hidden for 代币 and 宝典, but this method never shows it again.
            if (rl_pai.isShown()) {
                rl_pai.setVisibility(View.GONE);
            }
            if (rl_yd_target_grade.isShown()) {
                rl_yd_target_grade.setVisibility(View.GONE);
            }
            et_lol_dai.setText("代币");
            rl_pass_check.setVisibility(View.VISIBLE);
            rl_current_coin.setVisibility(View.VISIBLE);//代币
            rl_target_coin.setVisibility(View.VISIBLE);
            rl_game_mode.setVisibility(View.VISIBLE);//游戏模式
            txt_head_coin.setText("当前代币");
            txt_target_coin.setText("目标代币");
            et_current_coin.setHint("请输入当前代币");
            et_current_coin.setMaxmumFilter(9999, 0);
            // The mode list is replaced per type: four choices for 代币 and two for 宝典.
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
            // The game-mode row is shown for every game first and then hidden again for 239, so
            // this order matters.
            if (GameID.equals(GAME_ID_239)) {
                rl_game_mode.setVisibility(View.GONE);
            }
            rl_pass_check.setVisibility(View.VISIBLE);
            rl_current_coin.setVisibility(View.VISIBLE);//当前等级
            rl_target_coin.setVisibility(View.GONE);
            rl_yd_target_grade.setVisibility(View.VISIBLE);
            txt_head_coin.setText("当前等级");
            et_current_coin.setHint("请输入当前等级");
            // Game 239 bounds the current level at 59 and the target level at 60. Other games
            // bound only the current level, at 149.
            if (GameID.equals(GAME_ID_239)) {
                et_current_coin.setMaxmumFilter(59, 0);
                et_yd_target_grade.setMaxmumFilter(60, 0);
            } else {
                et_current_coin.setMaxmumFilter(149, 0);
            }
            et_yd_target_grade.setText("");
            gameModeDatas = Arrays.asList("不限模式", "仅限匹配");
            PassCheck(1);
        }
        //清空输入框
        et_current.setText("");    //当前编辑框
        // The rest of this clearing runs after every branch, even for an index that matches none.
        // Every input ends empty, including any a branch filled just above.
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
     * Restores saved inputs for 排位赛 (0), 晋级赛 (1) and 定位赛 (2). Any other index restores nothing. An
     * empty saved rank falls back to the default level.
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
            // et_grades gets the same saved point value as et_points.
            et_grades.setText(bean.getETPoints());
        } else if (daiNo == 1) {//晋级赛
            if (!TextUtils.isEmpty(bean.getETCurrentDuan())) {
                CurrentTitle = bean.getCurrentTitle();
                et_current.setText(bean.getETCurrentDuan());             //晋级赛的当前编辑框
            } else {
                setDefaultLevel(1);
            }
            // No target is restored for 晋级赛, so the target always takes the default.
            setDefaultLevel(2);
            et_wins.setText(bean.getETWins());                       //晋级赛的胜利编辑框
            winsScreenings = bean.getWinsScreenings();
            et_fail.setText(bean.getETFails());                      //晋级赛的失败编辑框
            failScreenings = bean.getFailScreenings();
        } else if (daiNo == 2) {//定位赛
            // 定位赛 restores no rank, so both sides take defaults. Only the season and match-count
            // texts and their indexes come back.
            setDefaultLevel(1);
            setDefaultLevel(2);
            et_last_season.setText(bean.getETlastseason());          //上赛季最终段位
            lastSeason = bean.getLastSeason();
            et_need_screenings.setText(bean.getETNeedScrseenings());
            needsScreen = bean.getNeedsScreen();
        }
    }

    /**
     * Puts the form in the blocked state: price hidden, hint shown, confirm disabled and grayed.
     * Type 1 means the target rank is out of range; any other type means the current rank is.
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
        int start = content.indexOf("为") + 1;
        int end = start + td.length();
        // The highlights start right after the first 为 and the last 过 (type 1) or 于 (other types).
        // If tg itself contains that character, lastIndexOf lands inside tg and the second
        // highlight shifts.
        int start2 = content.lastIndexOf(type == 1 ? "过" : "于") + 1;
        int end2 = start2 + tg.length();
        // 33 is the value of Spannable.SPAN_EXCLUSIVE_EXCLUSIVE, the same flag used on the next
        // line.
        spanS.setSpan(new ForegroundColorSpan(Color.parseColor("#EE6A6A")), start, end, 33);
        spanS.setSpan(new ForegroundColorSpan(Color.parseColor("#EE6A6A")), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_hint.setText(spanS);
        tv_confirm.setEnabled(false);
        tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
    }

    /**
     * 打开其他发布页面
     */
    private void toReleaseOthers(String title, List<GameZoneServerListBean.ZoneListBean> ZoneList, int GameID) {
        // ZoneList must be a List implementation that is Serializable, or the cast below throws.
        Intent intent = new Intent();
        intent.setClass(this, ReleaseOthersActiviy.class);
        //传输信息到下个页面  "list":List, "title":titleO, "GameID":GameID
        intent.putExtra("title", title).putExtra("list", (Serializable) ZoneList).putExtra("GameID", GameID).
                putExtra("AutoAppoint", AutoAppoint).putExtra("enterType", enterType);
        intent.putExtra("Recode", Recode);
        // Room extras are added only when isRoom is set. duanSessions is sent as a String.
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
        // Request code 1 identifies the result coming back from this page.
        startActivityForResult(intent, 1);
    }

    //晋级赛 大师 宗师 王者没有晋级赛!
    private boolean setpromotionLimit(String currentTitle) {
        // currentTitle must not be null. Returns true when the rank can have 晋级赛. An empty title,
        // as left by clearRPrice, also passes. On false the current input is cleared as well.
        if (!currentTitle.contains("大师") && !currentTitle.contains("宗师") && !currentTitle.contains("王者")) {
            return true;
        } else {
            ToastUtils.showShort(currentTitle + "没有晋级赛");
            et_current.setText("");
        }
        return false;
    }

    String editTitle;

    //清除选中的段位名称
    private void clearRPrice() {
        // These are reset to empty strings rather than null, so contains() checks on the titles
        // never meet null.
        CurrentTitle = "";
        TargetTitle = "";
        editTitle = "";
    }


    private void setPageTitle(String toString) {
        // enterType 1 labels the page 代练; any other value labels it 陪练.
        title.setText(toString + (enterType == 1 ? "代练" : "陪练"));
        et_game.setText(toString);
        et_game.requestFocus();
    }

    String CurrentTitle;
    String TargetTitle;

    @ViewInject(R.id.tv_title)
    TextView title;  //当前页面标题
    @ViewInject(R.id.et_game)
    EditText et_game;  //我的游戏 名字
    @ViewInject(R.id.et_current)
    EditText et_current; //当前
    @ViewInject(R.id.et_target)
    EditText et_target; //目标
    @ViewInject(R.id.et_grades)
    EditText et_grades;
    @ViewInject(R.id.et_points)
    XEditText et_points;  //点数
    @ViewInject(R.id.et_lol_dai)
    EditText et_lol_dai; //代练类型
    @ViewInject(R.id.et_wins)
    EditText et_wins;     //晋级赛 赢
    @ViewInject(R.id.et_fail)
    EditText et_fail;  //晋级赛 输
    @ViewInject(R.id.et_last_season)
    EditText et_last_season;    //定位赛 上赛季最终段位
    @ViewInject(R.id.et_need_screenings)
    EditText et_need_screenings;
    @ViewInject(R.id.et_target_coin)
    XEditText et_target_coin;//目标代币
    @ViewInject(R.id.txt_head_coin)
    TextView txt_head_coin;
    @ViewInject(R.id.txt_target_coin)
    TextView txt_target_coin;
    @ViewInject(R.id.et_current_coin)
    XEditText et_current_coin;//当前代币
    @ViewInject(R.id.et_yd_target_grade)
    XEditText et_yd_target_grade;

    @ViewInject(R.id.rl_current)
    RelativeLayout rl_current;
    @ViewInject(R.id.rl_target)
    RelativeLayout rl_target;
    @ViewInject(R.id.rl_points)
    RelativeLayout rl_points;        //段位赛的 点数
    @ViewInject(R.id.rl_wins)
    RelativeLayout rl_wins;
    @ViewInject(R.id.rl_transports)
    RelativeLayout rl_transports;
    @ViewInject(R.id.rl_pai)
    RelativeLayout rl_pai;
    @ViewInject(R.id.ll_price)
    LinearLayout ll_price;           //显示价格
    @ViewInject(R.id.tv_price_hint)
    TextView tv_price_hint;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;                //显示提示
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;

    @ViewInject(R.id.rl_game_mode)
    RelativeLayout rl_game_mode;
    @ViewInject(R.id.rl_current_coin)
    RelativeLayout rl_current_coin;
    @ViewInject(R.id.rl_target_coin)
    RelativeLayout rl_target_coin;
    @ViewInject(R.id.rl_pass_check)
    RelativeLayout rl_pass_check;
    private List<String> gameModeDatas;
    @ViewInject(R.id.rl_last_season)
    RelativeLayout rl_last_season;//上赛季最终段位
    @ViewInject(R.id.rl_need_screenings)
    RelativeLayout rl_need_screenings;
    @ViewInject(R.id.rl_yd_target_grade)
    RelativeLayout rl_yd_target_grade;
    int lastSeason;//上赛季最终段位--index
    int needsScreen;
    int winsScreenings;//晋级赛-- index
    int failScreenings;
    int duanSessions = 0;

    /**
     * The default "107" matches none of the special-case IDs below, so only the common layout
     * rules apply until GameID is set.
     */
    String GameID = "107";

    boolean WZlimit = false;//是否限制目标段位
    private String GAME_ID_100 = "100";
    private String GAME_ID_138 = "138";
    private String GAME_ID_156 = "156";
    private String GAME_ID_239 = "239";
    private String Recode = "";
    private int AutoAppoint = 0;
    private String guiidId = "";
    private String guildUserId = "";
    private String hostId = "";
    private String chatRoomId = "";
    private String feeRate = "";
    private boolean isRoomP2p = false;
    private boolean isRoom = false;
    private int PassCheck = 1;
}
