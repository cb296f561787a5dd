/*
 * Renders a section of a multi-type list with an optional title, an optional explanation line and
 * a three-column grid of string options drawn by ScreenItemAdapter. Every inner grid receives the
 * single State this provider was built with. A tap stores the tapped index in that State, redraws
 * the grid and forwards the section and index to the outer listener. Because the State is shared,
 * the stored index applies to every section bound by this provider.
 */
package io.dcloud.H514D19D6.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.entity.ScreenMultitType;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

import me.drakeet.multitype.ItemViewProvider;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ScreenGridThreeAdapter extends ItemViewProvider<ScreenMultitType, ScreenGridThreeAdapter.ViewHolder> {

    private final Context mContext;
    private State mState;
    private MyClickListener<ScreenMultitType> mOnClick;

    public ScreenGridThreeAdapter(Context context, State state) {
        this.mContext = context;
        this.mState = state;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_screen_type3, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ScreenMultitType data) {

        holder.title.setText(data.getTitle());
        holder.content.setText(data.getExplain());

        // The title and the explanation are each hidden when null or empty, so a section with
        // neither shows only its grid.
        holder.title.setVisibility(TextUtils.isEmpty(data.getTitle()) ? View.GONE : View.VISIBLE);
        holder.content.setVisibility(TextUtils.isEmpty(data.getExplain()) ? View.GONE : View.VISIBLE);

        // The grid is rebuilt on each bind, with three columns and nested scrolling off, so that
        // it is sized inside the parent list.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        holder.recyclerView.setNestedScrollingEnabled(false);

        ScreenItemAdapter adapter = new ScreenItemAdapter();
        holder.recyclerView.setAdapter(adapter);

        adapter.setLists(data.getList(), mState);

        adapter.setOnClick(new MyClickListener<String>() {
            @Override
            public void onClick(String bean, int index) {
                // Without an outer listener the tap is ignored completely, and the State keeps its
                // old position.
                if (mOnClick == null) {
                    return;
                }
                LogUtil.e("Type:" + data.getType() + " --index:" + index);
                // The index is stored as a string, which is the form ScreenItemAdapter compares
                // against. For example, a tap on the fourth cell stores "3".
                mState.setPostion(String.valueOf(index));
                adapter.notifyDataSetChanged();
                mOnClick.onClick(data, index);
            }
        });
    }

    public void setOnClick(MyClickListener<ScreenMultitType> mOnClick) {
        this.mOnClick = mOnClick;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.tv_title)
        TextView title;
        @ViewInject(R.id.tv_content)
        TextView content;
        @ViewInject(R.id.recycler)
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }
}
