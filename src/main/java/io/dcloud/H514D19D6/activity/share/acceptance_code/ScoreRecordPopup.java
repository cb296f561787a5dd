/*
 * Bottom-sheet dialog listing the current user's score records. showPop stores the game id, user
 * id and game name in static fields and returns a new dialog; the rules link reads them back.
 * onCreateView injects the views, sets up the list with a header and requests the records at once,
 * and onActivityCreated sizes, places and dims the window. The request runs on an io thread and
 * its result is handled on the main thread, where a ReturnCode of 1 with a non-empty Result
 * replaces the adapter's list.
 */
package io.dcloud.H514D19D6.activity.share.acceptance_code;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.share.acceptance_code.adapter.ScoreRecordAdapter;
import io.dcloud.H514D19D6.activity.share.acceptance_code.entity.ScoreRecordBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.BaseDialogFragment;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 评分记录
 */
@ContentView(R.layout.pop_score_record)
public class ScoreRecordPopup extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Static, so values set by showPop are shared by every instance, including one made by creat,
     * which sets none.
     */
    private static String gameId1;
    private static String userId1;
    private static String game1;

    private int PageIndex = 1;
    /**
     * All records are fetched in one page of up to 1000; PageIndex is never advanced.
     */
    private int PageSize = 1000;
    private ScoreRecordAdapter adapter;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerView;
    private List<ScoreRecordBean.ResultBean> list;
    @ViewInject(R.id.item)
    RelativeLayout item;


    public ScoreRecordPopup() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public static ScoreRecordPopup creat() {
        return new ScoreRecordPopup();
    }

    public static ScoreRecordPopup showPop(String gameId, String userid, String game) {
        gameId1 = gameId;
        userId1 = userid;
        game1 = game;
        return new ScoreRecordPopup();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = x.view().inject(this, inflater, container);
        list = new ArrayList<>();
        // Tapping this view dismisses the dialog through onClick.
        item.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        adapter = new ScoreRecordAdapter(getContext());
        View headView = getLayoutInflater().inflate(R.layout.pop_score_head, null, false);
        adapter.addHeader(headView);
        recyclerView.setAdapter(adapter);
        GetScoreTermList();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Bound by xUtils; txt_left is registered but has no case, so its click does nothing.
     */
    @Event(value = {R.id.ll_delete, R.id.txt_right, R.id.txt_left}, type = View.OnClickListener.class)
    private void popOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_delete:
                dismissAllowingStateLoss();
                break;
            case R.id.txt_right: {
                // Opens the scoring rules page, passing the stored game and user ids in its query
                // and the game name as an extra.
                startActivity(new Intent(getActivity(),
                        BaseWebActivity.class).putExtra("bean", new WebBean("评分规则",
                        "https://m.service.example/page/scoringRules.html?AppID=android&GameID="
                                + gameId1 + "&UserID=" + userId1)).putExtra("game", game1));

                break;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // 根据x，y坐标设置窗口需要显示的位置
        wl.x = 0; // x小于0左移，大于0右移
        wl.y = getResources().getDisplayMetrics().heightPixels;// y小于0上移，大于0下移
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Together with FLAG_DIM_BEHIND, darkens the content behind the dialog to 60 percent.
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;// 背景变暗
        //設置弹窗位置
        getDialog().onWindowAttributesChanged(wl);
        // A touch outside the window cancels the dialog.
        getDialog().setCanceledOnTouchOutside(true);
    }

    /**
     * 评分记录
     */
    private void GetScoreTermList() {
        String uri = "share/GetScoreTermList";
        // Keys and values are paired by position, so values must be added in the same order as
        // these keys.
        String[] keys = {"PageIndex", "PageSize", "UserID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(PageIndex + "");
        values.add(PageSize + "");
        values.add(Util.getUserId() + "");
        // Time stamp built by TimeUtil from the current date string.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        GetHttp(uri, keys, values);
    }

    public void GetHttp(String uri, String[] keysString, List<String> valuesString) {
        // Subscribes on an io thread and observes on the main thread, so onNext can update the
        // adapter.
        Observable.getInstance().GetHttp(uri, keysString, valuesString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // A null or empty reply is ignored, as are errors in onError, so the list
                        // stays as it was.
                        if (result != null && !TextUtils.isEmpty(result)) {
                            ScoreRecordBean scoreRecordBean = GsonTools.changeGsonToBean(result, ScoreRecordBean.class);
                            // Only a ReturnCode of 1 with at least one record replaces the list;
                            // otherwise the previous content stays.
                            if (scoreRecordBean.getReturnCode() == 1) {
                                if (scoreRecordBean.getResult() != null && scoreRecordBean.getResult().size() > 0) {
                                    list = scoreRecordBean.getResult();
                                    adapter.setLists(list, null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Handler for the item view's click set in onCreateView.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }
}
