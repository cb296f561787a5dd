/*
 * Shows a list of help-center child entries, taken either from a parent bean passed in the intent
 * or from a keyword search sent to the server. initView picks the mode by whether a "title" extra
 * is present. In search mode HelpCenterSearch fills the shared list with children whose titles
 * contain the keyword and keeps the parsed parents in parentList. A tap opens HcDetailActivity
 * with a parent bean and a child index; in search mode both are found by scanning parentList. A
 * footer with a no-results message is attached, and it is made visible when the search yields
 * nothing or the reply can't be parsed.
 */
package io.dcloud.H514D19D6.activity.user.help;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.App.MyApplication;
import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.user.help.adapter.HcListAdapter;
import io.dcloud.H514D19D6.activity.user.help.entity.HelpCenterBean;
import io.dcloud.H514D19D6.http.Http;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

//保险箱 搜索跳转列表

@ContentView(R.layout.activity_hclist)
public class InsuranceListActivity extends BaseActivity {

    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    private HcListAdapter adapter;
    private HelpCenterBean bean;
    /**
     * Search results are added to this same instance in place, so the adapter is handed this list
     * again after each search.
     */
    private List<HelpCenterBean.Children> list = new ArrayList<>();
    private TextView tv_empty;//没有搜索结果
    /**
     * Side and bottom padding of the empty-result text, set to 15dp converted to pixels in
     * initView.
     */
    private int emptyPdpx = 0;
    /**
     * Top padding of the empty-result text, set to a quarter of the screen height, e.g. 480 px on
     * a 1920 px tall display.
     */
    private int padingTop = 0;
    /**
     * Parents from the last search; used only to map a tapped child back to its parent and its
     * index within that parent.
     */
    List<HelpCenterBean> parentList = new ArrayList<>();
    private Util util;
    /**
     * Chooses how a tap builds the detail intent in the click listener below.
     */
    private boolean isSearch = false;// true 是搜索关键字

    @Override
    protected void initView(Bundle savedInstanceState) {

        adapter = new HcListAdapter(InsuranceListActivity.this);
        util = new Util();
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(adapter);
        list = new ArrayList<>();
        // Gives the adapter an empty list before the mode is known, so it has data even while a
        // search is pending.
        adapter.setLists(list, null);
        findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        adapter.setItemClick(listener);
        // A non-null "title" extra means search mode; otherwise the intent must carry a "bean"
        // extra, since its title is read right away.
        if (getIntent().getStringExtra("title") != null) {
            isSearch = true;
            String title = getIntent().getStringExtra("title");
            tv_title.setText(title);
            HelpCenterSearch(title);
        } else {
            isSearch = false;
            bean = (HelpCenterBean) getIntent().getSerializableExtra("bean");
            tv_title.setText(bean.getTitle());
            adapter.setLists(bean.getChildrens(), null);
        }
        emptyPdpx = Util.dip2px(MyApplication.getInstance(), 15);
        padingTop = getResources().getDisplayMetrics().heightPixels / 4;
        View foot = View.inflate(InsuranceListActivity.this, R.layout.layout_foot, null);

        tv_empty = foot.findViewById(R.id.tv_empty);
        tv_empty.setText("没有搜索结果，请简化搜索，如：保证金" + "\n" + "如有疑问请咨询在线客服");
        // The colored span starts at the first "在线客服" and covers its 4 characters, so changing the
        // message text keeps the coloring aligned.
        int start = tv_empty.getText().toString().indexOf("在线客服");
        Util.setTextColor(tv_empty, start, start + 4, "#72A5FF");
        tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
        LinearLayout.LayoutParams vp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        foot.setLayoutParams(vp);
        adapter.addfooter(foot);
        tv_empty.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opens the customer-service screen, passing a text with the app version name and
                // the source page, the FAQ group from Constants, and -1L for both numeric
                // arguments.
                Util.toKeFu(InsuranceListActivity.this, "当前版本：" + Util.getVersionName(InsuranceListActivity.this) + "安卓原生LOL手游代练 " + "来源页：我的客服", -1L, -1L, Constants.faqGroupId, true);
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    int num = 0;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // num goes from 0 to 1 on the first gain of focus and is not changed after that.
        if (num == 0 && hasFocus) {
            num++;
        }
    }

    /**
     * 搜索保险箱相关规则
     */
    public void HelpCenterSearch(String title) {
        // The loading dialog is dismissed in onError and again in onFinished.
        Util.showDialog(getSupportFragmentManager());
        Http.LifeHelpCenterSearch(title, new Callback.CommonCallback<String>() {
            // The reply is kept in callback fields because parsing waits for onFinished, which
            // runs after success or error.
            public String result;
            public boolean hasError = false;

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    this.result = result;
                    LogUtil.e("util" + this.result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hasError = true;
                Util.dismissLoading();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                Util.dismissLoading();
                // Parsing happens only after a success that delivered a non-null body; any other
                // outcome leaves the list and footer as they were.
                if (!hasError && null != result) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        int returnCode = obj.getInt("ReturnCode");
                        // A ReturnCode other than 1 changes nothing: no new items and no footer
                        // change.
                        if (returnCode == 1) {
                            String json = obj.getString("Result");
                            JSONArray array = new JSONArray(json);
                            if (array.length() > 0) {
                                if (parentList != null) {
                                    parentList.clear();
                                }
                                // parentList is replaced by a new list from Gson; the clear above
                                // only empties the previous one.
                                parentList = GsonTools.fromJsonArray(array.toString(), HelpCenterBean.class);
                                list.clear();
                                for (int i = 0; i < parentList.size(); i++) {
                                    HelpCenterBean parentBean = parentList.get(i);
                                    if (parentBean.getChildrens() != null && parentBean.getChildrens().size() > 0) {
                                        for (HelpCenterBean.Children bean : parentBean.getChildrens()) {
                                            // Keeps children whose non-empty title contains the
                                            // keyword, e.g. keyword "保证金" keeps "保证金规则"; an empty
                                            // keyword matches every non-empty title.
                                            if (!TextUtils.isEmpty(bean.getTitle()) && bean.getTitle().contains(TextUtils.isEmpty(title) ? "" : title)) {
                                                list.add(bean);
                                            }
                                        }
                                    }
                                }
                                adapter.setLists(list, null);
                            } else {
                                // The empty-result footer is shown when ReturnCode is 1 and the
                                // Result array has no entries, or when the reply can't be read.
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tv_empty.setVisibility(View.VISIBLE);
                    } catch (Exception s) {
                        s.printStackTrace();
                        tv_empty.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Passes the tapped item's ID to util.HelpCenterClick, then opens the detail screen with a
     * parent bean and a selected index.
     */
    private MyClickListener<HelpCenterBean.Children> listener = new MyClickListener<HelpCenterBean.Children>() {

        @Override
        public void onClick(HelpCenterBean.Children t, int position) {
            util.HelpCenterClick(t.getID());
            if (isSearch) {
                // In search mode bean is null, so the parent is looked up from parentList. The
                // index is the child's place in that parent, not its row in the filtered list: row
                // 0 may be child 3 of its parent.
                startActivity(new Intent(InsuranceListActivity.this, HcDetailActivity.class).putExtra("bean", bean == null ? getParentByChild(t) : bean).putExtra("selectposition", getChildIndex(t)));
            } else {
                // In browse mode the adapter was given bean.getChildrens() directly, so the row
                // position is used as the index into that list.
                startActivity(new Intent(InsuranceListActivity.this, HcDetailActivity.class).putExtra("bean", bean).putExtra("selectposition", position));
            }
        }
    };

    /**
     * Returns the first parent in parentList holding a child equal to t, using Children.equals;
     * returns null when t is null or no parent matches.
     */
    private HelpCenterBean getParentByChild(HelpCenterBean.Children t) {
        if (null == t || parentList == null) {
            return null;
        } else {
            if (parentList != null) {
                for (HelpCenterBean parentBean : parentList) {
                    if (parentBean.getChildrens() != null) {
                        for (int i = 0; i <= parentBean.getChildrens().size() - 1; i++) {
                            if (parentBean.getChildrens().get(i).equals(t)) {
                                return parentBean;
                            }
                        }
                    }
                }
            }
            return null;
        }
    }

    /**
     * Uses the same scan order as getParentByChild, so the index refers to the parent that method
     * returns; returns -1 when t is null or no child matches.
     */
    private int getChildIndex(HelpCenterBean.Children t) {
        if (null == t || parentList == null) {
            return -1;
        } else {
            if (parentList != null) {
                for (HelpCenterBean parentBean : parentList) {
                    if (parentBean.getChildrens() != null) {
                        for (int i = 0; i <= parentBean.getChildrens().size() - 1; i++) {
                            if (parentBean.getChildrens().get(i).equals(t)) {
                                return i;
                            }
                        }
                    }
                }
            }
            return -1;
        }
    }
}
