/*
 * Builds a number pad entirely in code. A grid of four key rows fills three weights on the left,
 * and a column with delete and confirm keys fills one weight on the right. Every key is a TextView
 * whose tag holds its key code. One shared click handler passes that code and the key's label to
 * the registered listener. The a and s keys are always created but start invisible, so they keep
 * their cells.
 */
package io.dcloud.H514D19D6.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xnumberkeyboard.android.OnNumberKeyboardListener;

/**
 * 数字键盘：左侧 1-9、0（两侧可选 a/s 键），右侧删除（-12）和完成（-100）。
 * 数字键回调的 keyCode 为该字符的编码，a 为 -101，s 为 -102。
 */
public class MyNumberKeyboardView extends LinearLayout implements View.OnClickListener {
    /**
     * Negative codes keep these keys apart from digit keys, whose codes are their character
     * values; for example, '7' gives 55.
     */
    private static final int KEY_DELETE = -12, KEY_OK = -100, KEY_A = -101, KEY_S = -102;
    private OnNumberKeyboardListener listener;
    private TextView okKey, aKey, sKey;

    public MyNumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.parseColor("#E6E6E6"));
        // A key height of 52 dp converted to pixels; at density 3 this is 156 px.
        int h = (int) (52 * getResources().getDisplayMetrics().density);
        LinearLayout digits = new LinearLayout(context);
        digits.setOrientation(VERTICAL);
        String[] rows = {"123", "456", "789", "a0s"};
        for (String row : rows) {
            LinearLayout line = new LinearLayout(context);
            for (char c : row.toCharArray()) {
                // c widens to int, so a digit key's code is its character value. aKey and sKey are
                // kept so that setIsshowAS can reach them.
                TextView key = c == 'a' ? (aKey = key("a", KEY_A)) : c == 's' ? (sKey = key("s", KEY_S)) : key(String.valueOf(c), c);
                line.addView(key, lp(0, h, 1));
            }
            digits.addView(line);
        }
        addView(digits, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
        LinearLayout side = new LinearLayout(context);
        side.setOrientation(VERTICAL);
        side.addView(key("删除", KEY_DELETE), lp(LayoutParams.MATCH_PARENT, h, 0));
        okKey = key("确定", KEY_OK);
        okKey.setBackgroundColor(Color.parseColor("#4A90E2"));
        okKey.setTextColor(Color.WHITE);
        // Three key heights plus 4 px; with its own 1 px margins this matches the 3h + 6 px that
        // three margined rows take.
        side.addView(okKey, lp(LayoutParams.MATCH_PARENT, h * 3 + 4, 0));
        addView(side, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Must run after the grid loop has assigned aKey and sKey.
        setIsshowAS(false);
    }

    //按键间留 1 像素缝隙作分隔线
    private static LayoutParams lp(int w, int h, float weight) {
        LayoutParams lp = new LayoutParams(w, h, weight);
        lp.setMargins(1, 1, 1, 1);
        return lp;
    }

    private TextView key(String title, int code) {
        TextView key = new TextView(getContext());
        key.setText(title);
        key.setTag(code);
        key.setGravity(Gravity.CENTER);
        key.setTextSize(20);
        key.setTextColor(Color.BLACK);
        key.setBackgroundColor(Color.WHITE);
        key.setOnClickListener(this);
        return key;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The tag is the Integer code set in key(). The label is passed too, so the confirm
            // key reports whatever text setOkStr gave it.
            listener.onNumberKey((Integer) v.getTag(), ((TextView) v).getText().toString());
        }
    }

    public void setOnNumberKeyboardListener(OnNumberKeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * 是否显示 a、s 两个字母键
     */
    public void setIsshowAS(boolean show) {
        // INVISIBLE rather than GONE, so the a and s cells keep their weight and 0 stays in the
        // middle column.
        aKey.setVisibility(show ? VISIBLE : INVISIBLE);
        sKey.setVisibility(show ? VISIBLE : INVISIBLE);
    }

    public void setOkStr(String okStr) {
        okKey.setText(okStr);
    }
}
