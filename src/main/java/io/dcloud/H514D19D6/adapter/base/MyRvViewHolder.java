/*
 * A RecyclerView holder that finds each child view by id once and keeps it in a SparseArray, so
 * rebinding skips findViewById. The setter helpers return the holder itself, so calls can be
 * chained.
 */
package io.dcloud.H514D19D6.adapter.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用 ViewHolder：按 id 缓存子控件
 */
public class MyRvViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews = new SparseArray<>();
    private View mConvertView;

    public MyRvViewHolder(View itemView) {
        super(itemView);
        mConvertView = itemView;
    }

    public static MyRvViewHolder get(ViewGroup parent, int layoutId) {
        // attachToRoot is false, so the parent's layout params are applied but RecyclerView
        // attaches the row itself.
        return new MyRvViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public static MyRvViewHolder get(ViewGroup parent, View view) {
        // 头部、底部控件可能已挂在别的父布局上，先取下再复用
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // The view is detached from any old parent first, because a view may have only one parent.
        return new MyRvViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getmConvertView() {
        return mConvertView;
    }

    public MyRvViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public MyRvViewHolder setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    public MyRvViewHolder setViewVisibleGone(int viewId, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no layout space.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }
}
