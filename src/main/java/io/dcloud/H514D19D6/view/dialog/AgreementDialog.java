/*
 * Consent dialog that shows an agreement text with two clickable bracketed titles. Each title
 * opens BaseWebActivity with a WebBean holding a page title and address. The agree button reports
 * true to the OnclickListener and closes the dialog, while the close and disagree buttons only
 * close it. xUtils binds the view field and click handler in onCreateView, and onActivityCreated
 * sizes and dims the window.
 */
package io.dcloud.H514D19D6.view.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.entity.KeyBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.view.BaseDialogFragment;
import io.dcloud.H514D19D6.wight.MyTextView;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_agreement)
public class AgreementDialog extends BaseDialogFragment {
    /**
     * Set through setFinishListener; only the agree button uses it.
     */
    private OnclickListener listener;
    @ViewInject(R.id.txt_xieyi)
    MyTextView tv_xieyi;

    /**
     * Registers with EventBus and returns this for chaining with setFinishListener.
     */
    public AgreementDialog build() {
        return create();
    }

    public AgreementDialog() {

        setStyle(STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    private AgreementDialog create() {

        EventBus.getDefault().register(this);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        setXieYiTxt();
        return view;
    }

    //设置协议
    private void setXieYiTxt() {

        // Matches the tapped key by its exact content, so these strings must equal the ones added
        // to keyList below. A key with any other content does nothing.
        MyTextView.OnClick txtOnlick = new MyTextView.OnClick() {
            @Override
            public void OnClick(int pos, KeyBean keyBean) {
                if (keyBean.getContent().equals("《用户协议》")) {
                    startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean",
                            new WebBean("用户协议", "https://m.service.example/page/agreement.html?type=3&AppID=android")));

                } else if (keyBean.getContent().equals("《隐私政策》")) {
                    startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean",
                            new WebBean("隐私政策", "https://m.service.example/page/privacyPolicy.html?type=3&AppID=android")));
                }
            }
        };
        // Both key contents appear word for word in the text passed to insertData and in the
        // comparisons in OnClick above.
        ArrayList<KeyBean> keyList = new ArrayList<>();
        keyList.add(new KeyBean("《用户协议》", ""));
        keyList.add(new KeyBean("《隐私政策》", ""));
        tv_xieyi.insertData("《用户协议》、《隐私政策》", "", keyList, txtOnlick);
    }

    //选择结果回调
    public interface OnclickListener {
        void btnClick(boolean isArgent);
    }

    public AgreementDialog setFinishListener(OnclickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The three ids are tested independently, and each tap matches exactly one branch.
     */
    @Event(value = {R.id.txt_agreen, R.id.txt_close, R.id.txt_unagreen
    })
    private void myonlick(View view) {
        if (view.getId() == R.id.txt_agreen) {
            // Closing reports nothing. Throws if setFinishListener was never called.
            listener.btnClick(true);
            dismissAllowingStateLoss();
        }
        if (view.getId() == R.id.txt_close) {
            dismissAllowingStateLoss();
        }
        // Disagreeing only closes: every listener takes any report as agreement.
        if (view.getId() == R.id.txt_unagreen) {
            dismissAllowingStateLoss();
        }
    }


    /**
     * Stretches the window to full width and content height, sets its y offset to the screen
     * height in pixels, dims the background by 0.6 and allows cancelling by an outside touch.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels; //设置出现的位置
        wl.width = WindowManager.LayoutParams.MATCH_PARENT; //设置宽度
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //背景阴影的透明度
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true); // 外部点击取消
    }


    /**
     * Only the superclass cleanup runs; this dialog starts no requests or subscriptions of its
     * own.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
