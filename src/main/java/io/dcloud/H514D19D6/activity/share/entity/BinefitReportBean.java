/*
 * Holds a benefit report as text fields: a total fee, plus a click count, a registration count, an
 * order count and a fee for the one level and again for the group level. Every getter returns its
 * field unchanged and every setter overwrites it, so any numeric parsing happens in the caller.
 */
package io.dcloud.H514D19D6.activity.share.entity;

public class BinefitReportBean {
    /**
     * Fields start as null and stay so until their setter runs; the One fields and the Group
     * fields are two parallel sets of the same four measures, and nothing here adds them into
     * TotalFee.
     */
    private String TotalFee;
    private String OneFee;
    private String OneClickCount;
    private String OneRegCount;
    private String OneOrderCount;
    private String GroupClickCount;
    private String GroupRegCount;
    private String GroupOrderCount;
    private String GroupFee;

    public String getTotalFee() {
        return TotalFee;
    }

    public void setTotalFee(String totalFee) {
        TotalFee = totalFee;
    }

    public String getOneFee() {
        return OneFee;
    }

    public void setOneFee(String oneFee) {
        OneFee = oneFee;
    }

    public String getOneClickCount() {
        return OneClickCount;
    }

    public void setOneClickCount(String oneClickCount) {
        OneClickCount = oneClickCount;
    }

    public String getOneRegCount() {
        return OneRegCount;
    }

    public void setOneRegCount(String oneRegCount) {
        OneRegCount = oneRegCount;
    }

    public String getOneOrderCount() {
        return OneOrderCount;
    }

    public void setOneOrderCount(String oneOrderCount) {
        OneOrderCount = oneOrderCount;
    }

    public String getGroupClickCount() {
        return GroupClickCount;
    }

    public void setGroupClickCount(String groupClickCount) {
        GroupClickCount = groupClickCount;
    }

    public String getGroupRegCount() {
        return GroupRegCount;
    }

    public void setGroupRegCount(String groupRegCount) {
        GroupRegCount = groupRegCount;
    }

    public String getGroupOrderCount() {
        return GroupOrderCount;
    }

    public void setGroupOrderCount(String groupOrderCount) {
        GroupOrderCount = groupOrderCount;
    }

    public String getGroupFee() {
        return GroupFee;
    }

    public void setGroupFee(String groupFee) {
        GroupFee = groupFee;
    }
}
