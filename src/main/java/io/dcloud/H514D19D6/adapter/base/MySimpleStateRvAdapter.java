/*
 * Base adapter that places header views first, then the items of lists, then footer views, in one
 * RecyclerView sequence. Subclasses give the content layout through layoutId and fill rows in
 * handleData. handleData receives the content index (adapter position minus header count), the
 * item and the shared State. The list and State are replaced together, through setLists for a full
 * refresh or setOtherLists for a range change. An optional OnRvItemClickListener receives content
 * taps.
 */
package io.dcloud.H514D19D6.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.entity.State;

import java.util.ArrayList;
import java.util.List;

public abstract class MySimpleStateRvAdapter<T> extends RecyclerView.Adapter<MyRvViewHolder> {
    public interface OnRvItemClickListener<T> {
        void onItemClick(int position, T data);
    }

    public ArrayList<View> headViews = new ArrayList<>();
    public ArrayList<View> footerViews = new ArrayList<>();
    /**
     * Starts empty so that counting and binding work before any data is supplied.
     */
    public List<T> lists = new ArrayList<>();
    /**
     * View types: header k is 3k, content 1, footer k is 3k + 2. layoutId is therefore always asked for type 1.
     */
    private int ITEM_TYPE_HEADER = 0;   //头部内容类型数值
    private int ITEM_TYPE_CONTENT = 1;  //普遍条目内容类型的数值
    private int ITEM_TYPE_BOTTOM = 2;   //底部内容类型的数值
    public OnRvItemClickListener<T> mOnRvItemClickListener;

    public MySimpleStateRvAdapter() {
    }

    public MySimpleStateRvAdapter(ArrayList<T> lists, State state) {
        this.lists = lists;
        this.state = state;
    }

    public List<T> getLists() {
        return lists;
    }

    public void setLists(List<T> lists, State state) {
        this.lists = lists;

        this.state = state;
        this.notifyDataSetChanged();
    }


    /**
     * Sends only change events for lists.size() rows after the headers. A change in item count is
     * therefore not reported as an insert or removal.
     */
    public void setOtherLists(List<T> lists, State state) {
        this.lists = lists;
        this.state = state;
        notifyItemRangeChanged(getHeadersCount(), lists.size());
    }

    //获取内容View数量
    public int getContentItemCount() {
        return lists.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 2 headers, 3 items and 2 footers, positions 0 and 1 get types 0 and 3,
        // positions 2 to 4 get type 1, and positions 5 and 6 get types 2 and 5.
        int dataItemCount = getContentItemCount();
        //从0开始算
        if (getHeadersCount() != 0 && position < getHeadersCount()) {     //头部内容
            return ITEM_TYPE_HEADER + 3 * position;
        } else if (getFootersCount() != 0 && position >= getHeadersCount() + dataItemCount) { //底部内容
            return ITEM_TYPE_BOTTOM + 3 * (position - getHeadersCount() - dataItemCount);
        } else {
            return ITEM_TYPE_CONTENT;
        }

    }

    /**
     * Sends no notification, so the RecyclerView sees the new view only at the next full refresh,
     * such as setLists.
     */
    public void addHeader(View header) {
        headViews.add(header);
    }

    public void addfooter(View footer) {
        footerViews.add(footer);
    }

    /**
     * Removing a header refreshes everything, but removefooter below sends no notification.
     */
    public void removeHeader(View header) {
        headViews.remove(header);
        this.notifyDataSetChanged();
    }

    public void removefooter(View footer) {
        footerViews.remove(footer);
    }

    public int getHeaderSize() {
        return headViews.size();
    }

    @Override
    public MyRvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyRvViewHolder holder;
        // Example: type 5 gives 5 % 3 = 2, which selects footer 5 / 3 = 1.
        if (viewType % 3 == ITEM_TYPE_HEADER) {
            // Each header position gets its own header view, and the same applies to footers.
            holder = MyRvViewHolder.get(parent, headViews.get(viewType / 3));
        } else if (viewType % 3 == ITEM_TYPE_BOTTOM) {
            holder = MyRvViewHolder.get(parent, footerViews.get(viewType / 3));
        } else {
            holder = MyRvViewHolder.get(parent, layoutId(viewType));
        }
        return holder;
    }

    public MyRvViewHolder getHolder() {
        return holder;
    }

    public abstract int layoutId(int viewType);

    /**
     * The holder most recently bound to a content row, which is what getHolder returns.
     */
    private MyRvViewHolder holder;

    private State state;

    @Override
    public void onBindViewHolder(MyRvViewHolder holder, int position) {
        // 只处理内容条目
        if (position > this.getHeadersCount() - 1 && position < lists.size() + getHeadersCount()) {
            final int which = position - getHeadersCount();
            this.holder = holder;
            handleData(holder, which, this.getItem(which), state);
            //设置点击事件
            if (mOnRvItemClickListener != null) {
                holder.getmConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the content index captured at bind, so the item is looked up again
                        // at tap time.
                        mOnRvItemClickListener.onItemClick(which, getItem(which));
                    }
                });
            }
        }
    }

    public abstract void handleData(MyRvViewHolder holder, int position, T data, State state);

    //判断是底部item还是头部item
    private boolean isHeaderViewPos(int position) {
        if (position < getHeadersCount()) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isFooterViewPos(int position) {
        if (position >= getHeadersCount() + getRealItemCount()) {
            return true;
        } else {
            return false;
        }
    }

    public int getHeadersCount() {
        return headViews.size();
    }

    public int getFootersCount() {
        return footerViews.size();
    }

    private int getRealItemCount() {
        return getItemCount();
    }

    @Override
    public int getItemCount() {
        // The null checks let a null list, header list or footer list count as zero.
        int itemCount = 0;
        int headerCount = 0;
        int footCount = 0;
        if (headViews != null) {
            headerCount = headViews.size();
        }
        if (footerViews != null) {
            footCount = footerViews.size();
        }
        if (lists != null) {
            itemCount = lists.size();
        }
        return headerCount + footCount + itemCount;
    }

    /**
     * Takes a content index, not an adapter position.
     */
    public T getItem(int position) {
        return lists.get(position);
    }

    public OnRvItemClickListener<T> getmOnRvItemClickListener() {
        return mOnRvItemClickListener;
    }

    public void setmOnRvItemClickListener(OnRvItemClickListener<T> mOnRvItemClickListener) {
        this.mOnRvItemClickListener = mOnRvItemClickListener;
    }
}
