/*
 * Serializable data holder for one coupon record, with fields written and read only through its
 * getters and setters. Being Serializable lets a List of these travel in fragment arguments, which
 * is how FrCouponList receives a ready-made list under the key "list". FrCouponList also fills
 * such lists by parsing the "Result" JSON array of a server response with GsonTools.
 */
package io.dcloud.H514D19D6.activity.user.account.bean;

import java.io.Serializable;

public class CouponBean implements Serializable {
    /**
     * FrCouponList checks this for the value 1 before any other field, sending the tap to the
     * trusteeship screen. Any other value falls through to the IsPublish check.
     */
    private int IsTuoGuan;//	是否托管单

    public int getIsTuoGuan() {
        return IsTuoGuan;
    }

    public void setIsTuoGuan(int isTuoGuan) {
        IsTuoGuan = isTuoGuan;
    }

    private String ID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    private String Title;
    private String StartDate;
    private String EndDate;
    private int Amount;
    private String UnUseReason;

    /**
     * Starts as an empty string rather than null, unlike the other String fields, so it reads
     * non-null until a setter stores null.
     */
    private String Subheading="";//红包副标题

    public String getSubheading() {
        return Subheading;
    }

    public void setSubheading(String subheading) {
        Subheading = subheading;
    }

    public String getUnUseReason() {
        return UnUseReason;
    }

    public void setUnUseReason(String unUseReason) {
        UnUseReason = unUseReason;
    }

    /**
     * isPublish and isIsPublish both read this field, and setPublish and setIsPublish both write
     * it, so either pair sees the other's writes. The same holds for IsInGoodprice below.
     */
    private boolean IsPublish;
    private boolean IsInGoodprice;

    public boolean isPublish() {
        return IsPublish;
    }

    public void setPublish(boolean publish) {
        IsPublish = publish;
    }

    public boolean isInGoodprice() {
        return IsInGoodprice;
    }

    public void setInGoodprice(boolean inGoodprice) {
        IsInGoodprice = inGoodprice;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    /**
     * Second accessor pair over IsPublish, equal in effect to isPublish and setPublish.
     */
    public boolean isIsPublish() {
        return IsPublish;
    }

    public void setIsPublish(boolean IsPublish) {
        this.IsPublish = IsPublish;
    }

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int Amount) {
        this.Amount = Amount;
    }

    public int getPubPrice() {
        return PubPrice;
    }

    public void setPubPrice(int PubPrice) {
        this.PubPrice = PubPrice;
    }

    /**
     * Second accessor pair over IsInGoodprice, equal in effect to isInGoodprice and
     * setInGoodprice.
     */
    public boolean isIsInGoodprice() {
        return IsInGoodprice;
    }

    public void setIsInGoodprice(boolean IsInGoodprice) {
        this.IsInGoodprice = IsInGoodprice;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    /**
     * Declared after the accessors that use them, which Java allows. Status (int) and State
     * (String) are separate fields with no link kept between them in this class.
     */
    private int PubPrice;
    private int Status;
    private String ExpiredDate;
    private String Comment;
    private String State;

    public String getExpiredDate() {
        return ExpiredDate;
    }

    public void setExpiredDate(String ExpiredDate) {
        this.ExpiredDate = ExpiredDate;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
    }

    public String getState() {
        return State;
    }

    public void setState(String State) {
        this.State = State;
    }

}
