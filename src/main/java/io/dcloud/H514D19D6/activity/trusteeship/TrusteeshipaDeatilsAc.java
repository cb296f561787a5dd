/*
 * Drives the screen where a user sets up an escrow (托管) order. It loads recommended prices for up
 * to three tiers, recalculates the fee, premiums and optional insurance as options change, and
 * runs a chain of checks before placing the order. Startup runs initView → recommendPrice →
 * GetHttp1, whose success calls setData, TGCalFee(1) and GetinsurancePrice. Price state lives in
 * shared string fields (FormPrice, chargePrice, ReleasePrice, Insurance), which
 * setReleasePriceAndTimes and setOrderTotalPrice recombine after every change. Submission runs
 * inspect → GetIDCardStatus → GetShopInfo → getUserInfoLists(1) → judBalance → ChoosePubTicket →
 * showPayForDialogNew. Confirming the password in that dialog ends in TGOrderAdd.
 */
package io.dcloud.H514D19D6.activity.trusteeship;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.order.OrderManagerActivity;
import io.dcloud.H514D19D6.activity.release.adapter.InsuranceChoiceAdapter;
import io.dcloud.H514D19D6.activity.release.entity.InsPriceEntity;
import io.dcloud.H514D19D6.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.activity.trusteeship.entity.KeFuBean;
import io.dcloud.H514D19D6.activity.trusteeship.entity.NewRecommendPrice;
import io.dcloud.H514D19D6.activity.trusteeship.entity.TGCalFeeBean;
import io.dcloud.H514D19D6.activity.trusteeship.entity.TGOrderAddBean;
import io.dcloud.H514D19D6.activity.user.RechargeActivity;
import io.dcloud.H514D19D6.activity.user.account.CouponActivity;
import io.dcloud.H514D19D6.activity.user.account.UseCouponActivity;
import io.dcloud.H514D19D6.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.activity.user.security.ForgetPayPsActivity;
import io.dcloud.H514D19D6.activity.user.security.SetPayPsActivity;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.entity.KeyBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.wight.ColorFontTextView;
import io.dcloud.H514D19D6.wight.MyTextView;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import me.jessyan.autosize.AutoSizeCompat;

import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout comes from the xUtils ContentView annotation, and each ViewInject field is bound from
 * it by id. The activity is also the TextWatcher for the account, password, mobile, hero and
 * racing-name fields, but onTextChanged only polices the hero field.
 */
@ContentView(R.layout.actiivty_trusteeshipa_deatils)
public class TrusteeshipaDeatilsAc extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.ll_packet_supplement)
    LinearLayout ll_packet_supplement;
    @ViewInject(R.id.ll_release_nei)
    LinearLayout ll_release_nei;
    @ViewInject(R.id.tv_account_title)
    TextView tv_account_title;
    @ViewInject(R.id.txt_qrcode_title)
    TextView txt_qrcode_title;
    @ViewInject(R.id.ll_qrcode_hint)
    LinearLayout ll_qrcode_hint;
    @ViewInject(R.id.ll_qrcode)
    LinearLayout ll_qrcode;
    @ViewInject(R.id.txt_submit)
    TextView txt_submit;
    @ViewInject(R.id.line1)
    View line1;
    @ViewInject(R.id.line2)
    View line2;
    @ViewInject(R.id.ll1)
    LinearLayout ll1;
    @ViewInject(R.id.ll2)
    LinearLayout ll2;
    @ViewInject(R.id.et_account_number)
    EditText et_account_number;
    @ViewInject(R.id.et_password)
    EditText et_password;
    @ViewInject(R.id.et_name)
    EditText et_name;
    @ViewInject(R.id.et_hero)
    EditText et_hero;
    @ViewInject(R.id.ll_appoint)
    LinearLayout ll_appoint;
    @ViewInject(R.id.zconstalayout)
    ConstraintLayout zconstalayout;
    @ViewInject(R.id.tv_Optprice_title)
    TextView tv_Optprice_title;
    @ViewInject(R.id.tv_Optprice_time)
    TextView tv_Optprice_time;
    @ViewInject(R.id.tv_order_title)
    TextView tv_order_title;
    @ViewInject(R.id.tv_order_Explain)
    TextView tv_order_Explain;
    @ViewInject(R.id.txt_order_pirce)
    TextView txt_order_pirce;
    @ViewInject(R.id.moneyLayout_li_1)
    LinearLayout moneyLayout_li_1;
    @ViewInject(R.id.moneyLayout_li_2)
    LinearLayout moneyLayout_li_2;
    @ViewInject(R.id.moneyLayout_li_3)
    LinearLayout moneyLayout_li_3;
    @ViewInject(R.id.text_mes1)
    TextView text_mes1;
    @ViewInject(R.id.text_mes2)
    TextView text_mes2;
    @ViewInject(R.id.text_mes3)
    TextView text_mes3;
    @ViewInject(R.id.moneyLayout_img_1)
    ImageView moneyLayout_img_1;
    @ViewInject(R.id.moneyLayout_img_2)
    ImageView moneyLayout_img_2;
    @ViewInject(R.id.moneyLayout_img_3)
    ImageView moneyLayout_img_3;
    @ViewInject(R.id.text_title1)
    TextView text_title1;
    @ViewInject(R.id.text_title2)
    TextView text_title2;
    @ViewInject(R.id.text_title3)
    TextView text_title3;
    @ViewInject(R.id.text_my1)
    TextView text_my1;
    @ViewInject(R.id.text_my1_1)
    TextView text_my1_1;

    @ViewInject(R.id.text_my2)
    TextView text_my2;
    @ViewInject(R.id.text_my1_2)
    TextView text_my1_2;
    @ViewInject(R.id.text_my3)
    TextView text_my3;
    @ViewInject(R.id.text_my1_3)
    TextView text_my1_3;
    @ViewInject(R.id.view_2)
    View view_2;
    @ViewInject(R.id.iv_check_xieyi)
    ImageView iv_check_xieyi;
    @ViewInject(R.id.et_verification_moblie)
    EditText et_verification_moblie;
    @ViewInject(R.id.ll_verification_moblie)
    LinearLayout ll_verification_moblie;
    /**
     * Cleared in initView and filled from the "title" extra only once a recommendation arrives in
     * setData.
     */
    @ViewInject(R.id.tv_title)
    TextView title ;
    private List<GameZoneServerListBean.ZoneListBean> AreaZoneList;
    private String intentUrl = "";
    private String ZoneServerID = "";
    private String gradeRune = "";
    private String fixedTitle = "";
    private String editTitle = "";
    /**
     * Game id from the intent, compared as a string against fixed ids throughout. It is
     * dereferenced directly in initView, so callers must supply it.
     */
    private String GameID = "";
    private String CurrInfo = "";
    /**
     * Base price of the currently selected tier, as an integer string. setReleasePriceAndTimes
     * adds premiums and the fee to it, and it is the price sent to the insurance lookup;
     * percentage premiums are computed from it.
     */
    private String FormPrice = "0";
    /**
     * Tier time limit in hours from the recommendation; ReleaseTime adds any premium hours to it.
     */
    private String FormLimit = "";
    private String MinPrice = "";//普通托管
    private String eaPrice = "0";//低价尝鲜
    private String OptPrice = "";//优选托管
    /**
     * Hours shown beside the tier title by PriceCheckType; it is set once from the recommendation.
     */
    private String limit;
    private String endTile = "";
    private String chargePrice = "0";//服务费
    /**
     * Amount frozen before insurance and coupons: tier price plus premiums plus service fee. The
     * displayed total, the balance check, the coupon query and the order request all parse it as
     * an int, so it must stay a plain integer string.
     */
    private String ReleasePrice = "";
    /**
     * Time limit sent with the order, recomputed together with ReleasePrice.
     */
    private String ReleaseTime = "";
    /**
     * Option toggles: specified hero, anti-indulgence, and the two mutually exclusive score-makeup
     * choices. Each one feeds getPremiumPirce, the order title and the pay-dialog hint.
     */
    private boolean CheckAppoint = false;
    private boolean CheckAntiIndulgence = false;
    private boolean CheckAddSlight = false;
    private boolean CheckAddTotal = false;
    /**
     * Selected tier: 1 preferred, 2 normal, 3 low-price trial. Requests use 5 for the trial tier,
     * so callers map 3 to 5 before TGCalFee, and GetHttp maps a type-5 reply back to 3.
     */
    private int OrderPriceType = 1;
    /**
     * Shop id sent with the recommendation, fee and order requests; GetShopInfo sends the same
     * digits as a literal.
     */
    private String ShopID = "228547114051833856";
    /**
     * Level type from the intent (10 when absent), passed through unchanged as the order's
     * LevelType.
     */
    private int LevelType;
@ViewInject(R.id.ll_anti_indulgence)
LinearLayout ll_anti_indulgence;
    //选择优惠卷
    private MyDialogHint myDialogHint;
    /**
     * True unless GameID is "100" or "138". It shows the verification-mobile row and makes that
     * field required in inspect.
     */
    private boolean ShowMoblie = false;
    /**
     * Usable coupons from the last ChoosePubTicket reply; judAvailable checks TicketID against
     * this list.
     */
    private List<CouponBean> availableList = new ArrayList<>();
    /**
     * Coupons grouped for the picker: a header bean and then the items, for usable coupons first
     * and unusable ones after.
     */
    private List<CouponBean> UseCpList = new ArrayList<>();
    /**
     * Selected coupon id, "0" for none. judAvailable resets it to "0" when the id is no longer
     * among the usable coupons.
     */
    private String TicketID = "0";
    @ViewInject(R.id.txt_order_price_hint)
    TextView txt_order_price_hint;
    /**
     * Prefix for the trial tier's title in getTaskTitle.
     */
    private String ranking_type = "";
    /**
     * Moves every field's cursor to the end, then returns false so the keyboard's default action
     * still runs.
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            setEdtxtSelection();
            return false;
        }
    };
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
    /**
     * Login mode, where 2 (account and password) is the default and 1 is QR scan. inspect asks for
     * account and password only in mode 2, and TGOrderAdd sends placeholders in mode 1 for games
     * 107 and 156.
     */
    private int ThugLoginType = 2;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy. It lets CouponReleaseOrder receive events
        // tagged "CouponReleaseOrder".
        EventBus.getDefault().register(this);
        ll_release_nei.setVisibility(View.GONE);
        title.setText("");
        // Unchecked cast of the serializable "list" extra.
        AreaZoneList = (List<GameZoneServerListBean.ZoneListBean>) getIntent().getSerializableExtra("list");
        CurrInfo = getIntent().getStringExtra("CurrInfo");
        LevelType = getIntent().getIntExtra("LevelType", 10);
        String top = getIntent().getStringExtra("top");
        // Must run before recommendPrice, because ZoneServerID and gradeRune, both sent in that
        // request, come from this split.
        splitString(top);
        GameID = getIntent().getStringExtra("GameID");
        // Mobile verification is shown for every game except these two ids.
        ShowMoblie = !GameID.equals("100")&&!GameID.equals("138");
        requstMoney=getIntent().getStringExtra("requstMoney");
        ranking_type = getIntent().getStringExtra("ranking_type");
        // Normalised to "" so that getTaskTitle does not prepend the text "null" to the trial
        // title.
        if (ranking_type == null) {
            ranking_type = "";
        }
        // Reads the cached game list synchronously, so GameType is settled before any order can be
        // placed.
        getGameType();
        // requstMoney is sent as the recommendation's Title. Concatenating it with "" turns a
        // missing extra into the text "null" rather than a null value.
        recommendPrice(requstMoney+"",ZoneServerID);
    }

    private String requstMoney;
    @Override
    protected void setListener() {
        // Each registered field calls onTextChanged, which only trims et_hero.
        et_hero.addTextChangedListener(this);
        et_account_number.addTextChangedListener(this);
        et_password.addTextChangedListener(this);
        et_verification_moblie.addTextChangedListener(this);
        et_hero.addTextChangedListener(this);
        et_racing_name.addTextChangedListener(this);
        // Editor actions on these four fields move all cursors to the end.
        et_account_number.setOnEditorActionListener(onEditorActionListener);
        et_password.setOnEditorActionListener(onEditorActionListener);
        et_verification_moblie.setOnEditorActionListener(onEditorActionListener);
        et_hero.setOnEditorActionListener(onEditorActionListener);
        txt_submit.setOnClickListener(new OnMultiClickListener(1000) {
            @Override
            public void onMultiClick(View v) {
                // inspect runs first, so no request is made while a required field is empty. The
                // loading dialog shown here stays up until a reply in the chain dismisses it.
                if (inspect()) {
                    Util.showDialog(getSupportFragmentManager());
                    MobclickAgent.onEvent(MyApplication.getInstance(), "Trusteeshipa_Submit");
                    // Starts the submission chain: identity status, then shop status, then user
                    // info and balance, then coupons and the pay dialog.
                    GetIDCardStatus();
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void splitString(String top) {
        // Splits top positionally: zone server id, fixed title, editable title, grade kind. With
        // "9&A&B&C" all four are set; with "9&A" only the first two change and the others keep
        // their "" defaults. Parts beyond the fourth are ignored.
        String[] split = top.split("&");
        for (int i = 0; i < split.length; i++) {
            if (i == 0) {
                ZoneServerID = split[0];
            } else if (i == 1) {
                fixedTitle = split[1];
            } else if (i == 2) {
                editTitle = split[2];
            } else if (i == 3) {
                gradeRune = split[3];
            }
        }
    }

    /**
     * Applies the first recommendation to the tier cards and the form. It must run before
     * TGCalFee, because getTaskTitle reads recommendPrice and TgcalfeeReleasePrice picks from the
     * three tier prices set here.
     */
    private void setData() {
        String str = getIntent().getStringExtra("title");
        title.setText(str);
        MinPrice = recommendPrice.getLowestprice();
        OptPrice = recommendPrice.getBaseprice();
        // Initial service fee from the recommendation; a successful TGCalFee reply replaces it
        // with the server's tgfee.
        chargePrice="" + recommendPrice.getMinprice2();
        eaPrice = recommendPrice.getEaprice();
        // With no trial price the third card and its divider are hidden, and the background
        // switches to the two-card image.
        if (TextUtils.isEmpty(eaPrice) || "0".equals(eaPrice)) {
            moneyLayout_li_3.setVisibility(View.GONE);
            view_2.setVisibility(View.GONE);
            zconstalayout.setBackgroundResource(R.mipmap.bg_release_price_check1);
        } else {
            text_mes3.setText(recommendPrice.getEatitle());
            text_my3.setText("" + recommendPrice.getEaprice());
            moneyLayout_li_3.setVisibility(View.VISIBLE);
            view_2.setVisibility(View.VISIBLE);
            zconstalayout.setBackgroundResource(R.mipmap.bg_release_price_check);
        }
        tv_Optprice_time.setText(recommendPrice.getTimelimit() + "小时");
        text_my1.setText("" + OptPrice);
        text_my2.setText("" + MinPrice);

        // The supplement section shows only for game 100, and not for the four grade kinds listed.
        if (GameID.equals("100") && !"定位赛".equals(gradeRune) && !"晋级赛".equals(gradeRune) && !"代币".equals(gradeRune) && !"宝典".equals(gradeRune)) {
            ll_packet_supplement.setVisibility(View.VISIBLE);
        }
        // For games 107 and 156, a title mentioning WeChat (WX or 微信) enables QR login. The help
        // page is chosen by game and by whether the title says Android (安卓).
        if (GameID.equals("107") || GameID.equals("156")) {
            if (!str.isEmpty()) {
                if (str.contains("WX") || str.contains("微信")) {
                    ll_qrcode.setVisibility(View.VISIBLE);
                    if (GameID.equals("156")) {
                        if (str.contains("安卓")) {
                            intentUrl = "https://weixin.app.example/Androidlolm.html";
                        } else {
                            intentUrl = "https://weixin.app.example/ioslolm.html";
                        }
                    } else {
                        if (str.contains("安卓")) {
                            intentUrl = "https://weixin.app.example/Android.html";
                        } else {
                            intentUrl = "https://weixin.app.example/IOS.html";
                        }
                    }
                    // Switches the default login mode to QR for these titles, which removes the
                    // account and password requirement.
                    setChangeThugLoginType(1);
                }
            }
        }

        // Game 101 shows four extra fields that TGOrderAdd sends in place of CurrInfo.
        ll_ms.setVisibility(GameID.equals("101") ? View.VISIBLE : View.GONE);
        // The preferred tier is the starting selection. FormPrice and ReleasePrice begin at its
        // price, before any fee is added.
        FormPrice = OptPrice;
        ReleasePrice = OptPrice;
        limit = recommendPrice.getTimelimit();
        FormLimit = recommendPrice.getTimelimit();
        // Games where the specified-hero option is hidden: 107 with a title containing 战力, and the
        // 代币 and 宝典 grade kinds.
        if (GameID.equals("107") && fixedTitle.contains("战力")) {
            ll_appoint.setVisibility(View.GONE);
        }
        if ("代币".equals(gradeRune) || "宝典".equals(gradeRune)) {
            ll_appoint.setVisibility(View.GONE);
        }
        // Game 107 splits its title, with the editable part and CurrInfo shown as a second line.
        // Other games join both title parts and hide that line when it is blank.
        tv_order_title.setText(GameID.equals("107") ? fixedTitle : fixedTitle + editTitle);
        String extendTitle = GameID.equals("107") ? editTitle + " " + CurrInfo : "";
        tv_order_Explain.setText(extendTitle);
        tv_order_Explain.setVisibility(extendTitle.trim().isEmpty() ? View.GONE : View.VISIBLE);
        // Only these games load the premium configuration that drives the anti-indulgence and hero
        // surcharges.
        if (GameID.equals("107") || GameID.equals("100") || GameID.equals("156")) {
            GetSysParam();
        }
        ll_verification_moblie.setVisibility(ShowMoblie ? View.VISIBLE : View.GONE);
        // Pre-fills the verification mobile with the bound number when one exists.
        String mobile = Util.getBindMobile();
        et_verification_moblie.setText(!TextUtils.isEmpty(mobile) ? mobile : "");
        setOrderTotalPrice();
    }
    private void setOrderTotalPrice() {
        // Displays ReleasePrice, plus the insurance price when one is chosen. With ReleasePrice
        // "118" and Insurance "10" it shows 128. The yen sign comes from the HTML entity.
        txt_price_prefix.setText(Html.fromHtml("&yen").toString());
        if (Insurance.equals("0")) {
            txt_order_pirce.setText(ReleasePrice);
        } else {
            txt_order_pirce.setText("" + (Integer.parseInt(ReleasePrice) + Integer.parseInt(Insurance)));
        }
    }

    @ViewInject(R.id.txt_price_prefix)
    TextView txt_price_prefix;
    private void PriceCheckType(int type) {
        // Applies a tier locally after a fee lookup. It updates the labels and FormPrice,
        // recomputes ReleasePrice, then refetches insurance prices because they depend on
        // FormPrice. type takes OrderPriceType values 1, 2 or 3, not the request's 5.
        tv_Optprice_time.setText(limit + "小时");
        txt_order_price_hint.setText(chargePrice.equals("0") ? "免服务费" : type == 1 ? "优选托管，服务费" + chargePrice + "元" : "普通托管，服务费" + chargePrice + "元");
        if (type == 1) {
            tv_Optprice_title.setText("优选托管");
            FormPrice = OptPrice;
            txt_order_price_hint.setText(!chargePrice.equals("0") ? "优选托管，服务费" + chargePrice + "元" : "免服务费");
        } else if (type == 2) {
            FormPrice = MinPrice;
            tv_Optprice_title.setText("普通托管");
            txt_order_price_hint.setText(!chargePrice.equals("0") ? "普通托管，服务费" + chargePrice + "元" : "免服务费");
        } else {
            FormPrice = eaPrice;
            tv_Optprice_title.setText("低价尝鲜");
            txt_order_price_hint.setText(!chargePrice.equals("0") ? "低价尝鲜，服务费" + chargePrice + "元" : "免服务费");
        }
        // Runs after FormPrice is set, so the new total uses the new tier's base price.
        setReleasePriceAndTimes();
        GetinsurancePrice("1", FormPrice, GameID);
    }

    private UserInfoListBean userInfolistBean;

    /**
     * Fills the verification mobile from fresh user info; getUserInfoLists calls this when
     * Decision is 0.
     */
    private void setUserInfo(UserInfoListBean userInfolistBean) {
        et_verification_moblie.setText(userInfolistBean.getBindMobile());
    }


    private boolean inspect() {
        // The tier cards must be visible before submitting. GetHttp makes them visible after a
        // successful preferred-tier fee reply, so GONE means pricing is not in place.
        if (zconstalayout.getVisibility() == View.GONE ) {
            ToastUtils.showShort("数据异常,请重试！");
            return false;
        }
        // In QR mode (1) the account and password fields are hidden and not required.
        if (ThugLoginType == 2) {
            if (TextUtils.isEmpty(et_account_number.getText())) {
                ToastUtils.showShort("请填写游戏账号");
                return false;
            }
            if (TextUtils.isEmpty(et_password.getText())) {
                ToastUtils.showShort("请填写游戏密码");
                return false;
            }
        }
        if (TextUtils.isEmpty(et_name.getText())) {
            ToastUtils.showShort("请填写角色名");
            return false;
        }
        if (ShowMoblie && TextUtils.isEmpty(et_verification_moblie.getText())) {
            ToastUtils.showShort("请填写登录验证码的手机");
            return false;
        }
        if (CheckAppoint && TextUtils.isEmpty(et_hero.getText().toString())) {
            ToastUtils.showShort("请填写指定英雄");
            return false;
        }
        // Game 101 requires all four extra fields, which TGOrderAdd joins into the CurrInfo value.
        if (GameID.equals("101")) {
            if (TextUtils.isEmpty(et_ms_1.getText())) {
                ToastUtils.showShort("请填写分账号");
                return false;
            }
            if (TextUtils.isEmpty(et_ms_2.getText())) {
                ToastUtils.showShort("请填写阵营");
                return false;
            }
            if (TextUtils.isEmpty(et_ms_3.getText())) {
                ToastUtils.showShort("请填写种族和性别");
                return false;
            }
            if (TextUtils.isEmpty(et_ms_4.getText())) {
                ToastUtils.showShort("请填写职业和天赋");
                return false;
            }
        }
        // The agreement only matters when insurance is being bought. checkXieYi starts true and
        // flips on each tap of check_xieyi.
        if (!checkXieYi&&!Insurance.equals("0")) {
            ToastUtils.showShort("请确认《保险须知》《代练安全险》");
            return false;
        }

        return true;
    }

    /**
     * Density is converted again each time resources are fetched, so the 750-unit scale holds for
     * every caller, with the width as the base.
     */
    @Override
    public Resources getResources() {
        // The login titles' sizes are in millimetre subunits of the 750-unit design width.
        AutoSizeCompat.autoConvertDensity(super.getResources(), 750f, true);
        return super.getResources();
    }

    //1 二维码登录, 2 账号密码登录
    private void setChangeThugLoginType(int type) {
        // Stores the mode read by inspect and TGOrderAdd. The selected tab is drawn bold, darker
        // and larger (30 versus 26). The account and password rows show only in mode 2, and the QR
        // hint only in mode 1.
        ThugLoginType = type;
        line1.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        line2.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        txt_qrcode_title.setTextColor(type == 1 ? ContextCompat.getColor(this, R.color.color_333) : ContextCompat.getColor(this, R.color.color_999));
        tv_account_title.setTextColor(type == 2 ? ContextCompat.getColor(this, R.color.color_333) : ContextCompat.getColor(this, R.color.color_999));

        txt_qrcode_title.setTypeface(null, type == 1 ? Typeface.BOLD : Typeface.NORMAL);
        tv_account_title.setTypeface(null, type == 2 ? Typeface.BOLD : Typeface.NORMAL);
        txt_qrcode_title.setTextSize(TypedValue.COMPLEX_UNIT_MM, type == 1 ? 30 : 26);
        tv_account_title.setTextSize(TypedValue.COMPLEX_UNIT_MM, type == 2 ? 30 : 26);
        ll1.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        ll2.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        ll_qrcode_hint.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
    }

    private void setPremiumChannel(int type) {
        // Type 1 flips anti-indulgence and any other type flips the specified hero. The fee is
        // then requested again for the current tier, because premiums change OverPriceSpecial and
        // the title.
        if (type == 1) {
            // The icon is chosen from the flag before it flips. An unchecked option (false) gets
            // the check icon and then becomes true.
            iv_anti_indulgence.setImageResource(CheckAntiIndulgence ? R.mipmap.icon_gray_uncheck : R.mipmap.icon_check_img);
            CheckAntiIndulgence = !CheckAntiIndulgence;
        } else {
            // For type 2 the icon follows the flag, as above. Any other type sets the unchecked
            // icon while still flipping the flag; Myonclick passes only 1 or 2.
            iv_appoint.setImageResource(type == 2 ? CheckAppoint ? R.mipmap.icon_gray_uncheck : R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
            CheckAppoint = !CheckAppoint;
        }

        Util.showDialog(getSupportFragmentManager());
        // Trial tier 3 is requested as 5, which GetHttp maps back to 3 when the reply arrives.
        TGCalFee(OrderPriceType == 3 ? 5 : OrderPriceType);
    }

    private void setAddBranch(int type) {
        // The two makeup options exclude each other. Tapping one flips it and clears the other, so
        // with slight on, tapping total leaves total true and slight false. Tapping the active one
        // turns both off.
        if (type == 1) {
            CheckAddSlight = !CheckAddSlight;
            CheckAddTotal = false;
            iv_add_slight.setImageResource(CheckAddSlight ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck);
            iv_add_total.setImageResource(R.mipmap.icon_gray_uncheck);
        } else {
            CheckAddTotal = !CheckAddTotal;
            CheckAddSlight = false;
            iv_add_total.setImageResource(type == 2 ? CheckAddTotal ? R.mipmap.icon_check_img : R.mipmap.icon_gray_uncheck : R.mipmap.icon_gray_uncheck);
            iv_add_slight.setImageResource(R.mipmap.icon_gray_uncheck);

        }
        Util.showDialog(getSupportFragmentManager());
        TGCalFee(OrderPriceType == 3 ? 5 : OrderPriceType);

    }

    private void setPremiumPrice(String Premiumx, String Premiumy) {
        // Premiumx is a percentage surcharge for game 107 and extra hours for other games;
        // Premiumy is the specified-hero surcharge percentage. A "0" shows the plain label with no
        // bracket.
        if (GameID.equals("156")) {//该游戏隐藏防沉迷选项
            ll_anti_indulgence.setVisibility(View.GONE);
        }
        tv_anti_indulgence.setText(GameID.equals("107") ? Premiumx.equals("0") ? "有防沉迷" : "有防沉迷  (加价" + Premiumx + "%)" : Premiumx.equals("0") ? "有裁决之镰" : "有裁决之镰 （加时" + Premiumx + "小时）");
        // The key repeats the bracket text just appended, so setTextColor can grey that part. When
        // Premiumx is "0" the key is not in the label.
        String key = tv_anti_indulgence.getText().toString().contains("防沉迷") ? "(加价" + Premiumx + "%)" : "（加时" + Premiumx + "小时）";
        Util.setTextColor(tv_anti_indulgence, key, "#cccccc");
        tv_appoint.setText(Premiumy.equals("0") ? "" : "(加价" + Premiumy + "%)");
        // If parsing fails the values already held stay in place. When only Premiumy is bad,
        // PremiumX is still updated, because it is assigned first.
        try {
            PremiumX = Integer.parseInt(Premiumx);
            PremiumY = Integer.parseInt(Premiumy);
        } catch (Exception e) {
            LogUtil.e("类型转换错误 Premiumx:" + Premiumx + " Premiumy:" + Premiumy);
        }

    }

    private int PremiumX = 0;
    private int PremiumY = 0;
    private String AppointHero = "";

    /**
     * Sums the active money surcharges. Anti-indulgence counts only for game 107; for game 100 it
     * adds hours instead, through getPremiumTime. Example: FormPrice 100, PremiumX 10, PremiumY 5,
     * both on, no makeup → 10 + 5 = 15.
     */
    private int getPremiumPirce() {
        int pirce = 0;
        if (GameID.equals("107") && CheckAntiIndulgence) {
            pirce = PremiumXPrice();
        }
        if (CheckAppoint) {
            pirce = pirce + PremiumYPrice();
        }
        if (CheckAddTotal || CheckAddSlight) {
            pirce = pirce + SpointsPrice();
        }
        return pirce;
    }

    private int SpointsPrice() {
        // Makeup surcharge: 100% of FormPrice for severe (total) and 50% for slight, rounded up.
        // The arithmetic reduces to 1.0 or 0.5. FormPrice "31" with slight gives ceil(15.5) = 16.
        float Multiple;
        if (CheckAddTotal) {
            Multiple = (float) (100 * 100) / 100 / 100;
        } else {
            Multiple = (float) (50 * 100) / 100 / 100;
        }
        return (int) Math.ceil(Integer.parseInt(FormPrice) * Multiple);
    }

    private int PremiumXPrice() {
        // PremiumX percent of FormPrice, rounded up; the expression reduces to PremiumX / 100 as a
        // float. PremiumX 10 with FormPrice "95" gives ceil(9.5) = 10.
        float Multiple = (float) (PremiumX * 100) / 100 / 100;
        return (int) Math.ceil(Integer.parseInt(FormPrice) * Multiple);
    }

    private int PremiumYPrice() {
        // Same rule for the specified-hero percentage: PremiumY 5 with FormPrice "100" gives 5.
        float Multiple = (float) (PremiumY * 100) / 100 / 100;
        return (int) Math.ceil(Integer.parseInt(FormPrice) * Multiple);
    }

    private int getPremiumTime() {
        // Only game 100 turns anti-indulgence into extra hours, taken directly from PremiumX.
        int time = 0;
        if (GameID.equals("100") && CheckAntiIndulgence) {
            time = PremiumX;
        }
        return time;
    }

    private String getReleasePremiumHint() {
        // Builds the surcharge line that opens the pay-dialog message, with makeup first, then
        // anti-indulgence, hero, and a total for game 107. The trailing newline is added only when
        // some premium price or time is non-zero, to separate it from the freeze sentence.
        int premiumPirce = getPremiumPirce();
        int premiumTime = getPremiumTime();
        // For games other than 107 this reports hours from getPremiumTime, which is 0 except for
        // game 100.
        String str1 = CheckAntiIndulgence && PremiumX != 0 ? GameID.equals("107") ? "防沉迷加价" + PremiumXPrice() + "元 " : "裁决之镰加时" + premiumTime + "小时 " : "";
        String str2 = CheckAppoint && PremiumY != 0 ? "指定英雄加价" + PremiumYPrice() + "元 " : "";
        // A total is shown only for game 107 with both premiums on, where it adds both surcharges
        // plus any makeup amount.
        String str3 = GameID.equals("107") && CheckAntiIndulgence && CheckAppoint ? "总计加价" + premiumPirce + "元 " : "";
        String str4 = CheckAddSlight || CheckAddTotal ? (CheckAddSlight ? "加分少轻微补分加价" : "扣分多严重补分") + SpointsPrice() + "元 " : "";
        return str4 + str1 + str2 + str3 + (premiumPirce != 0 || premiumTime != 0 ? "\n" : "");
    }

    private void setReleasePriceAndTimes() {
        // Recomputes the order total and time from current state, then refreshes the display.
        // Example: FormPrice "100", premiums 15, chargePrice "3" → ReleasePrice "118". FormLimit
        // "24" with no extra hours → ReleaseTime "24". Callers run it before reading ReleasePrice.
        int premiumPirce = getPremiumPirce();
        int premiumTime = getPremiumTime();
        int fee = Integer.parseInt(chargePrice);
        ReleasePrice = "" + (Integer.parseInt(FormPrice) + premiumPirce + fee);
        ReleaseTime = "" + (Integer.parseInt(FormLimit) + premiumTime);
        setOrderTotalPrice();
    }

    private String TgcalfeeReleasePrice(int type) {//type 1:优选托管价格  type 5：尝鲜价 type 2：普通托管价格
        // Switches FormPrice to the requested tier before the lookup and stores the premium total
        // in OverPriceSpecial. TGCalFee adds this method's result before OverPriceSpecial, so the
        // value list carries the fresh amount. Any type other than 1 or 2 takes the trial price.
        OverPriceSpecial = 0;
        if (type == 1) {
            FormPrice = OptPrice;
        } else if (type == 2) {
            FormPrice = MinPrice;
        } else {
            FormPrice = eaPrice;
        }
        int getPremiumPirce = getPremiumPirce();
        OverPriceSpecial = getPremiumPirce;
        return FormPrice;
    }

    private boolean judBalance() {
        // Recomputes ReleasePrice first so the check uses the current toggles. The available
        // balance is the sum balance minus the frozen balance.
        setReleasePriceAndTimes();
        UserInfoListBean userInfolist = Util.getUserInfoList();
        float Difference = userInfolist.getSumBal() - userInfolist.getFreezeBal();
        int ReleasePrice1 = Integer.parseInt(ReleasePrice);
        // A shortfall opens dialog 10000, whose confirm button goes to recharge. Balance 95.30
        // against 100 gives a shortfall of 4.70, shown as 5.
        if (Difference - ReleasePrice1 < 0) {
            Difference = Math.abs(Difference - ReleasePrice1);
            String rp = RetainPrice(Difference);
            int diff = (int) Difference;
            // The fraction test uses the two-decimal string. A shortfall of 4.70 rounds up to 5,
            // but 4.001 formats as "4.00" and stays 4.
            if ((Float.parseFloat(rp) - (int) Float.parseFloat(rp)) > 0) {
                diff = diff + 1;
            }
            new MyDialogHint().create(3, diff, 10000, "", "知道了", "去充值")
                    .setMyDialogHintOnclickListener(listener)
                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());
            return false;
        }
        return true;
    }

    private String RetainPrice(float a) {
        // DecimalFormat rounds half-even by default and keeps two decimals, so 4.705 gives "4.70"
        // and 4.715 gives "4.72".
        DecimalFormat fnum = new DecimalFormat("##0.00");
        String dd = fnum.format(a);
        return dd;
    }

    private void showPayForDialogNew() {
        // Builds and shows the pay dialog. The amount is ReleasePrice minus the selected coupon,
        // and the password flag comes from userInfolistBean, which getUserInfoLists fills earlier
        // in the submission chain.
        int orderPrice = Integer.parseInt(ReleasePrice);
        int couponPrice = -1;
        int couponState = -1;
        int reDPrice = judAvailable();
        // With a coupon in effect its amount is subtracted: ReleasePrice 118 with a 10-yuan coupon
        // freezes 108. couponState stays -1.
        if (reDPrice != -1) {
            orderPrice = orderPrice - reDPrice;
            couponPrice = reDPrice;
        } else {
            // With no coupon selected, couponState is the usable count. With no usable coupons it
            // is -2 when there are none at all, and 0 when only unusable ones exist.
            if (availableList.size() != 0) {
                couponState = availableList.size();
            } else {
                couponState = UseCpList.size() == 0 ? -2 : 0;
            }
        }
        List<String> prices = new ArrayList<>();
        String str1 = "";
        // Insurance is paid separately from the frozen amount: its sentence and price are
        // appended, and its price goes first in the prices list.
        if (!Insurance.equals("0")) {
            str1 = "并支付人寿财险" + Insurance + "元。";
            prices.add(Insurance + "元");
        }
        String s = "";
        // With a fee, the message splits the frozen amount. 108 frozen with fee 3 reads as order
        // amount 105 plus fee 3.
        if (Integer.parseInt(chargePrice) == 0) {
            s = getReleasePremiumHint() + "托管订单后，您的帐号将被冻结" + (orderPrice) + "元。" + str1;
        } else {
            s = getReleasePremiumHint() + "托管订单后，您的帐号将被冻结" + (orderPrice) + "元,（订单金额" + (orderPrice - Integer.parseInt(chargePrice)) + "元,服务费" + chargePrice + "元。)" + str1;
        }
        prices.add(orderPrice + "元");
        // Dialog 1007. Its confirm passes either "coupon" or the entered pay password, which the
        // shared listener tells apart.
        myDialogHint = new MyDialogHint().create(2, orderPrice, 1007, couponState, couponPrice, s, 0,true, "#E86161", prices, userInfolistBean.getNoDigitalPass(), true);
        myDialogHint.setMyDialogHintOnclickListener(listener)
                .show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }

    private int judAvailable() {//判断选中
        // Returns the amount of the selected usable coupon. If none matches, including when
        // availableList is empty, TicketID resets to "0" so TGOrderAdd sends no coupon, and the
        // result is -1.
        if (availableList.size() > 0) {
            for (CouponBean couponBean : availableList) {
                if (couponBean.getID().equals(TicketID)) {
                    return couponBean.getAmount();
                }
            }
        }
        TicketID = "0";
        return -1;
    }

    /**
     * Shared dialog callback. The int is the id given to MyDialogHint.create, and it selects the
     * action.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int s, String Content) {

            Log.e("~~", "~~~~~~~~~~~~~   s:" + s);
            if (s == 1007) {
                if (Content.equals("coupon")) {
                    // With no coupons at all, the general coupon list opens. Otherwise the picker
                    // opens, with the grouped list when one exists, or with the tier flag and
                    // price so it can look coupons up itself.
                    if (UseCpList.size() == 0 && availableList.size() == 0){
                        startActivity(new Intent(TrusteeshipaDeatilsAc.this, CouponActivity.class).putExtra("type", 1));
                    }else {
                        Intent intent = new Intent(TrusteeshipaDeatilsAc.this, UseCouponActivity.class);
                        if (UseCpList != null && UseCpList.size() > 0) {
                            intent.putExtra("list", (Serializable) UseCpList);
                        } else {
                            // Evaluates to "1" for the preferred tier and "0" otherwise.
                            String IsInGoodprice = OrderPriceType == 1 ? "1" : "" + "0";
                            intent.putExtra("IsInGoodprice", IsInGoodprice);
                            intent.putExtra("ReleasePrice", ReleasePrice);
                        }
                        intent.putExtra("type", 2);
                        // The current selection is passed along so the picker can show or change
                        // it; its choice comes back through CouponReleaseOrder.
                        intent.putExtra("modifyTicketID", TicketID);
                        intent.putExtra("ispub", 1);
                        startActivity(intent);
                    }
                } else {
                    // Any content other than "coupon" is treated as the pay password. The dialog
                    // is dismissed before the order request is sent.
                    if(myDialogHint!=null){
                        myDialogHint.dismissAllowingStateLoss();
                    }
                    TGOrderAdd(Content);
                }
            } else if (s == 1019) {
                startActivity(new Intent(TrusteeshipaDeatilsAc.this, AuthenticationActivity.class)
                        .putExtra("Status", "12")
                        .putExtra("channel", 5)
                        .putExtra("GameID", Integer.parseInt(GameID)));
            } else if (s == 1018) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_94");
                startActivity(new Intent(TrusteeshipaDeatilsAc.this, SetPayPsActivity.class));
            } else if (s == 10000) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_95");
                // Request code 259 marks the recharge screen's result.
                startActivityForResult(new Intent(TrusteeshipaDeatilsAc.this, RechargeActivity.class), 259);
            } else if (s == 2001) {
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_96");
                startActivity(new Intent(TrusteeshipaDeatilsAc.this, ForgetPayPsActivity.class));
            }
        }

        @Override
        public void dialogCancel(int s, String Content) {
            // On the wrong-password dialog the cancel button means "re-enter". The total is
            // recomputed and ChoosePubTicket refreshes coupons and reopens the pay dialog.
            if (s == 2001) {
                setReleasePriceAndTimes();
                ChoosePubTicket();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_97");
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber registered in initView.
        EventBus.getDefault().unregister(this);
    }

    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    @ViewInject(R.id.rl_insurance)
    RelativeLayout rl_insurance;
    @ViewInject(R.id.txt_xieyi)
    MyTextView txt_xieyi;
    @ViewInject(R.id.check_xieyi)
    LinearLayout check_xieyi;

    private InsuranceChoiceAdapter insuranceChoiceAdapter;
    private State insuranceState;
    @ViewInject(R.id.et_racing_name)
    EditText et_racing_name;
    /**
     * Chosen insurance price as an integer string, where "0" means none. A zero value drops it
     * from the displayed total, the hint and the agreement check; it is also sent with the order.
     */
    private String Insurance = "0";
    /**
     * Maximum claim, always 20 times the insurance price: 10 gives "200". It is "0" when insurance
     * is unavailable.
     */
    private String MaxClaimAmount = "20";
    /**
     * Agreement tick state; it starts ticked.
     */
    private boolean checkXieYi = true;
    /**
     * Default insurance slot. It stays -1 until the first reply and is never reset, so a later
     * reply with no default entry keeps the earlier slot.
     */
    private int InsCheckPos = -1;
    /**
     * Slot that was active before the user picked a zero-price option; the confirm dialog restores
     * it.
     */
    private int oldPos = 0;

    private void setInsurance(boolean success, List<InsPriceEntity.ResultBean> list) {
        // On success it fills the price slots, picks the default, updates the total and rebuilds
        // the insurance picker. On failure it hides the section and zeroes Insurance and
        // MaxClaimAmount.
        if (success) {
            for (int i = 0; i < list.size(); i++) {
                InsPriceEntity.ResultBean resultBean = list.get(i);
                // Server prices overwrite the fixed slots by list index.
                insurancePrice[i] = resultBean.getPrice();
                if (resultBean.getDefault() == 1) {
                    InsCheckPos = i;
                }
            }
            // With no entry marked as default on the first reply, slot 3 is selected.
            if (InsCheckPos == -1) {
                InsCheckPos = 3;
            }
            Insurance = "" + insurancePrice[InsCheckPos];
            MaxClaimAmount = "" + (insurancePrice[InsCheckPos] * 20);
            // Shows the total directly rather than through setOrderTotalPrice, using the newly
            // chosen Insurance.
            txt_order_pirce.setText("" + (Integer.parseInt(ReleasePrice) + Integer.parseInt(Insurance)));
            rl_insurance.setVisibility(View.VISIBLE);
            // The adapter and listeners are created again on every reply, and PriceCheckType
            // refetches after each tier change, so this block runs repeatedly.
            insuranceChoiceAdapter = new InsuranceChoiceAdapter(this);
            recyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            insuranceState = new State();
            insuranceState.setPos(InsCheckPos);
            recyclerview.setAdapter(insuranceChoiceAdapter);
            ArrayList<KeyBean> keyBeans = new ArrayList<>();
            keyBeans.add(new KeyBean("《保险须知》", "1"));
            keyBeans.add(new KeyBean("《代练安全险》", "2"));
            // The keyword beans mark the two bracketed titles as links. Their hide_content "1" or
            // "2" selects which document page opens.
            txt_xieyi.insertData("本人与平台均有账号等安全保障需求，统一由平台作为投保人向中国人寿财险投保，本人承担相关费用。《保险须知》《代练安全险》", "", keyBeans, new MyTextView.OnClick() {
                @Override
                public void OnClick(int pos, KeyBean keyBean) {
                    if (keyBean.getHide_content().equals("1")) {
                        startActivity(new Intent(TrusteeshipaDeatilsAc.this, BaseWebActivity.class).putExtra("bean", new WebBean("保险须知", "https://m.app.example/lifeNotice.html")));

                    } else if (keyBean.getHide_content().equals("2")) {
                        startActivity(new Intent(TrusteeshipaDeatilsAc.this, BaseWebActivity.class).putExtra("bean", new WebBean("代练安全险", "https://m.app.example/lifeSafety.html")));

                    }
                }
            });
            check_xieyi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkXieYi = !checkXieYi;
                    iv_check_xieyi.setImageResource(checkXieYi ? R.mipmap.icon_check_blue : R.mipmap.icon_uncheck_gray);
                }
            });
            setBtHint();
            insuranceChoiceAdapter.setLists(Arrays.asList(insurancePrice),insuranceState);
            insuranceChoiceAdapter.setItemClick(new MyClickListener<Integer>() {
                @Override
                public void onClick(Integer bean, int pos) {
                    // Picking a zero-price slot while a paid slot is selected asks for
                    // confirmation. The zero slot is still applied at once below, and confirming
                    // restores the previous slot.
                    if (insuranceState.getPos() != 3 && bean == 0) {
                        oldPos = insuranceState.getPos();
                        MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_337");
                        new MyDialogHint().create(1, -1, 1033, "检测代练原因封号、禁榜、禁言均可理赔", "暂不投保", "确认投保").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener<String>() {
                            @Override
                            public void dialogconfirm(int s, String Content) {
                                // Confirming restores the remembered slot, its claim amount and
                                // the total.
                                Insurance = ""
                                        + String.valueOf(insurancePrice[oldPos]);
                                MaxClaimAmount = ""
                                        + (insurancePrice[oldPos] * 20);
                                insuranceState.setPos(oldPos);
                                insuranceChoiceAdapter.setHintPos(oldPos);
                                txt_order_pirce.setText("" + (Integer.parseInt(ReleasePrice) + insurancePrice[oldPos]));
                                setBtHint();
                                return;
                            }

                            @Override
                            public void dialogCancel(int s, String Content) {

                            }
                        }).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    }
                    // Applies the clicked slot right away, so the total and hint follow the new
                    // price. Example: ReleasePrice "118" with 50 shows 168.
                    insuranceState.setPos(pos);
                    insuranceChoiceAdapter.setHintPos(pos);
                    Insurance = "" + bean;
                    MaxClaimAmount = "" + (bean * 20);
                    txt_order_pirce.setText("" + (Integer.parseInt(ReleasePrice) + bean));
                    setBtHint();

                }
            });
        } else {
            rl_insurance.setVisibility(View.GONE);
            Insurance = "0";
            MaxClaimAmount = "0";
        }
    }

    private void setBtHint() {
        // Footer hint: the tier name and fee, or 免服务费 when the fee is "0", plus the insurance
        // price when one is chosen.
        String hint1 = chargePrice.equals("0") ? "免服务费" : (OrderPriceType == 1 ? "优选托管，服务费" : OrderPriceType == 2 ? "普通托管，服务费" : "低价尝鲜，服务费") + chargePrice + "元";
        if (Insurance.equals("0")) {
            txt_order_price_hint.setText(hint1);
        } else {
            String hint2 = hint1 + ",人寿财险" + Insurance + "元";
            txt_order_price_hint.setText(hint2);
        }
    }

    public void GetinsurancePrice(String IsGoodPrice, String Price, String GameID) {
        // Requests insurance prices for a base price. IsPub is fixed to "1", an empty price is
        // sent as "0", and the timestamp is in seconds.
        String domainName = "/revision/LifeInsurancePrice1";
        String url = domainName;
        String[] keys = new String[]{"IsGoodPrice", "Price", "GameID", "IsPub", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(IsGoodPrice);
        values.add(TextUtils.isEmpty(Price) ? "0" : Price);
        values.add(GameID);
        values.add("1");
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        Observable.getInstance().GetHttp(url, keys, values)
                .compose(TrusteeshipaDeatilsAc.this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // An empty body, a non-1 return code or an empty list all hide insurance,
                        // exactly as a network error does.
                        if (TextUtils.isEmpty(result)) {
                            setInsurance(false, null);
                        } else {
                            InsPriceEntity insPriceEntity = GsonTools.changeGsonToBean(result, InsPriceEntity.class);
                            if (insPriceEntity.getReturnCode() == 1 && insPriceEntity.getResult() != null && insPriceEntity.getResult().size() > 0) {
                                setInsurance(true, insPriceEntity.getResult());
                            } else {
                                setInsurance(false, null);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        setInsurance(false, null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Four insurance slots, seeded here and overwritten by server prices. Slot 3 is the fallback
     * choice, and a price of 0 is what the picker treats as opting out.
     */
    private Integer[] insurancePrice = new Integer[]{1, 10, 50, 0};


    //选择点击
    @Event(value = {R.id.ll_account, R.id.ll_qrcode,  R.id.to_qrcode, R.id.ll_Opt_edit, R.id.ll_add_slight, R.id.ll_add_total,
            R.id.ll_appoint, R.id.ll_anti_indulgence, R.id.ll_left,R.id.ll_slight_explain,R.id.ll_total_explain,R.id.moneyLayout_li_1, R.id.moneyLayout_li_2, R.id.moneyLayout_li_3})
    private void Myonclick(View view) {
        // xUtils routes clicks on the listed ids here.
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_79");
                break;
            case R.id.to_qrcode:
                startActivity(new Intent(this, BaseWebActivity.class).putExtra("bean", new WebBean("如何用二维码登录", intentUrl)));//如何获取二维码
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_80");
                break;
            // Tier taps go through a fee lookup; the card is highlighted and the price applied
            // only when GetHttp handles the reply.
            case R.id.moneyLayout_li_1:
                //优选托管
                TGCalFee(1);
                break;
            case R.id.moneyLayout_li_2:
                //普通托管
                TGCalFee(2);
                break;
            case R.id.moneyLayout_li_3:
                //低价尝鲜
                TGCalFee(5);
                break;
            // The edit entry requests the preferred tier, with a loading dialog.
            case R.id.ll_Opt_edit:
                Util.showDialog(getSupportFragmentManager());
                TGCalFee(1);
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_81");
                break;
            case R.id.ll_account:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_83");
                // Switching tabs changes which login fields inspect requires.
                setChangeThugLoginType(2);
                break;
            case R.id.ll_qrcode:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_82");
                setChangeThugLoginType(1);
                break;
            case R.id.ll_anti_indulgence:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_86");
                // The fee request is asynchronous, so the total is also recomputed locally at
                // once. PriceCheckType recomputes it again when the reply arrives.
                setPremiumChannel(1);
                setReleasePriceAndTimes();
                break;
            case R.id.ll_appoint:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_87");
                // The keyboard opens only when the hero option is being turned on.
                if (!CheckAppoint) {
                    new Util().showKeyBoard(this, et_hero);
                }
                setPremiumChannel(2);
                setReleasePriceAndTimes();
                break;
            case R.id.ll_add_slight:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_84");
                setAddBranch(1);
                setReleasePriceAndTimes();
                break;
            case R.id.ll_add_total:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_85");
                setAddBranch(2);
                setReleasePriceAndTimes();
                break;
            case R.id.ll_slight_explain:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_88");
                // The explanation dialogs only show text and log an analytics event on confirm.
                new MyDialogHint().create(1,1,"上传同一段位3张胜场总加分低于40分的加分截图；宗师大师王者段位需3张胜场总加分小于等于25分的加分截图。","什么轻微补分?","确认","-1")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int s, Object Content) {
                                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_90");

                            }

                            @Override
                            public void dialogCancel(int s, Object Content) {

                            }
                        })
                        .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                break;
            case R.id.ll_total_explain:
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_89");
                new MyDialogHint().create(1,1,"同一段位输分减加分大于等于10分","什么严重补分?","确认","-1")
                        .setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                            @Override
                            public void dialogconfirm(int s, Object Content) {
                                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_91");

                            }

                            @Override
                            public void dialogCancel(int s, Object Content) {

                            }
                        })
                        .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                break;
            default:
                break;
        }
    }

    @Subscriber(tag = "CouponReleaseOrder")
    private void CouponReleaseOrder(CouponBean bean) {
        // Takes the coupon chosen in the picker, and acts only while the pay dialog exists. An
        // empty id means no coupon: the label shows the usable count or 无可用现金券. Otherwise it shows
        // the amount deducted.
        if (myDialogHint != null) {
            TicketID = bean.getID();
            myDialogHint.setCouponPrice(TicketID.isEmpty() ? availableList.size() == 0 ? "无可用现金券" : availableList.size() + "张可用" : "已减" + bean.getAmount() + "元");
            List<String> prices = new ArrayList<>();
            String str1 = "";
            if (!Insurance.equals("0")) {
                str1 = "并支付人寿财险" + Insurance + "元。";
                prices.add(Insurance + "元");
            }
            // ReleasePrice 118 with a 10-yuan coupon updates the dialog to 108. The fee split is
            // rebuilt the same way as in showPayForDialogNew.
            int orderPrice = Integer.parseInt(ReleasePrice) - (TextUtils.isEmpty(TicketID) ? 0 : bean.getAmount());
            String s = "";
            if (Integer.parseInt(chargePrice) == 0) {
                s = getReleasePremiumHint() + "托管订单后，您的帐号将被冻结" + (orderPrice) + "元。" + str1;
            } else {
                s = getReleasePremiumHint() + "托管订单后，您的帐号将被冻结" + (orderPrice) + "元,（订单金额" + (orderPrice - Integer.parseInt(chargePrice)) + "元,服务费" + chargePrice + "元。)" + str1;
            }
            prices.add(orderPrice + "元");
            myDialogHint.setDialogContent(s, orderPrice + "元", "", null);
        }
    }

    private void GetSysParam() {
        // Loads system parameter "1059", which holds the premium settings for each game.
        Observable.getInstance().GetSysParam("1059")
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                if (!jsonObject.isNull("Result")) {
                                    int result = jsonObject.getInt("Result");
                                    // A logged-out or expired session sends the user to login and
                                    // closes this screen.
                                    if (result == Constants.LOGIN_OUT || result == Constants.LOGIN_Be_verdue) {
                                        Util.ToLogin(TrusteeshipaDeatilsAc.this, jsonObject.getInt("Result"));
                                        finish();
                                        return;
                                    }
                                }
                                if (!jsonObject.isNull("Value")) {
                                    String value = jsonObject.getString("Value");
                                    // Value is a list of records separated by "|", each record
                                    // split by ",", with a game id in field 0 and a premium in
                                    // field 2. Records come in pairs (anti-indulgence, then hero),
                                    // and at least six records are expected. "107,a,10|107,b,5|…"
                                    // with GameID 107 gives setPremiumPrice("10","5").
                                    if (!TextUtils.isEmpty(value) && value.contains("|") && value.contains(",")) {
                                        String[] PremiumPrice = value.split("\\|");
                                        String Premiumx1 = PremiumPrice[0].split(",")[0];
                                        String Premiumx2 = PremiumPrice[2].split(",")[0];
                                        String Premiumx3 = PremiumPrice[4].split(",")[0];
                                        if (GameID.equals(Premiumx1)) {
                                            setPremiumPrice(PremiumPrice[0].split(",")[2], PremiumPrice[1].split(",")[2]);
                                        }else if (GameID.equals(Premiumx2)) {
                                            setPremiumPrice(PremiumPrice[2].split(",")[2], PremiumPrice[3].split(",")[2]);
                                        }else if (GameID.equals(Premiumx3)) {
                                            setPremiumPrice(PremiumPrice[4].split(",")[2], PremiumPrice[5].split(",")[2]);
                                        }
                                    }
                                }
                                // The add-on section shows only when both premiums are non-zero,
                                // or always for the 代币 and 宝典 grade kinds.
                                if (PremiumX == 0 || PremiumY == 0) {
                                    ll_new_add.setVisibility(View.GONE);
                                } else {
                                    ll_new_add.setVisibility(View.VISIBLE);
                                }
                                if("代币".equals(gradeRune) || "宝典".equals(gradeRune)){
                                    ll_new_add.setVisibility(View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @ViewInject(R.id.ll_new_add)
    LinearLayout ll_new_add;
    /**
     * Premium total sent as OverPriceSpecial in the fee request; TgcalfeeReleasePrice refreshes
     * it.
     */
    int OverPriceSpecial = 0;

    //获取托管一系列的价格
    private void TGCalFee(int PriceType) {
        // Asks the server for the service fee of a tier. PriceType 1, 2 or 5 is also the reply
        // type handled in GetHttp. Values are added in key order.
        String domainName = "TGCalFee";
        String url = "escrowBilling/" + domainName;
        String[] keys = new String[]{"ShopID", "ZoneServerID", "Title", "Price", "OverPriceSpecial", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(ShopID);
        values.add(ZoneServerID);
        values.add(getTaskTitle(PriceType));
        values.add(TgcalfeeReleasePrice(PriceType));
        values.add(OverPriceSpecial + "");
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(PriceType, url, keys, values);
    }

    /**
     * 1 when the cached game list gives this game zones, 2 when it has none (see getGameType).
     * Type 2, like game 101, sends the verification mobile with the order.
     */
    private int GameType = 1;
    /**
     * Server message from a successful order, passed on to the order manager screen.
     */
    private String Msg = "";

    private void TGOrderAdd(String PayPass) {
        // Places the order with the entered pay password. Keys and values are positional: each new
        // key needs a value added at the same place.
        String domainName = "TGOrderAdd";
        String url = "escrowBilling/" + domainName;
        String[] keys = new String[]{"UserID", "ShopID", "ZoneServerID", "Title",
                "Price", "TGFee", "OverPriceSpecial", "TimeLimit", "GameAcc", "GamePass", "Actor",
                "CurrInfo", "Require", "GameMobile", "ContactName", "Mobile", "QQ", "PayPass",
                "APPID", "LevelType", "TicketID", "OrderType", "Insurance", "MaxClaimAmount", "TimeStamp",
        };
        String GameAcc, GamePass;
        // For QR login on games 107 and 156, placeholder text is sent in place of the account and
        // password.
        if ((GameID.equals("107") || GameID.equals("156")) && ThugLoginType == 1) {
            GameAcc = "微信扫码";
            GamePass = "微信扫码";
        } else {
            GameAcc = et_account_number.getText().toString().trim();
            GamePass = et_password.getText().toString().trim();
        }
        String ContactUser = et_name.getText().toString().trim();
        // Refreshes ReleasePrice and ReleaseTime so the order matches the current toggles.
        setReleasePriceAndTimes();
        List<String> values = new ArrayList<>();
        values.add("" + Util.getUserId());
        values.add(ShopID);
        values.add(ZoneServerID);
        values.add(getTaskTitle(OrderPriceType == 3 ? 5 : OrderPriceType));
        values.add(ReleasePrice);
        values.add(chargePrice + "");
        values.add(getPremiumPirce() + "");
        values.add(ReleaseTime);
        values.add(GameAcc);
        values.add(GamePass);
        values.add(ContactUser);
        // Game 101 replaces CurrInfo with its four extra fields, joined by CRLF with labels.
        values.add(GameID.equals("101")?"分账号:" + et_ms_1.getText().toString().trim() + "\r\n阵营:" + et_ms_2.getText().toString().trim() + "\r\n种族和性别:" + et_ms_3.getText().toString().trim() +"\r\n职业和天赋:" + et_ms_4.getText().toString().trim():CurrInfo);
        values.add("");
        values.add(GameType == 2 || GameID.equals("101")  ? et_verification_moblie.getText().toString() : "");
        values.add("");
        // Contact mobile and QQ come from userInfolistBean, which getUserInfoLists filled just
        // before.
        values.add(userInfolistBean.getBindMobile());
        values.add(userInfolistBean.getQQ());
        values.add(PayPass);
        values.add("21");
        values.add(LevelType + "");
        values.add(TicketID + "");
        // OrderType is "2" for the preferred tier and "1" otherwise.
        values.add(OrderPriceType == 1 ? "2" : "" + "1");
        values.add(Insurance + "");
        values.add(MaxClaimAmount + "");
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        // The reply is handled as type 3 in GetHttp.
        GetHttp(3, url, keys, values);
    }

    private void GetShopInfo() {
        // Checks the shop's status. Its reply is type 4 in GetHttp, where status 1 continues to
        // getUserInfoLists(1).
        String domainName = "GetShopInfo";
        String url = "escrowBilling/" + domainName;
        String[] keys = new String[]{"ShopID", "TimeStamp",};
        List<String> values = new ArrayList<>();
        values.add("228547114051833856");
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(4, url, keys, values);
    }

    private void GetIDCardStatus() {
        // Checks identity verification. ReturnCode -2 offers verification (dialog 1019), -3 only
        // shows the message, and any other code continues to GetShopInfo.
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().GetIDCardStatus1().
                compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            LogUtil.e(result);
                            JSONObject jsonObject = new JSONObject(result);
                            int ReturnCode = jsonObject.getInt("ReturnCode");
                            String message = jsonObject.getString("Message");
                            if (ReturnCode == -2) {
                                Util.dismissLoading();
                                new MyDialogHint().create(1, -1, 1019, message, "取消", "去认证").setMyDialogHintOnclickListener(listener)
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                            } else if (ReturnCode == -3) {
                                Util.dismissLoading();
                                new MyDialogHint().create(1, 2000, message, "知道了").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                                                                                                @Override
                                                                                                                public void dialogconfirm(int s, Object data) {

                                                                                                                }

                                                                                                                @Override
                                                                                                                public void dialogCancel(int s, Object data) {

                                                                                                                }
                                                                                                            })
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                            } else {
                                GetShopInfo();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            GetShopInfo();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only HTTP and timeout errors get a toast; other errors just dismiss the
                        // loading dialog.
                        if (e instanceof HttpException) {     //   HTTP错误
                            ToastUtils.showShort("网络异常，请检查后重试");
                        } else if (e instanceof SocketTimeoutException) {   //   超时错误
                            ToastUtils.showShort("网络请求超时，请检查后重试");
                        }
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void GetHttp(int type, String url, String[] keys, List<String> values) {
        // Handles replies by type: 1, 2 and 5 are fee lookups, 3 is order placement and 4 is shop
        // status. An empty body is ignored and leaves the loading dialog showing.
        Observable.getInstance().GetHttp(url, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null && !TextUtils.isEmpty(result)) {
                            Util.dismissLoading();
                            if (type == 1 || type == 2 || type == 5) {
                                TGCalFeeBean tgCalFeeBean = GsonTools.changeGsonToBean(result, TGCalFeeBean.class);
                                if (tgCalFeeBean.getReturnCode() == 1 && tgCalFeeBean.getResult() != null && tgCalFeeBean.getResult().size() > 0) {
                                    TGCalFeeBean.ResultBean resultBean = tgCalFeeBean.getResult().get(0);
                                    // The server fee replaces chargePrice, and every later total
                                    // uses it.
                                    chargePrice = resultBean.getTgfee() + "";
                                    if (type == 1) {
                                        OrderPriceType = 1;
                                        // A successful preferred-tier reply makes the tier cards
                                        // visible, which inspect requires.
                                        if (zconstalayout.getVisibility() == View.GONE) {
                                            zconstalayout.setVisibility(View.VISIBLE);
                                        }
                                    } else if (type == 2) {
                                        OrderPriceType = 2;
                                    } else {
                                        OrderPriceType = 3;
                                    }
                                    // Highlights the card first, then applies prices; both read
                                    // OrderPriceType, which was just set.
                                    selettype(OrderPriceType);
                                    PriceCheckType(OrderPriceType);
                                } else {
                                    // A failed lookup re-applies the previous tier, which
                                    // overwrites the FormPrice that TgcalfeeReleasePrice changed
                                    // before the request.
                                    PriceCheckType(OrderPriceType);
                                }
                            } else if (type == 3) {
                                TGOrderAddBean tgOrderAddBean = GsonTools.changeGsonToBean(result, TGOrderAddBean.class);
                                if (tgOrderAddBean.getReturnCode() == 1 && tgOrderAddBean.getResult() != null && tgOrderAddBean.getResult().size() > 0) {
                                    int resltcode = tgOrderAddBean.getResult().get(0).getResult();
                                    // Result 1 is success, -11 is a wrong pay password, and
                                    // anything else shows the server's error text.
                                    if (resltcode == 1) {
                                        if (!TextUtils.isEmpty(tgOrderAddBean.getResult().get(0).getMsg())) {
                                            Msg = tgOrderAddBean.getResult().get(0).getMsg();
                                        }
                                        new MyDialogHint().create(1, 3, "托管成功，代练期间可能需要您协助上号，还请您保持电话畅通哦！", "-1", "确定").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                            @Override
                                            public void dialogconfirm(int s, Object Content) {
                                                // Reports RESULT_OK (-1) to the caller, leaves, then
                                                // opens the order manager with the server message.
                                                setResult(-1);
                                                onBackPressed();
                                                startActivity(new Intent(TrusteeshipaDeatilsAc.this, OrderManagerActivity.class).putExtra("Publish", 1).putExtra("Msg", Msg));
                                                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_92");
                                            }

                                            @Override
                                            public void dialogCancel(int s, Object Content) {

                                            }
                                        })
                                                .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                    } else if (resltcode == -11) {
                                        // Dialog 2001: confirm leads to password reset, and cancel
                                        // retries through the shared listener.
                                        new MyDialogHint()
                                                .create(6, -1, 2001, "支付密码不正确", "重新输入", "忘记密码")
                                                .setMyDialogHintOnclickListener(listener)
                                                .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                                    } else {
                                        ToastUtils.showShort(tgOrderAddBean.getResult().get(0).getErr());
                                    }
                                }
                            } else if (type == 4) {
                                KeFuBean keFuBean = GsonTools.changeGsonToBean(result, KeFuBean.class);
                                if (keFuBean.getReturnCode() == 1 && keFuBean.getResult() != null && keFuBean.getResult().size() > 0) {
                                    KeFuBean.ResultBean resultBean = keFuBean.getResult().get(0);
                                    if (resultBean.getStatus() == 1) {
                                        getUserInfoLists(1);
                                    } else {
                                        ToastUtils.showShort(resultBean.getMsg());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");
                        // Re-applies the current tier locally after a failed fee lookup.
                        if (type == 1 || type == 2 || type == 5) {
                            PriceCheckType(OrderPriceType);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //获取用户信息
    public void getUserInfoLists(int Decision) {
        // xUtils callback. onSuccess or onError record the outcome, and onFinished runs afterwards
        // and acts only after a success. Decision 1 continues order placement and 0 only fills the
        // mobile field.
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            boolean hasError = false;
            String result;

            @Override
            public void onSuccess(String s) {
                if (s != null) {
                    result = s;
                    LogUtil.e(TAG + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                // Errors stay silent for Decision 0; only order placement reports them.
                if (Decision != 1) {//0 填充手机号, 1 请求托管下单
                    return;
                }
                if (ex instanceof HttpException) {     //   HTTP错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) {   //   超时错误
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        Util.dismissLoading();
                        if (!jsonObject.isNull("Result")) {
                            int result1 = jsonObject.getInt("Result");
                            // An expired session goes to login and stops the chain.
                            if (result1 == Constants.LOGIN_OUT || result1 == Constants.LOGIN_Be_verdue) {
                                Util.ToLoginAndRetrun(TrusteeshipaDeatilsAc.this, result1);
                                return;
                            }
                        }
                        userInfolistBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                        // Saved before judBalance, which reads balances through
                        // Util.getUserInfoList rather than this bean.
                        SPHelper.saveUserInfoList(TrusteeshipaDeatilsAc.this, result);
                        if (Decision == 1) {
                            if (!judBalance()) {
                                return;
                            }
                            // "0" means no pay password is set. Dialog 1018 offers to set one and
                            // stops the chain.
                            if (Util.getHavePayPass().equals("0")) {
                                // 未设置支付密码
                                new MyDialogHint().create(1, -1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置").setMyDialogHintOnclickListener(listener)
                                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                                return;
                            }
                            ChoosePubTicket();
                        } else if (Decision == 0) {
                            setUserInfo(userInfolistBean);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    private String getTaskTitle(int type) {
        // Builds the order title from the tier, titles, options and makeup choice. Game 100,
        // titles "A" and "B", hero "X" on and slight makeup give "AB  指定X包补分加分少轻微补分".
        String fixedTitle2 = fixedTitle;
        if (type == 5) {
            // The trial tier uses ranking_type plus the recommendation's trial title instead of
            // the fixed title.
            fixedTitle2 = ranking_type + recommendPrice.getEatitle();
        } else {
            fixedTitle2 = GameID.equals("107") ? fixedTitle2 : fixedTitle2 + editTitle;
        }
        String editTitle2 = GameID.equals("107") ? editTitle + " " + CurrInfo : "";
        String gameMsg = "";
        endTile = getEndTitle();
        // Game 136 appends the racing name directly, with no separator.
        if (GameID.equals("136")) {
            gameMsg = et_racing_name.getText().toString().trim();
        }
        String s = "";
        if (CheckAddSlight || CheckAddTotal) {
            if (CheckAddSlight) {
                s = "包补分加分少轻微补分";
            } else {
                s = "包补分扣分多严重补分";
            }
        }
        return (fixedTitle2 + " " + editTitle2 + " " + endTile).trim() + gameMsg + s;
    }

    private String getEndTitle() {
        // Option suffix: 有防沉迷 for game 107, 有裁决 for game 100, then 指定 followed by the trimmed hero
        // name when that option is on.
        return (CheckAntiIndulgence && GameID.equals("107") ? "有防沉迷 " : "") + (CheckAntiIndulgence && GameID.equals("100") ? "有裁决 " : "") + (CheckAppoint ? "指定" + et_hero.getText().toString().trim() : "");
    }

    private void getGameType() {
        // Finds this game in the cached zone-server list. If the game is missing or the cache
        // cannot be parsed, GameType keeps its default of 1.
        try {
            String getstring = SPHelper.getFixedString(MyApplication.getInstance(), Constants.T_GameZoneServerLists, "");
            List<GameZoneServerListBean> gzslist = GsonTools.fromJsonArray(getstring, GameZoneServerListBean.class);
            for (GameZoneServerListBean gameZoneServerListBeen : gzslist) {
                if (GameID.equals(String.valueOf(gameZoneServerListBeen.getGameID()))) {
                    GameType = gameZoneServerListBeen.getZoneList() == null || gameZoneServerListBeen.getZoneList().size() <= 0 ? 2 : 1;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Every watched field calls this, but only the trimmed hero text is checked. The setText
        // below calls this method again, and that second pass is within the cap, so it stops
        // there.
        String edstring = et_hero.getText().toString().trim();
        int StringLength = 0;
        int maxStringLength = 0;
        for (int i = 0; i < edstring.length(); i++) {
            String str = edstring.substring(i, i + 1);
            StringLength += str.getBytes().length;
            if (StringLength > 12) {
                maxStringLength = i;
                break;
            }
        }

        if (StringLength > 12) {
            // The total is counted in bytes of the platform default charset, which is UTF-8 on
            // Android. A CJK character counts as 3 and an ASCII character as 1, so the 12-byte cap
            // allows four CJK characters or twelve ASCII ones. maxStringLength is the index of the
            // first character past the cap, so the trimmed hero name is cut there in one pass.
            CharSequence subSequence = edstring.substring(0, maxStringLength);
            et_hero.setText(subSequence);
            // Moves the cursor to the end of the shortened text; failures here are ignored.
            try {
                et_hero.setSelection(et_hero.getText().length());
            } catch (Exception ex) {

            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    private void setEdtxtSelection() {
        // Puts every field's cursor at its end; used by the editor-action listener.
        et_account_number.setSelection(et_account_number.getText().length());
        et_password.setSelection(et_password.getText().length());
        et_verification_moblie.setSelection(et_verification_moblie.getText().length());
        et_hero.setSelection(et_hero.getText().length());
    }


    private void ChoosePubTicket() {
        // Queries coupons for the order amount without the fee: ReleasePrice 118 with fee 3 sends
        // 115. InGoodPrice is "1" for the preferred tier and "0" otherwise.
        int payPrice = Integer.parseInt(ReleasePrice);
        int chargePrice1 = Integer.parseInt(chargePrice);
        String InGoodPrice = OrderPriceType == 1 ? "1" : "" + 0;
        Util.showDialog(getSupportFragmentManager());

        Observable.getInstance().ChoosePubTicketNew(
                GameID, InGoodPrice, (payPrice - chargePrice1) + "", TicketID + "", "1", "1", "0")
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        // The loading dialog is dismissed here and again in onComplete.
                        Util.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String ReturnCode = jsonObject.getString("ReturnCode");
                            // Only ReturnCode "1" regroups the coupons and opens the pay dialog;
                            // other codes end without a dialog.
                            if (ReturnCode.equals("1")) {
                                try {
                                    List<CouponBean> couponBeans = GsonTools.fromJsonArray(jsonObject.getJSONArray("Result").toString(), CouponBean.class);
                                    Recombination(couponBeans);
                                    showPayForDialogNew();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ToastUtils.showShort("请求错误，请稍后再试");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShort("请求错误，请稍后再试");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error still opens the pay dialog, using whatever coupon lists
                        // the previous query left.
                        showPayForDialogNew();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissLoading();
                    }
                });
    }

    private void Recombination(List<CouponBean> isCloses) {
        // Splits coupons by whether UnUseReason is empty. With three coupons, two of them usable,
        // availableList becomes [c1, c2] and UseCpList becomes [header 可用现金券（2张）, c1, c2, header
        // 不可用现金券（1张）, c3]. A null or empty input leaves both lists empty.
        List<CouponBean> not_available_data = new ArrayList<>();//不可用
        UseCpList.clear();
        availableList.clear();
        not_available_data.clear();
        if (isCloses != null && isCloses.size() > 0) {
            for (CouponBean couponBean : isCloses) {
                if (TextUtils.isEmpty(couponBean.getUnUseReason())) {
                    availableList.add(couponBean);
                } else {
                    not_available_data.add(couponBean);
                }
            }
            if (availableList.size() > 0) {
                CouponBean cpAvailable = new CouponBean();
                cpAvailable.setSubheading("可用现金券（" + availableList.size() + "张）");
                UseCpList.add(cpAvailable);
                UseCpList.addAll(availableList);
            }
            if (not_available_data.size() > 0) {
                CouponBean cpNotAvailable = new CouponBean();
                cpNotAvailable.setSubheading("不可用现金券（" + not_available_data.size() + "张）");
                UseCpList.add(cpNotAvailable);
                UseCpList.addAll(not_available_data);
            }
        }
    }


    private void recommendPrice(String  Title,String ZoneServerID) {
        // Requests the recommended tier prices. gradeRune is sent as LevelingType and PriceType is
        // fixed to "0"; the reply goes to GetHttp1.
        Util.showDialog(getSupportFragmentManager());
        String domainName = "escrowBilling/GetTGRecommendPrice";
        String url = domainName;
        String[] keys = new String[]{"Title", "ZoneServerID", "ShopID", "LevelingType", "PriceType", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(Title);
        values.add(ZoneServerID);
        values.add(ShopID);
        values.add(gradeRune);
        values.add("0");
        values.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp1(1, url, keys, values);
    }

    /**
     * Null until the first recommendation reply. setData and getTaskTitle read it, so both depend
     * on that reply.
     */
    NewRecommendPrice recommendPrice;

    public void GetHttp1(int type, String url, String[] keys, List<String> values) {
        // Handles the recommendation reply: it keeps the first entry and starts the page, and
        // shows a toast for an error code or an empty list.
        Observable.getInstance().GetHttp(url, keys, values)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null && !TextUtils.isEmpty(result)) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int ReturnCode = jsonObject.getInt("ReturnCode");
                                if (ReturnCode == 1) {
                                    List<NewRecommendPrice> recommendPrices = GsonTools.fromJsonArray(jsonObject.getString("Result"), NewRecommendPrice.class);
                                    if (recommendPrices.size() > 0) {
                                        recommendPrice = recommendPrices.get(0);
                                        if (recommendPrice == null) {
                                            return;
                                        }
                                        // setData runs first so that TGCalFee's title and prices
                                        // exist. The insurance lookup then uses the preferred
                                        // price that TGCalFee has just put in FormPrice.
                                        setData();
                                        TGCalFee(1);
                                        GetinsurancePrice("1", FormPrice, GameID);
                                    } else {
                                        ToastUtils.showShort("请求错误，请稍后再试");
                                        Util.dismissLoading();
                                    }
                                } else {
                                    ToastUtils.showShort("请求错误，请稍后再试");
                                    Util.dismissLoading();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        ToastUtils.showShort("网络异常，请稍后再试");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @ViewInject(R.id.iv_add_slight)
    ImageView iv_add_slight;
    @ViewInject(R.id.iv_add_total)
    ImageView iv_add_total;
    @ViewInject(R.id.iv_anti_indulgence)
    ImageView iv_anti_indulgence;
    @ViewInject(R.id.iv_appoint)
    ImageView iv_appoint;
    @ViewInject(R.id.tv_anti_indulgence)
    ColorFontTextView tv_anti_indulgence;
    @ViewInject(R.id.tv_appoint)
    TextView tv_appoint;


    public void selettype(int type) {
        // Highlights the selected tier card and resets the other two. It reads OrderPriceType
        // rather than its argument; GetHttp passes that same field.
        if (OrderPriceType == 1) {
            // Tier 1: card 1 gets the marker, blue title and text and price colouring, in bold;
            // cards 2 and 3 return to grey, normal weight.
            moneyLayout_img_1.setVisibility(View.VISIBLE);
            text_title1.setTextColor(ContextCompat.getColor(this, R.color.text_color_new_blue));
            text_mes1.setTextColor(ContextCompat.getColor(this, R.color.text_color_new_blue));
            text_my1.setTextColor(ContextCompat.getColor(this, R.color.text_color_price));
            text_my1_1.setTextColor(ContextCompat.getColor(this, R.color.text_color_price));

            text_mes1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            text_title1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            moneyLayout_img_2.setVisibility(View.INVISIBLE);
            text_title2.setTextColor(ContextCompat.getColor(this, R.color.color_666));
            text_mes2.setTextColor(ContextCompat.getColor(this, R.color.color_999));
            text_my2.setTextColor(ContextCompat.getColor(this, R.color.color_666));
            text_my1_2.setTextColor(ContextCompat.getColor(this, R.color.color_666));

            text_mes2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            text_title2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));


            moneyLayout_img_3.setVisibility(View.INVISIBLE);
            text_title3.setTextColor(ContextCompat.getColor(this, R.color.color_666));
            text_mes3.setTextColor(ContextCompat.getColor(this, R.color.color_999));
            text_my3.setTextColor(ContextCompat.getColor(this, R.color.color_666));
            text_my1_3.setTextColor(ContextCompat.getColor(this, R.color.color_666));

            text_mes3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            text_title3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));


        } else if (OrderPriceType == 2) { // 选中二  普通托管
            moneyLayout_img_1.setVisibility(View.INVISIBLE);
            text_title1.setTextColor(ContextCompat.getColor(this, R.color.color_666));
            text_mes1.setTextColor(ContextCompat.getColor(this, R.color.color_999));
            text_my1.setTextColor(ContextCompat.getColor(this, R.color.color_666));
            text_my1_1.setTextColor(ContextCompat.getColor(this, R.color.color_666));

            text_mes1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            text_title1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            moneyLayout_img_2.setVisibility(View.VISIBLE);
            text_title2.setTextColor(ContextCompat.getColor(this, R.color.text_color_new_blue));
            text_mes2.setTextColor(ContextCompat.getColor(this, R.color.text_color_new_blue));
            text_my2.setTextColor(ContextCompat.getColor(this, R.color.text_color_price));
            text_my1_2.setTextColor(ContextCompat.getColor(this, R.color.text_color_price));

            text_mes2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            text_title2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


            moneyLayout_img_3.setVisibility(View.INVISIBLE);
            text_title3.setTextColor(ContextCompat.getColor(this, R.color.color_666));
            text_mes3.setTextColor(ContextCompat.getColor(this, R.color.color_999));
            text_my3.setTextColor(ContextCompat.getColor(this, R.color.color_666));
            text_my1_3.setTextColor(ContextCompat.getColor(this, R.color.color_666));

            text_mes3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            text_title3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            // Any other value, in practice 3, highlights the trial card and greys the first two.
            moneyLayout_img_1.setVisibility(View.INVISIBLE);
            text_title1.setTextColor(ContextCompat.getColor(this, R.color.color_666));
            text_mes1.setTextColor(ContextCompat.getColor(this, R.color.color_999));
            text_my1.setTextColor(ContextCompat.getColor(this, R.color.color_666));
            text_my1_1.setTextColor(ContextCompat.getColor(this, R.color.color_666));

            text_mes1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            text_title1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            moneyLayout_img_2.setVisibility(View.INVISIBLE);
            text_title2.setTextColor(ContextCompat.getColor(this, R.color.color_666));
            text_mes2.setTextColor(ContextCompat.getColor(this, R.color.color_999));
            text_my2.setTextColor(ContextCompat.getColor(this, R.color.color_666));
            text_my1_2.setTextColor(ContextCompat.getColor(this, R.color.color_666));

            text_mes2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            text_title2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));


            moneyLayout_img_3.setVisibility(View.VISIBLE);
            text_title3.setTextColor(ContextCompat.getColor(this, R.color.text_color_new_blue));
            text_mes3.setTextColor(ContextCompat.getColor(this, R.color.text_color_new_blue));
            text_my3.setTextColor(ContextCompat.getColor(this, R.color.text_color_price));
            text_my1_3.setTextColor(ContextCompat.getColor(this, R.color.text_color_price));

            text_mes3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            text_title3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        }
    }


}
