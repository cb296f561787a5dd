/*
 * Hosts a ViewPager under a SlidingTabLayout that has one tab, a CoverFollowFragment that receives
 * type 0 in its arguments. initView sets the title and builds the tab, and setListener attaches a
 * tab listener that only logs. The pager adapter reads mTitles and mFragments by position, so both
 * lists must keep the same length and order.
 */
package io.dcloud.H514D19D6.activity.user.follow;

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

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_user_follow)
public class CoverFollowActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.slidingtablayout)
    SlidingTabLayout slidingtablayout;
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;

    private MyPagerAdapter mAdapter;
    /**
     * Tab titles, read by getPageTitle by index and kept in step with mFragments.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private CoverFollowFragment followFragment1;
    private FollowFragment followFragment2;


    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText("我被关注的");
        initSlidingTab();
    }

    @Override
    protected void setListener() {
        slidingtablayout.setOnTabSelectListener(tabSgSelectListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    public void initSlidingTab() {
        mTitles.add("我被关注的");
        mFragments.add(followFragment1 = new CoverFollowFragment());
        Bundle bundle = new Bundle();
        // The fragment reads "type" from its arguments; 0 is the only value set here.
        bundle.putInt("type", 0);
        followFragment1.setArguments(bundle);

        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        // The adapter has to be set before setViewPager, because the tab layout builds its tabs
        // from the pager's adapter.
        viewpager.setAdapter(mAdapter);
        slidingtablayout.setViewPager(viewpager);
    }


    @Event(R.id.ll_left)
    private void MyOnclick(View view) {
        // Only the back button is bound, and it returns to the previous screen.
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
        }
    }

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
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Each instantiated page is explicitly shown in its own transaction.
            fm.beginTransaction().show(fragment).commit();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Fragment fragment = (Fragment) object;
            // Hides the page instead of calling the superclass, so the fragment stays attached to
            // fm and keeps its state when paged away.
            fm.beginTransaction().hide(fragment).commit();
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
}
