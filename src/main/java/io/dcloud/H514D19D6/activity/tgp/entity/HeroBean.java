/*
 * Maps a battle_list array to BattleListBean rows; field names keep the response's snake_case
 * keys.
 */
package io.dcloud.H514D19D6.activity.tgp.entity;

import java.util.List;

/**
 * 召唤师的对局列表, 每局只用到英雄 id.
 */
public class HeroBean {

    private List<BattleListBean> battle_list;

    public List<BattleListBean> getBattle_list() {
        return battle_list;
    }

    public static class BattleListBean {
        /**
         * Reads 0 when an entry carries no id.
         */
        private int champion_id;

        public int getChampion_id() {
            return champion_id;
        }
    }
}
