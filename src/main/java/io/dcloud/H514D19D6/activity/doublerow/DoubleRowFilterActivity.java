/*
 * Shows a grid of filter options for a double-row room, used in three modes picked by the
 * DOUBLEROWTYPE extra: 0 filters rooms to match, 1 creates a room and 2 changes a room's filters.
 * initView reads the current values from the Intent and builds filterSections, one list that the
 * adapter shares, made of header rows and option rows. A tap on an option selects it and clears
 * the other options of the same group. On confirm or create, getChoosed copies the selected codes
 * back into Segment, TeamMode and LevelLimit. Those values are then returned as the activity
 * result, sent to UptRoom, or sent to CreateRoom.
 */
package io.dcloud.H514D19D6.activity.doublerow;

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
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 单双排创建房间筛选条件
 * type 0 匹配房间筛选
 * 1.创建房间筛选
 * 2.改变筛选条件
 */
@ContentView(R.layout.activity_double_row_fliter)
public class DoubleRowFilterActivity extends BaseActivity {

    @ViewInject(R.id.ll_filter)
    LinearLayout ll_filter;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.checkBox)
    CheckBox checkBox;
    /**
     * Backing list the adapter is built on. initData refills this same instance instead of
     * replacing it, so the adapter keeps seeing the current rows.
     */
    List<FilterSection> filterSections = new ArrayList<>();
    private String Segment;
    private String TeamMode;
    private String LevelLimit;
    private String RoomNo;
    private String isGo;
    private String ordertitle;
    private String ZoneType;//大区标志
    /**
     * Group tags stored in each DoubleRowFilter. Tap handling and getChoosed compare these tags to
     * tell segment, mode, requirement and area options apart.
     */
    private int DOUBLEROWFILTERLEVEL = 0;
    private int DOUBLEROWFILTERMODE = 1;
    private int DOUBLEROWFILTERDEMAND = 2;
    private int DOUBLEROWFILTERARARE = 3;
    private int type;
    @ViewInject(R.id.rl_fliter)
    LinearLayout rl_fliter;
    @ViewInject(R.id.ll_creat)
    LinearLayout ll_creat;
    @ViewInject(R.id.ordertitle)
    TextView tv_ordertitle;
    @ViewInject(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    /**
     * Range of segment indices the user may pick, written as "start,end" and taken from the
     * ranking bean. It is also passed unchanged to CreateRoom.
     */
    private String canChooseArea;
    DoubleRowFilterAdapter doubleRowFilterAdapter;
    private RankingInentBean rankingInentBean;

    /**
     * Reads every incoming value before building any rows, because initData and the row builders
     * depend on Segment, TeamMode, LevelLimit, ZoneType and canChooseArea.
     */
    @Override
    protected void initView(final Bundle savedInstanceState) {
        addSideslipClose = false;
        if (getIntent() != null) {
            RoomNo = getIntent().getStringExtra("RoomNo");
            rankingInentBean = (RankingInentBean) getIntent().getSerializableExtra("DOUBLEROWBEAN");
            if (rankingInentBean != null)
                canChooseArea = getIntent() == null ? "" : rankingInentBean.getDoublerowarea();
            Segment = getIntent().getStringExtra("Segment");
            TeamMode = getIntent().getStringExtra("TeamMode");
            LevelLimit = getIntent().getStringExtra("LevelLimit");
            ordertitle = getIntent().getStringExtra("ordertitle");
            isGo = getIntent().getStringExtra("isGo");
            ZoneType = getIntent().getStringExtra("ZoneType");
            LogUtil.i("ZoneType："+ZoneType);
            if (TextUtils.isEmpty(ordertitle)) {
                ordertitle = rankingInentBean.getAllTitle();
            }

            // && binds tighter than ||, so this is three separate checks. Any of Segment, TeamMode
            // or LevelLimit that is present but not numeric closes the screen. This check is also
            // why the later Integer.parseInt(Segment) gets digits only.
            if (!TextUtils.isEmpty(Segment) && !Util.isNumeric(Segment) || !TextUtils.isEmpty(TeamMode) && !Util.isNumeric(TeamMode) || !TextUtils.isEmpty(LevelLimit) && !Util.isNumeric(LevelLimit)) {
                ToastUtils.showShort("未知错误");
                finish();
                return;
            }
        }
        // Read after the extras but before initView(), which chooses the visible panels from this
        // value.
        type = getIntent() != null ? getIntent().getIntExtra("DOUBLEROWTYPE", 0) : 0;
        initView();
        // Three columns per row in the grid. Header rows come from the adapter's separate head
        // layout.
        recycleview.setLayoutManager(new GridLayoutManager(this, 3));
        doubleRowFilterAdapter = new DoubleRowFilterAdapter(R.layout.item_double_row_filter, R.layout.item_double_row_filter_head, filterSections);
        recycleview.setAdapter(doubleRowFilterAdapter);
        initData();
        doubleRowFilterAdapter.notifyDataSetChanged();
        doubleRowFilterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Header taps do nothing. A tap on an option that is not choosable only redraws
                // the list. A choosable tap makes single choice per group: for example, tapping
                // the third segment option selects it and clears every other option with
                // DOUBLEROWFILTERLEVEL.
                FilterSection filterSection = filterSections.get(position);
                if (!filterSections.get(position).isHeader) {
                    DoubleRowFilter rowFilter = filterSections.get(position).t;
                    if (filterSection.isCanChoose()) {
                        filterSection.setSelected(true);
                        for (FilterSection m : filterSections) {
                            if (!m.isHeader && m.t.getType() == rowFilter.getType() && !m.t.equals(rowFilter)) {
                                m.setSelected(false);
                            }
                        }
                    }
                    doubleRowFilterAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Mode 0 shows the join-when-matched checkbox row with a translucent bottom area and hides the
     * create button. Mode 1 hides the checkbox row and shows the create button on a white area.
     * Mode 2 changes no visibility here.
     */
    private void initView() {
        //type 0 匹配房间筛选
        if (type == 0) {
            rl_fliter.setVisibility(View.VISIBLE);
            ll_filter.setVisibility(View.VISIBLE);
            checkBox.setChecked(isGo.equalsIgnoreCase("1"));
            rl_bottom.setBackgroundColor(getResources().getColor(R.color.transparent_20));
            ll_creat.setVisibility(View.GONE);
        } else if (type == 1) {
            //1.创建房间筛选
            ll_filter.setVisibility(View.GONE);
            rl_fliter.setVisibility(View.GONE);
            rl_bottom.setBackgroundColor(getResources().getColor(R.color.white));
            ll_creat.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the sections in a fixed order: area header with two options, segment header with
     * seven, team mode header with one, then the requirement header and its options only when p is
     * "2" or "3". For any other p, getRequireData returns an empty list, so that group disappears
     * completely.
     */
    private void initData() {
        if (filterSections != null) {
            filterSections.clear();
            FilterSection head_service_chose = new FilterSection(true, "服务器选择", false, "");

            filterSections.add(head_service_chose);
            filterSections.addAll(getAare());
            FilterSection head = new FilterSection(true, "选择你的段位", false, "（代练订单的当前段位）");

            filterSections.add(head);
            filterSections.addAll(getGradingData(canChooseArea));

            FilterSection head_mode = new FilterSection(true, "组队模式", false, "");

            filterSections.add(head_mode);
            filterSections.addAll(getModeData());

            String p = new Util().SeniorLevel("107");
            FilterSection head3 = new FilterSection(true, "账号要求", false, "（低于要求的代练无法加入）");
            if ("2".equalsIgnoreCase(p) || "3".equalsIgnoreCase(p))
                filterSections.add(head3);
            filterSections.addAll(getRequireData(p));

        }
    }


    //段位列表，canChooseArea 为 "起始,结束" 的可选下标范围
    private List<FilterSection> getGradingData(String canChooseArea) {
        int startArea = -1;
        int endArea = -1;
        List<FilterSection> data = new ArrayList<>();
        FilterSection m1 = new FilterSection(new DoubleRowFilter(DOUBLEROWFILTERLEVEL, "青铜", "0"), false, false);
        FilterSection m2 = new FilterSection(new DoubleRowFilter(DOUBLEROWFILTERLEVEL, "白银", "1"), false, false);
        FilterSection m3 = new FilterSection(new DoubleRowFilter(DOUBLEROWFILTERLEVEL, "黄金", "2"), false, false);
        FilterSection m4 = new FilterSection(new DoubleRowFilter(DOUBLEROWFILTERLEVEL, "铂金", "3"), false, false);
        FilterSection m5 = new FilterSection(new DoubleRowFilter(DOUBLEROWFILTERLEVEL, "钻石", "4"), false, false);
        FilterSection m6 = new FilterSection(new DoubleRowFilter(DOUBLEROWFILTERLEVEL, "星耀", "5"), false, false);
        FilterSection m7 = new FilterSection(new DoubleRowFilter(DOUBLEROWFILTERLEVEL, "王者", "6"), false, false);
        data.add(m1);
        data.add(m2);
        data.add(m3);
        data.add(m4);
        data.add(m5);
        data.add(m6);
        data.add(m7);
        // If the range is missing, cannot be parsed, has a count other than two (for example
        // "1,2,3"), or starts after it ends (for example "5,2"), no row becomes choosable. When
        // start and end stay at -1, every index counts as greater than the end.
        if (!TextUtils.isEmpty(canChooseArea) && canChooseArea.contains(",")) {
            String[] areas = canChooseArea.split(",");
            try {
                if (areas != null && areas.length == 2) {
                    startArea = Integer.parseInt(areas[0]);
                    endArea = Integer.parseInt(areas[1]);
                }
                if (startArea > endArea) {
                    return data;
                }
            } catch (Exception e) {
                return data;
            }
        }
        for (int i = 0; i <= data.size() - 1; i++) {
            if (i < startArea || i > endArea) {
            } else {
                // A preset Segment is selected only when it falls inside the range. Without a
                // preset, the first index of the range is selected.
                if (!TextUtils.isEmpty(Segment)) {
                    if (Integer.parseInt(Segment) == i)
                        data.get(i).setSelected(true);
                } else {
                    if (i == startArea) {
                        data.get(i).setSelected(true);
                    }
                }
                data.get(i).setCanChoose(true);
            }
        }

        return data;
    }

    //选择组队模式
    private List<FilterSection> getModeData() {
        List<FilterSection> data = new ArrayList<>();
        FilterSection content = new FilterSection(new DoubleRowFilter(DOUBLEROWFILTERMODE, "双排", "1"), true, true);
        data.add(content);
        if (!TextUtils.isEmpty(TeamMode)) {
            for (FilterSection m : data) {
                if (!m.isHeader && m.t.getCode().equalsIgnoreCase(TeamMode) && m.isCanChoose()) {
                    m.setSelected(true);
                } else {
                    m.setSelected(false);
                }
            }
        }
        return data;
    }

    //选择大区
    private List<FilterSection> getAare() {
        List<FilterSection> data = new ArrayList<>();
        FilterSection d1 = new FilterSection(new DoubleRowFilter(DOUBLEROWFILTERARARE, "扣扣", "1"), ZoneType.equals("1"), ZoneType.equals("1"));
        FilterSection d2 = new FilterSection(new DoubleRowFilter(DOUBLEROWFILTERARARE, "WX", "2"), ZoneType.equals("2"), ZoneType.equals("2"));
        data.add(d1);
        data.add(d2);
        return data;
    }



    //选择要求
    private List<FilterSection> getRequireData(String p) {
        List<FilterSection> data = new ArrayList<FilterSection>();
        if ("2".equalsIgnoreCase(p)) {
            FilterSection r1 = new FilterSection(new DoubleRowFilter(DOUBLEROWFILTERDEMAND, "不限", ""), true, true);
            FilterSection r2 = new FilterSection(new DoubleRowFilter(DOUBLEROWFILTERDEMAND, "中级代练", "2"), true, false);
            data.add(r1);
            data.add(r2);
        } else if ("3".equalsIgnoreCase(p)) {
            FilterSection r1 = new FilterSection(new DoubleRowFilter(DOUBLEROWFILTERDEMAND, "不限", ""), true, true);
            FilterSection r2 = new FilterSection(new DoubleRowFilter(DOUBLEROWFILTERDEMAND, "中级代练", "2"), true, false);
            FilterSection r3 = new FilterSection(new DoubleRowFilter(DOUBLEROWFILTERDEMAND, "高级代练", "3"), true, false);
            data.add(r1);
            data.add(r2);
            data.add(r3);

        }
        if (!TextUtils.isEmpty(LevelLimit) && !"1".equalsIgnoreCase(LevelLimit)) {
            for (FilterSection m : data) {
                if (!m.isHeader && m.isCanChoose() && m.t.getCode().equalsIgnoreCase(LevelLimit)) {
                    m.setSelected(true);
                } else {
                    m.setSelected(false);
                }

            }
        }
        return data;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(final Bundle savedInstanceState) {

    }

    /**
     * Tapping the checkbox row toggles the checkbox. The bottom area, the back button and reset
     * all just close the screen.
     */
    @Event({R.id.rl_bottom, R.id.ll_left, R.id.tv_sure, R.id.tv_reset, R.id.ll_filter, R.id.tv_create})
    private void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_filter:
                checkBox.performClick();
                break;
            case R.id.rl_bottom:
                onBackPressed();
                break;
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_reset:
                onBackPressed();
                break;
            // In mode 0 the choices go back to the caller, with isGo as "1" or "0". In mode 2 they
            // go to the server first. Mode 1 has a separate create button.
            case R.id.tv_sure:
                getChoosed();
                if (type == 0) {
                    setResult(RESULT_OK, new Intent().putExtra("Segment", Segment)
                            .putExtra("TeamMode", TeamMode).putExtra("LevelLimit", LevelLimit).putExtra("isGo", checkBox.isChecked() ? "1" : "0"));
                    onBackPressed();
                } else if (type == 2) {
                    updateRoom();
                }


                break;
            case R.id.tv_create:
                getChoosed();
                // The room title is built from the Segment just collected, so getChoosed must run
                // first.
                createRoom(getRoomTitle(), "0", rankingInentBean.getSerialNo(), rankingInentBean.getZoneServerID(), rankingInentBean.getDoublerowpos(), Segment, TeamMode, LevelLimit);
                MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomCreate");
                break;
        }
    }

    //此处获取选择的条件
    private void getChoosed() {
        for (FilterSection m : filterSections) {
            if (!m.isHeader) {
                DoubleRowFilter content = m.t;
                if (!m.isSelected()) continue;
                if (m.isCanChoose()) {
                    if (content.getType() == DOUBLEROWFILTERLEVEL) {
                        Segment = content.getCode();
                    } else if (content.getType() == DOUBLEROWFILTERMODE) {
                        TeamMode = content.getCode();
                    } else if (content.getType() == DOUBLEROWFILTERDEMAND) {
                        LevelLimit = content.getCode();
                    }
                }
            }
        }
        // An empty requirement, such as the no-limit option's "" code, becomes "" in mode 0 and
        // "1" in the other modes.
        if (TextUtils.isEmpty(LevelLimit)) {
            if (type == 0) {
                LevelLimit = "";
            } else {
                LevelLimit = "1";
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Turns off the transition animation when the screen leaves.
        overridePendingTransition(0, 0);
    }


    /**
     * 创建房间
     */
    private void createRoom(String Title, String RoomStatus, String SerialNo, String ZoneServerID, String GoodAtPosition, String Segment, String TeamMode, String LevelLimit) {
        // If any argument is empty, the request is never sent. An empty Segment or TeamMode can
        // happen when the range gave no choosable row and the Intent gave no value.
        if (TextUtils.isEmpty(Title) || TextUtils.isEmpty(RoomStatus) || TextUtils.isEmpty(SerialNo) || TextUtils.isEmpty(ZoneServerID) || TextUtils.isEmpty(GoodAtPosition) || TextUtils.isEmpty(Segment) || TextUtils.isEmpty(TeamMode) || TextUtils.isEmpty(LevelLimit)) {

            ToastUtils.showShort("创建失败,请退出界面重试");
            return;
        }
        BaseObserverHelper.getInstance().toSubscribe(Observable.getInstance().CreateRoom(Title, RoomStatus, SerialNo, ZoneServerID, GoodAtPosition, Segment, TeamMode, LevelLimit, canChooseArea), new ProgressSubscriber(new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String roomno) {
                // The reply is the new room number. An empty reply leaves the screen open and
                // shows nothing. A non-empty one opens the room chat and closes this screen.
                if (!TextUtils.isEmpty(roomno)) {
                    LogUtil.d("创建房间成功");
                    startActivity(new Intent(DoubleRowFilterActivity.this, DoubleRowChatActivity.class).putExtra("RoomNo", roomno).putExtra("IsPublish", rankingInentBean.getPublish()).putExtra("ZoneType",ZoneType));
                    ToastUtils.showShort("创建房间成功");
                    finish();
                }
            }
        }, this), this);
    }

    //获得要创建的房间的标题
    private String getRoomTitle() {
        // The prefix depends on ZoneType ("1" or any other value). The suffix is the level name at
        // index Segment, for codes "0" to "6". For example, Segment "3" appends values[3], and any
        // other value appends nothing.
        String[] values = getResources().getStringArray(R.array.wz_level);
        String name = (ZoneType.equals("1")?"扣扣大区-":"WX大区-")+("0".equalsIgnoreCase(Segment) ? values[0] : "1".equalsIgnoreCase(Segment) ? values[1] : "2".equalsIgnoreCase(Segment) ? values[2] : "3".equalsIgnoreCase(Segment) ? values[3] : "4".equalsIgnoreCase(Segment) ? values[4] : "5".equalsIgnoreCase(Segment) ? values[5] : "6".equalsIgnoreCase(Segment) ? values[6] : "");
        return name;
    }

    /*此处更新房间筛选条件*/
    private void updateRoom() {
        // Sends the collected values together with a title rebuilt from the new Segment. The
        // result goes back to the caller and the screen closes only when the server answers 1; for
        // any other code the screen stays open.
        BaseObserverHelper.getInstance().toSubscribe(Observable.getInstance().UptRoom(RoomNo, getRoomTitle(), Segment, TeamMode, LevelLimit), new ProgressSubscriber(new SubscriberOnNextListener<Integer>() {
            @Override
            public void onNext(Integer code) {
                LogUtil.d("updateRoom:" + code);
                if (code == 1) {
                    setResult(RESULT_OK, new Intent().putExtra("Segment", Segment)
                            .putExtra("TeamMode", TeamMode).putExtra("LevelLimit", LevelLimit));
                    onBackPressed();
                }
            }
        }, this), this);
    }
}
