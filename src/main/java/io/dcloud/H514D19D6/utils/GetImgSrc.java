package io.dcloud.H514D19D6.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 取出 HTML 里所有 img 标签的 src.
 */
public class GetImgSrc {

    private static final Pattern IMG = Pattern.compile("<img\\b[^>]*?\\bsrc\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE);

    public static List<String> getImgSrc(String html) {
        List<String> list = new ArrayList<>();
        if (html == null) return list;
        Matcher m = IMG.matcher(html);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list;
    }
}
