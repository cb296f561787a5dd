/*
 * Serializable result of an order search: a total record count plus a list of LevelOrderListBean
 * rows. Each row holds an order's serial number, title, price, status, game location fields, actor
 * and several int flags. Neither class declares a setter, so within this code the fields are only
 * read through getters.
 */
package io.dcloud.H514D19D6.activity.user.help.entity;

import java.io.Serializable;
import java.util.List;

public class SearchOrderEntity implements Serializable {

    /**
     * Kept separately from the list, so it need not equal the list's size.
     */
    private int RecordCount;
    private List<LevelOrderListBean> LevelOrderList;

    public int getRecordCount() {
        return RecordCount;
    }

    public List<LevelOrderListBean> getLevelOrderList() {
        return LevelOrderList;
    }

    /**
     * Static nested, so a row can be created without an outer SearchOrderEntity. Serializable, so
     * a single row can be passed around on its own.
     */
    public static class LevelOrderListBean implements Serializable{

        private String SerialNo;
        private String Title;
        /**
         * An int, so a fractional price cannot be held here.
         */
        private int Price;
        private int Status;
        private String Game;
        private String Zone;
        private String Server;
        private String Actor;
        private int Publish;
        private int px;
        private int IsPub;
        private int CancelStatus;

        public String getSerialNo() {
            return SerialNo;
        }

        public int getCancelStatus() {
            return CancelStatus;
        }

        public int getPx() {
            return px;
        }

        public int getIsPub() {
            return IsPub;
        }

        public String getTitle() {
            return Title;
        }

        public int getPrice() {
            return Price;
        }

        public int getStatus() {
            return Status;
        }

        public String getGame() {
            return Game;
        }

        public String getZone() {
            return Zone;
        }

        public String getServer() {
            return Server;
        }

        public String getActor() {
            return Actor;
        }

        public int getPublish() {
            return Publish;
        }
    }
}
