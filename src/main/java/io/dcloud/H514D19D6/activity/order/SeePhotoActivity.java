/*
 * Runs in one of two modes chosen by the intent in initView. If a "WXCustomer" extra is present,
 * it shows a panel with an image and a hint: tapping the hint copies that ID to the clipboard and
 * opens WeChat, and tapping the panel closes the screen. Otherwise it shows a swipeable,
 * tappable-to-close pager of images built either from the "ResIDs" resource list or from the
 * "list" URL list, starting at the "index" page. The save button writes the page currently tracked
 * in index to the gallery, first asking for storage permission on Android M and later through
 * PermissionsActivity, whose answer arrives in onActivityResult. finish and the back key both
 * close the screen with a fade-out animation.
 */
package io.dcloud.H514D19D6.activity.order;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.PermissionsActivity;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.BitmapUtil;
import io.dcloud.H514D19D6.utils.PermissionsChecker;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_see_photo)
public class SeePhotoActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @ViewInject(R.id.ll_kefu)
    LinearLayout ll_kefu;
    @ViewInject(R.id.iv_kefu)
    ImageView iv_kefu;
    @ViewInject(R.id.tv_kefu)
    TextView tv_kefu;
    private ViewPager viewpager;

    private int index = 0;
    private int selectIndex = -1;
    private GuideAdapter pagerAdapter;
    private ArrayList<String> ImgList = new ArrayList<>();
    private String WXCustomer = "";
    /**
     * Screen width in pixels, used to size the panel image and the pager pages.
     */
    private int with = 0;

    /**
     * Only REQUEST_CODE1 is used, for the storage-permission request; onActivityResult checks
     * against it.
     */
    private static final int REQUEST_CODE = 0; // 请求码
    private static final int REQUEST_CODE1 = 1; // 请求码
    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    private ArrayList<Integer> ResIDs = new ArrayList<>();

    /**
     * Shows the success toast for messages with what == 2. onDestroy clears anything still queued
     * on it.
     */
    private Handler mHandler = new MyHandler();

    @Override
    protected void initView(Bundle savedInstanceState) {
        addSideslipClose = false;
        mPermissionsChecker = new PermissionsChecker(this);
        with = this.getResources().getDisplayMetrics().widthPixels;
        // When ResIDs are passed, ImgList stays the empty list it was initialised with, which
        // later steers both the adapter and saveImgs to the resource branch.
        if (getIntent().getSerializableExtra("ResIDs") != null) {
            ResIDs = (ArrayList<Integer>) getIntent().getSerializableExtra("ResIDs");
        } else {
            ImgList = (ArrayList<String>) getIntent().getSerializableExtra("list");
        }


        if (getIntent().getStringExtra("WXCustomer") != null) {
            try {
                WXCustomer = getIntent().getStringExtra("WXCustomer");
                ll_kefu.setVisibility(View.VISIBLE);

                // The image is a square two thirds of the screen width wide; on a 1080-pixel-wide
                // screen that is 720 by 720.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (with / 1.5), (int) (with / 1.5));
                params.gravity = Gravity.CENTER;
                iv_kefu.setLayoutParams(params);
                tv_kefu.setText(getResources().getString(R.string.s_kefu_hint, WXCustomer));
                // This local index shadows the page field. It is the offset of the ID inside the
                // formatted hint, so only the ID's span is coloured. For example, offset 5 and an
                // 8-character ID colour characters 5 to 12.
                int index = tv_kefu.getText().toString().indexOf(WXCustomer);
                Util.setTextColor(tv_kefu, index, index + WXCustomer.length(), "#72A5FF");
                // In the panel mode, the first URL in the list, if any, is the image shown in the
                // panel.
                if (ImgList != null && ImgList.size() != 0) {
                    ImageLoader.getInstance().displayImage(ImgList.get(0), iv_kefu);
                }
                findViewById(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SeePhotoActivity.this.finish();
                    }
                });
                // Copies the ID and confirms with a toast. The app launch is posted 200 ms later,
                // and checks first whether WeChat is installed.
                tv_kefu.setOnClickListener(new OnMultiClickListener(1000) {
                    @Override
                    public void onMultiClick(View view) {
                        Util.setClipboard(SeePhotoActivity.this, WXCustomer);
                        ToastUtils.showShort("微信号复制成功!");
                        //跳转微信
                        x.task().postDelayed(new Runnable() {// 延迟打开微信界面
                            @Override
                            public void run() {
                                if (Util.isWeixinAvilible(SeePhotoActivity.this)) {
                                    Util.openExternalApp(SeePhotoActivity.this, "com.tencent.mm", "com.tencent.mm" + ".ui.LauncherUI");
                                } else {
                                    ToastUtils.showShort("您还没有安装微信");
                                }
                            }
                        }, 200);
                    }
                });
            } catch (Exception e) {
            }
        } else {
            // Viewer setup runs only in this mode. In the panel mode viewpager stays null and the
            // pager is never built.
            findID();
            Listener();
            InData();
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void findID() {
        viewpager = (ViewPager) findViewById(R.id.viewpager);
    }

    public void Listener() {
        viewpager.addOnPageChangeListener(this);
    }

    public void InData() {
        // The starting page also becomes the save target until the user swipes, after which
        // onPageSelected updates it.
        index = getIntent().getIntExtra("index", 0);
        pagerAdapter = new GuideAdapter(ImgList, ResIDs);
        viewpager.setAdapter(pagerAdapter);
        viewpager.setCurrentItem(index);
        viewpager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeePhotoActivity.this.finish();
            }
        });
    }

    @Event(R.id.tv_preservation)
    private void seePhotoOnlick(View view) {
        switch (view.getId()) {
            case R.id.tv_preservation:
                // Saving goes ahead only when there are URLs or resource IDs to save.
                if (ImgList.size() <= 0 && ResIDs.size() <= 0) {
                    return;
                }
                // Before Android M no runtime grant is needed, so saving starts at once. From M
                // on, a missing grant sends the user to PermissionsActivity, and saving resumes in
                // onActivityResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 缺少权限时, 进入权限配置页面
                    if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                        PermissionsActivity.startActivityForResult(this, REQUEST_CODE1, PERMISSIONS);
                    } else {
                        saveImgs();
                    }
                } else {
                    saveImgs();
                }
                break;
        }
    }

    /**
     * Saves the image on the page at index. With no URLs it decodes the bundled resource;
     * otherwise it loads the URL through ImageLoader. Each path reports success or failure with a
     * toast on the main thread.
     */
    private void saveImgs() {
        if (ImgList == null || ImgList.size() == 0) {
            int resId = ResIDs.get(index);
            // Decoding and saving run on the io scheduler and the toast on the main thread.
            // bindUntilEvent(DESTROY) drops the result if the activity is destroyed first.
            Observable.just(resId)
                    .map(new Function<Integer, Integer>() {
                        @Override
                        public Integer apply(Integer resId) throws Exception {
                            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
                            boolean isSuc = BitmapUtil.saveImageToGallery(SeePhotoActivity.this, bitmap);
                            // The outcome is mapped to 1 for success and 2 for failure, and onNext
                            // turns that back into the toast text.
                            return isSuc ? 1 : 2;
                        }
                    })
                    .compose(this.<Integer>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Integer>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                        }

                        @Override
                        public void onNext(Integer success) {
                            ToastUtils.showShort(success == 1 ? "保存成功" : "保存失败");
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showShort("保存失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
            return;
        }
        // The URL is read before the thread starts, so a swipe during the save does not change
        // which image is written.
        String url = ImgList.get(index);
        new Thread(new Runnable() {
            @Override
            public void run() {

                ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        // Saving happens inside the loader callback, and the toast is posted back
                        // through x.task() so that it is shown from the main thread.
                        final boolean cache = BitmapUtil.saveImageToGallery(SeePhotoActivity.this, loadedImage);
                        x.task().post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort(cache ? "保存成功" : "保存失败");
                            }
                        });
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        x.task().post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort("保存失败");
                            }
                        });
                    }
                });
            }
        }).start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the permission request is handled: granted resumes the save, denied shows a failure
        // toast, and any other result code does nothing.
        if (requestCode == REQUEST_CODE1) {
            if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                saveImgs();
            } else if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
                ToastUtils.showShort("权限无法获取，保存失败!");
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps index on the visible page, which is the page saveImgs saves.
        index = position;
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the fade-out animation after every finish, including taps on the image, on the
        // panel and on the back key.
        overridePendingTransition(0, R.anim.anim_alpha_hide);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key-down is consumed and routed to this finish so that the fade-out animation
        // is applied.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pager adapter over either the URL list or the resource list. The URL list takes priority
     * whenever it is non-empty.
     */
    private class GuideAdapter extends PagerAdapter {
        private List<String> mlist = new ArrayList<>();
        private List<Integer> ResIDs = new ArrayList<>();

        public GuideAdapter(List<String> mlist, List<Integer> ResIDs) {
            this.mlist = mlist;
            this.ResIDs = ResIDs;
        }

        @Override
        public int getCount() {
            // Counts from the same list that instantiateItem reads, so each position maps to an
            // entry in that list.
            return (mlist.size() != 0 ? mlist : ResIDs).size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is the PhotoView itself, so a page is identified by comparing
            // references.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page is a new full-width PhotoView added to the container and returned as the
            // page object. destroyItem removes that view again, and tapping a page closes the
            // screen.
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.enable();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(with, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            photoView.setLayoutParams(params);
            container.addView(photoView);
            photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SeePhotoActivity.this.finish();
                }
            });
            if (mlist.size() != 0) {
                ImageLoader.getInstance().displayImage(mlist.get(position), photoView);
            } else if (ResIDs.size() != 0) {
                photoView.setImageResource(ResIDs.get(position));
            }

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                ToastUtils.showShort("保存成功");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending callbacks and messages so that none reach the handler after the activity
        // is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
