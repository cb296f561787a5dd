/*
 * Describes one game that can be certified: numeric id and type, a name, an image address, a
 * comma-separated level string and an example-image address, all read-only through getters.
 */
package io.dcloud.H514D19D6.activity.user.plrz.entity;

/**
 * 可认证的游戏 (Game/GetList 的 Data). GameLevel 为逗号分隔的段位, ExampleImg 为截图示例.
 */
public class RmGameModel {
    private int Id;
    private String Name;
    private int Type;
    private String Img;
    /**
     * Split on commas to get the individual levels; this class does no splitting itself.
     */
    private String GameLevel;
    private String ExampleImg;

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public int getType() {
        return Type;
    }

    public String getImg() {
        return Img;
    }

    public String getGameLevel() {
        return GameLevel;
    }

    public String getExampleImg() {
        return ExampleImg;
    }
}
