/*
 * Shows a full-screen, dimmed dialog that lays out a game list in a four-column grid. Callers set
 * the list with bulid and the callback with setOnclickListener before showing it. onCreateView
 * injects the views, wires the grid to TruGamesAreaAdapter and makes the item view dismiss on tap.
 * A tap on a game passes that game and its position to the callback and then closes the dialog.
 * onActivityCreated resizes and dims the window once the dialog exists.
 */
package io.dcloud.H514D19D6.activity.user.plrz.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.trusteeship.adapter.TruGamesAreaAdapter;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.listener.MyClickListener;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 认证游戏选择弹窗: 四列游戏格子, 点选后把游戏和它在列表中的位置交给监听并关闭; 点背景关闭.
 */
@ContentView(R.layout.tru_gamesleect_dialog)
public class CheckGamDialog extends DialogFragment {
    @ViewInject(R.id.game_recyclerview)
    RecyclerView game_recyclerview;
    @ViewInject(R.id.item)
    RelativeLayout item;

    /**
     * Starts empty, so a dialog shown without bulid just displays an empty grid.
     */
    private ArrayList<GameZoneServerListBean> list = new ArrayList<>();
    private MyClickListener<GameZoneServerListBean> mOnClick;

    /**
     * The style is set in the constructor because setStyle only takes effect when it is called
     * before the dialog is created.
     */
    public CheckGamDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    /**
     * 须在 show 之前调用.
     */
    public CheckGamDialog bulid(ArrayList<GameZoneServerListBean> list) {
        // Stores the caller's list reference, which onCreateView reads when it builds the adapter.
        this.list = list;
        return this;
    }

    public CheckGamDialog setOnclickListener(MyClickListener<GameZoneServerListBean> onClick) {
        mOnClick = onClick;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils inflates the @ContentView layout and fills the @ViewInject fields here, so item
        // and game_recyclerview are usable only after this call.
        View view = x.view().inject(this, inflater, container);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        game_recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // The adapter's third callback argument is ignored here; only the game and its position
        // are passed on.
        game_recyclerview.setAdapter(new TruGamesAreaAdapter(list, false, new TruGamesAreaAdapter.MyClickListener<GameZoneServerListBean>() {
            @Override
            public void onClick(GameZoneServerListBean data, int position, boolean isgdbt) {
                if (mOnClick != null) {
                    mOnClick.onClick(data, position);
                }
                // Dismisses after notifying, even when no callback is set.
                dismiss();
            }
        }));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // An empty ColorDrawable has colour 0, so it replaces the theme background with a
        // transparent one and only the dim shows behind the content.
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Dims the content behind the window by 0.8. The FLAG_DIM_BEHIND flag is what makes
        // dimAmount apply.
        wl.dimAmount = 0.8f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // Hands the edited attributes back to the dialog so the size and dim take effect.
        getDialog().onWindowAttributesChanged(wl);
        // Also lets a touch outside the dialog window cancel it.
        getDialog().setCanceledOnTouchOutside(true);
    }
}
