/*
 * Wraps either a section header or an InternalPracticeBean as one row of a sectioned list, with
 * flags that the row's binding can read. The header constructor sets isMore and isRecnet, and the
 * item constructors set isRecnet, hideDiver and checked, so any flag a constructor does not take
 * stays false. Only checked can change after construction, through setChecked.
 */
package io.dcloud.H514D19D6.activity.release.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 内部代练分组列表的一行: 标题行(isMore 显示"更多")或一个内部代练(isRecnet 表示来自最近接单,
 * hideDiver 表示组内最后一项不画分割线, checked 为是否选中).
 */
public class MySection extends SectionEntity<InternalPracticeBean> {

    private boolean isMore;
    private boolean isRecnet;
    private boolean hideDiver;
    private boolean checked;

    public MySection(boolean isHeader, String header, boolean isMore, boolean isRecnet) {
        super(isHeader, header);
        this.isMore = isMore;
        this.isRecnet = isRecnet;
    }

    public MySection(InternalPracticeBean bean, boolean isRecnet, boolean hideDiver) {
        // Passes false for checked, so a row built this way starts unselected.
        this(bean, isRecnet, hideDiver, false);
    }

    public MySection(InternalPracticeBean bean, boolean isRecnet, boolean hideDiver, boolean checked) {
        super(bean);
        this.isRecnet = isRecnet;
        this.hideDiver = hideDiver;
        this.checked = checked;
    }

    public boolean isMore() {
        return isMore;
    }

    public boolean isRecnet() {
        return isRecnet;
    }

    public boolean isHideDiver() {
        return hideDiver;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
