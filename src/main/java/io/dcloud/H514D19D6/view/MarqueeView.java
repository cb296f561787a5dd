/*
 * A ViewFlipper that shows one line of text at a time, sliding the next line up from below while
 * the current one slides up out of view, every 3 seconds. startWithList rebuilds the children as
 * one TextView per notice and flips only when there is more than one. A tap on a line reports its
 * position and view to the listener, which is read at tap time, so it can be set before or after
 * the list.
 */
package io.dcloud.H514D19D6.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 竖向滚动的公告栏：startWithList 传入文字列表，每 3 秒向上翻一条
 */
public class MarqueeView extends ViewFlipper {
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3000 ms between flips. Each slide below takes 500 ms, so one always finishes before the
        // next starts.
        setFlipInterval(3000);
        // The incoming line moves from one full height below (1) to its place (0); the outgoing
        // line below moves from 0 up to -1, fully above.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        in.setDuration(500);
        out.setDuration(500);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void startWithList(List<String> notices) {
        // Stopping and clearing first means a second call replaces the old notices instead of
        // adding to them.
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < notices.size(); i++) {
            // The index is copied into a final local so each click listener reports its own line.
            final int position = i;
            final TextView tv = new TextView(getContext());
            tv.setText(notices.get(i));
            // Long notices stay on one line and end with an ellipsis.
            tv.setSingleLine();
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, tv);
                    }
                }
            });
            addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // An empty list leaves the view blank, and a single notice stays still. The list must not
        // be null.
        if (notices.size() > 1) {
            startFlipping();
        }
    }
}
