/*
 * Groups a list of CitysEntity records under one Initials string, which starts as "".
 */
package io.dcloud.H514D19D6.activity.user.shop.entity;

import java.io.Serializable;
import java.util.List;

public class SortCitysEntity implements Serializable {

    private String Initials = "";
    /**
     * Null until setCitysEntities runs; the passed list reference is stored, not copied.
     */
    private List<CitysEntity> citysEntities;

    public void setCitysEntities(List<CitysEntity> citysEntities) {
        this.citysEntities = citysEntities;
    }

    public void setInitials(String initials) {
        Initials = initials;
    }

    public List<CitysEntity> getCitysEntities() {
        return citysEntities;
    }

    public String getInitials() {
        return Initials;
    }
}
