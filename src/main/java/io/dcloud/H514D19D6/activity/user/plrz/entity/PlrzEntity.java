/*
 * Holds the certification status response: a return code and a list of records. Each record's
 * status, read flag, game, level and image address are exposed through getters only. Records are
 * Serializable, and toString prints every record field.
 */
package io.dcloud.H514D19D6.activity.user.plrz.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 陪练认证状态: Result 的第一条为当前用户的认证记录.
 * Status 1 已通过, 2 审核中, 其它为未通过/未申请; IsRead 1 表示结果已读.
 */
public class PlrzEntity {
    private int ReturnCode;
    /**
     * Has no initialiser, so it is null unless filled in; check it and its size before taking the
     * first entry.
     */
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean implements Serializable {
        private int Status;
        private int IsRead;
        private String Game;
        private String GameLevel;
        private String ImgUrl;

        public int getStatus() {
            return Status;
        }

        public int getIsRead() {
            return IsRead;
        }

        public String getGame() {
            return Game;
        }

        public String getGameLevel() {
            return GameLevel;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        /**
         * String fields are printed inside single quotes, so a null field shows as 'null'.
         */
        @Override
        public String toString() {
            return "ResultBean{" +
                    "Status=" + Status +
                    ", IsRead=" + IsRead +
                    ", Game='" + Game + '\'' +
                    ", GameLevel='" + GameLevel + '\'' +
                    ", ImgUrl='" + ImgUrl + '\'' +
                    '}';
        }
    }
}
