/*
 * Holds the item list for A–Z adapters and answers letter lookups by position and by letter. It
 * treats a null list or an out-of-range position as empty instead of throwing.
 */
package io.dcloud.H514D19D6.activity.release.releasepopup.azlist;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * A–Z 列表适配器的基类: 持有数据, 并按分组字母找位置(侧边栏跳转、AZTitleDecoration 画标题都用它).
 */
public abstract class AZBaseAdapter<T extends IAZItem, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mDataList;

    public AZBaseAdapter(List<T> dataList) {
        mDataList = dataList;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    public String getSortLetters(int position) {
        // The null for a bad position is what AZTitleDecoration reads as no heading.
        if (mDataList == null || position < 0 || position >= mDataList.size()) {
            return null;
        }
        return mDataList.get(position).getSortLetters();
    }

    /**
     * 第一个分组字母等于 letters 的位置, 没有则 -1.
     */
    public int getSortLettersFirstPosition(String letters) {
        if (mDataList == null || letters == null) {
            return -1;
        }
        // Scans from the front: letters A, A, B with "B" gives 2.
        for (int i = 0; i < mDataList.size(); i++) {
            if (letters.equals(mDataList.get(i).getSortLetters())) {
                return i;
            }
        }
        return -1;
    }
}
