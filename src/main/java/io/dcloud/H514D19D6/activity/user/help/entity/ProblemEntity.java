/*
 * Holds a fixed pair of strings set once in the constructor, with no setters and no null checks.
 */
package io.dcloud.H514D19D6.activity.user.help.entity;

/**
 * 反馈的问题类型：名称与类型 id
 */
public class ProblemEntity {
    private String Name;
    private String Id;

    public ProblemEntity(String Name, String Id) {
        this.Name = Name;
        this.Id = Id;
    }

    public String getName() {
        return Name;
    }

    public String getId() {
        return Id;
    }
}
