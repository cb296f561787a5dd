/*
 * Collects the filter choices for an order search in a serializable bean. Every field except hreos
 * starts from a default, so an untouched filter still yields usable non-null values. Callers set
 * the fields they change and read them back through plain getters; nothing here validates or
 * combines them.
 */
package io.dcloud.H514D19D6.entity;

import java.io.Serializable;

public class ScreenResultEntity implements Serializable {
    private String Price_Str = "";
    private String SearchStr = "";
    private String ETier = "";
    private String STier = "";
    /**
     * Follow and screen default to the string "-1" and IsPub to 1. The other string filters
     * default to "" and the remaining ints to 0.
     */
    private String Follow = "-1";
    private int PubCancel = 0;
    private int SettleHour = 0;
    private String screen = "-1";
    private String levelType = "";
    /**
     * score1 and score2 are strings that start empty; nothing here checks that they hold numbers
     * or that one is below the other.
     */
    private String score1="";
    private String score2="";
    private int IsPub = 1;
    /**
     * data starts false. hreos has no initializer and stays null until set, unlike every other
     * string field here.
     */
    private boolean data;
    private String hreos;

    public String getHreos() {
        return hreos;
    }

    public void setHreos(String hreos) {
        this.hreos = hreos;
    }

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }


    public String getPrice_Str() {
        return Price_Str;
    }

    public String getSearchStr() {
        return SearchStr;
    }

    public String getETier() {
        return ETier;
    }

    public String getSTier() {
        return STier;
    }

    public String getFollow() {
        return Follow;
    }

    public int getPubCancel() {
        return PubCancel;
    }

    public int getSettleHour() {
        return SettleHour;
    }


    public String getScreen() {
        return screen;
    }

    public String getLevelType() {
        return levelType;
    }

    public String getScore1() {
        return score1;
    }

    public String getScore2() {
        return score2;
    }

    public int getIsPub() {
        return IsPub;
    }

    public void setPrice_Str(String price_Str) {
        Price_Str = price_Str;
    }

    public void setSearchStr(String searchStr) {
        SearchStr = searchStr;
    }

    public void setETier(String ETier) {
        this.ETier = ETier;
    }

    public void setSTier(String STier) {
        this.STier = STier;
    }

    public void setFollow(String follow) {
        Follow = follow;
    }

    public void setPubCancel(int pubCancel) {
        PubCancel = pubCancel;
    }

    public void setSettleHour(int settleHour) {
        SettleHour = settleHour;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setLevelType(String levelType) {
        this.levelType = levelType;
    }

    public void setScore1(String score1) {
        this.score1 = score1;
    }

    public void setScore2(String score2) {
        this.score2 = score2;
    }

    public void setIsPub(int isPub) {
        IsPub = isPub;
    }

    @Override
    public String toString() {
        // Prints every field except hreos, with string values quoted.
        return "ScreenResultEntity{" +
                "Price_Str='" + Price_Str + '\'' +
                ", SearchStr='" + SearchStr + '\'' +
                ", ETier='" + ETier + '\'' +
                ", STier='" + STier + '\'' +
                ", Follow='" + Follow + '\'' +
                ", PubCancel=" + PubCancel +
                ", SettleHour=" + SettleHour +
                ", screen='" + screen + '\'' +
                ", levelType='" + levelType + '\'' +
                ", score1='" + score1 + '\'' +
                ", score2='" + score2 + '\'' +
                ", IsPub=" + IsPub +
                ", data=" + data +
                '}';
    }
}
