/*
 * Shows a pull-to-refresh record list whose adapter gets twenty generated strings plus a footer
 * holding an empty-state text. A pull calls onBGARefreshLayoutBeginRefreshing, which resets
 * PageIndex to 1 and, one second later, sends message 1001 to MyHandler. The handler then shows or
 * hides the footer text based on PageIndex, PageSize and RecordCount and stops the refresh
 * animation. Load-more is turned off by returning false.
 */
package io.dcloud.H514D19D6.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.share.adapter.RpRecordAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_rp_record)
public class RpRecordActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
  @ViewInject(R.id.tv_title) TextView tv_title;
  @ViewInject(R.id.bgarefreshlayout) BGARefreshLayout mRefreshLayout;
  @ViewInject(R.id.recycleview) RecyclerView recyclerView;
  private RpRecordAdapter adapter;
  private TextView tv_empty;

  private BGANormalRefreshViewHolder refreshViewHolder;
  /**
   * Paging state read by the 1001 message: PageIndex is 1-based and PageSize is the number of rows
   * per page.
   */
  private int PageIndex = 1;
  private int PageSize = 20;
  private int RecordCount = 0;

  public class MyHandler extends Handler{

    @Override public void handleMessage(Message msg) {

      switch (msg.what){
        case 1:
          new Thread(new Runnable() {
            @Override public void run() {

            }
          }).start();
          break;
        case 1001:
          // Example: PageIndex 1, PageSize 20 and RecordCount 15 gives 20 >= 15, so the footer
          // text shows; with RecordCount 45 it is hidden.
          if (RecordCount == 0 || PageIndex*PageSize >= RecordCount) {
            tv_empty.setVisibility(View.VISIBLE);
          }else {
            tv_empty.setVisibility(View.GONE);
          }
          // Ends the animation that BGARefreshLayout started when the user pulled.
          mRefreshLayout.endRefreshing();
          break;
      }
    }
  }


  /**
   * Built with the no-argument constructor while the activity is being constructed, so it uses the
   * main thread's looper and handleMessage can touch views.
   */
  private Handler mHandler = new MyHandler();
  @Override protected void initView(Bundle savedInstanceState) {

    tv_title.setText(R.string.s_rprecord_title);
    //init data
    adapter = new RpRecordAdapter();
    refreshViewHolder = new BGANormalRefreshViewHolder(this, true);

    mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

    recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setAdapter(adapter);
    // The footer is inflated here and tv_empty is set here, before any refresh can post the 1001
    // message that reads it.
    View footer = View.inflate(this,R.layout.layout_foot,null);
    tv_empty = (TextView) footer.findViewById(R.id.tv_empty);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    footer.setLayoutParams(params);
    adapter.addfooter(footer);
    // Fills the adapter at once with the twenty strings from getData.
    adapter.setLists(getData(),null);
  }

  @Override protected void setListener() {
    mRefreshLayout.setDelegate(this);
  }

  @Override protected void processLogic(Bundle savedInstanceState) {
  }

  @Event(value = {R.id.ll_left,R.id.tv_send_rp},type = View.OnClickListener.class)
  private void superrpOnlick(View view){
    switch (view.getId()){
      case R.id.ll_left:
        onBackPressed();
        break;
      case R.id.tv_send_rp:
        startActivity(new Intent(this, ShareRpActivity.class));
        break;
    }
  }

  private List<String> getData(){
    List<String> list = new ArrayList<>();
    for (int i=0;i<20;i++){
      list.add("list"+i);
    }
    return list;
  }


  /**
   * PageIndex is reset first, and the 1001 message follows 1000 ms later.
   */
  @Override public void onBGARefreshLayoutBeginRefreshing(
      final BGARefreshLayout refreshLayout) {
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
  public boolean onBGARefreshLayoutBeginLoadingMore(
      BGARefreshLayout refreshLayout) {
    // Returning false tells BGARefreshLayout not to start a load-more.
    return false;
  }
}
