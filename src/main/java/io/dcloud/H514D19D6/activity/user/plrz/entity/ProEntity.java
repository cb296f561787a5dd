package io.dcloud.H514D19D6.activity.user.plrz.entity;

/**
 * 认证进度条的一步: type 1 普通步骤, 2 最后一步; name 步骤名; pro 步骤序号 (从 1 起).
 */
public class ProEntity {
    private int type;
    private String name;
    private int pro;

    public ProEntity(int type, String name, int pro) {
        this.type = type;
        this.name = name;
        this.pro = pro;
    }

    public String getName() {
        return name;
    }

    public int getPro() {
        return pro;
    }
}
