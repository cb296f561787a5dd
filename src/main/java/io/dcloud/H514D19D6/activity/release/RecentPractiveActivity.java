/*
 * A paged list shows players recently taken on for orders under a single header, and each row has
 * an add button that makes that player a member. getObservable requests the page at
 * getCurrPageIndex() and maps it through assembleData into MySection rows. onRefreshComplete
 * replaces the contents of mySection, onLoadMoreComplete appends to it, and both then refresh the
 * adapter. The add button calls addMember, whose success path marks the row as a member through
 * setChecked and posts an "addmember" event carrying the bean.
 */
package io.dcloud.H514D19D6.activity.release;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BasePageListActivity;
import io.dcloud.H514D19D6.activity.release.adapter.SectionAdapter;
import io.dcloud.H514D19D6.activity.release.entity.InternalPracticeBean;
import io.dcloud.H514D19D6.activity.release.entity.MySection;
import io.dcloud.H514D19D6.activity.release.entity.RefreshInternalBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_recent_practive)
public class RecentPractiveActivity extends BasePageListActivity<MySection> {
    /**
     * The adapter is built over mySection, and notifyList must run after that list changes.
     */
    SectionAdapter mQuickAdapter;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.btn_left)
    ImageView btn_left;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    /**
     * This is taken from the footer view and handed out through getEmtyView; it starts hidden.
     */
    private TextView tv_empty;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    private void initTitle() {
        title.setText("最近接单代练");
    }

    private void initRecyclerView() {

        // The adapter is built with a content layout and a header layout on top of the shared
        // mySection list.
        mQuickAdapter = new SectionAdapter(R.layout.item_section_content, R.layout.item_section_head, mySection, true);

        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(mQuickAdapter);
        // The footer is inflated without a parent and is attached only through addFooterView.
        View footView = View.inflate(this, R.layout.layout_foot, null);
        mQuickAdapter.addFooterView(footView);
        tv_empty = footView.findViewById(R.id.tv_empty);
        tv_empty.setText("没有更多消息了");
        tv_empty.setVisibility(View.GONE);
        //点击事件
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions index mySection directly; header rows return early.
                MySection mSection = mySection.get(position);
                if (mSection.isHeader) {
                    return;
                }

            }
        });
        mQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.add) {
                    // The t field of the row at this position supplies the player's UID to the
                    // request.
                    addMember(mySection.get(position).t);
                }

            }
        });

    }

    /**
     * The list backs the adapter. It is cleared and refilled on refresh and appended to on load
     * more, and assembleData's local list shadows this name.
     */
    List<MySection> mySection = new ArrayList<>();

    private List<MySection> assembleData(List<InternalPracticeBean> recnetList) {
        List<MySection> mySection = new ArrayList<>();
        // A null or empty page yields an empty list with no header.
        if (recnetList != null && recnetList.size() > 0) {
            // Only the start page gets the header. Example: 3 beans on the start page give 4 rows,
            // the header followed by rows flagged false, false and true; the same beans on a later
            // page give 3 rows.
            if (getCurrPageIndex() == DEFAULT_START_PAGE_INDEX) {
                mySection.add(new MySection(true, "最近接单代练", false, true));
            }
            for (int i = 0; i < recnetList.size(); i++) {
                // Only the last bean of each page is built with the final flag set to true.
                if (i == recnetList.size() - 1) {
                    mySection.add(new MySection(recnetList.get(i), true, true));
                } else {
                    mySection.add(new MySection(recnetList.get(i), true, false));
                }
            }
        }
        return mySection;
    }

    private void addMember(InternalPracticeBean internalPracticeBean) {
        // The request runs on the io scheduler, its result arrives on the main thread, and
        // bindUntilEvent stops delivery once the activity is destroyed.
        Observable.getInstance().AddMember(internalPracticeBean.getUID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // An empty response shows nothing.
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                JSONObject object = new JSONObject(result);
                                // A Result of -2 means a duplicate, 1 means success, and any other
                                // value means failure; a missing or non-integer Result throws
                                // JSONException and also ends in the failure toast.
                                int success = object.getInt("Result");
                                if (success == -2) {
                                    ToastUtils.showShort("重复添加成员");
                                } else if (success == 1) {
                                    ToastUtils.showShort("添加成功");
                                    // The flag is set on the bean that was tapped, and setChecked
                                    // then marks the matching row in the list.
                                    internalPracticeBean.setIsMember("1");
                                    setChecked(internalPracticeBean);
                                    // Subscribers registered for the "addmember" tag receive the
                                    // updated bean along with 0.
                                    EventBus.getDefault().post(new RefreshInternalBean(internalPracticeBean, 0), "addmember");

                                } else {
                                    ToastUtils.showShort("添加失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showShort("添加失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("添加失败");
                        // The loading dialog is dismissed on both error and completion.
                        Util.dismissCancleLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissCancleLoading();
                    }
                });
    }

    private void setChecked(InternalPracticeBean internalPracticeBean) {

        // Header rows are skipped; the first content row whose member user ID matches, ignoring
        // case, is marked, and the loop stops there.
        for (MySection sec : mySection) {
            if (sec.isHeader) {
                continue;
            }
            if (sec.t.getMemberUserID().equalsIgnoreCase(internalPracticeBean.getMemberUserID())) {
                sec.t.setIsMember("1");
                break;
            }
        }
        // The adapter is refreshed even when no row matched.
        notifyList();
    }

    private void notifyList() {
        // Results can arrive before initRecyclerView has run; the null check skips the refresh in
        // that case.
        if (mQuickAdapter != null) {
            mQuickAdapter.notifyDataSetChanged();
        }
    }

    @Event({R.id.btn_left})
    private void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        // The title and the list are set up here, because initView and setListener are empty.
        initTitle();
        initRecyclerView();
    }

    @Override
    public void onRefreshComplete(List<MySection> list) {
        // Clearing and refilling keeps the same list instance the adapter was built with.
        mySection.clear();
        mySection.addAll(list);
        notifyList();
    }

    @Override
    public void onLoadMoreComplete(List<MySection> list) {
        mySection.addAll(list);
        notifyList();
    }

    @Override
    public io.reactivex.Observable getObservable() {
        // The page index is read when the observable is built, and map runs assembleData on each
        // emitted page.
        return Observable.getInstance().GetRecnetPracticeList(getCurrPageIndex())
                .map(new Function<List<InternalPracticeBean>, List<MySection>>() {
                    @Override
                    public List<MySection> apply(List<InternalPracticeBean> internalPracticeBeans) throws Exception {

                        return assembleData(internalPracticeBeans);
                    }
                });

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
