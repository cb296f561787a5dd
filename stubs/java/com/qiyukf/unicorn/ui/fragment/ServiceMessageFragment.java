package com.qiyukf.unicorn.ui.fragment;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for Qiyu customer service's chat fragment: the service can't be had here, so it has no
 * view and shows nothing.
 */
public class ServiceMessageFragment extends Fragment {
}
