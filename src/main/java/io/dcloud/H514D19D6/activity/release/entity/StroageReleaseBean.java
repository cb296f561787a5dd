/*
 * Holds the draft state of a release form so the page can be rebuilt: title texts, positions in
 * three-level pickers, strings from input fields, and int values paired with many of those
 * strings. Unset ints read 0 and unset strings read null. Nine fields have a setter but no getter:
 * SelectLeftPos, SelectRihtPos, SelectRihtItemPos, ETArea, CurrentGrade, TargetGrade, GamePos,
 * OrderType and OrderTypePos. Their stored values come back out only through something that reads
 * fields directly, such as a JSON serializer.
 */
package io.dcloud.H514D19D6.activity.release.entity;

/**
 * 代练发布页(ReleaseEvaluationActivity, enterType 1)未发布时保存的页面数据, 以 JSON 存在 SPHelper 的 "StroageRelease".
 * ET 开头的是输入框文字, 其余是选项索引或标题.
 */
public class StroageReleaseBean {

    private String ZoneServerID;
    /**
     * FixedTitle, EditTitle, TargetTitle and CurrentTitle are stored independently of the picker
     * positions below, so the class itself does not keep a title and a position consistent.
     */
    private String FixedTitle;
    private String EditTitle;
    private String TargetTitle;
    private String CurrentTitle;
    /**
     * SelectLeftPos, SelectRihtPos and SelectRihtItemPos form one position in a three-level
     * picker: the right index only has meaning under the saved left index, and the item index only
     * under both, so they must be saved and restored together.
     */
    private int SelectLeftPos;
    private int SelectRihtPos;
    private int SelectRihtItemPos;
    /**
     * The CurrentDuan picker uses the same three levels. An unset value reads 0, which equals the
     * first entry at each level, so a draft saved before any choice restores as left 0, right 0,
     * item 0.
     */
    private int SelectCurrentDuanLeftPos;
    private int SelectCurrentDuanRihtPos;
    private int SelectCurrentDuanRihtItemPos;
    /**
     * The TargetDuan picker uses the same three levels and has no link to the CurrentDuan
     * positions; any rule between the two belongs to the page.
     */
    private int SelectTargetDuanLeftPos;
    private int SelectTargetDuanRihtPos;
    private int SelectTargetDuanRihtItemPos;
    /**
     * HeroCount is kept as a string, so empty or non-numeric text survives a save as it was.
     */
    private String HeroCount;
    private String ETArea;
    private String ETInscription;
    private String ETCurrentDuan;
    private String ETTargetDuan;
    /**
     * Pai, Dai and Pei each pair an int with an ET string of the same stem. The two halves are set
     * independently, so nothing in this class keeps an int in step with its text.
     */
    private String ETPai;
    private int Pai;
    private String ETDai;
    private int Dai;
    /**
     * ETPoints is a text field with no int partner.
     */
    private String ETPoints;
    private int Pei;
    private String ETPei;
    /**
     * The season and screening fields follow the same int-plus-text pattern: LastSeason with
     * ETlastseason, NeedsScreen with ETNeedScrseenings, WinsScreenings with ETWins, and
     * FailScreenings with ETFails.
     */
    private String ETlastseason;
    private int LastSeason;
    private String ETNeedScrseenings;
    private int NeedsScreen;
    private int WinsScreenings;
    private String ETWins;
    private int FailScreenings;
    private String ETFails;
    /**
     * WZdai is an int with no text partner, unlike Dai.
     */
    private int WZdai;
    private String CurrentGrade;
    private String TargetGrade;
    /**
     * GameName and OrderType are texts, with GamePos and OrderTypePos as int positions beside
     * them; only GameName can be read back through a getter.
     */
    private String GameName;
    private int GamePos;
    private String OrderType;
    private int OrderTypePos;

    public String getZoneServerID() {
        return ZoneServerID;
    }

    public void setZoneServerID(String zoneServerID) {
        ZoneServerID = zoneServerID;
    }

    public String getFixedTitle() {
        return FixedTitle;
    }

    public void setFixedTitle(String fixedTitle) {
        FixedTitle = fixedTitle;
    }

    public String getEditTitle() {
        return EditTitle;
    }

    public void setEditTitle(String editTitle) {
        EditTitle = editTitle;
    }

    public String getTargetTitle() {
        return TargetTitle;
    }

    public void setTargetTitle(String targetTitle) {
        TargetTitle = targetTitle;
    }

    public String getCurrentTitle() {
        return CurrentTitle;
    }

    public void setCurrentTitle(String currentTitle) {
        CurrentTitle = currentTitle;
    }

    public void setSelectLeftPos(int selectLeftPos) {
        SelectLeftPos = selectLeftPos;
    }

    public void setSelectRihtPos(int selectRihtPos) {
        SelectRihtPos = selectRihtPos;
    }

    public void setSelectRihtItemPos(int selectRihtItemPos) {
        SelectRihtItemPos = selectRihtItemPos;
    }

    public int getSelectCurrentDuanLeftPos() {
        return SelectCurrentDuanLeftPos;
    }

    public void setSelectCurrentDuanLeftPos(int selectCurrentDuanLeftPos) {
        SelectCurrentDuanLeftPos = selectCurrentDuanLeftPos;
    }

    public int getSelectCurrentDuanRihtPos() {
        return SelectCurrentDuanRihtPos;
    }

    public void setSelectCurrentDuanRihtPos(int selectCurrentDuanRihtPos) {
        SelectCurrentDuanRihtPos = selectCurrentDuanRihtPos;
    }

    public int getSelectCurrentDuanRihtItemPos() {
        return SelectCurrentDuanRihtItemPos;
    }

    public void setSelectCurrentDuanRihtItemPos(int selectCurrentDuanRihtItemPos) {
        SelectCurrentDuanRihtItemPos = selectCurrentDuanRihtItemPos;
    }

    public int getSelectTargetDuanLeftPos() {
        return SelectTargetDuanLeftPos;
    }

    public void setSelectTargetDuanLeftPos(int selectTargetDuanLeftPos) {
        SelectTargetDuanLeftPos = selectTargetDuanLeftPos;
    }

    public int getSelectTargetDuanRihtPos() {
        return SelectTargetDuanRihtPos;
    }

    public void setSelectTargetDuanRihtPos(int selectTargetDuanRihtPos) {
        SelectTargetDuanRihtPos = selectTargetDuanRihtPos;
    }

    public int getSelectTargetDuanRihtItemPos() {
        return SelectTargetDuanRihtItemPos;
    }

    public void setSelectTargetDuanRihtItemPos(int selectTargetDuanRihtItemPos) {
        SelectTargetDuanRihtItemPos = selectTargetDuanRihtItemPos;
    }

    public String getHeroCount() {
        return HeroCount;
    }

    public void setHeroCount(String heroCount) {
        HeroCount = heroCount;
    }

    public void setETArea(String eTArea) {
        ETArea = eTArea;
    }

    public String getETInscription() {
        return ETInscription;
    }

    public void setETInscription(String eTInscription) {
        ETInscription = eTInscription;
    }

    public String getETCurrentDuan() {
        return ETCurrentDuan;
    }

    public void setETCurrentDuan(String eTCurrentDuan) {
        ETCurrentDuan = eTCurrentDuan;
    }

    public String getETTargetDuan() {
        return ETTargetDuan;
    }

    public void setETTargetDuan(String eTTargetDuan) {
        ETTargetDuan = eTTargetDuan;
    }

    public String getETPai() {
        return ETPai;
    }

    public void setETPai(String eTPai) {
        ETPai = eTPai;
    }

    public int getPai() {
        return Pai;
    }

    public void setPai(int pai) {
        Pai = pai;
    }

    public String getETDai() {
        return ETDai;
    }

    public void setETDai(String eTDai) {
        ETDai = eTDai;
    }

    public int getDai() {
        return Dai;
    }

    public void setDai(int dai) {
        Dai = dai;
    }

    public String getETPoints() {
        return ETPoints;
    }

    public void setETPoints(String eTPoints) {
        ETPoints = eTPoints;
    }

    public int getPei() {
        return Pei;
    }

    public void setPei(int pei) {
        Pei = pei;
    }

    public String getETPei() {
        return ETPei;
    }

    public void setETPei(String eTPei) {
        ETPei = eTPei;
    }

    public String getETlastseason() {
        return ETlastseason;
    }

    public void setETlastseason(String eTlastseason) {
        ETlastseason = eTlastseason;
    }

    public int getLastSeason() {
        return LastSeason;
    }

    public void setLastSeason(int lastSeason) {
        LastSeason = lastSeason;
    }

    public String getETNeedScrseenings() {
        return ETNeedScrseenings;
    }

    public void setETNeedScrseenings(String eTNeedScrseenings) {
        ETNeedScrseenings = eTNeedScrseenings;
    }

    public int getNeedsScreen() {
        return NeedsScreen;
    }

    public void setNeedsScreen(int needsScreen) {
        NeedsScreen = needsScreen;
    }

    public int getWinsScreenings() {
        return WinsScreenings;
    }

    public void setWinsScreenings(int winsScreenings) {
        WinsScreenings = winsScreenings;
    }

    public String getETWins() {
        return ETWins;
    }

    public void setETWins(String eTWins) {
        ETWins = eTWins;
    }

    public int getFailScreenings() {
        return FailScreenings;
    }

    public void setFailScreenings(int failScreenings) {
        FailScreenings = failScreenings;
    }

    public String getETFails() {
        return ETFails;
    }

    public void setETFails(String eTFails) {
        ETFails = eTFails;
    }

    public int getWZdai() {
        return WZdai;
    }

    public void setWZdai(int wZdai) {
        WZdai = wZdai;
    }

    public void setCurrentGrade(String currentGrade) {
        CurrentGrade = currentGrade;
    }

    public void setTargetGrade(String targetGrade) {
        TargetGrade = targetGrade;
    }

    public String getGameName() {
        return GameName;
    }

    public void setGameName(String gameName) {
        GameName = gameName;
    }

    public void setGamePos(int gamePos) {
        GamePos = gamePos;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public void setOrderTypePos(int orderTypePos) {
        OrderTypePos = orderTypePos;
    }
}
