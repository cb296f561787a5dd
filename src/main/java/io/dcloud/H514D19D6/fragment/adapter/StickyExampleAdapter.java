/*
 * Feeds an order list RecyclerView in which every row inflates the same layout holding two
 * alternative bodies: a keyword grid and an order card. Rows flagged to show keywords display a
 * three-column grid of keyword strings, loaded from a string-array resource picked by game id.
 * Taps on those keywords go through kwListener to the keyword listener. Other rows display an
 * order card whose label, colors and background depend on the order's isPub value and on the
 * overdue and selected position sets of the State given to setLists. Each bind also tags the row
 * view so that position 0 is marked differently from the rest.
 */
package io.dcloud.H514D19D6.fragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.noober.background.drawable.DrawableCreator;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.KeyWordListAdapter;
import io.dcloud.H514D19D6.entity.OrderListBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.Util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class StickyExampleAdapter extends RecyclerView.Adapter<StickyExampleAdapter.RecyclerViewHolder> {
    /**
     * Row tags set on itemView during bind. Only FIRST_STICKY_VIEW and NONE_STICKY_VIEW are
     * assigned here.
     */
    private static final int FIRST_STICKY_VIEW = 1;
    public static final int HAS_STICKY_VIEW = 2;
    public static final int NONE_STICKY_VIEW = 3;
    /**
     * Backing list owned by the adapter. Only setLists adds to it.
     */
    private final List<OrderListBean.LevelOrderListBean> datas;
    private final LayoutInflater mInflate;
    private MyClickListener<OrderListBean.LevelOrderListBean> mPayClick;
    private Context mContext;
    /**
     * Overdue and selection state used for coloring. Null means every card uses its default
     * colors.
     */
    private State s;
    private MyClickListener<String> mKeyWordClick;

    public StickyExampleAdapter(Context context) {
        mContext = context;
        mInflate = LayoutInflater.from(mContext);
        datas = new ArrayList<>();
    }

    /**
     * Appends rather than replaces, so two calls with three items each leave six rows. The state
     * is replaced by the latest argument, and the whole list is redrawn.
     */
    public void setLists(List<OrderListBean.LevelOrderListBean> list, State s) {
        datas.addAll(list);
        this.s = s;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = mInflate.inflate(R.layout.item_home_fm, parent, false);
        return new RecyclerViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        final OrderListBean.LevelOrderListBean data = datas.get(position);
        // Keyword rows hide the order card and show only the keyword grid. The switch is made on
        // every bind because holders are recycled between both kinds of row.
        if (data.isShowKeyWord()) {
            LogUtil.e("显示关键词搜索");
            // Game ids 107, 100 and 121 each pick their own array. Any other id falls through to
            // keyworod_124. The id must be non-null because equals is called on it.
            int resId = data.getGameID().equals("107") ?
                    R.array.keyworod_107 :
                    data.getGameID().equals("100") ?
                            R.array.keyworod_100 :
                            data.getGameID().equals("121") ?
                                    R.array.keyworod_121 :
                                    R.array.keyworod_124;

            String[] keyworodList = mContext.getResources().getStringArray(resId);

            holder.item.setVisibility(View.GONE);
            holder.item_kw.setVisibility(View.VISIBLE);

            // A new keyword adapter and a new layout manager are created on every bind of a
            // keyword row.
            KeyWordListAdapter mKeyWordListAdapter = new KeyWordListAdapter(mContext);

            holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            List<String> list = Arrays.asList(keyworodList);
            holder.recyclerView.setAdapter(mKeyWordListAdapter);
            mKeyWordListAdapter.setLists(list, null);

            // The shared kwListener is passed instead of mKeyWordClick itself, so the keyword
            // listener can be set or replaced after rows are bound.
            mKeyWordListAdapter.setKeyWordClick(kwListener);
        } else {
            holder.item.setVisibility(View.VISIBLE);
            holder.item_kw.setVisibility(View.GONE);

            int isPub = data.getIsPub();

            // isPub 1, then 0 or 4, then 2 each get their own label, and every other value gets
            // the fourth. The header color below follows the same four branches.
            holder.tv_head.setText(isPub == 1 ? "公共" :
                    isPub == 0 || isPub == 4 ? "内部" :
                            isPub == 2 ? "优质" : "陪练");

            int headBgColor = isPub == 1 ? ContextCompat.getColor(mContext, R.color.text_color_blue) :
                    isPub == 0 || isPub == 4 ? ContextCompat.getColor(mContext, R.color.yellow_color) :
                            isPub == 2 ? ContextCompat.getColor(mContext, R.color.text_color_red) : ContextCompat.getColor(mContext, R.color.pei_color);

            if (s != null) {

                // Overdue positions are checked first, then selected ones, and both turn the
                // header gray. Only rows in neither set keep the isPub color.
                Drawable drawable = new DrawableCreator.
                        Builder()
                        .setCornersRadius(Util.floatDip2px(mContext, 2f))
                        .setSolidColor(s.getBeoverdueS().contains(position) ?  ContextCompat.getColor(mContext, R.color.text_color_choose_gray) :
                                s.getPostionS().contains(position) ?  ContextCompat.getColor(mContext, R.color.text_color_choose_gray) : headBgColor).build();
                // setBackground needs API 16, so on older devices the header keeps the background
                // from its layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    holder.tv_head.setBackground(drawable);

                holder.iv_beoverdue.setVisibility(s.getBeoverdueS().contains(position) ? View.VISIBLE : View.GONE);

                // Title, content and price text turn gray under the same overdue-or-selected test;
                // otherwise each takes its own normal color.
                int txtTitleColor = s.getBeoverdueS().contains(position) ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) :
                        s.getPostionS().contains(position) ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) : ContextCompat.getColor(mContext, R.color.text_color_lord);

                int txtContentColor = s.getBeoverdueS().contains(position) ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) :
                        s.getPostionS().contains(position) ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) : ContextCompat.getColor(mContext, R.color.text_color_content);

                int txtPriceColor = s.getBeoverdueS().contains(position) ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) :
                        s.getPostionS().contains(position) ? ContextCompat.getColor(mContext, R.color.text_color_choose_gray) : ContextCompat.getColor(mContext, R.color.text_color_price);

                // Holds a resource id, not a color value, because it goes to
                // setBackgroundResource. Only selection changes the card background; overdue does
                // not.
                int bgColor = s.getPostionS().contains(position) ? R.color.bg_color_item_select : R.color.text_color_white;
                holder.tv_price.setTextColor(txtPriceColor);
                holder.tv_title.setTextColor(txtTitleColor);

                holder.tv_constituency.setTextColor(txtContentColor);
                holder.tv_deposit.setTextColor(txtContentColor);
                holder.tv_name.setTextColor(txtContentColor);

                holder.layout.setBackgroundResource(bgColor);
            } else {
                // Without state, the card background is reset to white and the header uses only
                // its isPub color.
                holder.layout.setBackgroundResource(R.color.text_color_white);

                Drawable drawable = new DrawableCreator.
                        Builder()
                        .setCornersRadius(Util.floatDip2px(mContext, 2f))
                        .setSolidColor(headBgColor).build();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    holder.tv_head.setBackground(drawable);
            }

            // A missing price shows as zero. For example, an empty price yields ￥0.00 and a price
            // of 25 yields ￥25.00. The bare price is also passed to getTextSpan along with an 18sp
            // size.
            String realPrice = "0";
            if (!TextUtils.isEmpty(data.getPrice())) {
                realPrice = data.getPrice();
            }
            holder.tv_price.setText(Util.getTextSpan(mContext, Util.sp2px(mContext, 18f), "￥" + realPrice + ".00", realPrice));

            holder.tv_title.setText(data.getTitle());
            holder.tv_deposit.setText(mContext.getResources().getString(R.string.s_deposit, data.getEnsure1() + "/" + data.getEnsure2() + "\t\t\t\t" + mContext.getResources().getString(R.string.s_timelimit, "" + data.getTimeLimit())));
            holder.tv_name.setText(mContext.getResources().getString(R.string.s_create, data.getCreate()));

            // Card taps pass the order and the bound position. A missing listener makes the tap a
            // no-op.
            holder.layout.setOnClickListener(new OnMultiClickListener(1000) {
                @Override
                public void onMultiClick(View v) {
                    if (null == mPayClick) return;
                    mPayClick.onClick(data, position);
                }
            });
            holder.tv_constituency.setText(new Util().DistrictTransformation(data.getGame(), data.getZone(), data.getServer()));

        }

        // The tag is set on every bind, so a recycled view that was once row 0 does not keep the
        // first-row mark.
        if (position == 0)
            holder.itemView.setTag(FIRST_STICKY_VIEW);
        else
            holder.itemView.setTag(NONE_STICKY_VIEW);
        holder.itemView.setContentDescription("-1");
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Looks up the views of item_home_fm once per holder. Views from both bodies are cached, so
     * either body can be bound on the same holder.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        TextView tvStickyHeader;
        RelativeLayout layout;
        TextView tv_price;
        TextView tv_title;
        TextView tv_constituency;
        TextView tv_deposit;
        TextView tv_name;
        ImageView iv_beoverdue;
        TextView tv_head;
        RecyclerView recyclerView;
        RelativeLayout item;
        RelativeLayout item_kw;


        RecyclerViewHolder(View itemView) {
            super(itemView);
            itemView.findViewById(R.id.rl);
            layout = (RelativeLayout) itemView.findViewById(R.id.rl);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_constituency = (TextView) itemView.findViewById(R.id.tv_constituency);
            tv_deposit = (TextView) itemView.findViewById(R.id.tv_deposit);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            iv_beoverdue = (ImageView) itemView.findViewById(R.id.iv_beoverdue);
            tv_head = (TextView) itemView.findViewById(R.id.tv_head);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recycleview);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
            item_kw = (RelativeLayout) itemView.findViewById(R.id.item_kw);
        }
    }

    public void setPayClick(MyClickListener<OrderListBean.LevelOrderListBean> mPayClick) {
        this.mPayClick = mPayClick;
    }

    public void setKeyWordClick(MyClickListener<String> mKeyWordClick) {
        this.mKeyWordClick = mKeyWordClick;
    }

    /**
     * Created once with the adapter and reused by every keyword row. It reads mKeyWordClick at tap
     * time and drops the tap when no listener is set.
     */
    private MyClickListener<String> kwListener = new MyClickListener<String>() {
        @Override
        public void onClick(String item, int position) {
            if (null != mKeyWordClick) {
                mKeyWordClick.onClick(item, position);
            }
        }
    };
}
