/*
 * First-run guide that shows three full-screen images in a ViewPager, with a row of three dot
 * indicators. Swiping updates the dots. Reaching the third page hides the dot row with an
 * animation and fades in the experience button, whose click opens MainActivity and closes the
 * guide. The page images are built once in initView, and the adapter reuses those same views.
 */
package io.dcloud.H514D19D6.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.utils.AnimationUtil;
import io.dcloud.H514D19D6.utils.LoadLocalImageUtil;
import io.dcloud.H514D19D6.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_guide_ac)
public class GuideActivity extends BaseActivity {
    @ViewInject(R.id.ll_bottom)
    LinearLayout ll_bottom;
    Util util;
    @ViewInject(R.id.experience)
    TextView experience;

    @ViewInject(R.id.viewpager)
    ViewPager viewPager;
    @ViewInject(R.id.iv1)
    ImageView iv1;
    @ViewInject(R.id.iv2)
    ImageView iv2;
    @ViewInject(R.id.iv3)
    ImageView iv3;


    /**
     * The three page views, created once; the adapter adds and removes these same instances
     * instead of building new ones.
     */
    List<ImageView> views;

    @Override
    public boolean supportSlideBack() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        util = new Util();
        views = new ArrayList<>();
        views.add(createNewImageView(R.mipmap.guide1));
        views.add(createNewImageView(R.mipmap.guide2));
        views.add(createNewImageView(R.mipmap.guide3));

        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The result is set to OK up front, so the caller receives it however the guide is left.
        setResult(RESULT_OK);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // isShown keeps the swap from running twice: once the button is visible, later visits
            // to page 2 only update the dots.
            if (position == 2 && !experience.isShown()) {
                ll_bottom.setVisibility(View.GONE);
                ll_bottom.startAnimation(AnimationUtil.disappearAniation());
                experience.setVisibility(View.VISIBLE);
                experience.startAnimation(AnimationUtil.appearAnimationSet());
            } else {
                setBtnSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    PagerAdapter pageAdapter = new PagerAdapter() {

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        //加载
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns the view itself, which is what isViewFromObject compares against.
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        //销毁
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A View can have only one parent, so the reused view must be removed here before the
            // pager can add it again.
            container.removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so there is nothing to restore.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

    };

    /**
     * Bound by xUtils to the experience button's click.
     */
    @Event({R.id.experience})
    private void guideOnlick(View v) {

        switch (v.getId()) {
            case R.id.experience:
            startActivity(new Intent(this,MainActivity.class));
                finish();
                break;
        }

    }/*guideOnlick*/

    private ImageView createNewImageView(int resId) {
        ImageView iv = new ImageView(this);
        // CENTER_CROP fills the page and crops the overflow while keeping the image's aspect
        // ratio.
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LoadLocalImageUtil.getInstance().setAcResImg(this, iv, resId);
        return iv;
    }/*createNewImageView*/

    /**
     * Each case changes only the dots that can differ from a neighbouring page. Page 0 is reached
     * from page 1, where iv3 is already unselected, and page 2 from page 1, where iv1 already is.
     */
    private void setBtnSelected(int postion) {
        switch (postion) {
            case 0:
                iv1.setImageResource(R.mipmap.guide_dian_select);
                iv2.setImageResource(R.mipmap.guide_dian);
                break;
            case 1:
                iv1.setImageResource(R.mipmap.guide_dian);
                iv2.setImageResource(R.mipmap.guide_dian_select);
                iv3.setImageResource(R.mipmap.guide_dian);
                break;
            case 2:
                iv2.setImageResource(R.mipmap.guide_dian);
                iv3.setImageResource(R.mipmap.guide_dian_select);
                break;

        }
    }
}
