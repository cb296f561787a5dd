/*
 * Bundles a route string, an int external type, six string fields and an OrderDeatilsBean into one
 * Serializable object. The constructor fills the six strings and the bean. Route and ExternalType
 * are set only through their setters and stay null and 0 until then.
 */
package io.dcloud.H514D19D6.entity;

import java.io.Serializable;

public class ExternalUriBean implements Serializable{
   private String route;
   private int ExternalType;
   private String oTitle;
   private String oGameID;
   private String oIsPub;
   private String oUserid;
   private String oSerialNo;
   private String oSearchTxt;
   /**
    * Serializing this object also serializes bean, so OrderDeatilsBean must itself be Serializable
    * or writing fails with NotSerializableException.
    */
   private OrderDeatilsBean bean;

    /**
     * Arguments are positional and all but the last are Strings, so swapping two of them still
     * compiles without error.
     */
    public ExternalUriBean(String oTitle, String oGameID, String oIsPub, String oUserid, String oSerialNo, String oSearchTxt, OrderDeatilsBean bean) {
        this.oTitle = oTitle;
        this.oGameID = oGameID;
        this.oIsPub = oIsPub;
        this.oUserid = oUserid;
        this.oSerialNo = oSerialNo;
        this.oSearchTxt = oSearchTxt;
        this.bean = bean;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public int getExternalType() {
        return ExternalType;
    }

    /**
     * The setter takes a lower-case parameter name but writes the capitalised field ExternalType.
     */
    public void setExternalType(int externalType) {
        ExternalType = externalType;
    }



    public OrderDeatilsBean getBean() {
        return bean;
    }

    public void setBean(OrderDeatilsBean bean) {
        this.bean = bean;
    }

    public String getoTitle() {
        return oTitle;
    }

    public void setoTitle(String oTitle) {
        this.oTitle = oTitle;
    }

    public String getoGameID() {
        return oGameID;
    }

    public void setoGameID(String oGameID) {
        this.oGameID = oGameID;
    }

    public String getoIsPub() {
        return oIsPub;
    }

    public void setoIsPub(String oIsPub) {
        this.oIsPub = oIsPub;
    }

    public String getoUserid() {
        return oUserid;
    }

    public void setoUserid(String oUserid) {
        this.oUserid = oUserid;
    }

    public String getoSerialNo() {
        return oSerialNo;
    }

    public void setoSerialNo(String oSerialNo) {
        this.oSerialNo = oSerialNo;
    }

    public String getoSearchTxt() {
        return oSearchTxt;
    }

    public void setoSearchTxt(String oSearchTxt) {
        this.oSearchTxt = oSearchTxt;
    }
}
