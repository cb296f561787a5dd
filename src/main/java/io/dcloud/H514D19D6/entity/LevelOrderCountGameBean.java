/*
 * Pairs a game id with a count, both held as Strings, so callers must parse iCount before doing
 * arithmetic.
 */
package io.dcloud.H514D19D6.entity;

public class LevelOrderCountGameBean {

    private String GameID;
    private String iCount;

    public String getGameID() {
        return GameID;
    }

    public void setGameID(String GameID) {
        this.GameID = GameID;
    }

    public String getICount() {
        return iCount;
    }

    public void setICount(String iCount) {
        this.iCount = iCount;
    }
}
