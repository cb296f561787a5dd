/*
 * Binds a sectioned filter list. Header rows show the section title and its tips. Each option row
 * mirrors the section's canChoose and selected flags onto both the row layout and its text.
 */
package io.dcloud.H514D19D6.activity.doublerow.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.doublerow.entity.DoubleRowFilter;
import io.dcloud.H514D19D6.activity.doublerow.entity.FilterSection;

import java.util.List;

public class DoubleRowFilterAdapter extends BaseSectionQuickAdapter<FilterSection,BaseViewHolder>{

    public DoubleRowFilterAdapter(int layoutResId, int sectionHeadResId, List<FilterSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, FilterSection section) {
        helper.setText(R.id.tv_head,section.header);
        helper.setText(R.id.tv_head_tips,section.getTips());
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterSection item) {
        DoubleRowFilter t = item.t;
        LinearLayout linearLayout = helper.getView(R.id.item);
        TextView tv_content = helper.getView(R.id.tv_content);
        tv_content.setText(t.getName());
        // Both the layout and the text get the same enabled and selected state, so state-based
        // backgrounds and text colours change together.
        tv_content.setEnabled(item.isCanChoose());
        linearLayout.setEnabled(item.isCanChoose());
        tv_content.setSelected(item.isSelected());
        linearLayout.setSelected(item.isSelected());
    }

}
