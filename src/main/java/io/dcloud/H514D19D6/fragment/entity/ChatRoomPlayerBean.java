/*
 * Plain data holder for one player's profile fields, with a getter and a setter per field and no
 * logic linking them; values go in and come out unchanged.
 */
package io.dcloud.H514D19D6.fragment.entity;

/**
 * Fields keep capitalised names, and each accessor reads or writes exactly its own field. Related
 * pairs such as NickName and NickNameAudit, or Game and GameID, are never kept in step here.
 */
public class ChatRoomPlayerBean {
    private String NickName;
    private String GradeName;
    private String Icon;
    private String IconUrl;
    /**
     * Int fields start at 0 when never set, so a 0 read back cannot be told apart from an unset
     * value.
     */
    private int Id;
    private int UserID;
    private int GameID;
    private String Game;
    private String GameLevel;
    private int Sex;
    private int SexAudit;
    private int Status;
    private int IsEnable;
    private int IsRead;
    private String ImgUrl;
    private String AvatarUrl;
    /**
     * Grade is a number, while GradeName above is a separate string; nothing here derives one from
     * the other.
     */
    private int Grade;
    private String NickNameAudit;
    private String Token;
    private String NoPassReason;
    /**
     * Both dates stay as raw strings, with no parsing or format check in this class, so callers
     * must handle null or malformed text themselves.
     */
    private String ApplyDate;
    private String ReviewDate;
    private String Uid;
    private String Sign;
    /**
     * IsRealName is a String, unlike the int flags above, so callers compare text rather than test
     * a number, and it is null until set.
     */
    private String IsRealName;

    /**
     * IconUrl and Icon are separate fields with separate accessors; setting one leaves the other
     * untouched.
     */
    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    /**
     * Id and UserID are distinct ints, and neither setter touches the other.
     */
    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public int getGameID() {
        return GameID;
    }

    public void setGameID(int gameID) {
        GameID = gameID;
    }

    public int getSexAudit() {
        return SexAudit;
    }

    public void setSexAudit(int sexAudit) {
        SexAudit = sexAudit;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getIsEnable() {
        return IsEnable;
    }

    public void setIsEnable(int isEnable) {
        IsEnable = isEnable;
    }

    public int getIsRead() {
        return IsRead;
    }

    public void setIsRead(int isRead) {
        IsRead = isRead;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public int getGrade() {
        return Grade;
    }

    public void setGrade(int grade) {
        Grade = grade;
    }

    public String getGameLevel() {
        return GameLevel;
    }

    public void setGameLevel(String gameLevel) {
        GameLevel = gameLevel;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getAvatarUrl() {
        return AvatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        AvatarUrl = avatarUrl;
    }

    public String getNickNameAudit() {
        return NickNameAudit;
    }

    public void setNickNameAudit(String nickNameAudit) {
        NickNameAudit = nickNameAudit;
    }

    public String getNoPassReason() {
        return NoPassReason;
    }

    public void setNoPassReason(String noPassReason) {
        NoPassReason = noPassReason;
    }

    public String getApplyDate() {
        return ApplyDate;
    }

    public void setApplyDate(String applyDate) {
        ApplyDate = applyDate;
    }

    public String getReviewDate() {
        return ReviewDate;
    }

    public void setReviewDate(String reviewDate) {
        ReviewDate = reviewDate;
    }

    public String getUid() {
        return Uid;
    }

    public void setUid(String uid) {
        Uid = uid;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getGame() {
        return Game;
    }

    public void setGame(String game) {
        Game = game;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public String getIsRealName() {
        return IsRealName;
    }

    public void setIsRealName(String isRealName) {
        IsRealName = isRealName;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }

    /**
     * The token is stored and returned exactly as given, with no check on its content.
     */
    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

}
