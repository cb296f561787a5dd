package io.dcloud.H514D19D6.activity.order.neworderdetail.fragment;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.adapter.OrderAdvAdapter;
import io.dcloud.H514D19D6.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderMessageList;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderProgressList;
import io.dcloud.H514D19D6.activity.order.entity.OrderAdvertisingChild;
import io.dcloud.H514D19D6.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.adapter.SimilarOrderDetailsAdapter;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.fragment.BaseFragment;
import io.dcloud.H514D19D6.listener.ShowTipViewListener;
import io.dcloud.H514D19D6.view.dialog.GoodAtLocationDialog;
import io.dcloud.H514D19D6.view.dialog.InsuranceDialog;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.view.dialog.RuleDetailDialog;
import io.dcloud.H514D19D6.view.dialog.ShareDialog;
import io.dcloud.H514D19D6.wight.FullyLinearLayoutManager;
import java.util.ArrayList;
import java.util.List;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import zhy.com.highlight.HighLight;

/**
 * 订单详情
 */
@ContentView(R.layout.fr_my_ordetails)
public class MyOrdetailsFragment extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {


    ShowTipViewListener showTipViewListener;
    int hintDiatype;
    public Handler mHandler;

    public interface ChangeTabListener {
        void ChangeTab(int type);
    }

    /**
     * mOnClick holds null until a listener is assigned. Every ChangeTab call through it needs a
     * null check.
     */
    private ChangeTabListener mOnClick;

    @ViewInject(R.id.rl_content)
    RelativeLayout rl_content;
    @ViewInject(R.id.tv_share_hint)
    TextView tv_share_hint;
    /**
     * 控件
     */
    @ViewInject(R.id.tv_order_state)
    TextView tv_order_state;

    @ViewInject(R.id.iv_taker_level)
    ImageView iv_taker_level;

    @ViewInject(R.id.tv_creat)
    TextView tv_creat;
    @ViewInject(R.id.tv_details_time_limit)
    TextView tv_details_time_limit;
    @ViewInject(R.id.tv_details_number)
    TextView tv_details_number;

    @ViewInject(R.id.tv_price_head)
    TextView tv_price_head;
    @ViewInject(R.id.tv_order_title_head)
    TextView tv_order_title_head;

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.tv_count_title)
    TextView tv_count_title;

    @ViewInject(R.id.tv_order_title)
    TextView tv_details_title;

    @ViewInject(R.id.tv_price)
    TextView tv_price;

    @ViewInject(R.id.tv_game_name)
    TextView tv_game_name;

    @ViewInject(R.id.tv_details_area)
    TextView tv_details_area;
    @ViewInject(R.id.tv_phone)
    TextView tv_phone;
    @ViewInject(R.id.tv_account)
    TextView tv_account;
    @ViewInject(R.id.tv_password)
    TextView tv_password;
    @ViewInject(R.id.tv_information1)
    TextView tv_information1;
    @ViewInject(R.id.tv_information2)
    TextView tv_information2;
    @ViewInject(R.id.tv_information3)
    TextView tv_information3;
    @ViewInject(R.id.tv_information4)
    TextView tv_information4;
    @ViewInject(R.id.tv_information5)
    TextView tv_information5;
    @ViewInject(R.id.tv_qrcode)
    TextView tv_qrcode;
    @ViewInject(R.id.tv_release_time)
    TextView tv_release_time;
    @ViewInject(R.id.tv_complete_time)
    TextView tv_complete_time;
    @ViewInject(R.id.tv_push_hint)
    TextView tv_push_hint;
    @ViewInject(R.id.tv_take_time)
    TextView tv_take_time;

    @ViewInject(R.id.tv_game_message)
    TextView tv_game_message;

    @ViewInject(R.id.tv_requirement_title)
    TextView tv_requirement_title;
    @ViewInject(R.id.tv_requirement)
    TextView tv_requirement;
    @ViewInject(R.id.tv_surplus_time)
    TextView tv_surplus_time;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    @ViewInject(R.id.tv_ms1)
    TextView tv_ms1;
    @ViewInject(R.id.tv_ms2)
    TextView tv_ms2;
    @ViewInject(R.id.tv_ms3)
    TextView tv_ms3;
    @ViewInject(R.id.tv_ms4)
    TextView tv_ms4;
    @ViewInject(R.id.tv_security_price)
    TextView tv_security_price;
    @ViewInject(R.id.tv_focused)
    TextView tv_focused;
    @ViewInject(R.id.tv_follow)
    TextView tv_follow;
    @ViewInject(R.id.tv_watch)
    TextView tv_watch;
    @ViewInject(R.id.tv_efficiency_price)
    TextView tv_efficiency_price;
    @ViewInject(R.id.tv_more_similar_order)
    TextView tv_more_similar_order;
    @ViewInject(R.id.tv_reminder)
    TextView tv_reminder;
    @ViewInject(R.id.tv_locking)
    TextView tv_locking;
    @ViewInject(R.id.tv_zhiding)
    TextView tv_zhiding;

    @ViewInject(R.id.line_hint) View line_hint;
    @ViewInject(R.id.line3) View line3;

    @ViewInject(R.id.tv_isBack)
    TextView tv_isBack;
    @ViewInject(R.id.ll_isBack)
    LinearLayout ll_isBack;
    @ViewInject(R.id.icon_user)
    ImageView icon_user;
    @ViewInject(R.id.tv_showps)
    TextView tv_showps;
    @ViewInject(R.id.ll_details_requirement)
    LinearLayout ll_details_requirement;
    @ViewInject(R.id.ll_information2)
    LinearLayout ll_information2;//一口价的技能
    @ViewInject(R.id.ll_details_account)
    LinearLayout ll_details_account;//点券和游戏的账号密码
    @ViewInject(R.id.ll_touch_user)
    LinearLayout ll_touch_user;
    @ViewInject(R.id.ll_details_game_message)
    LinearLayout ll_details_game_message;
    @ViewInject(R.id.rl_information)
    RelativeLayout rl_information;
    @ViewInject(R.id.ll_focused)
    LinearLayout ll_focused;

    @ViewInject(R.id.ll_similar_order)
    LinearLayout ll_similar_order;
    @ViewInject(R.id.rl_message)
    RelativeLayout rl_message;
    @ViewInject(R.id.rl_ms)
    RelativeLayout rl_ms;
    @ViewInject(R.id.rl_game_ac)
    RelativeLayout rl_game_ac;
    @ViewInject(R.id.rl_order_details)
    RelativeLayout rl_order_details;
    @ViewInject(R.id.ll_fillin_money)
    LinearLayout ll_fillin_money;
    @ViewInject(R.id.ll_find_rank)
    LinearLayout ll_find_rank;
    @ViewInject(R.id.txt_touch_pop)
    TextView txt_touch_pop;
    @ViewInject(R.id.recycleview_similar)
    RecyclerView recycleview_similar;
    @ViewInject(R.id.recycleview_add)
    RecyclerView recycleview_adv;
    @ViewInject(R.id.txt_order_end_state)
    TextView txt_end_state;//已完成状态
    /**
     * 广告广告位
     */
    @ViewInject(R.id.iv_ad_shop)
    ImageView iv_ad_shop;
    @ViewInject(R.id.ll_ad_shop)
    LinearLayout ll_ad_shop;
    /**
     * Both arrays start as null, so any lookup by status index has to wait until they are filled.
     */
    private String[] cancelstatus_arr, statusArr;
    /**
     * 为空, 1.待接单; 2.待服务; 3. 服务中; 4.申述中; 5.已完成; 6.申述失败待服务; 7.申述失败服务中. 8. 撤单 9.退款成功
     */
    private int path;
    /**
     * 保单号
     */
    @ViewInject(R.id.txt_insurance_sn)
    TextView txt_insurance_sn;
    /**
     * 保险金额
     */
    @ViewInject(R.id.txt_insurance_price)
    TextView txt_insurance_price;
    /**
     * 保险类型
     */
    @ViewInject(R.id.txt_insurance_state)
    TextView txt_insurance_state;
    /**
     * 到期时间
     */
    @ViewInject(R.id.txt_insurance_time)
    TextView txt_insurance_time;
    /**
     * 填写结集金额
     */
    @ViewInject(R.id.rl_insurance)
    RelativeLayout rl_insurance;

    /**
     * 修改保险金额
     */
    @ViewInject(R.id.txt_modify_price)
    TextView txt_modify_price;
    //底部修改保险
    @ViewInject(R.id.rl_insurance_bottom)
    RelativeLayout rl_insurance_bottom;
    /**
     * 理赔中
     */
    @ViewInject(R.id.txt_lifeClaim)
    TextView txt_lifeClaim;
    //退保中
    @ViewInject(R.id.txt_surrender)
    TextView txt_surrender;

    @ViewInject(R.id.takers_mask) View takers_mask;

    private SimilarOrderDetailsAdapter simailarAdapter;
    private List<GameZoneServerListBean> gameZoneServerList;
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;

    /**
     * IsPublish starts at 0, while IsPub starts at 1. They are separate fields and are not kept in
     * step by anything declared here.
     */
    private int IsPublish = 0; //对应  LayoutCompet 中的 IsPublish
    private OrderDeatilsBean orderDeatilsBean;
    int Status1;
    int Status2;
    int Status3;
    private int GameID, count;
    private String MembersID,ps;
    /**
     * An Android CountDownTimer keeps ticking until cancel() is called, whatever state this
     * fragment is in. Both timers start as null, so any cancel must first check that the timer was
     * created.
     */
    private CountDownTimer countDownTimer1, countDownTimer2;
    /**
     * GAME_ID_100 through GAME_ID_239 are blank finals with no initializer here. Every constructor
     * of this class must assign each of them exactly once, or the class does not compile. They
     * cannot be reassigned after construction.
     */
    private final int GAME_ID_100;
    private final int GAME_ID_138;
    private final int GAME_ID_101;
    private final int GAME_ID_133;
    private final int GAME_ID_107;
    private final int GAME_ID_121;
    private final int GAME_ID_124;
    private final int GAME_ID_136;
    private final int GAME_ID_110;
    private final int GAME_ID_156;
    private final int GAME_ID_239;
    private int userid;
    /**
     * This is the only list field created empty at construction, so it is never null from the
     * start. Code may add to it or iterate over it without a null check.
     */
    private List<LevelOrderMessageList.LevelOrderMessageListBean> messageList = new ArrayList<>();
    private HighLight mHightLight;
    private int IsPub = 1;
    //最多显示多少消息
    private int Max_MessageList = 5;
    private LevelOrderProgressList photoBean;
    private FollowInvoiceBean followInvoiceBean;
    private ShareOrderBean shareOrderBean;
    String OrderAdvertisingID;
    /**
     * advList starts as null, like gameZoneServerList, AreaZoneList and screenReulst. Each must be
     * assigned before it is iterated or sized.
     */
    private List<OrderAdvertisingChild.ResultBean> advList;
    private OrderAdvAdapter advAdapter;
    private int AdvPageSize, AdvPageIndex, AdvRecount;

    private FullyLinearLayoutManager mLayoutManager;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private String intentUrl;

    /**
     * 点击修改保险的展示
     */
    private int modifyInsuarancePrice;

    /**
     * 修改保险弹窗
     */
    private InsuranceDialog.OnclickListener dialogListener;//修改保险弹窗
    List<String> screenReulst;
    String SearchStrs;
    int counter;
    private GoodAtLocationDialog.RechargeOnclickListener questionOnclickListener;
    int shareCheck;
    private RuleDetailDialog.OnclickListener ruleLogListener;
    private ShareDialog.ChooseClickListener chooseClickListener;
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener;
    private int AppointType;
    boolean modifyPsSucces;
    private int AreaLeft, Areacenter;
    private boolean RefreshList;


}
