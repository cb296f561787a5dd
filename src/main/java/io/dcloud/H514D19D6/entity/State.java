/*
 * Shared selection state that a list adapter reads while binding and its click handlers mutate.
 * The getters return the stored lists themselves, so edits made through them change this State.
 * The setters replace a list outright.
 */
package io.dcloud.H514D19D6.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表选中状态: postion 是单选的值(字符串), pos 是单选的下标(-1 未选), postionS/beoverdueS 是多选的下标,
 * parentChecks/childChecks 是两级多选的条目. 列表默认是空的 ArrayList, 调用者可以直接 add/clear.
 */
public class State<T> implements Serializable {

    /**
     * The default empty string differs from "-1", so a fresh State is not in the message list's
     * edit mode.
     */
    private String postion = "";
    private int pos = -1;
    private boolean press;
    private List<Integer> postionS = new ArrayList<>();
    private List<Integer> beoverdueS = new ArrayList<>();
    private List<T> parentChecks = new ArrayList<>();
    private List<T> childChecks = new ArrayList<>();

    public State() {
    }

    public State(String postion) {
        this.postion = postion;
    }

    /**
     * Stores the caller's lists rather than copies, so both sides share them; passing null leaves
     * that list null, and its getter then returns null.
     */
    public State(List<T> parentChecks, List<T> childChecks, String postion) {
        this.parentChecks = parentChecks;
        this.childChecks = childChecks;
        this.postion = postion;
    }

    public String getPostion() {
        return postion;
    }

    public void setPostion(String postion) {
        this.postion = postion;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public boolean isPress() {
        return press;
    }

    public void setPress(boolean press) {
        this.press = press;
    }

    public List<Integer> getPostionS() {
        return postionS;
    }

    public void setPostionS(List<Integer> postionS) {
        this.postionS = postionS;
    }

    public List<Integer> getBeoverdueS() {
        return beoverdueS;
    }

    public void setBeoverdueS(List<Integer> beoverdueS) {
        this.beoverdueS = beoverdueS;
    }

    public List<T> getParentChecks() {
        return parentChecks;
    }

    public void setParentChecks(List<T> parentChecks) {
        this.parentChecks = parentChecks;
    }

    public List<T> getChildChecks() {
        return childChecks;
    }

    public void setChildChecks(List<T> childChecks) {
        this.childChecks = childChecks;
    }
}
