/*
 * Shows the current cycle's order summary and a three-tab pager of order lists for one game.
 * initView reads the game ID and a serialized level bean from the launching Intent, fills the
 * three count labels from the bean, then builds the tabs. Each tab is a WeekOrderFragmet that gets
 * the same game ID and its own Type code through its arguments. The adapter reads titles and
 * fragments from two parallel lists, filled in tab order.
 */
package io.dcloud.H514D19D6.activity.user.dllevle;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.user.dllevle.entity.NewUserLevelBean;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**本周期订单情况*/
@ContentView(R.layout.activity_thisweek_order)
public class ThisWeekOrderListAc extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.sliding_tab)
    public SlidingTabLayout segmentTabLayout;
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;
    @ViewInject(R.id.rl_tab)
    RelativeLayout rl_tab;

    private List<String> mTitles = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private WeekOrderFragmet allOrderFr, effOrderFr, invalidOrderFr;
    private MyPagerAdapter mAdapter;
    @ViewInject(R.id.txt_ToalCount)
    TextView txt_ToalCount;
    @ViewInject(R.id.txt_EffectCount)
    TextView txt_EffectCount;
    @ViewInject(R.id.txt_inva_Order)
    TextView txt_inva_Order;
    private  NewUserLevelBean.ResultBean resultBean;
    private String GameID="107";
    @Override
    protected void initView(Bundle savedInstanceState) {
        GameID=getIntent().getStringExtra("GameID");
        tv_title.setText("本周期订单情况");
        // The bean is used right away, so the launching code has to put it in the Intent under
        // "bean".
        resultBean = (NewUserLevelBean.ResultBean) getIntent().getSerializableExtra("bean");
        // The all-orders label is built from both ToalCount and NoEffectCount, while the effective
        // label shows ToalCount alone and the invalid label shows NoEffectCount alone.
        txt_ToalCount.setText(resultBean.getToalCount()+resultBean.getNoEffectCount()+"单");
        txt_EffectCount.setText(resultBean.getToalCount()+"单");
        txt_inva_Order.setText(resultBean.getNoEffectCount()+"单");
        initTab();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * 初始化tablayout
     */
    private void initTab() {
        allOrderFr = new WeekOrderFragmet();
        effOrderFr = new WeekOrderFragmet();
        invalidOrderFr = new WeekOrderFragmet();
        // Call order sets each tab's position and its Type code: 0 for all orders, 1 for
        // effective, 2 for invalid. The fragment sends Type to the server as a request parameter.
        addFr("全部订单", allOrderFr,GameID ,0);
        addFr("有效订单", effOrderFr,GameID ,1);
        addFr("无效订单", invalidOrderFr,GameID ,2);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewpager.setAdapter(mAdapter);
        segmentTabLayout.setViewPager(viewpager);

    }

    /**
     * Appends the title and the fragment at the same index, which keeps mTitles and mFragments
     * aligned for getPageTitle and getItem.
     */
    private void addFr(String title, WeekOrderFragmet fragmet,String GameID ,int Type) {

        mTitles.add(title);
        Bundle bundle = new Bundle();
        bundle.putString("GameID",GameID);
        bundle.putInt("Type",Type);
        fragmet.setArguments(bundle);
        mFragments.add(fragmet);
    }

    @Event(value = {R.id.iv_back_data})
    private void backOnlick(View view) {
        onBackPressed();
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
            // Each time a page is placed, its fragment is explicitly shown, which undoes the hide
            // done in destroyItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fm.beginTransaction().show(fragment).commit();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // hide instead of destroying so the page keeps its state
            Fragment fragment = (Fragment) object;
            // super.destroyItem is not called, so once a fragment is created it stays in the
            // fragment manager and is just hidden.
            fm.beginTransaction().hide(fragment).commit();
        }
    }
}
