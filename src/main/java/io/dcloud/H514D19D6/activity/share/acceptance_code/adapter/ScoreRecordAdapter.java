/*
 * Binds score history rows with serial number, creation date and score, plus a nested vertical
 * list built from the row's comment string. Each bind creates a new ScoreRecordItemAdapter and
 * layout manager for that nested list, which receives the filtered comment entries.
 */
package io.dcloud.H514D19D6.activity.share.acceptance_code.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.share.acceptance_code.entity.ScoreRecordBean;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.State;

import java.util.ArrayList;
import java.util.List;

public class ScoreRecordAdapter extends MySimpleStateRvAdapter<ScoreRecordBean.ResultBean> {

    private Context mContext;

    public ScoreRecordAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int layoutId(int viewType) {
        return R.layout.item_score_adapter;
    }

    @Override
    public void handleData(MyRvViewHolder holder, int position, ScoreRecordBean.ResultBean data, State state) {

        holder.setText(R.id.txt_head, data.getSerialno());
        holder.setText(R.id.txt_center, data.getCreatedate());

        holder.setText(R.id.txt_end, "评分：" + data.getScore());
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerView);
        // The comment is a comma-separated list of label|amount entries; an empty or null one
        // hides the nested list.
        if (!TextUtils.isEmpty(data.getComment())) {
            String[] list = data.getComment().split(",");
            List<String> datas = new ArrayList<>();
            for (int i = 0; i < list.length; i++) {
                if (!TextUtils.isEmpty(list[i])) {
                    //排除金额为0.00的项
                    String moneyS = list[i].split("\\|")[1];
                    if (!moneyS.equals("0.00")) {
                        datas.add(list[i]);
                    }
                }
            }
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            ScoreRecordItemAdapter adapter = new ScoreRecordItemAdapter(mContext);
            recyclerView.setAdapter(adapter);
            // Even when every entry was dropped, the list stays visible with an empty adapter.
            adapter.setLists(datas, null);
        } else
            recyclerView.setVisibility(View.GONE);
    }
}
