package io.dcloud.H514D19D6.listener;

/**
 * 列表条目等点击回调：item 为被点的数据，position 为其位置
 */
public interface MyClickListener<T> {
    void onClick(T item, int position);
}
