/*
 * Lists priced add-on items: each row shows a name and a price with the ¥ sign in front. When an
 * item carries a non-empty sub-list, a nested vertical RecyclerView with a new
 * IncrementItemAdapter shows those entries under it.
 */
package io.dcloud.H514D19D6.activity.user.shop.adapter;

import android.content.Context;
import android.text.Html;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.shop.entity.IncrementEntity;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;

public  class IncrementAdapter extends MySimpleStateRvAdapter<IncrementEntity.ResultBean> {

    private Context mContext;
    private DisplayImageOptions options;
    private int mIsPub = 1;

    public IncrementAdapter(Context contexts) {
        this.mContext = contexts;

    }

    public void setIsPub(int isPub) {
        mIsPub = isPub;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_increment;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, IncrementEntity.ResultBean data, State state) {

        holder.setText(R.id.txt_title, data.getName());
        // Html.fromHtml renders &yen as the ¥ sign, so a price of 30 shows as "¥ 30".
        holder.setText(R.id.txt_price, Html.fromHtml("&yen").toString()+ " " + data.getPrice());

        // A null or empty sub-list clears the inner RecyclerView.
        if (data.getList()!=null&&data.getList().size()>0){
            // A new layout manager and child adapter are made on each bind, so the nested list
            // shows only this row's entries.
            RecyclerView recyclerview = (RecyclerView) holder.getView(R.id.recy_item);
            recyclerview.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            IncrementItemAdapter adapter = new IncrementItemAdapter(mContext);
            recyclerview.setAdapter(adapter);
            adapter.setLists(data.getList(),null);
        } else {
            ((RecyclerView) holder.getView(R.id.recy_item)).setAdapter(null);
        }

    }
}
