/*
 * Shows one shop order, chosen by the "OrderCode" intent extra, and offers actions on it: copy,
 * share, delete, buy again and contact support. initView starts two requests at once: GetOrderInfo
 * loads the order, keeps it in shopResultBean and draws it through setShopDeatils, while
 * GetMallAddress fills the delivery block. Drawing a type 4 order sends a third request whose
 * reply goes through PostJsonHttp into the add-on service list. Most click handlers read
 * shopResultBean and do nothing until the order reply has arrived. Every request runs on the io
 * scheduler, is delivered on the main thread and is bound to the DESTROY event, so replies stop
 * once the activity is destroyed.
 */
package io.dcloud.H514D19D6.activity.user.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.user.shop.adapter.IncrementAdapter;
import io.dcloud.H514D19D6.activity.user.shop.adapter.ShopRecommendAdapter;
import io.dcloud.H514D19D6.activity.user.shop.entity.AddressEntity;
import io.dcloud.H514D19D6.activity.user.shop.entity.GameListBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.IncrementEntity;
import io.dcloud.H514D19D6.activity.user.shop.entity.MaliInfoBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.MyShopDeatilsBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.ServingInfo;
import io.dcloud.H514D19D6.activity.user.shop.entity.ShopRecommendBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.DetailTagHandler;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.URLImageParser;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.PullToRefreshLayout;
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.dcloud.H514D19D6.view.dialog.ShareDialog;
import io.dcloud.H514D19D6.wight.LineWrapLayout;
import io.dcloud.H514D19D6.wight.SpaceItemDecoration;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_myshopdetails)
public class MyShopDeatilsActivity extends BaseActivity {

    /**
     * Order code taken from the launching intent. It is sent again on the get-account refresh and
     * written into the support chat's opening text. If the extra is absent, getStringExtra returns
     * null and replaces this empty default.
     */
    private String OrderCode = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        OrderCode = getIntent().getStringExtra("OrderCode");
        displayImageOptions = new Util().getDisplayImageOptions();
        tv_title.setText("订单详情");
        util = new Util();
        // Views and adapters are set up before the two requests start, because their callbacks
        // write into recommendAdapter and the injected views. The false flag marks the first load,
        // which also loads recommendations.
        initPullToRefreshLayout();
        initRecommendList();
        GetOrderInfo(OrderCode, false);
        GetMallAddress(OrderCode);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @ViewInject(R.id.pulltorefreshlayout)
    PullToRefreshLayout refreshlayout;

    /**
     * Hides the state text, turns hover off and attaches a listener. The listener does not reload
     * the order, so pulling only plays the gesture.
     */
    private void initPullToRefreshLayout() {
        state_tv.setVisibility(View.GONE);
        refreshlayout.setHover(false);
        refreshlayout.setOnRefreshListener(refreshListener);
    }

    private PullToRefreshLayout.OnRefreshListener refreshListener = new PullToRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Ends the refresh at once without sending any request, so the shown order data stays
            // as it was.
            refreshlayout.refreshFinish(0);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        }
    };

    /**
     * Called only when the type 4 add-on reply has a non-empty result. The spacing decoration is
     * added only while the list has none, so a second call does not stack the gaps. The
     * servinginfo strings are parsed before setLists so the adapter receives beans that already
     * carry their parsed pairs.
     */
    private void initIncrementView(List<IncrementEntity.ResultBean> list) {
        rec_increment.setVisibility(View.VISIBLE);
        rec_increment.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (rec_increment.getItemDecorationCount() == 0)
            rec_increment.addItemDecoration(new SpaceItemDecoration(Util.dip2px(this, 7.5f)));
        IncrementAdapter incre = new IncrementAdapter(this);
        rec_increment.setAdapter(incre);
        getServingInfoList(list);
        incre.setLists(list, null);
    }

    /**
     * Parses each bean's servinginfo text into name/value pairs. Records are separated by "$*$",
     * and name and value inside a record by "^*^". Both markers are escaped in split because $, *
     * and ^ are regex metacharacters. Example: "A^*^1$*$B^*^2" gives (A,1) and (B,2). "A^*^1^*^9"
     * keeps only (A,1), because only the first two pieces are read. A record without "^*^" adds
     * nothing.
     */
    private void getServingInfoList( List<IncrementEntity.ResultBean> list){
        for (IncrementEntity.ResultBean resultBean:
                list) {
            List<ServingInfo> infoList = new ArrayList<>();
            String str = resultBean.getServinginfo();
            LogUtil.e("str:"+str);
            // Empty service text is skipped, and the bean keeps whatever list it already had.
            if (!str.isEmpty()){
                if (str.contains("$*$")){
                    String[] plaStrs = str.split("\\$\\*\\$");
                    for (String s:
                            plaStrs) {
                        if (s.contains("^*^")){
                            String[] lineStrs = s.split("\\^\\*\\^");
                            // A record such as "A^*^" splits to a single piece, because
                            // String.split drops trailing empty strings, so it is dropped here.
                            if (lineStrs.length>1){
                                infoList.add(new ServingInfo(lineStrs[0],lineStrs[1]));
                            }
                        }
                    }

                }else{

                    if (str.contains("^*^")){
                        String[] lineStrs = str.split("\\^\\*\\^");
                        if (lineStrs.length>1){
                            infoList.add(new ServingInfo(lineStrs[0],lineStrs[1]));
                        }
                    }
                }
                // The bean's list is replaced only when at least one pair was parsed.
                if (infoList.size()>0)resultBean.setList(infoList);
            }
        }
    }

    private ShopRecommendAdapter recommendAdapter;
    @ViewInject(R.id.recycleview)
    private RecyclerView recycleview;

    /**
     * Two-column grid of recommended products. Nested scrolling is turned off so the grid moves
     * with the outer scrolling page instead of scrolling on its own.
     */
    private void initRecommendList() {
        recycleview.setLayoutManager(new GridLayoutManager(this, 2));
        recycleview.setNestedScrollingEnabled(false);
        recommendAdapter = new ShopRecommendAdapter(this);
        recycleview.setAdapter(recommendAdapter);
        recommendAdapter.setOnlick(recomAdapterClickListener);
    }

    @ViewInject(R.id.linewraplayout)
    private LineWrapLayout linewraplayout;

    @ViewInject(R.id.rl_number)
    RelativeLayout rl_number;

    /**
     * Adds one tag view per ";"-separated spec value. For example, "Red;XL" gives two tags.
     * String.split drops trailing empty parts, so "Red;" gives one tag, while an empty middle part
     * such as "a;;b" still adds an empty tag. setShopDeatils clears the layout before each call,
     * so tags from a reload are not duplicated.
     */
    private void addShopSpecValueName(String specvaluename) {
        if (!TextUtils.isEmpty(specvaluename)) {
            if (specvaluename.contains(";")) {
                String[] str = specvaluename.split(";");
                for (String s : str) {
                    TextView tv = (TextView) View.inflate(this, R.layout.item_shop_spec, null);
                    tv.setText(s);
                    linewraplayout.addView(tv);
                }
            } else {
                TextView tv = (TextView) View.inflate(this, R.layout.item_shop_spec, null);
                tv.setText(specvaluename);
                linewraplayout.addView(tv);
            }
        }
    }


    @ViewInject(R.id.bottom)
    private RelativeLayout bottom;

    @ViewInject(R.id.rl_tuijian)
    private RelativeLayout rl_tuijian;
    @ViewInject(R.id.rl_sucpay)
    private RelativeLayout rl_sucpay;

    @ViewInject(R.id.ll_account)
    private LinearLayout ll_account;
    @ViewInject(R.id.tv_account)
    private TextView tv_account;
    @ViewInject(R.id.tv_detail_title)
    private TextView tv_detail_title;
    @ViewInject(R.id.tv_detail_content)
    private TextView tv_detail_content;

    /**
     * Chooses the status block from shopResultBean.getStatus(). Status 10 shows the paid,
     * awaiting-shipment panel. Status 20 shows the delivered content when there is any. Every
     * other status is shown as a refund. It reads the field, not a parameter, so the field must be
     * set before setShopDeatils runs. GetOrderInfo does this inside the call's argument.
     */
    private void setAccount() {
        if (shopResultBean != null) {
            int status = shopResultBean.getStatus();
            if (status == 10) {
                tv_detail_title.setText("付款成功，等待卖家发货");
                tv_detail_content.setVisibility(View.GONE);
                ll_account.setVisibility(View.GONE);
                rl_sucpay.setVisibility(View.VISIBLE);
            } else if (status == 20) {
                // Delivered content is given as HTML. When it is empty, only the account box is
                // hidden, and the title and content keep their earlier text.
                if (shopResultBean.getSendinfo() != null && !TextUtils.isEmpty(shopResultBean.getSendinfo())) {
                    tv_detail_content.setVisibility(View.VISIBLE);
                    ll_account.setVisibility(View.VISIBLE);
                    rl_sucpay.setVisibility(View.GONE);
                    tv_account.setText(Html.fromHtml(shopResultBean.getSendinfo()));
                    tv_account.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                    tv_detail_title.setText("卖家已发货，订单交易成功");
                    tv_detail_content.setText("若未收到货请点击下方联系客服按钮，点击右上角人工客服提取您购买的商品。");
                    // Both the long press and the tap copy the plain text of the shown delivery
                    // info. Returning true marks the long press as handled.
                    tv_account.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            Util.setClipboard(MyShopDeatilsActivity.this, tv_account.getText().toString());
                            ToastUtils.showShort("复制成功");
                            return true;
                        }
                    });
                    tv_account.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Util.setClipboard(MyShopDeatilsActivity.this, tv_account.getText().toString());
                            ToastUtils.showShort("复制成功");
                        }
                    });
                } else ll_account.setVisibility(View.GONE);
            } else {
                // Html.fromHtml turns the entity into the currency sign placed before the actual
                // price. The next line colours that same sign-and-amount substring red.
                tv_account.setText("退款金额 " + Html.fromHtml("&yen").toString() + " " + shopResultBean.getActualprice() + "\n已退回LOL手游代练‘余额");
                Util.setTextColor(tv_account, Html.fromHtml("&yen").toString() + " " + shopResultBean.getActualprice(), "#E65050");
                tv_detail_title.setText("退款成功");
                // With no refund date, the content line keeps the text it already had.
                if (shopResultBean.getRefunddate() != null) {
                    tv_detail_content.setText(shopResultBean.getRefunddate().toString());
                }
            }
        }
    }

    private Util util;

    @ViewInject(R.id.txt_1)
    private TextView txt_1;
    @ViewInject(R.id.txt_2)
    private TextView txt_2;
    @ViewInject(R.id.txt_3)
    private TextView txt_3;
    @ViewInject(R.id.txt_4)
    private TextView txt_4;


    /**
     * Draws the order. Any status other than 1 shows the delete entry. An order whose
     * getOldOrder() is "1" hides the bottom bar and the whole recommendation section. The
     * description is HTML whose images are scaled to fit the screen width less 30 dp (converted by
     * Util.dip2px), with custom tags handled by DetailTagHandler.
     */
    private void setShopDeatils(MyShopDeatilsBean.ResultBean deatils) {
        if (deatils.getStatus() != 1) {
            tv_delete_order.setVisibility(View.VISIBLE);
        }
        if (deatils.getOldOrder().equals("1")) {
            bottom.setVisibility(View.GONE);
            recycleview.setVisibility(View.GONE);
            rl_tuijian.setVisibility(View.GONE);
        }
        setAccount();
        ImageLoader.getInstance().displayImage(deatils.getImg(), iv_head, displayImageOptions);
        tv_shop_title.setText(deatils.getTitle());
        tv_shop_price.setText(Html.fromHtml("&yen").toString() + " " + deatils.getOrderprice());
        tv_orderno.setText("订单编号  " + deatils.getOrdercode());
        tv_order_time.setText("下单时间  " + deatils.getPaydate());
        tv_paytype.setText("付款方式  LOL手游代练‘余额");
        tv_sf.setText("实  付  款  " + deatils.getActualprice() + "元");
        // 在java代码中设置html内容
        tv_matter_attenion.setMovementMethod(LinkMovementMethod.getInstance());
        URLImageParser imageGetter = new URLImageParser(tv_matter_attenion, -1, getResources().getDisplayMetrics().widthPixels - Util.dip2px(this, 30));
        Spanned test = Html.fromHtml(deatils.getUsedescription(), imageGetter, new DetailTagHandler(MyShopDeatilsActivity.this));
        tv_matter_attenion.setText(test);
        // Cleared first so a second load (the get-account refresh) does not append the spec tags
        // again.
        linewraplayout.removeAllViews();
        addShopSpecValueName(deatils.getSpecvaluename());


        // type 3：游戏币订单
        if (deatils.getType() == 3) {
            ll_Gold_coin.setVisibility(View.VISIBLE);
            txt_4.setVisibility(View.VISIBLE);
            linewraplayout.setVisibility(View.GONE);
            String specvaluename = deatils.getSpecvaluename().replace(";", "/");
            txt_1.setText(deatils.getTitle() + "/" + specvaluename);
            txt_2.setText(deatils.getSendinfo());
            txt_3.setText(deatils.getQuantity());
            txt_4.setText(deatils.getProductPrice());
        }
        //type 4：多项增值订单
        if (deatils.getType() == 4) {
            GetOrderProductSkuServing(deatils.getOrdercode());
        }

    }

    /**
     * xUtils binds this method as the click handler of every listed view id. The switch dispatches
     * on the clicked id.
     */
    @Event({R.id.tv_getaccount, R.id.rl_shop_details, R.id.ll_left, R.id.tv_rule, R.id.ll_delete_order, R.id.tv_tokefu, R.id.ll_buy, R.id.ll_share, R.id.rl_shop_details, R.id.rl_copy_sno})
    private void MyOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            // Type 1 orders reopen the product page. Every other type first asks for mall info and
            // then opens the game's product list through GetMallInfo and GetGameList.
            case R.id.ll_buy:
                if (shopResultBean != null) {
                    if (shopResultBean.getType() == 1) {
                        startActivity(new Intent(MyShopDeatilsActivity.this, ShopDetailsActivity.class)
                                .putExtra("ProductSkuID", shopResultBean.getProductid())
                                .putExtra("CategoryID", shopResultBean.getCategoryid()));
                    } else {
                        GetMallInfo(shopResultBean.getGameid());
                    }
                }
                break;
            case R.id.ll_share:
                if (shopResultBean != null) {
                    GenerateProductShareUrl(shopResultBean.getCategoryid(), shopResultBean.getProductid(), shopResultBean.getTitle(), 1);
                }
                break;
            case R.id.rl_copy_sno:
                if (shopResultBean != null) {
                    Util.setClipboard(this, shopResultBean.getOrdercode());
                    ToastUtils.showShort("复制成功");
                }
                break;
            case R.id.tv_tokefu:
                TOKF();
                break;
            // Reloads the order with refresh set to true. No recommendations are requested again,
            // and a status 10 order then offers support chat in a dialog.
            case R.id.tv_getaccount:
                GetOrderInfo(OrderCode, true);
                break;
            // Deletion runs only after the user confirms in the hint dialog. Cancelling does
            // nothing.
            case R.id.ll_delete_order:
                if (shopResultBean != null)
                    new MyDialogHint().create(1, 11, "请确定是否删除订单，删除后无法恢复", "取消", "删除").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                        @Override
                        public void dialogconfirm(int confirmType, Object InputContent) {
                            DelOrderByOrderCode(shopResultBean.getOrdercode());
                        }

                        @Override
                        public void dialogCancel(int cancelType, Object InputContent) {

                        }
                    }).show(getSupportFragmentManager(), "");
                break;
            // Old orders (getOldOrder() is "1") do not open the product page.
            case R.id.rl_shop_details:
                if (shopResultBean != null) {
                    if (!shopResultBean.getOldOrder().equals("1"))
                        startActivity(new Intent(MyShopDeatilsActivity.this, ShopDetailsActivity.class)
                                .putExtra("ProductSkuID", shopResultBean.getProductid())
                                .putExtra("CategoryID", shopResultBean.getCategoryid()));
                }
                break;
            case R.id.tv_rule:
                startActivity(new Intent(this, RuleActivity.class));
                break;

        }
    }

    /**
     * Null until the first GetOrderInfo reply that is not null. Every action that needs order data
     * checks it first.
     */
    private MyShopDeatilsBean.ResultBean shopResultBean;


    /**
     * Opens support for the order. A qq value without "|" is used whole as a QQ number. With "|",
     * split keeps trailing empty fields (limit -1). A non-empty first field is still used as a QQ
     * number. Otherwise fields 1, 2 and 4 are read as staff, group and FAQ ids, with an empty
     * field giving -1, and field 3 turns robot-first off only when it is "0". Example: "|12|3|0|"
     * gives staff 12, group 3, no robot first and FAQ -1.
     */
    private void TOKF() {
        if (shopResultBean != null) {
            String beanQQ = shopResultBean.getQq();
            int indexPos = beanQQ.indexOf("|");//有|符合，就是新客服。没就是原来的qq
            if (indexPos != -1) {
                String[] splitStrings = beanQQ.split("\\|", -1);//如果是新客服，分割字符串
                if (!TextUtils.isEmpty(splitStrings[0])) {//为0是qq，不为0用新客服链接
                    Util.toQQ(this, splitStrings[0]);
                } else {
                    int staffId = TextUtils.isEmpty(splitStrings[1]) ? -1 : Integer.parseInt(splitStrings[1]);
                    int GroupId = TextUtils.isEmpty(splitStrings[2]) ? -1 : Integer.parseInt(splitStrings[2]);
                    boolean robotFirst = !splitStrings[3].equals("0");
                    int faqGroupId = TextUtils.isEmpty(splitStrings[4]) ? -1 : Integer.parseInt(splitStrings[4]);
                    // Opening text for the chat: app version, source page, product title and order
                    // code.
                    String openInfo = "当前版本：" + Util.getVersionName(MyShopDeatilsActivity.this) + "安卓原生LOL手游代练‘ 来源页：商城 " + shopResultBean.getTitle()+" 订单号："+OrderCode;
                    Util.toKeFu(this, openInfo, staffId, GroupId, faqGroupId, robotFirst);
                }


            } else {
                Util.toQQ(this, beanQQ);
            }

        } else {
            Util.toQQ(this, "123456789");
        }
    }


    /**
     * Tapping a recommendation opens its product page using that item's sku id and category id.
     */
    private MyClickListener<ShopRecommendBean.ResultBean> recomAdapterClickListener = new MyClickListener<ShopRecommendBean.ResultBean>() {
        @Override
        public void onClick(ShopRecommendBean.ResultBean entity, int layoutPosition) {
            //ProductSkuID ,CategoryID
            startActivity(new Intent(MyShopDeatilsActivity.this, ShopDetailsActivity.class)
                    .putExtra("ProductSkuID", entity.getProductskuid())
                    .putExtra("CategoryID", entity.getCategoryid()));
        }
    };

    /**
     * Acts on the share dialog choice. Choices 1 and 2 open a hint dialog carrying shareContent;
     * the choice sets the button label and is passed on to the dialog. Choice 4 copies shareUrl.
     * Any other choice does nothing. Both strings come from GenerateProductShareUrl before this
     * dialog is shown.
     */
    private ShareDialog.ChooseClickListener chooseClickListener = new ShareDialog.ChooseClickListener() {
        @Override
        public void click(int index) {
            if (index == 1 || index == 2) {
                new MyDialogHint().create(5, -1, index, shareContent, "-1", index == 1 ? "去微信粘贴" : "去QQ粘贴").setmData(shareContent).setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getSimpleName());
            } else if (index == 4) {
                Util.setClipboard(MyShopDeatilsActivity.this, shareUrl);
                ToastUtils.showShort(R.string.copy_success);
            }
        }
    };

    /**
     * Confirm sets the "showorder" preference, copies the share text and then opens a chat app:
     * confirmType 1 opens the launcher activity of the named package if that app is installed, and
     * any other value opens the QQ package instead.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int confirmType, String InputContent) {
            SPHelper.putDefaultBoolean(MyApplication.getInstance(), "showorder", true);
            Util.setClipboard(MyShopDeatilsActivity.this, InputContent);
            if (confirmType == 1) {
                if (util.isWeixinAvilible(MyShopDeatilsActivity.this))
                    util.openExternalApp(MyShopDeatilsActivity.this, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                else ToastUtils.showShort("请安装WX客户端");
            } else {
                util.startQQ("com.tencent.mobileqq", MyShopDeatilsActivity.this);
            }
        }

        @Override
        public void dialogCancel(int cancelType, String InputContent) {
        }
    };

    @ViewInject(R.id.iv_head)
    private ImageView iv_head;
    @ViewInject(R.id.tv_shop_title)
    private TextView tv_shop_title;
    @ViewInject(R.id.tv_shop_price)
    private TextView tv_shop_price;
    @ViewInject(R.id.tv_orderno)
    private TextView tv_orderno;
    @ViewInject(R.id.tv_order_time)
    private TextView tv_order_time;
    @ViewInject(R.id.tv_paytype)
    private TextView tv_paytype;
    @ViewInject(R.id.tv_sf)
    private TextView tv_sf;
    @ViewInject(R.id.tv_matter_attenion)
    private TextView tv_matter_attenion;
    @ViewInject(R.id.tv_buy)
    private TextView tv_buy;


    @ViewInject(R.id.tv_delete_order)
    private TextView tv_delete_order;
    @ViewInject(R.id.tv_share)
    private TextView tv_share;

    /**
     * Image options used when loading the product picture into iv_head.
     */
    private DisplayImageOptions displayImageOptions;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.state_tv)
    TextView state_tv;

    @ViewInject(R.id.ll_Gold_coin)
    private LinearLayout ll_Gold_coin;
    @ViewInject(R.id.rec_increment)
    private RecyclerView rec_increment;
    @ViewInject(R.id.rl_express)
    RelativeLayout rl_express;
    @ViewInject(R.id.txt_name)
    TextView txt_name;
    @ViewInject(R.id.txt_phone)
    TextView txt_phone;
    @ViewInject(R.id.txt_addrees)
    TextView txt_addrees;

    @ViewInject(R.id.txt_express_name)
    TextView txt_express_name;
    @ViewInject(R.id.txt_express_number)
    TextView txt_express_number;

    /**
     * Requests the add-on services of a multi add-on order. Field names and values are parallel
     * lists, so their order must match one to one. Device and Version are fixed, and TimeStamp is
     * the current time in seconds. Type 1 routes the reply to initIncrementView.
     */
    private void GetOrderProductSkuServing(String OrderCode) {
        String url = "mallTwo/GetOrderProductSkuServing";
        String[] sources = new String[]{"UserID", "OrderCode", "Device", "Token", "Version", "TimeStamp"};
        List<String> resoucse = new ArrayList<>();
        resoucse.add(Util.getUserId() + "");
        resoucse.add(OrderCode);
        resoucse.add("0");
        resoucse.add(Util.getUserToken());
        resoucse.add("1.0");
        resoucse.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostJsonHttp(1, url, sources, resoucse);
    }

    /**
     * Requests the order's delivery address with the app's version name and the current time in
     * seconds. Type 2 routes the reply to setAddress.
     */
    private void GetMallAddress(String OrderCode) {
        String url = "mallTwo/GetMallAddress";
        String[] sources = new String[]{"UserID", "OrderCode", "Version", "TimeStamp"};
        List<String> resoucse = new ArrayList<>();
        resoucse.add(Util.getUserId() + "");
        resoucse.add(OrderCode);
        resoucse.add(Util.getVersionName(MyShopDeatilsActivity.this));
        resoucse.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostJsonHttp(2, url, sources, resoucse);

    }

    /**
     * Shared form-post helper. type tells onNext which entity to parse into and which view to
     * fill. The loading indicator is dismissed on both a reply and an error. An empty reply is
     * ignored. A type 1 reply is used only with ReturnCode 1 and a result that is not empty.
     */
    public void PostJsonHttp(final int type, String uri, String[] sources, List<String> resources) {
        Observable.getInstance().PostJsonHttp(uri, sources, resources)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        if (result.isEmpty())
                            return;
                        if (type == 1) {
                            IncrementEntity entity = GsonTools.changeGsonToBean(result, IncrementEntity.class);
                            if (entity.getReturnCode() == 1 && entity.getResult() != null && entity.getResult().size() > 0) {
                                initIncrementView(entity.getResult());
                            }
                        } else if (type == 2) {
                            AddressEntity entity = GsonTools.changeGsonToBean(result, AddressEntity.class);
                            // Only the first address in the result is shown.
                            if (entity.getReturnCode() == 1 && entity.getResult().size() > 0) {
                                setAddress(entity.getResult().get(0));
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
     * Loads the order. The reply is stored in shopResultBean inside the call's argument, so
     * setAccount sees the new order while setShopDeatils runs. Errors are ignored, and the page
     * stays as it was.
     */
    public void GetOrderInfo(String OrderCode, final boolean refresh) {
        Observable.getInstance().GetOrderInfo(OrderCode)
                .compose(this.<MyShopDeatilsBean.ResultBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyShopDeatilsBean.ResultBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(final MyShopDeatilsBean.ResultBean result) {
                        if (result != null) {
                            setShopDeatils(shopResultBean = result);
                            CategoryID = shopResultBean.getCategoryid();
                            // Only the first load requests recommendations, using the order's
                            // category and type.
                            if (!refresh) {
                                GetRecommendProduct(CategoryID, shopResultBean.getType());
                            } else if (shopResultBean != null) {
                                // On the get-account refresh, an order still at status 10 opens a
                                // dialog whose confirm opens support chat through TOKF.
                                if (shopResultBean.getStatus() == 10) {
                                    new MyDialogHint().create(1, 11, "请联系在线客服提取账号", "取消", "联系客服").setMyDialogHintOnclickListener(new MyDialogHint.MyDialogHintOnclickListener() {
                                        @Override
                                        public void dialogconfirm(int confirmType, Object InputContent) {
                                            TOKF();
                                        }

                                        @Override
                                        public void dialogCancel(int cancelType, Object InputContent) {

                                        }
                                    }).show(getSupportFragmentManager(), "");
                                }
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


    /**
     * Category of the loaded order, copied from shopResultBean when the order reply arrives.
     */
    private int CategoryID;

    /**
     * Loads recommended products for a category and order type. Any list that is not null reveals
     * the recommendation header and replaces the grid's items. Errors leave the section hidden.
     */
    public void GetRecommendProduct(int CategoryID, int Type) {
        Observable.getInstance().GetRecommendProduct(CategoryID, Type)
                .compose(this.<List<ShopRecommendBean.ResultBean>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ShopRecommendBean.ResultBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(final List<ShopRecommendBean.ResultBean> result) {
                        if (result != null) {
                            rl_tuijian.setVisibility(View.VISIBLE);
                            recommendAdapter.setLists(result, null);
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
     * Deletes the order. ReturnCode 1 shows a toast, posts an empty event tagged "DeletOrderShop"
     * on EventBus so any subscribers on that tag can react, and closes the page. Any other code
     * shows a failure toast. A reply that is not JSON only prints the stack trace.
     */
    public void DelOrderByOrderCode(String OrderCode) {
        Observable.getInstance().DelOrderByOrderCode(OrderCode)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(final String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (!jsonObject.isNull("ReturnCode") && jsonObject.getInt("ReturnCode") == 1) {
                                ToastUtils.showShort("删除成功！");
                                EventBus.getDefault().post("", "DeletOrderShop");
                                onBackPressed();
                            } else ToastUtils.showShort("删除失败！");
                        } catch (JSONException e) {
                            e.printStackTrace();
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
     * Set from the share reply. shareUrl is what choice 4 copies, and shareContent is the text
     * handed to the paste dialog.
     */
    private String shareUrl = "";
    private String shareContent = "";

    /**
     * The share link comes in "Message" and the share text in "Result". The share dialog opens
     * only when "Message" is present and not null.
     */
    public void GenerateProductShareUrl(int CategoryID, int ProductSkuID, String Title, final int ShareType) {
        Observable.getInstance().GenerateProductShareUrl(CategoryID, ProductSkuID, Title, ShareType)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(final String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (!jsonObject.isNull("Message")) {
                                shareUrl = jsonObject.getString("Message");
                                shareContent = jsonObject.getString("Result");
                                ShareDialog.create(5).setmChooseListener(chooseClickListener).show(getSupportFragmentManager(), ShareDialog.class.getName());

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
     * Reads the mall info and uses only its second entry (index 1) to load the game list. A result
     * with fewer than two entries does nothing.
     */
    public void GetMallInfo(final int gameid) {
        Observable.getInstance().GetMallInfo()
                .compose(this.<MaliInfoBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MaliInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(final MaliInfoBean result) {
                        if (result != null && result.getResult() != null) {
                            if (result.getResult().size() > 1) {
                                GetGameList(result.getResult().get(1),gameid);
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

    /**
     * Opens the product list for the chosen mall entry and game only when the game list is not
     * empty. The cast picks the Serializable overload of putExtra, so the list object passed must
     * itself be serializable at runtime.
     */
    public void GetGameList(final MaliInfoBean.ResultBean bean, final int gameid) {
        Observable.getInstance().GetGameList(bean.getId())
                .compose(this.<GameListBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GameListBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(final GameListBean result) {
                        LogUtil.e("result:" + result);
                        List<GameListBean.ResultBean> gameList = result.getResult();
                        if (gameList.size() > 0)
                            startActivity(new Intent(MyShopDeatilsActivity.this, ProductListActivity.class)
                                    .putExtra("MaliInfoBean", bean)
                                    .putExtra("gameList", (Serializable) gameList)
                                    .putExtra("gameid",gameid)
                            );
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
     * Fills name, phone and address and reveals the delivery block. The block stays hidden until
     * an address reply with ReturnCode 1 arrives.
     */
    private void setAddress(AddressEntity.ResultBean bean) {
        txt_name.setText(bean.getName());
        txt_phone.setText(bean.getMobile());
        txt_addrees.setText(bean.getAddress());
        rl_express.setVisibility(View.VISIBLE);
    }
}
