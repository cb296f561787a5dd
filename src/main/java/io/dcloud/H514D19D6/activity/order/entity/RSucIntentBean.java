/*
 * Serializable holder with three text fields, an integer type and an integer position.
 */
package io.dcloud.H514D19D6.activity.order.entity;

import java.io.Serializable;

public class RSucIntentBean implements Serializable{
    /**
     * Leaves pos at 0 and every text field at its empty-string default.
     */
    public RSucIntentBean(){
    }
    /**
     * Sets only pos; type stays 0 and the strings stay "".
     */
    public RSucIntentBean(int pos){
        this.pos = pos;
    }
    /**
     * redContent, GameId and blackUser start as "" so their getters return empty strings rather
     * than null unless a caller sets null.
     */
    private String redContent = "";
    private String GameId = "";
    private int type;
    private String blackUser = "";
    private int pos;

    public String getBlackUser() {
        return blackUser;
    }

    public void setBlackUser(String blackUser) {
        this.blackUser = blackUser;
    }

    public String getRedContent() {
        return redContent;
    }

    public void setRedContent(String redContent) {
        this.redContent = redContent;
    }

    public String getGameId() {
        return GameId;
    }

    public void setGameId(String gameId) {
        GameId = gameId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
