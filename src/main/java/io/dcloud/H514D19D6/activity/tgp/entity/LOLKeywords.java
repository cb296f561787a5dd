/*
 * Holds two lists of display names; both are null until filled, so check them and their size
 * before indexing.
 */
package io.dcloud.H514D19D6.activity.tgp.entity;

import java.util.List;

/**
 * 段位名(tier, 按段位号取)和级别名(level, 按 queue 取).
 */
public class LOLKeywords {

    private List<String> tier;
    private List<String> level;

    public List<String> getTier() {
        return tier;
    }

    public List<String> getLevel() {
        return level;
    }
}
