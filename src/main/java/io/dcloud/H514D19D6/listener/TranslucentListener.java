/*
 * Receives the scroll offset ap so the title bar can set its transparency.
 */
package io.dcloud.H514D19D6.listener;

/**
 * 滚动距离回调，用于标题栏渐变透明
 */
public interface TranslucentListener {
    void onTranslucent(int ap);
}
