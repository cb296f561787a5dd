/*
 * Builds a text-only header and footer: grey text lines, without the arrow and spinning images
 * that the library's holder shows. The header's top line hides when its text is null or empty. The
 * state line hides while idle or pulling if pull text is turned off.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for BGANormalRefreshViewHolder (BGARefreshLayout): builds the text header that
 * BGARefreshLayout shows while it is pulled down or refreshing (an optional top line, then the
 * pull / release / refreshing line) and the "加载中..." footer shown while more is loading.
 */
public class BGANormalRefreshViewHolder {
    static final int IDLE = 0, PULL = 1, RELEASE = 2, REFRESHING = 3;

    private final Context mContext;
    final boolean mIsLoadingMoreEnabled;
    private String mTopText;
    private String mPullDownText = "下拉刷新";
    private String mReleaseText = "释放更新";
    private String mRefreshingText = "加载中...";
    private boolean mPullDownTextVis = true;
    private int mState = IDLE;
    private LinearLayout mHeader;
    private TextView mTopView, mStateView, mFooter;

    public BGANormalRefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    /** 下拉时在状态文字上方显示的一行文字 */
    public void setRefreshTopTex(String text) {
        mTopText = text;
        updateHeader();
    }

    public void setPullDownRefreshText(String text) {
        mPullDownText = text;
        updateHeader();
    }

    /** 下拉（未到刷新距离）时是否显示下拉文字 */
    public void setPullDownRefreshTextVis(boolean visible) {
        mPullDownTextVis = visible;
        updateHeader();
    }

    public void setReleaseRefreshText(String text) {
        mReleaseText = text;
        updateHeader();
    }

    public void setRefreshingText(String text) {
        mRefreshingText = text;
        updateHeader();
    }

    View getRefreshHeaderView() {
        if (mHeader == null) {
            mHeader = new LinearLayout(mContext);
            mHeader.setOrientation(LinearLayout.VERTICAL);
            mHeader.setGravity(Gravity.CENTER);
            int pad = dp(12);
            mHeader.setPadding(0, pad, 0, pad);
            mTopView = text(14);
            mStateView = text(13);
            mHeader.addView(mTopView);
            mHeader.addView(mStateView);
            updateHeader();
        }
        return mHeader;
    }

    View getLoadMoreFooterView() {
        if (mFooter == null) {
            mFooter = text(13);
            mFooter.setText(mRefreshingText);
            mFooter.setPadding(0, dp(12), 0, dp(12));
        }
        return mFooter;
    }

    void changeState(int state) {
        mState = state;
        updateHeader();
    }

    private void updateHeader() {
        if (mHeader == null) return;
        mTopView.setText(mTopText);
        mTopView.setVisibility(mTopText == null || mTopText.length() == 0 ? View.GONE : View.VISIBLE);
        String s = mState == RELEASE ? mReleaseText : mState == REFRESHING ? mRefreshingText : mPullDownText;
        mStateView.setText(s);
        mStateView.setVisibility(mState <= PULL && !mPullDownTextVis ? View.GONE : View.VISIBLE);
    }

    private TextView text(int sp) {
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    private int dp(int v) {
        return (int) (v * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
