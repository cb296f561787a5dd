package io.dcloud.app.activity.release;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.db.entity.ServiceArea;
import io.dcloud.H514D19D6.entity.GameTierBean;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.utils.DBUtils;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.wight.XEditText;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher {

    private List<String> PeiTypeWheeldatas;
    private List<String> PeiWheeldatas;
    private List<String> cjPaiWheeldatas;
    int enterType;
    private FollowInvoiceBean followInvoiceBean;
    private List<String> hyPaiWheeldatas;
    int jccdai;
    private List<ScoreListBean.ResultBean> killers;
    int lolYdDai;
    int loldai;
    int lolsydai;
    private List<GameTierBean.TierListBean> newlastSeasonDatas;

    @ViewInject(R.id.et_fc_grades)
    EditText et_fc_grades;
    @ViewInject(R.id.et_rz_count)
    XEditText et_rz_count;

    @ViewInject(R.id.et_inscription)
    XEditText et_inscription;
    @ViewInject(R.id.et_cj_pai)
    EditText et_cj_pai;
    @ViewInject(R.id.et_current)
    EditText et_current;


    @ViewInject(R.id.rl_inscription)
    RelativeLayout rl_inscription;



    @ViewInject(R.id.rl_task)
    RelativeLayout rl_task;
    @ViewInject(R.id.rl_activity)
    RelativeLayout rl_activity;
    @ViewInject(R.id.rl_hy_grades)
    RelativeLayout rl_hy_grades;
    @ViewInject(R.id.rl_cj_pai)
    RelativeLayout rl_cj_pai;
    @ViewInject(R.id.rl_current_grade_zl)
    RelativeLayout rl_current_grade_zl;
    @ViewInject(R.id.rl_target_grade_zl)
    RelativeLayout rl_target_grade_zl;
    @ViewInject(R.id.rl_current_grade)
    RelativeLayout rl_current_grade;
    @ViewInject(R.id.rl_target_grade)
    RelativeLayout rl_target_grade;
    @ViewInject(R.id.rl_fc_grades)
    RelativeLayout rl_fc_grades;
    @ViewInject(R.id.rl_scrseenings)
    RelativeLayout rl_scrseenings;
    @ViewInject(R.id.rl_duan_sessions)
    RelativeLayout rl_duan_sessions;
    @ViewInject(R.id.rl_grades)
    RelativeLayout rl_grades;
    @ViewInject(R.id.rl_pai)
    RelativeLayout rl_pai;
    @ViewInject(R.id.rl_pei)
    RelativeLayout rl_pei;
    @ViewInject(R.id.rl_points)
    RelativeLayout rl_points;
    @ViewInject(R.id.rl_need_screenings)
    RelativeLayout rl_need_screenings;
    @ViewInject(R.id.rl_current)
    RelativeLayout rl_current;
    @ViewInject(R.id.rl_target)
    RelativeLayout rl_target;
    @ViewInject(R.id.rl_target_coin)
    RelativeLayout rl_target_coin;
    @ViewInject(R.id.rl_lol_dai)
    RelativeLayout rl_lol_dai;
    @ViewInject(R.id.rl_game_mode)
    RelativeLayout rl_game_mode;
    @ViewInject(R.id.rl_current_coin)
    RelativeLayout rl_current_coin;

    @ViewInject(R.id.rl_pass_check)
    RelativeLayout rl_pass_check;
    @ViewInject(R.id.rl_hero_name)
    RelativeLayout rl_hero_name;
    @ViewInject(R.id.rl_hero_count)
    RelativeLayout rl_hero_count;
    @ViewInject(R.id.rl_rz_count)
    RelativeLayout rl_rz_count;


    @ViewInject(R.id.rl_equipment_level)
    RelativeLayout rl_equipment_level;
    @ViewInject(R.id.rl_last_season)
    RelativeLayout rl_last_season;
    @ViewInject(R.id.et_duan_sessions)
    EditText et_duan_sessions;

    int pei = 0;
    int duanSessions = 0;

    /**
     * This resets the form rows for the current GameID and enterType. The stored draft is cleared
     * unless this is a visibility-only call with no followed order. The draft key is
     * "StroageRelease" for enterType 1 and "StroageReleasePei" otherwise.
     */
    private void setPageChange(boolean isSetVisiblity) {
        if (!isSetVisiblity || followInvoiceBean != null) {
            SPHelper.removetDefault(this, enterType == 1 ? "StroageRelease" : "StroageReleasePei");
        }

        // isShown() is true only if the row and all its ancestors are visible. A row hidden
        // through its parent therefore keeps its own visibility here.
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

        // rl_current and rl_target are the only rows forced visible for every game. The branches
        // below only switch extra rows on.
        if (!rl_current.isShown()) rl_current.setVisibility(View.VISIBLE);
        if (!rl_target.isShown()) rl_target.setVisibility(View.VISIBLE);
        rl_fc_grades.setVisibility(View.GONE);
        if (rl_rz_count.isShown()) rl_rz_count.setVisibility(View.GONE);
        if (rl_task.isShown()) rl_task.setVisibility(View.GONE);
        if (rl_activity.isShown()) rl_activity.setVisibility(View.GONE);
        if (rl_hy_grades.isShown()) rl_hy_grades.setVisibility(View.GONE);
        // rl_pei is shown only when enterType is 2.
        rl_pei.setVisibility(enterType == 2 ? View.VISIBLE : View.GONE);
        // duanSessions still holds its value from before this call here. The GAME_ID_100 and
        // GAME_ID_156 branches reassign it later.
        rl_scrseenings.setVisibility((enterType == 2 && duanSessions == 1) ? View.VISIBLE : View.GONE);
        rl_need_screenings.setVisibility((enterType == 2 && duanSessions == 1) ? View.VISIBLE : View.GONE);
        et_cj_pai.setText("排位赛");//默认为排位赛
        tv_price_hint.setText(GameID.equals(GAME_ID_101) ? "建议价：" : "优选价：");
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
            rl_lol_dai.setVisibility(enterType == 1 ? View.VISIBLE : View.GONE);
            // This reads loldai before it is reset to 0 two lines below, so the previous selection
            // decides whether rl_pai shows.
            rl_pai.setVisibility(loldai == 3 && enterType != 2 ? View.GONE : View.VISIBLE);
            // duanSessions is used as an index into PeiWheeldatas when the default is set after
            // getWheelDatas(). It is 1 for enterType 2 and 0 otherwise.
            duanSessions = (enterType == 2 ? 1 : 0);
            PeiTypeWheeldatas = Arrays.asList("排位赛", "定位赛");
            pei = 0;
            loldai = 0;
            loldaiShowView(0);
            setOptionPei(duanSessions);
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
            // hyPaiWheeldatas must already hold at least one entry when GAME_ID_110 is selected.
            et_cj_pai.setText(hyPaiWheeldatas.get(0));
            rl_hy_grades.setVisibility(View.VISIBLE);
            changeOptHyPai(0);
            et_rz_count.setText("");
        } else if (GameID.equals(GAME_ID_121) || GameID.equals(GAME_ID_136) || GameID.equals(GAME_ID_101)) {
            if (GameID.equals(GAME_ID_101))
                rl_equipment_level.setVisibility(View.VISIBLE);//装备等级
            String txt_current = et_current.getText().toString();
            et_fc_grades.setText("");
            // "自定义发布" is offered only when Recode is empty, zhiding is -1, inside is false and
            // killers is null. In every other case the list holds a single option.
            if (TextUtils.isEmpty(Recode) && zhiding == -1 && !inside && killers == null) {
                cjPaiWheeldatas = GameID.equals(GAME_ID_101) ? Arrays.asList("等级", "自定义发布") : Arrays.asList("排位赛", "自定义发布");
            } else {
                cjPaiWheeldatas = GameID.equals(GAME_ID_101) ? Arrays.asList("等级") : Arrays.asList("排位赛");
            }

            et_cj_pai.setText(cjPaiWheeldatas.get(0));
            rl_cj_pai.setVisibility(View.VISIBLE);
            // The fc grades row appears only when the current tier text names 车神 or 大师.
            if (!txt_current.isEmpty() && ((txt_current.contains("车神") || txt_current.contains("大师")))) {
                rl_fc_grades.setVisibility(View.VISIBLE);
            } else {
                rl_fc_grades.setVisibility(View.GONE);
            }
        }


        // This must run after the per-game branch and before the defaults below, which read
        // PeiWheeldatas and the tier lists it selects.
        getWheelDatas();

        //设置默认项
        if ((!(GameID.equals(GAME_ID_107) || GameID.equals(GAME_ID_156)) || enterType != 2))
            et_duan_sessions.setText(PeiWheeldatas.get(duanSessions));
        else {
            // For GAME_ID_107 and GAME_ID_156 with enterType 2, the session option is forced to
            // index 1 rather than read from duanSessions.
            duanSessions = 1;
            setOptionPei(1);
        }
        if (!Recode.isEmpty())
            setDefaultLevel(0);
        setHeadTxt1(GameID);
    }

    /*取出当前游戏的段位与区服数据*/
    private void getWheelDatas() {
        // Only the first bean matching GameID is used. The renamed tiers are the shared bean
        // objects, so repeated calls find "王者" already set and change nothing more.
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

        // Zero-star and zero-diamond levels are dropped from target tiers. iterator.remove()
        // avoids ConcurrentModificationException. This also edits the lists held in
        // gameTierBeanList, so the removal persists across calls.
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

        // For GAME_ID_156 ("大师") and GAME_ID_133 ("传奇"), that tier's levels are replaced by one
        // level named after the tier itself. The top tier then has no sub-levels to pick.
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
        for (GameZoneServerListBean bean : gameZoneServerList) {
            if (GameID.equals(String.valueOf(bean.getGameID()))) {
                AreaZoneList = bean.getZoneList();
                for (GameZoneServerListBean.ZoneListBean bean1 : AreaZoneList) {
                    // remove(i) followed by add(0, …) keeps the list size. Entries after i keep
                    // their index, so the loop neither skips nor revisits any. If several "默认服"
                    // entries exist, the last one found ends up first.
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
     * This only acts on the bean with game ID 100. Null or empty input leaves CurrentDuanTierList
     * unchanged. If several beans have ID 100, the last one wins.
     */
    private void getCurrentDuanTierListList(List<GameTierBean> gameTierBeandatas, int type) {
        if (gameTierBeandatas != null && gameTierBeandatas.size() > 0) {
            for (GameTierBean gameTierBean : gameTierBeandatas) {
                if (gameTierBean.getGameID() == 100) {
                    if (type == 1) {
                        List<GameTierBean.TierListBean> TierListdatas = new ArrayList<>();
                        for (GameTierBean.TierListBean tierListBean : gameTierBean.getTierList()) {
                            GameTierBean.TierListBean tierListBean1 = new GameTierBean.TierListBean();
                            List<GameTierBean.TierListBean.LevelListBean> LevelList = new ArrayList<>();
                            GameTierBean.TierListBean.LevelListBean levelListBean = new GameTierBean.TierListBean.LevelListBean();
                            // With type 1 each tier is flattened to a single level: "" for 大师 and
                            // "1" for every other tier. New beans are built, so the source list is
                            // left untouched.
                            levelListBean.setLevelName(tierListBean.getTierName().equals("大师") ? "" : "1");
                            LevelList.add(levelListBean);
                            tierListBean1.setLevelList(LevelList);
                            tierListBean1.setTierName(tierListBean.getTierName());
                            TierListdatas.add(tierListBean1);
                        }
                        CurrentDuanTierList = TierListdatas;

                    } else {
                        // Any type other than 1 shares the source tier list itself rather than a
                        // copy.
                        CurrentDuanTierList = gameTierBean.getTierList();
                    }
                }
            }
        }
    }


    /*他人下单*/
    private void setFollowInvoiceDatas(FollowInvoiceBean followInvoiceBean) {
        // Every failure here is logged and swallowed. ZoneServerID is assigned first, so it keeps
        // the followed order's value even if the area lookup or a later text update throws.
        try {
            ZoneServerID = followInvoiceBean.getZoneServerID();
            ServiceArea serviceArea = DBUtils.GetServiceArea(followInvoiceBean.getZoneServerID());
            et_area.setText(serviceArea.getZoneName() + "/" + serviceArea.getServerName());//区服名称
            et_game.setText(followInvoiceBean.getOrderDeatilsBean().getGame());//游戏
            // indexOf returns -1 when the order's game name is not in gameNameList, so gameNamePos
            // can be -1 after this.
            gameNamePos = gameNameList.indexOf(followInvoiceBean.getOrderDeatilsBean().getGame());
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }
}
