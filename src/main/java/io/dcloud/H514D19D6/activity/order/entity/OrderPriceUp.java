/*
 * Price-raise tiers. Unlike most reply types here, each item has setters, because the raise dialog
 * fills in Price after parsing.
 */
package io.dcloud.H514D19D6.activity.order.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 加价档位: Percent 如 "10%", Word 是档位说明; Price 由加价弹窗按订单价格算出后填入.
 */
public class OrderPriceUp implements Serializable {

    private int ReturnCode;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean implements Serializable {
        private String Percent;
        private String Word;
        /**
         * Not part of the reply: it stays 0 until the dialog stores the amount it worked out from
         * the order price and Percent. As an int it keeps only whole amounts.
         */
        private int Price;

        public String getPercent() {
            return Percent;
        }

        public void setPercent(String percent) {
            Percent = percent;
        }

        public String getWord() {
            return Word;
        }

        public void setWord(String word) {
            Word = word;
        }

        public int getPrice() {
            return Price;
        }

        public void setPrice(int price) {
            Price = price;
        }
    }
}
