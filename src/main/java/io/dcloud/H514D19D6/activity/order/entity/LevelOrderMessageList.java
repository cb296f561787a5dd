/*
 * Wraps the order's message list from the server: one list field whose name is also its JSON key.
 * Each element is a LevelOrderMessageListBean, read-only except for its day header.
 */
package io.dcloud.H514D19D6.activity.order.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 订单留言列表. TopCreateDate 不来自接口, 由列表页给每天的第一条留言填上日期.
 */
public class LevelOrderMessageList implements Serializable {

    private List<LevelOrderMessageListBean> LevelOrderMessageList;

    public List<LevelOrderMessageListBean> getLevelOrderMessageList() {
        return LevelOrderMessageList;
    }

    public static class LevelOrderMessageListBean implements Serializable {
        private int ID;
        private String NickName;
        private String Msg;
        private String Operate;
        private String CreateDate;
        private String TopCreateDate;

        public int getID() {
            return ID;
        }

        public String getNickName() {
            return NickName;
        }

        public String getMsg() {
            return Msg;
        }

        public String getOperate() {
            return Operate;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public String getTopCreateDate() {
            return TopCreateDate;
        }

        /**
         * The only setter in these messages. The list page uses it after parsing to stamp a date
         * onto the first message of each day; every other message keeps null here.
         */
        public void setTopCreateDate(String topCreateDate) {
            TopCreateDate = topCreateDate;
        }
    }
}
