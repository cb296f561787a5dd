package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for OnOptionsSelectListener (Android-PickerView): told the chosen index of each column
 * (0 for a column that is not shown) when the user confirms the picker.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
