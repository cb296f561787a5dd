/*
 * Builds an order menu popup of five rows whose visible set depends on the order and on the
 * calling screen. Row 3 is shown only for status 17, or for status 16 with cancel status 12, 15 or
 * 16, and row 1 is hidden when path is 1. Each hidden row takes 42.5dp off the requested height
 * before it is applied, and one click listener serves all rows.
 */
package io.dcloud.H514D19D6.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.utils.Util;

public class MenuPopwindow extends PopupWindow {
    private final View mainView;

    private final LinearLayout ll_menu_1;
    private final LinearLayout ll_menu_2;
   private final LinearLayout ll_menu_3;
    private final LinearLayout ll_menu_4;
   private final LinearLayout ll_menu_5;


    public MenuPopwindow(Activity activity, View.OnClickListener onClickListener,int width, int height, OrderDeatilsBean bean, int path) {
        super(activity);

          this.mainView = LayoutInflater.from(activity).inflate(R.layout.item_menu_pop, null);
          ll_menu_1 = mainView.findViewById(R.id.ll_menu_1);
        ll_menu_2 = mainView.findViewById(R.id.ll_menu_2);
        ll_menu_3 = mainView.findViewById(R.id.ll_menu_3);
        int Status = bean.getStatus();
        int CancelStatus = bean.getCancelStatus();


        if((Status == 16&&(CancelStatus == 12||CancelStatus == 15||CancelStatus == 16))||Status == 17){
            ll_menu_3.setVisibility(View.VISIBLE);
        }else{
            // The height is trimmed before setHeight below, so the popup shrinks to fit the rows
            // left; with both rows hidden it loses 85dp in total.
            height -=Util.dip2px(activity,42.5F);
            ll_menu_3.setVisibility(View.GONE);
        }
        if(path == 1){
            height -=Util.dip2px(activity,42.5F);
            ll_menu_1.setVisibility(View.GONE);
        }
        ll_menu_4 = mainView.findViewById(R.id.ll_menu_4);
        ll_menu_5 = mainView.findViewById(R.id.ll_menu_5);
         //FindViewID end
        if(onClickListener!=null){   //设置监听
            ll_menu_1.setOnClickListener(onClickListener);
            ll_menu_2.setOnClickListener(onClickListener);
            ll_menu_3.setOnClickListener(onClickListener);
            ll_menu_4.setOnClickListener(onClickListener);
            ll_menu_5.setOnClickListener(onClickListener);
        }
        setContentView(mainView);
        // 设置宽度
        setWidth(width);
        // 设置高度
        setHeight(height);
        // 设置动画效果
        setAnimationStyle(R.style.popAnimTools);
        // 设置背景颜色,这个颜色是全透明的。不设置背景的话，点击外面的区域不会消失
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
