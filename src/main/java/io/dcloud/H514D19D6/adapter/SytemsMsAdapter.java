/*
 * Binds each message row's title, date, content, unread dot and check box from the shared State. A
 * row switches between a two-line preview and its full text when its ID is added to or removed
 * from the State's expand list. The expand and check lists are the State's own lists, so changes
 * made here are seen by whoever holds that State.
 */
package io.dcloud.H514D19D6.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.entity.SytemsMsBean;
import io.dcloud.H514D19D6.listener.MyClickListener;

import java.util.List;

/**
 * 系统消息列表。State：getPostion() 为 "-1" 时是编辑状态（显示勾选框），getParentChecks() 为展开全文的消息 ID，
 * getChildChecks() 为勾选的消息 ID。非编辑状态点击条目展开/收起内容并回调 setItemClick；编辑状态点击回调 setItemCheck。
 */
public class SytemsMsAdapter extends MySimpleStateRvAdapter<SytemsMsBean.MailListBean> {
    /**
     * Both callbacks are optional; each stays null until its setter runs, and a click then skips
     * it.
     */
    private MyClickListener<SytemsMsBean.MailListBean> itemClick, itemCheck;

    /**
     * The context argument is not stored.
     */
    public SytemsMsAdapter(Context context) {
        super();
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.core_item_sytems_ms;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final SytemsMsBean.MailListBean data, State state) {
        // This value is computed once per bind and captured by the click handler, so switching
        // mode takes effect only after the rows are rebound.
        final boolean editing = "-1".equals(state.getPostion());
        // This is the live list from the State, not a copy, so the click handler's add and remove
        // change the State directly.
        final List openList = state.getParentChecks();
        List checkList = state.getChildChecks();
        boolean open = openList.contains(data.getID());
        // 标题中 "^1^" 之后是订单号，只显示前面部分
        holder.setText(R.id.core_ms_title, data.getTitle().split("\\^1\\^")[0]);
        holder.setText(R.id.core_ms_date, data.getCreateDate());
        TextView tv_content = holder.getView(R.id.core_ms_content);
        tv_content.setText(data.getContent());
        // Open rows show every line; closed rows are clipped to two.
        tv_content.setMaxLines(open ? Integer.MAX_VALUE : 2);
        holder.setViewVisibleGone(R.id.core_ms_unread, !data.isIsRead());
        holder.setViewVisibleGone(R.id.core_ms_check, editing);
        CheckBox check = holder.getView(R.id.core_ms_check);
        check.setChecked(checkList.contains(data.getID()));
        holder.getmConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editing) {
                    if (itemCheck != null) {
                        itemCheck.onClick(data, position);
                    }
                    // Returning here skips the expand toggle in edit mode.
                    return;
                }
                // remove returns true when the ID was present, so one branch toggles the row. An
                // open row's ID is removed and the row closes; for a closed row remove returns
                // false, the ID is added, and the row opens.
                if (!openList.remove(data.getID())) {
                    openList.add(data.getID());
                }
                // The data index becomes the adapter row by adding the header count. For example,
                // data index 3 with one header refreshes adapter row 4.
                notifyItemChanged(position + getHeadersCount());
                if (itemClick != null) {
                    itemClick.onClick(data, position);
                }
            }
        });
    }

    public void setItemClick(MyClickListener<SytemsMsBean.MailListBean> itemClick) {
        this.itemClick = itemClick;
    }

    public void setItemCheck(MyClickListener<SytemsMsBean.MailListBean> itemCheck) {
        this.itemCheck = itemCheck;
    }
}
