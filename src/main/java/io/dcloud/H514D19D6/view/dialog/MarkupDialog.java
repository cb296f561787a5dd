/*
 * Lets the user raise the price of an existing order and submits the change to the server. setData
 * or setErrDate must run before the view is created, because onCreateView turns the percentage
 * options in mList into suggested prices, fills et1 and feeds the two-column grid. Confirming
 * starts a chain: refresh user info, check the balance (or offer a recharge), ask for the pay
 * password, optionally look up member IDs or premium parameters, then send LevelOrderModify. The
 * fields Continue, payPass, MembersID, count and PremiumX/PremiumY carry state between these
 * asynchronous steps.
 */
package io.dcloud.H514D19D6.view.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.adapter.PriceUpAdapter;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderRightInfo;
import io.dcloud.H514D19D6.activity.order.entity.OrderPriceUp;
import io.dcloud.H514D19D6.activity.release.entity.InternalPracticeBean;
import io.dcloud.H514D19D6.activity.user.RechargeActivity;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.entity.UserInfoListBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.BaseDialogFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout is bound through xUtils injection. Views marked with ViewInject are only usable after
 * x.view().inject runs in onCreateView.
 */
@ContentView(R.layout.dialog_markup)
public class MarkupDialog extends BaseDialogFragment {

    @ViewInject(R.id.et1)
    EditText et1;
    @ViewInject(R.id.tv_pirce)
    TextView tv_pirce;
    @ViewInject(R.id.tv_sure)
    TextView tv_sure;

    @ViewInject(R.id.tv_price_hint)
    TextView tv_price_hint;

    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;

    @ViewInject(R.id.rl2)
    RelativeLayout rl2;


    /**
     * Percentage options shown in the grid. Each option also gets a computed integer price from
     * setPirce, so the list is changed in place.
     */
    private List<OrderPriceUp.ResultBean> mList;

    /**
     * Rounded button backgrounds built in onCreateView. The text watcher swaps between them
     * depending on whether the entered price exceeds the current order price.
     */
    private Drawable AllowBgDrawable;
    private Drawable NotAllowBgDrawable;
    private PriceUpAdapter adapter;
    /**
     * Holds the selected grid position as a string. It is shared with the adapter so that a tap
     * can update the selection and redraw the list.
     */
    private State state;

    /**
     * The order being repriced. Its getPrice is the baseline every entered value is compared
     * against, and its other fields are copied into the modify request.
     */
    private OrderDeatilsBean mDetailsBean;

    /**
     * Only the pay-password dialog is kept here, so the listener can dismiss it once the password
     * has been confirmed.
     */
    private MyDialogHint myDialogHint;

    /**
     * Cleared by OrderModify and set again by the LevelOrderModify callbacks. While it is false,
     * the close handlers do nothing and ModifyOrderRelease refuses to send a second request.
     */
    private boolean Continue = true;

    public MarkupDialog() {
        // No title bar, plus the scale-animation theme for the dialog window.
        setStyle(STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    public static MarkupDialog create() {
        MarkupDialog fragment = new MarkupDialog();
        return fragment;
    }


    /**
     * Called before showing. The list is kept by reference, and setPirce later writes prices into
     * its entries.
     */
    public void setData(List<OrderPriceUp.ResultBean> list, OrderDeatilsBean orderDeatilsBean) {
        mList = list;
        mDetailsBean = orderDeatilsBean;
    }

    //加载接口错误或者异常
    public void setErrDate(OrderDeatilsBean orderDeatilsBean) {
        // Fallback data used when the options could not be loaded. It builds four options from 10%
        // to 40% in steps of 10, each with an empty word.
        this.mDetailsBean = orderDeatilsBean;
        List<OrderPriceUp.ResultBean> list = new ArrayList<>();
        for (int i = 1; i <= 4; i++) {
            OrderPriceUp.ResultBean resultBean = new OrderPriceUp.ResultBean();
            resultBean.setPercent(i * 10 + "%");
            resultBean.setWord("");
            list.add(resultBean);
        }
        mList = list;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must happen first, because every ViewInject field is null until this call
        // returns.
        View view = x.view().inject(this, inflater, container);

        AllowBgDrawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(getContext(), 4))
                .setSolidColor(Color.parseColor("#72A5FF"))
                .build();

        NotAllowBgDrawable = new DrawableCreator.Builder()
                .setCornersRadius(Util.floatDip2px(getContext(), 4))
                .setSolidColor(Color.parseColor("#BBD4FF"))
                .build();

        // The watcher is registered before et1.setText further down, so the initial text already
        // triggers afterTextChanged and sets the button background and hint.
        et1.addTextChangedListener(textWatcher);

        adapter = new PriceUpAdapter(getContext());
        // Two columns of price options.
        recycleview.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recycleview.setAdapter(adapter);
        state = new State();


        //找到第一个控件
        rl2.setFocusable(true);
        rl2.setFocusableInTouchMode(true);
        rl2.requestFocus();


        // Without options or an order, the field, price label and grid are left empty. Clicks on
        // the confirm button still reach mDetailsBean.
        if (mList != null && mList.size() > 0 && mDetailsBean != null) {

            int Percent = Integer.parseInt(mList.get(0).getPercent().replace("%", ""));

            // Suggested price is the current price raised by the first percentage and rounded up.
            // For example, a price of 50 with "10%" gives ceil(110*50/100) = 55. A price of 0
            // would give 0, which is raised to 1 below.
            int PriceUp = (int) Math.ceil((Percent + 100) * mDetailsBean.getPrice() / 100f);

            if (PriceUp < 1) {
                PriceUp = 1;
            }

            et1.setText(PriceUp + "");
            //计算加价的请求总金额
            setPirce();
            // Shows the current order price, prefixed with the currency sign that Html.fromHtml
            // produces.
            tv_pirce.setText(Html.fromHtml("&yen").toString() + " " + mDetailsBean.getPrice());


            // Position 0 marks the first option as selected, matching the value just written into
            // et1.
            state.setPostion("" + 0);

            adapter.setLists(mList, state);
            adapter.setOrderBean(mDetailsBean);
            // A grid tap passes the option's value as t. The tapped position becomes the
            // selection, the value replaces the field text (which runs the watcher), and the whole
            // list is redrawn so the highlight moves.
            adapter.setItemOnlick(new MyClickListener<Integer>() {
                @Override
                public void onClick(final Integer t, int postion) {
                    state.setPostion(postion + "");
                    et1.setText(t + "");
                    adapter.notifyDataSetChanged();

                }
            });
        }


        tv_sure.setOnClickListener(new OnMultiClickListener(1500) {
            @Override
            public void onMultiClick(View v) {
                String upPrices = et1.getText().toString();
                // Does nothing unless the field holds a value above the current price. The same
                // rule drives the button colour in the watcher. Integer.parseInt throws if the
                // text is not a plain integer.
                if (TextUtils.isEmpty(upPrices) || Integer.parseInt(upPrices) <= mDetailsBean.getPrice()) {
                    return;
                }

                // Submission continues asynchronously: fresh user info is fetched first, and its
                // callback runs the balance check and the password dialog.
                getUserInfoLists();
            }
        });


        return view;
    }


    private void setPirce() {
        // Gives each option a strictly increasing integer price. Each option starts from the
        // current price scaled by (percent+100)/100 and rounded up. If that is not above the
        // previous option's price, it becomes the previous price plus 1. Example: price 1 with 10%
        // and 20% gives ceil(1.1)=2, then ceil(1.2)=2, which is bumped to 3.
        for (int i = 0; i < mList.size(); i++) {
            OrderPriceUp.ResultBean bean1 = mList.get(i);
            int percent1 = Integer.parseInt(bean1.getPercent().replace("%", ""));
            int price1 = (int) Math.ceil((percent1 + 100) * mDetailsBean.getPrice() / 100f);

            if (i == 0) {
                // Only the first option is clamped to at least 1. Later ones are at least the
                // previous price plus 1, so they are never below 2.
                if (price1 < 1) {
                    price1 = 1;
                }
                bean1.setPrice(price1);
            } else {
                OrderPriceUp.ResultBean bean2 = mList.get(i - 1);
                int price2 = bean2.getPrice();
                if (price2 >= price1) {
                    bean1.setPrice(price2 + 1);
                } else {
                    bean1.setPrice(price1);
                }
            }
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }


        // The window spans the full screen with a light 0.1 dim behind it. setLayout below then
        // forces the width to the display width, keeping the height from the attributes.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;

        wl.dimAmount = 0.1f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);

        // Touching outside may cancel the dialog. The back key is swallowed by the key listener,
        // so only the close views dismiss it.
        getDialog().setCanceledOnTouchOutside(true);
        //设置弹框大小
        DisplayMetrics dm = new DisplayMetrics();

        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);

        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true consumes every back-key event, so back never closes this
                    // dialog.
                    return true;
                }

                return false;
            }
        });

    }

    @Event({R.id.ll_close, R.id.rl_dialog})
    private void questionOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_close:
            case R.id.rl_dialog://点击dialog外部关闭弹框
                // Closing is blocked while a modify request is in flight, so its callback can
                // still act on this fragment.
                if (Continue)
                    dismissAllowingStateLoss();
                break;
        }
    }


    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Runs on every edit, including setText calls from code. mDetailsBean must already be
            // set.
            int price = mDetailsBean.getPrice();

            String upPrices = et1.getText().toString();
            if (!TextUtils.isEmpty(upPrices)) {
                int upPrice = Integer.parseInt(upPrices);
                // A value at or below the current price shows the hint and the disabled-looking
                // background. A higher value restores the active background and hides the hint.
                if (upPrice <= price) {
                    tv_price_hint.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        tv_sure.setBackground(NotAllowBgDrawable);
                    }

                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        tv_sure.setBackground(AllowBgDrawable);
                    }
                    tv_price_hint.setVisibility(View.GONE);
                }
            } else {
                // An empty field only changes the background. The hint keeps whatever visibility
                // it had before.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    tv_sure.setBackground(NotAllowBgDrawable);
                }
            }
        }
    };


    /**
     * Returns true when the available balance (total minus frozen) covers the increase. Otherwise
     * it shows a recharge prompt with the shortfall rounded up and returns false. Example: new
     * price 60, old 50, total 10, frozen 5.5 gives pay 10 and balance 4.5, so the prompt shows
     * ceil(5.5) = 6.
     */
    private boolean judBalance() {
        String ReleasePrice = et1.getText().toString();

        UserInfoListBean bean = Util.getUserInfoList();

        float balance = bean.getSumBal() - bean.getFreezeBal();
        int pay = Integer.parseInt(ReleasePrice) - mDetailsBean.getPrice();
        LogUtil.e("需要支付：" + pay + "\t账号可用余额：" + balance + "\t----" + bean.getSumBal() + "\t----" + bean.getFreezeBal());
        if (balance - pay < 0) {
            int price = (int) Math.ceil(pay - balance);
            if (price == 0) {
                price = 1;
            }
            // The confirm type 10000 passed here is what the shared listener checks to open
            // RechargeActivity.
            new MyDialogHint<>().create(3, price,
                    10000,
                    getResources().getString(R.string.hint_recharge_invoice), "知道了", "去充值")
                    .setMyDialogHintOnclickListener(listener).show(getFragmentManager(), MyDialogHint.class.getName());
            return false;
        }
        return true;
    }

    //保留两位小数
    private String RetainPrice(float a) {
        // Always two decimal places with at least one integer digit, for example 3.5 becomes
        // "3.50".
        DecimalFormat fnum = new DecimalFormat("##0.00");
        return fnum.format(a);
    }

    /**
     * Only the difference between the new and old price is charged. The dialog text states this
     * amount as frozen, and confirm type 1006 routes the entered password back to the listener.
     */
    private void showPayForDialog() {
        String ReleasePrice = et1.getText().toString();
        int price = Integer.parseInt(ReleasePrice);
        price = price - mDetailsBean.getPrice();
        myDialogHint = new MyDialogHint<>().create(2, price, 1006, -1, -1
                , "加价成功后，您的账号将被冻结" + price + "元。", 0, true, Util.getUserInfoList().getNoDigitalPass(), true);
        myDialogHint.setMyDialogHintOnclickListener(listener)
                .show(getFragmentManager(), MyDialogHint.class.getName());
    }


    /**
     * One listener serves the recharge, pay-password and wrong-password dialogs, and tells them
     * apart by confirmType. Types other than 10000 and 1006, such as 2001, and all cancels do
     * nothing here.
     */
    private MyDialogHint.MyDialogHintOnclickListener listener = new MyDialogHint.MyDialogHintOnclickListener<String>() {
        @Override
        public void dialogconfirm(int confirmType, String InputContent) {
            if (confirmType == 10000) {
                startActivity(new Intent(getActivity(), RechargeActivity.class));
            } else if (confirmType == 1006) {
                // The loading indicator is shown before any branch. The later network callbacks
                // are the ones that dismiss it.
                Util.showDialog(getFragmentManager());
                // Orders with isPub 0 or 4 and status 11 first need the allowed member IDs. The
                // password is saved in payPass because it is only used after those asynchronous
                // lookups finish.
                if ((mDetailsBean.getIsPub() == 0 || mDetailsBean.getIsPub() == 4) && mDetailsBean.getStatus() == 11) {
                    //检查指定和私密打手是否有多个子账号
                    if (myDialogHint != null) {
                        myDialogHint.dismissAllowingStateLoss();
                    }
                    payPass = InputContent;
                    LevelOrderRightInfo(mDetailsBean.getSerialNo());

                } else {
                    if (myDialogHint != null) {
                        myDialogHint.dismissAllowingStateLoss();
                    }

                    ModifyOrderRelease(InputContent);
                }
            }
        }

        @Override
        public void dialogCancel(int confirmType, String InputContent) {

        }
    };


    /**
     * Pay password kept between the confirm click and the delayed ModifyOrderRelease calls made
     * from the member-lookup callbacks.
     */
    String payPass = "";

    private void ModifyOrderRelease(String pass) {
        // Only one modify at a time: Continue is false from OrderModify until the LevelOrderModify
        // callbacks reset it.
        if (Continue) {
            //委托发起加价修改委托
            int GameID = mDetailsBean.getGameID();
            String title = mDetailsBean.getTitle();
            // By Java precedence this reads as (game 107 and the title has either listed
            // substring) or (game 100 and the title has the first substring). Those orders fetch
            // premium parameters first. All others go straight to OrderModify with -1 premiums, so
            // no over-price is sent.
            if (GameID == 107 && (title.contains("指定") || title.contains("有防沉迷"))
                    || GameID == 100 && title.contains("指定")) {
                GetSysParam(GameID, pass);
            } else {
                OrderModify(-1, -1, pass);
            }
        } else
            LogUtil.e("接口未返回");
    }


    /**
     * Premium percentages filled in by GetSysParam. -1 means none have been read. MembersID is a
     * comma-separated list built by the member lookups and sent with the modify request.
     */
    int PremiumX = -1;
    int PremiumY = -1;
    String MembersID = "";

    /**
     * Works out the surcharge part of the current price from the premiums whose substrings appear
     * in the title. With neither present, or both premiums zero, it returns an empty string.
     */
    private String getOverPrice(String title) {
        String OverPrice = "";
        float MultipleX = 0;
        float MultipleY = 0;
        int pirce = mDetailsBean.getPrice();


        if (title.indexOf("指定") != -1) {
            // Integer steps first (PremiumX*100/100 is PremiumX), then division by 100f, so 20
            // becomes 0.2.
            MultipleX = PremiumX * 100 / 100 / 100f;
        }
        if (title.indexOf("有防沉迷") != -1) {
            MultipleY = PremiumY * 100 / 100 / 100f;
        }

        if (MultipleX != 0 || MultipleY != 0)
            OverPrice = (pirce - pirce * 100 / (100 + Math.round((MultipleX + MultipleY) * 100))) + "";

        LogUtil.e("OverPrice:" + OverPrice);
        return OverPrice;
    }


    private void OrderModify(int PremiumX, int PremiumY, String pass) {
        // Set before sending, so close clicks and further ModifyOrderRelease calls are ignored
        // until the request callbacks reset it.
        Continue = false;
        //委托基本信息
        String TaskTitle = mDetailsBean.getTitle();
        String Actors = getActors();
        int isPub = mDetailsBean.getIsPub(); //1 公有打手 3 合作打手 ；4 私人打手

        String overPrice = "";

        // The parameters shadow the fields of the same names. Only calls coming from GetSysParam
        // pass values other than -1, and only then is an over-price computed, from the fields.
        if (PremiumX != -1 || PremiumY != -1) {
            overPrice = getOverPrice(mDetailsBean.getTitle());
        }

        // Most order fields are resent unchanged. Only the price is taken from et1, and the groups
        // value is derived from isPub: 3 maps to PARTNER, 4 to PRIPARTNER, 0 to an empty string
        // and anything else to PUBLIC.
        LevelOrderModify(mDetailsBean.getSerialNo(), TaskTitle,
                et1.getText().toString(), mDetailsBean.getTimeLimit() + "", mDetailsBean.getEnsure1() + ""
                , mDetailsBean.getEnsure2() + "", mDetailsBean.getGameMobile(), pass, mDetailsBean.getMobile()
                , mDetailsBean.getQQ(), "0", "0", "", "",
                isPub == 3 ? "PARTNER" : isPub == 4 ? "PRIPARTNER" : isPub == 0 ? "" : "PUBLIC"

                , Actors, mDetailsBean.getSameCity(), MembersID, mDetailsBean.getTicketID1() + ""
                , mDetailsBean.getReCode(), overPrice, mDetailsBean.getAutoAppoint(), mDetailsBean.getMaster(), mDetailsBean.getInsurance() + "",
                mDetailsBean.getMaxClaimAmount() + "");
    }

    private String getActors() {
        // Five order fields joined with the separator "|*|". The split literal "|" + "*|" still
        // produces that same separator.
        return mDetailsBean.getGameAcc() + "|" + "*|" + "" + mDetailsBean.getGamePass() + "|*|"
                + mDetailsBean.getActor() + "|*|" + mDetailsBean.getCurrInfo() + "|*|" + mDetailsBean.getRequire();
    }

    int count = 0;

    private void GetSysParam(int GameID, String pass) {
        //请求系统参数拿系数
        Observable.getInstance().GetSysParam("1059").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject jSONObject;
                            try {
                                jSONObject = new JSONObject(result);
                                if (!jSONObject.isNull("Value")) {

                                    String value = jSONObject.getString("Value");
                                    if (!TextUtils.isEmpty(value) && value.contains("|") && value.contains(",")) {
                                        String[] split1 = value.split("\\|");
                                        String gameid1 = split1[0].split(",")[0];
                                        String gameid2 = split1[2].split(",")[0];

                                        if (gameid1.equals(GameID + "")) {
                                            PremiumX = Integer.parseInt(split1[0].split(",")[2]);
                                            PremiumY = Integer.parseInt(split1[1].split(",")[2]);
                                        } else if (gameid2.equals(GameID + "")) {
                                            PremiumX = Integer.parseInt(split1[2].split(",")[2]);
                                            PremiumY = Integer.parseInt(split1[3].split(",")[2]);
                                        }
                                    }
                                }


                                // Sent even when Value is missing or does not match the game, in
                                // which case the premiums keep their earlier values. A
                                // JSONException skips this call.
                                OrderModify(PremiumX, PremiumY, pass);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed parameter request still submits the order, with whatever
                        // premiums are currently stored.
                        OrderModify(PremiumX, PremiumY, pass);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    private void LevelOrderRightInfo(String ODSerialNo) {
        // Both are reset because this lookup builds the member list from scratch, and count tracks
        // the outstanding sub-account requests.
        MembersID = "";
        count = 0;
        //请求打手展示权限
        Observable.getInstance().LevelOrderRightInfo(ODSerialNo).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            LogUtil.e("result:" + result);
                            JSONObject ob;
                            try {
                                ob = new JSONObject(result);
                                // An empty right-info array ends the flow after hiding the loading
                                // indicator, and no modify request is sent.
                                if (ob.getJSONArray("LevelOrderRightInfo").length() > 0) {

                                    try {
                                        List<LevelOrderRightInfo> list = GsonTools.fromJsonArray(ob.getJSONArray("LevelOrderRightInfo").toString(),
                                                LevelOrderRightInfo.class);
                                        List<String> RelaIDs = new ArrayList<>();
                                        for (LevelOrderRightInfo bean : list) {
                                            // Entries with RightType 0 refer to groups whose
                                            // member IDs still have to be fetched. Every other
                                            // entry's RelaID is appended to MembersID directly.
                                            if (bean.getRightType() == 0) {
                                                RelaIDs.add(bean.getRelaID() + "");
                                            } else {
                                                if (TextUtils.isEmpty(MembersID)) {
                                                    MembersID = bean.getRelaID();
                                                } else {
                                                    MembersID = MembersID + "," + bean.getRelaID();
                                                }
                                            }
                                        }

                                        if (RelaIDs.size() > 0) {
                                            count = RelaIDs.size();
                                            //拥有子账号ids,得拿子账号
                                            for (int i = 0; i < RelaIDs.size(); i++) {
                                                // Each reply lowers count, and the order is placed
                                                // once the last reply has arrived.
                                                GetMyMemberList(RelaIDs.get(i));
                                            }
                                        } else {
                                            // No groups to expand, so the order is sent right away
                                            // with the IDs gathered above.
                                            ModifyOrderRelease(payPass);
                                        }


                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Util.dismissLoading();
                                    }

                                } else {
                                    Util.dismissLoading();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Util.dismissLoading();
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
     * Appends the member user IDs of one group to the shared MembersID and lowers the shared
     * count. Replies arrive on the main thread, so these updates happen one at a time.
     */
    private void GetMyMemberList(String RelaID) {
        Observable.getInstance().GetMyMemberListList(1, RelaID).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<List<InternalPracticeBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<InternalPracticeBean> list) {
                        // An empty member list adds no IDs from this reply.
                        if (list != null && list.size() > 0) {
                            for (InternalPracticeBean bean : list) {
                                if (TextUtils.isEmpty(MembersID)) {
                                    MembersID = bean.getMemberUserID();
                                } else {
                                    MembersID = MembersID + "," + bean.getMemberUserID();
                                }
                            }
                        }
                        // Example: with two groups, count starts at 2, the first reply makes it 1
                        // and the second makes it 0 and sends the order. It is sent only if at
                        // least one member ID was collected overall.
                        if (--count == 0 && !TextUtils.isEmpty(MembersID)) {
                            ModifyOrderRelease(payPass);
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
     * Refreshes the user's account data before the balance check. The xUtils callback keeps the
     * response in onSuccess and handles it in onFinished, using hasError to skip failed calls.
     */
    public void getUserInfoLists() {


        Http.GetUserInfoList(new Callback.CommonCallback<String>() {
            boolean hasError = false;
            String result = null;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(result);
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
                        JSONObject object = new JSONObject(result);
                        Util.dismissLoading();
                        if (!object.isNull("Result")) {
                            int i = object.getInt("Result");
                            //登录失效
                            if (i == Constants.LOGIN_OUT || i == Constants.LOGIN_Be_verdue) {
                                Util.ToLoginAndRetrun(getActivity(), i);
                                return;
                            }
                        }


                        // The fresh response is stored before judBalance runs. judBalance reads
                        // user info through Util.getUserInfoList.
                        SPHelper.saveUserInfoList(getContext(), result);

                        if (!judBalance()) {
                            return;
                        }
                        showPayForDialog();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });

    }


    private void LevelOrderModify(String ODSerialNo, String Title, String Price, String TimeLimit
            , String Ensure1, String Ensure2, String GameMobile, String PayPass, String Mobile
            , String QQ, String LimitAccept, String BasePrice,
                                  String Label1, String Memo, String Groups, String Actors,
                                  final String SameCity, String Members, String TicketID,
                                  String Recode, String overPrice, int AutoAppoint,
                                  String Master, String Insurance, String MaxClaimAmount) {//支付密码 手机号
        // The loading indicator is shown again here. onError and onFinished both hide it, and both
        // set Continue back to true.
        Util.showDialog(getFragmentManager());
        Http.LevelOrderModify(ODSerialNo, Title, Price, TimeLimit, Ensure1, Ensure2, GameMobile, PayPass
                , Mobile, QQ, LimitAccept, BasePrice, Label1, Memo, Groups, Actors, SameCity, Members, TicketID
                , Recode, overPrice, AutoAppoint, Master, Insurance, MaxClaimAmount, "-1"
                , new Callback.CommonCallback<String>() {
                    boolean hasError = false;
                    String result = null;

                    @Override
                    public void onSuccess(String result) {
                        if (result != null) {
                            this.result = result;
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        hasError = true;
                        Continue = true;
                        ToastUtils.showShort("网络请求失败");
                        Util.dismissLoading();
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        Util.dismissLoading();
                        Continue = true;
                        if (!hasError && result != null) {

                            try {
                                JSONObject object = new JSONObject(result);
                                if (!object.isNull("Result")) {

                                    // An empty Result counts as a failure carrying a message.
                                    // Otherwise Result is read as a number, and "-3" or "-6" are
                                    // compared as strings.
                                    if (TextUtils.isEmpty(object.getString("Result"))) {
                                        ToastUtils.showShort(object.getString("Err"));
                                    } else if (object.getInt("Result") == 1) {
                                        // On success the cached "StoragePageBean" entry is
                                        // removed, a true value is posted under the "RefreshList"
                                        // tag so other screens can reload, and the dialog closes
                                        // itself.
                                        SPHelper.removetDefault(getContext(), "StoragePageBean");
                                        ToastUtils.showShort("订单加价成功");
                                        EventBus.getDefault().post(true, "RefreshList");
                                        dismissAllowingStateLoss();
                                    } else if (object.getInt("Result") == Constants.LOGIN_OUT
                                            || object.getInt("Result") == Constants.LOGIN_Be_verdue) {//登录失效或者被挤下来了
                                        Util.ToLogin(getActivity(), object.getInt("Result"));

                                    } else if (object.getInt("Result") == -2) {
                                        // -2 不做提示
                                    } else if (object.getString("Result").equals("-3")
                                            || object.getString("Result").equals("-6")) {//支付密码不正确


                                        // Offers a new password attempt. Its confirm type 2001 has
                                        // no branch in the shared listener.
                                        new MyDialogHint<>().create(6, -1, 2001,
                                                "支付密码不正确", "重新输入", "忘记密码")
                                                .setMyDialogHintOnclickListener(listener).show(getFragmentManager(), MyDialogHint.class.getSimpleName());//弹框
                                    } else {
                                        ToastUtils.showShort(object.getString("Err"));
                                    }

                                } else if (!object.isNull("Err")) {
                                    ToastUtils.showShort(object.getString("Err"));
                                }

                            } catch (JSONException jsonE) {
                                jsonE.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
