/*
 * Holds ten String fields describing one bill entry, each with a plain getter and setter. There is
 * no validation and no default, so any field that is never set stays null, and a reader must allow
 * for that. Because every value is already text, no rounding or arithmetic happens in this class;
 * whatever is stored is shown as given.
 */
package io.dcloud.H514D19D6.activity.user.funmanagement.entity;

import java.io.Serializable;

/**
 * 账单详情: 由资金明细列表的一行整理而来, 经 Intent 传给 BillDetailActivity.
 * 金额都是已格式化的文字.
 */
public class FundBillDetailBean implements Serializable {
    private String ChangeTyPe;      //变动类型
    private String OrderId;         //订单编号/流水号
    private String OrderTime;       //时间
    private String OrderComment;    //说明
    private String Colorchanged;    //类别文字
    /**
     * The total, sum, fee, income and pay fields are independent strings. Nothing here checks that
     * they add up.
     */
    private String TotalPrice;      //合计
    private String Sum;             //金额
    private String Poundage;        //服务费
    private String ZMoney;          //收入/获赔
    private String Pay;             //支出/赔偿

    public String getChangeTyPe() {
        return ChangeTyPe;
    }

    public void setChangeTyPe(String changeTyPe) {
        ChangeTyPe = changeTyPe;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public String getOrderComment() {
        return OrderComment;
    }

    public void setOrderComment(String orderComment) {
        OrderComment = orderComment;
    }

    public String getColorchanged() {
        return Colorchanged;
    }

    public void setColorchanged(String colorchanged) {
        Colorchanged = colorchanged;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }

    public String getSum() {
        return Sum;
    }

    public void setSum(String sum) {
        Sum = sum;
    }

    public String getPoundage() {
        return Poundage;
    }

    public void setPoundage(String poundage) {
        Poundage = poundage;
    }

    public String getZMoney() {
        return ZMoney;
    }

    /**
     * The parameter has the same name as the field, so the explicit this is needed to assign the
     * field.
     */
    public void setZMoney(String ZMoney) {
        this.ZMoney = ZMoney;
    }

    public String getPay() {
        return Pay;
    }

    public void setPay(String pay) {
        Pay = pay;
    }
}
