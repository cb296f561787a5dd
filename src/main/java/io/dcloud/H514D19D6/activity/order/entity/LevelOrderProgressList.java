/*
 * Serializable wrapper around a list of progress entries for an order. Each entry holds a creation
 * date, image, comment, integer source, nickname, message, operate text, an integer NoHide flag
 * and an ID. Both levels override toString. The outer text embeds the list's text, which in turn
 * calls each entry's toString, so logging the wrapper prints every field of every entry.
 */
package io.dcloud.H514D19D6.activity.order.entity;

import java.io.Serializable;
import java.util.List;

public class LevelOrderProgressList implements Serializable{

    /**
     * Null until set; toString then prints LevelOrderProgressList=null.
     */
    private List<LevelOrderProgressListBean> LevelOrderProgressList;

    public List<LevelOrderProgressListBean> getLevelOrderProgressList() {
        return LevelOrderProgressList;
    }

    public void setLevelOrderProgressList(List<LevelOrderProgressListBean> LevelOrderProgressList) {
        this.LevelOrderProgressList = LevelOrderProgressList;
    }

    @Override
    public String toString() {
        // The list's own toString supplies the brackets and commas, so two entries render as
        // LevelOrderProgressList=[LevelOrderProgressListBean{...},
        // LevelOrderProgressListBean{...}].
        return "LevelOrderProgressList{" +
                "LevelOrderProgressList=" + LevelOrderProgressList +
                '}';
    }

    public static class LevelOrderProgressListBean implements Serializable{
        private String CreateDate;
        private String Img;
        private String Comment;
        /**
         * Source and NoHide are ints and read as 0 when never set.
         */
        private int Source;
        private String NickName;

        @Override
        public String toString() {
            // String fields are wrapped in single quotes while the ints are not, so an entry with
            // no image and source 2 shows Img='null', Source=2. Fields declared after this method
            // (Msg, Operate, NoHide, ID) are still included.
            return "LevelOrderProgressListBean{" +
                    "CreateDate='" + CreateDate + '\'' +
                    ", Img='" + Img + '\'' +
                    ", Comment='" + Comment + '\'' +
                    ", Source=" + Source +
                    ", NickName='" + NickName + '\'' +
                    ", Msg='" + Msg + '\'' +
                    ", Operate='" + Operate + '\'' +
                    ", NoHide=" + NoHide +
                    ", ID='" + ID + '\'' +
                    '}';
        }

        /**
         * Msg, Operate and ID are plain strings with no defaults, so they stay null until set.
         */
        private String Msg;
        public String getMsg() {
            return Msg;
        }

        public void setMsg(String msg) {
            Msg = msg;
        }

        private String Operate;
        private int NoHide;
        private String ID;

        public String getOperate() {
            return Operate;
        }

        public void setOperate(String operate) {
            Operate = operate;
        }

        public int getNoHide() {
            return NoHide;
        }

        public void setNoHide(int noHide) {
            NoHide = noHide;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getCreateDate() {
            return CreateDate;
        }

        public void setCreateDate(String CreateDate) {
            this.CreateDate = CreateDate;
        }

        public String getImg() {
            return Img;
        }

        public void setImg(String Img) {
            this.Img = Img;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String Comment) {
            this.Comment = Comment;
        }

        public int getSource() {
            return Source;
        }

        public void setSource(int Source) {
            this.Source = Source;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }
    }
}
