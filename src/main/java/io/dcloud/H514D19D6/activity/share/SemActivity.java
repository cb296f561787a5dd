/*
 * Promotion landing page with a toolbar that fades in as the page scrolls, a rules pop-up, and
 * links to share creation, the ranking list and the user's promotion page. The bounsBean extra
 * read in initTitle is only passed on to ShareBonusActivity, and only when it exists. On API 23
 * and later, scroll events go through translucentListener to setViewDisplaysHidden, which turns
 * scrollY into an alpha for the toolbar and title. ImmersionBar sets a dark status-bar font on
 * each resume and is destroyed in onDestroy.
 */
package io.dcloud.H514D19D6.activity.share;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.share.entity.ShareBounsBean;
import io.dcloud.H514D19D6.listener.TranslucentListener;
import io.dcloud.H514D19D6.utils.AnimationUtil;
import io.dcloud.H514D19D6.utils.Util;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_share_sem) public class SemActivity extends BaseActivity {
  @ViewInject(R.id.mask) View mask;
  @ViewInject(R.id.rl_pop) RelativeLayout rl_pop;
  @ViewInject(R.id.ll_delete) LinearLayout ll_delete;
  @ViewInject(R.id.txt_title) TextView tv_title;
  @ViewInject(R.id.tv_right) TextView tv_right;
  @ViewInject(R.id.toolbar) RelativeLayout toolbar;
  @ViewInject(R.id.bg_xjq) ImageView bg_xjq;
  @ViewInject(R.id.scrollView) ScrollView scrollView;
  private ShareBounsBean.ResultBean bounsBean;
  /**
   * Forwards each scroll offset to setViewDisplaysHidden, which computes the alpha.
   */
  private TranslucentListener translucentListener =
      new TranslucentListener() {
        @Override public void onTranslucent(int ap) {
          setViewDisplaysHidden(ap);
        }
      };

  @Override protected void initView(Bundle savedInstanceState) {
    initTitle();
  }

  @Override public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
  }

  @Override public void onResume() {
    super.onResume();
    // Runs on every resume, so the dark status-bar font is set again each time this screen returns
    // to the foreground.
    ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    ImmersionBar.with(this).destroy();
  }

  private void initTitle() {
    tv_right.setText("我的推广");
    tv_right.setVisibility(View.VISIBLE);
    //获取数据
    if (getIntent() != null) {
      // getSerializableExtra returns null when the extra is missing; then the tv_right click below
      // does nothing.
      bounsBean = (ShareBounsBean.ResultBean) getIntent().getSerializableExtra("bounsBean");
    }
  }

  @Event({
      R.id.ll_back, R.id.mask, R.id.ll_delete, R.id.tv_2, R.id.iv_share, R.id.tv_rule,
      R.id.tv_right
  }) private void ShareBonusOnlick(View view) {
    switch (view.getId()) {
      case R.id.iv_share:
        startActivity(new Intent(this, CreatShareActivity.class));
        break;
      case R.id.ll_back:
        onBackPressed();
        break;
      case R.id.tv_rule:
        //弹出小纸条
        showPop(true);
        break;
      case R.id.mask:
      // Tapping the mask or the close button both hide the pop-up.
      case R.id.ll_delete:
        showPop(false);
        break;
      case R.id.tv_2:
        //页面跳转    //统计
        MobclickAgent.onEvent(MyApplication.getInstance(), "share_ranklist");
        startActivity(new Intent(this, RankingListActivity.class));
        break;
      case R.id.tv_right:
        if (bounsBean != null) {
          startActivity(new Intent(this, ShareBonusActivity.class).putExtra("bounsBean", bounsBean));
        }
        break;
    }
  }

  @Override protected void setListener() {

    // View.setOnScrollChangeListener exists only from API 23, so on older devices the toolbar
    // keeps the look set in its layout.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
        @Override public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX,
            int oldScrollY) {
          if (translucentListener != null) {
            translucentListener.onTranslucent(scrollY);
          }
        }
      });
    }
  }

  private void setViewDisplaysHidden(int totaldy) {

    // 透明度随滚动距离变化，限制在 0~255
      float alpha = totaldy/3;

      LogUtil.e("totaldy:"+totaldy+"\talpha:"+alpha);
    // Clamps the value to 0..255; a negative scrollY gives 0.
    alpha = alpha > 255?255:(alpha<0?0:alpha);

    // The white background and the dark grey title take the same alpha, so they fade in together.
    toolbar.setBackgroundColor(Color.argb((int) alpha,0xff,0xff,0xff));
    //标题颜色透明度
    tv_title.setTextColor(Color.argb((int) alpha,0x33,0x33,0x33));

  }

  private void showPop(boolean show) {
    if (show) {
      rl_pop.setVisibility(View.VISIBLE);
      mask.setVisibility(View.VISIBLE);
      bg_xjq.setVisibility(View.VISIBLE);
      ll_delete.setVisibility(View.VISIBLE);
      //展开动画
      AnimationUtil.expand(bg_xjq, Util.dip2px(this, (float) 273));
      mask.startAnimation(AnimationUtil.appearAniation());
      ll_delete.startAnimation(AnimationUtil.appearAniation());
    } else {
      rl_pop.setVisibility(View.GONE);
      mask.setVisibility(View.GONE);
      bg_xjq.setVisibility(View.GONE);
      ll_delete.setVisibility(View.GONE);
    }
  }

  @Override protected void processLogic(Bundle savedInstanceState) {
  }
}
