/*
 * One carousel page with a single mutable image address, which stays null until it is set.
 */
package io.dcloud.H514D19D6.entity;

import java.io.Serializable;

/**
 * 轮播图的一页, 只有图片地址.
 */
public class Notice implements Serializable {

    private String ImageUrl;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
