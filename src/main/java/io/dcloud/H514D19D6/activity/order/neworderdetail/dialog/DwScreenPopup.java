/*
 * Shows a dialog anchored to the bottom of the screen for picking a game rank from a two-level
 * list, plus a pinyin-aware search over every tier-and-level pair. A caller first passes the tier
 * data and any current, start and end grade strings to setDuanPopData. That call builds the left
 * titles, the grouped right headers and the search source, then turns each given grade into left,
 * header and item positions. This must happen before the dialog is shown, because onCreateView
 * reads those lists. Three State objects are shared with the list adapters and carry the
 * highlighted positions. A pick from the lists or from the search results goes to the
 * MyAreaClickListener with a display label and the positions, and the dialog then closes.
 */
package io.dcloud.H514D19D6.activity.order.neworderdetail.dialog;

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
import io.dcloud.H514D19D6.activity.release.releasepopup.Entity.ItemEntity;
import io.dcloud.H514D19D6.activity.release.releasepopup.adapter.AZListAdapter;
import io.dcloud.H514D19D6.activity.release.releasepopup.adapter.AreaLeftPopAdapter;
import io.dcloud.H514D19D6.activity.release.releasepopup.adapter.AreaRightPopAdapter;
import io.dcloud.H514D19D6.activity.release.releasepopup.adapter.FuzzySearchAdapter;
import io.dcloud.H514D19D6.activity.release.releasepopup.azlist.AZWaveSideBarView;
import io.dcloud.H514D19D6.activity.release.releasepopup.fuzzysearch.IFuzzySearchRuslt;
import io.dcloud.H514D19D6.activity.release.releasepopup.fuzzysearch.PinyinUtil;
import io.dcloud.H514D19D6.activity.release.releasepopup.wight.TopSmoothScroller;
import io.dcloud.H514D19D6.entity.GameTierBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_release_pop)
public class DwScreenPopup extends BaseDialogFragment {

    @ViewInject(R.id.tv_pop_title)
    TextView title;
    @ViewInject(R.id.bar_list)
    AZWaveSideBarView mSideBarView;
    @ViewInject(R.id.et_search)
    EditText mEditSearchInput;
    @ViewInject(R.id.recycleview_left)
    RecyclerView AreaLeftRecyclerView;

    @ViewInject(R.id.recycleview_right)
    RecyclerView AreaRightRecyclerView;

    @ViewInject(R.id.rl_screen)
    RelativeLayout rl_screen;

    @ViewInject(R.id.search_recyclerview)
    RecyclerView searchRecycleview;

    @ViewInject(R.id.rl_search)
    RelativeLayout rl_search;

    @ViewInject(R.id.rl_game_page)
    RelativeLayout gameItem;
    @ViewInject(R.id.tv_other)
    TextView tv_other;
    @ViewInject(R.id.iv_search)
    ImageView iv_search;
    @ViewInject(R.id.ll_search_delete)
    LinearLayout ll_search_delete;
    /**
     * Holds the selected header index in the right list and is handed to the right adapter through
     * setLists; the right-item click reads it back to build the label for games 107 and 156.
     */
    private State rightState = new State();
    /**
     * Passed to the right adapter's constructor; initAreaScreenView resets it to -1, so no level
     * item starts highlighted.
     */
    private State rightItemState = new State();
    /**
     * Shared by both adapters: the left adapter gets it through setLists, the right adapter
     * through its constructor, and every left click updates it.
     */
    private State leftState = new State();
    private AZListAdapter mAdapter;
    private MyClickListener<ItemEntity> mGameOnClick;
    private MyAreaClickListener mAreaOnClick;
    /**
     * Selects per-game special cases in initDuanData, hides the list area when it is 1, and gates
     * the "other" hint after a search; 3 is used until setDuanPopData overrides it.
     */
    private int PopType = 3;
    /**
     * When it is 3, the left-click and initial restriction logic also computes fPro from where the
     * current left position sits relative to the start grade.
     */
    private int Pro = 1;
    private String GameID = "107";//游戏id，不同游戏id不一样
    private List<String> LeftHeadTitleList;//左边列表
    private List<GameTierBean.TierListBean> mCurrentDuanTierList;//段位列表

    private List<List<AreaRightEntity>> allRightList;//所有右边列表数据
    private List<AreaRightEntity> AreaRightList;//当前选中左边对应右边列表
    private List<ItemEntity> duanItemEntityList;
    private FuzzySearchAdapter searchAdapter;
    /**
     * Passed through unchanged to the right adapter's setNoPres call.
     */
    private boolean checkCutDw = false;
    /**
     * The current-rank text; an empty value makes initAreaScreenView take the header position from
     * curSelectRightPos instead of mSelectRightPos.
     */
    private String cutDw = "";
    private int curSeletLeftPos = 0;//记录当前选中左边位置
    private int curSelectRightPos = 0;//记录当前选中右边列表标题位置
    private int curSelectRightItemPos = 0;//记录当前选中右边列表内容位置

    /**
     * Set from the start grade by getValuePos and replaced by the left title on each left click.
     */
    private String leftHead = "";
    private String rightHead = "";
    private String rightItem = "";

    private int mSelectLeftPos = 0;//左边列表开始段位的位置
    private int mSelectRightPos = 0;//右边列表标题开始段位的位置
    private int mSelectRightItemPos = -1;//右边列表内容开始段位的位置

    private int noRpos = -1;//不能点的右边段位子项
    //截止段位
    private String leftHead2 = "";
    private String rightHead2 = "";
    private String rightItem2 = "";
    private int mSelectLeftPos2 = 0;//截止段位左边列表段位的位置
    private int mSelectRightPos2 = 0;//截止段位右边列表标题段位的位置
    private int mSelectRightItemPos2 = -1;//截止段位右边列表内容段位的位置
    private int noRpos2 = -1;//不能点的右边段位子项

    /**
     * The style is set in the constructor so it is in place before the framework creates the
     * dialog.
     */
    public DwScreenPopup() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * Returns a fresh, empty instance; setDuanPopData must still be called on it before it is
     * shown.
     */
    public static DwScreenPopup creat() {
        DwScreenPopup dialogFragment = new DwScreenPopup();
        return dialogFragment;
    }

    /**
     * The order matters. fillData and initDuanData both read the tier list, so it is stored first.
     * getValuePos looks up LeftHeadTitleList and allRightList, so it runs after initDuanData. The
     * start grade is resolved after the current rank, so its left position overwrites
     * curSeletLeftPos when both are given. Empty grade strings are skipped and leave their
     * positions at the defaults.
     */
    public void setDuanPopData(int type, int pro, boolean checkCutDw, String gameID, List<GameTierBean.TierListBean> CurrentDuanTierList, String duan, String startGrade, String endGrade) {
        this.checkCutDw = checkCutDw;
        PopType = type;
        Pro = pro;
        GameID = gameID;
        mCurrentDuanTierList = CurrentDuanTierList;
        duanItemEntityList = fillData(5);//段位数据源
        cutDw = duan;
        initDuanData();
        // Type 1 stores positions for the current rank, type 2 for the start grade and type 3 for
        // the end grade.
        if (!TextUtils.isEmpty(duan)) {
            getValuePos(duan, 1);
        }
        if (!TextUtils.isEmpty(startGrade)) {
            getValuePos(startGrade, 2);
        }
        if (!TextUtils.isEmpty(endGrade)) {
            getValuePos(endGrade, 3);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to run before the two init calls, because they use the injected views
        // straight away.
        View v = x.view().inject(this, inflater, container);
        initSarchView();
        initAreaScreenView();
        mEditSearchInput.setHint("搜索段位中英文或拼音");
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs after onCreateView, where initAreaScreenView made rl_screen visible, so for
        // PopType 1 this is what finally hides the list area.
        rl_screen.setVisibility(PopType != 1 ? View.VISIBLE : View.GONE);
        rl_search.setVisibility(View.GONE);
    }

    /**
     * The search adapter is built from duanItemEntityList, so setDuanPopData must already have
     * filled it.
     */
    private void initSarchView() {
        mEditSearchInput.setOnFocusChangeListener(focusChangeListener);
        mEditSearchInput.addTextChangedListener(textWatcher);
        searchRecycleview.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        searchAdapter = new FuzzySearchAdapter(duanItemEntityList);
        searchRecycleview.setAdapter(searchAdapter);
        // Clearing the text and focus closes the search panel through the focus listener. The
        // chosen item's value has the form "tier level", and SearchAreaClick splits it on the
        // space and reports the pick.
        searchAdapter.setItemClick((bean, position) -> {
            mEditSearchInput.setText("");
            mEditSearchInput.clearFocus();
            SearchAreaClick(((ItemEntity) bean).getValue(), " ", true);
        });
        searchAdapter.setFilterRuslt(new IFuzzySearchRuslt() {
            @Override
            public void Ruslt(boolean isNull) {
                // The "other" hint appears only for PopType 1, and only when the filter found
                // nothing.
                tv_other.setVisibility(PopType == 1 && isNull ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Builds two parallel structures: LeftHeadTitleList holds the left titles, and
     * allRightList.get(i) holds the header groups shown when left title i is selected. Games 107
     * and 156 use fixed titles and group every tier whose name contains the title. Every other
     * game gets one title and one header per tier, in the order the tiers are given.
     */
    private void initDuanData() {
        if (GameID.equals("107")) {
            LeftHeadTitleList = Arrays.asList("青铜", "白银", "黄金", "铂金", "钻石", "星耀", "王者");
            allRightList = new ArrayList<>();
            // A tier whose name contains more than one title is added under each of them, and a
            // title that no tier contains gets an empty group; either way allRightList keeps the
            // same size as LeftHeadTitleList.
            for (String hTitle : LeftHeadTitleList) {
                List<AreaRightEntity> RightList = new ArrayList<>();
                for (GameTierBean.TierListBean bean : mCurrentDuanTierList) {
                    if (bean.getTierName().contains(hTitle)) {
                        List<AreaEntity> includeList = new ArrayList<>();
                        for (GameTierBean.TierListBean.LevelListBean levelListBean : bean.getLevelList()) {
                            AreaEntity areaEntity = new AreaEntity("", "", levelListBean.getLevelName());
                            includeList.add(areaEntity);

                        }
                        AreaRightEntity areaRightEntity = new AreaRightEntity(bean.getTierName(), GameID, includeList);
                        RightList.add(areaRightEntity);
                    }
                }
                allRightList.add(RightList);
            }
        } else if (GameID.equals("156")) {
            LeftHeadTitleList = Arrays.asList("黑铁", "青铜", "白银", "黄金", "铂金", "翡翠", "钻石", "大师");
            allRightList = new ArrayList<>();
            for (String hTitle : LeftHeadTitleList) {
                List<AreaRightEntity> RightList = new ArrayList<>();
                for (GameTierBean.TierListBean bean : mCurrentDuanTierList) {
                    if (bean.getTierName().contains(hTitle)) {
                        List<AreaEntity> includeList = new ArrayList<>();
                        String tierName = bean.getTierName();
                        for (GameTierBean.TierListBean.LevelListBean levelListBean : bean.getLevelList()) {
                            AreaEntity areaEntity = new AreaEntity("", GameID, levelListBean.getLevelName());
                            includeList.add(areaEntity);
                        }
                        // The header takes the tier name in both branches, so the 大师 case builds
                        // the same entry as any other tier.
                        if (tierName.equals("大师")) {
                            AreaRightEntity areaRightEntity = new AreaRightEntity(bean.getTierName(), GameID, includeList);
                            RightList.add(areaRightEntity);
                        } else {
                            AreaRightEntity areaRightEntity = new AreaRightEntity(tierName, GameID, includeList);
                            RightList.add(areaRightEntity);
                        }
                    }
                }
                allRightList.add(RightList);
            }
        } else {
            LeftHeadTitleList = new ArrayList<>();
            allRightList = new ArrayList<>();
            // Example with GameID "100", PopType 3, and tiers 黄金 (levels I, II) and 大师. The titles
            // become [黄金, 大师], and allRightList becomes [[黄金: I, II], [大师: 大师（包含大师/宗师/王者）]].
            for (GameTierBean.TierListBean bean : mCurrentDuanTierList) {
                LeftHeadTitleList.add(bean.getTierName());
                List<AreaRightEntity> RightList = new ArrayList<>();
                List<AreaEntity> includeList = new ArrayList<>();
                String tierName = bean.getTierName();
                // For games 133 and 101 in PopType 3, each level item carries the game ID in its
                // second field, unlike the default branch, which leaves it empty.
                if (GameID.equals("133") && PopType == 3) {
                    for (GameTierBean.TierListBean.LevelListBean levelListBean : bean.getLevelList()) {
                            AreaEntity areaEntity = new AreaEntity("", "133", levelListBean.getLevelName());
                            includeList.add(areaEntity);
                        }
                    AreaRightEntity areaRightEntity = new AreaRightEntity(tierName, GameID, includeList);
                    RightList.add(areaRightEntity);
                }else if (GameID.equals("101") && PopType == 3) {
                    for (GameTierBean.TierListBean.LevelListBean levelListBean : bean.getLevelList()) {
                        AreaEntity areaEntity = new AreaEntity("", "101", levelListBean.getLevelName());
                        includeList.add(areaEntity);
                    }
                    AreaRightEntity areaRightEntity = new AreaRightEntity(tierName, GameID, includeList);
                    RightList.add(areaRightEntity);
                } else if (GameID.equals("100") && tierName.equals("大师") && PopType == 3) {
                    AreaEntity areaEntity = new AreaEntity("", "", "大师（包含大师/宗师/王者）");
                    includeList.add(areaEntity);
                    AreaRightEntity areaRightEntity = new AreaRightEntity(tierName, GameID, includeList);
                    RightList.add(areaRightEntity);
                } else if (GameID.equals("121") && tierName.equals("车神") && PopType == 3) {
                    AreaEntity areaEntity = new AreaEntity("", "", "车神");
                    includeList.add(areaEntity);
                    AreaRightEntity areaRightEntity = new AreaRightEntity(tierName, GameID, includeList);
                    RightList.add(areaRightEntity);
                } else if (GameID.equals("124") && tierName.equals("王牌") && PopType == 3) {
                    AreaEntity areaEntity = new AreaEntity("", "", "王牌");
                    includeList.add(areaEntity);
                    AreaRightEntity areaRightEntity = new AreaRightEntity(tierName, GameID, includeList);
                    RightList.add(areaRightEntity);
                } else if ((GameID.equals("138") || GameID.equals("239")) && tierName.equals("大师") && PopType == 3) {
                    AreaEntity areaEntity = new AreaEntity("", GameID, "大师");
                    includeList.add(areaEntity);
                    AreaRightEntity areaRightEntity = new AreaRightEntity(tierName, GameID, includeList);
                    RightList.add(areaRightEntity);
                } else if (GameID.equals("136") && tierName.equals("大师") && PopType == 3) {
                    for (GameTierBean.TierListBean.LevelListBean levelListBean : bean.getLevelList()) {
                        AreaEntity areaEntity = new AreaEntity("", "", levelListBean.getLevelName());
                        includeList.add(areaEntity);
                    }
                    AreaRightEntity areaRightEntity = new AreaRightEntity(bean.getTierName(), GameID, includeList);
                    RightList.add(areaRightEntity);
                } else if (GameID.equals("110") && tierName.equals("超影") && PopType == 3) {
                    AreaEntity areaEntity = new AreaEntity("", "", "超影");
                    includeList.add(areaEntity);
                    AreaRightEntity areaRightEntity = new AreaRightEntity(tierName, GameID, includeList);
                    RightList.add(areaRightEntity);
                } else {
                    for (GameTierBean.TierListBean.LevelListBean levelListBean : bean.getLevelList()) {
                        AreaEntity areaEntity = new AreaEntity("", "", levelListBean.getLevelName());
                        includeList.add(areaEntity);
                    }
                    // In PopType 4, a 大师 header is shown with the combined suffix for every game
                    // except 136, 133 and 156; those games keep the plain tier name.
                    if (PopType == 4 && bean.getTierName().equals("大师") && !GameID.equals("136") && !GameID.equals("133") && !GameID.equals("156")) {
                        AreaRightEntity areaRightEntity = new AreaRightEntity(bean.getTierName() + "（包含大师/宗师/王者）", GameID, includeList);
                        RightList.add(areaRightEntity);
                    } else if (GameID.equals("136") && tierName.equals("大师") && PopType == 4) {
                        AreaRightEntity areaRightEntity = new AreaRightEntity(bean.getTierName(), GameID, includeList);
                        RightList.add(areaRightEntity);
                    } else {
                        AreaRightEntity areaRightEntity = new AreaRightEntity(bean.getTierName(), GameID, includeList);
                        RightList.add(areaRightEntity);
                    }
                }
                allRightList.add(RightList);
            }
        }
    }

    /**
     * Wires both lists to the data from setDuanPopData. It also attaches the click handlers and
     * applies the start/end restrictions when both grades were given.
     */
    private void initAreaScreenView() {
        mSideBarView.setVisibility(View.GONE);
        title.setText("账号目前段位");
        AreaLeftRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        AreaRightRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        AreaLeftPopAdapter mLeftAdapter = new AreaLeftPopAdapter();
        AreaLeftRecyclerView.setAdapter(mLeftAdapter);
        AreaRightPopAdapter mRightAdapter = new AreaRightPopAdapter(getContext(), rightItemState, leftState);
        AreaRightRecyclerView.setAdapter(mRightAdapter);
        rl_screen.setVisibility(View.VISIBLE);
        // With no current rank, the selection comes from curSeletLeftPos, which the start grade
        // may have set. Otherwise the left side also uses curSeletLeftPos and the header comes from
        // the start grade. No level item starts highlighted either way.
        if ("".equals(cutDw)) {
            leftState.setPos(curSeletLeftPos);
            leftState.setPostion(curSeletLeftPos + "");
            rightState.setPos(curSelectRightPos);
            rightItemState.setPos(-1);
        } else {
            leftState.setPos(curSeletLeftPos);
            leftState.setPostion(curSeletLeftPos + "");
            rightState.setPos(mSelectRightPos);
            rightItemState.setPos(-1);
        }
        // The right list always starts from curSeletLeftPos, the same group as leftState.
        AreaRightList = allRightList.get(curSeletLeftPos != -1 ? curSeletLeftPos : 0);
        mLeftAdapter.setLists(LeftHeadTitleList, leftState);//左边数据
        mRightAdapter.setLists(AreaRightList, rightState);//初始右边数据
        // Scrolls the right list so the start grade's header sits at the top; that header is
        // mSelectRightPos, which stays 0 when no start grade was given.
        TopSmoothScroller mTopScroller = new TopSmoothScroller(getActivity());
        mTopScroller.setTargetPosition(mSelectRightPos);//到达当前是第几个item
        AreaRightRecyclerView.getLayoutManager().startSmoothScroll(mTopScroller);
        mLeftAdapter.setOnClick(new MyClickListener<String>() {
            @Override
            public void onClick(String bean, int position) {
                // leftState is updated before the restriction check below, so leftState.getPos()
                // there always equals position.
                curSeletLeftPos = position;
                leftHead = bean;
                leftState.setPos(curSeletLeftPos);
                mRightAdapter.setLists(AreaRightList = allRightList.get(position), rightState);
                // noRpos and noRpos2 leave -1 only when getValuePos ran for the start and end
                // grade, so restrictions apply only when both grades were given, and never to a 大师
                // title.
                if (noRpos != -1 && !(noRpos2 == -1) && !bean.contains("大师")) {
                    int mPro = -1;// 1：点中开始段位所在项 2：点中截止段位所在项 3：其他项 4：开始段位与截止段位在同一项
                    // Example: start grade under left 2 and end grade under left 4. Clicking 2
                    // gives mPro 1, clicking 4 gives 2, and any other title gives 3. If both
                    // grades are under the same left title, mPro is 4 whatever was clicked.
                    if (mSelectLeftPos != mSelectLeftPos2) {
                        if (position == mSelectLeftPos) {
                            mPro = 1;
                        } else if (position == mSelectLeftPos2) {
                            mPro = 2;
                        } else {
                            mPro = 3;
                        }
                    } else {
                        mPro = 4;
                    }
                    int fPro = -1;
                    // fPro is used only when Pro is 3. It is 1 when the selected left title is the
                    // start grade's, 2 when it comes before it, and -1 otherwise.
                    if (Pro == 3) {
                        if (leftState.getPos() == mSelectLeftPos) {
                            fPro = 1;
                        } else if (leftState.getPos() < mSelectLeftPos) {
                            fPro = 2;
                        }
                    }
                    mRightAdapter.setNoPres(true, checkCutDw, Pro, mPro, fPro, mSelectRightPos, mSelectRightItemPos, mSelectRightPos2, mSelectRightItemPos2);
                }
                mLeftAdapter.notifyDataSetChanged();
            }
        });
        mRightAdapter.setOnClick((bean, position) -> {
            // The label for games 107 and 156 is "header item" with a space. For other games it is
            // the item name alone when it is 大师, holds 车神 or 超影, or the game is 133 without 传奇; in
            // every other case it is the left title joined directly to the item name. The three
            // State positions are passed along.
            mRightAdapter.notifyDataSetChanged();
            if (mAreaOnClick != null) {
                mAreaOnClick.onClick(bean, GameID.equals("107") || GameID.equals("156") ? AreaRightList.get(rightState.getPos()).getHeadTitle() + " " + bean.getServerName() :
                        bean.getServerName().equals("大师") || bean.getServerName().contains("车神") || bean.getServerName().contains("超影") || (GameID.equals("133") && !bean.getServerName().contains("传奇")) ? bean.getServerName() : LeftHeadTitleList.get(leftState.getPos()) + "" + bean.getServerName(), leftState.getPos(), rightState.getPos(), rightItemState.getPos());

            }
            dismissAllowingStateLoss();
        });
        // Applies the same restriction logic as a left click when the dialog opens. It uses leftH,
        // the left title matched by the last getValuePos call, which is the end grade's whenever
        // both grades were given.
        if (noRpos != -1 && !(noRpos2 == -1) && !leftH.contains("大师")) {
            // The left adapter also gets the start and end left positions, so it can mark the
            // titles outside that range.
            mLeftAdapter.setNoPress(true, Pro, mSelectLeftPos, mSelectLeftPos2);
            int mPro = -1;// 1：当前为开始段位所在项 2：当前为截止段位所在项 3：其他项 4：开始段位与截止段位在同一项
            if (mSelectLeftPos != mSelectLeftPos2) {
                if (leftState.getPos() == mSelectLeftPos) {
                    mPro = 1;
                } else if (leftState.getPos() == mSelectLeftPos2) {
                    mPro = 2;
                } else {
                    mPro = 3;
                }
            } else {
                mPro = 4;
            }
            int fPro = -1;
            if (Pro == 3) {
                if (leftState.getPos() == mSelectLeftPos) {
                    fPro = 1;
                } else if (leftState.getPos() < mSelectLeftPos) {
                    fPro = 2;
                }
            }
            mRightAdapter.setNoPres(true, checkCutDw, Pro, mPro, fPro, mSelectRightPos, mSelectRightItemPos, mSelectRightPos2, mSelectRightItemPos2);
        }
    }

    /**
     * @param type 为5时生成段位搜索数据
     * @return 返回处理过的数据源
     */
    private List<ItemEntity> fillData(int type) {
        List<ItemEntity> sortList = new ArrayList<>();
        if (type == 5) {
            for (GameTierBean.TierListBean bean : mCurrentDuanTierList) {
                for (GameTierBean.TierListBean.LevelListBean levelListBean : bean.getLevelList()) {
                    String ServerName = bean.getTierName() + " " + levelListBean.getLevelName();
                    String initials = "";
                    List<String> aliasList = new ArrayList<>();
                    aliasList.add(ServerName);
                    List<String> pinyinList = PinyinUtil.getPinYinList(ServerName);
                    List<String> filterFirstPinYinList = new ArrayList<>();
                    filterFirstPinYinList.add(PinyinUtil.getPinYin(ServerName));
                    if (pinyinList != null && !pinyinList.isEmpty()) {
                        String pinyin = pinyinList.get(0).substring(0, 1).toUpperCase();
                        if (pinyin.matches("[A-Z]")) {
                            initials = pinyin.toUpperCase();
                        }
                    }
                    ItemEntity itemEntity = new ItemEntity(GameID, ServerName, aliasList, initials, pinyinList, filterFirstPinYinList, type);
                    sortList.add(itemEntity);
                }
            }
        }
        return sortList;
    }

    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus opens the keyboard. Losing focus, including through clearFocus in the
            // text watcher or the delete buttons, closes the keyboard and hides the search panel.
            if (hasFocus) {
                Util util = new Util();
                util.showKeyBoard(getActivity(), mEditSearchInput);
            } else {
                Util.closeKeyBoard(getActivity(), mEditSearchInput);
                rl_search.setVisibility(View.GONE);
            }
        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // after is the number of characters being inserted, so the search panel appears on any
            // insertion. Pure deletions do not show it.
            if (after > 0) {
                rl_search.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Emptying the field drops focus, and the focus listener then hides the panel; the
            // filter is not run for empty text.
            if (s.length() == 0) {
                mEditSearchInput.clearFocus();
            } else {
                // This branch only runs for non-empty text, so the search icon is always hidden
                // here and the delete button always shown.
                iv_search.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
                ll_search_delete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                searchAdapter.getFilter().filter(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public void setGameOnClick(MyClickListener<ItemEntity> mPayClick) {
        mGameOnClick = mPayClick;
    }

    public void setAreaOnClick(MyAreaClickListener mPayClick) {
        mAreaOnClick = mPayClick;
    }

    /**
     * The callback receives the picked item, the display label, then the left, header and item
     * positions.
     */
    public interface MyAreaClickListener<T> {
        void onClick(T bean, String sever, int mLeftTag, int mRightTag, int mChildTag);
    }

    /**
     * Expects value as "tier level" with key " ". For example, "X Y" gives s "X" and c "Y", and a
     * trailing space gives c "". Games 107 and 156 find the left index through the first title
     * that s contains; other games need an exact title match. Positions are stored in the mSelect
     * fields, and for a click the first item whose name equals c is reported, the dialog closes,
     * and the method returns.
     */
    private void SearchAreaClick(String value, String key, boolean isClick) {
        if (value.contains(key)) {
            String[] split = value.split(key);
            String s = split[0];
            String c = "";
            if (split.length == 2) {
                c = split[1];
            }
            if (!TextUtils.isEmpty(s)) {
                if (GameID.equals("107") || GameID.equals("156")) {
                    for (String str : LeftHeadTitleList) {
                        if (s.contains(str)) {
                            mSelectLeftPos = LeftHeadTitleList.indexOf(str);
                            break;
                        }
                    }
                } else {
                    mSelectLeftPos = LeftHeadTitleList.indexOf(s);
                }
            }
            AreaRightList = allRightList.get(mSelectLeftPos);
            for (AreaRightEntity bean : AreaRightList) {
                List<AreaEntity> aList = bean.getList();
                if (bean.getHeadTitle().equals(s)) {
                    mSelectRightPos = AreaRightList.indexOf(bean);
                }
                for (AreaEntity areaEntity : aList) {
                    if (areaEntity.getServerName().equals(c)) {
                        // In PopType 2 the header position comes from the header that holds the
                        // matched item, rather than from an exact header-name match.
                        if (PopType == 2) {
                            mSelectRightPos = AreaRightList.indexOf(bean);
                        }
                        mSelectRightItemPos = aList.indexOf(areaEntity);
                        if (isClick) {
                            // Builds the label the same way as the right-list click, but from the
                            // split text: "s c" for 107 and 156, c alone for the listed special
                            // names, otherwise s joined directly to c.
                            mAreaOnClick.onClick(areaEntity, GameID.equals("107") || GameID.equals("156") ? s + " " + c :
                                    c.equals("大师") || c.contains("车神") || c.contains("超影") || (GameID.equals("133") && !c.contains("传奇")) ? c : s + c, mSelectLeftPos, mSelectRightPos, mSelectRightItemPos);
                            dismissAllowingStateLoss();
                        }
                        return;
                    }
                }
            }
        } else if (GameID.equals("133") || GameID.equals("101")) {
            LogUtil.e("Value" + value);
            mSelectLeftPos = 0;
            mSelectRightPos = 0;
            for (AreaRightEntity bean : AreaRightList = allRightList.get(0)) {
                for (AreaEntity areaEntity : bean.getList()) {
                    if (areaEntity.getServerName().equals(value)) {
                        mSelectRightItemPos = bean.getList().indexOf(areaEntity);
                        break;
                    }
                }
            }

        } else if (value.equals("大师")) {
            mSelectLeftPos = LeftHeadTitleList.indexOf("大师");
            mSelectRightPos = 0;
            mSelectRightItemPos = 0;
        }
    }

    /**
     * Kept as fields between getValuePos calls, so a value that matches no left title leaves the
     * previous call's text in place. For 107 and 156, a value with no space likewise keeps the
     * previous rightH and rightItemH.
     */
    String leftH = "";
    String rightH = "";
    String rightItemH = "";

    /**
     * Resolves a grade string into left, header and item indexes; any index left unmatched stays
     * 0. For other games, the left title is also the header, and the item text is the value with
     * the title removed; for example, 铂金IV gives the header 铂金 and the item IV. A 大师 value uses an
     * empty item, which gives index 0.
     */
    private void getValuePos(String value, int type) {
        int mLeft = 0;
        int mRight = 0;
        int mRightItem = 0;
        if (!TextUtils.isEmpty(value)) {
            if (GameID.equals("107") || GameID.equals("156")) {
                if (value.contains(" ")) {
                    String[] split = value.split(" ");
                    rightH = split[0];
                    rightItemH = split[1];
                }
            }
            for (String str : LeftHeadTitleList) {
                if (value.contains(str)) {
                    leftH = str;
                    mLeft = LeftHeadTitleList.indexOf(leftH);
                    if (!GameID.equals("107") && !GameID.equals("156")) {
                        rightH = leftH;
                        if (str.equals("大师")) {
                            rightItemH = "";
                        } else {
                            rightItemH = value.replace(rightH, "");
                        }
                        LogUtil.e("右边标题:" + rightH);
                        LogUtil.e("右边列表内容:" + rightItemH);
                    }

                    AreaRightList = allRightList.get(mLeft);
                    // Every header in the group is checked. The item index comes from the last
                    // header whose list contains rightItemH, and an empty rightItemH resets it to
                    // 0 on each header.
                    for (AreaRightEntity bean : AreaRightList) {
                        List<AreaEntity> aList = bean.getList();
                        if (bean.getHeadTitle().equals(rightH)) {
                            mRight = AreaRightList.indexOf(bean);
                            LogUtil.e("右边标题位置:" + mRight);
                        }
                        if (!TextUtils.isEmpty(rightItemH)) {
                            for (AreaEntity areaEntity : aList) {
                                if (areaEntity.getServerName().equals(rightItemH)) {
                                    mRightItem = aList.indexOf(areaEntity);
                                    LogUtil.e("右边内容位置:" + mRightItem);
                                    break;
                                }
                            }
                        } else {
                            mRightItem = 0;
                        }

                    }

                    break;
                }
            }
        }
        // Only the start grade (type 2) also moves curSeletLeftPos, so the list opens on the start
        // grade's left title. noRpos and noRpos2 take the item index, which is at least 0, and
        // this is what marks the grade as given.
        if (type == 1) {
            curSeletLeftPos = mLeft;
            curSelectRightPos = mRight;
            curSelectRightItemPos = mRightItem;
        } else if (type == 2) {
            mSelectLeftPos = mLeft;
            curSeletLeftPos = mLeft;
            mSelectRightPos = mRight;
            mSelectRightItemPos = mRightItem;
            noRpos = mRightItem;
            leftHead = leftH;
            rightHead = rightH;
            rightItem = rightItemH;
            LogUtil.e("开始段位-leftHead:" + leftHead + " rightHead: " + rightHead + " rightItem: " + rightItem);
            LogUtil.e("开始段位-mSelectLeftPos:" + mSelectLeftPos + " curSeletLeftPos: " + curSeletLeftPos + " mSelectRightPos: " + mSelectRightPos + "mSelectRightItemPos:" + mSelectRightItemPos + "noRpos:" + noRpos);
        } else if (type == 3) {
            mSelectLeftPos2 = mLeft;
            mSelectRightPos2 = mRight;
            mSelectRightItemPos2 = mRightItem;
            noRpos2 = mRightItem;
            leftHead2 = leftH;
            rightHead2 = rightH;
            rightItem2 = rightItemH;
            LogUtil.e("结束段位-leftHead2:" + leftHead2 + " rightHead2: " + rightHead2 + " rightItem2: " + rightItem2);
            LogUtil.e("开始段位-mSelectLeftPos2:" + mSelectLeftPos2 + " mSelectRightPos2: " + mSelectRightPos2 + " mSelectRightItemPos2: " + mSelectRightItemPos2 + "noRpos2:" + noRpos2);
        }
    }

    @Event(value = {R.id.ll_delete, R.id.item, R.id.ll_search_delete})
    private void popOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_search_delete:
                mEditSearchInput.setText("");
                mEditSearchInput.clearFocus();
                tv_other.setVisibility(View.GONE);
                ll_search_delete.setVisibility(View.GONE);
                break;
            case R.id.item:
                dismissAllowingStateLoss();
                break;
            case R.id.ll_delete:
                // While search results are showing, the delete button clears the search instead of
                // closing the dialog.
                if (rl_search.isShown()) {
                    mEditSearchInput.setText("");
                    mEditSearchInput.clearFocus();
                } else {
                    dismissAllowingStateLoss();
                }
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // getDialog() is non-null only after the dialog has been created, which is why the window
        // is set up here and not in the constructor.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The window is full width with wrapped height, a y offset of the screen height and a 0.6
        // dim behind it. This pushes the dialog toward the bottom edge.
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        // 设置点击外围解散
        getDialog().setCanceledOnTouchOutside(true);
    }
}
