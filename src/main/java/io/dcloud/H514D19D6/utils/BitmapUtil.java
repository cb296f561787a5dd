/*
 * Inserts an image into the system media store through MediaStore.Images.Media.insertImage,
 * counting a non-null returned URI as success.
 */
package io.dcloud.H514D19D6.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import java.io.File;

/**
 * 图片存到系统相册.
 */
public class BitmapUtil {

    /**
     * A null bitmap returns false without touching the resolver; title and description are both
     * IMG_ followed by the current millis.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) return false;
        String name = "IMG_" + System.currentTimeMillis();
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, name) != null;
    }

    public static boolean saveImageToGallery(Context context, File file) {
        try {
            // The path overload throws FileNotFoundException for a missing file; that and any
            // other exception are printed and turned into false.
            return MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName()) != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
