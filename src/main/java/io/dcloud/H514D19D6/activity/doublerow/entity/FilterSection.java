/*
 * Wraps a DoubleRowFilter for a sectioned list, either as a header row with a title and tip text
 * or as an item row, and adds whether the row can be chosen and whether it is currently selected.
 */
package io.dcloud.H514D19D6.activity.doublerow.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class FilterSection extends SectionEntity<DoubleRowFilter> {

    private  boolean canChoose;
    private  boolean isSelected;
    private String tips;

    /**
     * Header rows carry a tip but no filter item, and isSelected stays false until setSelected is
     * called.
     */
    public FilterSection(boolean isHeader, String header, boolean canChoose, String tips) {
        super(isHeader, header);
        this.canChoose = canChoose;
        this.tips = tips;
    }

    /**
     * Item rows leave tips null and take canChoose and isSelected as passed.
     */
    public FilterSection(DoubleRowFilter t, boolean canChoose,boolean isSelected) {
        super(t);
        this.canChoose = canChoose;
        this.isSelected = isSelected;
    }

    public boolean isCanChoose() {
        return canChoose;
    }

    public void setCanChoose(boolean canChoose) {
        this.canChoose = canChoose;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
