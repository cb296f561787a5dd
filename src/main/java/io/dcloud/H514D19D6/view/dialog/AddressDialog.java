/*
 * Dialog that walks the user through four levels of region data (province, city, district,
 * street), fetching each level from the "GetRegion" HTTP method with the parent entry's ID. Each
 * response is parsed into CitysEntity items. The items are grouped A–Z by the pinyin initial of
 * their name on an IO thread and handed to the adapter. A click advances step through
 * setAddressData and updates the breadcrumb rows. It then either requests the next level or, after
 * a street, reports all four names to the OnclickListener and closes. step and shownStep are
 * shared between the click handler and the async callbacks, and every Rx subscription is collected
 * so onDestroy can cancel it.
 */
package io.dcloud.H514D19D6.view.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.release.releasepopup.fuzzysearch.PinyinUtil;
import io.dcloud.H514D19D6.activity.user.shop.adapter.CityStepAdapter;
import io.dcloud.H514D19D6.activity.user.shop.adapter.CityaddressAdapter;
import io.dcloud.H514D19D6.activity.user.shop.entity.CitysEntity;
import io.dcloud.H514D19D6.activity.user.shop.entity.CitysStepEntity;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.activity.user.shop.entity.SortCitysEntity;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.BaseDialogFragment;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_addresss)
public class AddressDialog extends BaseDialogFragment {
    /**
     * Set through setFinishListener. Both the street click and the parse-failure path call it
     * without a null check, so it must be set before any region data can arrive.
     */
    private OnclickListener listener;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerView;
    private CityStepAdapter adapter;
    private CityaddressAdapter adresssAdapter;
    @ViewInject(R.id.txt_adress1)
    TextView txt_adress1;
    @ViewInject(R.id.txt_adress2)
    TextView txt_adress2;
    @ViewInject(R.id.txt_adress3)
    TextView txt_adress3;
    @ViewInject(R.id.txt_dialog_title)
    TextView txt_dialog_title;
    @ViewInject(R.id.txt_step_hint)
    TextView txt_step_hint;
    @ViewInject(R.id.rl_step1)
    RelativeLayout rl_step1;
    @ViewInject(R.id.rl_step2)
    RelativeLayout rl_step2;
    @ViewInject(R.id.rl_step3)
    RelativeLayout rl_step3;
    @ViewInject(R.id.line4)
    View line4;

    private String address = "";
    /**
     * Most recent parsed response, overwritten by every GetRegion reply.
     */
    private List<CitysEntity> citysEntitys;
    /**
     * 初始化字母数组
     */
    private final String[] mInitials = {
            "A", "B", "C", "D",
            "E", "F", "G", "H",
            "I", "J", "K", "L",
            "M", "N", "O", "P",
            "Q", "R", "S", "T",
            "U", "V", "W", "X",
            "Y", "Z"
    };

    private List<CitysStepEntity> stepEntityList;//城市
    /**
     * Level the next click selects from, 1 for provinces up to 4 for streets. setAddressData bumps
     * it before the request for the next level is sent, and 5 means a street was picked.
     */
    private int step;
    // Level of the list the adapter currently shows.
    private int shownStep = 1;
    /**
     * ID of the last clicked or auto-picked entry, sent as the parentID parameter of the next
     * request. It starts at 1 for the province request.
     */
    private int parentID;//地区的id
    /**
     * Names picked so far, each empty until its level is chosen. They go to cityClick as they
     * stand, so a failure before a level leaves that name empty.
     */
    private String Province = "";
    private String City = "";
    private String Region = "";
    private String Street = "";

    /**
     * Holds the subscriptions of both the HTTP requests and the grouping step, so onDestroy can
     * cancel whichever are still running.
     */
    CompositeDisposable compositeDisposable;

    /**
     * Registers with EventBus and returns this, so it can be chained with setFinishListener before
     * showing.
     */
    public AddressDialog build() {
        return create();
    }

    public AddressDialog() {
        compositeDisposable = new CompositeDisposable();
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    private AddressDialog create() {
        EventBus.getDefault().register(this);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);

        adapter = new CityStepAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Order matters here. setAddressData advances step first, so GetRegion asks for the level
        // below the clicked item. A click while step is 4 sets step to 5 and finishes instead of
        // sending a request. Example: clicking a province at step 1 leaves step at 2 and sends
        // GetRegion(2, provinceID).
        adapter.setBtnOnclickListener(new MyClickListener<CitysEntity>() {
            @Override
            public void onClick(CitysEntity bean, int pos) {
                setAddressData(bean);
                parentID = bean.getID();
                if (step != 5) {
                    GetRegion(step, parentID);
                } else {
                    Street = bean.getName();
                    listener.cityClick(Province, City, Region, Street);
                    dismissAllowingStateLoss();
                }
            }
        });
        // First request: level 1 with parentID 1 loads the province list.
        step = 1;
        parentID = 1;
        GetRegion(step, parentID);
        return view;
    }

    //设置标题和地址值
    private void setAddressData(CitysEntity bean) {
        // The title names the level after the clicked one and is chosen before step changes. A
        // click at step 1 asks for a city, at step 2 for a district, and at 3 or 4 for a street.
        String strTitle = "请选择街道";
        if (step == 1) {
            strTitle = "请选择城市";
        } else if (step == 2) {
            strTitle = "请选择地区";
        }
        txt_dialog_title.setText(strTitle);
        txt_step_hint.setText(strTitle);
        if (step == 1) {//省  city
            step = 2;
            txt_adress1.setVisibility(View.VISIBLE);
            rl_step1.setVisibility(View.VISIBLE);
            line4.setVisibility(View.VISIBLE);
            Province = bean.getName();
            txt_adress1.setText(Province);
        } else if (step == 2) {//市 region
            step = 3;
            // A city named "市辖区" is still stored in City, but its breadcrumb row is hidden and its
            // text cleared.
            boolean isCity = !bean.getName().equals("市辖区");
            txt_adress2.setVisibility(isCity ? View.VISIBLE:View.GONE);
            rl_step2.setVisibility(isCity ? View.VISIBLE:View.GONE);
            City = bean.getName();
            txt_adress2.setText(isCity ? Province + City:"");
        } else if (step == 3) {//区 street
            step = 4;
            Region = bean.getName();
            txt_adress3.setVisibility(View.VISIBLE);
            rl_step3.setVisibility(View.VISIBLE);
            txt_adress3.setText(Province + City + Region);
        }else {
            // A click at step 4 (a street) only moves step to 5. The click handler sees 5 and
            // reports the result.
            step = 5;
        }
    }


    //选择结果回调
    public interface OnclickListener {
        void cityClick(String Province, String City, String Region, String Street);
    }

    //地址监听
    public AddressDialog setFinishListener(OnclickListener listener) {
        this.listener = listener;
        return this;
    }


    @Event(value = R.id.txt_close)
    private void myonlick(View view) {
        dismissAllowingStateLoss();
    }


    /**
     * Runs once the dialog exists. It stretches the dialog to full width and content height, sets
     * its y offset to the screen height in pixels, dims what is behind it by 0.6, and lets an
     * outside touch cancel it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels; //设置出现的位置
        wl.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //背景阴影的透明度
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true); // 外部点击取消
    }

    //获取地址
    private void GetRegion(int iLevel, int parentID) {
        // Shows the loading indicator before the request; both onNext and onError dismiss it.
        Util.showDialog(getFragmentManager());
        String[] keys = new String[]{"iLevel", "parentID"};
        List<String> values = new ArrayList<>();
        values.add(String.valueOf(iLevel));
        values.add(String.valueOf(parentID));
        GetDGHttp("GetRegion", keys, values);
    }

    /**
     * Runs on an IO thread inside addInitials. Each city gets its uppercase pinyin initial stored
     * on it. Cities are then bucketed under the 26 letters in A–Z order, input order is kept
     * inside a bucket, and empty buckets are dropped. Example: names with initials G, A, G give
     * two groups, A with one city and G with two. A city whose initial is not A–Z ends up in no
     * group.
     */
    private List<SortCitysEntity> fillData(final List<CitysEntity> cityList) {

        List<SortCitysEntity> list = new ArrayList<>();
        //根据拼音首字母分组城市列表
        for (CitysEntity city : cityList) {
            // Sets the initial on the passed entities themselves, so the groups hold the same
            // objects with initials filled in.
            String initials = PinyinUtil.getPinYin(city.getName()).substring(0, 1).toUpperCase();
            city.setInitials(initials);
        }
        //遍历，将同组内的城市整合进实体类进行显示
        for (String initial : mInitials) {
            //新建一个实体类
            SortCitysEntity temp = new SortCitysEntity();
            //存放同组城市的临时列表
            List<CitysEntity> names = new ArrayList<>();
            temp.setInitials(initial);
            //从城市列表中取出相同的城市
            for (CitysEntity city : cityList) {
                if (city.getInitials().equals(initial)) {
                    names.add(city);
                }
            }
            //把相同的城市列表装进实体类
            if (names.size() > 0) {
                temp.setCitysEntities(names);
                //把同组城市装进最终列表返回到界面显示
                list.add(temp);
            }

        }
        return list;
    }

    //获取城市数据
    public void GetDGHttp(String methodName, String[] keys, List<String> values) {
        // The request runs on the IO scheduler and its result is delivered on the main thread, so
        // onNext can touch views and the adapter directly.
        Observable.getInstance().GetHttpDG(methodName, keys, values).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(String result) {
                Util.dismissLoading();
                try {
                    // Everything from parsing to the follow-up request sits in the try block. Any
                    // exception, including get(0) on an empty list, ends the dialog: the names
                    // gathered so far are reported with an empty street.
                    citysEntitys = GsonTools.fromJsonArray(result, CitysEntity.class);
                    // Shortcut for the province "北京市". When its level-2 list arrives, the first
                    // entry is picked automatically and the level-3 list is requested, so that
                    // level-2 list is never shown.
                    if (txt_adress1.getText().equals("北京市") && step == 2) {
                        CitysEntity bean = citysEntitys.get(0);
                        setAddressData(bean);
                        parentID = bean.getID();
                        GetRegion(step, parentID);
                    } else {
                        addInitials(citysEntitys);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.cityClick(Province, City, Region, "");
                    dismissAllowingStateLoss();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The indicator is hidden and step goes back to the level of the list still shown.
                Util.dismissLoading();
                step = shownStep;
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //添加首字母
    private void addInitials(List<CitysEntity> list) {
        // Grouping runs off the main thread. shownStep catches up with step only when the grouped
        // list reaches the adapter, so onError of a later request can roll step back to what is on
        // screen. If fillData throws, the empty onError leaves both the list and shownStep as they
        // were.
        io.reactivex.Observable.just(list).map(data -> {
            return fillData(data);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<SortCitysEntity>>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(List<SortCitysEntity> entities) {
                adapter.setLists(entities, null);
                shownStep = step;
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消未完成的订阅
        if (null != compositeDisposable && !compositeDisposable.isDisposed()) {
            // clear() disposes every pending request or grouping job, so no callback reaches the
            // views after destruction. Unlike dispose(), it leaves the container usable.
            compositeDisposable.clear();
        }
    }
}
