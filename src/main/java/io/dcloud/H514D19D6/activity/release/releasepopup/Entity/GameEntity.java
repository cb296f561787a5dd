/*
 * Describes a game by name, ID and image URL. It extends LitePal's DataSupport so it can be stored
 * through LitePal, and it implements Serializable to allow standard Java serialization.
 */
package io.dcloud.H514D19D6.activity.release.releasepopup.Entity;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class GameEntity extends DataSupport implements Serializable {
    private String name;
    private String url;

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    private int pos;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    private String gameID;

    private int UserID;

    /**
     * pos and UserID are not set here; they stay 0 until their setters run.
     */
    public GameEntity(String name, String GameID, String url) {
        this.name = name;
        this.url = url;
        this.gameID = GameID;
    }

    public String getGameID() {
        return gameID;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The URL, pos and UserID are left out of the printed form.
     */
    @Override
    public String toString() {
        return "GameEntity{" +
                "name='" + name + '\'' +
                ", gameID='" + gameID + '\'' +
                '}';
    }
}
