/*
 * Lets the user search for users to follow: a query, submitted from the keyboard or the right-hand
 * button, is added to a search history kept in default shared preferences and sent as a paged
 * request. The reply either opens AcceptanceCodeListAc for a single match or fills the result
 * list. The history is one string of entries joined by "&dlt&", read back, reversed so the newest
 * comes first, and shown as clickable chips in the LineWrapLayout. The history panel and the
 * result list take turns being visible, and the text watcher keeps the clear icon and the right
 * button's label in step with whether the trimmed input is empty.
 */
package io.dcloud.H514D19D6.activity.user.follow;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.share.acceptance_code.AcceptanceCodeListAc;
import io.dcloud.H514D19D6.activity.user.follow.adapter.AddFollowSearchAdapter;
import io.dcloud.H514D19D6.activity.user.follow.entity.FollowSearchBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.wight.LineWrapLayout;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_search)
public class FollowSearchActivity extends BaseActivity implements TextWatcher {


    @ViewInject(R.id.ll_delete)
    LinearLayout ll_delete;
    @ViewInject(R.id.et_search)
    EditText et_search;
    @ViewInject(R.id.tv_right)
    TextView tv_right;
    @ViewInject(R.id.linewraplayout)
    LineWrapLayout linewraplayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.rl_histroy)
    RelativeLayout rl_histroy;
    /**
     * Preference key under which the history string is stored; setLinewraplayoutDatas reads the
     * same literal key directly instead of this field.
     */
    private String searchType = "FollowSearch";
    private AddFollowSearchAdapter adapter;
    /**
     * Results currently shown by the adapter; starts empty and is replaced wholesale by each reply
     * with more than one match.
     */
    private List<FollowSearchBean.ResultBean> list = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        // At start the history panel is shown and the list is empty, so the screen opens on past
        // searches.
        rl_histroy.setVisibility(View.VISIBLE);
        linewraplayout.setVisibility(View.VISIBLE);
        setLinewraplayoutDatas();//历史记录
        new Util().showKeyBoard(this, et_search);//输入法
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new AddFollowSearchAdapter(this);
        recycleview.setAdapter(adapter);
        adapter.setItemOnclick(new MyClickListener<FollowSearchBean.ResultBean>() {
            @Override
            public void onClick(FollowSearchBean.ResultBean bean, int position) {
                // Opens the tapped user's code list with type 1 and the user's id, the same extras
                // used when a search finds a single match.
                startActivity(new Intent(FollowSearchActivity.this, AcceptanceCodeListAc.class).putExtra("type",1).putExtra("userid", bean.getId()));
            }
        });
        adapter.setLists(list, null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
        et_search.addTextChangedListener(this);
        et_search.setOnEditorActionListener(mEditorActionListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Event(value = {R.id.ll_search_clear, R.id.ll_left, R.id.ll_delete, R.id.tv_right})
    private void SearchOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.ll_delete:
                // Clearing the text also fires afterTextChanged, which hides this clear icon and
                // switches the right button back to "取消".
                et_search.setText("");
                recycleview.setVisibility(View.GONE);
                rl_histroy.setVisibility(View.VISIBLE);
                linewraplayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_right: {
                String Type = tv_right.getText().toString();
                String searchResult = et_search.getText().toString().trim();
                // Searches while the right button reads "搜索", otherwise it closes the screen.
                if (Type.equals("搜索")) {
                    StringBuilder stringBuilder = new StringBuilder();
                    String histroyResult = SPHelper.getDefaultString(FollowSearchActivity.this, searchType, "");
                    // An empty history splits to [""], so an empty query counts as a repeat and is
                    // not stored.
                    String[] split = histroyResult.split("&dlt&");
                    boolean isRepeat = histroyRepeat(split, searchResult);
                    if (!isRepeat) {
                        // Each new entry is appended after a separator, so the first one gives
                        // "&dlt&ab", with a leading empty piece that the display loop skips. The
                        // old chips are removed first, or reloading would add them a second time.
                        SPHelper.putDefaultString(FollowSearchActivity.this, searchType, stringBuilder.append(histroyResult).append("&dlt&").append(searchResult).toString());
                        linewraplayout.removeAllViews();
                        setLinewraplayoutDatas();
                    }
                    // The request runs whether or not the query was new, and also when it is
                    // empty.
                    FocusSearchList(searchResult);
                } else {
                    onBackPressed();
                }
            }
            break;
            case R.id.ll_search_clear:
                // Removes the whole history key; the chips are dropped but the panel stays
                // visible.
                SPHelper.getDefaultSP(this).edit().remove(searchType).apply();
                linewraplayout.removeAllViews();
                break;
        }
    }

    /**
     * 添加历史
     */
    private void setLinewraplayoutDatas() {
        String result = SPHelper.getDefaultString(this, "FollowSearch", "");
        if (!TextUtils.isEmpty(result)) {
            String[] split = result.split("&dlt&");
            // Stored order is oldest first, so reversing puts the newest chip first, e.g. ["",
            // "a", "b"] becomes ["b", "a", ""].
            testReverseSelf(split);
            for (String search : split) {
                if (!TextUtils.isEmpty(search))
                    addSearchHistory(search);
            }
        }
    }

    /**
     * 反转数组
     */
    public void testReverseSelf(String[] a) {
        //数组反转只需定义两个前后指针即可，当两指针相遇(low>=high）时
        //说明数组已反转完全
        int low = 0;
        // Swaps in place from both ends; with an odd length the middle element stays put, and
        // lengths 0 or 1 leave the array unchanged.
        int high = a.length - 1;
        while (low < high) {
            //交换前后指针的值
            String temp = a[high];
            a[high] = a[low];
            a[low] = temp;
            //左指针前移,右指针后移
            low++;
            high--;
        }
    }

    /**
     * 查看历史中是否有重复词汇
     */
    public static boolean histroyRepeat(String[] array, String histroyWord) {
        // Exact, case-sensitive match against the raw stored pieces, including the empty leading
        // one.
        for (String element : array) {
            if (element.equals(histroyWord)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 添加历史记录到view中
     */
    private void addSearchHistory(String search) {
        // The inflated root of item_search is cast straight to TextView, so that layout's root
        // must be a TextView.
        View addView = View.inflate(this, R.layout.item_search, null);
        TextView tv_Message = (TextView) addView;
        tv_Message.setText(search);
        tv_Message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping a chip searches again without changing the stored history.
                FocusSearchList(search);
            }
        });
        linewraplayout.addView(tv_Message);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Uses the trimmed length, so input of only spaces counts as empty and the button offers
        // to cancel.
        int length = et_search.getText().toString().trim().length();
        if (length > 0) ll_delete.setVisibility(View.VISIBLE);
        else ll_delete.setVisibility(View.GONE);
        tv_right.setText(length > 0 ? "搜索" : "取消");
    }

    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Runs for any editor action, whatever actionId is, but not for a key release. Returning
            // false leaves the default handling to the system.
            if (event != null && event.getAction() == KeyEvent.ACTION_UP) return false;
            // Same store-then-search steps as the "搜索" button, but without checking the button
            // label, so it also runs for empty input.
            String searchResult = et_search.getText().toString().trim();
            StringBuilder stringBuilder = new StringBuilder();
            String histroyResult = SPHelper.getDefaultString(FollowSearchActivity.this, searchType, "");
            String[] split = histroyResult.split("&dlt&");
            boolean isRepeat = histroyRepeat(split, searchResult);
            if (!isRepeat) {
                SPHelper.putDefaultString(FollowSearchActivity.this, searchType, stringBuilder.append(histroyResult).append("&dlt&").append(searchResult).toString());
                linewraplayout.removeAllViews();
                setLinewraplayoutDatas();
            }
            FocusSearchList(searchResult);
            return false;
        }
    };


    /**
     * 关注搜索列表
     */
    private void FocusSearchList(String searchInfo) {
        Util.showDialog(getSupportFragmentManager());
        String RequestUrl = "revision/FocusAddUser";
        // Names and values are matched by position, so both must keep the same order: query, user
        // id, page 1, page size 20, then the timestamp in seconds.
        String[] params = {"searchInfo", "UserID", "PageIndex", "PageSize", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(searchInfo);
        values.add(Util.getUserId() + "");
        values.add("1");
        values.add("20");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");//时间戳
        GetHttp(1, RequestUrl, params, values);
    }

    public void GetHttp(int type, String RequestUrl, String[] params, List<String> values) {
        // The subscription is dropped when the activity is destroyed; the request runs on the io
        // scheduler and the reply is handled on the main thread.
        Observable.getInstance().GetHttp(RequestUrl, params, values).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(String value) {
                // The loading dialog shown by FocusSearchList is dismissed on every reply, before
                // parsing.
                Util.dismissLoading();
                if (value != null && !TextUtils.isEmpty(value)) {
                    FollowSearchBean followBean = GsonTools.changeGsonToBean(value, FollowSearchBean.class);
                    if (followBean.getReturnCode() == 1 && followBean.getResult() != null && followBean.getResult().size() > 0) {
                        // A single match skips the list and opens that user's code list directly,
                        // leaving the history panel and any earlier list as they were.
                        if (followBean.getResult().size() == 1) {
                            startActivity(new Intent(FollowSearchActivity.this, AcceptanceCodeListAc.class).putExtra("type",1).putExtra("userid", followBean.getResult().get(0).getId()));
                            return;
                        }
                        rl_histroy.setVisibility(View.GONE);
                        linewraplayout.setVisibility(View.GONE);
                        recycleview.setVisibility(View.VISIBLE);
                        // The field now points at the reply's list, which the adapter receives in
                        // place of the old one.
                        list = followBean.getResult();
                        adapter.setLists(list, null);
                    } else {
                        // Shown for a non-success code or an empty result; an empty reply body
                        // shows nothing.
                        ToastUtils.showShort("无搜索结果");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the dialog is closed; no message is shown and the views stay as
                // they were.
                Util.dismissLoading();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
