/*
 * Drives an insurance details screen whose rows come in four kinds, each with its own layout, and
 * reports each bound row's measured height to a listener. The first kind holds the 7/15/30-day
 * buttons, a nested list of candidate orders shown through one shared
 * OptionalInsuranceOrderAdapter, a More row and a support link; with no orders it shows a hint
 * whose keyword opens a web page. Selection lives in two State objects: dayState holds the chosen
 * day count and optState the checked row of the nested list, while mBean keeps that row's order. A
 * tap on a day button or on an order fires the price callback with mBean and daysCheck. The host
 * pushes new choices back through setDayState, setOptState, setOptOrderList and showMoreList.
 */
package io.dcloud.H514D19D6.activity.Insurance.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.gcssloop.widget.RCRelativeLayout;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.Insurance.entity.ItemType;
import io.dcloud.H514D19D6.activity.Insurance.entity.OptionalInsuranceOrderBean;
import io.dcloud.H514D19D6.entity.KeyBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.wight.MyTextView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class InsuranceDetailsAdapter extends ListBaseAdapter<ItemType> {

    /**
     * Receives each bound row's height together with its view type, 1001 to 1004.
     */
    private OnItemHeightListener listener;

    /**
     * Called when the support link in a first-kind row is tapped.
     */
    private OnItemKefuListener kefuListener;

    /**
     * Told which day count (7, 15 or 30) was tapped; while it is null the day buttons do nothing,
     * and the price callback is skipped as well.
     */
    private OndaysClickListener daysListener;

    /**
     * Written as a side effect of getItemViewType and read back by getLayoutId, so the layout
     * returned belongs to whichever position had its type asked for last.
     */
    private int  layoutID;

    /**
     * Candidate orders for the nested list; it starts empty so the size check in a bind works
     * before any data arrives.
     */
    private List<OptionalInsuranceOrderBean.ResultBean> mOptList = new ArrayList<>();

    /**
     * Created once and reattached to the nested RecyclerView on each bind of a first-kind row, so
     * its check state survives rebinds.
     */
    private OptionalInsuranceOrderAdapter adapter;

    /**
     * Only decides whether the More row is shown.
     */
    private boolean showMore = false;

    /**
     * Its pos holds a day count such as 7 or 15, not a list index.
     */
    private State dayState;

    /**
     * Its pos is the index of the checked order in mOptList, or -1 for none; this same object is
     * handed to the nested adapter on each bind.
     */
    private State optState = new State();

    /**
     * The checked order, null until a row is tapped or setOptState picks one; the day buttons skip
     * the price callback while it is null.
     */
    private OptionalInsuranceOrderBean.ResultBean mBean;

    /**
     * Day count sent with each price callback, copied from dayState whenever a first-kind row
     * binds.
     */
    private int daysCheck;

    private OrderPriceListener orderPriceListener;

    private MoreListener moreListener;

    private String url;


    public InsuranceDetailsAdapter(Context context){
        super(context);

        // -1 matches no row index, so no order starts checked.
        optState.setPos(-1);

        dayState = new State();

        // The nested adapter is built here once; each bind reuses it rather than creating a new
        // one.
        adapter = new OptionalInsuranceOrderAdapter(mContext);
    }

    public void setOptOrderList(List<OptionalInsuranceOrderBean.ResultBean> optList){
        // The list is swapped by reference; the nested adapter only receives it through setLists
        // on the next bind of a first-kind row.
        this.mOptList = optList;
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    public void setDayState(int position){
        // position is a day count here, not an index: setDayState(15) stores 15 in daysCheck and
        // dayState, and the rebind highlights the 15-day button.
        daysCheck = position;
        dayState.setPos(position);
        notifyDataSetChanged();
    }

    public void showMoreList(boolean mShowMore){
        showMore = mShowMore;
        notifyDataSetChanged();
    }

    /**
     * Pass -1 to clear the check mark in the nested list. The checked order is the one that the
     * day buttons price (mBean), as after a tap on a row.
     */
    public void setOptState (int postion){
        optState.setPos(postion);
        // Any non-negative value must be a valid index into mOptList, otherwise get throws.
        mBean = postion < 0 ? null : mOptList.get(postion);
        adapter.notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // Maps data types 1 to 4 to view types 1001 to 1004 and picks the matching layout; for
        // example type 3 gives 1003 and item_insurance_details3. Any other type falls back to the
        // base class and leaves layoutID as it was.
        int viewType = mDataList.get(position).getType();
        if (viewType == 1){
            layoutID =  R.layout.item_insurance_details1;
            viewType = 1001;
        }else if (viewType == 2){
            layoutID =  R.layout.item_insurance_details2;
            viewType = 1002;
        }else if (viewType == 3){
            layoutID =  R.layout.item_insurance_details3;
            viewType = 1003;
        }else if (viewType == 4){
            layoutID =  R.layout.item_insurance_details4;
            viewType = 1004;
        }else {
            viewType = super.getItemViewType(position);
        }
        return viewType;
    }

    @Override
    public int getLayoutId() {
        return layoutID;
    }


    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        // Calling getItemViewType again here also rewrites layoutID for this position.
        final int viewType = getItemViewType(position);
        if (viewType == 1001){
            RelativeLayout item = holder.getView(R.id.item);
            RecyclerView recyclerView = holder.getView(R.id.recyclerView);
            RelativeLayout rl_release_hint = holder.getView(R.id.rl_release_hint);//没有订单时候显示布局
            RelativeLayout rl_more = holder.getView(R.id.rl_more);
            MyTextView txt_release_hint = holder.getView(R.id.txt_release_hint);
            LinearLayout kefu = holder.getView(R.id.ll_kefu);

            RCRelativeLayout rc7 = holder.getView(R.id.rc_7);
            RCRelativeLayout rc15 = holder.getView(R.id.rc_15);
            RCRelativeLayout rc30 = holder.getView(R.id.rc_30);

            TextView txt7 = holder.getView(R.id.txt_7);
            TextView txt15 = holder.getView(R.id.txt_15);
            TextView txt30 = holder.getView(R.id.txt_30);

            // Order matters: first every day button is reset to page colours (setDayState has already
            // set daysCheck to the new day), then daysCheck is copied from dayState and that button is
            // highlighted.
            if (dayState != null){
                for (TextView txt : new TextView[]{txt7, txt15, txt30}){
                    txt.setBackgroundColor(ContextCompat.getColor(mContext,R.color.bg_color_page));
                    txt.setTextColor(ContextCompat.getColor(mContext,R.color.color_444));
                }
                daysCheck = dayState.getPos();
                if (dayState.getPos() == 7 ){
                    txt7.setBackgroundColor(ContextCompat.getColor(mContext,R.color.text_color_new_blue));
                    txt7.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                }else if (dayState.getPos() == 15){
                    txt15.setBackgroundColor(ContextCompat.getColor(mContext,R.color.text_color_new_blue));
                    txt15.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                }else if (dayState.getPos() == 30){
                    txt30.setBackgroundColor(ContextCompat.getColor(mContext,R.color.text_color_new_blue));
                    txt30.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                }
            }
            //天数点击
            rc7.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (daysListener != null){
                        // daysCheck is read after this call returns, so the price callback carries
                        // 7 only if the listener calls setDayState synchronously; otherwise it
                        // carries the day chosen before.
                        daysListener.OndaysClickListener(7);
                        if (mBean != null && orderPriceListener != null){
                            orderPriceListener.OrderPriceListener(mBean,daysCheck);
                        }

                    }
                }
            });

            rc15.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (daysListener != null){
                        daysListener.OndaysClickListener(15);
                        if (mBean != null && orderPriceListener != null){
                            orderPriceListener.OrderPriceListener(mBean,daysCheck);
                        }
                    }
                }
            });

            rc30.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (daysListener != null){
                        daysListener.OndaysClickListener(30);
                        if (mBean != null && orderPriceListener != null){
                            orderPriceListener.OrderPriceListener(mBean,daysCheck);
                        }
                    }
                }
            });

            // The More row is shown or hidden on every bind, following the last showMoreList call.
            rl_more.setVisibility(showMore ? View.VISIBLE : View.GONE);
            rl_more.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    if (moreListener != null){//点击更多
                        // Passes an empty string and the outer row position.
                        moreListener.MoreListener("",position);
                    }
                }
            });


            if (mOptList.size() > 0){//是否有订单，没有订单影藏
                // A new layout manager is set on every bind before the shared adapter is attached.
                recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//替换条目时，去掉动画
                recyclerView.setAdapter(adapter);

                LogUtil.e("optState:" + optState.getPos());
                // Hands the current list and the shared optState to the nested adapter, which
                // draws the checked icon on the row whose index equals optState's pos.
                adapter.setLists(mOptList,optState);



                adapter.setItemClick(new MyClickListener<OptionalInsuranceOrderBean.ResultBean>() {
                    @Override
                    public void onClick(OptionalInsuranceOrderBean.ResultBean bean, int position) {
                         // The tapped row becomes the checked one and the whole nested list
                         // redraws so the old check clears; its order is then priced with the
                         // current day count.
                         optState.setPos(position);
                         adapter.notifyDataSetChanged();

                         mBean = bean;

                         if (orderPriceListener != null){
                             orderPriceListener.OrderPriceListener(mBean,daysCheck);
                         }

                    }
                });

                rl_release_hint.setVisibility(View.GONE);
            }else {
                // With no orders the hint replaces the list, and its trailing keyword is tappable
                // and opens the details web page.
                rl_release_hint.setVisibility(View.VISIBLE);


                ArrayList<KeyBean> list = new ArrayList<>();
                list.add(new KeyBean("如何参与","","如何参与"));

                txt_release_hint.setText("您还没有可保账号，请先发布并结算订单" + " "+ "如何参与");

                txt7.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                    }
                });

                txt_release_hint.insertData("您还没有可保账号，请先发布并结算订单" + " "+ "如何参与","",list, new MyTextView.OnClick() {
                    @Override
                    public void OnClick(int position, KeyBean key) {
                            mContext.startActivity(new Intent(mContext, BaseWebActivity.class).putExtra("bean",
                                    new WebBean("通通保详情","https://m.platform.example/detail.html")));
                    }
                });
            }

                // The support link is wired on every first-kind row, with or without orders.
                kefu.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (kefuListener != null){
                            kefuListener.OnItemKeFuListener();
                        }
                    }
                });



            // Each row kind measures its root view once per bind, so the listener gets one
            // callback per bound row.
            getMeasureHeight(item,viewType);
        }
        if (viewType == 1003){
            LinearLayout item = holder.getView(R.id.item);
            getMeasureHeight(item,viewType);

        }

        if (viewType == 1004){
            LinearLayout item = holder.getView(R.id.item);
            getMeasureHeight(item,viewType);

        }
        if (viewType == 1002){
            LinearLayout item = holder.getView(R.id.item);
            getMeasureHeight(item,viewType);
        }

    }

    /**
     * Each bind adds a layout listener that removes itself after its first pass, and every type
     * reports its own height once per bind.
     */
    public void getMeasureHeight(View view,final int viewType){
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (listener != null ){
                    // getHeight is read after the layout pass, so it is the laid-out height in
                    // pixels.
                    listener.setOnItemHeightListener(view.getHeight(),viewType);
                }
            }
        });
    }

    public void setListener(OnItemHeightListener listener){
        this.listener = listener;
    }
    public void setKefuListener(OnItemKefuListener listener){
        this.kefuListener = listener;
    }
    public void setDaysclickListener(OndaysClickListener listener){
        this.daysListener = listener;
    }
    public void setOrderPriceListener(OrderPriceListener orderPriceListener) {
        this.orderPriceListener = orderPriceListener;
    }
    public void setmOptListListener(MoreListener moreListener) {
        this.moreListener = moreListener;
    }

    public interface OnItemHeightListener{
        void setOnItemHeightListener(int height,int viewType);
    }
    /**
     * type is a day count: 7, 15 or 30.
     */
    public interface OndaysClickListener{
        void OndaysClickListener(int type);
    }
    public interface OnItemKefuListener{
        void OnItemKeFuListener();
    }
    /**
     * days is the value of daysCheck at the moment of the call.
     */
    public interface OrderPriceListener{
        void OrderPriceListener(OptionalInsuranceOrderBean.ResultBean bean,int days);
    }

    /**
     * Called with an empty string and the outer position when More is tapped.
     */
    public interface MoreListener{
        void MoreListener(String t,int position);
    }

}
