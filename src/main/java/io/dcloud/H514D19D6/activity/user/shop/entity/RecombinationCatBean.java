/*
 * Holds one spec group for the filter panel together with its values and the current pick, and
 * unlike the response beans it exposes setters so callers build it field by field. The group and
 * each value are Serializable, so whole groups can be passed between screens.
 */
package io.dcloud.H514D19D6.activity.user.shop.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 筛选面板中的一组规格（由搜索信息重组而来）：Parentid 为0时是父规格；CheckId 为本组当前选中的值 id
 */
public class RecombinationCatBean implements Serializable {
    private int Id;
    private int Specid;
    private String Specname;
    /**
     * Parentid reads 0 until set, which the documented rule treats as a parent spec, so child
     * groups must set it explicitly.
     */
    private int Parentid;
    /**
     * CheckId is a String while value ids are int, so matching a value needs a conversion such as
     * String.valueOf(value.getId()).
     */
    private String CheckId;
    /**
     * Serialization succeeds only if the list set here is itself serializable, such as ArrayList;
     * a list type that is not makes writing the group throw NotSerializableException.
     */
    private List<ResultBean> List;

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getSpecid() {
        return Specid;
    }

    public void setSpecid(int Specid) {
        this.Specid = Specid;
    }

    public String getSpecname() {
        return Specname;
    }

    public void setSpecname(String Specname) {
        this.Specname = Specname;
    }

    public int getParentid() {
        return Parentid;
    }

    public void setParentid(int Parentid) {
        this.Parentid = Parentid;
    }

    public String getCheckId() {
        return CheckId;
    }

    public void setCheckId(String CheckId) {
        this.CheckId = CheckId;
    }

    public List<ResultBean> getList() {
        return List;
    }

    public void setList(List<ResultBean> List) {
        this.List = List;
    }

    /**
     * 规格下的一个值
     */
    public static class ResultBean implements Serializable {
        private int Id;
        private int Specid;
        private int Parentid;
        private String Specvalue;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getSpecid() {
            return Specid;
        }

        public void setSpecid(int Specid) {
            this.Specid = Specid;
        }

        public int getParentid() {
            return Parentid;
        }

        public void setParentid(int Parentid) {
            this.Parentid = Parentid;
        }

        public String getSpecvalue() {
            return Specvalue;
        }

        public void setSpecvalue(String Specvalue) {
            this.Specvalue = Specvalue;
        }
    }
}
