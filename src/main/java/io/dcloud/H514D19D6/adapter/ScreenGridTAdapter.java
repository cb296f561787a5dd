/*
 * Renders one titled section of a multi-type list. Inside it sits a three-column grid of string
 * options drawn by ScreenItemAdapter. The one State passed to the constructor is handed to every
 * inner grid, so each section this provider binds reads and writes the same selected position.
 * When an option is tapped, its index is written into that State, the grid is redrawn so the check
 * mark moves, and the section's data and the index are passed to the outer listener.
 */
package io.dcloud.H514D19D6.adapter;

import android.content.Context;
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

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ScreenGridTAdapter extends ItemViewProvider<ScreenMultitType, ScreenGridTAdapter.ViewHolder> {

    private final Context mContext;
    private final State mState;
    private MyClickListener<ScreenMultitType> mOnClick;

    public ScreenGridTAdapter(Context context, State state) {
        this.mContext = context;
        this.mState = state;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_screen_type1, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ScreenMultitType data) {

        holder.title.setText(data.getTitle());

        // A new layout manager and a new inner adapter are created on every bind. Recycled holders
        // therefore never keep a previous section's grid. Nested scrolling is turned off so the
        // grid does not scroll apart from the outer list.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        holder.recyclerView.setNestedScrollingEnabled(false);

        ScreenItemAdapter adapter = new ScreenItemAdapter();
        holder.recyclerView.setAdapter(adapter);

        adapter.setLists(data.getList(), mState);

        adapter.setOnClick(new MyClickListener<String>() {
            @Override
            public void onClick(String bean, int index) {
                // When no outer listener is set, the tap returns before the State is written, so
                // the selection does not change either.
                if (mOnClick == null) {
                    return;
                }
                // The State is updated before the refresh, because ScreenItemAdapter reads it
                // during binding to decide which cell shows the check.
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
        @ViewInject(R.id.recycler)
        RecyclerView recyclerView;

        public ViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }
    }
}
