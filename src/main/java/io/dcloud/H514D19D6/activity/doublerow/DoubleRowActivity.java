/*
 * Shows a paged list of double-row rooms for one zone and lets the user enter a room, join one
 * quickly, create one, or filter the list. initView reads the RankingInentBean from the intent,
 * derives ZoneType, the segment and default filters from it, and then builds the title and the
 * adapter. getObservable supplies the request for the current page, and onRefreshComplete and
 * onLoadMoreComplete put the results into the list the adapter shows. The filter and create
 * screens are both opened with request code 1007; their result rewrites the filter fields, sets
 * hasFiltered and reloads the list. The activity stays registered on EventBus from initView until
 * onDestroy so that QuickJoinToast can receive codes.
 */
package io.dcloud.H514D19D6.activity.doublerow;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BasePageListActivity;
import io.dcloud.H514D19D6.activity.doublerow.adapter.DoubleRowAdapter;
import io.dcloud.H514D19D6.activity.doublerow.entity.DoubleRowList;
import io.dcloud.H514D19D6.activity.order.entity.RankingInentBean;
import io.dcloud.H514D19D6.http.base.BaseObserverHelper;
import io.dcloud.H514D19D6.http.base.BaseResponse;
import io.dcloud.H514D19D6.http.base.ProgressSubscriber;
import io.dcloud.H514D19D6.http.base.SubscriberOnNextListener;
import io.dcloud.H514D19D6.listener.CustomClickListener;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * description :双排室房间
 */
@ContentView(R.layout.activity_double_row)
public class DoubleRowActivity extends BasePageListActivity<DoubleRowList> {
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.btn_left)
    ImageView btn_left;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.tv_goto)
    TextView tv_goto;

    @ViewInject(R.id.tv_create)
    TextView tv_create;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.rl_top)
    RelativeLayout toTop;
    @ViewInject(R.id.left_tip)
    TextView left_tip;
    /**
     * Bean passed in as DOUBLEROWBEAN. Its zone server ID, serial number and publish flag feed
     * every room request and every chat launch, so it must be non-null once getIntentData has run.
     */
    private RankingInentBean rankingInentBean;
    /**
     * Footer text returned by getEmtyView; it exists only after initRecyclerView inflates the
     * footer.
     */
    private TextView tv_empty;         //显示无数据文本
    /**
     * Backing list shared with the adapter. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps pointing at the same instance.
     */
    List<DoubleRowList> doubleRowLists = new ArrayList<>();
    DoubleRowAdapter doubleRowAdapter;
    /**
     * Parsed with Integer.parseInt in initRecyclerView, so it must hold digits.
     */
    private String pos;// 擅长位置 字符窜序号
    /**
     * When it holds exactly two comma-separated parts, the first becomes Segment. It is also sent
     * as the area argument of every room request and passed as HomeSegment to enterRoom.
     */
    private String canChooseArea;//  判断能不能选择地区
    private String Segment;//段位
    private String TeamMode;//组队模式
    private String LevelLimit;//等级限制
    private String isGo;//是否前往组队
    /**
     * getIntentData may change it to "2"; the adapter, the title and every request read it.
     */
    private String ZoneType = "1";//大区类型
    private String titleStr;
    /**
     * False until a filter result arrives; getObservable sends the position, segment and
     * level-limit filters only when it is true.
     */
    private boolean hasFiltered;


    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; without this registration the QuickJoinToast
        // subscriber never receives events.
        EventBus.getDefault().register(this);
        // Must run before initTitle and initRecyclerView, which read the ZoneType, Segment and pos
        // set here.
        getIntentData();
        initTitle();
        initRecyclerView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            rankingInentBean = (RankingInentBean) intent.getSerializableExtra("DOUBLEROWBEAN");
            pos = rankingInentBean.getDoublerowpos();
            canChooseArea = rankingInentBean.getDoublerowarea();
            // Takes the characters at indices 3 to 6 of the zone server ID, so the ID needs at
            // least seven characters or substring throws. A slice of "1031" or "1033" sets
            // ZoneType to "2", and "1030" or "1032" sets it to "1"; any other slice leaves the
            // default "1".
            String zoone = rankingInentBean.getZoneServerID().substring(3, 7);// 获取大区Id
            if (zoone.equals("1030") || zoone.equals("1032")) {
                ZoneType = "1";
            } else if (zoone.equals("1031") || zoone.equals("1033")) {
                ZoneType = "2";
            }

        }
        // With a comma, the area string is split, and only an exact two-part result sets Segment
        // to the first part, e.g. "3,5" gives "3". One part (as from "3,") or three or more parts
        // leave Segment null. Without a comma, including null or empty, Segment is "0".
        if (!TextUtils.isEmpty(canChooseArea) && canChooseArea.contains(",")) {
            String[] area = canChooseArea.split(",");
            if (area != null) {
                try {
                    if (area.length == 2) {
                        Segment = area[0];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Segment = "0";
        }

        // Defaults that stay until onActivityResult overwrites them: team mode "1", an empty level
        // limit and isGo "0".
        TeamMode = "1";
        LevelLimit = "";
        isGo = "0";


    }

    /**
     * true switches the header to create mode, hiding the filter text and back icon and showing a
     * plain 取消 text with its drawables removed. false restores the back icon and resets the filter
     * text to its normal colour, undoing the blue set when the filter screen was opened.
     */
    private void changeTitleBack(boolean showDoubleRowFilterActivity) {
        if (showDoubleRowFilterActivity) {
            tv_right.setVisibility(View.GONE);
            btn_left.setVisibility(View.GONE);
            left_tip.setText("取消");
            left_tip.setVisibility(View.VISIBLE);
            left_tip.setCompoundDrawables(null, null, null, null);
        } else {
            left_tip.setVisibility(View.GONE);
            btn_left.setVisibility(View.VISIBLE);
            tv_right.setTextColor(getResources().getColor(R.color.text_color_content));
            tv_right.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void onRefreshComplete(List<DoubleRowList> list) {
        // Replaces the whole contents for a fresh first page and reapplies canChooseArea before
        // redrawing.
        doubleRowLists.clear();
        doubleRowLists.addAll(list);
        LogUtil.e(doubleRowLists.toString());
        doubleRowAdapter.setCanChooseArea(canChooseArea);
        LogUtil.e("CanChooseArea:" + canChooseArea);
        LogUtil.e("ZoneType:" + ZoneType);
        doubleRowAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreComplete(List<DoubleRowList> list) {
        //加载时加数据
        doubleRowLists.addAll(list);
        doubleRowAdapter.setCanChooseArea(canChooseArea);
        doubleRowAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register in initView so EventBus stops delivering to this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        hasFiltered = false;
    }

    @Override
    public Observable getObservable() {
        // Before any filter result, position, segment and level limit go out as empty strings;
        // after one, pos, Segment and LevelLimit are sent. Both branches send the zone server ID,
        // area, team mode, isGo and ZoneType, and both pass "0" as the second argument.
        if (!hasFiltered) {
            return io.dcloud.H514D19D6.http.Observable.getInstance().GetRoomPageList(getCurrPageIndex(), "0", rankingInentBean.getZoneServerID(), "", canChooseArea, "", TeamMode, "", isGo, ZoneType);

        } else {
            return io.dcloud.H514D19D6.http.Observable.getInstance().GetRoomPageList(getCurrPageIndex(), "0", rankingInentBean.getZoneServerID(), pos, canChooseArea, Segment, TeamMode, LevelLimit, isGo, ZoneType);
        }
    }

    @Override
    public TextView getEmtyView() {
        // Footer text created in initRecyclerView; it is null if requested before that runs.
        return tv_empty;
    }

    @Override
    public BGARefreshLayout getBGARefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    protected void setListener() {
        // Quick join asks the server for a room using the order serial, pos, area and Segment. A
        // non-empty room number opens the chat screen for that room. Null or empty shows a dialog
        // whose confirm button clicks tv_create, which starts the create flow.
        tv_goto.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomQuickEnter");
                BaseObserverHelper.getInstance().toSubscribe(io.dcloud.H514D19D6.http.Observable.getInstance().QuicklyJoin(rankingInentBean.getSerialNo(), pos, canChooseArea, Segment), new ProgressSubscriber(new SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String roomno) {
                        if (!TextUtils.isEmpty(roomno)) {
                            LogUtil.d("进入房间成功");
                            startActivity(new Intent(DoubleRowActivity.this, DoubleRowChatActivity.class).putExtra("RoomNo", roomno).putExtra("IsPublish", rankingInentBean.getPublish()));

                        } else {
                            new MyDialogHint<>().create(1, 12, "没有可加入双排！", "取消", "创建双排")
                                    .setmGravity(Gravity.CENTER)
                                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                        @Override
                                        public void dialogconfirm(int confirmType, Object o) {
                                            tv_create.performClick();
                                        }

                                        @Override
                                        public void dialogCancel(int cancelType, Object data) {

                                        }
                                    }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                        }
                    }
                }, DoubleRowActivity.this), DoubleRowActivity.this);
            }

            // Empty, so clicks routed here do nothing.
            @Override
            protected void onFastClick() {

            }
        });


        // Create flow switches the header to cancel mode and opens the filter screen with
        // DOUBLEROWTYPE 1 and the zone type but without the current filters. It uses request code
        // 1007, like the filter button; overridePendingTransition(0,0) turns off the transition
        // animation.
        tv_create.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                changeTitleBack(true);
                startActivityForResult(new Intent(DoubleRowActivity.this, DoubleRowFilterActivity.class).putExtra("DOUBLEROWBEAN", rankingInentBean).putExtra("DOUBLEROWTYPE", 1).putExtra("ZoneType", ZoneType), 1007);
                DoubleRowActivity.this.overridePendingTransition(0,0);
            }

            @Override
            protected void onFastClick() {

            }
        });
    }

    private void initTitle() {
        // Needs the ZoneType and Segment set by getIntentData.
        title.setText(getRoomTitle());
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("筛选");
    }

    private String getRoomTitle() {
        String[] levelArray = getResources().getStringArray(R.array.wz_level);
        // ZoneType "1" picks the 扣扣 prefix, and any other value picks WX. A Segment from "0" to
        // "6" indexes wz_level, which therefore needs at least seven entries; anything else,
        // including null, adds an empty suffix. Example: ZoneType "2" with Segment "3" gives
        // "WX大区-" followed by levelArray[3].
        String title = (ZoneType.equals("1") ? "扣扣大区-" : "WX大区-") + ("0".equalsIgnoreCase(Segment) ? levelArray[0] : "1".equalsIgnoreCase(Segment) ? levelArray[1] : "2".equalsIgnoreCase(Segment) ? levelArray[2] : "3".equalsIgnoreCase(Segment) ? levelArray[3] : "4".equalsIgnoreCase(Segment) ? levelArray[4] : "5".equalsIgnoreCase(Segment) ? levelArray[5] : "6".equalsIgnoreCase(Segment) ? levelArray[6] : "");
        return title;
    }

    private void initRecyclerView() {
        // pos is parsed here, so a null or non-numeric pos throws NumberFormatException during
        // initView.
        doubleRowAdapter = new DoubleRowAdapter(R.layout.item_double_row, doubleRowLists, Integer.parseInt(pos), "107");
        // getIntentData only ever sets ZoneType to "1" or "2", so this parse cannot fail.
        doubleRowAdapter.setZooneType(Integer.parseInt(ZoneType));    //这里需要注意 数据请求哪个大区
        recycleview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycleview.setAdapter(doubleRowAdapter);
        // The footer holds tv_empty, the view getEmtyView returns; it starts hidden and carries
        // the 没有更多数据了 text.
        View footView = View.inflate(this, R.layout.layout_foot, null);
        doubleRowAdapter.addFooterView(footView);
        tv_empty = (TextView) footView.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多数据了");
        tv_empty.setVisibility(View.GONE);
        recycleview.addOnScrollListener(recyclerViewListener);
        doubleRowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the shared list directly, and a null entry is skipped.
                DoubleRowList doubleRowList = doubleRowLists.get(position);
                if (doubleRowList == null)
                    return;
                // canChooseArea fills enterRoom's HomeSegment parameter, and Segment fills its
                // Segment parameter.
                enterRoom(doubleRowList.getRoomno(), rankingInentBean.getSerialNo(), pos, canChooseArea, Segment);

            }
        });
    }

    /**
     * Asks the server to join RoomNo and branches on the return code. 1 or 7 opens the chat
     * screen, and 6 reloads the list. 5 shows a room-full dialog, while 4, 9, 10, 11 and 12 show
     * the server's message; both dialogs offer quick join by clicking tv_goto. Any other code
     * shows the message as a toast, and a null response does nothing.
     */
    private void enterRoom(final String RoomNo, String SerialNo, String GoodAtPosition, String HomeSegment, String Segment) {
        BaseObserverHelper.getInstance().toSubscribe(io.dcloud.H514D19D6.http.Observable.getInstance().GoRoom(RoomNo, SerialNo, GoodAtPosition, HomeSegment, Segment), new ProgressSubscriber(new SubscriberOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                LogUtil.e("baseResponse:" + baseResponse);
                if (baseResponse == null) return;
                int code = baseResponse.getReturnCode();//返回码 1和7为成功 其他都为失败
                if (code == 1 || code == 7) {
                    LogUtil.d("进入房间成功");
                    startActivity(new Intent(DoubleRowActivity.this, DoubleRowChatActivity.class).putExtra("RoomNo", RoomNo).putExtra("IsPublish", rankingInentBean.getPublish()));
                } else if (code == 6) {//房间不存在 需要刷新房间状态
                    reLoadData();
                } else if (code == 5) {
                    new MyDialogHint<>().create(1, 11, "人数已满，无法加入双排！", "取消", "快速加入").setmGravity(Gravity.CENTER)
                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int confirmType, Object o) {
                                    tv_goto.performClick();

                                }

                                @Override
                                public void dialogCancel(int cancelType, Object data) {

                                }
                            })
                            .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                } else if (code == 4 || code == 9 || code == 10 || code == 11 || code == 12) {
                    new MyDialogHint<>().create(1, 11, baseResponse.getMessage(), "取消", "快速加入").setmGravity(Gravity.CENTER)
                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int confirmType, Object o) {
                                    tv_goto.performClick();

                                }

                                @Override
                                public void dialogCancel(int cancelType, Object data) {

                                }
                            })
                            .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                } else {
                    ToastUtils.showShort(baseResponse.getMessage());

                }
            }
        }, DoubleRowActivity.this), DoubleRowActivity.this);

    }

    /**
     * Shows the back-to-top bar when the first visible item is at index 2 or later and hides it
     * otherwise. The check runs only when the scroll state changes, not on every scroll step.
     */
    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                toTop.setVisibility((firstItemPosition > 1) ? View.VISIBLE : View.GONE);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * xUtils binds this method to the listed ids: btn_left and ll_left both go back, and rl_top
     * scrolls smoothly to the first item.
     */
    @Event({R.id.btn_left, R.id.tv_right, R.id.ll_left, R.id.rl_top,R.id.tv_goto})
    private void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.rl_top:
                recycleview.smoothScrollToPosition(0);
                break;
            case R.id.btn_left:
            case R.id.ll_left:
                onBackPressed();// 返回上一页
                break;
            case R.id.tv_right:
                MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomFilter");
                tv_right.setTextColor(getResources().getColor(R.color.text_color_blue));

                // Opens the filter screen in mode 0 with the current segment, team mode, level
                // limit, isGo and zone type; the blue text set just above stays until onResume
                // resets it.
                startActivityForResult(new Intent(this, DoubleRowFilterActivity.class).putExtra("DOUBLEROWBEAN", rankingInentBean).putExtra("Segment", Segment).putExtra("TeamMode", TeamMode).putExtra("LevelLimit", LevelLimit).putExtra("isGo", isGo).putExtra("ZoneType", ZoneType).putExtra("DOUBLEROWTYPE", 0), 1007);
                this.overridePendingTransition(0,0);
                break;
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the screen comes back, so it undoes both the cancel mode set by tv_create
        // and the blue filter text.
        changeTitleBack(false);
    }

    /**
     * Receives an int posted on EventBus under this tag and shows a toast. 5 means the room is
     * full, 6 means it does not exist, and every other code gives the generic message.
     */
    @Subscriber(tag = "QuickJoinToast")
    private void QuickJoinToast(int code) {
        String msg = "无法加入双排！";
        if (code == 5) {
            msg = "人数已满，无法加入双排！";
        } else if (code == 6) {
            msg = "房间不存在，无法加入双排！";
        }
        ToastUtils.showShort(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter and create buttons both use request 1007, so an OK result with data from
        // either one updates the filters. The four extras replace the current values and are null
        // if the result omits them; pos and canChooseArea stay unchanged.
        if (requestCode == 1007 && resultCode == RESULT_OK && data != null) {
            Segment = data.getStringExtra("Segment");
            TeamMode = data.getStringExtra("TeamMode");
            LevelLimit = data.getStringExtra("LevelLimit");
            isGo = data.getStringExtra("isGo");
            // From here on getObservable sends the filter values. The title is rebuilt from the
            // new Segment, and reLoadData fetches the list again with the new filters.
            hasFiltered = true;
            title.setText(getRoomTitle());
            doubleRowAdapter.setCanChooseArea(canChooseArea);
            doubleRowAdapter.notifyDataSetChanged();
            reLoadData();


        }
    }
}
