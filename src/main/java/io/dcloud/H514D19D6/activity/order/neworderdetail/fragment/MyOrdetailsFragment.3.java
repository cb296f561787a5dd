package io.dcloud.H514D19D6.activity.order.neworderdetail.fragment;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bumptech.glide.Glide;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.order.Insurance.InsuranceApplyAc;
import io.dcloud.H514D19D6.activity.order.Insurance.InsuranceDeatilsAc;
import io.dcloud.H514D19D6.activity.user.help.InsuranceCusService;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.fragment.BaseFragment;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.wight.FullyLinearLayoutManager;
import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.fr_my_ordetails)
public class MyOrdetailsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{
    @ViewInject(R.id.tv_details_area)
    TextView tv_details_area;
    @ViewInject(R.id.tv_details_time_limit)
    TextView tv_details_time_limit;
    @ViewInject(R.id.tv_security_price)
    TextView tv_security_price;
    @ViewInject(R.id.tv_efficiency_price)
    TextView tv_efficiency_price;
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.tv_requirement)
    TextView tv_requirement;
    @ViewInject(R.id.ll_details_requirement)
    LinearLayout ll_details_requirement;
    @ViewInject(R.id.ll_details_game_message)
    LinearLayout ll_details_game_message;
    @ViewInject(R.id.tv_game_message)
    TextView tv_game_message;
    @ViewInject(R.id.tv_order_state)
    TextView tv_order_state;
    @ViewInject(R.id.tv_release_time)
    TextView tv_release_time;
    @ViewInject(R.id.tv_take_time)
    TextView tv_take_time;
    @ViewInject(R.id.tv_complete_time)
    TextView tv_complete_time;
    @ViewInject(R.id.tv_game_name)
    TextView tv_game_name;
    @ViewInject(R.id.tv_surplus_time)
    TextView tv_surplus_time;
    @ViewInject(R.id.tv_zhiding)
    TextView tv_zhiding;
    @ViewInject(R.id.tv_follow)
    TextView tv_follow;
    @ViewInject(R.id.ll_find_rank)
    LinearLayout ll_find_rank;
    @ViewInject(R.id.ll_fillin_money)
    LinearLayout ll_fillin_money;
    @ViewInject(R.id.rl_content)
    RelativeLayout rl_content;
    @ViewInject(R.id.ll_touch_user)
    LinearLayout ll_touch_user;
    @ViewInject(R.id.tv_locking)
    TextView tv_locking;
    @ViewInject(R.id.txt_touch_pop)
    TextView txt_touch_pop;
    @ViewInject(R.id.iv_taker_level)
    ImageView iv_taker_level;
    @ViewInject(R.id.takers_mask)
    View takers_mask;
    @ViewInject(R.id.line3)
    View line3;
    @ViewInject(R.id.rl_order_details)
    RelativeLayout rl_order_details;
    @ViewInject(R.id.icon_user)
    ImageView icon_user;
    @ViewInject(R.id.tv_details_number)
    TextView tv_details_number;
    @ViewInject(R.id.tv_price_head)
    TextView tv_price_head;
    @ViewInject(R.id.tv_requirement_title)
    TextView tv_requirement_title;

    @ViewInject(R.id.rl_message)
    RelativeLayout rl_message;

    //保险
    @ViewInject(R.id.rl_insurance) RelativeLayout rl_insurance;
    @ViewInject(R.id.txt_insurance_time) TextView txt_insurance_time;
    @ViewInject(R.id.txt_insurance_sn) TextView txt_insurance_sn;
    @ViewInject(R.id.txt_insurance_state) TextView txt_insurance_state;
    @ViewInject(R.id.txt_modify_price) TextView txt_modify_price;
    @ViewInject(R.id.txt_insurance_price) TextView txt_insurance_price;
    @ViewInject(R.id.txt_lifeClaim) TextView txt_lifeClaim;

    private FullyLinearLayoutManager mLayoutManager;
    private OrderDeatilsBean orderDeatilsBean;
    private String[] statusArr;
    private int IsPublish=0;
    private int IsPub=1;
    private int GameID;
    private String[] cancelstatus_arr;
    private int userid;
    private int path;

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        userid = Util.getUserId();
        Bundle bundle = getArguments();
        orderDeatilsBean = (OrderDeatilsBean) bundle.getSerializable("bean");
        IsPublish = bundle.getInt("IsPublish", 0);
        path = bundle.getInt("path", 0);
        // Arguments are read once and then cleared, so later reads of getArguments() no longer
        // find "bean", "IsPublish" or "path".
        bundle.clear();

        statusArr = getResources().getStringArray(R.array.status_arr);
        cancelstatus_arr = getResources().getStringArray(R.array.cancelstatus_arr);
        mLayoutManager = new FullyLinearLayoutManager(MyApplication.getInstance());

        initRefreshLayout();
        initAdvListView();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onLazyLoadOnce() {
        x.task().post(new Runnable() {
            @Override
            public void run() {
                setDetails(orderDeatilsBean);
                GetSysParam();
                int GameType = SPHelper.getDefaultInt(getActivity(), "GAME_TYPE", 1);
                // GameType falls back to 1 when none has been stored.
                GetOrderAdvertising(orderDeatilsBean.getGameID(), GameType, orderDeatilsBean.getStatus());
            }
        });
    }

    /**
     * 添加内容信息
     */
    public void setDetails(OrderDeatilsBean details) {
        // A null bean returns early and leaves every view as it was.
        if (details == null) return;
        setToElseTxt(details);
        GameID = details.getGameID();
        IsPub = details.getIsPub();
        //保险
        setInsurance(details);
        setOrderTitle(details.getTitle());
        // IsPublish 0 is the taker's view, and any other value is the publisher's.
        tv_follow.setText(IsPublish==0?"找相似":"重发订单");
        tv_details_number.setText(getString(R.string.order_serialno, details.getSerialNo()));
        String DistrictTransformation = new Util().DistrictTransformation(details.getGame(), details.getZone(), details.getServer());
        tv_details_area.setText(DistrictTransformation);
        tv_details_time_limit.setText(String.valueOf(details.getTimeLimit()));
        tv_security_price.setText(String.valueOf(details.getEnsure1()));
        tv_efficiency_price.setText(String.valueOf(details.getEnsure2()));
        // The HTML entity renders the yuan sign in front of the price.
        tv_price_head.setText(Html.fromHtml("&yen").toString());
        tv_price.setText(String.valueOf(details.getPrice()));
        tv_requirement.setText(details.getRequire());
        // IsPub 3 orders use the general "order requirement" title instead of the power-leveling
        // one.
        tv_requirement_title.setText(details.getIsPub()==3?"订单要求":"代练要求");
        // For games 101 and 150 the game message is hidden even when CurrInfo has text.
        boolean isdlt = (GameID == 101 || GameID == 150);
        tv_game_message.setText(details.getCurrInfo());

        ll_details_requirement.setVisibility(TextUtils.isEmpty(details.getRequire()) ? View.GONE : View.VISIBLE);
        ll_details_game_message.setVisibility((TextUtils.isEmpty(details.getCurrInfo()) || isdlt) ? View.GONE : View.VISIBLE);
        int Status = details.getStatus();
        // Status codes start at 10, so Status 12 reads statusArr[2]. Status 16 instead shows
        // cancelstatus_arr[CancelStatus - 10], so CancelStatus 15 reads index 5. Any code below 10
        // or past either array's end throws ArrayIndexOutOfBoundsException.
        tv_order_state.setText(Status == 16 ? cancelstatus_arr[details.getCancelStatus() - 10] : statusArr[Status - 10]);
        rl_order_details.setVisibility(View.VISIBLE);
        tv_release_time.setVisibility((TextUtils.isEmpty(details.getCreateDate())) ? View.GONE : View.VISIBLE);
        tv_complete_time.setVisibility((TextUtils.isEmpty(details.getEndDate())) ? View.GONE : View.VISIBLE);
        tv_take_time.setVisibility((TextUtils.isEmpty(details.getStartDate())) ? View.GONE : View.VISIBLE);
        // The time texts are set even when their views were hidden above for an empty date.
        tv_release_time.setText("发布时间："+details.getCreateDate());
        tv_take_time.setText("接手时间："+details.getStartDate());
        rl_message.setVisibility(Status == 11 ? View.GONE : View.VISIBLE);
        //锁定按钮
        setLockingBtn(details);
        // These are the finished states: completed (17), or cancelled (16) by negotiation (12),
        // arbitration (15) or forced revoke (16). The same set is hidden in setLockingBtn, so the
        // two checks must stay in sync.
        if (Status == 17||(Status == 16&&(details.getCancelStatus() == 12 || details.getCancelStatus() == 15 || details.getCancelStatus() == 16))){//已完成  强制撤销  仲裁  协商
            tv_complete_time.setText("完成时间：" + details.getEndDate());
            tv_surplus_time.setVisibility(View.GONE);
            tv_game_name.setVisibility(View.GONE);//设置接手人
            txt_touch_pop.setText("聊天记录");
            icon_user.setVisibility(View.GONE);
            ll_touch_user.setVisibility(View.VISIBLE);

        } else {
            txt_touch_pop.setText(IsPublish == 0 ? "联系发单者" : "联系接单者");
            icon_user.setVisibility(View.VISIBLE);
            ll_touch_user.setVisibility(Status == 11 ? View.GONE : View.VISIBLE);
            // The icon, AccountMessage and the taker level below read the field orderDeatilsBean,
            // not the details parameter.
            Glide.with(this).load(orderDeatilsBean.getIconUrl())
                    .error(R.mipmap.bg_dlt_default)
                    .placeholder(R.mipmap.bg_dlt_default).into(icon_user);
            tv_complete_time.setVisibility(View.GONE);
            tv_game_name.setVisibility(View.VISIBLE);//设置接手人
            // IsPub 3 and 4 use the companion actor text; every other type uses the regular one.
            tv_game_name.setText(IsPub == 4 || IsPub == 3 ?
                    getResources().getString(R.string.s_pei_game_actor,details.getActor())
                    : getResources().getString(R.string.s_game_actor,details.getActor()));
            if (Status != 11){
                tv_surplus_time.setVisibility(View.VISIBLE);
                tv_surplus_time.setText(getResources().getString(R.string.s_leavetime, details.getLeaveTime()));
            }
        }

        // Pinning is offered only to the publisher, never in status 11 and never for IsPub 3.
        tv_zhiding.setVisibility((Status == 11||IsPublish != 1 || IsPub == 3) ? View.GONE:View.VISIBLE);
        boolean isfirst = (GameID == 107 || GameID == 100);
        // INVISIBLE rather than GONE keeps the row's space. The row appears only for games 107 or
        // 100, in status 12, to a taker, when not opened with path 1, and when IsPub is neither 3
        // nor 4.
        ll_find_rank.setVisibility((IsPub == 3 || IsPub == 4 ||
                (!isfirst || Status != 12 || IsPublish == 1 || path == 1) ) ? View.INVISIBLE : View.VISIBLE);
        // Fill-in money shows only to the publisher while the order is in status 12, 13 or 14.
        ll_fillin_money.setVisibility((Status == 12 || Status == 13 || Status == 14) && IsPublish == 1 ? View.VISIBLE : View.GONE);

        //获取创建类型
        setCreaeType(details);
        showFirstPhoto(Status, details.getCancelStatus());
        AccountMessage(orderDeatilsBean);

        // Level 3 and 2 get their own icons; any other value, including 0, shows the level 1 icon.
        boolean showLevel = IsPublish == 1 && Status != 11;
        if (showLevel){
            int level = orderDeatilsBean.getAcceptPowerLevel();
            iv_taker_level.setVisibility(View.VISIBLE);
            takers_mask.setVisibility(View.VISIBLE);
            iv_taker_level.setImageResource(level == 3 ? R.mipmap.icon_takers_level_3 :
                    (level == 2 ? R.mipmap.icon_takers_level_2 : R.mipmap.icon_takers_level_1));
        } else {
            iv_taker_level.setVisibility(View.GONE);
            takers_mask.setVisibility(View.GONE);
        }
        rl_content.setVisibility(View.VISIBLE);

        // For games other than 107, 100, 121, 124, 125 and 126, null is passed as the keyword
        // list.
        String[] strings = null;
        if (GameID == 107) {
            strings = Util.keyWord107;
        } else if (GameID == 100) {
            strings = Util.keyWord100;
        }else if (GameID == 121) {
            strings = Util.keyWord121;
        }else if (GameID == 124) {
            strings = Util.keyWord124;
        }else if (GameID == 125) {
            strings = Util.keyWord125;
        }else if (GameID == 126) {
            strings = Util.keyWord126;
        }
        //获取相似订单
        SimilarOrder(strings, details.getTitle());
        setFollowTxt(details);
        Util.dismissLoading();
        addTipView();
    }

    /**
     * 锁定按钮设置
     * @param details
     */
    private void setLockingBtn(OrderDeatilsBean details) {
        int Status = details.getStatus();
        int CancelStatus = details.getCancelStatus();
        //强制撤销、仲裁、协商结束的订单不显示
        boolean issh = Status == 16 && (CancelStatus == 16 || CancelStatus == 15 || CancelStatus == 12);
        // The lock button is shown only to the publisher, and never for status 11, 17 or the
        // finished cancel states.
        boolean showLock = !(IsPublish == 0 || issh || Status == 11||
                               Status == 17);
        if (showLock){
            // In 12 and 16 the label toggles with the lock flag; 15 can only be unlocked, and 13
            // and 14 can only be locked.
            if (Status == 12){
                tv_locking.setText(details.isOrderLocked()?"解除锁定":"锁定账号");
            } else if(Status == 13 || Status == 14){
                tv_locking.setText("锁定账号");
            } else if (Status == 15){
                tv_locking.setText("解除锁定");
            } else if (Status == 16){
                tv_locking.setText(details.isOrderLocked()?"解除锁定":"锁定账号");
            }
        }
        tv_locking.setVisibility(showLock?View.VISIBLE:View.GONE);
    }

    private void setInsurance(final OrderDeatilsBean orderDeatilsBean) {
        // An Insurance value of 0 means no policy, and the whole insurance block is hidden.
        if ( orderDeatilsBean.getInsurance()!=0) {
            rl_insurance.setVisibility(View.VISIBLE);
            txt_insurance_price.setText(orderDeatilsBean.getInsurance()+ "元(最高赔付"+orderDeatilsBean.getMaxClaimAmount()+"元)");
            txt_insurance_sn.setText(orderDeatilsBean.getPolicySerialNo());
            String Status = orderDeatilsBean.getPolicyStatus();
            // PolicyStatus "10" to "13" each have a label, and any other value shows empty text.
            // PolicyStatus, ClaimState, IsShowCancelInsurance and ClaimIsRead must be non-null
            // because equals is called on them.
            txt_insurance_state.setText(Status.equals("10")?"账号保障中":(Status.equals("11")?"理赔申请中":(
                    Status.equals("12")?"已理赔":(Status.equals("13")?"账号保障结束":""))));
            if(!TextUtils.isEmpty(orderDeatilsBean.getLeavePolicy()))
                txt_insurance_time.setText(orderDeatilsBean.getLeavePolicy());
            String ClaimState = orderDeatilsBean.getClaimState();
            int status = orderDeatilsBean.getStatus();
            // Status 11 offers surrender. ClaimState "0" or "1" means a claim already exists, so
            // the button opens its details. Any other state offers a new claim.
            txt_modify_price.setText(status==11 ? "申请退保" : (
                    (ClaimState.equals("0")||ClaimState.equals("1"))?"查看理赔详情":"申请理赔"));
            txt_modify_price.setVisibility(Status.equals("13")?View.GONE:View.VISIBLE);
            line3.setVisibility(orderDeatilsBean.getIsShowCancelInsurance().equals("1")?View.VISIBLE:View.GONE);
            // The claim dialog opens by itself while the claim is in state "1" or "2" and still
            // marked unread ("0").
            if ((ClaimState.equals("1")||ClaimState.equals("2"))&&
                    orderDeatilsBean.getClaimIsRead().equals("0")){
                showInsuranceDialog(2, orderDeatilsBean);
            }
            txt_lifeClaim.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(),BaseWebActivity.class).putExtra("bean",new
                                 WebBean("代练安全险", IsPublish == 0 ? "https://m.app.example/lifeSafetyAcc.html"
                                 : "https://m.app.example/lifeSafety.html")));
                }
            });
            txt_modify_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status is read again at click time, so the action follows the bean's current
                    // state, not the state when the view was filled.
                    int dialogType =  orderDeatilsBean.getStatus()==11? 3:2;//2申请 3退保
                    if (dialogType == 2){
                        String ClaimState = orderDeatilsBean.getClaimState();
                        if (ClaimState.equals("0")||ClaimState.equals("1")){
                            startActivity(new Intent(getActivity(), InsuranceDeatilsAc.class).putExtra("bean", orderDeatilsBean));
                        }else {
                            // Applying for a claim requires real-name status "1"; otherwise the
                            // user info request runs with type 2.
                            if (Util.getHaveRealName().equals("1")) {
                                //申请理赔
                                startActivity(new Intent(getActivity(), InsuranceApplyAc.class).putExtra("bean", orderDeatilsBean));
                            } else {
                                getUserInfoList(2);
                            }
                        }
                    } else {//退保弹出弹窗
                        showInsuranceDialog(1, orderDeatilsBean);
                    }

                }
            });
            //联系客服
            txt_surrender.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), InsuranceCusService.class).putExtra("ispub", IsPublish));
                }
            });
        } else {
            rl_insurance.setVisibility(View.GONE);
        }
    }

    private void setToElseTxt(OrderDeatilsBean details) {
        int Status = details.getStatus();
        int cancelStatus = details.getCancelStatus();
        // Hidden for completed (17) and status 11, so its text is not shown in those states.
        txt_end_state.setVisibility(Status == 17 || Status == 11?View.GONE:View.VISIBLE);
        String txt;
        if (Status == 12 || Status == 13 || Status == 14 || Status == 15){
            if (IsPublish == 0){
                // A taker (IsPublish 0) can report an exception or revoke in 12 and 13, view the
                // lock in 15, and cancel the exception in 14.
                txt = Status == 12 || Status == 13 ?
                        "异常/撤消订单" :(Status ==15 ? "查看锁定详情" :"取消异常");
            } else {
                txt = Status == 14 ?"查看异常详情":"申请撤销";
            }
        } else {
            // Only cancel statuses 11, 12, 14, 15 and 16 have a label here. Any other Status or
            // CancelStatus leaves the text empty.
            txt = Status == 16 && cancelStatus == 11 ?"查看撤销详情":(
                    Status == 16 && cancelStatus == 14 ?"查看客服介入详情":(
                    Status == 16 && cancelStatus == 15 ?"查看仲裁详情":(
                    Status == 16 && cancelStatus == 16 ?"查看强制撤销详情":(
                    Status == 16 && cancelStatus == 12 ?"查看协商详情":""))));
        }
        txt_end_state.setText(txt);
    }

}
