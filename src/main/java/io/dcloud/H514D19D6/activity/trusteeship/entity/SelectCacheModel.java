/*
 * Keeps one in-progress game selection in memory: the chosen game and area plus follow-up choices
 * such as task and activity flags, honor, inscription and requirement strings. setGame is the
 * entry point when the game changes, storing the new game fields and clearing the choices that
 * depend on it; every other field is set on its own through its setter. Most string fields start
 * as empty strings, so callers can compare or concatenate them without a null check, but hyrz
 * stays null until setGame runs.
 */
package io.dcloud.H514D19D6.activity.trusteeship.entity;

import io.dcloud.H514D19D6.activity.release.releasepopup.Entity.AreaEntity;

public class SelectCacheModel {
    /**
     * Public, static and not final, so it is one value shared by all instances that any code may
     * reassign.
     */
    public static String CACHNAME = "tru_Cache_game";

    /**
     * Call this whenever the game changes: the task and activity flags, checkTask and the listed
     * strings go back to their starting values so choices made for the previous game do not carry
     * over. pwtypestr, rwstr, jsstr and inscriptionHeroes are not touched here and keep whatever
     * was set before.
     */
    public void setGame(String gameId, String gameName, String gameTypeName, String gamestr, AreaEntity areaEntity) {
        this.gameId = gameId;
        this.gameName = gameName;
        this.gameTypeName = gameTypeName;
        this.gamestr = gamestr;
        this.areaEntity = areaEntity;

        checkTask1 = false;
        checkTask2 = false;
        // -1 matches the field's initial value, so after a reset the model reads the same as one
        // where no task index was ever set.
        checkTask = -1;
        checkActivity1 = false;
        checkActivity2 = false;
        // hyrz has no initializer and is null on a new object; this reset is what first turns it
        // into an empty string.
        hyrz = "";
        inscriptionNum = "";//铭文数量
        zldfsfens ="";
        xmfyaoq ="";
        cugameType ="";
        cpmess = "";
        zlData = "";
    }

    private AreaEntity areaEntity;
    private String gameId;//选择的游戏id
    private String gameName; //选择的游戏的名称
    private String gameTypeName;

    private String gamestr = "";//游戏
    private String pwtypestr = ""; //排位,正式服体验服
    private String rwstr = ""; //任务
    private String jsstr = ""; //角色

    private String hyrz; //荣誉认证
    private String inscriptionNum = ""; //铭文数量
    private String inscriptionHeroes = "";//选择的英雄集合
    /**
     * These three are public, so code can change them directly as well as through their setters;
     * both routes write the same field.
     */
    public String zldfsfens = "";//战力等第、竞速
    public String xmfyaoq = "";//信誉分要求
    public String cugameType = "";//游戏类型
    private boolean checkTask1 = false;
    private boolean checkTask2 = false;
    private int checkTask = -1;
    private boolean checkActivity1 = false;
    private boolean checkActivity2 = false;
    private String cpmess = "";

    public String getInscriptionHeroes() {
        return inscriptionHeroes;
    }

    public void setInscriptionHeroes(String inscriptionHeroes) {
        this.inscriptionHeroes = inscriptionHeroes;
    }

    public AreaEntity getAreaEntity() {
        return areaEntity;
    }

    public void setAreaEntity(AreaEntity areaEntity) {
        this.areaEntity = areaEntity;
    }


    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getGameTypeName() {
        return gameTypeName;
    }

    public void setGameTypeName(String gameTypeName) {
        this.gameTypeName = gameTypeName;
    }

    public String getGamestr() {
        return gamestr;
    }

    public void setGamestr(String gamestr) {
        this.gamestr = gamestr;
    }

    public String getPwtypestr() {
        return pwtypestr;
    }

    public void setPwtypestr(String pwtypestr) {
        this.pwtypestr = pwtypestr;
    }

    public String getRwstr() {
        return rwstr;
    }

    public void setRwstr(String rwstr) {
        this.rwstr = rwstr;
    }

    public String getJsstr() {
        return jsstr;
    }

    public void setJsstr(String jsstr) {
        this.jsstr = jsstr;
    }

    public boolean isCheckTask1() {
        return checkTask1;
    }

    public void setCheckTask1(boolean checkTask1) {
        this.checkTask1 = checkTask1;
    }

    public boolean isCheckTask2() {
        return checkTask2;
    }

    public void setCheckTask2(boolean checkTask2) {
        this.checkTask2 = checkTask2;
    }

    public int getCheckTask() {
        return checkTask;
    }

    public void setCheckTask(int checkTask) {
        this.checkTask = checkTask;
    }

    public boolean isCheckActivity1() {
        return checkActivity1;
    }

    public void setCheckActivity1(boolean checkActivity1) {
        this.checkActivity1 = checkActivity1;
    }

    public boolean isCheckActivity2() {
        return checkActivity2;
    }

    public void setCheckActivity2(boolean checkActivity2) {
        this.checkActivity2 = checkActivity2;
    }

    public String getHyrz() {
        return hyrz;
    }

    public void setHyrz(String hyrz) {
        this.hyrz = hyrz;
    }

    public String getInscriptionNum() {
        return inscriptionNum;
    }

    public void setInscriptionNum(String inscriptionNum) {
        this.inscriptionNum = inscriptionNum;
    }

    public String getZldfsfens() {
        return zldfsfens;
    }

    public void setZldfsfens(String zldfsfens) {
        this.zldfsfens = zldfsfens;
    }

    public String getXmfyaoq() {
        return xmfyaoq;
    }

    public void setXmfyaoq(String xmfyaoq) {
        this.xmfyaoq = xmfyaoq;
    }


    public String getCugameType() {
        return cugameType;
    }

    public void setCugameType(String cugameType) {
        this.cugameType = cugameType;
    }

    public String getCpmess() {
        return cpmess;
    }

    public void setCpmess(String cpmess) {
        this.cpmess = cpmess;
    }

    public String getZlData() {
        return zlData;
    }

    public void setZlData(String zlData) {
        this.zlData = zlData;
    }

    /**
     * Declared at the end but initialized to an empty string like the others, and cleared again by
     * setGame.
     */
    private String zlData = "";

}
