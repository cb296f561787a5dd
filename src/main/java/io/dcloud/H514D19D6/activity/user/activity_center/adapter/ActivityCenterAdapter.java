/*
 * Binds each marketing activity to a list row, showing either its banner image or its text with
 * links. The banner is loaded through Glide and its taps go to the listener given to setItemClick,
 * so that listener must be set before any image row is tapped. Text rows swap every URL span for
 * MyURLSpan, which logs an analytics event and opens the link in BaseWebActivity under the
 * activity title. Each row also shows its title, its date range joined by "至", and a state badge
 * coloured by the state text.
 */
package io.dcloud.H514D19D6.activity.user.activity_center.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.user.activity_center.entity.ActivityBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 营销活动中心
 */
public class ActivityCenterAdapter extends MySimpleStateRvAdapter<ActivityBean.ResultBean> {
    /**
     * Must be an Activity, because link taps call startActivity on it directly.
     */
    private Activity mContext;
    private MyClickListener<ActivityBean.ResultBean> mPayClick;


    public ActivityCenterAdapter(Activity mContext) {
        this.mContext = mContext;

    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_ac_center;
    }

    @Override
    public void handleData(MyRvViewHolder holder, final int position, final ActivityBean.ResultBean data, State state) {
        TextView content = (TextView) holder.getView(R.id.tv_content);
        final ImageView iv_top = (ImageView) holder.getView(R.id.iv_top);
        // A non-empty image URL chooses the banner layout, and the text view is hidden; otherwise
        // the text layout is used and the image is hidden.
        if (data.getImageUrl() != null && !TextUtils.isEmpty(data.getImageUrl())) {
            // 有图
            iv_top.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
            // The white placeholder and error colour fill the slot while loading or after a
            // failure, and no disk cache is kept for these banners.
            Glide.with(mContext).load(data.getImageUrl()).dontAnimate().error(R.color.white).placeholder(R.color.white).diskCacheStrategy(DiskCacheStrategy.NONE).into((ImageView) holder.getView(R.id.iv_top));
            // The 800 passed to the click listener is handed to OnMultiClickListener; data and
            // position are the values bound here.
            iv_top.setOnClickListener(new OnMultiClickListener(800) {
                @Override
                public void onMultiClick(View v) {
                    mPayClick.onClick(data, position);
                }
            });

        } else {// 无图
            iv_top.setVisibility(View.GONE);
            content.setVisibility(View.VISIBLE);
            content.setText(data.getContent());
            // 改变链接颜色
            CharSequence text = content.getText();
            // URL spans can exist only if the TextView turned the content into a Spannable; plain
            // text skips the link rewrite.
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) content.getText();
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                // Clears every span in the copy, including the original URL spans, so their
                // default click handling is gone; start and end offsets are still read from the
                // untouched sp.
                style.clearSpans();
                for (URLSpan urlSpan : urls) {
                    MyURLSpan myURLSpan = new MyURLSpan(urlSpan.getURL(), data.getTitle());
                    // EXCLUSIVE_INCLUSIVE means text inserted at the span's end would join the
                    // link.
                    style.setSpan(myURLSpan, sp.getSpanStart(urlSpan), sp.getSpanEnd(urlSpan), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                content.setText(style);
            }
        }
        holder.setText(R.id.tv_title, data.getTitle());
        holder.setText(R.id.tv_date, data.getStartDate() + "至" + data.getEndDate());
        RelativeLayout right_state = (RelativeLayout) holder.getView(R.id.top_right_state);
        // Any state containing "结束" gets a grey badge; every other state is blue.
        right_state.setBackgroundColor(Color.parseColor(data.getState().contains("结束") ? "#CCCCCC" : "#72A5FF"));
        holder.setText(R.id.tv_state, data.getState());


    }


    /**
     * Replaces a plain URL span so a tap opens the in-app web page instead of the default link
     * handler.
     */
    private class MyURLSpan extends ClickableSpan { // 自定义点击事件
        private String url;
        private String title;

        public MyURLSpan(String url, String title) {
            this.url = url;
            this.title = title;
        }

        @Override
        public void onClick(View arg0) { // 实现点击后的响应事件
            MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_305");
            mContext.startActivity(new Intent(mContext, BaseWebActivity.class).putExtra("bean", new WebBean(title, url)));
        }

        @Override
        public void updateDrawState(TextPaint ds) { // 实现定制自己的属性
            ds.setColor(Color.parseColor("#EE6A6A")); // 设置链接文字的颜色
            // The colour is set before super, which may still change other paint settings such as
            // the underline.
            super.updateDrawState(ds);
        }
    }


    /**
     * 检验URL
     */
    public static boolean isHttpUrl(String urls) {
        boolean isurl = false;
        String regex = "(((https|http)?://)?([a-z0-9]+[.])|(www.))"
                + "\\w+[.|\\/]([a-z0-9]{0,})?[[.]([a-z0-9]{0,})]+((/[\\S&&[^,;\u4E00-\u9FA5]]+)+)?([.][a-z0-9]{0,}+|/?)";
        Pattern pat = Pattern.compile(regex.trim());
        Matcher mat = pat.matcher(urls.trim());
        isurl = mat.matches();
        if (isurl) {
            isurl = true;
        }
        return isurl;
    }


    public void setItemClick(MyClickListener<ActivityBean.ResultBean> mClick) {
        mPayClick = mClick;

    }

}
