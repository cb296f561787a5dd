/*
 * Shows a full-screen, dimmed dialog with a four-column grid of the games passed to create, and
 * reports the chosen game to a ChooseClickListener. create stores the list in the fragment
 * arguments. onCreateView reads the list back and injects the layout through xUtils before
 * initview builds the grid, so the injected views exist only after that call. onActivityCreated
 * then sizes the window and pads its bottom for the navigation bar. A tap on the root item view
 * closes the dialog without a choice.
 */
package io.dcloud.H514D19D6.activity.trusteeship.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.trusteeship.adapter.TruGamesAreaAdapter;
import io.dcloud.H514D19D6.entity.GameZoneServerListBean;
import io.dcloud.H514D19D6.utils.Util;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.tru_gamesleect_dialog)
public class TruGameSelectDialog extends DialogFragment implements View.OnClickListener {
    private View view;
    @ViewInject(R.id.game_recyclerview)
    RecyclerView game_recyclerview;
    private TruGamesAreaAdapter adapter;

    @ViewInject(R.id.item)
    RelativeLayout item;
    private ArrayList<GameZoneServerListBean> gameZoneServerList;

    /**
     * Keeping the list in arguments lets the framework restore it when it recreates the fragment.
     */
    public static TruGameSelectDialog create(ArrayList<GameZoneServerListBean> gs) {
        TruGameSelectDialog dialog = new TruGameSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", gs);
        dialog.setArguments(bundle);
        return dialog;
    }

    public TruGameSelectDialog() {
        // Sets the desired style for this dialog.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The arguments must have been set by create; a dialog built with the bare constructor has
        // none to read here.
        gameZoneServerList = (ArrayList<GameZoneServerListBean>) getArguments().getSerializable("data");
        view = x.view().inject(this, inflater, container); // 加载布局
        initview();
        return view;
    }


    @Override
    public void onClick(View view) {
        dismiss();
    }

    private void initview() {
        item.setOnClickListener(this);
        // isgdbt is false, so every game is listed and no cell switches to the alternate layout. A
        // pick closes the dialog only when a listener is set; without one, a tap leaves the dialog
        // open.
        adapter = new TruGamesAreaAdapter(gameZoneServerList, false, new TruGamesAreaAdapter.MyClickListener<GameZoneServerListBean>() {
            @Override
            public void onClick(GameZoneServerListBean data, int position, boolean isgdbt) {
                if (mChooseListener != null) {
                    mChooseListener.click(position, data);
                    dismiss();
                }
            }
        });
        game_recyclerview.setLayoutManager(new GridLayoutManager(getContext(), 4));
        game_recyclerview.setHasFixedSize(true);
        game_recyclerview.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= 21) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        Window window = getDialog().getWindow();
        // An empty ColorDrawable is transparent, so behind the content only the layout and the 0.8
        // dim show.
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.dimAmount = 0.8f;
        wl.flags = wl.flags | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The height is read back from the attributes, where it is still MATCH_PARENT from above,
        // so only the width changes, to the display's width in pixels.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        // When the device reports a bottom navigation bar height, the root gets that much bottom
        // padding so the grid does not sit under the bar.
        int bottomNavHeight = Util.getBottomKeyboardHeight(getActivity());
        if (bottomNavHeight > 0) {
            item.setPadding(0, 0, 0, bottomNavHeight);
        }
    }

    public void myshow(FragmentManager fragmentManager) {
        // Calling show again while added would add the fragment a second time under the same
        // tag. showNow adds it at once, so a second call right after (a double tap) sees it added.
        if (!isAdded()) {
            showNow(fragmentManager, "pics");
        }
    }

    /**
     * Set through setmChooseListener, which returns the dialog so the call can chain between
     * create and myshow.
     */
    private TruGameSelectDialog.ChooseClickListener mChooseListener;


    public TruGameSelectDialog setmChooseListener(TruGameSelectDialog.ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    //处理选择之后的数据
    public interface ChooseClickListener {
        void click(int position, GameZoneServerListBean data);
    }
}
