/*
 * Shows a full-screen insurance dialog in one of three modes chosen by dialogType: a surrender
 * request with a typed reason, a claim-result summary, or a premium change with preset amounts and
 * a six-digit code typed on a number keyboard. The caller picks a build overload to store the mode
 * and a bean, sets a listener, and then shows the fragment. onCreateView injects the views, and
 * setDialogView fills and reveals the matching panel. Button presses and a completed six-digit
 * entry go to OnclickListener.btnClick with the mode, a button index, the chosen price and a text
 * value, and then the dialog closes.
 */
package io.dcloud.H514D19D6.view.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xnumberkeyboard.android.OnNumberKeyboardListener;
import com.xnumberkeyboard.android.XNumberKeyboardView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.Insurance.entity.MyInsuranceDetailsBean;
import io.dcloud.H514D19D6.activity.release.adapter.InsuranceDialogChoiceAdapter;
import io.dcloud.H514D19D6.adapter.SecurityKeyAdapter;
import io.dcloud.H514D19D6.entity.OrderDeatilsBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.AnimationUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The xUtils ContentView annotation names the layout that x.view().inject inflates. The class is
 * also the number keyboard's listener, so key presses arrive in onNumberKey.
 */
@ContentView(R.layout.dialog_insurance)
public class InsuranceDialog extends BaseDialogFragment implements OnNumberKeyboardListener {
    /**
     * 对话框样式
     */
    //显示退保申请
    public static final int DIALOG_CANCEL_APPLY_TYPE = 1;

    //显示保险理赔状态
    public static final int DIALOG_INSURANCE_CLAIM_RESULT_TYPE = 2;

    //显示保险修改金额
    public static final int DIALOG_UPDATE_APPLY_TYPE = 3;

    /**
     * When this is null, the left button still dismisses the dialog and the right button only
     * dismisses. A finished code entry also still dismisses.
     */
    private OnclickListener listener;

    /**
     * These are the panels for the surrender mode, the claim-result mode and the price-change
     * mode. setDialogView hides all three and then makes the matching one visible.
     */
    @ViewInject(R.id.rl_type1)
    RelativeLayout rlType1;

    @ViewInject(R.id.rl_type2)
    RelativeLayout rlType2;

    @ViewInject(R.id.rl_type3)
    RelativeLayout rlType3;

    @ViewInject(R.id.btn_left)
    TextView btnLeft;

    @ViewInject(R.id.btn_right)
    TextView btnRight;

    @ViewInject(R.id.txt_hint)
    TextView txt_hint;

    @ViewInject(R.id.txt_end_hint)
    TextView txt_end_hint;

    //EditText 退保原因
    @ViewInject(R.id.et_reason)
    EditText et_reason;

    //EditText 修改保险费用
    @ViewInject(R.id.et_pay_ps)
    EditText et_pay_ps;

    @ViewInject(R.id.txt_type1_1)
    TextView txt_type1_1;

    @ViewInject(R.id.recyclerview)
    RecyclerView recyclerview;

    @ViewInject(R.id.txt_type2_1)
    TextView txt_type2_1;

    @ViewInject(R.id.txt_type2_2)
    TextView txt_type2_2;


    @ViewInject(R.id.txt_type2_3)
    TextView txt_type2_3;

    @ViewInject(R.id.txt_type2_4)
    TextView txt_type2_4;

    @ViewInject(R.id.txt_type2_5)
    TextView txt_type2_5;

    @ViewInject(R.id.txt_type3_1)
    TextView txt_type3_1;

    @ViewInject(R.id.view_keyboard)
    XNumberKeyboardView keyboardView;

    @ViewInject(R.id.rcy_security)
    RecyclerView rcy_security;

    @ViewInject(R.id.keyboard_view)
    RelativeLayout keyboard_view;

    @ViewInject(R.id.ll_content)
    LinearLayout ll_content;

    @ViewInject(R.id.ll_delete)
    LinearLayout ll_delete;

    @ViewInject(R.id.rl_bottom)
    RelativeLayout rl_bottom;

    /**
     * Created only in price-change mode, together with state.
     */
    private InsuranceDialogChoiceAdapter adapter;
    /**
     * The same object is handed to the adapter through setLists. The item click handler updates
     * its position, which is how the highlighted choice moves.
     */
    private State state;
    /**
     * Bound to booleans. It exists only in price-change mode, which is also the only mode that
     * wires the keyboard to refrshRcySecurity.
     */
    private SecurityKeyAdapter securityKeyAdapter;

    /**
     * Passed as the price argument by both buttons in every mode. It stays 0 unless price-change
     * mode sets it.
     */
    private int modifyPrice = 0;

    /**
     * Only one of mBean and mBean1 is filled, depending on the build overload used. setDialogView
     * reads mBean when it is non-null and otherwise falls back to mBean1.
     */
    private OrderDeatilsBean mBean;
    private MyInsuranceDetailsBean.ResultBean mBean1;
    private int dialogType;

    /**
     * Default price choices. The three-argument build overload replaces them.
     */
    Integer[] integers = {1, 10, 50};
    /**
     * One flag per code box. True means that box shows a filled digit.
     */
    private List<Boolean> booleans = new ArrayList<>();

    /**
     * Holds the digits typed so far. onNumberKey caps it at six.
     */
    String inputStr = "";

    public InsuranceDialog() {
        setStyle(STYLE_NO_TITLE, R.style.DiaScaleAnimationTheme);
    }

    /**
     * 传递订单信息
     *
     * @param bean
     */
    public InsuranceDialog build(int dialogType, OrderDeatilsBean bean) {
        // The build overloads only store fields. They must be called before the dialog is shown,
        // because onCreateView reads those fields.
        return create(dialogType, bean);
    }

    /**
     * 传递我的保险详情信息
     *
     * @param bean
     */
    public InsuranceDialog build(int dialogType, MyInsuranceDetailsBean.ResultBean bean) {
        return create(dialogType, bean);
    }

    /**
     * 保险价格修改
     *
     * @param bean
     * @param integers
     * @return
     */
    public InsuranceDialog build(int dialogType, OrderDeatilsBean bean, Integer[] integers) {
        return create(dialogType, bean, integers);
    }

    /**
     * 用于创建订单信息对象，并传递参数
     *
     * @param bean
     * @return
     */
    private InsuranceDialog create(int dialogType, OrderDeatilsBean bean) {
        this.dialogType = dialogType;
        mBean = bean;
        return this;
    }

    /**
     * 我的保险详情
     *
     * @param bean
     * @return
     */
    private InsuranceDialog create(int dialogType, MyInsuranceDetailsBean.ResultBean bean) {
        this.dialogType = dialogType;
        mBean1 = bean;
        return this;
    }

    /**
     * 保险价格修改
     *
     * @param bean
     * @param integers
     * @return
     */
    private InsuranceDialog create(int dialogType, OrderDeatilsBean bean, Integer[] integers) {
        this.dialogType = dialogType;
        mBean = bean;
        this.integers = integers;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection inflates the layout, fills the @ViewInject fields and binds @Event. It must
        // run before setDialogView, which uses those fields.
        View view = x.view().inject(this, inflater, container);
        //数据设置
        setDialogView(dialogType, mBean, mBean1);
        return view;
    }

    /**
     * 数据展示
     */
    private void setDialogView(int dialogType, OrderDeatilsBean orderDeatilsBean, MyInsuranceDetailsBean.ResultBean resultBean) {
        // Everything starts hidden, so an unknown dialogType shows no panel.
        rlType1.setVisibility(View.GONE);
        rlType2.setVisibility(View.GONE);
        rlType3.setVisibility(View.GONE);
        String btn_right = "知道了";
        String currentPrice = "", maxPrice = "";
        switch (dialogType) {
            case DIALOG_INSURANCE_CLAIM_RESULT_TYPE:
                String content = "（注：赔付金额根据封号时长的比例进行赔付，赔付金额将直接转入到提交的银行卡中）";
                String content1 = "如对审核结果不满意，可在保险有效时间内继续 申请，或联系客服！";
                setContentRule();

                rlType2.setVisibility(View.VISIBLE);

                // The claim state code read here is shown after the time label and also decides
                // the result text below.
                String time = orderDeatilsBean != null ? orderDeatilsBean.getClaimState() : resultBean.getClaimstate();
                String reason = orderDeatilsBean != null ? orderDeatilsBean.getClaimComment() : resultBean.getClaimcomment();
                String price = orderDeatilsBean != null ? orderDeatilsBean.getInsurance() + "" : resultBean.getInsurance() + "";
                String price2 = orderDeatilsBean != null ? (orderDeatilsBean.getClaimAmount() + "") : resultBean.getClaimamount() + "";
                txt_type2_1.setText("申请时间：" + time);
                // "0" maps to in progress and "1" to approved. Any other value maps to not
                // approved.
                String text = time.equals("0") ? "申请理赔中" : time.equals("1") ? "理赔通过" : "理赔不通过";
                txt_type2_2.setText("理赔结果：" + text);
                // Only state "2" shows the reason and hides the amounts. Every other state shows
                // the premium and payout lines instead.
                if (time.equals("2")) {
                    txt_end_hint.setText(content1);
                    txt_type2_3.setVisibility(View.GONE);
                    txt_type2_4.setVisibility(View.GONE);
                    txt_type2_5.setVisibility(View.VISIBLE);
                    txt_type2_5.setText("原因：" + reason);
                } else {
                    txt_type2_3.setText("本次保费金额：" + price + "元");
                    txt_type2_4.setText("赔付金额：" + price2 + "元");
                    txt_end_hint.setText(content);
                }

                // If both beans are set, resultBean's state wins because it is assigned last.
                String currentState = "";
                if (orderDeatilsBean != null) {
                    currentState = orderDeatilsBean.getClaimState();
                }
                if (resultBean != null) {
                    currentState = resultBean.getClaimstate();
                }
                // For state "0" or "1", the left button reads 知道了 and the right reads 查看理赔详情. For
                // state "2", the left reads 继续申请理赔 and the right reads 知道了.
                String text_leftString = (currentState.equals("0") || currentState.equals("1")) ? "知道了" : "继续申请理赔";
                btnLeft.setText(text_leftString);
                String text_rightString = (currentState.equals("0") || currentState.equals("1")) ? "查看理赔详情" : btn_right;
                btnRight.setText(text_rightString);
                break;
            case DIALOG_CANCEL_APPLY_TYPE:
                // The two modes without a keyboard hide the code boxes and centre the content
                // block.
                setContentRule();

                new Util().showKeyBoard(getActivity(), et_reason);
                rlType1.setVisibility(View.VISIBLE);
                currentPrice = orderDeatilsBean != null ? orderDeatilsBean.getInsurance() + "" : resultBean.getInsurance() + "";
                maxPrice = orderDeatilsBean != null ? orderDeatilsBean.getMaxClaimAmount() + "" : resultBean.getMaxclaimamount() + "";
                // With a premium of 5 and a maximum payout of 100, the text becomes
                // 当前保费金额：5元(最高赔付100元).
                txt_type1_1.setText("当前保费金额：" + currentPrice + "元(最高赔付" + maxPrice + "元)");
                btnLeft.setText("确定退保");
                btnRight.setText(btn_right);
                break;
            case DIALOG_UPDATE_APPLY_TYPE:
                // This must match the highlighted choice. The State below starts at position 0,
                // which is the first entry of integers (1 with the default {1, 10, 50}).
                modifyPrice = integers.length > 0 ? integers[0] : 1;

                new Util().showKeyBoard(getActivity(), et_pay_ps);
                rlType3.setVisibility(View.VISIBLE);
                currentPrice = orderDeatilsBean != null ? orderDeatilsBean.getInsurance() + "" : resultBean.getInsurance() + "";
                maxPrice = orderDeatilsBean != null ? orderDeatilsBean.getMaxClaimAmount() + "" : resultBean.getMaxclaimamount() + "";
                txt_type3_1.setText("当前保费金额：" + currentPrice + "元(最高赔付" + maxPrice + "元)");

                // The price choices scroll horizontally in one row.
                recyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                adapter = new InsuranceDialogChoiceAdapter(getContext());
                recyclerview.setAdapter(adapter);
                state = new State();
                state.setPos(0);
                adapter.setLists(Arrays.asList(integers), state);
                // A tap stores the tapped amount and its position, then redraws the whole list so
                // the highlight follows the tap.
                adapter.setItemClick(new MyClickListener<Integer>() {
                    @Override
                    public void onClick(Integer bean, int pos) {
                        modifyPrice = bean;
                        state.setPos(pos);
                        adapter.notifyDataSetChanged();
                    }
                });

                // The bottom buttons are hidden in this mode. Confirmation comes from typing the
                // sixth digit, which calls rightClick.
                rl_bottom.setVisibility(View.GONE);
                rcy_security.setVisibility(View.VISIBLE);
                ll_delete.setVisibility(View.VISIBLE);
                keyboardView.setOnNumberKeyboardListener(this);
                // The hint shows only when the user info reports getNoDigitalPass equal to 1.
                txt_hint.setVisibility(Util.getUserInfoList().getNoDigitalPass() == 1 ? View.VISIBLE : View.GONE);
                setRcySecurityAdapter();
                // The keyboard panel slides in 300 ms after the view is built.
                delayed();
                break;
        }
    }

    /**
     * The margins are raw pixel values of 100 on the left and right. LayoutParams margins are not
     * converted from dp.
     */
    private void setContentRule() {
        rcy_security.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp.setMargins(100, 0, 100, 0);
        ll_content.setLayoutParams(lp);
    }

    /**
     * RecyclerView的数据适配
     */
    private void setRcySecurityAdapter() {
        // Six entries match the six-digit limit enforced in onNumberKey.
        for (int i = 0; i < 6; i++) {
            booleans.add(false);
        }
        securityKeyAdapter = new SecurityKeyAdapter(getActivity());
        rcy_security.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rcy_security.setAdapter(securityKeyAdapter);
        // The adapter gets this same list, so later booleans.set calls appear after a
        // notifyDataSetChanged.
        securityKeyAdapter.setLists(booleans, null);
    }

    /**
     * 延时300毫秒
     */
    private void delayed() {
        // A Handler built with no arguments posts to the looper of the calling thread, which is
        // the UI thread here.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(true);
            }
        }, 300);//延时
    }


    private void dismissDialog() {
        // In price-change mode, the keyboard hide animation starts first and the dismissal waits
        // 300 ms. dismissAllowingStateLoss does not throw if the host state has already been
        // saved.
        if (dialogType == DIALOG_UPDATE_APPLY_TYPE) {
            showKeyboard(false);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissAllowingStateLoss();
                }
            }, 300);//延时
        } else {
            dismissAllowingStateLoss();
        }
    }

    /**
     * 设置键盘的显示及隐藏
     *
     * @param isShow
     */
    private void showKeyboard(boolean isShow) {
        if (isShow) {
            // To show, the slide-in animation starts before the panel becomes visible. To hide,
            // the disappear animation is attached and the panel is set to GONE.
            TranslateAnimation translateAnimation = AnimationUtil.moveToViewLocation();
            keyboard_view.startAnimation(translateAnimation);
            keyboard_view.setVisibility(View.VISIBLE);
        } else {
            keyboard_view.setAnimation(AnimationUtil.disappearAnimationSet());
            keyboard_view.setVisibility(View.GONE);
        }
    }

    /**
     * Three view IDs are bound, but txt_forget_password has no case, so tapping it only dismisses
     * the dialog.
     */
    @Event(value = {R.id.btn_left, R.id.btn_right, R.id.txt_forget_password})
    private void popOnlick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                if (listener == null)
                    break;
                // In surrender mode an empty reason shows a toast and returns early, which skips
                // dismissDialog so the dialog stays open.
                if (dialogType == DIALOG_CANCEL_APPLY_TYPE && TextUtils.isEmpty(et_reason.getText())) {
                    ToastUtils.showShort("请输入退保原因");
                    return;
                }
                // Index 1 marks the left button. The reason is trimmed in surrender mode and is
                // empty in the other modes.
                listener.btnClick(dialogType, 1, modifyPrice, dialogType == DIALOG_CANCEL_APPLY_TYPE ? et_reason.getText().toString().trim() : "");
                break;
            case R.id.btn_right:
                rightClick();
                break;
        }
        dismissDialog();
    }

    private void rightClick() {
        if (listener == null)
            return;
        // Index 2 marks the right button. In price-change mode the typed digits go in the text
        // argument; in other modes it is empty.
        listener.btnClick(dialogType, 2, modifyPrice, dialogType == DIALOG_UPDATE_APPLY_TYPE ? inputStr : "");
    }


    /**
     * 事件回调
     *
     * @param number
     */
    @Override
    public void onNumberKey(int number, String contentStr) {
        // -12 is handled as delete. A digit is removed only when one exists and the code boxes are
        // showing.
        if (number == -12) {
            int index = inputStr.length() - 1;
            if (index >= 0 && rcy_security.isShown()) {
                inputStr = inputStr.substring(0, index);
                refrshRcySecurity(inputStr);
            }
        } else if (inputStr.length() == 6) {
            return;
        } else {
            inputStr = inputStr + contentStr;
            refrshRcySecurity(inputStr);

            // Typing 1 through 6 leaves inputStr as "123456". That triggers rightClick with
            // "123456", then dismissDialog hides the keyboard and closes the dialog 300 ms later.
            if (inputStr.length() == 6) {
                rightClick();
                dismissDialog();
            }
        }
    }

    //刷新密码框
    private void refrshRcySecurity(String content) {
        // The first content.length boxes are marked filled. For example, "12" gives true, true,
        // false, false, false, false.
        if (content.length() > 0) {
            for (int i = 0; i < booleans.size(); i++) {
                if (i < content.length()) {
                    booleans.set(i, true);
                } else {
                    booleans.set(i, false);
                }
            }
        } else {
            for (int i = 0; i < booleans.size(); i++) {
                booleans.set(i, false);
            }
        }
        securityKeyAdapter.notifyDataSetChanged();
    }


    /**
     * Returns this so the call can be chained after build.
     */
    public InsuranceDialog setBtnOnclickListener(OnclickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog exists by the time onActivityCreated runs, so getDialog() is usable here.
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setBackgroundDrawable(new ColorDrawable());// 实现Dialog背景全屏
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;// 全屏显示
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // A dim amount of 0.1 darkens what lies behind the window only slightly.
        lp.dimAmount = 0.1f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(lp);
        // Touching outside the content cancels the dialog without calling the listener.
        getDialog().setCanceledOnTouchOutside(true);
    }


    /**
     * price is modifyPrice. reason carries the surrender reason for the left button in surrender
     * mode, the typed digits for the right button in price-change mode, and is empty otherwise.
     */
    public interface OnclickListener {
        /**
         * 1 弹框对应关系
         * 2 内容对应关系
         *
         * @param dialogtype
         * @param type
         */
        void btnClick(int dialogtype, int type, int price, String reason);
    }
}
