package io.dcloud.app.activity.release;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.entity.GameTierBean;
import io.dcloud.H514D19D6.entity.RecommendPrice;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.wight.XEditText;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher{
    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;
    private FollowInvoiceBean followInvoiceBean;
    @ViewInject(R.id.rl_transports)
    RelativeLayout rl_transports;
    @ViewInject(R.id.rl_wins)
    RelativeLayout rl_wins;
    @ViewInject(R.id.rl_points)
    RelativeLayout rl_points;
    @ViewInject(R.id.et_lol_dai)
    EditText et_lol_dai;
    @ViewInject(R.id.et_current)
    EditText et_current;
    @ViewInject(R.id.et_game_mode)
    EditText et_game_mode;
    @ViewInject(R.id.et_target)
    EditText et_target;
    @ViewInject(R.id.et_grades)
    EditText et_grades;  //当前段位的分段
    @ViewInject(R.id.et_current_grade)
    EditText et_current_grade;  //当前分数
    @ViewInject(R.id.et_target_grade)
    XEditText et_target_grade;  //目标分数
    @ViewInject(R.id.estimate_time)
    TextView estimate_time; //代练预计
    @ViewInject(R.id.proposal_price)
    TextView proposal_price; //建议价格
    @ViewInject(R.id.ll_price)
    LinearLayout ll_price; //建议价格ll
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;//校验提示
    @ViewInject(R.id.tv_price_hint)
    TextView tv_price_hint; //价格提示
    @ViewInject(R.id.et_area)
    EditText et_area;//区服

    private List<GameTierBean.TierListBean> CurrentDuanTierList,TargetDuanTierList;
    String  CurrentTitle,TargetTitle;//保存编辑用户选择的段位信息
    private List<String> loljccDatas;
    private List<String> gameModejccDatas;
    int gameModePos=0;
    int loldai, lolsydai, jccdai;
    String GameID = "107"; //游戏ID
    private String GAME_ID_100="100",GAME_ID_107="107", GAME_ID_156="156",GAME_ID_239="239";
    private int inscriptionL;
    boolean promotion = false;
    boolean special = false;
    private void setDefault(int type,String dan, String Level) {
        if (type == 3) { //赋值 当前分数 期望分数
            et_current_grade.setText(dan);
            et_target_grade.setText(Level);
        } else {
            if (type == -1) {// 订单详情赋值老代练

                // Text with no space leaves every field unchanged. Otherwise the part before the
                // space is the mode and the part after it is the type.
                if (dan.contains(" ")) {
                    String[] split = dan.split(" ");
                    String sp1 = split[0];   //游戏模式
                    String sp2 = split[1];  //代练类型
                    jccdai=0;
                    if (gameModejccDatas.contains(sp1)) {
                        gameModePos = gameModejccDatas.indexOf(sp1);
                        et_game_mode.setText(sp1);
                    } else if (sp1.equals("宝典")) { //宝典
                        jccdai=2;
                    }
                    // This runs after the 宝典 check, so a 定位赛 type gives 1 even when the mode was
                    // 宝典.
                    if(sp2.contains("定位赛")){//定位赛
                        jccdai = 1;
                    }


                    // jccdai is used as an index, so loljccDatas needs at least three entries.
                    et_lol_dai.setText(loljccDatas.get(jccdai));
                    loldaiShowView(jccdai);

                }
            } else  if(GameID.equals(GAME_ID_156)){
                // "-1" means no value, so that side is left as it is.
                if(!dan.equals("-1")){
                    if (dan.contains("大师")) {
                        dan = "大师";
                    }
                    // Spaces are dropped from 钻石 names, e.g. "钻石 II" becomes "钻石II", so they line
                    // up with the target branch.
                    if(dan.contains("钻石") && dan.contains(" ")){
                        dan =  dan.replace(" ","");
                    }
                    CurrentTitle = dan;
                    et_current.setText(dan);
                }
                if(!Level.equals("-1")){
                    if(Level.contains("钻石") && Level.contains(" ")){
                        Level =  Level.replace(" ","");
                    }
                    TargetTitle = Level;
                    et_target.setText(Level);
                }
            }else  if(GameID.equals(GAME_ID_239)){
                if (dan.contains(" ")) {
                    String[] split = dan.split(" ");
                    String sp1 = split[0];   //游戏模式
                    String s2 = split[1];  //代练类型
                    jccdai=0;
                    if (gameModejccDatas.contains(sp1)) {
                        gameModePos = gameModejccDatas.indexOf(sp1);
                        et_game_mode.setText(sp1);
                    } else if (sp1.equals("宝典")) { //宝典
                        jccdai=2;
                    }
                    et_lol_dai.setText(loljccDatas.get(jccdai));
                    loldaiShowView(jccdai);

                }

            }else {// 其他游戏显示 分段 +小段位
                if (dan.equals("王牌")) {// 只有分段 没有小段位
                    if (type == 1) {

                        CurrentTitle = dan;
                        et_current.setText(dan);
                        et_grades.setText(Level);
                    } else {
                        TargetTitle = dan+Level;
                        et_target.setText(dan+Level);
                    }
                }else{
                    // Type 1 reads the current tier list, and any other type reads the target
                    // list.
                    for (int i = 0; i < (type == 1 ? CurrentDuanTierList:TargetDuanTierList).size(); i++) {
                        GameTierBean.TierListBean Tbean = (type == 1 ? CurrentDuanTierList:TargetDuanTierList).get(i);
                        // These rewrites sit inside the loop but only change dan on the first
                        // pass, so every tier is compared against the normalized name, e.g.
                        // "最强王者1" becomes "王者".
                        if(dan.equals("最强王者0") || dan.equals("最强王者1") || dan.equals("王者0") || dan.equals("王者1") ){
                            dan = "王者";
                        }
                        if (dan.equals("大师") || dan.equals("大师1") ) {
                            dan = "大师";
                        }
                        if (Tbean.getTierName().equals(dan)) {
                            if (Level.equals("-1")) {//未指定小段位
                                if(type == 1){
                                    // The title gets a space only for game 107, but the shown text
                                    // always has one, except for 大师, which shows the tier name
                                    // alone.
                                    CurrentTitle = dan+(GameID.equals(GAME_ID_107)?" ":"")+Tbean.getLevelList().get(0).getLevelName();
                                    et_current.setText(("大师".equals(dan)?dan:dan+" "+Tbean.getLevelList().get(0).getLevelName()));
                                }else{
                                    TargetTitle =dan+(GameID.equals(GAME_ID_107)?" ":"")+Tbean.getLevelList().get(0).getLevelName();
                                    // With 大师 and no level given, the target text uses the level
                                    // at index 1, so that tier's level list must hold at least two
                                    // entries; TargetTitle still uses index 0.
                                    et_target.setText((("大师".equals(dan)?dan+" "+Tbean.getLevelList().get(1).getLevelName():dan+" "+Tbean.getLevelList().get(0).getLevelName())));
                                }
                            } else {
                                boolean Success = false;
                                // The loop does not stop at a match, so if two levels share a
                                // name, the last one decides the titles.
                                for (int y = 0; y < Tbean.getLevelList().size(); y++) {//匹配小段位
                                    if (Level.equals(Tbean.getLevelList().get(y).getLevelName())) {
                                        Success = true;
                                        // The rows are toggled only when lolsydai is 0, and only
                                        // after a level name matched.
                                        if (lolsydai == 0) { // "胜场次数"-rl_wins   "信用点数"-rl_points  "运送次数"-rl_transports
                                            rl_points.setVisibility(special? View.VISIBLE:View.GONE);
                                            rl_wins.setVisibility(promotion? View.VISIBLE:View.GONE);
                                            rl_transports.setVisibility(promotion? View.VISIBLE:View.GONE);
                                        }
                                        if(type == 1){
                                            // && binds tighter than ||, so the space is added for
                                            // game 156 only when the tier is not 钻石, and always
                                            // for game 107. With tier "钻石" and level "I", game 156
                                            // gives "钻石I" and game 107 gives "钻石 I".
                                            CurrentTitle = dan+(GameID.equals(GAME_ID_156)&&!dan.contains("钻石")||GameID.equals(GAME_ID_107)?" ":"")+Tbean.getLevelList().get(y).getLevelName();
                                            et_current.setText(("大师".equals(dan)?dan:dan+" "+Tbean.getLevelList().get(y).getLevelName()));
                                        }else{
                                            TargetTitle =  dan+(GameID.equals(GAME_ID_107)?" ":"")+Tbean.getLevelList().get(y).getLevelName();
                                            et_target.setText(dan+((GameID.equals(GAME_ID_156)&&dan.contains("钻石")&&dan.contains(" "))?"":" ")+Tbean.getLevelList().get(y).getLevelName());
                                        }
                                    }
                                }
                                if (!Success) {  // 未匹配到小段位 取第一个小段位重新赋值
                                    if(type == 1){
                                        CurrentTitle = dan+(GameID.equals(GAME_ID_156)&&!dan.contains("钻石")||GameID.equals(GAME_ID_107)?" ":"")+Tbean.getLevelList().get(0).getLevelName();
                                        et_current.setText(("大师".equals(dan)?dan:dan+" "+ Tbean.getLevelList().get(0).getLevelName()));
                                    }else{
                                        TargetTitle =  dan+(GameID.equals(GAME_ID_107)?" ":"")+Tbean.getLevelList().get(0).getLevelName();
                                        et_target.setText(dan+((GameID.equals(GAME_ID_156)&&dan.contains("钻石")&&dan.contains(" "))?"":" ")+Tbean.getLevelList().get(0).getLevelName());
                                    }
                                }
                                // Equal current and target titles lead to setDefaultLevel(2). The
                                // compare uses CurrentTitle, so it must be set before a
                                // target-only call reaches here.
                                if (CurrentTitle.equals(TargetTitle)) {
                                    setDefaultLevel(2);
                                }
                            }
                        }
                    }
                    if(GameID.equals(GAME_ID_100)&&followInvoiceBean!=null){//根据跟单标题确定代练类型 定位2 晋级1 其他0
                        String fTiltle =  followInvoiceBean.getTitle();
                        // "定位" is checked first, so a title holding both words gives 2. This runs
                        // whether or not a tier matched.
                        loldai =  fTiltle.contains("定位")?2:fTiltle.contains("晋级")?1:0;
                        loldaiShowView(loldai);
                    }

                }
            }

        }
    }

    /**
     * There are three states. A price with type other than -1 shows it. null with type other than
     * -1 shows "计算中..." and disables confirm. Type -1 hides the price block and disables confirm.
     */
    private void setRecommendPrice(RecommendPrice recommendPrice,int type){
        if (recommendPrice != null && type!=-1) {
            // Even with a price, game 107 opened with enterType 1 and inscriptionL 0 keeps confirm
            // gray.
            if(enterType==1 && GameID.equals(GAME_ID_107) && inscriptionL==0){//不能发布 灰色按钮
                tv_confirm.setEnabled(false);
                tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
            }else{
                tv_confirm.setEnabled(true);
                tv_confirm.setBackgroundResource(R.drawable.btn_cricle_blue);
            }
            String price = recommendPrice.getBasePrice();
            if (!ll_price.isShown()) {
                ll_price.setVisibility(View.VISIBLE);
            }
            if (tv_hint.isShown()) {
                tv_hint.setVisibility(View.GONE);
            }
            estimate_time.setText(getResources().getString(R.string.s_timelimit_hour, recommendPrice.getTimeLimit()));
            proposal_price.setText( getResources().getString(R.string.end_price, price));
            // The hint text is only ever set here and is never put back in this method.
            if(GameID.equals(GAME_ID_107) && et_area.getText().toString().contains("抢先服")){//抢先服 建议价：
                tv_price_hint.setText("建议价：");
            }
        }else {
            if (recommendPrice==null && type!=-1) {
                proposal_price.setText("计算中...");
                estimate_time.setText("计算中...");
                tv_confirm.setEnabled(false);
                tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
                if (tv_hint.isShown()) {
                    tv_hint.setVisibility(View.GONE);
                }
                if (!ll_price.isShown()) {
                    ll_price.setVisibility(View.VISIBLE);
                }
            } else {
                tv_confirm.setEnabled(false);
                tv_confirm.setBackgroundResource(R.drawable.btn_cricle_gray);
                ll_price.setVisibility(View.GONE);
            }
        }
    }

    int enterType;
    private boolean setCjHint(int grade, int ContrastGrade) {
        // The valid range is the 101 scores from ContrastGrade-100 to ContrastGrade. For 1500 it
        // is 1400-1500.
        int minimum = ContrastGrade - 100;
        if (grade > ContrastGrade || grade < minimum) {
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText("您填写的分数与段位不符，"+CurrentTitle+"分数区间在" +minimum+"-"+ContrastGrade + "分，请正确填写");
            // Only the range text inside the hint is colored red.
            Util.setTextColor(tv_hint,minimum+"-"+ContrastGrade,getResources().getColor(R.color.text_color_red));
            // A failed check hides the price block and grays the confirm button.
            setRecommendPrice(null,-1);
            if (!tv_hint.isShown()) {
                tv_hint.setVisibility(View.VISIBLE);
            }
            return false;

        } else {
            return true;
        }
    }

    private boolean setHuoyingHint(int grade, int ContrastGrade) {
        // This range is one point narrower than setCjHint. For 1500 it is 1401-1500.
        int minimum = ContrastGrade - 99;
        if (grade > ContrastGrade  || grade < minimum) {
            tv_hint.setVisibility(View.VISIBLE);
            tv_hint.setText("您填写的分数与段位不符，"+CurrentTitle+"分数区间在" +minimum+"-"+ContrastGrade + "分，请正确填写");
            Util.setTextColor(tv_hint,minimum+"-"+ContrastGrade,getResources().getColor(R.color.text_color_red));
            setRecommendPrice(null,-1);
            if (!tv_hint.isShown()) {
                tv_hint.setVisibility(View.VISIBLE);
            }
            return false;
        }else{
            return true;
        }
    }

    private boolean setCFHint(String SplicingStr) {
        // The input reads "score&max&min", e.g. "1450&1500&1400". Text with no "&" always passes.
        if (SplicingStr.contains("&")) {
            String[] split = SplicingStr.split("&");
            // Parts that are not numbers throw NumberFormatException, and fewer than three parts
            // fail on the index.
            int grade = Integer.parseInt(split[0]);
            int ContrastGrade = Integer.parseInt(split[1]);
            int minimumGrade = Integer.parseInt(split[2]);
            String section= minimumGrade + "-" + ContrastGrade;
            if (grade > ContrastGrade || grade < minimumGrade) {
                tv_hint.setVisibility(View.VISIBLE);
                tv_hint.setText("您填写的分数与段位不符，"+CurrentTitle+"分数区间在"+section + "分，请正确填写");
                Util.setTextColor(tv_hint,section,ContextCompat.getColor(this, R.color.text_color_red));
                setRecommendPrice(null,-1);
                if (!tv_hint.isShown()) {
                    tv_hint.setVisibility(View.VISIBLE);
                }
                return false;
            }
        }
        return true;
    }
}
