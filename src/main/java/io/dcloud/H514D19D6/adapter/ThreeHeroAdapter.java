/*
 * Binds a list of HeroBean2 entries into item_screen_type7 rows that show a name, with a check
 * mark on each row whose entry name appears in the list given to check(). After isOpen(true), row
 * 0 reads "不限" and row 17 reads "全部英雄.." with its own background instead of the entry name.
 * Callers can refresh a row by passing one of the NOTIFY_* codes as a payload. That kind of
 * refresh only changes the check mark and leaves the text alone. Taps go to the listener from
 * setOnRecycleViewListener, which needs to be set before rows are bound.
 */
package io.dcloud.H514D19D6.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.release.killer_recom.entity.HeroBean2;

import java.util.List;

import org.xutils.common.util.LogUtil;

public class ThreeHeroAdapter extends RecyclerView.Adapter<ThreeHeroAdapter.myViewHolder1> {
    private final Context context1;
    /**
     * These payload codes are read by the three-argument onBindViewHolder, and each one changes
     * only the check mark.
     */
    public static final int NOTIFY_TV = 10086;
    public static final int NOTIFY_TV2 = 10087;
    public static final int NOTIFY_IV = 10088;
    public static final int NOTIFY_TV3 = 10089;
    /**
     * Static, so every instance and every holder's onClick see the list from the most recently
     * constructed adapter.
     */
    private static List<HeroBean2> heroList1;
    private OnRecycleViewListener onRecycleViewListener1;
    /**
     * Keeps only the most recently created holder.
     */
    private myViewHolder1 holder1;
    private View view;
    /**
     * Set by isOpen. It turns on the special text for rows 0 and 17 on the next full bind.
     */
    private boolean flag;
    /**
     * Names to show as checked. When this is null or empty nothing is selected, and with flag on
     * row 0 is checked instead.
     */
    private List<String> heroNameList;

    public interface OnRecycleViewListener {
        void onItemClick(View view, int position, List<HeroBean2> data);
    }

    static class myViewHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvContent8; // 名字
        private OnRecycleViewListener mOnRecycleViewListener;
        private final ImageView ivyouzhi8;
        private final ImageView ivCheck8;
        private final RelativeLayout item8;
        private final Drawable defaultBg8;

        public myViewHolder1(View itemView, OnRecycleViewListener onRecycleViewListener) {
            super(itemView);
            tvContent8 = itemView.findViewById(R.id.tv_content8);
            ivyouzhi8 = itemView.findViewById(R.id.iv_youzhi8);
            ivCheck8 = itemView.findViewById(R.id.iv_check8);
            item8 = itemView.findViewById(R.id.item8);
            defaultBg8 = item8.getBackground();
            this.mOnRecycleViewListener = onRecycleViewListener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (this.mOnRecycleViewListener != null) {
                // getAdapterPosition is the live position, and it can be RecyclerView.NO_POSITION
                // while the item is being removed.
                this.mOnRecycleViewListener.onItemClick(view, getAdapterPosition(), heroList1);
            }

        }
    }

    public ThreeHeroAdapter(List<HeroBean2> heroList, Context context) {
        heroList1 = heroList;
        this.context1 = context;
    }

    @Override
    public myViewHolder1 onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_screen_type7, parent, false);
        this.holder1 = new myViewHolder1(view, onRecycleViewListener1);
        return holder1;
    }

    @Override
    public void onBindViewHolder(myViewHolder1 holder, int position) {
    }

    public void check(List<String> heroList) {
        this.heroNameList = heroList;
    }

    // 为item的点击事件设置监听
    public void setOnRecycleViewListener(OnRecycleViewListener onRecycleViewListener) {
        this.onRecycleViewListener1 = onRecycleViewListener;
    }

    @Override
    public void onBindViewHolder(myViewHolder1 holder, int position, List<Object> payloads) {
        if (onRecycleViewListener1 != null) {
            // Replaces the holder's own click handler and reports the position captured at bind
            // time rather than the live one.
            holder.itemView.setOnClickListener(v -> onRecycleViewListener1.onItemClick(holder.itemView, position, heroList1));
        }
        //赋值
        holder.ivCheck8.setVisibility(View.GONE);
        // Marks the row when the entry at this position has a selected name. Example: names
        // [A,B,C] with selection [C] checks only position 2. This runs for payload binds too,
        // before the switch below can override it.
        for (int i = 0; i < heroList1.size(); i++) {
            if (heroNameList != null && heroNameList.size() > 0) {
                for (String name : heroNameList) {
                    if (heroList1.get(i).getName().equals(name) && i == position) {
                        holder.ivCheck8.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // No payload means a full rebind of text, background and check mark.
        if (payloads.isEmpty()) {
            LogUtil.e("position:");
            HeroBean2 node = heroList1.get(position);
            // Restores the background captured when the holder was created, because a recycled
            // holder may still carry row 17's drawable.
            holder.item8.setBackground(holder.defaultBg8);
            // With flag on, row 0 replaces the name and is checked only when no names are
            // selected.
            if (flag && position == 0) {
                holder.tvContent8.setText("不限");
                if (heroNameList == null || heroNameList.size() == 0) {
                    holder.ivCheck8.setVisibility(View.VISIBLE);
                }
            } else if (flag && position == 17) {
                holder.tvContent8.setText("全部英雄..");
                holder.item8.setBackground(context1.getDrawable(R.drawable.more_hero_bg));
            } else {
                holder.tvContent8.setText(node.getName());
            }

        } else {//通过判断负载(payloads)来更新item的内容
            // Only the first payload is used. It must be an Integer, otherwise the cast throws.
            int what = (int) payloads.get(0);
            LogUtil.e("position:" + position + "," + what);
            switch (what) {
                case NOTIFY_TV:
                    LogUtil.e("position:" + position);
                    holder.ivCheck8.setVisibility(View.GONE);
                    // NOTIFY_TV leaves only row 0 checked.
                    if (position == 0) {
                        holder.ivCheck8.setVisibility(View.VISIBLE);
                    }
                    break;
                case NOTIFY_TV2:
                    holder.ivCheck8.setVisibility(View.GONE);
                    break;
                case NOTIFY_IV:
                    holder.ivCheck8.setVisibility(View.GONE);
                    break;
                // NOTIFY_TV3 clears row 0's mark, and other rows keep what the loop above set.
                case NOTIFY_TV3:
                    if (position == 0) {
                        holder.ivCheck8.setVisibility(View.GONE);
                    }
                    break;
            }


        }
    }

    public void isOpen(boolean b) {
        this.flag = b;
    }


    @Override
    public int getItemCount() {
        return heroList1.size();
    }
}
