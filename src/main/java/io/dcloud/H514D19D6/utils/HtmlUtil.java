package io.dcloud.H514D19D6.utils;

import android.text.Html;

/**
 * HTML 转纯文字: 去掉标签(图片也去掉), 还原 &amp;lt; 等转义字符, 换行保留.
 */
public class HtmlUtil {

    public static String htmlDecode(String html) {
        if (html == null) return "";
        return Html.fromHtml(html).toString().replace("\uFFFC", "").trim();
    }

    public static String getTextFromHtml(String html) {
        return htmlDecode(html);
    }
}
