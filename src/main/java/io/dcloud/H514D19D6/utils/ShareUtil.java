/*
 * Shares images, image lists or text to a chosen platform through the Umeng social ShareAction
 * API, and keeps downloaded images on external storage. Every share method attaches the same
 * shareListener, which shows a loading dialog through the stored FragmentManager when sharing
 * starts (except for WEIXIN) and dismisses it on result, error or cancel. saveImageToSdCard and
 * download store files under Constants.SD_PathName and return an existing file of the same name
 * without fetching it again. createStableImageFile names files from the static counter i.
 */
package io.dcloud.H514D19D6.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import androidx.fragment.app.FragmentManager;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.dcloud.H514D19D6.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class ShareUtil {


    /**
     * Shared by all instances and advanced only by createStableImageFile; it lives in memory, so
     * numbering starts again from 1 in each new process.
     */
    public static int i = 0;

    private FragmentManager mFragmentManager;
    private Activity activity;


    private ShareSucessCallback mShareSuccessCallback;

    /**
     * The activity builds every UMImage and ShareAction and supplies the app-name title; the
     * fragment manager is used only by shareListener to show the loading dialog.
     */
    public ShareUtil(Activity activity, FragmentManager fragmentManager) {
        this.activity = activity;
        this.mFragmentManager = fragmentManager;
    }

    //图文分享
    public void shareImg(SHARE_MEDIA type, String url, String ext) {
        UMImage image = new UMImage(activity, url);//网络图片
        // The image serves as its own thumbnail, and every shared image carries the app name as
        // its title.
        image.setThumb(image);
        image.setTitle(activity.getString(R.string.app_name));
        new ShareAction(activity)
                .withMedia(image)
                .setCallback(shareListener)
                .setPlatform(type)//传入平台
                .withText(ext)//分享内容
                .share();
    }

    public void shareFileImg(SHARE_MEDIA type, File url, String ext) {
        // Same flow as shareImg, but UMImage reads a local File instead of a URL.
        UMImage image = new UMImage(activity, url);//本地图片文件
        image.setThumb(image);
        image.setTitle(activity.getString(R.string.app_name));
        new ShareAction(activity)
                .withMedia(image)
                .setCallback(shareListener)
                .setPlatform(type)//传入平台
                .withText(ext)//分享内容
                .share();
    }

    //图文分享多张
    public void shareImgS(SHARE_MEDIA type, List<String> urls, String ext) {
        // One UMImage per list entry, each titled with the app name; no thumbnail is set here, and
        // an empty list passes a zero-length array.
        UMImage[] images = new UMImage[urls.size()];//网络图片
        for (int i = 0; i < urls.size(); i++) {
            images[i] = new UMImage(activity, urls.get(i));
            images[i].setTitle(activity.getString(R.string.app_name));
        }

        new ShareAction(activity)
                .withText(ext)
                .withMedias(images)
                .setCallback(shareListener)
                .setPlatform(type)//传入平台
                .share();
    }

    //图文分享多张
    public void shareFileImgS(SHARE_MEDIA type, List<File> urls, String ext) {
        UMImage[] images = new UMImage[urls.size()];//本地图片文件
        for (int i = 0; i < urls.size(); i++) {
            images[i] = new UMImage(activity, urls.get(i));
            images[i].setTitle(activity.getString(R.string.app_name));
        }

        new ShareAction(activity)
                .withText(ext)
                .withMedias(images)
                .setCallback(shareListener)
                .setPlatform(type)//传入平台
                .share();
    }


    //文字分享
    public void shareText(SHARE_MEDIA type, String ext) {
        // Text only; no media is attached.
        new ShareAction(activity)
                .setPlatform(type)//传入平台
                .withText(ext)//分享内容
                .setCallback(shareListener)
                .share();
    }


    /**
     * Field initializers run before the constructor body, so this listener exists before any share
     * call; it reads mFragmentManager only when a callback fires, by which time the constructor
     * has set it.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // WEIXIN shares skip the loading dialog; the other callbacks still call dismissLoading
            // for every platform.
            if (platform != SHARE_MEDIA.WEIXIN) {
                Util.showDialog(mFragmentManager);
            }
            LogUtil.e("UMShare:onStart");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.e("UMShare:onResult");
           Util.dismissLoading();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Every error shows the same short toast, whatever the throwable is, then closes the
            // loading dialog.
            ToastUtils.showShort("没有安装应用");
            Util.dismissLoading();
            LogUtil.e("UMShare:onError");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Util.dismissLoading();
            LogUtil.e("UMShare:onCancel");
        }
    };

    public static String getSDPath() {
        File sdDir = null;
        // Falls back to the system root directory when external storage is not mounted.
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
        if (sdCardExist) {
            sdDir = Environment.getExternalStorageDirectory();//获取跟目录
        } else {
            sdDir = Environment.getRootDirectory();
        }
        return sdDir.getAbsolutePath();
    }

    /**
     * fileName is used both as the download URL and, with characters other than letters, digits,
     * '.', '_' and '-' replaced by '_' and "jpg" appended, as the cached file name.
     * An existing file is returned without downloading. Returns null when storage is not mounted
     * or any step throws.
     */
    public static final File saveImageToSdCard(Context context, String fileName) {
        File file = null;
        boolean storageBoolean = false;
        String sdcardState = Environment.getExternalStorageState();
        try {
            if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
                File pathFiles = new File(Constants.SD_PathName);
                if (!pathFiles.exists()) {
                    pathFiles.mkdirs();
                }
                file = new File(pathFiles, fileName.replaceAll("[^A-Za-z0-9._-]", "_") + "jpg");
                if (!file.exists()) {
                    URL url = new URL(fileName);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    try {
                        InputStream in = conn.getInputStream();
                        Bitmap bt;
                        try {
                            bt = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                        // decodeStream returns null when the response is not a decodable image;
                        // then nothing is written and the method returns null.
                        if (bt != null) {
                            // 将流数据转为bitmap 保存在本地
                            FileOutputStream file0 = new FileOutputStream(file);
                            try {
                                // Written as PNG, which ignores the quality value, even though the
                                // file name ends in jpg.
                                bt.compress(Bitmap.CompressFormat.PNG, 100, file0);
                                file0.flush();
                            } finally {
                                file0.close();
                            }
                            // Set only after the stream is flushed and closed, so a failed write
                            // returns null.
                            storageBoolean = true;
                        }
                    } finally {
                        conn.disconnect();
                    }
                } else {
                    storageBoolean = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (storageBoolean) {
            return file;
        } else {
            return null;
        }
    }

    /**
     * Saves urlString under Constants.SD_PathName with filename used as given; an existing file of
     * that name is returned without downloading, and null comes back when storage is not mounted
     * or any step throws.
     */
    public static File download(String urlString, String filename) {
        File file = null;
        boolean storageBoolean = false;
        String sdcardState = Environment.getExternalStorageState();
        try {
            if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
                File pathFiles = new File(Constants.SD_PathName);
                if (!pathFiles.exists()) {
                    pathFiles.mkdirs();
                }
                file = new File(pathFiles, filename);
                if (!file.exists()) {
                    // 构造URL
                    URL url = new URL(urlString);
                    // 打开连接
                    URLConnection con = url.openConnection();
                    //设置请求超时为5s
                    con.setConnectTimeout(5 * 1000);
                    // 输入流
                    InputStream is = con.getInputStream();
                    try {
                        // 1K的数据缓冲
                        byte[] bs = new byte[1024];
                        // 读取到的数据长度
                        int len;
                        // 输出的文件流
                        OutputStream os = new FileOutputStream(file);
                        try {
                            // 开始读取
                            while ((len = is.read(bs)) != -1) {
                                os.write(bs, 0, len);
                            }
                            // 完毕，关闭所有链接
                            os.close();
                            // Marked as stored only after the output stream closes without error.
                            storageBoolean = true;
                        } finally {
                            // On any failure while copying, the partial file is closed and
                            // deleted, so a later call does not find it and return it as already
                            // downloaded.
                            if (!storageBoolean) {
                                os.close();
                                file.delete();
                            }
                        }
                    } finally {
                        is.close();
                    }
                } else {
                    LogUtil.e("进来了");
                    // File already present: returned as is, without checking its contents.
                    storageBoolean = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (storageBoolean) {
            return file;
        } else {
            return null;
        }
    }


    /**
     * Builds a path only; nothing is created on disk. Example: the third call in a process gives i
     * = 3, so the name is Constants.SD_PathName followed by "3.jpg", resolved under the app's
     * external cache directory.
     */
    public static File createStableImageFile(Context context) throws IOException {
        // Create an image file name
        String imageFileName = "";
        i++;
        imageFileName = i + ".jpg";
        imageFileName = Constants.SD_PathName + imageFileName;
        File storageDir = context.getExternalCacheDir();
        File image = new File(storageDir, imageFileName);

        return image;
    }


    interface ShareSucessCallback {
        void shareSucess(String userAccount, int taskType, String taskId, String shareType
                , String isSucess, String reciDes);
    }


}
