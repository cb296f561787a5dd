/*
 * Guides a new user through seven full-screen images for taking orders or posting orders, chosen
 * by the "type" extra (0 for taking, otherwise posting). addTxtList builds the image list and must
 * run before the adapter is set, because the pager adapter reads that list. The page listener
 * stores the current page in checkPos and shows only that page's button; button taps advance the
 * pager from checkPos, open the help notice, or post a tab index to the home screen and restart
 * it. The back key is consumed, so the guide is left only through its buttons.
 */
package io.dcloud.H514D19D6.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.barlibrary.ImmersionBar;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.help.HcListActivity;
import io.dcloud.H514D19D6.activity.user.help.entity.HelpCenterBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 新用户引导页，展示老板&接单如何操作
 */
@ContentView(R.layout.activity_register_guide)
public class RegisterGuideAc extends BaseActivity {

    @ViewInject(R.id.viewpager)
    NoScrollViewPager viewPager;
    @ViewInject(R.id.rl_take_layout)
    RelativeLayout rl_take_layout;
    @ViewInject(R.id.rl_release_layout)
    RelativeLayout rl_release_layout;
    @ViewInject(R.id.txt_take_1)
    TextView txt_take_1;
    @ViewInject(R.id.txt_take_2)
    TextView txt_take_2;
    @ViewInject(R.id.txt_take_3)
    TextView txt_take_3;
    @ViewInject(R.id.txt_take_4)
    TextView txt_take_4;
    @ViewInject(R.id.txt_take_5)
    TextView txt_take_5;
    @ViewInject(R.id.txt_take_6)
    TextView txt_take_6;
    @ViewInject(R.id.txt_take_7)
    TextView txt_take_7;
    @ViewInject(R.id.txt_take_8)
    TextView txt_take_8;

    @ViewInject(R.id.txt_release_1)
    TextView txt_release_1;
    @ViewInject(R.id.txt_release_2)
    TextView txt_release_2;
    @ViewInject(R.id.txt_release_3)
    TextView txt_release_3;
    @ViewInject(R.id.txt_release_4)
    TextView txt_release_4;
    @ViewInject(R.id.txt_release_5)
    TextView txt_release_5;
    @ViewInject(R.id.txt_release_6)
    TextView txt_release_6;
    @ViewInject(R.id.txt_release_7)
    TextView txt_release_7;
    @ViewInject(R.id.txt_release_8)
    TextView txt_release_8;

    /**
     * Read from the Intent with default 1, so a missing extra shows the posting guide.
     */
    int type;//0,接收订单，1发布订单

    /**
     * Index of the selected page, updated by the page listener and used by the next buttons to
     * advance one page.
     */
    int checkPos = 0;
    /**
     * Pre-built page views shared by the adapter; each page is a fixed ImageView reused when the
     * pager re-adds it.
     */
    List<ImageView> views;

    @Override
    protected void initView(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", 1);
        addTxtList(type);
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    /**
     * @message 根据type动态绘制界面
     */
    private void addTxtList(int type) {
        // Each branch adds seven images, so pages 0 to 6 line up with buttons 1 to 7 in
        // showNextBtn; the pages appear in the order added.
        views = new ArrayList<>();
        if (type == 0) {
            views.add(createNewImageView(R.mipmap.take_guide1));
            views.add(createNewImageView(R.mipmap.take_guide2));
            views.add(createNewImageView(R.mipmap.take_guide3));
            views.add(createNewImageView(R.mipmap.take_guide6));
            views.add(createNewImageView(R.mipmap.take_guide5));
            views.add(createNewImageView(R.mipmap.take_guide4));
            views.add(createNewImageView(R.mipmap.take_guide7));
            // Only the first page's button is shown here, since onPageSelected does not fire for
            // the initial page.
            txt_take_1.setVisibility(View.VISIBLE);
        } else {
            views.add(createNewImageView(R.mipmap.release_guide1));
            views.add(createNewImageView(R.mipmap.release_guide2));
            views.add(createNewImageView(R.mipmap.release_guide3));
            views.add(createNewImageView(R.mipmap.release_guide4));
            views.add(createNewImageView(R.mipmap.release_guide5));
            views.add(createNewImageView(R.mipmap.release_guide6));
            views.add(createNewImageView(R.mipmap.release_guide7));
            txt_release_1.setVisibility(View.VISIBLE);
        }

    }


    @Event(value = {R.id.txt_take_1, R.id.txt_take_2, R.id.txt_take_3, R.id.txt_take_4, R.id.txt_take_5, R.id.txt_take_6, R.id.txt_take_7,
            R.id.txt_release_1, R.id.txt_release_2, R.id.txt_release_3, R.id.txt_release_4, R.id.txt_release_5, R.id.txt_release_6, R.id.txt_release_7,
            R.id.txt_take_8, R.id.txt_release_8, R.id.txt_take_skip})
    private void nextBtnClick(View view) {
        // Button 7 opens the help notice, buttons 8 and skip go to the home screen, and every
        // other button moves to the next page.
        if (view.getId() == R.id.txt_take_7 || view.getId() == R.id.txt_release_7) {
            nextAc(0);
        } else if (view.getId() == R.id.txt_take_8 || view.getId() == R.id.txt_release_8 || view.getId() == R.id.txt_take_skip) {
            nextAc(1);
        } else {
            viewPager.setCurrentItem(checkPos + 1);
        }

    }

    private void nextAc(int btnpos) {
        if (btnpos == 0) {//显示公告
            HelpCenter("5");//跳转 新用户引导页
        } else {//进入首页
            // The home tab index is the inverse of the guide type: taking guide 0 posts 1, posting
            // guide posts 0, under the tag "replaceFr".
            EventBus.getDefault().post(type == 0 ? 1 : 0, "replaceFr");//通知首页切换tab，根据解析类型
            // Other activities are cleared before MainActivity starts, so the guide is not left on
            // the back stack.
            ActivityManager.getInstance().removeALLActivity__();
            startActivity(new Intent(this, MainActivity.class));
        }
    }


    /**
     * 根据pos判断是否显示下一步按钮
     */
    private void showNextBtn(int pos) {
        // On the last page (6) both button 7 and button 8 are visible; on pages 0 to 5 exactly one
        // button shows.
        if (type == 0) {
            txt_take_1.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);
            txt_take_2.setVisibility(pos == 1 ? View.VISIBLE : View.GONE);
            txt_take_3.setVisibility(pos == 2 ? View.VISIBLE : View.GONE);
            txt_take_4.setVisibility(pos == 3 ? View.VISIBLE : View.GONE);
            txt_take_5.setVisibility(pos == 4 ? View.VISIBLE : View.GONE);
            txt_take_6.setVisibility(pos == 5 ? View.VISIBLE : View.GONE);
            txt_take_7.setVisibility(pos == 6 ? View.VISIBLE : View.GONE);
            txt_take_8.setVisibility(pos == 6 ? View.VISIBLE : View.GONE);
        } else {
            txt_release_1.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);
            txt_release_2.setVisibility(pos == 1 ? View.VISIBLE : View.GONE);
            txt_release_3.setVisibility(pos == 2 ? View.VISIBLE : View.GONE);
            txt_release_4.setVisibility(pos == 3 ? View.VISIBLE : View.GONE);
            txt_release_5.setVisibility(pos == 4 ? View.VISIBLE : View.GONE);
            txt_release_6.setVisibility(pos == 5 ? View.VISIBLE : View.GONE);
            txt_release_7.setVisibility(pos == 6 ? View.VISIBLE : View.GONE);
            txt_release_8.setVisibility(pos == 6 ? View.VISIBLE : View.GONE);
        }


    }


    /**
     * 页面切换时记录位置并更新按钮
     **/
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            checkPos = position;
            showNextBtn(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * 引导图的viewpager适配器
     */
    PagerAdapter pageAdapter = new PagerAdapter() {

        // Pages are matched by identity because instantiateItem returns the view itself as the
        // page key.
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public int getCount() {

            // Reads views directly, so addTxtList must have filled the list before the adapter is
            // attached.
            return views.size();
        }

        public void destroyItem(ViewGroup container, int position,
                Object object) {
            // Removes the same ImageView that instantiateItem added, leaving it in the list for
            // reuse.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so the guide does not restore its page on recreation.
            return null;
        }
    };

    private ImageView createNewImageView(int mpimapid) {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(mpimapid);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public boolean supportSlideBack() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status bar is reset with dark icons each time the screen resumes; onDestroy releases the
        // same ImmersionBar instance.
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are consumed on key down and never reach the default handling; all other
        // keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void HelpCenter(String DisplayType) {
        // The loading dialog shown here is dismissed in both onError and onFinished, so it closes
        // on success and failure.
        Util.showDialog(getSupportFragmentManager());
        Http.HelpCenter(DisplayType, new Callback.CommonCallback<String>() {
            // Flags and body are kept on the callback object because parsing waits for onFinished.
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e("util" + result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                // Parsing happens only when no error was reported and onSuccess stored a body.
                if (!hasError && result != null) {
                    try {
                        JSONObject object = new JSONObject(result);
                        if (object.getInt("ReturnCode") == 1) {
                            String Result = object.getString("Result");
                            // Result is itself a JSON array encoded in a string, so it is parsed a
                            // second time before conversion to beans.
                            JSONArray jsonArray = new JSONArray(Result);
                            if (jsonArray.length() > 0) {
                                List<HelpCenterBean> list = GsonTools.fromJsonArray(jsonArray.toString(), HelpCenterBean.class);
                                for (HelpCenterBean bean : list) {
                                    // One HcListActivity is started for each entry with ID "18",
                                    // passing the bean and the guide type as "ispublish".
                                    if (bean.getID().equals("18")) {//新手引导公告id
                                        startActivity(new Intent(RegisterGuideAc.this, HcListActivity.class)
                                                .putExtra("bean", bean).putExtra("ispublish", type));// 完成跳转帮助中心引导页
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
