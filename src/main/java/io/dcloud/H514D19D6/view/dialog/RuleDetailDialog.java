/*
 * Only declares a single-method callback that hands back a string message.
 */
package io.dcloud.H514D19D6.view.dialog;

/**
 * 订单推广规则说明的回调：点“知道了”回调 "close"，点“推广详情”回调 "intent"（调用方只用到这个回调接口）
 */
public class RuleDetailDialog {

    public interface OnclickListener {
        void Onclick(String msg);
    }
}
