/*
 * Shows a grid of selectable room options and, depending on the DOUBLEROWTYPE extra, either
 * returns them as filter results, creates a room or updates an existing one. initView reads and
 * checks the intent extras. initData then fills the shared filterSections list with a header and
 * its options for server, grade, team mode and account requirement, and the adapter shows that
 * list in a three-column grid. Taps keep at most one choosable option selected per option type,
 * and getChoosed copies the chosen codes into Segment, TeamModeFilter and LevelLimit for the
 * create, confirm and update paths. getChoosed must run before those fields are read for a request
 * or result.
 */
package io.dcloud.H514D19D6.activity.doublerow.lol;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.doublerow.adapter.DoubleRowFilterAdapter;
import io.dcloud.H514D19D6.activity.doublerow.entity.DoubleRowFilter;
import io.dcloud.H514D19D6.activity.doublerow.entity.FilterSection;
import io.dcloud.H514D19D6.activity.order.entity.RankingInentBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.http.base.BaseObserverHelper;
import io.dcloud.H514D19D6.http.base.ProgressSubscriber;
import io.dcloud.H514D19D6.http.base.SubscriberOnNextListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_double_row_fliter)
public class DoubleRowFilterActivity extends BaseActivity {
    @ViewInject(R.id.ll_filter)
    LinearLayout ll_filter;
    @ViewInject(R.id.rl_fliter)
    LinearLayout rl_fliter;
    @ViewInject(R.id.ordertitle)
    TextView tv_ordertitle;

    @ViewInject(R.id.checkBox)
    CheckBox checkBox;
    @ViewInject(R.id.ll_creat)
    LinearLayout ll_creat;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @ViewInject(R.id.tv_create)
    TextView tv_create;

    /**
     * Shared list backing the adapter, with headers and options in display order. initData
     * rebuilds it in place, so the adapter keeps the same list reference.
     */
    List<FilterSection> filterSections = new ArrayList<>();
    /**
     * Filter-mode checkbox state from the intent, where "1" means checked; it is returned as "1"
     * or "0" on confirm.
     */
    private String isGo;
    private RankingInentBean rankingInentBean;
    /**
     * Choosable grade range as "start,end" indices into the grade list, taken from the intent
     * bean; it is also sent with CreateRoom.
     */
    private String canChooseArea;
    private String ZoneType;
    private String ZoneServer;
    //   0 筛选  1 创建房间  2 修改房间
    private int type;
    DoubleRowFilterAdapter doubleRowFilterAdapter;

    /**
     * Type tags of the four option groups. Item clicks deselect within a tag, and getChoosed maps
     * the level, mode and demand tags to fields; the server tag is never read back.
     */
    private int DOUBLEROWFILTERLEVEL = 0;
    private int DOUBLEROWFILTERMODE = 1;
    private int DOUBLEROWFILTERDEMAND = 2;
    private int DOUBLEROWFILTERARARE = 3;
    private String RoomNo;

    /**
     * Defaults to "100" but is replaced by the GameID extra whenever an intent exists.
     */
    private String GameID = "100";
    private String ordertitle;
    //    1 单双排 2 灵活组排
    private String TeamModeFilter = "1";
    /**
     * Chosen grade code, "0" to "6", which is also the index into the lol_level array used for
     * room titles.
     */
    private String Segment;
    //    账号要求
    private String LevelLimit;


    @Override
    protected void initView(Bundle savedInstanceState) {
        addSideslipClose = false;
        if (getIntent() != null) {
            RoomNo = getIntent().getStringExtra("RoomNo");
            rankingInentBean = (RankingInentBean) getIntent().getSerializableExtra("DOUBLEROWBEAN");
            if (rankingInentBean != null) {
                canChooseArea = getIntent() == null ? "" : rankingInentBean.getDoublerowarea();
            }
            Segment = getIntent().getStringExtra("Segment");
            LevelLimit = getIntent().getStringExtra("LevelLimit");
            ordertitle = getIntent().getStringExtra("ordertitle");
            LogUtil.e("ordertitle:" + ordertitle);
            // Mode comes only from the order title: a title containing 灵活 gives "2", and anything
            // else, including an empty title, gives "1".
            TeamModeFilter = (!TextUtils.isEmpty(ordertitle) && ordertitle.contains("灵活")) ? "2" : "1";
            LogUtil.e("TeamModeFilter:" + TeamModeFilter);
            GameID = getIntent().getStringExtra("GameID");
            tv_ordertitle.setText(ordertitle);
            isGo = getIntent().getStringExtra("isGo");
            ZoneType = getIntent().getStringExtra("ZoneType");
            ZoneServer = getIntent().getStringExtra("ZoneServer");
            // Falls back to the bean's full title for the chat screen; the title view already
            // shows the intent value.
            if (TextUtils.isEmpty(ordertitle)) {
                ordertitle = rankingInentBean.getAllTitle();
            }
            // Segment, TeamModeFilter and LevelLimit must each be empty or numeric. Otherwise an
            // error toast is shown and the screen closes before any view setup, since
            // getGradingData and getRoomTitle parse Segment as an int.
            if (TextUtils.isEmpty(Segment) || Util.isNumeric(Segment)) {
                if (TextUtils.isEmpty(TeamModeFilter) || Util.isNumeric(TeamModeFilter)) {
                    if (TextUtils.isEmpty(LevelLimit) || Util.isNumeric(LevelLimit)) {

                    } else {
                        ToastUtils.showShort("未知错误");
                        finish();
                        return;
                    }
                } else {
                    ToastUtils.showShort("未知错误");
                    finish();
                    return;
                }
            } else {
                ToastUtils.showShort("未知错误");
                finish();
                return;
            }
        }
        // A missing extra falls back to filter mode.
        type = getIntent() == null ? 0 : getIntent().getIntExtra("DOUBLEROWTYPE", 0);
        initView();
        recycleview.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter receives the field list itself, so initData's in-place changes appear after
        // the notifyDataSetChanged below.
        doubleRowFilterAdapter = new DoubleRowFilterAdapter(R.layout.item_double_row_filter, R.layout.item_double_row_filter_head, filterSections);
        recycleview.setAdapter(doubleRowFilterAdapter);
        initData();
        doubleRowFilterAdapter.notifyDataSetChanged();
        doubleRowFilterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FilterSection filterSection = filterSections.get(position);
                // Header taps do nothing.
                if (filterSections.get(position).isHeader) {

                } else {
                    DoubleRowFilter rowFilter = filterSections.get(position).t;
                    // A tap on a non-choosable option changes nothing but still refreshes.
                    // Selecting a choosable one clears every other option with the same type tag,
                    // and tapping the already selected option leaves it selected.
                    if (filterSection.isCanChoose()) {
                        filterSection.setSelected(true);
                        for (FilterSection filterSection1 : filterSections) {
                            if (!filterSection1.isHeader && filterSection1.t.getType() == rowFilter.getType() && !filterSection1.t.equals(rowFilter)) {
                                filterSection1.setSelected(false);
                            }
                        }
                    }
                    doubleRowFilterAdapter.notifyDataSetChanged();
                }
            }
        });


        tv_create.setOnClickListener(new OnMultiClickListener(1500) {
            @Override
            public void onMultiClick(View v) {
                // getChoosed refreshes the fields first so the request carries the current
                // selection. With no grade chosen, the title is empty and createRoom's own check
                // rejects the request.
                getChoosed();
                createRoom(GameID, TextUtils.isEmpty(Segment) ? "" : getRoomTitle(), "0", rankingInentBean.getSerialNo(), rankingInentBean.getZoneServerID(), rankingInentBean.getDoublerowpos(), Segment, TeamModeFilter, LevelLimit);
                // Records a Umeng analytics event for room creation, even when createRoom rejects
                // the input.
                MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomCreate");
            }
        });

    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void initView() {
        // Only types 0 and 1 change visibility here; any other type keeps the views as they are.
        if (type == 0) {
            rl_fliter.setVisibility(View.VISIBLE);
            ll_filter.setVisibility(View.VISIBLE);
            // The checkbox starts checked only when isGo is "1", ignoring case.
            checkBox.setChecked(isGo.equalsIgnoreCase("1") ? true : false);
            rl_bottom.setBackgroundColor(getResources().getColor(R.color.transparent_20));
            ll_creat.setVisibility(View.GONE);
        } else if (type == 1) {
            ll_filter.setVisibility(View.GONE);
            rl_fliter.setVisibility(View.GONE);
            rl_bottom.setBackgroundColor(getResources().getColor(R.color.white));
            ll_creat.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        if (filterSections != null) {
            filterSections.clear();
            // Section order is fixed: server, grade, team mode, then account requirement, each a
            // header followed by its options.
            FilterSection filterSection2 = new FilterSection(true, "订单所在服务器", false, "");
            filterSections.add(filterSection2);
            filterSections.addAll(getAare());

            FilterSection filterSection3 = new FilterSection(true, "选择你的段位", false, "（代练订单的当前段位）");
            filterSections.add(filterSection3);
            // Passes the range field explicitly; the method's parameter shadows it.
            filterSections.addAll(getGradingData(canChooseArea));
            FilterSection filterSection1 = new FilterSection(true, "组队模式", false, "");
            filterSections.add(filterSection1);
            filterSections.addAll(getModeData());

            // The requirement header is added only for power levels "2" and "3". For any other
            // level getRequireData returns an empty list, so the whole group is absent and
            // getChoosed leaves LevelLimit as it came in.
            String selfPowerLevel = new Util().SeniorLevel(GameID);
            // The subtitle is shown only outside filter mode.
            FilterSection filterSection = new FilterSection(true, "账号要求", false, type == 0 ? "" : "（低于要求的代练无法加入）");
            if ("2".equalsIgnoreCase(selfPowerLevel) || "3".equalsIgnoreCase(selfPowerLevel)) {
                filterSections.add(filterSection);
            }
            filterSections.addAll(getRequireData(selfPowerLevel));


        }
    }

    /**
     * @param canChooseArea 可选段位范围，格式为 "起始,结束"
     * @return 段位选项，范围内的可选
     */
    private List<FilterSection> getGradingData(String canChooseArea) {
        // Both bounds start at -1. With no usable range, no index passes the check below, and
        // every grade stays unchoosable and unselected.
        int canChooseMin = -1;
        int canChooseMax = -1;
        List<FilterSection> filterSections = new ArrayList<>();
        // List index equals the code, 0 through 6, which the selection loop relies on.
        FilterSection filterSection1 = new FilterSection(new DoubleRowFilter(DOUBLEROWFILTERLEVEL, "黑铁", "0"), false, false);
        FilterSection filterSection2 = new FilterSection(new DoubleRowFilter(DOUBLEROWFILTERLEVEL, "青铜", "1"), false, false);
        FilterSection filterSection3 = new FilterSection(new DoubleRowFilter(DOUBLEROWFILTERLEVEL, "白银", "2"), false, false);
        FilterSection filterSection4 = new FilterSection(new DoubleRowFilter(DOUBLEROWFILTERLEVEL, "黄金", "3"), false, false);
        FilterSection filterSection5 = new FilterSection(new DoubleRowFilter(DOUBLEROWFILTERLEVEL, "铂金", "4"), false, false);
        FilterSection filterSection6 = new FilterSection(new DoubleRowFilter(DOUBLEROWFILTERLEVEL, "钻石", "5"), false, false);
        FilterSection filterSection7 = new FilterSection(new DoubleRowFilter(DOUBLEROWFILTERLEVEL, "大师/宗师/王者", "6"), false, false);
        filterSections.add(filterSection1);
        filterSections.add(filterSection2);
        filterSections.add(filterSection3);
        filterSections.add(filterSection4);
        filterSections.add(filterSection5);
        filterSections.add(filterSection6);
        filterSections.add(filterSection7);

        // Example: "2,4" makes indices 2, 3 and 4 choosable. A value with other than two parts
        // keeps the -1 bounds, and a non-integer part or a reversed range such as "4,2" returns
        // the list with nothing choosable.
        if (!TextUtils.isEmpty(canChooseArea) && canChooseArea.contains(",")) {
            String[] split = canChooseArea.split(",");
            try {
                if (split != null && split.length == 2) {
                    canChooseMin = Integer.parseInt(split[0]);
                    canChooseMax = Integer.parseInt(split[1]);
                }
            } catch (Exception e) {
                return filterSections;
            }
            if (canChooseMin > canChooseMax) {
                return filterSections;
            }
        }
        for (int i = 0; i <= filterSections.size() - 1; i++) {
            if (i >= canChooseMin && i <= canChooseMax) {
                // Inside the range, a given Segment selects its own index: "2,4" with Segment "3"
                // selects index 3, while Segment "6" selects nothing. Without Segment, the lowest
                // choosable grade, here 2, is selected.
                if (!TextUtils.isEmpty(Segment)) {
                    if (Integer.parseInt(Segment) == i) {
                        filterSections.get(i).setSelected(true);
                    }
                } else {
                    if (i == canChooseMin) {
                        filterSections.get(i).setSelected(true);
                    }
                }
                filterSections.get(i).setCanChoose(true);
            }
        }
        return filterSections;
    }

    private List<FilterSection> getModeData() {
        List<FilterSection> filterSections = new ArrayList<>();
        //        1 单双排 2 灵活组排
        FilterSection filterSection2 = new FilterSection(new DoubleRowFilter(DOUBLEROWFILTERMODE, TeamModeFilter.equals("1") ? "单双排" : "灵活组排", "1"), true, true);
        filterSections.add(filterSection2);
        return filterSections;
    }

    private List<FilterSection> getAare() {
        List<FilterSection> filterSections = new ArrayList<>();
        // Single option labelled with the intent's ZoneServer; getChoosed does not copy it back.
        FilterSection filterSection1 = new FilterSection(new DoubleRowFilter(DOUBLEROWFILTERARARE, ZoneServer, "1"), true, true);
        filterSections.add(filterSection1);
        return filterSections;
    }

    private List<FilterSection> getRequireData(String selfPowerLevel) {
        List<FilterSection> filterSections = new ArrayList<>();
        // Power level "2" offers no-limit and intermediate, and "3" adds advanced; any other level
        // yields no options. The no-limit option has an empty code.
        if ("2".equalsIgnoreCase(selfPowerLevel)) {
            FilterSection filterSection1 = new FilterSection(new DoubleRowFilter(DOUBLEROWFILTERDEMAND, "不限", ""), true, true);
            FilterSection filterSection2 = new FilterSection(new DoubleRowFilter(DOUBLEROWFILTERDEMAND, "中级代练", "2"), true, false);
            filterSections.add(filterSection1);
            filterSections.add(filterSection2);
        } else if ("3".equalsIgnoreCase(selfPowerLevel)) {
            FilterSection filterSection1 = new FilterSection(new DoubleRowFilter(DOUBLEROWFILTERDEMAND, "不限", ""), true, true);
            FilterSection filterSection2 = new FilterSection(new DoubleRowFilter(DOUBLEROWFILTERDEMAND, "中级代练", "2"), true, false);
            FilterSection filterSection3 = new FilterSection(new DoubleRowFilter(DOUBLEROWFILTERDEMAND, "高级代练", "3"), true, false);
            filterSections.add(filterSection1);
            filterSections.add(filterSection2);
            filterSections.add(filterSection3);
        }


        // A LevelLimit other than empty or "1" overrides the default choice, so only the choosable
        // option with a matching code stays selected. Example: level "2" with LevelLimit "3"
        // matches nothing, so no requirement is selected and getChoosed keeps "3".
        if (!TextUtils.isEmpty(LevelLimit) && !"1".equalsIgnoreCase(LevelLimit)) {
            for (FilterSection filterSection : filterSections) {
                if (!filterSection.isHeader && filterSection.isCanChoose() && filterSection.t.getCode().equalsIgnoreCase(LevelLimit)) {
                    filterSection.setSelected(true);
                } else {
                    filterSection.setSelected(false);
                }
            }
        }
        return filterSections;
    }


    /**
     * Copies selected, choosable options into fields by type tag. A group with no such option
     * leaves its field unchanged, and when several match, the last in list order wins.
     */
    private void getChoosed() {
        for (FilterSection filterSection : filterSections) {
            if (!filterSection.isHeader) {
                DoubleRowFilter rowFilter = filterSection.t;
                if (filterSection.isSelected() && filterSection.isCanChoose()) {
                    if (rowFilter.getType() == DOUBLEROWFILTERLEVEL) {
                        Segment = rowFilter.getCode();
                    } else if (rowFilter.getType() == DOUBLEROWFILTERMODE) {
                        // Team mode is recomputed from the intent's order title, not from the
                        // option.
                        TeamModeFilter = (!TextUtils.isEmpty(getIntent().getStringExtra("ordertitle")) && getIntent().getStringExtra("ordertitle").contains("灵活")) ? "2" : "1";
                    } else if (rowFilter.getType() == DOUBLEROWFILTERDEMAND) {
                        LevelLimit = rowFilter.getCode();
                    }
                }

            }
        }
        // An empty limit, as from the no-limit option, becomes "" in filter mode and "1" when
        // creating or editing.
        if (TextUtils.isEmpty(LevelLimit)) {
            LevelLimit = type == 0 ? "" : "1";
        }

    }


    /**
     * 按 id 分发点击事件
     */
    @Event(value = {R.id.ll_left, R.id.rl_bottom, R.id.ll_filter, R.id.tv_reset, R.id.tv_sure})
    private void clickEvent(View view) {
        // Reset, back and the bottom area all just close the screen. The filter row toggles the
        // checkbox through its own click handling.
        switch (view.getId()) {
            case R.id.tv_reset:
            case R.id.ll_left:
            case R.id.rl_bottom:
                onBackPressed();
                break;
            case R.id.ll_filter:
                checkBox.performClick();
                break;
            case R.id.tv_sure:
                getChoosed();
                // Filter mode returns RESULT_OK (-1) with the selection and checkbox state. Edit
                // mode waits for the server before returning, and create mode does nothing here
                // because it uses the create button.
                if (type == 0) {
                    setResult(-1, new Intent().putExtra("Segment", Segment).putExtra("TeamMode", TeamModeFilter).putExtra("LevelLimit", LevelLimit).putExtra("isGo", checkBox.isChecked() ? "1" : "0"));
                    onBackPressed();
                } else if (type == 2) {
                    updateRoom();
                }
                break;
            default:
                break;
        }
    }


    private void createRoom(String GameID, String Title, String RoomStatus, String SerialNo, String ZoneServerID, String GoodAtPosition, String Segment, String TeamModeFilter, String LevelLimit) {
        // Every argument except GameID must be non-empty; otherwise a toast asks the user to leave
        // and retry, and no request is sent.
        if (TextUtils.isEmpty(Title) ||
                TextUtils.isEmpty(RoomStatus) ||
                TextUtils.isEmpty(SerialNo) ||
                TextUtils.isEmpty(ZoneServerID) ||
                TextUtils.isEmpty(GoodAtPosition) ||
                TextUtils.isEmpty(Segment) ||
                TextUtils.isEmpty(TeamModeFilter) ||
                TextUtils.isEmpty(LevelLimit)) {
            ToastUtils.showShort("创建失败,请退出界面重试");
            return;
        }
        // canChooseArea is sent from the field, not from a parameter.
        BaseObserverHelper.getInstance().toSubscribe(Observable.getInstance().CreateRoom(GameID, Title, RoomStatus, SerialNo, ZoneServerID, GoodAtPosition, Segment, TeamModeFilter, LevelLimit, canChooseArea),
                new ProgressSubscriber<>(new SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String roomno) {
                        // Only a non-empty room number opens the chat screen and closes this one;
                        // an empty reply leaves the screen as it is.
                        if (!TextUtils.isEmpty(roomno)) {
                            LogUtil.d("创建房间成功");
                            startActivity(new Intent(DoubleRowFilterActivity.this, DoubleRowChatActivity.class).putExtra("RoomNo", roomno).putExtra("IsPublish", rankingInentBean.getPublish()).putExtra("ordertitle", ordertitle).putExtra("ZoneType", ZoneType));
                            ToastUtils.showShort("创建房间成功");
                            finish();
                        }
                    }
                }, this), this);

    }

    /**
     * Builds "<server>-<grade name>"; for Segment "3" it uses element 3 of lol_level. Segment must
     * be a numeric index inside that array.
     */
    private String getRoomTitle() {
        String[] levelArray = getResources().getStringArray(R.array.lol_level);
        return ZoneServer + "-" + levelArray[Integer.parseInt(Segment)];
    }

    private void updateRoom() {
        // The title is rebuilt from the current Segment, so getChoosed must run first.
        BaseObserverHelper.getInstance().toSubscribe(Observable.getInstance().UptRoom(RoomNo, getRoomTitle(), Segment, TeamModeFilter, LevelLimit),
                new ProgressSubscriber<>(new SubscriberOnNextListener<Integer>() {
                    @Override
                    public void onNext(Integer code) {
                        LogUtil.d("updateRoom:" + code);
                        // Only a result code of 1 returns the new values, without isGo; other
                        // codes are only logged.
                        if (code == 1) {
                            setResult(-1, new Intent().putExtra("Segment", Segment).putExtra("TeamMode", TeamModeFilter).putExtra("LevelLimit", LevelLimit));
                            onBackPressed();
                        }
                    }
                }, this), this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Zero animation resources turn off the transition when the screen leaves the foreground.
        overridePendingTransition(0, 0);
    }
}
