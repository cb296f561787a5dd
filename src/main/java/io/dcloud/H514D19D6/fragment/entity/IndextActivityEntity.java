/*
 * Wraps only a nested row type, whose single field is an image URL read through a getter.
 */
package io.dcloud.H514D19D6.fragment.entity;

/**
 * 发单页顶部活动图.
 */
public class IndextActivityEntity {

    public static class ResultBean {
        private String ImageUrl;

        public String getImageUrl() {
            return ImageUrl;
        }
    }
}
