/*
 * Runs the chat screen of a two-player room. It takes a room number from the launch intent, or
 * asks the server for it when launched from a chat push. It then loads room info and the member
 * list together and polls every five seconds for messages newer than the last one shown. Each
 * polled batch is appended to messageItems, and its last message goes to dealMsg, which may
 * refresh the member panel or close the screen when the owner leaves or the user is removed.
 * Presence is reported on resume and pause. The room is left through OutRoom in onDestroy unless a
 * quick-join has already left it.
 */
package io.dcloud.H514D19D6.activity.doublerow;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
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
import io.reactivex.Observer;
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

@ContentView(R.layout.actiivty_double_row_chat)
public class DoubleRowChatActivity extends BaseActivity {

    /**
     * Chat message list, filled from messageItems through messageListAdapter and scrolled to the
     * newest entry after each batch or keyboard change.
     */
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    /**
     * Member panel, filled from multipleItems; it is hidden while the soft keyboard is open so the
     * chat keeps the space.
     */
    @ViewInject(R.id.recycleviewInfo)
    RecyclerView recycleviewInfo;
    @ViewInject(R.id.btn_left)
    ImageView btn_left;

    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @ViewInject(R.id.tv_send)
    TextView tv_send;

    @ViewInject(R.id.et_message)
    EditText et_message;

    /**
     * Adapter and backing list for the chat; polled batches are appended to messageItems in
     * arrival order, and getLastTimeStamp reads its tail.
     */
    MessageListAdapter messageListAdapter;
    List<MessageList> messageItems = new ArrayList<>();
    /**
     * Adapter and backing list for the member panel; initData rebuilds multipleItems with the
     * current user first.
     */
    MultipleItemQuickAdapter multipleItemQuickAdapter;
    List<MultipleItem> multipleItems = new ArrayList<>();
    /**
     * 房间号
     */
    private String RoomNo;
    /**
     * Read from the launch extra with a default of 0, and passed on unchanged to order-detail
     * requests and to the new chat screen opened after a quick-join.
     */
    private int IsPublish;
    /**
     * Read from the "ChatPush" extra; when true, the room number is fetched through getRoom
     * instead of being required in the intent.
     */
    private boolean CharPush;
    /**
     * Current user's good-at position from the member list; it stays -1 until initData finds the
     * user, and quick-join refuses to run while it is -1.
     */
    private int pos = -1;

    /**
     * Set to true once quitRoomAndQuickJoin has left the room successfully, so onDestroy does not
     * send a second OutRoom and dealMsg skips the owner-left toast.
     */
    private boolean hasCloseRoom = false;
    /**
     * Handle for the keyboard visibility listener registered in setListener; it is released in
     * onDestroy.
     */
    Unregistrar unregistrar;
    /**
     * Segment, TeamMode and LevelLimit come from room info in initData, are replaced by the
     * settings screen's result, and are forwarded to DoubleRowFilterActivity.
     */
    private String Segment;
    private String TeamMode;
    private String LevelLimit;
    /**
     * Owner's segment from room info; required by the quick-join and sent to the settings screen.
     */
    private String HomeSegment;
    private String ordertitle;
    /**
     * Index the keyboard listener scrolls to: the last message, clamped to 0 when the chat is
     * empty.
     */
    int postion;
    /**
     * Order serial number from room info, passed to the quick-join request.
     */
    private String serialno;
    /**
     * Defaults to "1" and is replaced only when the intent carries a ZoneType extra.
     */
    private String ZoneType = "1";

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.e("onStop:");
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
        if (getIntent() != null) {
            RoomNo = getIntent().getStringExtra("RoomNo");
            if (getIntent().getStringExtra("ZoneType") != null) {
                ZoneType = getIntent().getStringExtra("ZoneType");
            }
            CharPush = getIntent().getBooleanExtra("ChatPush", false);
            LogUtil.e("RoomNo:" + RoomNo + "\tCharPush:" + CharPush);
            IsPublish = getIntent().getIntExtra("IsPublish", 0);
            // A push launch returns early: the views are set up later inside getRoom's callback,
            // once the server has returned a room number.
            if (CharPush) {
                getRoom();
                return;
            } else {
                // Without a push, a room number is required; an empty one shows a toast and closes
                // the screen before any request is made.
                if (TextUtils.isEmpty(RoomNo)) {
                    ToastUtils.showShort("房间号为空");
                    finish();
                    return;
                }
            }
        }
        // The settings button stays hidden until initData confirms that the current user owns the
        // room.
        tv_right.setVisibility(View.GONE);
        tv_right.setText("设置");
        tv_right.setTextColor(getResources().getColor(R.color.text_color_lord));
        initRecyclerView();
        initMsgRecycleview();
        // First load passes false for isHideDialog; later refreshes from dealMsg, settings or
        // kicks pass true.
        GetMemberListAndInfo(false);
        // Starts polling only after both lists and adapters exist, because addMessageList writes
        // to messageListAdapter.
        loadNewMsg();
    }

    /**
     * Assumes a non-empty list; the only caller checks the size first.
     */
    private MessageList getLastMsg() {
        return messageItems.get(messageItems.size() - 1);
    }

    /**
     * Returns 0 for an empty chat, which addMessageList treats as a first load that replaces the
     * list. Otherwise it returns the last message's senddate converted to seconds by TimeUtil,
     * which the poll sends so the server can return only newer messages.
     */
    private long getLastTimeStamp() {
        if (messageItems == null || messageItems.size() == 0) {
            return 0;
        }
        if (getLastMsg() != null) {

            String time = getLastMsg().getSenddate();
            long seconds = TimeUtil.getSecondsFromDate(time);
            LogUtil.d("time:" + time);
            return seconds;
        }
        return 0;
    }

    /**
     * Acts only on the message it is given; addMessageList passes just the last one of each batch.
     * Types 0 and 4 refresh the member panel. Type 1 means a user left: the owner leaving closes
     * the screen, the current user leaving means they were removed, and anyone else leaving
     * triggers a refresh. Other types are ignored. An owner id or user id of 0 is treated as
     * unknown, so that branch is skipped.
     */
    private void dealMsg(MessageList message) {
        if (message == null) {
            return;
        }
        if (message.getType() == 0) {
            GetMemberListAndInfo(true);
        } else if (message.getType() == 1) {
            //用户退出
            if (homeOwnerId != 0 && message.getUserid() == homeOwnerId) {
                //房主退出
                if (!hasCloseRoom) {
                    ToastUtils.showShort("房主退出房间");
                }
                finish();
            } else if (Util.getUserId() != 0 && message.getUserid() == Util.getUserId()) {
                ToastUtils.showShort("您已被请离双排");
                finish();
            } else {
                GetMemberListAndInfo(true);
            }
        } else if (message.getType() == 4) {
            GetMemberListAndInfo(true);
        }
    }

    /**
     * Sets up the chat list. Child clicks are handled by message type: tips offer a quick-join,
     * and game-name messages copy to the clipboard.
     */
    private void initMsgRecycleview() {
        messageListAdapter = new MessageListAdapter(this.messageItems);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycleview.setLayoutManager(linearLayoutManager);
        recycleview.setAdapter(messageListAdapter);
        messageListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_tips:
                        // A type 5 tip carries "text|roomNo"; for example "abc|1234" splits into
                        // ["abc","1234"], and "1234" becomes the target room of the quick-join
                        // dialog. Tips without a non-empty second part are ignored.
                        MessageList message = messageItems.get(position);
                        if (message.getType() == 5) {
                            if (!TextUtils.isEmpty(message.getMsg()) && message.getMsg().contains("|")) {
                                String[] split = message.getMsg().split("\\|");
                                if (split.length > 1 && !TextUtils.isEmpty(split[1])) {
                                    showDialog(serialno, split[1]);
                                }
                            }
                        }
                        break;

                    case R.id.tv_content:
                        MessageList messageList = messageItems.get(position);
                        // Type 2 messages hold a game name; the text is URL-decoded as UTF-8
                        // before it is copied. The toast still shows if decoding throws.
                        if (messageList.getType() == 2) {
                            try {
                                Util.setClipboard(DoubleRowChatActivity.this, java.net.URLDecoder.decode(messageList.getMsg(), "utf-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            ToastUtils.showShort("角色名复制成功");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Any touch on the chat closes the keyboard; returning false leaves the touch to the
        // RecyclerView, so scrolling still works.
        recycleview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Util.closeKeyBoard(DoubleRowChatActivity.this, et_message);
                return false;
            }
        });
    }

    /**
     * The RoomNo parameter is the target room from a tip and shadows the field. Confirming needs
     * the target room, serial number, a known pos, HomeSegment and Segment; if any is missing,
     * only a failure toast is shown.
     */
    private void showDialog(final String serialno, String RoomNo) {
        new MyDialogHint<String>().create(1, 11, "发现同段位双排房间，快速加入", "取消", "快速加入").setmGravity(Gravity.CENTER).setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
            @Override
            public void dialogconfirm(int dialogCode, Object data) {
                if (!TextUtils.isEmpty(RoomNo) && !TextUtils.isEmpty(serialno) && pos != -1 && !TextUtils.isEmpty(HomeSegment) && !TextUtils.isEmpty(Segment)) {
                    quitRoomAndQuickJoin(RoomNo, serialno, pos + "", HomeSegment, Segment);
                } else {
                    ToastUtils.showShort("快速加入失败");
                }
            }

            @Override
            public void dialogCancel(int type, Object data) {
            }
        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    /**
     * Zips GetRoomInfo and GetMemberList so that initData runs once, after both have answered.
     * assembleData puts room info at index 0 and the members after it.
     */
    private void GetMemberListAndInfo(boolean isHideDialog) {
        io.reactivex.Observable<List<DoubleRowList>> zip = io.reactivex.Observable.zip(Observable.getInstance().GetRoomInfo(RoomNo), Observable.getInstance().GetMemberList(RoomNo), new BiFunction<List<DoubleRowList>, List<DoubleRowList>, List<DoubleRowList>>() {
            @Override
            public List<DoubleRowList> apply(List<DoubleRowList> doubleRowLists, List<DoubleRowList> doubleRowLists2) throws Exception {
                return assembleData(doubleRowLists, doubleRowLists2);
            }
        });
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<List<DoubleRowList>>() {

            @Override
            public void onNext(List<DoubleRowList> data) {
                initData(data);
            }
        };
        BaseObserverHelper.getInstance().toSubscribe(zip, new ProgressSubscriber<List<DoubleRowList>>(onNextListener, this, isHideDialog), this);
    }

    /**
     * Keeps only the first room-info entry and puts it before all members. If room info is empty,
     * index 0 holds the first member, and initData reads index 0 as room info, so the order here
     * matters.
     */
    private List<DoubleRowList> assembleData(List<DoubleRowList> doubleRowLists, List<DoubleRowList> doubleRowLists2) {
        List<DoubleRowList> allItems = new ArrayList<>();
        if (doubleRowLists != null) {
            if (doubleRowLists.size() > 0) {
                allItems.add(0, doubleRowLists.get(0));
            }
        }
        if (doubleRowLists2 != null) {
            if (doubleRowLists2.size() > 0) {
                allItems.addAll(doubleRowLists2);
            }
        }
        return allItems;
    }

    @Override
    protected void setListener() {
        // CustomClickListener separates single clicks from rapid repeats; repeats only show a
        // toast, so one tap sends at most one message. Type "3" marks typed text.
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
        // When the keyboard opens, the member panel is hidden with a slide animation and set GONE
        // again when the animation ends. When it closes, the panel is shown. In both cases the
        // chat scrolls to the last message.
        unregistrar = KeyboardVisibilityEvent.registerEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                postion = messageItems.size() - 1;
                if (postion < 0) {
                    postion = 0;
                }
                //根据isOpen的值来判断键盘是否可见
                if (isOpen) {
                    recycleviewInfo.setVisibility(View.GONE);
                    //视图隐藏动画
                    TranslateAnimation animation = AnimationUtil.hideTranslateView();
                    animation.setAnimationListener(new Animation.AnimationListener() {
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
                    recycleviewInfo.startAnimation(animation);
                } else {
                    recycleviewInfo.setVisibility(View.VISIBLE);
                }
                // post runs the Thread object as a plain Runnable on the main thread after the
                // layout change, so the scroll uses the new list height; no thread is started.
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
     * Fire-and-forget status update bound to DESTROY; the result is only logged, and an error only
     * dismisses the loading indicator.
     */
    private void SetUserStatus(int Status) {
        Observable.getInstance().SetUserStatus(Status)
                .subscribeOn(Schedulers.io())//事件发射
                .observeOn(AndroidSchedulers.mainThread())//事件消费
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        LogUtil.e("result:" + result);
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

    /**
     * Confirming only logs an analytics event and finishes; the room is left afterward by
     * onDestroy through closeRoom.
     */
    public void back() {
        new MyDialogHint<String>().create(1, 2000, "是否退出双排", "取消", "确认").setmGravity(Gravity.CENTER).setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
            @Override
            public void dialogconfirm(int dialogCode, Object data) {
                //退出房间
                MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomOut");
                finish();
            }

            @Override
            public void dialogCancel(int type, Object data) {
            }
        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
    }

    /**
     * Leaves the current room as the logged-in user.
     */
    private void closeRoom() {
        loadData(RoomNo, Util.getUserId());
    }

    /**
     * Sends OutRoom for the given user and only logs the outcome. It returns early on an empty
     * room number. This chain has no DESTROY binding, so the request started from onDestroy is not
     * disposed by that event.
     */
    private void loadData(String roomNo, int UserID) {
        if (TextUtils.isEmpty(roomNo)) {
            return;
        }
        Observable.getInstance().OutRoom(roomNo, UserID)
                .subscribeOn(Schedulers.io())//事件发射
                .observeOn(AndroidSchedulers.mainThread())//事件消费
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer s) {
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

    /**
     * Click handler bound through xUtils annotations for the back area and the settings button.
     */
    @Event({R.id.ll_left, R.id.tv_right})
    private void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                //返回退出房间
                back();
                break;
            case R.id.tv_right:
                //设置房间信息
                MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomSetting");
                // Opens the settings screen in edit mode (DOUBLEROWTYPE 2) with the current room
                // values; request code 1008 is matched in onActivityResult.
                RankingInentBean rankingInentBean = new RankingInentBean(HomeSegment);
                Intent creatIntent = new Intent(this, DoubleRowFilterActivity.class);
                startActivityForResult(creatIntent.putExtra("DOUBLEROWBEAN", rankingInentBean)
                        .putExtra("Segment", Segment)
                        .putExtra("TeamMode", TeamMode)
                        .putExtra("LevelLimit", LevelLimit)
                        .putExtra("RoomNo", RoomNo)
                        .putExtra("ordertitle", ordertitle)
                        .putExtra("ZoneType", ZoneType)
                        .putExtra("DOUBLEROWTYPE", 2), 1008);
                overridePendingTransition(0, 0);
                break;
        }
    }

    /**
     * Builds the message from the input box and clears the box before the empty check, so
     * whitespace-only text is discarded. On a server result of 1, polling is restarted, which
     * fetches at once because the interval starts at 0.
     */
    private void sendMsg(String Type) {
        Message message = createMessage(Type);
        if (message == null) {
            ToastUtils.showShort("未知错误");
            return;
        }
        et_message.setText("");
        if (message != null && TextUtils.isEmpty(message.Msg)) {
            ToastUtils.showShort("请不要发送空消息");
            return;
        }
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<Integer>() {

            @Override
            public void onNext(Integer message) {
                if (message == 1) {
                    loadNewMsg();
                }
            }
        };
        BaseObserverHelper.getInstance().toSubscribe(Observable.getInstance().SendMsg(message), new ProgressSubscriber<Integer>(onNextListener, DoubleRowChatActivity.this, true), this);
    }

    /**
     * The text is trimmed, so "  hi " is sent as "hi"; the nickname is set only when stored user
     * info exists.
     */
    private Message createMessage(String type) {
        Message message = new Message();
        message.Type = type;
        message.RoomNo = RoomNo;
        String s = et_message.getText().toString().trim();
        message.Msg = s;
        UserInfoListBean userInfoList = Util.getUserInfoList();
        if (userInfoList != null) {
            message.Nickname = userInfoList.getNickName();
        }
        return message;
    }

    /**
     * Subscription of the current polling chain; it is used to pull the next batch and is
     * cancelled when polling restarts.
     */
    private Subscription mSubscription;

    private void cancelRequestMsg() {
        if (mSubscription != null) {
            mSubscription.cancel();
        }
    }

    /**
     * Cancels any earlier poll, then ticks at 0 seconds and every 5 seconds on the main thread.
     * Each tick starts a GetMsgListNew request on the io scheduler, using the last timestamp at
     * that moment. Errors pass through RetryWithDelay, and the chain ends on DESTROY.
     */
    private void loadNewMsg() {
        cancelRequestMsg();
        Flowable.interval(0, 5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .flatMap(new Function<Long, Publisher<List<MessageList>>>() {
                    @Override
                    public Publisher<List<MessageList>> apply(Long aLong) throws Exception {
                        return Flowable.fromPublisher(Observable.getInstance().GetMsgListNew(RoomNo, getLastTimeStamp())).subscribeOn(Schedulers.io());
                    }
                })
                .retryWhen(new RetryWithDelay(-2))
                .subscribeOn(Schedulers.newThread())
                .compose(this.<List<MessageList>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<MessageList>>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Pulls one batch at a time: the first is requested here and each next one
                        // only after onNext has added the previous batch.
                        s.request(1);
                        mSubscription = s;
                    }

                    @Override
                    public void onNext(List<MessageList> messageLists) {
                        // The timestamp is read before the batch is added, so it is 0 only while
                        // the chat is still empty.
                        addMessageList(messageLists, getLastTimeStamp());
                        mSubscription.request(1);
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
        // Only a successful settings result with data updates these three values; HomeSegment is
        // not returned. The panel then refreshes without the dialog.
        if (requestCode == 1008 && resultCode == Activity.RESULT_OK) {
            //设置成功,刷新UI
            if (data != null) {
                Segment = data.getStringExtra("Segment");
                TeamMode = data.getStringExtra("TeamMode");
                LevelLimit = data.getStringExtra("LevelLimit");
                GetMemberListAndInfo(true);
            }
        }
    }

    /**
     * Empty batches are ignored, so no scroll or dealMsg happens on quiet polls. A timeStamp of 0
     * replaces the list instead of appending. Example: an empty chat receiving 3 messages ends
     * with 3 items, dealMsg checks index 2, and the list scrolls to 2.
     */
    private void addMessageList(List<MessageList> list, long timeStamp) {
        if (list == null || list.size() == 0) {
            return;
        }
        if (timeStamp == 0) {
            messageItems.clear();
        }

        messageItems.addAll(list);
        messageListAdapter.notifyDataSetChanged();


        int postion = messageItems.size() - 1;
        if (postion < 0) {
            postion = 0;
        }
        dealMsg(messageItems.get(messageItems.size()-1));
        recycleview.smoothScrollToPosition(postion);
    }

    /**
     * Member panel setup; each item's span size comes from its MultipleItem. Child clicks open
     * order details, send a game name or remove a member.
     */
    private void initRecyclerView() {
        multipleItemQuickAdapter = new MultipleItemQuickAdapter(this.multipleItems);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recycleviewInfo.setLayoutManager(linearLayoutManager);
        recycleviewInfo.setAdapter(multipleItemQuickAdapter);
        multipleItemQuickAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return multipleItems.get(position).getSpanSize();
            }
        });
        multipleItemQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final MultipleItem multipleItem = multipleItems.get(position);
                switch (view.getId()) {
                    // Order details open only when the member has a non-empty serial number; the
                    // request uses this screen's IsPublish.
                    case R.id.tv_mine:
                        if (multipleItem.getDoubleRowList()!=null&& !TextUtils.isEmpty(multipleItem.getDoubleRowList().getSerialno())) {
                            MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomOrder");
                            LevelOrderDetail(multipleItem.getDoubleRowList().getSerialno(), IsPublish);
                        }
                        break;
                    case R.id.tv_send_name:
                        //发送游戏昵称
                        if (multipleItem.getDoubleRowList() != null) {
                            MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_RoomSendGameName");
                            // Puts the member's game name into the input and sends it as type 2;
                            // sendMsg clears the input again.
                            et_message.setText(multipleItem.getDoubleRowList().getNactor());
                            sendMsg("2");
                        }
                        break;
                    case R.id.ll_delete:
                        //踢走
                        if (multipleItem.getDoubleRowList() != null) {
                            // Asks for confirmation before removing; confirming calls deleteMember
                            // with that member's user id.
                            new MyDialogHint<String>().create(1, 4, "是否踢掉此成员？", false).setmGravity(Gravity.CENTER).setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int dialogCode, Object data) {
                                    LogUtil.d("删除成员id：" + multipleItem.getDoubleRowList().getUserid());
                                    deleteMember(multipleItem.getDoubleRowList().getUserid());
                                }

                                @Override
                                public void dialogCancel(int type, Object data) {
                                }
                            }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 订单详情
     *
     * @param SerialNo
     */
    private void LevelOrderDetail(final String SerialNo, final int IsPublish) {

        // The response is raw JSON. If "Result" is present and equals one of the two login
        // constants, the user is sent to login and nothing else happens. Otherwise the whole text
        // is parsed into OrderDeatilsBean and MyOrderDetailAc is opened with path 1. Parse
        // failures are only printed.
        Observable.getInstance().LevelOrderDetail(SerialNo, IsPublish)
                .subscribeOn(Schedulers.io())//事件发射
                .observeOn(AndroidSchedulers.mainThread())//事件消费
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            Util.dismissLoading();
                            final JSONObject jsonObject = new JSONObject(s);
                            if (!jsonObject.isNull("Result")) {
                                Util.dismissLoading();
                                if (jsonObject.getInt("Result") == Constants.LOGIN_OUT || jsonObject.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                    Util.ToLogin(DoubleRowChatActivity.this, jsonObject.getInt("Result"));
                                    return;
                                }
                            }
                            OrderDeatilsBean orderDeatilsBean = GsonTools.changeGsonToBean(s, OrderDeatilsBean.class);
                            Intent intent = new Intent();
                            intent.setClass(DoubleRowChatActivity.this, MyOrderDetailAc.class);
                            intent.putExtra("bean", orderDeatilsBean);
                            intent.putExtra("IsPublish", IsPublish);
                            intent.putExtra("path", 1);
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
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

    /**
     * Removes a member by sending OutRoom with that member's id; a result of 1 refreshes the
     * panel. The removed user's own poll then receives a type 1 message with their id, and dealMsg
     * closes their screen.
     */
    private void deleteMember(int UserID) {

        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<Integer>() {

            @Override
            public void onNext(Integer data) {
                if (data == 1) {
                    //刷新数据
                    GetMemberListAndInfo(false);
                }
            }
        };
        BaseObserverHelper.getInstance().toSubscribe(Observable.getInstance().OutRoom(RoomNo, UserID), new ProgressSubscriber<Integer>(onNextListener, this), this);
    }

    /**
     * Owner's user id taken from the member list; 0 means not yet known, and dealMsg skips the
     * owner check while it is 0.
     */
    private int homeOwnerId;

    /**
     * Reads room info from index 0 and then removes it, which changes the caller's list.
     * multipleItems is cleared on every call but refilled, and the adapter notified, only when a
     * user id is set. Example: members [A (owner), B (me)] become items [B type 1, A type 2], and
     * homeOwnerId is set to A.
     */
    private void initData(List<DoubleRowList> doubleRowLists) {

        if (doubleRowLists == null || doubleRowLists.size() == 0) {
            return;
        }
        //房间信息
        DoubleRowList roomInfo = doubleRowLists.get(0);
        tv_title.setText(roomInfo.getTitle());
        Segment = roomInfo.getSegment() + "";
        TeamMode = roomInfo.getTeammode() + "";
        LevelLimit = roomInfo.getLevellimit() + "";
        HomeSegment = roomInfo.getHomeSegment();
        serialno = roomInfo.getSerialno();
        ordertitle = roomInfo.getOrdertitle();
        //移除房间信息
        doubleRowLists.remove(0);
        multipleItems.clear();
        int userId = Util.getUserId();
        if (userId != 0) {
            //代表用户登陆了
            for (DoubleRowList doubleRowList : doubleRowLists) {
                if (doubleRowList.getUserid() == userId) {
                    //自己。要添加到最前的
                    MultipleItem multipleItem = new MultipleItem(1, 4, doubleRowList);
                    multipleItems.add(0, multipleItem);
                    pos = doubleRowList.getGoodatposition();
                } else {
                    //其他人
                    MultipleItem multipleItem = new MultipleItem(2, 4, doubleRowList);
                    multipleItems.add(multipleItem);
                }
                if (doubleRowList.getIshomeowner() == 1) {
                    //房主
                    homeOwnerId = doubleRowList.getUserid();
                }
            }
            //是否 房主
            boolean b = isHomeOwner(doubleRowLists);
            if (b) {
                tv_right.setVisibility(View.VISIBLE);
            }
            multipleItemQuickAdapter.setHomeOwner(b);
            multipleItemQuickAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Returns true when some entry is marked as owner and has the current user's id; an empty list
     * returns false.
     */
    private boolean isHomeOwner(List<DoubleRowList> doubleRowLists) {
        boolean isLogin = doubleRowLists != null & doubleRowLists.size() > 0;
        if (isLogin) {
            //处理数据
            for (DoubleRowList doubleRowList : doubleRowLists) {
                //本人
                if (doubleRowList.getIshomeowner() == 1 && doubleRowList.getUserid() == Util.getUserId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Leaves the room when the screen is destroyed, unless a quick-join already left it, and
     * releases the keyboard listener.
     */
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

    /**
     * Leaves the room held in the RoomNo field (not the roomNo parameter). Only a result of 1 sets
     * hasCloseRoom and continues to GoRoom. Any other result sets it false and returns an empty
     * observable, which completes without onNext, so the screen stays open.
     */
    private void quitRoomAndQuickJoin(final String roomNo, final String serialNo, final String GoodAtPosition, final String HomeSegment, final String Segment) {
        Observable.getInstance().OutRoom(RoomNo, Util.getUserId()).compose(this.<Integer>bindUntilEvent(ActivityEvent.DESTROY))
                // 退出当前房间后加入新房间
                .flatMap(new Function<Integer, io.reactivex.Observable<BaseResponse>>() {
                    @Override
                    public io.reactivex.Observable<BaseResponse> apply(Integer quitRoom) throws Exception {
                        if (quitRoom == 1) {
                            hasCloseRoom = true;
                            return Observable.getInstance().GoRoom(roomNo, serialNo, GoodAtPosition, HomeSegment, Segment);
                        }
                        hasCloseRoom = false;
                        return io.reactivex.Observable.empty();
                    }
                })
                .subscribeOn(Schedulers.io())//事件发射
                .observeOn(AndroidSchedulers.mainThread())//事件消费
                .subscribe(new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // Codes 1 and 7 open a new chat screen for the target room and finish this
                        // one. Its onDestroy then skips OutRoom because hasCloseRoom is true.
                        // Every other code, including ones not listed, shows a failure toast and
                        // finishes, and some codes show a specific toast first.
                        final int returnCode = baseResponse.getReturnCode();
                        switch (returnCode) {
                            case -1:
                            case 0:
                                break;
                            case 1:
                            case 7:
                                //加入房间成功
                                LogUtil.d("进入房间成功");
                                startActivity(new Intent(DoubleRowChatActivity.this, DoubleRowChatActivity.class)
                                        .putExtra("RoomNo", roomNo)
                                        .putExtra("IsPublish", IsPublish));
                                DoubleRowChatActivity.this.finish();
                                break;
                            case 2:
                                break;
                            case 6:
                                ToastUtils.showShort("房间不存在，无法加入双排！");
                                break;
                            case 4:
                                break;
                            case 5:
                                ToastUtils.showShort("人数已满，无法加入双排！");
                                break;
                            case 10:
                            case 11:
                            case 9:
                                ToastUtils.showShort("无法加入双排！");
                                break;
                        }
                        if (returnCode != 1 && returnCode != 7) {
                            ToastUtils.showShort("快速加入失败");
                            DoubleRowChatActivity.this.finish();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error closes the screen only after the old room was left, because
                        // staying would show a room the user is no longer in.
                        if (hasCloseRoom) {
                            ToastUtils.showShort("快速加入失败");
                            DoubleRowChatActivity.this.finish();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Emits 1 through 60, one per second starting at once, on the io scheduler, and observes them
     * on the main thread; the tick and completion callbacks are empty.
     */
    private void startCount() {
        Flowable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                    }
                }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
            }
        }).subscribe();
    }

    /**
     * Asks ActivityManager for one running task and joins the package name and class name of its
     * top activity with a dot; it returns null when the task list is null.
     */
    public static String getTopActivity(Activity context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos != null) {
            ComponentName cn = runningTaskInfos.get(0).topActivity;
            String className2 = cn.getPackageName() + "." + cn.getClassName();
            return className2;
        } else {
            return null;
        }
    }

    /**
     * Used for ChatPush launches, where no room number is passed in. The room the user currently
     * belongs to is fetched, and the screen is set up the same way as in initView. If no room is
     * returned, nothing is set up.
     */
    private void getRoom() {
        SubscriberOnNextListener onNextListener = new SubscriberOnNextListener<String>() {

            @Override
            public void onNext(String data) {
                // An empty result leaves the screen without lists or polling, and nothing else is
                // shown.
                if (!TextUtils.isEmpty(data)) {
                    RoomNo = data;
                    tv_right.setVisibility(View.GONE);
                    tv_right.setText("设置");
                    tv_right.setTextColor(getResources().getColor(R.color.text_color_lord));
                    initRecyclerView();
                    initMsgRecycleview();
                    GetMemberListAndInfo(false);
                    loadNewMsg();
                }
            }
        };
        // isRoomMember answers with the room number as a string; the progress subscriber is
        // created with the dialog flag set to true.
        BaseObserverHelper.getInstance().toSubscribe(Observable.getInstance().isRoomMember(), new ProgressSubscriber<String>(onNextListener, this, true), this);
    }
}
