/*
 * Holds one filter option for double-row listings: the group it belongs to, the text that is shown
 * and the code that is sent. All three are set in the constructor and cannot change afterwards.
 */
package io.dcloud.H514D19D6.activity.doublerow.entity;

/**
 * 双排筛选项: type 是所属分组(段位/模式/要求/区), name 显示用, code 提交给接口.
 */
public class DoubleRowFilter {

    private int type;
    private String name;
    private String code;

    public DoubleRowFilter(int type, String name, String code) {
        this.type = type;
        this.name = name;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
