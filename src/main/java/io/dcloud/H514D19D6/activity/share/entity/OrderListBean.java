/*
 * Holds one order record as plain text fields, with getters returning each stored value unchanged
 * and setters overwriting it.
 */
package io.dcloud.H514D19D6.activity.share.entity;

/**
 * 订单记录实体类
 */
public class OrderListBean {


    /**
     * All fields start null and hold strings as given, so Price, ChangeBal and PreBal need parsing
     * by the caller before any arithmetic.
     */
    private String SerialNo;
    private String Title;
    private String Price;
    private String Game;
    private String Status;
    /**
     * CancelStatus is kept apart from Status, so a record carries both values side by side.
     */
    private String CancelStatus;
    private String ChangeBal;
    /**
     * PreBal and ChangeBal are stored separately; nothing here derives one from the other or
     * checks that they agree.
     */
    private String PreBal;
    private String StartDate;

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String startDate) {
        StartDate = startDate;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getGame() {
        return Game;
    }

    public void setGame(String game) {
        Game = game;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getCancelStatus() {
        return CancelStatus;
    }

    public void setCancelStatus(String cancelStatus) {
        CancelStatus = cancelStatus;
    }

    public String getChangeBal() {
        return ChangeBal;
    }

    public void setChangeBal(String changeBal) {
        ChangeBal = changeBal;
    }

    public String getPreBal() {
        return PreBal;
    }

    public void setPreBal(String preBal) {
        PreBal = preBal;
    }


}
