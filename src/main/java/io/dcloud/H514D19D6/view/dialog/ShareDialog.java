/*
 * Shows a full-screen, dimmed share sheet and turns taps into an index for a ChooseClickListener:
 * 1 for the wx item, 2 for qq, 3 for image and 4 for copy. The copy tap also logs an analytics
 * event. Tapping the background instead posts an empty event tagged shareDialogDismiss on the
 * EventBus. The type passed to create decides whether the image option shows, and every click
 * dismisses the dialog.
 */
package io.dcloud.H514D19D6.view.dialog;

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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.utils.Util;

import org.simple.eventbus.EventBus;

/**
 * 分享对话框
 */
public class ShareDialog extends DialogFragment implements View.OnClickListener {

    public ShareDialog() {
        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    private RelativeLayout item;
    /**
     * Static, so all instances share it: the last create call sets the type for every ShareDialog
     * inflated afterwards, including one created earlier but not yet shown.
     */
    private static int mType = 1;

    /**
     * Uses no arguments Bundle; the type lives only in mType.
     */
    public static ShareDialog create(int type) {
        ShareDialog dialog = new ShareDialog();
        mType = type;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share, container, false);
        item = (RelativeLayout) view.findViewById(R.id.item);
        TextView view1 = (TextView) view.findViewById(R.id.tv_title);
        // Type 5 hides the image option; any other value shows every option.
        if (mType == 5) {
            view.findViewById(R.id.rl_image).setVisibility(View.GONE);
        }
        view.findViewById(R.id.rl_qq).setOnClickListener(this);
        view.findViewById(R.id.rl_wx).setOnClickListener(this);
        view.findViewById(R.id.item).setOnClickListener(this);
        view.findViewById(R.id.rl_copy).setOnClickListener(this);
        view.findViewById(R.id.rl_image).setOnClickListener(this);
        return view;
    }

    /**
     * Runs after onCreateView, so item is already bound. It sizes the window to the screen width,
     * dims the screen behind it lightly and lets outside touches cancel it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        Window window = getDialog().getWindow();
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
        // Padding is applied only when the device reports a navigation bar and its height is
        // positive, which lifts the options above the bar.
        if (Util.checkDeviceHasNavigationBar(getActivity())) {
            int bottomNavHeight = Util.getBottomKeyboardHeight(getActivity());
            if (bottomNavHeight > 0) {
                item.setPadding(0, 0, 0, bottomNavHeight);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
                which(0);
                break;
            case R.id.item:
                // Background taps notify the subscribers of the shareDialogDismiss tag instead of
                // the listener, then fall through to dismiss like every other click.
                EventBus.getDefault().post("", "shareDialogDismiss");
                break;
            case R.id.rl_wx:
                which(1);
                break;
            case R.id.rl_qq:
                which(2);
                break;
            case R.id.rl_image:
                which(3);
                break;
            case R.id.rl_copy:
                MobclickAgent.onEvent(MyApplication.getInstance(), "share_copy_lianjie");
                which(4);
                break;
        }
        dismiss();

    }


    /**
     * Without a listener the index is dropped silently.
     */
    private void which(int index) {
        if (mChooseListener != null) {
            mChooseListener.click(index);
        }
    }

    public ShareDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    public interface ChooseClickListener {
        void click(int index);
    }

    private ChooseClickListener mChooseListener;
}
