/*
 * Shows a filtered subset of a source list, and stays empty until a filter run publishes results.
 * getFilter returns a Filter that checks every source item against the default rule off the UI
 * thread. On publish it replaces the visible list, then tells the optional listener whether
 * nothing matched. A tap reports the item and its position in the filtered list.
 */
package io.dcloud.H514D19D6.activity.release.releasepopup.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.release.releasepopup.fuzzysearch.DefaultFuzzySearchRule;
import io.dcloud.H514D19D6.activity.release.releasepopup.fuzzysearch.IFuzzySearchItem;
import io.dcloud.H514D19D6.activity.release.releasepopup.fuzzysearch.IFuzzySearchRule;
import io.dcloud.H514D19D6.activity.release.releasepopup.fuzzysearch.IFuzzySearchRuslt;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.listener.MyClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择游戏/区服/段位页(及英雄筛选, 见 HeroSearchAdapter)的搜索结果列表, 每行显示 getSourceKey(). getFilter().filter(文字) 用 DefaultFuzzySearchRule(中文、全拼、首字母)过滤,
 * 结果为空时经 IFuzzySearchRuslt 告知.
 */
public class FuzzySearchAdapter<T extends IFuzzySearchItem> extends RecyclerView.Adapter<MyRvViewHolder> implements Filterable {

    /**
     * Kept as passed in, so changes to that list show up only on the next filter run.
     */
    private List<T> mDataList;
    /**
     * Starts empty, so getItemCount is 0 until the first publishResults.
     */
    private List<T> mFilterList = new ArrayList<>();
    private IFuzzySearchRule mRule = new DefaultFuzzySearchRule();
    private MyClickListener<T> mItemClick;
    private IFuzzySearchRuslt mFilterRuslt;

    public FuzzySearchAdapter(List<T> dataList) {
        mDataList = dataList;
    }

    @Override
    public MyRvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return MyRvViewHolder.get(parent, R.layout.item_release_text);
    }

    @Override
    public void onBindViewHolder(MyRvViewHolder holder, final int position) {
        final T item = mFilterList.get(position);
        holder.setText(R.id.tv_name, item.getSourceKey());
        holder.getmConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClick != null) {
                    // position is the index in the filtered list at bind time.
                    mItemClick.onClick(item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    public void setItemClick(MyClickListener<T> itemClick) {
        mItemClick = itemClick;
    }

    public void setFilterRuslt(IFuzzySearchRuslt filterRuslt) {
        mFilterRuslt = filterRuslt;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on each call.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint becomes empty text, and trimming makes "  ab " match the same
                // as "ab".
                String text = constraint == null ? "" : constraint.toString().trim();
                List<T> list = new ArrayList<>();
                // With a null source the result is empty, and the listener is told so.
                if (mDataList != null) {
                    for (T item : mDataList) {
                        // An item is kept when the rule accepts the text against its alias keys,
                        // fuzzy key or full pinyin, and source order is kept.
                        if (mRule.accept(text, item.getAliasKeys(), item.getFuzzyKey(), item.getFullPinYin())) {
                            list.add(item);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Swaps in the whole new list rather than changing the old one.
                mFilterList = (List<T>) results.values;
                notifyDataSetChanged();
                if (mFilterRuslt != null) {
                    // true means nothing matched.
                    mFilterRuslt.Ruslt(mFilterList.isEmpty());
                }
            }
        };
    }
}
