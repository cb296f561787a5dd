package io.dcloud.H514D19D6.activity.release.killer_recom.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.release.killer_recom.entity.ItemHeroEntity;
import io.dcloud.H514D19D6.activity.release.releasepopup.fuzzysearch.DefaultFuzzySearchRule;
import io.dcloud.H514D19D6.activity.release.releasepopup.fuzzysearch.IFuzzySearchRule;
import io.dcloud.H514D19D6.activity.release.releasepopup.fuzzysearch.IFuzzySearchRuslt;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.listener.MyClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 英雄筛选的搜索结果列表. getFilter().filter(文字) 用 DefaultFuzzySearchRule(中文、全拼、首字母)过滤,
 * 结果为空时经 IFuzzySearchRuslt 告知.
 */
public class HeroSearchAdapter extends RecyclerView.Adapter<MyRvViewHolder> implements Filterable {

    private List<ItemHeroEntity> mDataList;
    private List<ItemHeroEntity> mFilterList = new ArrayList<>();
    private IFuzzySearchRule mRule = new DefaultFuzzySearchRule();
    private MyClickListener<ItemHeroEntity> mItemClick;
    private IFuzzySearchRuslt mFilterRuslt;

    public HeroSearchAdapter(List<ItemHeroEntity> dataList) {
        mDataList = dataList;
    }

    @Override
    public MyRvViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return MyRvViewHolder.get(parent, R.layout.item_release_text);
    }

    @Override
    public void onBindViewHolder(MyRvViewHolder holder, final int position) {
        final ItemHeroEntity item = mFilterList.get(position);
        holder.setText(R.id.tv_name, item.getmValue());
        holder.getmConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClick != null) {
                    mItemClick.onClick(item, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilterList.size();
    }

    public void setItemClick(MyClickListener<ItemHeroEntity> itemClick) {
        mItemClick = itemClick;
    }

    public void setFilterRuslt(IFuzzySearchRuslt filterRuslt) {
        mFilterRuslt = filterRuslt;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String text = constraint == null ? "" : constraint.toString().trim();
                List<ItemHeroEntity> list = new ArrayList<>();
                if (mDataList != null) {
                    for (ItemHeroEntity item : mDataList) {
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
                mFilterList = (List<ItemHeroEntity>) results.values;
                notifyDataSetChanged();
                if (mFilterRuslt != null) {
                    mFilterRuslt.Ruslt(mFilterList.isEmpty());
                }
            }
        };
    }
}
