/*
 * Shows the user's commission report for one period, picked with tabs. The tab strings come from a
 * resource array, and tab position p requests period type p+1. Each request goes through
 * Http.getBinefitReport with a callback that keeps the body in onSuccess and parses it only in
 * onFinished. There the first element of "Result" becomes a BinefitReportBean, and setDatas writes
 * its values into the nine report views. On a failed request the views are blanked and a toast
 * explains the error. The two detail rows open TeamIncomeListActivity and differ only by a "Level"
 * extra.
 */
package io.dcloud.H514D19D6.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.share.entity.BinefitReportBean;
import io.dcloud.H514D19D6.entity.TabEntity;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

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

@ContentView(R.layout.activity_incomelist)
public class IncomeListActivity extends BaseActivity {
  @ViewInject(R.id.tv_title) TextView tv_title;
  @ViewInject(R.id.commontablayout) CommonTabLayout commonTabLayout;
  private String[] incomelist_tab_list;
  private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

  @ViewInject(R.id.tv_income_price) TextView tv_income_price;
  @ViewInject(R.id.tv_income_price2) TextView tv_income_price2;
  @ViewInject(R.id.tv_income_price3) TextView tv_income_price3;
  @ViewInject(R.id.tv_click_count1) TextView tv_click_count1;
  @ViewInject(R.id.tv_register_count1) TextView tv_register_count1;
  @ViewInject(R.id.tv_order_count1) TextView tv_order_count1;
  @ViewInject(R.id.tv_click_count2) TextView tv_click_count2;
  @ViewInject(R.id.tv_register_count2) TextView tv_register_count2;
  @ViewInject(R.id.tv_order_count2) TextView tv_order_count2;
  private BinefitReportBean binefitReportBean;
  /**
   * Changed only by the tab listener, always to position + 1, and passed to getData for each
   * request.
   */
  private int Type = 1;//收益类型 [默认1:本月  2:上月]

  @Override protected void initView(Bundle savedInstanceState) {
    tv_title.setText(getString(R.string.incomelist_title));
    //init data

    incomelist_tab_list = getResources().getStringArray(R.array.incomelist_tab_list);
    // One tab per resource string, in array order, so tab position 0 matches type 1 and position 1
    // matches type 2.
    for (String s : incomelist_tab_list) {
      mTabEntities.add(new TabEntity(s, 0, 0));
    }
    commonTabLayout.setTabData(mTabEntities);
    commonTabLayout.setOnTabSelectListener(tabSgSelectListener);

    // The loading dialog is shown before the request; the callback dismisses it in onError and
    // onFinished.
    Util.showDialog(getSupportFragmentManager());
    // Posted rather than called inline, so the first request starts only after initView has
    // returned.
    x.task().post(new Runnable() {
      @Override public void run() {
        getData(Type);
      }
    });
  }

  @Override protected void setListener() {
  }

  @Override protected void processLogic(Bundle savedInstanceState) {

  }

  private OnTabSelectListener tabSgSelectListener = new OnTabSelectListener() {
    @Override public void onTabSelect(int position) {
      Util.showDialog(getSupportFragmentManager());
      // Example: tapping the second tab (position 1) sets Type to 2, last month, and reloads the
      // report for that period.
      Type = position+1;
      getData(Type);
    }

    @Override public void onTabReselect(int position) {

    }
  };

  @Event(value = { R.id.ll_left, R.id.rl_my_order_income, R.id.rl_team_income },
      type = View.OnClickListener.class) private void incomtenlistOnclick(View
      view) {

    switch (view.getId()) {
      case R.id.ll_left:
        onBackPressed();
        break;
      case R.id.rl_my_order_income://我的订单明细
        // Both rows open the same activity; only the Level extra differs, 1 here and 2 for the
        // team row.
        startActivity(new Intent(this, TeamIncomeListActivity.class).putExtra("Level",1));
        break;
      case R.id.rl_team_income:
        //团队订单明细
        startActivity(new Intent(this,TeamIncomeListActivity.class).putExtra("Level",2));
        break;
    }
  }


  /**
   * The three fee values are set as they come; each count is formatted into its own string
   * resource, which takes one argument.
   */
  private void setDatas(BinefitReportBean binefitReportBean) {
    tv_income_price.setText(binefitReportBean.getTotalFee());

    tv_income_price2.setText(binefitReportBean.getOneFee());
    tv_income_price3.setText(binefitReportBean.getGroupFee());
    tv_click_count1.setText(getString(R.string.s_clicknums,binefitReportBean.getOneClickCount()));
    tv_register_count1.setText(getString(R.string.s_regnums,binefitReportBean.getOneRegCount()));
    tv_order_count1.setText(getString(R.string.s_ordernums,binefitReportBean.getOneOrderCount()));
    tv_click_count2.setText(getString(R.string.s_clicknums,binefitReportBean.getGroupClickCount()));
    tv_register_count2.setText(getString(R.string.s_regnums,binefitReportBean.getGroupRegCount()));
    tv_order_count2.setText(getString(R.string.s_ordernums,binefitReportBean.getGroupOrderCount()));
  }

  /**
   * 获取收益明细
   */
  private void getData(int type) {

    // The result and hasError fields carry state from onSuccess or onError into onFinished, which
    // xUtils calls after either one.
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
        if (ex instanceof HttpException) { // 网络错误
          HttpException httpEx = (HttpException) ex;
          int responseCode = httpEx.getCode();
          String responseMsg = httpEx.getMessage();
          String errorResult = httpEx.getResult();
        }
        // All nine report views are cleared, so figures from an earlier period don't stay on
        // screen after a failed request.
        for (TextView tv : new TextView[] { tv_income_price, tv_income_price2, tv_income_price3,
            tv_click_count1, tv_register_count1, tv_order_count1, tv_click_count2,
            tv_register_count2, tv_order_count2 }) {
          tv.setText("");
        }
        // A timeout gets its own message; every other failure gets the generic network message.
        ToastUtils.showShort(ex instanceof SocketTimeoutException ? "网络请求超时，请检查后重试" : "网络异常，请检查后重试");
      }

      @Override public void onCancelled(CancelledException cex) {

      }

      @Override public void onFinished() {
        Util.dismissLoading();
        // Parsing runs only if onError did not fire and onSuccess stored a non-null body.
        if (!hasError && result != null) {
          try {
            JSONObject jsonObject = new JSONObject(result);
            // getInt throws if "ReturnCode" is missing or not a number; the catch blocks below
            // handle that, and the views keep their old values.
            if (jsonObject.getInt("ReturnCode") == 1) {//成功
              JSONArray arrays = jsonObject.getJSONArray("Result");
              // An empty "Result" array leaves the views as they were; only element 0 is ever
              // read.
              if (arrays.length() > 0) {
                binefitReportBean = GsonTools.changeGsonToBean(arrays.get(0).toString(),
                    BinefitReportBean.class);
                setDatas(binefitReportBean);
              }
            } else {
              // When the code is not 1, the server's "Message" text is shown to the user instead.
              ToastUtils.showShort(jsonObject.getString("Message"));
            }
          } catch (JSONException e) {
            e.printStackTrace();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    };
    Http.getBinefitReport(type,callback);
  }
}
