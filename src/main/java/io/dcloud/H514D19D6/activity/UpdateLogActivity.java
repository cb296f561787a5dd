/*
 * Lists app version entries fetched from the server and opens a detail screen for the tapped
 * entry. initView starts the request, and the callback parses the JSON into UpDateLog; a vertical
 * LinearLayoutManager and an UpdateLogAdapter over the result list are attached only when that
 * list is non-empty. A tap passes the entry's version number as "title" and its content as
 * "content" to UpdateLogDetailActivity.
 */
package io.dcloud.H514D19D6.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.adapter.UpdateLogAdapter;
import io.dcloud.H514D19D6.bean.UpDateLog;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.utils.GsonTools;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_update_log)
public class UpdateLogActivity extends BaseActivity {
    @ViewInject(R.id.recycle_update)
    RecyclerView recyclerView;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    /**
     * Assigned only when the response has a non-empty result list, and then shared with the
     * adapter.
     */
    private List<UpDateLog.ResultBean> resultBean;

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle.setText("更新日志");
        getGetSysVersionInfo();
        findViewById(R.id.btn_left).setOnClickListener(v -> finish());
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    private void getGetSysVersionInfo() {
        Http.GetSysVersionInfo(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.e("版本信息:"+result);
                // TextUtils.isEmpty already covers null, so an empty or missing body leaves the
                // list blank without any message.
                if (result != null&&!TextUtils.isEmpty(result)){
                    UpDateLog dateLog = GsonTools.changeGsonToBean(result,UpDateLog.class);
                    // For an empty or missing result list, the RecyclerView is left with no layout
                    // manager or adapter, so nothing is drawn.
                    if (dateLog.getResult()!=null&&dateLog.getResult().size()>0){
                        resultBean = dateLog.getResult();
                        LinearLayoutManager layoutManager = new LinearLayoutManager(UpdateLogActivity.this);
                        recyclerView.setLayoutManager(layoutManager);
                        //创建适配器
                        UpdateLogAdapter adapter = new UpdateLogAdapter(UpdateLogActivity.this,resultBean);
                        //设置适配器
                        recyclerView.setAdapter(adapter);

                        adapter.setOnRecycleViewListener(new UpdateLogAdapter.OnRecycleViewListener(){

                            @Override
                            public void onItemClick(View view, int postion, List<UpDateLog.ResultBean> listDate) {
                                Intent intent = new Intent(UpdateLogActivity.this,UpdateLogDetailActivity.class);
                                // The keys "title" and "content" are the ones
                                // UpdateLogDetailActivity reads to build its heading and body.
                                intent.putExtra("title",listDate.get(postion).getVersionNum());
                                intent.putExtra("content",listDate.get(postion).getContent());
                                startActivity(intent);
                            }
                        });


                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged, and the screen stays empty.
                LogUtil.e("错误信息:"+ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }
}
