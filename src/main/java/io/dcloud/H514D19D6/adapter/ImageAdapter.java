/*
 * Supplies banner pages, each an ImageView whose image URL comes from a Notice. Images load
 * through the Activity or the Fragment, depending on which constructor built the adapter.
 */
package io.dcloud.H514D19D6.adapter;

import android.app.Activity;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.viewholder.ImageHolder;
import io.dcloud.H514D19D6.entity.Notice;
import io.dcloud.H514D19D6.utils.LoadLocalImageUtil;

import java.util.List;

public class ImageAdapter extends BannerAdapter<Notice, ImageHolder> {
    Activity activity;
    Fragment fragment;

    public ImageAdapter(List<Notice> mDatas, Activity activity) {
        super(mDatas);
        this.activity = activity;
    }

    public ImageAdapter(List<Notice> mDatas, Fragment fragment) {
        super(mDatas);
        this.fragment = fragment;
    }

    /**
     * -1 means no rounding; rounded corners apply only if this is assigned and the SDK is 21 or
     * higher.
     */
    float radius = -1;

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {

        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.item_photoview);
        if (Build.VERSION.SDK_INT >= 21) {
            if (radius != -1) {
                BannerUtils.setBannerRound(imageView, radius);
            }
        }
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, Notice data, int position, int size) {
        // Exactly one host is set, depending on the constructor used, so the Activity path is
        // taken whenever it exists, and the Fragment path otherwise.
        if (activity != null) {
            LoadLocalImageUtil.getInstance().setAcUrlImg(activity, holder.imageView, data.getImageUrl());
        } else {
            LoadLocalImageUtil.getInstance().setFrUrlImg(fragment, holder.imageView, data.getImageUrl());
        }
    }
}
