/*
 * Sorts A–Z list items: isLetter splits labels into two groups, a letter label always sorts before
 * a non-letter one, and only letter labels are compared with each other.
 */
package io.dcloud.H514D19D6.activity.release.releasepopup.azlist;

import android.text.TextUtils;

import java.util.Comparator;

/**
 * 按分组字母排序: A–Z 在前按字母序, 没有字母(空或"#"等)的排在最后. 排序是稳定的, 同组保持原顺序.
 */
public class LettersComparator implements Comparator<IAZItem> {

    @Override
    public int compare(IAZItem o1, IAZItem o2) {
        String l1 = o1.getSortLetters(), l2 = o2.getSortLetters();
        boolean a1 = isLetter(l1), a2 = isLetter(l2);
        if (a1 != a2) {
            return a1 ? -1 : 1;
        }
        // Letter labels compare as whole strings, so "AB" follows "A"; two non-letter labels tie
        // at 0.
        return a1 ? l1.compareTo(l2) : 0;
    }

    private boolean isLetter(String s) {
        // Lowercase first characters count as non-letters here, as do null and empty labels.
        return !TextUtils.isEmpty(s) && s.charAt(0) >= 'A' && s.charAt(0) <= 'Z';
    }
}
