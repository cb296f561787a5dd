/*
 * Shows a list of image URLs as a swipeable, zoomable full-screen gallery on a black background.
 * The header shows the current page out of the total. initView reads the intent extras and builds
 * the pager, and onPageSelected keeps pos in step with the visible page. The long-press save uses
 * pos to pick its photo. On Android 6.0 and later, saving first checks the storage permission and
 * either saves at once or goes through PermissionsActivity and onActivityResult; it then loads the
 * bitmap off the main thread and reports the outcome with a toast. A tap on any page closes the
 * screen.
 */
package io.dcloud.H514D19D6.activity.order.neworderdetail;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.gyf.barlibrary.ImmersionBar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.PermissionsActivity;
import io.dcloud.H514D19D6.utils.BitmapUtil;
import io.dcloud.H514D19D6.utils.PermissionsChecker;
import io.dcloud.H514D19D6.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：新-查看图片
 */
@ContentView(R.layout.ac_new_see_photo)
public class NewSeePhotoAc extends BaseActivity {
    private List<String> photoList;
    private GuideAdapter pagerAdapter;
    /**
     * Photo count, read once from the list so every title update can show the total.
     */
    private int photoSize = 0;
    private String title;
    /**
     * Index of the page on screen; saveImgs reads it to choose which URL to save.
     */
    private int pos = 0;

    @Override
    protected void setListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied again on every resume: a black status bar with light icons, with content kept
        // below the bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.black)
                .fitsSystemWindows(true)  //使用该属性,必须指定状态栏颜色
                .init();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mPermissionsChecker = new PermissionsChecker( this);
        // Black header with white title text to match the viewer. The divider and the back button
        // are hidden, so the user leaves by tapping a photo or pressing system back.
        rl_item.setBackgroundColor(Color.parseColor("#000000"));
        tv_title.setTextColor(Color.parseColor("#ffffff"));
        line.setVisibility(View.GONE);
        ll_left.setVisibility(View.INVISIBLE);
        title = getIntent().getStringExtra("title");
        // This starting pos feeds the first title and the first page shown. onPageSelected
        // overwrites it once the user swipes.
        pos = getIntent().getIntExtra("pos", 0);
        // The caller must put a serializable List<String> of image URLs under "list", because
        // photoList.size() on the next line needs it.
        photoList = (List<String>) getIntent().getSerializableExtra("list");
        photoSize = photoList.size();
        setTitle(pos, photoSize);
        InData();

    }

    private void setTitle(int pos, int photoSize) {
        // With no title the header stays blank instead of showing a bare counter. Otherwise pos is
        // shown one-based: title "图片", pos 2 and photoSize 5 give "图片(3/5)".
        if (TextUtils.isEmpty(title)) {
            tv_title.setText("");
        }else {
            tv_title.setText(title + "(" + (pos + 1) + "/" + photoSize +")");
        }

    }
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;
    public void InData(){
        pagerAdapter = new GuideAdapter(photoList);
        viewpager.setAdapter(pagerAdapter);
        // Jumps straight to the starting page without a scroll animation; the adapter must already
        // be set for the page to exist.
        viewpager.setCurrentItem(pos, false);
        viewpager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                LogUtil.e("position"+position);
                // Keeps pos in step with the swipe so that the title and a later save both refer
                // to the page being viewed.
                pos = position;
                setTitle(pos, photoSize);
            }
        });
    }

    @ViewInject(R.id.ll_left)
    LinearLayout ll_left;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.line)
    ImageView line;
    @ViewInject(R.id.rl_item)
    RelativeLayout rl_item;

    //储存图片的方法
    private void saveImgs() {
        // A null or empty list has nothing to save, and this check also keeps get(pos) from
        // failing.
        if (photoList == null || photoList.size() == 0){
            return;
        }
        // The URL is captured here, so swiping while the image loads does not change which photo
        // gets saved.
        final String url = photoList.get(pos);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        final boolean cache = BitmapUtil.saveImageToGallery(NewSeePhotoAc.this, loadedImage);
                        // Toasts are posted through the xUtils task controller so they run on the
                        // UI thread whatever thread the loader callback used.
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

    //适配器
    private class GuideAdapter extends PagerAdapter {
        private List<String> mlist = new ArrayList<String>();

        public GuideAdapter(List<String> list) {
            this.mlist = list;
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // This works because instantiateItem returns the PhotoView itself as the page key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PhotoView image = new PhotoView(container.getContext());
            image.enable();
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params1.gravity = Gravity.CENTER;
            image.setLayoutParams(params1);
            container.addView(image);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // From Android 6.0 the storage permission is granted at run time, so it is
                    // checked before saving. Request code 1 is the one onActivityResult waits for.
                    // Older versions grant it at install time and save directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (mPermissionsChecker.lacksPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                            PermissionsActivity.startActivityForResult( NewSeePhotoAc.this, 1, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }else {
                            saveImgs();
                        }
                    }else {
                        saveImgs();
                    }
                    // Returning true consumes the long press so it is not also treated as a tap
                    // that would close the screen.
                    return true;
                }
            });
            if (mlist.size() == 0){

            }else {
                // Each page loads the URL at its own position, and the loader fills the view when
                // the image arrives.
                ImageLoader.getInstance().displayImage(mlist.get(position), image);
            }
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object
        ) {
            // Pages are built per position in instantiateItem and removed here when the pager
            // discards them.
            container.removeView((View) object);
        }
    }

    private PermissionsChecker mPermissionsChecker;     //权限

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        super.onActivityResult( requestCode, resultCode, data);
        // Only request code 1 from the long-press handler is handled here. On a grant the save
        // uses the current pos; on a denial a failure toast is shown. Other result codes do
        // nothing.
        if (requestCode == 1){
            if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED){
                saveImgs();
            }else if (resultCode == PermissionsActivity.PERMISSIONS_DENIED){
                ToastUtils.showShort("权限无法获取，保存失败!");
            }
        }
    }
}
