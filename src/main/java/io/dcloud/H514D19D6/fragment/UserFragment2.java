/*
 * Shows the signed-in user's profile page and sends taps on its rows to other screens. The page
 * holds the avatar, name, ID, balances, follow and footprint counts, coupon count and a level
 * badge. Three independent requests fill it: getUserInfoList feeds setUserInfo, Ticket fills
 * couponBeanList, and GetUserLevel goes through GetHttp with type 1 to style the badge. Refrash
 * starts all three; it runs on the lazy-load hook, after a pull-to-refresh, and on the
 * "getUserInfo" EventBus tag, while onResume refetches only the profile. The last profile and
 * coupon list stay in fields so the click handler can read them later.
 */
package io.dcloud.H514D19D6.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.gyf.barlibrary.ImmersionBar;
import com.noober.background.drawable.DrawableCreator;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.FastLoginActivity;
import io.dcloud.H514D19D6.activity.history.FootMarkActivity;
import io.dcloud.H514D19D6.activity.history.entity.FootMark;
import io.dcloud.H514D19D6.activity.order.OrderManagerActivity;
import io.dcloud.H514D19D6.activity.order.TakeOrderActivity;
import io.dcloud.H514D19D6.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.activity.share.acceptance_code.entity.UserLevelBean;
import io.dcloud.H514D19D6.activity.user.RechargeActivity;
import io.dcloud.H514D19D6.activity.user.WithdrawalsActivity;
import io.dcloud.H514D19D6.activity.user.account.AccountSettingActivity;
import io.dcloud.H514D19D6.activity.user.account.CouponActivity;
import io.dcloud.H514D19D6.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.activity.user.dllevle.ActingTrainingLevelAc;
import io.dcloud.H514D19D6.activity.user.follow.BeNoticedAc;
import io.dcloud.H514D19D6.activity.user.follow.UserFollowActivity;
import io.dcloud.H514D19D6.activity.user.funmanagement.WithdrawalsAccountActivity;
import io.dcloud.H514D19D6.activity.user.help.FeedBackActivity;
import io.dcloud.H514D19D6.activity.user.help.MyCusService;
import io.dcloud.H514D19D6.activity.user.plrz.PlIntroductionAc;
import io.dcloud.H514D19D6.activity.user.plrz.PlrzActivity;
import io.dcloud.H514D19D6.activity.user.plrz.PlrzDataAc;
import io.dcloud.H514D19D6.activity.user.plrz.entity.PlrzEntity;
import io.dcloud.H514D19D6.activity.user.security.SecurityActivity;
import io.dcloud.H514D19D6.activity.user.security.SetPayPsActivity;
import io.dcloud.H514D19D6.activity.user.shop.WalletActivity;
import io.dcloud.H514D19D6.adapter.MyUserAdapter;
import io.dcloud.H514D19D6.entity.CheckStrBean;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import io.dcloud.H514D19D6.entity.UserItemBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.DBUtils;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.PullToRefreshLayout;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述:我的
 */
@ContentView(R.layout.fragment_user)
public class UserFragment2 extends BaseFragment {
    private ArrayList<UserItemBean> list = new ArrayList<>();
    @ViewInject(R.id.pulltorefreshlayout)
    PullToRefreshLayout refreshlayout;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_number)
    TextView tv_number;
    @ViewInject(R.id.iv_head)
    ImageView iv_head;
    @ViewInject(R.id.tv_have_price)
    TextView tv_have_price;
    @ViewInject(R.id.tv_frozen_price)
    TextView tv_frozen_price;


    @ViewInject(R.id.tv_balance)
    TextView tv_balance;
    @ViewInject(R.id.txt_footprint_num)
    TextView txt_footprint_num;
    @ViewInject(R.id.txt_myfollow_num)
    TextView txt_myfollow_num;
    @ViewInject(R.id.txt_coverfollow_num)
    TextView txt_coverfollow_num;
    @ViewInject(R.id.tv_coupon_num)
    TextView tv_coupon_num;
    @ViewInject(R.id.tv_level)
    TextView tv_level;
    @ViewInject(R.id.tv_dd)
    TextView tvDD;
    @ViewInject(R.id.tv_dd2)
    TextView tvDD2;

    private BGANormalRefreshViewHolder refreshViewHolder;
    private MyUserAdapter adapter;
    private String[] userHeadS;
    /**
     * Last parsed profile. It is null until the first successful profile response, so the
     * withdrawal and copy-ID branches check it before use.
     */
    private UserInfoListBean userInfoListBean;
    /**
     * Avatar URL last loaded into iv_head. It starts as "-1", which differs from a real URL, so
     * the first profile loads the image; later calls compare against it to skip reloading the same
     * URL.
     */
    private String IMG_URL = "-1";
    /**
     * ReturnCode of the latest type 3 response in GetHttp; together with plrzentity it decides
     * which screen opens.
     */
    private int Recode = 0;
    /**
     * First result of a type 3 response. It is only overwritten when a new response has results,
     * so an earlier entity survives a later empty response.
     */
    private PlrzEntity.ResultBean plrzentity;

    /**
     * Refetches the profile on every resume with isfresh false, so the take-order refresh event is
     * not posted from here. It also reapplies the status bar style, dark icons on bg_color2.
     */
    @Override
    public void onResume() {
        super.onResume();

        getUserInfoList(false);
        ImmersionBar.with(this).statusBarColor(R.color.bg_color2)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * Showing the fragment again through a hide/show transaction does not call onResume, so the
     * status bar style is reapplied here; the data is not reloaded on this path.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            ImmersionBar.with(this).statusBarColor(R.color.bg_color2)
                    .statusBarDarkFont(true)
                    .fitsSystemWindows(true)
                    .init();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state tied to this fragment.
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registering lets the @Subscriber methods getUserInfo and refreshInfoList receive posts
        // with their tags.
        EventBus.getDefault().register(this);

        // A pull gesture goes to refreshListener, which reloads everything after a short delay.
        refreshlayout.setOnRefreshListener(refreshListener);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Runs the full Refrash; onResume alone would load only the profile, not coupons or level.
     */
    @Override
    protected void onLazyLoadOnce() {
        //返回此处，实现懒加载
        Refrash();
    }

    /**
     * Starts three requests that do not wait on each other. Their responses may arrive in any
     * order, and each updates only its own views. The profile call uses isfresh true, so a
     * successful response also posts refreshTakeOrderFr.
     */
    private void Refrash() {
        getUserInfoList(true);
        Ticket();

        //获取用户等级
        GetUserLevel(1);
    }

    /**
     * xUtils binds this one handler to every listed view id; the switch dispatches by id, and an
     * id without a matching case falls to default and does nothing.
     */
    @Event({R.id.ll_coupon, R.id.iv_head, R.id.ll_zj, R.id.ll_user_follow, R.id.ll_benoticed, R.id.rl_dai_level,
            R.id.rl_take, R.id.rl_release, R.id.rl_wallet, R.id.rl_cz, R.id.rl_tx, R.id.tv_number, R.id.rl_kefu, R.id.rl_feedback, R.id.rl_security,
            2131297921, 2131297938})
    private void userFrOnlick(View view) {
        switch (view.getId()) {
            // Withdrawal checks run in order. First a pay password must exist, then the profile
            // must be loaded. A usable OpenID opens withdrawal; so does a stored bound flag when
            // OpenID is empty, or a non-empty BankID. Otherwise a dialog offers to bind an
            // account.
            case R.id.rl_tx: {

                // getHavePayPass returning "0" means no pay password. The dialog's confirm type
                // 1018 makes listener open SetPayPsActivity, and the return stops before the
                // analytics event is logged.
                if (Util.getHavePayPass().equals("0")) {
                    //没有设置支付密码
                    new MyDialogHint().create(1, -1, 1018
                            , "您还没有设置支付密码，请先设置支付密码后再进行操作!"
                            , "取消", "去设置")
                            .setMyDialogHintOnclickListener(listener)
                            .show(getFragmentManager(),
                                    MyDialogHint.class.getSimpleName());
                    return;
                }
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_51");
                // Before the first profile response the tap does nothing.
                if (userInfoListBean != null) {
                    String OpenID = userInfoListBean.getOpenID();
                    //查询本地是否缓存了openid
                    if (!TextUtils.isEmpty(userInfoListBean.getOpenID())) {
                        // OpenID "-1" counts as not bound and falls through to the BankID check.
                        // Example: OpenID "abc" opens WithdrawalsActivity, while "-1" with an
                        // empty BankID shows the bind dialog.
                        if (!OpenID.equals("-1")) {
                            startActivity(new Intent(getActivity(), WithdrawalsActivity.class));
                            return;
                        }
                    } else {
                        //直接查询本地是否是绑定过登陆账号
                        boolean bangWX = SPHelper.getDefaultBoolean(getActivity(), Constants.BangWX, false);
                        if (bangWX) {
                            startActivity(new Intent(getActivity(), WithdrawalsActivity.class));
                            return;
                        }
                    }

                    // Reached when OpenID is "-1", or when it is empty and no bound flag is
                    // stored.
                    if (!TextUtils.isEmpty(userInfoListBean.getBankID())) {
                        startActivity(new Intent(getActivity(), WithdrawalsActivity.class));
                    } else {
                        // Confirm type 1013 makes listener open WithdrawalsAccountActivity.
                        new MyDialogHint().create(1, -1, 1013
                                , getString(R.string.hint_withdrawals)
                                , "取消", "绑定账号")
                                .setMyDialogHintOnclickListener(listener)
                                .show(getFragmentManager(),
                                        MyDialogHint.class.getSimpleName());
                    }
                }
            }
            break;

            case R.id.iv_head:
                //进入设置界面
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_53");
                startActivity(new Intent(getActivity(), AccountSettingActivity.class));
                break;
            case R.id.ll_zj:
                // User id 0 is treated as signed out, so the footprint row opens login with the
                // LOGIN_Nodeal flag instead.
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(getActivity(), FastLoginActivity.class)
                            .putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
                } else {
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_40");
                    //足迹
                    startActivity(new Intent(getActivity(), FootMarkActivity.class));
                    // One footprint visit logs two analytics events, before and after starting the
                    // activity.
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Home_FootMark");
                }
                break;
            case R.id.ll_user_follow:
                //我的关注
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_39");
                startActivity(new Intent(getActivity(), UserFollowActivity.class));
                break;
            case R.id.ll_benoticed:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_41");
                startActivity(new Intent(getActivity(), BeNoticedAc.class));
                break;
            case R.id.rl_dai_level:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_42");
                startActivity(new Intent(getActivity(), ActingTrainingLevelAc.class));
                break;
            case R.id.rl_kefu:
                //在线客服
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_43");
                // DisplayType "1" is passed as a string, not an int, to the service screen.
                startActivity(new Intent(getActivity(), MyCusService.class)
                        .putExtra("DisplayType", "1"));

                break;
            case R.id.rl_feedback:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_44");
                startActivity(new Intent(getActivity(), FeedBackActivity.class));

                break;
            case R.id.rl_security:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_45");
                startActivity(new Intent(getActivity(), SecurityActivity.class));

                break;
            case R.id.rl_release:
                //放单
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_35");
                // Publish 0 is sent as an int extra to the order manager.
                startActivity(new Intent(getActivity(), OrderManagerActivity.class).putExtra("Publish", 0));

                break;
            case R.id.rl_take:
                //接单
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_36");
                startActivity(new Intent(getActivity(), TakeOrderActivity.class));
                break;
            case R.id.rl_wallet:
                //钱包
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_37");
                startActivity(new Intent(getActivity(), WalletActivity.class));
                break;
            case R.id.rl_cz:
                //充值
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_50");
                startActivity(new Intent(getActivity(), RechargeActivity.class));
                break;
            case R.id.ll_coupon:
                // Passes the coupons Ticket already loaded, so CouponActivity gets them with the
                // intent. The cast holds because the field is an ArrayList, which is Serializable.
                // With an empty list no extra is sent.
                if (couponBeanList.size() > 0) {
                    startActivity(new Intent(getActivity(), CouponActivity.class)
                            .putExtra("list", (Serializable) couponBeanList));
                } else
                    startActivity(new Intent(getActivity(), CouponActivity.class));
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_47");
                break;
            case R.id.tv_number:
                //复制账号ID
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_34");
                // The analytics event is logged even when no profile is loaded yet, but nothing is
                // copied.
                if (userInfoListBean == null) {
                    break;
                }
                Util.setClipboard(MyApplication.getContext(), userInfoListBean.getUID());
                ToastUtils.showShort("账号ID复制成功");
                break;
            default:
                break;
        }
    }

    /**
     * Shared by both dialogs in the click handler. confirmType is the number given to create, so
     * each dialog reaches its own branch; cancel does nothing.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener() {
        @Override
        public void dialogconfirm(int confirmType, Object bean) {
            if (confirmType == 1013) {
                //绑定账号
                startActivity(new Intent(getActivity(), WithdrawalsAccountActivity.class));
            } else if (confirmType == 1018) {
                //设置支付密码
                startActivity(new Intent(getActivity(), SetPayPsActivity.class));
            } else if (confirmType == 1017) {
                //实名
                String Status = "10";
                // Maps the real-name flag to the Status extra: "0" gives "12", "1" gives "11", and
                // any other value gives "10".
                if (Util.getHaveRealName().equals("0")) {
                    Status = "12";
                } else if (Util.getHaveRealName().equals("1")) {
                    Status = "11";
                } else {
                    Status = "10";
                }
                startActivity(new Intent(getActivity(), AuthenticationActivity.class).putExtra("Status", Status)
                        .putExtra("channel", 2));
            }
        }

        @Override
        public void dialogCancel(int cancelType, Object bean) {
        }
    };
    private PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Waits 500 ms on the main thread before starting the reloads. refreshFinish(0) closes
            // the header once the requests are started, not when their responses arrive.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //刷新列表内容的代码
                    Refrash();
                    refreshlayout.refreshFinish(0);
                }
            }, 500);
        }

        // Load-more is a no-op; this page has no paging.
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {


        }
    };

    /**
     * The callback keeps the body and an error flag in its own fields and parses only in
     * onFinished, which xUtils calls after success, error or cancel. An error, or a cancel with no
     * body, leaves the views unchanged. isfresh only controls whether the take-order page is told
     * to refresh.
     */
    public void getUserInfoList(boolean isfresh) {
        Callback.CommonCallback<String> commonCallback = new Callback.CommonCallback<String>() {

            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                // A null body is ignored, so onFinished sees result still null and skips parsing.
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                this.hasError = true;
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        // isNull is true when Result is absent or JSON null, which marks a profile
                        // object; any other value is read as a status code.
                        if (object.isNull("Result")) {
                            userInfoListBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                            //保存在本地
                            SPHelper.saveUserInfoList(MyApplication.getInstance(), result);
                            // True from Refrash and refreshInfoList, false from onResume.
                            if (isfresh) {
                                //刷新接单界面
                                EventBus.getDefault().post("刷新接单页", "refreshTakeOrderFr");
                            }
                            setUserInfo(userInfoListBean);
                        } else {
                            int Result = object.getInt("Result");
                            // Only the logged-out and expired codes react: a matching toast,
                            // clearing stored preferences, then the login screen. Any other code
                            // is ignored.
                            if (Result == Constants.LOGIN_OUT || Result == Constants.LOGIN_Be_verdue) {
                                if (Result == Constants.LOGIN_OUT)
                                    ToastUtils.showShort(getActivity().getString(R.string.hint_login102));
                                else if (Result == Constants.LOGIN_Be_verdue)
                                    ToastUtils.showShort(getActivity().getString(R.string.hint_login103));
                                SPHelper.clearSp(MyApplication.getInstance());
                                startActivity(new Intent(getActivity(), FastLoginActivity.class));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        Http.GetUserInfoList(commonCallback);
    }

    private void setUserInfo(UserInfoListBean userInfoListBean) {
        //先判断存入本地会话里的头像地址 与现在的地址是不是一样
        if ("undefined".equals(userInfoListBean.getIconUrl()) ||
                TextUtils.isEmpty(userInfoListBean.getIconUrl())) {
            IMG_URL = "";
            LoadLocalImageUtil.getInstance().setFrUrlImg(this, iv_head,
                    IMG_URL, R.mipmap.app_icon, R.mipmap.app_icon);
        } else {
            // A changed URL is loaded once; the same URL on a later resume is skipped.
            if (!IMG_URL.equals(userInfoListBean.getIconUrl())) {
                IMG_URL = userInfoListBean.getIconUrl();
                LoadLocalImageUtil.getInstance().setFrUrlImg(this, iv_head,
                        IMG_URL, R.mipmap.app_icon, R.mipmap.app_icon);
            }
        }
        // With no nickname, the name falls back to 新手 plus the UID. Example: UID "1024" shows
        // 新手1024.
        tv_name.setText(TextUtils.isEmpty(userInfoListBean.getNickName()) ?
                "新手" + userInfoListBean.getUID() : userInfoListBean.getNickName());
        tv_number.setText(userInfoListBean.getUID());
        // Total balance uses two decimals; an exact zero is written as "0.00" directly.
        tv_balance.setText(userInfoListBean.getSumBal() == 0 ? "0.00" : RetainPrice(userInfoListBean.getSumBal()));
        // Available amount is SumBal minus FreezeBal. Example: 100.5 and 20.25 give 80.25, shown
        // as "80.25". A freeze larger than the total shows a negative number.
        tv_have_price.setText(getHaverice(userInfoListBean.getSumBal(), userInfoListBean.getFreezeBal()));
        tv_frozen_price.setText(userInfoListBean.getFreezeBal() != 0 ?
                "" + RetainPrice(userInfoListBean.getFreezeBal()) : "0.00");
        //获取本地足迹数
        List<FootMark> foots_resultBean = DBUtils.getAllFootMarkResultBean(Util.getUserId());
        txt_footprint_num.setText(foots_resultBean.size() + "");
        txt_myfollow_num.setText(userInfoListBean.getFocusCount());
        txt_coverfollow_num.setText(userInfoListBean.getBeFocusCount());
    }

    /**
     * Each float goes through its String form into BigDecimal, so the subtraction uses the printed
     * digits rather than the binary float. Example: 0.3f and 0.1f become "0.3" and "0.1", and the
     * difference 0.2 is formatted as "0.20".
     */
    private String getHaverice(float sumBal, float freezeBal) {
        BigDecimal b1 = new BigDecimal(sumBal + "");
        BigDecimal b2 = new BigDecimal(freezeBal + "");
        BigDecimal b3 = b1.subtract(b2);
        float f1 = b3.floatValue();
        return RetainPrice(f1);
    }

    /**
     * "##0.00" keeps at least one integer digit and exactly two decimals, rounding half-even by
     * the DecimalFormat default. Example: 0.5 gives "0.50" and 3.456 gives "3.46". The separator
     * follows the default locale.
     */
    private String RetainPrice(float price) {
        DecimalFormat fnum = new DecimalFormat("##0.00");//保留两位小数
        return fnum.format(price);
    }

    /**
     * A true payload runs the full Refrash; false does nothing.
     */
    @Subscriber(tag = "getUserInfo")
    private void getUserInfo(boolean isRefreshInfo) {
        if (isRefreshInfo)
            Refrash();
    }

    /**
     * The payload is ignored. The profile is always reloaded with isfresh true, so a successful
     * response posts refreshTakeOrderFr.
     */
    @Subscriber(tag = "refreshInfoList")
    private void refreshInfoList(boolean isRefreshInfo) {
        getUserInfoList(true);
    }

    /**
     * 获取用户等级
     *
     * @param type
     */
    private void GetUserLevel(int type) {
        // Builds the revision/UserLevel request. keys and values are parallel, so the values must
        // be added in key order: user id first, then the timestamp. type picks the branch in
        // GetHttp's onNext.
        String domainName = "UserLevel";
        String uri = "revision/" + domainName;
        String[] keys = {"UserID", "TimeStamp"};  // 声明字符串数组
        List<String> values = new ArrayList<>();  // 多参数可以这样添加
        values.add("" + Util.getUserId());
        // Current time converted to seconds, sent as a string.
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(type, uri, keys, values);
    }

    /**
     * 设置用户等级文本
     *
     * @param userLevelBean
     */
    private void setUserLvTxt(UserLevelBean userLevelBean) {

        //1：初级，2：中级，3：高级
        int PowerLevel = 1;
        //默认是初级，有会员就取最高值
        if (userLevelBean.getResult() != null && userLevelBean.getResult().size() > 0) {
            // Keeps the highest PowerLevel, starting from 1. A null or empty result list, or only
            // values below 2, leaves 初级. A value above 3 also shows 初级 with the gray color.
            for (UserLevelBean.ResultBean resultBean : userLevelBean.getResult()) {
                if (resultBean.getPowerLevel() > PowerLevel) {
                    PowerLevel = resultBean.getPowerLevel();
                }
            }
        }
        tv_level.setText(PowerLevel == 1 ? "初级" : PowerLevel == 2 ? "中级" : PowerLevel == 3 ? "高级" : "初级");
        //设置自定义样式背景
        int backColor;
        //1：初级，2：中级，3：高级
        if (PowerLevel == 1) {
            backColor = Color.parseColor("#8f8f8f");
        } else if (PowerLevel == 2) {
            backColor = Color.parseColor("#F59D2E");
        } else if (PowerLevel == 3) {
            backColor = Color.parseColor("#E65050");
        } else {
            backColor = Color.parseColor("#8f8f8f");
        }
        // Rounded 7dp background built at runtime in the level color. setBackground needs API 16,
        // so older devices keep the layout's own background.
        Drawable Grayshape = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(getActivity(), 7))
                .setSolidColor(backColor).build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tv_level.setBackground(Grayshape);
        }
    }


    /**
     * One request path for three response kinds, chosen by type: 1 styles the level badge, 2 posts
     * the class-management permission as refreshTabView, and 3 picks a plrz screen. bindUntilEvent
     * ends the stream at DESTROY, so no callback touches views after that. The request runs on the
     * io scheduler and results arrive on the main thread.
     */
    public void GetHttp(int type, String uri, String[] keys, List<String> values) {

        Observable.getInstance().GetHttp(uri, keys, values)
                //用户的生命周期管理
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(String result) {
                        // Closes any loading indicator a caller may have shown before the request.
                        Util.dismissLoading();

                        if (result != null && !TextUtils.isEmpty(result)) {
                            if (type == 1) {
                                //获取信息
                                SPHelper.saveUserLevel(getActivity(), result);
                                UserLevelBean levelBean = GsonTools.changeGsonToBean(result, UserLevelBean.class);
                                setUserLvTxt(levelBean);
                            } else if (type == 2) {
                                //判断班级管理权限
                                CheckStrBean basicsBean = GsonTools.changeGsonToBean(result, CheckStrBean.class);
                                // Only ReturnCode 1 with Result exactly "YES" posts 2; anything
                                // else posts 1. A network failure also posts 2, in onError.
                                if (basicsBean.getReturnCode() == 1 && basicsBean.getResult().equals("YES")) {
                                    //有班级管理权限
                                    EventBus.getDefault().post(2, "refreshTabView");
                                } else {
                                    //没有班级管理权限
                                    EventBus.getDefault().post(1, "refreshTabView");
                                }
                            } else if (type == 3) {
                                PlrzEntity basicsBean = GsonTools.changeGsonToBean(result, PlrzEntity.class);
                                Recode = basicsBean.getReturnCode();
                                // plrzentity changes only when Recode is nonzero and results
                                // exist; otherwise the earlier entity, or null, is used below.
                                if (Recode != 0 && basicsBean.getResult() != null && basicsBean.getResult().size() > 0) {
                                    plrzentity = basicsBean.getResult().get(0);
                                }
                                if (plrzentity != null) {
                                    LogUtil.e(plrzentity.toString());
                                    // Routing: Status 1 opens PlrzDataAc when read, else
                                    // PlrzActivity. Status 2 opens PlIntroductionAc when read,
                                    // else PlrzActivity. Any other status opens PlrzActivity.
                                    // Recode other than 1, or no entity at all, opens
                                    // PlIntroductionAc.
                                    if (Recode == 1) {
                                        switch (plrzentity.getStatus()) {
                                            case 1:
                                                if (plrzentity.getIsRead() == 1)
                                                    startActivity(new Intent(getActivity(), PlrzDataAc.class).putExtra("plrzentity", plrzentity));
                                                else
                                                    startActivity(new Intent(getActivity(), PlrzActivity.class).putExtra("plrzentity", plrzentity));
                                                break;
                                            case 2:
                                                if (plrzentity.getIsRead() == 1) {
                                                    startActivity(new Intent(getActivity(), PlIntroductionAc.class));
                                                } else
                                                    startActivity(new Intent(getActivity(), PlrzActivity.class).putExtra("plrzentity", plrzentity));
                                                break;
                                            default:
                                                startActivity(new Intent(getActivity(), PlrzActivity.class).putExtra("plrzentity", plrzentity));
                                                break;
                                        }
                                    } else {
                                        startActivity(new Intent(getActivity(), PlIntroductionAc.class));
                                    }
                                } else {
                                    startActivity(new Intent(getActivity(), PlIntroductionAc.class));
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // For type 2 a failed request still posts 2, the same value as a confirmed
                        // "YES".
                        if (type == 2)
                            EventBus.getDefault().post(2, "refreshTabView");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Loads coupons for the count label and the coupon tap. On ReturnCode "1" the list contents
     * are replaced in place, not reassigned. Any other code, or a parse failure, leaves the
     * previous list and count.
     */
    private void Ticket() {


        Observable.getInstance().Ticket()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();

                        LogUtil.e("result:" + result);
                        try {
                            JSONObject object = new JSONObject(result);
                            // getString also turns a numeric 1 into "1", so either JSON form
                            // passes this check.
                            if (object.getString("ReturnCode").equals("1")) {
                                try {
                                    List<CouponBean> resultBeans = GsonTools.fromJsonArray(object.getJSONArray("Result").toString(), CouponBean.class);
                                    couponBeanList.clear();
                                    couponBeanList.addAll(resultBeans);

                                    // The count label shows the size of the list just loaded, "0"
                                    // when it is empty.
                                    tv_coupon_num.setText(couponBeanList.size() == 0 ? "0" : "" + couponBeanList.size());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        // Loading is dismissed on every end of the stream: a result, an error or
                        // completion.
                        Util.dismissLoading();
                    }
                });
    }

    /**
     * Coupons from the last successful Ticket response. It starts empty, so the coupon tap works
     * before any response arrives.
     */
    List<CouponBean> couponBeanList = new ArrayList<>();
}
