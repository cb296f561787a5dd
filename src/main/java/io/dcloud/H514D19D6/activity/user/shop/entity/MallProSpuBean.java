/*
 * Only the nested type carries data: a SPU id and its name, both read-only through getters.
 */
package io.dcloud.H514D19D6.activity.user.shop.entity;

/**
 * 商城 SPU 分类（列表页顶部标签）
 */
public class MallProSpuBean {

    public static class ResultBean {
        private int Id;
        private String Spuname;

        public int getId() {
            return Id;
        }

        public String getSpuname() {
            return Spuname;
        }
    }
}
