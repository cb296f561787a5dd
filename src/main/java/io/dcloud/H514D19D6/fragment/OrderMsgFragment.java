/*
 * Shows the signed-in user's order conversations in a RecyclerView below a system-messages entry,
 * and rebuilds the whole list from the server on every refresh. setListener registers the row
 * click on the adapter that initView creates, so initView has to run first; processLogic does the
 * first load. Later loads come from the fragment being shown again and from three event-bus tags.
 * Every load goes through OrderMsgList, which hands its rows to setList, the one place that
 * replaces the adapter's rows and switches the empty hint.
 */
package io.dcloud.H514D19D6.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.order.OrderMessageActivity;
import io.dcloud.H514D19D6.activity.user.message.SytemsMesActivity;
import io.dcloud.H514D19D6.fragment.adapter.OrderMsgListAdapter;
import io.dcloud.H514D19D6.fragment.entity.MsgResultBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.simple.eventbus.Subscriber;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 消息tab: a system-messages entry above the order conversations (Http.OrderMsgList). A row
 * opens that order's chat; the list reloads when shown and when a message arrives or is read.
 */
@ContentView(R.layout.fragment_order_msg_tab)
public class OrderMsgFragment extends BaseFragment {
    @ViewInject(R.id.rv_order_msg)
    RecyclerView rv_order_msg;
    @ViewInject(R.id.tv_msg_empty)
    TextView tv_msg_empty;
    @ViewInject(R.id.tv_msg_system)
    TextView tv_msg_system;
    private OrderMsgListAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new OrderMsgListAdapter(getActivity());
        rv_order_msg.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_order_msg.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        // The system-messages screen is opened with the String extra type "0", not an int.
        tv_msg_system.setOnClickListener(v -> startActivity(new Intent(getActivity(), SytemsMesActivity.class).putExtra("type", "0")));
        adapter.setItemClick(new MyClickListener<MsgResultBean>() {
            @Override
            public void onClick(MsgResultBean item, int position) {
                // IsPub is concatenated with "" so it is stored as a String extra; reading it back
                // with getIntExtra would return the default instead.
                startActivity(new Intent(getActivity(), OrderMessageActivity.class)
                        .putExtra("OrderTitle", item.getTitle())
                        .putExtra("SerialNo", item.getSerialNo())
                        .putExtra("IsPub", item.getIsPub() + ""));
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        OrderMsgList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the hidden-to-shown change reloads; hiding the tab sends no request.
        if (!hidden) {
            OrderMsgList();
        }
    }

    @Subscriber(tag = "RefreshOrderMsg")
    private void refreshOrderMsg(String s) {
        OrderMsgList();
    }

    /**
     * A push came in (1 系统消息, 0 订单消息): the conversations and their unread counts are read again.
     */
    @Subscriber(tag = "ShowMsgRedHot")
    private void showMsgRedHot(int type) {
        // The int payload is ignored; a push of either kind causes the same full reload.
        OrderMsgList();
    }

    @Subscriber(tag = "RefreshSingleMsg")
    private void refreshSingleMsg(MsgResultBean bean) {
        // The bean is not used to patch a single row; the whole list is fetched again.
        OrderMsgList();
    }

    /**
     * Result is the list of conversations; a guest has none.
     */
    private void OrderMsgList() {
        // A user ID of 0 is treated as a guest: no request is sent and the empty list makes the
        // empty hint visible.
        if (Util.getUserId() == 0) {
            setList(new ArrayList<>());
            return;
        }
        Http.OrderMsgList(new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // The list is replaced only when ReturnCode is 1 and Result is an array. Any
                    // other reply, and a parse exception, leave the previous rows on screen.
                    if (object.optInt("ReturnCode") == 1 && object.optJSONArray("Result") != null) {
                        setList(GsonTools.fromJsonArray(object.getJSONArray("Result").toString(), MsgResultBean.class));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Network errors and cancellation are ignored, so the list keeps whatever it showed
            // before.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void setList(List<MsgResultBean> list) {
        adapter.setLists(list, null);
        // The empty hint is visible exactly when the new list has no rows, e.g. a guest's list or
        // a server reply with an empty array.
        tv_msg_empty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
