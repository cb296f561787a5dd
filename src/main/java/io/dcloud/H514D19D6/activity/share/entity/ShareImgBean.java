/*
 * Wraps a single image URL string that stays null if never filled.
 */
package io.dcloud.H514D19D6.activity.share.entity;

/**
 * 推广分享用的图片.
 */
public class ShareImgBean {

    private String ImgUrl;

    public String getImgUrl() {
        return ImgUrl;
    }
}
