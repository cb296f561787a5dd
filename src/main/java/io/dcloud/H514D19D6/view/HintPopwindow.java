/*
 * Shows a caller-sized popup containing a fixed hint text with one underlined stretch, using the
 * same animation style and transparent background as the other popups here.
 */
package io.dcloud.H514D19D6.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import io.dcloud.H514D19D6.R;

public class HintPopwindow extends PopupWindow {
    private final View mainView;
    private  final TextView txt_hint;
    public  HintPopwindow(Activity activity,int width, int height) {
        super(activity);
        this.mainView = LayoutInflater.from(activity).inflate(R.layout.item_hint_menu_pop, null);
        txt_hint = mainView.findViewById(R.id.txt_hint);
        SpannableString spannableString = new SpannableString("接单时可为此订单投保，若因检测“代练原因”封号，接单者无需承担责任，享保险全额赔。保费仅需2元。");
        UnderlineSpan span = new UnderlineSpan();
        // Underlines the characters from index 34 up to, but not including, 40. Editing the text
        // means moving these offsets, and a text shorter than 40 characters makes setSpan throw.
        spannableString.setSpan(span,34,40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        txt_hint.setText(spannableString);
        // 设置弹窗内容区域
        setContentView(mainView);
        // 设置宽度
        setWidth(width);
        // 设置高度
        setHeight(height);
        // 设置动画效果
        setAnimationStyle(R.style.popAnimTools);
        // 设置背景颜色,这个颜色是全透明的。不设置背景的话，点击外面的区域不会消失
        setBackgroundDrawable(new ColorDrawable(0x00000000));

    }
}
