/*
 * A reply listing stock orders, each reduced to one int flag; an absent flag reads as 0 and so
 * counts as an ordinary order.
 */
package io.dcloud.H514D19D6.bean;

import java.util.List;

/**
 * 库存订单: IsTuoGuan 为 1 的是托管单, 其余是普通发单.
 */
public class SecuritiesData {

    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean {
        private int IsTuoGuan;

        public int getIsTuoGuan() {
            return IsTuoGuan;
        }
    }
}
