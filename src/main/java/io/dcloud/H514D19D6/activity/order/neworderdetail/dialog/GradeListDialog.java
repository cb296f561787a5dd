/*
 * Full-screen dialog that lists an order's score records. The caller creates it, passes the
 * records with build and shows it; onCreateView injects the layout and hands the list to
 * GradeItemAdapter, and onActivityCreated then sizes and dims the window. Tapping the close button
 * or the background dismisses it.
 */
package io.dcloud.H514D19D6.activity.order.neworderdetail.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.neworderdetail.adapter.GradeItemAdapter;
import io.dcloud.H514D19D6.activity.order.neworderdetail.entity.GradeEntity;
import io.dcloud.H514D19D6.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 评分记录列表弹窗.
 */
@ContentView(R.layout.dialog_grade_list)
public class GradeListDialog extends BaseDialogFragment {
    /**
     * Starts as an empty list, so the adapter gets a list rather than null when build is never
     * called.
     */
    private List<GradeEntity.ResultBean> list = new ArrayList<>();

    public GradeListDialog() {
        // Set in the constructor so the no-title style and the custom theme are in place before
        // the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Must be called before the view is created.
     */
    public GradeListDialog build(List<GradeEntity.ResultBean> list) {
        // The list is stored as given, not copied, so changes the caller makes before the view is
        // created still show.
        this.list = list;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        GradeItemAdapter adapter = new GradeItemAdapter(getActivity());
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerview.setAdapter(adapter);
        adapter.setLists(list, null);
        return view;
    }

    @Event({R.id.tv_close, R.id.rl_all})
    private void myOnlick(View view) {
        // Dismisses while allowing state loss, so a tap that arrives after the host has saved its
        // state does not throw.
        dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // An empty ColorDrawable replaces the window's default background, leaving only the
        // layout's own drawing and the dim.
        window.setBackgroundDrawable(new ColorDrawable());
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.dimAmount = 0.1f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        // The changed attributes take effect only once they are passed back to the dialog.
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sets the width again to the screen width in pixels, keeping the match-parent height.
        getDialog().getWindow().setLayout(dm.widthPixels, wl.height);
    }
}
