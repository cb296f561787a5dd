/*
 * Wraps a response code with a list of shipping addresses, each holding recipient name, mobile and
 * address as plain text.
 */
package io.dcloud.H514D19D6.activity.user.shop.entity;

import java.util.List;

/**
 * 收货地址
 */
public class AddressEntity {
    private int ReturnCode;
    /**
     * No setter exists, so the list is filled only by field-level access such as reflection;
     * otherwise it stays null.
     */
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean {
        private String Name;
        private String Mobile;
        private String Address;

        public String getName() {
            return Name;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getAddress() {
            return Address;
        }
    }
}
