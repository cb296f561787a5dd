/*
 * Pairs an Initials string with either a list of City entries or a list of CityBean entries.
 * Unlike City it is not Serializable.
 */
package io.dcloud.H514D19D6.activity.order.Insurance.entity;

import java.util.List;

public class SortCityBean {

    private List<City> city;
    private List<City.CityBean> cityBeans;

    /**
     * Defaults to "" so getInitials does not return null unless set to null.
     */
    private String Initials = "";

    public List<City> getCity() {
        return city;
    }

    public void setCity(List<City> city) {
        this.city = city;
    }

    public String getInitials() {
        return Initials;
    }

    public void setInitials(String initials) {
        Initials = initials;
    }

    public List<City.CityBean> getCityBeans() {
        return cityBeans;
    }

    public void setCityBeans(List<City.CityBean> cityBeans) {
        this.cityBeans = cityBeans;
    }

    @Override
    public String toString() {
        // City and CityBean do not override toString, so the lists print with Object's default
        // class-and-hash form.
        return "SortCityBean{" +
                "city=" + city +
                ", cityBeans=" + cityBeans +
                ", Initials='" + Initials + '\'' +
                '}';
    }
}
