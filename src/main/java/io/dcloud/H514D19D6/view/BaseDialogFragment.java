package io.dcloud.H514D19D6.view;

import androidx.fragment.app.DialogFragment;

/**
 * 弹窗基类：子类自己加载布局（xUtils 注入）并在 onActivityCreated 里设置窗口
 */
public abstract class BaseDialogFragment extends DialogFragment {
}
