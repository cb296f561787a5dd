/*
 * Response model for a user search in the follow feature: a return code and rows with id,
 * nickname, icon URL, signature, level string and a button flag.
 */
package io.dcloud.H514D19D6.activity.user.follow.entity;

import java.util.List;

/**
 * 搜索用户（关注）结果
 */
public class FollowSearchBean {
    private int ReturnCode;
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    /**
     * Level 为以逗号分隔的等级
     */
    public static class ResultBean {
        private int Id;
        private String Nickname;
        private String Iconurl;
        private String Sign;
        /**
         * Splitting on "," gives each level, e.g. "2,5" yields two entries, while an empty string
         * still yields one empty entry.
         */
        private String Level;
        private int Isclosebtn;

        public int getId() {
            return Id;
        }

        public String getNickname() {
            return Nickname;
        }

        public String getIconurl() {
            return Iconurl;
        }

        public String getSign() {
            return Sign;
        }

        public String getLevel() {
            return Level;
        }

        public int getIsclosebtn() {
            return Isclosebtn;
        }
    }
}
