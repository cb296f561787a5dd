/*
 * Drives one bottom dialog that serves four pickers, chosen by PopType: game, zone/server, current
 * tier and target tier. One setter (setGameScreenData, setAreaScreenData or setDuanPopData) must
 * run before show. The setter fixes PopType and builds the search entries through fillData. For
 * the two-pane modes it also builds the left names and, for each left entry, a list of right-hand
 * groups, and it may pre-locate a selection through SearchAreaClick. onCreateView then shows
 * either the lettered game list or the left/right panes, plus a search box that every mode shares.
 * Picks are reported through the game listener or the area listener, after which the dialog
 * dismisses itself.
 */
package io.dcloud.H514D19D6.activity.release.releasepopup;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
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
import io.dcloud.H514D19D6.entity.LevelOrderCountGameBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.DBUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 底部弹出的选择框, 与 ReleaseScreenAc 同一布局和规则: PopType 1 选游戏(历史、热门、A–Z 列表), 2 选区服,
 * 3 当前段位, 4 目标段位(左侧大区/大段位, 右侧分组宫格). 都可按中文、全拼、首字母搜索.
 * setXxxData 要在 show 之前调用, 视图在 onCreateView 里按这些数据建立.
 */
@ContentView(R.layout.activity_release_pop)
public class ReleaseScreenPopup extends BaseDialogFragment {

    @ViewInject(R.id.tv_pop_title)
    TextView title;
    @ViewInject(R.id.rl_game_page)
    RelativeLayout gameItem;
    @ViewInject(R.id.game_recycleview)
    RecyclerView gameRecyclerView;
    @ViewInject(R.id.bar_list)
    AZWaveSideBarView mSideBarView;
    @ViewInject(R.id.rl_search)
    RelativeLayout rl_search;
    @ViewInject(R.id.iv_search)
    ImageView iv_search;
    @ViewInject(R.id.ll_search_delete)
    LinearLayout ll_search_delete;
    @ViewInject(R.id.et_search)
    EditText mEditSearchInput;
    @ViewInject(R.id.search_recyclerview)
    RecyclerView searchRecycleview;
    @ViewInject(R.id.rl_screen)
    RelativeLayout rl_screen;
    @ViewInject(R.id.recycleview_left)
    RecyclerView AreaLeftRecyclerView;
    @ViewInject(R.id.recycleview_right)
    RecyclerView AreaRightRecyclerView;

    private int PopType = 1;            //1:游戏    2:区服    3:当前段位    4：目标段位
    /**
     * Game ID 107 turns on several special cases: server groups of 15, seven fixed tier names on
     * the left, and selection text built from the group header.
     */
    private String GameID = "107";
    private int MaxSection = 15;        //每大区分区最大数, 107 为 15, 其它 1000
    private List<GameZoneServerListBean> GameZoneServerList;
    private List<LevelOrderCountGameBean> orderCountGame;
    /**
     * Only a value of 1 makes the game list show order counts for each game; the short overload
     * passes -1.
     */
    private int countTag = -1;
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;
    private List<GameTierBean.TierListBean> mCurrentDuanTierList;

    private List<ItemEntity> gameItemEntitys;       //游戏列表数据
    private List<ItemEntity> searchItemEntitys;     //搜索数据
    private List<GameEntity> PopularList;
    private List<GameEntity> HisGameList;
    private List<String> AreaLeftList;
    private List<AreaRightEntity> AreaRightList;
    /**
     * Holds one list of right-hand groups for each left entry, at the same index as in
     * AreaLeftList. It is built up front, so switching the left entry only swaps lists.
     */
    private List<List<AreaRightEntity>> allRightList;

    private AZListAdapter mAdapter;
    private FuzzySearchAdapter searchAdapter;
    private MyClickListener<ItemEntity> mGameOnClick;
    private MyAreaClickListener mAreaOnClick;

    /**
     * These three positions are the left entry, the right group, and the cell inside that group. A
     * cell position of -1 means no cell is chosen.
     */
    private int mSelectLeftPos = 0;
    private int mSelectRightPos = 0;
    private int mSelectRightItemPos = -1;
    /**
     * These State objects are handed to the pane adapters, so the adapters and the click handlers
     * read the same positions.
     */
    private State rightState = new State();
    private State rightItemState = new State();
    private State leftState = new State();
    /**
     * These are the fixed left entries for game 107; tiers are filed under the name they contain.
     */
    private String[] ArrayWZduan = new String[]{"青铜", "白银", "黄金", "铂金", "钻石", "星耀", "最强王者"};

    public ReleaseScreenPopup() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public static ReleaseScreenPopup creat() {
        return new ReleaseScreenPopup();
    }

    /**
     * 选游戏. 区服列表(areaZoneList)只是调用方当前游戏的, 选游戏用不到.
     */
    public void setGameScreenData(List<GameZoneServerListBean> gameZoneServerList, List<GameZoneServerListBean.ZoneListBean> areaZoneList) {
        // Ignores areaZoneList and delegates without order counts, using tag -1.
        setGameScreenData(gameZoneServerList, null, -1);
    }

    /**
     * 选游戏, tag 1 时在游戏名后显示 orderCountGame 里该游戏的订单数.
     */
    public void setGameScreenData(List<GameZoneServerListBean> gameZoneServerList, List<LevelOrderCountGameBean> orderCountGame, int tag) {
        PopType = 1;
        GameZoneServerList = gameZoneServerList;
        this.orderCountGame = orderCountGame;
        countTag = tag;
        // PopularList must exist before fillData(3) runs, because fillData appends the hot games
        // to it.
        PopularList = new ArrayList<>();
        HisGameList = DBUtils.getAllGameEntity();
        Collections.reverse(HisGameList);
        searchItemEntitys = fillData(3);
        // Sorting by the letter key keeps each letter's games together, which the side-bar jump
        // and the title decoration both rely on.
        Collections.sort(searchItemEntitys, new LettersComparator());
        gameItemEntitys = new ArrayList<>();
        // Two grid rows come before the sorted games. The type 1 row carries the history list and
        // the type 2 row carries the hot list; their titles act as their group headers.
        gameItemEntitys.add(new ItemEntity(GameID, "", new ArrayList<>(), "历史", null, null, "", 1, null, HisGameList));
        gameItemEntitys.add(new ItemEntity(GameID, "", new ArrayList<>(), "热门游戏", null, null, "", 2, PopularList, null));
        gameItemEntitys.addAll(searchItemEntitys);
    }

    /**
     * 选区服. 有已选文字(txtArea, "大区/服")且没有传入格下标时按文字定位, 否则用传入的位置.
     */
    public void setAreaScreenData(String GameID, List<GameZoneServerListBean.ZoneListBean> list, int pos, int LeftPos, int ItemPos, String txtArea) {
        this.GameID = GameID;
        // For game 107, each right group holds up to 15 servers. For other games the limit of 1000
        // usually puts all servers of a zone into a single group.
        MaxSection = GameID.equals("107") ? 15 : 1000;
        PopType = 2;
        AreaZoneList = list;
        // fillData(4) replaces AreaZoneList with its adjusted form and builds AreaLeftList, so it
        // must run before the loop below indexes AreaZoneList.
        searchItemEntitys = fillData(4);
        allRightList = new ArrayList<>();
        for (int i = 0; i < AreaZoneList.size(); i++) {
            allRightList.add(setAreaRightList(i));
        }
        mSelectLeftPos = pos;
        mSelectRightPos = LeftPos;
        mSelectRightItemPos = ItemPos;
        // The text lookup runs only when no cell index was passed. With saveData set to false it
        // just overwrites the three positions; for example, "X区/Y服" sets the left entry named X区,
        // and the group and cell that contain Y服.
        if (!TextUtils.isEmpty(txtArea) && ItemPos == -1) {
            SearchAreaClick(txtArea, "/", false);
        }
    }

    /**
     * 选当前段位(3)/目标段位(4). 有已选文字时按文字定位; 都没有时定位到默认段位. 另一个段位的位置
     * (otherLeftPos, otherItemPos)由调用方在选完后比较(compareDuan), 这里不限制.
     */
    public void setDuanPopData(int PopType, String GameID, List<GameTierBean.TierListBean> tierList, int pos, int LeftPos, int ItemPos,
                               String txtArea, int otherLeftPos, int otherItemPos) {
        this.PopType = PopType;
        this.GameID = GameID;
        this.mCurrentDuanTierList = tierList;
        // tierList must be set before both calls. initDuanData builds AreaLeftList and
        // allRightList, which SearchAreaClick needs below.
        searchItemEntitys = fillData(5);
        initDuanData();
        mSelectLeftPos = pos;
        mSelectRightPos = LeftPos;
        mSelectRightItemPos = ItemPos;
        // Unlike the zone picker, saved text always takes priority over the positions passed in.
        if (!TextUtils.isEmpty(txtArea)) {
            SearchAreaClick(txtArea, "/", false);
        } else if (ItemPos == -1) {
            // The defaults end in "/", so splitting gives a single part and RightText is empty.
            // The left position gets set, as does the group whose title equals the tier name; a
            // cell matches only if its name is empty.
            String defalutDuan = GameID.equals("107") || GameID.equals("121") || GameID.equals("136") ? "铂金/" : "白金/";
            String defalutdTarget = GameID.equals("124") ? "星钻/" : "钻石/";
            SearchAreaClick(PopType == 3 ? defalutDuan : defalutdTarget, "/", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        rl_search.setVisibility(View.GONE);
        // The search view is set up in every mode, before the branch, so searchAdapter exists
        // whenever the text watcher fires.
        initSarchView();
        if (PopType == 1) {
            rl_screen.setVisibility(View.GONE);
            initGameScreenView();
        } else {
            gameItem.setVisibility(View.GONE);
            mSideBarView.setVisibility(View.GONE);
            initAreaScreenView();
        }
        return view;
    }

    private void initSarchView() {
        mEditSearchInput.setOnFocusChangeListener(focusChangeListener);
        mEditSearchInput.addTextChangedListener(textWatcher);
        mEditSearchInput.setHint(PopType == 1 ? "搜索游戏中英文或拼音" : PopType == 2 ? "搜索区服中英文或拼音" : "搜索段位中英文或拼音");
        searchRecycleview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // This uses whatever list the setter built in searchItemEntitys.
        searchAdapter = new FuzzySearchAdapter(searchItemEntitys);
        searchRecycleview.setAdapter(searchAdapter);
        searchAdapter.setItemClick(new MyClickListener<ItemEntity>() {
            @Override
            public void onClick(ItemEntity bean, int pos) {
                mEditSearchInput.setText("");
                mEditSearchInput.clearFocus();
                // Game picks go straight to the game handler. Other modes look the pick up again
                // by its "left right" text, using a space as the separator and saveData set to
                // true, which reports the pick and closes the dialog.
                if (PopType == 1) {
                    SearchGameOnlick(bean, pos);
                } else {
                    SearchAreaClick(bean.getValue(), " ", true);
                }
            }
        });
    }

    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                new Util().showKeyBoard(getActivity(), mEditSearchInput);
            } else {
                Util.closeKeyBoard(getActivity(), mEditSearchInput);
                rl_search.setVisibility(View.GONE);
            }
        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (after > 0) {
                rl_search.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            iv_search.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
            ll_search_delete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            // The filter runs on every change, including when the text becomes empty.
            searchAdapter.getFilter().filter(s);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    private void initGameScreenView() {
        title.setText("选择游戏");
        mSideBarView.setVisibility(View.VISIBLE);
        gameItem.setVisibility(View.VISIBLE);
        // Only when countTag is 1 does the adapter receive the order counts.
        mAdapter = countTag == 1 ? new AZListAdapter(gameItemEntitys, orderCountGame, getActivity(), countTag, null)
                : new AZListAdapter(gameItemEntitys, getActivity());
        gameRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        gameRecyclerView.addItemDecoration(new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(getActivity())));
        gameRecyclerView.setAdapter(mAdapter);
        // The side-bar jump puts the letter's first row at the top when the manager is linear, and
        // otherwise just brings that row into view. A result of -1 means nothing scrolls.
        mSideBarView.setOnLetterChangeListener(letter -> {
            int section = mAdapter.getSortLettersFirstPosition(letter);
            if (section != -1) {
                RecyclerView.LayoutManager layoutManager = gameRecyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(section, 0);
                } else {
                    layoutManager.scrollToPosition(section);
                }
            }
        });
        mAdapter.setOnClick((bean, pos) -> SearchGameOnlick(bean, pos));
    }

    private void initAreaScreenView() {
        title.setText(PopType == 2 ? "选择区服" : PopType == 3 ? "当前段位" : "目标段位");
        AreaLeftRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        AreaRightRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        final AreaLeftPopAdapter areaLeftPopAdapter = new AreaLeftPopAdapter();
        AreaLeftRecyclerView.setAdapter(areaLeftPopAdapter);
        final AreaRightPopAdapter areaRightPopAdapter = new AreaRightPopAdapter(getActivity(), rightItemState, leftState);
        AreaRightRecyclerView.setAdapter(areaRightPopAdapter);
        rl_screen.setVisibility(View.VISIBLE);
        // An out-of-range left position falls back to 0; for example, pos 5 with three left
        // entries becomes 0.
        if (mSelectLeftPos < 0 || mSelectLeftPos >= allRightList.size()) {
            mSelectLeftPos = 0;
        }
        leftState.setPos(mSelectLeftPos);
        leftState.setPostion(mSelectLeftPos + "");
        rightState.setPos(mSelectRightPos);
        rightItemState.setPos(mSelectRightItemPos);
        // An empty allRightList gives an empty right pane instead of failing on get(0).
        AreaRightList = allRightList.isEmpty() ? new ArrayList<>() : allRightList.get(mSelectLeftPos);
        areaLeftPopAdapter.setLists(AreaLeftList, leftState);
        areaRightPopAdapter.setLists(AreaRightList, rightState);
        // The preselected group is scrolled to the top. Group 0 is already at the top, so only
        // positions greater than 0 scroll.
        if (mSelectRightPos > 0 && mSelectRightPos < AreaRightList.size()) {
            TopSmoothScroller mTopScroller = new TopSmoothScroller(getActivity());
            mTopScroller.setTargetPosition(mSelectRightPos);
            AreaRightRecyclerView.getLayoutManager().startSmoothScroll(mTopScroller);
        }
        // A left tap swaps in that entry's groups. rightState is not reset, so the group position
        // from before carries over.
        areaLeftPopAdapter.setOnClick((bean, pos) -> {
            leftState.setPos(pos);
            AreaRightList = allRightList.get(pos);
            areaRightPopAdapter.setLists(AreaRightList, rightState);
            areaLeftPopAdapter.notifyDataSetChanged();
        });
        areaRightPopAdapter.setOnClick((mAreaEntity, pos) -> {
            areaRightPopAdapter.notifyDataSetChanged();
            // The shared State positions are copied back into the fields so that the reported
            // values and any later lookup agree.
            mSelectLeftPos = leftState.getPos();
            mSelectRightPos = rightState.getPos();
            mSelectRightItemPos = rightItemState.getPos();
            if (mAreaOnClick != null) {
                // 107 的段位弹窗左侧只是大段位名, 用分组标题; 其它用左侧名. 后面接"/"和服名或小段位
                String areaText = GameID.equals("107") && (PopType == 3 || PopType == 4) ?
                        AreaRightList.get(rightState.getPos()).getHeadTitle() + "/" + mAreaEntity.getServerName() :
                        AreaLeftList.get(leftState.getPos()) + "/" + mAreaEntity.getServerName();
                // The text takes the form "left/cell"; for game 107 tiers the left part is the
                // group header instead. The three positions are passed along with it.
                mAreaOnClick.onClick(mAreaEntity, areaText, leftState.getPos(), rightState.getPos(), rightItemState.getPos());
            }
            dismissAllowingStateLoss();
        });
    }

    /**
     * 107 左侧是固定的七个大段位, 名字含该大段位的段位都归到它下面; 其它游戏每个段位一项, 右侧一组.
     * 当前段位弹窗里几个游戏的最高段位只有一个固定选项.
     */
    private void initDuanData() {
        allRightList = new ArrayList<>();
        // Under game 107, each fixed name collects every tier whose name contains it; for example,
        // a tier named 黄金I goes under 黄金. Each collected tier becomes one group of its level
        // cells.
        if (GameID.equals("107")) {
            AreaLeftList = Arrays.asList(ArrayWZduan);
            for (String areaData : AreaLeftList) {
                List<AreaRightEntity> areaRightList = new ArrayList<>();
                for (GameTierBean.TierListBean mTierListBean : mCurrentDuanTierList) {
                    if (mTierListBean.getTierName().contains(areaData)) {
                        List<AreaEntity> areaList = new ArrayList<>();
                        for (GameTierBean.TierListBean.LevelListBean mLevelListBean : mTierListBean.getLevelList()) {
                            areaList.add(new AreaEntity("", "", mLevelListBean.getLevelName()));
                        }
                        areaRightList.add(new AreaRightEntity(mTierListBean.getTierName(), GameID, areaList));
                    }
                }
                allRightList.add(areaRightList);
            }
            return;
        }
        // For other games, each tier is one left entry that holds exactly one group.
        AreaLeftList = new ArrayList<>();
        for (GameTierBean.TierListBean mTierListBean : mCurrentDuanTierList) {
            String TierName = mTierListBean.getTierName();
            AreaLeftList.add(TierName);
            List<AreaRightEntity> areaRightList = new ArrayList<>();
            List<AreaEntity> areaList = new ArrayList<>();
            String single = null;
            // A single tier gets one cell, holding the special label or the tier name, instead of
            // its level cells. Because && binds tighter than ||, 110's 超影 is single in both modes,
            // while the 121, 124 and 138 cases apply only when PopType is 3.
            if (GameID.equals("100") && TierName.equals("大师") && PopType == 3) {
                single = "大师（包含大师/宗师/王者）";
            } else if ((GameID.equals("121") && TierName.equals("车神") || GameID.equals("124") && TierName.equals("王牌")
                    || GameID.equals("138") && TierName.equals("大师")) && PopType == 3 || GameID.equals("110") && TierName.equals("超影")) {
                single = TierName;
            }
            if (single != null) {
                areaList.add(new AreaEntity("", "", single));
                areaRightList.add(new AreaRightEntity(TierName, GameID, areaList));
            } else {
                for (GameTierBean.TierListBean.LevelListBean mLevelListBean : mTierListBean.getLevelList()) {
                    areaList.add(new AreaEntity("", "", mLevelListBean.getLevelName()));
                }
                // In the target picker the 大师 header gains the inclusive suffix, so that header no
                // longer equals its left name when SearchAreaClick compares titles.
                areaRightList.add(new AreaRightEntity(PopType == 4 && TierName.equals("大师") ? TierName + "（包含大师/宗师/王者）" : TierName, GameID, areaList));
            }
            allRightList.add(areaRightList);
        }
    }

    /**
     * 把一个大区的服按 MaxSection 个一组分到右侧; "默认服"单独结束当前一组(标题为空).
     */
    private List<AreaRightEntity> setAreaRightList(int pos) {
        // Servers are grouped by MaxSection. "默认服" closes whatever is pending into a group with no
        // title and is not counted. For example, for game 107 with 默认服 first and 20 more servers,
        // the result is an untitled [默认服] group, then servers 1–15 titled list[1]-list[15], then
        // the last five titled list[16]-list[20].
        List<AreaRightEntity> AreaRightList = new ArrayList<>();
        List<AreaEntity> sectionAreaList = new ArrayList<>();
        int section = 0;
        int num = 1;
        List<GameZoneServerListBean.ZoneListBean.ServerListBean> list = AreaZoneList.get(pos).getServerList();
        // A zone with no server list yields no groups. Its left entry still exists, so the indices
        // stay aligned.
        if (list == null) {
            return AreaRightList;
        }
        for (int i = 0; i < list.size(); i++) {
            GameZoneServerListBean.ZoneListBean.ServerListBean mServerListBean = list.get(i);
            String ServerName = mServerListBean.getServerName();
            AreaEntity item = new AreaEntity(ServerName, mServerListBean.getCode(), ServerName);
            sectionAreaList.add(item);
            if (ServerName.equals("默认服")) {
                AreaRightList.add(new AreaRightEntity("", GameID, sectionAreaList));
                sectionAreaList = new ArrayList<>();
                continue;
            }
            section++;
            if (section == MaxSection) {
                // The header names use a fixed stride of 15 and are clamped to the last index. num
                // counts the completed groups.
                String HeadTitle = list.get(Math.min(num * 15 - 14, list.size() - 1)).getServerName() + "-" + list.get(Math.min(num * 15, list.size() - 1)).getServerName();
                AreaRightList.add(new AreaRightEntity(HeadTitle, GameID, sectionAreaList));
                section = 0;
                num++;
                sectionAreaList = new ArrayList<>();
            } else if (i == list.size() - 1) {
                // A partial final group gets a first-to-last header only for game 107; for other
                // games its title is empty.
                String HeadTitle = GameID.equals("107") ? list.get(Math.min(num * 15 - 14, i)).getServerName() + "-" + ServerName : "";
                AreaRightList.add(new AreaRightEntity(HeadTitle, GameID, sectionAreaList));
                sectionAreaList = new ArrayList<>();
            }
        }
        return AreaRightList;
    }

    /**
     * 搜索数据: 3 游戏(同时收集热门游戏), 4 区服("大区 服"; 同时整理大区列表为左侧), 5 段位("段位 小段位").
     */
    private List<ItemEntity> fillData(int Type) {
        List<ItemEntity> sortList = new ArrayList<>();
        if (Type == 3) {
            // Besides building entries, this loop fills PopularList with the games flagged hot
            // (IsHot 1).
            for (GameZoneServerListBean bean : GameZoneServerList) {
                if (bean.getIsHot() == 1) {
                    PopularList.add(new GameEntity(bean.getGameName(), bean.getGameID() + "", bean.getICON()));
                }
                String gameName = bean.getGameName();
                List<String> quanpinyinList = new ArrayList<>();
                quanpinyinList.add(PinyinUtil.getPinYin(gameName));
                // Adds the full-name pinyin as an extra key, so searching the longer 魔兽世界…
                // spelling also finds the game.
                if (gameName.contains("魔兽怀旧服")) {
                    quanpinyinList.add(PinyinUtil.getPinYin("魔兽世界怀旧服"));
                } else if (gameName.contains("魔兽正式服")) {
                    quanpinyinList.add(PinyinUtil.getPinYin("魔兽世界正式服"));
                }
                List<String> pinyinList = PinyinUtil.getPinYinList(gameName);
                sortList.add(new ItemEntity(bean.getGameID() + "", gameName, aliasOf(gameName), firstLetter(pinyinList), pinyinList,
                        quanpinyinList, bean.getICON(), 3, null));
            }
        } else if (Type == 4) {
            // The adjusted zone list replaces the field, so later index lookups (allRightList, the
            // left positions) all follow the adjusted order.
            AreaZoneList = new Util().adjustmentAreaList(AreaZoneList);
            AreaLeftList = new ArrayList<>();
            for (GameZoneServerListBean.ZoneListBean zoneListBeans : AreaZoneList) {
                String head = zoneListBeans.getZoneName();
                // A left entry is added even for zones without servers, which keeps AreaLeftList
                // aligned index for index with allRightList.
                AreaLeftList.add(head);
                if (zoneListBeans.getServerList() == null) {
                    continue;
                }
                for (GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean : zoneListBeans.getServerList()) {
                    // The "zone server" text uses a space because search picks are split on a
                    // space in SearchAreaClick.
                    String name = head + " " + serverListBean.getServerName();
                    sortList.add(searchItem(serverListBean.getCode(), name, 4));
                }
            }
        } else if (Type == 5) {
            for (GameTierBean.TierListBean mTierListBean : mCurrentDuanTierList) {
                for (GameTierBean.TierListBean.LevelListBean mLevelListBean : mTierListBean.getLevelList()) {
                    sortList.add(searchItem(null, mTierListBean.getTierName() + " " + mLevelListBean.getLevelName(), 5));
                }
            }
        }
        return sortList;
    }

    /**
     * Builds a search entry whose alias is the text itself. Its sort key is the first initial, and
     * its full-pinyin key is the whole text.
     */
    private ItemEntity searchItem(String zoneServerID, String name, int type) {
        List<String> pinyinList = PinyinUtil.getPinYinList(name);
        List<String> quanpinyinList = new ArrayList<>();
        quanpinyinList.add(PinyinUtil.getPinYin(name));
        return new ItemEntity(GameID, zoneServerID, name, aliasOf(name), firstLetter(pinyinList), pinyinList, quanpinyinList, type);
    }

    private static List<String> aliasOf(String name) {
        List<String> alias = new ArrayList<>();
        alias.add(name);
        return alias;
    }

    /**
     * 第一个字拼音的大写首字母, 不是 A–Z 时为"#".
     */
    private static String firstLetter(List<String> pinyinList) {
        // For example, the pinyin list ["wang", "zhe"] gives "W". A first syllable that starts
        // with a digit or symbol, or an empty or null list, gives "#".
        if (pinyinList != null && !pinyinList.isEmpty() && !TextUtils.isEmpty(pinyinList.get(0))) {
            String letter = pinyinList.get(0).substring(0, 1).toUpperCase();
            if (letter.matches("[A-Z]")) {
                return letter;
            }
        }
        return "#";
    }

    /**
     * 选中游戏: 回调后存入历史记录并关闭. 历史/热门行的 pos 是格下标.
     */
    private void SearchGameOnlick(ItemEntity itemEntity, int pos) {
        // The listener is told first; the history is written afterwards.
        if (mGameOnClick != null) {
            mGameOnClick.onClick(itemEntity, pos);
        }
        // For the history and hot rows, pos is the cell index inside that row's grid. For plain
        // game rows, a new history entry is built from the row's own fields.
        if (itemEntity.getmItemType() == 1) {
            DBUtils.addGameEntity(itemEntity.getmHisList().get(pos));
        } else if (itemEntity.getmItemType() == 2) {
            DBUtils.addGameEntity(itemEntity.getmPopularList().get(pos));
        } else {
            DBUtils.addGameEntity(new GameEntity(itemEntity.getValue(), itemEntity.getmGameID(), itemEntity.getmUrl()));
        }
        dismissAllowingStateLoss();
    }

    /**
     * 按文字("左/右", 搜索结果为"左 右")定位左侧项、右侧分组和格; saveData 为 true 时(点了搜索结果)找到即回调并关闭.
     */
    private void SearchAreaClick(String name, String str, boolean saveData) {
        // Text without the separator is handled only for the exact name 大师, which selects the
        // first cell of the first group.
        if (name.contains(str)) {
            String[] AreaText = name.split(str);
            if (AreaText.length == 0) {
                return;
            }
            String LeftText = AreaText[0];
            // Anything other than exactly two parts leaves RightText empty; for example, "A/"
            // splits to a single part.
            String RightText = AreaText.length == 2 ? AreaText[1] : "";
            int left = -1;
            // For game 107 tiers, the left text is matched by containment; for example, a left
            // text of 钻石II selects 钻石. Otherwise it must equal a left name exactly, or nothing
            // changes.
            if (GameID.equals("107") && (PopType == 3 || PopType == 4)) {
                for (String mAreaLeft : AreaLeftList) {
                    if (LeftText.contains(mAreaLeft)) {
                        left = AreaLeftList.indexOf(mAreaLeft);
                        break;
                    }
                }
            } else {
                left = AreaLeftList.indexOf(LeftText);
            }
            if (left < 0) {
                return;
            }
            mSelectLeftPos = left;
            AreaRightList = allRightList.get(mSelectLeftPos);
            for (AreaRightEntity mAreaRightEntity : AreaRightList) {
                List<AreaEntity> mAreaList = mAreaRightEntity.getList();
                // In the tier modes, the group is chosen by header equality even when no cell ends
                // up matching.
                if ((PopType == 3 || PopType == 4) && mAreaRightEntity.getHeadTitle().equals(LeftText)) {
                    mSelectRightPos = AreaRightList.indexOf(mAreaRightEntity);
                }
                // For game 107 tiers, only the group whose header equals the left text is searched
                // for the cell.
                if (GameID.equals("107") && (PopType == 3 || PopType == 4) && !mAreaRightEntity.getHeadTitle().equals(LeftText)) {
                    continue;
                }
                for (AreaEntity mArea : mAreaList) {
                    if (mArea.getServerName().equals(RightText)) {
                        if (PopType == 2) {
                            mSelectRightPos = AreaRightList.indexOf(mAreaRightEntity);
                        }
                        // The first matching cell wins; later groups are not scanned after the
                        // return.
                        mSelectRightItemPos = mAreaList.indexOf(mArea);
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
        } else if (name.equals("大师") && AreaLeftList.contains("大师")) {
            mSelectLeftPos = AreaLeftList.indexOf("大师");
            mSelectRightPos = 0;
            mSelectRightItemPos = 0;
        }
    }

    /**
     * 最近一次在"历史"/"热门游戏"宫格里选的游戏, "名字,id".
     */
    public String getGameData() {
        // Returns "," when no game list adapter exists, which covers the zone and tier modes and
        // the time before the view is built.
        return mAdapter == null ? "," : mAdapter.getGameData();
    }

    public void setGameOnClick(MyClickListener<ItemEntity> mPayClick) {
        this.mGameOnClick = mPayClick;
    }

    public void setAreaOnClick(MyAreaClickListener mPayClick) {
        this.mAreaOnClick = mPayClick;
    }

    @Event({R.id.item, R.id.ll_search_delete, R.id.ll_delete})
    private void popOnlick(View view) {
        switch (view.getId()) {
            case R.id.item:
                dismissAllowingStateLoss();
                break;
            case R.id.ll_delete:
                // While the search panel is showing, the first press only clears the search; a
                // second press closes the dialog.
                if (rl_search.isShown()) {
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Moves the window's y to the full screen height so it sits at the bottom. The window
        // spans the full width, wraps its height, dims what is behind it by 0.6, and is cancelled
        // by touches outside.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * Reports the chosen cell, its "left/right" text, and the three positions, which match the
     * pos, LeftPos and ItemPos parameters of the setters.
     */
    public interface MyAreaClickListener<T> {
        void onClick(T bean, String txtArea, int leftPos, int rightPos, int rightItemPos);
    }
}
