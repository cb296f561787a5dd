/*
 * Shows the detail page for a disputed order, such as a forced or ordinary cancellation,
 * arbitration, an exception, customer-service intervention, negotiation or a lock, and lets the
 * user act on it. initView reads the order bean, the user's role (IsPublish) and the page title
 * from the intent. The title sets PAGE_TYPE, and this must happen before setPageView, which parses
 * the two CancelCmt amounts, fills the top summary and builds the selectable options list.
 * Choosing an option rewrites the bottom hint and button, and the button's text is what
 * distinguishBtnClick uses to pick an action. Actions open other screens, show MyDialogHint
 * dialogs whose shared listener sends cancel or arbitration requests, or start network calls.
 * Replies go through GetDGHttp to dispReuslt, or through GetHttp to dispReusltElse. A successful
 * request posts the "refresh" event and closes the page.
 */
package io.dcloud.H514D19D6.activity.order.neworderdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.order.OrderMessageActivity;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderMessageList;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderProgressList;
import io.dcloud.H514D19D6.activity.order.neworderdetail.adapter.ProblemCheckListAdapter;
import io.dcloud.H514D19D6.activity.order.neworderdetail.adapter.ProblemMsgAdapter;
import io.dcloud.H514D19D6.activity.order.neworderdetail.entity.ProblemCheckBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.wight.FullyLinearLayoutManager;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 双方问题详情页面
 * 包括【仲裁，强制撤销，客服介入，协商，锁定详情】
 */
@ContentView(R.layout.activity_problem_details)
public class ProblemDeatilsAc extends BaseActivity {

    @ViewInject(R.id.line2)
    View line2;
    @ViewInject(R.id.recyclerview_check)
    RecyclerView recyclerview_check;//勾选协商列表
    @ViewInject(R.id.recyclerview_msg)
    RecyclerView recyclerview_msg;//消息列表
    @ViewInject(R.id.ll_more)
    LinearLayout ll_more;
    @ViewInject(R.id.tv_deatils_end1)
    TextView tv_deatils_end1;
    @ViewInject(R.id.tv_deatils_end2)
    TextView tv_deatils_end2;
    @ViewInject(R.id.tv_deatils_end3)
    TextView tv_deatils_end3;
    @ViewInject(R.id.tv_deatils_head1)
    TextView tv_deatils_head1;
    @ViewInject(R.id.tv_deatils_head2)
    TextView tv_deatils_head2;
    @ViewInject(R.id.tv_deatils_head3)
    TextView tv_deatils_head3;
    @ViewInject(R.id.txt_hint)
    TextView txt_hint;
    @ViewInject(R.id.txt_touch_user)
    TextView txt_touch_user;
    @ViewInject(R.id.tv_head1)
    TextView tv_head1;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_bottom_hint)
    TextView tv_bottom_hint;
    @ViewInject(R.id.rl1)
    RelativeLayout rl1;


    /**
     * PAGE_TYPE starts at 1, then takes the "type" extra, and distinguishPageType overwrites it
     * when the title matches a keyword. It can also become 7 (lock). IsPublish is 1 for the
     * publisher branch and 0 for the acceptor branch.
     */
    private int GameID, PAGE_TYPE = 1, IsPublish;//1、强制撤销 2、普通撤销  3、仲裁  4、异常
    //5、客服介入 6、协商
    private ProblemMsgAdapter adapter;
    private String title;
    private OrderDeatilsBean orderDeatilsBean;//基础信息
    private LevelOrderProgressList photoBean;
    /**
     * mgsList keeps every message whose operate text is non-empty. partMsgList keeps at most the
     * first two of these, as the preview shown until ll_more is tapped.
     */
    private List<LevelOrderMessageList.LevelOrderMessageListBean> mgsList,partMsgList;
    private List<ProblemCheckBean> problemCheckBeans;
    /**
     * cmtPrice1 and cmtPrice2 come from the first and second space-separated parts of CancelCmt.
     * They default to "0" so the Double parsing in setTopDetails still works when nothing is
     * parsed. setTopDetails fills priceHead and priceEnd, and setPageView puts them into the
     * option texts.
     */
    private String cmtPrice1="0",cmtPrice2="0",priceHead="",priceEnd="";

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration lets close() receive the "refresh" event, including the one this page posts
        // after a successful request.
        EventBus.getDefault().register(this);
        mgsList=new ArrayList<>();
        partMsgList=new ArrayList<>();
        problemCheckBeans=new ArrayList<>();
        // IsPublish is read on the next line, before distinguishPageType runs, because
        // distinguishPageType uses it to decide whether txt_hint is shown.
        PAGE_TYPE = getIntent().getIntExtra("type", 1);
        IsPublish=getIntent().getIntExtra("IsPublish",0);
        //基础信息
        orderDeatilsBean = (OrderDeatilsBean) getIntent().getSerializableExtra("bean");
        // The "bean" extra is required: GameID and every later step read from orderDeatilsBean.
        GameID= orderDeatilsBean.getGameID();
        title = getIntent().getStringExtra("Title");
        // Must come before setPageView, because setPageView and setTopDetails both branch on
        // PAGE_TYPE.
        distinguishPageType(title);
        setPageView();
        // This message adapter is separate from the local ProblemCheckListAdapter that setPageView
        // attaches to recyclerview_check.
        adapter = new ProblemMsgAdapter(ProblemDeatilsAc.this);
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(ProblemDeatilsAc.this, LinearLayoutManager.VERTICAL, false);
        recyclerview_msg.setLayoutManager(linearLayoutManager);
        recyclerview_msg.setAdapter(adapter);
        recyclerview_msg.setNestedScrollingEnabled(false);
        // photoBean is only passed on to AppllyRevokeActivity when the user chooses to apply for
        // cancellation.
        photoBean=(LevelOrderProgressList)getIntent().getSerializableExtra("photoBean");
        List<LevelOrderMessageList.LevelOrderMessageListBean> list = (List<LevelOrderMessageList.LevelOrderMessageListBean>) getIntent().getSerializableExtra("messagelist");
        // A message list passed by the caller is used directly. Otherwise the "more" control is
        // hidden and the list is fetched with Max 0 and SID 0, and dispReuslt reverses the reply
        // before handing it to setMsgList.
        if (list!=null&&list.size()>0) {
            setMsgList(list);
        }else {
            ll_more.setVisibility(View.GONE);
            LevelOrderMessageList(orderDeatilsBean.getSerialNo(), 0, 0);
        }

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * xUtils binds this handler to the clicks of the back area, the bottom button and the "more"
     * control.
     */
    @Event({R.id.ll_left, R.id.txt_touch_user,R.id.ll_more})
    private void MyOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                this.onBackPressed();
                break;
            case R.id.ll_more:
                // Swaps the two-item preview for the full filtered list; the control is then
                // hidden because nothing more is left to show.
                adapter.setLists(mgsList,null);
                ll_more.setVisibility(View.GONE);
                break;
            case R.id.txt_touch_user:
                // The button's current text, written by setBottomView, selects the action, so the
                // labels here must match those texts exactly.
                distinguishBtnClick(txt_touch_user.getText().toString());
                break;
        }
    }

    /**
     * 对应底部状态按钮点击
     *
     * @param touch 按钮内容
     */
    private void distinguishBtnClick(String touch) {
        if (touch.equals("联系接单者")||touch.equals("联系发单者")||touch.equals("查看订单留言")) {
            // Opens the order message screen for result with request code 1, passing the order's
            // serial number, title, IsPub flag, the image flag worked out by Util and the user's
            // role.
            startActivityForResult(new Intent(this, OrderMessageActivity.class)
                    .putExtra("SerialNo", orderDeatilsBean.getSerialNo())
                    .putExtra("OrderTitle", orderDeatilsBean.getTitle())
                    .putExtra("IsPub", "" + orderDeatilsBean.getIsPub())
                    .putExtra("showUpImg", new Util().getShowUpImg(orderDeatilsBean))
                    .putExtra("IsPublish",IsPublish), 1);
        } else if (touch.equals("客服介入")) {
            // An order with zero fee and zero deposits on both sides is refused with a toast.
            if (orderDeatilsBean.getEnsure1() == 0 && orderDeatilsBean.getEnsure2() == 0 && orderDeatilsBean.getPrice() == 0) {//代练费用为0的单，不需申请客服介入
                ToastUtils.showShort("本订单代练费用及保证金均为0，不可申请客服介入~");
                return;
            }
            // When Intervention is "1" the estimated handling time is fetched first, and
            // dispReusltElse shows the dialog once the reply arrives. Otherwise the dialog is
            // shown at once, with the hint chosen by whether GameID is 100.
            if (orderDeatilsBean.getIntervention().equals("1")) {
                EstimatedTime();
                return;
            }
            String content = getString(GameID==100?R.string.hint_type6_1:R.string.hint_type6_2);
            String content2="\n请说明订单当前进度并上传相关截图，以便仲裁处理订单！";
            // rechargeOnclickListener branches on the values 6, 4, 7, 1023 and 5, which are the
            // typeId arguments passed in these showDialog calls; for 6 its dialogCancel sends the
            // arbitration request.
            showDialog(1,6,content+content2,"客服介入","我知道了");
        } else if (touch.equals("同意撤销")) {
            // For Status 16 with CancelStatus 14, a first dialog (typeId 1023) is shown.
            // Confirming it leads the listener to open the payment-password dialog.
            if (orderDeatilsBean.getStatus() == 16 && orderDeatilsBean.getCancelStatus() == 14) {
                String content = "订单在客服介入中，您可以等待官方处理。若您同意对方发起的撤销，可继续点击同意。";
                showDialog(1,1023,content,"等待","同意");
                return;
            }
            String hintStr, acthint;
            // The publisher pays fee cmtPrice1 and is compensated cmtPrice2; the acceptor pays
            // deposit cmtPrice1 and receives fee cmtPrice2. For example, "支出代练费:100 获赔保证金:20"
            // gives cmtPrice1 "100" and cmtPrice2 "20".
            if (IsPublish == 1) {
                hintStr = "一旦确定撤销资金将直接收入支出，请确认后再输入支付密码！";
                acthint="同意撤销后，您将支付代练费"+cmtPrice1+"元，获赔保证金";
            } else {
                hintStr = "一旦点击确定资金将直接收入支出，请确认后再输入支付密码！";
                acthint="同意撤销后，您将赔偿保证金"+cmtPrice1+"元，收入代练费";
            }
            String content = acthint+cmtPrice2+"元\n" + hintStr;
            // The string returned by this typeId 5 dialog's confirm is sent as PayPass in
            // LevelOrderCancel.
            showDialog(2,5,content,true);
        } else if (touch.equals("取消撤销")) {
            // A user who requested intervention is told to cancel the intervention before
            // cancelling the cancellation.
            if(String.valueOf(Util.getUserId()).equals(orderDeatilsBean.getArbitrationUserID())){
                ToastUtils.showShort("请先取消客服介入，方可进行取消撤销");
                return;
            }
            String content = getString(R.string.hint_type4);
            showDialog(1,4,content,false);
        } else if (touch.equals("申请撤销")) {
            // Starts the cancellation application screen without waiting for a result, forwarding
            // the order, the role and photoBean.
            startActivity(new Intent(this, AppllyRevokeActivity.class)
                    .putExtra("bean", orderDeatilsBean)
                    .putExtra("IsPublish",IsPublish)
                    .putExtra("photoBean",photoBean));
        } else if (touch.equals("取消客服介入")) {
            String content = getString(R.string.hint_type7);
            showDialog(1,7,content,false);
        }
    }

    /**
     * Both overloads attach the same rechargeOnclickListener and use the dialog class name as the
     * fragment tag. This one takes a flag instead of two button texts.
     */
    private void showDialog(int operateType,int typeId,String content, boolean isShow) {
        new MyDialogHint<>().create(operateType,typeId,content, isShow)
                .setMyDialogHintOnclickListener(rechargeOnclickListener)
                .show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }

    private void showDialog(int operateType,int typeId,String content,String txt1,String txt2) {
        new MyDialogHint<>().create(operateType,typeId,content,txt1,txt2)
                .setMyDialogHintOnclickListener(rechargeOnclickListener)
                .show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }

    /**
     * 根据页面标题进行页面区分
     *
     * @param title
     */
    private void distinguishPageType(String title) {
        // The order of checks matters: "撤销" is tested first, so a title that also contains "客服"
        // yields 1 or 2, not 5. A title with no keyword leaves PAGE_TYPE from the intent and
        // tv_title unchanged.
        if (title.contains("撤销")) {
            if (title.contains("强制")) {
                PAGE_TYPE = 1;
                tv_title.setText("强制撤销详情");
            } else {
                PAGE_TYPE = 2;
                tv_title.setText("撤销详情");
                // The extra hint appears only for an ordinary cancellation viewed by the acceptor.
                if(IsPublish==0){
                    txt_hint.setVisibility(View.VISIBLE);
                }
            }
        } else if (title.contains("仲裁")) {
            PAGE_TYPE = 3;
            tv_title.setText("仲裁详情");
        } else if (title.contains("异常")) {
            PAGE_TYPE = 4;
            tv_title.setText("异常详情");
        } else if (title.contains("客服")) {
            PAGE_TYPE = 5;
            tv_title.setText("客服介入详情");
        }else if (title.contains("协商")) {
            PAGE_TYPE = 6;
            tv_title.setText("协商详情");
        }else if (title.contains("锁定")) {
            PAGE_TYPE = 7;
            tv_title.setText("锁定详情");
        }
    }
    /**
     * Returns everything after the first occurrence of id, or "" when id is absent. For example,
     * "支出代练费:100" with "支出代练费:" gives "100", while "支出:" does not occur in it and gives "".
     */
    private String getPrice(String str,String id){
        String price="";
        if (str.contains(id)) {
            price=str.substring(str.indexOf(id) + id.length());
        }
        return price;
    }
    private void getCancelCmtPrice(){
        String cancelCmt=orderDeatilsBean.getCancelCmt();
        LogUtil.e("cancelCmt:"+cancelCmt);
        // Without a space both amounts keep their current values, so on the first call the summary
        // shows 0 and priceEnd becomes "0".
        if(cancelCmt.contains(" ")) {
            //解析金额
            String[] msgArr=cancelCmt.split(" ");
            String[] priceArr={"支出:","收入:","支出代练费:","收入代练费:","支出保证金:","收入保证金:","获赔保证金:","赔偿保证金:"};
            if(msgArr.length>1) {
                // Every label is tried against both parts and each non-empty match overwrites the
                // previous one, so the last matching label in priceArr wins. Parts after the
                // second are ignored.
                for (String s : priceArr) {
                    String price1 = getPrice(msgArr[0], s);
                    String price2 = getPrice(msgArr[1], s);
                    if(!TextUtils.isEmpty(price1)) {
                        cmtPrice1 = price1;
                    }
                    if(!TextUtils.isEmpty(price2)) {
                        cmtPrice2 = price2;
                    }
                }
            }
            // Strips ".00" so whole amounts read cleanly, for example "100.00" becomes "100".
            // Double parsing later still accepts the result.
            if(cmtPrice1.contains(".00")){
                cmtPrice1=cmtPrice1.replace(".00","");
                LogUtil.e("cmtPrice1:"+cmtPrice1);
            }
            if(cmtPrice2.contains(".00")){
                cmtPrice2=cmtPrice2.replace(".00","");
                LogUtil.e("cmtPrice2:"+cmtPrice2);
            }
        }
    }

    /**
     * 设置页面值
     */
    private void setPageView() {
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(ProblemDeatilsAc.this, LinearLayoutManager.VERTICAL, false);
        recyclerview_check.setLayoutManager(linearLayoutManager);
        // Both flags compare the current user id, as a string, with the user who started the
        // cancellation and with the user who requested intervention.
        boolean isIt = String.valueOf(Util.getUserId()).equals(orderDeatilsBean.getCancelUserID());
        boolean isArbitationIt = String.valueOf(Util.getUserId()).equals(orderDeatilsBean.getArbitrationUserID());
        // The amounts must be parsed and setTopDetails must run before the options below are
        // built, since their texts read priceHead and priceEnd.
        getCancelCmtPrice();
        setTopDetails(isIt,isArbitationIt);
        // An ordinary cancellation gets a contact option, a cancel-or-agree option and an
        // intervention option. The wait shown is 2 hours when GameID is 100, otherwise 1.
        if (PAGE_TYPE == 2) {//普通撤销
            if (IsPublish == 0) {//接单者
                problemCheckBeans.add(new ProblemCheckBean("联系发单者", "与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商", "联系发单者协商继续代练", isIt ? (GameID == 100 ? 2 : 1) + "小时后未回复，您可以要求平台介入处理" : "您可以订单内与对方协商，向对方争取能够继续打完的机会"));
                // isIt flips the second option between cancelling and agreeing. Its amount line is
                // the refund text when priceEnd is "0", otherwise something like
                // "同意撤销后，您将收入80.0元".
                problemCheckBeans.add(new ProblemCheckBean(isIt ? "取消撤销" : "同意撤销",(isIt?"":priceEnd.equals("0")?"同意撤销后，您的代练费会返回至您的账户":("同意撤销后，您"+priceHead+priceEnd+"元")),(isIt ? "取消撤销" : "同意撤销"), isIt ? "与对方协商好后，您需订单内取消撤销，继续代练" : "此撤销申请仅代表对方个人意愿，如您觉得对方撤销合理，您可以同意此撤销"));
                // The initial bottom text matches the first option, which the list preselects at
                // position 0.
                setBottomView("与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商","联系发单者");
            } else {//发单者
                problemCheckBeans.add(new ProblemCheckBean("联系接单者", "与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商", "联系接单者协商继续代练", "如对方" + (GameID == 100 ? 2 : 1) + "小时后未回复，您可以要求平台介入处理"));
                problemCheckBeans.add(new ProblemCheckBean(isIt ? "取消撤销" : "同意撤销",(isIt?"":priceEnd.equals("0")?"同意撤销后，您的代练费会返回至您的账户":("同意撤销后，您"+priceHead+priceEnd+"元")),( isIt ? "取消撤销" : "同意撤销"), isIt ? "与对方协商好后，您需订单内取消撤销，对方方可继续代练" : "此撤销申请仅代表对方个人意愿，如您觉得对方撤销合理，您可以同意此撤销"));
                setBottomView("与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商","联系接单者");
            }
            problemCheckBeans.add(new ProblemCheckBean("客服介入", "客服介入后，平台仲裁将介入处理", "申请客服介入", "与对方无法协商达成一致，您可以在订单进入“撤销中”状态的" + (GameID == 100 ? 2 : 1) + "小时后申请客服介入"));
        } else if (PAGE_TYPE == 5) {//客服介入
            if (IsPublish == 0) {//接单者
                if (isIt) {//撤销申请方
                    if (isArbitationIt) {//客服介入申请方
                        problemCheckBeans.add(new ProblemCheckBean("联系发单者", "与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商", "联系发单者协商沟通解决", "您可以订单内与对方协商，向对方争取能够继续打完的机会"));
                        problemCheckBeans.add(new ProblemCheckBean("取消客服介入", "", "取消客服介入", "取消客服介入后，需取消撤消方可继续代练"));
                        setBottomView("与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商","联系发单者");
                    } else {//非客服介入申请方
                        problemCheckBeans.add(new ProblemCheckBean("联系发单者", "与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商", "联系发单者协商沟通解决", "您可以订单内与对方协商，向对方争取能够继续打完的机会"));
                        problemCheckBeans.add(new ProblemCheckBean("取消撤销", "", "取消撤销", "与对方协商好后，您需订单内取消撤销，继续代练"));
                        setBottomView("与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商","联系发单者");
                    }
                } else {
                    if (isArbitationIt) {//客服介入申请方
                        problemCheckBeans.add(new ProblemCheckBean("联系发单者", "与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商", "联系发单者协商沟通解决", "您可以订单内与对方协商，向对方争取能够继续打完的机会"));
                        problemCheckBeans.add(new ProblemCheckBean("同意撤销", priceEnd.equals("0")?"同意撤销后，您的代练费会返回至您的账户":("同意撤销后，您"+priceHead+priceEnd+"元"), "同意撤销", "此撤销申请仅代表对方个人意愿，若您觉得对方撤销合理，您可以同意此撤销"));
                        problemCheckBeans.add(new ProblemCheckBean("取消客服介入", "", "取消客服介入", "取消客服介入后，需取消撤消方可继续代练"));
                        setBottomView("与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商","联系发单者");
                    } else {//非客服介入申请方
                        problemCheckBeans.add(new ProblemCheckBean("联系发单者", "与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商", "联系发单者协商沟通解决", "您可以订单内与对方协商，向对方争取能够继续打完的机会"));
                        problemCheckBeans.add(new ProblemCheckBean("同意撤销", priceEnd.equals("0")?"同意撤销后，您的代练费会返回至您的账户":("同意撤销后，您"+priceHead+priceEnd+"元"), "同意撤销", "此撤销申请仅代表对方个人意愿，若您觉得对方撤销合理，您可以同意此撤销"));
                        setBottomView("与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商","联系发单者");
                    }
                }
            } else {//发单者
                if (isIt) {//撤销申请方
                    if (isArbitationIt) {//客服介入申请方
                        problemCheckBeans.add(new ProblemCheckBean("联系接单者", "与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商", "联系接单者协商沟通解决", "您可以订单内与对方协商，如果对方打得不错，可协商让对方继续代练"));
                        problemCheckBeans.add(new ProblemCheckBean("取消客服介入", "", "取消客服介入", "与对方协商好后，取消客服介入后，需取消取消撤销方可继续代练"));
                        setBottomView("与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商","联系接单者");
                    } else {//非客服介入申请方
                        problemCheckBeans.add(new ProblemCheckBean("联系接单者", "与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商", "联系接单者协商沟通解决", "您可以订单内与对方协商，如果对方打得不错，可协商让对方继续代练"));
                        problemCheckBeans.add(new ProblemCheckBean("取消撤销", "", "取消撤销", "取消客服介入后，需取消撤消方可继续代练"));
                        setBottomView("与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商","联系接单者");
                    }
                } else {
                    if (isArbitationIt) {//客服介入申请方
                        problemCheckBeans.add(new ProblemCheckBean("联系接单者", "与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商", "联系接单者协商沟通解决", "您可以订单内与对方协商，如果对方打得不错，可协商让对方继续代练"));
                        problemCheckBeans.add(new ProblemCheckBean("同意撤销", priceEnd.equals("0")?"同意撤销后，您的代练费会返回至您的账户":("同意撤销后，您"+priceHead+priceEnd+"元"), "同意撤销", "此撤销申请仅代表对方个人意愿，若您觉得对方撤销合理，您可以同意此撤销"));
                        problemCheckBeans.add(new ProblemCheckBean("取消客服介入", "", "取消客服介入", "取消客服介入后，需取消撤消方可继续代练"));
                        setBottomView("与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商","联系接单者");
                    } else {//非客服介入申请方
                        problemCheckBeans.add(new ProblemCheckBean("联系接单者", "与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商", "联系接单者协商沟通解决", "您可以订单内与对方协商，如果对方打得不错，可协商让对方继续代练"));
                        problemCheckBeans.add(new ProblemCheckBean("同意撤销", priceEnd.equals("0")?"同意撤销后，您的代练费会返回至您的账户":("同意撤销后，您"+priceHead+priceEnd+"元"), "同意撤销", "此撤销申请仅代表对方个人意愿，若您觉得对方撤销合理，您可以同意此撤销"));
                        setBottomView("与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商","联系接单者");
                    }
                }
            }
        }else if (PAGE_TYPE == 4) {
            //异常
            problemCheckBeans.add(new ProblemCheckBean("联系接单者", "与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商", "已处理异常", "处理异常后，订单内留言信息联系对方尽快上号代练"));
            problemCheckBeans.add(new ProblemCheckBean("申请撤销", "处理异常后，接单者超6小时未上号", "申请撤销", "已处理异常对方超过6小时未上号，您可以订单内申请撤销终止该订单任务"));
            rl1.setVisibility(View.GONE);
            setBottomView("与接单者“" + orderDeatilsBean.getAcceptUserName() + "”协商","联系接单者");
        }else if (PAGE_TYPE == 7) {
            //锁定
            problemCheckBeans.add(new ProblemCheckBean("联系发单者", "与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商", "想与对方协商继续代练", "您可以订单内留言，与对方协商继续代练"));
            // Lock pages likewise get two fixed options aimed at the acceptor, with the summary
            // hidden.
            problemCheckBeans.add(new ProblemCheckBean("申请撤销", "若发单者不解除锁定，您可以申请撤销", "申请撤销", "已订单内留言联系对方，对方长时间未解除锁定，方可申请撤销此订单"));
            rl1.setVisibility(View.GONE);
            setBottomView("与发单者“" + orderDeatilsBean.getCreateUserName() + "”协商","联系发单者");
        }

        // Visibility is set again after the branches, so rl1 is hidden only for types 4 and 7.
        rl1.setVisibility(PAGE_TYPE == 4||PAGE_TYPE==7?View.GONE:View.VISIBLE);
        // Types 1, 3 and 6 add no options, so the list is hidden and the bottom button keeps the
        // view-messages text set by setTopDetails.
        if (problemCheckBeans.size() > 0) {
            ProblemCheckListAdapter adapter = new ProblemCheckListAdapter(ProblemDeatilsAc.this);
            recyclerview_check.setAdapter(adapter);
            // The State object is shared by the adapter and the click listener: position 0 starts
            // selected, and a click stores the new position, copies that option's hint and button
            // text to the bottom and redraws the list.
            State state = new State();
            state.setPos(0);
            adapter.setLists(problemCheckBeans, state);
            adapter.setMyOnlickClick(new MyClickListener<ProblemCheckBean>() {
                @Override
                public void onClick(ProblemCheckBean item, int pos) {
                    state.setPos(pos);
                    setBottomView(item.getHint(),item.getBtn());
                    adapter.notifyDataSetChanged();
                }
            });
        } else {
            recyclerview_check.setVisibility(View.GONE);
        }
    }

    /**
     * The button text written here also serves as the action key read by distinguishBtnClick.
     */
    private void setBottomView(String hint,String btn){
        tv_bottom_hint.setText(hint);
        txt_touch_user.setText(btn);
    }

    /**
     * Skipped for types 4 and 7, which leaves priceHead and priceEnd empty; those types do not use
     * them.
     */
    private void setTopDetails(boolean isIt,boolean isArbitationIt){
        if(PAGE_TYPE!=4&&PAGE_TYPE!=7) {
            // Types 2 and 6 name who applied to cancel, 1 and 3 use fixed texts, and any other
            // type names who requested intervention.
            tv_head1.setText(PAGE_TYPE == 2||PAGE_TYPE == 6 ? (isIt ? "您申请撤销" : "对方申请撤销") : PAGE_TYPE == 1 ? "客服强制撤销" : PAGE_TYPE == 3 ? "客服已处理" : isArbitationIt ? "您申请客服介入" : "对方申请客服介入");
            tv_deatils_head1.setText(IsPublish == 0 ? "收入代练费" : "支出代练费");
            tv_deatils_head2.setText(IsPublish == 0 ? "赔偿保证金" : "获赔保证金");
            // The acceptor sees cmtPrice2 as the fee and cmtPrice1 as the deposit; the publisher
            // sees them the other way round.
            tv_deatils_end1.setText(new StringBuilder().append(Html.fromHtml("&yen")).append(IsPublish == 0 ? cmtPrice2 : cmtPrice1).toString());
            tv_deatils_end2.setText(new StringBuilder().append(Html.fromHtml("&yen")).append(IsPublish == 0 ? cmtPrice1 : cmtPrice2).toString());
            String isIncome;
            // Types 2 and 5 use "expected" wording and also set priceHead; other types use "total"
            // wording. On equal amounts the acceptor counts income (>=) and the publisher counts
            // expense (>). For example, with amounts 100 and 20 the acceptor gets "将赔偿".
            if(PAGE_TYPE ==2||PAGE_TYPE == 5) {
                if (IsPublish == 0) {
                    priceHead= Double.parseDouble(cmtPrice2) >= Double.parseDouble(cmtPrice1) ? "将收入" : "将赔偿";
                    isIncome= Double.parseDouble(cmtPrice2) >= Double.parseDouble(cmtPrice1) ? "预计收入" : "预计赔偿";
                } else {
                    priceHead= Double.parseDouble(cmtPrice2) > Double.parseDouble(cmtPrice1) ? "将获赔" : "将支出";
                    isIncome= Double.parseDouble(cmtPrice2) > Double.parseDouble(cmtPrice1) ? "预计获赔" : "预计支出";
                }
            }else{
                if (IsPublish == 0) {
                    isIncome= Double.parseDouble(cmtPrice2) >= Double.parseDouble(cmtPrice1) ? "合计收入" : "合计赔偿";
                } else {
                    isIncome= Double.parseDouble(cmtPrice2) > Double.parseDouble(cmtPrice1) ? "合计获赔" : "合计支出";
                }
            }
            // priceEnd is the absolute difference, formatted by Double, or "0" when the amounts
            // are equal. For example, 100 and 20 give "80.0".
            if(Double.parseDouble(cmtPrice1)>=Double.parseDouble(cmtPrice2)){
                priceEnd=Double.parseDouble(cmtPrice1)==Double.parseDouble(cmtPrice2)?"0":(Double.parseDouble(cmtPrice1)-Double.parseDouble(cmtPrice2))+"";
                tv_deatils_end3.setText(Html.fromHtml("&yen").toString() + priceEnd);
            }else{
                priceEnd=(Double.parseDouble(cmtPrice2)-Double.parseDouble(cmtPrice1))+"";
                tv_deatils_end3.setText(Html.fromHtml("&yen").toString() + priceEnd);
            }
            tv_deatils_head3.setText(isIncome);
            // Other types get an empty hint and the view-messages button. For types 2 and 5,
            // setPageView writes the bottom text after this call anyway.
            if(PAGE_TYPE !=2&&PAGE_TYPE != 5) {
                setBottomView("", "查看订单留言");
            }
        }
    }

    /**
     * 设置消息列表
     * @param msgLists
     */
    private void setMsgList(List<LevelOrderMessageList.LevelOrderMessageListBean> msgLists){
        // Messages with empty operate text are dropped, and the first two kept messages form the
        // preview. With five kept messages, two are shown and ll_more becomes visible again even
        // if initView had hidden it.
        for (LevelOrderMessageList.LevelOrderMessageListBean msgBean:msgLists) {
            if(!TextUtils.isEmpty(msgBean.getOperate())) {
                mgsList.add(msgBean);
                if(partMsgList.size()<2) {
                    partMsgList.add(msgBean);
                }
            }
        }
        if(mgsList.size()>2) {
            adapter.setLists(partMsgList,null);
            ll_more.setVisibility(View.VISIBLE);
        }else{
            adapter.setLists(mgsList,null);
        }
    }

    /**
     * 根据action 区分请求
     * @param action action 类型
     * @param ReturnCode 编码
     */
    private void dispReuslt(String action, int ReturnCode,String err, String result){
        // Logged-out or expired codes send the user to login before any action is handled.
        if(ReturnCode==Constants.LOGIN_OUT||ReturnCode==Constants.LOGIN_Be_verdue){
            Util.ToLogin(this,ReturnCode);
            return;
        }
        if(action.equals(Constants.Action_LevelOrderMessageList)){
            LevelOrderMessageList messageLists= GsonTools.changeGsonToBean(result,LevelOrderMessageList.class);
            List<LevelOrderMessageList.LevelOrderMessageListBean> msgLists=messageLists.getLevelOrderMessageList();
            // The server list is reversed before filtering, so the preview shows the first two
            // messages after reversal.
            Collections.reverse(msgLists);
            if(msgLists.size()>0){
                setMsgList(msgLists);
            }
        }else if(action.equals(Constants.Action_LevelOrderRequestArbitration)){
            // Arbitration shows the server's Err text. ReturnCode 1 broadcasts "refresh" to other
            // subscribers and to close() here, then finishes.
            if(!TextUtils.isEmpty(err))
                ToastUtils.showShort(err);
            if(ReturnCode==1) {
                EventBus.getDefault().post("刷新订单", "refresh");
                finish();
            }
        }else if(action.equals(Constants.Action_LevelOrderCancel)){
            // A non-empty Err is replaced by a fixed success toast when the button currently reads
            // cancel-intervention. The ReturnCode check after it runs on its own.
            if(!TextUtils.isEmpty(err))
                if(txt_touch_user.getText().toString().equals("取消客服介入")){
                    ToastUtils.showShort("取消客服介入成功");
                }else {
                    ToastUtils.showShort(err);
                }
            if(ReturnCode==1) {
                EventBus.getDefault().post("刷新订单", "refresh");
                finish();
            }
        }
    }

    private void dispReusltElse(String action,int ReturnCode,String err,String result){
        try {
            // Only the estimated-time reply is handled. Its ReturnCode is read as the string "1",
            // and Result holds the hours text.
            if (action.equals(Action_EstimatedTime)) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.getString("ReturnCode").equals("1")) {
                    String inTime = jsonObject.getString("Result");
                    String content2="\n请说明订单当前进度并上传相关截图，以便仲裁处理订单！";
                    if(TextUtils.isEmpty(inTime)) {
                        // An empty Result falls back to the same GameID-based hint used in
                        // distinguishBtnClick. Both dialogs use typeId 6, so their cancel path
                        // sends the arbitration request.
                        showDialog(1,6, (GameID == 100 ? getString(R.string.hint_type6_1) : getString(R.string.hint_type6_2) ) + content2, "客服介入", "取消");
                    }else{
                        showDialog(1,6, "您的订单申请客服介入后，预计" + inTime + "小时处理完成！" +content2, "客服介入", "取消");
                    }
                } else {// 服务器提示错误
                    // A non-success reply shows Message only when that field is present and
                    // non-empty. Any JSON error is caught and printed.
                    if (!jsonObject.isNull("Message") && !TextUtils.isEmpty(jsonObject.getString("Message")))
                        ToastUtils.showShort(jsonObject.getString("Message"));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Values 4 and 7 send a cancel with Flag "1", zero amounts and no password. Value 1023 opens
     * the password dialog, and 5 sends Flag "2" with the amounts and password. In dialogCancel, 6
     * requests arbitration.
     */
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int operateType, String str) {
            if (operateType == 4||operateType==7) {
                LevelOrderCancel(orderDeatilsBean.getSerialNo(), "1", "0", "0","", "");
            }else if(operateType==1023){
                String content = "(请仔细确认金额是否和协商结果一致！" + (IsPublish == 1 ? "请在确认撤销之前启动游戏顶号并修改密码！避免不必要的损失。" : "") + ")请输入支付密码：";
                showDialog(2, 5, content,true);
            } else if (operateType == 5) {
                String[] cmts=orderDeatilsBean.getCancelCmt().split(" ");
                // Each CancelCmt part is split at ":" and its second piece is taken raw, without
                // the ".00" stripping. For "支出代练费:100 获赔保证金:20" the publisher sends PayLevelBal
                // "100" and RepEnsureBal "20", and the acceptor sends them reversed.
                LevelOrderCancel(orderDeatilsBean.getSerialNo(), "2", IsPublish==0?cmts[1].split(":")[1]:cmts[0].split(":")[1], IsPublish==0?cmts[0].split(":")[1]:cmts[1].split(":")[1], "", str);
            }
        }

        @Override
        public void dialogCancel(int operateType, String cancel) {
            if (operateType == 6) {
                // The loading dialog is shown here because GetDGHttp only dismisses it.
                Util.showDialog(getSupportFragmentManager());
                LevelOrderRequestArbitration(orderDeatilsBean.getSerialNo());
            }
        }
    };
    @Subscriber(tag = "refresh")
    private void close(String refresh) {
        LogUtil.e("EevnBusRefresh关闭页面");
        finish();
    }

    /**
     * Both EstimatedTime and dispReusltElse use this action path, the first to build the request
     * and the second to match the reply.
     */
    private String Action_EstimatedTime = "share/EstimatedTime";//预计处理时间

    /**
     * 消息列表
     *
     * @param ODSerialNo 订单流水号
     */
    private void LevelOrderMessageList(String ODSerialNo, int Max, int SID) {
        // Keys and values pair by position. Max and SID are sent as strings, and initView passes 0
        // for both.
        String[] keys = new String[]{"ODSerialNo", "Max", "SID"};
        List<String> values = new ArrayList<>();
        values.add(ODSerialNo);
        values.add(Max + "");
        values.add(SID + "");
        GetDGHttp(Constants.Action_LevelOrderMessageList, keys, values);
    }

    /**
     * 仲裁申请
     *
     * @param ODSerialNo 订单流水号
     */
    private void LevelOrderRequestArbitration(String ODSerialNo) {
        String[] keys = new String[]{"ODSerialNo"};
        List<String> values = new ArrayList<>();
        values.add(ODSerialNo);
        GetDGHttp(Constants.Action_LevelOrderRequestArbitration, keys, values);
    }

    private void EstimatedTime() {
        String[] keys = new String[]{"TimeStamp"};
        List<String> values = new ArrayList<>();
        // The timestamp is the current time in seconds, as TimeUtil converts it from its formatted
        // date string.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(Action_EstimatedTime, keys, values);
    }

    /**
     * 订单撤销
     */
    private void LevelOrderCancel(String ODSerialNo, String Flag, String PayLevelBal, String RepEnsureBal, String Comment, String PayPass) {
        // The six values must be added in the same order as these keys.
        String[] keys = new String[]{"ODSerialNo", "Flag", "PayLevelBal", "RepEnsureBal", "Comment", "PayPass"};
        List<String> values = new ArrayList<>();
        values.add(ODSerialNo);
        values.add(Flag);
        values.add(PayLevelBal);
        values.add(RepEnsureBal);
        values.add(Comment);
        values.add(PayPass);
        GetDGHttp(Constants.Action_LevelOrderCancel, keys, values);
    }

    /**
     * GetHttp 接口请求
     *
     * @param action 请求名称
     */
    public void GetHttp(String action, String[] keys, List<String> values) {
        // Unlike GetDGHttp, this shows its own loading dialog and dismisses it on a reply or an
        // error. The binding stops delivery after DESTROY, the work runs on the IO scheduler and
        // results arrive on the main thread.
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().GetHttp(action, keys, values)
                .compose(ProblemDeatilsAc.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String value) {
                        Util.dismissLoading();
                        if (value != null && !TextUtils.isEmpty(value)) {
                            // The code is fixed at 1 because dispReusltElse reads the real code
                            // from the JSON itself.
                            int ReturnCode = 1;
                            dispReusltElse(action, ReturnCode, "", value);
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
     * GetHttpDG 接口请求
     *
     * @param action 请求名称
     */
    public void GetDGHttp(String action, String[] keys, List<String> values) {
        // No loading dialog is shown here; callers that want one, such as the arbitration request,
        // show it themselves.
        Observable.getInstance().GetHttpDG(action, keys, values)
                .compose(ProblemDeatilsAc.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String value) {
                        Util.dismissLoading();
                        if (value != null && !TextUtils.isEmpty(value)) {
                            try {
                                int ReturnCode = 1;
                                String msg = "";
                                JSONObject jsonObject = new JSONObject(value);
                                // In these replies Result is the integer return code and Err its
                                // text. When Result is missing or null, the code stays 1 and the
                                // message stays empty. Parse errors are silently ignored.
                                if (!jsonObject.isNull("Result")) {
                                    ReturnCode = jsonObject.getInt("Result");//返回码
                                    msg = jsonObject.getString("Err");//返回码描述
                                }
                                dispReuslt(action, ReturnCode, msg, value);
                            } catch (Exception e) {
                            }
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
}
