/*
 * Callbacks a photo-picking presenter needs from its host screen: the compressed image path when
 * done, plus the Activity, Fragment, FragmentManager and Context it uses to start dialogs and
 * intents.
 */
package io.dcloud.H514D19D6.activity.user.plrz.presenters;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public interface IPhotoView {
    /**
     * 图片压缩完成，返回文件路径
     */
    void success(String filepath);

    /**
     * 获取Activity
     */
   Activity getActivity();

    /**
     * 获取Frament
     */
   Fragment getFragment();
    /**
     * 获取FramentManager
     */
   FragmentManager getFramentManager();

    Context getContext();
}
