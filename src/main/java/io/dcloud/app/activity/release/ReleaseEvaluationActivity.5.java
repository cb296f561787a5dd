package io.dcloud.app.activity.release;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.release.releasepopup.Entity.AreaEntity;
import io.dcloud.H514D19D6.entity.GameTierBean;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.utils.ToastUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher {

    String GameID = "107";
    private String GAMENAME_107 = "王者荣耀";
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
     * Item positions start at -1 for "none picked", so any real pick (0 or more) ranks above an
     * unpicked side.
     */
    private int selectCurrentDuanLeftPos = 0;
    private int selectCurrentDuanRihtPos = 0;
    private int selectCurrentDuanRihtItemPos = -1;

    private int selectTargetDuanLeftPos = 0;
    private int selectTargetDuanRihtPos = 0;
    private int selectTargetDuanRihtItemPos = -1;

    int enterType;

    int loldai;
    int lolYdDai;
    int lolsydai;
    int jccdai;

    @ViewInject(R.id.et_current)
    EditText et_current;

    @ViewInject(R.id.et_target)
    EditText et_target;

    String CurrentTitle;
    String TargetTitle;



    @ViewInject(R.id.rl_fc_grades)
    RelativeLayout rl_fc_grades;


    private List<String> protectS;

    @ViewInject(R.id.rl_wins)
    RelativeLayout rl_wins;

    @ViewInject(R.id.rl_transports)
    RelativeLayout rl_transports;

    @ViewInject(R.id.rl_points)
    RelativeLayout rl_points;


    boolean promotion = false;
    boolean special = false;


    /**
     * Checks the current/target order after one side changes. Type 1 means the current side was
     * picked, so it is checked only once a target exists; any other type is checked only once a
     * current exists. An empty opposite field always passes.
     */
    private boolean compareDuan(int type) {

        String targetTxt = et_target.getText().toString();
        String currtTxt = et_current.getText().toString();
        String hintTxt;
        if (type == 1) {
            hintTxt = "当前段位不能高于目标段位";
        } else {
            hintTxt = "目标段位不能低于当前段位";
        }
        if (type == 1) {
            if (!TextUtils.isEmpty(targetTxt)) {
                // Compares tier first, then level, then item. A lower key decides and later keys
                // are not looked at.
                if (selectCurrentDuanLeftPos > selectTargetDuanLeftPos) {
                    ToastUtils.showShort(hintTxt);
                    return false;
                }

                if (selectCurrentDuanLeftPos == selectTargetDuanLeftPos) {

                    if (selectCurrentDuanRihtPos > selectTargetDuanRihtPos) {
                        ToastUtils.showShort(hintTxt);
                        return false;
                    }
                    if (selectCurrentDuanRihtPos == selectTargetDuanRihtPos) {

                        // For "107" and "156", equal items pass. Every other game needs a strictly
                        // lower current item. So with both items still at -1 and equal tier and
                        // level, those games reject the pick.
                        if (GameID.equals("107") || GameID.equals("156")) {
                            if (selectCurrentDuanRihtItemPos > selectTargetDuanRihtItemPos) {
                                ToastUtils.showShort(hintTxt);
                                return false;
                            }
                        } else {
                            if (selectCurrentDuanRihtItemPos >= selectTargetDuanRihtItemPos) {
                                ToastUtils.showShort(hintTxt);
                                return false;
                            }
                        }
                    }
                }
            }
        } else {
            if (!TextUtils.isEmpty(currtTxt)) {
                if (selectCurrentDuanLeftPos > selectTargetDuanLeftPos) {
                    ToastUtils.showShort(hintTxt);
                    return false;
                }
                if (selectCurrentDuanLeftPos == selectTargetDuanLeftPos) {
                    if (selectCurrentDuanRihtPos > selectTargetDuanRihtPos) {
                        ToastUtils.showShort(hintTxt);
                        return false;
                    }
                    if (selectCurrentDuanRihtPos == selectTargetDuanRihtPos) {
                        if (GameID.equals("107") || GameID.equals("156")) {
                            if (selectCurrentDuanRihtItemPos > selectTargetDuanRihtItemPos) {
                                ToastUtils.showShort(hintTxt);
                                return false;
                            }
                        } else {
                            if (selectCurrentDuanRihtItemPos >= selectTargetDuanRihtItemPos) {
                                ToastUtils.showShort(hintTxt);
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Only the first non-null source is used: data, then TierList, then ZoneList. With all three
     * null the picker gets an empty first column.
     */
    private void initOptionPicker(OptionsPickerView pvOptions, List<String> data, List<GameTierBean.TierListBean> TierList,
                                  List<GameZoneServerListBean.ZoneListBean> ZoneList, int postion1, int postion2, final String type, String Title) {
        ArrayList<String> options1Items = new ArrayList<>();
        ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

        if (data != null) {
            options1Items.addAll(data);
        } else if (TierList != null) {
            for (GameTierBean.TierListBean bean : TierList) {
                options1Items.add(bean.getTierName());
                ArrayList<String> list = new ArrayList<>();

                if (type.equals("CurrentDuan")) {
                    // For the current side, these top tiers get one empty second-column entry
                    // instead of their levels. Every tier must still add exactly one list so
                    // options2Items lines up index-for-index with options1Items. Game 136 keeps
                    // real levels for the "大师" and "王者" tiers.
                    if ((!GameID.equals(GAME_ID_136) && bean.getTierName().contains("大师")) || bean.getTierName().equals("宗师") ||
                            (!GameID.equals(GAME_ID_136) && bean.getTierName().equals("王者")) || bean.getTierName().equals("王牌") ||
                            bean.getTierName().equals("战神") || bean.getTierName().equals("车神")) {
                        list.add("");
                    } else {
                        for (GameTierBean.TierListBean.LevelListBean sBean : bean.getLevelList()) {
                            list.add(sBean.getLevelName());
                        }
                    }
                } else {
                    for (GameTierBean.TierListBean.LevelListBean sBean : bean.getLevelList()) {
                        list.add(sBean.getLevelName());
                    }
                }
                options2Items.add(list);
            }
        } else if (ZoneList != null) {
            for (GameZoneServerListBean.ZoneListBean bean : ZoneList) {
                options1Items.add(bean.getZoneName());
                ArrayList<String> list = new ArrayList<>();
                for (GameZoneServerListBean.ZoneListBean.ServerListBean sBean : bean.getServerList()) {
                    list.add(sBean.getServerName());
                }
                options2Items.add(list);
            }
        }

        // Assigning pvOptions here changes only this call's copy of the reference. The start
        // positions and title apply only when the picker is built here.
        if (pvOptions == null) {
            pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    setOptionsValues(options1, options2, type);
                }
            }).setContentTextSize(15).setTitleSize(16).setSubCalSize(14)
                    .setDividerColor(Color.WHITE).setSelectOptions(postion1, postion2)
                    .setBgColor(Color.WHITE).setTitleBgColor(Color.WHITE)
                    .setTitleColor(Color.parseColor("#444444"))
                    .setCancelColor(Color.parseColor("#666666"))
                    .setSubmitColor(Color.parseColor("#666666"))
                    .setTextColorCenter(Color.parseColor("#444444"))
                    .setTextColorOut(Color.parseColor("#999999"))
                    .isCenterLabel(false).setTitleText(Title)
                    .build();

        }

        // The plain data path never fills options2Items, so it shows a one-column picker.
        if (options2Items.size() == 0) {
            pvOptions.setPicker(options1Items);
        } else {
            pvOptions.setPicker(options1Items, options2Items);
        }
        pvOptions.show();

    }

    /**
     * Types other than 7, 8 and 9 get an empty list. The Arrays.asList results are fixed-size, so
     * callers cannot add to them or remove from them.
     */
    private List<String> getOptionList(int type) {
        List<String> list = new ArrayList<>();
        if (type == 7) {
            if (GameID.equals(GAME_ID_138) || GameID.equals(GAME_ID_239)) {
                list = Arrays.asList("1场", "2场", "3场", "4场", "5场");
            } else {
                if (GameID.equals(GAME_ID_100) && enterType == 2) {
                    list = Arrays.asList("1场", "3场", "5场");
                } else {
                    list = Arrays.asList("1场", "2场", "3场", "4场", "5场", "6场", "7场", "8场", "9场", "10场");
                }
            }
        } else if (type == 9 || type == 8) {
            if (GameID.equals(GAME_ID_156)) {
                // This exact match relies on the displayed current text keeping its space, which
                // setDuanValue does for game 156.
                if (et_current.getText().toString().equals("黑铁1 3钻")) {
                    if (type == 8) {
                        list = Arrays.asList("0场", "1场");
                    } else {
                        list = Arrays.asList("0场", "1场", "2场", "3场");
                    }
                } else {
                    list = Arrays.asList("0场", "1场", "2场");
                }

            } else {

                // An item position of 3 gives three choices for any game, not just "100".
                if ((GameID.equals(GAME_ID_100) && loldai == 1) || selectCurrentDuanRihtItemPos == 3) {
                    list = Arrays.asList("0场", "1场", "2场");
                } else {
                    list = Arrays.asList("0场", "1场");
                }
            }
        }
        return list;
    }

    /**
     * Type 1 sets the current rank and any other type sets the target. The title fields keep the
     * value with spaces handled per game, while the EditText shows the readable text.
     */
    private void setDuanValue(int type, String gameid, String text, AreaEntity bean) {
        String s = "等级";
        if (type == 1) {
            String txt = "";
            if (text.contains("/")) {
                text = text.replace("/", " ");
            }

            if (gameid.equals(GAME_ID_124)) {
                if (text.contains("王牌") || text.contains("战神")) {
                    text = "王牌";
                    txt = "王牌";
                } else {
                    txt = text;
                }
            } else if (gameid.equals(GAME_ID_100)) {
                if (text.contains("大师")) {
                    // Returns before any field or view is updated, so the previous current rank
                    // stays in place.
                    if (loldai == 1 && !setpromotionLimit(text)) {
                        return;
                    }
                    text = "大师";
                    txt = "大师";
                } else {
                    txt = text;
                }

            } else if (gameid.equals(GAME_ID_138)) {

                if (lolYdDai == 0 && text.contains("大师")) {
                    text = "大师";
                    txt = "大师";
                } else {
                    txt = text;
                }

            } else if (gameid.equals(GAME_ID_239)) {

                if (jccdai == 0 && text.contains("大师")) {
                    text = "大师";
                    txt = "大师";
                } else {
                    txt = text;
                }

            } else if (gameid.equals(GAME_ID_121)) {
                if (text.contains("车神")) {
                    rl_fc_grades.setVisibility(View.VISIBLE);
                    text = "车神";
                    txt = "车神";
                } else {
                    rl_fc_grades.setVisibility(View.GONE);
                    txt = text;
                }
            } else if (gameid.equals(GAME_ID_133)) {
                // Game 133 takes its text from bean, so bean must be non-null for that game. Other
                // games here do not read it.
                text = bean.getServerName();
                txt = text;
            } else if (gameid.equals(GAME_ID_101)) {
                if (text.contains(s)) {
                    text = text.replace(s, "");
                }
                txt = text;
            } else if (gameid.equals(GAME_ID_110)) {
                if (text.contains("超影")) {
                    text = "超影";
                    txt = "超影";
                } else {
                    txt = text;
                }
            } else if (gameid.equals(GAME_ID_156)) {
                if (text.contains("大师")) {
                    text = "大师";
                }
                txt = text;
                // For 156 only diamond titles lose their space. txt was captured above, so the
                // field still shows the spaced form that getOptionList matches on.
                if (text.contains("钻石") && text.contains(" ")) {
                    text = text.replace(" ", "");
                }
                // The visibility below reads promotion and special, so it must run after getDType.
                // Wins and transports are both shown only when promotion is set.
                getDType(txt);
                if (lolsydai == 0) {
                    rl_points.setVisibility(special ? View.VISIBLE : View.GONE);
                    rl_wins.setVisibility(promotion ? View.VISIBLE : View.GONE);
                    rl_transports.setVisibility(!promotion ? View.GONE : View.VISIBLE);
                }
            } else {
                txt = text;
            }
            // Games 107 and 156 keep spaces in CurrentTitle. Every other game has them stripped.
            if (text.contains(" ")) {
                if (!gameid.equals(GAME_ID_107) && !gameid.equals(GAME_ID_156)) {
                    text = text.replace(" ", "");
                }
            }
            CurrentTitle = text;
            et_current.setText(txt);

        } else {

            // These checks read the GameID field, while the rest of this branch uses the gameid
            // argument. They agree only when the caller passes GameID.
            if (GameID.equals(GAME_ID_133)) {
                if (!text.contains("传奇")) {
                    text = bean.getServerName();
                }
            }

            if (text.contains("/")) {
                text = text.replace("/", " ");
            }
            if (gameid.equals(GAME_ID_101)) {
                text = text.replace(s, "");
            } else {
                text = text.replace("", "");
            }
            // TargetTitle is the spaceless form, and et_target shows text as it is at this point.
            TargetTitle = text;
            if (text.contains(" ")) {
                if (!gameid.equals(GAME_ID_107) && !gameid.equals(GAME_ID_156)) {
                    TargetTitle = TargetTitle.replace(" ", "");
                }
                if (GameID.equals(GAME_ID_156)) {
                    if (TargetTitle.contains("钻石") && TargetTitle.contains(" ")) {
                        TargetTitle = TargetTitle.replace(" ", "");
                    }
                }
            }
            LogUtil.e("TargetTitle:" + TargetTitle);
            et_target.setText(text);
        }
    }

    /**
     * Moves every entry equal to GAMENAME_107 to the front. protectS must be non-null and support
     * add and remove; a fixed-size list would throw here.
     */
    public void adjustmentAreaList() {
        //调整列表位置
        for (int i = 0; i < protectS.size(); i++) {
            if (protectS.get(i).equals(GAMENAME_107)) {
                protectS.add(0, protectS.remove(i));
            }
        }
    }

}
