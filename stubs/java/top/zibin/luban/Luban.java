/*
 * Paths gather through fluent setters; get compresses them in order on the caller's thread and
 * throws on the first failure, while launch posts onStart and starts one thread per path, each
 * posting onSuccess or onError to the main thread, with the listener read only at delivery.
 * compress keeps small files as they are and otherwise doubles the sample size until the long side
 * fits, so a 4000 px side stops at 4, since 4000 / 4 is 1000.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Luban (image compression): each loaded image larger than ignoreBy KB is decoded
 * with a sample size that brings its long side down to at most 1280 px and written as a JPEG
 * (quality 60) into the target directory (the app's cache directory by default); smaller images
 * are returned as they are. get() works on the calling thread; launch() works on a background
 * thread and reports to the listener on the main thread.
 */
public class Luban {

    private static final int MAX_SIDE = 1280;

    private final Context mContext;
    private final List<String> mPaths = new ArrayList<>();
    private int mIgnoreKb = 100;
    private String mTargetDir;
    private OnCompressListener mListener;

    private Luban(Context context) {
        mContext = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban load(String path) {
        mPaths.add(path);
        return this;
    }

    public Luban ignoreBy(int kb) {
        mIgnoreKb = kb;
        return this;
    }

    public Luban setTargetDir(String dir) {
        mTargetDir = dir;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        mListener = listener;
        return this;
    }

    public List<File> get() throws IOException {
        List<File> files = new ArrayList<>();
        for (String path : mPaths) {
            files.add(compress(new File(path)));
        }
        return files;
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        for (final String path : mPaths) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onStart();
                    }
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File file = null;
                    Throwable error = null;
                    try {
                        file = compress(new File(path));
                    } catch (Throwable e) {
                        error = e;
                    }
                    final File result = file;
                    final Throwable failure = error;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mListener == null) {
                                return;
                            }
                            if (failure != null) {
                                mListener.onError(failure);
                            } else {
                                mListener.onSuccess(result);
                            }
                        }
                    });
                }
            }).start();
        }
    }

    private File compress(File source) throws IOException {
        if (!source.isFile()) {
            throw new IOException("no image at " + source);
        }
        if (source.length() <= mIgnoreKb * 1024L) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        while (side / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        File dir = mTargetDir != null ? new File(mTargetDir) : mContext.getCacheDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = File.createTempFile("luban_", ".jpg", dir);
        OutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }
}
