/*
 * Holds an available balance, a partner count and a list of per-game partner entries. Each entry
 * carries a game id, a status with its display name, and a settle count. Both classes are plain
 * get/set storage, and unlike the order beans neither implements Serializable.
 */
package io.dcloud.H514D19D6.entity;

import java.util.List;

public class PartnerStandard {

    /**
     * Balance and count are strings, so no numeric parsing or checking happens here.
     */
    private String AvailableBal;
    private String PartnerCount;
    /**
     * Null until setPartnerInfo is called, and the getter returns that same list.
     */
    private List<PartnerInfoBean> PartnerInfo;

    public String getAvailableBal() {
        return AvailableBal;
    }

    public void setAvailableBal(String AvailableBal) {
        this.AvailableBal = AvailableBal;
    }

    public String getPartnerCount() {
        return PartnerCount;
    }

    public void setPartnerCount(String PartnerCount) {
        this.PartnerCount = PartnerCount;
    }

    public List<PartnerInfoBean> getPartnerInfo() {
        return PartnerInfo;
    }

    public void setPartnerInfo(List<PartnerInfoBean> PartnerInfo) {
        this.PartnerInfo = PartnerInfo;
    }

    public static class PartnerInfoBean {

        private int GameID;
        private String Status;
        private String StatusName;
        private String SettleCount;

        public int getGameID() {
            return GameID;
        }

        public void setGameID(int GameID) {
            this.GameID = GameID;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public String getStatusName() {
            return StatusName;
        }

        public void setStatusName(String StatusName) {
            this.StatusName = StatusName;
        }

        public String getSettleCount() {
            return SettleCount;
        }

        public void setSettleCount(String SettleCount) {
            this.SettleCount = SettleCount;
        }
    }
}
