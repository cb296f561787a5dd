/*
 * Wraps a response code with brand entries holding an id and an image URL.
 */
package io.dcloud.H514D19D6.activity.user.shop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 商城品牌
 */
public class MallBrandBean {
    private int ReturnCode;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    /**
     * Only the entry is Serializable; the outer wrapper is not, so pass single entries or a
     * serializable list, never the wrapper.
     */
    public static class ResultBean implements Serializable {
        private int Id;
        private String Imgurl;

        public int getId() {
            return Id;
        }

        public String getImgurl() {
            return Imgurl;
        }
    }
}
