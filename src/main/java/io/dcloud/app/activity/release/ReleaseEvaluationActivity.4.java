package io.dcloud.app.activity.release;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.activity.release.releasepopup.Entity.AreaEntity;
import io.dcloud.H514D19D6.activity.release.releasepopup.Entity.ItemEntity;
import io.dcloud.H514D19D6.activity.release.releasepopup.ReleaseScreenPopup;
import io.dcloud.H514D19D6.entity.GameTierBean;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.wight.XEditText;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher {

    @ViewInject(R.id.et_inscription)
    XEditText et_inscription;
    @ViewInject(R.id.et_current_coin)
    XEditText et_current_coin;
    @ViewInject(R.id.rl_current_grade)
    RelativeLayout rl_current_grade;
    @ViewInject(R.id.et_target)
    EditText et_target;

    @ViewInject(R.id.tv_head_ten)
    TextView txtCurrentGradeHead;

    private ReleaseScreenPopup areaReleaseScreenPopup, gameReleaseScreenPopup, duanTargetReleaseScreenPopup,
            duanCurrentReleaseScreenPopup;
    OptionsPickerView peiPickerView;
    OptionsPickerView paiPickerView;
    OptionsPickerView wzPaiPickerView;
    OptionsPickerView orderTypePickerView;
    OptionsPickerView cjPaiPickerView;
    OptionsPickerView topPlayerPickerView;
    OptionsPickerView gameModePickerView;
    OptionsPickerView winsScreeningsPickerView;
    OptionsPickerView failScreeningsPickerView;
    OptionsPickerView lastSeasonPickerView;
    OptionsPickerView needsPickerView;
    OptionsPickerView ScrseeningsPickerView;
    OptionsPickerView loldaiPickerView;

    private List<ScoreListBean.ResultBean> killers;

    private List<String> orderTypes;//订单类型

    private List<String> PeiWheeldatas;

    private List<String> targetCoinPlayer;//目标代币

    private List<String> PeiTypeWheeldatas;

    private List<String> cjPaiWheeldatas;

    private List<String> cjPaiTypeWheeldatas;

    private List<String> paiWheeldatas;//排位类型

    private List<String> wzPaiWheeldatas;

    private List<String> hyPaiWheeldatas;

    private List<String> gameModeDatas;//游戏模式

    private List<String> gameModejccDatas;

    private List<String> ScrseeningsWheeldatas;//场次

    private List<String> needsWheeldatas;

    private List<String> ScrseeningsLOLdatas;

    private List<String> yDaiWheeldatas;

    private List<String> lolsyDaiWheeldatas;

    private List<String> loljccDatas;

    private List<String> ydDaiWheelDatas;

    private List<String> lastlolsyWheeldatas;

    private List<String> lastjccWheeldatas;

    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;

    private List<String> gameNameList;

    private List<String> wzZlPlayer;//目标战力

    private List<GameTierBean.TierListBean> TargetDuanTierList;
    private List<GameTierBean.TierListBean> newlastSeasonDatas;
    private List<GameTierBean.TierListBean> CurrentDuanTierList;
    private List<GameZoneServerListBean> gameZoneServerList;

    int pei = 0;
    int duanSessions = 0;
    @ViewInject(R.id.et_area)
    EditText et_area;

    @ViewInject(R.id.fl_mingwen)
    FrameLayout fl_mingwen;
    String ZoneServerID;
    int cjPai = 0;
    int hyPai = 0;
    int WzDai = 0;
    int pai, needsScreen, Scrseenings, loldai, lolsydai, lolYdDai, jccdai, winsScreenings, failScreenings, lastSeason, lastSeason2, enterType, orderTypePos, wzZl;
    int gameModePos = 0;

    @ViewInject(R.id.et_current)
    EditText et_current;

    int lolTargetCoin = 0;
    /**
     * GameID starts equal to GAME_ID_107. All per-game branches compare it with equals against the
     * GAME_ID_ strings.
     */
    String GameID = "107";

    private String GAME_ID_100 = "100";
    private String GAME_ID_107 = "107";
    private String GAME_ID_124 = "124";
    private String GAME_ID_138 = "138";
    private String GAME_ID_101 = "101";
    private String GAME_ID_110 = "110";
    private String GAME_ID_156 = "156";
    private String GAME_ID_239 = "239";

    private String Recode = "";
    /**
     * These positions live as long as the activity does, so reopening a popup shows the last
     * accepted choice.
     */
    private int selectLeftPos = 0;
    private int selectRihtPos = 0;
    /**
     * A right-item position of -1 marks that nothing is selected yet. The two tier popups use the
     * same convention.
     */
    private int selectRihtItemPos = -1;
    private int selectCurrentDuanLeftPos = 0;
    private int selectCurrentDuanRihtPos = 0;
    private int selectCurrentDuanRihtItemPos = -1;
    private int selectTargetDuanLeftPos = 0;
    private int selectTargetDuanRihtPos = 0;
    private int selectTargetDuanRihtItemPos = -1;
    private int zhiding = -1;
    private boolean inside = false;
    private List<String> OptionList = new ArrayList<>();
    private int PassCheck = 1;
    String GameName = "";

    private String currentGradeZl;
    private String currentCoin;

    /**
     * xUtils binds this handler only to the ids listed here. A case added to the switch needs its
     * view id in this list too, or its clicks never arrive.
     */
    @Event({2131297218, 2131298261, 2131298558, 2131298378, 2131298539, 2131298731, 2131298375, 2131298370, 2131298687,
            2131298665, 2131298337, 2131298524, 2131298566, 2131298489, 2131298248, 2131298732, 2131298334, 2131296907,
            2131296654, 2131298787, 2131298648, 2131297906, 2131297907, 2131297908, 2131297909, 2131297910, 2131297683,
            2131297684, 2131297828, 2131297829, 2131298720, 2131298503})
    private void ReleaseEvaluationOnlick(View view) {

        switch (view.getId()) {

            case R.id.ll_left:

                onBackPressed();
                break;

            case R.id.tv_three_pei:

                Util.closeKeyBoard(this, et_inscription);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_161");

                // peiPickerView is shared with the duan/sessions picker. The tag string ("pei" or
                // "duanSessions") keeps their results apart.
                initOptionPicker(peiPickerView, PeiTypeWheeldatas, null, null, pei, -1, "pei", "陪练类型");
                break;

            case R.id.tv_duan_sessions:

                Util.closeKeyBoard(this, et_inscription);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_162");

                initOptionPicker(peiPickerView, PeiWheeldatas, null, null, duanSessions, -1, "duanSessions", "段位/场次");
                break;

            case R.id.tv_pai:
                Util.closeKeyBoard(this, et_inscription);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_163");

                // cjPaiTypeWheeldatas is rebuilt on every click from GameID and enterType. For
                // GAME_ID_124, enterType 2 gives two entries and enterType 1 gives three.
                if (GameID.equals(GAME_ID_124) && enterType == 2) {

                    cjPaiTypeWheeldatas = Arrays.asList("第三人称双排", "第三人称四排");
                } else if (GameID.equals(GAME_ID_124) && enterType == 1) {

                    cjPaiTypeWheeldatas = Arrays.asList("第三人称单排", "第三人称双排", "第三人称四排");
                } else {

                    cjPaiTypeWheeldatas = Arrays.asList("自由排位", "职业排位");
                }
                // GAME_ID_100 ignores the list just built and uses paiWheeldatas. The same pai
                // index is passed whichever list is shown.
                initOptionPicker(paiPickerView, GameID.equals(GAME_ID_100) ? paiWheeldatas :
                        cjPaiTypeWheeldatas, null, null, pai, -1, "pai", "排位类型");
                break;

            case R.id.tv_wz_pai:
                Util.closeKeyBoard(this, et_inscription);
                // With enterType 2 the list is replaced by a single entry. Nothing in this handler
                // restores the longer list.
                if (enterType == 2) {

                    wzPaiWheeldatas = (Arrays.asList("排位赛"));
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_154");

                initOptionPicker(wzPaiPickerView, wzPaiWheeldatas, null, null, WzDai, -1, "wzPai", "代练类型");
                break;

            case R.id.tv_cj_pai:
                Util.closeKeyBoard(this, et_inscription);
                // The two-option list, which adds the custom-publish entry, is offered only when
                // Recode is empty, zhiding is -1, inside is false and killers is null. If any one
                // of these is set, only the single option remains.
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
                if (GameID.equals(GAME_ID_110)) {

                    initOptionPicker(cjPaiPickerView, hyPaiWheeldatas, null, null, hyPai, -1, "cjPai", "代练类型");

                } else {

                    // enterType 2 always narrows the list to one entry, even after the choice
                    // above. For GAME_ID_110 the list built above is not passed to the picker;
                    // hyPaiWheeldatas is.
                    if (enterType == 2) {

                        cjPaiWheeldatas = (Arrays.asList("排位赛"));
                    }
                    initOptionPicker(cjPaiPickerView, cjPaiWheeldatas, null, null, cjPai, -1, "cjPai", "代练类型");
                }

                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_155");

                break;

            case R.id.tv_four:
                //目标段位click
                if (TargetDuanTierList == null) {
                    return;
                }
                Util.closeKeyBoard(this, et_target);
                // The popup is created once and reused. Each opening passes in the saved positions
                // and the field text to restore the earlier choice, and it installs a new listener
                // in place of the old one.
                if (duanTargetReleaseScreenPopup == null) {
                    duanTargetReleaseScreenPopup = ReleaseScreenPopup.creat();

                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_158");

                // The target popup also gets the current tier's left and item positions, so it can
                // relate the two selections. The current popup at the matching call gets the
                // target's positions in the same way.
                duanTargetReleaseScreenPopup.setDuanPopData(4, GameID, TargetDuanTierList, selectTargetDuanLeftPos, selectTargetDuanRihtPos, selectTargetDuanRihtItemPos, et_target.getText().toString(), selectCurrentDuanLeftPos, selectCurrentDuanRihtItemPos);
                duanTargetReleaseScreenPopup.setAreaOnClick(new ReleaseScreenPopup.MyAreaClickListener<AreaEntity>() {


                    @Override
                    public void onClick(AreaEntity bean, String value, int leftPos, int rightPos, int rightItemPos) {
                        //目标段位
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_159");

                        selectTargetDuanLeftPos = leftPos;
                        selectTargetDuanRihtPos = rightPos;
                        selectTargetDuanRihtItemPos = rightItemPos;

                        // A failed compareDuan(2) puts the target selection back to its initial
                        // state (0, 0, -1) and clears the field, so a rejected target is never
                        // kept. Any other path must leave these three positions in the same shape.
                        if (!compareDuan(2)) {
                            selectTargetDuanLeftPos = 0;
                            selectTargetDuanRihtPos = 0;
                            selectTargetDuanRihtItemPos = -1;
                            et_target.setText("");
                        } else {
                            setDuanValue(2, GameID, value, bean);
                        }

                        setNextViewSelected();


                    }
                });

                duanTargetReleaseScreenPopup.show(getSupportFragmentManager(), "");


                break;
            case R.id.tv_five:

                Util.closeKeyBoard(this, et_inscription);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_160");

                // With enterType 2, game 100 gets its own list and 107 or 156 get needsWheeldatas.
                // Every other case, including any enterType other than 2, falls back to
                // ScrseeningsWheeldatas.
                initOptionPicker(ScrseeningsPickerView, GameID.equals(GAME_ID_100) && enterType == 2 ? ScrseeningsLOLdatas :
                        ((GameID.equals(GAME_ID_107) || GameID.equals(GAME_ID_156)) && enterType == 2 ? needsWheeldatas :
                                ScrseeningsWheeldatas), null, null, Scrseenings, -1, "Scrseenings", "场次");
                break;
            case R.id.tv_six:
                Util.closeKeyBoard(this, et_inscription);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_165");

                // Two lists go in: a flat one for 156 or 239, and a tier list for 100 or 138.
                // Every other game gets null for both. lastSeason and lastSeason2 carry the
                // positions for the two levels.
                initOptionPicker(lastSeasonPickerView, GameID.equals(GAME_ID_156) ? lastlolsyWheeldatas :
                        (GameID.equals(GAME_ID_239) ? lastjccWheeldatas : null), (GameID.equals(GAME_ID_100)
                        || GameID.equals(GAME_ID_138)) ? newlastSeasonDatas : null, null, lastSeason,
                        lastSeason2, "lastSeason", "上赛季段位");
                break;
            case R.id.tv_seven:
                //需要场次click

                Util.closeKeyBoard(this, et_inscription);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_166");
                OptionList = getOptionList(7);
                initOptionPicker(needsPickerView, OptionList, null, null, needsScreen, -1, "needsScreen", "场次");

                break;
            case R.id.tv_eight:
                //点击当前胜场
                String corrent1 = et_current.getText().toString();
                Util.closeKeyBoard(this, et_inscription);
                // The win picker opens only once a current tier is shown in et_current. Otherwise
                // the user is asked to choose one first.
                if (!TextUtils.isEmpty(corrent1)) {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_167");
                    // OptionList is shared by the needs, win and loss pickers, and is rebuilt on
                    // each click from getOptionList with 7, 8 or 9.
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
                        // ZoneServerID comes from the chosen bean. et_area shows only the display
                        // value.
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

                        // Same rule for the current tier via compareDuan(1): on failure the
                        // positions go back to 0, 0, -1 and et_current is cleared. That also
                        // blocks the win and loss pickers below until a new tier is chosen.
                        if (!compareDuan(1)) {
                            selectCurrentDuanLeftPos = 0;
                            selectCurrentDuanRihtPos = 0;
                            selectCurrentDuanRihtItemPos = -1;
                            et_current.setText("");
                        } else {
                            setDuanValue(1, GameID, value, bean);
                        }

                        // The current-score row is shown or hidden only when WzDai is 2, and then
                        // only by whether the chosen value contains "王者". For other WzDai values
                        // only the header text is reset and the row's visibility is left as it
                        // was.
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
                // While killers is set, the game cannot be changed. The check comes before any
                // popup is created.
                if (killers != null) {
                    ToastUtils.showShort("高手推荐不能更换游戏");
                    return;
                }

                Util.closeKeyBoard(this, et_inscription);

                if (gameReleaseScreenPopup == null) {
                    gameReleaseScreenPopup = ReleaseScreenPopup.creat();
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_149");
                gameReleaseScreenPopup.setGameScreenData(gameZoneServerList, AreaZoneList);
                gameReleaseScreenPopup.show(getSupportFragmentManager(), "");
                gameReleaseScreenPopup.setGameOnClick(new MyClickListener<ItemEntity>() {
                    @Override
                    public void onClick(ItemEntity itemEntity, int position) {

                        // This has to be computed before setOptionsGame, because that call can
                        // replace GameID. It tells setOptionsGame whether the same game was picked
                        // again.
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
                // The list, the saved index and the tag are each picked by the same GameID chain:
                // 100, then 156, then 239, then any other game. The three chains must stay in the
                // same order, or a picker would show one list and store into another field.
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
                if (orderTypes == null) {
                    return;
                }
                //订单类型click
                Util.closeKeyBoard(this, et_inscription);

                initOptionPicker(orderTypePickerView, orderTypes, null, null, orderTypePos, -1, "OrderType", "订单类型");
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_151");

                break;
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
                // The target-coin picker needs text in et_current_coin. It shares
                // topPlayerPickerView with the target-power picker below.
                if (!TextUtils.isEmpty(currentCoin)) {

                    initOptionPicker(topPlayerPickerView, targetCoinPlayer, null, null, lolTargetCoin, -1, "targetCoin", "目标代币");
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_138");


                } else {
                    ToastUtils.showShort("请输入当前代币");

                }

                break;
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
                // The inscription overlay is shown here and hidden by a click on the overlay
                // itself.
                fl_mingwen.setVisibility(View.VISIBLE);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_148");
                break;
            case R.id.fl_mingwen:
                fl_mingwen.setVisibility(View.GONE);
                break;

            // The activity rows pass 6 and 7 to changeHyTask. The task rows below pass 1 to 5.
            case R.id.rl_activity1:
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

                PassCheck(1);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_139");

                break;
            case R.id.rl_pass_2:
                PassCheck(2);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_140");
                break;

        }

    }

}
