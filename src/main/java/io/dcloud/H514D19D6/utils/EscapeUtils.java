package io.dcloud.H514D19D6.utils;

/**
 * 同 JavaScript 的 unescape: "%XX" 和 "%uXXXX" 还原成对应字符, 其它原样保留.
 */
public class EscapeUtils {

    public static String unescape(String src) {
        StringBuilder sb = new StringBuilder(src.length());
        int i = 0;
        while (i < src.length()) {
            char c = src.charAt(i);
            if (c == '%' && i + 1 < src.length() && src.charAt(i + 1) == 'u' && isHex(src, i + 2, 4)) {
                sb.append((char) Integer.parseInt(src.substring(i + 2, i + 6), 16));
                i += 6;
            } else if (c == '%' && isHex(src, i + 1, 2)) {
                sb.append((char) Integer.parseInt(src.substring(i + 1, i + 3), 16));
                i += 3;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    private static boolean isHex(String s, int start, int len) {
        if (start + len > s.length()) return false;
        for (int i = start; i < start + len; i++) {
            if (Character.digit(s.charAt(i), 16) < 0) return false;
        }
        return true;
    }
}
