/*
 * Lists a product's spec rows; each row carries its own id, the spec id and name it belongs to, a
 * parent id and one value.
 */
package io.dcloud.H514D19D6.activity.user.shop.entity;

import java.util.List;

/**
 * 商品的规格列表：按 Specid 排列的规格值
 */
public class SkuSpecBean {
    private int ReturnCode;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    /**
     * The row shape matches MallSearchInfoBean.ResultBean field for field, but the types are
     * unrelated, so neither can stand in for the other without copying.
     */
    public static class ResultBean {
        private int Id;
        private int Specid;
        private int Parentid;
        private String Specname;
        private String Specvalue;

        public int getId() {
            return Id;
        }

        public int getSpecid() {
            return Specid;
        }

        public int getParentid() {
            return Parentid;
        }

        public String getSpecname() {
            return Specname;
        }

        public String getSpecvalue() {
            return Specvalue;
        }
    }
}
