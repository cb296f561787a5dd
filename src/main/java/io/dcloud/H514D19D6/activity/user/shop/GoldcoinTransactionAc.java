/*
 * Lets a signed-in user buy virtual currency for a game server, either by money amount or by
 * count, and submit the order for payment. On start the activity reads the sku, category, spec and
 * collecting-user ids from its Intent and fires two requests through PostJsonHttp. The type 1
 * response fills receiptInfo and the min/max limits, and the type 2 response fills the product
 * image and title. Each edit of the amount field runs setResultPrice, which checks the typed value
 * against those limits and updates PayForNum, ActualIncomeCurrency and the hint texts. The commit
 * button runs inspect and then GetUserInfoList, whose response feeds judBalance. With enough
 * balance and a pay password set, the dialog's confirm (type 1005) sends OrderPay, and a
 * successful type 3 response opens the order list and finishes.
 */
package io.dcloud.H514D19D6.activity.user.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.FastLoginActivity;
import io.dcloud.H514D19D6.activity.user.shop.entity.ProductSkuSpeValueConfirmBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.ShopDetailBean;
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
import io.dcloud.H514D19D6.view.dialog.MyDialogHint;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 *@描述 虚拟币交易提交订单
 */
@ContentView(R.layout.actiivty_goldconin_ac)
public class GoldcoinTransactionAc extends BaseActivity implements TextWatcher {
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.txt_of_money)
    TextView txt_of_money;//按金额
    @ViewInject(R.id.txt_of_number)
    TextView txt_of_number;//按数量
    @ViewInject(R.id.txt_area)
    TextView txt_area;//大区、分区、区服
    @ViewInject(R.id.iv_shop)
    ImageView iv_shop;
    @ViewInject(R.id.tv_shop_title)
    TextView tv_shop_title;
    @ViewInject(R.id.tv_shop_price)
    TextView tv_shop_price;//单价
    @ViewInject(R.id.txt_prefix)
    TextView txt_prefix;//前缀金额或数量
    @ViewInject(R.id.edit_detailed)
    EditText edit_detailed;//编辑金额或数量
    @ViewInject(R.id.rl_hint)
    RelativeLayout rl_hint;//提示区域
    @ViewInject(R.id.txt_order_price)
    TextView txt_order_price;//总额
    @ViewInject(R.id.txt_red_hint)
    TextView txt_red_hint;//红色提示
    @ViewInject(R.id.txt_gray_hint)
    TextView txt_gray_hint;//灰色提示 实得币数


    @ViewInject(R.id.edit_name)
    EditText edit_name;
    @ViewInject(R.id.edit_confirm_name)
    EditText edit_confirm_name;


    private Util util;
    private MyDialogHint myDialogHint;
    /**
     * Filled once in initView and then used as the amount prefix in money mode and as the prefix
     * of every total shown in txt_order_price.
     */
    private String RMB_STR = "";//货币符号

    /**
     * Set only in GetUserInfoList's response, right before judBalance, so it is present whenever
     * showPayForDialog reads getNoDigitalPass from it.
     */
    private UserInfoListBean userInfoListBean;
    private int ProductSkuID;
    private int CategoryID;
    private String ProductSkuSpec;
    private String CollectUserID;
    /**
     * Stays null until the type 1 response arrives. While it is null, setResultPrice does nothing
     * and changeBuyType skips the prefix and hint. The confirm listener reads GOODS_ID from it.
     */
    ProductSkuSpeValueConfirmBean.ResultBean receiptInfo;
    ShopDetailBean.ResultBean shopBean;

    /**
     * Picks the branch in setResultPrice, the prefix and hint in changeBuyType, and the toast
     * wording in inspect.
     */
    int BuyType=1; //1：金额 2：数量
    //最低/高 每单最高买入 每单最低买入
    private Double MinBuyPrice = 0.0;  //最小可买入的价格
    private int MinBuyNum;  //最小可买入的数量

    /**
     * Derived in setReceiptInfo as unit price times GOODS_NUM, rounded to two decimals. If
     * GOODS_NUM is empty it stays 0, so any positive money amount counts as out of range.
     */
    private double MaxBuyPirce; //最大可买入的价格
    private int MaxBuyNum;      //最大可买入的数量

    /**
     * Sent as Quantity in OrderPay. In money mode it is the rounded coin count; in quantity mode
     * it is the typed count.
     */
    private int ActualIncomeCurrency;//实际到币数量

    /**
     * Sent as OrderAmount through ""+PayForNum, so an amount of 10 in money mode goes out as
     * "10.0". Zero means no valid amount has been computed, and inspect rejects that.
     */
    private double PayForNum;  //最终支付金额


    @Override
    protected void initView(Bundle savedInstanceState) {
        util = new Util();
        title.setText("提交订单");
        // A missing extra yields -1, and that value is still sent to the server as the string
        // "-1".
        ProductSkuID = getIntent().getIntExtra("ProductSkuID", -1);
        CategoryID = getIntent().getIntExtra("CategoryID", -1);
        ProductSkuSpec = getIntent().getStringExtra("ProductSkuSpec");
        CollectUserID = getIntent().getStringExtra("CollectUserID");

        // "&yen" is turned into the yuan sign, which is then used as the money prefix.
        RMB_STR = Html.fromHtml("&yen").toString();    //转换人民币格式
        // Runs before any response arrives, so receiptInfo is null and only the colours, the
        // cleared field and the zero total are set here.
        changeBuyType(1);
        // Both requests start at once. Their responses may arrive in either order, because each
        // one updates separate fields.
        GetProductSkuSpecValueConfirm(""+ProductSkuID,ProductSkuSpec);
        GetProductSkuInfo(""+CategoryID,""+ProductSkuID);
    }

    @Override
    protected void setListener() {
        edit_detailed.addTextChangedListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Fed with the first element of the type 2 result list.
     */
    private void setShopInfoView(ShopDetailBean.ResultBean shopDetailBean){
        ImageLoader.getInstance().displayImage(shopDetailBean.getImg(), iv_shop);
        tv_shop_title.setText(shopDetailBean.getTitle());
    }

    /**
     * Called from the type 1 response. Example for MaxBuyPirce: price 0.333 × GOODS_NUM 7 = 2.331,
     * Math.round(233.1) = 233, and /100.0 gives 2.33. An empty string leaves the matching limit
     * unchanged.
     */
    private void setReceiptInfo(ProductSkuSpeValueConfirmBean.ResultBean bean){
        txt_area.setText(bean.getGAME_NAME()+"/"+bean.getAREA_NAME()+"/"+bean.getSERVER_NAME());
        tv_shop_price.setText(bean.getGOODS_PRICE()+"/"+bean.getGOODS_UNIT());

        if (!bean.getMIN_BUY_FEE().isEmpty()){
            // This sets the money-mode hint. changeBuyType rewrites the hint for whichever mode is
            // chosen when the user switches.
            edit_detailed.setHint("最低购买"+bean.getMIN_BUY_FEE()+"元");
            MinBuyPrice = Double.parseDouble(bean.getMIN_BUY_FEE());
        }
        if (!bean.getMIN_BUY_NUM().isEmpty()){
            MinBuyNum =  Integer.parseInt(bean.getMIN_BUY_NUM());
        }

        if (!bean.getGOODS_NUM().isEmpty()){
            MaxBuyPirce = bean.getGOODS_PRICE()*Integer.parseInt(bean.getGOODS_NUM());
            MaxBuyPirce = Math.round(MaxBuyPirce*100)/100.0; //保留两位小数
            MaxBuyNum = Integer.parseInt(bean.getGOODS_NUM());
        }


    }

    /**
     * Switches between money (1) and quantity (2) entry. It clears the input, zeroes the total and
     * PayForNum, and hides the hint area so no stale limit message remains from the other mode.
     */
    private void changeBuyType(int changeType){
        BuyType = changeType;  //1：金额 2：数量
        int colorSelected = ContextCompat.getColor(this,R.color.color_333);
        int colorUnSelected = ContextCompat.getColor(this,R.color.color_ccc);
        txt_of_money.setTextColor(changeType==1? colorSelected:colorUnSelected);
        txt_of_number.setTextColor(changeType==2? colorSelected:colorUnSelected);
        // Clearing the field fires onTextChanged, but setResultPrice returns at once on empty
        // text, so the resets below are what take effect.
        edit_detailed.setText("");

        if (receiptInfo!=null){
            // The prefix shows the currency sign for money mode and the goods unit for quantity
            // mode. The hint names the matching minimum.
            txt_prefix.setText(changeType==1?RMB_STR:receiptInfo.getGOODS_UNIT());
            edit_detailed.setHint("最低买入"+(changeType==1?(receiptInfo.getMIN_BUY_FEE()+"元"):(receiptInfo.getMIN_BUY_NUM()+receiptInfo.getGOODS_SMALL_NAME())));
        }
        txt_order_price.setText(RMB_STR+" 0");
        PayForNum = 0;

        // inspect counts red hint text only while this area is shown, so hiding it here means a
        // leftover error from the other mode no longer blocks submission.
        if (rl_hint.isShown()){
            rl_hint.setVisibility(View.GONE);
        }
    }


    //计算
    private void setResultPrice(String inputCount){
        // This does nothing until the spec data has arrived or while the field is empty. Input
        // that parseInt rejects is taken as too large, so the range check flags it.
        if (inputCount.isEmpty()||receiptInfo==null) return;
        // Decimal input such as "10.5", or a value beyond int range, fails parseInt and becomes
        // Integer.MAX_VALUE. That is above either maximum, so the red hint appears.
        int count;
        try {
            count = Integer.parseInt(inputCount);
        } catch (NumberFormatException e) {
            count = Integer.MAX_VALUE;
        }

        // In money mode count is in yuan. The hint area is shown for valid input too, because the
        // gray line then reports the coins received.
        if (BuyType == 1){
            if (!rl_hint.isShown()){
                rl_hint.setVisibility(View.VISIBLE);
            }

            // Both bounds are inclusive. With a minimum of 10 and a maximum of 50, the values 10
            // and 50 pass while 9 and 51 get the red hint.
            if (count>MaxBuyPirce||count <MinBuyPrice){
                txt_red_hint.setText("最少购买"+MinBuyPrice+"元，最多购买"+MaxBuyPirce+"元");
                txt_gray_hint.setText("");
            }else {
                if (!receiptInfo.getGOODS_NUM().isEmpty()){
                    // Coins are the amount divided by the unit price, rounded to the nearest
                    // whole. Example: 10 yuan at 0.03 gives 333.33, which becomes 333.
                    double num =  count/receiptInfo.getGOODS_PRICE();
                    ActualIncomeCurrency = (int) Math.round(num);
                    LogUtil.e("ActualIncomeCurrency:"+ActualIncomeCurrency);
                    txt_gray_hint.setText("实际所得数量"+ActualIncomeCurrency+receiptInfo.getGOODS_UNIT());
                }
                txt_red_hint.setText("");
            }

            // The total and PayForNum take the typed amount even when it is out of range. inspect
            // blocks submission while the red hint holds text.
            PayForNum = count;
            txt_order_price.setText(RMB_STR+" "+count);
        }else { //按数量

                    // Both bounds are inclusive here too. A valid count hides the whole hint area
                    // instead of showing a gray line.
                    if (count<MinBuyNum||count>MaxBuyNum){
                        if (!rl_hint.isShown()){
                            rl_hint.setVisibility(View.VISIBLE);
                        }
                        txt_red_hint.setText("最少购买"+MinBuyNum+receiptInfo.getGOODS_UNIT()+"，最多购买"+MaxBuyNum+receiptInfo.getGOODS_UNIT());
                        txt_gray_hint.setText("");
                    }else {
                        ActualIncomeCurrency = count;
                        LogUtil.e("ActualIncomeCurrency:"+ActualIncomeCurrency);
                        if (rl_hint.isShown()){
                            rl_hint.setVisibility(View.GONE);
                        }
                        txt_gray_hint.setText("");
                        txt_red_hint.setText("");
                    }

            // The total is unit price times count, rounded up at two decimals. Example: 0.033 × 7
            // = 0.231, which becomes 0.24. It is also computed for out-of-range counts.
            PayForNum =  BigDecimal.valueOf(receiptInfo.getGOODS_PRICE()).multiply(BigDecimal.valueOf(count)).setScale(2, BigDecimal.ROUND_UP).doubleValue();
            txt_order_price.setText(RMB_STR+" "+PayForNum);
        }


    }

    /**
     * Checks run in this order and stop at the first failure. Each failure shows one toast and
     * returns false, so only one problem is reported per tap.
     */
    private boolean inspect(){
        String s_detailed = edit_detailed.getText().toString().trim();
        String name = edit_name.getText().toString().trim();
        String confirmName = edit_confirm_name.getText().toString().trim();

        if (s_detailed.isEmpty()){
            ToastUtils.showShort("请填写数量或者金额");
            return false;
        }
        if (name.isEmpty()){
            ToastUtils.showShort("请填写收货角色名");
            return false;
        }

        if (confirmName.isEmpty()){
            ToastUtils.showShort("请确认收货角色名");
            return false;
        }
        // Both names are trimmed before comparing, so surrounding spaces never cause a mismatch.
        if (!name.equals(confirmName)) {
            ToastUtils.showShort("收货角色名不一样，请重新填写！");
            return false;
        }


        // In quantity mode a valid count hides rl_hint, so this check then depends on PayForNum,
        // which is positive for any count of 1 or more.
        if ((rl_hint.isShown()&&!txt_red_hint.getText().toString().isEmpty())||PayForNum ==0){
            ToastUtils.showShort(BuyType==1?"购买金额不正确":"购买数量不正确");
            return false;
        }

        return true;
    }

    /**
     * The amount string appears in the message and is passed to the dialog. 1005 is the confirm
     * type the listener matches in order to place the order.
     */
    private void showPayForDialog(String PayForNum){
        myDialogHint = new MyDialogHint().create(2, PayForNum,1005,"您购买此商品需要支付"+PayForNum+"元", "确定",8,false,
        userInfoListBean.getNoDigitalPass());
        myDialogHint.setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
    }

    /**
     * This listener is shared by every dialog in this activity. Only confirm type 1005 reaches
     * OrderPay; other confirms and every cancel leave the screen unchanged.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener=new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int confirmType, String InputContent) {
            switch (confirmType){
                case 1005:
                    // InputContent is the text entered in the pay dialog and goes out as PayPass.
                    // The role name is read again from the field at confirm time.
                    OrderPay(""+ProductSkuID,CollectUserID,InputContent,receiptInfo.getGOODS_ID()  ,edit_name.getText().toString().trim(),""+PayForNum,""+ActualIncomeCurrency);

                    break;

            }

        }
        @Override
        public void dialogCancel(int cancelType, String data) { }
    };

    private String RetainPrice(Double price){
        DecimalFormat fnum  = new  DecimalFormat("##0.00");
        return fnum.format(price);
    }


    /**
     * 判断是否余额充足 余额不足跳转 否则弹出支付密码弹框     true 余额充足
     */
    private void judBalance(UserInfoListBean userInfoListBean) {
        // Compares the available balance from the fresh user info with PayForNum.
        double BondPrice = PayForNum;
        double balance = userInfoListBean.getAvailableBal();
        // A balance equal to the order counts as enough: a balance of 10 passes for an order of
        // 10.
        boolean AdequateMoney = balance-BondPrice>=0?true:false;


        if (AdequateMoney) {
            //钱够的
            LogUtil.e("balance - BondPrice:"+(balance - BondPrice));

            // Without a pay password, a prompt of type 1018 is shown and the method returns before
            // the pay dialog.
            if (Util.getHavePayPass().equals("0")) {//判断是否设置交易密码 如果没有设置支付密码的时候
                MyDialogHint dialogHint = new MyDialogHint();
                dialogHint.create(1, 1018, "您还没有设置支付密码，请先设置支付密码后再进行操作!", "取消", "去设置").setMyDialogHintOnclickListener(listener)
                        .show(getSupportFragmentManager(), MyDialogHint.class.getName());
                return;
            }
            showPayForDialog(""+BondPrice);
        } else {
            //钱不够的
            int hintFee = (int) Math.ceil(BondPrice-balance);
            if (hintFee==0) hintFee=1;
            new MyDialogHint().create(3, hintFee, -1, "-1", "知道了", "去充值").setMyDialogHintOnclickListener(listener).show(getSupportFragmentManager(), MyDialogHint.class.getName());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field's full current text rather than s, so every keystroke recomputes the
        // total from scratch.
        setResultPrice(edit_detailed.getText().toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    //销售商品
    private void  GetProductSkuSpecValueConfirm(String ProductSkuID,String ProductSkuSpec){
        // Fetches the spec's area, server, price and purchase limits. The response is handled as
        // type 1.
        String uri="mallTwo/GetProductSkuSpecValueConfirm";
        String[] keyNames = new String[]{"ProductSkuID","ProductSkuSpec","Version","TimeStamp"};
        List<String> listValues = new ArrayList<>();
        listValues.add(ProductSkuID);
        listValues.add(ProductSkuSpec);
        listValues.add("1.0");
        // TimeStamp is the current time in seconds, converted through a formatted date string.
        listValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");

        PostJsonHttp(1,uri,keyNames,listValues);
    }

    //供求详细信息-信息
    private void  GetProductSkuInfo(String CategoryID,String ProductSkuID){
        // Fetches product image and title for the current user. The response is handled as type 2.
        String uri="mallTwo/GetProductSkuInfo";
        String[] keyNames = new String[]{"CategoryID","ProductSkuID","UserID","Version","TimeStamp"};
        List<String> listValues = new ArrayList<>();
        listValues.add(CategoryID);
        listValues.add(ProductSkuID);
        listValues.add(Util.getUserId()+"");
        listValues.add("1.0");
        listValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");

        PostJsonHttp(2,uri,keyNames,listValues);

    }

    //购买下单支付
    private void  OrderPay(String ProductSkuID,String CollectUserID ,  String Pass,String GOODS_ID,String Roles ,String OrderAmount,String Quantity){
        // Keys and values are paired by position, so the order of the adds must match keyNames
        // exactly. The response is handled as type 3.
        String uri="mallTwo/OrderPay1" ;
        String[] keyNames = new String[]{"UserID","ProductSkuID","GOODS_ID","PayPass","Roles","OrderAmount","Quantity","Device","Token","CollectUserID","Version","TimeStamp"};
        List<String> listValues = new ArrayList<>();
        listValues.add(Util.getUserId()+"");
        listValues.add(ProductSkuID);
        listValues.add(GOODS_ID);
        listValues.add(Pass.trim());
        listValues.add(Roles);
        listValues.add(OrderAmount);
        listValues.add(Quantity);
        listValues.add("0");
        listValues.add(Util.getUserToken());
        listValues.add(CollectUserID);
        listValues.add("2.0");
        listValues.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        PostJsonHttp(3,uri,keyNames,listValues);
    }

    /**
     * xUtils binds clicks on these four ids to this method.
     */
    @Event({R.id.txt_commit,R.id.txt_of_money,R.id.txt_of_number,R.id.ll_left})
    private void MyOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.txt_of_money:
                changeBuyType(1);
                break;
            case R.id.txt_of_number:
                changeBuyType(2);
                break;

            case R.id.txt_commit:
                // Local validation runs first; only a passing form triggers the user-info request
                // that leads to the balance check.
                if (inspect()){
                    //判断是否够足够支付，够的话就弹出密码框
                    GetUserInfoList();
                }

                break;

        }
    }

    protected static String encryptionPs(String ps,String userid) {// 加密
        String psMd5 = Md5EncryptionHelper.getMD5(ps); // md5加密一次
        try {
            String temp = URLEncoder.encode(psMd5 + userid, "GB2312");
            temp = EscapeUtils.unescape(temp);
            String vinfo = Md5EncryptionHelper.md5ISO(temp);
            return vinfo;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return Md5EncryptionHelper.getMD5(psMd5 + userid);
    }

    /**
     * http请求
     * @param type 区分请求
     * @param uri 地址
     * @param keyNames 参数名
     * @param listValues 参数值
     */
    public void PostJsonHttp(final int type, String uri, String[] keyNames, List<String> listValues) {
        // The subscription is bound to the DESTROY event, so no callback runs after the activity
        // is gone. The request runs on the io scheduler, and the result is delivered on the main
        // thread.
        Observable.getInstance().PostJsonHttp(uri,keyNames,listValues)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // Any loading dialog is dismissed on every response. An empty body is
                        // ignored after that.
                        Util.dismissLoading();
                        if (!result.isEmpty()){
                            if (type==1){
                                ProductSkuSpeValueConfirmBean receiptInfoBean = GsonTools.changeGsonToBean(result, ProductSkuSpeValueConfirmBean.class);
                                // A ReturnCode of 1 means success. Any other code shows the
                                // server's Message instead.
                                if (receiptInfoBean.getReturnCode() == 1) {
                                    if (receiptInfoBean.getResult() != null) {
                                        receiptInfo = receiptInfoBean.getResult();
                                        setReceiptInfo(receiptInfo);
                                    }
                                } else {
                                    ToastUtils.showShort(receiptInfoBean.getMessage());
                                }
                            }else if (type == 2){ //购物详情
                                ShopDetailBean shopDetailBean = GsonTools.changeGsonToBean(result, ShopDetailBean.class);
                                if (shopDetailBean.getReturnCode()==1){
                                    // Only the first element of the result list is used.
                                    if (shopDetailBean.getResult() != null&&shopDetailBean.getResult().size()>0) {
                                        shopBean = shopDetailBean.getResult().get(0);
                                        setShopInfoView(shopBean);
                                    }
                                }else {
                                    ToastUtils.showShort(shopDetailBean.getMessage());
                                }

                            }else if (type == 3){
                                try {
                                    JSONObject jsonObject = new JSONObject(result);
                                    // Type 3 is checked at two levels: the outer ReturnCode, then
                                    // the inner "result" of the first array element. An inner
                                    // failure shows its "err" text.
                                    if (jsonObject.getInt("ReturnCode") == 1) {
                                        if(jsonObject.getJSONArray("Result")!=null&&jsonObject.getJSONArray("Result").length()>0){
                                            JSONObject jsonObject1 = (JSONObject) jsonObject.getJSONArray("Result").get(0);

                                            if (jsonObject1.getInt("result")==1){
                                                ToastUtils.showShort("购买成功");
                                                startActivity(new Intent(GoldcoinTransactionAc.this,ShopOrderListActivity.class));
                                                finish();
                                            }else {
                                                ToastUtils.showShort(jsonObject1.getString("err"));
                                            }

                                        }

                                    } else {
                                        ToastUtils.showShort(jsonObject.getString("Message"));
                                    }
                                } catch (JSONException e) {
                                    // Malformed JSON is only logged, so the user sees no toast.
                                    e.printStackTrace();
                                }
                                Util.dismissLoading();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only closes the loading dialog and shows no message.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }



    /**
     * Shows a loading dialog, fetches the current user's info, and on success hands it to
     * judBalance.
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
                        Util.dismissLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A missing or null "Result" means a normal user-info payload. A
                            // present value is a session status code.
                            if(jsonObject.isNull("Result")){
                                userInfoListBean = GsonTools.changeGsonToBean(result, UserInfoListBean.class);
                                    // The stored copy of user info is replaced with this response.
                                    SPHelper.saveUserInfoList(GoldcoinTransactionAc.this, result);
                                judBalance(userInfoListBean);
                            }else {  //判断用户是否过期，跳转登陆界面
                                if (jsonObject.getInt("Result") == Constants.LOGIN_OUT){
                                    ToastUtils.showShort(getString(R.string.hint_login102));
                                }else if (jsonObject.getInt("Result") == Constants.LOGIN_Be_verdue){
                                    ToastUtils.showShort(getString(R.string.hint_login103));
                                }
                                // Any non-null Result clears preferences and opens the login
                                // screen, including codes other than the two that get a toast.
                                SPHelper.clearSp(MyApplication.getInstance());
                                startActivity(new Intent(GoldcoinTransactionAc.this, FastLoginActivity.class).putExtra(Constants.LOGIN_FLAG,Constants.LOGIN_ORDERDEAILSAC));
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


}
