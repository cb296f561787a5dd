/*
 * Shows mall entrances in a two-column grid, first from JSON cached under "Json_WalletImgUrl" and
 * then replaced by the GetMallInfo response. Tapping an entrance sends GoMall with its id, whose
 * reply is only logged, and at once opens ProductListActivity with the entrance bean, the type
 * value and the accepted-user bean when one was passed in. A type of -1, the default when the
 * intent has no extra, gives the plain mall title; any other value gives the collection title, and
 * only type 1 reads the "bean" extra.
 */
package io.dcloud.H514D19D6.activity.user.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.share.acceptance_code.entity.AcceptUserBean;
import io.dcloud.H514D19D6.activity.user.shop.adapter.ShopEntranceAdapter;
import io.dcloud.H514D19D6.activity.user.shop.entity.MaliInfoBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.actiivty_shoplist)
public class ShopListAc extends BaseActivity {


    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    private List<MaliInfoBean.ResultBean> imgEntranceList = new ArrayList<>();
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    private ShopEntranceAdapter adapter;
    /**
     * Defaults to -1 when the launching intent carries no "type" extra; it is passed on unchanged
     * to ProductListActivity.
     */
    private int type = -1;
    /**
     * Stays null unless type is 1, so the "bean" extra is only forwarded in that case.
     */
    private AcceptUserBean.ResultBean acceptResultBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", -1);
        tvTitle.setText(type == -1 ? "商城" : "商城收藏");
        if (type == 1) {
            acceptResultBean = (AcceptUserBean.ResultBean) getIntent().getSerializableExtra("bean");
        }
        recycleview.setLayoutManager(new GridLayoutManager(this, 2));
        // Lets the grid scroll as part of its parent rather than on its own.
        recycleview.setNestedScrollingEnabled(false);
        adapter = new ShopEntranceAdapter(this);
        adapter.setPayClick(new MyClickListener<MaliInfoBean.ResultBean>() {
            @Override
            public void onClick(MaliInfoBean.ResultBean resultBean, int position) {
                // The GoMall request is not waited for; the next screen opens straight away.
                GoMall(resultBean.getId());
                Intent intent = new Intent();
                intent.setClass(ShopListAc.this, ProductListActivity.class);
                intent.putExtra("MaliInfoBean", resultBean);
                intent.putExtra("type", type);
                if (acceptResultBean != null)
                    intent.putExtra("bean", acceptResultBean);
                startActivity(intent);


            }
        });
        recycleview.setAdapter(adapter);
        // Cached entrances fill the grid at once, so it is not empty while the network request is
        // in flight.
        setShopEntranceIMG();
        //加载网络
        GetMallInfo();
    }

    private void setShopEntranceIMG() {
        // A missing key returns "", which the isEmpty check skips.
        String json = SPHelper.getFixedString(this, "Json_WalletImgUrl", "");
        if (!TextUtils.isEmpty(json)) {
            MaliInfoBean maliInfoBean = GsonTools.changeGsonToBean(json, MaliInfoBean.class);
            //得到信息
            if (maliInfoBean != null && maliInfoBean.getResult() != null) {
                imgEntranceList = maliInfoBean.getResult();
                adapter.setLists(imgEntranceList, null);
            }

        }

    }

    @Event({R.id.ll_left})
    private void MyOnclick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
        }

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    public void GetMallInfo() {
        Observable.getInstance().GetMallInfo()
                .compose(this.<MaliInfoBean>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MaliInfoBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MaliInfoBean result) {
                        // A null response or null result keeps whatever the cache already put in
                        // the grid.
                        if (result != null && result.getResult() != null) {
                            imgEntranceList = result.getResult();
                            adapter.setLists(imgEntranceList, null);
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

    public void GoMall(int MallID) {
        Observable.getInstance().GoMall(MallID)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        // The reply is only written to the log; nothing in the UI depends on it.
                        LogUtil.e("result:" + result);

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
