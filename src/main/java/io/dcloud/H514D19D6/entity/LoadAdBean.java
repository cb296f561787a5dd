/*
 * Wraps a response with a return code, a message and a list of ResultBean entries, each holding an
 * id, title, type, value and image URL. No setters exist, so fields can be filled only by
 * reflection or Java deserialization.
 */
package io.dcloud.H514D19D6.entity;

import java.io.Serializable;
import java.util.List;

public class LoadAdBean implements Serializable {

    private int ReturnCode;
    private String Message;
    /**
     * Null when the source omits it; callers check before iterating.
     */
    private List<ResultBean> Result;

    public int getReturnCode() {
        return ReturnCode;
    }


    public String getMessage() {
        return Message;
    }


    public List<ResultBean> getResult() {
        return Result;
    }


    public static class ResultBean implements Serializable {

        private int id;
        private String Title;
        private int Type;
        private String Value;
        private String ImgUrl;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return Title;
        }

        public int getType() {
            return Type;
        }


        public String getValue() {
            return Value;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

    }
}
