/*
 * Broadcast receiver that, for the "com.android.broadcast.RECEIVER_ACTION" action, logs and toasts
 * the "data" extra and opens SytemsMesActivity; it ignores other actions.
 */
package io.dcloud.H514D19D6.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.dcloud.H514D19D6.activity.user.message.SytemsMesActivity;
import io.dcloud.H514D19D6.utils.ToastUtils;

import org.xutils.common.util.LogUtil;

/**
 * 个推推送消息的广播接收类，收到通知后打开系统消息页面
 */


public class GeTuiReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.android.broadcast.RECEIVER_ACTION")) {
            LogUtil.e("通知进来了" + intent.getStringExtra("data"));
            ToastUtils.showShort("通知进来了" + intent.getStringExtra("data"));
            Intent intents = new Intent(context, SytemsMesActivity.class);
            // A receiver's context is not an activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intents);
        }
    }
}
