package io.dcloud.H514D19D6.activity.order.neworderdetail.fragment;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.order.OrderMessageActivity;
import io.dcloud.H514D19D6.activity.order.OrderProblemActivity;
import io.dcloud.H514D19D6.activity.order.SimilarOrderActvity;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderMessageList;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderProgressList;
import io.dcloud.H514D19D6.activity.order.neworderdetail.AppllyRevokeActivity;
import io.dcloud.H514D19D6.activity.order.neworderdetail.OrderCheckTypeAc;
import io.dcloud.H514D19D6.activity.order.neworderdetail.ProblemDeatilsAc;
import io.dcloud.H514D19D6.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.fragment.BaseFragment;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 订单详情
 */
@ContentView(R.layout.fr_my_ordetails)
public class MyOrdetailsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.txt_order_end_state)//异常/撤销订单
    TextView txt_end_state;
    @ViewInject(R.id.tv_creat)//创建人
    TextView tv_creat;
    @ViewInject(R.id.icon_user)//创建人头像
    ImageView icon_user;
    @ViewInject(R.id.tv_locking)//锁定订单 撤销或锁定订单
    TextView tv_locking;
    @ViewInject(R.id.tv_phone)//拨打电话
    TextView tv_phone;
    @ViewInject(R.id.tv_watch)//查看订单
    TextView tv_watch;
    @ViewInject(R.id.tv_follow)//跟进
    TextView tv_follow;
    @ViewInject(R.id.tv_zhiding)//指定接手
    TextView tv_zhiding;
    @ViewInject(R.id.ll_find_rank)//查询排位
    LinearLayout ll_find_rank;
    @ViewInject(R.id.tv_account)//游戏账号
    TextView tv_account;
    @ViewInject(R.id.tv_password)//游戏密码
    TextView tv_password;
    @ViewInject(R.id.ll_fillin_money)//订单补款
    LinearLayout ll_fillin_money;

    @ViewInject(R.id.tv_details_number)//详情单号
    TextView tv_details_number;
    @ViewInject(R.id.tv_qrcode)//扫码方式
    TextView tv_qrcode;
    @ViewInject(R.id.ll_focused)//关注按钮
    LinearLayout ll_focused;
    @ViewInject(R.id.tv_game_name)//游戏角色名
    TextView tv_game_name;

    @ViewInject(R.id.tv_more_similar_order)//更多相似订单
    TextView tv_more_similar_order;
    @ViewInject(R.id.ll_isBack)//黑名单
    LinearLayout ll_isBack;
    @ViewInject(R.id.txt_insurance_sn)
    TextView txt_insurance_sn;
    private LevelOrderProgressList photoBean;
    private OrderDeatilsBean orderDeatilsBean;
    private int GameID;
    private List<LevelOrderMessageList.LevelOrderMessageListBean> messageList = new ArrayList<>();
    /**
     * 1 makes the accepting user the other party and 0 makes the creator the other party. It
     * decides whose ID the follow, blacklist and credit-code actions use.
     */
    private int IsPublish = 0;
    private int IsPub = 1;
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener;
    private String intentUrl;
    private String ps;
    String SearchStrs;
    private int AppointType;

    /**
     * xUtils routes a click here only for view ids in this list, so a case below is reached only
     * if its id is listed.
     */
    @Event(value = {2131298803, 2131298322, 2131297228, 2131297200, 2131297292, 2131297164, 2131298668, 2131298778, 2131298188,
            2131298570, 2131298382, 2131297188, 2131298509, 2131298286, 2131296773, 2131297190, 2131297705, 2131298373,
            2131297322, 2131297290, 2131297266, 2131297256, 2131297191, 2131297212, 2131298614, 2131298881, 2131298579})
    private void oldClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.txt_copy_sn:
                Util.setClipboard(getActivity(), txt_insurance_sn.getText().toString());
                ToastUtils.showShort("已复制到粘贴板");
                break;
            case R.id.ll_qq:
                // Share channel codes passed to ShareOrder follow the case labels: 1 WeChat, 2 QQ,
                // 3 album, 4 clipboard.
                if (orderDeatilsBean == null) return;
                //分享至qq列表
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 2);
                break;
            case R.id.ll_wx:
                if (orderDeatilsBean == null) return;
                //分享至微信列表
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 1);
                break;
            case R.id.ll_photo://分享至相册
                if (orderDeatilsBean == null) return;
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 3);
                break;
            case R.id.ll_share_copy://分享至剪切板
                if (orderDeatilsBean == null) return;
                ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 4);
                break;
            case R.id.ll_copy:
                if (orderDeatilsBean == null) return;
                CopyShareContent(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub());
                // The analytics event name depends on IsPublish, so the copy is counted separately
                // for publishers and takers.
                MobclickAgent.onEvent(MyApplication.getInstance(), IsPublish == 1 ? "order_copy_fa"
                        : "order_copy_jie");
                break;
            case R.id.ll_fillin_money:
                // All input dialogs share rechargeOnclickListener. Only the type code in the
                // second create argument (1002 here, 1004, 14, 8 and 13 elsewhere) tells them
                // apart.
                new MyDialogHint().create(2, 1002, getString(R.string.hint_type1002), "确定", "取消",
                        "请输入补款金额", true, true, Util.getUserInfoList().getNoDigitalPass())
                        .setMyDialogHintOnclickListener(rechargeOnclickListener)
                        .show(getFragmentManager(), MyDialogHint.class.getName());
                break;
            case R.id.ll_find_rank:
                if (orderDeatilsBean != null)
                    IsRanking(orderDeatilsBean.getSerialNo(), GameID + "");
                break;
            case R.id.ll_isBack:
                if (orderDeatilsBean == null) return;
                if (orderDeatilsBean.getIsBlack() == 0) {
                    new MyDialogHint<>().create(1, 2020, "您不能看到黑名单用户发布的订单，" +
                            "黑名单用户也不能接手您发布的订单，请确定是否将" + orderDeatilsBean.getCreateUserName() + "加入黑名单", "确定", "取消")
                            .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                @Override
                                public void dialogconfirm(int confirmType, Object InputContent) {
                                }

                                @Override
                                public void dialogCancel(int cancelType, Object data) {
                                    // Only dialogCancel adds the user to the blacklist (operation
                                    // 4). dialogconfirm leaves the list unchanged.
                                    UserOperation(4, IsPublish == 1 ? orderDeatilsBean.getAcceptUserID() : orderDeatilsBean.getCreateUserID() + "");
                                }
                            }).show(getFragmentManager(), MyDialogHint.class.getSimpleName());
                } else {
                    //将该玩家移除黑名单
                    UserOperation(5, IsPublish == 1 ? orderDeatilsBean.getAcceptUserID() : orderDeatilsBean.getCreateUserID() + "");
                }

                break;
            case R.id.ll_focused:
                if (orderDeatilsBean == null) return;
                // This toggles the follow: operation 2 when not yet followed, 3 when already
                // followed. The target is the other party, chosen the same way as for the
                // blacklist.
                UserOperation(orderDeatilsBean.getFocused() == 0 ? 2 : 3, IsPublish == 1 ? orderDeatilsBean.getAcceptUserID() : orderDeatilsBean.getCreateUserID() + "");
                break;
            case R.id.ll_message://留言
                intent = new Intent(getActivity(), OrderMessageActivity.class).putExtra("SerialNo", orderDeatilsBean.getSerialNo())
                        .putExtra("showUpImg", new Util().getShowUpImg(orderDeatilsBean))
                        .putExtra("OrderTitle", orderDeatilsBean.getTitle())
                        .putExtra("IsPublish", IsPublish);
                // The same request code 1 is used by every entry that opens OrderMessageActivity,
                // so one result handler serves them all.
                startActivityForResult(intent, 1);
                break;
            case R.id.rl_bottom_message://留言
                if (orderDeatilsBean == null) return;
                MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_LeaveMessage");
                intent = new Intent(getActivity(), OrderMessageActivity.class).putExtra("SerialNo", orderDeatilsBean.getSerialNo())
                        .putExtra("OrderTitle", orderDeatilsBean.getTitle())
                        .putExtra("IsPub", orderDeatilsBean.getIsPub())
                        .putExtra("showUpImg", new Util().getShowUpImg(orderDeatilsBean))
                        .putExtra("IsPublish", IsPublish);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_game_name://游戏角色名
                String content = tv_game_name.getText().toString();
                if (content.contains("：")) {
                    // Only text after the first full-width colon is copied, e.g. "角色名：abc" copies
                    // "abc". A half-width ":" is not matched, and nothing is copied then.
                    Util.setClipboard(getActivity(), content.substring(content.indexOf("：") + 1, content.length()));
                    ToastUtils.showShort("游戏角色名复制成功！");
                }
                break;
            case R.id.tv_account://游戏账号
                String acc = tv_account.getText().toString();
                // Masked text containing "***" is never copied. The colon rule from the role-name
                // case applies after that.
                if (!acc.contains("***")) {
                    if (acc.contains("：")) {
                        Util.setClipboard(getActivity(), acc.substring(acc.indexOf("：") + 1, acc.length()));
                        ToastUtils.showShort("游戏账号复制成功！");
                    }
                }
                break;
            case R.id.tv_password://游戏密码
                String ps = tv_password.getText().toString();
                if (!ps.contains("***")) {
                    if (ps.contains("：")) {
                        Util.setClipboard(getActivity(), ps.substring(ps.indexOf("：") + 1, ps.length()));
                        ToastUtils.showShort("游戏密码复制成功！");
                    }
                }
                break;
            case R.id.tv_follow://跟进与更多相似订单
                // When IsPublish is 0 this button opens similar orders and the inner break ends
                // the case. The follow-up branch below runs only for IsPublish other than 0.
                if (IsPublish == 0) {//更多相似
                    startActivity(new Intent(getActivity(), SimilarOrderActvity.class)
                            .putExtra("SearchStrs", SearchStrs)
                            .putExtra("GameID", GameID + "")
                            .putExtra("IsPub", IsPub)
                            .putExtra("SourceOrder", orderDeatilsBean.getTitle()));
                    break;
                }
                if (orderDeatilsBean != null) {
                    // AppointType is set before InternalDecision because it is the only value that
                    // differs between follow-up (2) and appoint (1, under tv_zhiding).
                    AppointType = 2;
                    InternalDecision();
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_Repeat");
                }
                break;
            case R.id.tv_more_similar_order:
                startActivity(new Intent(getActivity(), SimilarOrderActvity.class)
                        .putExtra("SearchStrs", SearchStrs)
                        .putExtra("GameID", GameID + "")
                        .putExtra("IsPub", IsPub)
                        .putExtra("SourceOrder", orderDeatilsBean.getTitle()));
                break;
            case R.id.icon_user:
            case R.id.tv_creat://查看对方诚信码
                startActivity(new Intent(getActivity(), AcceptanceCodeListAc.class)
                        .putExtra("type", 1)
                        .putExtra("userid", IsPublish == 0 ? orderDeatilsBean.getCreateUserID() :
                                Integer.parseInt(orderDeatilsBean.getAcceptUserID())));
                break;
            case R.id.ll_guarantee_definition:
                intent = new Intent(getActivity(), OrderProblemActivity.class);
                intent.putExtra("problemID", 8);
                intent.putExtra("title", "保证金定义");
                startActivity(intent);
                break;
            case R.id.tv_details_number:
                if (orderDeatilsBean == null) return;
                CopyShareContent(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub());

                break;
            case R.id.tv_qrcode:
                intent = new Intent(getActivity(), BaseWebActivity.class);
                intent.putExtra("bean", new WebBean("如何用二维码登录", intentUrl));
                startActivity(intent);
                break;
            case R.id.tv_watch://查看订单
                getLevelOrderDetail(orderDeatilsBean.getSerialNo(), IsPublish, 3);
                break;
            case R.id.tv_zhiding: //指定接手
                MobclickAgent.onEvent(MyApplication.getInstance(), "Orderdetails_Appoint");
                AppointType = 1;
                InternalDecision();
                break;
            case R.id.tv_phone: //拨打电话
                // Calling is offered only to a taker (IsPublish 0) on an order with status 12.
                if (IsPublish == 0 && orderDeatilsBean.getStatus() == 12) {
                    // A number still shown with "*" is masked, so no call is placed.
                    if (!tv_phone.getText().toString().contains("*")) {
                        new Util().CallPhone(getActivity(), orderDeatilsBean.getGameMobile());

                    }
                }
                break;
            case R.id.ll_showps:
                new MyDialogHint().create(2, 1004,
                        getString(R.string.hint_type1004),
                        "请输入修改密码", "请输入修改密码",
                        InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT, false)
                        .setMyDialogHintOnclickListener(rechargeOnclickListener)
                        .show(getFragmentManager(), MyDialogHint.class.getName());
                break;
        }
    }

    @Event(value = {R.id.txt_order_end_state, R.id.tv_locking, R.id.txt_touch_pop})
    private void newlyAddClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.txt_touch_pop://留言
                intent = new Intent(getActivity(), OrderMessageActivity.class)
                        .putExtra("SerialNo", orderDeatilsBean.getSerialNo())
                        .putExtra("OrderTitle", orderDeatilsBean.getTitle())
                        .putExtra("showUpImg", new Util().getShowUpImg(orderDeatilsBean))
                        .putExtra("IsPub", orderDeatilsBean.getIsPub() + "")
                        .putExtra("IsPublish", IsPublish);
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_locking:
                //已锁定或已解锁 撤销或锁定订单
                if (tv_locking.getText().toString().equals("解除锁定")) {
                    new MyDialogHint().create(2, 14, getString(R.string.hint_type14),
                            "请输入原因", "请输入解锁的原因", 1, false)
                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                            .show(getFragmentManager(), MyDialogHint.class.getName());
                } else {
                    new MyDialogHint().create(2, 8, getString(R.string.hint_type8),
                            "请输入原因", "请输入锁定的原因", 1, "#E65050",
                            "若要终止代练，请务必登录游戏顶号并修改密码！", false)
                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                            .show(getFragmentManager(), MyDialogHint.class.getName());
                }
                break;
            case R.id.txt_order_end_state://异常/撤销订单
                // The branch is picked by the displayed label. Any label other than the three
                // checked falls through to ProblemDeatilsAc.
                if (txt_end_state.getText().equals("异常/撤销订单")) {
                    intent = new Intent(getActivity(), OrderCheckTypeAc.class)
                            .putExtra("Title", txt_end_state.getText().toString())
                            .putExtra("bean", orderDeatilsBean)
                            .putExtra("IsPublish", IsPublish)
                            .putExtra("photoBean", photoBean);
                    startActivity(intent);
                } else if (txt_end_state.getText().equals("取消异常")) {
                    new MyDialogHint().create(2, 13, getString(R.string.hint_type13),
                            "请输入原因", "请输入取消异常的原因", 1, false)
                            .setMyDialogHintOnclickListener(rechargeOnclickListener)
                            .show(getFragmentManager(), MyDialogHint.class.getName());
                } else if (txt_end_state.getText().equals("申请撤销")) {
                    intent = new Intent(getActivity(), AppllyRevokeActivity.class)
                            .putExtra("bean", orderDeatilsBean)
                            .putExtra("IsPublish", IsPublish)
                            .putExtra("photoBean", photoBean);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), ProblemDeatilsAc.class)
                            .putExtra("Title", txt_end_state.getText().toString())
                            .putExtra("bean", orderDeatilsBean)
                            .putExtra("IsPublish", IsPublish)
                            .putExtra("photoBean", photoBean)
                            .putExtra("messagelist", (Serializable) messageList);
                    startActivity(intent);
                }
                break;
        }
    }
}
