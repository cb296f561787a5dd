/*
 * Shows a list of help-center questions, either the children of one group passed in the intent or
 * the results of a title search, and opens the detail screen for a tapped question. initView picks
 * the mode from the "title" extra. In search mode HelpCenterSearch fetches groups, keeps them in
 * parentList and fills the shared list with matching children. The click listener later uses
 * parentList to find the group and index that the detail screen needs. The back button either
 * returns normally or, when an "ispublish" extra was given, rebuilds the main screen.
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
import io.dcloud.H514D19D6.activity.ActivityManager;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.MainActivity;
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
import org.simple.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_hclist)
public class HcListActivity extends BaseActivity {
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    private HcListAdapter adapter;
    private Util util;
    @ViewInject(R.id.recycleview)
    RecyclerView recycleview;
    private HelpCenterBean bean;
    /**
     * Backs the adapter in search mode; each successful search clears it and refills it, so the
     * adapter keeps the same list object.
     */
    private List<HelpCenterBean.Children> list = new ArrayList<>();
    private TextView tv_empty;
    private int emptyPdpx = 0;
    private int padingTop = 0;
    /**
     * Groups from the last search reply; the click handlers search them to map a filtered child
     * back to its group and position.
     */
    List<HelpCenterBean> parentList = new ArrayList<>();
    private boolean isSearch = false;
    /**
     * Stays -1 when the intent carries no "ispublish" extra; any other value changes what the back
     * button does.
     */
    private int ispublish = -1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        adapter = new HcListAdapter(this);
        util = new Util();
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview.setAdapter(adapter);
        // Binds an empty list first, so the adapter has data before the intent decides the mode
        // and before a search returns.
        adapter.setLists(list, null);
        ispublish=getIntent().getIntExtra("ispublish", -1);
        findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an "ispublish" value, posts the opposite flag under "replaceFr" (0 posts 1,
                // anything else posts 0), clears the activity stack and starts MainActivity; the
                // finish() then closes this screen too.
                if(ispublish!=-1){
                    EventBus.getDefault().post(ispublish==0?1:0, "replaceFr");
                    ActivityManager.getInstance().removeALLActivity__();
                    startActivity(new Intent(HcListActivity.this, MainActivity.class));
                    finish();
                }else {
                    onBackPressed();
                }
            }
        });
        adapter.setItemClick(listener);
        // A "title" extra means search mode, with no bean. Otherwise the children of the
        // serialized "bean" extra are shown directly, replacing the empty list.
        if (getIntent().getStringExtra("title") != null) {
            isSearch = true;
            String title = getIntent().getStringExtra("title");
            tv_title.setText(title);
            LogUtil.e("DisplayType:" + getIntent().getStringExtra("DisplayType"));
            HelpCenterSearch(getIntent().getStringExtra("DisplayType"), title);
        } else {
            isSearch = false;
            bean = (HelpCenterBean) getIntent().getSerializableExtra("bean");
            tv_title.setText(bean.getTitle());
            adapter.setLists(bean.getChildrens(), null);
        }
        // Side and bottom padding is 15dp; top padding is a quarter of the screen height, e.g.
        // 500px on a 2000px-tall screen, which pushes the empty text down the page.
        emptyPdpx = Util.dip2px(MyApplication.getInstance(), 15);
        padingTop = getResources().getDisplayMetrics().heightPixels / 4;
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        tv_empty.setText("没有搜索结果，请简化搜索，如：保证金\n如有疑问请咨询在线客服");
        // Finds where the last four characters of the empty text start and colors exactly those
        // four characters.
        int start = tv_empty.getText().toString().indexOf("在线客服");
        Util.setTextColor(tv_empty, start, start + 4, "#72A5FF");
        tv_empty.setPadding(emptyPdpx, padingTop, emptyPdpx, emptyPdpx);
        LinearLayout.LayoutParams layoutParams = new LinearLayout
                .LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        // The footer is always attached; the search sets its text visible when it finds nothing or
        // its reply can't be read.
        adapter.addfooter(view);
        tv_empty.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Opens customer service with a message that carries the app version name, using
                // the FAQ group from Constants.
                Util.toKeFu(HcListActivity.this, "当前版本：" + Util.getVersionName
                                (HcListActivity.this) + "安卓原生LOL手游代练 来源页：我的客服", -1, -1,
                        Constants.faqGroupId, true);
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Logs the click through util, then opens the detail screen. In search mode bean is null, so
     * the group comes from parentList, and selectposition is the child's index inside that group,
     * not its row in the filtered list. In group mode the row position matches the bean's
     * children, because the adapter shows them unchanged.
     */
    private MyClickListener<HelpCenterBean.Children> listener = new MyClickListener<HelpCenterBean.Children>() {
        @Override
        public void onClick(HelpCenterBean.Children item, int selectPostiion) {
            util.HelpCenterClick(item.getID());
            if (isSearch) {
                startActivity(new Intent(HcListActivity.this, HcDetailActivity.class)
                        .putExtra("bean", bean == null ? getParentByChild(item) : bean)
                        .putExtra("selectposition", getChildIndex(item)));
            } else {
                startActivity(new Intent(HcListActivity.this, HcDetailActivity.class).putExtra("bean", bean).putExtra("selectposition", selectPostiion));
            }
        }
    };

    /**
     * 获取问答搜索列表信息
     */
    public void HelpCenterSearch(String DisplayType, String Title) {
        // The loading dialog is dismissed in onFinished, and also in onError, which runs first on
        // failure.
        Util.showDialog(getSupportFragmentManager());
        Http.HelpCenterSearch1(DisplayType, Title, new Callback.CommonCallback<String>() {
            // Carries state from onSuccess/onError into onFinished, where all parsing happens.
            public boolean hasError = false;
            public String result;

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
                // Parses only when no error occurred and a body arrived. A ReturnCode other than 1
                // leaves the list and empty text unchanged.
                if (!hasError && result != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int retcode = jsonObject.getInt("ReturnCode");
                        if (retcode == 1) {
                            String res = jsonObject.getString("Result");
                            JSONArray jsonArray = new JSONArray(res);
                            if (jsonArray.length() > 0) {
                                if (parentList != null) {
                                    parentList.clear();
                                }
                                // Replaces parentList with the freshly parsed groups; the clear
                                // above acts on the previous list object.
                                parentList = GsonTools.fromJsonArray(jsonArray.toString(), HelpCenterBean.class);
                                list.clear();
                                for (int y = 0; y < parentList.size(); y++) {
                                    HelpCenterBean bean1 = parentList.get(y);
                                    if (bean1.getChildrens() != null && bean1.getChildrens().size() > 0) {
                                        for (HelpCenterBean.Children children : bean1.getChildrens()) {
                                            // Keeps each child whose non-empty title contains the
                                            // search text. An empty search text becomes "", so
                                            // every titled child is kept. For example, "ab" keeps
                                            // "xaby" but not "a b".
                                            if (!TextUtils.isEmpty(children.getTitle()) && children.getTitle().contains(TextUtils.isEmpty(Title) ? "" : Title)) {
                                                list.add(children);
                                            }
                                        }
                                    }
                                }
                                adapter.setLists(list, null);
                            } else {
                                // A reply with an empty Result array shows the empty-state footer.
                                tv_empty.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tv_empty.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        tv_empty.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 获取子条目对应的父级
     */
    private HelpCenterBean getParentByChild(HelpCenterBean.Children item) {
        // Returns the first group whose children contain an element equal to item by equals(), or
        // null when there is no match or no search data.
        if (item == null || parentList == null) {
            return null;
        }
        for (HelpCenterBean bean : parentList) {
            if (bean.getChildrens() != null) {
                for (int i = 0; i <= bean.getChildrens().size() - 1; i++) {
                    if (bean.getChildrens().get(i).equals(item)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取索引
     */
    private int getChildIndex(HelpCenterBean.Children item) {
        if (item == null || parentList == null) {
            return -1;
        }
        for (HelpCenterBean bean : parentList) {
            if (bean.getChildrens() != null) {
                for (int i = 0; i <= bean.getChildrens().size() - 1; i++) {
                    if (bean.getChildrens().get(i).equals(item)) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    int num = 0;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // num goes from 0 to 1 the first time the window gains focus and then stays 1.
        if (num == 0 && hasFocus) {
            num++;
        }
    }

}
