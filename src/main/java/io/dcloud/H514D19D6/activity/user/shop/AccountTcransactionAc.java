/*
 * Lets a signed-in user place an order for one product SKU, with up to three optional paid
 * services that each carry up to four text fields. initView reads the SKU extras and posts two
 * requests through PostJsonHttp: type 1 fills the product and its price, and type 2 fills the
 * service slots. Tapping a service toggles its flag and input panel and recomputes orderPrice.
 * Commit runs inspect, then GetUserInfoList, then judBalance, which opens a dialog; confirming the
 * password dialog calls OrderPay with the JSON from getServing, and a type 3 success opens the
 * order list and closes this screen. The check flags, slot prices and resultBeans are shared by
 * setup, toggling, validation and serialization.
 */
package io.dcloud.H514D19D6.activity.user.shop;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.noober.background.drawable.DrawableCreator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.FastLoginActivity;
import io.dcloud.H514D19D6.activity.user.shop.entity.ProductSkuServing;
import io.dcloud.H514D19D6.activity.user.shop.entity.ShopDetailBean;
import io.dcloud.H514D19D6.entity.BasicsBean;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.EscapeUtils;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.Md5EncryptionHelper;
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

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*
经营产品-提交交易信息
 */
@ContentView(R.layout.actiivty_account_tcransation)
public class AccountTcransactionAc extends BaseActivity {

    @ViewInject(R.id.tv_title) //顶部名称
            TextView title;
    @ViewInject(R.id.head_view)
    RelativeLayout head_view;
    @ViewInject(R.id.pulltorefreshlayout) //刷新布局
            PullToRefreshLayout refreshlayout;
    @ViewInject(R.id.state_tv)
    TextView state_tv;
    @ViewInject(R.id.iv_shop)//商品头像
            ImageView iv_shop;
    @ViewInject(R.id.tv_shop_title)//商品标题
            TextView tv_shop_title;
    @ViewInject(R.id.tv_shop_price)//商品总价格
            TextView tv_shop_price;

    //经营服务按钮
    @ViewInject(R.id.txt_camp)
    TextView txt_camp;
    @ViewInject(R.id.txt_battle)
    TextView txt_battle;
    @ViewInject(R.id.txt_name)
    TextView txt_name;
    //订单总价
    @ViewInject(R.id.txt_order_price)
    TextView txt_order_price;
    //显示填写选项的布局
    @ViewInject(R.id.ll_camp)
    LinearLayout ll_camp;
    @ViewInject(R.id.ll_Battle)
    LinearLayout ll_Battle;
    @ViewInject(R.id.ll_Role_separation)
    LinearLayout ll_Role_separation;

    /**
     * Input boxes are named by slot then field: editS_F is field F (1 to 4) of service slot S (1
     * to 3), and the same scheme holds for the txt and ll views.
     */
    @ViewInject(R.id.edit1_1)
    EditText edit1_1;
    @ViewInject(R.id.edit1_2)
    EditText edit1_2;
    @ViewInject(R.id.edit1_3)
    EditText edit1_3;
    @ViewInject(R.id.edit1_4)
    EditText edit1_4;
    @ViewInject(R.id.edit2_1)
    EditText edit2_1;
    @ViewInject(R.id.edit2_2)
    EditText edit2_2;
    @ViewInject(R.id.edit2_3)
    EditText edit2_3;
    @ViewInject(R.id.edit2_4)
    EditText edit2_4;
    @ViewInject(R.id.edit3_1)
    EditText edit3_1;
    @ViewInject(R.id.edit3_2)
    EditText edit3_2;
    @ViewInject(R.id.edit3_3)
    EditText edit3_3;
    @ViewInject(R.id.edit3_4)
    EditText edit3_4;

    /**
     * txt1, txt2 and txt3 are slot headers set to the service name; txtS_F is the label for field
     * F, and its text is also the label sent in the serving data.
     */
    @ViewInject(R.id.txt1)
    TextView txt1;
    @ViewInject(R.id.txt1_1)
    TextView txt1_1;
    @ViewInject(R.id.txt1_2)
    TextView txt1_2;
    @ViewInject(R.id.txt1_3)
    TextView txt1_3;
    @ViewInject(R.id.txt1_4)
    TextView txt1_4;
    @ViewInject(R.id.txt2)
    TextView txt2;
    @ViewInject(R.id.txt2_1)
    TextView txt2_1;
    @ViewInject(R.id.txt2_2)
    TextView txt2_2;
    @ViewInject(R.id.txt2_3)
    TextView txt2_3;
    @ViewInject(R.id.txt2_4)
    TextView txt2_4;
    @ViewInject(R.id.txt3)
    TextView txt3;
    @ViewInject(R.id.txt3_1)
    TextView txt3_1;
    @ViewInject(R.id.txt3_2)
    TextView txt3_2;
    @ViewInject(R.id.txt3_3)
    TextView txt3_3;
    @ViewInject(R.id.txt3_4)
    TextView txt3_4;

    @ViewInject(R.id.line1_1)
    View line1_1;
    @ViewInject(R.id.line1_2)
    View line1_2;
    @ViewInject(R.id.line1_3)
    View line1_3;
    @ViewInject(R.id.line2_1)
    View line2_1;
    @ViewInject(R.id.line2_2)
    View line2_2;
    @ViewInject(R.id.line2_3)
    View line2_3;
    @ViewInject(R.id.line3_1)
    View line3_1;
    @ViewInject(R.id.line3_2)
    View line3_2;
    @ViewInject(R.id.line3_3)
    View line3_3;

    /**
     * A row's shown state decides whether its field is validated in inspect and written out in
     * getServing, so rows left hidden are skipped by both.
     */
    @ViewInject(R.id.ll1_1)
    LinearLayout ll1_1;
    @ViewInject(R.id.ll1_2)
    LinearLayout ll1_2;
    @ViewInject(R.id.ll1_3)
    LinearLayout ll1_3;
    @ViewInject(R.id.ll1_4)
    LinearLayout ll1_4;
    @ViewInject(R.id.ll2_1)
    LinearLayout ll2_1;
    @ViewInject(R.id.ll2_2)
    LinearLayout ll2_2;
    @ViewInject(R.id.ll2_3)
    LinearLayout ll2_3;
    @ViewInject(R.id.ll2_4)
    LinearLayout ll2_4;
    @ViewInject(R.id.ll3_1)
    LinearLayout ll3_1;
    @ViewInject(R.id.ll3_2)
    LinearLayout ll3_2;
    @ViewInject(R.id.ll3_3)
    LinearLayout ll3_3;
    @ViewInject(R.id.ll3_4)
    LinearLayout ll3_4;

    private Util util;
    /**
     * Set in initView by decoding an HTML entity; it is prefixed to each service label and to the
     * order total.
     */
    private String RMB_STR = "";//价格前的货币转成符号文字 eg:￥
    private MyDialogHint myDialogHint;
    /**
     * Stays -1 for any slot the service response does not fill; it enters the total only while
     * check1 is true.
     */
    private double incrementSerPrice1 = -1;//第一项经营服务价格
    private double incrementSerPrice2 = -1;//第二项经营服务价格
    private double incrementSerPrice3 = -1;//第三项经营服务价格
    /**
     * Holds the service object for each slot; getServing reads its id, name and price when that
     * slot is checked.
     */
    private ProductSkuServing.ResultBean resultBean1 = null;//记录对象
    private ProductSkuServing.ResultBean resultBean2 = null;//记录对象
    private ProductSkuServing.ResultBean resultBean3 = null;//记录对象
    /**
     * Selection state per slot; it drives the button colours, panel visibility, the total,
     * validation and the serving JSON.
     */
    boolean check1 = false;
    boolean check2 = false;
    boolean check3 = false;
    /**
     * Stays 0 until the product response is parsed in setShopDetails, so an earlier total shows
     * only the selected services.
     */
    private double shopPrice = 0;//商品价格
    /**
     * Recomputed on every toggle; judBalance uses it as the amount needed and the password dialog
     * sends it as OrderAmount.
     */
    private double orderPrice = 0;//订单总价格
    /**
     * getServing joins each label to its input with division1 and separates fields with division2;
     * for example, labels "A" and "B" with inputs "x" and "y" give "A^*^x$*$B^*^y".
     */
    String division1 = "^*^";//内部分页规则 参数填写项名称+"^*^"+填写内容
    String division2 = "$*$";//内部分页规则 规则项之间填写内容

    /**
     * Set to -1 when the intent carries no such extra; it is sent as-is in both SKU requests and
     * in the order.
     */
    private int ProductSkuID;//商品SKU
    private int CategoryID;  //订单分类
    private String ProductSkuSpec;//商品规格ID值
    private String CollectUserID;//销售者
    private UserInfoListBean userInfoListBean; //用户信息

    /**
     * Built once in initView and shared by all three service buttons: blue marks a selected
     * service and gray an unselected one.
     */
    private Drawable blueDraw;//圆角带外框背景，蓝色
    private Drawable grayDraw;//圆角背景，灰色

    /**
     * The first element of the product response's result list; it is the only one shown.
     */
    private ShopDetailBean.ResultBean shopResultBean;

    /**
     * Reads the order parameters from the intent and builds the shared drawables before either
     * request can call back. It then fires both requests without waiting; either response may come
     * first, because each handler recomputes the total from the current shopPrice and flags.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        ProductSkuID = getIntent().getIntExtra("ProductSkuID", -1);
        CategoryID = getIntent().getIntExtra("CategoryID", -1);
        ProductSkuSpec = getIntent().getStringExtra("ProductSkuSpec");
        CollectUserID = getIntent().getStringExtra("CollectUserID");
        // Decodes the yen entity into its currency sign once, so every price label uses the same
        // prefix.
        RMB_STR = Html.fromHtml("&yen").toString();
        blueDraw = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(this, 8))
                .setSolidColor(Color.parseColor("#F0F5FF"))
                .setStrokeColor(Color.parseColor("#5190FF"))
                .setStrokeWidth(Util.floatDip2px(this, 1))
                .build();
        grayDraw = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(this, 8))
                .setSolidColor(Color.parseColor("#eeeeee"))
                .build();
        util = new Util();
        title.setText("提交订单");
        setRefreshlayout();
        GetProductSkuInfo1(CategoryID,ProductSkuID);
        GetProductSkuServing(ProductSkuID);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Sets up pull-to-refresh so that nothing reloads: a pull finishes at once with code 0, and
     * load-more does nothing.
     */
    private void setRefreshlayout() {//刷新设置
        state_tv.setVisibility(View.GONE);
        head_view.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_color_page));
        refreshlayout.setHover(false);
        refreshlayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                refreshlayout.refreshFinish(0);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });

    }

    /**
     * Maps list entries 0, 1 and 2 to slots 1, 2 and 3; any later entries are ignored, and slots
     * with no entry keep their layout defaults. Each button label is the service name, the
     * currency sign, then the price.
     */
    private void setSkuServing(List<ProductSkuServing.ResultBean> list) {//设置经营服务类型
        for (int i = 0; i < list.size(); i++) {
            ProductSkuServing.ResultBean resultBean = list.get(i);
            String content = resultBean.getName() + RMB_STR + resultBean.getPrice();
            if (i == 0) {
                resultBean1 = list.get(i);
                incrementSerPrice1 = resultBean.getPrice();
                txt_camp.setText(content);
                txt_camp.setVisibility(View.VISIBLE);
                // A negative type paints the unselected style without flipping check1 and
                // refreshes the total.
                setSkuServingOnclick(-1);
                // Builds this slot's input rows from the comma-separated entry names, with the
                // service name as the header.
                setShowEdit(1, resultBean.getEntryname(), resultBean.getName());
            } else if (i == 1) {
                resultBean2 = list.get(i);
                incrementSerPrice2 = resultBean.getPrice();
                txt_battle.setText(content);
                txt_battle.setVisibility(View.VISIBLE);
                setSkuServingOnclick(-2);
                setShowEdit(2, resultBean.getEntryname(), resultBean.getName());
            } else if (i == 2) {
                resultBean3 = list.get(i);
                incrementSerPrice3 = resultBean.getPrice();
                txt_name.setText(content);
                txt_name.setVisibility(View.VISIBLE);
                setSkuServingOnclick(-3);
                setShowEdit(3, resultBean.getEntryname(), resultBean.getName());
            }

        }
    }

    /**
     * Only a positive type flips a flag and shows or hides that slot's panel; negative types just
     * repaint. A type of 0 matches no case and only recomputes the total, which setShopDetails
     * relies on.
     */
    private void setSkuServingOnclick(int type) {//type 类型：1、2、3 对应第一、二、三项经营服务；当 < 0时为初始值设置，不需要取反
        switch (type) {
            case 1:
            case -1:
                check1 = (type == 1) ? !check1 : check1;
                //选择边框、字体颜色
                txt_camp.setTextColor(check1 ? ContextCompat.getColor(this, R.color.text_color_new_blue) : ContextCompat.getColor(this, R.color.color_333));
                txt_camp.setBackground(check1 ? blueDraw : grayDraw);
                if (type == 1) {
                    ll_camp.setVisibility(check1 ? View.VISIBLE : View.GONE);
                }
                break;
            case 2:
            case -2:
                check2 = (type == 2) ? !check2 : check2;
                //选择边框、字体颜色
                txt_battle.setTextColor(check2 ? ContextCompat.getColor(this, R.color.text_color_new_blue) : ContextCompat.getColor(this, R.color.color_333));
                txt_battle.setBackground(check2 ? blueDraw : grayDraw);
                if (type == 2) {
                    ll_Battle.setVisibility(check2 ? View.VISIBLE : View.GONE);
                }
                break;
            case 3:
            case -3:
                check3 = (type == 3) ? !check3 : check3;
                //选择边框、字体颜色
                txt_name.setTextColor(check3 ? ContextCompat.getColor(this, R.color.text_color_new_blue) : ContextCompat.getColor(this, R.color.color_333));
                txt_name.setBackground(check3 ? blueDraw : grayDraw);
                if (type == 3) {
                    ll_Role_separation.setVisibility(check3 ? View.VISIBLE : View.GONE);
                }
                break;
        }
        //设置订单总价：商品价格 + 已选经营服务价格
        orderPrice = BigDecimal.valueOf(shopPrice).add(BigDecimal.valueOf(check1 ? incrementSerPrice1 : 0))
                .add(BigDecimal.valueOf(check2 ? incrementSerPrice2 : 0)).add(BigDecimal.valueOf(check3 ? incrementSerPrice3 : 0)).doubleValue();
        // Shows, for example, the sign followed by 12.8; the double's default string form is used,
        // so whole amounts show as 10.0.
        txt_order_price.setText(RMB_STR + orderPrice);//价格

    }

    /**
     * Splits EntryName on commas and gives each name, in order, to the next row of the slot picked
     * by type, for up to four rows. For example, "QQ,Server" shows rows 1 and 2 labelled QQ and
     * Server; names past the fourth are dropped, and String.split drops trailing empty parts. An
     * empty EntryName leaves every row of the slot as the layout set it.
     */
    private void setShowEdit(int type, String EntryName, String headName) {//设置显示项目
        if (type == 1) {
            txt1.setText(headName);//头
            if (!EntryName.isEmpty()) {
                //如果存在数据
                String[] split1 = EntryName.split(",");
                for (int index = 0; index < split1.length; index++) {
                    String head = split1[index];
                    if (index == 0) {
                        initEditView(ll1_1, txt1_1, edit1_1, head);
                    } else if (index == 1) {
                        initEditView(ll1_2, txt1_2, edit1_2, head);
                    } else if (index == 2) {
                        initEditView(ll1_3, txt1_3, edit1_3, head);
                    } else if (index == 3) {
                        initEditView(ll1_4, txt1_4, edit1_4, head);
                    }
                }
            }
        } else if (type == 2) {
            txt2.setText(headName);//头
            if (!EntryName.isEmpty()) {
                //如果存在数据
                String[] split1 = EntryName.split(",");
                for (int index = 0; index < split1.length; index++) {
                    String head = split1[index];
                    if (index == 0) {
                        initEditView(ll2_1, txt2_1, edit2_1, head);
                    } else if (index == 1) {
                        initEditView(ll2_2, txt2_2, edit2_2, head);
                    } else if (index == 2) {
                        initEditView(ll2_3, txt2_3, edit2_3, head);
                    } else if (index == 3) {
                        initEditView(ll2_4, txt2_4, edit2_4, head);
                    }
                }
            }
        } else if (type == 3) {
            txt3.setText(headName);//头
            if (!EntryName.isEmpty()) {
                //如果存在数据
                String[] split1 = EntryName.split(",");
                for (int index = 0; index < split1.length; index++) {
                    String head = split1[index];
                    if (index == 0) {
                        initEditView(ll3_1, txt3_1, edit3_1, head);
                    } else if (index == 1) {
                        initEditView(ll3_2, txt3_2, edit3_2, head);
                    } else if (index == 2) {
                        initEditView(ll3_3, txt3_3, edit3_3, head);
                    } else if (index == 3) {
                        initEditView(ll3_4, txt3_4, edit3_4, head);
                    }
                }
            }
        }
    }

    /**
     * Uses the same text for the label and the hint, because inspect puts the hint into its
     * "please fill" message.
     */
    private void initEditView(LinearLayout linearLayout, TextView textView, EditText editText, String content) {
        linearLayout.setVisibility(View.VISIBLE);
        textView.setText(content);
        editText.setHint(content);
    }

    /**
     * Fills the product card and parses the price string into shopPrice; a non-numeric price makes
     * parseDouble throw a NumberFormatException. It then calls setSkuServingOnclick(0) to refresh
     * only the total.
     */
    private void setShopDetails() {//设置商品数据
        ImageLoader.getInstance().displayImage(shopResultBean.getImg(), iv_shop);
        tv_shop_title.setText(shopResultBean.getTitle());
        shopPrice = Double.parseDouble(shopResultBean.getPrice());
        setSkuServingOnclick(0);//刷新订单总价
    }

    /**
     * Checks only selected slots, in slot order, and within a slot fields 1 to 4 in order. The
     * first visible empty field stops the check with a toast, so at most one message appears per
     * tap. Whitespace counts as filled, since only zero length is tested.
     */
    private boolean inspect() {//输入错误提示：true 通过 ; false不通过
        String headHint = "请填写";//头
        if (check1) {
            if (edit1_1.getText().toString().isEmpty() && ll1_1.isShown()) {
                ToastUtils.showShort(headHint + edit1_1.getHint().toString());
                return false;
            } else if (edit1_2.getText().toString().isEmpty() && ll1_2.isShown()) {
                ToastUtils.showShort(headHint + edit1_2.getHint().toString());
                return false;
            } else if (edit1_3.getText().toString().isEmpty() && ll1_3.isShown()) {
                ToastUtils.showShort(headHint + edit1_3.getHint().toString());
                return false;
            } else if (edit1_4.getText().toString().isEmpty() && ll1_4.isShown()) {
                ToastUtils.showShort(headHint + edit1_4.getHint().toString());
                return false;
            }
        }

        if (check2) {
            if (edit2_1.getText().toString().isEmpty() && ll2_1.isShown()) {
                ToastUtils.showShort(headHint + edit2_1.getHint().toString());
                return false;
            } else if (edit2_2.getText().toString().isEmpty() && ll2_2.isShown()) {
                ToastUtils.showShort(headHint + edit2_2.getHint().toString());
                return false;
            } else if (edit2_3.getText().toString().isEmpty() && ll2_3.isShown()) {
                ToastUtils.showShort(headHint + edit2_3.getHint().toString());
                return false;
            } else if (edit2_4.getText().toString().isEmpty() && ll2_4.isShown()) {
                ToastUtils.showShort(headHint + edit2_4.getHint().toString());
                return false;
            }
        }

        if (check3) {
            if (edit3_1.getText().toString().isEmpty() && ll3_1.isShown()) {
                ToastUtils.showShort(headHint + edit3_1.getHint().toString());
                return false;
            } else if (edit3_2.getText().toString().isEmpty() && ll3_2.isShown()) {
                ToastUtils.showShort(headHint + edit3_2.getHint().toString());
                return false;
            } else if (edit3_3.getText().toString().isEmpty() && ll3_3.isShown()) {
                ToastUtils.showShort(headHint + edit3_3.getHint().toString());
                return false;
            } else if (edit3_4.getText().toString().isEmpty() && ll3_4.isShown()) {
                ToastUtils.showShort(headHint + edit3_4.getHint().toString());
                return false;
            }
        }
        return true;
    }

    @Event(value = {R.id.ll_left, R.id.txt_camp, R.id.txt_battle, R.id.txt_name, R.id.txt_commit})
    private void MyOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left://返回
                onBackPressed();
                break;
            case R.id.txt_camp:
                setSkuServingOnclick(1);
                break;
            case R.id.txt_battle:
                setSkuServingOnclick(2);
                break;
            case R.id.txt_name:
                setSkuServingOnclick(3);
                break;
            // Validation is synchronous, but the payment path continues in the callback of the
            // user-info request.
            case R.id.txt_commit://提交
                boolean pass = inspect();
                LogUtil.e("inspect()："+pass);
                if (pass) {
                    GetUserInfoList();
                }
                break;
        }
    }

    /**
     * Builds a JSON array with one object per checked slot, in slot order; each object holds id,
     * name, price and data. data joins the visible rows, for example "QQ^*^123$*$Server^*^S1". A
     * JSONException from put reaches the caller.
     */
    private String getServing() throws JSONException {//获取经营服务参数串
        JSONArray array = new JSONArray();
        if (check1) {
            JSONObject json1 = new JSONObject();
            String data = "";//项
            // The first visible row starts the string; each later row adds division2 only when
            // data is already non-empty. This means no separator leads the string when row 1 is
            // hidden.
            data = ll1_1.isShown() ? txt1_1.getText() + division1 + edit1_1.getText().toString() : data;
            data = ll1_2.isShown() ? data + (data.isEmpty() ? "" : division2) + txt1_2.getText() + division1 + edit1_2.getText().toString() : data;
            data = ll1_3.isShown() ? data + (data.isEmpty() ? "" : division2) + txt1_3.getText() + division1 + edit1_3.getText().toString() : data;
            data = ll1_4.isShown() ? data + (data.isEmpty() ? "" : division2) + txt1_4.getText() + division1 + edit1_4.getText().toString() : data;
            json1.put("id", resultBean1.getId());//参数id
            json1.put("name", resultBean1.getName());//服务名称
            json1.put("price", resultBean1.getPrice());//服务价格
            json1.put("data", data);//项目填写内容
            array.put(json1);
        }
        if (check2) {
            JSONObject json1 = new JSONObject();
            String data = "";//项
            data = ll2_1.isShown() ? txt2_1.getText() + division1 + edit2_1.getText().toString() : data;
            data = ll2_2.isShown() ? data + (data.isEmpty() ? "" : division2) + txt2_2.getText() + division1 + edit2_2.getText().toString() : data;
            data = ll2_3.isShown() ? data + (data.isEmpty() ? "" : division2) + txt2_3.getText() + division1 + edit2_3.getText().toString() : data;
            data = ll2_4.isShown() ? data + (data.isEmpty() ? "" : division2) + txt2_4.getText() + division1 + edit2_4.getText().toString() : data;
            json1.put("id", resultBean2.getId());//参数id
            json1.put("name", resultBean2.getName());//服务名称
            json1.put("price", resultBean2.getPrice());//服务价格
            json1.put("data", data);//项目填写内容
            array.put(json1);
        }
        if (check3) {
            JSONObject json1 = new JSONObject();
            String data = "";//项
            data = ll3_1.isShown() ? txt3_1.getText() + division1 + edit3_1.getText().toString() : data;
            data = ll3_2.isShown() ? data + (data.isEmpty() ? "" : division2) + txt3_2.getText() + division1 + edit3_2.getText().toString() : data;
            data = ll3_3.isShown() ? data + (data.isEmpty() ? "" : division2) + txt3_3.getText() + division1 + edit3_3.getText().toString() : data;
            data = ll3_4.isShown() ? data + (data.isEmpty() ? "" : division2) + txt3_4.getText() + division1 + edit3_4.getText().toString() : data;
            json1.put("id", resultBean3.getId());//参数id
            json1.put("name", resultBean3.getName());//服务名称
            json1.put("price", resultBean3.getPrice());//服务价格
            json1.put("data", data);//项目填写内容
            array.put(json1);
        }
        return array.toString();
    }
/******************************判断余额是否足够支付订单********************************/

    private void judBalance(UserInfoListBean bean) {
        boolean AdequateMoney;
        double BondPrice = orderPrice;//所需总价格
        double balance = bean.getAvailableBal();//可用总余额
        AdequateMoney = balance - BondPrice >= 0;

        LogUtil.e("可用余额:" + (balance - BondPrice));
        if (AdequateMoney) {//金额够用
            LogUtil.e("balance - BondPrice:" + (balance - BondPrice));
            if (Util.getHavePayPass().equals("0")) {//没有设置支付密码
                new MyDialogHint().create(1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置")
                        .setMyDialogHintOnclickListener(listener)
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
            } else {//弹出支付密码输入框
                String balance_orderPrice = BondPrice + "";
                showPayForDialog(balance_orderPrice);
            }
        } else {//金额不够用
            // For example, an order of 12.3 against a balance of 10 leaves 2.3, which ceil turns
            // into 3.
            Double sub = Math.ceil(BondPrice - balance);
            int jin = sub.intValue();
            if (jin == 0) jin = 1;
            // The listener below acts only on confirm code 1005, so confirming this dialog or the
            // 1018 prompt places no order from this screen.
            new MyDialogHint().create(3, jin, -1, "-1", "知道了", "去充值")
                    .setMyDialogHintOnclickListener(listener)
                    .show(getSupportFragmentManager(), MyDialogHint.class.getName());
        }
    }

    /**
     * Needs userInfoListBean, which GetUserInfoList sets just before it calls judBalance. The
     * dialog is created with code 1005, so confirming it reaches OrderPay.
     */
    private void showPayForDialog(String price) {//支付密码弹框
        myDialogHint = new MyDialogHint().create(2, price, 1005, "您购买此商品需要支付" + price + "元", "确定", 8, false, userInfoListBean.getNoDigitalPass());
        myDialogHint.setMyDialogHintOnclickListener(listener)
                .show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }

    /**
     * Shared by all three dialogs; it acts only when confirmType is 1005 and treats InputContent
     * as the payment password. If getServing throws, the exception is printed and no order request
     * is sent.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int confirmType, String InputContent) {
            if (confirmType == 1005) {
                try {
                    OrderPay(ProductSkuID + "", ProductSkuSpec, InputContent, getServing(), CollectUserID, orderPrice + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void dialogCancel(int cancelType, String data) {

        }
    };

    /*******************************网路请求*******************************/
    private void GetProductSkuInfo1(int CategoryID,int ProductSkuID) {//获取商品唯一SKU
        String url = "mallTwo/GetProductSkuInfo";
        String[] args = new String[]{"CategoryID","ProductSkuID", "UserID", "Version", "TimeStamp"};
        List<String> arg2List = new ArrayList<>();
        arg2List.add("" + CategoryID);
        arg2List.add("" + ProductSkuID);
        arg2List.add("" + Util.getUserId());
        arg2List.add("1.0");
        // The timestamp is sent in seconds, built from the current date string.
        arg2List.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        int type = 1;
        PostJsonHttp(type, url, args, arg2List);
    }

    /**
     * Posts as type 2, so the response fills the service slots.
     */
    private void GetProductSkuServing(int SkuID) {//获取经营服务
        String url = "mallTwo/GetProductSkuServing";
        String[] args = new String[]{"ProductSkuID", "Version", "TimeStamp"};
        List<String> arg2List = new ArrayList<>();
        arg2List.add("" + SkuID);
        arg2List.add("1.0");
        arg2List.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        int type = 2;
        PostJsonHttp(type, url, args, arg2List);
    }

    /**
     * Places the order as type 3. The args names and arg2List values are paired by position, so
     * both must change together. The password is trimmed before sending; Device is "0" and Version
     * is "3.0".
     */
    private void OrderPay(String ProductSkuID, String ProductSkuSpec, String Pass, String Serving, String CollectUserID, String OrderAmount) {//订单支付
        String url = "mallTwo/OrderPay1";
        String[] args = new String[]{"UserID", "ProductSkuID", "ProductSkuSpec", "PayPass", "OrderAmount",
                "Serving", "Device", "Token", "CollectUserID", "Version", "TimeStamp"};
        List<String> arg2List = new ArrayList<>();
        arg2List.add("" + Util.getUserId());
        arg2List.add(ProductSkuID);
        arg2List.add(ProductSkuSpec);
        arg2List.add(Pass.trim());
        arg2List.add(OrderAmount);
        arg2List.add(Serving);
        arg2List.add("0");
        arg2List.add(Util.getUserToken());
        arg2List.add(CollectUserID);
        arg2List.add("3.0");
        arg2List.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        int type = 3;
        PostJsonHttp(type, url, args, arg2List);
    }

    /**
     * Hashes the password with MD5, appends id, URL-encodes the result as GB2312, unescapes it and
     * takes md5ISO of that. If the encoding is unsupported, it falls back to plain MD5 of the
     * first hash plus id.
     */
    protected static String encryptionPs(String ps, String id) {
        String md5_ps = Md5EncryptionHelper.getMD5(ps);
        String en_psg = null;
        try {
            en_psg = URLEncoder.encode(md5_ps + id, "GB2312");
            String unescape4 = EscapeUtils.unescape(en_psg);
            String md5Ps = Md5EncryptionHelper.md5ISO(unescape4);
            return md5Ps;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            String md5Ps = Md5EncryptionHelper.getMD5(md5_ps + id);

            return md5Ps;
        }

    }

    /**
     * Runs the request on the io scheduler and delivers results on the main thread. The binding to
     * DESTROY stops callbacks after the activity is gone. type chooses which bean the body is
     * parsed into, and an empty body is ignored.
     */
    public void PostJsonHttp(int type, String url, String[] args, List<String> arg2List) {

        Observable.getInstance().PostJsonHttp(url, args, arg2List)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // Loading is dismissed first so the spinner goes away on every response
                        // path, including the failure toasts below.
                        Util.dismissLoading();
                        if (!result.isEmpty()) {
                            if (type == 1) {
                                ShopDetailBean shopDetailBean = GsonTools.changeGsonToBean(result, ShopDetailBean.class);
                                if (shopDetailBean.getReturnCode() == 1) {
                                    // Only the first product in the result list is used, and an
                                    // empty list leaves the card unfilled.
                                    if (shopDetailBean.getResult() != null && shopDetailBean.getResult().size() > 0) {
                                        shopResultBean = shopDetailBean.getResult().get(0);
                                        setShopDetails();
                                    }
                                } else {
                                    ToastUtils.showShort(shopDetailBean.getMessage());
                                }
                            } else if (type == 2) {
                                ProductSkuServing productSkuServing = GsonTools.changeGsonToBean(result, ProductSkuServing.class);
                                if (productSkuServing.getReturnCode() == 1) {
                                    // A return code other than 1, or an empty list, leaves every
                                    // service slot hidden with no message.
                                    if (!productSkuServing.getResult().isEmpty() && productSkuServing.getResult().size() > 0) {
                                        setSkuServing(productSkuServing.getResult());
                                    }
                                }
                            } else if (type == 3) {
                                BasicsBean basicsBean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                                if (basicsBean.getReturnCode() == 1) {
                                    ToastUtils.showShort("购买成功");
                                    // On success, opens the order list and finishes this screen so
                                    // the same order cannot be submitted again from it.
                                    startActivity(new Intent(AccountTcransactionAc.this, ShopOrderListActivity.class));
                                    finish();
                                } else {
                                    ToastUtils.showShort(basicsBean.getMessage());
                                }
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
     * Shows the loading dialog, then fetches the user's balance data. A missing or null "Result"
     * key counts as success: the body is cached and passed to judBalance. Any non-null Result
     * clears stored preferences and opens fast login, with a specific toast only for the logout
     * and expiry codes. A non-integer Result throws a JSONException, which is printed.
     */
    public void GetUserInfoList() {
        Util.showDialog(getSupportFragmentManager());
        Observable.getInstance().GetUserInfoList()
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        try {
                            Util.dismissLoading();
                            JSONObject object = new JSONObject(result);
                            if (object.isNull("Result")) {
                                userInfoListBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                                SPHelper.saveUserInfoList(AccountTcransactionAc.this, result);
                                judBalance(userInfoListBean);
                            } else {
                                if (object.getInt("Result") == Constants.LOGIN_OUT) {
                                    ToastUtils.showShort(getString(R.string.hint_login102));
                                } else if (object.getInt("Result") == Constants.LOGIN_Be_verdue) {
                                    ToastUtils.showShort(getString(R.string.hint_login103));
                                }
                                SPHelper.clearSp(MyApplication.getInstance());
                                startActivity(new Intent(AccountTcransactionAc.this, FastLoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_ORDERDEAILSAC));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Logs the raw body on every response, even after a parse failure.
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
}
