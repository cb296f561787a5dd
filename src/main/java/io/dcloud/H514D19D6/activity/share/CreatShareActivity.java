/*
 * Builds a screen for sharing or saving promotional images. initView starts an HTTP fetch whose
 * JSON result fills the image list, the link text and the share copy, and only then are the dot
 * indicator and the preview ViewPager built. The user picks images through the thumbnail check
 * boxes or the preview's check icon; the chosen indexes live in postions, which every share and
 * save path reads. Share and save clicks first store the target platform or save mode, so that the
 * storage-permission round trip through onActivityResult can resume the same action. After a
 * WEIXIN or QQ share, a "ShareCallBack" EventBus event shows a dialog with the share text once.
 */
package io.dcloud.H514D19D6.activity.share;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.PermissionsActivity;
import io.dcloud.H514D19D6.activity.share.adapter.HorizontalImgAdapter;
import io.dcloud.H514D19D6.activity.share.entity.ShareImgBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.BitmapUtil;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.PermissionsChecker;
import io.dcloud.H514D19D6.utils.ShareUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.dialog.OrderDetailDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The xUtils ContentView annotation sets the layout, and the ViewInject fields below are bound to
 * views from it before initView uses them.
 */
@ContentView(R.layout.activity_creatshare)
public class CreatShareActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * REQUEST_CODE marks permission requests made for sharing and REQUEST_CODE1 marks those made
     * for saving, so onActivityResult knows which action to resume.
     */
    private static final int REQUEST_CODE = 0;
    private static final int REQUEST_CODE1 = 1;

    /**
     * Storage permissions checked before sharing or saving, since both paths handle image files.
     */
    static final String[] PERMISSIONS = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};
    @ViewInject(R.id.recycleview_img)
    RecyclerView recycleview_img;
    HorizontalImgAdapter imgAdapter;
    /**
     * Image beans from the server, indexed by the same positions used by the thumbnails, the pager
     * and postions. getData replaces this reference, so anything built from it must be created
     * after that.
     */
    List<ShareImgBean> list = new ArrayList<>();
    @ViewInject(R.id.ll_point_group)
    LinearLayout ll_point_group;   //    小圆点指示器 布局
    @ViewInject(R.id.point_blue)
    ImageView point_blue;   //    小圆点指示器
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.tv_extension)
    TextView tv_extension;
    @ViewInject(R.id.tv_imgnums)
    TextView tv_imgnums;
    @ViewInject(R.id.tv_p_count)
    TextView tv_p_count;
    @ViewInject(R.id.et_content)
    EditText et_content;
    @ViewInject(R.id.viewpager)
    ViewPager mViewPager;
    @ViewInject(R.id.iv_check)
    ImageView iv_check;
    @ViewInject(R.id.rl_img)
    RelativeLayout rl_img;
    private PermissionsChecker mPermissionsChecker;

    /**
     * Indexes into list of the selected images, in the order they were picked. Every add is
     * guarded by contains, so no index appears twice; it starts as [0] so the first image is
     * selected by default.
     */
    private List<Integer> postions = new ArrayList<>();
    /**
     * Carries postions to the thumbnail adapter through setLists, so the adapter can show which
     * items are checked.
     */
    State state = new State();
    /**
     * Used by the dialog opened from the copy button and after a share callback: it puts the
     * dialog's text on the clipboard, then opens the app for the current platform.
     */
    private OrderDetailDialog.OnclickListener dialogListener = new OrderDetailDialog.OnclickListener() {
        @Override
        public void Onclick(String content) {
            Util.setClipboard(CreatShareActivity.this, content);
            // platform holds whatever was last chosen by a share button, so this branch follows
            // the most recent share target; other platforms only copy the text.
            if (platform == SHARE_MEDIA.WEIXIN) {
                if (Util.isWeixinAvilible(CreatShareActivity.this)) {
                    Util.openExternalApp(CreatShareActivity.this, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                } else {
                    ToastUtils.showShort("您还没有安装WX客户端");
                }
            } else if (platform == SHARE_MEDIA.QQ) {
                // QQ is launched by package name alone, and startQQ turns a launch failure into a
                // toast.
                startQQ("com.tencent.mobileqq");
            }
        }
    };

    /**
     * Runs once the injected views are bound; it wires the thumbnails and the selection state,
     * then defers the network load.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration is what lets the @Subscriber method ShareCallBack receive the
        // "ShareCallBack" tag.
        EventBus.getDefault().register(this);
        Util.showDialog(getSupportFragmentManager());
        Util.closeKeyBoard(this, et_content);
        addSideslipClose = false;
        tv_title.setText(getString(R.string.createshare_title));
        // 0 is the horizontal orientation constant, so the thumbnails scroll sideways without
        // being reversed.
        recycleview_img.setLayoutManager(new LinearLayoutManager(this, 0, false));
        imgAdapter = new HorizontalImgAdapter(this);
        recycleview_img.setAdapter(imgAdapter);
        // Selects the first image and shows a count of 1 before any data arrives.
        postions.add(0);
        tv_imgnums.setText(postions.size() + "");
        // Must come before the adapter gets state in getData, so the adapter reads the same
        // selection that the click listeners change.
        state.setPostionS(postions);
        imgAdapter.setPayClick(clickListener);
        imgAdapter.setCheckClick(checkListener);
        rl_img.setPadding(0, Util.dip2px(this, 15), 0, 0);
        shareUtil = new ShareUtil(this, getSupportFragmentManager());
        mPermissionsChecker = new PermissionsChecker(this);
        // getData is posted through the xUtils task manager instead of being called inline, so the
        // request starts after initView finishes.
        x.task().post(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        });

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Called only after getData has filled list, because initDot makes one dot per item and
     * initPager hands list to the pager adapter.
     */
    private void initData() {
        // Colors just the number in the count label. For "已选3张", indexOf("选") + 1 is 2 and
        // lastIndexOf("张") is 3, so span [2, 3) covers "3"; for "已选12张" it is [2, 4).
        setTextColor(tv_p_count, tv_p_count.getText().toString().indexOf("选") + 1, tv_p_count.getText().toString().lastIndexOf("张"), "#72A5FF");

        initDot();
        initPager();
    }


    /**
     * The Event annotation binds this method as the click handler for the listed view ids; the
     * switch below picks the action by the R.id constant of the clicked view.
     */
    @Event(value = {2131297218, 2131298261, 2131298271, 2131298272, 2131298707, 2131298232, 2131298239, 2131297159, 2131297780,
            2131296862, 2131297943, 2131297944, 2131297881, 2131297848, 2131297851})
    private void creatShareOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.rl_wx:
                MobclickAgent.onEvent(MyApplication.getInstance(), "Extension_app_share");
                ShareClick();
                // platform is set before any permission request, so onActivityResult can read it
                // to resume the share once permission is granted.
                platform = SHARE_MEDIA.WEIXIN;
                // Runtime permissions exist from API 23, so older devices go straight to sharing.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                        PermissionsActivity.startActivityForResult(CreatShareActivity.this, REQUEST_CODE, PERMISSIONS);
                    } else {
                        shareImage(platform);
                    }
                } else {
                    shareImage(platform);
                }

                break;
            case R.id.rl_wxcircle:
                MobclickAgent.onEvent(MyApplication.getInstance(), "Extension_app_share");
                // The WEIXIN_CIRCLE and QZONE branches copy the edited text to the clipboard
                // first; their share paths do not hand this text to the intent (WEIXIN_CIRCLE) or
                // send it only through ShareUtil (QZONE).
                Util.setClipboard(CreatShareActivity.this, et_content.getText().toString());
                ToastUtils.showShort("分享文案复制成功");
                ShareClick();
                platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                if (Build.VERSION.SDK_INT >= 23) {
                    if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                        PermissionsActivity.startActivityForResult(CreatShareActivity.this, REQUEST_CODE, PERMISSIONS);
                    } else {
                        shareImage(platform);
                    }
                } else {
                    shareImage(platform);
                }
                break;
            case R.id.rl_qq:
                MobclickAgent.onEvent(MyApplication.getInstance(), "Extension_app_share");
                ShareClick();
                platform = SHARE_MEDIA.QQ;
                if (Build.VERSION.SDK_INT >= 23) {
                    if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                        PermissionsActivity.startActivityForResult(CreatShareActivity.this, REQUEST_CODE, PERMISSIONS);
                    } else {
                        shareImage(platform);
                    }
                } else {
                    shareImage(platform);
                }
                break;
            case R.id.rl_qzone:
                MobclickAgent.onEvent(MyApplication.getInstance(), "Extension_app_share");
                Util.setClipboard(CreatShareActivity.this, et_content.getText().toString());
                ToastUtils.showShort("分享文案复制成功");
                ShareClick();
                // QZONE uses ShareImgs, which hands every selected URL and the text to ShareUtil,
                // instead of the shareImage path used by the other three targets.
                platform = SHARE_MEDIA.QZONE;
                if (Build.VERSION.SDK_INT >= 23) {
                    if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                        PermissionsActivity.startActivityForResult(CreatShareActivity.this, REQUEST_CODE, PERMISSIONS);
                    } else {
                        ShareImgs();
                    }
                } else {
                    ShareImgs();
                }
                break;
            case R.id.tv_copy_push:
                MobclickAgent.onEvent(MyApplication.getInstance(), "share_content_copy");
                ShareClick();
                Util.setClipboard(CreatShareActivity.this, tv_extension.getText().toString());
                ToastUtils.showShort("复制成功");
                break;
            case R.id.tv_change:
                MobclickAgent.onEvent(MyApplication.getInstance(), "share_text_change");
                SetShareCopy();
                break;
            case R.id.tv_copy_share:
                ShareClick();
                // Opens the dialog with the edited share text; dialogListener then copies it and
                // opens the app matching the last chosen platform.
                new OrderDetailDialog().build(et_content.getText().toString(), 4).setOnclickListener(dialogListener).show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_confirm:
                rl_img.setVisibility(View.GONE);
                break;
            case R.id.tv_storage_p://保存选中的图片
                MobclickAgent.onEvent(MyApplication.getInstance(), "Extension_Storage_p");
                // savaType is stored before the permission check because saveImgs, called here or
                // later from onActivityResult, reads it to choose what to save. Mode 1 saves every
                // selected image.
                savaType = 1;
                // Saving selected images needs at least one selection; the current-image save
                // below has no such check because it always uses the page on screen.
                if (postions.size() > 0) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                            PermissionsActivity.startActivityForResult(this, REQUEST_CODE1, PERMISSIONS);
                        } else {
                            saveImgs();
                        }
                    } else {
                        saveImgs();
                    }
                } else {
                    ToastUtils.showShort("请选择图片");
                }

                break;
            case R.id.tv_cache://保存当前图片
                MobclickAgent.onEvent(MyApplication.getInstance(), "Extension_Storage_p");
                // Any value other than 1 makes saveImgs save only the image at vPegerPostion, the
                // preview page being shown.
                savaType = 2;
                if (Build.VERSION.SDK_INT >= 23) {
                    if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                        PermissionsActivity.startActivityForResult(this, REQUEST_CODE1, PERMISSIONS);
                    } else {
                        saveImgs();
                    }
                } else {
                    saveImgs();
                }
                break;
            case R.id.iv_check:
                // Toggles selection of the image on the current preview page and refreshes its
                // thumbnail so the two views agree.
                if (postions.contains(vPegerPostion)) {
                    // The cast makes List.remove(Object) run, removing the value; without it
                    // remove(int) would remove by index and drop the wrong entry.
                    postions.remove((Integer) vPegerPostion);
                    iv_check.setImageResource(R.mipmap.icon_uncheck_img);
                    imgAdapter.notifyItemChanged(vPegerPostion);
                } else {
                    postions.add((Integer) vPegerPostion);
                    iv_check.setImageResource(R.mipmap.icon_check_img);
                    imgAdapter.notifyItemChanged(vPegerPostion);
                }

                // Rebuilds the count text and recolors the number; see initData for how the span
                // bounds are found.
                tv_imgnums.setText(postions.size() + "");
                tv_p_count.setText("已选" + postions.size() + "张");
                setTextColor(tv_p_count, tv_p_count.getText().toString().indexOf("选") + 1, tv_p_count.getText().toString().lastIndexOf("张"), "#72A5FF");
                break;
            case R.id.ll_close:
                rl_img.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * getLaunchIntentForPackage returns null when the package has no launch activity, and any
     * exception from starting it is shown as a toast instead of being thrown.
     */
    public void startQQ(String appPackageName) {
        try {
            Intent intent = getPackageManager().getLaunchIntentForPackage(appPackageName);
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showShort("请安装QQ客户端");
        }
    }

    private SHARE_MEDIA platform;
    private ShareUtil shareUtil;

    /**
     * Shares one image: the first entry of postions, which is the earliest selected, so this path
     * expects at most one selection.
     */
    private void share() {
        if (postions.isEmpty()) {
            ToastUtils.showShort("请选择图片");
            return;
        }
        // Arms the one-shot flag so the next "ShareCallBack" event shows the copy dialog; the
        // circle and zone targets do not arm it.
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.QQ) {
            ShareCallBack = true;
        }
        LogUtil.e("url；" + list.get(postions.get(0)).getImgUrl());
        shareUtil.shareImg(platform, list.get(postions.get(0)).getImgUrl(), "");
    }

    /**
     * QZONE path: collects the URL of each selected image in selection order and passes them with
     * the current text to ShareUtil. An empty list returns early; an empty selection sends an
     * empty URL list.
     */
    private void ShareImgs() {
        if (list.size() == 0) {
            return;
        }
        List<String> imgs = new ArrayList<>();
        for (Integer pos : postions) {
            imgs.add(list.get(pos).getImgUrl());
        }
        shareUtil.shareImgS(platform, imgs, et_content.getText().toString());
    }

    /**
     * One-shot flag shared by share, shareImage's worker thread and the event subscriber: set when
     * a WEIXIN or QQ share starts, cleared when the dialog is shown.
     */
    private boolean ShareCallBack = false;

    /**
     * Receives events posted with the "ShareCallBack" tag; the string payload is not used.
     */
    @Subscriber(tag = "ShareCallBack")
    private void ShareCallBack(String s) {
        if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.WEIXIN) {
            if (ShareCallBack) {
                ShareCallBack = false;
                // The dialog is built with 4 for QQ and 5 otherwise, matching the value the copy
                // button passes for the same dialog class.
                new OrderDetailDialog().build(et_content.getText().toString(), platform == SHARE_MEDIA.QQ ? 4 : 5).setOnclickListener(dialogListener).show(getSupportFragmentManager(), "");
            }
        }
    }

    /**
     * Count of images saved so far in the current batch; MyHandler compares it with
     * savaImgs.size() to know when the batch is done.
     */
    private int SavaCount = 0;
    /**
     * Created in a field initializer, so the handler is bound to the thread that builds the
     * activity and all counting in handleMessage happens there.
     */
    private Handler mHandler = new MyHandler();

    /**
     * Resets the counter and URL list, fills savaImgs by savaType, then starts one asynchronous
     * load per URL; results are counted back through mHandler.
     */
    private void saveImgs() {
        SavaCount = 0;
        savaImgs.clear();
        if (savaType == 1) {
            for (Integer pos : postions) {
                savaImgs.add(list.get(pos).getImgUrl());
            }
        } else {
            // Mode 2 adds one URL, so the batch completes after a single successful save.
            savaImgs.add(list.get(vPegerPostion).getImgUrl());
        }
        for (String img : savaImgs) {
            saveImg(img);
        }
    }

    /**
     * Loads the image through ImageLoader and, once it is loaded, writes the bitmap to the gallery
     * with BitmapUtil. Success is reported as message 2 instead of touching SavaCount directly.
     */
    private void saveImg(String img) {
        ImageLoader.getInstance().loadImage(img, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                LogUtil.e("loadedImage:" + loadedImage);
                // The boolean result decides between counting this image as saved and ending the
                // batch with a failure toast.
                boolean cache = BitmapUtil.saveImageToGallery(CreatShareActivity.this, loadedImage);
                if (cache) {
                    mHandler.sendEmptyMessage(2);
                } else {
                    ToastUtils.showShort("保存失败");
                    // A failed save clears the batch, so a later success message cannot bring
                    // SavaCount up to savaImgs.size() and the success toast is not shown for this
                    // batch.
                    SavaCount = 0;
                    savaImgs.clear();
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                ToastUtils.showShort("保存失败");
            }
        });
    }

    /**
     * Counts save completions. Example: with three selected images, the third message 2 brings
     * SavaCount to 3, equal to savaImgs.size(), so the success toast shows and the batch state is
     * reset.
     */
    public class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                SavaCount++;
                // The success toast fires only when every URL in the batch has reported, not after
                // each image.
                if (SavaCount == savaImgs.size()) {
                    ToastUtils.showShort("保存成功");
                    SavaCount = 0;
                    savaImgs.clear();
                }
            }
        }
    }

    /**
     * URLs of the current save batch, rebuilt by each saveImgs call and cleared when the batch
     * finishes or fails.
     */
    private List<String> savaImgs = new ArrayList<>();

    /**
     * Save mode: 1 saves the selected images, any other value saves the current preview page.
     */
    private int savaType = 1;
    /**
     * 分享多张图
     */
    private List<File> shareFiles = new ArrayList<>();
    /**
     * Reused buffer of URLs for a multi-image share; a copy is taken before the worker thread
     * starts.
     */
    private List<String> shareImgs = new ArrayList<>();

    /**
     * With zero or one selection it hands off to share; with more it checks that the target app is
     * installed, downloads every selected image on a new thread and sends them together in one
     * ACTION_SEND_MULTIPLE intent.
     */
    private void shareImage(SHARE_MEDIA platform) {
        if (list.size() == 0) {
            return;
        }
        // share reports the empty case with a toast and shares a single image through ShareUtil.
        if (postions.size() <= 1) {
            share();
        } else {
            shareImgs.clear();
            for (Integer pos : postions) {
                shareImgs.add(list.get(pos).getImgUrl());
            }
            if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                if (!Util.isWeixinAvilible(CreatShareActivity.this)) {
                    ToastUtils.showShort("您还没有安装WX客户端");
                    return;
                }
            } else if (platform == SHARE_MEDIA.QQ) {
                if (!Util.isQQClientAvailable(CreatShareActivity.this)) {
                    ToastUtils.showShort("您还没有安装扣扣客户端");
                    return;
                }
            }
            // The thread gets its own copy, so later clears of the field buffer do not change the
            // URLs it is downloading.
            final List<String> shareImgs = new ArrayList<>(this.shareImgs);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Local list of downloaded files; it shadows the field of the same name and is
                    // used only inside this thread.
                    final List<File> shareFiles = new ArrayList<>();
                    try {
                        LogUtil.e("shareImgs:" + shareImgs.size() + "\t" + shareImgs.toString());
                        for (int i = 0; i < shareImgs.size(); i++) {

                            String BitmapName = shareImgs.get(i).substring(shareImgs.get(i).lastIndexOf("/") + 1, shareImgs.get(i).length());
                            File file = ShareUtil.download(shareImgs.get(i), BitmapName);
                            shareFiles.add(file);
                        }

                        Intent intent = new Intent();
                        // Each target gets an explicit component so the intent opens that app's
                        // share screen directly; WEIXIN and QQ also arm the post-share dialog
                        // flag.
                        if (platform == SHARE_MEDIA.WEIXIN) {
                            ComponentName comp = new ComponentName("com.tencent.mm",
                                    "com.tencent.mm.ui.tools.ShareImgUI");
                            intent.setComponent(comp);
                            ShareCallBack = true;
                        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            ComponentName comp = new ComponentName("com.tencent.mm",
                                    "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                            intent.setComponent(comp);
                            intent.putExtra("Kdescription", "");
                        } else if (platform == SHARE_MEDIA.QQ) {
                            ComponentName comp = new ComponentName("com.tencent.mobileqq",
                                    "com.tencent.mobileqq.activity.JumpActivity");
                            intent.setComponent(comp);
                            ShareCallBack = true;
                        }
                        // Every downloaded file is attached as a file Uri under EXTRA_STREAM; any
                        // failure in downloading or starting the activity is only printed.
                        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                        intent.setType("image");
                        ArrayList<Uri> imageUris = new ArrayList<Uri>();
                        for (File f : shareFiles) {
                            imageUris.add(Uri.fromFile(f));
                        }
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Resumes the action that asked for permission: REQUEST_CODE repeats the share for the stored
     * platform, REQUEST_CODE1 repeats the save using the stored savaType.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) { // Successful

                // Mirrors the click handler's routing: QZONE goes through ShareImgs and the other
                // platforms through shareImage.
                if (platform == SHARE_MEDIA.QZONE) {
                    ShareImgs();
                } else {
                    shareImage(platform);
                }
            } else if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
                ToastUtils.showShort("权限无法获取，分享失败!");
            }
        } else if (requestCode == REQUEST_CODE1) {

            if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) { // Successful
                saveImgs();
            } else if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
                ToastUtils.showShort("权限无法获取，保存失败!");
            }
        }
    }

    /**
     * Thumbnail tap: opens the preview overlay at that image without a page animation.
     */
    private MyClickListener<ShareImgBean> clickListener = new MyClickListener<ShareImgBean>() {
        @Override
        public void onClick(ShareImgBean bean, int position) {
            mViewPager.setCurrentItem(position, false);
            // FirstTouch stays true only until setPoint runs once, from here or from
            // onPageScrolled, so this explicit dot placement happens at most once.
            if (FirstTouch) {
                setPoint(0, position);
            }
            rl_img.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Thumbnail check-box tap: toggles that index in postions with the same remove-by-value rule
     * as the preview check, then updates both counters.
     */
    private HorizontalImgAdapter.CheckClickListener checkListener = new HorizontalImgAdapter.CheckClickListener() {
        @Override
        public void onClick(State bean, int position) {
            if (postions.contains(position)) {
                postions.remove((Integer) position);
                imgAdapter.notifyItemChanged(position);
            } else {
                postions.add((Integer) position);
                imgAdapter.notifyItemChanged(position);
            }
            tv_imgnums.setText(postions.size() + "");
            tv_p_count.setText("已选" + postions.size() + "张");
            setTextColor(tv_p_count, tv_p_count.getText().toString().indexOf("选") + 1, tv_p_count.getText().toString().lastIndexOf("张"), "#72A5FF");
        }
    };

    /**
     * Applies one foreground color span over [color, lastColor) of the view's current text; both
     * names are character offsets, and the bounds must lie within the text.
     */
    private void setTextColor(TextView view, int color, int lastColor, String Color1) {
        Spannable span = new SpannableString(view.getText());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(Color1));
        span.setSpan(foregroundColorSpan, color, lastColor, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
    }

    /**
     * Pixel distance between the left edges of the first two dots, measured after layout; setPoint
     * multiplies it by the page index.
     */
    private int mPointWidth;//  两个小圆点之间的距离

    // 初始化小圆点
    private void initDot() {
        // Each dot is size by size pixels, and every dot after the first gets a left margin of
        // size.
        int size = getResources().getDimensionPixelSize(R.dimen.dp_10);
        for (int i = 0; i < list.size(); i++) {
            ImageView image = new ImageView(this);
            image.setImageResource(R.drawable.shap_circular_20white);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            if (i != 0) {
                params.leftMargin = size;
            }
            image.setLayoutParams(params);
            ll_point_group.addView(image);
        }

        //监听layout方法结束的事件,获取两个小圆点位置之间的距离
        if (ll_point_group.getChildCount() >= 2) {
            //通过视图树的观察者对控件进行监听
            ll_point_group.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                //当layout方法执行结束后回调此方法
                @Override
                public void onGlobalLayout() {
                    //点1.left - 点0.left
                    mPointWidth = ll_point_group.getChildAt(1).getLeft() - ll_point_group.getChildAt(0).getLeft();
                    // Before layout both left edges are 0, giving a width of 0, so the listener
                    // keeps waiting until a real distance is measured.
                    LogUtil.e("mPointWidth:" + mPointWidth);
                    //移除视图事件（避免重复调用此方法）
                    if (mPointWidth != 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // removeOnGlobalLayoutListener exists from API 16, so on older versions
                        // the listener stays registered and re-measures on every layout.
                        ll_point_group.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
        }
    }

    // 初始化图片预览的 ViewPager
    private void initPager() {

        // The pager is made as wide as the screen and centered in its parent, matching the width
        // of each page's ImageView.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mViewPager.setLayoutParams(params);

        // 设置适配器  设置adapter里的list

        guideAdapter = new GuideAdapter(list);
        // The adapter was created with the list assigned by getData, so the page count matches the
        // dots built in initDot.
        mViewPager.setAdapter(guideAdapter);
        //  给ViewPager设置滑动的监听
        mViewPager.addOnPageChangeListener(this);
    }

    /**
     * positionOffset runs from 0 to 1 while dragging toward the next page, so the dot slides
     * smoothly between two positions.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //根据当前ViewPager滑动距离 移动指示点
        setPoint(positionOffset, position);
    }

    /**
     * Index of the preview page currently selected; the preview check icon and the current-image
     * save both use it.
     */
    private int vPegerPostion = 0;

    /**
     * Updates the current index and sets the check icon from postions, so the icon always reflects
     * the page on screen.
     */
    @Override
    public void onPageSelected(int position) {
        vPegerPostion = position;
        iv_check.setImageResource(postions.contains(position) ? R.mipmap.icon_check_img : R.mipmap.icon_uncheck_img);


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Moves the indicator dot to position * mPointWidth plus a rounded share of the next gap.
     * Example: with mPointWidth 40, position 1 and offset 0.5, leftMargin is 40 + 20 = 60.
     */
    private void setPoint(float positionOffset, int position) {
        // 指示点逐渐移动  position  为指示点移动的份数
        LogUtil.e("setPoint:" + positionOffset + "\t" + position + "\t" + mPointWidth + "\t" + FirstTouch);
        FirstTouch = false;
        // While mPointWidth is still 0, before the first layout, every call leaves the dot at
        // margin 0.
        int leftPoint = position * mPointWidth;
        //以整数的形式移动   逐渐移动需要乘上  页面的百分比
        int leftOffset = Math.round(mPointWidth * positionOffset);
        int leftMargin = leftPoint + leftOffset;
        //修改指示点的左边距
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) point_blue.getLayoutParams();
        // 修改layout_marginLeft属性
        params.leftMargin = leftMargin;
        // 重新 设置参数params给指示点
        point_blue.setLayoutParams(params);
    }

    /**
     * True until the first setPoint call; the thumbnail click listener checks it.
     */
    private boolean FirstTouch = true;
    private GuideAdapter guideAdapter;

    /**
     * Pager adapter that shows each image in a full-width ImageView loaded through ImageLoader.
     */
    private class GuideAdapter extends PagerAdapter {
        private List<ShareImgBean> mlist = new ArrayList();

        public GuideAdapter(List<ShareImgBean> list) {
            // Keeps the list reference it is given; if the activity later assigns a new list,
            // setGuideList is needed for the pager to show it.
            this.mlist = list;
        }

        /**
         * Swaps the list and tells the ViewPager to refresh its pages.
         */
        public void setGuideList(List<ShareImgBean> list) {
            this.mlist = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // matches a page to its view.
            return view == object;
        }

        /**
         * Creates, attaches and returns one page view; ImageLoader fills it asynchronously.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //  初始化item 布局对应的视图对象
            final ImageView imageView = new ImageView(CreatShareActivity.this);
            // Width is the screen width, and FIT_XY below stretches the image to fill the page.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            //  添加到容器中
            container.addView(imageView);
            // destroyItem removes this same view when the pager drops the page.
            ImageLoader.getInstance().displayImage(mlist.get(position).getImgUrl(), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Loads the share data. onSuccess only stores the body and onFinished, which runs after
     * onSuccess or onError, parses it unless an error was flagged.
     */
    private void getData() {

        // The first three fields of this anonymous callback carry state from onSuccess and onError
        // into onFinished.
        Http.getCreateShare(new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String result) {
                if (result == null)
                    return;

                this.result = result;
                LogUtil.e(TAG + "\t" + this.result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                // Skips parsing when the request failed or returned no body; onError has already
                // dismissed the loading indicator.
                if (hasError || result == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    // A missing or null ReturnCode is ignored; 1 means success and any other value
                    // shows the server's Message text.
                    if (object.isNull("ReturnCode")) {
                    } else {
                        if (object.getInt("ReturnCode") == 1) {
                            if (!TextUtils.isEmpty(object.getString("Result"))) {
                                // Replaces the list reference; the thumbnail adapter gets the new
                                // list here and the pager gets it later in initData.
                                list = GsonTools.fromJsonArray(object.getJSONArray("Result").toString(), ShareImgBean.class);
                                imgAdapter.setLists(list, state);
                                // On success, Message holds a nested JSON string whose Link fills
                                // the link label and whose ShareCopy fills the editable text.
                                JSONObject obj = new JSONObject(object.getString("Message"));
                                tv_extension.setText(obj.getString("Link"));
                                et_content.setText(obj.getString("ShareCopy"));

                                // Runs last so the dots and pager are built from the list just
                                // assigned.
                                initData();
                            }
                        } else {
                            ToastUtils.showShort(object.getString("Message"));
                        }
                    }
                } catch (JSONException jsonE) {
                    jsonE.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Requests a new share text; with ReturnCode 1, Result replaces the editable text and any
     * edits the user made.
     */
    private void SetShareCopy() {

        Http.SetShareCopy(new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String result) {
                if (result == null)
                    return;

                this.result = result;
                LogUtil.e(TAG + "\t" + this.result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (hasError || result == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.isNull("ReturnCode")) {
                    } else {
                        if (object.getInt("ReturnCode") == 1) {
                            // Result is used directly as the share text; other codes show the
                            // server's Message.
                            et_content.setText(object.getString("Result"));
                        } else {
                            ToastUtils.showShort(object.getString("Message"));
                        }
                    }
                } catch (JSONException jsonE) {
                    jsonE.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Sends a request on each share or copy action; the reply is parsed, but nothing on screen
     * changes.
     */
    private void ShareClick() {
        Http.ShareClick(new Callback.CommonCallback<String>() {
            public boolean hasError = false;
            public String result;

            @Override
            public void onSuccess(String result) {
                if (result == null)
                    return;

                this.result = result;
                LogUtil.e(TAG + "\t" + this.result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    int responseCode = httpEx.getCode();
                    String responseMsg = httpEx.getMessage();
                    String errorResult = httpEx.getResult();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                if (hasError || result == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    // The parse only checks that the body is valid JSON; its value is not used,
                    // and a parse failure is printed.
                    object.isNull("ReturnCode");
                } catch (JSONException jsonE) {
                    jsonE.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Releases the UMShareAPI instance and drops pending handler messages, so save completions
     * queued before destruction are not counted afterward.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Back closes the preview overlay when it is showing and leaves the screen only when it is
     * not; the event is consumed either way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // isShown also requires every ancestor to be visible, not just rl_img.
            if (rl_img.isShown()) {
                rl_img.setVisibility(View.GONE);
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
