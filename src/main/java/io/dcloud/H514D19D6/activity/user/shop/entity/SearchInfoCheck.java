/*
 * Pairs a spec id with a search id, both strings stored as given.
 */
package io.dcloud.H514D19D6.activity.user.shop.entity;

public class SearchInfoCheck {
    /**
     * The "" initializers are overwritten by the only constructor, so passing null leaves a field
     * null.
     */
    String searchId="";
    String Specid="";

    /**
     * Takes specid first, the reverse of the field order, so callers must pass the spec id before
     * the search id.
     */
    public SearchInfoCheck(String specid,String searchId) {
        this.searchId = searchId;
        Specid = specid;
    }

    public String getSearchId() {
        return searchId;
    }

    public String getSpecid() {
        return Specid;
    }

    public void setSpecid(String specid) {
        Specid = specid;
    }
    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    @Override
    public String toString() {
        return "SearchInfoCheck{" +
                "searchId='" + searchId + '\'' +
                ", Specid='" + Specid + '\'' +
                '}';
    }
}
