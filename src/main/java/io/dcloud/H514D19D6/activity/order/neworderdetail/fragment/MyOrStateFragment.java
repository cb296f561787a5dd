/*
 * Shows the progress panel on an order detail screen and picks its title, hint texts, score link
 * and four-node progress bar from the order status and the viewer's role. initView reads the order
 * bean and role from the fragment arguments and draws the first hints through fillHint;
 * processLogic then sends one message-list request. EventBus subscriptions push later data in:
 * picture lists go through setPicHint, which sorts images into first and end lists and calls
 * setPro; refreshed order beans rerun fillHint; grade lists are kept for the score dialog. The
 * fields phtPro, fristPicList, endPicList and pictureList are shared by clicks, progress drawing
 * and hint drawing.
 */
package io.dcloud.H514D19D6.activity.order.neworderdetail.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.order.OrderProblemActivity;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderProgressList;
import io.dcloud.H514D19D6.activity.order.neworderdetail.NewSeePhotoAc;
import io.dcloud.H514D19D6.activity.order.neworderdetail.dialog.GradeListDialog;
import io.dcloud.H514D19D6.activity.order.neworderdetail.entity.GradeEntity;
import io.dcloud.H514D19D6.entity.KeyBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.fragment.BaseFragment;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.wight.MyTextView;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 订单状态
 */
@ContentView(R.layout.fr_or_state)
public class MyOrStateFragment extends BaseFragment {
    /**
     * tv1 and tv2 show the header pair that setHint takes as hint3 and hint4, e.g. "等待验收" with its
     * bracketed subtitle.
     */
    @ViewInject(R.id.tv1)
    TextView tv1;
    @ViewInject(R.id.tv2)
    TextView tv2;

    /**
     * Main hint (setHint's hint1); a MyTextView so insertData can make agreement names inside the
     * text clickable.
     */
    @ViewInject(R.id.tv3)
    MyTextView tv3;
    /**
     * Secondary hint (hint2), visible only when setHint's second flag is true.
     */
    @ViewInject(R.id.tv4)
    TextView tv4;
    /**
     * tv_see1 and tv_see2 are the view-picture labels; showProCheck shows them once the first or
     * end node is reached.
     */
    @ViewInject(R.id.tv_see1)
    TextView tv_see1;
    @ViewInject(R.id.tv_see2)
    TextView tv_see2;

    /**
     * Score line, visible only when setHint's third flag is true; tapping it opens the grade
     * dialog.
     */
    @ViewInject(R.id.tv_score)
    TextView tv_score;
    /**
     * Container of the progress nodes; hidden for statuses 14 to 16 and, for the taker, at node 0.
     */
    @ViewInject(R.id.rl_progress)
    RelativeLayout rl_progress;

    /**
     * Check marks for nodes 1 to 4; showProCheck only sets them VISIBLE, so a later lower node
     * leaves marks already shown.
     */
    @ViewInject(R.id.iv1_suc)
    ImageView iv1_suc;
    @ViewInject(R.id.iv2_suc)
    ImageView iv2_suc;
    @ViewInject(R.id.iv3_suc)
    ImageView iv3_suc;
    @ViewInject(R.id.iv4_suc)
    ImageView iv4_suc;

    /**
     * Node labels turned white by showProCheck as the first, end and final nodes are reached.
     */
    @ViewInject(R.id.txt_stu)
    TextView txt_stu;
    @ViewInject(R.id.txt_wdtu)
    TextView txt_wdtu;
    @ViewInject(R.id.txt_end)
    TextView txt_end;

    /**
     * Current order; replaced by refreshDetails. setPro and setPicHint return early while it is
     * null.
     */
    private OrderDeatilsBean orderDeatilsBean;

    /**
     * True when the viewer's user id string equals the cancel user id; picks "您" or "对方" in the
     * status 16 texts. Objects.equals gives false for a null id.
     */
    boolean isCancel=false;
    /**
     * Same test against the arbitration user id, used for the cancel sub-status 14 text.
     */
    boolean isCancelKf= false;
    /**
     * Last node drawn by setPro; the click handler opens first pictures at 1 or more and end
     * pictures at 2 or more.
     */
    int phtPro = 0;      //头图进度

    /**
     * Both lists are rebuilt in setPicHint and passed to the picture viewer as Serializable
     * extras.
     */
    private List<String> fristPicList = new ArrayList<>();  //　头图
    private List<String> endPicList = new ArrayList<>();    //　完单图

    /**
     * Read from the arguments with default 0, so a missing key is treated as the taker.
     */
    private int IsPublish; //0接单者1发单者
    private int staus;
    /**
     * Starts empty and is only replaced by a non-empty GradeList result.
     */
    private List<GradeEntity.ResultBean> gradeList = new ArrayList<>();
    /**
     * Last non-null list given to setPicHint; fillHint replays it for status 12 so a refreshed
     * order keeps its picture node.
     */
    private List<LevelOrderProgressList.LevelOrderProgressListBean> pictureList;
    private int path;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registers for events before reading the arguments; GetIntentDatas already draws hints,
        // so the injected views must exist at this point.
        EventBus.getDefault().register(this);
        GetIntentDatas();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Depends on initView having set orderDeatilsBean; asks for the message list with Max 0
        // and SID 0.
        LevelOrderMessageList(orderDeatilsBean.getSerialNo(), 0, 0);
    }

    private void GetIntentDatas() {
        Bundle bundle = getArguments();
        // A missing "bean" argument makes getSerializable return null and the next line throw.
        orderDeatilsBean = (OrderDeatilsBean) bundle.getSerializable("bean");
        isCancel = Objects.equals(orderDeatilsBean.getCancelUserID(), ""+Util.getUserId());
        // equals is called on the user id string, so a null arbitration user id yields false.
        isCancelKf = String.valueOf(Util.getUserId()).equals(orderDeatilsBean.getArbitrationUserID());
        IsPublish = bundle.getInt("IsPublish", 0);
        LogUtil.e("ispulish" + IsPublish);
        path = bundle.getInt("path", 0);
        // The arguments are kept after reading, so a re-created fragment can read "bean" again.
        fillHint(orderDeatilsBean);
    }

    /**
     * 查看图片
     */
    @Event({R.id.ll_hint2, R.id.ll_hint3,R.id.tv_score})
    private void seePhottoClick(View view) {
        // One handler serves three views; a tap on the end-picture area while phtPro is 1 does
        // nothing.
        if (view.getId() == R.id.ll_hint2 && phtPro >= 1) {
            startActivity(new Intent(getActivity(), NewSeePhotoAc.class)
                    .putExtra("title", "首图")
                    .putExtra("list", (Serializable) fristPicList));
        }
        if (view.getId() == R.id.ll_hint3 && phtPro >= 2) {
            startActivity(new Intent(getActivity(), NewSeePhotoAc.class)
                    .putExtra("title", "完单图")
                    .putExtra("list", (Serializable) endPicList));
        }
        if(view.getId()==R.id.tv_score){
            // Shows whatever grade list is stored, which stays empty if no GradeList event has
            // arrived.
            if(gradeList!=null)
            new GradeListDialog().build(gradeList) .show(getFragmentManager(),"");
        }


    }

    private void setPro(int pro) {  //状态栏 pro 首图节点

        // Guards run in order: no order, then the same non-zero node again (node 0 always
        // redraws), then statuses 11, 15 and 16, whose hints fillHint writes itself. E.g. a taker
        // on status 12 with only a first picture gets setPro(1): phtPro becomes 1, node 2 is
        // checked and the hint asks for the end picture; a second setPro(1) returns at the repeat
        // check.
        if (orderDeatilsBean == null)
            return;
        if (phtPro == pro && pro != 0) return;
        if(orderDeatilsBean.getStatus()==11 || orderDeatilsBean.getStatus()==15 || orderDeatilsBean.getStatus()==16) return;
        phtPro = pro;
        // The panel is shown before drawing; the taker's node 0 branch hides it again.
        rl_progress.setVisibility(View.VISIBLE);
        showProCheck(pro); // 显示节点
        if (IsPublish == 0) {  //0接单者1发单者
            if (pro == 0) {//未上传
                rl_progress.setVisibility(View.GONE);
                String redhint = "";
                boolean showFiveHint = false;
                // A title containing "指定" adds the red hero-ban reminder and makes tv4 visible.
                if (orderDeatilsBean.getTitle().contains("指定")) {
                    showFiveHint = true;
                    redhint= "若指定英雄被抢或者被禁，请务必上传截图至留言信息内，以保障自己的权益。";
                }
                String balckthint = "首图将作为您维权的重要依据，若未上传首图，在订单完成后发单者在支付代练费的同时，有权要求赔付1-5元";
                String  endhint ="\n\n聊天室娱乐陪练（场次订单）不受此规则约束，具体请参照聊天室房间玩法，聊天室其他类型订单赔付规则全平台一致";

                // For IsPub 4 or 0 the chat-room paragraph is appended; setHint detects it and
                // greys it.
                if(orderDeatilsBean.getIsPub()==4 || orderDeatilsBean.getIsPub()==0)
                    balckthint+=endhint;

                setHint(true, showFiveHint, false, balckthint, redhint, "请上传首图", "（好友天梯榜截图）");

            } else if (pro == 1) {//已上传首图
                String redhint = "";
                boolean showFiveHint = false;
                if (orderDeatilsBean.getTitle().contains("指定")) {
                    showFiveHint = true;
                    redhint = "若指定英雄被抢或者被禁，请务必上传截图至留言信息内，以保障自己的权益。";
                }
                setHint(true, showFiveHint, false, "完单图将作为您维权的重要依据，若未上传完单图，在订单完成后发单者在支付代练费的同时，有权要求赔付1-5元", redhint
                        , "打完请上传完单图", "（好友天梯榜截图）");
            } else if (pro == 2) {//已上传完单图
                String balckthint="您确认完成本订单代练任务，并已上传完单截图了吗？若虚假提交完单，发单者有权要求赔偿！";
                String tab1 = "请提交完单";
                String tab2="（确认是否打完）";

                // At node 2 with status 13 the texts switch to waiting for acceptance, e.g.
                // LeaveVerify 24 gives "…系统也会在24小时后自动结算。"
                if (orderDeatilsBean.getStatus() == 13) {
                    balckthint = "请耐心等待对方验收，勿做其他操作。系统也会在" + orderDeatilsBean.getLeaveVerify() + "小时后自动结算。";
                    tab1 = "等待验收";
                    tab2 = "（请耐心等待发单者验收）";
                }
                setHint(true, false, false, balckthint, "", tab1, tab2);

            } else if (pro == 3) {
                // Node 3 turns on tv_score with the order score as the subtitle.
                setHint(true, false, true, "恭喜您完成订单，获得高分，再接再厉 ", "", "已结算", "综合评分" + orderDeatilsBean.getScore());
            }
        } else {//发单者
            // For the publisher only node 2 with status 13 and node 3 have own texts; nodes 0 and
            // 1, and node 2 on status 12, fall to the "正在代练" branch.
            if (pro == 2 && orderDeatilsBean.getStatus() == 13) {
                String balckthint = "请登录游戏确定对方是否已完成订单任务，若完成，请修改登录密码后再确认验收。";
                String tab2="";
                setHint(true, true, false, balckthint, "切勿私下交易，谨防上当受骗，平台交易更安全！", "等待验收", tab2);
            } else if (pro == 3) {
                setHint(true, true, false, "如果您想让对方继续为您服务，您可以指定对方发布订单", "切勿私下交易，谨防上当受骗，平台交易更安全！", "已结算", "");
            } else {
                // Levels 3 and 2 get a label; any other level leaves it empty in the sentence.
                int level = orderDeatilsBean.getAcceptPowerLevel();
                String levelTxt="";    //等级
                if(level==3)
                    levelTxt="高级代练";
                else if(level==2)
                    levelTxt="（中级代练）";

                setHint(true, true, false, "已有接单者" + levelTxt +"接手您的订单，请保持电话畅通，以便于接单者与您取得联系。", "如接单者要求私下交易，请保持警惕，并在第一时间联系我们，我们将严惩有欺诈嫌疑的用户！", "正在代练", "");
            }
        }

    }

    private void showProCheck(int pro) {
        // Marks are cumulative: node 2 shows checks 2 and 3, node 3 shows checks 2 to 4. Node 0
        // hides both view labels, while node 1 shows tv_see1 without touching tv_see2.
        if (pro == 0) {
            iv1_suc.setVisibility(View.VISIBLE);
            tv_see1.setVisibility(View.INVISIBLE);
            tv_see2.setVisibility(View.INVISIBLE);
        } else if (pro == 1) {
            iv2_suc.setVisibility(View.VISIBLE);
            tv_see1.setVisibility(View.VISIBLE);
            txt_stu.setTextColor(Color.parseColor("#ffffff"));
        } else if (pro == 2) {
            tv_see1.setVisibility(View.VISIBLE);
            tv_see2.setVisibility(View.VISIBLE);
            iv2_suc.setVisibility(View.VISIBLE);
            iv3_suc.setVisibility(View.VISIBLE);
            txt_stu.setTextColor(Color.parseColor("#ffffff"));
            txt_wdtu.setTextColor(Color.parseColor("#ffffff"));

        } else if (pro == 3) {
            tv_see1.setVisibility(View.VISIBLE);
            tv_see2.setVisibility(View.VISIBLE);
            iv2_suc.setVisibility(View.VISIBLE);
            iv3_suc.setVisibility(View.VISIBLE);
            iv4_suc.setVisibility(View.VISIBLE);
            txt_stu.setTextColor(Color.parseColor("#ffffff"));
            txt_wdtu.setTextColor(Color.parseColor("#ffffff"));
            txt_end.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    private void setHint(boolean isshowhint1, boolean isshowhint2, boolean isshowhint3, String hint1, String hint2, String hint3, String hint4) {
        // Plain texts are set first so the colouring and link insertion below can rework tv3's
        // content afterwards.
        tv1.setText(hint3);
        tv2.setText(hint4);

        tv3.setText(hint1);
        tv4.setText(hint2);

        tv3.setVisibility(isshowhint1 ? View.VISIBLE : View.GONE);
        tv4.setVisibility(isshowhint2 ? View.VISIBLE : View.GONE);

        tv_score.setVisibility(isshowhint3?View.VISIBLE:View.GONE);

        // Passes the chat-room paragraph that setPro appends to Util.setTextColor with grey
        // #999999.
        if(hint1.contains("聊天室娱乐陪练")){
            String aaa="聊天室娱乐陪练（场次订单）不受此规则约束，具体请参照聊天室房间玩法，聊天室其他类型订单赔付规则全平台一致";
            Util.setTextColor(tv3,aaa,"#999999");

        }
        // Runs only when all three agreement names appear, which in this class is the cancel
        // sub-status 15 text; each name is tagged "1", "2" or "3" for the click callback.
        if(hint1.contains("《接单者协议》")&& hint1.contains("《发单者协议》")&& hint1.contains("《保证金协议》")) {
            ArrayList<KeyBean> keyBeans = new ArrayList<>();
            keyBeans.add(new KeyBean("《接单者协议》", "1"));
            keyBeans.add(new KeyBean("《发单者协议》", "2"));
            keyBeans.add(new KeyBean("《保证金协议》", "3"));
            tv3.insertData(hint1, "", keyBeans, new MyTextView.OnClick() {
                @Override
                public void OnClick(int pos, KeyBean bean) {
                    // Tags "1" and "2" open the taker and publisher agreement pages in
                    // BaseWebActivity; "3" opens OrderProblemActivity with problemID 8.
                    if (bean.getHide_content().equals("1"))
                        startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean("接单者协议", "https://m.agreements.example/page/agreement.html?type=3&AppID=android", false)));
                    else if (bean.getHide_content().equals("2"))
                        startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean("发单者协议", "https://m.agreements.example/page/agreement_pub.html?type=3&AppID=android", false)));
                    else if (bean.getHide_content().equals("3")) {
                        startActivity(new Intent(getActivity(), OrderProblemActivity.class).putExtra("problemID",8).putExtra("title" ,"保证金协议"));
                      }
                }
            });
        }
    }


    @Subscriber(tag = "LevelOrderProgressList")
    private void LevelOrderProgressList(LevelOrderProgressList bean) {
        // A null list inside the event reaches setPicHint and draws node 0.
        setPicHint(bean.getLevelOrderProgressList());
    }

    @Subscriber(tag = "refreshDetails")
    private void refreshDetails(OrderDeatilsBean bean){
        // Swaps in the new order and recomputes both cancel flags before fillHint uses them;
        // phtPro is kept, so a repeated node is skipped by setPro.
        orderDeatilsBean = bean;
        isCancel = Objects.equals(bean.getCancelUserID(), ""+Util.getUserId());
        isCancelKf = String.valueOf(Util.getUserId()).equals(orderDeatilsBean.getArbitrationUserID());
        fillHint(bean);
    }

    @Subscriber(tag = "deletaimg")
    private void deletaimg(int type) {  //完单图删除后回到首图节点
        // Only the end list is cleared; the first list stays, matching the step back to node 1.
        // setPro still skips this when phtPro is already 1 or the status is 11, 15 or 16.
        endPicList.clear();
        setPro(1);
    }

    @Subscriber(tag = "GradeList")
    private void receiveGradeList(GradeEntity bean){
         // Null or empty results are ignored so the earlier list survives.
         if(bean.getResult() != null && bean.getResult().size()>0){
             gradeList = bean.getResult();
         }
    }

    /**
     * 判断不同情况下的显示效果
     */
    public void setPicHint(List<LevelOrderProgressList.LevelOrderProgressListBean> list) {
        // A null list draws node 0 without being stored.
        if (list == null) {
            setPro(0);
            return;
        }
        pictureList = list;
        // The list is stored before this check, so an order arriving later can still replay it
        // through fillHint.
        if (orderDeatilsBean == null) return;
        int state = orderDeatilsBean.getStatus();
        fristPicList.clear();
        endPicList.clear();
        for (LevelOrderProgressList.LevelOrderProgressListBean listBean : list) {
            String comment = listBean.getComment();
            // Classification is by keyword in the comment, so one picture can land in both lists.
            // Both lists are rebuilt from the given list on each call.
            if (comment.contains("首") || comment.equals("1"))
                fristPicList.add(listBean.getImg());
            // E.g. comments "首图" and "完单" put one image in each list; the bare codes "1" and "2"
            // are accepted too.
            if (comment.contains("尾") || comment.contains("完成") || comment.contains("打完") || comment.contains("完单") || comment.equals("2"))
                endPicList.add(listBean.getImg());
        }
        // Only statuses 12 and 13 move the node; others only refresh the lists for the viewer. End
        // pictures win over first pictures, so with both present node 2 is drawn.
        if (state == 12 || state == 13) {
            if (endPicList.size() > 0) {
                setPro(2);
            } else {
                if (fristPicList.size() > 0) {
                    setPro(1);
                } else setPro(0);
            }
        }
    }

    /**
     * 根据订单状态展示不同样式
     */
    public void fillHint(OrderDeatilsBean order) {
        // Picks hints by status; a status without a case leaves the views as they were.
        String balackhint = "";

        int staus = order.getStatus();
        switch (staus) {
            case 11:  //已发布
                // Status 11 writes hints only for the publisher; the taker's views stay unchanged.
                if (IsPublish == 1) {
                    // E.g. AvgMinute "30", Game "X", UnitPriceCount "5" and UnitType 2 give
                    // "昨日X平均接手时间为30分钟，目前单局游戏价格高于您的订单还有5个，请耐心等待"; with both counts empty the
                    // default text is used.
                    String yesHint1 = TextUtils.isEmpty(order.getAvgMinute())? "" : "昨日" + order.getGame() + "平均接手时间为" + order.getAvgMinute() + "分钟，";
                    String yesHint2 = !TextUtils.isEmpty(order.getUnitPriceCount()) ?(order.getUnitType()==2? "目前单局游戏价格高于您的订单还有" : "目前订单价格高于您的订单还有") + order.getUnitPriceCount() + "个，" : "";
                    String hint = TextUtils.isEmpty(yesHint1) && TextUtils.isEmpty(yesHint2)? "订单已成功发布，请耐心等待" : yesHint1 + yesHint2 + "请耐心等待";
                    setHint(true, false, false, hint, "", "未接手", "");
                }
                break;
            case 12:  //已接单 ;
                // Replays stored pictures so the node matches uploads; without them node 0 is
                // drawn.
                if(pictureList != null) setPicHint(pictureList);
                else setPro(0);
                break;
            case 13: // 待验收
                if (IsPublish == 0) {
                    // Status 13 writes text directly and does not call setPro, so the progress
                    // nodes stay as drawn.
                    setHint(true, false, false, "请耐心等待对方验收，勿做其他操作。系统也会在"+order.getLeaveVerify() + "小时后自动结算。", "", "等待验收", "（请耐心等待发单者验收）");
                } else {
                    setHint(true, true, false,"请登录游戏确定对方是否已完成订单任务，若完成，请修改登录密码后再确认验收。", "切勿私下交易，谨防上当受骗，平台交易更安全！","等待验收", "");
                }
                break;
            case 14: // 异常
                // Statuses 14 to 16 hide the progress panel; setPro also refuses 15 and 16, so it
                // stays hidden there.
                rl_progress.setVisibility(View.GONE);
                if (IsPublish == 0) {
                    balackhint = "您可以订单内“联系发单者”及时了解情况，并尽快处理。";
                    setHint(true, false, false, balackhint, "", "订单异常", "");
                } else {
                    balackhint = "建议您尽快处理订单异常，并“联系接单者”上号尽快代练。";
                    setHint(true, false, false, balackhint, "", "订单异常", "");
                }
                break;
            case 15: // 锁定
                rl_progress.setVisibility(View.GONE);
                if (IsPublish == 0) {
                    setHint(true, false, false, "您可以查看订单留言获悉锁定原因，通过联系发单者协商沟通解决", "", "锁定订单", "");
                } else {
                    String lasthint="";
                    // IsPub 4 gets the chat-room wording; any other value gets the change-password
                    // wording.
                    if(order.getIsPub()==4) //聊天室场次
                        lasthint="若要终止陪练，请联系号主勿与接单者继续陪练，并在订单内“联系接单者”协商沟通解决";
                    else
                        lasthint="若要终止订单任务，请务必登录游戏顶号并修改游戏密码，并联系接单者协商沟通解决";
                    
                    setHint(true, false, false, lasthint, "", "锁定订单", "");
                }
                break;
            case 16: // 撤单
                rl_progress.setVisibility(View.GONE);
                // Cancel sub-statuses without a case leave the previous texts.
                switch (order.getCancelStatus()) {
                    case 11: //对方/用户申请撤单
                        String name = IsPublish == 0? "“联系发单者”" : "“联系接单者”";
                        String min = IsPublish == 0? "，订单未完成会对评分记录产生影响" : "继续代练";
                        // E.g. a taker who did not cancel sees
                        // "对方申请了订单撤销，您可以“联系发单者”尽量协商，订单未完成会对评分记录产生影响".
                        setHint(true, false, false, (!isCancel? "对方":"您")  + "申请了订单撤销，您可以"+ name + "尽量协商"+ min, "", "申请撤销中", "");
                        break;
                    case 12: //撤销成功
                        String hint1 = (isCancel? "对方同意了您的撤销申请，" : "您同意了对方的撤销申请，") + getCancelCmtPrice();
                        // Only the taker gets the score line and its subtitle.
                        setHint(true, false, IsPublish==0, hint1, "", "协商已处理", IsPublish==0? "综合评分"+order.getScore() : "");
                        break;
                    case 14: //客服介入中
                        setHint(true, false, false, (!isCancelKf? "对方":"您") + "申请客服介入，仲裁客服根据时间顺序处理订单，请您保持电话畅通，如有需要我们会致电联系，还请耐心等待。", "", "客服介入中", "");
                        break;
                    case 15: //客服已处理
                        // This text carries all three agreement names, so setHint turns them into
                        // links.
                        setHint(true, false, IsPublish==0, "仲裁客服根据订单综合情况，依据官方协议已强制处理订单，您可以查看《接单者协议》和《发单者协议》以及《保证金协议》", "", "客服已处理",( (IsPublish==0)? ("综合评分"+order.getScore()) :""));
                        break;
                    case 16: //客服强制撤销
                        setHint(true, false, IsPublish==0, "您的订单已被客服强制撤销，如有疑问，请联系在线客服。 ",  "", "客服强制撤销",( (IsPublish==0) ? ("综合评分"+order.getScore()) :""));
                        break;
                }
                break;
            case 17: //结算
                // Status 17 goes through setPro, which draws node 3 for either role.
                setPro(3);
                break;
        }
    }

    /**
     * 截取价格
     */
    private String getPrice(String cmt, String type) {
        // Returns the text after the first match of type up to the end of cmt, or "" when absent;
        // e.g. cmt "支出代练费:10.00" with type "支出代练费:" gives "10.00".
        String mOut="";
        if(cmt.contains(type)) {
            mOut = cmt.substring(cmt.indexOf(type) + type.length());
        }
        return mOut;
    }

    private String getCancelCmtPrice() {
        // 支出/收入 支出代练费/收入代练费 支出保证金/收入保证金 获赔保证金/赔偿保证金
        String mOut;
        // Both default to "0", which is used when the comment has no space or no label matches.
        String cost = "0";//支出
        String income = "0";//收入

        // The first space-separated token feeds cost and the second feeds income; each of the
        // eight labels is tried against both, and a later match overwrites an earlier one.
        String cancelCmt = orderDeatilsBean.getCancelCmt();
        if(cancelCmt.contains(" ")) {
            String[] temp = cancelCmt.split(" ");

            String[] type = new String []{"支出:", "收入:","支出代练费:", "收入代练费:", "支出保证金:", "收入保证金:", "获赔保证金:", "赔偿保证金:"};
            if(temp.length > 1) {
                for(String t : type) {
                    String pCost = getPrice(temp[0], t);
                    String pIncome = getPrice(temp[1], t);
                    if(!TextUtils.isEmpty(pCost)) cost = pCost;
                    if(!TextUtils.isEmpty(pIncome)) income = pIncome;
                }
            }
            // 去掉金额中的 .00
            if(cost.contains(".00")) cost = cost.replace(".00","");
            // E.g. "支出代练费:10.00 收入保证金:5.00" yields cost "10" and income "5", so a publisher reads
            // "您已支付代练费10元，获赔保证金5元".
            if(income.contains(".00")) income = income.replace(".00","");
        }
        // Cost and income swap meaning by role: the publisher pays cost and gets income back,
        // while the taker earns income and pays cost.
        if(IsPublish == 1) { //发单者
            mOut = "您已支付代练费"+cost +"元，获赔保证金"+ income;
        } else {
            mOut = "您已收入代练费" + income + "元，赔偿保证金" + cost;

        }
        mOut += "元";
        return mOut;
    }

    /**
     * 获取动态
     *
     * @param ODSerialNo
     */
    private void LevelOrderMessageList(String ODSerialNo, int Max, int SID) {
        // Names and values are parallel lists matched by index.
        String[] name = new String[]{"ODSerialNo", "Max", "SID"};
        List<String> value = new ArrayList<>();
        value.add(ODSerialNo);
        value.add("" + Max);
        value.add("" + SID);
        GetDGHttp(1, Constants.Action_LevelOrderMessageList, name, value);
    }

    public void GetDGHttp(int catgory, String action, String[] name, List<String> value) {
        // Bound to the DESTROY event, so the request is disposed when the fragment is destroyed;
        // it runs on the io scheduler with callbacks on the main thread.
        Observable.getInstance().GetHttpDG(action, name, value)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // The response body is not read; success and error only dismiss the
                        // loading indicator.
                        Util.dismissLoading();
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
