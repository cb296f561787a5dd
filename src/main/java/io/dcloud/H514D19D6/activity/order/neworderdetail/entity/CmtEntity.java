/*
 * Serializable holder pairing a cancel comment with an order serial number; the serial number has
 * a getter and setter, while the comment has only a getter.
 */
package io.dcloud.H514D19D6.activity.order.neworderdetail.entity;

import java.io.Serializable;

public class CmtEntity implements Serializable{

    private String CancelCmt;
    private String ODSerialNo;

    public String getCancelCmt() {
        return CancelCmt;
    }

    public String getODSerialNo() {
        return ODSerialNo;
    }

    public void setODSerialNo(String ODSerialNo) {
        this.ODSerialNo = ODSerialNo;
    }

}
