/*
 * Describes an item that can be fuzzy-searched: a source key plus separate lists of Chinese keys,
 * aliases and full-pinyin syllables to match against.
 */
package io.dcloud.H514D19D6.activity.release.releasepopup.fuzzysearch;

import java.util.List;

public interface IFuzzySearchItem {
    /**
     * 需要进行模糊搜素的元素key
     */
    String getSourceKey();

    /**
     * 需要进行模糊搜素的元素中文匹配key
     */
    List<String> getFuzzyKey();

    /**
     * 需要进行模糊搜素的元素别名匹配
     */
    List<String> getAliasKeys();

    /**
     * 需要进行模糊搜索的元素全拼匹配key
     */
    List<String> getFullPinYin();
}
