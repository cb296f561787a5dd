/*
 * Shows a full-screen filter panel for an order list and reports the chosen filters to the screen
 * that opened it. SettleIntentData reads the previous filters from the Intent and queues handler
 * message 1. That message runs InitializationScreenData on a worker thread, which rebuilds the
 * State selections and option lists and then sends message 2. On the handler thread, setDatas
 * binds one ScreenItemAdapter grid per section, and each chip click updates a shared State
 * position plus a derived field such as Price_Str, Initial or PubCancel. The complete button turns
 * these fields into a result, posts it on EventBus tagged with enterType, and leaves; the cancel
 * button resets everything and posts a cleared result instead.
 */
package io.dcloud.H514D19D6.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;
import com.suke.widget.SwitchButton;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.release.killer_recom.KillerScreenActivity;
import io.dcloud.H514D19D6.activity.release.killer_recom.entity.HeroBean2;
import io.dcloud.H514D19D6.adapter.ScreenItemAdapter;
import io.dcloud.H514D19D6.adapter.ThreeHeroAdapter;
import io.dcloud.H514D19D6.entity.ScreenResultEntity;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.AnimationUtil;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/***
 *
 * 筛选页面
 */

@ContentView(R.layout.fragment_screen)
public class ScreenActivity extends BaseActivity {

    /**
     * Injected by xUtils from fragment_screen. ll_0 wraps the channel section, which setDatas
     * makes visible only when the Publish extra was present (not -1).
     */
    @ViewInject(R.id.ll_0)
    LinearLayout ll_0;
    /**
     * ll_2 and ll_3 wrap the initial-level and target-level grids (recycler2, recycler3). They are
     * hidden together with those grids whenever a score, power or previous-season order type is
     * picked.
     */
    @ViewInject(R.id.ll_2)
    LinearLayout ll_2;
    @ViewInject(R.id.ll_3)
    LinearLayout ll_3;
    /**
     * ll_4 and ll_5 wrap the service-rate and settlement-time sections; setDatas shows them only
     * when type is 2 or 3.
     */
    @ViewInject(R.id.ll_4)
    LinearLayout ll_4;
    @ViewInject(R.id.ll_5)
    LinearLayout ll_5;
    /**
     * ll_6 holds the order-type grid (recycler6), shown for GameID "107" and for "156" outside
     * MAINSEARCH_SCREEN; ll6 is the score/power range row shown while cerindex is 1 or 2.
     */
    @ViewInject(R.id.ll_6)
    LinearLayout ll_6;
    @ViewInject(R.id.ll6)
    LinearLayout ll6;
    @ViewInject(R.id.et_star1)
    EditText et_star1;
    @ViewInject(R.id.et_star2)
    EditText et_star2;

    /**
     * Grids bound in setDatas: recycler0 is the channel grid, recycler1 the price grid, recycler2
     * the initial levels, recycler3 the target levels and recycler4 the service rate.
     */
    @ViewInject(R.id.recycler0)
    RecyclerView recycler0;
    @ViewInject(R.id.recycler1)
    RecyclerView recycler1;
    @ViewInject(R.id.recycler2)
    RecyclerView recycler2;
    @ViewInject(R.id.recycler3)
    RecyclerView recycler3;
    @ViewInject(R.id.recycler4)
    RecyclerView recycler4;

    /**
     * Settlement-time grid, bound to TimeList through adapter5.
     */
    @ViewInject(R.id.recycler5)
    RecyclerView recycler5;
    /**
     * tv_content1 and tv_content2 show the content1 and content2 hint strings under the service
     * and settlement sections.
     */
    @ViewInject(R.id.tv_content1)
    TextView tv_content1;
    @ViewInject(R.id.tv_content2)
    TextView tv_content2;
    @ViewInject(R.id.tv_complete)
    TextView tv_complete;
    @ViewInject(R.id.tv_cencel)
    TextView tv_cencel;
    @ViewInject(R.id.tv_title0)
    TextView tv_title0;
    @ViewInject(R.id.tv_title1)
    TextView tv_title1;
    @ViewInject(R.id.tv_title2)
    TextView tv_title2;
    @ViewInject(R.id.tv_title3)
    TextView tv_title3;
    @ViewInject(R.id.tv_title4)
    TextView tv_title4;
    @ViewInject(R.id.tv_title5)
    TextView tv_title5;

    /**
     * Three-column hero grid. It shows either the collapsed 9-item threeHeroAdapter or the
     * expanded 18-item threeHeroAdapter2.
     */
    @ViewInject(R.id.recycler_hero)
    RecyclerView recycler_hero;
    /**
     * Dimming layer that fades in after the first window focus; tapping it closes the screen
     * without posting any result.
     */
    @ViewInject(R.id.mask)
    View mask;
    /**
     * The text of tvOpen doubles as the expand state of the hero grid: "不限" means expanded,
     * anything else means collapsed.
     */
    @ViewInject(R.id.tv_open)
    TextView tvOpen;
    @ViewInject(R.id.iv_open)
    ImageView iv_open;
    @ViewInject(R.id.rl_hero)
    RelativeLayout rlHero;

    /**
     * Parsed by priceStrInit on completion into Price_Str as "low_high". Typing here clears the
     * price chip through moneyRgendTextWatcher.
     */
    @ViewInject(R.id.money_rgstart_edt)
    EditText money_rgstart_edt;//价格开始
    @ViewInject(R.id.money_rgend_edt)
    EditText money_rgend_edt;//价格结束

    /**
     * Read by zltrInit into score1/score2, and watched by moneyfractionTextWatcher so that the
     * range chip follows the typed bounds.
     */
    @ViewInject(R.id.money_rgstart_edt2)
    EditText money_rgstart_edt2;//分数/战力开始
    @ViewInject(R.id.money_rgend_edt2)
    EditText money_rgend_edt2;//分数/战力结束

    @ViewInject(R.id.tv_title6)
    TextView tv_title6;
    /**
     * Label whose text the order-type click sets to the score-range or power-range caption.
     */
    @ViewInject(R.id.tv_title66)
    TextView tv_title66;
    @ViewInject(R.id.recycler6)
    RecyclerView recycler6;
    @ViewInject(R.id.recycler7)
    RecyclerView recycler7;


    /**
     * Dividers beside the level sections; SettleIntentData hides them when entered from
     * MAINSEARCH_SCREEN.
     */
    @ViewInject(R.id.line2)
    View lin2;
    @ViewInject(R.id.line3)
    View lin3;
    /**
     * Tap target for expanding or collapsing the hero grid; its listener is installed by openHero.
     */
    @ViewInject(R.id.ll_hero6)
    RelativeLayout llHero6;

    /**
     * Scroll container whose top padding is set once to the status bar height in
     * onWindowFocusChanged.
     */
    @ViewInject(R.id.scrollview)
    ScrollView rl_content;
    /**
     * Filter switch. Its state is persisted under "FilterSwitch" and broadcast to "refreshHome" on
     * every change.
     */
    @ViewInject(R.id.switch_button)
    SwitchButton switch_button;
    /**
     * Row holding switch_button. initView hides it when the user id is 0, the game is judged
     * senior, or Publish is 2.
     */
    @ViewInject(R.id.ll_swith)
    LinearLayout ll_swith;


    /**
     * Intent extra "cerindex". For GameID "156" the value "3" restores previous-season mode and
     * its level position from index3.
     */
    private String cerindex3;//从上一级带过来的订单类型选中项
    /**
     * Level position string from the Intent, copied into stateInitial when previous-season mode is
     * restored; reset sets it to "".
     */
    private String index3;//下标

    /**
     * Publish is the channel value (-1 when the extra is missing); channel clicks set it to 1, 2
     * or 6. type comes from "listType" (default 2) and decides which sections are built.
     */
    private int Publish, type;
    /**
     * enterType is also the EventBus tag for the result, and a "bean" substring selects the entity
     * form of the result. state is either "-1" or six "##"-joined chip positions from an earlier
     * completion.
     */
    private String enterType, state;
    /**
     * Hero names selected earlier, from the "hero" extra; may be null. initThreeHeroAdapter makes
     * heroNameList refer to this same list.
     */
    private ArrayList checkHeroList;//选中英雄列表
    /**
     * True while the "156" order type is in previous-season mode, so that initial-level clicks
     * read labels from sYxm2 instead of sYxc.
     */
    private boolean tag;
    private ArrayList<String> yxSyList;//云顶乱斗筛选
    /**
     * 3 marks previous-season mode for GameID "156". initzl maps cerindex to levelType on
     * completion, and it is posted with index2 under the "10086" tag.
     */
    private int cerindex = 0;//1.巅峰赛 2.荣耀战力 3.上赛季
    /**
     * Last initial-level position picked in "156" mode, posted as "cerindex,index2" on completion.
     */
    private int index2;

    /**
     * Range labels for cerindex 1 and 2, parallel by index to fractiond1_str / fractiond2_str. For
     * example, index 2 of fractiond1 pairs with "1401_1600", which fills the edit texts with 1401
     * and 1600.
     */
    String[] fractiond1 = {"不限", "1200-1400分", "1401-1600分", "1601-1800分", "1801-2000分", "2001分以上"};
    String[] fractiond2 = {"不限", "2000分以内", "2001-5000分", "5001-7500分", "7501-9999分", "10000分以上"};
    String fra_Str = "";
    String[] fractiond1_str = new String[]{"0_0", "1200_1400", "1401_1600", "1601_1800", "1801_2000", "2001_3000"};
    String[] fractiond2_str = new String[]{"0_0", "0_2000", "2001_5000", "5001_7500", "7501_9999", "10000_30000"};

    /**
     * Chip labels for each section. Selections are kept as positions in State objects, and
     * position 0 is the no-limit entry in every list except sType0.
     */
    String[] sType0 = {"公共频道", "内部频道"};
    String[] sType6 = {"不限", "巅峰赛", "荣耀战力"};//王者荣耀
    String[] sType5 = {"不限", "我关注的", "不关注的"};
    String[] sType1 = {"不限", "1-20元", "21-50元", "51-100元", "101-300元", "300元以上"};
    String[] sType2 = {"不限", "黑铁", "青铜", "白银", "黄金", "铂金", "钻石", "大师", "王者"};
    String[] sTypeWZ = {"不限", "青铜", "白银", "黄金", "铂金", "钻石", "星耀", "王者"};//王者荣耀段位
    /**
     * Labels parsed numerically by splitting: "30%".split("%")[0] gives 30 for PubCancel, and
     * "12小时".split("小")[0] gives 12 for SettleHour.
     */
    String[] sType3 = {"不限", "10%", "20%", "30%", "50%"};
    String[] sType4 = {"不限", "6小时", "12小时", "24小时", "48小时"};
    /**
     * Hint texts shown under the service-rate and settlement-time sections.
     */
    String content1 = "(不显示客服介入率超过 __ %的发单者)";
    String content2 = "(不显示平均结算时间超过 __ %小时的发单者)";
    /**
     * Section titles read by index: 0 price, 1 initial level, 2 target level, 3 service, 4
     * settlement, 5 channel.
     */
    String[] titles = {"价格", "初始段位", "目标段位", "客服介入", "结算时间", "频道"};
    /**
     * Price range codes parallel to sType1. For example, chip 3 ("51-100元") yields "51_100"; index
     * 0 "0" stands for no price filter.
     */
    String[] Price_Strs = {"0", "1_20", "21_50", "51_100", "101_300", "301_10000"};
    String[] sType7 = {"不限", "定位赛"};

    /**
     * Level label lists used for GameID "156": sYxc for initial levels, sYxm for target levels,
     * and sYxm2 for previous-season levels, which have an extra second entry.
     */
    String[] sYxc = {"不限", "黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "大师"};//英雄联盟初始
    String[] sYxm = {"不限", "黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "大师"};//英雄联盟目标
    String[] sYxm2 = {"不限", "新号", "黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "大师"};//上赛季段位

    private List<Object> screenList = new ArrayList<>();

    /**
     * Each adapter is created in setDatas only when its section applies, so any of them may stay
     * null; reset and rest null-check them before notifying.
     */
    private ScreenItemAdapter adapter0;
    private ScreenItemAdapter adapter1;
    private ScreenItemAdapter adapter2;
    private ScreenItemAdapter adapter3;
    private ScreenItemAdapter adapter4;
    private ScreenItemAdapter adapter5;
    private ScreenItemAdapter adapter6;
    private ScreenItemAdapter adapter7;

    /**
     * Each State holds the selected chip position as a string that adapters read for highlighting;
     * "-1" means no chip is highlighted, for example when a custom range was typed.
     */
    private State statePublish;
    private State statePrice;
    private State stateFollow;
    private State stateInitial;
    private State stateTarget;
    private State statePubCancel;
    private State stateSettleHour;
    private State stateWz;
    private State fraction;

    /**
     * "" or "0" means no price filter, otherwise "low_high". priceStrInit recomputes it from the
     * edit texts on completion.
     */
    String Price_Str = "";
    String SearchStr = "";
    /**
     * Level labels, "" for no limit, combined into SearchStr on completion.
     */
    String Initial = "", Target = "";
    String Follow = "-1";
    /**
     * Numeric filter values derived from the chip labels: 0 means unrestricted, otherwise a
     * percentage or a number of hours.
     */
    int PubCancel = 0, SettleHour = 0;

    /**
     * Selected hero names joined with single spaces, built on completion.
     */
    private String heros;

    /**
     * Option lists filled by InitializationScreenData on the worker thread and bound to adapters
     * in setDatas; both happen before any click can modify them.
     */
    ArrayList<String> PublishList, PriceList, fractionList, FollowList, InitialLevelList, TargetLevelList,
            ServiceList, TimeList, WzOrderTypeList;

    private List<HeroBean2> heroBean2List;
    /**
     * threeHeroAdapter shows the first 9 heroes in collapsed mode; threeHeroAdapter2 shows the
     * first 18 cells in expanded mode.
     */
    private ThreeHeroAdapter threeHeroAdapter;
    private ThreeHeroAdapter threeHeroAdapter2;
    /**
     * HeroBean2 wrappers built from heroList2; the adapters show subLists of it.
     */
    private List<HeroBean2> data;
    private String GameID = "";
    /**
     * Score bounds passed in and out; after initzl, "-1" means no score filter.
     */
    private String score1 = "", score2 = "";
    /**
     * "13" and "15" select cerindex 1 and 2 on entry, and initzl writes "13", "15", "12" or "-1"
     * back on completion.
     */
    private String levelType = "";
    private ArrayList heroNameList5;

    private boolean FilterSwitch = false;

    /**
     * One more than the number of heroes picked in the collapsed (check) or expanded (check2)
     * grid. With two heroes picked the value is 3, so a third pick is allowed and raises it to 4;
     * after that a fourth unpicked tap only shows a toast.
     */
    private int check = 1;
    private int check2 = 1;
    private String search = "";
    /**
     * Intent extra "search". When it is 1, choosing the no-limit order type keeps both level
     * sections hidden.
     */
    private int tag1 = -1;
    /**
     * Range chip grid for score or power, fed by fractionList once setfractionData runs.
     */
    @ViewInject(R.id.ry_fraction)
    RecyclerView ry_fraction;
    private ScreenItemAdapter ryFractionAdapter;

    /**
     * Makes the padding and fade-in in onWindowFocusChanged run only on the first focus gain.
     */
    boolean show = true;

    /**
     * The Handler is created with the Activity, so its messages run on the main looper and the
     * views are only touched there.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Builds the data off the main thread. InitializationScreenData touches no views,
                // and it ends by sending message 2.
                case 1:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            InitializationScreenData(type);
                        }
                    }).start();
                    break;
                // Back on the handler thread: builds the adapters from the lists that the worker
                // prepared.
                case 2:
                    setDatas(type);
                    break;
                // Hides the mask before leaving so it does not stay visible during the exit
                // transition.
                case 3:
                    mask.setVisibility(View.INVISIBLE);
                    onBackPressed();
                    break;
            }
        }
    };

    /**
     * Runs before setListener, so the switch receives its stored value before a change listener is
     * attached and that initial setChecked does not rebroadcast.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        addSideslipClose = false;
        ImmersionBar.with(this)
                .removeSupportAllView()
                .init();
        // Reads the extras and queues the data build. It must run before the lines below, which
        // rely on GameID and Publish.
        SettleIntentData();
        FilterSwitch = SPHelper.getDefaultBoolean(this, "FilterSwitch", false);

        switch_button.setChecked(FilterSwitch);
        SPHelper.getFixedInt(this, "CloseSwith", 0);
        boolean Senior = new Util().judgeSeniorLevel(GameID);
        if (Util.getUserId() == 0 || Senior || Publish == 2) {
            ll_swith.setVisibility(View.INVISIBLE);
        }

        // Starts with an empty hero selection; initThreeHeroAdapter may later point heroNameList
        // at the passed-in selection.
        if (heroNameList != null && heroNameList.size() > 0) {
            heroNameList.clear();
        }

    }

    /***
     *  做对齐处理
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Tries up to five height sources in a fixed order and uses the first nonzero value as the
        // top padding. It then fades the mask in over 500 ms after a 150 ms delay.
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if (show) {
                int height = Util.getStatusBarHeight3(this);
                if (height == 0) {
                    height = Util.getStatusBarHeight(this);
                    if (height == 0) {
                        height = Util.getStatusBarHeight2(this);
                        if (height == 0) {
                            height = Util.getStatusBarHeight4(this);
                            if (height == 0) {
                                height = ImmersionBar.getNavigationBarHeight(this);
                            }
                        }
                    }
                }
                rl_content.setPadding(0, height, 0, 20);
                show = false;
                x.task().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mask.setAnimation(AnimationUtil.appearAniation(500));
                        mask.setVisibility(View.VISIBLE);
                    }
                },150);
            }

        }
    }

    /**
     * Copies every extra into fields. Missing int extras fall back to Publish -1, type 2 and tag1
     * -1; enterType, state and GameID are dereferenced later with equals, so they must be present.
     */
    private void SettleIntentData() {
        LogUtil.e("筛选");
        cerindex3 = getIntent().getStringExtra("cerindex");
        index3 = getIntent().getStringExtra("index");//当前选择段位下标
        Publish = getIntent().getIntExtra("Publish", -1);
        type = getIntent().getIntExtra("listType", 2);
        enterType = getIntent().getStringExtra("enterType");
        state = getIntent().getStringExtra("state");
        SearchStr = getIntent().getStringExtra("SearchStr");
        Price_Str = getIntent().getStringExtra("Price_Str");
        GameID = getIntent().getStringExtra("GameID");
        levelType = getIntent().getStringExtra("levelType");
        score1 = getIntent().getStringExtra("score1");
        score2 = getIntent().getStringExtra("score2");
        tag1 = getIntent().getIntExtra("search", -1);
        checkHeroList = new ArrayList();
        checkHeroList = getIntent().getStringArrayListExtra("hero");//选中的英雄列表
        if (checkHeroList != null) {
            LogUtil.e("英雄1" + checkHeroList.toString());
        }
        // Only queues the build; the handler runs it after this method returns, so the visibility
        // changes below are applied before setDatas.
        mHandler.sendEmptyMessage(1);
        // Entry as "Optimiztaion_Screen" hides the channel grid and its title.
        if (enterType.equals("Optimiztaion_Screen")) {
            recycler0.setVisibility(View.GONE);
            tv_title0.setVisibility(View.GONE);
        }
        if (enterType.equals("MAINSEARCH_SCREEN")) {//主页搜索点击过来，不显示段位
            tv_title2.setVisibility(View.GONE);
            recycler2.setVisibility(View.GONE);
            tv_title3.setVisibility(View.GONE);
            recycler3.setVisibility(View.GONE);
            lin2.setVisibility(View.GONE);
            lin3.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        // Each toggle saves the new value and posts it under "refreshHome" so that screen can
        // reload without waiting for completion.
        switch_button.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                FilterSwitch = isChecked;
                SPHelper.putDefaultBoolean(ScreenActivity.this, "FilterSwitch", FilterSwitch);
                EventBus.getDefault().post(FilterSwitch, "refreshHome");
            }
        });

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    /**
     * 初始筛选数据
     */
    private void InitializationScreenData(int type) {
        // Maps Publish to a channel chip: 3 gives "-1" (none highlighted), -1 gives "0", and other
        // values give Publish-1, so 2 gives "1".
        statePublish = new State<>(Publish == 3 ? "-1" : Publish == -1 ? "0" : Publish - 1 + "");
        fraction = new State<>("-1");

        // "-1" means no earlier filters, so every chip starts at position 0 and both numeric
        // filters start at 0.
        if (state.equals("-1")) {//默认
            statePrice = new State<>("0");
            stateFollow = new State<>("0");
            stateInitial = new State<>("0");
            stateTarget = new State<>("0");
            PubCancel = 0;
            statePubCancel = new State<>(PubCancel + "");
            SettleHour = 0;
            stateSettleHour = new State<>(SettleHour + "");

        } else {//显示筛选选择记忆
            //列表（关注,价格,段位（初始/目标）,客服介入率,结算时间）
            String[] position = state.split("##");
            Follow = position[0];
            stateFollow = new State<>(Follow);
            statePrice = new State<>(position[1]);
            stateInitial = new State<>(position[2]);
            stateTarget = new State<>(position[3]);
            PubCancel = Integer.parseInt(position[4]);
            statePubCancel = new State<>(PubCancel + "");
            SettleHour = Integer.parseInt(position[5]);
            stateSettleHour = new State<>(SettleHour + "");

            // For "156" the initial label comes from sYxm2 when the earlier screen was in
            // previous-season mode ("3"), otherwise from sYxc; position "0" yields "".
            if (GameID.equals("156")){//云顶乱斗
                if (cerindex3!=null&&cerindex3.equals("3")){//上赛季
                    Initial = stateInitial.getPostion().equals("0") ? "" : sYxm2[Integer.parseInt(stateInitial.getPostion())];
                }else {
                    Initial = stateInitial.getPostion().equals("0") ? "" : sYxc[Integer.parseInt(stateInitial.getPostion())];
                }

                Target = stateTarget.getPostion().equals("0") ? "" : sYxm[Integer.parseInt(stateTarget.getPostion())];
            }else {
                // For "107" the level labels come from sTypeWZ, for other games from sType2, with
                // position "0" giving "".
                Initial = stateInitial.getPostion().equals("0") ? "" : GameID.equals("107") ? sTypeWZ[Integer.parseInt(stateInitial.getPostion())] : sType2[Integer.parseInt(stateInitial.getPostion())];
                Target = stateTarget.getPostion().equals("0") ? "" : GameID.equals("107") ? sTypeWZ[Integer.parseInt(stateTarget.getPostion())] : sType2[Integer.parseInt(stateTarget.getPostion())];
            }


            // A passed Price_Str overrides the stored chip: it is looked up in Price_Strs, so
            // "21_50" highlights chip 2, while a custom range such as "30_40" leaves the chip at
            // "-1".
            if (!TextUtils.isEmpty(Price_Str)) {
                statePrice.setPostion("-1");
                for (int i = 0; i < Price_Strs.length; i++) {
                    if (Price_Strs[i].equals(Price_Str)) {
                        statePrice.setPostion(i + "");
                    }
                }

            } else {
                // Without a passed range, a stored "-1" falls back to chip 0, and Price_Str is
                // derived from the chip, for example chip 4 gives "101_300".
                if ("-1".equals(statePrice.getPostion())) {
                    statePrice.setPostion("0");
                }
                Price_Str = statePrice.getPostion().equals("0") ? "" : Price_Strs[Integer.parseInt(statePrice.getPostion())];
            }
            // Replaces the position number parsed above with the label value, so position 3
            // becomes "30%" and then 30.
            PubCancel = statePubCancel.getPostion().equals("0") ?
                    0 : Integer.parseInt(sType3[Integer.parseInt(statePubCancel.getPostion())].split("%")[0]);
            SettleHour = stateSettleHour.getPostion().equals("0") ? 0 : Integer.parseInt(sType4[Integer.parseInt(stateSettleHour.getPostion())].split("小")[0]);
        }
        // Lists are recreated on every build, so a repeated build does not append to old entries.
        WzOrderTypeList = new ArrayList<>();
        PublishList = new ArrayList<>();
        FollowList = new ArrayList<>();
        PriceList = new ArrayList<>();
        fractionList = new ArrayList<>();
        InitialLevelList = new ArrayList<>();
        TargetLevelList = new ArrayList<>();
        ServiceList = new ArrayList<>();
        TimeList = new ArrayList<>();
        yxSyList = new ArrayList<>();

        // Only "107" gets an order-type list here; its stateWz starts at "0" and setDatas may move
        // it according to levelType.
        if (GameID.equals("107")) {//王者荣耀订单类型设置
            stateWz = new State<>("0");
            WzOrderTypeList.addAll(Arrays.asList(sType6));
        }

        // The channel list stays empty when no Publish extra was given, matching the hidden
        // channel section.
        if (Publish != -1)
            PublishList.addAll(Arrays.asList(sType0));
        FollowList.addAll(Arrays.asList(sType5));//关注
        PriceList.addAll(Arrays.asList(sType1));
        // Level lists exist for types 1 and 2; types 2 and 3 add the service and settlement lists
        // below.
        if (type == 1 || type == 2) {
            if (GameID.equals("107")) {//段位取值根据游戏而定,王者荣耀段位为王者荣耀段位列表(107：王者荣耀)
                InitialLevelList.addAll(Arrays.asList(sTypeWZ));
                TargetLevelList.addAll(Arrays.asList(sTypeWZ));
            } else {
                InitialLevelList.addAll(Arrays.asList(sType2));
                TargetLevelList.addAll(Arrays.asList(sType2));
            }
        }
        if (type == 2 || type == 3) {
            ServiceList.addAll(Arrays.asList(sType3));
            TimeList.addAll(Arrays.asList(sType4));
            // For "156" the level labels, order-type state and the two-entry yxSyList are added
            // here, under type 2 or 3.
            if (GameID.equals("156")) {//云顶乱斗
                InitialLevelList.addAll(Arrays.asList(sYxc));
                TargetLevelList.addAll(Arrays.asList(sYxm));
                stateWz = new State<>("0");
                yxSyList.addAll(Arrays.asList(sType7));
            }
        }
        // Hands control to the handler thread for view binding; it must come after every list and
        // State above is assigned.
        mHandler.sendEmptyMessage(2);
    }

    /**
     * Installs the expand/collapse listener on llHero6. Each toggle rebuilds the grid adapter and
     * reapplies the current heroNameList, so the selection survives the switch.
     */
    private void openHero() {
        //点击展开/收起所有英雄
        LogUtil.e("英雄:" + heroNameList.toString());

        if (heroNameList != null && heroNameList.size() > 0) {
            heroNameList.clear();
        }


        llHero6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapse: shows the first 9 heroes again and restores the ticks and check count
                // from heroNameList.
                if (tvOpen.getText().toString().equals("不限")) {//收起
                    tvOpen.setText("展开");
                    iv_open.setImageDrawable(getResources().getDrawable(R.drawable.down_icon));
                    tvOpen.setTextColor(getResources().getColor(R.color.color_666));
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(ScreenActivity.this, 3);
                    recycler_hero.setLayoutManager(gridLayoutManager);
                    threeHeroAdapter = new ThreeHeroAdapter(data.subList(0, 9), ScreenActivity.this);
                    threeHeroAdapter.isOpen(false);
                    recycler_hero.setAdapter(threeHeroAdapter);
                    //在重绘时把选中的数据保持住（之前有点击事件）
                    if (heroNameList != null && heroNameList.size() > 0) {
                        threeHeroAdapter.check(heroNameList);
                        check = heroNameList.size() + 1;
                    } else {
                        check = 1;
                    }

                    threeHeroAdapter.setOnRecycleViewListener(new ThreeHeroAdapter.OnRecycleViewListener() {
                        @Override
                        public void onItemClick(View view, int postion, List<HeroBean2> data) {
                            LogUtil.e("check:" + check);
                            //点击英雄，显示布局中的 对勾进行的筛选

                            ImageView ivCheck = view.findViewById(R.id.iv_check8);
                            // Three heroes are already picked, so a tap can only remove a ticked
                            // hero; an unticked one gets the toast.
                            if (check > 3) {
                                if (ivCheck.isShown()) {//有对勾，再点击就 check--  再把列表英雄移除
                                    // Removes every entry equal to the tapped hero's name from the
                                    // shared selection.
                                    for (int i = 0; i < heroNameList.size(); i++) {
                                        if (heroNameList.get(i).equals(data.get(postion).getName())) {
                                            heroNameList.remove(i);
                                        }
                                    }
                                    check--;
                                    ivCheck.setVisibility(View.GONE);
                                } else {//没有对勾，check不变，点了也没用
                                    ToastUtils.showShort("最多只能选择三个英雄");
                                }
                            } else {
                                if (ivCheck.isShown()) {//有对勾，再点击就 check--  再把列表英雄移除
                                    for (int i = 0; i < heroNameList.size(); i++) {
                                        if (heroNameList.get(i).equals(data.get(postion).getName())) {
                                            heroNameList.remove(i);
                                        }
                                    }
                                    check--;
                                    ivCheck.setVisibility(View.GONE);
                                } else {
                                    heroNameList.add(data.get(postion).getName());
                                    check++;
                                    ivCheck.setVisibility(View.VISIBLE);
                                }
                            }

                        }
                    });

                } else {//展开
                    // Expand: appends a HeroBean2 for every name in heroList2 to data, then shows
                    // its first 18 cells with the expanded layout.
                    if (heroList2 != null && !heroList2.isEmpty()) {
                        for (String name : heroList2) {
                            HeroBean2 heroBean2 = new HeroBean2();
                            heroBean2.setName(name);
                            data.add(heroBean2);
                        }
                        //展示数据
                        tvOpen.setText("不限");
                        tvOpen.setTextColor(getResources().getColor(R.color.blue9));
                        iv_open.setImageDrawable(getResources().getDrawable(R.drawable.up_icon));
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(ScreenActivity.this, 3);
                        recycler_hero.setLayoutManager(gridLayoutManager);
                        threeHeroAdapter2 = new ThreeHeroAdapter(data.subList(0, 18), ScreenActivity.this);
                        threeHeroAdapter2.isOpen(true);
                        recycler_hero.setAdapter(threeHeroAdapter2);
                        if (heroNameList != null && heroNameList.size() > 0) {
                            threeHeroAdapter2.check(heroNameList);
                            check2 = heroNameList.size() + 1;
                        } else {
                            check2 = 1;
                        }
                        threeHeroAdapter2.setOnRecycleViewListener(new ThreeHeroAdapter.OnRecycleViewListener() {
                            @Override
                            public void onItemClick(View view, int postion, List<HeroBean2> data) {
                                //点击英雄，显示布局中的 对勾进行的筛选
                                ImageView ivCheck = view.findViewById(R.id.iv_check8);
                                //点击不限，数据恢复 check确定个数为1
                                if (postion == 0) {
                                    if (ivCheck.isShown()) {
                                        ivCheck.setVisibility(View.GONE);
                                    } else {//点击不限 ，check 变为1，清空选择的英雄列表,刷新英雄布局，对勾都不显示
                                        if (heroNameList != null && heroNameList.size() > 0) {
                                            heroNameList.clear();
                                        }
                                        LogUtil.e("英雄:" + heroNameList.toString());
                                        check2 = 1;
                                        threeHeroAdapter2.notifyItemRangeChanged(1, 17, ThreeHeroAdapter.NOTIFY_TV);//刷新英雄布局
                                        ivCheck.setVisibility(View.VISIBLE);
                                    }
                                }
                                //点击英雄的处理（不包含不限 0和 最后一个17）
                                if (postion != 0 && postion != 17) {
                                    threeHeroAdapter2.notifyItemChanged(0, ThreeHeroAdapter.NOTIFY_IV);//刷新不限布局
                                    if (check2 > 3) {
                                        if (ivCheck.isShown()) {//有对勾，再点击就 check--  再把列表英雄移除
                                            for (int i = 0; i < heroNameList.size(); i++) {
                                                if (heroNameList.get(i).equals(data.get(postion).getName())) {
                                                    heroNameList.remove(i);
                                                }
                                            }
                                            check2--;
                                            ivCheck.setVisibility(View.GONE);
                                        } else {//没有对勾，check不变，点了也没用
                                            ToastUtils.showShort("最多只能选择三个英雄");
                                        }
                                    } else {
                                        if (ivCheck.isShown()) {//有对勾，再点击就 check--  再把列表英雄移除
                                            for (int i = 0; i < heroNameList.size(); i++) {
                                                if (heroNameList.get(i).equals(data.get(postion).getName())) {
                                                    heroNameList.remove(i);
                                                }
                                            }
                                            check2--;
                                            ivCheck.setVisibility(View.GONE);
                                        } else {
                                            heroNameList.add(data.get(postion).getName());
                                            check2++;
                                            ivCheck.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else if (postion == 17) {//点击最后一个，跳到英雄列表页面进行选择
                                    ArrayList<String> checkHero = new ArrayList<>();
                                    for (String name : heroNameList) {
                                        checkHero.add(name);
                                    }
                                    startActivityForResult(new Intent(ScreenActivity.this, KillerScreenActivity.class)
                                            .putExtra("herolist", (Serializable) heroList2)
                                            .putExtra("checkHeroName", "")
                                            .putExtra("checkPosName", "")
                                            .putExtra("checkItemPos", -1)
                                            .putExtra("type", 7)
                                            .putStringArrayListExtra("hero", checkHero), 0);
                                }

                            }
                        });
                    }

                }
            }
        });
    }

    /**
     * heroNameList is the live hero selection used on completion; onActivityResult and
     * initThreeHeroAdapter can replace it with another list object.
     */
    List<String> heroList2;
    List<String> heroNameList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only request 0 with result code 2. The returned names replace the selection,
        // check2 becomes count + 1, and cells 0 to 16 are refreshed with NOTIFY_TV3.
        if (requestCode == 0 && resultCode == 2) {
            heroNameList = data.getStringArrayListExtra("heroNames");
            ArrayList<String> checkHero2 = new ArrayList<>();
            for (String name : heroNameList) {
                checkHero2.add(name);
            }
            threeHeroAdapter2.check(checkHero2);//把接收的选中的英雄给到
            check2 = heroNameList.size() + 1;
            threeHeroAdapter2.notifyItemRangeChanged(0, 17, ThreeHeroAdapter.NOTIFY_TV3);//刷新布局
            LogUtil.e("返回英雄:" + checkHero2.toString());

        }
    }

    /**
     * Takes heroList2 from the "herolist" extra. With names present, it wires the toggle and shows
     * the collapsed 9-cell grid with any earlier picks ticked; otherwise it hides the hero area
     * and ll_3.
     */
    private void initThreeHeroAdapter() {
        if (getIntent().getStringArrayListExtra("herolist") != null && getIntent().getStringArrayListExtra("herolist").size() > 0) {
            heroList2 = getIntent().getStringArrayListExtra("herolist");//英雄列表
        }
        if (heroList2 != null && heroList2.size() > 0) {//有的话就显示英雄布局
            openHero();
            //默认展开前9个英雄
            data = new ArrayList<>();
            if (heroList2 != null && !heroList2.isEmpty()) {
                for (String name : heroList2) {
                    HeroBean2 heroBean2 = new HeroBean2();
                    heroBean2.setName(name);
                    data.add(heroBean2);
                }
                GridLayoutManager gridLayoutManager = new GridLayoutManager(ScreenActivity.this, 3);
                recycler_hero.setLayoutManager(gridLayoutManager);
                threeHeroAdapter = new ThreeHeroAdapter(data.subList(0, 9), ScreenActivity.this);//选中的英雄
                threeHeroAdapter.isOpen(false);
                recycler_hero.setAdapter(threeHeroAdapter);
                //在重绘时把选中的数据保持住（之前有点击事件）
                if (checkHeroList != null && checkHeroList.size() > 0) {
                    threeHeroAdapter.check(checkHeroList);
                    check = checkHeroList.size() + 1;
                    // Shares the same list object, so clearing either list in reset also empties
                    // the other.
                    heroNameList = checkHeroList;//保持住选中的英雄列表
                }

                // Same three-hero cap as in openHero's collapsed grid: check counts picks plus one
                // and blocks a fourth.
                threeHeroAdapter.setOnRecycleViewListener(new ThreeHeroAdapter.OnRecycleViewListener() {
                    @Override
                    public void onItemClick(View view, int postion, List<HeroBean2> data) {
                        LogUtil.e("check:" + check);
                        //点击英雄，显示布局中的 对勾进行的筛选

                        ImageView ivCheck = view.findViewById(R.id.iv_check8);
                        if (check > 3) {
                            if (ivCheck.isShown()) {//有对勾，再点击就 check--  再把列表英雄移除
                                for (int i = 0; i < heroNameList.size(); i++) {
                                    if (heroNameList.get(i).equals(data.get(postion).getName())) {
                                        heroNameList.remove(i);
                                    }
                                }
                                check--;
                                ivCheck.setVisibility(View.GONE);
                            } else {//没有对勾，check不变，点了也没用
                                ToastUtils.showShort("最多只能选择三个英雄");
                            }
                        } else {
                            if (ivCheck.isShown()) {//有对勾，再点击就 check--  再把列表英雄移除
                                for (int i = 0; i < heroNameList.size(); i++) {
                                    if (heroNameList.get(i).equals(data.get(postion).getName())) {
                                        heroNameList.remove(i);
                                    }
                                }
                                check--;
                                ivCheck.setVisibility(View.GONE);
                            } else {
                                heroNameList.add(data.get(postion).getName());
                                check++;
                                ivCheck.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                });
            }
        } else {
            rlHero.setVisibility(View.GONE);
            recycler_hero.setVisibility(View.GONE);
            ll_3.setVisibility(View.GONE);
        }

    }

    //设置筛选每种类型下的列表数据，并绑定事件
    private void setDatas(int type) {

        // Channel chips map positions to Publish values: 0 gives 1, 1 gives 2 and 2 gives 6. The
        // old and new positions are notified so that only those two cells redraw.
        if (Publish != -1) {
            ll_0.setVisibility(View.VISIBLE);
            recycler0.setLayoutManager(new GridLayoutManager(this, 3));
            adapter0 = new ScreenItemAdapter();
            recycler0.setAdapter(adapter0);
            tv_title0.setText(titles[5]);
            adapter0.setLists(PublishList, statePublish);
            adapter0.setOnClick(new MyClickListener<String>() {
                @Override
                public void onClick(String bean, int pos) {
                    if (pos == 0) {
                        Publish = 1;//公共频道
                    } else if (pos == 1) {
                        Publish = 2;//内部频道
                    } else if (pos == 2) {
                        Publish = 6;
                    }
                    adapter0.notifyItemChanged(Integer.parseInt(statePublish.getPostion()));
                    statePublish.setPostion(pos + "");
                    adapter0.notifyItemChanged(pos);
                }
            });
        }

        initThreeHeroAdapter();//选中的英雄

        //王者荣耀中：订单类型（不限 巅峰赛 荣耀战力）
        if (GameID.equals("107") || GameID.equals("156")) {
            if (GameID.equals("156")) {//云顶乱斗
                if (!enterType.equals("MAINSEARCH_SCREEN")){
                    ll_6.setVisibility(View.VISIBLE);
                    tv_title6.setText("订单类型");

                    recycler6.setVisibility(View.VISIBLE);
                    recycler6.setLayoutManager(new GridLayoutManager(this, 3));
                    adapter6 = new ScreenItemAdapter();
                    recycler6.setAdapter(adapter6);
                    adapter6.setLists(yxSyList, stateWz);
                    adapter6.setOnClick(new MyClickListener<String>() {
                        @Override
                        public void onClick(String text, int index) {
                            // Picking chip 1 switches "156" to previous-season mode: cerindex
                            // becomes 3, the target section is hidden and the initial grid is
                            // rebound to sYxm2. Chip 0 returns it to sYxm with the target section
                            // shown.
                            stateWz.setPostion(index + "");
                            if (index==1){
                                cerindex=3;
                                ll_3.setVisibility(View.GONE);
                                recycler3.setVisibility(View.GONE);

                                //目标段位选择隐藏(点击之后隐藏掉)
                                tv_title2.setText("上赛季段位");
                                InitialLevelList.clear();
                                InitialLevelList.addAll(Arrays.asList(sYxm2));
                                adapter2.setLists(InitialLevelList, stateInitial);
                                Initial = "";
                                Target = "";

                                // Restores index3 only when the entry mode matches the chosen mode
                                // (cerindex3 "3" for previous season, anything else for normal);
                                // otherwise the initial chip goes to 0.
                                if (cerindex3!=null&&cerindex3.equals("3")){//上赛季
                                    if (!index3.equals("")){
                                        stateInitial.setPostion(index3);
                                    }else {
                                        stateInitial.setPostion("0");
                                    }
                                }else {
                                    stateInitial.setPostion("0");
                                }

                                adapter2.notifyDataSetChanged();
                                tag=true;
                            }else {
                                cerindex = 0;
                                tag=false;

                                //目标段位选择显示出来（点击之后显示）
                                tv_title2.setText("初始段位");
                                ll_3.setVisibility(View.VISIBLE);
                                recycler3.setVisibility(View.VISIBLE);
                                InitialLevelList.clear();
                                InitialLevelList.addAll(Arrays.asList(sYxm));
                                adapter2.setLists(InitialLevelList, stateInitial);
                                Initial = "";

                                if (cerindex3!=null&&!cerindex3.equals("3")){//非上赛季
                                    if (!index3.equals("")){
                                        stateInitial.setPostion(index3);
                                    }else {
                                        stateInitial.setPostion("0");
                                    }
                                }else {
                                    stateInitial.setPostion("0");
                                }

                                adapter2.notifyDataSetChanged();
                            }
                            adapter6.notifyDataSetChanged();
                        }
                    });

                }

            } else {//王者荣耀
                ll_6.setVisibility(View.VISIBLE);
                tv_title6.setText("订单类型");

                recycler6.setVisibility(View.VISIBLE);
                recycler6.setLayoutManager(new GridLayoutManager(this, 3));

                // Creates ryFractionAdapter first, because setfractionData below uses it. stateWz
                // is already set, since message 2 is sent only after InitializationScreenData
                // assigns it for "107".
                initfraction();
                // levelType "13" opens score mode (cerindex 1) and "15" opens power mode (cerindex
                // 2), each hiding both level sections; any other value clears levelType and the
                // scores.
                if ("13".equals(levelType)) {//巅峰赛
                    cerindex = 1;
                    money_rgstart_edt2.setHint("最低分数");
                    money_rgend_edt2.setHint("最高分数");
                    stateWz.setPostion("1");
                    ll6.setVisibility(View.VISIBLE);

                    //目标段位选择隐藏(点击之后隐藏掉)
                    ll_2.setVisibility(View.GONE);
                    ll_3.setVisibility(View.GONE);
                    recycler2.setVisibility(View.GONE);
                    recycler3.setVisibility(View.GONE);

                } else if ("15".equals(levelType)) {//荣耀战力
                    cerindex = 2;
                    money_rgstart_edt2.setHint("最低战力");
                    money_rgend_edt2.setHint("最高战力");
                    stateWz.setPostion("2");
                    ll6.setVisibility(View.VISIBLE);

                    //目标段位选择隐藏(点击之后隐藏掉)
                    ll_2.setVisibility(View.GONE);
                    ll_3.setVisibility(View.GONE);
                    recycler2.setVisibility(View.GONE);
                    recycler3.setVisibility(View.GONE);
                } else {//不限
                    levelType = "";
                    score1 = "";
                    score2 = "";
                    cerindex = 0;
                    ll6.setVisibility(View.GONE);
                }
                // setfractionData clears the range edits, so the passed scores are written
                // afterwards. As each text changes, the watcher recomputes the chip, so score1
                // "1401" and score2 "1600" end with chip 2 highlighted.
                setfractionData();
                if (!TextUtils.isEmpty(score1)) {
                    money_rgstart_edt2.setText(score1);
                }
                if (!TextUtils.isEmpty(score2)) {
                    money_rgend_edt2.setText(score2);
                }


                adapter6 = new ScreenItemAdapter();
                recycler6.setAdapter(adapter6);
                adapter6.setLists(WzOrderTypeList, stateWz);
                adapter6.setOnClick(new MyClickListener<String>() {
                    @Override
                    public void onClick(String text, int index) {
                        LogUtil.e("index:" + index);
                        // Index 0 hides the range row; 1 and 2 show it with score or power hints
                        // and reset both level chips to 0, because the levels are hidden then.
                        ll6.setVisibility(index == 0 ? View.GONE : View.VISIBLE);
                        stateWz.setPostion(index + "");
                        tv_title66.setText(
                                index == 1 ? "分数范围"
                                        : index == 2 ? "战力范围"
                                        : ""
                        );
                        cerindex = index;
                        if (index == 1) {
                            money_rgstart_edt2.setHint("最低分数");
                            money_rgend_edt2.setHint("最高分数");
                            ll6.setVisibility(View.VISIBLE);

                            //目标段位选择隐藏(点击之后隐藏掉)
                            ll_2.setVisibility(View.GONE);
                            ll_3.setVisibility(View.GONE);
                            recycler2.setVisibility(View.GONE);
                            recycler3.setVisibility(View.GONE);
                            stateInitial.setPostion("0");
                            stateTarget.setPostion("0");
                        } else if (index == 2) {
                            money_rgstart_edt2.setHint("最低战力");
                            money_rgend_edt2.setHint("最高战力");
                            ll6.setVisibility(View.VISIBLE);

                            //目标段位选择隐藏(点击之后隐藏掉)
                            ll_2.setVisibility(View.GONE);
                            ll_3.setVisibility(View.GONE);
                            recycler2.setVisibility(View.GONE);
                            recycler3.setVisibility(View.GONE);
                            stateInitial.setPostion("0");
                            stateTarget.setPostion("0");
                        } else if (tag1 == 1) {//从搜索过来，不显示段位
                            ll_2.setVisibility(View.GONE);
                            recycler2.setVisibility(View.GONE);
                            ll_3.setVisibility(View.GONE);
                            recycler3.setVisibility(View.GONE);
                        } else {//不限选择隐藏
                            ll6.setVisibility(View.GONE);
                            //目标段位选择显示出来（点击之后显示）
                            ll_2.setVisibility(View.VISIBLE);
                            recycler2.setVisibility(View.VISIBLE);
                            ll_3.setVisibility(View.VISIBLE);
                            recycler3.setVisibility(View.VISIBLE);

                            // adapter2 and adapter3 are created below only when type is 1 or 2
                            // or GameID is "156".
                            if (adapter2 != null) adapter2.setFlag(0);
                            if (adapter3 != null) adapter3.setFlag(0);
                            Target = "";
                            Initial = "";
                            if (adapter2 != null) adapter2.notifyDataSetChanged();
                            if (adapter3 != null) adapter3.notifyDataSetChanged();
                        }
                        adapter6.notifyDataSetChanged();

                        // Rebuilds the range chips for the new cerindex and clears the typed
                        // bounds.
                        setfractionData();
                    }
                });
            }
        }

        // Pre-fills the price edits from a passed range, for example "21_50" gives 21 and 50. The
        // price watcher is attached only later, so this does not reset the chip to "-1".
        if (!TextUtils.isEmpty(Price_Str) && !"0".equals(Price_Str)) {
            String[] sestr = Price_Str.split("_");
            if (sestr.length >= 2) {
                money_rgstart_edt.setText(sestr[0]);
                money_rgend_edt.setText(sestr[1]);
            }
        }
        recycler1.setLayoutManager(new GridLayoutManager(this, 3));
        adapter1 = new ScreenItemAdapter();
        recycler1.setAdapter(adapter1);
        tv_title1.setText(titles[0]);//价格
        adapter1.setLists(PriceList, statePrice);
        // The watcher is detached while the chip writes its range into the edits, because
        // otherwise each setText would reset statePrice to "-1". Chip 3, for example, fills 51 and
        // 100; the watcher is reattached at the end.
        adapter1.setOnClick((text, index) -> {
            Price_Str = index == 0 ? "" : Price_Strs[index];
            remPricEdit();
            if (index == 0) {
                money_rgstart_edt.setText("");
                money_rgend_edt.setText("");
            } else {
                String[] sestr = Price_Str.split("_");
                if (sestr.length >= 2) {
                    money_rgstart_edt.setText(sestr[0]);
                    money_rgend_edt.setText(sestr[1]);
                }
            }
            adapter1.notifyItemChanged(Integer.parseInt(statePrice.getPostion()));
            statePrice.setPostion(index + "");
            adapter1.notifyItemChanged(index);
            initPriceEdit();
        });

        initPriceEdit();//价格范围edit监听

        LogUtil.e("可见:" + type + "," + GameID);
        // Level grids are built for types 1 and 2 and always for "156", using the lists prepared
        // for the current game.
        if (type == 1 || type == 2 || GameID.equals("156")) {
            ll_2.setVisibility(View.VISIBLE);
            ll_3.setVisibility(View.VISIBLE);

            recycler2.setLayoutManager(new GridLayoutManager(this, 3));
            adapter2 = new ScreenItemAdapter();
            recycler2.setAdapter(adapter2);
            tv_title2.setText(titles[1]);
            adapter2.setLists(InitialLevelList, stateInitial);

            // Entered with cerindex3 "3" and a non-empty index3, the "156" screen reopens in
            // previous-season mode, with the initial grid on sYxm2 and Initial set from that
            // position (position "0" gives "").
            if (GameID.equals("156")) {//云顶上赛季
                if (cerindex3!=null&&cerindex3.equals("3")){
                    if (!index3.equals("")){
                        cerindex = 3;
                        stateWz.setPostion("1");
                        ll_3.setVisibility(View.GONE);
                        recycler3.setVisibility(View.GONE);

                        tv_title2.setText("上赛季段位");
                        InitialLevelList.clear();
                        InitialLevelList.addAll(Arrays.asList(sYxm2));
                        adapter2.setLists(InitialLevelList, stateInitial);
                        stateInitial.setPostion(index3);
                        Initial = sYxm2[Integer.parseInt(index3)];
                        if (index3.equals("0")) {
                            Initial = "";
                        }
                        index2=Integer.parseInt(index3);
                        Log.e("Initial2",Initial);
                        Target = "";
                        adapter2.notifyDataSetChanged();
                        tag=true;
                    }

                }
            }
            // The label is taken from the same list that the grid shows: sYxm2 or sYxc for "156"
            // depending on tag, sTypeWZ for "107", and sType2 otherwise; index 0 gives "".
            adapter2.setOnClick((text, index) -> {
                adapter2.setFlag(1);//不需要全部选为不选，只要选中了一个就行

                if (GameID.equals("107") || GameID.equals("156")) {
                    if (GameID.equals("156")) {//云顶乱斗
                        if (tag){//上赛季
                            Initial = index == 0 ? "" : sYxm2[index];
                        }else {
                            Initial = index == 0 ? "" : sYxc[index];
                        }

                        index2=index;
                    } else {//王者荣耀
                        Initial = index == 0 ? "" : sTypeWZ[index];
                    }
                } else {//其他游戏
                    Initial = index == 0 ? "" : sType2[index];
                }
                LogUtil.e("点击:GameID:" + GameID + " Initial:" + Initial);
                // Redraws the previously selected cell and then the new one, so exactly one chip
                // looks selected without a full refresh.
                adapter2.notifyItemChanged(Integer.parseInt(stateInitial.getPostion()));//恢复之前的位置
                stateInitial.setPostion(index + "");//保留这次的条目
                adapter2.notifyItemChanged(index);//选中这次的

            });

            recycler3.setLayoutManager(new GridLayoutManager(this, 3));
            adapter3 = new ScreenItemAdapter();
            recycler3.setAdapter(adapter3);
            tv_title3.setText(titles[2]);
            adapter3.setLists(TargetLevelList, stateTarget);

            // Previous-season entry has no target level, so the target chip is forced to 0 and
            // Target to "".
            if (cerindex3!=null&&cerindex3.equals("3")){//上赛季
                Target = "";
                stateTarget.setPostion("0");
                adapter3.notifyDataSetChanged();
            }


            // The target label comes from sYxm for "156", sTypeWZ for "107" and sType2 otherwise.
            adapter3.setOnClick((text, index) -> {
                adapter3.setFlag(1);//不需要全部选为不选，只要选中了一个就行
                if (GameID.equals("107") || GameID.equals("156")) {
                    if (GameID.equals("156")) {//云顶乱斗
                        Target = index == 0 ? "" : sYxm[index];
                    } else {
                        Target = index == 0 ? "" : sTypeWZ[index];
                    }
                } else {
                    Target = index == 0 ? "" : sType2[index];
                }
                LogUtil.e("点击:" + Target + "," + GameID);
                adapter3.notifyItemChanged(Integer.parseInt(stateTarget.getPostion()));//恢复之前的位置
                stateTarget.setPostion(index + "");//保留这次的条目
                adapter3.notifyItemChanged(index);//选中这次的

            });

        }

        if (type == 2 || type == 3) {
            ll_4.setVisibility(View.VISIBLE);
            ll_5.setVisibility(View.VISIBLE);
            tv_content1.setVisibility(View.VISIBLE);
            tv_content2.setVisibility(View.VISIBLE);

            recycler4.setLayoutManager(new GridLayoutManager(this, 3));
            adapter4 = new ScreenItemAdapter();
            recycler4.setAdapter(adapter4);
            tv_content1.setText(content1);
            tv_title4.setText(titles[3]);
            adapter4.setLists(ServiceList, statePubCancel);
            adapter4.setOnClick(new MyClickListener<String>() {
                @Override
                public void onClick(String text, int index) {
                    // Index 0 means no limit (0). Otherwise the label is parsed, so chip 3 "30%"
                    // gives 30.
                    PubCancel = index == 0 ? 0 : Integer.parseInt(sType3[index].split("%")[0]);
                    adapter4.notifyItemChanged(Integer.parseInt(statePubCancel.getPostion()));//恢复之前的位置
                    statePubCancel.setPostion(index + "");//保留这次的条目
                    adapter4.notifyItemChanged(index);//选中这次的

                }
            });

            recycler5.setLayoutManager(new GridLayoutManager(this, 3));
            adapter5 = new ScreenItemAdapter();
            recycler5.setAdapter(adapter5);
            tv_title5.setText(titles[4]);
            tv_content2.setText(content2);
            adapter5.setLists(TimeList, stateSettleHour);
            adapter5.setOnClick(new MyClickListener<String>() {
                @Override
                public void onClick(String text, int index) {
                    // Index 0 means no limit (0). Otherwise the hours are parsed from the label,
                    // so chip 2 "12小时" gives 12.
                    SettleHour = index == 0 ? 0 : Integer.parseInt(sType4[index].split("小")[0]);
                    adapter5.notifyItemChanged(Integer.parseInt(stateSettleHour.getPostion()));//恢复之前的位置
                    stateSettleHour.setPostion(index + "");//保留这次的条目
                    adapter5.notifyItemChanged(index);//选中这次的

                }
            });
        }

    }

    //	筛选条件，输入框的那个文字
    public void search(String search) {
        // Stores the input text passed by the caller.
        this.search = search;
        LogUtil.e("search:" + search);
    }

    /**
     * Builds the range chip grid; it starts on PriceList and setfractionData later rebinds it to
     * fractionList. Picking a chip writes that chip's range into the score edits with the watcher
     * detached; for example, cerindex 2 with chip 3 gives "5001_7500".
     */
    public void initfraction() {
        ry_fraction.setLayoutManager(new GridLayoutManager(this, 3));
        ryFractionAdapter = new ScreenItemAdapter();
        ry_fraction.setAdapter(ryFractionAdapter);
        ryFractionAdapter.setLists(PriceList, fraction);
        ryFractionAdapter.setOnClick(new MyClickListener<String>() {
            @Override
            public void onClick(String text, int index) {
                // For cerindex 1 or 2, the branch below replaces this value with the entry from
                // fractiond1_str or fractiond2_str.
                fra_Str = index == 0 ? "" : Price_Strs[index];
                if (index == 0) {
                    money_rgstart_edt2.setText("");
                    money_rgend_edt2.setText("");
                    ryFractionAdapter.notifyItemChanged(Integer.parseInt(fraction.getPostion()));
                    fraction.setPostion(index + "");
                    ryFractionAdapter.notifyItemChanged(index);

                } else {
                    if (1 == cerindex) {//巅峰赛
                        fra_Str = fractiond1_str[index];
                    } else if (cerindex == 2) {//荣耀战力
                        fra_Str = fractiond2_str[index];
                    }
                    money_rgstart_edt2.removeTextChangedListener(moneyfractionTextWatcher);
                    money_rgend_edt2.removeTextChangedListener(moneyfractionTextWatcher);
                    String[] sestr = fra_Str.split("_");
                    if (sestr.length >= 2) {
                        money_rgstart_edt2.setText(sestr[0]);
                        money_rgend_edt2.setText(sestr[1]);
                    }
                    ryFractionAdapter.notifyItemChanged(Integer.parseInt(fraction.getPostion()));
                    fraction.setPostion(index + "");
                    ryFractionAdapter.notifyItemChanged(index);
                    money_rgstart_edt2.addTextChangedListener(moneyfractionTextWatcher);
                    money_rgend_edt2.addTextChangedListener(moneyfractionTextWatcher);
                }
            }
        });
        // Attaches the range watcher, so typed bounds keep the chip highlight in step.
        money_rgstart_edt2.addTextChangedListener(moneyfractionTextWatcher);
        money_rgend_edt2.addTextChangedListener(moneyfractionTextWatcher);
    }

    /**
     * Reloads the range labels for cerindex 1 or 2 and preselects a chip from score1/score2. Both
     * edits are then cleared, and the watcher recomputes the chip from the now-empty texts.
     */
    public void setfractionData() {
        fra_Str = "";
        fractionList.clear();
        if (cerindex == 1) {//巅峰赛
            for (int a = 0; a < fractiond1.length; a++) {
                fractionList.add(fractiond1[a]);
            }
            setCheckFraction(score1, score2);
            ryFractionAdapter.setLists(fractionList, fraction);
        } else if (cerindex == 2) {//荣耀战力
            fractionList.clear();
            for (int b = 0; b < fractiond2.length; b++) {
                fractionList.add(fractiond2[b]);
            }
            fraction.setPostion("-1");
            setCheckFraction(score1, score2);
            ryFractionAdapter.setLists(fractionList, fraction);
        }
        ryFractionAdapter.notifyDataSetChanged();
        money_rgstart_edt2.setText("");
        money_rgend_edt2.setText("");
    }

    /**
     * Highlights a chip only when both bounds exactly equal one of the fixed ranges, otherwise
     * "-1". Both arguments are compared with equals, so they must be non-null, and any cerindex
     * other than 1 or 2 leaves the position unchanged.
     */
    private void setCheckFraction(String final_start, String fraction_edit_end) {
        if (cerindex == 1) {//巅峰赛
            if (final_start.equals("1200") && fraction_edit_end.equals("1400")) {
                fraction.setPostion("1");
            } else if (final_start.equals("1401") && fraction_edit_end.equals("1600")) {
                fraction.setPostion("2");
            } else if (final_start.equals("1601") && fraction_edit_end.equals("1800")) {
                fraction.setPostion("3");
            } else if (final_start.equals("1801") && fraction_edit_end.equals("2000")) {
                fraction.setPostion("4");
            } else if (final_start.equals("2001") && fraction_edit_end.equals("3000")) {
                fraction.setPostion("5");
            } else {
                fraction.setPostion("-1");
            }
        } else if (cerindex == 2) {//荣耀战力
            if (final_start.equals("0") && fraction_edit_end.equals("2000")) {
                fraction.setPostion("1");
            } else if (final_start.equals("2001") && fraction_edit_end.equals("5000")) {
                fraction.setPostion("2");
            } else if (final_start.equals("5001") && fraction_edit_end.equals("7500")) {
                fraction.setPostion("3");
            } else if (final_start.equals("7501") && fraction_edit_end.equals("9999")) {
                fraction.setPostion("4");
            } else if (final_start.equals("10000") && fraction_edit_end.equals("30000")) {
                fraction.setPostion("5");
            } else {
                fraction.setPostion("-1");
            }
        }
    }

    /***
     * 积分监听
     */
    TextWatcher moneyfractionTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //积分
            setCheckFraction(money_rgstart_edt2.getText().toString(), money_rgend_edt2.getText().toString());
            ryFractionAdapter.notifyDataSetChanged();

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 价格范围edit监听
     */
    private void initPriceEdit() {
        money_rgstart_edt.addTextChangedListener(moneyRgendTextWatcher);
        money_rgend_edt.addTextChangedListener(moneyRgendTextWatcher);
    }

    /***
     * 价格范围edit监听
     */
    TextWatcher moneyRgendTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            statePrice.setPostion("-1");
            adapter1.notifyDataSetChanged();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 解除价格范围edit监听
     */
    private void remPricEdit() {
        money_rgstart_edt.removeTextChangedListener(moneyRgendTextWatcher);
        money_rgend_edt.removeTextChangedListener(moneyRgendTextWatcher);
    }


    /**
     * 重置
     */
    private void reset() {
        //位置初始化
        index3="";
        cerindex3="";

        cerindex = 0;
        tag = false;
        ll6.setVisibility(View.GONE);
        money_rgstart_edt.setText("");
        money_rgend_edt.setText("");
        stateFollow.setPostion("0");
        statePublish.setPostion("0");
        statePrice.setPostion("0");
        stateInitial.setPostion("0");
        stateTarget.setPostion("0");
        if (stateWz != null) {
            stateWz.setPostion("0");
        }
        PubCancel = 0;
        statePubCancel.setPostion(PubCancel + "");
        SettleHour = 0;
        stateSettleHour.setPostion(SettleHour + "");
        // Reset always selects the public channel value 1, whatever Publish was on entry.
        Publish = 1;
        if (adapter0 != null) adapter0.notifyDataSetChanged();
        if (adapter7 != null) adapter7.notifyDataSetChanged();
        if (adapter1 != null) adapter1.notifyDataSetChanged();
        if (adapter3 != null) adapter3.notifyDataSetChanged();
        if (adapter2 != null) adapter2.notifyDataSetChanged();
        if (adapter4 != null) adapter4.notifyDataSetChanged();
        if (adapter5 != null) adapter5.notifyDataSetChanged();
        if (adapter6 != null) adapter6.notifyDataSetChanged();
        //恢复选中英雄
        if (checkHeroList != null && checkHeroList.size() > 0) {
            checkHeroList.clear();
        }
        if (heroNameList != null && heroNameList.size() > 0) {
            heroNameList.clear();
        }
        EventBus.getDefault().post(0, "CleanAllHero");
        check = 1;
        check2 = 1;
        if (threeHeroAdapter != null) {
            // Clears the ticks: cells 0 to 8 of the collapsed grid with NOTIFY_TV2, and 17 cells
            // of the expanded grid with NOTIFY_TV.
            threeHeroAdapter.notifyItemRangeChanged(0, 9, ThreeHeroAdapter.NOTIFY_TV2);
        }
        if (threeHeroAdapter2 != null) {
            threeHeroAdapter2.notifyItemRangeChanged(0, 17, ThreeHeroAdapter.NOTIFY_TV);
        }

        // Callers whose tag contains "bean" get a ScreenResultEntity with data false; others get
        // the string "-1&&" followed by Publish.
        if (enterType.contains("bean")) {//充值，活动过去  关闭后接受前面 筛选Object
            ScreenResultEntity screenResultEntity = new ScreenResultEntity();
            screenResultEntity.setData(false);
            EventBus.getDefault().post(
                    screenResultEntity, enterType);
        } else {
            EventBus.getDefault().post(
                    -1 + "&&" + Publish, enterType);
        }

        if (enterType.equals("MAINSEARCH_SCREEN")) {
            Initial = "";
            SearchStr = "";
        } else {
            // Outside MAINSEARCH_SCREEN the initial-level grid is also restored to its normal list
            // and title.
            rest();
        }

    }

    /***
     * 恢复初始段位列表
     */
    private void rest() {
        //恢复目标段位
        tv_title2.setText("初始段位");
        ll_3.setVisibility(View.VISIBLE);
        recycler3.setVisibility(View.VISIBLE);

        InitialLevelList.clear();
        if (GameID.equals("156")){//云顶乱斗
            InitialLevelList.addAll(Arrays.asList(sYxm));
        }else if (GameID.equals("107")) {
            InitialLevelList.addAll(Arrays.asList(sTypeWZ));
        }else {
            InitialLevelList.addAll(Arrays.asList(sType2));
        }

        // adapter2 exists only when setDatas created it.
        if (adapter2 != null) adapter2.setLists(InitialLevelList, stateInitial);
        Initial = "";//恢复
        stateInitial.setPostion("0");
        if (adapter2 != null) adapter2.notifyDataSetChanged();
    }

    /**
     * Handles the three tap targets: cancel resets, complete posts the filters and leaves, and the
     * mask leaves without posting.
     */
    @Event({R.id.tv_complete, R.id.mask, R.id.tv_cencel})
    private void screenOnlick(View view) {
        switch (view.getId()) {
            case R.id.tv_cencel:
                reset();
                break;
            case R.id.tv_complete:

                mask.setVisibility(View.INVISIBLE);

                // Both ranges are recomputed from the edit texts first, so a typed range wins over
                // a chip, and levelType, score1 and score2 reflect the current mode.
                priceStrInit();
                initzl();

                // When every chip is at default, no price is set and levelType is empty, only
                // "-1&&Publish" is posted instead of a full result.
                if ("0".equals(Price_Str) && statePrice.getPostion().equals("0") && stateInitial.getPostion().equals("0")
                        && stateTarget.getPostion().equals("0") && statePubCancel.getPostion().equals("0")
                        && stateSettleHour.getPostion().equals("0") && stateFollow.getPostion().equals("0")
                        && TextUtils.isEmpty(levelType)) {//不处理
                    EventBus.getDefault().post(
                            -1 + "&&" + Publish, enterType);
                    ScreenResultEntity screenResultEntity = new ScreenResultEntity();
                    screenResultEntity.setIsPub(Publish);
                    screenResultEntity.setData(false);
                    EventBus.getDefault().post(
                            -1 + "&&" + Publish, enterType);

                } else {
                    LogUtil.e("score1:" + score1);
                    LogUtil.e("score2:" + score2);

                    // Reports the order-type mode and the last initial position, for example
                    // "3,5", to listeners of "10086".
                    EventBus.getDefault().post(cerindex + "," + index2, "10086");
                    // Combines the levels: both present gives "Initial Target", only a target
                    // gives "-Target", only an initial gives Initial, and neither gives "".
                    SearchStr = TextUtils.isEmpty(Initial) || TextUtils.isEmpty(Target) ? (TextUtils.isEmpty(Initial) && !TextUtils.isEmpty(Target) ? "-" + Target : (!TextUtils.isEmpty(Initial) && TextUtils.isEmpty(Target)) ? Initial : "") : Initial + " " + Target;
                    LogUtil.e("Initial:" + Initial + "Target:" + Target + "," + SearchStr);
                    //关注 价格 段位（初始/目标） 客服 结算
                    String state = stateFollow.getPostion() + "##" + statePrice.getPostion() + "##" + stateInitial.getPostion() + "##" + stateTarget.getPostion() + "##" + statePubCancel.getPostion() + "##" + stateSettleHour.getPostion();
                    ScreenResultEntity screenResultEntity = new ScreenResultEntity();
                    screenResultEntity.setPrice_Str("0".equals(Price_Str) ? "" : Price_Str);
                    // Joins up to three picked names with spaces; an empty selection sends "" and
                    // posts 0 on "CleanAllHero".
                    if (!heroNameList.isEmpty()) {
                        //设置筛选的英雄
                        if (heroNameList.size() == 3) {
                            heros = heroNameList.get(0) + " " + heroNameList.get(1) + " " + heroNameList.get(2);
                        } else {
                            if (heroNameList.size() == 2) {
                                heros = heroNameList.get(0) + " " + heroNameList.get(1);
                            } else {
                                heros = heroNameList.get(0);
                            }
                        }
                        screenResultEntity.setHreos(heros);
                    } else {
                        screenResultEntity.setHreos("");
                        EventBus.getDefault().post(0, "CleanAllHero");
                    }
                    screenResultEntity.setSearchStr(SearchStr);
                    screenResultEntity.setPubCancel(PubCancel);
                    screenResultEntity.setSettleHour(SettleHour);
                    screenResultEntity.setIsPub(Publish);
                    screenResultEntity.setScreen(state);
                    screenResultEntity.setLevelType(levelType);
                    screenResultEntity.setScore1(score1);
                    screenResultEntity.setScore2(score2);
                    screenResultEntity.setData(true);
                    LogUtil.e("英雄" + heroNameList.toString());

                    // "bean" callers receive the entity, preceded by 1 on "CleanAllHero" and the
                    // name list on "hero" when heroes are picked.
                    if (enterType.contains("bean")) {//充值，活动过去  关闭后接受前面 筛选Object
                        //发送英雄结果
                        if (heroNameList.size() > 0) {
                            EventBus.getDefault().post(1, "CleanAllHero");
                            EventBus.getDefault().post(heroNameList, "hero");
                        }

                        EventBus.getDefault().post(
                                screenResultEntity, enterType);
                    } else {
                        // Other callers receive nine "&&"-joined fields in this order: price,
                        // search text, service rate, settlement hours, channel, state, levelType,
                        // score1 and score2.
                        EventBus.getDefault().post(
                                ("0".equals(Price_Str) ? "" : Price_Str)
                                        + "&&" + SearchStr
                                        + "&&" + PubCancel
                                        + "&&" + SettleHour
                                        + "&&" + Publish
                                        + "&&" + state
                                        + "&&" + levelType
                                        + "&&" + score1
                                        + "&&" + score2,
                                enterType);
                    }

                }

                onBackPressed();
                break;
            case R.id.mask:
                //点击遮罩层
                mask.setVisibility(View.INVISIBLE);
                onBackPressed();
                break;
        }
    }

    /***
     * 积分筛选初始化
     */
    private void initzl() {
        // Maps cerindex to levelType: 1 gives "13", 2 gives "15", 3 gives "12" and others give
        // "-1". Score modes 1 and 2 then read the typed bounds through zltrInit.
        if (cerindex == 1) {//巅峰赛
            levelType = "13";
            score1 = "-1";
            score2 = "-1";
            zltrInit();
        } else if (cerindex == 2) {//荣耀战力
            levelType = "15";
            zltrInit();
        }else if (cerindex == 3) {//上赛季
            levelType = "12";
        } else {//不限
            levelType = "-1";
            score1 = "-1";
            score2 = "-1";
        }
    }

    /**
     * Empty or unparsable bounds count as 0. Both 0 gives "-1" for both scores, and reversed
     * bounds are swapped, so 1600 and 1401 give score1 "1401" and score2 "1600".
     */
    public void zltrInit() {
        long _score1 = 0;
        long _score2 = 0;
        if (money_rgstart_edt2.getText().toString().isEmpty()) {
            _score1 = 0;
        } else {
            _score1 = getlong(money_rgstart_edt2.getText().toString());
        }
        if (money_rgend_edt2.getText().toString().isEmpty()) {
            _score2 = 0;
        } else {
            _score2 = getlong(money_rgend_edt2.getText().toString());
        }
        if (_score1 == 0 && _score2 == 0) {
            score1 = "-1";
            score2 = "-1";
        } else if (_score1 > _score2) {
            score2 = _score1 + "";
            score1 = _score2 + "";
        } else {
            score1 = _score1 + "";
            score2 = _score2 + "";
        }
    }

    /***
     * 价格筛选初始化
     */
    public void priceStrInit() {
        long _price1 = 0;
        long _price2 = 0;
        if (money_rgstart_edt.getText().toString().isEmpty()) {
            _price1 = 0;
        } else {
            _price1 = getlong(money_rgstart_edt.getText().toString());
        }
        if (money_rgend_edt.getText().toString().isEmpty()) {
            _price2 = 0;
        } else {
            _price2 = getlong(money_rgend_edt.getText().toString());
        }
        if (_price1 == 0 && _price2 == 0) {
            Price_Str = "0";
        } else if (_price1 > _price2) {
            Price_Str = _price2 + "_" + _price1;
        } else {
            Price_Str = _price1 + "_" + _price2;
        }
    }

    /**
     * Returns 0 for text that Long.parseLong rejects, such as non-digits or values beyond the long
     * range.
     */
    private long getlong(String text) {
        long l = 0;
        try {
            l = Long.parseLong(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return l;
    }

    /**
     * Drops any queued message, so a late message 2 or 3 cannot touch views after the screen is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

}
