/*
 * Single callback asking the implementer to open its side filter drawer.
 */
package io.dcloud.H514D19D6.listener;

/**
 * 打开侧滑筛选栏
 */
public interface OpenDrawerListener {
    void openDrawer();
}
