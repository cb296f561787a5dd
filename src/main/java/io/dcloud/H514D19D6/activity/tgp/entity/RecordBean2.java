/*
 * Past-season record response: a result code plus one solo/duo summary object and one team summary
 * object.
 */
package io.dcloud.H514D19D6.activity.tgp.entity;

/**
 * 往季战绩: 单双排(batt_sum_info)和组排(team_sum_info). result 为 0 表示成功; tier 255 为无段位.
 */
public class RecordBean2 {

    private int result;
    /**
     * Single objects rather than lists; either is null when the response lacks it.
     */
    private BattSumInfoBean batt_sum_info;
    private TeamSumInfoBean team_sum_info;

    public int getResult() {
        return result;
    }

    public BattSumInfoBean getBatt_sum_info() {
        return batt_sum_info;
    }

    public TeamSumInfoBean getTeam_sum_info() {
        return team_sum_info;
    }

    /**
     * The same counters as a current-season row minus battle_type, since the owning field already
     * fixes the mode.
     */
    public static class BattSumInfoBean {
        /**
         * A win rate is win_num over total_num, e.g. 12 of 20 gives 60%; check total_num for 0
         * first.
         */
        private int total_num;
        private int leave_num;
        private int win_num;
        private int lose_num;
        private int tier;
        private int queue;
        /**
         * Only the solo/duo summary carries win points.
         */
        private int win_point;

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

    /**
     * Team summary with the same counts, tier and queue; any int key missing from the response
     * reads as 0.
     */
    public static class TeamSumInfoBean {
        private int total_num;
        private int leave_num;
        private int win_num;
        private int lose_num;
        private int tier;
        private int queue;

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
    }
}
