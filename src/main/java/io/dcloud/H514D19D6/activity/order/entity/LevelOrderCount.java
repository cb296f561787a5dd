/*
 * Groups order counts into four lists. pub and acc pair a Status with a count. pub_cancel and
 * acc_cancel pair a CancelStatus with a count. Each list stays null until its setter runs, so
 * readers must handle null as well as empty. Unlike most beans in this package it is not
 * Serializable, so it cannot be put into an Intent as a Serializable extra.
 */
package io.dcloud.H514D19D6.activity.order.entity;

import java.util.List;

public class LevelOrderCount {
    private List<PubBean> pub;
    private List<AccBean> acc;
    /**
     * The underscore names carry through to getPub_cancel and getAcc_cancel.
     */
    private List<PubCancelBean> pub_cancel;
    private List<AccCancelBean> acc_cancel;

    public List<PubBean> getPub() {
        return pub;
    }

    public void setPub(List<PubBean> pub) {
        this.pub = pub;
    }

    public List<AccBean> getAcc() {
        return acc;
    }

    public void setAcc(List<AccBean> acc) {
        this.acc = acc;
    }

    public List<PubCancelBean> getPub_cancel() {
        return pub_cancel;
    }

    public void setPub_cancel(List<PubCancelBean> pub_cancel) {
        this.pub_cancel = pub_cancel;
    }

    public List<AccCancelBean> getAcc_cancel() {
        return acc_cancel;
    }

    public void setAcc_cancel(List<AccCancelBean> acc_cancel) {
        this.acc_cancel = acc_cancel;
    }

    /**
     * PubBean and AccBean have the same shape, a status code and its count, but are distinct types
     * and cannot be mixed in one list.
     */
    public static class PubBean {

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        /**
         * The getter is named getICount while the field is iCount; code that matches accessors by
         * name sees the property as ICount.
         */
        public int getICount() {
            return iCount;
        }

        public void setICount(int iCount) {
            this.iCount = iCount;
        }

        private int Status;
        private int iCount;
    }


    public static class AccBean {
        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public int getICount() {
            return iCount;
        }

        public void setICount(int iCount) {
            this.iCount = iCount;
        }

        private int Status;
        private int iCount;
    }

    /**
     * The cancel variants key their count by CancelStatus instead of Status.
     */
    public static class PubCancelBean {
        public int getCancelStatus() {
            return CancelStatus;
        }

        public void setCancelStatus(int cancelStatus) {
            CancelStatus = cancelStatus;
        }

        public int getICount() {
            return iCount;
        }

        public void setICount(int iCount) {
            this.iCount = iCount;
        }

        private int CancelStatus;
        private int iCount;
    }

    public static class AccCancelBean {
        public int getCancelStatus() {
            return CancelStatus;
        }

        public void setCancelStatus(int cancelStatus) {
            CancelStatus = cancelStatus;
        }

        public int getICount() {
            return iCount;
        }

        public void setICount(int iCount) {
            this.iCount = iCount;
        }

        private int CancelStatus;
        private int iCount;
    }
}
