/*
 * Shows a screen of order-status tabs in two two-column grids, each tab carrying an order count,
 * for either the first order list (type 0) or the second (any other type). processLogic starts a
 * count request with GameId "0", and its callback's onFinished parses the reply into
 * LevelOrderCount and hands it to setData. setData matches each tab's status code against the
 * counts and fills the top grid, then adds a fixed bottom grid whose tabs have no count. Tapping
 * any tab logs a Umeng event, posts the tapped Bean on EventBus and closes the screen.
 */
package io.dcloud.H514D19D6.activity.order;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.order.entity.LevelOrderCount;
import io.dcloud.H514D19D6.adapter.OrderTabsAdapter;
import io.dcloud.H514D19D6.fragment.HomeFragment;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.ToastUtils;

import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_tabs)
public class OrderTabsActivity extends BaseActivity {

    @ViewInject(R.id.recycleview_top)
    RecyclerView recycleview_top;
    @ViewInject(R.id.recycleview_bottom)
    RecyclerView recycleview_bottom;


    /**
     * Top-grid labels: arry1 is used when type is 0 and arry2 otherwise. In each array the last
     * two labels are counted from the cancel lists and the rest from the status lists.
     */
    private String[] arry1 = {"正在代练", "等待验收", "订单异常", "锁定订单", "申请撤销中", "客服介入中"};
    private String[] arry2 = {"未接手", "正在代练", "等待验收", "订单异常", "锁定订单", "申请撤销中", "客服介入中"};
    private String[] arry3 = {"协商已处理", "客服已处理", "客服强制撤销", "已结算"};

    /**
     * Status codes aligned by index with arry1 and arry2, so status1[i] is the code counted for
     * arry1[i]. Some codes repeat, so two tabs can show the same count.
     */
    private int[] status1 = {12, 13, 14, 15, 11, 14};
    private int[] status2 = {11, 12, 13, 14, 15, 11, 14};
    /**
     * Codes for the bottom-grid labels in arry3, aligned by index.
     */
    private int[] status3 = {12, 15, 16, 17};

    private OrderTabsAdapter topAdapter;
    private OrderTabsAdapter bottpmAdapter;

    /**
     * Backing lists for the top and bottom grids. setData only appends to them.
     */
    private ArrayList<Bean> list1 = new ArrayList<>();
    private ArrayList<Bean> list2 = new ArrayList<>();
    private String GameId = "0";

    // 0代练; 1发布
    private int type = 0;
    /**
     * One listener serves both grids, so the event name has to be derived from the Bean and its
     * position.
     */
    private MyClickListener<Bean> listener = new MyClickListener<Bean>() {

        @Override
        public void onClick(Bean bean, int position) {
            String id = "order_label_";
            StringBuffer stringBuffer = new StringBuffer(id);
            // Only bottom-grid Beans have num -1, so bottom tabs get suffixes 7 to 10; bottom
            // position 2 gives "order_label_9". A top tab at position 0 gives "order_label_1" when
            // type is 0 and "order_label_0" otherwise.
            if (bean.getNum() == -1) {
                stringBuffer.append(position + 7);
            } else {
                stringBuffer.append((type == 0 ? position + 1 : position));
            }

            MobclickAgent.onEvent(MyApplication.getInstance(), stringBuffer.toString());


            // The EventBus tag tells the receiving list which kind of order the tapped Bean
            // filters.
            EventBus.getDefault().post(bean, type == 0 ?
                    "UpInHandOrders" : "UpReleaseOrders");
            onBackPressed();
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A type of 0 selects the acc lists and arry1/status1; any other value selects the pub
        // lists and arry2/status2.
        type = getIntent().getExtras().getInt("type");
        recycleview_top.setLayoutManager(new GridLayoutManager(this, 2));
        recycleview_bottom.setLayoutManager(new GridLayoutManager(this, 2));

        topAdapter = new OrderTabsAdapter();
        bottpmAdapter = new OrderTabsAdapter();

        recycleview_top.setAdapter(topAdapter);
        recycleview_bottom.setAdapter(bottpmAdapter);
    }

    @Override
    protected void setListener() {
        // The adapters must already exist, so this depends on initView having run first.
        topAdapter.setOnClick(listener);
        bottpmAdapter.setOnClick(listener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        getLevelOrderCount();
    }

    /**
     * Builds one Bean per top label, with the count taken from the reply, then one count-less Bean
     * per bottom label, and pushes both lists to their adapters.
     */
    private void setData(LevelOrderCount bean) {
        int acc_num;
        int accCancel_num;

        if (type == 0) {
            acc_num = bean.getAcc().size();
            accCancel_num = bean.getAcc_cancel().size();
        } else {
            acc_num = bean.getPub().size();
            accCancel_num = bean.getPub_cancel().size();
        }


        for (int i = 0; i < (type == 0 ? arry1.length : arry2.length); i++) {
            int state;
            int num = 0;
            if (type == 0)
                state = status1[i];
            else
                state = status2[i];

            String content = type == 0 ? arry1[i] : arry2[i];
            // For type 0 (6 labels), indices 0 to 3 are looked up by getStatus in acc, and indices
            // 4 and 5 by getCancelStatus in acc_cancel. For example, i = 4 looks up code 11 among
            // the cancel entries.
            if (i < (type == 0 ? arry1.length : arry2.length) - 2) {

                // There is no break, so the last entry whose status matches supplies the count. If
                // none matches, num stays 0.
                for (int j = 0; j < (type == 0 ? bean.getAcc() : bean.getPub()).size(); j++) {
                    if (type == 0) {
                        if (state == bean.getAcc().get(j).getStatus()) {
                            num = bean.getAcc().get(j).getICount();
                        }
                    } else {
                        if (state == bean.getPub().get(j).getStatus()) {
                            num = bean.getPub().get(j).getICount();
                        }
                    }
                }

                // The "status" or "cancelstatus" tag records which field the state code was
                // matched against.
                list1.add(new Bean("status", content, num, state));
            } else {
                for (int j = 0; j < (type == 0 ? bean.getAcc_cancel() : bean.getPub_cancel()).size(); j++) {
                    if (type == 0) {
                        if (state == bean.getAcc_cancel().get(j).getCancelStatus()) {
                            num = bean.getAcc_cancel().get(j).getICount();
                        }
                    } else {
                        if (state == bean.getPub_cancel().get(j).getCancelStatus()) {
                            num = bean.getPub_cancel().get(j).getICount();
                        }
                    }

                }

                list1.add(new Bean("cancelstatus", content, num, state));
            }
        }

        topAdapter.setLists(list1, null);


        for (int i = 0; i < arry3.length; i++) {
            // Bottom tabs carry num -1, which the click listener relies on. Only the last one
            // ("已结算", code 17) is tagged "status".
            list2.add(new Bean(i == arry3.length - 1 ? "status" : "cancelstatus", arry3[i], -1, status3[i]));
        }

        bottpmAdapter.setLists(list2, null);

    }

    @Event(R.id.ll_back)
    private void orderTabOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                onBackPressed();
                // The back button closes the screen and also logs a Umeng click event.
                MobclickAgent.onEvent(MyApplication.getInstance(), "dlt_click_128");
                break;
            default:
        }
    }

    /**
     * Requests order counts for GameId. The reply text is kept from onSuccess and handled only in
     * onFinished, so parsing runs once per request whichever way it ended.
     */
    private void getLevelOrderCount() {
        Http.LevelOrderCount(GameId, new Callback.CommonCallback<String>() {
            // Per-request state shared by the callback methods. result stays null unless onSuccess
            // received a non-null body.
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e(HomeFragment.class.getSimpleName() + "\t" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Setting hasError stops onFinished from parsing. Only network and timeout
                // failures show a toast; other errors pass silently.
                hasError = true;
                if (ex instanceof HttpException) { // 网络错误
                    ToastUtils.showShort("网络异常，请检查后重试");
                } else if (ex instanceof SocketTimeoutException) { // 超时错误
                    ToastUtils.showShort("网络请求超时，请检查后重试");
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                if (!hasError && result != null) {

                    try {
                        JSONObject object = new JSONObject(result);
                        // A non-null "Result" field is treated as a failure reply, and its "Err"
                        // text is shown instead of building the tabs.
                        if (!object.isNull("Result")) {
                            ToastUtils.showShort(object.getString("Err"));
                        } else {
                            LevelOrderCount bean = GsonTools.changeGsonToBean(result, LevelOrderCount.class);
                            // Parse failures from JSONObject or Gson are caught below, so a
                            // malformed reply leaves both grids empty.
                            setData(bean);
                        }
                    } catch (JSONException e) {
                        // 解析错误
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * One tab: type names the field the code was matched on, content is the label, num is the
     * count (or -1 for bottom tabs), and state is the status code. The same object is posted to
     * EventBus on click.
     */
    public class Bean {
        String type;
        String content;
        int num;

        int state;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public Bean(String type, String content, int num, int state) {
            this.type = type;
            this.content = content;
            this.num = num;
            this.state = state;

        }

        @Override
        public String toString() {
            return "Bean{" +
                    "type='" + type + '\'' +
                    ", content='" + content + '\'' +
                    ", num=" + num +
                    ", state=" + state +
                    '}';
        }
    }
}
