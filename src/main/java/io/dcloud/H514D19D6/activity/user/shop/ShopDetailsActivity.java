/*
 * Shows one mall product's detail page and drives the purchase flow from spec selection to order
 * payment. initView reads the intent extras and starts three independent requests: spec rows, spec
 * combinations, and product details. Each request fills a shared field (lisSkySpec,
 * listSkuSpeckValues, shopDetailsBean). The slide-up spec panel reads those fields, and taps in it
 * collect the chosen values in catState. Buying first checks that every spec group has a choice,
 * then login and real-name status. The product type then picks a separate order screen or an
 * in-page flow of balance check, pay-password dialog and OrderPay. With Entrance equal to 1, the
 * buy button instead toggles the product's listing through UptCollection.
 */
package io.dcloud.H514D19D6.activity.user.shop;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.RCRelativeLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.FastLoginActivity;
import io.dcloud.H514D19D6.activity.order.SeePhotoActivity;
import io.dcloud.H514D19D6.activity.share.AuthenticationActivity;
import io.dcloud.H514D19D6.activity.user.RechargeActivity;
import io.dcloud.H514D19D6.activity.user.security.SetPayPsActivity;
import io.dcloud.H514D19D6.activity.user.shop.adapter.SlideslipCatAdapter;
import io.dcloud.H514D19D6.activity.user.shop.entity.RecombinationCatBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.ShopDetailBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.SkuSpecBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.SkuSpecValueBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.SlideslipRecordBean;
import io.dcloud.H514D19D6.entity.BasicsBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.AnimationUtil;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.DetailTagHandler;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.HtmlUtil;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.URLImageParser;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.PullToRefreshLayout;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.view.dialog.ShareDialog;
import io.dcloud.H514D19D6.wight.LineWrapLayout;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商城 --子商品详情
 */
@ContentView(R.layout.actiivty_shopdetails)
public class ShopDetailsActivity extends BaseActivity {

    /**
     * Image URLs handed to SeePhotoActivity when iv_details is tapped; setDetails rebuilds it to
     * hold just the product's show image.
     */
    private ArrayList<String> imgList=new ArrayList<>();
    @ViewInject(R.id.linewraplayout)
    LineWrapLayout linewraplayout;
    @ViewInject(R.id.item_sku_spec)
    RCRelativeLayout item_sku_spec;
    @ViewInject(R.id.mask)
    View mask;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.iv_head)
    ImageView iv_head;
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.tv_sku)
    TextView tv_sku;
    @ViewInject(R.id.tv_spec)
    TextView tv_spec;
    @ViewInject(R.id.tv_buy)
    TextView tv_buy;
    @ViewInject(R.id.rl_sku_spec)
    RelativeLayout rl_sku_spec;

    /**
     * Set by judBalance from the chosen combination's price, or the product price if no
     * combination is chosen; also shown in the pay-password dialog text.
     */
    double BondPrice; // 需支付金额
    private Util util;
    private DisplayImageOptions displayImageOptions;
    private MyHander mHander;
    /**
     * Renders the spec groups from mallSearchinfoList; its selections are recorded in catState.
     */
    private SlideslipCatAdapter adapter;
    /**
     * CategoryID is sent with the detail, share, order and listing requests. Entrance 1 switches
     * the buy button to listing and unlisting. Both default to -1 when the intent lacks them.
     */
    private int CategoryID, Entrance;
    /**
     * Null until a detail request delivers a result; the buy, share and spec panel paths read it
     * afterwards.
     */
    private ShopDetailBean.ResultBean shopDetailsBean;//子商品详情
    /**
     * Used both as the SKU id for the detail and spec requests and as the product id for the
     * combination request.
     */
    private int ProductSkuID;    // 子商品ID
    /**
     * Filled from the matched combination's Specvalueid in setSkuSpecDetails(2), then sent to
     * OrderPay and the order screens.
     */
    private String ProductSkuSpec = "";    //商品规格描述
    private List<SkuSpecBean.ResultBean> lisSkySpec = new ArrayList<>();    //sku规格名
    private List<SkuSpecValueBean.ResultBean> listSkuSpeckValues = new ArrayList<>(); //每个组合下sku
    /**
     * Null while the choice is incomplete; when set, judBalance takes its price instead of the
     * product price.
     */
    private SkuSpecValueBean.ResultBean valueBean; // 选中的规格
    /**
     * Shared with the adapter through setLists; the click handler reads the chosen parent and
     * child values back from it.
     */
    private State catState;
    /**
     * One entry per spec group, built by RecombinationData. Its size is the number of choices a
     * complete selection needs.
     */
    private List<RecombinationCatBean> mallSearchinfoList = new ArrayList<>();
    /**
     * Group names joined with "/" (e.g. "Color/Size"), shown as the "please choose" hint.
     */
    private String morenSpec = "";
    private MyDialogHint myDialogHint;
    /**
     * Replaced by catState's lists on each panel click. Chosen values of groups whose parentid is
     * 0 go here, and the rest go to childChecks.
     */
    List<RecombinationCatBean.ResultBean> parentChecks = new ArrayList<>();
    List<RecombinationCatBean.ResultBean> childChecks = new ArrayList<>();
    private UserInfoListBean userInfoListBean;
    private String CollectUserID = "";//分佣ID
    /**
     * When 1, GetProductSkuInfo delegates to GetOrderCodeProductSkuInfo; it stays -1 when the
     * extra is absent.
     */
    private int acceptanceCode = -1;//接单码
    /**
     * Counts what==1 messages in MyHander; setSkuSpecAdapter runs once it reaches 2.
     */
    private int getHttpCount = 0;
    /**
     * Handles the share sheet's choice after GenerateProductShareUrl has filled shareUrl and
     * shareContent.
     */
    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int type) {
            // Types 1 and 2 open a hint dialog whose confirm type is the chosen type. Its confirm
            // goes to the listener's last branch, which copies the text and launches the matching
            // app. Type 4 copies the URL directly, and other types do nothing.
            switch (type) {
                case 1:
                case 2:
                    new MyDialogHint<>().create(5, -1, type,
                            shareContent, "-1", type == 1 ? "去微信粘贴" : "去QQ粘贴")
                            .setmData(shareContent)
                            .setMyDialogHintOnclickListener(listener)
                            .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                    break;
                case 4:
                    Util.setClipboard(ShopDetailsActivity.this, shareUrl);
                    ToastUtils.showShort(R.string.copy_success);
                    break;
                default:
                    break;
            }

        }
    };
    @ViewInject(R.id.ll_cotent)
    LinearLayout ll_cotent;
    @ViewInject(R.id.tv_shop_title)
    TextView tv_shop_title;
    @ViewInject(R.id.tv_shop_price)
    TextView tv_shop_price;
    @ViewInject(R.id.tv_shop_num)
    TextView tv_shop_num;
    @ViewInject(R.id.tv_sku_hint)
    TextView tv_sku_hint;
    @ViewInject(R.id.tv_shop_content)
    TextView tv_shop_content;
    @ViewInject(R.id.tv_shop_html)
    TextView tv_shop_html;
    @ViewInject(R.id.iv_details)
    ImageView iv_details;
    @ViewInject(R.id.pulltorefreshlayout)
    PullToRefreshLayout refreshlayout;
    @ViewInject(R.id.state_tv)
    TextView state_tv;

    @Override
    public void onResume() {
        super.onResume();
        // reset() drops bar settings left by other screens before dark status bar text is applied
        // on each resume.
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ImmersionBar state created for this activity.
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        util = new Util();
        mHander = new MyHander();
        displayImageOptions = util.getDisplayImageOptions();
        // The refresh layout and the spec panel are set up before any request starts, so adapter
        // and catState exist when responses arrive.
        initPullToRefreshLayout();
        initSkuSpec();

        // Missing int extras fall back to -1; CollectUserID keeps "" unless a non-null string was
        // passed.
        CategoryID = getIntent().getIntExtra("CategoryID", -1);
        ProductSkuID = getIntent().getIntExtra("ProductSkuID", -1);
        Entrance = getIntent().getIntExtra("Entrance", -1);
        acceptanceCode = getIntent().getIntExtra("acceptanceCode", -1);
        if (getIntent().getStringExtra("CollectUserID") != null) {
            CollectUserID = getIntent().getStringExtra("CollectUserID");
        }
        LogUtil.e("CollectUserID:" + CollectUserID);
        // The three requests run in parallel and may finish in any order. The spec panel opens
        // only once both spec lists and the details are present.
        GetProductSkuSpec(ProductSkuID);  //获取sku下规格
        GetProductSkuSpecValue(ProductSkuID); //获取规格组合
        GetProductSkuInfo(CategoryID, ProductSkuID);
    }

    @Override
    protected void setListener() {
        // Long-pressing the rich description copies its HTML converted to plain text.
        tv_shop_html.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (shopDetailsBean != null) {
                    String content = HtmlUtil.getTextFromHtml(shopDetailsBean.getDetails());
                    Util.setClipboard(ShopDetailsActivity.this, content);
                    LogUtil.e("详情复制内容:" + content);
                    ToastUtils.showShort("复制成功");
                }
                // Returning false leaves the long click unconsumed, so other handling on the view
                // still sees it.
                return false;
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    private void setDetails(ShopDetailBean.ResultBean bean) {
        // Type decides the extra fields: 2 shows a non-empty introduction, 1 shows the sales
        // count, and any other value shows the view count.
        int Type = bean.getType();
        tv_shop_price.setText(bean.getPrice());
        tv_shop_html.setText(Html.fromHtml(bean.getDetails()));
        tv_shop_title.setText(bean.getTitle());
        tv_shop_content.setVisibility(Type == 2 && !TextUtils.isEmpty( bean.getIntroduction()) ? View.VISIBLE : View.GONE);
        tv_shop_content.setText(bean.getIntroduction());
        tv_shop_num.setText(Type == 1 ? "累计销量  " + bean.getSalesvolume() : "浏览次数  " + bean.getViews());
        LoadImg(bean.getShowimg());

        // LinkMovementMethod makes links inside the rendered description clickable.
        tv_shop_html.setMovementMethod(LinkMovementMethod.getInstance());
        // Inline images in the HTML are loaded by URLImageParser and sized to the screen width
        // minus 30dp. DetailTagHandler handles custom tags. This rich Spanned replaces the plain
        // text set earlier.
        URLImageParser imageGetter = new URLImageParser(tv_shop_html, -1, getResources().getDisplayMetrics().widthPixels - Util.dip2px(this, 30));
        Spanned test = Html.fromHtml(bean.getDetails(), imageGetter, new DetailTagHandler(this));
        tv_shop_html.setText(test);
        // Rebuilt on each reload, so the photo viewer only ever gets the current show image.
        imgList.clear();
        imgList.add(bean.getShowimg());
        if (bean.getIscollection() == 1) {
        }
        int Status = bean.getStatus();
        // Entrance 1 is the shop-management mode: the spec row is hidden and the button shows
        // unlist when isusercollection is 1, otherwise list.
        if (Entrance == 1) {
            rl_sku_spec.setVisibility(View.GONE);
            tv_buy.setBackgroundResource(R.color.text_color_blue);
            tv_buy.setText(bean.getIsusercollection() == 1 ? "从店铺下架" : "上架到店铺");

        } else {
            // Only Status 1 enables buying. Shop ids 1 and 5 get a different label, and any other
            // status shows sold out with a gray, disabled button.
            tv_buy.setBackgroundResource(Status == 1 ? R.color.text_color_blue : R.color.text_color_choose_gray);
            tv_buy.setEnabled(Status == 1);
            tv_buy.setText(Status == 1 ?
                    ((bean.getShopid() == 1 || bean.getShopid() == 5) ? "立即上号" : "立即购买") : "已售罄");
        }
    }


    /**
     * Loads the header image and, when the scaled image fits a limit derived from the screen
     * height, sizes iv_details and pushes the content below it.
     */
    private void LoadImg(String img) {
        ImageLoader.getInstance().displayImage(img, iv_details, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int winWidth = dm.widthPixels;
                // Scales the bitmap to full screen width; e.g. a 540x500 image on a 1080-wide
                // screen gives Proportion 2.0 and a view height of 1000.
                double Proportion = ((double) winWidth / loadedImage.getWidth()); //比例
                double imgViewH = ((double) loadedImage.getHeight() * Proportion); // imgView的高度
                double dis_h = dm.heightPixels; // 屏幕高度
                // Divides the screen height by 1334 and truncates to two decimals; a height of
                // 2668 gives 2.0.
                dis_h = getDescPercentStrDown((int) dis_h, 0.0, 1334, 2, 1);
                // Multiplies that factor by 590, so the 2668 example allows up to 1180 px.
                double listVIewHeight = getDescPercentStrDown(0, dis_h, 590, 2, 2);// listVIewHeight
                // The 1000 px example fits under 1180, so iv_details becomes 1080x1000 and the
                // content gets a 1000 px top margin. A 540x600 image (1200 px) exceeds the limit
                // and keeps the layout's own size.
                if (imgViewH <= listVIewHeight) {
                    ViewGroup.LayoutParams lp = iv_details.getLayoutParams();
                    lp.width = winWidth;
                    lp.height = (int) (imgViewH);
                    iv_details.setLayoutParams(lp);
                    FrameLayout.LayoutParams mlp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    // Reuses the existing params object of ll_cotent, so the margin below is set
                    // on the params the view already holds.
                    mlp = (FrameLayout.LayoutParams) ll_cotent.getLayoutParams();
                    mlp.setMargins(0, (int) imgViewH, 0, 0);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });
    }


    /**
     * Returns doCount1 / count when type is 1, and doCount2 * count otherwise. The result is
     * truncated, never rounded, to num decimals by formatting and parsing back. doCount2 must be
     * non-null whenever type is not 1.
     */
    public static double getDescPercentStrDown(int doCount1, Double doCount2, int count, int num, int type) {

        // A zero count returns 0 before any division.
        if (count == 0) return 0d;
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(num);
        nf.setGroupingUsed(false); // 设置false就不会用千分位了
        // RoundingMode.DOWN truncates toward zero; 1.439 with num 2 becomes 1.43.
        nf.setRoundingMode(RoundingMode.DOWN);
        String f1 = null;
        if (type == 1) // 相除
            f1 = nf.format(doCount1 / (double) count);
        else { // 相乘
            f1 = nf.format(doCount2 * (double) count);
        }
        // Grouping is off, so the formatted text has no thousands separators that would break
        // parseDouble.
        double money = Double.parseDouble(f1);
        return money;
    }

    private void initPullToRefreshLayout() {
        state_tv.setVisibility(View.GONE);
        // With hover off and onRefresh finishing at once, pulling only shows and hides the
        // indicator; no data is reloaded.
        refreshlayout.setHover(false);
        refreshlayout.setOnRefreshListener(refreshListener);
    }

    private PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            refreshlayout.refreshFinish(0);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        }
    };

    public static boolean isInteger(String str) {
        // String.matches must cover the whole string; ".*" accepts anything after a leading
        // optional minus and at least one digit. So "12", "-3.5" and "12abc" match while "abc"
        // does not.
        Boolean strResult = str.matches("-?[0-9]+.*[0-9]*");
        return strResult;
    }

    /**
     * Compares the available balance with the price to pay. Enough money leads to the pay-password
     * path; a shortfall offers recharge. Nothing happens until shopDetailsBean is loaded.
     */
    private void judBalance(UserInfoListBean uList) {
        BondPrice = 0.0;
        double Balance = uList.getAvailableBal();
        if (shopDetailsBean != null) {
            // The chosen combination's price wins over the product's base price. Both are parsed
            // from strings, so non-numeric text throws NumberFormatException.
            if (valueBean != null) {
                BondPrice = Double.parseDouble(valueBean.getSpecvalueprice());
            } else {
                BondPrice = Double.parseDouble(shopDetailsBean.getPrice());
            }
            boolean AdequateMoney = false;
            if (Balance - BondPrice >= 0) {
                AdequateMoney = true;
            }
            LogUtil.e("可用余额:" + (Balance - BondPrice));
            if (AdequateMoney) {
                LogUtil.e("balance - BondPrice:" + (Balance - BondPrice));
                // A pay-password flag of "0" sends the user to a setup dialog instead of the
                // password prompt.
                if (Util.getHavePayPass().equals("0")) {
                    new MyDialogHint<>().create(1, 1018,
                            "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置")
                            .setMyDialogHintOnclickListener(listener)
                            .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                } else {
                    showPayForDialog(BondPrice + "");//输入支付密码
                }

            } else {
                // The recharge amount is the shortfall rounded up to a whole unit: balance 10.0
                // and price 12.3 give ceil(2.3) = 3. The next line keeps the amount at least 1.
                int Price = (int) Math.ceil(BondPrice - Balance);
                Price = Price == 0 ? 1 : Price;
                new MyDialogHint<>().create(3, Price, -1, "-1", "知道了", "去充值")
                        .setMyDialogHintOnclickListener(listener)
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
            }
        }
    }

    /**
     * Shared confirm handler for the payment, recharge and share dialogs, told apart by
     * confirmType.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int confirmType, String InputContent) {
            LogUtil.e("confirmType:" + confirmType);
            if (confirmType == 1005) // 金额足够----支付密码
            {
                // 1005 is the pay-password dialog from showPayForDialog; InputContent is the
                // entered password, and the order uses the current spec and commission id.
                OrderPay(shopDetailsBean.getId(), ProductSkuSpec, InputContent, CollectUserID);
            } else if (confirmType == 1008) { //设置支付密码
                startActivity(new Intent(ShopDetailsActivity.this, SetPayPsActivity.class));

            } else if (confirmType == -1) { //  充值
                // Request code 259 marks the return from RechargeActivity.
                startActivityForResult(new Intent(ShopDetailsActivity.this, RechargeActivity.class), 259);

            } else // 复制分享内容
            {
                // Every confirm type not matched above lands here; the share dialogs pass type 1
                // or 2.
                SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);


                Util.setClipboard(ShopDetailsActivity.this, InputContent);
                // Type 1 opens the app at the given package and launcher class only if
                // Util.isWeixinAvilible reports it installed; any other type goes to Util.startQQ.
                if (confirmType == 1) {
                    if (Util.isWeixinAvilible(ShopDetailsActivity.this)) {
                        Util.openExternalApp(ShopDetailsActivity.this, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                    } else {
                        ToastUtils.showShort("请安装WX客户端");
                    }

                } else {
                    Util.startQQ("com.tencent.mobileqq", ShopDetailsActivity.this);
                }
            }

        }

        @Override
        public void dialogCancel(int cancelType, String data) {
        }
    };

    /**
     * Reads userInfoListBean.getNoDigitalPass(), so GetUserInfoList must have stored the user info
     * first. The dialog is kept in myDialogHint and answers with confirm type 1005.
     */
    private void showPayForDialog(String amount) {
        (myDialogHint = new MyDialogHint<>().create(2, amount, 1005,
                "您购买此商品需要支付" + BondPrice + "元", "确定", View.GONE, false, userInfoListBean.getNoDigitalPass()))
                .setMyDialogHintOnclickListener(listener)
                .show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }

    // 保留两位小数
    private String RetainPrice(Double Price) {
        // The "##0.00" pattern gives at least one integer digit, exactly two decimals and no
        // grouping. DecimalFormat's default HALF_EVEN rounding turns 3.5 into "3.50" and 0.125
        // into "0.12".
        DecimalFormat fnum = new DecimalFormat("##0.00");
        String dd = fnum.format(Price);
        return dd;
    }

    /**
     * xUtils binds this one method to every listed view id; the switch below splits by the clicked
     * id.
     */
    @Event({R.id.rl_sku_spec, R.id.tv_buy, R.id.rl_share, R.id.rl_kefu, R.id.iv_details, R.id.tv_dlog_buy, R.id.mask, R.id.rl_back})
    private void MyOnlick(View v) {
        switch (v.getId()) {
            case R.id.iv_details:
                // Opens the viewer at index 0 only when setDetails has added an image.
                if (imgList.size() > 0) {
                    startActivity(new Intent(ShopDetailsActivity.this, SeePhotoActivity.class).putExtra("list", imgList).putExtra("index", 0));
                }
                break;

            case R.id.mask:
                showSkuSpecDlog(false);
                break;

            case R.id.rl_back:
                onBackPressed();
                break;
            case R.id.rl_kefu:
                if (shopDetailsBean != null) {
                    // Customer-service routing depends on the format of the product's QQ field.
                    String qq = shopDetailsBean.getQQ();
                    // A value containing "|" is read by field position. Field 0 is a QQ number.
                    // Otherwise fields 1, 2 and 4 are ids, where empty means -1, and field 3 equal
                    // to "0" turns noFaqFirst off. When field 0 is empty, fields 1–4 are read by
                    // index, so the value needs at least five fields.
                    if (qq.indexOf("|") != -1) {
                        String[] qqs = qq.split("\\|", -1);
                        if (!TextUtils.isEmpty(qqs[0])) {
                            Util.toQQ(this, qqs[0]);
                        } else {
                            int keFuId = TextUtils.isEmpty(qqs[1]) ? -1 : Integer.parseInt(qqs[1]);
                            int GrideId = TextUtils.isEmpty(qqs[2]) ? -1 : Integer.parseInt(qqs[2]);
                            boolean noFaqFirst = !qqs[3].equals("0");
                            int noFaqGroup = TextUtils.isEmpty(qqs[4]) ? -1 : Integer.parseInt(qqs[4]);
                            // The message sent to the service chat carries the app version name
                            // and the product title.
                            String msg = "当前版本：" + Util.getVersionName(this) + "安卓原生LOL手游代练‘ 来源页：商城 " + shopDetailsBean.getTitle();
                            Util.toKeFu(this, msg, keFuId, GrideId, noFaqGroup, noFaqFirst);

                        }
                    } else {
                        Util.toQQ(this, qq);
                    }
                } else {
                    // Without loaded details it falls back to a fixed number.
                    Util.toQQ(this, "123456789");
                }

                break;
            case R.id.rl_share:
                // Reads the title from shopDetailsBean, so the details must have arrived; Channel
                // 0 is passed as is.
                GenerateProductShareUrl(CategoryID, ProductSkuID, shopDetailsBean.getTitle(), 0);
                break;
            case R.id.rl_sku_spec:
                showSkuSpecDlog(true);
                break;
            case R.id.tv_buy:

                if (Entrance == 1) {
                    if (IsLogin()) {
                        // Sends 0 to unlist when the product is already listed and 1 to list it.
                        // The response reloads details so the label flips.
                        UptCollection(shopDetailsBean.getIsusercollection() == 1 ? 0 : 1, "" + ProductSkuID);
                    }
                    return;
                }
                // With no spec groups both sides are 0 and this passes; otherwise a missing choice
                // opens the spec panel instead of buying.
                if (parentChecks.size() + childChecks.size() != mallSearchinfoList.size()) {
                    showSkuSpecDlog(true);
                    return;
                }

                if (IsLogin()) {
                    // Type1 1 hands the whole order to SubShopOrderAC with the chosen combination
                    // and spec; other products go through the real-name check below.
                    if (shopDetailsBean.getType1()==1){
                        startActivity(new Intent(ShopDetailsActivity.this,SubShopOrderAC.class)
                                .putExtra("CategoryID",CategoryID)
                                .putExtra("ProductSkuID",ProductSkuID)
                                .putExtra("valueBean",valueBean)
                                .putExtra("ProductSkuSpec",ProductSkuSpec)
                                .putExtra("CollectUserID",CollectUserID));
                        return;
                    }
                    getUserInfoLists();
                }
                break;
            case R.id.tv_dlog_buy:
                // Finds the first spec group with no chosen value, toasts its name and stays on
                // the panel.
                if (parentChecks.size() + childChecks.size() != mallSearchinfoList.size()) {
                    for (RecombinationCatBean catBean : mallSearchinfoList) {

                        // Groups with parentid 0 are checked against parentChecks and all others
                        // against childChecks, mirroring how the panel stores choices.
                        if (catBean.getParentid() == 0) {
                            if (parentChecks.size() > 0) {
                                boolean isSame = true;
                                for (RecombinationCatBean.ResultBean bean : parentChecks) {
                                    // List.contains compares by the bean's equals; any hit means
                                    // this group already has a choice.
                                    if (catBean.getList().contains(bean)) { //包含
                                        isSame = false;
                                    }
                                }
                                if (isSame) {
                                    ToastUtils.showShort("请选择" + catBean.getSpecname());
                                    // This break leaves the loop over groups, so only the first
                                    // unfilled group is named.
                                    break;
                                }
                            } else {
                                ToastUtils.showShort("请选择" + catBean.getSpecname());
                                break;
                            }
                        } else {
                            if (childChecks.size() > 0) {
                                boolean isSame = true;
                                for (RecombinationCatBean.ResultBean bean : childChecks) {
                                    if (catBean.getList().contains(bean)) { //包含
                                        isSame = false;
                                    }
                                }
                                if (isSame) {
                                    ToastUtils.showShort("请选择" + catBean.getSpecname());
                                    break;
                                }
                            } else {
                                ToastUtils.showShort("请选择" + catBean.getSpecname());
                                break;
                            }
                        }

                    }
                    return;
                }
                // With every group chosen, continues exactly like the main buy button.
                if (IsLogin()) {
                    if (shopDetailsBean.getType1()==1){
                        startActivity(new Intent(ShopDetailsActivity.this,SubShopOrderAC.class)
                                .putExtra("CategoryID",CategoryID)
                                .putExtra("ProductSkuID",ProductSkuID)
                                .putExtra("valueBean",valueBean)
                                .putExtra("ProductSkuSpec",ProductSkuSpec)
                                .putExtra("CollectUserID",CollectUserID));
                        return;
                    }
                    getUserInfoLists();
                }
                break;
        }

    }

    /**
     * A user id of 0 counts as logged out: it opens login with flag 1 and returns false, so
     * callers stop.
     */
    private boolean IsLogin() {
        if (Util.getUserId() == 0) {
            Util.ToLoginAndRetrun(ShopDetailsActivity.this, 1);
            return false;
        }
        return true;
    }

    /**
     * Type 3 and type 4 products have their own transaction screens; every other type pays in this
     * activity after fresh user info is loaded.
     */
    private void pay() {
        if (shopDetailsBean.getType() == 3) {//金币交易
            toGoldExchange();
        } else if (shopDetailsBean.getType() == 4) {//账号交易
            toAccountTransaction();
        } else {
            GetUserInfoList();
        }
    }

    /**
     * Passes shopDetailsBean's id as ProductSkuID together with the chosen spec and commission id.
     */
    private void toGoldExchange() {
        startActivity(new Intent(ShopDetailsActivity.this, GoldcoinTransactionAc.class)
                .putExtra("CategoryID", CategoryID)
                .putExtra("ProductSkuID", shopDetailsBean.getId())
                .putExtra("ProductSkuSpec", ProductSkuSpec)
                .putExtra("CollectUserID", CollectUserID));
    }

    private void toAccountTransaction() {
        startActivity(new Intent(ShopDetailsActivity.this, AccountTcransactionAc.class)
                .putExtra("CategoryID", CategoryID)
                .putExtra("ProductSkuID", shopDetailsBean.getId())
                .putExtra("ProductSkuSpec", ProductSkuSpec)
                .putExtra("CollectUserID", CollectUserID));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Each what==1 message bumps getHttpCount; from the second message on, each one rebuilds the
     * spec adapter.
     */
    private class MyHander extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getHttpCount++;
                    if (getHttpCount >= 2) {
                        setSkuSpecAdapter();
                    }
                    break;
            }
        }
    }

    /**
     * Creates the spec panel's selection state and adapter. Each tap refreshes the panel and
     * updates the header for a partial or complete choice.
     */
    private void initSkuSpec() {
        catState = new State();
        adapter = new SlideslipCatAdapter(this, 2);
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(adapter);
        adapter.setMyOnClick(new MyClickListener<SlideslipRecordBean>() {
            @Override
            public void onClick(SlideslipRecordBean bean, int position) {
                adapter.notifyDataSetChanged();
                // Reloads the chosen lists from catState so the buy checks and getSkuSpec see the
                // latest choice.
                parentChecks = catState.getParentChecks();
                childChecks = catState.getChildChecks();
                // Equal counts mean one value per group, so a concrete combination can be looked
                // up; otherwise the header reverts to the product defaults.
                if (parentChecks.size() + childChecks.size() == mallSearchinfoList.size()) {
                    setSkuSpecDetails(2);
                } else {
                    setSkuSpecDetails(1);
                }
            }
        });
    }

    // 属性相加（后台返回的一条为一次）---对后台返回的数据处理
    private void RecombinationData(List<SkuSpecBean.ResultBean> lis) {

        // Merges consecutive rows with the same specid into one group, so the input must list each
        // spec's values together. A repeated specid that is not adjacent starts a second group. A
        // first row with specid -1 matches the initial ReplaceId with no group yet and is skipped.
        int ReplaceId = -1;
        List<RecombinationCatBean> catBeanList = new ArrayList<>();
        morenSpec = "";
        for (int i = 0; i < lis.size(); i++) {
            SkuSpecBean.ResultBean bean = lis.get(i);
            // Rows (1, A), (1, B), (2, X) yield group 1 with [A, B] and group 2 with [X]; each new
            // group also extends morenSpec.
            if (ReplaceId != bean.getSpecid()) {
                ReplaceId = bean.getSpecid();
                RecombinationCatBean cat = new RecombinationCatBean();
                cat.setSpecid(bean.getSpecid());
                cat.setSpecname(bean.getSpecname());
                cat.setParentid(bean.getParentid());
                List<RecombinationCatBean.ResultBean> clist = new ArrayList<>();
                setResultBean(bean, clist);
                cat.setList(clist);
                catBeanList.add(cat);
                if (TextUtils.isEmpty(morenSpec))//拼接默认描述
                {
                    morenSpec = bean.getSpecname();
                } else {
                    morenSpec = morenSpec + "/" + bean.getSpecname();
                }
            } else if (ReplaceId == bean.getSpecid() && catBeanList.size() > 0) {
                // The same spec as the previous row appends its value to the last group.
                RecombinationCatBean cat = catBeanList.get(catBeanList.size() - 1);
                List<RecombinationCatBean.ResultBean> clist = cat.getList();
                setResultBean(bean, clist);
            }
        }
        // Replaces the groups wholesale, so a rebuild does not keep earlier entries.
        mallSearchinfoList = catBeanList;
    }

    /**
     * Copies one spec row's value, id, spec id and parent id into a selectable item and appends it
     * to the group's list.
     */
    private void setResultBean(SkuSpecBean.ResultBean bean, List<RecombinationCatBean.ResultBean> clist) {
        RecombinationCatBean.ResultBean resultBean = new RecombinationCatBean.ResultBean();
        resultBean.setSpecvalue(bean.getSpecvalue());
        resultBean.setId(bean.getId());
        resultBean.setSpecid(bean.getSpecid());
        resultBean.setParentid(bean.getParentid());
        clist.add(resultBean);
    }


    /**
     * 获取子商品详情
     */
    public void GetProductSkuInfo(int CategoryID, int SkuID) {
        // Both branches store the result, fill the page and reset the spec header; a null result
        // or an error leaves the page unchanged.
        if (acceptanceCode == 1) {
            GetOrderCodeProductSkuInfo(CategoryID, SkuID);
            return;
        }
        // The request runs on the io scheduler and reports on the main thread;
        // bindUntilEvent(DESTROY) stops delivery after the activity is destroyed.
        io.dcloud.H514D19D6.http.Observable.getInstance().GetOrderCodeProductSkuInfo(CategoryID, SkuID)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShopDetailBean.ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ShopDetailBean.ResultBean result) {
                        if (result != null) {
                            shopDetailsBean = result;
                            setDetails(shopDetailsBean);
                            setSkuSpecDetails(1);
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

    /**
     * 用户信息
     */
    public void getUserInfoLists() {
        // Checks real-name status before paying. The response is buffered in onSuccess and handled
        // in onFinished only when onError did not fire.
        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(TAG + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {
                    try {
                        //Json的解析类对象
                        JSONObject object = new JSONObject(result);
                        Util.dismissLoading();
                        if (!object.isNull("Result")) {
                            // This int is scoped to the if block, so the parse below uses the
                            // buffered String result.
                            int result = object.getInt("Result");
                            // Any of the three login-failure codes sends the user to login and
                            // stops the purchase.
                            if (result == (Constants.LOGIN_OUT) || result == (Constants.LOGIN_Be_verdue) || result == (Constants.LOGIN_DATA_Fail)) {
                                Util.ToLoginAndRetrun(ShopDetailsActivity.this, result);
                                return;
                            }
                        }
                        UserInfoListBean userInfolistBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                        SPHelper.saveUserInfoList(ShopDetailsActivity.this, result);
                        String Status = userInfolistBean.getHaveRealName();
                        // Only "1" continues to pay(). "0" offers verification through
                        // rechargeOnclickListener, and any other value shows a dialog that just
                        // closes.
                        if (Status.equals("0")) {  //实名认证状态（0未认证，1已认证，其他审核中）
                            new MyDialogHint<>().create(1, -1, 1017,
                                    "您还没有实名认证哦，请实名认证后再进行购买！", "取消", "实名认证")
                                    .setMyDialogHintOnclickListener(rechargeOnclickListener)
                                    .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
                        } else if (Status.equals("1")) {
                            pay();

                        } else {
                            new MyDialogHint<>().create(1, -1, 1019,
                                    "实名认证审核中，实名认证成功后再进行购买，请您耐心等待", "取消", "知道了")
                                    .show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());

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

    @Override
    public void GetOrderCodeProductSkuInfo(int CategoryID, int SkuID) {
        io.dcloud.H514D19D6.http.Observable.getInstance().GetOrderCodeProductSkuInfo(CategoryID, SkuID)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShopDetailBean.ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ShopDetailBean.ResultBean result) {
                        if (result != null) {
                            shopDetailsBean = result;
                            setDetails(shopDetailsBean);
                            setSkuSpecDetails(1);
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

    /**
     * Opens verification with a Status code derived from the cached real-name flag: 12 for "0", 11
     * for "1" and 10 otherwise. channel is 2.
     */
    private MyDialogHint.MyDialogHintOnclickListener rechargeOnclickListener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int confirmType, String data) {
            if (confirmType == 1017) {
                String Status;
                if (Util.getHaveRealName().equals("0")) {
                    Status = "12";
                } else if (Util.getHaveRealName().equals("1")) {
                    Status = "11";
                } else {
                    Status = "10";
                }
                startActivity(new Intent(ShopDetailsActivity.this, AuthenticationActivity.class)
                        .putExtra("Status", Status)
                        .putExtra("channel", 2));
            }
        }

        @Override
        public void dialogCancel(int cancelType, String data) {
        }
    };

    /**
     * 生成子商品分享地址
     */
    private String shareUrl = "";
    private String shareContent = "";

    /**
     * Asks the server for share text and opens the share sheet; chooseClickListener reads the
     * results afterwards.
     */
    public void GenerateProductShareUrl(int CategoryID, int ProductSkuID, String Title, int Channel) {

        io.dcloud.H514D19D6.http.Observable.getInstance().GenerateProductShareUrl(CategoryID, ProductSkuID, Title, Channel)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            //Json的解析类对象
                            JSONObject object = new JSONObject(result);
                            // Message holds the link and Result the text to paste. The sheet
                            // appears only when Message is non-null, so earlier values stay
                            // otherwise.
                            if (!object.isNull("Message")) {
                                shareUrl = object.getString("Message");
                                shareContent = object.getString("Result");


                                ShareDialog.create(5)
                                        .setmChooseListener(chooseClickListener)
                                        .show(getSupportFragmentManager(),
                                                ShareDialog.class.getName());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LogUtil.e("result:" + result);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Loads fresh balance and pay-password data right before payment. A loading dialog is shown
     * and closed on every reply or error.
     */
    public void GetUserInfoList() {
        Util.showDialog(getSupportFragmentManager());
        io.dcloud.H514D19D6.http.Observable.getInstance().GetUserInfoList()
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        try {
                            //Json的解析类对象
                            JSONObject object = new JSONObject(result);
                            // A missing or null "Result" key marks a normal user-info reply; any
                            // present value is treated as a login failure.
                            if (object.isNull("Result")) {
                                // Stored in the field because showPayForDialog reads the
                                // no-password flag from it.
                                userInfoListBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                                SPHelper.saveUserInfoList(ShopDetailsActivity.this, result);
                                judBalance(userInfoListBean);
                            } else {
                                if (object.getInt("Result") == Constants.LOGIN_OUT) {
                                    ToastUtils.showShort(getString(R.string.hint_login102));
                                } else if (object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                    ToastUtils.showShort(getString(R.string.hint_login103));
                                }
                                // Clears the stored preferences before sending the user to
                                // FastLoginActivity with the order-details flag.
                                SPHelper.clearSp(MyApplication.getInstance());
                                startActivity(new Intent(ShopDetailsActivity.this, FastLoginActivity.class).
                                        putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_ORDERDEAILSAC));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        LogUtil.e("result:" + result);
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

    //订单支付（产生订单）
    public void OrderPay(int ProductID, String ProductSkuSpec, String PayPass, String CollectUserID) {
        // Places the order with the password the user entered; the "1.0" argument is the API
        // version string.
        Util.showDialog(getSupportFragmentManager());
        io.dcloud.H514D19D6.http.Observable.getInstance().OrderPay(ProductID, ProductSkuSpec, PayPass, CollectUserID, "1.0")
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            //Json的解析类对象
                            JSONObject object = new JSONObject(result);
                            // Success needs ReturnCode 1 and a first Result element whose "result"
                            // is 1. Its "err" text is shown otherwise, and any other ReturnCode
                            // shows Message.
                            if (object.getInt("ReturnCode") == 1) {
                                if (object.getJSONArray("Result") != null && object.getJSONArray("Result").length() > 0) {
                                    JSONObject jsonObject = (JSONObject) object.getJSONArray("Result").get(0);
                                    if (jsonObject.getInt("result") == 1) {
                                        ToastUtils.showShort("购买成功");
                                        startActivity(new Intent(ShopDetailsActivity.this, ShopOrderListActivity.class));
                                        // Finishing removes this page, so going back from the
                                        // order list skips it.
                                        finish();
                                    } else {
                                        LogUtil.d("购买:" + object.toString());
                                        ToastUtils.showShort(jsonObject.getString("err"));
                                    }
                                }
                            } else {
                                ToastUtils.showShort(object.getString("Message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs after the catch, so the loading dialog closes even when parsing
                        // fails.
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

    /**
     * Loads the raw spec rows. Only a ReturnCode of 1 with a non-empty list reveals the spec row
     * and builds the panel, so products without specs keep the page as laid out.
     */
    public void GetProductSkuSpec(int SkuID) {

        io.dcloud.H514D19D6.http.Observable.getInstance().GetProductSkuSpec(SkuID)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        SkuSpecBean bean = GsonTools.changeGsonToBean(result, SkuSpecBean.class);
                        if (bean.getReturnCode() == 1) {
                            if (bean.getResult() != null && bean.getResult().size() > 0) {
                                lisSkySpec = bean.getResult();
                                rl_sku_spec.setVisibility(View.VISIBLE);
                                setSkuSpecAdapter();

                            }
                        }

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

    /**
     * Loads the priced combinations into listSkuSpeckValues. No view changes here;
     * setSkuSpecDetails and showSkuSpecDlog read the list later.
     */
    public void GetProductSkuSpecValue(int ProductID) {

        io.dcloud.H514D19D6.http.Observable.getInstance().GetProductSkuSpecValue(ProductID)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        SkuSpecValueBean bean = GsonTools.changeGsonToBean(result, SkuSpecValueBean.class);
                        if (bean.getReturnCode() == 1) {
                            if (bean.getResult() != null && bean.getResult().size() > 0) {
                                listSkuSpeckValues = bean.getResult();

                            }
                        }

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

    /**
     * Groups the spec rows and, when any group exists, shows the first group's values as tags plus
     * a "N options" summary.
     */
    private void setSkuSpecAdapter() {
        RecombinationData(lisSkySpec);
        if (mallSearchinfoList.size() > 0) {

            List<RecombinationCatBean.ResultBean> lis = mallSearchinfoList.get(0).getList();
            for (RecombinationCatBean.ResultBean bean : lis) {
                addSkuSpecText(bean.getSpecvalue());
            }
            //设置总规格数量
            addSkuSpecText("共" + lis.size() + "种" + mallSearchinfoList.get(0).getSpecname() + "可选");
            // Sets the "please choose" hint from the group names built by RecombinationData.
            tv_sku_hint.setText("请选择 " + morenSpec);
            // Hands the groups and the shared selection state to the panel adapter.
            adapter.setLists(mallSearchinfoList, catState);

        }
    }


    /**
     * 根据选择返回规格
     */
    private SkuSpecValueBean.ResultBean getSkuSpec() {
        // Returns the first combination matched by every chosen value, or null. A chosen id counts
        // when its decimal text occurs in the combination's Specvalueid. With ids 12 and 35 chosen
        // across two groups, a Specvalueid containing both "12" and "35" gives a count of 2 and is
        // returned.
        if (listSkuSpeckValues.size() > 0) {
            for (SkuSpecValueBean.ResultBean bean : listSkuSpeckValues) {
                String Specvalueid = bean.getSpecvalueid();
                int anInt = 0;
                if (parentChecks.size() > 0) {
                    for (RecombinationCatBean.ResultBean resultBean : parentChecks) {
                        if (Specvalueid.contains(resultBean.getId() + "")) {   //包含
                            anInt++;
                        }
                    }
                }
                if (childChecks.size() > 0) {
                    for (RecombinationCatBean.ResultBean resultBean : childChecks) {
                        if (Specvalueid.contains(resultBean.getId() + "")) {   //包含
                            anInt++;
                        }
                    }
                }
                // A count equal to the number of groups means every group's choice occurs in this
                // combination.
                if (anInt == mallSearchinfoList.size()) {
                    return bean;
                }

            }
        }
        return null;
    }


    /**
     * Inflates one item_search view as a TextView and appends it to the wrapping tag row.
     */
    private void addSkuSpecText(String tag) {
        TextView tv = (TextView) View.inflate(this, R.layout.item_search, null);
        tv.setText(tag);
        linewraplayout.addView(tv);
    }


    /**
     * Hiding runs unconditionally. Showing needs both spec lists non-empty and the details loaded,
     * so taps before the data arrives do nothing.
     */
    private void showSkuSpecDlog(boolean isShow) {
        if (!isShow) {
            item_sku_spec.setAnimation(AnimationUtil.disappearAnimationSet());
            item_sku_spec.setVisibility(View.GONE);
            mask.setVisibility(View.GONE);
            mask.setAnimation(AnimationUtil.disappearAniation());
        } else {
            if (lisSkySpec != null && listSkuSpeckValues != null && shopDetailsBean != null
                    && lisSkySpec.size() > 0 && listSkuSpeckValues.size() > 0) {
                mask.setVisibility(View.VISIBLE);
                mask.setAnimation(AnimationUtil.appearAniation(600));
                TranslateAnimation animation = AnimationUtil.moveToViewLocation();
                item_sku_spec.startAnimation(animation);
                item_sku_spec.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Joins the chosen values with "/", parent-group values first and then child-group values, as
     * the panel's "selected" text.
     */
    private String getCheckBean() {
        String specName = "";
        if (parentChecks.size() > 0) {
            for (RecombinationCatBean.ResultBean resultBean : parentChecks) {
                if (TextUtils.isEmpty(specName)) {
                    specName = resultBean.getSpecvalue();
                } else {
                    specName = specName + "/" + resultBean.getSpecvalue();
                }
            }
        }
        if (childChecks.size() > 0) {
            for (RecombinationCatBean.ResultBean resultBean : childChecks) {
                if (TextUtils.isEmpty(specName)) {
                    specName = resultBean.getSpecvalue();
                } else {
                    specName = specName + "/" + resultBean.getSpecvalue();
                }
            }
        }
        return specName;
    }

    /**
     * @param type 1 选中一个规格// 2组合了所有规格
     */
    private void setSkuSpecDetails(int type) {
        // Type 1 resets to product-level data and drops the matched combination, so judBalance
        // falls back to the base price.
        if (type == 1 && shopDetailsBean != null) {
            valueBean = null;
            ImageLoader.getInstance().displayImage(shopDetailsBean.getShowimg(), iv_head, displayImageOptions);
            // Html.fromHtml("&yen") yields the yen sign; the suffix marks the base price as a
            // starting price.
            tv_price.setText(Html.fromHtml("&yen").toString() + " " + shopDetailsBean.getPrice() + "起");
            tv_sku.setText("库存" + shopDetailsBean.getStockquantity() + "件");
            tv_spec.setText("请选择 " + morenSpec);
        } else if (type == 2 && listSkuSpeckValues.size() > 0) {
            // Needs listSkuSpeckValues to be loaded; with no match the header keeps its previous
            // content.
            valueBean = getSkuSpec();
            if (valueBean != null) {
                ImageLoader.getInstance().displayImage(valueBean.getImg(), iv_head, displayImageOptions);
                tv_price.setText(Html.fromHtml("&yen").toString() + " " + valueBean.getSpecvalueprice());
                tv_sku.setText("库存" + valueBean.getStockquantity() + "件");
                tv_spec.setText("已选择 " + getCheckBean());
                // This is the value sent as the product spec when ordering.
                ProductSkuSpec = valueBean.getSpecvalueid(); // 商品规格描述
            }

        }
    }


    /**
     * 上下架
     */
    private void UptCollection(int Type, String SkuID) {
        // Lists or unlists the product in the user's shop (Type 1 lists, 0 unlists). Keys and
        // values are positional and must stay in the same order.
        Util.showDialog(getSupportFragmentManager());
        String uri = "mallTwo/UptCollection";
        String[] keyList = {"Type", "UserID", "ProductSkuID", "Version", "TimeStamp"};
        List<String> valueList = new ArrayList<>();
        valueList.add(Type + "");
        valueList.add(Util.getUserId() + "");
        valueList.add(SkuID);
        valueList.add("1.0");
        // TimeStamp is the current time in seconds, obtained by formatting the date as text and
        // converting it back.
        valueList.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");

        io.dcloud.H514D19D6.http.Observable.getInstance().PostJsonHttp(uri, keyList, valueList)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        if (!TextUtils.isEmpty(result)) {
                            BasicsBean bean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                            // Only ReturnCode 1 reloads the details, so the button text reflects
                            // the new listing state; other replies are silently ignored.
                            if (bean.getReturnCode() == 1) {
                                GetProductSkuInfo(CategoryID, ProductSkuID);
                                ToastUtils.showShort("操作成功!");

                            }
                        }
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
