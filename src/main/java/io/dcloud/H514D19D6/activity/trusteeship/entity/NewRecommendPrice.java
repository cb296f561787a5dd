/*
 * Holds a set of price-related values, each kept exactly as a String with plain getters and
 * setters and no parsing, validation or defaults, so every field stays null until its setter runs.
 * Implementing Serializable lets instances be written and read with standard Java serialization.
 */
package io.dcloud.H514D19D6.activity.trusteeship.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding or
 * renaming a field changes it and stops older serialized instances from being read back.
 */
public class NewRecommendPrice implements Serializable {
    /**
     * Declared apart from the other fields but behaves the same way: null until setLowestprice is
     * called.
     */
    private String lowestprice;
    public String getLowestprice() {
        return lowestprice;
    }

    public void setLowestprice(String lowestprice) {
        this.lowestprice = lowestprice;
    }

    private String baseprice;
    private String ensure1;
    private String ensure2;
    private String timelimit;
    private String task;
    private String minprice;
    private String minprice2;
    private String eaprice;
    private String eatitle;

    public String getBaseprice() {
        return baseprice;
    }

    public void setBaseprice(String baseprice) {
        this.baseprice = baseprice;
    }

    public String getEnsure1() {
        return ensure1;
    }

    public void setEnsure1(String ensure1) {
        this.ensure1 = ensure1;
    }

    public String getEnsure2() {
        return ensure2;
    }

    public void setEnsure2(String ensure2) {
        this.ensure2 = ensure2;
    }

    public String getTimelimit() {
        return timelimit;
    }

    public void setTimelimit(String timelimit) {
        this.timelimit = timelimit;
    }

    public String getTask() {
        return task;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public String getMinprice() {
        return minprice;
    }

    public void setMinprice(String minprice) {
        this.minprice = minprice;
    }

    public String getMinprice2() {
        return minprice2;
    }

    public void setMinprice2(String minprice2) {
        this.minprice2 = minprice2;
    }

    public String getEaprice() {
        return eaprice;
    }

    public void setEaprice(String eaprice) {
        this.eaprice = eaprice;
    }

    public String getEatitle() {
        return eatitle;
    }

    public void setEatitle(String eatitle) {
        this.eatitle = eatitle;
    }
}
