/*
 * Each row holds one category's products, shown in a nested vertical RecyclerView driven by a new
 * HomeShopAdapter3. A header above the list shows the first product's category name and a more
 * button, and tapping it sends that first product to the setOnclick listener. One shared scroll
 * listener pauses Glide requests while a nested list moves and resumes them when it stops, using
 * the Activity or Fragment given to the constructor.
 */
package io.dcloud.H514D19D6.activity.user.shop.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.shop.entity.ShopBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

import java.util.List;

/**
 * The item type is a list, so each data item bound to a row is a whole group of products.
 */
public class HomeShopAdapter4 extends MySimpleStateRvAdapter<List<ShopBean.ResultBean>> {

    private Activity mContext;
    private Fragment mfContext;
    private MyClickListener<ShopBean.ResultBean> mOnclick;

    public HomeShopAdapter4(Activity mContext2) {
        this.mContext = mContext2;
    }

    public HomeShopAdapter4(Fragment mContext) {
        this.mfContext = mContext;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_shop3;

    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, List<ShopBean.ResultBean> data, State state) {
        // An empty group binds nothing: no header, layout manager or adapter is set on the row.
        if (data.size() > 0) {
            RecyclerView recycleview = (RecyclerView) holder.getView(R.id.recycleview);
            HomeShopAdapter3 homeShopAdapter;
            if (mContext != null) {
                homeShopAdapter = new HomeShopAdapter3(mContext);
            } else {
                homeShopAdapter = new HomeShopAdapter3(mfContext);
            }
            // An Activity is itself a Context; with a Fragment, the context comes from getContext,
            // which returns null while the Fragment is not attached.
            Context context = (mContext != null) ? mContext : mfContext.getContext();
            LinearLayoutManager mDragGridLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            recycleview.setLayoutManager(mDragGridLayoutManager);
            // With nested scrolling off, this inner list does not take part in nested scrolling
            // with an outer scrolling parent.
            recycleview.setNestedScrollingEnabled(false);
            // Removing before adding keeps the one shared listener from being registered twice
            // when a RecyclerView is bound again.
            recycleview.removeOnScrollListener(recyclerViewListener);
            recycleview.addOnScrollListener(recyclerViewListener);
            // The header is added to the new adapter before its list is set; its title comes from
            // data.get(0), which the size check above guarantees exists.
            addHeadView(homeShopAdapter, data.get(0));
            List<ShopBean.ResultBean> list = (data.size() > 5) ? data.subList(5, data.size()) : data;
            recycleview.setAdapter(homeShopAdapter);
            // The whole group is handed to the child adapter, including the first item that also
            // supplied the header.
            homeShopAdapter.setLists(data,null);

        }
    }

    /**
     * Inflates item_shop_game_head with no parent, using the Activity or, when no Activity was
     * given, the Fragment's context.
     */
    private void addHeadView(HomeShopAdapter3 homeShopAdapter, ShopBean.ResultBean resultBean) {
        View headView = View.inflate(mContext == null ? mfContext.getContext() : mContext, R.layout.item_shop_game_head, null);
        TextView tv_game = headView.findViewById(R.id.tv_game);
        headView.findViewById(R.id.rl_more).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Passes -1 as the position, a value no list index can take.
                mOnclick.onClick(resultBean, -1);
            }
        });
        tv_game.setText(resultBean.getCategoryName());
        homeShopAdapter.addHeader(headView);
    }


    public void setOnclick(MyClickListener<ShopBean.ResultBean> onclick) {
        mOnclick = onclick;
    }

    /**
     * 滑动暂停加载图片
     */
    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Any state other than idle, such as dragging or settling, pauses requests; only idle
            // resumes them, so images load in once scrolling stops.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //恢复加载图片
                if (mContext != null) {
                    Glide.with(mContext).resumeRequests();
                } else {
                    Glide.with(mfContext).resumeRequests();
                }
            } else {
                //暂停加载图片
                if (mContext != null) {
                    Glide.with(mContext).pauseRequests();
                } else {
                    Glide.with(mfContext).pauseRequests();
                }
            }
        }
    };

}
