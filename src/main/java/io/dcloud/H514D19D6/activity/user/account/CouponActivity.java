/*
 * Shows coupons either as two tabs or as a single page, depending on the int "type" intent extra.
 * When "type" is missing (-1), initSlidingTab builds a "my cash coupons" list page and a "coupon
 * center" page and binds the tab strip to the pager. Any other value shows only the coupon center.
 * The "list" extra is handed to the list fragment as arguments, and an empty list makes the center
 * tab open first. The pager adapter shows and hides fragments instead of detaching them.
 */
package io.dcloud.H514D19D6.activity.user.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.user.account.bean.CouponBean;
import io.dcloud.H514D19D6.activity.user.account.fragment.FrCouponCenter;
import io.dcloud.H514D19D6.activity.user.account.fragment.FrCouponList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_coupon)
public class CouponActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.tv_right)
    TextView tvRight;
    @ViewInject(R.id.slidingtablayout)
    SlidingTabLayout slidingtablayout;
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;

    private FrCouponCenter frCouponCenter;
    private FrCouponList frCouponList;

    /**
     * mTitles and mFragments are matched by index; the adapter reads both for the same position.
     */
    private List<String> mTitles = new ArrayList<>();//tab的title
    private List<Fragment> mFragments = new ArrayList<>();//tab的fragment
    private MyPagerAdapter mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText(R.string.title_coupon);
        tvRight.setText("使用说明");
        tvRight.setVisibility(View.VISIBLE);

        // -1 is both the default for a missing extra and the value that enables the two-tab
        // layout.
        int currentTab = getIntent().getIntExtra("type",-1);
        // This must run before the block below, because it is what creates frCouponList.
        initSlidingTab(currentTab);
        List<CouponBean> list = (List<CouponBean>) getIntent().getSerializableExtra("list");
        // frCouponList is only created when type is -1, so in single-page mode the "list" extra is
        // ignored.
        if (frCouponList != null){
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", (Serializable) list);
            frCouponList.setArguments(bundle);
            // With no coupons of the user's own, the two-tab screen opens on index 1, the coupon
            // center.
            if (list == null||list.size() == 0){
                if (currentTab == -1 && slidingtablayout != null){
                    slidingtablayout.setCurrentTab(1);
                }
            }
        }

    }

    @Override
    protected void setListener() {

        // The listener only logs tab selections and reselections.
        slidingtablayout.setOnTabSelectListener(tabSgSelectListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * 初始化标签页
     */
    public void initSlidingTab(int currentTab){
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        // In tab mode the list fragment is added first, giving index 0 = list and index 1 =
        // center. Otherwise mFragments holds only the center and mTitles stays empty.
        if (currentTab == -1){
            mTitles.add("我的现金券");
            mTitles.add("领券中心");

            mFragments.add(frCouponList = new FrCouponList());
        }
        mFragments.add(frCouponCenter = new FrCouponCenter());

        viewpager.setAdapter(mAdapter);
        if (currentTab == -1){
            // The tab strip is bound and shown only in two-tab mode, where titles exist for every
            // page.
            slidingtablayout.setViewPager(viewpager);
            slidingtablayout.setVisibility(View.VISIBLE);
        }
    }

    private OnTabSelectListener tabSgSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            LogUtil.e("onTabSelect：" + position);
        }

        @Override
        public void onTabReselect(int position) {
            LogUtil.e("onTabReselect：" + position);
        }
    };

    @Event({R.id.ll_left,R.id.ll_right,R.id.tv_history_cp})
    private void CouponClick(View view){
        switch (view.getId()){
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.ll_right:
                // Opens the instructions screen with type 2, which that screen receives as its
                // "type" extra.
                startActivity(new Intent(this,InstructionsAc.class).putExtra("type",2));
                break;
            case R.id.tv_history_cp:
                startActivity(new Intent(this,HistoryCouponActivity.class));
                break;
        }
    }

    /**
     * Pager adapter backed by the activity's mFragments and mTitles lists, with count and pages
     * taken straight from them.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        FragmentManager fm;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fm = fm;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment f = (Fragment) super.instantiateItem(container, position);
            // Each instantiation commits a show, so a page hidden earlier by destroyItem becomes
            // visible again.
            fm.beginTransaction().show(f).commit();
            return f;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // super.destroyItem is not called, so the fragment stays attached and is only hidden;
            // it is looked up by position in mFragments.
            Fragment f = mFragments.get(position);
            fm.beginTransaction().hide(f).commit();
        }
    }

}
