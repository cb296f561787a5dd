/*
 * Shows a three-column grid of five position tiles, one per built-in image, lets the user select
 * one, and hands the result to a RechargeOnclickListener when the close button is pressed. The
 * create overloads write positions, game ID and type into static fields shared by every instance.
 * They also copy the positions into the arguments, which onCreate reads back only when the static
 * list is null. onCreateView builds the tiles and a fresh State that records the selected index,
 * and questionOnlick reads that State and the last chosen bean to decide what to report.
 */
package io.dcloud.H514D19D6.view.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.adapter.PersonalPositioningAdapter;
import io.dcloud.H514D19D6.activity.order.entity.LocationBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_goodatlocation)
public class GoodAtLocationDialog extends DialogFragment {
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    /**
     * These are static, so each create call overwrites them for every instance, and the values
     * seen are those of the latest create.
     */
    static private List<LocationBean> list;
    static private List<String> mPos;
    static private String GameID = "107";
    static private int mType = 1;
    /**
     * Five tile images in fixed order. mPos must hold at least five labels, because onCreateView
     * reads mPos.get(i) for each image index.
     */
    private int[] imgs = {R.mipmap.location_top,
            R.mipmap.location_fight_wild, R.mipmap.location_center, R.mipmap.location_auxiliary, R.mipmap.location_bottom};
    private State state;
    private LocationBean locationBean;

    public static GoodAtLocationDialog create(List<String> pos, String gameID) {
        GoodAtLocationDialog fragment = new GoodAtLocationDialog();
        mPos = pos;
        GameID = gameID;
        mType = 1;
        keepPositions(fragment, pos);
        return fragment;
    }

    private static void keepPositions(GoodAtLocationDialog fragment, List<String> pos) {
        Bundle args = new Bundle();
        // Copies the list so later changes to the caller's list do not reach the stored arguments;
        // a null list is stored as null.
        args.putStringArrayList("pos", pos != null ? new ArrayList<>(pos) : null);
        fragment.setArguments(args);
    }

    /**
     * The two-argument create sets mType back to 1.
     */
    public static GoodAtLocationDialog create(List<String> pos, String gameID, int type) {
        GoodAtLocationDialog fragment = new GoodAtLocationDialog();
        mPos = pos;
        GameID = gameID;
        mType = type;
        keepPositions(fragment, pos);
        return fragment;
    }

    public GoodAtLocationDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the labels from the arguments only when the static list is null. The game ID
        // and type are not restored here.
        if (mPos == null && getArguments() != null) {
            mPos = getArguments().getStringArrayList("pos");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        recycleview.setVisibility(View.VISIBLE);
        recycleview.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        PersonalPositioningAdapter adapter = new PersonalPositioningAdapter(getContext());
        list = new ArrayList<>();
        for (int i = 0; i < imgs.length; i++) {
            list.add(new LocationBean(imgs[i], mPos.get(i)));
        }
        adapter.setPayClick((bean, index) -> {
            // Stores the index as a string, so tapping the third tile stores "2". It also keeps
            // the bean for a type other than 1, and the refresh redraws the selection.
            state.setPostion(index + "");
            locationBean = bean;
            adapter.notifyDataSetChanged();
        });
        recycleview.setAdapter(adapter);
        // The State is created here and shared with the adapter, so the click handler and
        // questionOnlick read the same selection.
        adapter.setLists(list, state = new State());
        adapter.notifyDataSetChanged();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable());
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.dimAmount = 0.1f; //设置背景昏暗度
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
        DisplayMetrics dm = new DisplayMetrics();
        //noinspection ConstantConditions
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        //noinspection ConstantConditions
        getDialog().getWindow().setLayout(width,
                getDialog().getWindow().getAttributes().height);
        // Swallowing the back key means back never closes the dialog, while outside touches and
        // the three buttons still do.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    return true; //默认返回 false
                }
                return false;
            }
        });
    }

    @Event({R.id.tv_close, R.id.identifyCancel, R.id.know})
    private void questionOnlick(View view) {
        if (view.getId() == R.id.tv_close) {
            if (null != listener) {
                // An empty position means no tile was tapped yet, so the toast shows and the
                // return keeps the dialog open.
                if (TextUtils.isEmpty(state.getPostion())) {
                    ToastUtils.showShort("请选择一个位置！");
                    return;
                }
                // Type 1 reports the selected index string. Any other type reports the chosen
                // bean's location name, or an empty string if none was picked. For example, the
                // third tile with type 1 gives "2".
                listener.Recharge(mType == 1 ? state.getPostion() : locationBean != null ? locationBean.getLoactionName() : "", GameID);
            }
        }
        // Also reached for the other two buttons and when no listener is set, so those close
        // without reporting. The state-loss variant lets this run even after state is saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public RechargeOnclickListener listener;

    public interface RechargeOnclickListener {
        void Recharge(String Postion, String GameID);
    }

    public GoodAtLocationDialog setRechargeOnclickListener(RechargeOnclickListener listener) {
        this.listener = listener;
        return this;
    }
}
