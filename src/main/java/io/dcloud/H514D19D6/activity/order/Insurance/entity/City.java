/*
 * Holds one province-level entry (name, code, an Initials value and its list of CityBean
 * sub-entries), where each sub-entry has its own name, code and Initials. Both classes are
 * Serializable so a whole entry can be passed as one object. Only the Initials fields can be
 * changed through this class; every other field is exposed read-only.
 */
package io.dcloud.H514D19D6.activity.order.Insurance.entity;

import java.io.Serializable;
import java.util.List;

public class City implements Serializable {
    /**
     * provinceName : 北京
     * provinceCode : 110000
     * city : [{"cityName":"东城区","cityCode":"110100101","Initials":""},{"cityName":"西城区","cityCode":"110100102","Initials":""},{"cityName":"朝阳区","cityCode":"110100105","Initials":""},{"cityName":"丰台区","cityCode":"110100106","Initials":""},{"cityName":"石景山区","cityCode":"110100107","Initials":""},{"cityName":"海淀区","cityCode":"110100108","Initials":""},{"cityName":"门头沟区","cityCode":"110100109","Initials":""},{"cityName":"房山区","cityCode":"110100111","Initials":""},{"cityName":"通州区","cityCode":"110100112","Initials":""},{"cityName":"顺义区","cityCode":"110100113","Initials":""},{"cityName":"昌平区","cityCode":"110100114","Initials":""},{"cityName":"大兴区","cityCode":"110100115","Initials":""},{"cityName":"怀柔区","cityCode":"110100116","Initials":""},{"cityName":"平谷区","cityCode":"110100117","Initials":""}]
     * Initials :
     */

    private String provinceName;
    private String provinceCode;
    /**
     * Starts as "" so getInitials returns a non-null value until setInitials is called with null.
     */
    private String Initials = "";
    /**
     * Stays null until filled, and getCity hands back this same list, so callers that edit it
     * change this entry.
     */
    private List<CityBean> city;

    public String getProvinceName() {
        return provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public String getInitials() {
        return Initials;
    }

    public void setInitials(String initials) {
        Initials = initials;
    }

    /**
     * Must stay Serializable because City holds a list of these; serializing a City with a
     * non-empty list would otherwise fail with NotSerializableException.
     */
    public static class CityBean  implements Serializable{
        /**
         * cityName : 东城区
         * cityCode : 110100101
         * Initials :
         */

        private String cityName;
        private String cityCode;
        /**
         * Same "" default as the province's Initials.
         */
        private String Initials = "";

        public String getCityName() {
            return cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getInitials() {
            return Initials;
        }

        public void setInitials(String initials) {
            Initials = initials;
        }
    }
}
