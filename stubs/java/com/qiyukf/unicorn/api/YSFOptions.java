package com.qiyukf.unicorn.api;

/**
 * Stand-in for Qiyu customer service's options given to Unicorn.init.
 */
public class YSFOptions {

    public UICustomization uiCustomization;
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public OnMessageItemClickListener onMessageItemClickListener;
}
