/*
 * Holds customer-contact data for a game: a game ID, a TwoDimensionCode string, WXCustomer text, a
 * publish flag and an IsDefault string. The int fields start at -1, and the string fields start as
 * "".
 */
package io.dcloud.H514D19D6.activity.order.entity;

public class WXCustomerBean {


    /**
     * Maps the unset value -1 to 0, so a bean whose publish flag was never set reads 0, while a
     * stored 1 reads 1.
     */
    public int getIsPublish() {
        return IsPublish == -1 ? 0 : IsPublish;
    }

    public void setIsPublish(int isPublish) {
        IsPublish = isPublish;
    }

    /**
     * Unlike getIsPublish, this returns the raw field, so an unset game ID reads -1, not 0.
     */
    public int getGameID() {
        return GameID;
    }

    public void setGameID(int gameID) {
        GameID = gameID;
    }

    public String getTwoDimensionCode() {
        return TwoDimensionCode;
    }

    public void setTwoDimensionCode(String twoDimensionCode) {
        TwoDimensionCode = twoDimensionCode;
    }

    public String getWXCustomer() {
        return WXCustomer;
    }

    /**
     * -1 marks a game ID that was never set; both strings start empty, so their getters return ""
     * rather than null.
     */
    private int GameID = -1;
    private String TwoDimensionCode="";
    private String WXCustomer="";

    public String getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(String isDefault) {
        IsDefault = isDefault;
    }
    /**
     * IsPublish defaults to -1, which getIsPublish reports as 0. IsDefault is a String, not an
     * int.
     */
    private int IsPublish = -1;
    private String IsDefault="";

    public void setWXCustomer(String WXCustomer) {
        this.WXCustomer = WXCustomer;
    }
}
