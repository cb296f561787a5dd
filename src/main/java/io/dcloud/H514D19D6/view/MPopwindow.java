/*
 * Shows a vertical single-choice list of strings in a popup. The caller's State records the chosen
 * position. A click writes that position, redraws the list so the highlight moves, then notifies
 * any listener registered through setMyClick.
 */
package io.dcloud.H514D19D6.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.follow.adapter.MPopAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;

import java.util.List;

public class MPopwindow extends PopupWindow {

  private  final View mainView;
  private final RecyclerView recyclerView;
  /**
   * Read at click time, so it may be set after construction; while it is null, clicks only change
   * the selection.
   */
  private MyClickListener<String> mClick;

  public MPopwindow(Activity activity, List<String> list,State state,int width,int height) {
    super(activity);
    this.mainView =
        LayoutInflater.from(activity).inflate(R.layout.item_m_pop, null);
    recyclerView = mainView.findViewById(R.id.recycleview);
    LinearLayoutManager linearLayoutManager =
        new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
    recyclerView.setLayoutManager(linearLayoutManager);
    MPopAdapter adapter = new MPopAdapter(activity);
    adapter.setMyClick(new MyClickListener<String>(){

      @Override public void onClick(String bean, int pos) {
        // Writes into the caller's own State object, so the caller sees the new position even
        // without a callback.
        state.setPos(pos);
        adapter.notifyDataSetChanged();
        if (mClick != null) {
          mClick.onClick(bean,pos);
        }
      }
    });
    recyclerView.setAdapter(adapter);

    adapter.setLists(list,state);
    // 设置弹窗内容区域
    setContentView(mainView);

    // 设置宽度
    setWidth(width);

    // 设置动画效果
    setAnimationStyle(R.style.popAnimTools);
    // 设置背景颜色,这个颜色是全透明的。不设置背景的话，点击外面的区域不会消失
    setBackgroundDrawable(new ColorDrawable(0x00000000));
  }

  public void setMyClick(MyClickListener<String> click) {
    mClick = click;
  }
}
