package com.github.promeg.tinypinyin.lexicons.android.cncity;

import android.content.Context;

/**
 * Stand-in for TinyPinyin's Chinese city-name dictionary. Once given to Pinyin.init, Pinyin reads
 * each run of Chinese characters as a whole (ICU picks a word's reading, e.g. 重庆 CHONG QING)
 * instead of one character at a time.
 */
public class CnCityDict {

    private static CnCityDict sInstance;

    private CnCityDict() {
    }

    public static synchronized CnCityDict getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CnCityDict();
        }
        return sInstance;
    }
}
