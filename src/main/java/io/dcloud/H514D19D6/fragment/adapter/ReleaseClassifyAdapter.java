/*
 * Renders one category section per result. Each section has a title bar and a subtitle that
 * collapse when their text is empty, a nested grid of child items capped at the section's number,
 * and a more control shown only when children were cut off. Each bind builds a fresh
 * ReleaseClassifyChildAdapter for the nested grid, and the section's type picks the grid width and
 * which more control is used. Taps on a child image and on either more control go to two listeners
 * set through the setters, and each call carries a code naming its source.
 */
package io.dcloud.H514D19D6.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.fragment.entity.BillingPageBean;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

public class ReleaseClassifyAdapter extends MySimpleStateRvAdapter<BillingPageBean.ResultBean> {
    /**
     * Receives child-image taps. It is read at tap time, so setting it after binding still takes
     * effect.
     */
    private MyClickListener<BillingPageBean.ResultBean.ChildBean> mImageClick;
    private MyClickListener<BillingPageBean.ResultBean> mMoreClick;
    private Context mContext;

    public ReleaseClassifyAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_billingpage;
    }

    @Override
    public void handleData(MyRvViewHolder viewHolder, final int position, final BillingPageBean.ResultBean item, State s) {
        // An empty string hides the matching view. Title and subtitle must be non-null, since
        // equals is called on them directly.
        boolean titleType = !item.getTitle().equals("");
        boolean subtitleType = !item.getSubtitle().equals("");

        TextView txt_title = (TextView) viewHolder.getView(R.id.txt_title);
        RelativeLayout mllTitleTop = (RelativeLayout) viewHolder.getView(R.id.rl_title_top);
        TextView txt_subTitle = (TextView) viewHolder.getView(R.id.txt_subtitle);

        // An empty title hides the whole top bar, not just the title text.
        mllTitleTop.setVisibility(titleType ? View.VISIBLE : View.GONE);
        txt_title.setText(item.getTitle());
        txt_subTitle.setVisibility(subtitleType ? View.VISIBLE : View.GONE);
        txt_subTitle.setText(item.getSubtitle());

        int number = item.getNumber();
        int type = item.getType();
        LinearLayout ll_more = (LinearLayout) viewHolder.getView(R.id.ll_more);
        RelativeLayout rl_title_bottom = (RelativeLayout) viewHolder.getView(R.id.rl_title_bottom);
        TextView txt_lefe_more_content = (TextView) viewHolder.getView(R.id.txt_lefe_more_content);
        txt_lefe_more_content.setText(item.getDescription());

        RecyclerView recyclerView = (RecyclerView) viewHolder.getView(R.id.recyclerView);

        // A new child adapter is made on every bind and carries the section type, so the children
        // draw into the matching image view.
        ReleaseClassifyChildAdapter adapter = new ReleaseClassifyChildAdapter(mContext, type);
        recyclerView.setAdapter(adapter);
        adapter.setItemClick(new MyClickListener<BillingPageBean.ResultBean.ChildBean>() {
            @Override
            public void onClick(BillingPageBean.ResultBean.ChildBean item, int position) {
                // Passes the fixed code 3 instead of the child's position, which lets the listener
                // tell image taps apart from the more taps coded 1 and 2.
                if (null != mImageClick)
                    mImageClick.onClick(item, 3);
            }
        });

        // Type 1 lays out two columns; every other type lays out three.
        if (type == 1) {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        }

        if (item.getChild() != null && item.getChild().size() > 0) {
            List<BillingPageBean.ResultBean.ChildBean> list = new ArrayList<BillingPageBean.ResultBean.ChildBean>();
            for (BillingPageBean.ResultBean.ChildBean bean : item.getChild()) {
                // Keeps only the first number children. For example, with 5 children and number 3,
                // children 0 to 2 are shown and the rest are skipped. A number of 0 or less yields
                // an empty grid.
                if (list.size() < number) {
                    list.add(bean);
                }
            }
            adapter.setLists(list, null);
            // Type 1 toggles ll_more and any other type toggles the bottom title bar. With 5
            // children and number 3 the chosen control shows; with exactly 3 children it hides.
            if (type == 1) {
                ll_more.setVisibility(item.getChild().size() > number ? View.VISIBLE : View.GONE);
            } else {
                rl_title_bottom.setVisibility(item.getChild().size() > number ? View.VISIBLE : View.GONE);
            }

        } else {
            // With no children both more controls are hidden, and the child adapter never receives
            // a list.
            ll_more.setVisibility(View.GONE);
            rl_title_bottom.setVisibility(View.GONE);
        }

        // Bottom bar taps report code 1 and ll_more taps report code 2. Both pass the whole
        // section rather than a child.
        rl_title_bottom.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (null != mMoreClick)
                    mMoreClick.onClick(item, 1);
            }
        });
        ll_more.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (null != mMoreClick)
                    mMoreClick.onClick(item, 2);
            }
        });

    }


    public void setImageClickClick(MyClickListener<BillingPageBean.ResultBean.ChildBean> mPayClick) {
        this.mImageClick = mPayClick;
    }

    public void setmMoreClick(MyClickListener<BillingPageBean.ResultBean> mPayClick) {
        this.mMoreClick = mPayClick;
    }
}
