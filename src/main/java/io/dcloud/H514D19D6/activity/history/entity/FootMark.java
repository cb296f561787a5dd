/*
 * Holds one order record as a LitePal model. Extending DataSupport lets it be saved to and queried
 * from the local database, and Serializable lets Java serialization write it out. Fields are plain
 * values with matching getters and setters and no checks, so null strings and zero ints pass
 * through unchanged. FootMarkAdapter reads IsPub, Status, Price, TimeLimit, Ensure, NActor, Title
 * and the Game, Zone and Server trio to build each row.
 */
package io.dcloud.H514D19D6.activity.history.entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class FootMark extends DataSupport implements Serializable {

    private String GameID;
    private String SerialNo;
    private int ID ;
    private int UserID;
    private String Title;
    /**
     * IsPub is an int code that FootMarkAdapter maps to the row's label and colours: 1, 0 or 4, 2,
     * and all other values take separate paths.
     */
    private int IsPub;
    private String Game;
    private String Zone;
    private String Server;
    private String Ensure;
    private int TimeLimit;
    /**
     * Status is compared with "已被抢" in the adapter to grey the row out; other values, including
     * null, leave it styled normally.
     */
    private String Status;
    /**
     * Price and Ensure are strings, so they are shown as given; the adapter appends ".00" to Price
     * itself.
     */
    private String Price;
    private String NActor;

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String gameID) {
        GameID = gameID;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getIsPub() {
        return IsPub;
    }

    public void setIsPub(int isPub) {
        IsPub = isPub;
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

    public String getEnsure() {
        return Ensure;
    }

    public void setEnsure(String ensure) {
        Ensure = ensure;
    }

    public int getTimeLimit() {
        return TimeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        TimeLimit = timeLimit;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getNActor() {
        return NActor;
    }

    public void setNActor(String NActor) {
        this.NActor = NActor;
    }
}
