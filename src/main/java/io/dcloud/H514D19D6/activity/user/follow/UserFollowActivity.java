/*
 * Shows the followed users and the blacklist as two swipeable tabs, each a FollowFragment told
 * which list to show by its "type" argument (0 followed, 1 blacklist). When the intent extra
 * isshowBlack is 1, the screen opens on the blacklist tab. The right header button opens
 * FollowSearchActivity. MyPagerAdapter serves pages from mFragments and titles from mTitles, and
 * initSlidingTab fills both in the same order.
 */
package io.dcloud.H514D19D6.activity.user.follow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

/*
用户关注
 */
@ContentView(R.layout.activity_user_follow)
public class UserFollowActivity extends BaseActivity {

    @ViewInject(R.id.iv_right)
    ImageView iv_right;
    @ViewInject(R.id.tv_title)
    TextView title;
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;

    @ViewInject(R.id.slidingtablayout)
    SlidingTabLayout slidingtablayout;

    private MyPagerAdapter mAdapter;
    private List<String> mTitles = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();

    private FollowFragment followFragment1;
    private FollowFragment followFragment2;
    private int isshowBlack = 0;  //是否显示黑名单,0为不显示,1为显示

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText("我关注的");
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.mipmap.icon_shop_add_search);
        isshowBlack = getIntent().getIntExtra("isshowBlack", 0);
        initSlidingTab();
    }

    @Override
    protected void setListener() {
        // Tab selections are only logged; page switching comes from the tab layout being bound to
        // the pager.
        slidingtablayout.setOnTabSelectListener(tabSgSelectListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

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

    /**
     * Each fragment gets its own Bundle, so the second setArguments does not change the first
     * fragment's type. The starting tab is chosen only after the tab layout is bound to the pager.
     */
    public void initSlidingTab() {
        mTitles.add("关注的");
        mTitles.add("黑名单");

        followFragment1 = new FollowFragment();
        followFragment2 = new FollowFragment();
        mFragments.add(followFragment1);
        mFragments.add(followFragment2);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        followFragment1.setArguments(bundle);
        bundle = new Bundle();
        bundle.putInt("type", 1);
        followFragment2.setArguments(bundle);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mAdapter);
        slidingtablayout.setViewPager(viewpager);
        if (isshowBlack == 1)
            slidingtablayout.setCurrentTab(1);
    }

    /**
     * Pages and titles come from the activity's lists, so getCount and getPageTitle agree only
     * while mFragments and mTitles have the same length.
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

        /**
         * Each time a page is created, it is shown in its own transaction that is committed at
         * once.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fm.beginTransaction().show(fragment).commit();
            return fragment;
        }

        /**
         * Replaces the base destroyItem without calling it, so a page that leaves the pager's
         * range is hidden rather than detached and its fragment stays in the manager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Fragment fragment = (Fragment) object;
            fm.beginTransaction().hide(fragment).commit();
        }
    }

    /**
     * The left button goes back, and the right button opens the follow search screen.
     */
    @Event({R.id.ll_left, R.id.ll_right})
    private void MyOnclick(View view) {
        if (view.getId() == R.id.ll_left) {
            onBackPressed();
        }
        if (view.getId() == R.id.ll_right) {
            startActivity(new Intent(this, FollowSearchActivity.class));
        }
    }
}
