/*
 * Pages reward detail rows: a response code, a message, the total record count and the rows of the
 * current page, each row holding order title, image, status, prices, reward amount and pay date.
 */
package io.dcloud.H514D19D6.activity.user.shop.entity;

import java.util.List;

/**
 * 奖励明细分页列表
 */
public class RewardDeatiledBean {
    private int ReturnCode;
    private String Message;
    /**
     * RecordCount gives the total as an int; e.g., 45 records at 20 per page make 3 pages, the
     * last holding 5.
     */
    private int RecordCount;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public int getRecordCount() {
        return RecordCount;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    /**
     * Status：10已付款 20已发货 其他已退款
     */
    public static class ResultBean {
        private String Title;
        private String Img;
        /**
         * An unfilled Status reads 0 and so falls under refunded by the documented rule.
         */
        private int Status;
        private String Orderprice;
        private String Actualprice;
        private String Rewardamount;
        private String Paydate;

        public String getTitle() {
            return Title;
        }

        public String getImg() {
            return Img;
        }

        public int getStatus() {
            return Status;
        }

        public String getOrderprice() {
            return Orderprice;
        }

        public String getActualprice() {
            return Actualprice;
        }

        public String getRewardamount() {
            return Rewardamount;
        }

        public String getPaydate() {
            return Paydate;
        }
    }
}
