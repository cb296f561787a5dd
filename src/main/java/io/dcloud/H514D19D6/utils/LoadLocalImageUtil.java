package io.dcloud.H514D19D6.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片显示(Glide): 网络图片, 本地图片和资源图片.
 */
public class LoadLocalImageUtil {

    private static final LoadLocalImageUtil instance = new LoadLocalImageUtil();

    public static LoadLocalImageUtil getInstance() {
        return instance;
    }

    /**
     * 显示本地文件(路径)或网络图片.
     */
    public void displayFromSDCard(String path, ImageView imageView) {
        Glide.with(imageView).load(path).into(imageView);
    }

    public void setAcUrlImg(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 圆角 radius(dp).
     */
    public void setAcUrlImg(Context context, ImageView imageView, String url, int radius) {
        Glide.with(context).load(url)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(Math.max(Util.dip2px(context, radius), 1))))
                .into(imageView);
    }

    /**
     * 加载中显示 placeholder, 失败显示 error.
     */
    public void setAcUrlImg(Context context, ImageView imageView, String url, int placeholder, int error) {
        withHolder(Glide.with(context).load(url), placeholder, error).into(imageView);
    }

    public void setFrUrlImg(Fragment fragment, ImageView imageView, String url) {
        Glide.with(fragment).load(url).into(imageView);
    }

    public void setFrUrlImg(Fragment fragment, ImageView imageView, String url, int placeholder, int error) {
        withHolder(Glide.with(fragment).load(url), placeholder, error).into(imageView);
    }

    public void setAcResImg(Context context, ImageView imageView, int resId) {
        Glide.with(context).load(resId).into(imageView);
    }

    public static void setUrlImg_Fragment_erro(Fragment fragment, ImageView imageView, String url, int error) {
        Glide.with(fragment).load(url).error(error).into(imageView);
    }

    private static RequestBuilder<Drawable> withHolder(RequestBuilder<Drawable> builder, int placeholder, int error) {
        return builder.apply(new RequestOptions().placeholder(placeholder).error(error));
    }
}
