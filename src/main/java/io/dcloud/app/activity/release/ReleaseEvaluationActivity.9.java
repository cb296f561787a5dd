package io.dcloud.app.activity.release;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.noober.background.drawable.DrawableCreator;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.entity.GameTierBean;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.wight.XEditText;
import java.util.ArrayList;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Screen for releasing an evaluation (测评) order. setOptionsValues maps picker positions onto the
 * fields, and changeHyTask keeps the task chips and the generated title in step.
 */
@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher {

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
    @ViewInject(R.id.iv_check_activity1)
    ImageView iv_check_activity1;
    @ViewInject(R.id.iv_check_activity2)
    ImageView iv_check_activity2;
    @ViewInject(R.id.tv_activity1)
    TextView tv_activity1;

    int enterType;//进入测评的类型
    String fixedTitle;//固定的描述
    String editTitle;//可编辑的描述
    String ZoneServerID;

    int Scrseenings;//大区
    int needsScreen;//需要场次
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;//大区

    @ViewInject(R.id.et_game_mode)
    EditText et_game_mode;//游戏模式
    private List<String> gameModeDatas;//游戏模式

    @ViewInject(R.id.et_last_season)
    EditText et_last_season;//上赛季段位
    private List<GameTierBean.TierListBean> newlastSeasonDatas;//上赛季段位
    private List<String> lastlolsyWheeldatas;
    private List<String> lastjccWheeldatas;
    int lastSeason;
    int lastSeason2;

    @ViewInject(R.id.et_need_screenings)
    EditText et_need_screenings;//需要场次
    private List<String> needsWheeldatas;

    private List<String> ydDaiWheelDatas;
    int lolYdDai;
    @ViewInject(R.id.et_cj_pai)
    EditText et_cj_pai;
    private List<String> cjPaiWheeldatas;
    private List<String> cjPaiTypeWheeldatas;
    private List<String> hyPaiWheeldatas;
    int cjPai=0;
    int loldai;
    @ViewInject(R.id.et_lol_dai)
    EditText et_lol_dai;//代练等级
    private List<String> yDaiWheeldatas;//代练等级
    private List<String> lolsyDaiWheeldatas;//手游代练等级
    int lolsydai;
    private List<String> loljccDatas;//金铲铲代练等级
    int jccdai;

    @ViewInject(R.id.et_wins)
    EditText et_wins;//胜场数
    int winsScreenings;

    @ViewInject(R.id.et_fail)
    EditText et_fail;//失败场数
    int failScreenings;

    @ViewInject(R.id.et_target_coin)
    XEditText et_target_coin;//目标金币
    private List<String> targetCoinPlayer;//目标金币
    int lolTargetCoin=0;

    int gameModePos=0;//游戏模式

    @ViewInject(R.id.et_current_coin)
    XEditText et_current_coin;//当前金币

    @ViewInject(R.id.et_scrseenings)
    EditText et_scrseenings;//大区
    private List<String> ScrseeningsWheeldatas;//大区
    private List<String> ScrseeningsLOLdatas;//大区

    @ViewInject(R.id.et_pai)
    EditText et_pai;
    private List<String> paiWheeldatas;
    int pai;
    String  sPai="";

    /**
     * Game IDs are kept as strings and compared with equals, so GameID must never be null. It
     * starts at "107".
     */
    String GameID="107";
    String GameName = "";

    private String GAMENAME_100="英雄联盟";
    private String GAMENAME_107="王者荣耀";
    private String GAMENAME_138="云顶之弈";
    private String GAMENAME_110="火影忍者";
    private String GAMENAME_156="英雄联盟手游";
    private String GAMENAME_239="金铲铲之战";

    private String GAME_ID_100="100";
    private String GAME_ID_107="107";
    private String GAME_ID_121="121";
    private String GAME_ID_136="136";
    private String GAME_ID_101="101";
    private String GAME_ID_110="110";
    private String GAME_ID_156="156";
    private String GAME_ID_239="239";

    private List<String> OptionList=new ArrayList<>();
    private List<String> gameModejccDatas;

    private String otherTitle="";//跳转其他代练名称
    String releaseOtherOrderHint = "发布非排位赛订单，不能使用现金券也不能进入优选哦";

    private boolean checkTask1 = false;

    /**
     * 设置选择器的值
     *
     * @param options1
     * @param options2
     * @param type
     */
    private void setOptionsValues(int options1, int options2, String type) {
        // Every branch matches on the picker's type tag, so type must not be null. An unknown tag
        // changes no field and only reaches setNextViewSelected.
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
            Scrseenings=options1;
            // The region list depends on both game and enterType. With enterType 2, game 100 reads
            // ScrseeningsLOLdatas and games 107/156 read needsWheeldatas. Everything else reads
            // ScrseeningsWheeldatas.
            if (GameID.equals(GAME_ID_100)&&enterType == 2){
                et_scrseenings.setText(ScrseeningsLOLdatas.get(Scrseenings));
            }else if ((GameID.equals(GAME_ID_107)||GameID.equals(GAME_ID_156))&&enterType==2){
                et_scrseenings.setText(needsWheeldatas.get(Scrseenings));
            }else{
                et_scrseenings.setText(ScrseeningsWheeldatas.get(Scrseenings));
            }
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_174");
        } else if (type.equals("pai")) {
            pai=options1;
            // Game 100 reads paiWheeldatas and every other game reads cjPaiTypeWheeldatas. sPai
            // keeps the same text as the field.
            et_pai.setText((GameID.equals(GAME_ID_100)?paiWheeldatas:cjPaiTypeWheeldatas).get(pai));
            sPai=(GameID.equals(GAME_ID_100)?paiWheeldatas:cjPaiTypeWheeldatas).get(pai);
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_175");
        } else if (type.equals("loldai")) {//代练等级
            // Position 5 is the "other order" entry. The branch returns before the index is stored
            // and before setNextViewSelected runs, so the previous choice stays in the field.
            if (options1 == 5) {//提示发布英雄联盟其它订单
                otherTitle=GAMENAME_100;
                new MyDialogHint<>().create(1, 1022, releaseOtherOrderHint, "继续发布")
                        .setmGravity(Gravity.CENTER)
                        .setMyDialogHintOnclickListener(rechargeOnclickListener)
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                return;
            }
            et_lol_dai.setText(yDaiWheeldatas.get(options1));
            // With enterType 2, positions 1 and 2 both store 2. For example, picking position 1
            // shows yDaiWheeldatas[1] but sets loldai = 2.
            loldai=enterType==2&&options1==1?2:options1;
            loldaiShowView(loldai);
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_176");
        } else if (type.equals("lolYddai")) {//代练等级
            // The "other order" position differs per list: 3 here, 2 for 156, 3 for 239, 3 for
            // wzPai and 2 for game 110.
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
            // Game 110 uses its own list, where position 2 is "other". All remaining games treat
            // position 1 as "other".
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
                if (options1 == 1) {//发布当前游戏的其它订单
                    otherTitle=GameName;
                    // Games 121, 136 and 101 skip the hint dialog and go straight to
                    // toReleaseOthers. Every path that picks "other" returns without changing
                    // cjPai.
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
            lastSeason=options1;
            // Games 156 and 239 use flat lists and ignore options2.
            if (GameID.equals(GAME_ID_156)){
                et_last_season.setText(lastlolsyWheeldatas.get(options1));
            }else  if (GameID.equals(GAME_ID_239)){
                et_last_season.setText(lastjccWheeldatas.get(options1));
            }else {
                // lastSeason2 is only refreshed in this branch. For 156/239 it keeps whatever
                // value it had before.
                lastSeason2=options2;
                // Only tiers 1 to 6 have sub-levels. For example, position 3 with options2 = 1
                // shows tier name + level name. Position 0, or any position from 7 up, shows the
                // tier name alone.
                if (options1 > 0 && options1 < 7) {
                    et_last_season.setText(newlastSeasonDatas.get(options1).getTierName() + newlastSeasonDatas.get(options1).getLevelList().get(options2).getLevelName());
                } else {
                    et_last_season.setText(newlastSeasonDatas.get(options1).getTierName());
                }
            }

            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_180");
        } else if (type.equals("needsScreen")) {//需要场次
            needsScreen=options1;
            // Needed, wins and failed counts share OptionList. The stored index is the position in
            // that list.
            et_need_screenings.setText(OptionList.get(options1));
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_181");
        } else if (type.equals("winsScreenings")) {//胜场数
            winsScreenings=options1;
            et_wins.setText(OptionList.get(options1));
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_182");
        } else if (type.equals("failScreenings")) {//失败场数
            failScreenings=options1;
            et_fail.setText(OptionList.get(options1));
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_183");
        } else if (type.equals("targetCoin")) {//目标金币 = 当前金币 + 选择的金币数
            lolTargetCoin=options1;
            // Target = current coins + chosen increment. For example, current "3000" plus option
            // "500" gives "3500". parseInt throws NumberFormatException if the current coin field
            // is empty or not a whole number.
            et_target_coin.setText(String.valueOf(Integer.parseInt(et_current_coin.getText().toString()) + Integer.parseInt(targetCoinPlayer.get(options1))));
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_184");
        } else if (type.equals("gameMode")) {//游戏模式
            gameModePos=options1;
            et_game_mode.setText((GameID.equals(GAME_ID_239)?gameModejccDatas:gameModeDatas).get(options1));
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_185");
        }
        // Runs after every branch that does not return early.
        setNextViewSelected();
    }

    //测评 任务 选择变化
    private void changeHyTask(int type) {
        // The colours are looked up on every toggle so each chip is restyled from the same
        // palette.
        int normal = ContextCompat.getColor(this, R.color.color_f2);
        int textDefaultColor = ContextCompat.getColor(this, R.color.color_8a8a);
        int line = ContextCompat.getColor(this, R.color.color_ccc);
        int checked = ContextCompat.getColor(this, R.color.text_color_new_blue);

        // 4dp corner radius, converted to pixels for this screen's density.
        float cornerDis = Util.floatDip2px(this, 4.0F);
        // Types 1, 2 and 6 are independent toggles. Types 3 to 5 are one single-choice group. Any
        // other value falls to the last branch and toggles activity 2.
        if(type== 1) {
            checkTask1 = !checkTask1;
            // When unchecked, the stroke uses the same colour as the fill, so the border
            // disappears rather than being removed.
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

            // Both backgrounds are built each time and all three chips are repainted, so only the
            // chosen one carries the blue border.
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
            // Unselected single-choice chips use the line colour for text, unlike the toggles,
            // which fall back to textDefaultColor.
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

        // With nothing selected, the recommended price is cleared with (null, -1) instead of being
        // requested for an empty title.
        if(!checkTask1 && !checkTask2 && this.checkTask == -1 && !checkActivity1 && !checkActivity2) {
            setRecommendPrice(null, -1);
        } else {

            // Each selected part ends in a space, except the last one, so the parts read as one
            // line. For example, task 1 with checkTask 4 gives "周胜20 2次叛忍 ". When checkTask is not
            // -1, 3 or 4, it is treated as 5 ("3次叛忍").
            fixedTitle = (checkTask1 ? "周胜20 " : "")
                    + (checkTask2 ? "日常+活跃100 " : "")
                    + (this.checkTask == -1 ? "" : this.checkTask == 3 ? "1次叛忍 " : (this.checkTask == 4 ? "2次叛忍 " : "3次叛忍 "))
                    + (checkActivity1 ? "要塞50分 " : "")
                    + (checkActivity2 ? "天地拿称号" : "");
            // editTitle is reset, so the price request is based on the fixed title only.
            editTitle = "";

            RecommendPrice(fixedTitle+editTitle,ZoneServerID);
        }
    }

}
