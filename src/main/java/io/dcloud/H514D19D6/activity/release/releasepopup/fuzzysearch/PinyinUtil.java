/*
 * Converts text through the Pinyin library, either to one joined string or to one entry per
 * character; null input gives an empty result in both cases.
 */
package io.dcloud.H514D19D6.activity.release.releasepopup.fuzzysearch;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.List;

/**
 * 汉字转拼音(大写, 无声调), 供 A–Z 分组和模糊搜索用.
 */
public class PinyinUtil {

    /**
     * 整串的全拼, 如 "后羿" -> "HOUYI"; 非汉字原样保留.
     */
    public static String getPinYin(String str) {
        if (str == null) {
            return "";
        }
        // The empty separator joins the syllables directly.
        return Pinyin.toPinyin(str, "");
    }

    /**
     * 逐字的拼音, 如 "后羿" -> ["HOU", "YI"]; 空白字符跳过, 空串得到空列表.
     */
    public static List<String> getPinYinList(String str) {
        List<String> list = new ArrayList<>();
        if (str == null) {
            return list;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (!Character.isWhitespace(c)) {
                // Each character is converted on its own, so list positions follow the
                // non-whitespace characters only, not their positions in str.
                list.add(Pinyin.toPinyin(String.valueOf(c), ""));
            }
        }
        return list;
    }
}
