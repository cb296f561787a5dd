/*
 * Shows one page of a cycle's order list for a single game and Type, loaded from
 * share/NewUserLevelList in pages of 20. initView reads GameID and Type from the arguments and
 * attaches an adapter with a footer. setListener wires the pull-to-refresh layout, and
 * processLogic requests page 1. Pull-down resets PageIndex to 1, and pull-up advances it while
 * records remain. The response handler merges results into the shared list and RecordCount, then
 * ends whichever refresh animation is running.
 */
package io.dcloud.H514D19D6.activity.user.dllevle;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.dllevle.adapter.WeekOrderAdapter;
import io.dcloud.H514D19D6.activity.user.dllevle.entity.WeekOrderEntity;
import io.dcloud.H514D19D6.fragment.BaseFragment;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**每周订单fragment*/

@ContentView(R.layout.week_order_fr)
public class WeekOrderFragmet extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private WeekOrderAdapter adapter;
    private List<WeekOrderEntity.ResultBean> list;
    private TextView tv_empty;
    private int Type = 0;
    private String GameID="107";
    /**
     * RecordCount is the server's total for this filter, taken from the response message. While it
     * is zero, load-more is refused.
     */
    private  int RecordCount = 0, CompleteCount = 0, UnfinishedCount = 0;
    /**
     * 1-based page number sent with each request. It is advanced before a load-more request and
     * rolled back if that request fails.
     */
    private int PageIndex = 1;
    private int PageSize = 20;

    @Override
    protected void initView(Bundle savedInstanceState) {
        GameID=getArguments().getString("GameID","107");
        Type=getArguments().getInt("Type",0);
        refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        adapter = new WeekOrderAdapter(getActivity());
        recycleview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(adapter);
        list = new ArrayList<>();
        addFootView();
        adapter.setLists(list, null);
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找代练,就上LOL手游代练 ");
        // The library's own loading-more view is hidden. Load-more progress is shown by the dialog
        // in onBGARefreshLayoutBeginLoadingMore instead.
        mRefreshLayout.setIsShowLoadingMoreView(false);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        NewUserLevelList(GameID,Type);
    }

    /**
     * The footer holds tv_empty, the end-of-list text, with a 48dp bottom margin. It starts
     * invisible and is made visible by the response handler once the loaded pages reach the total.
     */
    private void addFootView() {
        View view = View.inflate(MyApplication.getInstance(), R.layout.layout_foot, null);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, Util.dip2px(getActivity(),48));
        view.setLayoutParams(params);
        adapter.addfooter(view);
        tv_empty.setVisibility(View.INVISIBLE);
    }

    public void Refresh(){
        PageIndex=1;
        NewUserLevelList(GameID,Type);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The refresh is posted to the current thread's looper, so it runs after the library's
        // callback returns rather than inside it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                tv_empty.setVisibility(View.GONE);
                Refresh();
            }
        });
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        int i = PageSize;
        // More pages remain while the pages fetched so far cover fewer than RecordCount. With
        // RecordCount 45 and PageSize 20, page 1 covers 20 and page 2 covers 40, so both allow
        // another load; page 3 covers 60 and stops.
        if (RecordCount != 0 && (PageIndex * i < RecordCount)) {
            Util.showDialog(getFragmentManager());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageIndex += 1;
                    NewUserLevelList(GameID,Type);
                    // The loading dialog and load-more state are cleared after a fixed second,
                    // whether or not the response has arrived.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.dismissLoading();
                            mRefreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }
            }, 200);
            return true;
        } else {
            mRefreshLayout.endLoadingMore();
            return false;
        }
    }

    public  void NewUserLevelList(String GameID, int Type) {
        String Method = "share/NewUserLevelList";
        // Keys and values are matched by position, so both must keep this order: user, game, Type,
        // page, page size, then the current time in seconds.
        String[] keys = {"UserID", "GameID", "Type", "PageIndex", "PageSize", "TimeStamp"};
        List<String> values = new ArrayList<String>();
        values.add(Util.getUserId() + "");
        values.add(GameID);
        values.add(Type + "");
        values.add(PageIndex + "");
        values.add(PageSize + "");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(0, Method, keys, values);
    }

    public  void GetHttp(int type, String Method, String keys[], List<String> values) {
        Util.showDialog(getFragmentManager());
        // The request runs on the IO scheduler and its result is delivered on the main thread. The
        // subscription is disposed when the fragment is destroyed.
        Observable.getInstance().GetHttp(Method, keys, values)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        if(!result.isEmpty()){
                            WeekOrderEntity  orderEntity= GsonTools.changeGsonToBean(result, WeekOrderEntity.class);
                            if(orderEntity.getReturnCode()==1){
                                RecordCount = Integer.parseInt(orderEntity.getMessage());
                                // The footer shows once the pages loaded so far reach the total.
                                // With 45 records, page 2 covers 40 and keeps it hidden, while
                                // page 3 covers 60 and shows it.
                                if(RecordCount>PageIndex*PageSize){
                                    tv_empty.setVisibility(View.GONE);
                                }else {
                                    tv_empty.setVisibility(View.VISIBLE);
                                }

                                if(orderEntity.getList()!=null&&orderEntity.getList().size()>0){
                                    if(PageIndex==1){
                                        // Page 1 replaces the list and rebinds the adapter; later
                                        // pages append to the list and notify the adapter.
                                        list=orderEntity.getList();
                                        adapter.setLists(list,null);
                                        mRefreshLayout.endRefreshing();
                                    }else {
                                        list.addAll(orderEntity.getList());
                                        adapter.notifyDataSetChanged();
                                        mRefreshLayout.endLoadingMore();
                                    }
                                    // The animation was already ended in the branch above, so the
                                    // shared ending code below is skipped.
                                    return;
                                }else if(PageIndex==1){
                                    list = new ArrayList<>();
                                    adapter.setLists(list,null);
                                }
                            }
                        }
                        // Reached for an empty result, a return code other than 1, or an empty
                        // page, so the active animation still ends.
                        if(PageIndex==1){
                            mRefreshLayout.endRefreshing();
                        }else {
                            mRefreshLayout.endLoadingMore();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        if(PageIndex==1){
                            mRefreshLayout.endRefreshing();
                        }else {
                            // A failed load-more rolls PageIndex back, so the same page is
                            // requested next time.
                            PageIndex -= 1;
                            mRefreshLayout.endLoadingMore();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
