/*
 * Shows a bonus ranking for this month or last month in a RecyclerView. Picking a tab updates Type
 * and the hint text, then calls getData, which requests Http.getRankList for that Type. Each
 * callback remembers the Type it was made for and drops its error or result if the user has
 * switched tabs since. A successful "Result" array becomes a list of URankBean for the adapter,
 * and an empty array clears the list. processLogic uses the adapter built in initView, so initView
 * has to run first.
 */
package io.dcloud.H514D19D6.activity.share;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.share.adapter.RankingListAdapter;
import io.dcloud.H514D19D6.activity.share.entity.URankBean;
import io.dcloud.H514D19D6.entity.TabEntity;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_ranking_list)
public class RankingListActivity extends BaseActivity {
  @ViewInject(R.id.tv_title) TextView tv_title;
  @ViewInject(R.id.commontablayout) CommonTabLayout commontablayout;
  @ViewInject(R.id.recycleview) RecyclerView recyclerView;
  private RankingListAdapter adapter;
  private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
  /**
   * Besides picking the request, it is compared with each callback's requestType to reject stale
   * responses.
   */
  private int Type = 1;//收益类型 [默认1:本月  2:上月]
  /**
   * A successful load replaces this field with a new list and passes it to setLists again. An
   * empty result or an error clears it in place and then notifies the adapter.
   */
  List<URankBean> data = new ArrayList<>();
  @ViewInject(R.id.tv_hint) TextView tv_hint;

  @Override protected void initView(Bundle savedInstanceState) {
    adapter = new RankingListAdapter();
    recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));
    recyclerView.setHasFixedSize(true);
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setAdapter(adapter);
    // The hint depends on Type; the tab listener sets it again on every switch.
    tv_hint.setText(Type ==1?"每月1号0点发放上月收入，该榜单显示该收入排行":"该榜单显示上月1号0点发放的收入排行");
  }

  @Override protected void setListener() {
    commontablayout.setOnTabSelectListener(tabSgSelectListener);
  }

  @Override protected void processLogic(Bundle savedInstanceState) {
    mTabEntities.add(new TabEntity("本月奖金排行", 0, 0));
    mTabEntities.add(new TabEntity("上月奖金排行", 0, 0));
    commontablayout.setTabData(mTabEntities);
    tv_title.setText(getString(R.string.rankinglist_title));
    // The adapter starts with the empty list until the first response arrives.
    adapter.setLists(data,null);
    // Shown only for the first load; tab switches don't show it, but the callback still calls
    // dismissLoading.
    Util.showDialog(getSupportFragmentManager());
    x.task().post(new Runnable() {
      @Override public void run() {
        getData();
      }
    });
  }

  @Event(value = {R.id.ll_left},type = View.OnClickListener.class)
  private void rankinglistOnlick(View view) {
    switch (view.getId()){
      case R.id.ll_left:
        onBackPressed();
        break;
    }
  }

  private OnTabSelectListener tabSgSelectListener = new OnTabSelectListener() {
    @Override public void onTabSelect(int position) {

      // Position 0 maps to type 1 (this month) and position 1 to type 2 (last month), matching the
      // order of the tabs added in processLogic.
      Type = position+1;
      tv_hint.setText(Type ==1?"每月1号0点发放上月收入，该榜单显示该收入排行":"该榜单显示上月1号0点发放的收入排行");
      getData();
    }

    @Override public void onTabReselect(int position) {

    }
  };

  /**
   * 获取排行榜数据
   */
  private void getData() {
    // Holds the tab this request was made for. Example: the user taps last month (Type 2) while a
    // this-month request is still running; when that request ends, requestType 1 is not equal to
    // 2, so its result is thrown away.
    final int requestType = Type;
    Callback.CommonCallback<String> callback = new Callback.CommonCallback<String>() {
      public String result;
      public boolean hasError = false;

      @Override public void onSuccess(String result) {
        if (result != null) {
          this.result = result;
          LogUtil.e(TAG + "\t" + this.result);
        }
      }

      @Override public void onError(Throwable ex, boolean isOnCallback) {
        Util.dismissLoading();
        hasError = true;
        // Only the request for the current tab may clear the list or show a toast; a stale failure
        // changes nothing on screen.
        if (requestType == Type) {
          data.clear();
          adapter.notifyDataSetChanged();
          ToastUtils.showShort(ex instanceof SocketTimeoutException ? "网络请求超时，请检查后重试" : "网络异常，请检查后重试");
        }
        if (ex instanceof HttpException) { // 网络错误
          HttpException httpEx = (HttpException) ex;
          int responseCode = httpEx.getCode();
          String responseMsg = httpEx.getMessage();
          String errorResult = httpEx.getResult();
        }
      }

      @Override public void onCancelled(CancelledException cex) {

      }

      @Override public void onFinished() {
        Util.dismissLoading();
        if (!hasError && result != null && requestType == Type) {
          try {
            JSONObject jsonObject = new JSONObject(result);
            // The isNull check keeps a missing or null "ReturnCode" from throwing. Any code other
            // than 1 is ignored with no message, so the current list stays.
            if (!jsonObject.isNull("ReturnCode") && jsonObject.getInt("ReturnCode") == 1) {//成功
              JSONArray arrays = jsonObject.getJSONArray("Result");
              if (arrays.length() > 0) {
                // The field now points to the parsed list; the old list object is no longer used.
                data = GsonTools.fromJsonArray(arrays.toString(), URankBean.class);
                LogUtil.e("data:"+data.size());
                adapter.setLists(data,null);
              } else {
                //list为空处理
                data.clear();
                recyclerView.removeAllViews();
                adapter.notifyDataSetChanged();
              }
            }
          } catch (JSONException e) {
            e.printStackTrace();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    };

    // Same value as requestType, since both are read one after the other on this thread.
    Http.getRankList(Type,callback);
  }
}
