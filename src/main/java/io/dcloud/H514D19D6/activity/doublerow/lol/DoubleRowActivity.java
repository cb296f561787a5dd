/*
 * Shows the paged list of double-row rooms for one order and lets the user enter a room,
 * quick-join one or create one. The zone, game, position, area list and order title come from the
 * RankingInentBean in the launching intent. From these, getIntentData derives Segment, TeamMode
 * and TeamModeFilter, which initTitle and initRecyclerView then read, so the order of calls in
 * initView matters. getObservable builds each page request, and the refresh and load-more
 * callbacks fill the list the adapter shows. The filter screen is opened for filtering or creating
 * under request code 1007; its returned segment, mode, level and start-time values switch
 * getObservable to the filtered query and reload the list.
 */
package io.dcloud.H514D19D6.activity.doublerow.lol;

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

@ContentView(R.layout.activity_double_row)
public class DoubleRowActivity extends BasePageListActivity<DoubleRowList> {


    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;

    @ViewInject(R.id.rl_top)
    RelativeLayout toTop;

    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;

    @ViewInject(R.id.btn_left)
    ImageView btn_left;

    @ViewInject(R.id.left_tip)
    TextView left_tip;

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_right)
    TextView tv_right;

    @ViewInject(R.id.tv_create)
    TextView tv_create;
    @ViewInject(R.id.tv_goto)
    TextView tv_goto;

    /**
     * Footer text view created in initRecyclerView and handed to the base page through
     * getEmtyView; it is null until initRecyclerView runs.
     */
    private TextView tv_empty;

    /**
     * Set only when the filter screen returns a result; until then getObservable sends empty
     * position, segment and level-limit values.
     */
    private boolean hasFiltered;
    /**
     * The same list object passed to the adapter in initRecyclerView; it is cleared, appended to
     * and followed by an adapter notify rather than reassigned.
     */
    List<DoubleRowList> doubleRowLists = new ArrayList<>();

    /**
     * Taken from the bean's doublerow title and used as the prefix of the page title.
     */
    private String ZoneServer;
    DoubleRowAdapter doubleRowAdapter;


    /**
     * Used as an index into R.array.lol_level for the title, so it must stay a numeric string
     * within that array; it starts at "0" and is replaced from the area list or the filter result.
     */
    private String Segment = "0";
    private String TeamMode;
    private String LevelLimit;
    private String isGo;
    /**
     * Parsed with Integer.parseInt in initRecyclerView and passed to the filter screen, so it must
     * stay numeric.
     */
    private String ZoneType="1";
    /**
     * The default "100" is overwritten by the bean's game ID in getIntentData.
     */
    private String GameID="100";
    private String pos;//位置
    /**
     * Comma-separated area numbers, the HomeSegment noted at the item click, sent with every list,
     * quick-join and enter request.
     */
    private String canChooseArea;
    private String orderTitle="";

    /**
     * Team mode sent on quick join and room entry; unlike TeamMode it is set only from the order
     * title and is never changed by the filter screen.
     */
    private  String TeamModeFilter = "1";
    private RankingInentBean rankingInentBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration lets QuickJoinToast receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        getIntentData();

        initTitle();
        initRecyclerView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null){
            // The bean is read without a null check, so the launching intent must carry it under
            // "DOUBLEROWBEAN".
            rankingInentBean = (RankingInentBean) intent.getSerializableExtra("DOUBLEROWBEAN");
            ZoneServer = rankingInentBean.getDoublerowtitle();
            GameID = rankingInentBean.getGameID();
            pos = rankingInentBean.getDoublerowpos();
            orderTitle = rankingInentBean.getAllTitle();

            canChooseArea = rankingInentBean.getDoublerowarea();

            LogUtil.e("ordertitle:"+orderTitle);
            // An order title containing "灵活" anywhere selects mode "2"; any other title, null
            // included, selects "1".
            if (orderTitle!=null&&orderTitle.contains("灵活")){
                TeamModeFilter = "2";//灵活
            }else {
                TeamModeFilter = "1";
            }


        }

        // Two comma-separated parts put the first into Segment, for example "3,5" gives "3". Empty
        // or comma-free text gives "0". A comma with more than two parts leaves Segment at "0".
        if (!TextUtils.isEmpty(canChooseArea)&&canChooseArea.contains(",")){
            String[] strings = canChooseArea.split(",");
            if (strings != null&&strings.length==2) {
                try {
                    Segment = strings[0];
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }else {
            Segment = "0";//默认值
        }

        // Same rule as TeamModeFilter, but this copy is the one the filter screen may later
        // replace.
        if (orderTitle == null || !orderTitle.contains("灵活"))
            TeamMode = "1";
        else TeamMode = "2";
        // Level limit starts empty and isGo at "0" until the filter screen returns values.
        LevelLimit = "";
        isGo = "0";

    }

    /**
     * With true, the title bar switches to a cancel mode: the right button and back icon hide, and
     * the left tip shows "取消" with its drawables removed. With false, the tip hides and the back
     * icon and right button return, with the right button reset from the filter's blue to the
     * content color. onResume passes false, so the cancel mode lasts only while another screen is
     * on top.
     */
    private void changeTitleBack(boolean show){
        if (show){
            tv_right.setVisibility(View.GONE);
            btn_left.setVisibility(View.GONE);
            left_tip.setText("取消");
            left_tip.setVisibility(View.VISIBLE);
            left_tip.setCompoundDrawables(null, null, null, null);

        }else {
            left_tip.setVisibility(View.GONE);
            btn_left.setVisibility(View.VISIBLE);

            tv_right.setTextColor(getResources().getColor(R.color.text_color_content));
            tv_right.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefreshComplete(List<DoubleRowList> list) {
        // A refresh replaces all rows, while onLoadMoreComplete appends, so a refresh drops rows
        // loaded from later pages.
        doubleRowLists.clear();
        doubleRowLists.addAll(list);
        LogUtil.e(doubleRowLists.toString());
        // canChooseArea is passed again before each notify so the adapter draws rows with the
        // current area list.
        doubleRowAdapter.setCanChooseArea(canChooseArea);
        doubleRowAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadMoreComplete(List<DoubleRowList> list) {
        doubleRowLists.addAll(list);

        doubleRowAdapter.setCanChooseArea(canChooseArea);
        doubleRowAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        hasFiltered = false;
    }

    @Override
    public Observable getObservable() {
       // Unfiltered requests send empty strings for position, segment and level limit; once
       // filtered, pos, Segment and LevelLimit are sent instead. Both forms send the base page's
       // current index, "0" third, the bean's zone server ID, canChooseArea, TeamMode and isGo.
       if (!hasFiltered){
          return  io.dcloud.H514D19D6.http.Observable.getInstance().GetRoomPageList(GameID,getCurrPageIndex(),"0",rankingInentBean.getZoneServerID(),"",canChooseArea,"",TeamMode,"",isGo);
       }else {
           return  io.dcloud.H514D19D6.http.Observable.getInstance().GetRoomPageList(GameID,getCurrPageIndex(),"0",rankingInentBean.getZoneServerID(),pos,canChooseArea,Segment,TeamMode,LevelLimit,isGo);
       }

    }

    @Override
    public TextView getEmtyView() {
        // Returns null if the base page asks before initRecyclerView has built the footer.
        return tv_empty;
    }

    @Override
    public BGARefreshLayout getBGARefreshLayout() {
        return mRefreshLayout;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {


    }

    @Override
    protected void setListener() {
       tv_goto.setOnClickListener(new CustomClickListener() {
           @Override
           protected void onSingleClick() {
               MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomQuickEnter");

               // Quick join sends TeamModeFilter, the game, the bean's serial number, position,
               // area list and Segment, and gets back a room number as a string.
               BaseObserverHelper.getInstance().toSubscribe(io.dcloud.H514D19D6.http.Observable.getInstance().QuicklyJoin(TeamModeFilter,GameID,rankingInentBean.getSerialNo(),pos,canChooseArea,Segment), new ProgressSubscriber<String>(new SubscriberOnNextListener<String>() {
                   @Override
                   public void onNext(String roomno) {
                       // A non-empty room number opens the chat for that room. An empty one shows
                       // a dialog offering to create a room, whose confirm button clicks
                       // tv_create.
                       if (!TextUtils.isEmpty(roomno)){
                           LogUtil.d("进入房间成功");
                           startActivity(new Intent(DoubleRowActivity.this,DoubleRowChatActivity.class).putExtra("RoomNo",roomno).putExtra("IsPublish",rankingInentBean.getPublish()));
                       }else {
                           final MyDialogHint<String> create = new MyDialogHint<String>().create(1, 12, "没有可加入双排！", "取消","创建双排");
                           create.setmGravity(Gravity.CENTER).setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                               @Override
                               public void dialogconfirm(int dialogType, Object data) {
                                   tv_create.performClick();
                               }

                               @Override
                               public void dialogCancel(int dialogType, Object data) {

                               }
                           }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                       }
                   }
               },DoubleRowActivity.this),DoubleRowActivity.this);

           }

           @Override
           protected void onFastClick() {

           }
       });

        // Create switches the title bar to cancel mode, then opens the filter screen as type 1
        // with the order data but no current filter values. Its result comes back through
        // onActivityResult under the same 1007 code used for filtering.
        tv_create.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                changeTitleBack(true);
                startActivityForResult(new Intent(DoubleRowActivity.this, DoubleRowFilterActivity.class).
                        putExtra("DOUBLEROWBEAN", rankingInentBean).putExtra("DOUBLEROWTYPE",1).
                        putExtra("ordertitle",orderTitle).putExtra("ZoneServer",ZoneServer).putExtra("GameID",GameID).putExtra("ZoneType",ZoneType),1007);
                // Passing 0,0 opens the filter screen without a transition animation.
                overridePendingTransition(0,0);
            }

            @Override
            protected void onFastClick() {

            }
        });
    }

    private void initTitle(){
        title.setText(getRoomTitle());

        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("筛选");
    }

    /**
     * Builds "zone-level" from ZoneServer and the lol_level entry at index Segment; ZoneServer "X"
     * with Segment "3" gives "X-" followed by array item 3. A non-numeric or out-of-range Segment
     * throws here.
     */
    private String getRoomTitle() {
        String[] levels = getResources().getStringArray(R.array.lol_level);
        return ZoneServer + "-" + levels[Integer.parseInt(Segment)];
    }

    private void initRecyclerView() {

        // pos is parsed here as an int, so the bean's position must be a numeric string.
        doubleRowAdapter = new DoubleRowAdapter(R.layout.item_double_row, doubleRowLists,Integer.parseInt(pos),GameID);
        doubleRowAdapter.setZooneType(Integer.parseInt(ZoneType));
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(doubleRowAdapter);

        // The footer's text view doubles as the empty view returned by getEmtyView and starts
        // hidden.
        View view = View.inflate(this, R.layout.layout_foot, null);
        doubleRowAdapter.addFooterView(view);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多数据了");
        tv_empty.setVisibility(View.GONE);


        recycleview.addOnScrollListener(recyclerViewListener);

        doubleRowAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped position indexes doubleRowLists directly; the footer row comes after
                // all list entries.
                DoubleRowList doubleRowInfo = doubleRowLists.get(position);
                if (doubleRowInfo != null){
                    //GoodAtPosition:车手擅长的位置
                    //HomeSegment：车手选择的订单区数字，用逗号隔开
                    enterRoom(GameID,doubleRowInfo.getRoomno(),rankingInentBean.getSerialNo(),pos,canChooseArea,Segment);
                }
            }
        });
    }


    /**
     * Asks the server to enter RoomNo and acts on the return code. 1 or 7 opens the chat, 6
     * reloads the list, and 5 shows a room-full dialog. 4 and 9 to 13 show the server's message in
     * the same dialog, and any other code only toasts the message. Both dialogs offer quick join
     * by clicking tv_goto.
     */
    private void enterRoom(String gameID, String RoomNo, String SerialNo, String GoodAtPosition, String HomeSegment, String Segment) {
        BaseObserverHelper.getInstance().toSubscribe(io.dcloud.H514D19D6.http.Observable.getInstance().GoRoom(TeamModeFilter,gameID,RoomNo,SerialNo,GoodAtPosition,HomeSegment,Segment), new ProgressSubscriber<BaseResponse>(new SubscriberOnNextListener<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                LogUtil.e("baseResponse:"+baseResponse);
                // A null response ends here with no message to the user.
                if (baseResponse == null)
                    return;
                if (baseResponse.getReturnCode() == 1 || baseResponse.getReturnCode() == 7){
                    //1、7：可进入房间
                    LogUtil.d("进入房间成功");
                    startActivity(new Intent(DoubleRowActivity.this,DoubleRowChatActivity.class).putExtra("RoomNo",RoomNo).putExtra("IsPublish",rankingInentBean.getPublish()));

                }else if (baseResponse.getReturnCode() ==  6 ) {
                    //房间不存在
                    reLoadData();
                }else if (baseResponse.getReturnCode() ==  5 ) {//房间已满
                    final MyDialogHint<String> create = new MyDialogHint<String>().create(1, 11, "人数已满，无法加入双排！", "取消","快速加入");
                    create.setmGravity(Gravity.CENTER).setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int dialogType, Object data) {
                            tv_goto.performClick();
                        }

                        @Override
                        public void dialogCancel(int dialogType, Object data) {

                        }
                    }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                } else if (baseResponse.getReturnCode() == 4||baseResponse.getReturnCode() == 9||baseResponse.getReturnCode() == 10||baseResponse.getReturnCode() == 11||
                        baseResponse.getReturnCode() == 12||baseResponse.getReturnCode() == 13){
                    final MyDialogHint<String> create = new MyDialogHint<String>().create(1, 11, baseResponse.getMessage(), "取消","快速加入");
                    create.setmGravity(Gravity.CENTER).setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int dialogType, Object data) {
                            tv_goto.performClick();
                        }

                        @Override
                        public void dialogCancel(int dialogType, Object data) {

                        }
                    }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                }
                else {
                    ToastUtils.showShort(baseResponse.getMessage());
                }
            }
        },DoubleRowActivity.this),DoubleRowActivity.this);
    }

    /**
     * 滚动监听
     */
    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                //获取第一个可见view的位置
                int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                // The back-to-top bar shows once the first visible item is past position 1 (shown
                // at 2, hidden at 0 or 1). It updates only when the scroll state changes, not on
                // each onScrolled call.
                toTop.setVisibility(firstItemPosition>1?View.VISIBLE:View.GONE);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    @Event(value = {R.id.rl_top, R.id.tv_right,
            R.id.ll_left,R.id.btn_left,R.id.tv_title_create})
    private void clickEvent(View v) {

        switch (v.getId()) {
            case R.id.rl_top:
                recycleview.smoothScrollToPosition(0);
                break;
            case R.id.tv_right:
                //房间筛选
                MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomFilter");

                // Blue marks the filter button while the filter screen is open; onResume resets
                // the color through changeTitleBack(false).
                tv_right.setTextColor(getResources().getColor(R.color.text_color_blue));
                // As type 0, the filter screen receives the current Segment, TeamMode, LevelLimit
                // and isGo so it can start from them.
                startActivityForResult(new Intent(this,DoubleRowFilterActivity.class).putExtra("DOUBLEROWBEAN",rankingInentBean).
                        putExtra("Segment", Segment).
                        putExtra("TeamMode", TeamMode).putExtra("LevelLimit", LevelLimit).
                        putExtra("isGo", isGo)
                        .putExtra("ZoneType", ZoneType).putExtra("ordertitle", orderTitle).putExtra("GameID",GameID).putExtra("ZoneServer",ZoneServer).putExtra("DOUBLEROWTYPE",0),1007);
                overridePendingTransition(0,0);
                break;
            case R.id.ll_left:
            case R.id.btn_left:
                // Both the left container and the back icon route to the normal back handling.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        changeTitleBack(false);
    }

    /**
     * Handles integer codes posted under the "QuickJoinToast" tag while this page is registered: 5
     * gives the room-full text, 6 the room-missing text, and any other code the general
     * cannot-join text.
     */
    @Subscriber(tag = "QuickJoinToast")
    private void QuickJoinToast(int Code){
        String toast = "无法加入双排！";
        if (Code == 5){
            toast = "人数已满，无法加入双排！";
        }else if (Code == 6){
            toast = "房间不存在，无法加入双排！";
        }
        ToastUtils.showShort(toast);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1007){
            // Only RESULT_OK (-1) with non-null data applies a result, so a cancelled screen
            // leaves the current values and list unchanged.
            if (resultCode == -1){
                //从筛选页面回传数据
                if (data != null){
                    // The four extras replace the current values as returned, so an extra the
                    // screen did not set becomes null.
                    Segment = data.getStringExtra("Segment");//车主段位
                    TeamMode = data.getStringExtra("TeamMode");//类型
                    LevelLimit = data.getStringExtra("LevelLimit");//等级
                    isGo = data.getStringExtra("isGo");//发车时间
                    // From here on every page request uses the filtered query; the title is
                    // rebuilt from the new Segment, and the list reloads from the first page.
                    hasFiltered = true;
                    title.setText(getRoomTitle());
                    doubleRowAdapter.setCanChooseArea(canChooseArea);
                    doubleRowAdapter.notifyDataSetChanged();
                    reLoadData();
                }
            }
        }
    }


}
