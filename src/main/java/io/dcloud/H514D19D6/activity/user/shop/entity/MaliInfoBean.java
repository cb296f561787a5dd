/*
 * Lists mall zones as entries with an id, name and image URL; each entry is Serializable so it can
 * be placed in an Intent or Bundle, while the outer list type is not.
 */
package io.dcloud.H514D19D6.activity.user.shop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 商城（专区）入口列表
 */
public class MaliInfoBean {
    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean implements Serializable {
        private int Id;
        private String Name;
        private String Imgurl;

        public int getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        public String getImgurl() {
            return Imgurl;
        }
    }
}
