package com.umeng.socialize.bean;

/**
 * Stand-in for UMeng share's target platforms (the ones the app names).
 */
public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
