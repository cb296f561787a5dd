/*
 * Holds recommended price figures for a task, with getters that strip the decimal part from three
 * of the price strings.
 */
package io.dcloud.H514D19D6.entity;

import java.io.Serializable;

public class RecommendPrice implements Serializable {

    private String Task;
    private String BasePrice;
    private String Ensure1;
    private String Ensure2;
    private String TimeLimit;
    private String MinPrice;
    private String MinPrice2;

    public String getMinPrice2() {
        // Cuts at the last dot, so "15.50" gives "15" and "1.2.3" gives "1.2". With no dot, an
        // empty string becomes "0". A null field throws NullPointerException.
        if (MinPrice2.indexOf(".") != -1) {
            return MinPrice2.substring(0, MinPrice2.lastIndexOf("."));
        } else {
            return (MinPrice2.isEmpty() ? "0" : MinPrice2);
        }

    }

    public String getMinPrice() {
        // Same cut as getMinPrice2, except that an empty MinPrice is returned as "" rather than
        // "0".
        if (MinPrice.indexOf(".") != -1) {
            return MinPrice.substring(0, MinPrice.lastIndexOf("."));
        } else {
            return MinPrice;
        }

    }

    public String getTask() {
        return Task;
    }


    public String getBasePrice() {
        if (BasePrice.indexOf(".") != -1) {
            return BasePrice.substring(0, BasePrice.lastIndexOf("."));
        } else {
            return BasePrice;
        }

    }

    public void setBasePrice(String basePrice) {
        this.BasePrice = basePrice;
    }

    public String getEnsure1() {
        return Ensure1;
    }

    public String getEnsure2() {
        return Ensure2;
    }


    public String getTimeLimit() {
        return TimeLimit;
    }
}
