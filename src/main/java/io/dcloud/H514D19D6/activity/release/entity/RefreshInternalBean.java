/*
 * Bundles a newly added InternalPracticeBean with an int source code as one message; both are set
 * once in the constructor, since the class has no setters.
 */
package io.dcloud.H514D19D6.activity.release.entity;

/**
 * EventBus("addmember") 的消息: 刚加为成员的内部代练, type 标明来源(0: 最近接单代练页).
 */
public class RefreshInternalBean {

    private InternalPracticeBean internalPracticeBean;
    private int type;

    public RefreshInternalBean(InternalPracticeBean internalPracticeBean, int type) {
        this.internalPracticeBean = internalPracticeBean;
        this.type = type;
    }

    public InternalPracticeBean getInternalPracticeBean() {
        return internalPracticeBean;
    }
}
