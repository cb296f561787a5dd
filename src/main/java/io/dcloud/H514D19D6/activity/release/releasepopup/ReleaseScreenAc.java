/*
 * Shows a picker screen for a game, a zone and server, or a current or target tier, chosen by the
 * PopType intent extra (1 game, 2 zone/server, 3 current tier, 4 target tier). initView reads the
 * extras and builds the data for that mode, then the search box and the lists. Mode 1 shows an A–Z
 * game list headed by history and popular rows. The other modes show a left column of groups and a
 * right column of sectioned entries, with selection positions worked out first and pushed into
 * State objects shared with the adapters. A pick calls the listener when one is set, game picks
 * are saved to history through DBUtils, and the screen then finishes.
 */
package io.dcloud.H514D19D6.activity.release.releasepopup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.release.releasepopup.Entity.AreaEntity;
import io.dcloud.H514D19D6.activity.release.releasepopup.Entity.AreaRightEntity;
import io.dcloud.H514D19D6.activity.release.releasepopup.Entity.GameEntity;
import io.dcloud.H514D19D6.activity.release.releasepopup.Entity.ItemEntity;
import io.dcloud.H514D19D6.activity.release.releasepopup.adapter.AZListAdapter;
import io.dcloud.H514D19D6.activity.release.releasepopup.adapter.AreaLeftPopAdapter;
import io.dcloud.H514D19D6.activity.release.releasepopup.adapter.AreaRightPopAdapter;
import io.dcloud.H514D19D6.activity.release.releasepopup.adapter.FuzzySearchAdapter;
import io.dcloud.H514D19D6.activity.release.releasepopup.azlist.AZTitleDecoration;
import io.dcloud.H514D19D6.activity.release.releasepopup.azlist.AZWaveSideBarView;
import io.dcloud.H514D19D6.activity.release.releasepopup.azlist.LettersComparator;
import io.dcloud.H514D19D6.activity.release.releasepopup.fuzzysearch.PinyinUtil;
import io.dcloud.H514D19D6.activity.release.releasepopup.wight.TopSmoothScroller;
import io.dcloud.H514D19D6.entity.GameTierBean;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.AnimationUtil;
import io.dcloud.H514D19D6.utils.DBUtils;
import io.dcloud.H514D19D6.utils.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_release_pop)
public class ReleaseScreenAc extends BaseActivity {
    @ViewInject(R.id.tv_pop_title)
    TextView title;

    /**
     * Container of the mode 1 game list; the other modes hide it and use rl_screen instead.
     */
    @ViewInject(R.id.rl_game_page)
    RelativeLayout gameItem;
    @ViewInject(R.id.game_recycleview)
    RecyclerView gameRecyclerView;
    @ViewInject(R.id.bar_list)
    AZWaveSideBarView mSideBarView;
    /**
     * Search overlay holding the filtered results; the text watcher shows it and losing focus
     * hides it again.
     */
    @ViewInject(R.id.rl_search)
    RelativeLayout rl_search;
    @ViewInject(R.id.iv_search)
    ImageView iv_search;
    @ViewInject(R.id.ll_search_delete)
    LinearLayout ll_search_delete;
    @ViewInject(R.id.et_search)
    EditText mEditSearchInput;              //输入框
    @ViewInject(R.id.search_recyclerview)
    RecyclerView searchRecycleview;

    //左侧列表
    @ViewInject(R.id.rl_screen)
    RelativeLayout rl_screen;
    @ViewInject(R.id.recycleview_left)
    RecyclerView AreaLeftRecyclerView;
    //右侧列表
    @ViewInject(R.id.recycleview_right)
    RecyclerView AreaRightRecyclerView;

    @ViewInject(R.id.content)
    RelativeLayout content;

    /**
     * Left column names: zone names built by fillData(4) in mode 2, tier names in modes 3 and 4,
     * or the fixed ArrayWZduan names for GameID "107" tiers. Index i here matches index i of
     * allRightList.
     */
    private List<String> AreaLeftList;
    private List<AreaRightEntity> AreaRightList;
    private AZListAdapter mAdapter;
    private FuzzySearchAdapter searchAdapter;
    /**
     * Sorted game rows only; it is appended after the two header rows to build gameItemEntitys.
     */
    private List<ItemEntity> gameItemEntities;       //游戏列表数据
    /**
     * Two header rows followed by the sorted games; both the A–Z adapter and the mode 1 search
     * adapter are built from it.
     */
    private List<ItemEntity> gameItemEntitys;       //游戏列表数据
    private List<ItemEntity> areaItemEntityList;       //区服列表数据
    private List<ItemEntity> duanItemEntityList;       //段位列表数据

    private List<GameEntity> PopularList;   //热门游戏列表数据
    private List<GameEntity> HisGameList;   //历史游戏列表数据
    private List<GameZoneServerListBean> GameZoneServerList;     //区服数据
    /**
     * One list of right-side groups per left entry; each group has a head title and its list of
     * AreaEntity rows.
     */
    private List<List<AreaRightEntity>> allRightList;     //右侧区服数据
    /**
     * Number of servers per right-side group when sectioning a zone: 15 for GameID "107", 1000 for
     * the others.
     */
    private int MaxSection = 15;                            //每大区分区最大数
    private MyClickListener<ItemEntity> mGameOnClick;

    /**
     * Index into AreaLeftList of the selected left entry.
     */
    private int mSelectLeftPos = 0;
    /**
     * Index of the selected group inside allRightList.get(mSelectLeftPos).
     */
    private int mSelectRightPos = 0;
    /**
     * -1 means no item is selected. setDuanPopData applies a default tier when no item index is
     * passed to it (-1).
     */
    private int mSelectRightItemPos = -1;

    /**
     * Base tier names that form the left column for GameID "107" tiers; each one collects every
     * tier whose name contains it.
     */
    private String[] ArrayWZduan = new String[]{"青铜", "白银", "黄金", "铂金", "钻石", "星耀", "最强王者"};
    /**
     * The three State objects are handed to the adapters, which read the selected positions from
     * them. The right adapter receives rightItemState and leftState in its constructor and
     * rightState through setLists.
     */
    private State rightState = new State();
    private State rightItemState = new State();
    private State leftState = new State();
    private ReleaseScreenPopup.MyAreaClickListener mAreaOnClick;
    /**
     * Text of the current pick in "left/right" form; it is used to recover the selection
     * positions.
     */
    private String txtArea;

    /**
     * Returns a new ReleaseScreenPopup, not an instance of this activity.
     */
    public static ReleaseScreenPopup creat() {
        return new ReleaseScreenPopup();
    }

    /**
     * Sets mode 1 and builds the game data. The list must be non-null, because fillData(3)
     * iterates it.
     */
    public void setGameScreenData(List<GameZoneServerListBean> gameZoneServerList) {
        PopType = 1;
        this.GameZoneServerList = gameZoneServerList;
        initGameScreenData();
    }

    //设置区服传入参数
    public void setAreaScreenData(String GameID, List<GameZoneServerListBean.ZoneListBean> list, int pos, int LeftPos, int ItemPos, String txtArea) {
        this.GameID = GameID;
        // Same group size rule as in initView: 15 servers per group for "107", 1000 for the rest.
        this.MaxSection = GameID.equals("107") ? 15 : 1000;
        this.PopType = 2;
        this.AreaZoneList = list;
        this.txtArea = txtArea;
        // Order matters here. fillData(4) replaces AreaZoneList with the adjusted list and
        // rebuilds AreaLeftList from it, and setAllRightList then sections that same list, so left
        // and right indexes line up.
        initAreaScreenData();
        setAllRightList();
        // With a known text and no item index, positions are recovered from the text by
        // getAreaPos. Otherwise the caller's three positions are taken as they are.
        if (!TextUtils.isEmpty(txtArea) && ItemPos == -1) {
            getAreaPos(txtArea);
        } else {
            mSelectLeftPos = pos;
            mSelectRightPos = LeftPos;
            mSelectRightItemPos = ItemPos;
        }
    }

    //设置段位、目标段位传入参数
    public void setDuanPopData(int PopType, String GameID, List<GameTierBean.TierListBean> mCurrentDuanTierList, int pos, int LeftPos, int ItemPos, String txtArea) {
        this.PopType = PopType;
        this.GameID = GameID;
        this.mCurrentDuanTierList = mCurrentDuanTierList;
        this.txtArea = txtArea;
        // Both the search list and initDuanData read mCurrentDuanTierList, so it must be set
        // first.
        duanItemEntityList = fillData(5);       //搜索页数据
        initDuanData();
        // A known text is resolved into positions by splitting at "/", with saveData false so
        // nothing is reported and the screen stays open.
        if (!TextUtils.isEmpty(txtArea)) {
            SearchAreaClick(txtArea, "/", false);
        } else {
            if (ItemPos == -1) {
                // Default tier when nothing is chosen yet: "铂金/" for games 107, 121 and 136,
                // otherwise "白金/". Target tiers default to "星钻/" for 124, otherwise "钻石/". For
                // "钻石/", split gives only ["钻石"], so RightText stays "". The left entry and the
                // group titled "钻石" are selected, but no level matches, so mSelectRightItemPos
                // keeps -1.
                String defalutDuan = GameID.equals("107") || GameID.equals("121") || GameID.equals("136") ? "铂金/" : "白金/";
                String defalutdTarget = GameID.equals("124") ? "星钻/" : "钻石/";
                SearchAreaClick(PopType == 3 ? defalutDuan : defalutdTarget, "/", false);
            } else {
                mSelectLeftPos = pos;
                mSelectRightPos = LeftPos;
                mSelectRightItemPos = ItemPos;
            }
        }
    }

    private int PopType = 1;            //1:游戏    2:区服    3:当前段位    4：目标段位
    private String GameID = "107";//游戏id
    private List<GameTierBean.TierListBean> mCurrentDuanTierList;   //当前段位
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The mode comes from the intent, defaulting to 0 when the extra is missing.
        PopType = getIntent().getIntExtra("PopType", 0);
        if (PopType == 1) {
            rl_screen.setVisibility(View.GONE);
            rl_search.setVisibility(View.GONE);
            // The serialized list of games with their zones is the source for both the A–Z list
            // and the popular rows.
            List<GameZoneServerListBean> LeftItem = (List<GameZoneServerListBean>) getIntent().getSerializableExtra("list");
            setGameScreenData(LeftItem);
        } else if (PopType == 2) {
            gameItem.setVisibility(View.GONE);
            rl_search.setVisibility(View.GONE);
            GameID = getIntent().getStringExtra("GameID");
            txtArea = getIntent().getStringExtra("txtArea");
            List<GameZoneServerListBean.ZoneListBean> list = (List<GameZoneServerListBean.ZoneListBean>) getIntent().getSerializableExtra("list");
            MaxSection = GameID.equals("107") ? 15 : 1000;
            PopType = 2;
            AreaZoneList = list;
            initAreaScreenData();
            setAllRightList();
        } else if (PopType == 3 || PopType == 4) {
            gameItem.setVisibility(View.GONE);
            rl_search.setVisibility(View.GONE);
            // ItemPos is passed as -1, so an empty txtArea falls through to the per-game default
            // tier.
            setDuanPopData(PopType, getIntent().getStringExtra("GameID"), (List<GameTierBean.TierListBean>) getIntent().getSerializableExtra("list"), 0, 0, -1, getIntent().getStringExtra("txtArea"));
        }
        show();
        // The search adapter is built from the list for the current mode, so this must run after
        // that data was created above.
        initSarchView();
        if (PopType == 1) {
            initGameScreenView();
        } else {
            initAreaScreenView();
        }
    }

    /**
     * Plays the appear animation on the content panel and makes it visible.
     */
    private void show() {
        content.setAnimation(AnimationUtil.appearAnimationSet());
        content.setVisibility(View.VISIBLE);
    }

    /**
     * Every close path ends here: it plays the disappear animation, hides the panel and finishes
     * the activity.
     */
    private void dismissAllowingStateLoss() {
        content.setAnimation(AnimationUtil.disappearAnimationSet());
        content.setVisibility(View.GONE);
        finish();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    //设置搜索数据及布局
    private void initSarchView() {
        //输入框监听
        mEditSearchInput.setOnFocusChangeListener(focusChangeListener);
        mEditSearchInput.addTextChangedListener(textWatcher);
        //搜索页列表
        searchRecycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Search source by mode: gameItemEntitys in mode 1 (header rows included),
        // areaItemEntityList in mode 2, duanItemEntityList in modes 3 and 4.
        searchAdapter = new FuzzySearchAdapter(PopType == 1 ? gameItemEntitys : PopType == 2 ? areaItemEntityList : duanItemEntityList);
        searchRecycleview.setAdapter(searchAdapter);
        searchAdapter.setItemClick(new MyClickListener<ItemEntity>() {
            @Override
            public void onClick(ItemEntity bean, int pos) {
                // Clearing the text and the focus lets the focus listener close the keyboard and
                // hide the overlay before the pick is handled.
                mEditSearchInput.setText("");
                mEditSearchInput.clearFocus();
                if (PopType == 1) {
                    SearchGameOnlick(bean, pos);
                } else {
                    // Search entries for zones and tiers join their two parts with a space, so the
                    // value is split at " ". With saveData true, a match is reported and the
                    // screen closes.
                    SearchAreaClick(bean.getValue(), " ", true);
                }
            }
        });
    }

    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus opens the keyboard. Losing it closes the keyboard and hides the search
            // overlay.
            if (hasFocus) {
                new Util().showKeyBoard(ReleaseScreenAc.this, mEditSearchInput);
            } else {
                Util.closeKeyBoard(ReleaseScreenAc.this, mEditSearchInput);
                rl_search.setVisibility(View.GONE);
            }
        }
    };

    //输入框监听
    TextWatcher textWatcher = new TextWatcher() {
        //编辑框内容变化之前
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // The overlay appears as soon as characters are about to be inserted; deletions alone
            // do not show it.
            if (after > 0) {
                rl_search.setVisibility(View.VISIBLE);
            }
        }

        //编辑框内容变化时出发
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The search icon and the delete button swap places depending on whether any text is
            // present.
            iv_search.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
            ll_search_delete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            // Each change re-runs the adapter's filter over its whole source list.
            searchAdapter.getFilter().filter(s);
        }

        //编辑框内容变化之后
        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    private void initGameScreenData() {
        // PopularList must exist before fillData(3), which adds every game with isHot == 1 to it.
        PopularList = new ArrayList<>();
        HisGameList = new ArrayList<>();
        gameItemEntitys = new ArrayList<>();
        HisGameList = getHisGameList();
        gameItemEntities = fillData(3);
        // Header rows: type 1 carries the history list under the label "历史", type 2 the popular
        // list under "热门游戏". A click on one of them passes the index within that inner list.
        gameItemEntitys.add(new ItemEntity(GameID, "", new ArrayList(), "历史", null, null, "", 1, null, HisGameList));
        gameItemEntitys.add(new ItemEntity(GameID, "", new ArrayList(), "热门游戏", null, null, "", 2, PopularList, null));
        //重新对列表排序
        Collections.sort(gameItemEntities, new LettersComparator());
        //热门、历史、新的游戏排序
        gameItemEntitys.addAll(gameItemEntities);
    }

    //获取历史游戏记录
    private List<GameEntity> getHisGameList() {
        List<GameEntity> data = DBUtils.getAllGameEntity();
        // Reverses the list returned by DBUtils in place before it is shown.
        Collections.reverse(data);
        return data;
    }

    //保存历史游戏记录
    private void saveHisGameList(GameEntity gameEntity) {
        DBUtils.addGameEntity(gameEntity);
    }

    private void initDuanData() {
        // For "107", each base name in ArrayWZduan becomes a left entry. It gets one right group
        // per tier whose name contains it, titled with the full tier name and listing that tier's
        // levels. A tier name containing two base names appears under both, and a base name no
        // tier contains gets an empty group list.
        if (GameID.equals("107")) {
            allRightList = new ArrayList<>();
            AreaLeftList = Arrays.asList(ArrayWZduan);
            for (String areaData : AreaLeftList) {
                List<AreaRightEntity> areaRightList = new ArrayList<>();
                for (GameTierBean.TierListBean mTierListBean : mCurrentDuanTierList) {
                    String TierName = mTierListBean.getTierName();
                    if (TierName.contains(areaData)) {
                        List<AreaEntity> areaList = new ArrayList<>();
                        for (GameTierBean.TierListBean.LevelListBean mLevelListBean : mTierListBean.getLevelList()) {
                            String levelName = mLevelListBean.getLevelName();
                            areaList.add(new AreaEntity("", "", levelName));
                        }
                        areaRightList.add(new AreaRightEntity(mTierListBean.getTierName(), GameID, areaList));
                    }
                }
                allRightList.add(areaRightList);
            }
        } else {
            // For other games, each tier is its own left entry with exactly one right group. A
            // right position of 0 is therefore the only valid group index for them.
            AreaLeftList = new ArrayList<>();
            allRightList = new ArrayList<>();
            for (GameTierBean.TierListBean mTierListBean : mCurrentDuanTierList) {
                AreaLeftList.add(mTierListBean.getTierName());
                List<AreaRightEntity> areaRightList = new ArrayList<>();
                List<AreaEntity> areaList = new ArrayList<>();
                String TierName = mTierListBean.getTierName();
                // Some current-tier (mode 3) top tiers get a single fixed entry instead of their
                // levels: "大师" for game 100, "车神" for 121, "王牌" for 124, "大师" for 138. For game
                // 110, "超影" gets a single entry in both tier modes.
                if (GameID.equals("100") && TierName.equals("大师") && PopType == 3) {
                    areaList.add(new AreaEntity("", "", "大师（包含大师/宗师/王者）"));
                    areaRightList.add(new AreaRightEntity(TierName, GameID, areaList));
                } else if (GameID.equals("121") && TierName.equals("车神") && PopType == 3) {
                    areaList.add(new AreaEntity("", "", "车神"));
                    areaRightList.add(new AreaRightEntity(TierName, GameID, areaList));
                } else if (GameID.equals("124") && TierName.equals("王牌") && PopType == 3) {
                    areaList.add(new AreaEntity("", "", "王牌"));
                    areaRightList.add(new AreaRightEntity(TierName, GameID, areaList));
                } else if (GameID.equals("138") && TierName.equals("大师") && PopType == 3) {
                    areaList.add(new AreaEntity("", "", "大师"));
                    areaRightList.add(new AreaRightEntity(TierName, GameID, areaList));
                } else if (GameID.equals("110") && TierName.equals("超影")) {
                    areaList.add(new AreaEntity("", "", "超影"));
                    areaRightList.add(new AreaRightEntity(TierName, GameID, areaList));
                } else {
                    for (GameTierBean.TierListBean.LevelListBean mLevelListBean : mTierListBean.getLevelList()) {
                        String levelName = mLevelListBean.getLevelName();
                        areaList.add(new AreaEntity("", "", levelName));
                    }
                    // In target mode, the "大师" group title gets a suffix listing the tiers it
                    // includes, while the left entry keeps the plain name.
                    if (PopType == 4 && mTierListBean.getTierName().equals("大师")) {
                        areaRightList.add(new AreaRightEntity(mTierListBean.getTierName() + "（包含大师/宗师/王者）", GameID, areaList));
                    } else {
                        areaRightList.add(new AreaRightEntity(mTierListBean.getTierName(), GameID, areaList));
                    }
                }
                allRightList.add(areaRightList);
            }
        }
    }

    private void initAreaScreenData() {
        // Also rebuilds AreaLeftList and replaces AreaZoneList, as a side effect of fillData(4).
        areaItemEntityList = fillData(4);       //搜索页数据
    }

    private void initGameScreenView() {
        title.setText("选择游戏");
        mSideBarView.setVisibility(View.VISIBLE);
        gameItem.setVisibility(View.VISIBLE);
        mAdapter = new AZListAdapter(gameItemEntitys, this);
        gameRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The decoration draws the letter section titles over the game list.
        AZTitleDecoration azTitleDecorationGray = new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(this));
        gameRecyclerView.addItemDecoration(azTitleDecorationGray);
        gameRecyclerView.setAdapter(mAdapter);
        mSideBarView.setOnLetterChangeListener(letterChangeListener);
        mAdapter.setOnClick(new MyClickListener<ItemEntity>() {
            @Override
            public void onClick(ItemEntity bean, int pos) {
                SearchGameOnlick(bean, pos);
            }
        });
    }

    AZWaveSideBarView.OnLetterChangeListener letterChangeListener = new AZWaveSideBarView.OnLetterChangeListener() {
        @Override
        public void onLetterChange(String letter) {
            // Jumps the list to the first row under the letter. A result of -1 means no row has
            // that letter, and the list stays where it is.
            int section = mAdapter.getSortLettersFirstPosition(letter);
            if (section != -1) {
                RecyclerView.LayoutManager layoutManager = gameRecyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(section, 0);
                } else {
                    gameRecyclerView.getLayoutManager().scrollToPosition(section);
                }
            }
        }
    };

    private void initAreaScreenView() {
        title.setText(PopType == 2 ? "选择区服" : PopType == 3 ? "当前段位" : "目标段位");
        AreaLeftRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        AreaRightRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        final AreaLeftPopAdapter areaLeftPopAdapter = new AreaLeftPopAdapter();
        AreaLeftRecyclerView.setAdapter(areaLeftPopAdapter);
        final AreaRightPopAdapter areaRightPopAdapter = new AreaRightPopAdapter(this, rightItemState, leftState);
        AreaRightRecyclerView.setAdapter(areaRightPopAdapter);
        rl_screen.setVisibility(View.VISIBLE);
        // The selection is copied into the shared State objects before setLists, so the first
        // drawing already shows it. leftState keeps both an int form and a string form of the left
        // position.
        leftState.setPos(mSelectLeftPos);
        leftState.setPostion(mSelectLeftPos + "");
        rightState.setPos(mSelectRightPos);
        rightItemState.setPos(mSelectRightItemPos);
        // mSelectLeftPos must be a valid index of allRightList here, or get throws.
        AreaRightList = allRightList.get(mSelectLeftPos);
        areaLeftPopAdapter.setLists(AreaLeftList, leftState);
        areaRightPopAdapter.setLists(AreaRightList, rightState);
        // Smooth-scrolls the right list so the selected group comes into view.
        TopSmoothScroller mTopScroller = new TopSmoothScroller(this);
        mTopScroller.setTargetPosition(mSelectRightPos);
        AreaRightRecyclerView.getLayoutManager().startSmoothScroll(mTopScroller);
        //左侧列表点击事件
        areaLeftPopAdapter.setOnClick(new MyClickListener<String>() {
            @Override
            public void onClick(String bean, int pos) {
                // A left click swaps the right list to that entry's groups. rightState keeps its
                // old position, which then refers to a group in the new list.
                leftState.setPos(pos);
                AreaRightList = allRightList.get(pos);
                areaRightPopAdapter.setLists(AreaRightList, rightState);
                areaLeftPopAdapter.notifyDataSetChanged();
            }
        });
        //右侧列表点击事件
        areaRightPopAdapter.setOnClick(new MyClickListener<AreaEntity>() {
            @Override
            public void onClick(AreaEntity mAreaEntity, int pos) {
                // The right adapter holds the shared State objects, so the positions read below
                // are the ones it has recorded.
                areaRightPopAdapter.notifyDataSetChanged();
                if (mAreaOnClick != null) {
                    // Result text: for "107" tiers it is the group's full tier title plus "/" plus
                    // the level, and otherwise the left name plus "/" plus the server name, e.g.
                    // left "A" and server "B" give "A/B". That "/" form is what getAreaPos and
                    // SearchAreaClick later split to restore the selection.
                    String areaText = GameID.equals("107") && (PopType == 3 || PopType == 4) ?
                            AreaRightList.get(rightState.getPos()).getHeadTitle() + "/" + mAreaEntity.getServerName() :
                            AreaLeftList.get(leftState.getPos()) + "/" + mAreaEntity.getServerName();
                    mAreaOnClick.onClick(mAreaEntity, areaText, leftState.getPos(), rightState.getPos(), rightItemState.getPos());
                }
                dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Expects "zone/server" with both parts present, and the zone must be in AreaLeftList, since
     * its index is used directly with allRightList. Text without "/" leaves every position
     * unchanged.
     */
    private void getAreaPos(String txtArea) {
        if (txtArea.indexOf("/") != -1) {
            String AreaText[] = txtArea.split("/");
            String zoneName = AreaText[0];
            String serverName = AreaText[1];
            mSelectLeftPos = AreaLeftList.indexOf(zoneName);
            AreaRightList = allRightList.get(mSelectLeftPos);
            // Scans groups in order and stops at the first server with an equal name. When no
            // server matches, only the left position changes.
            for (AreaRightEntity mAreaRight : AreaRightList) {
                List<AreaEntity> list = mAreaRight.getList();
                for (AreaEntity mArea : list) {
                    if (mArea.getServerName().equals(serverName)) {
                        mSelectRightItemPos = mAreaRight.getList().indexOf(mArea);
                        mSelectRightPos = AreaRightList.indexOf(mAreaRight);
                        return;
                    }
                }
            }
        }
    }

    //得到右侧列表
    private void setAllRightList() {
        // One group list per zone, in AreaZoneList order, so it lines up with the AreaLeftList
        // that fillData(4) built from the same list.
        allRightList = new ArrayList<>();
        for (int i = 0; i < AreaZoneList.size(); i++) {
            allRightList.add(setAreaRightList(i));
        }
    }

    private List<AreaRightEntity> setAreaRightList(int pos) {
        List<AreaRightEntity> AreaRightList = new ArrayList<>();
        List<AreaEntity> sectionAreaList = new ArrayList<>();
        int section = 0;
        int num = 1;
        GameZoneServerListBean.ZoneListBean mZoneListBean = AreaZoneList.get(pos);
        List<GameZoneServerListBean.ZoneListBean.ServerListBean> list = mZoneListBean.getServerList();
        for (GameZoneServerListBean.ZoneListBean.ServerListBean mServerListBean : list) {
            String ZoneServerName = mServerListBean.getServerName();
            String ZoneServerID = mServerListBean.getCode();
            String ServerName = mServerListBean.getServerName();
            AreaEntity item = new AreaEntity(ZoneServerName, ZoneServerID, ServerName);
            // A "默认服" server closes the current group at once under an empty title, along with any
            // servers already waiting in it. The section counter is not reset, so the following
            // group ends sooner.
            if (mServerListBean.getServerName().equals("默认服")) {
                sectionAreaList.add(item);
                AreaRightList.add(new AreaRightEntity("", GameID, sectionAreaList));
                sectionAreaList = new ArrayList<>();
                continue;
            } else {
                // Counts servers since the last full group. With MaxSection 15 and 32 ordinary
                // servers, groups close at servers 15 and 30, and the last 2 form a third group
                // when server 32 is reached.
                section++;
                if (section == MaxSection) {
                    // The title joins the names of this group's first and last server.
                    String HeadTitle = (sectionAreaList.get(0).getServerName() + "-" + mServerListBean.getServerName());
                    sectionAreaList.add(item);
                    AreaRightList.add(new AreaRightEntity(HeadTitle, GameID, sectionAreaList));
                    section = 0;
                    num++;
                    sectionAreaList = new ArrayList<>();
                } else {
                    sectionAreaList.add(item);
                    String HeadTitle = "";
                    // The last server closes the remaining short group. It matches by equals on
                    // the list, so the first equal entry decides. Only GameID "107" gets a title
                    // here, from the group's first and last server; other games get an empty one.
                    if (list.indexOf(mServerListBean) == list.size() - 1) {
                        if (GameID.equals("107")) {
                            HeadTitle = (sectionAreaList.get(0).getServerName() + "-" + mServerListBean.getServerName());
                        }
                        AreaRightList.add(new AreaRightEntity(HeadTitle, GameID, sectionAreaList));
                        sectionAreaList = new ArrayList<>();
                    }
                }
            }
        }
        return AreaRightList;
    }

    //填充属性值
    private List<ItemEntity> fillData(int Type) {
        List<ItemEntity> sortList = new ArrayList<>();
        if (Type == 3) {
            //从区服列表中抓取游戏名
            for (GameZoneServerListBean bean : GameZoneServerList) {
                // Side effect: every hot game is also added to PopularList, which the popular
                // header row shows.
                if (bean.getIsHot() == 1) {
                    PopularList.add(new GameEntity(bean.getGameName(), bean.getGameID() + "", bean.getICON()));
                }
                String gameName = bean.getGameName();
                List<String> pinyinList = PinyinUtil.getPinYinList(gameName);
                List<String> quanpinyinList = new ArrayList<>();

                // These two games also get the full pinyin of a longer name, so a search for
                // either spelling finds them.
                if (gameName.indexOf("魔兽怀旧服") != -1) {
                    quanpinyinList.add(PinyinUtil.getPinYin(gameName));
                    quanpinyinList.add(PinyinUtil.getPinYin("魔兽世界怀旧服"));
                } else if (gameName.indexOf("魔兽正式服") != -1) {
                    quanpinyinList.add(PinyinUtil.getPinYin(gameName));
                    quanpinyinList.add(PinyinUtil.getPinYin("魔兽世界正式服"));
                } else {
                    quanpinyinList.add(PinyinUtil.getPinYin(gameName));
                }
                if (pinyinList != null && !pinyinList.isEmpty()) {
                    String letters = pinyinList.get(0).substring(0, 1).toUpperCase();
                    if (letters.matches("[A-Z]")) {
                        letters = letters.toUpperCase();

                    }
                    sortList.add(new ItemEntity(bean.getGameID() + "", gameName, Arrays.asList(gameName), letters, pinyinList, quanpinyinList, bean.getICON(), 3, null));
                }
            }
        } else if (Type == 4) {
            List<AreaEntity> data = new ArrayList<>();
            // Replaces the shared AreaZoneList with the adjusted list and rebuilds AreaLeftList
            // from it. Later indexes into both refer to this adjusted order.
            AreaZoneList = new Util().adjustmentAreaList(AreaZoneList);
            AreaLeftList = new ArrayList<>();
            for (GameZoneServerListBean.ZoneListBean zoneListBeans : AreaZoneList) {
                String head = zoneListBeans.getZoneName();
                AreaLeftList.add(head);
                if (zoneListBeans.getServerList() != null && zoneListBeans.getServerList().size() > 0) {
                    for (GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean : zoneListBeans.getServerList()) {
                        // The search name joins zone and server with a space, which is the
                        // separator SearchAreaClick splits a search pick on.
                        String ZoneServerName = head + " " + serverListBean.getServerName();
                        String ZoneServerID = serverListBean.getCode();
                        String ServerName = serverListBean.getServerName();
                        data.add(new AreaEntity(ZoneServerName, ZoneServerID, ServerName));
                    }
                }
            }
            for (AreaEntity mAreaEntity : data) {
                List<String> pinyinList = PinyinUtil.getPinYinList(mAreaEntity.getZoneServerName());
                List<String> quanpinyinList = new ArrayList<>();
                quanpinyinList.add(PinyinUtil.getPinYin(mAreaEntity.getZoneServerName()));
                if (pinyinList != null && !pinyinList.isEmpty()) {
                    String letters = pinyinList.get(0).substring(0, 1).toUpperCase();
                    if (letters.matches("[A-Z]")) {
                        letters = letters.toUpperCase();
                    }
                    sortList.add(new ItemEntity(GameID, mAreaEntity.getZoneServerID(), mAreaEntity.getZoneServerName(), Arrays.asList(mAreaEntity.getZoneServerName()), letters, pinyinList, quanpinyinList, 4));
                }
            }
        } else if (Type == 5) {
            for (GameTierBean.TierListBean mTierListBean : mCurrentDuanTierList) {
                for (GameTierBean.TierListBean.LevelListBean mLevelListBean : mTierListBean.getLevelList()) {
                    // Tier and level joined by a space, matching the " " split used when a search
                    // row is picked.
                    String gameName = mTierListBean.getTierName() + " " + mLevelListBean.getLevelName();
                    List<String> pinyinList = PinyinUtil.getPinYinList(gameName);
                    List<String> quanpinyinList = new ArrayList<>();
                    quanpinyinList.add(PinyinUtil.getPinYin(gameName));
                    if (pinyinList != null && !pinyinList.isEmpty()) {
                        String letters = pinyinList.get(0).substring(0, 1).toUpperCase();
                        if (letters.matches("[A-Z]")) {
                            letters = letters.toUpperCase();
                        }
                        sortList.add(new ItemEntity(GameID, gameName, Arrays.asList(gameName), letters, pinyinList, quanpinyinList, 5));
                    }
                }
            }
        }
        return sortList;
    }

    /**
     * mGameOnClick is called only when set: a screen opened by intent has none. For
     * header rows pos indexes the history or popular list; any other row builds its own
     * GameEntity. The pick is saved to history before closing.
     */
    private void SearchGameOnlick(ItemEntity itemEntity, int pos) {
        if (mGameOnClick != null) {
            mGameOnClick.onClick(itemEntity, pos);
        }
        if (itemEntity.getmItemType() == 1) {
            saveHisGameList(itemEntity.getmHisList().get(pos));
        } else if (itemEntity.getmItemType() == 2) {
            saveHisGameList(itemEntity.getmPopularList().get(pos));
        } else {
            saveHisGameList(new GameEntity(itemEntity.getValue(), itemEntity.getmGameID(), itemEntity.getmUrl()));
        }
        dismissAllowingStateLoss();
    }

    /**
     * Splits name at str into a left and a right part and resolves the three selection positions
     * from them. With more than one separator, RightText stays "" and no entry matches on the
     * right. When saveData is false, positions are only set, nothing is reported and the screen
     * stays open.
     */
    private void SearchAreaClick(String name, String str, boolean saveData) {
        if (name.indexOf(str) != -1) {
            String[] AreaText = name.split(str);
            String LeftText = AreaText[0];
            String RightText = "";
            if (AreaText.length == 2) {
                RightText = AreaText[1];
            }
            // In "107" tier popups the left entries are base tier names and the text holds a full
            // tier name, so the first left entry contained in it is taken. A left side that no
            // entry matches (a default tier the game lacks) keeps the left position as it was.
            if (GameID.equals("107") && (PopType == 3 || PopType == 4)) {
                for (String mAreaLeft : AreaLeftList) {
                    if (LeftText.indexOf(mAreaLeft) != -1) {
                        mSelectLeftPos = AreaLeftList.indexOf(mAreaLeft);
                        break;
                    }
                }
            } else if (AreaLeftList.contains(LeftText)) {
                mSelectLeftPos = AreaLeftList.indexOf(LeftText);
            }
            // When the left text matched no entry, the previous mSelectLeftPos is kept, so this
            // lookup uses the old left entry.
            AreaRightList = allRightList.get(mSelectLeftPos);
            for (AreaRightEntity mAreaRightEntity : AreaRightList) {
                List<AreaEntity> mAreaList = mAreaRightEntity.getList();
                // In tier modes each group is one tier, so the group is chosen by a title equal to
                // the left text. In mode 2 the group is the one whose server matched.
                if (PopType == 3 || PopType == 4) {
                    if (mAreaRightEntity.getHeadTitle().equals(LeftText)) {
                        mSelectRightPos = AreaRightList.indexOf(mAreaRightEntity);
                    }
                }
                for (AreaEntity mArea : mAreaList) {
                    if (mArea.getServerName().equals(RightText)) {
                        if (PopType == 2) {
                            mSelectRightPos = AreaRightList.indexOf(mAreaRightEntity);
                        }
                        mSelectRightItemPos = mAreaList.indexOf(mArea);
                        // saveData is true only for a search pick. mAreaOnClick is then called
                        // when set, as for a pick in the lists.
                        if (saveData) {
                            if (mAreaOnClick != null) {
                                mAreaOnClick.onClick(mArea, LeftText + "/" + RightText, mSelectLeftPos, mSelectRightPos, mSelectRightItemPos);
                            }
                            dismissAllowingStateLoss();
                        }
                        return;
                    }
                }
            }
        } else if (name.equals("大师")) {
            mSelectLeftPos = AreaLeftList.indexOf("大师");
            mSelectRightPos = 0;
            mSelectRightItemPos = 0;
        }
    }

    public void setGameOnClick(MyClickListener<ItemEntity> mPayClick) {
        this.mGameOnClick = mPayClick;
    }

    public void setAreaOnClick(ReleaseScreenPopup.MyAreaClickListener mPayClick) {
        this.mAreaOnClick = mPayClick;
    }


    /**
     * A tap on the item view closes the screen. The overlay's delete button only clears the
     * search. The other delete button clears the search when the overlay is showing and closes the
     * screen otherwise.
     */
    @Event({R.id.item, R.id.ll_search_delete, R.id.ll_delete})
    private void popOnlick(View view) {
        switch (view.getId()) {
            case R.id.item:
                dismissAllowingStateLoss();
                break;
            case R.id.ll_delete:
                if (rl_search.isShown()) {
                    // Clearing the focus lets the focus listener hide the overlay and close the
                    // keyboard.
                    mEditSearchInput.setText("");
                    mEditSearchInput.clearFocus();
                } else {
                    dismissAllowingStateLoss();
                }
                break;
            case R.id.ll_search_delete:
                mEditSearchInput.setText("");
                mEditSearchInput.clearFocus();
                break;
        }
    }

    /**
     * Callback for zone and tier picks, with the "left/right" text and the three positions. Those
     * values match the parameters setAreaScreenData and setDuanPopData take to restore the
     * selection.
     */
    public interface MyAreaClickListener<T> {
        // 点击事件
        void onClick(T bean, String txtArea, int leftPos, int rightPos, int rightItemPos);
    }
}
