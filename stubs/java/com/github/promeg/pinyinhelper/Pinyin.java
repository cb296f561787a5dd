package com.github.promeg.pinyinhelper;

import android.icu.text.Transliterator;

import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;

import java.util.Locale;

/**
 * Stand-in for TinyPinyin's Pinyin: turns Chinese characters into upper-case pinyin without tones
 * through ICU's "Han-Latin" and "Latin-ASCII" transliterators; other characters are kept as they
 * are. toPinyin puts the separator between the characters' results.
 */
public class Pinyin {

    private static Transliterator sTransliterator;
    private static boolean sWords;

    public static class Config {
        private CnCityDict dict;

        public Config with(CnCityDict dict) {
            this.dict = dict;
            return this;
        }
    }

    public static Config newConfig() {
        return new Config();
    }

    public static synchronized void init(Config config) {
        sWords = config != null && config.dict != null;
    }

    public static String toPinyin(String str, String separator) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        StringBuilder out = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            int end = i;
            while (end < str.length() && isChinese(str.charAt(end))) {
                end++;
            }
            if (end == i) {
                append(out, String.valueOf(str.charAt(i)), separator);
                i++;
                continue;
            }
            // With a dictionary, every run of Chinese characters is read here as one ICU word,
            // while real TinyPinyin reads as words only the entries of the dictionaries given to
            // it.
            String[] syllables = sWords ? latin(str.substring(i, end)).split(" ") : null;
            for (int k = i; k < end; k++) {
                append(out, syllables != null && syllables.length == end - i ? syllables[k - i]
                        : latin(String.valueOf(str.charAt(k))), separator);
            }
            i = end;
        }
        return out.toString();
    }

    private static void append(StringBuilder out, String s, String separator) {
        if (out.length() > 0) {
            out.append(separator);
        }
        out.append(s);
    }

    /**
     * Any Han-script character counts here, a wider set than the fixed character range real
     * TinyPinyin accepts; this check is also private, while real Pinyin.isChinese is public.
     */
    private static boolean isChinese(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN;
    }

    private static synchronized String latin(String han) {
        if (sTransliterator == null) {
            sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return sTransliterator.transliterate(han).trim().toUpperCase(Locale.ROOT);
    }
}
