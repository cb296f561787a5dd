/*
 * Builds the pad in code: four rows of three equal-weight keys, 52 dp high with 1 px margins so
 * the grey background shows as gridlines; the blank key has no click listener.
 */
package com.xnumberkeyboard.android;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for XNumberKeyboardView (XNumberKeyboard): a 4 x 3 digit pad (1-9, then a blank key, 0
 * and 删除). A digit reports its character code and text, 删除 reports -12.
 */
public class XNumberKeyboardView extends LinearLayout {
    private static final int KEY_DELETE = -12;
    private OnNumberKeyboardListener mListener;

    public XNumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#E6E6E6"));
        int h = (int) (52 * getResources().getDisplayMetrics().density);
        for (String row : new String[]{"123", "456", "789", " 0<"}) {
            LinearLayout line = new LinearLayout(context);
            for (char c : row.toCharArray()) {
                LayoutParams lp = new LayoutParams(0, h, 1);
                lp.setMargins(1, 1, 1, 1);
                line.addView(key(c), lp);
            }
            addView(line);
        }
    }

    public void setOnNumberKeyboardListener(OnNumberKeyboardListener listener) {
        mListener = listener;
    }

    private TextView key(char c) {
        final TextView key = new TextView(getContext());
        key.setGravity(Gravity.CENTER);
        key.setTextSize(20);
        key.setTextColor(Color.BLACK);
        key.setBackgroundColor(c == ' ' ? Color.TRANSPARENT : Color.WHITE);
        if (c == ' ') return key;
        final int code = c == '<' ? KEY_DELETE : c;
        key.setText(c == '<' ? "删除" : String.valueOf(c));
        key.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onNumberKey(code, code == KEY_DELETE ? "" : key.getText().toString());
            }
        });
        return key;
    }
}
