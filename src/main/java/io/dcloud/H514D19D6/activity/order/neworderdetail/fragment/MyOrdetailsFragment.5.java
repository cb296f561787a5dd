package io.dcloud.H514D19D6.activity.order.neworderdetail.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.noober.background.drawable.DrawableCreator;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.RechargeActivity;
import io.dcloud.H514D19D6.activity.user.security.SetPayPsActivity;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import io.dcloud.H514D19D6.fragment.BaseFragment;
import io.dcloud.H514D19D6.listener.ShowTipViewListener;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.InsuranceDialog;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_my_ordetails)
public class MyOrdetailsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate{
    private OrderDeatilsBean orderDeatilsBean;


    ShowTipViewListener showTipViewListener;



    @ViewInject(R.id.rl_content)
    RelativeLayout rl_content;
    @ViewInject(R.id.tv_order_title)
    TextView tv_details_title;

    @ViewInject(R.id.tv_order_title_head)
    TextView tv_order_title_head;


    @ViewInject(R.id.tv_watch)
    TextView tv_watch;
    @ViewInject(R.id.tv_reminder)
    TextView tv_reminder;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;

    @ViewInject(R.id.line_hint)
    View line_hint;

    @ViewInject(R.id.tv_creat)
    TextView tv_creat;

    @ViewInject(R.id.tv_focused)
    TextView tv_focused;
    @ViewInject(R.id.tv_isBack)
    TextView tv_isBack;

    @ViewInject(R.id.ll_focused)
    LinearLayout ll_focused;
    @ViewInject(R.id.ll_isBack)
    LinearLayout ll_isBack;

    private InsuranceDialog.OnclickListener dialogListener;
    private int IsPublish = 0,IsPub = 1;// IsPub 0 是内部，1 是公共
    private void judBalance(UserInfoListBean userInfo) {
        // Only the unfrozen part of the balance can pay. For example, 50 total minus 20 frozen
        // leaves 30, which covers a price of 30 but not 31.
        float balanceCount = userInfo.getSumBal() - userInfo.getFreezeBal();
        if (balanceCount -modifyInsuarancePrice  >= 0) {
            // A value of "0" means no pay password is set. The modify request is not sent until
            // one exists, so the user is sent to set one instead.
            if (Util.getHavePayPass().equals("0")){
                // The handler gets message 1000 before either dialog opens. mHandler must be
                // assigned before this method runs.
                mHandler.sendEmptyMessage(1000);
                new MyDialogHint<>().create(1,
                        1018,
                        "您还没有设置支付密码，请先设置支付密码后再进行操作!",
                        "取消", "去设置")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int confirmType, Object obkect) {
                                startActivity(new Intent(getActivity(), SetPayPsActivity.class));
                            }

                            @Override
                            public void dialogCancel(int cancelType,Object obkect) {

                            }
                        }).show(getFragmentManager(),MyDialogHint.class.getName());
                return;
            }
            // The price is sent twice, as is and multiplied by ten. A price of 5 sends "5" and
            // "50".
            LifeInsuranceModify(3,orderDeatilsBean.getPolicySerialNo(),modifyInsuarancePrice+"",modifyInsuarancePrice*10+"",ps,orderDeatilsBean.getPolicyStamp()+"");
        } else {
            mHandler.sendEmptyMessage(1000);
            // Math.rint rounds to the nearest whole coin, with halves going to the even one, so a
            // shortfall of 2.5 asks for 2. A shortfall under 0.5, such as 0.3, rounds to 0 and is
            // raised to 1 below, so the recharge prompt never asks for zero.
            int countCoin =  (int)Math.rint(modifyInsuarancePrice - balanceCount);
            if (countCoin == 0) {
                countCoin = 1;
            }
            new MyDialogHint<>().create(3,
                    countCoin,1000,
                    getResources().getString(R.string.hint_recharge_receipt),
                    "知道了", "去充值")
                    .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int confirmType, Object obkect) {
                            startActivityForResult(new Intent(getActivity(), RechargeActivity.class),259);
                        }

                        @Override
                        public void dialogCancel(int cancelType,Object obkect) {
                        }
                    }).show(getFragmentManager(),MyDialogHint.class.getName());
        }
    }
    private int modifyInsuarancePrice;
    private String ps;
    public Handler mHandler;
    private void showInsuranceDialog(int type,OrderDeatilsBean orderDeatilsBean){
        if (type == 2){
            // Type 2 marks the claim as read before the dialog opens.
            LifeInsuranceClaimReadModify( orderDeatilsBean.getPolicySerialNo());
        }
        new InsuranceDialog().build(type,orderDeatilsBean).setBtnOnclickListener(dialogListener).show(getFragmentManager(),"");
    }

    private void setOrderTitle(String title) {
        int startintNumber;
        if (IsPub == 1) {
            startintNumber = ContextCompat.getColor(getActivity(), R.color.text_color_blue2);
        } else if (IsPub == 0||IsPub == 4) {
            startintNumber = ContextCompat.getColor(getActivity(), R.color.red_color);
        } else if ( IsPub == 2) {
            startintNumber = ContextCompat.getColor(getActivity(), R.color.text_color_red);
        } else {
            startintNumber = ContextCompat.getColor(getActivity(), R.color.text_color_red2);
        }
        Drawable drawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(getActivity(),2))
                .setSolidColor(startintNumber)
                .build();
        // View.setBackground exists only from API 16. Below that the badge keeps its layout
        // background.
        if (Build.VERSION.SDK_INT >= 16) {
            tv_order_title_head.setBackground(drawable);
        }
        // IsPub 0 and 4 share the internal label. Any value other than 0, 1, 2 or 4 falls through
        // to the last label.
        tv_order_title_head.setText(IsPub ==1?"公共": IsPub ==0||IsPub ==4?"内部":IsPub == 2?"优质":"陪练");
        if (IsPub ==1){
            tv_order_title_head.setTextColor(getActivity().getResources().getColor(R.color.home_color_blu));
        }else if (IsPub ==4){
            tv_order_title_head.setTextColor(getActivity().getResources().getColor(R.color.home_color_red));
        }else{
            tv_order_title_head.setTextColor(getActivity().getResources().getColor(R.color.home_color_org));
        }
        tv_details_title.setText("　　 "+title);
    }

    private void setFollowTxt(OrderDeatilsBean orderDeatilsBean) {
        int focused = orderDeatilsBean.getFocused();
        int isBlack = orderDeatilsBean.getIsBlack();
        tv_focused.setText(focused == 0 ? "关注" : "已关注");
        tv_isBack.setText(isBlack == 0 ? "加入黑名单" : "已加入黑名单");
        int status = orderDeatilsBean.getStatus();
        int cancel=orderDeatilsBean.getCancelStatus();
        // Blacklisting is offered only to the accepting side, only while the user is not followed,
        // and only in these finished or cancelled states.
        boolean showIsBackShow =
                IsPublish==0&&focused==0&&(
                        (status==17)||
                        (status == 16&&cancel==12)||
                        (cancel==15)||
                        (cancel==16));
        // Follow is hidden for status 11 and once the user is blacklisted.
        boolean showFocusedShow = orderDeatilsBean.getStatus() != 11 && isBlack == 0;
        ll_isBack.setVisibility(showIsBackShow ? View.VISIBLE : View.GONE);
        ll_focused.setVisibility(!showFocusedShow ? View.GONE :View.VISIBLE);
        tv_focused.setTextColor(ContextCompat.getColor(getActivity(), focused == 0 ? R.color.text_color_blue : R.color.text_color_new_gay));
        tv_isBack.setTextColor(ContextCompat.getColor(getActivity(),isBlack == 0 ? R.color.text_color_blue:R.color.text_color_new_gay));
    }

    private void addTipView() {
        //添加显示号主手机号的提示
        if (tv_watch.isShown()) {
            if (showTipViewListener != null) {
                //判断是否为显示号主手机号
                boolean iswatch = !"显示号主手机".equals(tv_watch.getText());
                showTipViewListener.addTipView(tv_watch,rl_content, iswatch ? 1 : 0);
            }
        }
        //布局完成后显示提示控件
        rl_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before doing anything, so each call to addTipView
                // shows the tip once, after the next layout pass.
                rl_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (showTipViewListener != null)
                    showTipViewListener.showTipView();
            }
        });
    }

    List<String> screenReulst;

    //从标题中匹配最多两个关键词，拼成搜索串
    private void SimilarOrder(String pushCo[],String orderTitle){
        // Only the accepting side (IsPublish 0) gets similar-order keywords, and never for IsPub 3
        // or 4. An early return leaves the previous SearchStrs in place.
        if (IsPublish != 0 || pushCo==null || IsPub==3|| IsPub==4){
            return;
        }
        // screenReulst must be created before this runs, and orderTitle must not be null.
        screenReulst.clear();
        SearchStrs="";
        // Keeps at most two entries. A keyword that occurs twice in the title fills both slots and
        // ends the loop, so "X" seen twice gives "X X". Two different keywords seen once each give
        // "X Y". Once two entries are held, later keywords are checked but never added.
        ok:for (String aPushCo : pushCo) {
            int index = orderTitle.indexOf(aPushCo);
            if (index==-1){
                continue;
            }
            if (screenReulst.size() < 2) {
                screenReulst.add(aPushCo);
                if (screenReulst.size() >= 2){
                    continue;
                }
                int index2 = orderTitle.indexOf(aPushCo, index + 1);
                if (index2==-1){
                    continue;
                }
                screenReulst.add(aPushCo);
                break ok;
            }


        }
        if (screenReulst.size() != 0) {
            for (String aScreenReulst : screenReulst) {
                if (TextUtils.isEmpty(SearchStrs)) {
                    SearchStrs = aScreenReulst;

                } else {
                    SearchStrs += " " + aScreenReulst;
                }
            }
        }else{
            SearchStrs = "";
        }
    }
    String SearchStrs;

    private void setCreaeType(OrderDeatilsBean orderDeatilsBean) {
        // The accepting side (IsPublish 0) sees the creator's name and the other side sees the
        // acceptor's. The line is hidden when that name is empty.
        tv_creat.setVisibility(TextUtils.isEmpty(IsPublish == 0?  orderDeatilsBean.getCreateUserName():orderDeatilsBean.getAcceptUserName()) ? View.GONE : View.VISIBLE);
        tv_creat.setText(IsPublish ==0 ?"发单者昵称："+orderDeatilsBean.getCreateUserName():"接单者昵称："+orderDeatilsBean.getAcceptUserName() );
    }

    private void Reminder(int Status) {
        String statuscomment="";
        if (Status == 13) {
            if (IsPublish==0){
                statuscomment="请耐心等待发单者验收，勿做其他操作。系统也会"+orderDeatilsBean.getLeaveVerify()+"小时后自动结算。";
            }else if (IsPublish==1){
                statuscomment="接单者已提交完单，请及时登录游戏核实！系统将在"+orderDeatilsBean.getLeaveVerify()+"小时后自动确认验收！";
            }

        } else if (Status == 14) {
            statuscomment="请发单者通过查看“留言信息”了解情况，并尽快处理。";
        }else if (Status == 15) {
            if (IsPublish==0){
                statuscomment="请查看留言信息获悉锁定原因，尽量与发布者协商沟通解决！";

            }
        } else if (Status == 16) {
            statuscomment = orderDeatilsBean.getCancelCmt();
        }
        // Statuses or sides with no matching text leave the string empty, which hides the view. A
        // null cancel comment for status 16 hides it too.
        tv_reminder.setText(statuscomment);
        tv_reminder.setVisibility(TextUtils.isEmpty(statuscomment)?View.GONE:View.VISIBLE);
    }


    private void showFirstPhoto(int i,int cancel) {
        if (i ==17||
                (i ==16&&(cancel==12||
                cancel==15||
                cancel==16))) {
            tv_hint.setVisibility(View.GONE);
            line_hint.setVisibility(View.GONE);
        }else if (IsPublish==0){
            tv_hint.setVisibility(View.VISIBLE);
            line_hint.setVisibility(View.VISIBLE);
            tv_hint.setText(  "您仅与发单者达成交易关系，未经发单者同意切勿私自联系号主，如有任何问题请联系发单者解决。");
        }
    }
}
