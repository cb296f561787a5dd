package com.qiyukf.unicorn.api;

import android.content.Context;
import android.view.View;

import com.qiyukf.unicorn.ui.fragment.ServiceMessageFragment;

/**
 * Stand-in for Qiyu customer service (Unicorn): the service can't be had here, so init connects
 * to nothing, the service fragment shows no chat, and logout / clearCache have nothing to clear.
 */
public class Unicorn {

    public static void init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
    }

    public static ServiceMessageFragment newServiceFragment(String title, ConsultSource source, View titleBarView) {
        return new ServiceMessageFragment();
    }

    /** Opens no chat: customer service can't be had here. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }

    public static void logout() {
    }

    public static void clearCache() {
    }
}
