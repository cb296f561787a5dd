/*
 * Lists menu entries with a name and a count, highlighting the row whose index matches the
 * position stored in State. A row click passes its MenuBean and position to the listener from
 * setItemClick.
 */
package io.dcloud.H514D19D6.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.MenuBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

public class MenuAdapter extends MySimpleStateRvAdapter<MenuBean> {

    private final Context mContext;
    private MyClickListener<MenuBean> mOnClick;

    public MenuAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setItemClick(MyClickListener<MenuBean> mPayClick) {
        mOnClick = mPayClick;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_menu;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int pos, final MenuBean data, State state) {
        // The selected position is stored as a string and parsed on every bind. It must be
        // non-null and hold an integer; for example, "0" highlights the first row.
        int posTion = Integer.parseInt(state.getPostion());

        RelativeLayout item_menu = (RelativeLayout) holder.getView(R.id.item_menu);
        TextView tv_game_name = (TextView) holder.getView(R.id.tv_game_name);
        TextView tv_game_num = (TextView) holder.getView(R.id.tv_game_num);
        // Background and both text colors switch together, so only the matching row is shown in
        // blue on the selected background.
        item_menu.setBackgroundResource(pos == posTion ? R.color.menu_item_select : R.color.transparent);
        tv_game_name.setTextColor(pos == posTion ? ContextCompat.getColor(mContext, R.color.text_color_blue) : ContextCompat.getColor(mContext, R.color.text_color_content));
        tv_game_num.setTextColor(pos == posTion ? ContextCompat.getColor(mContext, R.color.text_color_blue) : ContextCompat.getColor(mContext, R.color.text_color_content));

        holder.setText(R.id.tv_game_name, data.getName());
        // The count is inserted into the s_game_num format string, not shown as a bare number.
        holder.setText(R.id.tv_game_num, mContext.getString(R.string.s_game_num, data.getNums()));
        holder.getView(R.id.item_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so clicks before setItemClick is called do
                // nothing.
                if (mOnClick == null) return;
                else {
                    mOnClick.onClick(data, pos);
                }
            }
        });

    }
}
