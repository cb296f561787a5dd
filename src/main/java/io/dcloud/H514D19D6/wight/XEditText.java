/*
 * Numeric field whose setMaxmumFilter replaces any existing input filters with one that checks the
 * full text each edit would produce.
 */
package io.dcloud.H514D19D6.wight;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 数字输入框：setMaxmumFilter 限制输入后的数值不超过 max，小于 min 的非负数值仅在还可继续输入时保留
 */
public class XEditText extends AppCompatEditText {

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxmumFilter(final int max, final int min) {
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
                // Clearing the field is let through.
                if (result.isEmpty()) {
                    return null;
                }
                try {
                    long value = Long.parseLong(result);
                    // Returning null keeps the edit and "" drops it; with max 100 and min 10, "5"
                    // is kept because 5*10 ≤ 100 leaves room for another digit, "150" is refused,
                    // and "-" fails to parse and is refused.
                    return value <= max && (value >= min || value >= 0 && value * 10 <= max) ? null : "";
                } catch (NumberFormatException e) {
                    return "";
                }
            }
        }});
    }
}
