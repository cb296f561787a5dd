/*
 * Describes one in-house player entry for the release page, read through getters, with IsMember as
 * the only field that can change after construction. Equality and hashing both use MemberUserID
 * alone, so anything built on equals, such as a HashSet or List.contains, treats two entries with
 * the same MemberUserID as one.
 */
package io.dcloud.H514D19D6.activity.release.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * 内部代练(最近接单代练/我的内部代练)的一项. IsMember "0" 表示还不是成员; 选中的列表经
 * Intent("chooseinternallist") 回传给发布页, 所以是 Serializable.
 */
public class InternalPracticeBean implements Serializable {

    private String UID;
    private String MemberUserID;
    private String NickName;
    private String IconUrl;
    private int AcceptCount;
    private String AcceptCancelRate;
    private String IsMember;
    private String GameID;
    private int IsRecommendedPrice;

    public String getUID() {
        return UID;
    }

    public String getMemberUserID() {
        return MemberUserID;
    }

    public String getNickName() {
        return NickName;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public int getAcceptCount() {
        return AcceptCount;
    }

    public String getAcceptCancelRate() {
        return AcceptCancelRate;
    }

    public String getIsMember() {
        return IsMember;
    }

    public void setIsMember(String isMember) {
        IsMember = isMember;
    }

    public String getGameID() {
        return GameID;
    }

    public int getIsRecommendedPrice() {
        return IsRecommendedPrice;
    }

    /** 同一代练(MemberUserID)在最近接单代练和我的内部代练里各有一项, 选中列表按它去重 */
    @Override
    public boolean equals(Object o) {
        // Two entries whose MemberUserID is null compare equal and both hash to 0, so they also
        // collapse into one; IsMember is not part of either, so calling setIsMember never moves an
        // entry within a hashed set.
        return o instanceof InternalPracticeBean && Objects.equals(MemberUserID, ((InternalPracticeBean) o).MemberUserID);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(MemberUserID);
    }
}
