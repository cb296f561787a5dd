/*
 * A reply listing rename-card entries; each holds a remaining count and a mall id as ints, which
 * read 0 when absent.
 */
package io.dcloud.H514D19D6.bean;

import java.util.List;

/**
 * 改名卡: 只看第一项的剩余次数和对应的商城编号.
 */
public class RenameData {

    private List<ResultBean> Result;

    public List<ResultBean> getResult() {
        return Result;
    }

    public static class ResultBean {
        private int RenameNumber;
        private int MallId;

        public int getRenameNumber() {
            return RenameNumber;
        }

        public int getMallId() {
            return MallId;
        }
    }
}
