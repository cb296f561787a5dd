/*
 * Highlights the first occurrence of one keyword in a text with a colour and, optionally, a size.
 * The three-argument setTextStyle stores the text, key and colour and renders colour only. The
 * one-argument overload re-renders the stored values with a size, so it must be called after.
 */
package io.dcloud.H514D19D6.wight;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 文字中的关键字单独设置颜色和字号
 */
public class ColorFontTextView extends AppCompatTextView {
    private String text = "", key = "";
    private int color = -1;

    public ColorFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 把 text 中第一次出现的 key 设为 color（如 "#72A5FF"）
     */
    public ColorFontTextView setTextStyle(String text, String key, String color) {
        this.text = text;
        this.key = key;
        // Color.parseColor throws IllegalArgumentException for strings it cannot parse.
        this.color = Color.parseColor(color);
        apply(0);
        return this;
    }

    /**
     * 关键字字号，单位 sp（如 "13"）
     */
    public ColorFontTextView setTextStyle(String size) {
        apply(Integer.parseInt(size));
        return this;
    }

    private void apply(int sizeSp) {
        // A fresh SpannableString on each call drops earlier spans, so the size overload replaces
        // the styling rather than stacking on it.
        SpannableString span = new SpannableString(text);
        // An empty key, or one not found in the text, leaves the text plain.
        int start = key.isEmpty() ? -1 : text.indexOf(key);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(color), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Zero, as passed by the colour-only call, skips the size span; true makes the size
            // density-scaled instead of raw pixels.
            if (sizeSp > 0) {
                span.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, start + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(span);
    }
}
