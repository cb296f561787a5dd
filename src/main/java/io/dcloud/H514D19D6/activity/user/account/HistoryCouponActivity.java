/*
 * Shows the user's past coupons in a paged list. BasePageListActivity runs the paging: it requests
 * each page through getObservable, using its current page index and a page size of 20. It hands
 * results to onRefreshComplete, which replaces the list, or onLoadMoreComplete, which appends to
 * it. hisCpList is shared in place with HistoryCouponAdapter, so each change is followed by
 * notifyDataSetChanged. A footer view supplies the text returned as the empty view.
 */
package io.dcloud.H514D19D6.activity.user.account;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BasePageListActivity;
import io.dcloud.H514D19D6.activity.user.account.adapter.HistoryCouponAdapter;
import io.dcloud.H514D19D6.activity.user.account.bean.CouponBean;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_history_coupon)
public class HistoryCouponActivity extends BasePageListActivity<CouponBean>{

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    /**
     * Footer text given to the base class through getEmtyView; it starts hidden.
     */
    private TextView tv_empty;

    private HistoryCouponAdapter adapter;
    private int pageSize = 20;
    /**
     * Backing list owned by this activity and read by the adapter, so it is cleared and filled in
     * place rather than replaced.
     */
    private List<CouponBean> hisCpList = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.title_history_coupon);

        initRecycleView();
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CouponBean bean = hisCpList.get(position);
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event(R.id.ll_left)
    private void MyOnClick(View view){
        onBackPressed();
    }

    private void initRecycleView(){

        adapter = new HistoryCouponAdapter(this, R.layout.item_his_coupon, hisCpList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Nested scrolling is turned off so the list does not pass scroll events to a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        View view = View.inflate(MyApplication.getInstance(), R.layout.layout_foot, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the footer spans the full width and fits
        // its content's height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        view.setLayoutParams(params);
        adapter.addFooterView(view);
        tv_empty = view.findViewById(R.id.tv_empty);
        // Footer message saying there are no more cash coupons.
        tv_empty.setText("没有更多现金券了");
        tv_empty.setVisibility(View.GONE);

    }

    @Override
    public void onRefreshComplete(List<CouponBean> data) {
        // A refresh replaces the whole list with the first page.
        hisCpList.clear();
        hisCpList.addAll(data);
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadMoreComplete(List<CouponBean> data) {
        // Loading more appends the next page after the rows already shown.
        hisCpList.addAll(data);
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Observable getObservable() {
        // Requests the page at the base class's current index, 20 items per request.
        return io.dcloud.H514D19D6.http.Observable.getInstance().HistoryTicket(getCurrPageIndex(),pageSize);
    }

    @Override
    public TextView getEmtyView() {
        return tv_empty;
    }

    @Override
    public BGARefreshLayout getBGARefreshLayout() {
        return mRefreshLayout;
    }
}
