/*
 * Holds one row of a list that mixes accepted orders and saved entries, and tells the multi-type
 * list adapter which kind of row it is. The setters and getters only carry field values.
 * getItemType works out the row kind from SerialNo alone, so the Type field plays no part in
 * choosing the layout.
 */
package io.dcloud.H514D19D6.activity.share.acceptance_code.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 我的接单（1）收藏（2）
 */
public class AcceptCombinationBean implements MultiItemEntity {

    /**
     * Item type returned for rows that have a serial number; COLL is the fallback for every other
     * row.
     */
    public static final int ORDER = 1;
    public static final int COLL = 2;
    private String SerialNo;
    private String UpdateDate;
    private String Game;
    private String Zone;
    private String Server;
    private int ID;
    private String Introduction;
    private String Img;
    private int SalesVolume;
    private int Type;
    private double Estimate;
    private double Senior;
    private String Title;
    private double Price;

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public String getUpdateDate() {
        return UpdateDate;
    }

    public void setUpdateDate(String updateDate) {
        UpdateDate = updateDate;
    }

    public String getGame() {
        return Game;
    }

    public void setGame(String game) {
        Game = game;
    }

    public String getZone() {
        return Zone;
    }

    public void setZone(String zone) {
        Zone = zone;
    }

    public String getServer() {
        return Server;
    }

    public void setServer(String server) {
        Server = server;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public int getSalesVolume() {
        return SalesVolume;
    }

    public void setSalesVolume(int salesVolume) {
        SalesVolume = salesVolume;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public double getEstimate() {
        return Estimate;
    }

    public void setEstimate(double estimate) {
        Estimate = estimate;
    }

    public double getSenior() {
        return Senior;
    }

    public void setSenior(double senior) {
        Senior = senior;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    @Override
    public int getItemType() {
        return getMineItemType();
    }

    /**
     * Returns ORDER when SerialNo holds at least one character, and COLL when it is null or empty.
     * For example, SerialNo "" gives COLL (2) and any non-empty value gives ORDER (1). Setting
     * SerialNo after the row is shown changes the kind reported on the next call.
     */
    private int getMineItemType() {
        if (SerialNo != null && !TextUtils.isEmpty(SerialNo)) {
            return ORDER;
        } else {
            return COLL;
        }
    }
}
