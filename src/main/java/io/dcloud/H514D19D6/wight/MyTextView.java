/*
 * Turns each keyword from a KeyBean list into a coloured, tappable span inside one text and
 * reports taps with the keyword's list index and bean.
 */
package io.dcloud.H514D19D6.wight;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import io.dcloud.H514D19D6.entity.KeyBean;

import java.util.List;

/**
 * 文本中指定的关键字（KeyBean.getContent()）变色并可点击，点击回调关键字的序号和 KeyBean
 */
public class MyTextView extends AppCompatTextView {

    public interface OnClick {
        void OnClick(int position, KeyBean bean);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param text  全部文字
     * @param color 关键字颜色，空时用默认蓝色
     * @param keys  关键字，每个关键字只标出第一次出现的位置
     */
    public void insertData(String text, String color, List<KeyBean> keys, final OnClick click) {
        SpannableString span = new SpannableString(text);
        // Color.parseColor throws IllegalArgumentException for a non-empty colour it cannot parse.
        int keyColor = Color.parseColor(TextUtils.isEmpty(color) ? "#5190FF" : color);
        for (int i = 0; i < keys.size(); i++) {
            // The index is the list position, not a count of matches, so skipped keywords leave
            // gaps; e.g. if the first key is absent, the second still reports 1.
            final int position = i;
            final KeyBean bean = keys.get(i);
            // Empty or absent keywords get no span.
            int start = TextUtils.isEmpty(bean.getContent()) ? -1 : text.indexOf(bean.getContent());
            if (start < 0) {
                continue;
            }
            span.setSpan(new MyClickText(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (click != null) {
                        click.OnClick(position, bean);
                    }
                }
            }, getContext(), keyColor), start, start + bean.getContent().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(span);
        // A transparent highlight hides the tap background on the span.
        setHighlightColor(Color.TRANSPARENT);
        // The link movement method routes taps on the text to its spans.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
