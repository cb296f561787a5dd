/*
 * Shows a list with pull-to-refresh and a footer line. initView fills SuperRpAdapter with the
 * twenty placeholder strings from getData and adds a footer whose tv_empty view is kept in a
 * field. setListener then wires the refresh delegate and the row click, which opens
 * RpRecordActivity. A pull-down resets PageIndex, waits one second and sends message 1001 to
 * MyHandler, which sets the footer visibility from the paging counters and ends the refresh.
 */
package io.dcloud.H514D19D6.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.share.adapter.SuperRpAdapter;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.view.dialog.RedEnvelopesDialog;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_super_rp)
public class SuperRpActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private SuperRpAdapter adapter;
    private TextView tv_empty;
    /**
     * Paging counters read only by the footer test in MyHandler; PageIndex is reset to 1 on each
     * pull-down.
     */
    private int PageIndex = 1;
    private int PageSize = 20;
    private int RecordCount = 0;
    private RedEnvelopesDialog.OnclickListener dialogListener = new RedEnvelopesDialog.OnclickListener() {
        @Override
        public void Onclick(String content) {

        }
    };
    private MyClickListener<String> listener = new MyClickListener<String>() {
        @Override
        public void onClick(String bean, int index) {
            startActivity(new Intent(SuperRpActivity.this,RpRecordActivity.class));
        }
    };
    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText(R.string.s_superrp_title);
        adapter = new SuperRpAdapter();

        refreshViewHolder = new BGANormalRefreshViewHolder(this,true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        //footer
        View view = View.inflate(this, R.layout.layout_foot,null);
        tv_empty = view.findViewById(R.id.tv_empty);
        // Full width and content height make the footer span the list row. It is attached before
        // setLists supplies the rows.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        adapter.addfooter(view);
        adapter.setLists(getData(),null);
    }

    @Override
    protected void setListener() {
        // Without this delegate the refresh layout would not call the two onBGARefreshLayout
        // methods below. Row clicks reach the listener through the adapter's setPayClick.
        mRefreshLayout.setDelegate(this);
        adapter.setPayClick(listener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Event({R.id.ll_left,R.id.tv_send_rp})
    private void superrpOnlick(View view){
        switch (view.getId()){
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.tv_send_rp:
                RedEnvelopesDialog.create("",1).setOnclickListener(dialogListener)
                        .show(getSupportFragmentManager(),"");
                break;
        }
    }

    /**
     * Builds twenty entries, "list0" through "list19", the same count as PageSize.
     */
    private List<String> getData(){
        List<String> list = new ArrayList<>();
        for (int i = 0 ; i < 20; i++){
            list.add("list"+i);
        }
        return list;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Both Handlers are created on the main thread, so PageIndex is reset there and message
        // 1001 is sent one second after the pull, which keeps the view changes in handleMessage on
        // the UI thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                PageIndex = 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.sendEmptyMessage(1001);
                    }
                }, 1000);
            }
        });
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout not to start a load-more, so scrolling to the end never
        // begins one.
        return false;
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so its messages are
     * handled there.
     */
    private Handler mHandler = new MyHandler();
    public class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }).start();
                    break;
                case 1001:
                    // The footer shows when nothing is counted or when the loaded pages reach the
                    // total. With PageIndex 1 and PageSize 20, a RecordCount of 20 gives 20 >= 20
                    // and shows it, while 35 gives 20 < 35 and hides it. endRefreshing then closes
                    // the pull-down header.
                    if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
                        tv_empty.setVisibility(View.VISIBLE);
                    } else {
                        tv_empty.setVisibility(View.GONE);
                    }
                    mRefreshLayout.endRefreshing();
                    break;
            }

        }
    }
}
