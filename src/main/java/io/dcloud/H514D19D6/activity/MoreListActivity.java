/*
 * Shows a grid of child entries for a billing page and routes taps to different screens. initView
 * reads the title, page ID and layout type from the launching Intent, starts the fetch, and then
 * builds the grid, adapter and footer. The response arrives on the main thread only after initView
 * returns, so the adapter and tv_empty already exist when GetHttp's observer fills the list or
 * shows the footer text. A tap opens the login screen when no user ID is stored; otherwise
 * DifferentIntent picks the target screen from the item's type and value.
 */
package io.dcloud.H514D19D6.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.Insurance.InsurancePolicyAc;
import io.dcloud.H514D19D6.activity.user.shop.ProductListActivity;
import io.dcloud.H514D19D6.activity.user.shop.ShopDetailsActivity;
import io.dcloud.H514D19D6.adapter.MoreListAdapter;
import io.dcloud.H514D19D6.entity.MoreListBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Layout is injected by xUtils from the annotation, and fields marked with ViewInject are bound
 * before initView runs.
 */
@ContentView(R.layout.actiivty_morelist)
public class MoreListActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    MoreListAdapter adapter;
    /**
     * Text view inside the footer, created in initFootView; it shows the end-of-list message and
     * is hidden when results arrive.
     */
    private TextView tv_empty;

    @Override

    protected void initView(Bundle savedInstanceState) {
        title.setText(getIntent().getStringExtra("title"));
        String  id  = getIntent().getStringExtra("ID");//传过来的id
        int  type = getIntent().getIntExtra("type", 1);//展示类型   1=大图样式  2=小图样式
        getIntent().getIntExtra("number",2);
        // The request runs on an IO thread and delivers on the main thread, so the adapter created
        // below exists before onNext can use it.
        GetBillingPageManagementChildList(id);
         // Type 1 gives a two-column grid of large cards; any other value gives three columns of
         // small ones.
         if(type==1){
             recyclerView.setLayoutManager(new GridLayoutManager(this,2));
         }else{
             recyclerView.setLayoutManager(new GridLayoutManager(this,3));
         }

      // The adapter also gets the type, so its item layout matches the column count chosen above.
      adapter =  new   MoreListAdapter(MoreListActivity.this,type);
        recyclerView.setAdapter(adapter);
        // Must follow adapter creation because the footer is attached through the adapter.
        initFootView();
         tv_empty.setText("没有更多了");

        adapter.setItemClick(new MyClickListener<MoreListBean.ResultBean>() {
            @Override
            public void onClick(MoreListBean.ResultBean t, int position) {
                // A user ID of 0 means no login, so the tap goes to the fast login screen instead
                // of the item's target.
                if (Util.getUserId()==0) {
                    startActivity(new Intent(MoreListActivity.this, FastLoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
                } else {
                    DifferentIntent(t);
                    // The analytics event is recorded only for logged-in taps that reach
                    // DifferentIntent.
                    MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_114");

                }

            }
       });


    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    @Event(R.id.ll_left)
    private void Myclick(View v) {

        switch (v.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
        }
    }


    private void initFootView() {
        View footview = View.inflate(this, R.layout.layout_foot, null);

        tv_empty = footview.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // 48dp bottom margin converted to pixels, e.g. 144 px at density 3.
        layoutParams.setMargins(0, 0, 0, Util.dip2px(this, 48));
        footview.setLayoutParams(layoutParams);

        adapter.addfooter(footview);
    }

    /**
     * 判断类型
     *
     * @param resultBean
     */
    private void DifferentIntent(MoreListBean.ResultBean resultBean) {
        // Item types: 1 opens a web page, 2 a product detail, 3 to 5 a product list, 6 the
        // insurance screen; any other type does nothing.
        switch (resultBean.getType()) {

            case 1:    //web
                String data = resultBean.getValue();
                startActivity(new Intent(MoreListActivity.this, BaseWebActivity.class)
                        .putExtra("bean", new WebBean(TextUtils.isEmpty(resultBean.getTitle()) ? "详情" : resultBean.getTitle(), data)));
                break;
            case 2:   //商品详情
                // The SKU ID stays -1 when the value is empty; otherwise the value is parsed as an
                // integer, e.g. "1024" becomes 1024.
                int number = -1;
                if (!TextUtils.isEmpty(resultBean.getValue())) {
                    number = Integer.parseInt(resultBean.getValue());
                }
                startActivity(new Intent(MoreListActivity.this, ShopDetailsActivity.class).putExtra("ProductSkuID", number).putExtra("CategoryID", -1));
                break;

            case 3:
                // Types 3, 4 and 5 open the same list screen and differ only in the type extra
                // passed on with the value.
                startActivity(new Intent(MoreListActivity.this, ProductListActivity.class).putExtra("value", resultBean.getValue()).putExtra("type", 3));
                break;
            case 4:
                startActivity(new Intent(MoreListActivity.this, ProductListActivity.class).putExtra("value", resultBean.getValue()).putExtra("type", 4));
                break;
            case 5:
                startActivity(new Intent(MoreListActivity.this, ProductListActivity.class).putExtra("value", resultBean.getValue()).putExtra("type", 5));
                break;

            case 6:   //保险     判断是否点击的是功能一
                // Only the value "1" opens the insurance policy screen; other values leave the tap
                // with no effect.
                if (resultBean.getValue().equals("1")) {
                    startActivity(new Intent(MoreListActivity.this, InsurancePolicyAc.class));

                }

                break;
        }
    }


    private void GetBillingPageManagementChildList(String  BillingPageID) {
        String url = "share/GetBillingPageManagementChildList";
        // Parameter names and values are paired by index, so the ID must be added first and the
        // timestamp second.
        String[] names = {"BillingPageID", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(BillingPageID);
        // Timestamp in seconds is derived from the current date string and sent as text.
        values.add(""+ TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(1, url, names, values);

    }


    public void GetHttp(int type, String url, String[] name, List<String> value) {

        // bindUntilEvent ties the request to this activity so it is disposed at DESTROY and no
        // callback reaches destroyed views.
        Observable.getInstance().GetHttp(url, name, value).compose(this.bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String o) {
                // Null or empty bodies are skipped entirely, so neither the list nor the footer
                // text changes.
                if (o != null && !TextUtils.isEmpty(o)) {
                    Util.dismissLoading();

                    MoreListBean data = GsonTools.changeGsonToBean(o, MoreListBean.class);

                    // A list is shown only when ReturnCode is 1 and Result has at least one item;
                    // otherwise the footer's "no more" text is shown in place of data.
                    if (data.getReturnCode() == 1 && data.getResult() != null && data.getResult().size() > 0) {
                        tv_empty.setVisibility(View.GONE);
                        adapter.setLists(data.getResult(),null);

                    } else {

                        tv_empty.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or parse failures close the loading dialog and show a short retry toast.
                Util.dismissLoading();
                ToastUtils.showShort("网络异常，请稍后再试");
            }

            @Override
            public void onComplete() {

            }
        });

    }
}
