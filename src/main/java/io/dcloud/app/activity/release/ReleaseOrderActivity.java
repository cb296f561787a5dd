package io.dcloud.app.activity.release;

import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.activity.order.entity.ShareOrderBean;
import io.dcloud.H514D19D6.activity.release.adapter.InsuranceChoiceAdapter;
import io.dcloud.H514D19D6.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.RecommendPrice;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.wight.ColorFontTextView;
import io.dcloud.H514D19D6.wight.MyLinearLayout;
import io.dcloud.H514D19D6.wight.MyTextView;
import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 发布订单
 */
@ContentView(R.layout.activity_release_orders)
public class ReleaseOrderActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.check)
    CheckBox check ;
    @ViewInject(R.id.check_xieyi)
    LinearLayout check_xieyi;
    @ViewInject(R.id.iv_check_xieyi)
    ImageView iv_check_xieyi;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    @ViewInject(R.id.ll_check)
    LinearLayout ll_check;
    @ViewInject(R.id.tv_check_nums)
    TextView tv_check_nums;
    @ViewInject(R.id.mylinearlayout)
    MyLinearLayout mylinearlayout;
    @ViewInject(R.id.scrollView)
    ScrollView scrollView;
    @ViewInject(R.id.expandable_layout)
    ExpandableLayout expandable_layout;
    @ViewInject(R.id.ll_Opt_edit)
    LinearLayout ll_Opt_edit;
    @ViewInject(R.id.tv_shrink)
    TextView tv_shrink;
    @ViewInject(R.id.bg_Opt)
    ImageView bg_Opt;
    @ViewInject(R.id.ll1)
    LinearLayout ll1;
    @ViewInject(R.id.ll2)
    LinearLayout ll2;
    @ViewInject(R.id.tv_Optprice_title)
    TextView tv_Optprice_title;
    @ViewInject(R.id.tv_Optprice_hint)
    TextView tv_Optprice_hint;
    @ViewInject(R.id.tv_Optprice)
    TextView tv_Optprice;
    @ViewInject(R.id.tv_Optprice_type_end)
    TextView tv_Optprice_type_end;
    @ViewInject(R.id.tv_Opt_limit)
    TextView tv_Opt_limit;
    @ViewInject(R.id.bg_minprice)
    ImageView bg_minprice;
    @ViewInject(R.id.tv_minprice_title)
    TextView tv_minprice_title;
    @ViewInject(R.id.tv_minprice_hint)
    TextView tv_minprice_hint;
    /**
     * The field name's casing differs from the id tv_minprice. The id alone decides which view is
     * bound.
     */
    @ViewInject(R.id.tv_minprice)
    TextView tv_minPrice;
    @ViewInject(R.id.tv_min_limit)
    TextView tv_min_limit;
    @ViewInject(R.id.line1)
    View line1;
    @ViewInject(R.id.line2)
    View line2;
    @ViewInject(R.id.ll_min_edit)
    LinearLayout ll_min_edit;
    @ViewInject(R.id.iv_add_slight)
    ImageView iv_add_slight;
    @ViewInject(R.id.rl_num_hint)
    RelativeLayout rl_num_hint;
    @ViewInject(R.id.tv_min_end)
    TextView tv_min_end;
    @ViewInject(R.id.iv_add_total)
    ImageView iv_add_total;
    @ViewInject(R.id.tv_Optprice_recovery)
    TextView tv_Optprice_recovery;
    @ViewInject(R.id.tv_Opt_end)
    TextView tv_Opt_end;
    @ViewInject(R.id.tv_Opt_end_price)
    TextView tv_Opt_end_price;
    /**
     * Injection matches by resource id, not field name. This field is called title but is bound to
     * tv_title.
     */
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.iv_arrow)
    ImageView iv_arrow;
    /**
     * This field has no annotation, so it is not injected. It starts false. The annotation above
     * applies only to iv_arrow.
     */
    private boolean IsOneM ;
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_password)
    EditText et_password;
    @ViewInject(R.id.et_security_price)
    EditText et_security_price;
    @ViewInject(R.id.et_efficiency_price)
    EditText et_efficiency_price;
    @ViewInject(R.id.et_account_number)
    EditText et_account_number;
    @ViewInject(R.id.tv_surplus)
    TextView tv_surplus;
    @ViewInject(R.id.tv_account_title)
    TextView tv_account_title;
    @ViewInject(R.id.et_sprring_name)
    EditText et_sprring_name;
    @ViewInject(R.id.et_racing_name)
    EditText et_racing_name;
    @ViewInject(R.id.et_hero)
    EditText et_hero;
    @ViewInject(R.id.et_qq)
    EditText et_qq;
    @ViewInject(R.id.et_user_mobile)
    EditText et_user_mobile;
    @ViewInject(R.id.ll_ms)
    LinearLayout ll_ms;
    @ViewInject(R.id.et_ms_1)
    EditText et_ms_1;
    @ViewInject(R.id.et_ms_2)
    EditText et_ms_2;
    @ViewInject(R.id.et_ms_3)
    EditText et_ms_3;
    @ViewInject(R.id.et_ms_4)
    EditText et_ms_4;
    @ViewInject(R.id.et_verification_moblie)
    EditText et_verification_moblie;
    @ViewInject(R.id.ll_qrcode)
    LinearLayout ll_qrcode;
    @ViewInject(R.id.tv_order_Explain)
    TextView tv_order_Explain;
    @ViewInject(R.id.tv_order_title)
    TextView tv_order_title;
    @ViewInject(R.id.iv_nei)
    ImageView iv_nei;
    @ViewInject(R.id.iv_public)
    ImageView iv_public;
    @ViewInject(R.id.iv_appoint)
    ImageView iv_appoint;
    @ViewInject(R.id.ll_dai)
    LinearLayout ll_dai;
    @ViewInject(R.id.ll_nei)
    LinearLayout ll_nei;
    @ViewInject(R.id.tv_requirement_hint)
    TextView tv_requirement_hint;
    @ViewInject(R.id.tv_requirement_title)
    TextView tv_requirement_title;
    @ViewInject(R.id.et_requirement)
    EditText et_requirement;
    @ViewInject(R.id.tv_release_order)
    TextView tv_release_order;
    @ViewInject(R.id.txt_pub_head)
    TextView txt_pub_head;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;

    @ViewInject(R.id.ll_new_add)
    LinearLayout ll_new_add;
    @ViewInject(R.id.ll_accpet_beater)
    LinearLayout ll_accpet_beater;
    @ViewInject(R.id.tv_beater)
    TextView tv_beater;
    @ViewInject(R.id.iv_edit)
    ImageView iv_edit;
    @ViewInject(R.id.txt_qrcode_title)
    TextView txt_qrcode_title;
    @ViewInject(R.id.ll_sparring)
    LinearLayout ll_sparring;
    @ViewInject(R.id.ll_killer)
    LinearLayout ll_killer;
    @ViewInject(R.id.tv_killers)
    TextView tv_killers;
    @ViewInject(R.id.txt_xieyi)
    MyTextView txt_xieyi;

    @ViewInject(R.id.ll_verification_moblie)
    LinearLayout ll_verification_moblie;
    @ViewInject(R.id.ll_appoint)
    LinearLayout ll_appoint;
    @ViewInject(R.id.ll_packet_supplement)
    LinearLayout ll_packet_supplement;
    @ViewInject(R.id.iv_anti_indulgence)
    ImageView iv_anti_indulgence;
    @ViewInject(R.id.tv_anti_indulgence)
    ColorFontTextView tv_anti_indulgence;
    @ViewInject(R.id.ll_anti_indulgence)
    LinearLayout ll_anti_indulgence;
    @ViewInject(R.id.tv_appoint)
    TextView tv_appoint;

    @ViewInject(R.id.rl_insurance)
    RelativeLayout rl_insurance;

    @ViewInject(R.id.ll_racing_name)
    LinearLayout ll_racing_name;
    @ViewInject(R.id.tv_price_hint2)
    TextView tv_price_hint2;

    @ViewInject(R.id.tv_zb_level)
    TextView tv_zb_level;
    @ViewInject(R.id.rm_view1)
    View rm_view1;
    @ViewInject(R.id.rm_include)
    View rm_include;
    @ViewInject(R.id.rm_text)
    TextView rm_text;
    @ViewInject(R.id.ll_release_nei)
    LinearLayout ll_release_nei;
    @ViewInject(R.id.ll_release_pchannles)
    LinearLayout ll_release_pchannles;
    @ViewInject(R.id.ll_qrcode_hint)
    LinearLayout ll_qrcode_hint;


    private int enterType;
    private int errorNum;
    private FollowInvoiceBean followInvoiceBean;
    /**
     * This list, heroList and killers start null, unlike AreaZoneList, which starts empty. Check
     * them before iterating.
     */
    private List<GameZoneServerListBean> gameZoneServerList;
    private List<String> heroList;
    private MyDialogHint myDialogHint;
    private Util util;

    String heroName = "";
    /**
     * Starts true, so the agreement counts as accepted until the user clears it.
     */
    private boolean checkXieYi = true;              //协议的选择
    private String GameID = "107";
    private String ZoneServerID = "";
    private String gradeRune = "" ;
    private String fixedTitle = "";
    private String editTitle = "";
    /**
     * Created empty up front, so it can be iterated or cleared before any zone data is loaded.
     */
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList = new ArrayList<>();
    private int AutoAppoint = 0;                    //自动接单
    private int RePublish = 0;                      //订单是否需要重新发布
    private String CurrInfo = "";
    /**
     * Starts as "0", not empty like the other price strings, so it parses as a number even before
     * any price is set.
     */
    private String FormPrice = "0";
    private String FormLimit = "";
    private String MinPrice = "";
    private String OptPrice = "";
    private String endTile = "";
    private String ReleasePrice = "";
    private String ReleaseTime = "";
    private boolean CheckAppoint = false;           //是否勾选预约订单
    private boolean CheckAntiIndulgence = false;    //是否勾选防沉迷
    private boolean CheckAddSlight = false;
    private boolean CheckAddTotal = false;
    private String beaterUserid = "";
    private String beaterNickName = "";
    private String beaterGameId = "";
    private String IsRecommendedPrice = "";
    private String Recode = "";
    private String heroName2 = "";
    private String intentUrl = "" ;
    /**
     * Starts at -1, which is not a valid array or list index.
     */
    private int zhiding = -1;
    private boolean showMos = false ;
    private boolean showPriceEditor = true;
    private RecommendPrice recommendPrice;
    private boolean ShowMoblie = false;
    private State insuranceState ;
    /**
     * Four fixed amounts held as Integer objects. Reading one into an int unboxes it.
     */
    private Integer[] insurancePrice = {1,10,50,0};
    private InsuranceChoiceAdapter insuranceChoiceAdapter;
    private UserInfoListBean userInfolistBean;
    String shareSerialNo;
    ShareOrderBean shareOrderBean;
    OrderDeatilsBean orderDeatilsBean;


    private String zbLevel = "";
    private String guiidId = "";
    private String guildUserId = "";
    private String hostId = "";
    private String chatRoomId = "";
    private String feeRate = "";
    private String duanSessions = "";
    private boolean isRoomP2p = false;
    private boolean isRoom = false;
    /**
     * Starts at -1, meaning no position has been picked yet. Indexing insurancePrice with it
     * before a choice throws ArrayIndexOutOfBoundsException. Valid positions are 0 to 3.
     */
    private int InsCheckPos = -1;
    private int modifyOrder;
    private List<ScoreListBean.ResultBean> killers;
    private String limit;
    private boolean LoadView = true;
    /**
     * ChannelType and OriginallyCt both start at 1, so they are equal until one of them is
     * assigned.
     */
    private int ChannelType = 1;
    private int OriginallyCt = 1;
    private int ThugLoginType = 2;
    boolean expand = true;
    /**
     * This listener is created when the activity object is built, before the layout is injected.
     * It only reacts to a box becoming checked. Unchecking leaves the channel as it was. Every
     * check calls setChannel with 1, whatever the current ChannelType is.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the checked state matters here. The listener also fires when the box is
            // unchecked, and that call does nothing.
            if (isChecked){
                setChannel(1);
            }
        }
    };

    private int GameType = 1;

    /**
     * Stored as the string "0", not an empty string. Code that parses it gets zero rather than a
     * parse failure.
     */
    private String TicketID = "0";

}
