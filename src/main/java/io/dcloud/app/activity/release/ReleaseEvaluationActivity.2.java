package io.dcloud.app.activity.release;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.activity.release.presenters.ReleasePresenters;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.RecommendPrice;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.wight.XEditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 发布评估页
 */
@ContentView(R.layout.activity_release_evaluation)
public class ReleaseEvaluationActivity extends BaseActivity implements TextWatcher{

    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;
    String ZoneServerID;
    String editTitle;

    int enterType;//1发布代练订单  2发布陪练订单

    @ViewInject(R.id.et_area)
    EditText et_area;
    @ViewInject(R.id.et_cj_pai)
    EditText et_cj_pai;
    @ViewInject(R.id.et_equipment_level)
    XEditText et_equipment_level;
    @ViewInject(R.id.et_inscription)
    XEditText et_inscription;
    @ViewInject(R.id.et_lol_dai)
    EditText et_lol_dai;
    @ViewInject(R.id.et_order_type)
    EditText et_order_type;
    @ViewInject(R.id.et_wz_pai)
    EditText et_wz_pai;
    String fixedTitle;
    private FollowInvoiceBean followInvoiceBean;
    private List<GameZoneServerListBean> gameZoneServerList;
    private String heroCount;
    private boolean isReleaseOrder;
    private List<ScoreListBean.ResultBean> killers;
    int orderTypePos;
    private int peopleNum;
    private RecommendPrice recommendPrice;
    private ReleasePresenters releasePresenters;
    @ViewInject(R.id.tv_title)
    TextView title;

    @ViewInject(R.id.tv_confirm)
    TextView tv_confirm;

    @ViewInject(R.id.tv_right)
    TextView tv_right;
    int duanSessions = 0;
    String sPai = "";
    String GameID = "107";
    private int modifyOrder = -1;
    private String GAMENAME_100 = "\u82f1\u96c4\u8054\u76df";
    private String GAMENAME_107 = "\u738b\u8005\u8363\u8000";
    private String GAMENAME_124 = "\u548c\u5e73\u7cbe\u82f1";
    private String GAMENAME_121 = "QQ\u98de\u8f66\u624b\u6e38";
    private String GAMENAME_138 = "\u4e91\u9876\u4e4b\u5f08";
    private String GAMENAME_136 = "\u8dd1\u8dd1\u5361\u4e01\u8f66\u624b\u6e38";
    private String GAMENAME_133 = "\u7a7f\u8d8a\u706b\u7ebf\u624b\u6e38";
    private String GAMENAME_101 = "\u9b54\u517d\u6000\u65e7\u670d";
    private String GAMENAME_110 = "\u706b\u5f71\u5fcd\u8005";
    private String GAMENAME_156 = "\u82f1\u96c4\u8054\u76df\u624b\u6e38";
    private String GAMENAME_239 = "\u91d1\u94f2\u94f2\u4e4b\u6218";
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
    private String Recode = "";
    private int zhiding = -1;
    private int AutoAppoint = 0;
    private boolean inside = false;
    private boolean showPriceEditor = true;
    private String guiidId = "";
    private String guildUserId = "";
    private String hostId = "";
    private String chatRoomId = "";
    private String feeRate = "";
    private boolean isRoomP2p = false;
    private boolean isRoom = false;
    private boolean LoadView = true;

    //  点击事件
    private OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            if (v.getId() == R.id.tv_confirm) {//提交数据

                    List<String> gamelist = Arrays.asList("100", "124", "133");
                    String title;
                    // Any GameID not listed here falls through to GAMENAME_138.
                    if (GameID.equals(GAME_ID_107)) {
                        title = GAMENAME_107;
                    } else if (GameID.equals(GAME_ID_100)) {
                        title = GAMENAME_100;
                    } else if (GameID.equals(GAME_ID_121)) {
                        title = GAMENAME_121;
                    } else if (GameID.equals(GAME_ID_124)) {
                        title = GAMENAME_124;
                    } else if (GameID.equals(GAME_ID_136)){
                        title = GAMENAME_136;
                    } else if(GameID.equals(GAME_ID_101)) {
                        title = GAMENAME_101;
                    } else if(GameID.equals(GAME_ID_133)){
                        title = GAMENAME_133;
                    } else if(GameID.equals(GAME_ID_110)){
                        title = GAMENAME_110;
                    } else if(GameID.equals(GAME_ID_156)){
                        title = GAMENAME_156;
                    }else if(GameID.equals(GAME_ID_239)){
                        title = GAMENAME_239;
                    }else {
                        title = GAMENAME_138;
                    }

                    // The top string is ZoneServerID&fixedTitle&editTitle&extra. For game 107 the
                    // extra is the inscription text. For 100, 124 and 133 it is sPai, unless
                    // fixedTitle contains "代币" or "宝典". Otherwise it is empty, so the string still
                    // ends with "&".
                    String top = ZoneServerID + "&" + fixedTitle + "&" + editTitle + "&" + (GameID.equals(GAME_ID_107) ? et_inscription.getText().toString().trim() : ((gamelist.contains(GameID)) && !fixedTitle.contains("代币") && !fixedTitle.contains("宝典")) ? sPai : "");
                    Intent intent = new Intent();
                    intent.setClass(ReleaseEvaluationActivity.this, ReleaseOrderActivity.class);

                    String pai1 = et_lol_dai.getText().toString().trim();
                    String pai2 = et_wz_pai.getText().toString().trim();
                    String pai3 = et_cj_pai.getText().toString().trim();

                    // The option field read depends on the game: et_lol_dai for 100, 138, 156 and
                    // 239; et_wz_pai for 107; et_cj_pai for all others.
                    String type = GameID.equals(GAME_ID_100) || GameID.equals(GAME_ID_138) || GameID.equals(GAME_ID_156) || GameID.equals(GAME_ID_239) ? pai1 : GameID.equals(GAME_ID_107) ? pai2 : pai3;
                    // "排位赛" and "荣耀战力" give "10", "晋级赛" gives "11", "定位赛" gives "12" and "巅峰赛"
                    // gives "13". Anything else, including an empty field, gives "14".
                    String LevelType2 = type.equals("排位赛") || type.equals("荣耀战力") ? "10" : type.equals("晋级赛") ? "11" : type.equals("定位赛") ? "12" : type.equals("巅峰赛") ? "13" : "14";

                    // Only set for game 107 with enterType 1 and a type other than "荣耀战力". For
                    // example, heroCount "50" gives "英雄数量50个".
                    String CurrInfo = GameID.equals(GAME_ID_107) && enterType == 1 && !type.equals("荣耀战力") ? "英雄数量" + heroCount + "个" : "";

                    // Both branches send the same extras, except that this one adds followInvoice.
                    if (followInvoiceBean != null) {
                        intent.putExtra("bean", recommendPrice).putExtra("LevelType2", LevelType2).putExtra("zhiding", zhiding).putExtra("title",
                                title + (enterType == 1 ? "代练" : "陪练") + "/" + et_area.getText().toString()).putExtra("GameID", GameID).putExtra("list", (Serializable) AreaZoneList).putExtra("top", top).putExtra("CurrInfo", CurrInfo).putExtra("modifyOrder", modifyOrder).putExtra("enterType", enterType).putExtra("followInvoice",followInvoiceBean);
                    } else {
                        intent.putExtra("bean", recommendPrice).putExtra("title",
                                title + (enterType == 1 ? "代练" : "陪练") + "/" + et_area.getText().toString()).putExtra("LevelType2", LevelType2).putExtra("zhiding", zhiding).putExtra("GameID", GameID).putExtra("list", (Serializable) AreaZoneList).putExtra("top", top).putExtra("CurrInfo", CurrInfo).putExtra("modifyOrder", modifyOrder).putExtra("enterType", enterType);
                    }

                    // zbLevel is sent only when the equipment field is visible and not empty.
                    if (et_equipment_level.isShown() && !et_equipment_level.getText().toString().equals("")) {
                        intent.putExtra("zbLevel", et_equipment_level.getText().toString());
                    }

                    intent.putExtra("Recode", Recode);
                    intent.putExtra("AutoAppoint", AutoAppoint);
                    intent.putExtra("showPriceEditor",showPriceEditor);
                    // killers is set only on the code 6 entry path.
                    if (killers != null) {//代表是杀手
                        intent.putExtra("killers", (Serializable) killers);
                        intent.putExtra("gameList", (Serializable) gameZoneServerList);
                        MobclickAgent.onEvent(MyApplication.getInstance(), "Killer_click_next");
                    }
                    // duanSessions is sent as a String, not an int.
                    if (isRoom){
                        intent.putExtra("guiidId", guiidId)
                                .putExtra("hostId", hostId)//房主id
                                .putExtra("feeRate", feeRate)//费率
                                .putExtra("guildUserId", guildUserId)
                                .putExtra("chatRoomId", chatRoomId)
                                .putExtra("duanSessions", duanSessions+"")
                                .putExtra("isRoomP2p", isRoomP2p)//true 1对1
                                .putExtra("isRoom", true);
                    }
                    startActivityForResult(intent, 1001);
                    // The event name is always "dlt_click_136", whatever game is selected.
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_" + GAME_ID_136);
            }
        }
    };

    private List<String> OptionList = new ArrayList<>();
    private String otherTitle = "";
    String releaseOtherOrderHint = "\u53d1\u5e03\u975e\u6392\u4f4d\u8d5b\u8ba2\u5355\uff0c\u4e0d\u80fd\u4f7f\u7528\u73b0\u91d1\u5238\u4e5f\u4e0d\u80fd\u8fdb\u5165\u4f18\u9009\u54e6";
    private boolean checkTask1 = false;
    private boolean checkTask2 = false;
    private int checkTask = -1;
    private boolean checkActivity1 = false;
    private boolean checkActivity2 = false;
    private int PassCheck = 1;
    String GameName = "";

    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int confirmType, Object data) {
            // An existing follow invoice goes to ReleaseOthersActiviy with request code 1.
            // Otherwise GameID must parse as an int, or parseInt throws.
            if (followInvoiceBean != null) {
                Intent intent = new Intent(ReleaseEvaluationActivity.this, ReleaseOthersActiviy.class)
                        .putExtra("type", enterType)
                        .putExtra("modifyOrder", modifyOrder)
                        .putExtra("followInvoiceBean", followInvoiceBean);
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
                startActivityForResult(intent, 1);
            } else {
                toReleaseOthers(otherTitle, AreaZoneList, Integer.parseInt(GameID));
            }
        }

        @Override
        public void dialogCancel(int cancelType, Object data) {
        }
    };
    boolean promotion = false;
    boolean special = false;
    boolean removeScreenCache = false;

    @Override
    protected void initView(Bundle savedInstanceState) {

        EventBus.getDefault().register(this);

        releasePresenters = new ReleasePresenters(this);
        ResetAllparameter();

        peopleNum = getIntent().getIntExtra("peopleNum", -1);
        isReleaseOrder = getIntent().getBooleanExtra("isReleaseOrder", false);
        enterType = getIntent().getIntExtra("type", 1);
        tv_right.setTextColor(ContextCompat.getColor(this, R.color.text_color_lord));
        modifyOrder = getIntent().getIntExtra("modifyOrder", -1);
        zhiding = getIntent().getIntExtra("zhiding", -1);
        // Entry codes 3 and 4 become 1 and 2, and codes 5, 6 and 7 all become 1. So any code from
        // 1 to 7 leaves enterType at 1 or 2 before the view is filled.
        if (enterType == 3 || enterType == 4) {//3代练  4陪练
            enterType = enterType == 3 ? 1 : 2;
            // For codes 3 and 4 the "bean" extra must be present, since it is dereferenced right
            // away.
            followInvoiceBean = (FollowInvoiceBean) getIntent().getSerializableExtra("bean");
            if (!TextUtils.isEmpty(followInvoiceBean.getOrderDeatilsBean().getReCode())) {
                Recode = followInvoiceBean.getOrderDeatilsBean().getReCode();
            }

            // inside is set only when editing an existing order whose IsPub is 0 or 4.
            if (modifyOrder != -1 && (followInvoiceBean.getOrderDeatilsBean().getIsPub() == 0 || followInvoiceBean.getOrderDeatilsBean().getIsPub() == 4)) {
                inside = true;
            }
            AutoAppoint = followInvoiceBean.getOrderDeatilsBean().getAutoAppoint();
            GameID = followInvoiceBean.getGameID();
        } else if (enterType == 5) {
            Recode = getIntent().getStringExtra("Recode");
            AutoAppoint = getIntent().getIntExtra("AutoAppoint", 0);
            // Recode must not be null here. When it holds the "|-|" separator, it needs at least
            // three parts, and the third part is the game id. For example, "a|-|b|-|107" gives
            // GameID "107".
            if (Recode.contains("|-|")) {
                String[] split = Recode.split("\\|-\\|");
                GameID = split[2];
            }
            enterType = 1;
        } else if (enterType == 6) {
            GameID = getIntent().getStringExtra("GameID");
            // Killer entry defaults AutoAppoint to 2, while code 5 defaults it to 0.
            AutoAppoint = getIntent().getIntExtra("AutoAppoint", 2);
            killers = (List<ScoreListBean.ResultBean>) getIntent().getSerializableExtra("list");
            showPriceEditor = getIntent().getBooleanExtra("showPriceEditor",true);
            enterType = 1;
        }  else if (enterType == 7) {
            Recode = getIntent().getStringExtra("Recode");
            // Room entry always uses game 107, AutoAppoint 2 and isRoom true, whatever the caller
            // sent for those.
            GameID = "107";
            guiidId = getIntent().getStringExtra("guiidId");
            hostId = getIntent().getStringExtra("hostId");
            feeRate = getIntent().getStringExtra("feeRate");
            guildUserId = getIntent().getStringExtra("guildUserId");
            chatRoomId = getIntent().getStringExtra("chatRoomId");
            isRoomP2p = getIntent().getBooleanExtra("isRoomP2p",false);
            AutoAppoint = 2;
            enterType = 1;
            isRoom = true;
        }
        // Position 0 is 代练 and 1 is 陪练, matching the text set on the next line.
        orderTypePos = enterType == 1 ? 0 : 1;
        et_order_type.setText(enterType == 1 ? "代练" : "陪练");
        // Called only after the entry type and GameID are resolved above.
        InintMorenValue();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume so the white status bar with dark font is restored after
        // returning from other screens.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // LoadView makes GetJson run only on the first focus gain. Later focus changes do not
        // reload.
        if (LoadView && hasFocus) {
            LoadView = false;
            GetJson();
        }
    }

}
