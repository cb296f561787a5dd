/*
 * Loads one game's help page from the share/SilkBagNew endpoint and fills the fragment with it.
 * The page has a top block with title, content and an optional QR code with a WX customer-service
 * line, a horizontal strip of problem categories, and a vertical list of the questions in the
 * selected category. initView reads the arguments, sets up both lists and then sends the request.
 * The parsed reply reaches FillinTopViewsDatas and FillinCommonProblems on the main thread. The
 * selected category index lives both in CheckProblemPos and in the State given to the first
 * adapter, so the two are always set together.
 */
package io.dcloud.H514D19D6.activity.order.fragment;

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
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.order.SilkbagDetailActivity;
import io.dcloud.H514D19D6.activity.order.adapter.OrderSilkBag1Adapter;
import io.dcloud.H514D19D6.activity.order.adapter.OrderSilkBag2Adapter;
import io.dcloud.H514D19D6.activity.order.entity.SilkBagBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.fragment.BaseFragment;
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
import org.xutils.view.annotation.ViewInject;

/**
 * The xUtils annotations here and on the fields below supply the layout and the view references
 * used by the fill methods.
 */
@ContentView(R.layout.fragment_ordersilkbag)
public class OrderSilkBagFrament extends BaseFragment{

    OrderSilkBag1Adapter silkBag1Adapter;

    OrderSilkBag2Adapter silkBag2Adapter;

    @ViewInject(value = R.id.recyclerView1)
    RecyclerView recyclerView1;

    @ViewInject(value = R.id.recyclerView2)
    RecyclerView recyclerView2;

    @ViewInject(value = R.id.iv_qrcode)
    ImageView Ivqrcode;

    @ViewInject(value = R.id.txt_title_1)
    TextView txt_title_1;

    @ViewInject(value = R.id.txt_content_1)
    TextView txt_content_1;

    @ViewInject(value = R.id.txt_wxkfu)
    TextView txt_wxkfu;

    @ViewInject(value = R.id.ll_qrcode)
    LinearLayout ll_qrcode;
    /**
     * Carries the selected category position to silkBag1Adapter so it can mark the chosen
     * category.
     */
    private State state;
    /**
     * Index into Result1, starting at 0 so the first category's questions show on first load.
     */
    private int CheckProblemPos=0;

    int GameID;
    /**
     * Sent as IsPub and defaults to 1 when the argument is absent.
     */
    private int IsPub;
    /**
     * Defaults to 0 and is sent as the UserRole request parameter.
     */
    private int IsPublish;

    @Override

    protected void initView(Bundle savedInstanceState) {
        GameID = getArguments().getInt("GameID", 0);
        IsPub = getArguments().getInt("IsPub", 1);
        IsPublish = getArguments().getInt("IsPublish", 0);
        initRecyView();
        // The request goes out after initRecyView, so both adapters exist when the reply is
        // handled.
        SilkBag(GameID,IsPublish,IsPub);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * init layout managers and adapters
     */
    private void initRecyView(){
        recyclerView1.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.HORIZONTAL,false));
        // The question list uses FullyLinearLayoutManager vertically, while the category strip
        // above scrolls horizontally.
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView2.setLayoutManager(linearLayoutManager);
       silkBag1Adapter = new OrderSilkBag1Adapter(getActivity());
       silkBag2Adapter = new OrderSilkBag2Adapter(getActivity());
        // Created before any data arrives and starts at position 0, matching CheckProblemPos.
        state = new State();
        state.setPos(CheckProblemPos);
        recyclerView2.setAdapter(silkBag2Adapter);
        recyclerView1.setAdapter(silkBag1Adapter);
    }

    /**
     * 填充ui
     */
    private void FillinTopViewsDatas(SilkBagBean bean) {
        // Only the first Result entry is used; a null or empty list leaves the top views as laid
        // out.
        if(bean.getResult()!=null&&bean.getResult().size()>0){
            SilkBagBean.ResultBean result = bean.getResult().get(0);
            // An empty code string hides the whole QR block, including the WX customer-service
            // line.
            if(result.getTwoDimensionCode().isEmpty()){
                ll_qrcode.setVisibility(View.GONE);
            }
            else {
                ll_qrcode.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(result.getTwoDimensionCode(),Ivqrcode);
                txt_wxkfu.setText("您的专属WX客服："+result.getWXCustomer());
            }
            txt_title_1.setText(result.getTitle());
            txt_content_1.setText(result.getContent());
        }
    }
    /**
     * 填充常见问题
     */
    private void FillinCommonProblems(SilkBagBean bean) {
        if(bean.getResult1()!=null){
            if(bean.getResult1().size()>0){
                // The category strip is shown only when there are two or more categories; with one
                // category, its questions go straight into the second list.
                if(bean.getResult1().size()>1){
                    recyclerView1.setVisibility(View.VISIBLE);
                    silkBag1Adapter.setLists(bean.getResult1(),state);
                    silkBag1Adapter.setItemOnlick(new MyClickListener<SilkBagBean.Result1Bean>() {
                        @Override
                        public void onClick(SilkBagBean.Result1Bean data, int pos) {
                            // The assignment updates the field and the State in one step. The
                            // first adapter then redraws the highlight, and the second list
                            // switches to the tapped category's children, e.g. tapping pos 2 shows
                            // Result1[2]'s children.
                            state.setPos(CheckProblemPos=pos);
                            OrderSilkBagFrament.this.silkBag1Adapter.notifyDataSetChanged();
                            OrderSilkBagFrament.this.silkBag2Adapter.setLists(bean.getResult1().get(CheckProblemPos).getChildren(),null);
                        }
                    });
                }else {
                    recyclerView1.setVisibility(View.GONE);
                }
                // Shows the children of the current selection, which is index 0 on this first
                // fill.
                silkBag2Adapter.setLists(bean.getResult1().get(CheckProblemPos).getChildren(),null);
                silkBag2Adapter.setItemOnlick(new MyClickListener<SilkBagBean.Result1Bean.ChildrenBean>() {
                    @Override
                    public void onClick(SilkBagBean.Result1Bean.ChildrenBean data, int pos) {
                        //做跳转操作,进入文章。
                       OrderSilkBagFrament.this.startActivity(new Intent(getActivity(), SilkbagDetailActivity.class)
                               .putExtra("ID",data.getID()));
                    }
                });

            }
        }
    }

    /**
     * The UserRole parameter receives the fragment's IsPublish value.
     */
    private void SilkBag(int GameID,int UserRole,int IsPub) {
        String relativeUrl="share/SilkBagNew";
        // params and keys are parallel lists, so entry i of keys is the value for name i. For
        // example, GameID 5 puts "5" at index 1.
        String[] params={"UserID","GameID", "UserRole","IsPub","TimeStamp"};
        List<String> keys=new ArrayList<>();
        keys.add(Util.getUserId()+"");
        keys.add(GameID+"");
        keys.add(UserRole+"");
        keys.add(IsPub+"");
        // Current time converted to seconds.
        keys.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        GetHttp(relativeUrl, params, keys);
    }

    public void GetHttp(final String relativeUrl, String[] params, final List<String> keys) {
        // Binding to DESTROY stops delivery once the fragment is destroyed. The network call runs
        // on the io scheduler and the callbacks run on the main thread, where views may be
        // touched.
        Observable.getInstance().GetHttp(relativeUrl, params, keys)
                .compose(this.<String>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        // An empty body is ignored, and only ReturnCode 1 fills the UI; any other
                        // code leaves the screen unchanged.
                        if (result!=null&&!TextUtils.isEmpty(result)){
                            SilkBagBean bean = GsonTools.changeGsonToBean(result, SilkBagBean.class);
                            if(bean.getReturnCode()==1){
                                //fillin datas
                                FillinTopViewsDatas(bean);
                                FillinCommonProblems(bean);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the loading indicator is dismissed, and the lists stay
                        // as they were.
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 点击后以网页打开链接
     */
    private class MyURLSpan extends ClickableSpan{

        private String url;

        public MyURLSpan(String url){
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // Opens the link in BaseWebActivity, with the page title "系统消息" and the stored url
            // passed inside a WebBean.
            startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean",new WebBean("系统消息",url)));
        }
    }
}
