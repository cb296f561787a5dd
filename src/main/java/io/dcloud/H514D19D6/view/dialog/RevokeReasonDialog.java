/*
 * Lists revoke reasons in a full-screen, dimmed dialog and reports the chosen reason's index to a
 * ChooseClickListener. The caller runs create on a new instance to store the reasons and the
 * preselected index in fields, then sets the listener. onCreateView hands both to
 * RevokeReasonAdapter through a State whose position is that index as a string. Picking a reason
 * stores its index, reports it and dismisses the dialog, while tapping the background or the close
 * button reports the stored index. Bottom padding taken from getSoftInputHeight keeps the list
 * above the navigation area.
 */
package io.dcloud.H514D19D6.view.dialog;

import android.graphics.Rect;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.entity.Reasons;
import io.dcloud.H514D19D6.adapter.RevokeReasonAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.ScreenUtils;

import java.util.List;

public class RevokeReasonDialog extends DialogFragment implements View.OnClickListener {
    private State state;
    private int indexes;
    private List<Reasons> reasons;
    int mNavSize;

    /**
     * An instance method, not a factory: it fills this dialog's fields and returns it. It must run
     * before onCreateView, or the adapter gets a null list and position 0.
     */
    public RevokeReasonDialog create(List<Reasons> reasons, int indexes) {
        return create1(reasons, indexes);
    }

    private RevokeReasonDialog create1(List<Reasons> reasons, int indexes) {
        this.reasons = reasons;
        this.indexes = indexes;
        return this;
    }

    public RevokeReasonDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    private RelativeLayout item;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_revokereason, container, false);
        item = (RelativeLayout) view.findViewById(R.id.item);
        RevokeReasonAdapter adapter = new RevokeReasonAdapter(getContext());
        RecyclerView recycleview = (RecyclerView) view.findViewById(R.id.recycleview);
        recycleview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recycleview.setAdapter(adapter);
        // Clicks call mChooseListener with no null check, so setmChooseListener must come before
        // the dialog can be clicked. The index is saved first, so later background or close clicks
        // report the same one.
        adapter.setKeyWordClick(new MyClickListener<Reasons>() {
            @Override
            public void onClick(Reasons bean, int index) {
                mChooseListener.click(indexes = index);
                dismiss();
            }
        });
        state = new State();
        state.setPostion(indexes + "");
        adapter.setLists(reasons, state);
        view.findViewById(R.id.tv_close).setOnClickListener(this);
        view.findViewById(R.id.item).setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        Window window = getDialog().getWindow();
        // Measured before any padding is set; mNavSize is still 0 here, so the whole gap is
        // returned.
        mNavSize = getSoftInputHeight();
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.dimAmount = 0.1f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        if (mNavSize > 0) {
            item.setPadding(0, 0, 0, mNavSize);
        }
    }

    /**
     * 得到虚拟按键的高度
     * @return int
     */
    public int getSoftInputHeight() {
        //获取屏幕高度
        int mScreenHeight = ScreenUtils.getScreenHeight(getActivity());
        //获得根视图布局
        View mDecorView = getActivity().getWindow().getDecorView();

        Rect rect = new Rect();

        //获取窗口可见区域
        mDecorView.getWindowVisibleDisplayFrame(rect);
        //屏幕高度与可见区域底部的差值
        int diffSize = Math.abs(mScreenHeight - rect.bottom);

        // The subtraction only applies once mNavSize holds a value. For example, a screen height
        // of 2000 with a visible bottom of 1880 gives 120, which is returned as is on the first
        // call and used as the bottom padding.
        int mSoftInputHeight = mNavSize > 0 ? diffSize - mNavSize : diffSize;
        return mSoftInputHeight;
    }

    /**
     * The background and the close button both report the current index, so closing keeps the
     * previous choice; any click ends in dismiss.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item:
                mChooseListener.click(indexes);
                break;
            case R.id.tv_close:
                mChooseListener.click(indexes);
                break;
        }
        dismiss();

    }




    public interface ChooseClickListener {
        void click(int index);
    }

    private ChooseClickListener mChooseListener;

    public RevokeReasonDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }
}
