/*
 * Both selection lists start empty and have no setters, so callers change the selections by
 * mutating the returned lists in place.
 */
package io.dcloud.H514D19D6.activity.user.shop.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选面板的选中记录：选中的值 id 与其规格 id
 */
public class SlideslipRecordBean {
    private List<String> CheckIDs = new ArrayList<>();
    private List<String> CheckSpecids = new ArrayList<>();

    public List<String> getCheckIDs() {
        return CheckIDs;
    }

    public List<String> getCheckSpecids() {
        return CheckSpecids;
    }
}
