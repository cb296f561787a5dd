package io.dcloud.H514D19D6.activity.release.releasepopup.fuzzysearch;

import java.util.List;

/**
 * describe: 模糊搜索规则
 */
public interface IFuzzySearchRule {

    /**
     * @param itemInitials 首字母key
     * @param namePinyin   全拼匹配
     * @return 是否可匹配
     */
    boolean accept(CharSequence filterText, List<String> itemAlias, List<String> itemInitials, List<String> namePinyin);
}
