/*
 * Base activity for paged lists that load through an RxJava Observable supplied by the subclass
 * and drive a BGARefreshLayout for pull-down refresh and load-more. onCreate resets paging, wires
 * the refresh layout with this class as its delegate, and then makes the first load. Later loads
 * come from the layout callbacks or from reLoadData. Each result goes to onRefreshComplete when
 * currPageIndex is the first page and to onLoadMoreComplete otherwise, and completion or error
 * ends the matching animation. currPageIndex and hasMoreData are the shared state: the index picks
 * the page and the callback, and hasMoreData gates load-more and the empty view.
 */
package io.dcloud.H514D19D6.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import io.dcloud.H514D19D6.http.LoginException;
import io.dcloud.H514D19D6.http.base.BaseObserverHelper;
import io.dcloud.H514D19D6.http.base.ProgressSubscriber;
import io.dcloud.H514D19D6.http.base.SubscriberOnAllLister;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observable;

import java.util.List;

public abstract class BasePageListActivity<T> extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    public static final int DEFAULT_PAGE_SIZE = 10;
    public static final int DEFAULT_START_PAGE_INDEX = 1;

    protected int currPageIndex;
    private int pageSize;
    /**
     * True when the last response held at least one item; it decides whether load-more may start
     * and whether the empty view is hidden.
     */
    boolean hasMoreData;
    private boolean isPullDownRefreshEnable;

    private BGANormalRefreshViewHolder refreshViewHolder;

    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Paging must be reset before the layout is wired and before loadData, which reads
        // currPageIndex to choose the callback.
        initPageConfig();
        initRefreshConfig();
        loadData();
    }

    /**
     * 初始化swipe 刷新
     */
    private void initRefreshConfig() {

        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        getBGARefreshLayout().setRefreshViewHolder(refreshViewHolder);
        getBGARefreshLayout().setDelegate(this);
        // The layout gets the negation of the flag, so setOpenRefresh(true) turns pull-down
        // refresh off and the default false leaves it on; the flag is read only here, so it must
        // be set before this runs in onCreate.
        getBGARefreshLayout().setPullDownRefreshEnable(!isPullDownRefreshEnable);

    }

    private void initPageConfig() {
        currPageIndex = DEFAULT_START_PAGE_INDEX;
        pageSize = DEFAULT_PAGE_SIZE;
        hasMoreData = false;
    }

    public void setOpenRefresh(boolean openRefresh) {
        isPullDownRefreshEnable = openRefresh;
    }

    /**
     * 暴露给子类设置
     */
    public abstract BGARefreshLayout getBGARefreshLayout();

    public abstract void onRefreshComplete(List<T> beanList);

    public abstract void onLoadMoreComplete(List<T> beanList);

    public abstract TextView getEmtyView();

    public abstract Observable getObservable();

    public int getCurrPageIndex() {
        return currPageIndex;
    }

    public void setCurrPageIndex(int currPageIndex) {
        this.currPageIndex = currPageIndex;
    }

    public void reLoadData() {
        currPageIndex = DEFAULT_START_PAGE_INDEX;
        loadData();
    }

    /**
     * 提供的统一数据加载入口
     */
    public void loadData() {
        // getObservable is called on every load, so a subclass can build its request from
        // getCurrPageIndex(); a null observable aborts with a RuntimeException.
        if (getObservable() == null) {
            throw new RuntimeException();
        }
        //这里返回的数据需要在子类中重写
        BaseObserverHelper.getInstance().toSubscribe(this.<List<T>>getObservable(), new ProgressSubscriber<>(new SubscriberOnAllLister<List<T>>() {

            @Override
            public void onNext(List<T> beanList) {
                // An empty or null page counts as no more data: load-more is refused and
                // stopRefresh will show the empty view.
                hasMoreData = beanList != null && beanList.size() > 0;
                if (currPageIndex == DEFAULT_START_PAGE_INDEX) {
                    BasePageListActivity.this.onRefreshComplete(beanList);
                } else {
                    BasePageListActivity.this.onLoadMoreComplete(beanList);
                }
            }

            @Override
            public void onError(Throwable e) {
                //登陆过期
                if (e instanceof LoginException) {
                    Util.ToLogin(activity, ((LoginException) e).getCode());
                }
                BasePageListActivity.this.onDataError(e);
                stopRefresh();
                // Roll the index back so the failed page is requested again: a failure on page 3
                // leaves the index at 2, and the next load-more raises it to 3 again.
                if (currPageIndex > DEFAULT_START_PAGE_INDEX) {
                    currPageIndex--;
                }

            }

            @Override
            public void onComplete() {
                stopRefresh();
            }

        }, this), this);
    }

    public void onDataError(Throwable e) {

    }

    private void stopRefresh() {
        //没页面数据的时候显示空 和 停止刷新
        if (getBGARefreshLayout() == null || getEmtyView() == null) {
            // Both views are required here; a subclass returning null for either gets a
            // RuntimeException when a load ends.
            throw new RuntimeException();
        }
        // Ends the animation that matches the request: pull-down refresh for the first page,
        // load-more for later pages.
        if (currPageIndex == DEFAULT_START_PAGE_INDEX) {
            getBGARefreshLayout().endRefreshing();
        } else {
            getBGARefreshLayout().endLoadingMore();
        }

        if (hasMoreData) {
            getEmtyView().setVisibility(View.GONE);
        } else {
            getEmtyView().setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh restarts from page 1, so hasMoreData is set to true until the response says
        // otherwise.
        hasMoreData = true;
        currPageIndex = DEFAULT_START_PAGE_INDEX;
        loadData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The return value tells the layout whether loading more has started; the index is
        // advanced before loadData, which then routes the result to onLoadMoreComplete.
        if (hasMoreData) {
            currPageIndex++;
            loadData();
            return true;
        }

        return false;
    }
}
