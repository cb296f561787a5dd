/*
 * Binds each right-hand row as an optional heading over a three-column grid of cells. Every bind
 * builds a new grid layout manager and a new child adapter, so cell looks and tap rules are worked
 * out again on each rebind. Three State objects are shared with the caller: the outer row state,
 * rightItemState for the cell index and leftState for the left entry. A tap writes all three
 * before the listener runs. canPress reads the fields set through setNoPres.
 */
package io.dcloud.H514D19D6.activity.release.releasepopup.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.release.releasepopup.Entity.AreaEntity;
import io.dcloud.H514D19D6.activity.release.releasepopup.Entity.AreaRightEntity;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

/**
 * 区服/段位弹窗的右侧列表: 每行一个标题(headTitle)和它下面的区服或小段位宫格.
 * 选中的是 (右侧行 state.pos, 格 rightItemState.pos), 只在做出选择时的左侧项(leftState.postion)下高亮.
 * 点一格时先记下这三个位置再回调 setOnClick(格, 格下标). setNoPres 可限制能点的格.
 */
public class AreaRightPopAdapter extends MySimpleStateRvAdapter<AreaRightEntity> {

    private Context mContext;
    /**
     * Only a cell index, shared by every row, so the outer row state is what tells rows apart.
     */
    private State rightItemState;
    /**
     * getPos is the left entry now shown, and getPostion holds that position as text from the last
     * tap.
     */
    private State leftState;
    private MyClickListener<AreaEntity> mOnClick;

    /**
     * While false, canPress lets every cell through and the other limit fields are ignored.
     */
    private boolean noPress = false;
    private boolean checkCutDw;
    private int pro, mPro, fPro;
    private int startPos, startItemPos, endPos, endItemPos;

    public AreaRightPopAdapter(Context context, State rightItemState, State leftState) {
        mContext = context;
        this.rightItemState = rightItemState;
        this.leftState = leftState;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_release_group;
    }

    /**
     * 限制可点的格. pro 3 (选不高于开始段位的): fPro 1 表示左侧是开始段位所在项, 只能点不高于开始段位的格,
     * 其余项都可点. 其它 pro (选在开始与截止段位之间的): mPro 1 开始段位所在项, 只能点开始段位之后的格
     * (checkCutDw 时含开始段位本身); 2 截止段位所在项, 只能点不高于截止段位的格; 4 两者在同一项, 两个限制都要;
     * 3 其它项, 都可点.
     */
    public void setNoPres(boolean noPress, boolean checkCutDw, int pro, int mPro, int fPro, int startPos, int startItemPos, int endPos, int endItemPos) {
        this.noPress = noPress;
        this.checkCutDw = checkCutDw;
        this.pro = pro;
        this.mPro = mPro;
        this.fPro = fPro;
        this.startPos = startPos;
        this.startItemPos = startItemPos;
        this.endPos = endPos;
        this.endItemPos = endItemPos;
        // Rebinding every row rebuilds the child adapters, so the new limits take effect in all
        // cells.
        notifyDataSetChanged();
    }

    /**
     * Orders positions by row first, then by cell: compare(1, 5, 2, 0) is -1 because row 1 comes
     * before row 2.
     */
    private static int compare(int row, int item, int row2, int item2) {
        return row != row2 ? Integer.compare(row, row2) : Integer.compare(item, item2);
    }

    private boolean canPress(int row, int item) {
        if (!noPress) {
            return true;
        }
        // Negative means before the start position, zero means the start itself.
        int toStart = compare(row, item, startPos, startItemPos);
        if (pro == 3) {
            // Example with start (2,1): cell (2,0) gives -1 and can be tapped, (2,2) gives 1 and
            // is blocked; when fPro is not 1, every cell is allowed.
            return fPro != 1 || toStart <= 0;
        }
        // With start (2,1), the cell (2,1) itself passes only when checkCutDw is set.
        boolean afterStart = checkCutDw ? toStart >= 0 : toStart > 0;
        boolean beforeEnd = compare(row, item, endPos, endItemPos) <= 0;
        switch (mPro) {
            case 1:
                return afterStart;
            case 2:
                return beforeEnd;
            case 4:
                return afterStart && beforeEnd;
            // mPro 3 and any value not listed allow every cell.
            default:
                return true;
        }
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final AreaRightEntity data, final State state) {
        TextView title = holder.getView(R.id.tv_title);
        title.setText(data.getHeadTitle());
        // Hides an empty heading so the grid starts at the top of the row.
        title.setVisibility(TextUtils.isEmpty(data.getHeadTitle()) ? View.GONE : View.VISIBLE);
        RecyclerView recyclerView = holder.getView(R.id.recycleview);
        // Keeps the inner grid from handling scroll gestures on its own inside the outer list.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // Worked out once per row: left pos 3 with stored text "3" gives true. A null leftState
        // means no cell is ever shown as chosen.
        final boolean selectedLeft = leftState != null && String.valueOf(leftState.getPos()).equals(leftState.getPostion());
        MySimpleStateRvAdapter<AreaEntity> child = new MySimpleStateRvAdapter<AreaEntity>() {
            @Override
            public int layoutId(int viewType) {
                return R.layout.item_release_text;
            }

            @Override
            public void handleData(MyRvViewHolder h, final int index, final AreaEntity area, State s) {
                TextView item = h.getView(R.id.tv_name);
                final boolean enable = canPress(position, index);
                // Needs the row, the cell and the left entry to match; a null outer state never
                // highlights.
                boolean checked = selectedLeft && state != null && state.getPos() == position && rightItemState.getPos() == index;
                item.setText(area.getServerName());
                item.setBackgroundColor(Color.parseColor(checked ? "#205190FF" : "#F5F5F5"));
                // Grey for disabled wins over the blue used for a chosen cell.
                item.setTextColor(Color.parseColor(!enable ? "#999999" : checked ? "#5190FF" : "#333333"));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabled cells ignore the tap and leave every state unchanged.
                        if (!enable) {
                            return;
                        }
                        // Row, cell and left entry are recorded before the callback, so the
                        // listener can already read the new selection.
                        if (state != null) {
                            state.setPos(position);
                        }
                        rightItemState.setPos(index);
                        if (leftState != null) {
                            leftState.setPostion(leftState.getPos() + "");
                        }
                        if (mOnClick != null) {
                            // Passes the index inside this row's grid, not the row position.
                            mOnClick.onClick(area, index);
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(child);
        // The child gets a null State; its cells read the outer row state instead.
        child.setLists(data.getList(), null);
    }

    public void setOnClick(MyClickListener<AreaEntity> onClick) {
        mOnClick = onClick;
    }
}
