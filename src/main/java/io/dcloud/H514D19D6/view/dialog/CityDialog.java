/*
 * Two-step picker: a province list, then a city list. The province list is handed in through build
 * before the dialog is shown. A province click shows its name in a header row, stores its code and
 * name, and reports only the province code while the dialog stays open. The city list must then be
 * pushed in with setStep. A city click at step 2 appends the city name to the stored province
 * name, reports the city code with that place name, and closes the dialog.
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
import io.dcloud.H514D19D6.activity.order.Insurance.adapter.CityStepAdapter;
import io.dcloud.H514D19D6.activity.order.Insurance.entity.City;
import io.dcloud.H514D19D6.activity.order.Insurance.entity.SortCityBean;
import io.dcloud.H514D19D6.view.BaseDialogFragment;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_city)
public class CityDialog extends BaseDialogFragment {
    /**
     * Every use is null-checked, but with no listener a city click neither reports nor closes the
     * dialog.
     */
    private OnclickListener listener;
    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerView;
    @ViewInject(R.id.txt_Province)
    TextView txt_Province;
    @ViewInject(R.id.rl_step)
    RelativeLayout rl_step;
    private CityStepAdapter adapter;

    /**
     * Province list from build(), given to the adapter when the view is created.
     */
    private List<SortCityBean> list1;
    private List<SortCityBean> list2;
    /**
     * 1 while provinces are shown, 2 after setStep; it decides what a click does.
     */
    private int step = 1;
    private String ProvinceCode = "";
    private String CityCode = "";
    /**
     * Readable place name built across steps: the province name, then a space and the city name.
     */
    private String placeAttr = "";

    /**
     * Stores the province list and registers with EventBus. Call it before showing so that
     * onCreateView finds list1.
     */
    public CityDialog build(List<SortCityBean> list) {
        return create(list);
    }

    public CityDialog() {

        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    private CityDialog create(List<SortCityBean> list) {
        this.list1 = list;
        EventBus.getDefault().register(this);
        return this;
    }

    /**
     * Switches to the city level and scrolls back to the top. The adapter is only created in
     * onCreateView, so this must be called after the view exists.
     */
    public void setStep(List<SortCityBean> list) {
        step = 2;
        adapter.setStep(2);
        adapter.setLists(list, null);
        recyclerView.scrollTo(0, 0);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);

        adapter = new CityStepAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The adapter gets list1 and then the current step.
        adapter.setLists(list1, null);
        adapter.setStep(step);
        adapter.setBtnOnclickListener(new CityStepAdapter.OnclickListener() {
            @Override
            public void btnClick(City bean, City.CityBean childBean, int pos) {
                // Province click. The dialog stays open and only the province code is reported,
                // with an empty city and place name. Another province click replaces the stored
                // code and name rather than appending.
                if (step == 1) {
                    rl_step.setVisibility(View.VISIBLE);
                    txt_Province.setText(bean.getProvinceName());
                    ProvinceCode = bean.getProvinceCode();
                    placeAttr = bean.getProvinceName();
                    if (listener != null) {
                        listener.btnClick(ProvinceCode, "", "");
                    }
                } else {
                    if (listener != null) {
                        // City click. Example: province "A" then city "B" makes placeAttr "A B",
                        // which is reported with the city code and an empty province code before
                        // the dialog closes.
                        CityCode = childBean.getCityCode();
                        placeAttr = placeAttr + " " + childBean.getCityName();
                        listener.btnClick("", CityCode, placeAttr);
                        dismissAllowingStateLoss();
                    }
                }

            }
        });

        return view;
    }

    //选择结果回调
    public interface OnclickListener {
        void btnClick(String Province, String City, String placeName);
    }

    public CityDialog setBtnOnclickListener(OnclickListener listener) {
        this.listener = listener;
        return this;
    }


    @Event(value = R.id.txt_close)
    private void popOnlick(View view) {
        dismissAllowingStateLoss();
    }

    @Subscriber(tag = "refrshStep")
    private void refrshStep(List<SortCityBean> list) {

    }

    /**
     * Stretches the window to full width and content height, sets its y offset to the screen
     * height in pixels, dims the background by 0.6 and allows cancelling by an outside touch.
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


}
