/*
 * Runs a search screen whose behaviour depends on the "searchType" intent extra. For the three
 * detail types it shows a three-column grid of filter labels from a string array. For the other
 * types it shows saved search history as tappable chips. History lives in SPHelper under the
 * searchType key as one string joined by "&dlt&" and is displayed newest first. A query comes from
 * the right-hand button, the keyboard action or a history chip, and is then either posted on
 * EventBus tagged with searchType before leaving, or forwarded to MainSearchActivity,
 * HcListActivity or InsuranceListActivity.
 */
package io.dcloud.H514D19D6.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.user.help.HcListActivity;
import io.dcloud.H514D19D6.activity.user.help.InsuranceListActivity;
import io.dcloud.H514D19D6.adapter.base.MyRvViewHolder;
import io.dcloud.H514D19D6.adapter.base.MySimpleStateRvAdapter;
import io.dcloud.H514D19D6.entity.SearchBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.wight.LineWrapLayout;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_search)
public class SearchActivity extends BaseActivity implements TextWatcher {

    /**
     * Replaced in initView by the "searchType" extra, which callers must supply because initView
     * calls equals on it straight away; the value also serves as the preference key for history
     * and as the EventBus tag.
     */
    private String searchType = "Home_SearchHistory" ;//"Home_SearchHistory" "Insurance_SearchHistory" "MYCUS_SearchHistory"
    @ViewInject(R.id.et_search)EditText et_search;
    @ViewInject(R.id.tv_right)TextView tv_right;
    @ViewInject(R.id.linewraplayout)LineWrapLayout linewraplayout;
    @ViewInject(R.id.ll_delete)LinearLayout ll_delete;
    @ViewInject(R.id.rl_histroy)RelativeLayout rl_histroy;
    @ViewInject(R.id.recycleview)RecyclerView recycleview;
    /**
     * True only in history mode; the search button saves a query to history only while this is
     * set.
     */
    private boolean addFix = false;
    SearchAdapter adapter;
    /**
     * Filter labels copied from the string array in setDetailsScreent and handed to the grid
     * adapter.
     */
    List<String> screenList = new ArrayList<>();
    private SearchBean searchBean;
    /**
     * Read only for the MYCUS type and passed unchanged to HcListActivity by every path that opens
     * it.
     */
    private String DisplayType = "";
    @Override
    protected void initView(Bundle savedInstanceState) {
        searchType = getIntent().getStringExtra("searchType");
        if(searchType.equals("MYCUS_SearchHistory")){
            DisplayType = getIntent().getStringExtra("DisplayType");
        }
        if(searchType.equals("Wirhdrawals_SearchHistory")){//提现明细
            setDetailsScreent(getResources().getStringArray(R.array.withdrawals_details_screen));
        }else if(searchType.equals("Frozen_SearchHistory")){//冻结明细
            setDetailsScreent(getResources().getStringArray(R.array.froze_details_screen));
        }else if(searchType.equals("Fund_SearchHistory")){//推荐费和管理费明细
            setDetailsScreent(getResources().getStringArray(R.array.funddetails_screen));
        }else {
            // Any type not matched above falls into history mode, which also reads an optional
            // SearchBean that the Home type later fills with the query.
            if(getIntent()!=null){
                searchBean = (SearchBean) getIntent().getSerializableExtra("SEARCHBEAN");
            }
            addFix =true;
            rl_histroy.setVisibility(View.VISIBLE);
            linewraplayout.setVisibility(View.VISIBLE);
            recycleview.setVisibility(View.GONE);
            // Each save appends "&dlt&" plus the query, so the stored text looks like
            // "&dlt&a&dlt&b". Split gives ["", "a", "b"] and reversing gives ["b", "a", ""]. The
            // empty check then drops the blank piece, showing b before a.
            String str = SPHelper.getFixedString(this, searchType, "");
            if(!TextUtils.isEmpty(str)){
                String[] split = str.split("&dlt&");
                testReverseSelf(split);
                for (String s : split) {
                    if(!TextUtils.isEmpty(s)){
                        addSearchHistory(s);
                    }
                }
            }
        }
        new Util().showKeyBoard(this,et_search);

    }
    @Override
    public void onResume(){
        super.onResume();
        // Only the Home type stays open after starting MainSearchActivity, so on return its chips
        // are cleared and rebuilt to include the query just saved. Removing the views first stops
        // the chips added in initView from appearing twice.
        if(searchType.equals("Home_SearchHistory")){
            if(linewraplayout!=null){
                linewraplayout.removeAllViews();
                String str = SPHelper.getFixedString(this, searchType, "");
                if(!TextUtils.isEmpty(str)){
                    String[] split = str.split("&dlt&");
                    testReverseSelf(split);
                    for (String s : split) {
                        if(!TextUtils.isEmpty(s)){
                            addSearchHistory(s);
                        }
                    }
                }
            }
        }
    }
    @Override
    protected void setListener() {
        et_search.addTextChangedListener(this);
        et_search.setOnEditorActionListener(mEditorActionListener);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Switches to grid mode: hides the history views and clears addFix so the search button stores
     * nothing. Tapping a label posts its text under searchType and leaves the screen.
     */
    private void setDetailsScreent(String[] resources){
        rl_histroy.setVisibility(View.GONE);
        linewraplayout.setVisibility(View.GONE);
        recycleview.setVisibility(View.VISIBLE);
        addFix = false;
        // Three columns, matching the width split in handleData.
        recycleview.setLayoutManager(new GridLayoutManager(this,3));
        adapter = new SearchAdapter(this);
        recycleview.setAdapter(adapter);
        for (String resource : resources) {
            screenList.add(resource);
        }
        adapter.setLists(screenList,null);
        adapter.setmOnRvItemClickListener(new MySimpleStateRvAdapter.OnRvItemClickListener<String>() {
            @Override
            public void onItemClick(int pos, String data) {
                EventBus.getDefault().post(data,searchType);
                onBackPressed();
            }
        });
    }
    @Event(value = {R.id.ll_search_clear,R.id.ll_left,R.id.tv_right,R.id.ll_delete})
    private void SearchOnlick(View view){
        switch (view.getId()){
            case R.id.tv_right:
                String s = tv_right.getText().toString();
                String searchResult = et_search.getText().toString().trim();
                // afterTextChanged sets the label to "搜索" only when the trimmed input is
                // non-empty; otherwise it reads "取消" and the click only goes back.
                if(s.equals("搜索")){
                    if(addFix) {
                        StringBuilder stringBuilder = new StringBuilder();
                        String str = SPHelper.getFixedString(this, searchType, "");
                        String[] split = str.split("&dlt&");
                        // Duplicates are matched exactly, so a repeated query keeps its old
                        // position in the history instead of moving to the front.
                        if(!histroyRepeat(split,searchResult)){
                            SPHelper.putFixedString(this, searchType,stringBuilder.append(str)
                                    .append("&dlt&").append(searchResult).toString());
                        }
                    }
                    // Returns before onBackPressed so the screen stays under MainSearchActivity;
                    // with no SearchBean the click does nothing.
                    if(searchType.equals("Home_SearchHistory")){
                        if(searchBean!=null){
                            searchBean.SearchStr = searchResult;
                            startActivity(new Intent(this, MainSearchActivity.class).putExtra("SEARCHBEAN",searchBean));
                        }
                        return;
                    }
                    if(searchType.equals("MYCUS_SearchHistory")){
                        startActivity(new Intent(this,HcListActivity.class).putExtra("title",searchResult)
                                .putExtra("DisplayType",DisplayType));
                        finish();
                        return;
                    }
                    // Remaining types hand the query to whoever subscribed with this tag, then
                    // fall through to onBackPressed.
                    EventBus.getDefault().post(searchResult,searchType);
                }
                onBackPressed();
                break;
            case R.id.ll_delete:
                et_search.setText("");
                break;
            case R.id.ll_left:
                onBackPressed();
                break;
            case R.id.ll_search_clear://清空搜索记录
                // Removes the whole key, so later reads get the "" default and no chips are built.
                SPHelper.getFixedSP(this).edit().remove(searchType).apply();
                linewraplayout.removeAllViews();
                break;
        }
    }
    /**
     * Reverses in place by swapping from both ends toward the middle. For length 3, indexes 0 and
     * 2 swap and 1 stays put. For lengths 0 and 1 the loop never runs.
     */
    public void testReverseSelf(String[] str) {
        int start = 0;
        int end = str.length-1;
        while(start < end){
            String temp = str[end];
            str[end] = str[start];
            str[start] = temp;
            start++;
            end--;
        }

    }

    /**
     * Linear, case-sensitive scan that returns true at the first equal entry.
     */
    public static boolean histroyRepeat(String[] arr, String targetValue) {
        for(String s: arr){
            if(s.equals(targetValue))
                return true;
        }
        return false;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed so that input made only of spaces counts as empty for both the clear icon and
        // the button label.
        String trim = et_search.getText().toString().trim();
        int length = trim.length();
        ll_delete.setVisibility(length>0?View.VISIBLE:View.GONE);
        tv_right.setText(length>0?"搜索":"取消");
    }
    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Saves the query in the same "&dlt&" format and with the same duplicate check as the
            // button.
            String searchResult = et_search.getText().toString().trim();
            StringBuilder stringBuilder = new StringBuilder();
            String str = SPHelper.getFixedString(SearchActivity.this, searchType, "");
            String[] split = str.split("&dlt&");
            if(!histroyRepeat(split,searchResult)){
                SPHelper.putFixedString(SearchActivity.this, searchType,stringBuilder.append(str)
                        .append("&dlt&").append(searchResult).toString());
            }
            if(searchType.equals("MYCUS_SearchHistory")){
                startActivity(new Intent(SearchActivity.this,HcListActivity.class).putExtra("title",searchResult)
                        .putExtra("DisplayType",DisplayType));
                finish();
            }else if(searchType.equals("Insurance_SearchHistory")){
                startActivity(new Intent(SearchActivity.this, InsuranceListActivity.class).putExtra("title",searchResult));
                finish();
            }else {
                if(!searchType.equals("Home_SearchHistory")){
                    EventBus.getDefault().post(searchResult,searchType);
                    onBackPressed();
                }else {
                    if(searchBean!=null){
                        searchBean.SearchStr = searchResult;
                        startActivity(new Intent(SearchActivity.this, MainSearchActivity.class).putExtra("SEARCHBEAN",searchBean));
                    }
                }
            }
            // Returning false leaves the action unconsumed, so the EditText still runs its default
            // handling.
            return false;
        }

    };
    /**
     * Inflates one chip per stored query. Its click routes the text like a new search, except that
     * the Insurance type posts on EventBus rather than opening a list.
     */
    private void addSearchHistory(String seach){

        TextView view = (TextView) View.inflate(this, R.layout.item_search, null);
        view.setText(seach);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchType.equals("MYCUS_SearchHistory")) {
                    startActivity(new Intent(SearchActivity.this, HcListActivity.class).putExtra("title", seach)
                            .putExtra("DisplayType", DisplayType));
                    finish();
                } else {
                    if (!searchType.equals("Home_SearchHistory")) {
                        EventBus.getDefault().post(seach, searchType);
                        onBackPressed();
                    } else {
                        if (searchBean != null) {
                            searchBean.SearchStr = seach;
                            startActivity(new Intent(SearchActivity.this, MainSearchActivity.class).putExtra("SEARCHBEAN", searchBean));
                        }
                    }
                }
            }
        });
        linewraplayout.addView(view);
    }
    /**
     * Grid adapter for the filter labels in detail mode; each cell is a single TextView sized to a
     * third of the screen.
     */
    class SearchAdapter extends MySimpleStateRvAdapter<String> {
        private Context mContext;
        /**
         * handleData calls this on a cell tap only when it has been set through setPayClick.
         */
        private MyClickListener<String> mPayClick;
        public void setPayClick(MyClickListener<String> payClick) {
            mPayClick = payClick;
        }
        public SearchAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int layoutId(int type) {
            return R.layout.item_search_grid;
        }

        @Override
        public void handleData(MyRvViewHolder holderHelper, final int pos, final String item, State state) {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            TextView tvContent = (TextView) holderHelper.getView(R.id.tv_content);
            tvContent.setText(item);
            //按屏幕宽度三等分计算每个item的宽度
            int px = (dm.widthPixels - Util.dip2px(mContext, 15)) / 3;
            int itemWidth = px - Util.dip2px(mContext, 15);
            //动态设置item的宽度
            ViewGroup.LayoutParams layoutParams = tvContent.getLayoutParams();
            // Overrides whatever width the item layout declares, so the three cells fit the row.
            layoutParams.width = itemWidth;
            tvContent.setLayoutParams(layoutParams);

            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tv_content is the row, so the item click listener set in setDetailsScreent,
                    // which the adapter sets after handleData, replaces this one and chooses.
                    if (mPayClick != null) {
                        mPayClick.onClick(item,pos);
                    }
                }
            });
        }
    }
}
