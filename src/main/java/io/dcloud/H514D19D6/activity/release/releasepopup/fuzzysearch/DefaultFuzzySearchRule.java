/*
 * Decides whether a search string matches an item by trying three case-insensitive substring
 * checks in turn. The first check looks at each alias on its own, the second at all full-pinyin
 * syllables joined together, and the third at the first letters of the initials entries joined
 * together. accept returns on the first check that succeeds, so the joined strings are built only
 * when the earlier checks fail.
 */
package io.dcloud.H514D19D6.activity.release.releasepopup.fuzzysearch;

import android.text.TextUtils;

import java.util.List;

/**
 * describe:默认规则
 */
public class DefaultFuzzySearchRule implements IFuzzySearchRule {

    /**
     * The list received as itemFullChar is compared as aliases. An empty filter text matches any
     * item whose alias list is non-empty, because contains("") is always true.
     */
    @Override
    public boolean accept(CharSequence filterText, List<String> itemFullChar, List<String> itemInitials, List<String> namePinyin) {
        if (compareToFullChar(filterText, itemFullChar)) {
            return true;
        }
        if (compareToFullPinYin(filterText, namePinyin)) {
            return true;
        }
        if (compareToInitials(filterText, itemInitials)) {
            return true;
        }
        return false;
    }

    private boolean compareToFullChar(CharSequence filterText, List<String> itemChar) {
        if (itemChar == null || itemChar.isEmpty()) {//匹配别名
            return false;
        }
        // Each alias is tested alone, so "WangZhe" matches the filter "gzh", but a match cannot
        // span two aliases.
        for (String itemAlis : itemChar) {
            if (itemAlis.toLowerCase().contains(filterText.toString().toLowerCase()))
                return true;
        }
        return false;
    }

    private boolean compareToFullPinYin(CharSequence filterText, List<String> itemFullChar) {
        if (itemFullChar == null || itemFullChar.isEmpty()) {
            return false;
        }
        StringBuilder pinyinBuilder = null;
        // Empty syllables are skipped and the rest are joined, so ["wang","zhe"] becomes "wangzhe"
        // and the filter "gz" matches across the syllable boundary. The builder stays null when
        // every entry is empty, which gives false.
        for (String s : itemFullChar) {
            if (!TextUtils.isEmpty(s)) {
                if (pinyinBuilder == null) {
                    pinyinBuilder = new StringBuilder(s);
                } else {
                    pinyinBuilder.append(s);
                }
            }
        }
        return pinyinBuilder != null && pinyinBuilder.toString().toLowerCase().contains(filterText.toString().toLowerCase());
    }

    private boolean compareToInitials(CharSequence filterText, List<String> itemInitials) {
        if (itemInitials == null || itemInitials.isEmpty()) {
            return false;
        }
        StringBuilder pinyinBuilder = null;
        // Only the first character of each non-empty entry is kept, so ["wang","zhe","rong","yao"]
        // yields "wzry" and the filter "zr" matches.
        for (String fullChar : itemInitials) {
            if (!TextUtils.isEmpty(fullChar)) {
                if (pinyinBuilder == null) {
                    pinyinBuilder = new StringBuilder(fullChar.substring(0, 1));
                } else {
                    pinyinBuilder.append(fullChar.substring(0, 1));
                }
            }
        }
        return pinyinBuilder != null && pinyinBuilder.toString().toLowerCase().contains(filterText.toString().toLowerCase());
    }

}
