/*
 * Carries one row for SecTaskAdapter: a head text, a condition text, an end text, and an item type
 * that selects which layout block the row shows.
 */
package io.dcloud.H514D19D6.activity.user.dllevle.entity;

public class SecTaskEntity {
    private String headStr = "";
    private String condition = "";
    private String endStr;

    /**
     * The arguments replace the "" defaults even when they are null. endStr has no default and
     * keeps whatever is passed, and the adapter compares it with 已达标.
     */
    public SecTaskEntity(String headStr, String condition, int type, String endStr) {
        this.headStr = headStr;
        this.itemType = type;
        this.condition = condition;
        this.endStr = endStr;
    }

    @Override
    public String toString() {
        return "SecTaskEntity{" +
                "headStr='" + headStr + '\'' +
                ", condition='" + condition + '\'' +
                ", endStr='" + endStr + '\'' +
                ", itemType=" + itemType +
                '}';
    }

    public String getHeadStr() {
        return headStr;
    }

    public void setHeadStr(String headStr) {
        this.headStr = headStr;
    }

    public String getCondition() {
        return condition;
    }



    public String getEndStr() {
        return endStr;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    //(0上半段 1下半段 2中间)
    private int itemType;

}
