/*
 * Runs the flow for picking an image from the camera or the gallery and compressing it. startPhoto
 * shows a chooser, and click stores the chosen position. It then either asks for permissions
 * through PermissionsActivity with request code 0, or starts the camera or gallery through the
 * host's fragment or activity. The host must pass its onActivityResult calls here: code 0 resumes
 * the stored action once permissions are granted, while codes 1 and 2 send the image path to
 * Luban. A successful compression posts the output path through a Handler to IPhotoView.success,
 * and onDestroy clears the view and the handler so later results are ignored.
 */
package io.dcloud.H514D19D6.activity.user.plrz.presenters;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.PermissionsActivity;
import io.dcloud.H514D19D6.utils.MediaStoreUtils;
import io.dcloud.H514D19D6.utils.PermissionsChecker;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.view.dialog.FragmentImgDialog;

import java.io.File;
import java.io.IOException;

import org.xutils.common.util.LogUtil;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PhotoPresenters implements FragmentImgDialog.ChooseClickListener {
    private final int TAKE_PHOTO = 1;//拍照
    private final int IMAGE_GALLERY = 2;//相册
    private File file;
    /**
     * Stores the chooser position from click so that onActivityResult can resume the same action
     * after PermissionsActivity reports the grant; any value other than 0 resumes the gallery.
     */
    private int action = 0;//0,拍照；1，相册；
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * The camera path needs both permissions, while the gallery path checks only
     * READ_EXTERNAL_STORAGE.
     */
    private final String[] PERMISSIONS = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    private String filepath;


    /**
     * A Handler built with no Looper binds to the thread that builds the presenter, so the
     * presenter must be created on a thread with a Looper; success is then called on that thread.
     */
    Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                filepath = (String) msg.obj;
                if (context != null) {
                    context.success(filepath);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    };

    private IPhotoView context;

    //构造函数
    public PhotoPresenters(IPhotoView context) {
        this.context = context;
        // Uses the application context, so the checker does not hold the screen.
        mPermissionsChecker = new PermissionsChecker(MyApplication.getInstance());
    }

    /**
     * Registers this presenter as the chooser's listener, so the selected row reaches click, where
     * position 0 means camera and 1 means gallery.
     */
    public void startPhoto() {
        FragmentImgDialog.create(1, context.getContext().getResources().getStringArray(R.array.pics_choose)).
                setmChooseListener(PhotoPresenters.this).show(context.getFramentManager(), "pics");
    }

    /**
     * 选择拍照或相册的回调
     *
     * @param position
     */
    @Override
    public void click(int position, int id) {
        // Set before the permission checks, because a permission request returns here only through
        // onActivityResult, which reads this field to know what to resume.
        action = position;
        if (position == 0) {
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                //申请权限
                PermissionsActivity.startActivityForResult(context.getActivity(), 0, PERMISSIONS);
                return;
            }
            // Any exception while starting the camera is treated as a missing permission and sends
            // the user to the settings prompt.
            try {
                takePhoto();
            } catch (Exception ex) {
                showMissingPermissionDialog();
            }
        } else if (position == 1) {
            // Positions other than 0 and 1 do nothing.
            if (mPermissionsChecker.lacksPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                //申请权限
                PermissionsActivity.startActivityForResult(context.getActivity(), 0, Manifest.permission.READ_EXTERNAL_STORAGE);
                return;
            }
            try {
                getAlbumPhoto();
            } catch (Exception ex) {
                showMissingPermissionDialog();
            }
        }
    }

    private void getAlbumPhoto() {
        Intent intent_album = new Intent(Intent.ACTION_GET_CONTENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent_album.setType("image/*");
        // A fragment is preferred when present, so the result arrives in the fragment's
        // onActivityResult; either host must pass it on to this presenter.
        if (context.getFragment() != null) {
            context.getFragment().startActivityForResult(intent_album, IMAGE_GALLERY);
        } else {
            context.getActivity().startActivityForResult(intent_album, IMAGE_GALLERY);
        }
    }

    private void takePhoto() {
        // Checked again because takePhoto is also reached from onActivityResult, not only from
        // click.
        if (Build.VERSION.SDK_INT >= 23 && mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            PermissionsActivity.startActivityForResult(context.getActivity(), 0, PERMISSIONS);
            return;
        }

        // If a file with this name already exists in the external cache dir, it is deleted and
        // recreated empty, so the camera writes into a fresh file. A createNewFile failure is only
        // printed, and the URI is still handed to the camera.
        String photoname = "" + TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond());
        file = new File(context.getContext().getExternalCacheDir(), "ApplyAfterSale" + photoname + ".jpg");
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Uri mUri;
        if (Build.VERSION.SDK_INT >= 24) {//android >= 7.0
            mUri = FileProvider.getUriForFile(context.getActivity(), context.getContext().getPackageName() + ".fileprovider", file);
        } else {
            mUri = Uri.fromFile(file);
        }
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        if (context.getFragment() != null) {
            context.getFragment().startActivityForResult(openCameraIntent, TAKE_PHOTO);
        } else {
            context.getActivity().startActivityForResult(openCameraIntent, TAKE_PHOTO);
        }
    }

    /**
     * 显示提示对话框--权限
     */
    public void showMissingPermissionDialog() {
        // The positive button opens this app's system settings page so the user can grant
        // permissions by hand.
        AlertDialog.Builder builder = new AlertDialog.Builder(context.getActivity());
        builder.setTitle("提示");
        builder.setMessage("请在设置->应用管理->" + "LOL手游代练" + "->权限管理->打开权限");
        // 取消, 关闭对话框
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton("去设置",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        startAppSettings();
                    }
                });
        builder.show();
    }

    /**
     * 启动应用的设置
     * 启动系统设置级别
     */
    private void startAppSettings() {
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI selects this app's details screen.
        intent.setData(Uri.parse("package:" + context.getContext().getPackageName()));
        context.getContext().startActivity(intent);
    }

    //拍照回调
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.e("requestCode:" + requestCode + "\tresultCode:" + resultCode);
        // After onDestroy the view is null, so late results are dropped.
        if (context == null) {
            return;
        }
        if (requestCode == 0) {
            // A permission result without an Intent is ignored.
            if (data == null) {
                return;
            }
            if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
                ToastUtils.showShort("获取权限失败");
            } else if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {//申请权限新
                if (action == 0) {
                    takePhoto();
                } else {//相册
                    getAlbumPhoto();
                }
            }
        } else {
            // -1 is Activity.RESULT_OK, so cancelled camera or gallery results are ignored.
            if (resultCode == -1) {
                if (requestCode == TAKE_PHOTO) {
                    //相机
                    Uri uri = Uri.fromFile(file);
                    String image_path = uri.getPath();
                    compressPhoto(image_path);
                } else if (requestCode == IMAGE_GALLERY) {//相册
                    // The gallery path comes from the returned Intent and is also kept in filepath
                    // before compression.
                    filepath = MediaStoreUtils.getCapturePathFromCamera(context.getContext(), data);
                    compressPhoto(filepath);
                }
            }
        }
    }

    private void compressPhoto(final String tempCompressImgPath) {
        // ignoreBy(100) sets Luban's size threshold in KB, below which the image is not
        // compressed. Output goes to the MediaStoreUtils SD card directory, and launch starts the
        // work asynchronously.
        Luban.with(context.getContext()).load(tempCompressImgPath).ignoreBy(100).setTargetDir(MediaStoreUtils.getSDcardPath(context.getContext())).setCompressListener(new OnCompressListener() { //设置回调
            @Override
            public void onStart() {
                LogUtil.e("onStart:");
            }

            @Override
            public void onSuccess(File file) {
                Message message = Message.obtain();
                // Only the path string of the compressed file is passed on; handleMessage casts it
                // back to String.
                message.obj = file.toString();
                // The handler is null after onDestroy, so a compression finishing later sends
                // nothing.
                if (myhandler != null) {
                    myhandler.sendMessage(message);
                }
                LogUtil.e("file:" + file.toString());
            }

            @Override
            public void onError(Throwable e) {
                // success() is never called for a failed compression, so the user is told here.
                System.out.println("错误信息： " + e.getMessage());
                ToastUtils.showShort("图片上传失败，请重试。");
            }
        }).launch();    //启动压缩
    }

    public void onDestroy() {
        // Releases the view so onActivityResult and handleMessage stop calling it.
        context = null;
        mPermissionsChecker = null;
        if (myhandler != null) {
            // Removes any queued success message, so success is not called after destroy.
            myhandler.removeCallbacksAndMessages(null);
            myhandler = null;
        }
    }


}
