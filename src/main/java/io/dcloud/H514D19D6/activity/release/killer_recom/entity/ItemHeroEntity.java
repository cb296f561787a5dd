/*
 * Describes one row of the hero filter list, and the same object also serves as a fuzzy-search
 * entry. Both constructors store every argument exactly as given; the shorter one leaves the
 * all-heroes list and the per-letter hero list null. The A–Z list reads getSortLetters to build
 * its group headers. The search adapter reads the value, alias, initial-letter and full-pinyin
 * keys through the IAZItem and IFuzzySearchItem methods.
 */
package io.dcloud.H514D19D6.activity.release.killer_recom.entity;

import io.dcloud.H514D19D6.activity.release.releasepopup.azlist.IAZItem;
import io.dcloud.H514D19D6.activity.release.releasepopup.fuzzysearch.IFuzzySearchItem;

import java.util.List;

/**
 * 英雄筛选列表(HeroListAdapter)的一行, 也可被模糊搜索. mItemType: 1 字母索引格, 2 擅长位置格,
 * 3 标题行, 4 单个英雄, 5/6 一个字母下的英雄格. mSortLetters 是分组标题(字母或标题文字).
 */
public class ItemHeroEntity implements IAZItem, IFuzzySearchItem {

    private String mValue;
    private boolean check;
    private List<String> mAlias;
    private String mSortLetters;
    private List<String> mFuzzySearchKey;
    private List<String> mFullPinySearchKey;
    private int mItemType;
    private List<HeroEntity> letterList;  //类型1: 索引字母
    private List<HeroEntity> list;        //类型2: 擅长位置
    private List<ItemHeroEntity> itemList; //类型6: 全部英雄
    private List<HeroEntity> heroList;    //类型5/6: 本字母下的英雄

    /**
     * Use this constructor for rows that carry no per-letter hero grid. It delegates with itemList
     * and heroList set to null, so getHeroList returns null for such rows.
     */
    public ItemHeroEntity(String value, boolean check, List<String> alias, String sortLetters, List<String> fuzzySearchKey,
                          List<String> fullPinYin, int itemType, List<HeroEntity> letterList, List<HeroEntity> list) {
        this(value, check, alias, sortLetters, fuzzySearchKey, fullPinYin, itemType, letterList, list, null, null);
    }

    public ItemHeroEntity(String value, boolean check, List<String> alias, String sortLetters, List<String> fuzzySearchKey,
                          List<String> fullPinYin, int itemType, List<HeroEntity> letterList, List<HeroEntity> list,
                          List<ItemHeroEntity> itemList, List<HeroEntity> heroList) {
        mValue = value;
        this.check = check;
        mAlias = alias;
        mSortLetters = sortLetters;
        mFuzzySearchKey = fuzzySearchKey;
        mFullPinySearchKey = fullPinYin;
        mItemType = itemType;
        this.letterList = letterList;
        this.list = list;
        this.itemList = itemList;
        this.heroList = heroList;
    }

    public String getmValue() {
        return mValue;
    }

    public int getmItemType() {
        return mItemType;
    }

    public List<HeroEntity> getLetterList() {
        return letterList;
    }

    public List<HeroEntity> getList() {
        return list;
    }

    public List<HeroEntity> getHeroList() {
        return heroList;
    }

    @Override
    public String getSortLetters() {
        return mSortLetters;
    }

    /**
     * The hero name itself serves as the search source key.
     */
    @Override
    public String getSourceKey() {
        return mValue;
    }

    /**
     * The list is returned unchanged, so a null passed to the constructor reaches the search
     * filter as null.
     */
    @Override
    public List<String> getFuzzyKey() {
        return mFuzzySearchKey;
    }

    @Override
    public List<String> getAliasKeys() {
        return mAlias;
    }

    @Override
    public List<String> getFullPinYin() {
        return mFullPinySearchKey;
    }
}
