/*
 * Shows a full-width information-protection notice and reports whether the user agreed; its text
 * comes from the layout and gets clickable links for up to three agreement titles. onCreateView
 * scans the text view's content for each title and collects a KeyBean tagged type1, type2 or type3
 * for each one found. It hands them with txtOnlick to MyTextView.insertData, and a tap on a link
 * opens the matching page in BaseWebActivity. onActivityCreated sizes the window and blocks the
 * back key, so only the two buttons close it, each passing true or false to the
 * ChooseClickListener.
 */
package io.dcloud.H514D19D6.view.dialog;

import android.content.DialogInterface;
import android.content.Intent;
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

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.entity.KeyBean;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.view.BaseDialogFragment;
import io.dcloud.H514D19D6.wight.MyTextView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.dialog_i_p)
public class InformationProtectionDialog extends BaseDialogFragment {
    private ChooseClickListener mChooseListener;
    @ViewInject(R.id.tv_content)
    MyTextView content;
    /**
     * Maps the hidden tag set in onCreateView to a web page title and address; a tag outside type1
     * to type3 does nothing.
     */
    private MyTextView.OnClick txtOnlick = new MyTextView.OnClick() {

        @Override
        public void OnClick(int position, KeyBean bean) {
            // getHide_content is compared on the bean itself, so each KeyBean built below must
            // carry a non-null tag.
            if (bean.getHide_content().equals("type1")) {
                startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean("用户协议", "https://m.app.example/page/agreement.html?type=3&AppID=android")));
            } else if (bean.getHide_content().equals("type2")) {
                startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean("隐私政策", "https://m.app.example/page/privacyPolicy.html?type=3&AppID=android")));
            } else if (bean.getHide_content().equals("type3")) {
                startActivity(new Intent(getActivity(), BaseWebActivity.class).putExtra("bean", new WebBean("个推隐私政策", "http://docs.getui.com/privacy")));
            }
        }

    };

    public static InformationProtectionDialog create() {
        InformationProtectionDialog fragment = new InformationProtectionDialog();
        return fragment;
    }

    private void which(boolean flag) {
        if (mChooseListener != null) {
            mChooseListener.click(flag);
        }
    }

    /**
     * 点击监听
     *
     * @param mChooseListener 点击监听
     * @return InformationProtectionDialog类
     */
    public InformationProtectionDialog setmChooseListener(ChooseClickListener mChooseListener) {
        this.mChooseListener = mChooseListener;
        return this;
    }

    public InformationProtectionDialog() {
        // 1 is the value of DialogFragment.STYLE_NO_TITLE.
        setStyle(1, R.style.DiaScaleAnimationTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);

        ArrayList<KeyBean> beans = new ArrayList<>();
        // Reads the text the layout already put in the view during injection, so the links follow
        // whatever wording the layout holds.
        String xml = content.getText().toString();
        if (!TextUtils.isEmpty(xml)) {
            // Each title is checked on its own, so any mix of the three can be found. For example,
            // text with only the first two titles yields beans tagged type1 and type2.
            if (xml.contains("《用户协议》")) {
                KeyBean keyBean = new KeyBean("", "type1", "《用户协议》");
                beans.add(keyBean);
            }
            if (xml.contains("《隐私政策》")) {
                KeyBean keyBean = new KeyBean("", "type2", "《隐私政策》");
                beans.add(keyBean);
            }
            if (xml.contains("《个推隐私政策》")) {
                KeyBean keyBean = new KeyBean("", "type3", "《个推隐私政策》");
                beans.add(keyBean);
            }
        }
        // With no title found, insertData is skipped and the text stays as the layout set it.
        if (beans.size() > 0) {
            content.insertData(xml, "", beans, txtOnlick);
        }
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
        // Touches outside do not cancel, and the key listener below consumes back, so the user
        // must pick agree or disagree.
        getDialog().setCanceledOnTouchOutside(false);
        DisplayMetrics dm = new DisplayMetrics();
        //noinspection ConstantConditions
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        //noinspection ConstantConditions
        getDialog().getWindow().setLayout(width,
                getDialog().getWindow().getAttributes().height);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Returns true for back on both down and up events, so the dialog ignores it,
                // while other keys keep their normal handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    @Event({R.id.tv_disagree, R.id.tv_agreen})
    private void questionOnlick(View view) {
        if (view.getId() == R.id.tv_disagree) {
            // Disagree reports false and agree reports true. Either way the dialog is dismissed,
            // allowing state loss so it still closes after state is saved.
            which(false);
        } else if (view.getId() == R.id.tv_agreen) {
            which(true);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public interface ChooseClickListener {
        /**
         * 点击监听
         *
         * @param flag 是否点击确认
         */
        void click(boolean flag);
    }
}
