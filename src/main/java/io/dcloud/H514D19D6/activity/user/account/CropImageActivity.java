/*
 * Crops an image whose file path arrives under Constants.IMAGE_PATH. The file is decoded into a
 * bitmap, turned upright from its EXIF orientation tag, and shown in a square crop box as wide as
 * the screen. Saving writes the crop as a new JPEG in a "drm" folder on external storage. It then
 * returns that path under the same key with result code 1001 and closes. The bitmap field holds
 * the rotated copy when one was made and is recycled in onDestroy.
 */
package io.dcloud.H514D19D6.activity.user.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.wight.CropImageView;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_crop_img)
public class CropImageActivity extends BaseActivity {

    @ViewInject(R.id.crop_img)
    CropImageView crop_img;
    @ViewInject(R.id.tv_title)
    TextView title;

    private Bitmap bitmap;
    /**
     * Source file path, also used to read the EXIF orientation.
     */
    private String image_path;

    // 图片保存目录名
    public static String imgPath = "drm";
    // 图片保存目录
    public static File myRecImageDir;

    @Override
    protected void initView(Bundle savedInstanceState) {
        title.setText("剪裁");

        image_path = getIntent().getStringExtra(Constants.IMAGE_PATH);
        // The file is decoded at full resolution, with no sampling options.
        bitmap = BitmapFactory.decodeFile(image_path);

        // A failure while rotating is only logged, so the screen still shows the bitmap as
        // decoded.
        try {
            handleImag(image_path);
        } catch (Exception e) {
            Log.d("Exception", "图片旋转出错");
        }

        Drawable drawable = new BitmapDrawable(bitmap);
        int width = Util.getScreenWidth(this);
        // The crop area is width by width, e.g. a 1080 px wide screen gives a 1080x1080 box.
        crop_img.setDrawable(drawable,width,width);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the pixel memory of whichever bitmap the field holds at teardown.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }


    @Event({R.id.ll_left,R.id.btn_save})
    private void cropOnclick(View view){
        switch (view.getId()){
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.btn_save:
                saveImage();
                break;
        }
    }

    /**
     * myRecImageDir is static and is only assigned when storage is mounted. Otherwise the value
     * from an earlier call is returned, or null if none was ever set.
     */
    public static File getImgFile() {
        if (hasSDCard()) {
            myRecImageDir = new File(Environment.getExternalStorageDirectory(), imgPath);
            if (!myRecImageDir.exists()) {
                // mkdir creates just this one folder directly under the external storage root.
                myRecImageDir.mkdir();
            }
        }
        return myRecImageDir;
    }

    public static boolean hasSDCard() {
        // True only for the MEDIA_MOUNTED state, so read-only or missing storage returns false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    private void saveImage(){
        File imgDir = CropImageActivity.getImgFile();
        // A null folder ends the save with the failure toast and no result set.
        if (imgDir == null) {
            ToastUtils.showShort("上传失败");
            return;
        }
        // A random UUID gives each save a fresh file name, e.g. "<external dir>/drm/<uuid>.jpg".
        String imgUrl = imgDir.getPath() + "/" + UUID.randomUUID() + ".jpg";
        try{
            // The crop view writes the file at this path; any exception ends the save with a toast
            // and no result set.
            crop_img.getCropImage(imgUrl);
        }catch (Exception e){
            ToastUtils.showShort("上传失败");
            return;
        }
        Intent mIntent = new Intent();
        mIntent.putExtra(Constants.IMAGE_PATH, imgUrl);

        // 设置结果，并进行传送
        this.setResult(1001, mIntent);
        // Result 1001 with the saved path is set before closing, so the caller can read the
        // IMAGE_PATH extra in onActivityResult.
        onBackPressed();
    }

    // 处理旋转后的图片
    private void handleImag(String filepath) {
        // If the EXIF data cannot be read, exif stays null, the angle stays 0 and the bitmap is
        // left as is.
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filepath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int digree = 0;
        if (exif != null) {
            // 读取图片中相机方向信息
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            // Only the three plain rotation tags map to an angle; mirrored or undefined
            // orientations keep 0.
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    digree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    digree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    digree = 270;
                    break;
            }
        }
        if (digree != 0) {
            // 旋转图片
            Matrix m = new Matrix();
            m.postRotate(digree);
            // Creates a rotated copy and stores it back in the field. For 90 or 270 the sides
            // swap, e.g. 4000x3000 becomes 3000x4000.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), m, true);
        }
    }
}
