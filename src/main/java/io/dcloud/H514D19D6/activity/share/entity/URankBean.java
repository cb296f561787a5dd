/*
 * Holds one ranking entry for a user: nickname, icon URL, accepted count, user level and a
 * balance, all kept as strings.
 */
package io.dcloud.H514D19D6.activity.share.entity;

public class URankBean {
    /**
     * All fields start null; AcceptCount, LevelUser and PreBal are text, so ordering by them needs
     * parsing, as string order puts "10" before "9".
     */
    private String Nickname;
    private String IconUrl;
    private String AcceptCount;
    private String LevelUser;
    private String PreBal;

    public String getPreBal() {
        return PreBal;
    }

    public void setPreBal(String preBal) {
        PreBal = preBal;
    }

    public String getLevelUser() {
        return LevelUser;
    }

    public void setLevelUser(String levelUser) {
        LevelUser = levelUser;
    }

    public String getAcceptCount() {
        return AcceptCount;
    }

    public void setAcceptCount(String acceptCount) {
        AcceptCount = acceptCount;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String iconUrl) {
        IconUrl = iconUrl;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }
}
