/*
 * Holds one help category, with its id, title and icon address, and its child questions, each
 * having an id, a title and content text. Both levels are Serializable and have getters only.
 */
package io.dcloud.H514D19D6.activity.user.help.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 帮助中心的一个分类及其下的问题
 */
public class HelpCenterBean implements Serializable {
    private String ID;
    private String Title;
    private String IconUrl;
    /**
     * For the whole category to serialize, the list and its elements must be serializable too,
     * which is why Children implements Serializable as well.
     */
    private List<Children> Childrens;

    public String getID() {
        return ID;
    }

    public String getTitle() {
        return Title;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public List<Children> getChildrens() {
        return Childrens;
    }

    public static class Children implements Serializable {
        private String ID;
        private String Title;
        private String Content;

        public String getID() {
            return ID;
        }

        public String getTitle() {
            return Title;
        }

        public String getContent() {
            return Content;
        }
    }
}
