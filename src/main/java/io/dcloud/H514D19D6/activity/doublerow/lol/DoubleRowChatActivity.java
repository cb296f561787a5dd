/*
 * Runs the chat screen of a team room: it takes the room number from the launching intent, or asks
 * the server for it when CharPush is set, then loads the room header and member list together and
 * polls for new messages every five seconds. The newest message of each polled batch is checked
 * for membership events, which refresh the member list or close the screen when the owner leaves
 * or the user is removed. From the member list the user can send their in-game name or open a
 * member's order detail, and the owner can also kick members or open the room settings screen,
 * whose result updates the room fields and reloads. A tip message can offer a quick join, which
 * leaves this room, enters another and reopens this screen for it. The server gets status 0 on
 * resume and 1 on pause, and the room is left on destroy unless a quick join has already left it.
 */
package io.dcloud.H514D19D6.activity.doublerow.lol;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.doublerow.adapter.MessageListAdapter;
import io.dcloud.H514D19D6.activity.doublerow.adapter.MultipleItemQuickAdapter;
import io.dcloud.H514D19D6.activity.doublerow.entity.DoubleRowList;
import io.dcloud.H514D19D6.activity.doublerow.entity.Message;
import io.dcloud.H514D19D6.activity.doublerow.entity.MessageList;
import io.dcloud.H514D19D6.activity.doublerow.entity.MultipleItem;
import io.dcloud.H514D19D6.activity.order.entity.RankingInentBean;
import io.dcloud.H514D19D6.activity.order.neworderdetail.MyOrderDetailAc;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.http.RetryWithDelay;
import io.dcloud.H514D19D6.http.base.BaseObserverHelper;
import io.dcloud.H514D19D6.http.base.BaseResponse;
import io.dcloud.H514D19D6.http.base.ProgressSubscriber;
import io.dcloud.H514D19D6.http.base.SubscriberOnNextListener;
import io.dcloud.H514D19D6.listener.CustomClickListener;
import io.dcloud.H514D19D6.utils.AnimationUtil;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout and the view fields below are bound by xUtils annotations, not by findViewById, so
 * the views exist only after that injection has run.
 */
@ContentView(R.layout.actiivty_double_row_chat)
public class DoubleRowChatActivity extends BaseActivity {

    /**
     * Chat messages in the order received. The same list instance backs messageListAdapter, so
     * every change must be followed by a notify call. Its last element is the polling cursor read
     * by getLastTimeStamp.
     */
    List<MessageList> messageItems = new ArrayList<>();
    /**
     * Member rows shown in recycleviewInfo and backing multipleItemQuickAdapter. initData rebuilds
     * it with the current user first and the other members after, in server order.
     */
    List<MultipleItem> multipleItems = new ArrayList<>();

    MessageListAdapter messageListAdapter;
    MultipleItemQuickAdapter multipleItemQuickAdapter;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.recycleviewInfo)
    RecyclerView recycleviewInfo;
    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.et_message)
    EditText et_message;
    @ViewInject(R.id.tv_send)
    TextView tv_send;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.btn_left)
    ImageView btn_left;


    /**
     * Set from the room header in initData. It is later passed to the quick-join dialog as the
     * order serial number.
     */
    private String serialno;
    /**
     * Segment, TeamMode and LevelLimit hold the room settings as text. initData fills them from
     * the header and onActivityResult overwrites them with the settings screen's result.
     */
    private String Segment;
    private String TeamMode;
    private String LevelLimit;
    private String RoomNo;
    private String HomeSegment;
    private boolean CharPush;
    private int IsPublish;
    /**
     * Stays -1 until initData finds the current user among the members. showDialog refuses a quick
     * join while it is still -1.
     */
    private int pos = -1;
    /**
     * Stays 0 until initData sees a member flagged as owner. dealMsg compares against it only when
     * it is non-zero.
     */
    private int homeOwnerId;
    /**
     * Set to true only after quitRoomAndQuickJoin has left the room successfully. onDestroy then
     * skips closeRoom, and dealMsg skips the owner-left toast.
     */
    private boolean hasCloseRoom = false;
    /**
     * Fixed game id. It is sent both to the settings screen and to GoRoom during a quick join.
     */
    private String GameID="100";
    private String TeamModeFilter="1";//组队模式，默认为 1，订单标题含“灵活”时为 2
    /**
     * Stays empty unless the launching intent carries a ZoneType extra. It is forwarded unchanged
     * to the settings screen.
     */
    private String ZoneType="";
    private String ordertitle;
    /**
     * Handle returned by the keyboard visibility registration in setListener. It is released in
     * onDestroy.
     */
    Unregistrar unregistrar;

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.e("onStop:");
    }

    /**
     * Reports the user's status without waiting for it: 0 from onResume and 1 from onPause. The
     * call is disposed on DESTROY, its result is only logged, and an error just dismisses any
     * loading indicator.
     */
    private void SetUserStatus(int Status) {
        Observable.getInstance().SetUserStatus(Status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        LogUtil.e("result:"+result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        SetUserStatus(0);
    }

    @Override
    public void onPause() {
        super.onPause();
        SetUserStatus(1);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        addSideslipClose = false;
        // Every extra is read before branching, so TeamModeFilter and IsPublish are set even on
        // the CharPush path. For example, a title without the keyword, or no title at all, gives
        // "1".
        if (getIntent() != null) {
            RoomNo = getIntent().getStringExtra("RoomNo");
            if(getIntent().getStringExtra("ZoneType")!=null){
                ZoneType  = getIntent().getStringExtra("ZoneType");
            }
            CharPush = getIntent().getBooleanExtra("CharPush", false);
            ordertitle = getIntent().getStringExtra("ordertitle");
            LogUtil.e("ordertitle:"+ordertitle);
            if(ordertitle!=null && ordertitle.contains("灵活")){
                TeamModeFilter  ="2";
            }else {
                TeamModeFilter  ="1";
            }
            LogUtil.e("RoomNo:" + RoomNo + "\tCharPush:" + CharPush);
            IsPublish = getIntent().getIntExtra("IsPublish", 0);
            // With CharPush the room number is not known yet. getRoom fetches it and then runs the
            // same setup as below, so returning here avoids setting up with no RoomNo. Without
            // CharPush, an empty RoomNo closes the screen right away.
            if (CharPush) {
                getRoom();
                return;
            } else if (TextUtils.isEmpty(RoomNo)) {
                ToastUtils.showShort("房间号为空");
                this.finish();
                return;
            }
        }

        // The settings button starts hidden. initData shows it only when the current user turns
        // out to be the room owner.
        tv_right.setVisibility(View.GONE);
        tv_right.setText("设置");
        tv_right.setTextColor(getResources().getColor(R.color.text_color_lord));

        // Both adapters must exist before the two loads start, because initData and addMessageList
        // call the adapters directly when their results arrive.
        initRecyclerView();//设置成员列表
        initMsgRecycleview();
        GetMemberListAndInfo(false);
        loadNewMsg();
    }

    //最新一条消息的时间
    private long getLastTimeStamp() {
        // Returns 0 when there is no message yet. That value asks the server from the start and
        // tells addMessageList to replace rather than append. Otherwise the newest message's
        // senddate string is converted to a timestamp by TimeUtil.
        if (messageItems == null || messageItems.size() == 0) {
            return 0;
        } else if (getLastMsg() == null) {
            return 0;
        }
        String time = getLastMsg().getSenddate();
        long timesp = TimeUtil.getSecondsFromDate(time);//将消息时间转换成时间戳
        LogUtil.d("time:" + time);
        return timesp;
    }

    /**
     * Requires a non-empty messageItems. Callers check the size first.
     */
    private MessageList getLastMsg() {
        return messageItems.get(messageItems.size() - 1);
    }

    /**
     * Only the newest message of a batch reaches this method. Types 0 and 4 reload the members
     * without the progress dialog. Type 1 is a departure: the owner leaving closes the screen,
     * with a toast unless a quick join has already left the room; the current user's own id means
     * they were removed, so the screen also closes; anyone else triggers a member reload. Other
     * types are ignored.
     */
    private void dealMsg(MessageList msg) {
        if (msg == null) {
            return;
        }
        if (msg.getType() == 0) {
            GetMemberListAndInfo(true);
        } else if (msg.getType() == 1) {
            if (homeOwnerId != 0 && msg.getUserid() == homeOwnerId) {
                if (!hasCloseRoom) {
                    ToastUtils.showShort("房主退出房间");
                }
                finish();
            } else if (Util.getUserId() !=0 && msg.getUserid() == Util.getUserId()) {
                ToastUtils.showShort("您已被请离双排");
                finish();
            } else {
                GetMemberListAndInfo(true);
            }

        } else if (msg.getType() == 4) {
            GetMemberListAndInfo(true);
        }

    }

    /**
     * Sets up the message list. Taps on a message's content or tip view are routed through the
     * child click listener below, keyed by view id.
     */
    private void initMsgRecycleview() {

        messageListAdapter = new MessageListAdapter(messageItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(layoutManager);
        recycleview.setAdapter(messageListAdapter);

        messageListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_content:
                        // Only type 2 messages react here. Their text is URL-decoded as UTF-8
                        // before it is copied to the clipboard, which is the form tv_send_name
                        // sends.
                        MessageList messageList = messageItems.get(position);
                        if (messageList.getType() == 2) {
                            try {
                                Util.setClipboard(DoubleRowChatActivity.this, URLDecoder.decode(messageList.getMsg(), "utf-8"));
                            } catch (UnsupportedEncodingException e1) {
                                e1.printStackTrace();
                            }
                            ToastUtils.showShort("角色名复制成功");
                        }
                        //将角色名解码，并且判断是否是复制角色名
                        break;
                    case R.id.tv_tips: {
                        MessageList type = messageItems.get(position);
                        // A type 5 tip carries a target room number after a '|'. split takes a
                        // regex, so the bar is escaped. For example "tip|123" gives ["tip","123"]
                        // and opens the dialog for room "123", while "tip|" splits to ["tip"], so
                        // msg is empty and no dialog opens.
                        if (type.getType() == 5) {
                            if (!TextUtils.isEmpty(type.getMsg()) && type.getMsg().contains("|")) {
                                String[] split = type.getMsg().split("\\|");
                                String msg = split.length > 1 ? split[1] : "";
                                if (!TextUtils.isEmpty(msg
                                )) {

                                    showDialog(serialno, msg);
                                }
                            }
                        }

                        break;
                    }
                }
            }
        });
        // Any touch on the message list closes the keyboard. Returning false leaves the touch
        // unconsumed, so scrolling and item clicks still work.
        recycleview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Util.closeKeyBoard(DoubleRowChatActivity.this, et_message);
                return false;
            }
        });
    }

    //合并房间信息和成员列表的请求
    private void GetMemberListAndInfo(boolean isHideDialog) {
        // zip waits for both requests and emits once, with assembleData combining the two lists.
        // If either request fails, the whole call fails. isHideDialog is passed on to
        // ProgressSubscriber; dealMsg and onActivityResult pass true, the first load and
        // deleteMember pass false.
        io.reactivex.Observable observable = io.reactivex.Observable.zip(Observable.getInstance().GetRoomInfo(RoomNo), Observable.getInstance().GetMemberList(RoomNo), new BiFunction<List<DoubleRowList>, List<DoubleRowList>, List<DoubleRowList>>() {
            @Override
            public List<DoubleRowList> apply(List<DoubleRowList> RoomInfo, List<DoubleRowList> memberList) throws Exception {
                return assembleData(RoomInfo, memberList);
            }
        });
        BaseObserverHelper.getInstance().toSubscribe(observable, new ProgressSubscriber<List<DoubleRowList>>(new SubscriberOnNextListener<List<DoubleRowList>>() {
            @Override

            public void onNext(List<DoubleRowList> list) {//房间信息 房间成员
                initData(list);
            }
        }, this, isHideDialog), this);
    }

    /**
     * Puts only the first room-info entry at index 0, followed by all members. When RoomInfo is
     * empty the result holds only members, yet initData still treats index 0 as the header.
     */
    private List<DoubleRowList> assembleData(List<DoubleRowList> RoomInfo, List<DoubleRowList> memberList) {
        List<DoubleRowList> doubleRowLists = new ArrayList<>();
        if (RoomInfo != null && RoomInfo.size() > 0) {
            doubleRowLists.add(0, RoomInfo.get(0));
        }
        if (memberList != null && memberList.size() > 0) {
            doubleRowLists.addAll(memberList);
        }
        return doubleRowLists;
    }

    @Override
    protected void setListener() {
        // CustomClickListener separates single clicks from fast repeats. Only a single click
        // sends, with type "3" for typed text, and a fast repeat shows a toast instead.
        tv_send.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                sendMsg("3");
            }

            @Override
            protected void onFastClick() {
                ToastUtils.showShort("发送过快");
            }
        });

        // When the keyboard opens, the member list is hidden and animated out. When it closes, the
        // list is shown again. Either way the chat then scrolls to the last message, with postion
        // clamped to 0 for an empty list.
        unregistrar = KeyboardVisibilityEvent.registerEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                postion = messageItems.size() - 1;
                if (postion < 0) {
                    postion = 0;
                }
                if (isOpen) {
                    recycleviewInfo.setVisibility(View.GONE);
                    TranslateAnimation translateAnimation = AnimationUtil.hideTranslateView();
                    translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            recycleviewInfo.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    recycleviewInfo.startAnimation(translateAnimation);
                } else {
                    recycleviewInfo.setVisibility(View.VISIBLE);
                }

                // post queues the Thread object as a Runnable on the UI thread; it is never
                // started as a thread. The scroll therefore runs after the current layout pass.
                recycleviewInfo.post(new Thread() {
                    @Override
                    public void run() {
                        recycleview.smoothScrollToPosition(postion);
                    }
                });
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Asks for confirmation before leaving. Confirming records an analytics event and finishes the
     * screen, and the room itself is left in onDestroy.
     */
    public void back() {

        new MyDialogHint<>()
                .create(1, 2000,
                        "是否退出双排", "取消", "确认")
                .setmGravity(Gravity.CENTER)
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int confirmType, Object o) {
                        MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomOut");
                        DoubleRowChatActivity.this.finish();
                    }

                    @Override
                    public void dialogCancel(int cancelType, Object data) {

                    }
                })
                .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!hasCloseRoom) {
            closeRoom();
        }
        if (unregistrar != null) {
            unregistrar.unregister();
        }
    }

    private void closeRoom() {
        loadData(RoomNo, Util.getUserId());
    }

    /**
     * Asks the server to remove userid from the room. It does nothing when RoomNo is empty, as
     * when a CharPush lookup found no room. The call is not bound to the activity lifecycle, and
     * its result is only logged.
     */
    private void loadData(String RoomNo, int userid) {
        if (TextUtils.isEmpty(RoomNo)) {
            return;
        }
        Observable.getInstance().OutRoom(RoomNo, userid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer code) {
                        LogUtil.d("退出房间成功");
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e("OutRoom:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Event({R.id.ll_left, R.id.tv_right})
    private void clickEvent(View v) {
        Intent intent ;
        switch (v.getId()) {

            case R.id.ll_left:
                back();
                break;
            case R.id.tv_right:
                MobclickAgent.onEvent(MyApplication.getInstance(),"DoubleRanking_RoomSetting");
                RankingInentBean mRankingInentBean = new RankingInentBean(HomeSegment );
                 String server ="";
                // When the title contains '-', the server part is everything in ordertitle before
                // its last '-'. For example, "A-B-C" gives "A-B". Both tv_title and ordertitle
                // come from the same header in initData.
                if(tv_title.getText().toString().contains("-")){//有区服
                    server = ordertitle.substring(0,ordertitle.lastIndexOf("-")) ;
                }
                intent = new Intent(this, DoubleRowFilterActivity.class);
                intent.putExtra("DOUBLEROWBEAN", mRankingInentBean).putExtra("RoomNo", RoomNo).putExtra("Segment"
                        , Segment).putExtra("TeamMode", TeamMode).putExtra("LevelLimit", LevelLimit)
                        .putExtra("ZoneType",ZoneType).putExtra("ordertitle",ordertitle).putExtra("GameID",GameID)
                        .putExtra("ZoneServer",server).putExtra("DOUBLEROWTYPE",2);
                // Request code 1008 must match the check in onActivityResult. A result from the
                // settings screen is applied only with that code.
                startActivityForResult(intent
                        , 1008);
                overridePendingTransition(0, 0);
                break;

        }
    }


    /**
     * The input is cleared before the emptiness check, so a blank send also clears the field. A
     * reply code of 1 restarts polling through loadNewMsg, and since the interval fires at 0 the
     * new message is fetched at once.
     */
    private void sendMsg(String type) {
        Message msg = createMessage(type);

        if (msg == null) {
            ToastUtils.showShort("未知错误");
            return;
        }
        et_message.setText("");
        if (msg != null) {
            if (TextUtils.isEmpty(msg.Msg)) {
                ToastUtils.showShort("请不要发送空消息");
                return;
            }
        }
        BaseObserverHelper.getInstance().toSubscribe(Observable.getInstance().SendMsg(msg), new ProgressSubscriber<Integer>(new SubscriberOnNextListener<Integer>() {
            @Override
            public void onNext(Integer code) {
                if (code == 1) {
                    loadNewMsg();
                }
            }
        }, this, true), this);
    }

    /**
     * The text is trimmed, so input of only spaces counts as empty in sendMsg. Nickname is set
     * only when cached user info exists.
     */
    private Message createMessage(String type) {
        Message msg = new Message();
        msg.Type = type;
        msg.RoomNo = RoomNo;
        String content = et_message.getText().toString().trim();
        msg.Msg = content;
        UserInfoListBean userInfoList = Util.getUserInfoList();
        if (userInfoList != null) {
            msg.Nickname = userInfoList.getNickName();
        }
        return msg;
    }

    /**
     * The active polling subscription. onNext uses it to request the next batch, and
     * cancelRequestMsg uses it to stop polling.
     */
    private Subscription mSubscription;

    private void cancelRequestMsg() {
        if (mSubscription != null) {
            mSubscription.cancel();
        }
    }

    /**
     * Cancels any earlier poll, then fetches every 5 seconds, starting at once, the messages newer
     * than getLastTimeStamp. The timestamp is read on each tick, so each request follows the
     * newest message already stored. The subscriber takes one batch at a time and asks for the
     * next only after handling the current one. The stream is disposed on DESTROY.
     */
    private void loadNewMsg() {
        cancelRequestMsg();
        Flowable.interval(0, 5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .flatMap(new Function<Long, Publisher<List<MessageList>>>() {

                    //轮询请求新消息
                    @Override
                    public Publisher<List<MessageList>> apply(Long aLong) throws Exception {
                        return Flowable.fromPublisher(Observable.getInstance().GetMsgListNew(RoomNo, getLastTimeStamp())).subscribeOn(Schedulers.io());
                    }
                })
                //防止异常终止
                .retryWhen(new RetryWithDelay(-2))
                .subscribeOn(Schedulers.newThread())
                .compose(DoubleRowChatActivity.this.<List<MessageList>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MessageList>>() {

                    @Override
                    public void onSubscribe(Subscription s) {

                        // The first batch is requested before mSubscription is stored, but it is
                        // delivered on the main thread through observeOn, so it cannot reach
                        // onNext before this method returns.
                        s.request(1L);
                        mSubscription = s;
                    }

                    @Override
                    public void onNext(List<MessageList> messageLists) {
                        addMessageList(messageLists, getLastTimeStamp());
                        mSubscription.request(1L);
                    }

                    @Override
                    public void onError(Throwable t) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1008 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Segment = data.getStringExtra("Segment");
                TeamMode = data.getStringExtra("TeamMode");
                LevelLimit = data.getStringExtra("LevelLimit");
                GetMemberListAndInfo(true);
            }

        }
    }

    /**
     * A timeStamp of 0 means nothing was stored yet, so the batch replaces the list. For example,
     * the first poll passes 0 and the history returned becomes the whole list, while later polls
     * have a non-zero stamp and append. The newest message is then handed to dealMsg, which may
     * finish the screen, and the list scrolls to the end.
     */
    private void addMessageList(List<MessageList> messageLists, long timeStamp) {
        if (messageLists == null || messageLists.size() == 0) {
            return;
        }
        if (timeStamp == 0) {
            messageItems.clear();
        }
        messageItems.addAll(messageLists);
        messageListAdapter.notifyDataSetChanged();
        int postion = messageItems.size() - 1;
        if (postion < 0) {
            postion = 0;
        }
        dealMsg(messageItems.get(messageItems.size() - 1));
        recycleview.smoothScrollToPosition(postion);
    }


    /**
     * Copies the header's settings as text, for example a segment of 3 becomes "3", then removes
     * the header so that only members remain. The members are rebuilt with the current user first.
     * pos and homeOwnerId come from the matching rows. The settings button is only ever shown
     * here, never hidden again. With no logged-in user id, the list is cleared and no notify
     * follows.
     */
    private void initData(List<DoubleRowList> list) {

        if (list == null || list.size() == 0) {
            return;
        }
        DoubleRowList header = list.get(0);
        tv_title.setText(header.getTitle());
        Segment = "" + header.getSegment();
        TeamMode = "" + header.getTeammode();
        LevelLimit = "" + header.getLevellimit();
        HomeSegment = header.getHomeSegment();
        serialno = header.getSerialno();
        ordertitle =header.getOrdertitle();
        list.remove(0);
        multipleItems.clear();
        int userId = Util.getUserId();

        if (userId == 0) {
            return;
        }
        for (DoubleRowList bean : list) {

            if ((bean.getUserid() == userId)) {
                MultipleItem doubleRowListMultipleItem = new MultipleItem(1, 4, bean);
                multipleItems.add(0, doubleRowListMultipleItem);
                pos = bean.getGoodatposition();
            } else {
                MultipleItem doubleRowListMultipleItem1 = new MultipleItem(2, 4, bean);
                multipleItems.add(doubleRowListMultipleItem1);
            }
            if (bean.getIshomeowner() == 1) {
                homeOwnerId = bean.getUserid();
            }


        }
        boolean isHomeOwner = isHomeOwner(list);
        if (isHomeOwner) {
            tv_right.setVisibility(View.VISIBLE);

        }
        multipleItemQuickAdapter.setHomeOwner(isHomeOwner);
        multipleItemQuickAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true only when a row is flagged as owner and that row's user id is the current
     * user's.
     */
    private boolean isHomeOwner(List<DoubleRowList> list) {
        if ((list != null) & (list.size() > 0)) {
            for (DoubleRowList rowList : list
            ) {
                if ((rowList.getIshomeowner() == 1) && (rowList.getUserid() == Util.getUserId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets up the member list. The span lookup reads each item's own span size, and child clicks
     * are routed by view id to kick, order detail or send-name actions.
     */
    private void initRecyclerView() {
        multipleItemQuickAdapter = new MultipleItemQuickAdapter(multipleItems);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycleviewInfo.setLayoutManager(layoutManager);
        recycleviewInfo.setAdapter(multipleItemQuickAdapter);

        //设置每项所占的列数
        multipleItemQuickAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {

            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return multipleItems.get(position).getSpanSize();
            }
        });

        multipleItemQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // position indexes multipleItems, the same list the adapter shows.
                final MultipleItem multipleItem = multipleItems.get(position);
                switch (view.getId()) {
                    // A confirmation dialog comes first. Only on confirm is deleteMember called
                    // with that member's user id.
                    case R.id.ll_delete:
                        //点击踢出成员
                        if (multipleItem.getDoubleRowList() != null) {
                            new MyDialogHint<>()
                                    .create(1, 4,
                                            "是否踢掉此成员？", false)
                                    .setmGravity(Gravity.CENTER)
                                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                        @Override
                                        public void dialogconfirm(int confirmType, Object o) {

                                            LogUtil.d("删除成员id：" + multipleItem.getDoubleRowList().getUserid());
                                            deleteMember(multipleItem.getDoubleRowList().getUserid());
                                        }

                                        @Override
                                        public void dialogCancel(int cancelType, Object data) {

                                        }
                                    })
                                    .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                        }
                        break;
                    // Opens the detail only when the member has a non-empty serial number.
                    // IsPublish from the launching intent is passed along.
                    case R.id.tv_mine:
                        //点击订单详情
                        if (multipleItem.getDoubleRowList() != null) {
                            if (!TextUtils.isEmpty(multipleItem.getDoubleRowList().getSerialno())) {
                                MobclickAgent.onEvent(MyApplication.getInstance(),"DoubleRanking_RoomOrder");
                                LevelOrderDetail(multipleItem.getDoubleRowList().getSerialno(), IsPublish);
                            }
                        }
                        break;
                    // Puts the member's in-game name in the input box and sends it as type "2".
                    // Tapping a type 2 message copies its decoded text.
                    case R.id.tv_send_name:
                        //点击发送名字
                        if (multipleItem.getDoubleRowList() != null) {
                            MobclickAgent.onEvent(MyApplication.getInstance(),"DoubleRanking_RoomSendGameName");
                            et_message.setText(multipleItem.getDoubleRowList().getNactor());
                            sendMsg("2");
                        }

                        break;
                }

            }
        });
    }

    //订单详情
    private void LevelOrderDetail(String SerialNo, int IsPublish) {
        // The reply is raw JSON. If its Result matches either login constant, the user is sent to
        // login instead. Otherwise the whole JSON is mapped to OrderDeatilsBean and the order
        // detail screen opens with path 1. Parse errors are only printed.
        Observable.getInstance().LevelOrderDetail(SerialNo,IsPublish)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            Util.dismissLoading();
                            JSONObject jsonObject= new JSONObject(result);
                            if (!jsonObject.isNull("Result")) {
                                Util.dismissLoading();
                                if (jsonObject.getInt("Result") == Constants.LOGIN_OUT
                                        || jsonObject.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                    Util.ToLogin(DoubleRowChatActivity.this, jsonObject.getInt("Result"));
                                    return;
                                }
                            }

                            OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(result, OrderDeatilsBean.class);

                            Intent intent = new Intent();
                            intent.setClass(DoubleRowChatActivity.this, MyOrderDetailAc.class);
                            intent.putExtra("bean", orderDeatilsBean);
                            intent.putExtra("IsPublish", IsPublish);
                            intent.putExtra("path",1);
                            startActivity(intent);
                        } catch (JSONException jsonexception) {
                            jsonexception.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //删除成员
    private void deleteMember(int userID) {

        // Removes a member by calling OutRoom with that member's id. A reply code of 1 reloads the
        // members with the progress dialog.
        BaseObserverHelper.getInstance().toSubscribe(Observable.getInstance().OutRoom(RoomNo, userID), new ProgressSubscriber<Integer>(new SubscriberOnNextListener<Integer>() {
            @Override
            public void onNext(Integer code) {
                if (code == 1) {
                    //刷新页面
                    GetMemberListAndInfo(false);
                }
            }
        }, this), this);
    }


    /**
     * Scroll target shared between the keyboard listener and the runnable it posts. addMessageList
     * uses its own local variable of the same name.
     */
    int postion;

    /**
     * roomNo is the target room taken from the tip message, not the RoomNo field. Confirming
     * checks that the target room, the serial, pos, HomeSegment and Segment are all present, and
     * otherwise only shows a failure toast.
     */
    private void showDialog(String serialno, String roomNo) {

        new MyDialogHint<>()
                .create(1, 11,
                        "发现同段位双排房间，快速加入", "取消" ,"快速加入"  )
                .setmGravity(Gravity.CENTER)
                .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                    @Override
                    public void dialogconfirm(int confirmType, Object o) {
                        if (TextUtils.isEmpty(roomNo) || TextUtils.isEmpty(serialno)
                                || pos == -1 || TextUtils.isEmpty(HomeSegment) || TextUtils.isEmpty(Segment)) {
                            ToastUtils.showShort("快速加入失败");
                            return;
                        }
                        quitRoomAndQuickJoin( GameID, roomNo, serialno, "" + pos, HomeSegment, Segment);
                    }

                    @Override
                    public void dialogCancel(int cancelType, Object data) {

                    }
                })
                .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    private void quitRoomAndQuickJoin(String
                                              gameID, String roomNo, String serialno, String
                                              GoodAtPosition, String HomeSegment, String Segment) {
        // Leaves the current room (the RoomNo field) first. Only a code of 1 marks hasCloseRoom
        // and goes on to GoRoom with the target room. Any other code yields an empty Observable,
        // which completes with no onNext, so the screen stays as it is. subscribeOn(io) puts both
        // requests and the flag write on an io thread.
        Observable.getInstance().OutRoom(RoomNo, Util.getUserId())
                .compose(this.<Integer>bindUntilEvent(ActivityEvent.DESTROY))
                .flatMap(new Function<Integer, io.reactivex.Observable<BaseResponse>>() {
                    @Override
                    public io.reactivex.Observable<BaseResponse> apply(Integer code) throws Exception {
                        if (code == 1) {
                            hasCloseRoom = true;
                            return Observable.getInstance().GoRoom(TeamModeFilter, gameID, roomNo, serialno, GoodAtPosition, HomeSegment, Segment);
                        } else {
                            hasCloseRoom = false;
                            return io.reactivex.Observable.empty();

                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        int code = baseResponse.getReturnCode();
                        // Codes 1 and 7 both count as entry. A new chat screen opens for the
                        // target room and this one finishes. Any other code closes this screen,
                        // since the current room has already been left.
                        if (code == 1 || code == 7) {
                            LogUtil.d("进入房间成功");
                            DoubleRowChatActivity.this.startActivity(new Intent(DoubleRowChatActivity.this, DoubleRowChatActivity.class)
                                    .putExtra("RoomNo", roomNo).putExtra("IsPublish", IsPublish));
                            finish();
                        } else if (code == 6) {
                            ToastUtils.showShort("房间不存在，无法加入双排！");
                        } else if (code == 5) {
                            ToastUtils.showShort("人数已满，无法加入双排！");
                        } else if (code == 4 || code == 9 || code == 10 || code == 11 || code == 12 || code == 13) {
                            ToastUtils.showShort("无法加入双排！");
                        }
                        if (code != 1 && code != 7) {
                            ToastUtils.showShort("快速加入失败");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("快速加入失败");
                        if (hasCloseRoom) {
                            finish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    //启动倒计时
    private void startCount() {

        Flowable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                }).subscribe();
    }

    //获取最顶层Activity
    public static String getTopActivity(Activity context) {

        ActivityManager manager = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos != null) {
            ComponentName componentName = runningTaskInfos.get(0).topActivity;
            String packageName = componentName.getPackageName() + "." + componentName.getClassName();
            return packageName;
        } else {
            return null;
        }
    }

    /**
     * Asks the server for the room the user is currently in. A non-empty result becomes RoomNo and
     * runs the same setup that initView skipped. An empty result leaves the screen without any
     * data or polling.
     */
    private void getRoom() {

        BaseObserverHelper.getInstance().toSubscribe(Observable.getInstance().isRoomMember(), new ProgressSubscriber<String>(new SubscriberOnNextListener<String>() {
            @Override
            public void onNext(String roomno) {
                if (!TextUtils.isEmpty(roomno)) {
                    RoomNo = roomno;

                    tv_right.setVisibility(View.GONE);
                    tv_right.setText("设置");
                    tv_right.setTextColor(getResources().getColor(R.color.text_color_lord));

                    initRecyclerView();
                    initMsgRecycleview();
                    GetMemberListAndInfo(false);
                    loadNewMsg();


                }
            }
        }, DoubleRowChatActivity.this, true), this);
    }


}
