package com.flyco.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Stand-in for SlidingTabLayout (FlycoTabLayout): a scrollable tab row bound to a ViewPager, one
 * tab per page titled by the adapter's page title (or by the titles given). Tapping a tab shows
 * its page and tells the OnTabSelectListener; paging moves the selected tab along.
 */
public class SlidingTabLayout extends TabStrip {
    private ViewPager mViewPager;
    private String[] mTitles;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs, false);
    }

    public void setViewPager(ViewPager vp) {
        setViewPager(vp, null);
    }

    /** 用给定的标题和 Fragment 为 ViewPager 建立适配器 */
    public void setViewPager(ViewPager vp, String[] titles, FragmentActivity fa, final ArrayList<Fragment> fragments) {
        vp.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        setViewPager(vp, titles);
    }

    private void setViewPager(ViewPager vp, String[] titles) {
        mViewPager = vp;
        mTitles = titles;
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mViewPager != null && position != mCurrentTab) showTab(position);
            }
        });
        notifyDataSetChanged();
    }

    /** 按 ViewPager 的页数和标题重建标签 */
    public void notifyDataSetChanged() {
        if (mViewPager == null) return;
        PagerAdapter adapter = mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (mTitles != null) count = Math.min(count, mTitles.length);
        CharSequence[] titles = new CharSequence[count];
        for (int i = 0; i < count; i++) {
            titles[i] = mTitles != null ? mTitles[i] : adapter.getPageTitle(i);
        }
        setTabs(titles, null);
        showTab(mViewPager.getCurrentItem());
    }

    public void setCurrentTab(int currentTab) {
        if (mViewPager != null) mViewPager.setCurrentItem(currentTab);
        showTab(currentTab);
    }

    @Override
    void onTabClick(int position) {
        setCurrentTab(position);
    }
}
