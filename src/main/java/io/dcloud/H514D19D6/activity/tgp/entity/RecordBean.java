/*
 * Current-season record response: a result code and summary rows, each with game counts, tier,
 * queue and win points.
 */
package io.dcloud.H514D19D6.activity.tgp.entity;

import java.util.List;

/**
 * 本赛季战绩, 按 battle_type 分(1 经典, 3, 4 排位). result 为 0 表示成功; tier 255 为无段位.
 */
public class RecordBean {

    private int result;
    /**
     * Each row carries its own battle_type, so no list position is tied to a battle type.
     */
    private List<BattSumInfoBean> batt_sum_info;

    public int getResult() {
        return result;
    }

    public List<BattSumInfoBean> getBatt_sum_info() {
        return batt_sum_info;
    }

    public static class BattSumInfoBean {
        private int battle_type;
        /**
         * A win rate is win_num over total_num, e.g. 30 wins of 50 games gives 60%; guard a
         * total_num of 0 before dividing.
         */
        private int total_num;
        private int leave_num;
        private int win_num;
        private int lose_num;
        /**
         * Compare with 255 before using tier as an index.
         */
        private int tier;
        private int queue;
        private int win_point;

        public int getBattle_type() {
            return battle_type;
        }

        public int getTotal_num() {
            return total_num;
        }

        public int getLeave_num() {
            return leave_num;
        }

        public int getWin_num() {
            return win_num;
        }

        public int getLose_num() {
            return lose_num;
        }

        public int getTier() {
            return tier;
        }

        public int getQueue() {
            return queue;
        }

        public int getWin_point() {
            return win_point;
        }
    }
}
