/*
 * Shows a full-screen list of five reasons, and reports the one the user taps to a caller-supplied
 * listener. The caller chains build(pos, IsPublish) and setClickListener before showing it,
 * because onCreateView reads those values. IsPublish chooses which of two fixed reason lists fills
 * the RecyclerView through ProblemListAdapter. checkPos is handed to the adapter inside a State. A
 * tap sends the item's combined text and its position to the listener, then closes the dialog.
 */
package io.dcloud.H514D19D6.activity.order.neworderdetail.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.neworderdetail.adapter.ProblemListAdapter;
import io.dcloud.H514D19D6.activity.order.neworderdetail.entity.ProblemCheckBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_applly_reason)
public class AppllyReasonDialog extends BaseDialogFragment {
    /**
     * Stays -1 until build is called, and is passed to the adapter unchanged as the State
     * position.
     */
    private int checkPos = -1;
    /**
     * The value 1 selects the first reason list; any other value, including this default 0,
     * selects the second list.
     */
    private int IsPublish = 0;

    public AppllyReasonDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }


    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;
    ProblemListAdapter adapter;

    /**
     * Returns this so calls can be chained. It must run before the dialog is shown, because the
     * list and the initial position are only read in onCreateView.
     */
    public AppllyReasonDialog build(int pos, int IsPublish) {
        return create(pos, IsPublish);
    }

    private AppllyReasonDialog create(int pos, int IsPublish) {
        checkPos = pos;
        this.IsPublish = IsPublish;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils inflates the @ContentView layout, fills the @ViewInject fields and binds the
        // @Event methods, so recyclerview is usable only after this call.
        View view = x.view().inject(this, inflater, container);

        List<ProblemCheckBean> problemCheckBeans = new ArrayList<>();

        if (IsPublish == 1) {
            problemCheckBeans.add(new ProblemCheckBean("", "", "账号原因", "（账号封停或下家使用账号物品）"));
            problemCheckBeans.add(new ProblemCheckBean("", "", "自身原因", "（不想打了或号主不打了）"));
            problemCheckBeans.add(new ProblemCheckBean("", "", "下家原因", "（下家长时间未上号或不回复信息）"));
            problemCheckBeans.add(new ProblemCheckBean("", "", "下家原因", "（战绩打坏或战绩不成正比）"));
            problemCheckBeans.add(new ProblemCheckBean("", "", "其它原因", ""));
        } else {
            problemCheckBeans.add(new ProblemCheckBean("", "", "账号原因", "（中途密码错误、冻结、异常）"));
            problemCheckBeans.add(new ProblemCheckBean("", "", "号主原因", "（号主不打了或中途联系不上号主）"));
            problemCheckBeans.add(new ProblemCheckBean("", "", "上家原因", "（上家锁单或异常长时间不处理）"));
            problemCheckBeans.add(new ProblemCheckBean("", "", "自身原因", "（战绩打坏、战绩不成正比或没时间打）"));
            problemCheckBeans.add(new ProblemCheckBean("", "", "其它原因", ""));
        }

        recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerview.setAdapter(adapter = new ProblemListAdapter(getActivity()));
        // mChooseListener is dereferenced with no check, so setClickListener must have been called
        // before any item can be tapped.
        adapter.setMyOnlickClick(new MyClickListener<ProblemCheckBean>() {
            @Override
            public void onClick(ProblemCheckBean entity, int pos) {
                // The listener receives getHead() and getEnd() joined into one string, together
                // with the adapter position of the tapped item.
                mChooseListener.click(entity.getHead() + entity.getEnd(), pos);
                dismissAllowingStateLoss();
            }

        });

        State state = new State();
        state.setPos(checkPos);
        adapter.setLists(problemCheckBeans, state);
        return view;
    }

    /**
     * Both the close button and the root layout dismiss the dialog without making a choice;
     * dismissAllowingStateLoss avoids the exception that would occur after state is saved.
     */
    @Event({R.id.tv_close, R.id.rl_all})
    private void myOnlick(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // An empty ColorDrawable replaces the theme background, so only the layout itself is drawn
        // across the full-screen window.
        window.setBackgroundDrawable(new ColorDrawable());
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.dimAmount = 0.1f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
        // Sets the width explicitly to the display's pixel width and keeps the height from the
        // window attributes, which were set to MATCH_PARENT above.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        int width = dm.widthPixels;
        getDialog().getWindow().setLayout(width, lp.height);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key, so back never closes the dialog; every
                // other key falls through to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private mClickListener mChooseListener;

    public AppllyReasonDialog setClickListener(mClickListener llistener) {
        this.mChooseListener = llistener;
        return this;
    }

    /**
     * type carries the concatenated head and end text, and pos is the tapped row's index.
     */
    public interface mClickListener {
        void click(String type, int pos);
    }
}
