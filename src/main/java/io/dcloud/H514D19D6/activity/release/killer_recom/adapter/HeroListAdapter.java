/*
 * Each outer row comes from one group layout holding a title text and a nested grid, and binding
 * shows one or the other by row type. Grid rows get a new HeroItemAdapter fed with names and a
 * State of checked names, and its clicks are routed out through this adapter's listeners.
 * Selection lives in checkPos, checkHero and checkHeroList. Every setter that changes mode or
 * selection calls notifyDataSetChanged, so every row rebuilds its grid.
 */
package io.dcloud.H514D19D6.activity.release.killer_recom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.release.killer_recom.entity.HeroEntity;
import io.dcloud.H514D19D6.activity.release.killer_recom.entity.ItemHeroEntity;
import io.dcloud.H514D19D6.activity.release.releasepopup.azlist.AZBaseAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 英雄筛选列表. 行类型(ItemHeroEntity.getmItemType): 1 字母索引格, 点字母回调 setLetterItemClick(字母, 下标);
 * 2 擅长位置格, 回调 setLetterItemClick(位置, -2); 3 只有分组标题(由 AZTitleDecoration 画); 4 单个英雄行,
 * 回调 setOnClick(行, 位置); 5/6 一个字母下的英雄格: 多选(setType(7))时回调 MultiTypeClickListener,
 * 否则回调 setLetterItemClick(英雄, 行位置). 已选的位置/英雄高亮.
 */
public class HeroListAdapter extends AZBaseAdapter<ItemHeroEntity, HeroListAdapter.ItemHolder> {

    private Context mContext;
    /**
     * -1 is the default single-select mode; only 7 switches hero rows to checkHeroList highlights
     * and the multi-select callback.
     */
    private int mType = -1;
    /**
     * These start as empty strings and the setters map null to empty, so the State set never
     * receives null.
     */
    private String checkPos = "";
    private String checkHero = "";
    private List<String> checkHeroList = new ArrayList<>();
    private MyClickListener<ItemHeroEntity> mOnClick;
    private MyClickListener<String> mLetterItemClick;
    private MultiTypeClickListener<HeroEntity> mMultiTypeClickListener;

    public HeroListAdapter(List<ItemHeroEntity> dataList, Context context) {
        super(dataList);
        mContext = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_release_group, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final ItemHeroEntity item = mDataList.get(position);
        final int row = position;
        int type = item.getmItemType();
        holder.tvName.setVisibility(type == 4 ? View.VISIBLE : View.GONE);
        holder.recyclerView.setVisibility(type == 4 || type == 3 ? View.GONE : View.VISIBLE);
        // Clears a click listener left on a recycled holder by a type 4 row, so a grid row that
        // reuses the holder is not clickable as a whole.
        holder.itemView.setOnClickListener(null);
        if (type == 4) {
            holder.tvName.setText(item.getmValue());
            holder.itemView.setOnClickListener(v -> {
                if (mOnClick != null) {
                    mOnClick.onClick(item, row);
                }
            });
            return;
        }
        if (type == 3) {
            return;
        }
        // A null list gives an empty names list and so an empty grid, with no cell that could call
        // back.
        final List<HeroEntity> heroes = type == 1 ? item.getLetterList() : type == 2 ? item.getList() : item.getHeroList();
        List<String> names = new ArrayList<>();
        if (heroes != null) {
            for (HeroEntity hero : heroes) {
                names.add(hero.getName());
            }
        }
        // Type 1 rows add nothing to the checks, so a letter is never highlighted.
        State<String> state = new State<>();
        if (type == 2) {
            state.getParentChecks().add(checkPos);
        } else if (type != 1) {
            if (mType == 7) {
                // Every name in checkHeroList is highlighted; for example, with [A, B] checked,
                // cells A and B show the selected colours in every row they appear in.
                state.getParentChecks().addAll(checkHeroList);
            } else {
                state.getParentChecks().add(checkHero);
            }
        }
        // A fresh layout manager and inner adapter are made on each bind, so a recycled holder
        // never keeps the grid or checks of the row it showed before.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, type == 1 ? 6 : 4));
        HeroItemAdapter gridAdapter = new HeroItemAdapter(mContext);
        holder.recyclerView.setAdapter(gridAdapter);
        gridAdapter.setLists(names, state);
        gridAdapter.setItemClick((name, index) -> {
            if (type == 1 || type == 2) {
                if (mLetterItemClick != null) {
                    mLetterItemClick.onClick(name, type == 1 ? index : -2);
                }
            } else if (mType == 7) {
                if (mMultiTypeClickListener != null) {
                    // names was built from heroes in the same order, so the grid index is the
                    // index in heroes. heroes is not null here, since a null list leaves no cell
                    // to click.
                    mMultiTypeClickListener.onClick(heroes.get(index));
                }
            } else if (mLetterItemClick != null) {
                mLetterItemClick.onClick(name, row);
            }
        });
    }

    /**
     * 7: 英雄多选(用 setCheckHero(List) 和 MultiTypeClickListener).
     */
    public void setType(int type) {
        mType = type;
        // Rebinds every row so that hero highlights switch between checkHero and checkHeroList.
        notifyDataSetChanged();
    }

    public void setCheckPos(String pos) {
        checkPos = pos == null ? "" : pos;
        notifyDataSetChanged();
    }

    /**
     * 单选英雄; itemPos 是它所在的行, 英雄名在列表里唯一, 高亮只看名字.
     */
    public void setCheckHero(String hero, int itemPos) {
        checkHero = hero == null ? "" : hero;
        notifyDataSetChanged();
    }

    public void setCheckHero(List<String> heroes) {
        // The caller's list is kept itself rather than copied, so later edits to it appear
        // whenever rows next rebind; null becomes a new empty list.
        checkHeroList = heroes == null ? new ArrayList<>() : heroes;
        notifyDataSetChanged();
    }

    public void setOnClick(MyClickListener<ItemHeroEntity> onClick) {
        mOnClick = onClick;
    }

    public void setLetterItemClick(MyClickListener<String> letterItemClick) {
        mLetterItemClick = letterItemClick;
    }

    public void setMultiTypeClickListener(MultiTypeClickListener<HeroEntity> listener) {
        mMultiTypeClickListener = listener;
    }

    public interface MultiTypeClickListener<T> {
        void onClick(T bean);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        RecyclerView recyclerView;

        ItemHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_title);
            recyclerView = itemView.findViewById(R.id.recycleview);
            // Nested scrolling is turned off so the inner grid does not take part in the scroll
            // gestures of the outer list.
            recyclerView.setNestedScrollingEnabled(false);
        }
    }
}
