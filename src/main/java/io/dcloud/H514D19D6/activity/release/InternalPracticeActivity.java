/*
 * Lets the user pick up to `limit` internal practitioners from a sectioned list and returns the
 * choice to the calling screen. Each page zips a recent-practice request with a member-list
 * request, and `assembleData` turns them into header and item rows. A refresh replaces `mySection`
 * and a load-more appends to it. IDs passed in the intent are then re-checked on the loaded rows.
 * Selection state lives on the rows themselves: `getChoosedList` derives the chosen beans, trims
 * checks past the limit and updates the count label, and `notifyList` and `showOrHideBottom` route
 * through it. New members come either from the add button, which calls the server and then inserts
 * locally, or from an "addmember" EventBus event, which inserts locally without a server call.
 */
package io.dcloud.H514D19D6.activity.release;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_internal_practice)
public class InternalPracticeActivity extends BasePageListActivity<MySection> {
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.btn_left)
    ImageView btn_left;
    @ViewInject(R.id.tv_left)
    TextView tv_left;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_choose_all)
    TextView tv_choose_all;
    @ViewInject(R.id.tv_choosed)
    TextView tv_choosed;
    @ViewInject(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    SectionAdapter mQuickAdapter;
    private TextView tv_empty;

    /**
     * The same list object is handed to the adapter in `initRecyclerView`, so every change made
     * here must be followed by a notify call to show on screen.
     */
    List<MySection> mySection = new ArrayList<>();
    /**
     * Member user IDs taken from the intent; they are matched case-insensitively against
     * `getMemberUserID` after each refresh and load-more.
     */
    private List<String> originalUIDList = new ArrayList<>();
    /**
     * Selection cap: `setChecked` refuses to check another row once this many are chosen, and
     * `getChoosedList` unchecks anything beyond it.
     */
    private int limit = 5;

    /**
     * Receives events once `processLogic` has registered the activity, and inserts the carried
     * bean locally with no server request.
     */
    @Subscriber(tag = "addmember")
    private void addMember(RefreshInternalBean refreshInternalBean) {
        addLocalMember(refreshInternalBean.getInternalPracticeBean());
    }

    /**
     * Does nothing while the list is empty or the bean is null. Otherwise the new row copies the
     * checked state of any row for the same member and goes before the first existing member row.
     * Example: with [recent header, recent row, member header, m1, m2] it lands at index 3, ahead
     * of m1.
     */
    private void addLocalMember(InternalPracticeBean internalPracticeBean) {
        if (mySection.size() > 0) {
            if (internalPracticeBean != null) {
                boolean hasDiver;
                // With no member rows yet, the member header is appended first and the new row is
                // flagged as `hasDiver`, so it lands at the end right after that header.
                if (!hsaInner()) {
                    hasDiver = true;
                    mySection.add(new MySection(true, "我的内部代练", false, false));
                } else {
                    hasDiver = false;
                }
                // Keeps the selection consistent when the same person is already shown and
                // checked, for example as the recent row.
                boolean isChecked = false;
                if (isChecked(internalPracticeBean))
                    isChecked = true;

                MySection section = new MySection(internalPracticeBean, false, hasDiver, isChecked);
                // The new member goes right after the member header, ahead of the first member.
                int index = mySection.size();
                // When the header was just appended, `index` stays at the new list size, so the
                // row goes after it.
                if (!hasDiver) {
                    for (int i = 0; i < mySection.size(); i++) {
                        if (!mySection.get(i).isHeader && !mySection.get(i).isRecnet()) {
                            index = i;
                            break;
                        }
                    }
                }
                mySection.add(index, section);
                notifyList();
            }
        }
    }

    /**
     * Returns true if any non-header row has the same member user ID, ignoring case, and is
     * checked.
     */
    private boolean isChecked(InternalPracticeBean internalPracticeBean) {
        if (mySection == null || mySection.size() == 0)
            return false;
        for (MySection section : mySection) {
            if (!section.isHeader) {
                if (internalPracticeBean.getMemberUserID().equalsIgnoreCase(section.t.getMemberUserID())) {
                    if (section.getChecked())
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * True once at least one non-header row that is not a recent row exists.
     */
    private boolean hsaInner() {
        for (MySection bean : mySection) {
            if (!bean.isHeader && !bean.isRecnet())
                return true;
        }
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * Only a non-empty "chooseinternallist" extra replaces the preselected IDs. A missing or empty
     * extra leaves them as they are.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            List<String> list = intent.getStringArrayListExtra("chooseinternallist");
            if (list != null && list.size() > 0) {
                originalUIDList.clear();
                originalUIDList.addAll(list);
            }
        }
    }

    private void initTitle() {
        title.setText("内部代练");
        btn_left.setVisibility(View.GONE);
        tv_left.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.VISIBLE);
        tv_left.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));
        tv_right.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_14));
        tv_left.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
        tv_left.setText("取消");
        tv_right.setTextColor(getResources().getColor(R.color.text_color_dark_gray));
        tv_right.setText("确认");
        tv_choose_all.setText(R.string.chooseall);
    }


    private void initRecyclerView() {
        mQuickAdapter = new SectionAdapter(R.layout.item_section_content, R.layout.item_section_head, mySection, false);
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(mQuickAdapter);
        setOpenRefresh(true);
        // The footer carries `tv_empty`, which `getEmtyView` hands to the base class. It starts
        // hidden.
        View footView = View.inflate(this, R.layout.layout_foot, null);
        mQuickAdapter.addFooterView(footView);
        tv_empty = (TextView) footView.findViewById(R.id.tv_empty);
        //设置空布局提醒文字
        tv_empty.setText("没有更多内部代练了");
        tv_empty.setVisibility(View.GONE);
        // `position` is used directly as an index into `mySection`. Header rows ignore taps.
        mQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MySection mSection = mySection.get(position);
                if (!mSection.isHeader) {
                    setChecked(mySection.get(position));
                }
            }
        });
        mQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The add button registers the row's bean as a member on the server. The checkbox
                // toggles the row the same way a row tap does. The header's more button opens
                // `RecentPractiveActivity`.
                switch (view.getId()) {
                    case R.id.add:
                        addMember(mySection.get(position).t);
                        break;
                    case R.id.checkBox:
                        setChecked(mySection.get(position));
                        break;
                    case R.id.headMore:
                        startActivity(new Intent(InternalPracticeActivity.this, RecentPractiveActivity.class));
                        break;
                }
            }
        });
    }

    /**
     * The request runs on the io scheduler, delivers results on the main thread and is disposed at
     * DESTROY. A "Result" of -2 means a duplicate and 1 means success: the bean is then marked
     * `IsMember` "1" and inserted locally. Any other value, or unparsable JSON, shows the failure
     * toast. An empty response does nothing.
     */
    private void addMember(final InternalPracticeBean internalPracticeBean) {
        Observable.getInstance().AddMember(internalPracticeBean.getUID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String o) {
                        if (!TextUtils.isEmpty(o)) {
                            try {
                                JSONObject ob = new JSONObject(o);
                                int resultCode = ob.getInt("Result");
                                if (resultCode == -2) {
                                    ToastUtils.showShort("重复添加成员");
                                } else if (resultCode == 1) {
                                    ToastUtils.showShort("添加成功");
                                    internalPracticeBean.setIsMember("1");
                                    addLocalMember(internalPracticeBean);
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
                        Util.dismissCancleLoading();
                    }

                    @Override
                    public void onComplete() {
                        Util.dismissCancleLoading();
                    }
                });
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Registration comes before anything else so "addmember" events are delivered. The intent
        // IDs are read before the list is set up, and `initTitle` sets the select-all label that
        // `chooseAllorNothing` later compares against.
        EventBus.getDefault().register(this);
        getIntentData();
        initTitle();
        initRecyclerView();
    }

    /**
     * `showOrHideBottom` ends in `getChoosedList`, so each notify also recomputes the count label
     * and may uncheck rows beyond the limit.
     */
    private void notifyList() {
        if (mQuickAdapter != null)
            mQuickAdapter.notifyDataSetChanged();
        showOrHideBottom();
    }

    @Override
    public io.reactivex.Observable getObservable() {
        // `zip` combines the two responses for the same page index into one section list via
        // `assembleData`. It emits a result only once both requests have emitted.
        return io.reactivex.Observable.zip(Observable.getInstance().GetRecnetPracticeList(getCurrPageIndex()), Observable.getInstance().GetMyMemberListList(getCurrPageIndex(), "0"), new BiFunction<List<InternalPracticeBean>, List<InternalPracticeBean>, List<MySection>>() {
            @Override
            public List<MySection> apply(List<InternalPracticeBean> recnetList, List<InternalPracticeBean> memberList) throws Exception {
                return assembleData(recnetList, memberList);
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

    @Override
    public void onRefreshComplete(List<MySection> list) {
        // A refresh replaces the list, and load-more appends to it. Both then apply the
        // preselection (load-more to the new rows only) and notify the adapter.
        mySection.clear();
        mySection.addAll(list);
        // `setChooseDataChecked` ends with `notifyList`, so the adapter and bottom bar refresh
        // even when no IDs were preselected.
        setChooseDataChecked();
    }

    @Override
    public void onLoadMoreComplete(List<MySection> list) {
        mySection.addAll(list);
        for (String uid : originalUIDList) {
            for (MySection mSection : list) {
                if (!mSection.isHeader && uid.equalsIgnoreCase(mSection.t.getMemberUserID()))
                    mSection.setChecked(true);
            }
        }
        notifyList();
    }

    /**
     * The local list shadows the field, so the screen's data changes only in `onRefreshComplete`
     * or `onLoadMoreComplete`. On the first page it adds the recent header with only the first
     * recent item, then the member header. Later pages add member rows only. Within each batch
     * only the last member row gets a true third argument. Example: a first page with 3 recent and
     * 2 members gives [recent header, recent0, member header, m0, m1], five rows.
     */
    private List<MySection> assembleData(List<InternalPracticeBean> recnetList, List<InternalPracticeBean> memberList) {
        List<MySection> mySection = new ArrayList<>();

        if (recnetList != null && recnetList.size() > 0) {
            if (getCurrPageIndex() == DEFAULT_START_PAGE_INDEX) {
                mySection.add(new MySection(true, "最近接单代练", true, true));
                mySection.add(new MySection(recnetList.get(0), true, true));
            }
        }
        if (memberList != null && memberList.size() > 0) {
            if (getCurrPageIndex() == DEFAULT_START_PAGE_INDEX)
                mySection.add(new MySection(true, "我的内部代练", false, false));
            for (int i = 0; i < memberList.size(); i++) {
                if (i == memberList.size() - 1)
                    mySection.add(new MySection(memberList.get(i), false, true));
                else
                    mySection.add(new MySection(memberList.get(i), false, false));
            }
        }
        return mySection;
    }

    /**
     * The bottom bar is shown whenever any row exists, headers included. The call below refreshes
     * the "已选N人" label.
     */
    private void showOrHideBottom() {
        if (mySection == null || mySection.size() == 0)
            rl_bottom.setVisibility(View.GONE);
        else
            rl_bottom.setVisibility(View.VISIBLE);

        getChoosedList(false);
    }


    @Event(value = {R.id.tv_left, R.id.tv_choose_all, R.id.tv_right})
    private void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                // Cancel reports RESULT_CANCELED only when nothing is chosen.
                if (getChoosedList(false).size() == 0)
                    setResult(RESULT_CANCELED);
                onBackPressed();
                break;
            case R.id.tv_choose_all:
                chooseAllorNothing();
                break;
            case R.id.tv_right:
                // Confirm requires at least one chosen member and returns the chosen beans under
                // the same "chooseinternallist" key the screen reads on entry.
                if (getChoosedList(false).size() == 0) {
                    ToastUtils.showShort("请至少选择一个");
                    return;
                }
                if (getChoosedList(false).size() > 5) {
                    ToastUtils.showShort("内部代练最多指定" + limit + "人");
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("chooseinternallist", getChoosedList(false));
                setResult(RESULT_OK, intent);
                onBackPressed();
                break;
        }
    }

    /**
     * At the cap, tapping an unchecked row only shows a toast, while a checked row can still be
     * unchecked. Example: with 5 chosen, tapping a sixth changes nothing. The toggle flips every
     * non-header row with the same member user ID, so a person's recent row and member row stay in
     * step.
     */
    private void setChecked(MySection mSection) {
        if (mySection == null || mySection.size() == 0 || mSection == null)
            return;
        if (getChoosedList(false).size() == limit && !mSection.isHeader && !mSection.getChecked()) {
            ToastUtils.showShort("最多选择5个内部代练哦！");
            return;
        }

        for (MySection section : mySection) {
            if (!section.isHeader) {
                if (section.t.getMemberUserID().equals(mSection.t.getMemberUserID()))
                    section.setChecked(!section.getChecked());
            }
        }
        notifyList();
    }

    private void setChooseDataChecked() {
        if (originalUIDList != null && originalUIDList.size() > 0) {
            if (mySection != null && mySection.size() > 0) {
                // The IDs passed in through the intent are re-applied after every refresh, with
                // case ignored. Load-more applies them to the new rows only.
                for (String uid : originalUIDList) {
                    for (MySection mSection : mySection) {
                        if (!mSection.isHeader && uid.equalsIgnoreCase(mSection.t.getMemberUserID()))
                            mSection.setChecked(true);
                    }
                }
            }
        }
        // Runs even without preselected IDs, so a refresh always updates the adapter and bottom
        // bar.
        notifyList();
    }

    /**
     * Walks rows in display order, collecting checked beans not already in the result, until
     * `limit` is reached. It then stops, with a toast unless called from select-all. Every
     * non-header row whose bean was not collected is then unchecked. Example: select-all over 7
     * member rows keeps the first 5 checked, clears the other 2 and shows "已选5人".
     */
    private ArrayList<InternalPracticeBean> getChoosedList(boolean isChooseAll) {
        ArrayList<InternalPracticeBean> newlist = new ArrayList<>();
        if (mySection == null || mySection.size() == 0)
            return newlist;

        for (MySection mySection : mySection) {
            if (!mySection.isHeader && mySection.getChecked() && !newlist.contains(mySection.t)) {
                if (newlist.size() < limit)
                    newlist.add(mySection.t);
                else {
                    if (!isChooseAll)
                        ToastUtils.showShort("最多选择5个内部代练哦！");
                    break;
                }
            }
        }

        // This pass is what enforces the cap on the rows themselves, so the checkboxes always
        // match the returned list.
        for (MySection section : mySection) {
            if (!section.isHeader && !newlist.contains(section.t))
                section.setChecked(false);
        }

        if (mQuickAdapter != null)
            mQuickAdapter.notifyDataSetChanged();
        tv_choosed.setText("已选" + newlist.size() + "人");

        return newlist;
    }

    /**
     * 全选或全不选
     */
    private void chooseAllorNothing() {
        if (mySection == null || mySection.size() == 0)
            return;

        // The label text decides the direction: it still reading "chooseall" means check
        // everything, and the label then flips to the cancel text.
        if (getResources().getString(R.string.chooseall).equals(tv_choose_all.getText())) {
            tv_choose_all.setText(R.string.canclechooseall);
            for (MySection mySection : mySection) {
                mySection.setChecked(true);
            }
        } else {
            tv_choose_all.setText(R.string.chooseall);
            for (MySection mySection : mySection) {
                mySection.setChecked(false);
            }
        }
        // Called with true so trimming the mass selection down to `limit` happens silently,
        // without the over-limit toast.
        getChoosedList(true);
        mQuickAdapter.notifyDataSetChanged();
    }
}
