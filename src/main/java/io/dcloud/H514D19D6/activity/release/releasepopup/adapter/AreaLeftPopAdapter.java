/*
 * Left-hand list of the area popup. Each string row highlights the selected position from the
 * adapter's State and forwards taps to a MyClickListener. setNoPress can limit which positions
 * accept taps. The same range check runs in both the colouring and the click handler, so the
 * greyed rows are exactly the ones that ignore taps.
 */
package io.dcloud.H514D19D6.activity.release.releasepopup.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

public class AreaLeftPopAdapter extends MySimpleStateRvAdapter<String> {
    private MyClickListener<String> mOnClick;


    @Override
    public int layoutId(int viewType) {
        return R.layout.item_area_left;
    }

    private int proType = 1;
    private boolean NoPress=false;
    private int LClickType=1;
    private int pressPosStart=-1;
    private int pressPosEnd=-1;

    /**
     * With proType 3, only positions up to start are enabled. Otherwise only start through end
     * inclusive are enabled: start 2 and end 4 enables rows 2, 3 and 4. notifyDataSetChanged
     * redraws the visible rows with the new range.
     */
    public void setNoPress(boolean b, int ProType,int start,int end) {
        this.proType = ProType;
        this.NoPress =b;
        this.pressPosStart=start;
        this.pressPosEnd=end;
        notifyDataSetChanged();
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final String data, State state) {
        TextView item = (TextView) holder.getView(R.id.tv_name);

        // With no State, nothing is coloured. When NoPress is on, the text colour shows the
        // enabled range rather than the selection, and only the background marks the selected row.
        if (state != null) {
            item.setBackgroundColor(Color.parseColor(state.getPos() == position ? "#205190FF" : "#F5F5F5"));
            if (NoPress == false){
                item.setTextColor(state.getPos() == position ? Color.parseColor("#5190FF") : Color.parseColor("#333333"));
            }else {
                if (proType==3){
                    item.setTextColor(position > pressPosStart?Color.parseColor("#999999"):Color.parseColor("#333333"));
                }else{
                    item.setTextColor(position > pressPosEnd || position < pressPosStart?Color.parseColor("#999999"):Color.parseColor("#333333"));
                }
            }
        }

        item.setText(data);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClick == null)
                    return;

                // ignore clicks outside the allowed range
                if (NoPress) {
                    if (proType==3){
                        if (position > pressPosStart)
                            return;
                    }else{
                        if (position > pressPosEnd || position < pressPosStart)
                            return;
                    }
                }

                mOnClick.onClick(data,position);
            }
        });
    }



    public void setOnClick(MyClickListener<String> mPayClick) {
        this.mOnClick = mPayClick;
    }

}
