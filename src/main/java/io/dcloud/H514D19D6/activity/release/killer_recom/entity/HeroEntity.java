/*
 * Pairs a clickable label with a check flag that is fixed at construction; only the label can be
 * read back.
 */
package io.dcloud.H514D19D6.activity.release.killer_recom.entity;

/**
 * 英雄筛选里的一个可点的名字: 英雄名、擅长位置或索引字母.
 */
public class HeroEntity {

    private String name;
    private boolean check;

    public HeroEntity(String name, boolean check) {
        this.name = name;
        this.check = check;
    }

    public String getName() {
        return name;
    }
}
