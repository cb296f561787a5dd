/*
 * Carries search inputs as public fields; SearchStr defaults to "" and GameID to "107".
 */
package io.dcloud.H514D19D6.entity;

import java.io.Serializable;

public class SearchBean implements Serializable{

    private static final long serialVersionUID = -72515842139006437L;

    public int FilterType;
    public String searchType;


    public String SearchStr = "";

    public String GameID = "107";

}
