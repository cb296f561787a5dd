/*
 * Shows a bundled QR code image and shares it to WeChat, WeChat Moments, QQ or Qzone. A tap on a
 * share row first checks the storage permissions on Android 6.0 and above, and opens the
 * permission screen if any is missing. Otherwise share decodes the image and writes it as a PNG to
 * external storage on an IO thread. It then hands the file path to ShareUtil on the main thread.
 * The Rx chain is bound to the activity's DESTROY event, and onDestroy releases the UMShareAPI
 * instance.
 */
package io.dcloud.H514D19D6.activity.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bm.library.PhotoView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.PermissionsActivity;
import io.dcloud.H514D19D6.utils.PermissionsChecker;
import io.dcloud.H514D19D6.utils.ShareUtil;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_qrcode)
public class QrCodeActivity extends BaseActivity {

    @ViewInject(R.id.tv_head4)
    TextView tv_head4;
    @ViewInject(R.id.tv5)
    TextView tv5;
    @ViewInject(R.id.tv4)
    TextView tv4;
    @ViewInject(R.id.tv1)
    TextView tv1;
    @ViewInject(R.id.tv2)
    TextView tv2;
    @ViewInject(R.id.photoView)
    PhotoView photoView;

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }

    private ShareUtil shareUtil;

    private PermissionsChecker mPermissionsChecker; // 权限检测器


    /**
     * Request code given to PermissionsActivity. No onActivityResult in this class reads it, so a
     * share is not resumed from here once permissions are granted.
     */
    private int REQUEST_CODE = 0; // 请求码

    // 所需的全部权限
    static final String[] PERMISSIONS = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            , android.Manifest.permission.READ_EXTERNAL_STORAGE

    };


    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // checkPermission dereferences this checker, so it must be set before any share row is
        // tapped.
        mPermissionsChecker = new PermissionsChecker(this);
        //初始化分享
        shareUtil = new ShareUtil(this, getSupportFragmentManager());
        // Besides setting the colors, initFontColor first loads the QR image through initImage.
        initFontColor();


    }


    private void initFontColor() {
        initImage();
        tv_head4.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv4.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv5.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv1.setTextColor(ContextCompat.getColor(this, R.color.white));
        tv2.setTextColor(ContextCompat.getColor(this, R.color.white));
    }

    /**
     * 加载二维码图片
     */
    private void initImage() {


        photoView.setImageResource(R.mipmap.qrcode);

    }


    /**
     * rl_content acts as the close control, and each other row maps to exactly one SHARE_MEDIA
     * platform.
     */
    @Event(value = {R.id.rl_content, R.id.rl_wxcircle, R.id.rl_wx, R.id.rl_qzone, R.id.rl_qq})
    private void pGenerateOnlick(View view) {
        switch (view.getId()) {
            case R.id.rl_content:
                onBackPressed();
                break;
            case R.id.rl_wxcircle:
                checkPermission(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.rl_wx:
                checkPermission(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.rl_qzone:
                checkPermission(SHARE_MEDIA.QZONE);
                break;
            case R.id.rl_qq:
                checkPermission(SHARE_MEDIA.QQ);
                break;

        }
    }


    private void checkPermission(SHARE_MEDIA platform) {
        // Below API 23, permissions are granted at install time, so the share proceeds directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 缺少权限时, 进入权限配置页面
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                PermissionsActivity.startActivityForResult(this, REQUEST_CODE, PERMISSIONS);
            } else {
                share(platform);
            }
        } else {
            share(platform);
        }
    }

    private void share(SHARE_MEDIA platform) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // The same resource shown in photoView is decoded again here so it can be written
                // to a file.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.mipmap.qrcode);


                FileOutputStream fos = null;
                try {
                    boolean isHasSDCard = Environment.getExternalStorageState().equals(
                            android.os.Environment.MEDIA_MOUNTED);
                    // Without mounted external storage the error goes to onError, which tells
                    // the user that sharing failed.
                    if (!isHasSDCard) {//如果SD不存在
                        throw new Exception("创建文件失败!");
                    }
                    File sdRoot = Environment.getExternalStorageDirectory();//SD目录
                    // The file is named by the current time in milliseconds, so each share writes
                    // a new file in the storage root. Nothing here deletes earlier files.
                    File file = new File(sdRoot, Calendar.getInstance().getTimeInMillis() + ".png");
                    fos = new FileOutputStream(file);//图片文件流
                    //获取图片绝对路径
                    String shareImgPath = file.getAbsolutePath();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);//写入文件
                    // The absolute path is emitted once, and because of observeOn it reaches
                    // onNext on the main thread.
                    emitter.onNext(shareImgPath);
                    emitter.onComplete();
                } catch (Exception e) {
                    if (emitter != null) {
                        emitter.onError(e);
                    }
                    e.printStackTrace();
                } finally {//关闭流
                    if (fos != null) {
                        try {
                            fos.flush();
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String ShareImgUrl) {
                //分享
                if (platform == SHARE_MEDIA.QQ || platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    shareUtil.shareFileImg(platform, new File(ShareImgUrl), "");
                } else if (platform == SHARE_MEDIA.QZONE) {
                    List<File> imgs = new ArrayList<>();
                    imgs.add(new File(ShareImgUrl));
                    shareUtil.shareFileImgS(platform, imgs, "");
                }
            }

            @Override
            public void onError(Throwable e) {
                // Reached for the exception thrown on missing storage and for any failure while
                // creating or writing the file.
                Toast.makeText(QrCodeActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance obtained for this activity after the base teardown has
        // run.
        UMShareAPI.get(this).release();

    }
}
