/*
 * The base class for fragments. xUtils builds the view, EventBus registration happens before the
 * three setup hooks, and a one-time load runs at the first moment the fragment is resumed, not
 * hidden and marked visible to the user. Each of the three visibility callbacks re-checks all
 * three conditions, because in a ViewPager the visible hint can arrive before resume, and with
 * show/hide only onHiddenChanged fires.
 */
package io.dcloud.H514D19D6.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.trello.rxlifecycle2.components.support.RxFragment;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.utils.Util;

import org.simple.eventbus.EventBus;
import org.xutils.x;

/**
 * Fragment 基类：按 @ContentView 注入布局和控件，视图建好后依次调用 initView、setListener、processLogic；
 * 第一次对用户可见时调用一次 onLazyLoadOnce。
 */
public abstract class BaseFragment extends RxFragment {
    protected String TAG = getClass().getSimpleName();
    protected Util util = new Util();
    protected MyApplication mApp = MyApplication.getInstance();
    /**
     * Set once and never reset, so a view recreated in the same fragment instance does not load
     * again.
     */
    private boolean lazyLoaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inject inflates the layout named by the subclass's @ContentView and binds its
        // @ViewInject fields.
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration comes before the hooks, so events posted during setup reach this fragment;
        // the matching unregister is in onDestroy, not onDestroyView.
        EventBus.getDefault().register(this);
        initView(savedInstanceState);
        setListener();
        processLogic(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void setListener();

    protected abstract void processLogic(Bundle savedInstanceState);

    /**
     * 第一次对用户可见时调用（只调用一次）
     */
    protected void onLazyLoadOnce() {
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        // For example, an off-screen ViewPager page is resumed with the hint false, so nothing
        // runs; when it is swiped in, setUserVisibleHint(true) finds it resumed and loads.
        if (!lazyLoaded && isResumed() && !isHidden() && getUserVisibleHint()) {
            // The flag is set before the hook runs, so a visibility change raised inside
            // onLazyLoadOnce cannot trigger it a second time.
            lazyLoaded = true;
            onLazyLoadOnce();
        }
    }
}
