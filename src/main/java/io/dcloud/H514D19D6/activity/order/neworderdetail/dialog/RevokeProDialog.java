/*
 * Shows a full-screen, lightly dimmed dialog for choosing one of three progress states, with the
 * preset checkPos shown as checked. Tapping an option sends its label and its position 1 to 3 to
 * the listener; close sends "" and -1, and every tap then dismisses the dialog. The back key is
 * consumed, so only taps close it.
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
import android.widget.ImageView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.view.BaseDialogFragment;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_revoke_pro)
public class RevokeProDialog extends BaseDialogFragment {
    private mClickListener mChooseListener;
    /**
     * Position shown as checked; -1 means none of the three icons is checked.
     */
    private int checkPos = -1;
    @ViewInject(R.id.iv_end1)
    ImageView iv_end1;
    @ViewInject(R.id.iv_end2)
    ImageView iv_end2;
    @ViewInject(R.id.iv_end3)
    ImageView iv_end3;

    /**
     * Style 1 is DialogFragment.STYLE_NO_TITLE.
     */
    public RevokeProDialog() {
        super();
        setStyle(1, R.style.MyCustomTheme);
    }

    /**
     * Sets the preset position before showing and returns this for chaining.
     */
    public RevokeProDialog build(int checkPos) {
        return create(checkPos);
    }

    private RevokeProDialog create(int checkPos) {
        this.checkPos = checkPos;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        setCheckView(checkPos);
        return view;
    }

    @Event({R.id.rl_click1, R.id.rl_click2, R.id.rl_click3, R.id.close})
    private void myOnlick(View view) {
        // mChooseListener is called with no null check, so setClickListener must run before the
        // dialog can be tapped.
        switch (view.getId()) {
            case R.id.rl_click1:
                mChooseListener.click("有进度", 1);
                break;
            case R.id.close:
                mChooseListener.click("", -1);
                break;
            case R.id.rl_click2:
                mChooseListener.click("无进度", 2);
                break;
            case R.id.rl_click3:
                mChooseListener.click("负进度", 3);
                break;
        }
        // Each handled id dismisses after calling back, so a choice cannot be reported twice.
        dismissAllowingStateLoss();
    }


    private void setCheckView(int pos) {
        iv_end1.setImageResource(pos == 1 ? R.mipmap.icon_check_task : R.mipmap.uncheck_circular);
        iv_end2.setImageResource(pos == 2 ? R.mipmap.icon_check_task : R.mipmap.uncheck_circular);
        iv_end3.setImageResource(pos == 3 ? R.mipmap.icon_check_task : R.mipmap.uncheck_circular);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // An empty ColorDrawable makes the window background transparent, so the layout draws its
        // own backdrop.
        window.setBackgroundDrawable(new ColorDrawable());
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.dimAmount = 0.1f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Forces the width to the display width while keeping the MATCH_PARENT height set above.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key so it does not dismiss the dialog; all
                // other keys get the default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK)
                    return true;
                else
                    return false; // 默认返回 false
            }
        });
    }

    public interface mClickListener {
        void click(String s, int pos);
    }

    public RevokeProDialog setClickListener(mClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }


}
