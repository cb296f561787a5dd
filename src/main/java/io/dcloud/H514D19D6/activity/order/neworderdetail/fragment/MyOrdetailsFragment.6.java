package io.dcloud.H514D19D6.activity.order.neworderdetail.fragment;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.AddActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.order.adapter.OrderAdvAdapter;
import io.dcloud.H514D19D6.activity.order.entity.OrderAdvertisingChild;
import io.dcloud.H514D19D6.activity.user.shop.ProductListActivity;
import io.dcloud.H514D19D6.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.fragment.BaseFragment;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fr_my_ordetails)
public class MyOrdetailsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private int IsPublish = 0;
    private int IsPub = 1;

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview_add)
    RecyclerView recycleview_adv;//推广位listview

    private OrderDeatilsBean orderDeatilsBean;

    @ViewInject(R.id.tv_count_title)
    TextView tv_count_title;//账号信息、二维码登录或陪练信息标题
    @ViewInject(R.id.tv_order_state)
    TextView tv_order_state;//订单状态（已结算等等）

    //账号信息相关
    @ViewInject(R.id.ll_details_account)
    LinearLayout ll_details_account;//包含账号信息相关的父布局
    @ViewInject(R.id.tv_game_name)
    TextView tv_game_name;//游戏名儿
    @ViewInject(R.id.tv_surplus_time)
    TextView tv_surplus_time;
    @ViewInject(R.id.tv_watch)
    TextView tv_watch;//点击显示账号密码
    @ViewInject(R.id.tv_phone)
    TextView tv_phone;//手机号码
    @ViewInject(R.id.tv_qrcode)
    TextView tv_qrcode;//微信扫码登录
    @ViewInject(R.id.tv_showps)
    TextView tv_showps;
    @ViewInject(R.id.rl_game_ac)
    RelativeLayout rl_game_ac;//账号密码布局
    @ViewInject(R.id.tv_account)
    TextView tv_account;
    @ViewInject(R.id.tv_password)
    TextView tv_password;

    //信息相关
    @ViewInject(R.id.rl_information)
    RelativeLayout rl_information;//消息数据是否显示
    @ViewInject(R.id.tv_information1)
    TextView tv_information1;//消息1
    @ViewInject(R.id.tv_information2)
    TextView tv_information2;//消息2
    @ViewInject(R.id.tv_information3)
    TextView tv_information3;//消息3
    @ViewInject(R.id.ll_information2)
    LinearLayout ll_information2;//联系方式
    @ViewInject(R.id.tv_information4)
    TextView tv_information4;//消息4
    @ViewInject(R.id.tv_information5)
    TextView tv_information5;//消息5

    //角色信息
    @ViewInject(R.id.rl_ms)
    RelativeLayout rl_ms;//角色信息是否显示
    @ViewInject(R.id.tv_ms1)
    TextView tv_ms1;//角色信息1
    @ViewInject(R.id.tv_ms2)
    TextView tv_ms2;//角色信息2
    @ViewInject(R.id.tv_ms3)
    TextView tv_ms3;//角色信息3
    @ViewInject(R.id.tv_ms4)
    TextView tv_ms4;//角色信息4

    private List<OrderAdvertisingChild.ResultBean> advList;//存放推广位

    private int AdvPageIndex;//订单推广位当前页数
    private int AdvRecount;//订单推广位数据总条数
    private String intentUrl;//跳转的url
    private BGANormalRefreshViewHolder refreshViewHolder;
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener;
    private OrderAdvAdapter advAdapter;
    private int GameID;

    /**
     * 账号信息设置
     */
    private void AccountMessage(OrderDeatilsBean orderDeatilsBean) {
        // Only GameID 101 or 150 shows the role panel. Each CRLF-separated line i goes into
        // tv_ms(i+1), but only if the whole text contains that row's label. Text without "\r\n"
        // leaves the panel visible with its rows unchanged.
        boolean contains = GameID == 101 || GameID == 150;
        if (contains && !TextUtils.isEmpty(orderDeatilsBean.getCurrInfo())) {
            rl_ms.setVisibility(View.VISIBLE);
            String text = orderDeatilsBean.getCurrInfo();
            String huiche = "\r\n";
            if (text.contains(huiche)) {// 这里判断是否包含\r\n
                String[] msStr = text.split("\r\n");
                if (msStr.length > 3 && text.contains("职业和天赋")) {
                    tv_ms4.setText(msStr[3]);
                }
                if (msStr.length > 2 && text.contains("种族和性别")) {
                    tv_ms3.setText(msStr[2]);
                }
                if (msStr.length > 1 && text.contains("阵营")) {
                    tv_ms2.setText(msStr[1]);
                }
                if (msStr.length > 0 && text.contains("分账号")) {
                    tv_ms1.setText(msStr[0]);
                }
            }
        } else {
            rl_ms.setVisibility(View.GONE);
        }

        boolean isQrcodeLogin = "微信扫码".equals(orderDeatilsBean.getGamePass());
        boolean isMobile = !TextUtils.isEmpty(orderDeatilsBean.getGameMobile());
        // && binds tighter than ||, so this is true when the password is non-empty and status is
        // 12, or when IsPublish is 1 and the password is non-empty and is not "微信扫码".
        boolean isShowPs = !TextUtils.isEmpty(orderDeatilsBean.getGamePass()) && orderDeatilsBean.getStatus() == 12 || (IsPublish == 1 && !TextUtils.isEmpty(orderDeatilsBean.getGamePass()) && !"微信扫码".equals(orderDeatilsBean.getGamePass()) ? true : false);

        tv_qrcode.setVisibility(isQrcodeLogin ? View.VISIBLE : View.GONE);
        // The phone is masked for IsPublish 0 unless the login is by QR code.
        String phone = (IsPublish == 0 && !isQrcodeLogin) ? "**********" : orderDeatilsBean.getGameMobile();

        if (GameID == 156) {
            // The page is chosen by whether the zone contains "安卓", so getZone() must be non-null.
            intentUrl = orderDeatilsBean.getZone().contains("安卓") ? "https://web.app.example/Androidlolm.html" : "https://web.app.example/ioslolm.html";
        } else {
            intentUrl = orderDeatilsBean.getZone().contains("安卓") ? "https://web.app.example/Android.html" : "https://web.app.example/IOS.html";
        }
        tv_count_title.setText(IsPub == 3 || IsPub == 4 ? "陪练信息" : isQrcodeLogin ? "二维码登录" : "账号信息");
        tv_watch.setVisibility(isQrcodeLogin ? View.GONE : ((IsPublish == 0 && IsPub == 3) || (IsPublish == 0 && isShowPs) ? View.VISIBLE : View.GONE));
        // isShown() is true only if the view and all of its ancestors are visible, so the label is
        // set only when the whole chain is shown.
        if (tv_watch.isShown()) {
            tv_watch.setText(IsPub == 3 || IsPub == 4 ? "显示号主手机" : "点击显示账号密码");
        }
        tv_phone.setVisibility(isMobile ? View.VISIBLE : View.GONE);
        if (tv_phone.isShown()) {
            tv_phone.setText((IsPub == 3 || IsPub == 4 ? "号主手机：" : "验证手机：") + phone);
            if (IsPublish == 0 && isQrcodeLogin) {
                Util.setTextColor(tv_phone, this.orderDeatilsBean.getGameMobile(), "#72A5FF");
            }
        }

        // The state is read back from tv_order_state, so that text has to be filled in before this
        // method runs. The list is matched against exact strings.
        String orderState = tv_order_state.getText().toString();
        List<String> strings = Arrays.asList("已结算", "协商已处理", "客服已处理", "客服强制撤销");
        tv_showps.setVisibility(IsPublish == 1 && IsPub != 3 && IsPub != 4 && isShowPs && !strings.contains(orderState) && !isQrcodeLogin ? View.VISIBLE : View.GONE);

        // Branch order matters: the IsPub 3/4 case is checked first and overrides the tv_watch
        // visibility set above.
        if (IsPub == 3 || IsPub == 4 || (IsPublish == 0 && GameID == 103)) {
            rl_game_ac.setVisibility(View.GONE);
            tv_watch.setVisibility(((IsPub == 3 || IsPub == 4) && isMobile && IsPublish == 0) ? View.VISIBLE : View.GONE);
        } else if (orderDeatilsBean.getGameAcc().equals("111") && orderDeatilsBean.getGamePass().equals("222") || !isShowPs) {
            rl_game_ac.setVisibility(View.GONE);
            tv_watch.setVisibility(View.GONE);
        } else {
            rl_game_ac.setVisibility(isQrcodeLogin ? View.GONE : View.VISIBLE);
            setAccountAndPs(orderDeatilsBean, IsPublish != 0);
        }
        // Must run after tv_game_name, tv_surplus_time, tv_phone and rl_game_ac have their
        // visibility set, because isShown() reads their current state. This only ever hides the
        // block and never shows it again.
        if (!tv_game_name.isShown() && !tv_surplus_time.isShown() && !tv_phone.isShown() && !rl_game_ac.isShown()) {
            ll_details_account.setVisibility(View.GONE);
        }

        if (IsPublish == 1 && orderDeatilsBean.getStatus() == 11) {
            rl_information.setVisibility(View.GONE);
        } else {
            rl_information.setVisibility(View.VISIBLE);
            LogUtil.e("不显示：" + (IsPublish == 1 ? "接手订单:" + orderDeatilsBean.getAcceptCount() + "单" : "发布订单:" + orderDeatilsBean.getPubCount() + "单"));
            tv_information1.setText(IsPublish == 1 ? "接手订单:" + orderDeatilsBean.getAcceptCount() + "单" : "发布订单:" + orderDeatilsBean.getPubCount() + "单");
            tv_information2.setText(IsPublish == 1 ? "协商撤单:" + orderDeatilsBean.getAcceptConsultCancel() + "单" : "客服介入率:" + orderDeatilsBean.getPubCancel());
            tv_information3.setText(IsPublish == 1 ? "介入撤单:" + orderDeatilsBean.getAcceptCancel() + "单" : "结算时间:" + orderDeatilsBean.getSettleHour() + "小时内");
            int Status = orderDeatilsBean.getStatus();
            int CancelStatus = orderDeatilsBean.getCancelStatus();

            // Returning here skips the contact rows and the click listeners, so ll_information2
            // keeps the visibility it had before.
            if (IsPublish != 0 || GameID == 100 || GameID == 138 || Status == 17 || CancelStatus == 12
                    || CancelStatus == 15 || CancelStatus == 16) {
                return;
            }
            String QQ = orderDeatilsBean.getQQ();
            String MOBILE = orderDeatilsBean.getMobile();
            // QQ and MOBILE must be non-null, because countStr calls contains on its value.
            int count1 = countStr(QQ, "*", 0);
            int count2 = countStr(MOBILE, "*", 0);
            // Contacts are shown only when each has fewer than three '*'. For example,
            // "138****1234" has 4, so the block stays hidden.
            if (count1 < 3 && count2 < 3) {
                ll_information2.setVisibility(View.VISIBLE);
                tv_information4.setText("联系扣扣:" + QQ);
                tv_information5.setText("联系电话:" + MOBILE);
                Util.setTextColor(tv_information4, QQ, "#72A5FF");
                Util.setTextColor(tv_information5, MOBILE, "#72A5FF");
            }
            if (!TextUtils.isEmpty(MOBILE)) {
                tv_information5.setOnClickListener(new OnMultiClickListener(1000) {
                    @Override
                    public void onMultiClick(View v) {
                        new MyDialogHint<>()
                                .create(1, 1016, "是否呼叫：" + MOBILE, "呼叫")
                                .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                .show(getFragmentManager(), MyDialogHint.class.getName());
                    }
                });
            }
            if (!TextUtils.isEmpty(QQ)) {
                tv_information4.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        Util.toQQ(getActivity(), QQ);
                    }
                });
            }
        }
    }

    //统计 findStr 在 value 中出现的次数
    public int countStr(String value, String findStr, int index) {
        if (value.contains(findStr)) {
            value = value.substring(value.indexOf(findStr) + findStr.length());
            index = countStr(value, findStr, index + 1);
        }
        return index;
    }


    /**
     * 显示或隐藏手机号及账号密码
     */
    private void watchPhone(boolean isWatch) {
        if (isWatch) {
            tv_phone.setText((IsPub == 3 || IsPub == 4 ? "号主手机：" : "验证手机：") + orderDeatilsBean.getGameMobile());
            Util.setTextColor(tv_phone, orderDeatilsBean.getGameMobile(), "#72A5FF");
        } else {
            // Masking also resets the color that the unmasked path applied.
            tv_phone.setText((IsPub == 3 || IsPub == 4 ? "号主手机：" : "验证手机：") + "**********");
            tv_phone.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.text_color_content));
        }
        // The account and password follow the same watch state as the phone.
        setAccountAndPs(orderDeatilsBean, isWatch);
    }

    /**
     * 设置账号密码显示样式
     */
    private void setAccountAndPs(OrderDeatilsBean orderDeatilsBean, boolean isWatch) {
        // When not watching, both fields show a fixed mask in place of the real values.
        tv_account.setText(getResources().getString(R.string.s_account,
                isWatch ? orderDeatilsBean.getGameAcc() : "**********"));

        tv_password.setText(getResources().getString(R.string.s_password,
                isWatch ? orderDeatilsBean.getGamePass() : "**********"));
        String account = tv_account.getText().toString();
        String password = tv_password.getText().toString();
        if (isWatch) {
            // Only the part after the full-width colon "：" is colored. If there is no colon,
            // indexOf returns -1, so the start is 0 and the whole text is colored.
            setTextColor(tv_account, account.indexOf("：") + 1, account.length(), "#72A5FF");
            setTextColor(tv_password, password.indexOf("：") + 1, password.length(), "#72A5FF");
        } else {
            setTextColor(tv_account, 0, account.length(), "#8f8f8f");
            setTextColor(tv_password, 0, password.length(), "#8f8f8f");
        }
    }

    private void setTextColor(TextView textView, int start, int end, String color) {
        // This builds the span from the view's current text, so the text must be set before this
        // call.
        Spannable spannable = new SpannableString(textView.getText());
        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }


    public void share() {
        // Nothing is shared until the order details are loaded.
        if (orderDeatilsBean != null)
            ShareOrder(orderDeatilsBean.getSerialNo(), orderDeatilsBean.getIsPub(), 8);
    }

    private void toNext(int RefundType) {
    }


    /**
     * 加载推广位
     */
    private void initAdvListView() {
        advList = new ArrayList<>();
        advAdapter = new OrderAdvAdapter(getActivity());
        // Promotion items are laid out in two columns.
        recycleview_adv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recycleview_adv.setAdapter(advAdapter);
        advAdapter.setMyOnlickClick((bean, pos) -> {
            DistinguishIntent(bean.getType(), bean.getValue(), bean.getTitle());
            AddStatistics(bean.getId() + "");
        });
    }


    private void DistinguishIntent(int type, String OpenValue, String title) {
        // Types outside 0–6 do nothing.
        switch (type) {
            case 0:
                ToastUtils.showShort("请更新到最新版本后再使用此功能");
                break;
            case 1:
                startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean(title, OpenValue)));
                break;
            case 2:
                int ProductSkuID = -1;
                if (!TextUtils.isEmpty(OpenValue)) {
                    // Takes the text after the first '|', or the whole value if there is none. For
                    // example, "abc|42" gives 42. An empty value leaves -1, and a non-numeric
                    // value throws NumberFormatException.
                    String substring = OpenValue.contains("|") ? OpenValue.substring(OpenValue.indexOf("|") + 1) : OpenValue;
                    ProductSkuID = Integer.parseInt(substring);
                }
                startActivity(new Intent(getActivity(), ShopDetailsActivity.class).putExtra("ProductSkuID", ProductSkuID).putExtra("CategoryID", -1));
                break;
            case 3:
                startActivity(new Intent(getActivity(), ProductListActivity.class)
                        .putExtra("value", OpenValue)
                        .putExtra("type", 3));
                break;
            case 4:
                startActivity(new Intent(getActivity(), ProductListActivity.class)
                        .putExtra("value", OpenValue)
                        .putExtra("type", 4));
                break;
            case 5:
                startActivity(new Intent(getActivity(), ProductListActivity.class)
                        .putExtra("value", OpenValue)
                        .putExtra("type", 5));
                break;
            case 6:
                startActivity(new Intent(getActivity(), AddActivity.class)
                        .putExtra("title", title)
                        .putExtra("body", OpenValue));
                break;
        }
    }

    /**
     * 设置推广位数据
     */
    private void setAdvChildList(OrderAdvertisingChild advertisingChild) {
        // The message carries the total count as a decimal string, and an empty string counts as
        // 0.
        AdvRecount = advertisingChild.getMessage().isEmpty() ? 0 : Integer.parseInt(advertisingChild.getMessage());
        if (!advertisingChild.getResult().isEmpty()) {
            // Page 1 replaces the list and ends the refresh; later pages append and end load-more.
            // An empty page leaves both the list and the refresh state untouched.
            if (AdvPageIndex == 1) {
                advList = advertisingChild.getResult();
                advAdapter.setLists(advList, null);
                mRefreshLayout.endRefreshing();
            } else {
                advList.addAll(advertisingChild.getResult());
                advAdapter.notifyDataSetChanged();
                mRefreshLayout.endLoadingMore();
            }
        }
    }

    private void initRefreshLayout() {
        mRefreshLayout.setDelegate(this);
        refreshViewHolder = new BGANormalRefreshViewHolder(mApp, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        mRefreshLayout.setIsShowLoadingMoreView(false);
    }

    public void beginRefreshing() {
        mRefreshLayout.beginRefreshing();
    }

    public void beginLoadingMore() {
        mRefreshLayout.beginLoadingMore();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The refresh ends at once, and no data is reloaded here.
        refreshLayout.endRefreshing();
    }
}
