package io.dcloud.H514D19D6.activity.Insurance;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.Insurance.adapter.InsuranceDetailsAdapter;
import io.dcloud.H514D19D6.activity.Insurance.entity.ItemType;
import io.dcloud.H514D19D6.activity.Insurance.entity.KefuBean;
import io.dcloud.H514D19D6.activity.Insurance.entity.OptionalInsuranceOrderBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.listener.TranslucentListener;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 皮肤保价 Activity 界面
 */
@ContentView(R.layout.actiivty_insurance_policy)
public class InsurancePolicyAc extends BaseActivity {

    @ViewInject(R.id.recyclerView)
    LRecyclerView recyclerView;

    @ViewInject(R.id.txt_title)
    TextView txt_title;
    @ViewInject(R.id.txt_sub1)
    TextView txt_sub1;
    @ViewInject(R.id.txt_sub2)
    TextView txt_sub2;
    @ViewInject(R.id.txt_sub3)
    TextView txt_sub3;
    @ViewInject(R.id.txt_sub4)
    TextView txt_sub4;
    @ViewInject(R.id.iv_back)
    ImageView iv_back;
    @ViewInject(R.id.txt_my_insurance)
    TextView txt_my_insurance;
    @ViewInject(R.id.rl_Subhead)
    RelativeLayout rl_Subhead;
    @ViewInject(R.id.rl_title_top)
    RelativeLayout rl_title_top;
    @ViewInject(R.id.sub_line1)
    View sub_line1;
    @ViewInject(R.id.sub_line2)
    View sub_line2;
    @ViewInject(R.id.sub_line3)
    View sub_line3;
    @ViewInject(R.id.sub_line4)
    View sub_line4;

    @ViewInject(R.id.txt_price)
    TextView txt_price;

    private Resources res;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private InsuranceDetailsAdapter adapter;
    private float limit1,limit2,limit3;
    private float item1=0;
    private int item2=0,item3=0,item4=0;
    private LinearLayoutManager manager;
    private int mToPosition;
    private boolean mShouldScroll;
    private double price=0;
    private String kefu="";
    boolean load =true;
    private int TabHeight=0;
    private float totaldy;
    private float position1=0,position2=0,position3=0,position4 =0;

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this)
                .reset()
                .statusBarDarkFont(true)
                .init();
        // Back from 更多 with a pick (refrshInsurableList), the pick stays; any other time the list reloads.
        if (picked) picked = false;
        else getInsuranceOrderList();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ImmersionBar.with(this).destroy();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        res = getResources();

        // Only logs the channels of "#000000", which are all 0. No state is changed.
        getRGB();

        int sub1 = Util.dip2px(this,419);
        int title = Util.dip2px(this,102);

        limit1 =  Util.dip2px(this,10);
        limit2 =  Util.dip2px(this,140);
        limit3 =  Util.dip2px(this,160);

        // item1 is the scroll distance at which the first section starts, taken as 419dp minus
        // 102dp in pixels. If dip2px scales by a density of 2, that gives 838 − 204 = 634.
        item1 = sub1-title;

        getKeFuValue();

    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Views have no height until they are laid out, so TabHeight is measured once on the first
        // focus gain. Until then it stays 0.
        if(load && hasFocus){
            load = false;
            TabHeight = rl_title_top.getHeight() + rl_Subhead.getHeight();
        }
    }

    @Override
    protected void setListener() {

         initListener();

         initRey();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void initRey(){
        // Nested scrolling is turned off so the list handles its own scroll and reports it through
        // LScrollListener.
        recyclerView.setNestedScrollingEnabled(false);
        View headView = View.inflate(this, R.layout.item_insurance_head, null);
        TextView txt_hint = headView.findViewById(R.id.txt_hint);
         Util.setTextColor(txt_hint,"免费打回","#E86161");

        adapter = new InsuranceDetailsAdapter(this);
        adapter.setDataList(getDatas());
        lRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        lRecyclerViewAdapter.addHeaderView(headView);

        manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(lRecyclerViewAdapter);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadMoreEnabled(false);
        // 7 days is the option selected at the start.
        adapter.setDayState(7);

        adapter.setListener(new InsuranceDetailsAdapter.OnItemHeightListener() {
            @Override
            public void setOnItemHeightListener(int height, int type) {
                // Only the first non-zero height for each type is recorded, because the check for
                // 0 blocks later updates. The offsets accumulate: item2 is item1 plus the height
                // of type 1001, item3 adds 1002 to item2, and item4 adds 1003 to item3. So item3
                // and item4 only match real section starts once the earlier ones are set.
                if(height != 0){
                    if (type == 1001 && item2 == 0) {
                        item2 = (int) (height + item1);
                    } else if (type == 1002 && item3 == 0) {
                        item3 = item2 + height;
                    } else if (type == 1003 && item4 == 0) {
                        item4 = item3 + height;
                    }

                }
            }
        });

        headView.findViewById(R.id.ll_fuwu).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startActivity(new Intent(InsurancePolicyAc.this,BaseWebActivity.class)
                .putExtra("bean",new WebBean("服务条款", "https://m.portal.example/serviceTerms.html")));
            }
        });
        headView.findViewById(R.id.txt_more_detail).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                startActivity(new Intent(InsurancePolicyAc.this,BaseWebActivity.class)
                        .putExtra("bean",new WebBean("通通保详情", "https://m.portal.example/detail.html")));
            }
        });

        adapter.setDaysclickListener(new InsuranceDetailsAdapter.OndaysClickListener() {
            @Override
            public void OndaysClickListener(int days) {
                adapter.setDayState(days);
            }
        });

        adapter.setOrderPriceListener(new InsuranceDetailsAdapter.OrderPriceListener() {
            @Override
            public void OrderPriceListener(OptionalInsuranceOrderBean.ResultBean bean,int daysCheck) {
                optBean = bean;
                LogUtil.e("days:"+daysCheck+"\tpirce:"+ bean.getDay7());
                 // The price is picked only for 7, 15 or 30 days. Any other value gives 0, which
                 // blocks buying.
                 price = daysCheck == 7 ? bean.getDay7() : daysCheck == 15 ? bean.getDay15() : daysCheck == 30 ? bean.getDay30() : 0;
                txt_price.setText(""+price);
            }
        });

        adapter.setKefuListener(new InsuranceDetailsAdapter.OnItemKefuListener() {
            @Override
            public void OnItemKeFuListener() {
                TOKF(kefu);
            }
        });

        adapter.setmOptListListener(new InsuranceDetailsAdapter.MoreListener() {
            @Override
            public void MoreListener(String bean,int price) {
                startActivity(new Intent(InsurancePolicyAc.this,InsurableListAc.class));
            }
        });
    }
    private void initListener() {

        recyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {

            }

            @Override
            public void onScrollDown() {

            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
                distance = distanceY;
                // Each tab becomes active slightly before the scroll distance reaches its
                // section's start offset, by 30, 70 and 200 pixels for tabs 1 to 3. An offset of 0
                // means that section has not been measured yet, so its range is skipped. Distances
                // above item4 select tab 4, and anything else selects 0, which leaves no tab
                // highlighted.
                if(distanceY >= item1 -30 && distanceY < item2 -70  && item1 != 0 && item2 != 0){
                    CheckSubTitle(1);
                }else if(distanceY > item2 -70 && distanceY < item3 -200  && item2 != 0 && item3 != 0){
                    CheckSubTitle(2);
                }else if(distanceY> item3 -200&& distanceY < item4 && item4 != 0 && item3 != 0){
                    CheckSubTitle(3);
                }else if(distanceY > item4 && item4 != 0){
                    CheckSubTitle(4);
                }else{
                    CheckSubTitle(0);
                }
                if (translucentListener != null) {
                    translucentListener.onTranslucent(distanceY);
                }
            }

            @Override
            public void onScrollStateChanged(int state) {

            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mShouldScroll && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mShouldScroll = false;
                    smoothMoveToPosition(recyclerView, mToPosition);
                }
            }
        });
    }

    private TranslucentListener translucentListener = new TranslucentListener() {
        @Override
        public void onTranslucent(int ap) {
            setViewDisplaysHidden(ap);
        }
    };
    int distance = 0;
    int alpha = 0;



    private void getRGB(){

        int BgRed = toRGB("#000000", "Red");
        int BgGreen = toRGB("#000000", "Green");
        int BgBlue = toRGB("#000000", "Blue");
        LogUtil.e("BgRed:"+BgRed);
        LogUtil.e("BgGreen:"+BgGreen);
        LogUtil.e("BgBlue:"+BgBlue);
    }

    public int toRGB(String colorstr, String str) {

        // The colour string must be six hex digits after the '#'. For "#E86161" this gives red
        // 0xE8 = 232, green 0x61 = 97 and blue 0x61 = 97. Eight digits such as "#FFFFFFFF" exceed
        // the int range and make parseInt throw NumberFormatException.
        int color = Integer.parseInt(colorstr.replace("#", ""), 16);

        if (str.equals("Red")) { // 获取红色值
            return (color & 0xff0000) >> 16;
        }

        else if (str.equals("Green")) {// 获取绿色值
            return (color & 0x00ff00) >> 8;
        } else if (str.equals("Blue")) {// 获取蓝色值
            return (color & 0x0000ff);
        }

        // A channel name other than "Red", "Green" or "Blue" gives 0.
        return 0;

    }
    /**
     * The title bar has three ranges. Below limit1 it is transparent with a white back icon. From
     * limit1 to limit2 it fades in with alpha = totaldy / limit2 * 255, where the int is divided
     * by a float. Above limit2 it is fully opaque.
     */
    private void setViewDisplaysHidden(int totaldy) {
        if (totaldy <= limit2) {
            if (totaldy >= limit1) {
                // With limit2 at 280 px (140dp at density 2), a totaldy of 140 gives (140 / 280) *
                // 255 = 127.
                rl_title_top.setBackgroundColor(Color.argb((int) ((totaldy / limit2) * 255), 255, 255, 255));
                iv_back.setImageDrawable(wrappedDrawable(iv_back.getDrawable(),
                        ColorStateList.valueOf(Color.argb((int) ((totaldy / limit2) * 255), 0, 0, 0))));
                txt_my_insurance.setTextColor(Color.argb((int) ((totaldy / limit2) * 255), 0x00, 0x00, 0x00));
                txt_title.setTextColor(Color.argb((int) ((totaldy / limit2) * 255), 51, 51,51));
            } else {
                rl_title_top.setBackgroundColor(Color.argb(0, 255, 255, 255));
                iv_back.setImageDrawable(wrappedDrawable(iv_back.getDrawable(),
                        ColorStateList.valueOf(Color.argb(255, 255, 255, 255))));
                txt_my_insurance.setTextColor(Color.argb(255, 255, 255, 255));
                txt_title.setTextColor(Color.argb(0, 51, 51,51));
            }
        } else {
            rl_title_top.setBackgroundColor(Color.parseColor("#FFFFFF"));
            iv_back.setImageDrawable(wrappedDrawable(iv_back.getDrawable(),
                    ColorStateList.valueOf(Color.argb(255, 0, 0, 0))));
            txt_my_insurance.setTextColor(Color.argb(255, 0x00, 0x00, 0x00));
            txt_title.setTextColor(Color.argb(255, 51, 51,51));
        }

        // The sub-header only shows from limit3 upward. txt_title is made visible here but is
        // never hidden by this method.
        if(totaldy >= limit3){
            txt_title.setVisibility(View.VISIBLE);
            rl_Subhead.setVisibility(View.VISIBLE);
        }else{
            rl_Subhead.setVisibility(View.GONE);
        }
    }

    private void TOKF(String value){
        if(!TextUtils.isEmpty(value)){
            String beanQQ = value;
            int indexPos = beanQQ.indexOf("|");
            if(indexPos == -1){
                Util.toQQ(this,beanQQ);
            }else{
                // The value is read as "qq|staffId|groupId|robotFirst[|faqGroupId]". A non-empty
                // first field opens chat with it. Otherwise the ids go to the customer-service
                // screen, and an empty id becomes -1. Trailing empty fields are kept, so split[3]
                // exists whenever all four fields are there.
                String []split = beanQQ.split("\\|", -1);
                if(!TextUtils.isEmpty(split[0])){
                    Util.toQQ(this,split[0]);
                }else{
                    int staffId = TextUtils.isEmpty(split[1]) ? -1: Integer.parseInt(split[1]);
                    int GroupId= TextUtils.isEmpty(split[2]) ? -1: Integer.parseInt(split[2]);
                    // Any value other than "0" turns robotFirst on.
                    boolean robotFirst = (!split[3].equals("0")) ? true : false;
                    int faqGroupId = -1;
                    if(split.length > 4){
                        faqGroupId = TextUtils.isEmpty(split[4]) ? -1: Integer.parseInt(split[4]);;
                    }

                    Util.toKeFu(this,"当前版本："+Util.getVersionName(this)
                            +"安卓原生LOL手游代练"
                            +" "                               +"来源页：通通保首页",
                            staffId,GroupId,faqGroupId,robotFirst);
                }

            }

        }else{
            Util.toQQ(this,"10001");
        }
    }

    /**
     * 返回有色 Drawable
     */
    private Drawable wrappedDrawable(Drawable drawable, ColorStateList colors) {
        // The tint is set on the wrapper, and it is called again on every scroll in the fade
        // range.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }


    private List<ItemType> getDatas(){
        List<ItemType> list = new ArrayList<>();
        for(int i = 1; i < 5;i ++){
            ItemType itemType = new ItemType();
            itemType.setType(i);
            list.add(itemType);
        }
        return list;
    }

    private int checkSubPos = 0;
    private void CheckSubTitle(int type){
        // Repeated calls for the tab already active do nothing, since the scroll listener calls
        // this on every scroll.
        if(checkSubPos == type) return;

        LogUtil.e("distance:"+distance
                +"\titem1:"+item1
                +"\titem2:"+item2
                +"\titem3："+item3);

        // State 0 falls through to tab 1, so leaving either state resets tab 1.
        switch (checkSubPos){
            case 0:
            case 1:
                txt_sub1.setTextColor(ContextCompat.getColor(this,R.color.color_666));
                sub_line1.setVisibility(View.GONE);
                break;
            case 2:
                txt_sub2.setTextColor(ContextCompat.getColor(this,R.color.color_666));
                sub_line2.setVisibility(View.GONE);
                break;
            case 3:
                txt_sub3.setTextColor(ContextCompat.getColor(this,R.color.color_666));
                sub_line3.setVisibility(View.GONE);
                break;
            case 4:
                txt_sub4.setTextColor(ContextCompat.getColor(this,R.color.color_666));
                sub_line4.setVisibility(View.GONE);
                break;
        }

       checkSubPos = type;
        switch (checkSubPos){
            case 1:
                txt_sub1.setTextColor(ContextCompat.getColor(this,R.color.text_color_new_blue1));
                sub_line1.setVisibility(View.VISIBLE);
                break;
            case 2:
                txt_sub2.setTextColor(ContextCompat.getColor(this,R.color.text_color_new_blue1));
                sub_line2.setVisibility(View.VISIBLE);
                break;
            case 3:
                txt_sub3.setTextColor(ContextCompat.getColor(this,R.color.text_color_new_blue1));
                sub_line3.setVisibility(View.VISIBLE);
                break;
            case 4:
                txt_sub4.setTextColor(ContextCompat.getColor(this,R.color.text_color_new_blue1));
                sub_line4.setVisibility(View.VISIBLE);
                break;
        }
    }

    private OptionalInsuranceOrderBean.ResultBean optBean;

    @Event({R.id.ll_back,R.id.ll_my_insurance,R.id.txt_sub1,R.id.txt_sub2,R.id.txt_sub3,R.id.txt_sub4,R.id.txt_buy})
    private void MyOnlick(View view){
        switch (view.getId()){
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_my_insurance://我的保单
                startActivity(new Intent(this,MyInsuranceListAc.class).putExtra("GameID","107"));
                break;
            case R.id.txt_sub1:
                CheckSubTitle(1);
                // Tabs 1–4 map to adapter positions 2–5. These positions count rows that
                // LRecyclerViewAdapter places before the four data items, such as the head view.
                smoothMoveToPosition(recyclerView, 2);
                break;
            case R.id.txt_sub2:
                CheckSubTitle(2);
                smoothMoveToPosition(recyclerView, 3);
                break;
            case R.id.txt_sub3:
                CheckSubTitle(3);
                smoothMoveToPosition(recyclerView, 4);
                break;
            case R.id.txt_sub4:
                CheckSubTitle(4);
                smoothMoveToPosition(recyclerView, 5);
                break;
            case R.id.txt_buy:
                // A price of 0 means no order or day option has been chosen.
                if(price == 0){
                    ToastUtils.showShort("请选择订单");
                    return;
                }
                startActivity(new Intent(this,InsuranceFillinfomationAc.class)
                .putExtra("price",price)
                .putExtra("GameID","107")
                        .putExtra("bean",optBean));
                break;
        }
    }

    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // A target above the visible rows, or below the last one, is handed to
        // smoothScrollToPosition. Only a row already on screen is scrolled by an exact pixel
        // distance.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            mRecyclerView.smoothScrollToPosition(position);
            LogUtil.e("第一种可能:跳转位置在第一个可见位置之前");
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后，最后一个可见项之前
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                // Scrolls so the target row's top stops TabHeight below the list top. While
                // TabHeight is still 0 the row stops at the top edge.
                int top = mRecyclerView.getChildAt(movePosition).getTop() - TabHeight;
                LogUtil.e("第二种可能:跳转位置在第一个可见位置之后，最后一个可见项之前top:"+top);
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {

            // 第三种可能:跳转位置在最后可见项之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置
            mRecyclerView.smoothScrollToPosition(position);
            LogUtil.e("第三种可能:跳转位置在最后可见项之后，则先调用smoothScrollToPosition将要跳转的位置滚动到可见位置");
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    @Subscriber(tag = "refrshInsurableList")
    private void refrshInsurableList(OptionalInsuranceOrderBean.ResultBean bean){
        boolean isSelect= false;
        int index=0;
        // Matches by serial number. If there are several matches, the last index wins.
        for(int i=0; i < optList.size();i++){
            OptionalInsuranceOrderBean.ResultBean beanItem = optList.get(i);
            if(beanItem.getSerialNo().equals(bean.getSerialNo())){
                isSelect = true;
                index = i;
            }
        }
        // A bean that is not in the list replaces the second slot: it is removed and the new one
        // is appended, so the new bean lands at index 1, which state 1 selects. This needs optList
        // to hold at least two entries, or remove(1) throws IndexOutOfBoundsException.
        if(!isSelect){
            optList.remove(1);
            optList.add(bean);
            adapter.setOptOrderList(optList);
            adapter.setOptState(1);
            adapter.notifyDataSetChanged();
        }else{
            adapter.setOptState(index);
            adapter.notifyDataSetChanged();
        }
        optBean = bean;
        picked = true;
        // After a pick from the list, the price always uses the 7-day value.
        price =optBean.getDay7();
        txt_price.setText(""+price);
    }
    private void getKeFuValue(){
        String uri = "share/CustomerSetting";
        String[] Name = {"TimeStamp"};
        List<String> Val = new ArrayList<>();
        // The timestamp is sent in seconds.
        Val.add(""+TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(1,uri,Name,Val);
    }

    /**
     * Results arriving after the activity is destroyed are dropped. The request runs on the io
     * scheduler and delivers on the main thread. If it fails, kefu stays empty and TOKF uses its
     * fallback.
     */
    public void GetHttp(int type,String uri, String[] Name, List<String> Val) {
        Observable.getInstance().GetHttp(uri,Name, Val)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if(result == null || TextUtils.isEmpty(result)) return;
                        Util.dismissLoading();
                        KefuBean bean = GsonTools.changeGsonToBean(result, KefuBean.class);
                        // Only a return code of 1 with at least one result updates kefu, and only
                        // the first entry's value is used.
                        if(bean.getReturnCode() == 1){
                            if(bean.getResult() != null && bean.getResult().size() > 0)
                                kefu = bean.getResult().get(0).getValue();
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

    private List<OptionalInsuranceOrderBean.ResultBean> optList = new ArrayList<>();
    private boolean picked;
    /**
     * This runs on onResume, except right after a pick from 更多, and clears the list, the pick and the price
     * before reloading. adapter must already exist from initRey. Only page 1 of 20 is requested.
     */
    private void getInsuranceOrderList() {
        optList.clear();
        adapter.notifyDataSetChanged();
        adapter.setOptState(-1);
        price =0;txt_price.setText(""+price);
        String uri = "revision/InsuranceOrderList";
        String[] Name = {"UserID", "GameID", "PageIndex", "PageSize","TimeStamp"};
        List<String> Val = new ArrayList<>();
        // The values must follow the order of Name.
        Val.add(""+Util.getUserId());
        Val.add("107");
        Val.add("1");
        Val.add("20");
        Val.add(""+TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(uri, Name, Val);
    }

    public void GetHttp(String uri, String[] Name, List<String> Val) {
        Observable.getInstance().GetHttp(uri,Name, Val)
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
                        if(result.isEmpty()) return;
                        OptionalInsuranceOrderBean bean = GsonTools.changeGsonToBean(result, OptionalInsuranceOrderBean.class);
                        if(bean.getReturnCode() == 1 && bean.getResult() != null && bean.getResult().size() > 0){
                            int size= bean.getResult().size();
                            for (int i = 0; i< size; i++){
                                OptionalInsuranceOrderBean.ResultBean resultBean = bean.getResult().get(i);
                               // Only the first two results are kept here. The "more" entry shows
                               // when the server returned more than two.
                               if(i < 2){
                                   optList.add(resultBean);
                                }
                            }
                            adapter.setOptOrderList(optList);
                            if(size > 2){
                                adapter.showMoreList(true);
                            }else {
                                adapter.showMoreList(false);
                            }
                            adapter.notifyDataSetChanged();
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
