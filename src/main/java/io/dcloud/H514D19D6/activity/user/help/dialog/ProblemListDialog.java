/*
 * Offers a fixed list of problem categories in a full-width dialog and returns the one the user
 * taps. build stores a preselected position and a type; onCreateView builds the entries through
 * getProblemList, passes the position to the adapter through State, and forwards a tap to the
 * listener from setItemClick before dismissing. Type 1 gets ten categories, any other type gets
 * three.
 */
package io.dcloud.H514D19D6.activity.user.help.dialog;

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
import io.dcloud.H514D19D6.activity.user.help.adapter.ProblemListAdapter;
import io.dcloud.H514D19D6.activity.user.help.entity.ProblemEntity;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_problem_list)
public class ProblemListDialog extends BaseDialogFragment {
    @ViewInject(R.id.recyclerview)
    private RecyclerView recyclerView;
    private int pos, type;
    private MyClickListener<ProblemEntity> ItemClick;
    private List<String> list;

    /**
     * Call before showing; pos becomes the adapter's selected position and type decides which
     * categories appear.
     */
    public ProblemListDialog build(int pos, int type) {

        return create(pos, type);
    }

    private ProblemListDialog create(int pos, int type) {
        this.pos = pos;
        this.type = type;
        return this;
    }

    public ProblemListDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);//MyCustomTheme
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        ProblemListAdapter adapter = new ProblemListAdapter(getContext());
        recyclerView.setAdapter(adapter);
        // The selected index comes from the pos given to build, and is 0 when build was never
        // called.
        State state = new State<>();
        state.setPos(pos);
        adapter.setLists(getProblemList(), state);
        // A tap reports the category and its index to ItemClick and closes the dialog, so
        // ItemClick must be set before the list is shown.
        adapter.setItemClick((bean, pos) -> {
            ItemClick.onClick(bean, pos);
            dismissAllowingStateLoss();
        });
        return view;
    }

    public void setItemClick(MyClickListener<ProblemEntity> ItemClick) {
        this.ItemClick = ItemClick;
    }

    /**
     * Each entry pairs a label with a code string. Type 1 yields ten entries in order; any other
     * type yields only the first two and the last, so the same index names different categories in
     * the two cases.
     */
    private List<ProblemEntity> getProblemList() {
        List<ProblemEntity> list = new ArrayList<>();
        list.add(new ProblemEntity("仲裁判决不满意", "14"));
        list.add(new ProblemEntity("游戏账号被封", "10"));
        if (type == 1) {
            list.add(new ProblemEntity("建议或意见", "7"));
            list.add(new ProblemEntity("软件使用问题", "3"));
            list.add(new ProblemEntity("财务问题", "8"));
            list.add(new ProblemEntity("投诉在线客服", "2"));
            list.add(new ProblemEntity("投诉接单者", "15"));
            list.add(new ProblemEntity("投诉发单者", "16"));
            list.add(new ProblemEntity("申诉解封", "4"));
        }
        list.add(new ProblemEntity("其它类型", "17"));
        return list;
    }


    /**
     * Both the load and cancel views just close the dialog without calling ItemClick.
     */
    @Event(value = {R.id.tv_load, R.id.iv_cancel}, type = View.OnClickListener.class)
    private void myOnlick(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Transparent background, full screen width and a 0.1 dim behind; touches outside cancel
        // the dialog.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setBackgroundDrawable(new ColorDrawable());//有这一句就行了
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        wl.dimAmount = 0.1f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        /*
         * 点击外部消失
         */
        getDialog().setCanceledOnTouchOutside(true);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        /*
         * 设置宽高
         */
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        // Returning true for the back key consumes it, so back never closes this dialog.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }
}
