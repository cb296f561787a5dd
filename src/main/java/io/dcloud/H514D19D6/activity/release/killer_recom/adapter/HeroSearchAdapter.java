/*
 * Binds ItemHeroEntity rows to the shared FuzzySearchAdapter by passing the list straight to its
 * constructor, and adds no behaviour of its own.
 */
package io.dcloud.H514D19D6.activity.release.killer_recom.adapter;

import io.dcloud.H514D19D6.activity.release.killer_recom.entity.ItemHeroEntity;
import io.dcloud.H514D19D6.activity.release.releasepopup.adapter.FuzzySearchAdapter;

import java.util.List;

/**
 * 英雄筛选的搜索结果列表(与选择游戏页的搜索同一套过滤和显示).
 */
public class HeroSearchAdapter extends FuzzySearchAdapter<ItemHeroEntity> {

    public HeroSearchAdapter(List<ItemHeroEntity> dataList) {
        super(dataList);
    }
}
