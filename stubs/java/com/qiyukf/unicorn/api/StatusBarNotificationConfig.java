package com.qiyukf.unicorn.api;

/**
 * Stand-in for Qiyu customer service's notification settings; no notification is ever shown here.
 */
public class StatusBarNotificationConfig {

    public Class<?> notificationEntrance;
}
