/*
 * Placeholder for category tabs: it returns an empty FrameLayout built on the inflater's context,
 * so the host screen's own list shows the content.
 */
package io.dcloud.H514D19D6.activity.order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * 空白页: 只给分类标签占位, 内容由宿主页面自己的列表显示.
 */
public class BlankFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
