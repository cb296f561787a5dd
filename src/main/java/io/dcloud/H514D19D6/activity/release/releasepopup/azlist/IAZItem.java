package io.dcloud.H514D19D6.activity.release.releasepopup.azlist;

/**
 * A–Z 列表的一项: getSortLetters 是它所在分组的标题(通常是拼音首字母).
 */
public interface IAZItem {
    String getSortLetters();
}
