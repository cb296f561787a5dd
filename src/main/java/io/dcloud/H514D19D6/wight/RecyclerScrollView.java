package io.dcloud.H514D19D6.wight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 内嵌列表（列表关闭嵌套滚动）的 ScrollView，由它负责整页滚动
 */
public class RecyclerScrollView extends ScrollView {

    /**
     * Only forwards the XML constructor; scrolling and layout are plain ScrollView behaviour.
     */
    public RecyclerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
