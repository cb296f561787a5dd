package com.qiyukf.unicorn.api;

import android.content.Context;

/**
 * Stand-in for Qiyu customer service's link-click callback; no chat message is ever shown here,
 * so it is never called.
 */
public interface OnMessageItemClickListener {

    void onURLClicked(Context context, String url);
}
