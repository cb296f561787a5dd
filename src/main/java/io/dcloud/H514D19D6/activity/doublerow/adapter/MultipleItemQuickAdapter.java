/*
 * Binds the members of a room in two layouts: type 1 for the current user and type 2 for the
 * others. Both layouts get a rounded power-level badge and the user's best position. The others'
 * rows also show segment, order stats and a delete control whose visibility follows isHomeOwner.
 * setHomeOwner must be called before binding for that control to show correctly.
 */
package io.dcloud.H514D19D6.activity.doublerow.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.noober.background.drawable.DrawableCreator;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.doublerow.entity.DoubleRowList;
import io.dcloud.H514D19D6.activity.doublerow.entity.MultipleItem;
import io.dcloud.H514D19D6.utils.Util;

import java.util.List;

public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

    /**
     * When true, each other member's row shows its delete control.
     */
    private  boolean isHomeOwner;

    public MultipleItemQuickAdapter(List<MultipleItem> data) {
        super(data);
        addItemType(1, R.layout.item_double_row_mine);
        addItemType(2, R.layout.item_double_row_ohter);
    }

    public void setHomeOwner(boolean homeOwner) {
        isHomeOwner = homeOwner;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        DoubleRowList doubleRowList = item.getDoubleRowList();
        String[] stringArray = mContext.getResources().getStringArray(R.array.pos);
        // goodatposition must be a valid index into R.array.pos.
        String pos = stringArray[doubleRowList.getGoodatposition()];


        TextView textView = helper.getView(R.id.tv_level);


        // Levels 1 to 3 map to a label and a colour; any other value gives an empty label and a
        // grey badge.
        int userLevel = doubleRowList.getPowerlevel();

        String string = "";
        if(userLevel==1){
            string = "初级";
        }else if(userLevel==2){
            string = "中级";
        }else if(userLevel==3){
            string = "高级";
        }
        int color;
        if (userLevel == 1) {
            color = Color.parseColor("#8f8f8f");
        } else if (userLevel == 2) {
            color = Color.parseColor("#F59D2E");
        } else if (userLevel == 3) {
            color = Color.parseColor("#E65050");
        } else {
            color = Color.parseColor("#8f8f8f");
        }


        // The badge has 2dp corners filled with the level colour.
        Drawable normalGradientDrawable = new DrawableCreator.Builder().setCornersRadius(Util.floatDip2px(mContext, 2))
                .setSolidColor(color).build();

        // View.setBackground needs API 16, so older versions fall back to a plain colour without
        // rounded corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            textView.setBackground(normalGradientDrawable);
        } else {
            textView.setBackgroundColor(color);
        }

        textView.setText(string);

        switch (helper.getItemViewType()) {
            case 1:
                ImageView view1 = helper.getView(R.id.iv_head);
                ImageLoader.getInstance().displayImage(doubleRowList.getIconurl(), view1, Util.imageOptions(R.mipmap.app_icon));
                helper.setText(R.id.tv_name, doubleRowList.getNickname());
                helper.setText(R.id.tv_pos, "擅长：" + pos);

                // Registers these views as child clicks, which the adapter passes to its
                // item-child click listener.
                helper.addOnClickListener(R.id.tv_send_name);
                helper.addOnClickListener(R.id.tv_mine);
                break;
            case 2:
                String[] level = mContext.getResources().getStringArray(R.array.wz_level);
                String curLv = "";
                // A segment past the end of R.array.wz_level leaves the label empty.
                if( doubleRowList.getSegment()<level.length){
                    curLv=level[doubleRowList.getSegment()];
                }
                helper.setText(R.id.tv_current_level, "当前段位 ："  + curLv );

                ImageView view = helper.getView(R.id.iv_head);
                ImageLoader.getInstance().displayImage(doubleRowList.getIconurl(), view, Util.imageOptions(R.mipmap.app_icon));

                helper.setText(R.id.tv_name, doubleRowList.getNickname());
                helper.setText(R.id.tv_pos, "擅长：" + pos);
                helper.setText(R.id.tv_count, "总接：" + doubleRowList.getAcceptcount() + "单");
                helper.setText(R.id.tv_lv, "近15天结算率：" + doubleRowList.getOrderrate() + "%");


                // BaseViewHolder.setGone treats its flag as visibility, so only the room owner
                // sees the delete control.
                helper.setGone(R.id.ll_delete,this.isHomeOwner);
                helper.addOnClickListener(R.id.ll_delete);
                break;
        }
    }
}
