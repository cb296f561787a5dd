package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for UMeng share's image (a URL or a local file). Sharing can't be had here, so the
 * image is never sent and keeps nothing.
 */
public class UMImage {

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, File file) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setTitle(String title) {
    }
}
