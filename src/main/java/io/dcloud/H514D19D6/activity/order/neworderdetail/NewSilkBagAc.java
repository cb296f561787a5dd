/*
 * Loads the tips for one game from the "share/SilkBagNew" endpoint and fills the screen with them.
 * The top shows a title, some text and an optional WeChat QR code, and below that sits a two-level
 * list of common questions. Categories appear in a horizontal list above, and the list below shows
 * the questions of the selected category; tapping a question opens SilkbagDetailActivity with its
 * ID. The selected category index is held both in CheckProblemPos and in the State object shared
 * with the category adapter, and the two are always updated together. initView sets up the lists
 * before the request is sent, so the response handlers find the adapters and state ready.
 */
package io.dcloud.H514D19D6.activity.order.neworderdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.order.SilkbagDetailActivity;
import io.dcloud.H514D19D6.activity.order.adapter.OrderSilkBag1Adapter;
import io.dcloud.H514D19D6.activity.order.adapter.OrderSilkBag2Adapter;
import io.dcloud.H514D19D6.activity.order.entity.SilkBagBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.wight.FullyLinearLayoutManager;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_ordersilkbag)
public class NewSilkBagAc extends BaseActivity {

    @ViewInject(R.id.recyclerView1)
    RecyclerView recyclerView1;  //常见问题第一级类别
    @ViewInject(R.id.recyclerView2)
    RecyclerView recyclerView2;//常见问题第二级内容

    OrderSilkBag1Adapter silkBag1Adapter; //第一级类别适配器
    OrderSilkBag2Adapter silkBag2Adapter;//第二级内容

    /**
     * Handed to the category adapter through setLists, so changing its pos here changes the
     * selection that adapter sees.
     */
    private State state;   //当前选中类别的状态
    /**
     * Index into getResult1(). It starts at 0, so the first category's questions are shown first.
     */
    private int CheckProblemPos = 0;   //当前选中问题
    @ViewInject(R.id.txt_title_1)
    TextView txt_title_1;
    @ViewInject(R.id.txt_content_1)
    TextView txt_content_1;        //内容

    @ViewInject(R.id.iv_qrcode)
    ImageView Ivqrcode;  //专属微信二维码

    @ViewInject(R.id.txt_wxkfu)
    TextView txt_wxkfu;  //专属微信客服

    int GameID = 0; //游戏id
    /**
     * IsPublish is sent to the server as UserRole, while IsPub is sent under its own name.
     */
    private int IsPub, IsPublish;

    @Override
    protected void setListener() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("锦囊");
        GameID = getIntent().getIntExtra("GameID", 0);
        // Defaults used when the extras are missing: GameID 0, IsPub 1, IsPublish 0.
        IsPub = getIntent().getIntExtra("IsPub", 1);
        IsPublish = getIntent().getIntExtra("IsPublish", 0);
        initRecyView();
        SilkBag(GameID,IsPublish,IsPub);

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
    @ViewInject(R.id.tv_title)
    TextView tv_title;

    @Event({R.id.ll_left})
    private void myOnlick(View view) {
        onBackPressed();
    }


    private void initRecyView() {
        // Categories scroll sideways, while questions use a vertical FullyLinearLayoutManager.
        recyclerView1.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        LinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView2.setLayoutManager(linearLayoutManager);
        silkBag1Adapter = new OrderSilkBag1Adapter(this);
        silkBag2Adapter = new OrderSilkBag2Adapter(this);
        // Created before any response arrives, because FillinCommonProblems passes this object to
        // the adapter.
        state = new State();
        state.setPos(CheckProblemPos);
        recyclerView2.setAdapter(silkBag2Adapter);
        recyclerView1.setAdapter(silkBag1Adapter);
    }

    //设置头部
    private void FillinTopViewsDatas(final SilkBagBean silkBagBean) {
        // Only the first element of getResult() feeds the header. A null or empty list leaves the
        // header as laid out.
        if (silkBagBean.getResult() != null && silkBagBean.getResult().size() > 0) {
            SilkBagBean.ResultBean resultBean = silkBagBean.getResult().get(0);
            // The QR block, with its customer service line, is shown only when the code URL is
            // non-empty.
            if (resultBean.getTwoDimensionCode().isEmpty()){
                ll_qrcode.setVisibility(View.GONE);
            }else {
                ll_qrcode.setVisibility(View.VISIBLE);
                //二维码
                ImageLoader.getInstance().displayImage(resultBean.getTwoDimensionCode(), Ivqrcode);
                txt_wxkfu.setText("您的专属WX客服：" + resultBean.getWXCustomer());
            }
            txt_title_1.setText(resultBean.getTitle()); //标题
            txt_content_1.setText(resultBean.getContent()); //内容
        }
    }

    //设置公共问题
    private void FillinCommonProblems(final SilkBagBean silkBagBean) {
        if (silkBagBean.getResult1() != null && silkBagBean.getResult1().size() > 0) { //大于1设置类别
            // With a single category the category bar is hidden, but that category's questions are
            // still listed below.
            if (silkBagBean.getResult1().size() > 1) {
                recyclerView1.setVisibility(View.VISIBLE);
                silkBag1Adapter.setLists(silkBagBean.getResult1(), state);
                silkBag1Adapter.setItemOnlick(new MyClickListener<SilkBagBean.Result1Bean>() { //一级类别点击
                    @Override
                    public void onClick(SilkBagBean.Result1Bean data, int pos) {
                        // Assigns pos to CheckProblemPos and to the shared state in one expression
                        // so the two agree. Tapping the third category gives pos 2, so the list
                        // then shows getResult1().get(2).getChildren(). notifyDataSetChanged
                        // redraws the category row to show the new selection.
                        state.setPos(CheckProblemPos = pos);
                        silkBag1Adapter.notifyDataSetChanged();
                        silkBag2Adapter.setLists(silkBagBean.getResult1().get(CheckProblemPos).getChildren(), null);
                    }
                });
            } else {
                recyclerView1.setVisibility(View.GONE);
            }
            // 显示当前选中类别的内容
            silkBag2Adapter.setLists(silkBagBean.getResult1().get(CheckProblemPos).getChildren(), null);
            silkBag2Adapter.setItemOnlick(new MyClickListener<SilkBagBean.Result1Bean.ChildrenBean>() { //二级内容点击
                @Override
                public void onClick(SilkBagBean.Result1Bean.ChildrenBean data, int pos) {
                    startActivity(new Intent(NewSilkBagAc.this, SilkbagDetailActivity.class).putExtra("ID", data.getID()));
                }
            });
        }
    }

    @ViewInject(R.id.ll_qrcode)
    LinearLayout ll_qrcode;

    //锦囊数据
    private void SilkBag(int GameID, int UserRole, int IsPub) {
        String uri = "share/SilkBagNew";
        // VALUE is built in the same order as KEY, one entry per key, and ends with the current
        // time in seconds.
        String[] KEY = {"UserID", "GameID", "UserRole", "IsPub", "TimeStamp"};
        List<String> VALUE = new ArrayList<String>();
        VALUE.add("" + Util.getUserId());
        VALUE.add("" + GameID);
        VALUE.add("" + UserRole);
        VALUE.add("" + IsPub);
        VALUE.add("" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()));
        GetHttp(uri, KEY, VALUE);
    }

    //请求数据
    public void GetHttp(String uri, String[] KEY, List<String> VALUE) {
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so a late
        // response never touches its views. The request runs on the io scheduler and the handlers
        // run on the main thread.
        Observable.getInstance().GetHttp(uri, KEY, VALUE)
                .compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String s) {
                        if (s != null) {
                            if (!TextUtils.isEmpty(s)) {
                                SilkBagBean result = GsonTools.changeGsonToBean(s, SilkBagBean.class);
                                // Only ReturnCode 1 fills the screen. Other codes, and null or
                                // empty bodies, leave it unchanged with no message.
                                if (result.getReturnCode() == 1) {
                                    //设置头部
                                    FillinTopViewsDatas(result);
                                    //设置尾部
                                    FillinCommonProblems(result);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the loading indicator is dismissed and nothing else is shown.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //超文本
    private class MyURLSpan extends ClickableSpan {
        // url地址
        private String mUrl;

        public MyURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            // A tap opens the stored URL in BaseWebActivity under the title "系统消息".
            startActivity(new Intent(NewSilkBagAc.this, BaseWebActivity.class).putExtra("bean", new WebBean("系统消息", mUrl)));
        }



    }
}
