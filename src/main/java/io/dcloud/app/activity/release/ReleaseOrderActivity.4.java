package io.dcloud.app.activity.release;

import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.order.entity.FollowInvoiceBean;
import io.dcloud.H514D19D6.activity.release.entity.ScoreListBean;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.RecommendPrice;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import java.util.List;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 发布订单的activity
 */
@ContentView(R.layout.activity_release_orders)
public class ReleaseOrderActivity extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.et_account_number)
    EditText et_account_number;

    @ViewInject(R.id.et_password)
    EditText et_password;

    @ViewInject(R.id.et_name)
    EditText et_name;

    @ViewInject(R.id.et_hero)
    EditText et_hero;

    @ViewInject(R.id.et_security_price)
    EditText et_security_price;

    @ViewInject(R.id.et_efficiency_price)
    EditText et_efficiency_price;

    @ViewInject(R.id.et_requirement)
    EditText et_requirement;

    @ViewInject(R.id.et_phone)
    EditText et_phone;

    @ViewInject(R.id.et_qq)
    EditText et_qq;

    @ViewInject(R.id.ll_killer)
    LinearLayout ll_killer;
    @ViewInject(R.id.tv_check_nums)
    TextView tv_check_nums;
    @ViewInject(R.id.ll_dai)
    LinearLayout ll_dai;
    @ViewInject(R.id.et_sprring_name)
    EditText et_sprring_name;
    @ViewInject(R.id.et_user_mobile)
    EditText et_user_mobile;
    @ViewInject(R.id.ll_sparring)
    LinearLayout ll_sparring;
    @ViewInject(R.id.ll_verification_moblie)
    LinearLayout ll_verification_moblie;
    @ViewInject(R.id.et_verification_moblie)
    EditText et_verification_moblie;
    @ViewInject(R.id.tv_release_order)
    TextView tv_release_order;
    @ViewInject(R.id.line2)
    View line2;
    @ViewInject(R.id.rl_num_hint)
    RelativeLayout rl_num_hint;
    @ViewInject(R.id.tv_requirement_hint)
    TextView tv_requirement_hint;
    OrderDeatilsBean orderDeatilsBean;
    @ViewInject(R.id.ll_ms)
    LinearLayout ll_ms;
    @ViewInject(R.id.ll_release_nei)
    LinearLayout ll_release_nei;
    private FollowInvoiceBean followInvoiceBean;
    @ViewInject(R.id.ll_qrcode)
    LinearLayout ll_qrcode;
    private int enterType;
    private boolean IsOneM;
    private int modifyOrder;
    @ViewInject(R.id.txt_pub_head)
    TextView txt_pub_head;
    @ViewInject(R.id.tv_title)
    TextView title;

    private UserInfoListBean userInfolistBean;
    @ViewInject(R.id.ll_packet_supplement)
    LinearLayout ll_packet_supplement;
    @ViewInject(R.id.tv_requirement_title)
    TextView tv_requirement_title;
    private List<ScoreListBean.ResultBean> killers;
    @ViewInject(R.id.tv_killers)
    TextView tv_killers;
    @ViewInject(R.id.ll_racing_name)
    LinearLayout ll_racing_name;
    String heroName = "";
    private String fixedTitle = "";
    @ViewInject(R.id.ll_appoint)
    LinearLayout ll_appoint;
    @ViewInject(R.id.ll_anti_indulgence)
    LinearLayout ll_anti_indulgence;
    @ViewInject(R.id.tv_hint)
    TextView tv_hint;
    private int RePublish = 0;//0 默认发布信息 1 再次发布
    private String OptPrice = "";
    private String GameID = "107";
    private RecommendPrice recommendPrice;
    private String intentUrl = "";
    private int zhiding = -1;
    private boolean showMos = false;
    private boolean ShowMoblie = false;
    private String duanSessions = "";
    @ViewInject(R.id.rm_include)
    View rm_include;

    @ViewInject(R.id.rm_text)
    TextView rm_text;
    private boolean isRoom = false;

    @ViewInject(R.id.rm_view1)
    View rm_view1;
    private int OriginallyCt = 1;

    private String TicketID = "0";
    private String Members = "";
    private String title2 = "";


    private void setData() {
        // Any exception from here on, such as a null userInfolistBean or recommendPrice or an
        // unparsable price, is only logged. Every step after the failing one is skipped, so the
        // form can be left partly filled.
        try {
            if (enterType == 2) {
                txt_pub_head.setText("陪练频道");
            }
            String str = getIntent().getStringExtra("title");
            // The packet supplement shows only for game "100" with enterType 1, and only when the
            // title mentions neither 代币 nor MSI.
            if (GameID.equals("100") && enterType == 1 && (!fixedTitle.contains("代币") && !fixedTitle.contains("MSI"))) {
                ll_packet_supplement.setVisibility(View.VISIBLE);
            }
            // A title naming WX or 微信 switches to QR login. The page is the Android one when the
            // title contains 安卓, and the iOS one otherwise.
            if ((GameID.equals("107") || GameID.equals("156")) && enterType == 1 && !TextUtils.isEmpty(str) && (str.contains("WX") || str.contains("微信"))) {
                ll_qrcode.setVisibility(View.VISIBLE);
                if (GameID.equals("156")) {
                    intentUrl = str.contains("安卓") ? "https://weixin.release-service.example/Androidlolm.html" : "https://weixin.release-service.example/ioslolm.html";
                } else {
                    intentUrl = str.contains("安卓") ? "https://weixin.release-service.example/Android.html" : "https://weixin.release-service.example/IOS.html";
                }
                setChangeThugLoginType(1);
            }
            ll_ms.setVisibility(showMos ? View.VISIBLE : View.GONE);
            // A preset killer list shows its size and hides ll_release_nei.
            if (killers != null) {
                ll_killer.setVisibility(View.VISIBLE);
                tv_killers.setText(killers.size() + "人");
                ll_release_nei.setVisibility(View.GONE);
            }
            tv_requirement_hint.setVisibility(GameID.equals("107") && !fixedTitle.contains("巅峰赛") && enterType != 2 ? View.VISIBLE : View.GONE);
            tv_hint.setText(GameID.equals("100") || enterType == 2 ? "（所有代练可见）" : "（所有代练可见，优选订单仅高级代练可接）");
            // Only a modifyOrder of -1 counts as publishing. Any other value saves an existing
            // order.
            tv_release_order.setText(modifyOrder != -1 ? "保存订单" : "发布订单");

            tv_requirement_title.setText(enterType == 2 && GameID.equals("100") ? "陪练规则"
                    : enterType == 2 ? "订单要求" : "代练要求");
            setEidtextHint(enterType == 1 ? "请输入代练的具体要求（300字内）" : "请输入订单的具体要求（300字内）", et_requirement);
            ll_dai.setVisibility(enterType == 1 ? View.VISIBLE : View.GONE);
            ll_sparring.setVisibility(enterType == 2 ? View.VISIBLE : View.GONE);
            ll_verification_moblie.setVisibility(ShowMoblie ? View.VISIBLE : View.GONE);
            ll_racing_name.setVisibility(GameID.equals("136") ? View.VISIBLE : View.GONE);
            setTopParams();

            if (fixedTitle.contains("战力") && GameID.equals("107")) {
                ll_appoint.setVisibility(View.GONE);
            }
            if (fixedTitle.contains("宝典") && GameID.equals("100")) {
                ll_appoint.setVisibility(View.GONE);
            }
            // modifyOrder equal to -1 means a new order. Contact fields are prefilled from the
            // bound mobile. Without one, the user info is requested again.
            if (modifyOrder == -1) {//新增发布 从个人信息读取

                if (!TextUtils.isEmpty(userInfolistBean.getBindMobile())) {
                    et_phone.setText(userInfolistBean.getBindMobile());
                    et_qq.setText(userInfolistBean.getQQ());
                    et_user_mobile.setText(userInfolistBean.getBindMobile());
                    et_verification_moblie.setText(userInfolistBean.getBindMobile());
                } else {
                    getUserInfoLists(0);
                }
            }
            if (getIntent().getSerializableExtra("followInvoice") != null) {
                followInvoiceBean = (FollowInvoiceBean) getIntent().getSerializableExtra("followInvoice");
                OrderDeatilsBean orderDeatilsBean = followInvoiceBean.getOrderDeatilsBean();
                Master = orderDeatilsBean.getMaster();
                setMsAccount();
                if (!TextUtils.isEmpty(Master)) {
                    ll_killer.setVisibility(View.VISIBLE);
                    // enterType changes here, after the visibility and hint settings above were
                    // already chosen from its earlier value. Those views are not recomputed.
                    enterType = 1;
                    // String.split drops trailing empty entries, so "a,b," counts 2 and "a,b,c"
                    // counts 3.
                    if (Master.contains(",")) {
                        String[] masters = Master.split(",");
                        tv_killers.setText(masters.length + "人");
                    } else {
                        tv_killers.setText("1人");
                    }
                }
                // When modifying, the original ticket is kept. When republishing, RePublish is 1
                // if the old order carried a game account and 2 if it did not.
                if (modifyOrder != -1) {
                    TicketID = "" + orderDeatilsBean.getTicketID1();
                } else {
                    if (TextUtils.isEmpty(orderDeatilsBean.getGameAcc())) {
                        RePublish = 2;
                    } else {
                        RePublish = 1;
                    }
                }
                // Preselected members switch the channel to 2 and record OriginallyCt as 2. The
                // count follows the same comma rule as the masters above.
                if (followInvoiceBean.getMembersID() != null && !TextUtils.isEmpty(followInvoiceBean.getMembersID())) {
                    Members = followInvoiceBean.getMembersID();
                    OriginallyCt = 2;
                    setChannel(2);
                    if (Members.contains(",")) {
                        String[] splits = Members.split(",");
                        tv_check_nums.setText("已选" + splits.length + "位");
                    } else {
                        tv_check_nums.setText("已选1位");
                    }
                }
                // With zhiding equal to 1, nothing is copied from the old order. Prices come from
                // the recommendation and the requirement text from the defaults, and RePublish is
                // forced to 1.
                if (zhiding != 1) {
                    String GameAcc = orderDeatilsBean.getGameAcc();
                    String GamePass = orderDeatilsBean.getGamePass();
                    if (GameID.equals("107") || GameID.equals("156")) {
                        // GameAcc and GamePass must be non-null here. A null one throws, and the
                        // catch below ends setData. The QR login is restored only when both hold
                        // the scan marker and the title names WX or 微信.
                        if (GameAcc.equals("微信扫码") && GamePass.equals("微信扫码") && str != null && (str.contains("WX") || str.contains("微信"))) {

                            if (GameID.equals("156")) {
                                intentUrl = orderDeatilsBean.getZone().contains("安卓") ? "https://weixin.release-service.example/Androidlolm.html" : "https://weixin.release-service.example/ioslolm.html";
                            } else {
                                intentUrl = orderDeatilsBean.getZone().contains("安卓") ? "https://weixin.release-service.example/Android.html" : "https://weixin.release-service.example/IOS.html";
                            }
                            ll_qrcode.setVisibility(View.VISIBLE);
                            setChangeThugLoginType(1);
                        } else {
                            setChangeThugLoginType(2);
                            line2.setVisibility(View.GONE);
                            ll_qrcode.setVisibility(View.GONE);
                        }
                    } else {
                        et_account_number.setText(GameAcc);
                        et_password.setText(GamePass);
                    }
                    et_name.setText(orderDeatilsBean.getActor());
                    setBondPrice();
                    et_requirement.setText(orderDeatilsBean.getRequire());
                    if (!TextUtils.isEmpty(orderDeatilsBean.getGameAcc())) {
                        et_verification_moblie.setText(orderDeatilsBean.getGameMobile());
                        et_qq.setText(orderDeatilsBean.getQQ());
                        et_phone.setText(orderDeatilsBean.getMobile());
                        if (enterType == 2) {
                            et_sprring_name.setText(orderDeatilsBean.getActor());
                            et_user_mobile.setText(orderDeatilsBean.getGameMobile());
                        }
                    }
                    String title = orderDeatilsBean.getTitle();

                    if (title.contains("有裁决") || title.contains("有防沉迷")) {
                        if (title.contains("有防沉迷")) {
                            ll_anti_indulgence.setVisibility(View.VISIBLE);
                        }
                        setPremiumChannel(1);
                    }
                    if (title.contains("包补分加分少轻微补分")) {
                        setAddBranch(1);
                    }
                    if (title.contains("包补分扣分多严重补分")) {
                        setAddBranch(2);
                    }
                    if (title.contains("指定")) {
                        // Everything after "指定" is taken as the hero name. For example, a title
                        // ending in "指定亚索" fills in "亚索". This local variable hides the heroName
                        // field, so the field is left unchanged.
                        int startIndex = title.indexOf("指定");
                        String heroName = title.substring(startIndex + 2);
                        et_hero.setText(heroName);
                        setPremiumChannel(2);
                    }
                } else {
                    RePublish = 1;
                    et_security_price.setText(getEnsurePrice(recommendPrice.getEnsure1()));
                    et_efficiency_price.setText(getEnsurePrice(recommendPrice.getEnsure2()));
                    et_requirement.setText(enterType == 2 ? getString(R.string.s_release_hint_pei) : GameID.equals("107") ? getString(R.string.s_release_hint_107) : GameID.equals("124") ?
                            getString(R.string.s_release_hint_124) : getString(R.string.s_training_requirements));
                }
            } else {
                RePublish = 0;
                getZoneServerID();
                et_security_price.setText(getEnsurePrice(recommendPrice.getEnsure1()));
                et_efficiency_price.setText(getEnsurePrice(recommendPrice.getEnsure2()));
                et_requirement.setText(enterType == 2 ? getString(R.string.s_release_hint_pei) : GameID.equals("107") ? getString(R.string.s_release_hint_107) : GameID.equals("124") ?
                        getString(R.string.s_release_hint_124) : getString(R.string.s_training_requirements));
                getStoragePageBean();
            }
            // When modifying, insurance and claim amount come from followInvoiceBean, so a
            // followInvoice extra must be present whenever modifyOrder is not -1. New orders fetch
            // a price unless IsOneM is set.
            if (!(enterType == 2)) {//陪练订单不取保险价格
                if (modifyOrder != -1) {
                    Insurance = "" + followInvoiceBean.getOrderDeatilsBean().getInsurance();
                    MaxClaimAmount = "" + followInvoiceBean.getOrderDeatilsBean().getMaxClaimAmount();
                } else {
                    if (!IsOneM) {
                        GetinsurancePrice("1", OptPrice, GameID);
                    }
                }
            }
            // This must run after every earlier et_requirement.setText, because it overwrites that
            // text with fixed rules and locks the field.
            if (enterType == 2 && GameID.equals("100")) {
                et_requirement.setEnabled(false);
                et_requirement.setText("订单只结算赢和SVP，如果输了不是SVP，当局不予结算，若要求终止订单，需按场次进度结算\n例如一共5场，赢3场，输1场是SVP，输1场非SVP，需支付4场的金额");
                rl_num_hint.setVisibility(View.GONE);
            }
            // System parameters are fetched only for these three games when enterType is 1.
            if ((GameID.equals("107") || GameID.equals("100") || GameID.equals("156")) && enterType == 1) {
                GetSysParam();
            }
            if (GameID.equals("136")) {
                title2 = getTaskTitle();
                // 标题按字节长度占用可输入的字数
                int lengths = 0;
                for (int i = 0; i < title2.length(); i++) {
                    // Each character counts by its encoded byte size in the platform default
                    // charset. With UTF-8, "AB车" counts 1+1+3 = 5, so MaxCarPut drops by 5.
                    lengths += title2.substring(i, i + 1).getBytes().length;
                }
                MaxCarPut = MaxCarPut - lengths;
            }
            // For room orders with duanSessions "1", both deposits are set to 0 and their input
            // rows are hidden.
            if ("1".equals(duanSessions) && enterType == 2 && isRoom) {
                et_security_price.setText("0");
                et_efficiency_price.setText("0");
                rm_view1.setVisibility(View.GONE);
                rm_include.setVisibility(View.GONE);
                rm_text.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogUtil.e("赋值出问题:" + e.getMessage());
        }
    }


    private void setMsAccount() {
        String info = followInvoiceBean.getOrderDeatilsBean().getCurrInfo();
        if (!TextUtils.isEmpty(info)) {
            if (showMos) {
                if (info.contains("\r\n")) {
                    String[] infos = info.split("\r\n");
                    if (infos.length > 3) {
                        String huizhang = infos[3];
                        if (huizhang.contains("职业和天赋:")) {
                            huizhang = huizhang.replace("职业和天赋:", "");
                        }
                        et_ms_4.setText(huizhang);
                    }
                    if (infos.length > 2) {
                        String zhongzhu = infos[2];
                        if (zhongzhu.contains("种族和性别:")) {
                            zhongzhu = zhongzhu.replace("种族和性别:", "");
                        }
                        et_ms_3.setText(zhongzhu);
                    }
                    if (infos.length > 1) {
                        String farction = infos[1];
                        if (farction.contains("阵营:")) {
                            farction = farction.replace("阵营:", "");
                        }
                        et_ms_2.setText(farction);
                    }
                    if (infos.length > 0) {
                        String account = infos[0];
                        if (account.contains("分账号:")) {
                            account = account.replace("分账号:", "");
                        }
                        et_ms_1.setText(account);
                    }
                }
            }
        }
    }

    /**
     * Cuts at the last dot with no rounding: "12.50" gives "12", "12.9" gives "12", and "12" is
     * returned as is. A value such as ".5" gives "", which later fails Integer.parseInt. A null
     * ensure throws.
     */
    private String getEnsurePrice(String ensure) {
        String mPrice;
        if (ensure.contains(".")) {
            mPrice = ensure.substring(0, ensure.lastIndexOf("."));
        } else {
            mPrice = ensure;
        }
        return mPrice;
    }

    /**
     * 保证金取推荐价与原订单中的较小值
     */
    private void setBondPrice() {
        if (followInvoiceBean != null) {
            // Integer.parseInt needs a whole number here; getEnsurePrice has already cut off any
            // decimal part. An empty or non-numeric value throws, and the catch in setData then
            // skips every step after setBondPrice.
            int ensure1 = Integer.parseInt(getEnsurePrice(recommendPrice.getEnsure1()));
            int ensure2 = Integer.parseInt(getEnsurePrice(recommendPrice.getEnsure2()));
            int OrderEnsure1 = followInvoiceBean.getOrderDeatilsBean().getEnsure1();
            int OrderEnsure2 = followInvoiceBean.getOrderDeatilsBean().getEnsure1();
            // Keeps the smaller of the recommended and the original value. For example, a
            // recommended 30 against an order value of 20 fills in 20.
            et_security_price.setText(ensure1 > OrderEnsure1 ? OrderEnsure1 + "" : ensure1 + "");
            et_efficiency_price.setText(ensure2 > OrderEnsure2 ? OrderEnsure2 + "" : ensure2 + "");
        }
    }

    /**
     * 用个人信息填充QQ和手机号
     */
    private void setUserInfo(UserInfoListBean userInfo) {
        et_phone.setText(userInfo.getBindMobile());
        et_qq.setText(userInfo.getQQ());
        et_user_mobile.setText(userInfo.getBindMobile());
        et_verification_moblie.setText(userInfo.getBindMobile());
    }

}
