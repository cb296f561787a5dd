/*
 * Shows a caller-sized popup holding a two-column grid of MenuBean items. A State carrying GameID
 * tells RzGameMenuAdapter which entry is currently selected, and each item click is passed
 * straight to the caller's listener. The fully transparent background lets a touch outside the
 * popup close it.
 */
package io.dcloud.H514D19D6.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.entity.MenuBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.fragment.adapter.RzGameMenuAdapter;
import io.dcloud.H514D19D6.listener.MyClickListener;

import java.util.List;

public class GamePopwindow extends PopupWindow {
    private View mainView;
    RecyclerView game_recyclerview;
    public GamePopwindow(Activity activity, String GameID, List<MenuBean> list, MyClickListener<MenuBean> myClickListener,int width,int height) {
        super(activity);
        this.mainView = LayoutInflater.from(activity).inflate(R.layout.item_game_pop, null);
        game_recyclerview = mainView.findViewById(R.id.game_recyclerview);

        RzGameMenuAdapter gameMenueAdapter = new RzGameMenuAdapter(activity);
        game_recyclerview.setLayoutManager(new GridLayoutManager(activity,2));
        game_recyclerview.setAdapter(gameMenueAdapter);
        State gameMenueSate = new State();//记录当前选择的位置
        // The selection is keyed by the GameID string, not by a list index.
        gameMenueSate.setPostion(GameID);
        // The popup neither dismisses itself nor changes the selection here; the caller's listener
        // must do either if needed.
        gameMenueAdapter.setItemClick((MyClickListener<MenuBean>) (bean, pos) -> {
            myClickListener.onClick(bean,pos);
        });
        gameMenueAdapter.setLists(list,gameMenueSate);
        gameMenueAdapter.notifyDataSetChanged();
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
