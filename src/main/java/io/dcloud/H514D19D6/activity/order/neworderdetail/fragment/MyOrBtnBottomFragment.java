/*
 * Shows the bottom action bar of an order-detail screen and carries out the order actions it
 * offers. At start the fragment reads the order bean and the IsPublish flag from its arguments and
 * picks search keywords from the title. StatusSorting and setLeftBottom then turn the order status
 * and cancel status into up to three right-hand buttons and the left shortcuts. A button tap goes
 * through RightBtnClick to a MyDialogHint, and the shared rechargeOnclickListener turns the dialog
 * result into a server call through GetDGHttp or GetHttp, whose replies are routed by action name
 * in dispReuslt or by type code. EventBus posts refresh the bar, and republish, edit and appoint
 * flows collect member IDs before building a FollowInvoiceBean for a release screen.
 */
package io.dcloud.H514D19D6.activity.order.neworderdetail.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.FastLoginActivity;
import io.dcloud.H514D19D6.activity.doublerow.DoubleRowActivity;
import io.dcloud.H514D19D6.activity.order.OrderMessageActivity;
import io.dcloud.H514D19D6.activity.order.OrderProblemActivity;
import io.dcloud.H514D19D6.activity.order.SimilarOrderActvity;
import io.dcloud.H514D19D6.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderProgressList;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderRightInfo;
import io.dcloud.H514D19D6.activity.order.entity.RankingInentBean;
import io.dcloud.H514D19D6.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.activity.order.neworderdetail.UpPhotoActivity;
import io.dcloud.H514D19D6.activity.release.ReleaseEvaluationActivity;
import io.dcloud.H514D19D6.activity.release.ReleaseOthersActiviy;
import io.dcloud.H514D19D6.activity.release.entity.InternalPracticeBean;
import io.dcloud.H514D19D6.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.activity.share.PhotoGenerateActivity;
import io.dcloud.H514D19D6.activity.user.security.ForgetPayPsActivity;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.fragment.BaseFragment;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.GoodAtLocationDialog;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.view.dialog.ShareDialog;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils annotations bind this layout to the fragment and inject each annotated field below
 * from the view with the given resource ID.
 */
@ContentView(R.layout.fr_or_btn_bottom)
public class MyOrBtnBottomFragment extends BaseFragment {

    @ViewInject(R.id.ll_right_bottom)
    LinearLayout ll_right_bottom;
    /**
     * The three right-hand action buttons; each is shown or hidden by setSubstanceAndChar
     * according to the action code stored for its slot in Char1, Char2 or Char3.
     */
    @ViewInject(R.id.tv_state1)
    TextView tv_state1;
    @ViewInject(R.id.tv_state2)
    TextView tv_state2;
    @ViewInject(R.id.tv_state3)
    TextView tv_state3;
    /**
     * Icon and label pairs of the two left shortcuts; toNext decides what a tap does by reading
     * the label text set in setLeftBottom.
     */
    @ViewInject(R.id.iv_bottom1)
    ImageView iv_bottom1;
    @ViewInject(R.id.iv_bottom2)
    ImageView iv_bottom2;
    @ViewInject(R.id.tv_bottom1)
    TextView tv_bottom1;
    @ViewInject(R.id.tv_bottom2)
    TextView tv_bottom2;
    @ViewInject(R.id.rl1)
    RelativeLayout rl1;
    @ViewInject(R.id.rl2)
    RelativeLayout rl2;
    /**
     * Message entry in the bottom bar; setLeftBottom hides it only for status 11.
     */
    @ViewInject(R.id.rl_bottom_message)
    RelativeLayout rl_bottom_message;
    /**
     * Unread marker on the message entry, toggled by RedHotMsg from a serial-number list kept in
     * shared preferences.
     */
    @ViewInject(R.id.iv_red_hot)
    ImageView iv_red_hot;

    /**
     * Order being shown; set from the "bean" argument in initView and replaced by refreshDetails,
     * and most methods dereference it without a null check.
     */
    private OrderDeatilsBean orderDeatilsBean;
    private ShareOrderBean shareOrderBean;
    private FollowInvoiceBean followInvoiceBean;
    /**
     * IsPublish 0 is the taking side and any other value the publishing side, as the RedHotMsg
     * branches mark; it picks labels, dialog text and which party's amount is sent.
     */
    private int IsPublish, path;
    /**
     * GameID and IsPub are copied from the bean once in initView, so a later refreshDetails
     * changes the bean but not these two values.
     */
    private int GameID, IsPub,userid;
    /**
     * Action codes of the three right-hand slots, with -1 meaning hidden; only setSubstanceAndChar
     * writes them, and the click listener and RightBtnClick case 4 read them.
     */
    private int Char1, Char2, Char3;
    /**
     * Mode for the release flow: RightBtnClick and the dialogs set 2 for republish and 3 for edit,
     * AddMember handling sets 4, and getFollowInvoiceBean checks for 1 (appoint) and 3 to choose
     * intent extras.
     */
    private int AppointType = 0;
    /**
     * Zone and server positions inside AreaZoneList, both -1 until getTop finds the order's zone;
     * getTop searches only while AreaLeft is still -1, so a found position is kept.
     */
    private int AreaLeft = -1, Areacenter = -1;
    /**
     * Full zone and server catalogue parsed from preferences by getAreaZoneList; getTop walks it
     * to reorder servers for the current game.
     */
    private List<GameZoneServerListBean> gameZoneServerList;
    /**
     * Comma-separated member user IDs collected across several asynchronous replies;
     * InternalDecision resets it to empty before each release flow starts.
     */
    private String MembersID;
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;
    /**
     * dispReuslt sets it after a state-changing request succeeds, and onDestroy posts its value
     * under the tag "RefreshList".
     */
    private boolean RefreshList=false;  //刷新订单列表
    /**
     * toShare overwrites it with the chosen share position, and the paste dialog reads it both as
     * a mode and to pick its button label.
     */
    private int shareCheck=1;  //默认为微信
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registering makes the Subscriber-tagged methods below receive the "refreshDetails" and
        // "LevelOrderProgressList" posts.
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        orderDeatilsBean = (OrderDeatilsBean) bundle.getSerializable("bean");
        IsPublish = bundle.getInt("IsPublish", 0);
        path = bundle.getInt("path", 0);
        // toShare reads statusArr at status minus 10 and cancelstatus_arr at cancel status minus
        // 10, so status 10 maps to entry 0.
        statusArr = getResources().getStringArray(R.array.status_arr);
        cancelstatus_arr = getResources().getStringArray(R.array.cancelstatus_arr);
        GameID = orderDeatilsBean.getGameID();
        IsPub = orderDeatilsBean.getIsPub();
        userid=Util.getUserId();
        // Each of six game IDs picks its own keyword array from Util; any other game passes null,
        // so SimilarOrder returns at once and SearchStrs stays empty.
        SimilarOrder(GameID == 107 ? Util.keyWord107 : GameID == 100 ? Util.keyWord100 :
                GameID == 121 ? Util.keyWord121 : GameID == 124 ? Util.keyWord124 : GameID == 125 ? Util.keyWord125 : GameID == 126 ? Util.keyWord126 : null, orderDeatilsBean.getTitle());
    }

    /**
     * One listener serves all three right-hand buttons, so the action always comes from the slot's
     * current code and not from the button itself.
     */
    private OnMultiClickListener onMultiClickListener = new OnMultiClickListener(1000) {
        @Override
        public void onMultiClick(View v) {
            // Any view that is not tv_state1 or tv_state2 is treated as slot three.
            int Char = v.getId() == R.id.tv_state1 ? Char1 : v.getId() == R.id.tv_state2 ? Char2 : Char3;
            RightBtnClick(Char);
        }
    };

    @Override
    protected void setListener() {
        tv_state1.setOnClickListener(onMultiClickListener);
        tv_state2.setOnClickListener(onMultiClickListener);
        tv_state3.setOnClickListener(onMultiClickListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        StatusSorting(orderDeatilsBean);
        setLeftBottom(orderDeatilsBean);
    }

    /**
     * xUtils routes clicks from the listed views to this method; the switch compares against R.id
     * constants, so a listed view with no matching case falls through to default and does nothing.
     */
    @Event({2131298803, 2131298322, 2131297661, 2131297660, 2131297228, 2131297200, 2131297292, 2131297164, 2131298668,
            2131298778, 2131298188, 2131298570, 2131298382, 2131297188, 2131298509, 2131298286, 2131297190, 2131297705,
            2131298373, 2131297322, 2131297290, 2131297266, 2131297256, 2131297191, 2131297212, 2131298614, 2131298881})
    private void orderdetailsfragmentOnlick(View view) {
        switch (view.getId()) {
            case R.id.rl1:
                toNext(1);
                break;
            case R.id.rl2:
                toNext(2);
                break;
            case R.id.rl_bottom_message:
                // Only this message entry checks for a missing bean before using it.
                if(orderDeatilsBean==null)return;
                RedHotMsg(2);
                MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_LeaveMessage");
                // Starts the message screen with request code 1; the showUpImg extra comes from
                // Util and tells that screen whether image upload is offered.
                startActivityForResult(new Intent(getActivity(), OrderMessageActivity.class)
                        .putExtra("SerialNo", orderDeatilsBean.getSerialNo())
                        .putExtra("OrderTitle", orderDeatilsBean.getTitle())
                        .putExtra("IsPub", orderDeatilsBean.getIsPub() + "")
                        .putExtra("showUpImg",new Util().getShowUpImg(orderDeatilsBean))
                        .putExtra("IsPublish", IsPublish), 1);
                break;
            // Same target as rl_bottom_message, but this entry sends no IsPub extra, records no
            // analytics event and has no null guard.
            case R.id.ll_message:
                RedHotMsg(2);
                startActivityForResult(new Intent(getActivity(), OrderMessageActivity.class)
                        .putExtra("SerialNo", orderDeatilsBean.getSerialNo())
                        .putExtra("OrderTitle", orderDeatilsBean.getTitle())
                        .putExtra("showUpImg",new Util().getShowUpImg(orderDeatilsBean))
                        .putExtra("IsPublish", IsPublish), 1);
                break;
            case R.id.tv_follow:
                // On the taking side the button searches similar orders with the prepared
                // SearchStrs; on the publishing side it starts a republish with AppointType 2.
                if (IsPublish==0){
                    startActivity(new Intent(getActivity(), SimilarOrderActvity.class)
                            .putExtra("SearchStrs", SearchStrs).putExtra("GameID", GameID + "").putExtra("IsPub", IsPub)
                            .putExtra("SourceOrder", orderDeatilsBean.getTitle()));
                }else {
                    if(orderDeatilsBean!=null){
                        AppointType = 2;
                        InternalDecision();
                        MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_Repeat");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds at most two matched keywords from the title; IsRanking may replace the list with
     * Util's result, and getDuanSection reads it for the rank range.
     */
    List<String> screenReulst = new ArrayList<>();
    String SearchStrs = "";

    /**
     * Scans the keywords in order and keeps the first two that occur in the title; a keyword that
     * appears twice fills both places. Example: keywords A, B, C and title "x B y B": A is absent,
     * B is found at index 2 and again at index 6, so the list becomes B, B and the loop stops.
     * With title "A z C" the result is A then C, and SearchStrs becomes "A C".
     */
    private void SimilarOrder(String[] keyWord, String Main) {
        // On the publishing side, with no keyword list, or for IsPub 3 or 4, the method leaves
        // SearchStrs unchanged, which is still empty after construction.
        if (IsPublish != 0 || keyWord == null || IsPub == 3||IsPub==4) return;
        screenReulst.clear();
        SearchStrs = "";
        for (String value : keyWord) {
            int index1 = Main.indexOf(value);
            // The size check stops any further add once two keywords are held, even though the
            // loop keeps running.
            if (index1 != -1 && screenReulst.size() < 2) {
                screenReulst.add(value);
                if (screenReulst.size() < 2) {
                    // The second search starts one past the first hit, so only a separate later
                    // occurrence of the same keyword counts.
                    int index2 = Main.indexOf(value, index1 + 1);
                    if (index2 != -1) {
                        screenReulst.add(value);
                        break;
                    }
                }
            }
        }
        if (screenReulst.size() == 0) {
            SearchStrs = "";
        } else {
            // Joins the kept keywords with single spaces; the first key is taken alone so no
            // leading space appears.
            for (String key : screenReulst) {
                SearchStrs = TextUtils.isEmpty(SearchStrs) ? key : SearchStrs + " " + key;
            }
        }
    }

    /**
     * The action is chosen from the label text of the tapped shortcut, so the labels written in
     * setLeftBottom act as the contract; a label without a branch here makes the tap do nothing.
     */
    private void toNext(int path) {
        String bottomText = path == 1 ? tv_bottom1.getText().toString() : tv_bottom2.getText().toString();
        if ("找相似".equals(bottomText)) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "similar_order");
            startActivity(new Intent(getActivity(), SimilarOrderActvity.class).putExtra("SearchStrs", SearchStrs)
                    .putExtra("GameID", GameID + "").putExtra("IsPub", IsPub)
                    .putExtra("SourceOrder", orderDeatilsBean.getTitle()));
        } else if ("留言".equals(bottomText)) {
            RedHotMsg(2);
            MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_LeaveMessage");
            startActivityForResult(new Intent(getActivity(), OrderMessageActivity.class)
                    .putExtra("SerialNo", orderDeatilsBean.getSerialNo())
                    .putExtra("OrderTitle", orderDeatilsBean.getTitle())
                    .putExtra("IsPublish", IsPublish), 1);
        } else if ("重发".equals(bottomText)) {
            if(orderDeatilsBean!=null){
                AppointType = 2;
                InternalDecision();
                MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_Repeat");
            }
        } else if ("分享".equals(bottomText)) {
            MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_Share");
            // Asks the server for share data with type 8; only a successful reply opens the
            // ShareDialog, which then calls toShare.
            ShareOrder(orderDeatilsBean.getSerialNo());
        }
    }

    /**
     * Each action code either opens a MyDialogHint whose second create argument comes back later
     * as the status in rechargeOnclickListener, or starts a screen or request directly.
     */
    private void RightBtnClick(int Char) {
        switch (Char) {
            case 1:
                // Code 1 is placed only in slot three (by StatusSorting and setInProgressStatus),
                // so tv_state3's label tells whether this upload is the first image (uptype 1) or
                // the finish image (uptype 2).
                String txt = tv_state3.getText().toString();
                startActivity(new Intent(getActivity(), UpPhotoActivity.class)
                        .putExtra("bean", orderDeatilsBean)
                        .putExtra("uptype", txt.equals("上传首图") ? 1 : 2)
                        .putExtra("IsPublish", IsPublish));
                break;
            case 5:
                // Status 16 with cancel status 14 gets a two-step confirmation: dialog 1023 first,
                // whose confirm opens the password dialog with id 5.
                if (orderDeatilsBean.getStatus() == 16 && orderDeatilsBean.getCancelStatus() == 14) {
                    new MyDialogHint().create(1, 1023, "订单在客服介入中，您可以等待官方处理。若您同意对方发起的撤销，可继续点击同意。", "等待", "同意")
                            .setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                } else {
                    // Parses amounts out of the cancel comment. Example: "支出:30 收入:50" gives
                    // getLevel "30" and getRepense "50"; the +3 skips the three characters of each
                    // label. With no space, a single part or a missing label, the amount stays
                    // "0".
                    String cancelCmt = orderDeatilsBean.getCancelCmt();
                    String getLevel = "0";
                    String getRepense = "0";
                    if(cancelCmt.contains(" "))
                    {
                        String CancelParent[] = cancelCmt.split(" ");
                        if(CancelParent.length>1)
                        {
                            if(CancelParent[0].contains("支出:")) getLevel =CancelParent[0].substring(CancelParent[0].indexOf("支出:")+3);
                            if(CancelParent[1].contains("收入:")) getRepense =   CancelParent[1].substring(CancelParent[1].indexOf("收入:")+3);
                        }
                    }
                    String msg = "";
                    if(IsPublish ==1)
                        msg += "一旦确定撤销资金将直接收入支出，请确认后再输入支付密码！";
                    else
                        msg += "一旦点击确定资金将直接收入支出，请确认后再输入支付密码！";

                    String cancelItem = "";
                    // The same two amounts are worded by side: the publisher pays getLevel as the
                    // level fee and receives getRepense as deposit, while the taker pays getLevel
                    // as deposit and receives getRepense as the fee.
                    if (IsPublish == 1) {
                        cancelItem = "同意撤销后，您将支付代练费" + getLevel + "元，获赔保证金" + getRepense + "元\n" + msg;
                    } else {
                        cancelItem = "同意撤销后，您将赔偿保证金" + getLevel + "元，收入代练费" + getRepense + "元\n" + msg;
                    }

                    // Dialog id 5 takes a password input, which rechargeOnclickListener case 5
                    // sends as PayPass with the agreed amounts.
                    new MyDialogHint().create(2, 5, cancelItem, true)
                            .setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                }
                break;
            case 6:
                // When both deposits and the price are zero, only a toast is shown and no
                // intervention dialog opens.
                if (orderDeatilsBean.getEnsure1() == 0 && orderDeatilsBean.getEnsure2() == 0 && orderDeatilsBean.getPrice() == 0) {
                    ToastUtils.showShort("本订单代练费用及保证金均为0，不可申请客服介入~");
                    return;
                }
                // With Intervention "1" the estimated handling time is fetched first (GetHttp type
                // 3), and that reply opens dialog 6; otherwise dialog 6 opens with game-specific
                // text. dialogCancel status 6 then sends the arbitration request.
                if (orderDeatilsBean.getIntervention().equals("1")) {
                    EstimatedTime();
                } else {
                    new MyDialogHint().create(1, 6, getString(GameID == 100 ? R.string.hint_type6_1 : R.string.hint_type6_2), "客服介入", "我知道了")
                            .setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                }
                break;
            case 9:
                new MyDialogHint().create(1, 9, getString(R.string.hint_type9), false)
                        .setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                break;
            case 10:
                // Dialog 10 has two outcomes: confirm goes to the edit flow with AppointType 3,
                // and dialogCancel status 10 deletes the order with the typed reason.
                new MyDialogHint().create(2, 10, getString(R.string.hint_type10), "填写删除原因", "请您认真填写，我们一定改进！", 120, 1, "修改价格", "确定删除", false)
                        .setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                break;
            case 7:
                new MyDialogHint().create(1, 7, getString(R.string.hint_type7), false)
                        .setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                break;
            case 15:
                // Confirming dialog 15 sends LevelOrderOver with flag "1" and the typed text as
                // PayPass.
                new MyDialogHint().create(2, 15, getString(R.string.hint_type15), -1, "#ff0000", "！")
                        .setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                break;
            case 8:
                // Lock (8), cancel-abnormal (13) and unlock (14) dialogs each collect a reason
                // that rechargeOnclickListener passes on to the server.
                new MyDialogHint().create(2, 8, getString(R.string.hint_type8), "请输入原因", "请输入锁定的原因", 1, "#E65050", "若要终止代练，请务必登录游戏顶号并修改密码！", false)
                        .setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                break;
            case 13:
                new MyDialogHint().create(2, 13, getString(R.string.hint_type13), "请输入原因", "请输入取消异常的原因", 1, false)
                        .setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                break;
            case 14:
                new MyDialogHint().create(2, 14, getString(R.string.hint_type14), "请输入原因", "请输入解锁的原因", 1, false)
                        .setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                break;
            case 4:
                // Withdrawing a cancel request is refused while any slot still holds code 7, the
                // withdraw-intervention action.
                if (Char1 == 7 || Char2 == 7 || Char3 == 7) {
                    ToastUtils.showShort("请先取消客服介入，方可进行取消撤销");
                } else {
                    new MyDialogHint().create(1, 4, getString(R.string.hint_type4), false)
                            .setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                }
                break;
            case 22:
                //找双排
                IsRanking(orderDeatilsBean.getSerialNo(), GameID + "");
                break;
            case 16:
                // Code 16 is the publisher's edit button for status 11, which enters the release
                // flow with AppointType 3 (modifyOrder 1).
                if (orderDeatilsBean != null) {
                    AppointType = 3;
                    InternalDecision();
                }
                break;
        }
    }

    /**
     * Handles a ShareDialog choice: 0 starts login or identity verification, 3 generates a
     * picture, 4 copies the share text, and any other position opens the paste dialog.
     */
    private void toShare(int position) {
        if (position == 0) {
            if (Util.getUserId() == 0) {
                startActivity(new Intent(getActivity(), FastLoginActivity.class));
            } else {
                startActivity(new Intent(getActivity(), AuthenticationActivity.class)
                        .putExtra("Status", "12").putExtra("channel", 5).putExtra("GameID", GameID));
            }
        } else if (position == 3) {
            if (orderDeatilsBean != null) {
                startActivity(new Intent(getActivity(), PhotoGenerateActivity.class).putExtra("type", 1)
                        .putExtra("IsPublish", IsPublish)
                        .putExtra("bean", orderDeatilsBean));
            }
        } else {
            // shareOrderBean is set by the type 8 reply before the ShareDialog opens; a status of
            // 1 also reports the share click to the server.
            if(shareOrderBean.getStatus()==1){
                ShareOrderClick();
            }
            shareCheck=position;
            // Channel label by IsPub: 1 is the public channel, 0 and 4 the internal channel, 2 the
            // preferred channel, and any other value the companion channel.
            String IsPubs = orderDeatilsBean.getIsPub() == 1 ? "公共频道" : (orderDeatilsBean.getIsPub() == 0 || orderDeatilsBean.getIsPub() == 4) ? "内部频道" : orderDeatilsBean.getIsPub() == 2 ? "优选频道" : "陪练频道";
            String status;
            // Status must be at least 10 and inside the array, since status 12 reads statusArr[2];
            // status 16 shows the cancel-status text instead.
            if (orderDeatilsBean.getStatus() != 16) {
                status = statusArr[orderDeatilsBean.getStatus() - 10];
            } else {
                status = cancelstatus_arr[orderDeatilsBean.getCancelStatus() - 10];
            }

            // The link's last path segment becomes a token wrapped in the text Html.fromHtml makes
            // from "&yen"; for a link ending in "/ab12" the token is "ab12", so the message
            // carries both the full link and that token.
            String result = orderDeatilsBean.getGame() + "/" + orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer()
                    + "\n" + orderDeatilsBean.getSerialNo() + "\n" + IsPubs + ":" + status
                    + "\n订单任务:" + orderDeatilsBean.getTitle() + "\n订单价格:"
                    + orderDeatilsBean.getPrice() + "元" + "\n" + shareOrderBean.getLink() + "\n点击链接或复制这条信息"
                    + Html.fromHtml("&yen") + shareOrderBean.getLink().substring(shareOrderBean.getLink().lastIndexOf("/") + 1, shareOrderBean.getLink().length())
                    + Html.fromHtml("&yen").toString() + "打开【LOL手游代练】即可查看";
            // Position 4 only copies the text to the clipboard and confirms with a toast.
            if (position == 4) {
                Util.setClipboard(getActivity(), result);
                ToastUtils.showShort(R.string.copy_success);
            } else {
                // The paste dialog gets the chosen position as its mode and the share text as
                // data; its button label depends on whether shareCheck is 1.
                new MyDialogHint().create(5, -1, shareCheck, result, "-1",shareCheck==1 ? "去微信粘贴" : "去QQ粘贴")
                        .setmData(result).setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String >() {
                    @Override
                    public void dialogCancel(int cancelType, String data) {

                    }

                    @Override
                    public void dialogconfirm(int action, String result) {
                        // Actions 1 and 2 set the "showorder" preference and copy the text; action
                        // 1 opens the chat app by package if it is installed, otherwise shows a
                        // toast, and action 2 starts the other chat app.
                        if (action == 1||action==2) {
                            SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
                            Util.setClipboard(getActivity(), result);
                            if (action == 1) {
                                if (Util.isWeixinAvilible(getActivity())) {
                                    Util.openExternalApp(getActivity(), "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                } else {
                                    ToastUtils.showShort("请安装WX客户端");
                                }
                            } else {
                                Util.startQQ("com.tencent.mobileqq",getActivity());
                            }
                        }
                    }
                }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
            }
        }
    }

    /**
     * A single listener serves every MyDialogHint shown here; the status it receives is the id
     * passed as the second argument to create, and inputText carries whatever the dialog
     * collected.
     */
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int status, String inputText) {
            // Every confirmed action needs the order's serial number, so nothing happens without a
            // bean.
            if (orderDeatilsBean == null) return;
            switch (status) {
                // Second step of the mediated cancel: reopens as the id 5 password dialog, adding
                // a warning only for the publishing side.
                case 1023:
                    new MyDialogHint().create(2, 5, "(请仔细确认金额是否和协商结果一致！"
                            + (IsPublish == 1 ? "请在确认撤销之前启动游戏顶号并修改密码！避免不必要的损失。" : "")
                            + ")请输入支付密码：", true)
                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                            .show(getFragmentManager(), MyDialogHint.class.getName());
                    break;
                // Opens the app's store page, then records the invite with InsertInvite.
                case 1022://前往评价
                    OpenMarket();
                    InsertInvite();
                    break;
                case 1017://去实名认证
                    String Status;
                    // Maps the stored real-name state to the verification screen's Status: "0"
                    // gives "12", "1" gives "11", and anything else "10".
                    if (Util.getHaveRealName().equals("0")) {
                        Status = "12";
                    } else if (Util.getHaveRealName().equals("1")) {
                        Status = "11";
                    } else {
                        Status = "10";
                    }
                    startActivity(new Intent(getActivity(), AuthenticationActivity.class).putExtra("Status", Status).putExtra("channel", 2));
                    break;
                case 1016:
                    // Dialog 1016 calls the order's mobile number through Util.
                    new Util().CallPhone(getActivity(), orderDeatilsBean.getMobile());
                    break;
                case 2001:
                    startActivity(new Intent(getActivity(), ForgetPayPsActivity.class));
                    break;
                case 1:
                    // Flag "0" also becomes the dispReuslt type, and type 0 or 1 triggers the
                    // Invitation request after success.
                    LevelOrderOver(orderDeatilsBean.getSerialNo(), "0", "");
                    break;
                case 4:
                    // Codes 4 and 7 send the same cancel request: flag 1 with zero amounts, empty
                    // comment and no password.
                    LevelOrderCancel(orderDeatilsBean.getSerialNo(), 1 + "", "0", "0", "", "");
                    break;
                case 13:

                    LevelOrderAbnormal(orderDeatilsBean.getSerialNo(), inputText, "0");
                    break;
                case 8:
                    LevelOrderLock(orderDeatilsBean.getSerialNo(), inputText, 1 + "");
                    break;
                case 14:
                    LevelOrderLock(orderDeatilsBean.getSerialNo(), inputText, 0 + "");
                    break;
                case 5:
                    // 协商内容格式为 "xx:支出 xx:收入"，按发单/接单方取对应金额
                    String[] split = orderDeatilsBean.getCancelCmt().split(" ");
                    LevelOrderCancel(orderDeatilsBean.getSerialNo(), 2 + "",
                            IsPublish == 0 ? split[1].split(":")[1] : split[0].split(":")[1],
                            IsPublish == 0 ? split[0].split(":")[1] : split[1].split(":")[1], "", inputText);
                    break;
                case 7:
                    LevelOrderCancel(orderDeatilsBean.getSerialNo(), 1 + "", "0", "0", "", "");
                    break;
                case 10:
                    // Confirming dialog 10 opens the edit flow, while deleting is handled in
                    // dialogCancel.
                    if (orderDeatilsBean != null) {
                        AppointType = 3;
                        InternalDecision();
                    }
                    break;
                case 9:
                    // Flag "2" becomes dispReuslt type 2, which deletes the images collected in
                    // endPicList after success.
                    LevelOrderOver(orderDeatilsBean.getSerialNo(), 2 + "", "");
                    break;
                case 11:
                    // Status 11 sends the abnormal request with flag "1", where dialog 13 sends
                    // "0".
                    LevelOrderAbnormal(orderDeatilsBean.getSerialNo(), inputText, "1");
                    break;
                case 15:
                    // Dialog 15 passes its input as the password for a flag "1" over request.
                    LevelOrderOver(orderDeatilsBean.getSerialNo(), "1", inputText);
                    break;
                // Input is either a plain amount or three parts joined by "&~&". Example
                // "30&~&pw&~&0": part 2 is 0, part 0 is 30, so Kind "0" is sent with Val "30" and
                // PayPass "pw". For "0&~&pw&~&5" Kind "1" is sent with Val "5". A plain "20" sends
                // Kind "1", Val "20"; a plain "0" or an all-zero set only toasts success. Parts 0
                // and 2 must parse as integers.
                case 1002:
                    if(inputText.contains("&~&"))
                    {
                        String temp[] = inputText.split("&~&");
                        boolean isClose = false;
                        if(temp.length>2)
                        {
                            if(Integer.parseInt(temp[2])==0)
                            {
                                isClose = true;
                            }
                            else
                                if(Integer.parseInt(temp[0])==0)
                                {
                                    LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "1", temp[2], "");
                                    return;
                                }
                        }
                        else
                        {
                            isClose = true;
                        }
                        if(Integer.parseInt(temp[0])==0)
                        {
                            if(isClose == true)
                                ToastUtils.showShort("操作成功！");
                        }
                        else
                            LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "0", temp[0], temp[1]);
                    }else
                        if(Integer.parseInt(inputText)==0)
                        {
                            ToastUtils.showShort("操作成功！");
                        }
                        else
                            LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "1", inputText, "");
                    break;
            }
        }

        @Override
        public void dialogCancel(int status, String inputText) {
            // Cancel buttons also carry actions: 10 deletes with a reason, 2001 reopens the amount
            // dialog, 6 requests arbitration and 16 opens a help page.
            if (status == 10) {
                LevelOrderDelSelf(orderDeatilsBean.getSerialNo(), inputText);
            } else if(status==2001)
            {
                // Reached from the wrong-password dialog, this reopens the 1002 amount dialog; the
                // last argument is taken from the stored user info.
                new MyDialogHint().create(2, 1002, getString(R.string.hint_type1002), "确定", "取消", "请输入补款金额", true, true, Util.getUserInfoList().getNoDigitalPass())
                        .setMyDialogHintOnclickListener(rechargeOnclickListener)
                        .show(getFragmentManager(), MyDialogHint.class.getName());
            }
            else if(status==6)
            {
                LevelOrderRequestArbitration(orderDeatilsBean.getSerialNo());
            }else
            if(status==16)
            {
                if(orderDeatilsBean==null)return;
                // The help page with problem ID 25 opens only for game 107 orders whose IsPub is
                // not 3.
                if(GameID==107&&orderDeatilsBean.getIsPub()!=3)
                {
                    startActivity(new Intent(getActivity(), OrderProblemActivity.class).putExtra("problemID",25).putExtra("title","首图完单图"));
                }
            }
        }
    };

    /**
     * Forwards the ShareDialog position unchanged to toShare.
     */
    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int position) {
            toShare(position);
        }
    };

    /**
     * Both lists only grow: each posted progress list is appended, and endPicList is read when a
     * flag "2" over completes, to delete those images.
     */
    private List<LevelOrderProgressList.LevelOrderProgressListBean> fristPicList = new ArrayList<>();
    private List<LevelOrderProgressList.LevelOrderProgressListBean> endPicList = new ArrayList<>();
    private LevelOrderProgressList photoBean;

    /**
     * Receives progress photos posted under this tag and refreshes the upload button from them.
     */
    @Subscriber(tag = "LevelOrderProgressList")
    private void LevelOrderProgressList(LevelOrderProgressList pictureLis) {
        setInProgressStatus(pictureLis.getLevelOrderProgressList());
    }

    @Subscriber(tag = "refreshDetails")
    private void refreshDetails(OrderDeatilsBean bean) {
        this.orderDeatilsBean=bean;
        StatusSorting(bean);
        setLeftBottom(bean);
    }

    /**
     * Called by the position picker with the chosen position value and the game ID as a string;
     * screenReulst is not empty here because IsRanking opens the picker only when it is.
     */
    private GoodAtLocationDialog.RechargeOnclickListener questionOnclickListener = new GoodAtLocationDialog.RechargeOnclickListener() {
        @Override
        public void Recharge(String pass, String GameID) {
            String DuanSection = getDuanSection(screenReulst, GameID);
            if (orderDeatilsBean == null || TextUtils.isEmpty(pass) || TextUtils.isEmpty(DuanSection)) return;
            MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_Find");
            if (GameID.equals("107")) {
                // Game 107 labels the region as game plus zone and "大区", while game 100 uses zone
                // plus server; any other game ID starts nothing.
                startActivity(new Intent(getActivity(), DoubleRowActivity.class).putExtra("DOUBLEROWBEAN", new RankingInentBean(GameID, orderDeatilsBean.getSerialNo(), orderDeatilsBean.getZoneServerID(), orderDeatilsBean.getGame() + "-" + orderDeatilsBean.getZone() + "大区", pass, DuanSection, orderDeatilsBean.getTitle(), 0)));
            } else if (GameID.equals("100")) {
                startActivity(new Intent(getActivity(), io.dcloud.H514D19D6.activity.doublerow.lol.DoubleRowActivity.class).putExtra("DOUBLEROWBEAN", new RankingInentBean(GameID, orderDeatilsBean.getSerialNo(), orderDeatilsBean.getZoneServerID(), orderDeatilsBean.getZone() + "-" + orderDeatilsBean.getServer(), pass, DuanSection, orderDeatilsBean.getTitle(), 0)));
            }
        }
    };

    /**
     * Works only in status 12 or 13: each progress entry is sorted by its comment text, and one
     * entry can land in both lists if its text matches both groups.
     */
    public void setInProgressStatus(List<LevelOrderProgressList.LevelOrderProgressListBean> levelOrderProgressList) {
        int status = orderDeatilsBean.getStatus();
        if (status == 12 || status == 13) {
            for (LevelOrderProgressList.LevelOrderProgressListBean progress : levelOrderProgressList) {
                String comment = progress.getComment();
                // A comment with "首" (first) or exactly "1" counts as a first image, while "尾",
                // "完成", "打完", "完单" or exactly "2" count as finish images.
                if (comment.contains("首") || comment.equals("1")) {
                    fristPicList.add(progress);
                }
                if (comment.contains("尾") || comment.contains("完成") || comment.contains("打完") || comment.contains("完单") || comment.equals("2")) {
                    endPicList.add(progress);
                }
            }
            if (IsPublish == 0) {
                if (status == 12) {
                    // For the taker in status 12 the third button reads "上传首图" (upload first
                    // image) until any image is known, then "提交完单" (submit finish); status 13 only
                    // fills the lists.
                    if (fristPicList.size() == 0 && endPicList.size() == 0) {
                        setSubstanceAndChar(-1, ((GameID == 100) || (GameID == 107)) ? 22 : -1, 1, "",GameID == 100 || GameID == 107 ? "找双排" : "", "上传首图");
                    } else {
                        setSubstanceAndChar(-1, ((GameID == 100) || (GameID == 107)) ? 22 : -1, 1, "", GameID == 100 || GameID == 107 ? "找双排" : "", "提交完单");
                    }
                }
            }
        }
    }

    /**
     * The parameter shadows the field of the same name, and the Char1 to Char3 locals inside case
     * 16 shadow the fields too; the fields change only through setSubstanceAndChar.
     */
    public void StatusSorting(OrderDeatilsBean orderDeatilsBean) {
        switch (orderDeatilsBean.getStatus()) {
            case 10:
                setSubstanceAndChar(-1, -1, -1, "", "", "");
                break;
            case 11:
                // Status 11: the publisher gets delete (10) in slot one and edit (16) in slot
                // three, and the taker gets code 12 with the take-order label in slot three.
                setSubstanceAndChar(IsPublish == 1 ? 10 : -1, -1, IsPublish == 0 ? 12 : 16, IsPublish == 1 ? "删除订单" : "", "", IsPublish == 0 ? "接手订单" : "编辑订单");
                break;
            case 12:
                if (IsPublish == 0) {
                    setSubstanceAndChar(-1, ((GameID == 100) || (GameID == 107)) ? 22 : -1, 1, "",(GameID == 100 || GameID == 107) ? "找双排" : "", "上传首图");
                } else {
                    setSubstanceAndChar(-1, -1, -1, "", "", "");
                }
                break;
            case 13:
                if (IsPublish == 0) {
                    // Status 13: the taker can withdraw completion (9) and the publisher can
                    // settle (15).
                    setSubstanceAndChar(-1, -1, 9, "", "", "取消完单");
                } else {
                    setSubstanceAndChar(-1, -1, 15, "", "", "已检查，结算代练费");
                }
                break;
            case 14:
                if (IsPublish == 0) {
                    setSubstanceAndChar(-1, -1, -1, "", "", "");
                } else {
                    setSubstanceAndChar(-1, -1, -1, "", "", "");
                }
                break;
            case 15:
                if (IsPublish == 0) {
                    setSubstanceAndChar(-1, -1, -1, "", "", "");
                } else {
                    // Status 15 shows unlock (14) to the publisher only.
                    setSubstanceAndChar(-1, -1, 14, "", "", "解除锁定");
                }
                break;
            case 16:

                // Status 16 is split further by cancel status; 11 and 14 decide buttons by who
                // requested arbitration, who requested the cancel and, for the publisher, whether
                // the order is locked.
                switch (orderDeatilsBean.getCancelStatus()) {
                    case 11:
                        if (IsPublish == 0) {
                            // The current user ID is compared as a string: 7 means this user
                            // requested arbitration and can withdraw it, 4 means this user
                            // requested the cancel and can withdraw it.
                            int Char1 = String.valueOf(userid).equals(orderDeatilsBean.getArbitrationUserID()) ? 7 : 6;
                            int Char2 = String.valueOf(userid).equals(orderDeatilsBean.getCancelUserID()) ? 4 : 5;
                            if (Char1 == 7) {
                                // Example: a taker who requested both gets "取消撤销" (withdraw
                                // cancel) in slot two and "取消客服介入" (withdraw intervention) in slot
                                // three.
                                setSubstanceAndChar(-1, Char2 == 4 ? Char2 : -1, Char1, "", Char2 == 4 ? "取消撤销" : "", "取消客服介入");
                            } else {
                                if (Char2 == 4) {
                                    setSubstanceAndChar(-1, -1, Char2, "", "", "取消撤销");
                                } else {
                                    setSubstanceAndChar(-1, -1, -1, "", "", "");
                                }
                            }
                        } else {
                            int Char1 = String.valueOf(userid).equals(orderDeatilsBean.getArbitrationUserID()) ? 7 : 6;
                            int Char2 = String.valueOf(userid).equals(orderDeatilsBean.getCancelUserID()) ? 4 : 5;
                            // Only the locked state leads to a button (unlock, 14); code 8 never
                            // gets a slot here.
                            int Char3 = orderDeatilsBean.isOrderLocked() ? 14 : 8;
                            if (Char1 == 7) {
                                setSubstanceAndChar(Char3 == 14 ? Char3 : -1, Char2 == 4 ? Char2 : -1, Char1, Char3 == 14 ? "解除锁定" : "", Char2 == 4 ? "取消撤销" : "", "取消客服介入");
                            } else {
                                if (Char2 == 4) {
                                    // Example: a publisher with a locked order who requested the
                                    // cancel but not arbitration gets unlock in slot one and
                                    // withdraw-cancel in slot three.
                                    setSubstanceAndChar(Char3 == 14 ? Char3 : -1, -1, Char2, Char3 == 14 ? "解除锁定" : "", "", "取消撤销");
                                } else {
                                    if (Char3 == 14) {
                                        setSubstanceAndChar(-1, -1, Char3, "", "", "解除锁定");
                                    } else {
                                        setSubstanceAndChar(-1, -1, -1, "", "", "");
                                    }
                                }
                            }
                        }
                        break;
                    case 12:

                        setSubstanceAndChar(-1, -1, -1, "", "", "");
                        break;
                    case 13:

                        setSubstanceAndChar(-1, -1, -1, "", "", "");
                        break;
                    case 14:
                        if (IsPublish == 0) {
                            // Unlike cancel status 11, a user who did not request arbitration gets
                            // -1 here instead of 6.
                            int Char1 = String.valueOf(userid).equals(orderDeatilsBean.getArbitrationUserID()) ? 7 : -1;
                            int Char2 = String.valueOf(userid).equals(orderDeatilsBean.getCancelUserID()) ? 4 : 5;
                            if (Char1 == 7) {
                                setSubstanceAndChar(-1, Char2 == 4 ? Char2 : -1, Char1, "", Char2 == 4 ? "取消撤销" : "", "取消客服介入");
                            } else {
                                if (Char2 == 4) {
                                    setSubstanceAndChar(-1, -1, Char2, "", "", "取消撤销");
                                } else {
                                    setSubstanceAndChar(-1, -1, -1, "", "", "");
                                }
                            }
                        } else {
                            int Char1 = String.valueOf(userid).equals(orderDeatilsBean.getArbitrationUserID()) ? 7 : -1;
                            int Char2 = String.valueOf(userid).equals(orderDeatilsBean.getCancelUserID()) ? 4 : 5;
                            int Char3 = orderDeatilsBean.isOrderLocked() ? 14 : 8;
                            if (Char1 == 7) {
                                setSubstanceAndChar(Char3 == 14 ? Char3 : -1, Char2 == 4 ? Char2 : -1, Char1, Char3 == 14 ? "解除锁定" : "", Char2 == 4 ? "取消撤销" : "", "取消客服介入");
                            } else {
                                if (Char2 == 4) {
                                    // On this path Char1 can only be -1, so slot one stays hidden
                                    // and the unlock button moves to slot two.
                                    setSubstanceAndChar(Char1, Char3 == 14 ? Char3 : -1, Char2, "", Char3 == 14 ? "解除锁定" : "", "取消撤销");
                                } else {
                                    if (Char3 == 14) {
                                        setSubstanceAndChar(Char1, -1, Char3, "", "", "解除锁定");
                                    } else {
                                        setSubstanceAndChar(Char1, -1, -1, "", "", "");
                                    }
                                }
                            }
                        }
                        break;
                    // Cancel statuses 15 and 16 share the empty layout through fall-through.
                    case 16:
                    case 15:
                        setSubstanceAndChar(-1, -1, -1, "", "", "");
                        break;
                }
                break;
            case 17:
                setSubstanceAndChar(-1, -1, -1, "", "", "");
                break;
            default:
                setSubstanceAndChar(-1, -1, -1, "", "", "");
                break;
        }
    }

    /**
     * Stores the three codes, then shows each non-negative slot with its text. The rightmost
     * visible slot is highlighted when its code is 7, 4, 14, 15, 1 or 13; otherwise every slot is
     * reset to plain. Example (14, 4, -1): slot three is hidden and slot two holds 4, so slot two
     * is highlighted. When all slots are hidden the colours are left untouched.
     */
    private void setSubstanceAndChar(int one, int two, int three, String state1, String state2, String state3) {
        Char1 = one;
        Char2 = two;
        Char3 = three;
        tv_state1.setVisibility(Char1 == -1 ? View.GONE : View.VISIBLE);
        tv_state2.setVisibility(Char2 == -1 ? View.GONE : View.VISIBLE);
        tv_state3.setVisibility(Char3 == -1 ? View.GONE : View.VISIBLE);
        tv_state1.setText(state1);
        tv_state2.setText(state2);
        tv_state3.setText(state3);
        if(Char3==-1)
        {
            if(Char2==-1)
            {
                if(Char1 !=-1)
                {
                    if(Char1==7|| Char1==4|| Char1==14|| Char1==15 || Char1==1|| Char1 ==13)
                            setStateTxtColor(1);
                    else
                        setStateTxtColor(-1);
                }
            }else
            {
                if(Char2==7|| Char2==4|| Char2==14|| Char2==15 || Char2==1|| Char2 ==13)
                    setStateTxtColor(2);
                else
                    setStateTxtColor(-1);
            }
        }else
        {
            if(Char3==7|| Char3==4|| Char3==14|| Char3==15 || Char3==1|| Char3 ==13)
                setStateTxtColor(3);
            else
                setStateTxtColor(-1);
        }

        //有加价提示时，编辑订单按钮高亮
        if (null != orderDeatilsBean && !TextUtils.isEmpty(orderDeatilsBean.getUpPriceTip()) && state3.equals("编辑订单")){
            tv_state3.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.text_color_blue));
            tv_state3.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
        }
    }

    /**
     * A value of 1 to 3 highlights that one slot and plain-colours the others; -1 resets all
     * three.
     */
    private void setStateTxtColor(int isClick) {

        tv_state1.setBackgroundColor(isClick == 1 ? ContextCompat.getColor(getActivity(), R.color.text_color_blue)
                : ContextCompat.getColor(getActivity(), R.color.bg_color_page));
        tv_state2.setBackgroundColor(isClick == 2 ? ContextCompat.getColor(getActivity(), R.color.text_color_blue)
                : ContextCompat.getColor(getActivity(), R.color.bg_color_page));
        tv_state3.setBackgroundColor(isClick == 3 ? ContextCompat.getColor(getActivity(), R.color.text_color_blue)
                : ContextCompat.getColor(getActivity(), R.color.bg_color_page));
        tv_state1.setTextColor(isClick == 1 ? ContextCompat.getColor(getActivity(), R.color.white)
                : ContextCompat.getColor(getActivity(), R.color.text_color_content));
        tv_state2.setTextColor(isClick == 2 ? ContextCompat.getColor(getActivity(), R.color.white)
                : ContextCompat.getColor(getActivity(), R.color.text_color_content));
        tv_state3.setTextColor(isClick == 3 ? ContextCompat.getColor(getActivity(), R.color.white)
                : ContextCompat.getColor(getActivity(), R.color.text_color_content));
    }

    /**
     * The share shortcut appears for status 17, status 11, or status 16 with cancel status 12, 15
     * or 16; rl2 keeps its visibility and only changes label and icon by side.
     */
    public void setLeftBottom(OrderDeatilsBean orderDeatilsBean) {
        int stateID = orderDeatilsBean.getStatus();
        int cancelStateID = orderDeatilsBean.getCancelStatus();
        if (stateID == 17 ||stateID==11|| (stateID == 16 && (cancelStateID == 12 || cancelStateID==15||cancelStateID==16))) {
            tv_bottom1.setText("分享");
            iv_bottom1.setBackgroundResource(R.mipmap.icon_bottom_share);
            if(stateID==11){
                rl_bottom_message.setVisibility(View.GONE);
            }else {
                rl_bottom_message.setVisibility(View.VISIBLE);
            }
            rl1.setVisibility(View.VISIBLE);
        } else {
            rl_bottom_message.setVisibility(View.VISIBLE);
            rl1.setVisibility(View.GONE);
        }
        tv_bottom2.setText(IsPublish == 0 ? "找相似" : "重发");
        iv_bottom2.setBackgroundResource(IsPublish == 0 ? R.mipmap.icon_find_similar_order : R.mipmap.icon_repeat_order);
    }

    /**
     * State 1 shows the marker, any other value hides it and records the serial as read. The
     * preference holds serials each followed by "|". Example: the taker list "A1|B2|" becomes
     * "A1|" after opening B2, while the publisher side appends "B2|" once status 12 is seen.
     */
    private void RedHotMsg(int state) {
        if (IsPublish == 0) {//接手人
            String TakeOverMsg = SPHelper.getDefaultString(getActivity(), "TakeOverMsg", "");
            if (!TextUtils.isEmpty(TakeOverMsg)) {
                if (TakeOverMsg.contains(orderDeatilsBean.getSerialNo())) {
                    if (state == 1) {//显示红点
                        iv_red_hot.setVisibility(View.VISIBLE);
                    } else {//隐藏红点
                        iv_red_hot.setVisibility(View.GONE);
                        TakeOverMsg = TakeOverMsg.replace(orderDeatilsBean.getSerialNo() + "|", "");
                        SPHelper.putDefaultString(getActivity(), "TakeOverMsg", TakeOverMsg);
                    }
                }
            }
        } else {//发单人
            String releaseMsg = SPHelper.getDefaultString(getActivity(), "TakeOverMsg", "");
            if (orderDeatilsBean.getStatus() == 12 && !releaseMsg.contains(orderDeatilsBean.getSerialNo())) {
                if (state == 1) {
                    iv_red_hot.setVisibility(View.VISIBLE);
                } else {
                    iv_red_hot.setVisibility(View.GONE);
                    SPHelper.putDefaultString(getActivity(), "TakeOverMsg", releaseMsg + orderDeatilsBean.getSerialNo() + "|");
                }
            }
        }
    }

    /**
     * Number of member-list replies still pending; GetMyMemberList counts it down and builds the
     * release data when it reaches zero.
     */
    int count = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(RefreshList,"RefreshList");
    }



    /**
     * Opens the app's own store page through a market URI; if no app can handle it, the exception
     * turns into a toast.
     */
    private void OpenMarket() {
        LogUtil.e("PackageName" + getActivity().getPackageName());
        try {
            Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("您的手机没有安装Android应用市场");
            e.printStackTrace();
        }
    }

    /**
     * Request helpers below build parallel key and value lists matched by index and send them
     * through GetDGHttp; the type argument comes back unchanged in dispReuslt.
     */
    private void LevelOrderProgressList(String ODSerialNo) {
        String[] keys = {"ODSerialNo"};
        List<String> values = new ArrayList<>();
        values.add(ODSerialNo);
        GetDGHttp(1, Constants.Action_LevelOrderProgressList, keys, values);
    }

    /**
     * Requests the first page of 20 members of a group.
     */
    private void GetMyMemberListList(String GroupID) {
        String[] keys = {"GroupID", "PageIndex", "PageSize"};
        List<String> values = new ArrayList<>();
        values.add(GroupID);
        values.add(1+"");
        values.add(20+"");
        GetDGHttp(1, Constants.MyMemberList, keys, values);
    }

    private void LevelOrderRequestArbitration(String ODSerialNo) {
        String[] keys = {"ODSerialNo"};
        List<String> values = new ArrayList<>();
        values.add(ODSerialNo);
        GetDGHttp(1, Constants.Action_LevelOrderRequestArbitration, keys, values);
    }

    private void LevelOrderDelSelf(String ODSerialNo, String Reason) {
        String[] keys = {"ODSerialNo", "Reason"};
        List<String> values = new ArrayList<>();
        values.add(ODSerialNo);
        values.add(Reason);
        GetDGHttp(1, Constants.Action_LevelOrderDelSelf, keys, values);
    }

    private void LevelOrderRightInfo(String ODSerialNo) {
        String[] keys = {"ODSerialNo"};
        List<String> values = new ArrayList<>();
        values.add(ODSerialNo);
        GetDGHttp(1, Constants.LevelOrderRightInfo, keys, values);
    }

    private void addMember(String MemberUID) {
        String[] keys = {"MemberUID"};
        List<String> values = new ArrayList<>();
        values.add(MemberUID);
        GetDGHttp(1, Constants.AddMember, keys, values);
    }

    /**
     * Kind, Val and PayPass come from the 1002 input parsing; a reply of -3 opens the
     * wrong-password dialog.
     */
    private void LevelOrderModifySpecial(String ODSerialNo, String Kind, String Val, String PayPass) {
        String[] keys = {"ODSerialNo", "Kind", "Val", "PayPass"};
        List<String> values = new ArrayList<>();
        values.add(ODSerialNo);
        values.add(Kind);
        values.add(Val);
        values.add(PayPass);
        GetDGHttp(1, Constants.Action_LevelOrderModify_Special, keys, values);
    }

    /**
     * Flag must be numeric, because it is parsed into the reply type as well as sent.
     */
    private void LevelOrderCancel(String ODSerialNo, String Flag, String PayLevelBal, String RepEnsureBal, String Comment, String PayPass) {
        String[] keys = {"ODSerialNo", "Flag", "PayLevelBal", "RepEnsureBal", "Comment", "PayPass"};
        List<String> values = new ArrayList<>();
        values.add(ODSerialNo);
        values.add(Flag);
        values.add(PayLevelBal);
        values.add(RepEnsureBal);
        values.add(Comment);
        values.add(PayPass);
        GetDGHttp(Integer.parseInt(Flag), Constants.Action_LevelOrderCancel, keys, values);
    }

    /**
     * Flag "0", "1" or "2" becomes the reply type, which dispReuslt uses to choose between sending
     * the invitation and deleting finish images.
     */
    private void LevelOrderOver(String ODSerialNo, String Flag, String PayPass) {
        String[] keys = {"ODSerialNo", "Flag", "PayPass"};
        List<String> values = new ArrayList<>();
        values.add(ODSerialNo);
        values.add(Flag);
        values.add(PayPass);
        GetDGHttp(Integer.parseInt(Flag), Constants.Action_LevelOrderOver, keys, values);
    }

    private void LevelOrderProgressDel(String ID) {
        String[] keys = {"ID"};
        List<String> values = new ArrayList<>();
        values.add(ID);
        GetDGHttp(1, Constants.Action_LevelOrderProgressDel, keys, values);
    }

    private void LevelOrderAbnormal(String ODSerialNo, String Reason, String Flag) {
        String[] keys = {"ODSerialNo", "Reason", "Flag"};
        List<String> values = new ArrayList<>();
        values.add(ODSerialNo);
        values.add(Reason);
        values.add(Flag);
        GetDGHttp(1, Constants.Action_LevelOrderAbnormal, keys, values);
    }

    private void LevelOrderLock(String ODSerialNo, String Reason, String Locked) {
        String[] keys = {"ODSerialNo", "Reason", "Locked"};
        List<String> values = new ArrayList<>();
        values.add(ODSerialNo);
        values.add(Reason);
        values.add(Locked);
        GetDGHttp(1, Constants.Action_LevelOrderLock, keys, values);
    }

    /**
     * Only this helper passes the caller's type through; its success branch in dispReuslt does
     * nothing more.
     */
    private void LevelOrderDetail(String SerialNo, int IsPublish, int type) {
        String[] keys = {"ODSerialNo", "IsPublish"};
        List<String> values = new ArrayList<>();
        values.add(SerialNo);
        values.add(IsPublish + "");
        GetDGHttp(type, Constants.Action_LevelOrderDetail, keys, values);
    }

    /**
     * Type 1 reply handling in GetHttp can show the review prompt when Result is true; the
     * timestamp is in seconds.
     */
    private void Invitation() {
        String action = "share/Invitation";
        String[] keys = {"UserID", "IsPublish", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(IsPublish+"");
        values.add((TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+""));
        GetHttp(1, action, keys, values);
    }

    /**
     * Also uses type 1, so its reply goes through the same review-prompt check.
     */
    private void ShareOrderClick() {
        String action = "share/ShareOrderClick";
        String[] keys = {"UserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add((TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+""));
        GetHttp(1, action, keys, values);
    }

    /**
     * The "Z" key carries the order's IsPub value; type 8 makes the reply open the ShareDialog.
     */
    private void ShareOrder(String SerialNo) {
        String action = "share/ShareOrder";
        String[] keys = {"UserID", "SerialNo", "Z", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(SerialNo);
        values.add(orderDeatilsBean.getIsPub()+"");
        values.add((TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+""));
        GetHttp(8, action, keys, values);
    }

    /**
     * Type 2 has no reply branch in GetHttp, so the reply only dismisses the loading dialog.
     */
    private void InsertInvite() {
        String action = "share/InsertInvite";
        String[] keys = {"UserID", "IsPublish", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Util.getUserId() + "");
        values.add(IsPublish+"");
        values.add((TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+""));
        GetHttp(2, action, keys, values);
    }

    /**
     * Sends no parameters; type 3 makes the reply open the intervention dialog with the estimated
     * hours.
     */
    private void EstimatedTime() {
        String action = "share/EstimatedTime";
        String[] keys = {};
        List<String> values = new ArrayList<>();
        GetHttp(3, action, keys, values);
    }

    /**
     * Login-expiry codes send the user to login first; Result 1 is routed by action name; any
     * other result shows the server message, except the cases handled just below.
     */
    private void dispReuslt(int type, String action, int Result, String Err, String result) {
        if (Result == Constants.LOGIN_OUT || Result == Constants.LOGIN_Be_verdue) {
            Util.ToLogin(getActivity(), Result);
        } else if (Result == 1) {
            if (action.equals(Constants.Action_LevelOrderDetail)) {
            } else if (action.equals(Constants.Action_LevelOrderProgressList)) {
                photoBean=GsonTools.changeGsonToBean(result,LevelOrderProgressList.class);
            } else if (action.equals(Constants.Action_LevelOrderLock) ||
                    action.equals(Constants.Action_LevelOrderAbnormal) ||
                    action.equals(Constants.Action_LevelOrderCancel)||
                    action.equals(Constants.Action_LevelOrderRequestArbitration)) {
                // Lock, abnormal, cancel and arbitration successes all mark the list for refresh
                // and post "refresh" at once.
                RefreshList=true;
                EventBus.getDefault().post("刷新订单", "refresh");
            } else if (action.equals(Constants.Action_LevelOrderModify_Special)) {
                // Requests the details again with type 1 and shows the server's message.
                LevelOrderDetail(orderDeatilsBean.getSerialNo(), IsPublish, 1);
                ToastUtils.showShort(Err);
            } else if (action.equals(Constants.Action_LevelOrderOver)) {
                RefreshList=true;
                EventBus.getDefault().post("刷新订单", "refresh");
                if (type == 0 ||type==1) {
                    Invitation();
                } else if (type == 2) {
                    // Each collected finish image is deleted with its own request, then 1 is
                    // posted under "deletaimg".
                    if(endPicList.size()>0){
                        for (LevelOrderProgressList.LevelOrderProgressListBean bean:endPicList ){
                            imageDel(bean.getID());
                        }
                        EventBus.getDefault().post(1,"deletaimg");
                    }
                }
                ToastUtils.showShort(Err);
            } else if (action.equals(Constants.LevelOrderRightInfo)) {
                try {
                    JSONObject ob = new JSONObject(result);
                    // A reply that carries a Result key here has no rights list, so the flow
                    // continues with no members.
                    if (!ob.isNull("Result")) {
                        MembersID="";
                        getFollowInvoiceBean();
                        return;
                    }
                    if (ob.getJSONArray("LevelOrderRightInfo").length() > 0) {
                        List<LevelOrderRightInfo> levelOrderQuest = GsonTools.fromJsonArray(ob.getJSONArray("LevelOrderRightInfo").toString(), LevelOrderRightInfo.class);
                        List<String> RelaID=new ArrayList<>();
                        // Entries with RightType 0 are group IDs still to be expanded; any other
                        // type is a member ID added at once. Example: types 0, 1, 0 give MembersID
                        // "u1" and count 2, and the invoice is built when the second group reply
                        // arrives.
                        for (LevelOrderRightInfo orderRightInfoBean:levelOrderQuest ){
                            if(orderRightInfoBean.getRightType()==0)
                            {
                                RelaID.add(orderRightInfoBean.getRelaID()+"");
                            }else {
                                if(TextUtils.isEmpty(MembersID)){
                                    MembersID=orderRightInfoBean.getRelaID();
                                }else {
                                    MembersID=MembersID+","+orderRightInfoBean.getRelaID();
                                }
                            }
                        }
                        if(RelaID.size()>0){
                         count=RelaID.size();
                         for (int i=0;i<RelaID.size();i++){
                             GetMyMemberList(RelaID.get(i));
                         }
                        }else {
                            getFollowInvoiceBean();
                        }
                    } else {
                        getFollowInvoiceBean();
                    }
                } catch (Exception e) {
                    LogUtil.e(e.getMessage());
                }
            } else if (action.equals(Constants.AddMember)) {
                // After adding a member, internal-channel orders (IsPub 0 or 4) fetch the right
                // info with AppointType 4; others use the accepting user's ID.
                if (IsPub == 0||IsPub==4) {
                    AppointType = 4;
                    LevelOrderRightInfo(orderDeatilsBean.getSerialNo());
                } else {
                    MembersID = orderDeatilsBean.getAcceptUserID();
                    getFollowInvoiceBean();
                }
            } else if (action.equals(Constants.Action_LevelOrderDelSelf)) {
                RefreshList=true;
                EventBus.getDefault().post("刷新订单", "refresh");
                // A deleted order closes the screen after posting the refresh.
                Objects.requireNonNull(getActivity()).onBackPressed();
            }
        } else {
            if (action.equals(Constants.Action_LevelOrderModify_Special)) {
                // -3 for the special modify opens dialog 2001 with retry and forgot-password
                // choices.
                if (Result == -3) {
                    new MyDialogHint().create(6, 2001, "支付密码不正确", "重新输入", "忘记密码").setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                }
            }else if(action.equals(Constants.AddMember)){
                if (Result == -2) {//沒有权限
                    // Result -2 is followed by the same steps as a successful add, and the return
                    // skips the generic error toast.
                    if (IsPub == 0||IsPub==4) {
                        AppointType = 4;
                        LevelOrderRightInfo(orderDeatilsBean.getSerialNo());
                    } else {
                        MembersID = orderDeatilsBean.getAcceptUserID();
                        getFollowInvoiceBean();
                    }
                } else {
                    ToastUtils.showShort("指定发单失败");
                }
                return;
            }
            ToastUtils.showShort(Err);
        }
    }

    /**
     * Loads the current game's zones if needed, moves any server named "默认服" to the front of each
     * zone, then records the order's zone and server positions. The result is ZoneServerID,
     * "zone/server", AreaLeft, Areacenter and the title, joined by "&".
     */
    private String getTop() {
        if (AreaZoneList == null) {
            AreaZoneList = getAreaZoneList();
        }
        for (GameZoneServerListBean gameZoneServerListBean : gameZoneServerList) {
            if (GameID == gameZoneServerListBean.getGameID()) {
                AreaZoneList = gameZoneServerListBean.getZoneList();
                for (GameZoneServerListBean.ZoneListBean zoneListBean : AreaZoneList) {
                    for (int i = 0; i < zoneListBean.getServerList().size(); i++) {
                        GameZoneServerListBean.ZoneListBean.ServerListBean serverListBean = zoneListBean.getServerList().get(i);
                        // Servers are reordered before the index search, so Areacenter counts the
                        // moved default server at position 0.
                        if (serverListBean.getServerName().equals("默认服")) {
                            zoneListBean.getServerList().add(0, zoneListBean.getServerList().remove(i));
                        }
                    }
                }
                break;
            }
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < AreaZoneList.size(); i++) {
            // Once AreaLeft is set the loop skips every zone, so the first match is kept and later
            // runs do not search again.
            if (AreaLeft == -1) {
                if (AreaZoneList.get(i).getZoneName().equals(orderDeatilsBean.getZone())) {
                    AreaLeft = i;
                    for (int t = 0; t < AreaZoneList.get(i).getServerList().size(); t++) {
                        if (AreaZoneList.get(i).getServerList().get(t).getServerName().equals(orderDeatilsBean.getServer())) {
                            Areacenter = t;
                            break;
                        }
                    }
                }
            }
        }
        sb.append(orderDeatilsBean.getZoneServerID()).append("&").
                append(orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer()).append("&").append(AreaLeft).append("&").
                append(Areacenter).append("&").append(orderDeatilsBean.getTitle());
        return sb.toString();
    }

    /**
     * Parses the cached JSON catalogue into gameZoneServerList and returns the current game's zone
     * list; an unknown game or a parse error returns null.
     */
    private List<GameZoneServerListBean.ZoneListBean> getAreaZoneList() {
        String T_GameZoneServerList = null;
        try {
            T_GameZoneServerList = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerList, "");
            gameZoneServerList = GsonTools.fromJsonArray(T_GameZoneServerList, GameZoneServerListBean.class);
            for (GameZoneServerListBean gameZoneServerListBean : gameZoneServerList) {
                if (GameID == gameZoneServerListBean.getGameID()) {
                    return gameZoneServerListBean.getZoneList();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * getTop must run before the setters for AreaLeft and Areacenter, because it is what sets
     * those fields.
     */
    private FollowInvoiceBean gefollowInvoiceBean() {
        FollowInvoiceBean followInvoiceBean = new FollowInvoiceBean();
        followInvoiceBean.setTop(getTop());
        followInvoiceBean.setAreacenter(Areacenter);
        followInvoiceBean.setAreaLeft(AreaLeft);
        followInvoiceBean.setArea(orderDeatilsBean.getZone() + "/" + orderDeatilsBean.getServer());
        followInvoiceBean.setOrderDeatilsBean(orderDeatilsBean);
        followInvoiceBean.setTitle(orderDeatilsBean.getTitle());
        followInvoiceBean.setPageTitle(orderDeatilsBean.getGame() + (orderDeatilsBean.getIsPub() != 3 ? "代练" : "陪练"));
        followInvoiceBean.setGameID(GameID + "");
        followInvoiceBean.setAreaZoneList(AreaZoneList);
        followInvoiceBean.setZoneList(AreaZoneList);
        followInvoiceBean.setZoneServerID(orderDeatilsBean.getZoneServerID());
        String require = "";
        // An empty requirement falls back to a game-specific hint string: one for game 107, one
        // for 124, and a shared one otherwise.
        if (TextUtils.isEmpty(orderDeatilsBean.getRequire())) {
            require = GameID == 107 ? getString(R.string.s_release_hint)
                    : GameID==124? getString(R.string.s_release_hint_124):
                    getString(R.string.s_training_requirements);
        } else {
            require = orderDeatilsBean.getRequire();
        }
        followInvoiceBean.setRequire(require);
        followInvoiceBean.setEnterType(orderDeatilsBean.getIsPub() != 3 ? 1 : 2);
        return followInvoiceBean;
    }

    /**
     * Builds the release data on an IO thread and delivers it on the main thread, bound to the
     * fragment's destroy event. For the listed games, appoint mode or an InGoodPrice other than 2
     * opens ReleaseEvaluationActivity, while InGoodPrice 2 and all other games open
     * ReleaseOthersActiviy; all use request code 17.
     */
    private void  getFollowInvoiceBean(){
        Observable.just("").map(new Function<Object, FollowInvoiceBean>() {
            @Override
            public FollowInvoiceBean apply(Object o) throws Exception {
               return gefollowInvoiceBean();
            }
        }).compose(this.<FollowInvoiceBean>bindUntilEvent(FragmentEvent.DESTROY)).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Observer<FollowInvoiceBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(FollowInvoiceBean bean) {
                // MembersID is attached only here, after every asynchronous member lookup has
                // finished.
                MyOrBtnBottomFragment.this.followInvoiceBean=bean;
                if (GameID == 107 ||GameID ==100||GameID == 124
                        ||GameID == 121||GameID ==110||GameID == 136
                        ||GameID == 138||GameID == 101
                        ||GameID == 133||GameID == 156||GameID == 239) {
                    if (AppointType == 1) {
                        MyOrBtnBottomFragment.this.followInvoiceBean.setMembersID(MembersID);
                        startActivityForResult(new Intent(getActivity(), ReleaseEvaluationActivity.class)
                                .putExtra("type", (IsPub!=3&&IsPub!=4) ? 3 : 4).putExtra("modifyOrder", -1).putExtra("zhiding", 1)
                                .putExtra("bean", followInvoiceBean)
                                .putExtra("AutoAppoint",orderDeatilsBean.getAutoAppoint()), 17);
                    } else {
                        if(orderDeatilsBean.getInGoodPrice()==2)
                        {
                            MyOrBtnBottomFragment.this.followInvoiceBean.setMembersID(MembersID);
                            startActivityForResult(new Intent(getActivity(), ReleaseOthersActiviy.class).putExtra("type",  (IsPub!=3&&IsPub!=4) ? 1 : 2)
                                    .putExtra("modifyOrder", AppointType == 3 ? 1 : -1).putExtra("zhiding",AppointType == 1? 1 : -1)
                                    .putExtra("followInvoiceBean", followInvoiceBean)
                                    .putExtra("AutoAppoint",orderDeatilsBean.getAutoAppoint())
                                    , 17);
                        }else
                        {
                            MyOrBtnBottomFragment.this.followInvoiceBean.setMembersID(MembersID);
                            startActivityForResult(new Intent(getActivity(), ReleaseEvaluationActivity.class)
                                    .putExtra("type", (IsPub!=3&&IsPub!=4) ? 3 : 4).putExtra("modifyOrder", AppointType == 3 ? 1 : -1).putExtra("zhiding", AppointType == 1? 1 : -1)
                                    .putExtra("bean", followInvoiceBean)
                                    .putExtra("AutoAppoint",orderDeatilsBean.getAutoAppoint()), 17);
                        }
                    }
                } else {
                    MyOrBtnBottomFragment.this.followInvoiceBean.setMembersID(MembersID);
                    startActivityForResult(new Intent(getActivity(), ReleaseOthersActiviy.class).putExtra("type",  (IsPub!=3&&IsPub!=4) ? 1 : 2)
                            .putExtra("modifyOrder", AppointType == 3 ? 1 : -1).putExtra("zhiding", AppointType == 1? 1 : -1)
                            .putExtra("followInvoiceBean", followInvoiceBean)
                            .putExtra("AutoAppoint",orderDeatilsBean.getAutoAppoint())
                            , 17);
                }
            }

            @Override
            public void onError(Throwable e) {
                Util.dismissLoading();

            }

            @Override
            public void onComplete() {
                Util.dismissLoading();
            }
        });

    }

    /**
     * Parses the reply on the main thread: an empty body is dropped, a reply without a Result key
     * counts as success with an empty message, and parse failures are only printed.
     */
    public void GetDGHttp(final int type, final String action, String[] keys, List<String> values) {
        io.dcloud.H514D19D6.http.Observable.getInstance().GetHttpDG(action, keys, values)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        if(result==null||TextUtils.isEmpty(result)) return;
                        try {
                            int Result;
                            String Err;
                            JSONObject object = new JSONObject(result);
                            // An empty progress list ends handling here; getString throws when the
                            // key is missing, and that exception is caught below.
                            if (action.equals(Constants.Action_LevelOrderProgressList)&&TextUtils.isEmpty(object.getString("LevelOrderProgressList")))
                                return;
                            if (!object.isNull("Result")) {
                                Result = object.getInt("Result");
                                Err = object.getString("Err");
                            } else {
                                Result = 1;
                                Err = "";
                            }
                            dispReuslt(type, action, Result, Err, result);
                        } catch (JSONException jsonE) {
                            jsonE.printStackTrace();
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
     * Appends each member's user ID to MembersID, then counts down; the release data is built only
     * when the last pending group reply arrives.
     */
    private void GetMyMemberList(String RelaID) {
        io.dcloud.H514D19D6.http.Observable.getInstance().GetMyMemberListList(1,RelaID).subscribeOn(Schedulers.io())
                .compose(this.<List<InternalPracticeBean>>bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<InternalPracticeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<InternalPracticeBean> bean) {
                       if(bean!=null&&bean.size()>0){
                           for (InternalPracticeBean internalPracticeBean:bean) {
                               if (TextUtils.isEmpty(MembersID)) {
                                   MembersID = internalPracticeBean.getMemberUserID();
                               } else {
                                   MembersID = MembersID + "," + internalPracticeBean.getMemberUserID();
                               }
                           }
                       }
                       count--;
                       if(count==0){
                           getFollowInvoiceBean();
                       }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissCancleLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Resets MembersID and shows loading. Outside the internal channel, appoint mode on a status
     * 11 order adds the accepting user as a member if needed, and republish or edit needs no
     * members. On the internal channel, status 11 fetches the right info first. Otherwise the
     * accepting user's ID is used.
     */
    private void InternalDecision(){
        MembersID="";
        if(orderDeatilsBean!=null){
            Util.showDialog(getFragmentManager());
            if(IsPub!=0&&IsPub!=4){
                if(AppointType==1){  //指定代练跳转
                    if(orderDeatilsBean.getStatus()==11){  //待接手
                        if(orderDeatilsBean.getIsMember()==0){  //判断是否是成员
                            addMember(orderDeatilsBean.getAcceptUID());
                        }else {
                            MembersID=orderDeatilsBean.getAcceptUserID();
                            getFollowInvoiceBean();
                        }
                    }else {
                        MembersID=orderDeatilsBean.getAcceptUserID();
                        getFollowInvoiceBean();
                    }
                }else {  //重复发布  或者  修改跳转
                    getFollowInvoiceBean();
                }
            }else {
                if(orderDeatilsBean.getStatus()==11) {
                    LevelOrderRightInfo(orderDeatilsBean.getSerialNo());
                }else {
                    MembersID=orderDeatilsBean.getAcceptUserID();
                    getFollowInvoiceBean();
                }
            }
        }
    }

    /****************删除图片****************/
    private void imageDel(String id) {
        // Each call shows its own loading dialog through the child fragment manager; onSuccess
        // keeps the body, onError records the failure, and onFinished parses the body only when no
        // error occurred.
        Util.showDialog(getChildFragmentManager());
        Http.imageDel(id,new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;
            @Override
            public void onSuccess(String result) {
                if (result != null)
                    this.result = result;
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) { // 超时错误
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) { }
            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (hasError == false && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (!object.isNull("Result")) {
                            if (object.getInt("Result") == Constants.LOGIN_OUT || object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                Util.ToLogin(getActivity(), object.getInt("Result"));
                            } else {
                                if (object.getInt("Result") == 1) {
                                    LogUtil.e("删除成功");
                                }
                            }
                        } else {
                            LogUtil.e("删除失败");
                        }
                    } catch (JSONException jsonE) {
                        jsonE.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Shows loading for every call; the reply is routed by type, and each branch acts only when
     * ReturnCode is "1".
     */
    public void GetHttp(final int type, String Api, String[] keys, List<String> values) {
        Util.showDialog(getFragmentManager());
        io.dcloud.H514D19D6.http.Observable.getInstance().GetHttp(Api, keys, values)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        try {
                            JSONObject object = new JSONObject(result);
                            if (type == 1) {
                                if(object.getString("ReturnCode").equals("1")){
                                    // A true Result after the invitation or share-click request
                                    // prompts the user to leave a review, with dialog id 1022.
                                    if(object.getBoolean("Result")){
                                        new MyDialogHint().create(1, 1022, "恭喜顺利完单，抽空给个好评吧！", "取消", "去评价")
                                                .setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                                    }
                                }
                            } else if (type == 3) {
                                if (object.getString("ReturnCode").equals("1")) {
                                    String Result=object.getString("Result");
                                    String mValue=  (GameID==100 ? getString(R.string.hint_type6_1) : getString(R.string.hint_type6_2))+"\n请说明订单当前进度并上传相关截图，以便仲裁处理订单！";
                                    // Without an estimate the dialog uses the generic game text;
                                    // otherwise it states the expected handling time in hours.
                                    if (TextUtils.isEmpty(Result)) {
                                        new MyDialogHint().create(1, 6, mValue, "客服介入", "取消").setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                                    } else {
                                        new MyDialogHint().create(1, 6, "您的订单申请客服介入后，预计" + Result + "小时处理完成！\n请说明订单当前进度并上传相关截图，以便仲裁处理订单！", "客服介入", "取消").setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                                    }
                                }
                            } else if (type == 8) {
                                if(!object.isNull("ReturnCode")){
                                    if(object.getString("ReturnCode").equals("1")){
                                        // Only the first element of the Result array is used;
                                        // share status 0 opens the dialog in mode 2, any other
                                        // status in mode 1.
                                        if(object.getJSONArray("Result").length()>0){
                                            shareOrderBean=GsonTools.changeGsonToBean(object.getJSONArray("Result").get(0).toString(),ShareOrderBean.class);
                                            ShareDialog.create(shareOrderBean.getStatus() == 0 ? 2 : 1)
                                                    .setmChooseListener(chooseClickListener).show(getFragmentManager(), ShareDialog.class.getName());
                                        }
                                    }
                                }
                            }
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

    /*************筛选片段*******************/
    private void IsRanking(String SerialNo, final String GameID) {
        io.dcloud.H514D19D6.http.Observable.getInstance().IsRanking(SerialNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Integer>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Util.showCancleDialog(getFragmentManager(), true);
                    }

                    @Override
                    public void onNext(Integer code) {
                        if (code == 1) {
                            if (GameID.equals("107")) {
                                screenReulst = new Util().SimilarOrder(Util.keyWord107, orderDeatilsBean.getTitle());
                            } else if (GameID.equals("100")) {
                                screenReulst = new Util().SimilarOrder(Util.keyWord100, orderDeatilsBean.getTitle());
                            }
                            if (screenReulst.size() > 0) {
                                String[] pos = getResources().getStringArray(R.array.pos);
                                List<String> mPos = new ArrayList<>();
                                for (String key : pos) {
                                    mPos.add(key);
                                }
                                GoodAtLocationDialog.create(mPos, GameID)
                                        .setRechargeOnclickListener(MyOrBtnBottomFragment.this.questionOnclickListener).show(MyOrBtnBottomFragment.this.getFragmentManager(), "");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissCancleLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissCancleLoading();
                    }
                });
    }

    /**
     * Turns the first and second keywords into tier numbers by their index in the game's keyword
     * list. Example for "107": keywords at indices 4 and 9 give 1 and 3, so "1,3". With one
     * keyword both ends are equal, and a keyword not in the list leaves 0. Any game other than
     * "107" uses the 100 list.
     */
    private String getDuanSection(List<String> strings, String GameID) {
        int left = 0, right = 0;
        String[] Selected = null;
        if (GameID.equals("107")) {
            Selected = Util.keyWord107;
        } else {
            Selected = Util.keyWord100;
        }
        for (int i = 0; i < Selected.length; i++) {
            String o = Selected[i];
            if (strings.size() == 2 && strings.get(1).equals(o)) {
                right = GameID.equals("107") ? getDuanLocationWz(i) : getDuanLocationLOL(i);
            }
            if (strings.get(0).equals(o)) {
                left = GameID.equals("107") ? getDuanLocationWz(i) : getDuanLocationLOL(i);
                if (strings.size() == 1) {
                    right = left;
                }
            }
        }
        return left + "," + right;
    }

    /**
     * Maps an index in the 107 keyword list to a tier from 0 to 6: indices 0 to 2 give 0, 3 to 4
     * give 1, 5 to 6 give 2, 7 to 9 give 3, 10 to 12 give 4, 13, 14 and 17 give 5, and 15 to 16
     * give 6.
     */
    private int getDuanLocationWz(int location) {
        switch (location) {
            case 0:
            case 1:
            case 2:
                return 0;
            case 3:
            case 4:
                return 1;
            case 5:
            case 6:
                return 2;
            case 7:
            case 8:
            case 9:
                return 3;
            case 10:
            case 11:
            case 12:
                return 4;
            case 13:
            case 14:
            case 17:
                return 5;
            case 15:
            case 16:
                return 6;
            default:
                return 0;
        }
    }

    /**
     * Cancel-status texts loaded in initView and read by toShare at cancel status minus 10.
     */
    private String[] cancelstatus_arr;

    /**
     * Maps an index in the 100 keyword list to a tier: 1 to 3 give 1, 4 to 5 give 2, 6 to 7 give
     * 3, 8 to 10 give 4, 11 to 12 give 5, 13 to 16 give 6, and index 0 or any other value gives 0.
     */
    private int getDuanLocationLOL(int location) {
        switch (location) {
            case 1:
            case 2:
            case 3:
                return 1;
            case 4:
            case 5:
                return 2;
            case 6:
            case 7:
                return 3;
            case 8:
            case 9:
            case 10:
                return 4;
            case 11:
            case 12:
                return 5;
            case 13:
            case 14:
            case 15:
            case 16:
                return 6;
            default:
                return 0;
        }
    }

    /**
     * Status texts loaded in initView and read by toShare at status minus 10.
     */
    private String[] statusArr;

}
