package io.dcloud.H514D19D6.activity.order.neworderdetail.fragment;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.doublerow.DoubleRowActivity;
import io.dcloud.H514D19D6.activity.order.Insurance.InsuranceApplyAc;
import io.dcloud.H514D19D6.activity.order.Insurance.InsuranceDeatilsAc;
import io.dcloud.H514D19D6.activity.order.OrderProblemActivity;
import io.dcloud.H514D19D6.activity.order.entity.RankingInentBean;
import io.dcloud.H514D19D6.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.activity.user.security.ForgetPayPsActivity;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.fragment.BaseFragment;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.GoodAtLocationDialog;
import io.dcloud.H514D19D6.view.dialog.InsuranceDialog;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.view.dialog.RuleDetailDialog;
import io.dcloud.H514D19D6.view.dialog.ShareDialog;
import java.util.ArrayList;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_my_ordetails)
public class MyOrdetailsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private ChangeTabListener mOnClick;

    private OrderDeatilsBean orderDeatilsBean;
    private ShareOrderBean shareOrderBean;

    @ViewInject(R.id.tv_showps)
    TextView tv_showps;

    private  int IsPublish=0;
    private final int GAME_ID_100=100,GAME_ID_138=138,GAME_ID_101 =101,GAME_ID_133=133, GAME_ID_107 =107, GAME_ID_121 =121, GAME_ID_124 =124, GAME_ID_136 =136, GAME_ID_110 =110, GAME_ID_156=156,GAME_ID_239=239;

    private int AdvPageSize = 20,AdvPageIndex = 1,AdvRecount = 0;//分页
    private String intentUrl = "";

    private int modifyInsuarancePrice = 0;
    private String ps = "";

    private InsuranceDialog.OnclickListener dialogListener = new InsuranceDialog.OnclickListener() {
        @Override
        public void btnClick(int type, /**type 1：撤保，2：申请，3：网吧模式密码**/
                              int postion,
                              int runningWater,
                              String rechargeMoney) {

            switch (type) {
                case 1:
                    // Only position 1 cancels, and rechargeMoney is passed as the amount.
                    if (postion == 1)
                        LifeInsuranceCancel(2, orderDeatilsBean.getPolicySerialNo(), rechargeMoney, orderDeatilsBean.getPolicyStamp());
                    break;
                case 2:

                    String Status = orderDeatilsBean.getClaimState();
                    if (postion == 1) {
                        // Claim states "0" and "1" mean a claim already exists. Applying is
                        // allowed only outside them, and viewing details only inside them. A null
                        // state throws.
                        if (!Status.equals("0") && !Status.equals("1"))
                            startActivity(new Intent(getActivity(), InsuranceApplyAc.class).putExtra("bean", orderDeatilsBean));
                    } else {
                        //查看详情
                        if (Status.equals("0") || Status.equals("1"))
                            startActivity(new Intent(getActivity(), InsuranceDeatilsAc.class).putExtra("bean", orderDeatilsBean));
                    }
                    break;
                case 3:
                    //网吧模式
                    if (postion == 2) {
                        // getUserInfoList takes only the flag, so the password and price travel in
                        // these fields and must be set first.
                        ps = rechargeMoney;
                        modifyInsuarancePrice = runningWater;
                        getUserInfoList(1);
                    }
                    break;
                default:
                    break;
            }


        }
    };

    private int GameID;
    private String MembersID;
    List<String> screenReulst = new ArrayList<>();
    String SearchStrs = "";
    int counter = 0;
    private GoodAtLocationDialog.RechargeOnclickListener questionOnclickListener = new GoodAtLocationDialog.RechargeOnclickListener() {
        @Override
        public void Recharge(String Arena, String Sel) {
            // Only "107" and the value of GAME_ID_100 open a screen. Any other Sel does nothing.
            String DuanSection = getDuanSection(screenReulst, Sel);
            if (orderDeatilsBean == null) return;
            if (TextUtils.isEmpty(Arena) || TextUtils.isEmpty(DuanSection)) return;
            MobclickAgent.onEvent(MyApplication.getInstance(), "DoubleRanking_Find");  //双排友友
            if (Sel.equals("107")) {
                // This path labels the zone as game-zone plus "大区". The 100 path uses zone-server
                // instead.
                startActivity(new Intent(getActivity(), DoubleRowActivity.class).putExtra("DOUBLEROWBEAN", new RankingInentBean(Sel, orderDeatilsBean.getSerialNo(), orderDeatilsBean.getZoneServerID(), orderDeatilsBean.getGame() + "-" + orderDeatilsBean.getZone() + "大区", Arena, DuanSection, orderDeatilsBean.getTitle(), 0)));
            } else if (Sel.equals(GAME_ID_100+"")) {//英雄联盟
                startActivity(new Intent(getActivity(), io.dcloud.H514D19D6.activity.doublerow.lol.DoubleRowActivity.class)
                        .putExtra("DOUBLEROWBEAN", new RankingInentBean(Sel, orderDeatilsBean.getSerialNo(), orderDeatilsBean.getZoneServerID(), orderDeatilsBean.getZone() + "-" + orderDeatilsBean.getServer(), Arena, DuanSection, orderDeatilsBean.getTitle(), 0)));
            }
        }
    };
    int hintDiatype = -1;

    private int count;
    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * fragment.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Each message 0 counts down once. getFollowInvoiceBean runs only when count
                    // reaches exactly 0. If count was already 0, it goes negative and never fires.
                    count--;
                    if (count == 0) {
                        getFollowInvoiceBean();
                    }
                    break;
                case 1000:
                    Util.dismissLoading();
                    break;
                default:
                    break;
            }
        }
    };
    private int AreaLeft = -1, Areacenter = -1;
    int shareCheck = 1;
    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int position) {
            toShare(position);
        }
    };
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int dialogType, String content) {
            // This null check also covers the later orderDeatilsBean reads in this method.
            if (orderDeatilsBean == null) return;
            switch (dialogType) {
                case 1001:
                    setAccountAndPs(orderDeatilsBean, true);
                    //开启倒计时
                    timerForWatchPass(30, tv_showps);
                    break;
                case 1002://改价格
                    // content may hold several values joined by "&~&"
                    if (content.contains("&~&")) {
                        // Parts are "a&~&b&~&c", with a and c parsed as integers, so a non-numeric
                        // part throws NumberFormatException. With a nonzero and c nonzero, one
                        // call sends all three. If only one is zero, only the other is sent. If
                        // both are zero, nothing is sent. For example, "5&~&x&~&0" sends mode "0"
                        // with "5" and "x".
                        String[] sr = content.split("&~&");
                        if (sr.length > 2) {
                            if (Integer.parseInt(sr[2]) != 0 && Integer.parseInt(sr[0]) != 0) {
                                LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "0", sr[0], sr[1], sr[2]);

                            } else {
                                if (Integer.parseInt(sr[0]) == 0 && Integer.parseInt(sr[2]) == 0) {
                                    ToastUtils.showShort("操作成功！");
                                    // This break leaves the whole switch, so no modify call is
                                    // made after the toast.
                                    break;
                                }
                                if (Integer.parseInt(sr[0]) == 0)
                                    LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "1", sr[2], "", "");

                                if (Integer.parseInt(sr[2]) == 0)
                                    LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "0", sr[0], sr[1], "");

                            }
                        } else {
                            // This branch reads sr[1], so it expects exactly two parts.
                            if (Integer.parseInt(sr[0]) == 0) {
                                ToastUtils.showShort("操作成功！");
                                break;
                            } else {
                                LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "0", sr[0], sr[1], "");
                            }

                        }
                    } else {
                        // A plain number with no separator is sent with mode "1". Zero only shows
                        // the toast.
                        if (Integer.parseInt(content) == 0) {
                            ToastUtils.showShort("操作成功！");
                            break;
                        } else {
                            LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "1", content, "", "");
                        }
                    }
                    break;
                case 1:
                    LevelOrderOver(orderDeatilsBean.getSerialNo(), "0", "");
                    break;
                case 2001://忘记密码
                    startActivity(new Intent(getActivity(), ForgetPayPsActivity.class));
                    break;
                case 1004:
                    // The flag is cleared before sending, so repeated confirms send mode "2" once
                    // until it is set back to true.
                    if (modifyPsSucces) {
                        modifyPsSucces = false;
                        LevelOrderModifySpecial(orderDeatilsBean.getSerialNo(), "2", content, "", "");
                    }
                    break;
                case 1023:
                    // Confirming opens a second dialog of type 5 on the same listener. The extra
                    // warning is added only when IsPublish is 1.
                    new MyDialogHint().create(2, 5, "(请仔细确认金额是否和协商结果一致！" + (IsPublish == 1 ? "请在确认撤销之前启动游戏顶号并修改密码！避免不必要的损失。" : "") + ")请输入支付密码：", true).setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
                    break;
                case 4:
                case 7:
                    LevelOrderCancel(orderDeatilsBean.getSerialNo(), "1", "0", "0", "", "");
                    break;
                case 11:
                case 13:
                    // Type 11 sends "1" and type 13 sends "0".
                    LevelOrderAbnormal(orderDeatilsBean.getSerialNo(), content, dialogType == 11 ? "1" : "0");
                    break;
                case 1016:
                    new Util().CallPhone(getActivity(), orderDeatilsBean.getMobile());
                    break;
                case 1017:
                    String statr;
                    // Real-name flag "0" maps to status "12", "1" maps to "11", and anything else
                    // maps to "10".
                    if (Util.getHaveRealName().equals("0"))
                        statr = "12";
                    else if (Util.getHaveRealName().equals("1"))
                        statr = "11";
                    else statr = "10";
                    startActivity(new Intent(getActivity(), AuthenticationActivity.class).putExtra("Status", statr).putExtra("channel", 2));

                    break;
                case 1022:
                    OpenMarket();
                    InsertInvite();
                    break;
                case 5:
                    String[] sr = orderDeatilsBean.getCancelCmt().split(" ");
                    // The cancel comment must hold two space-separated parts, each with a ':'
                    // followed by a value, or the array indexing throws. IsPublish swaps which
                    // part goes to which argument. When it is 0, the second part's value is passed
                    // first.
                    LevelOrderCancel(orderDeatilsBean.getSerialNo(), "2", IsPublish == 0 ? sr[1].split(":")[1] : sr[0].split(":")[1], IsPublish == 0 ? sr[0].split(":")[1] : sr[1].split(":")[1], "", content);
                    break;
                case 8:
                case 14:
                    // Type 8 sends "1" and type 14 sends "0".
                    LevelOrderLock(orderDeatilsBean.getSerialNo(), content, dialogType == 8 ? "1" : "0");
                    break;
                case 9:
                case 15:
                    //完成订单传支付密码
                    LevelOrderOver(orderDeatilsBean.getSerialNo(), dialogType == 15 ? "1" : "2", dialogType == 15 ? content : "");
                    break;
                case 10:
                    if (orderDeatilsBean != null) {
                        AppointType = 3;
                        InternalDecision();
                    }
                    break;
                case 16:

                    mOnClick.ChangeTab(2);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void dialogCancel(int type, String content) {
            if (type == 2001) {
                // Cancelling the forgot-password hint reopens the price (1002) dialog.
                new MyDialogHint().create(2, 1002, getString(R.string.hint_type1002), "确定", "取消", "请输入补款金额", true, true, Util.getUserInfoList().getNoDigitalPass()).setMyDialogHintOnclickListener(rechargeOnclickListener).show(getFragmentManager(), MyDialogHint.class.getName());
            } else if (type == 16) {
                if (orderDeatilsBean == null) return;
                if (GameID == 107 && orderDeatilsBean.getIsPub() != 3)
                    startActivity(new Intent(getActivity(), OrderProblemActivity.class).putExtra("problemID", 25).putExtra("title", "首图完单图"));

            } else if (type == 10) {
                LevelOrderDelSelf(orderDeatilsBean.getSerialNo(), content);
            } else if (type == 6) {
                LevelOrderRequestArbitration(orderDeatilsBean.getSerialNo());
            }
        }
    };
    boolean modifyPsSucces = true;
    private int AppointType = 0;

    private RuleDetailDialog.OnclickListener ruleLogListener = new RuleDetailDialog.OnclickListener() {
        @Override
        public void Onclick(String msg) {

            if (msg.equals("close")) {//分享dialog
                // Reads shareOrderBean without a check, so it must be set before this dialog is
                // used. Status 0 selects share mode 2, and any other status selects 1.
                ShareDialog.create(shareOrderBean.getStatus() == 0 ? 2 : 1).setmChooseListener(chooseClickListener).show(getFragmentManager(), ShareDialog.class.getName());
            } else if (msg.equals("intent")) {
                getExtensionDatas();
            }
        }
    };
    String OrderAdvertisingID = "";
    private boolean RefreshList = false;

    public MyOrdetailsFragment() {
    }
}
