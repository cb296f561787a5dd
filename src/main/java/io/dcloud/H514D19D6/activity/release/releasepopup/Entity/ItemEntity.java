/*
 * Represents one row of the A–Z game list and also serves as a search candidate through IAZItem
 * and IFuzzySearchItem. Four constructors fill different subsets of fields, and any field a
 * constructor skips stays null or 0. One builds a row carrying popular and history game lists. One
 * builds an item with a zone-server ID. One builds a plain item. One builds an item with a URL and
 * a hero list. AZListAdapter reads mItemType to choose between a grid row (types 1 and 2) and a
 * single-game row.
 */
package io.dcloud.H514D19D6.activity.release.releasepopup.Entity;

import io.dcloud.H514D19D6.activity.release.killer_recom.entity.HeroEntity;
import io.dcloud.H514D19D6.activity.release.releasepopup.azlist.IAZItem;
import io.dcloud.H514D19D6.activity.release.releasepopup.fuzzysearch.IFuzzySearchItem;

import java.util.List;

public class ItemEntity implements IAZItem, IFuzzySearchItem {

    private String mValue;
    private String mUrl;
    private String mGameID;
    private String mZoneServerID;
    private int mItemType;
    private String mSortLetters;
    private List<String> mAlias;
    private List<String> mFuzzySearchKey;
    private List<String> mFullPinySearchKey;
    private List<HeroEntity> list;
    private List<GameEntity> mPopularList;
    private List<GameEntity> mHisList;

    /**
     * Only this constructor fills mPopularList and mHisList, which the adapter shows for item
     * types 2 and 1. mZoneServerID and the hero list stay null.
     */
    public ItemEntity(String GameID, String value, List<String> alias, String sortLetters, List<String> fuzzySearchKey, List<String> fullpingyin, String Url, int itemType, List<GameEntity> popularList, List<GameEntity> hisList) {
        mValue = value;
        mSortLetters = sortLetters;
        mAlias = alias;
        mFuzzySearchKey = fuzzySearchKey;
        mFullPinySearchKey = fullpingyin;
        mUrl = Url;
        mItemType = itemType;
        mPopularList = popularList;
        mHisList = hisList;
        this.mGameID = GameID;
    }

    /**
     * The only constructor that sets mZoneServerID; mUrl is left null for rows built this way.
     */
    public ItemEntity(String GameID, String ZoneServerID, String value, List<String> alias, String sortLetters, List<String> fuzzySearchKey, List<String> fullPinYin, int itemType) {
        mValue = value;
        mAlias = alias;
        mSortLetters = sortLetters;
        mFuzzySearchKey = fuzzySearchKey;
        mFullPinySearchKey = fullPinYin;
        mItemType = itemType;
        this.mGameID = GameID;
        this.mZoneServerID = ZoneServerID;
    }

    /**
     * Same as the previous constructor but without the zone-server ID, so both mZoneServerID and
     * mUrl stay null.
     */
    public ItemEntity(String GameID, String value, List<String> alias, String sortLetters, List<String> fuzzySearchKey, List<String> fullPinYin, int itemType) {
        mValue = value;
        mAlias = alias;
        mSortLetters = sortLetters;
        mFuzzySearchKey = fuzzySearchKey;
        mFullPinySearchKey = fullPinYin;
        mItemType = itemType;
        this.mGameID = GameID;
    }


    /**
     * Sets the hero list returned by getList; the popular and history lists stay null.
     */
    public ItemEntity(String GameID, String value, List<String> alias, String sortLetters, List<String> fuzzySearchKey, List<String> fullpingyin, String Url, int itemType, List<HeroEntity> heroList) {
        mValue = value;
        mSortLetters = sortLetters;
        mAlias = alias;
        mFuzzySearchKey = fuzzySearchKey;
        mFullPinySearchKey = fullpingyin;
        mUrl = Url;
        mItemType = itemType;
        this.list = heroList;
        this.mGameID = GameID;
    }

    public List<HeroEntity> getList() {
        return list;
    }

    public List<String> getmFullPinySearchKey() {
        return mFullPinySearchKey;
    }

    public String getmZoneServerID() {
        return mZoneServerID;
    }

    public String getmGameID() {
        return mGameID;
    }

    public List<GameEntity> getmPopularList() {
        return mPopularList;
    }

    public List<GameEntity> getmHisList() {
        return mHisList;
    }

    public String getValue() {
        return mValue;
    }

    public String getmUrl() {
        return mUrl;
    }

    public int getmItemType() {
        return mItemType;
    }

    @Override
    public String getSortLetters() {
        return mSortLetters;
    }

    /**
     * The display value also serves as the search source key, alongside the aliases, fuzzy keys
     * and full pinyin returned below.
     */
    @Override
    public String getSourceKey() {
        return mValue;
    }

    @Override
    public List<String> getAliasKeys() {
        return mAlias;
    }

    @Override
    public List<String> getFuzzyKey() {
        return mFuzzySearchKey;
    }

    @Override
    public List<String> getFullPinYin() {
        return mFullPinySearchKey;
    }

}
