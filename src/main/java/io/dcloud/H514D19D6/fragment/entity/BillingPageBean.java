/*
 * Declares only a nested row type and has no fields of its own. Each row is one section: a title
 * and subtitle, a description, a count, a type code, and child entries that each carry just an
 * image URL.
 */
package io.dcloud.H514D19D6.fragment.entity;

import java.util.List;

/**
 * 发单页分类块: 每块有标题/副标题, Type 1 两列否则三列, 最多显示 Number 个子项.
 */
public class BillingPageBean {

    public static class ResultBean {
        /**
         * Title and Subtitle start as empty strings, so they read as "" when the parsed data
         * leaves them unset; Description has no starting value and reads as null in that case.
         */
        private String Title = "";
        private String Subtitle = "";
        private String Description;
        private int Number;
        private int Type;
        private List<ChildBean> Child;

        public String getTitle() {
            return Title;
        }

        public String getSubtitle() {
            return Subtitle;
        }

        public String getDescription() {
            return Description;
        }

        public int getNumber() {
            return Number;
        }

        public int getType() {
            return Type;
        }

        public List<ChildBean> getChild() {
            return Child;
        }

        public static class ChildBean {
            private String ImgUrl;

            public String getImgUrl() {
                return ImgUrl;
            }
        }
    }
}
