/*
 * Holds a parsed insurance price reply: a status code and a list of premium tiers, each with an
 * int price and an int default flag, read through getters only.
 */
package io.dcloud.H514D19D6.activity.release.entity;

import java.util.List;

/**
 * 保险价格回复: ReturnCode 1 为成功, Result 是可选的保费档位, Default 为 1 的是默认选中的一档.
 */
public class InsPriceEntity {

    private int ReturnCode;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean {

        private int Price;
        private int Default;

        public int getPrice() {
            return Price;
        }

        public int getDefault() {
            return Default;
        }
    }
}
