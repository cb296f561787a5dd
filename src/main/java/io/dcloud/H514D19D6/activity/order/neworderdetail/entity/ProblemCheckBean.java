/*
 * A fixed problem-handling option built in code. The constructor takes btn, hint, head, end, which
 * is not the order the list shows them in (head and end first), so callers must keep the arguments
 * in the right order.
 */
package io.dcloud.H514D19D6.activity.order.neworderdetail.entity;

import java.io.Serializable;

/**
 * 问题处理的一个选项: Head/End 是列表里的标题和说明, Btn/Hint 是选中后底部按钮的文字和提示.
 */
public class ProblemCheckBean implements Serializable {

    private String Btn;
    private String Hint;
    private String Head;
    private String End;

    public ProblemCheckBean(String btn, String hint, String head, String end) {
        Btn = btn;
        Hint = hint;
        Head = head;
        End = end;
    }

    public String getBtn() {
        return Btn;
    }

    public String getHint() {
        return Hint;
    }

    public String getHead() {
        return Head;
    }

    public String getEnd() {
        return End;
    }
}
