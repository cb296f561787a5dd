/*
 * Runs the mall product search screen: the user types a keyword, taps a saved history chip or
 * reuses a restored keyword, and the activity posts paged product requests and shows the results
 * in a pull-to-refresh list. The fields SearchStr, BrandID, SearchInfo, SortOrderType, PageIndex
 * and RecordCount are shared by every listener and make up the current query. Each getShopList
 * call sends a product page request (type 2) and a brand request (type 1). A brand response with
 * exactly one brand triggers a spec request (type 3), and every response comes back through
 * PostJsonHttp to ArrangeMallResult by its type code. Brand picks and spec clearing come back to
 * this activity as EventBus posts under the "BrandID" and "clear" tags, so registration in
 * initView must come before them.
 */
package io.dcloud.H514D19D6.activity.user.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.history.entity.SearchHistory;
import io.dcloud.H514D19D6.activity.user.shop.adapter.ShopSearchAdapter;
import io.dcloud.H514D19D6.activity.user.shop.adapter.ShopSortAdapter;
import io.dcloud.H514D19D6.activity.user.shop.adapter.SlideslipCatAdapter;
import io.dcloud.H514D19D6.activity.user.shop.adapter.SlideslipSquAdapter;
import io.dcloud.H514D19D6.activity.user.shop.entity.MallBrandBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.MallSearchInfoBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.RecombinationCatBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.ShopBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.SlideslipRecordBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.AnimationUtil;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.DBUtils;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.SPHelper;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.wight.LineWrapLayout;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//商城搜索
@ContentView(R.layout.activity_shop_search)
public class ShopSearchActivity extends BaseActivity implements TextWatcher, BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Its text drives SearchStr through afterTextChanged, and its focus switches the screen
     * between the history panel and the result panel.
     */
    @ViewInject(R.id.et_search)
    EditText et_search;//搜索框

    @ViewInject(R.id.ll_delete)
    LinearLayout ll_delete;//删除搜索框内容

    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private ShopSearchAdapter adapter;

    /**
     * Lives in the footer view added to the result adapter; setEmpty shows it with the "no more"
     * text once the last page is reached.
     */
    private TextView tv_empty;//空的布局显示

    @ViewInject(R.id.rl_result)
    RelativeLayout rl_result;//搜索结果布局

    @ViewInject(R.id.ll_history)
    LinearLayout ll_history;//搜索历史布局

    @ViewInject(R.id.linewraplayout)
    LineWrapLayout linewraplayout;

    /**
     * Sent as SearchKey to both the product and brand requests. Edits (trimmed), history chips and
     * the restored hint all overwrite it.
     */
    private String SearchStr = "";
    /**
     * Only the "BrandID" subscriber sets this. An empty value means no brand filter, and the value
     * goes into the product request as-is.
     */
    private String BrandID = "";//品牌ID
    private String ExternalSource = "";
    private String SpuID = "";//二级分类
    /**
     * Comma-joined spec value ids built by setSearchInfo. For example, checked parent id 3 and
     * child ids 7 and 9 give "3,7,9".
     */
    private String SearchInfo = "";//筛选条件
    /**
     * Set from sortID by sort-row position, or to "3" when the sales tab is tapped. An empty value
     * leaves the order to the server default.
     */
    private String SortOrderType = "";//排序分类
    /**
     * Forwarded as the CategoryID extra when a result row opens the details screen.
     */
    private int CategoryID;//详情中,需要传这个值

    /**
     * Total matching records, parsed from the product response message. Failures and empty pages
     * set it to 0. setEmpty and the load-more check both compare it with PageIndex * PageSize.
     */
    private int RecordCount = 0;
    /**
     * Page numbers start at 1. Pull-to-refresh and every new query reset this; load-more
     * advances it.
     */
    private int PageIndex = 1;
    /**
     * With RecordCount 45 there are three pages. After page 3, 3*20 = 60 >= 45, so load-more stops
     * and the footer shows.
     */
    private int PageSize = 20;
    /**
     * Page 1 replaces this reference with the response list and passes it to the adapter; later
     * pages append to it and only notify the adapter.
     */
    private List<ShopBean.ResultBean> list = new ArrayList<>();//商城数据

    @ViewInject(R.id.ll_sort)
    LinearLayout ll_sort;

    @ViewInject(R.id.iv_tab_1)
    ImageView iv_tab_1;
    @ViewInject(R.id.tv1)
    TextView tv1;
    @ViewInject(R.id.tv2)
    TextView tv2;
    @ViewInject(R.id.tv3)
    TextView tv3;

    private ShopSortAdapter sortAdapter;
    /**
     * Holds the selected sort row position as a string; the sort adapter receives it together with
     * the labels.
     */
    private State sortPosState;
    /**
     * Label shown in tv1 after a sort row is chosen; choosing the sales tab resets it to the
     * default label.
     */
    private String Sort = "综合排序";
    @ViewInject(R.id.sort_recyclerview)
    RecyclerView sort_recyclerview;

    @ViewInject(R.id.rl_screen)
    RelativeLayout rl_screen;//右侧筛选条布局
    @ViewInject(R.id.left_view)
    View left_view;
    @ViewInject(R.id.rl_screen_content)
    RelativeLayout rl_screen_content;
    @ViewInject(R.id.recycleview_squ)
    RecyclerView recycleview_squ;//品牌
    @ViewInject(R.id.recycleview_cat)
    RecyclerView recycleview_cat;//规格

    private List<MallBrandBean.ResultBean> mallBrandList = new ArrayList<>();//品牌数据
    /**
     * Spec groups built by RecombinationData from the spec response and handed to the spec
     * adapter.
     */
    private List<RecombinationCatBean> mallSearchinfoList = new ArrayList<>();//重新组合的结果集

    private SlideslipSquAdapter slideslipSquAdapter;
    private SlideslipCatAdapter slideslipCatAdapter;
    /**
     * Its position holds the selected brand id as a string. It starts from BrandID (empty) and is
     * set automatically when the brand response has exactly one brand.
     */
    private State squState;
    /**
     * Passed to the spec adapter in setLists. catClickListener reads its checked parent and child
     * lists to build SearchInfo.
     */
    private State CatState;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Registration comes first so the "BrandID" and "clear" subscribers are live before any
        // list or filter can post to them.
        EventBus.getDefault().register(this);
        initParameters();
        initScreent();//筛选初始化
        // The keyword saved by the last brand response that returned brands. When present it
        // becomes the hint and SearchStr, and the history panel is shown.
        String Shop_SearchHistory = SPHelper.getDefaultString(this, Constants.Shop_Search_KeyWord, "");
        if (!TextUtils.isEmpty(Shop_SearchHistory)) {
            setSearchHint(Shop_SearchHistory);
            rl_result.setVisibility(View.GONE);
            ll_history.setVisibility(View.VISIBLE);
        }

        // Rebuilds the history chips from the database, removing any existing chips first so none
        // are duplicated.
        List<SearchHistory> searchHistories = DBUtils.getAllSearchHistory("Shop_SearchHistory");
        if (linewraplayout != null) {
            linewraplayout.removeAllViews();
        }
        for (SearchHistory searchHistory : searchHistories) {
            addSearchHistory(searchHistory.getContent());
        }

    }

    @Override
    protected void setListener() {
        et_search.addTextChangedListener(this);
        et_search.setOnFocusChangeListener(focusChangeListener);
        et_search.setOnEditorActionListener(mEditorActionListener);
    }

    /**
     * The keyboard opens only when no keyword was restored in initView, which runs earlier.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (TextUtils.isEmpty(SearchStr)) {
            Util util = new Util();
            util.showKeyBoard(this, et_search);
        }
    }

    /**
     * 初始化变量
     */
    private void initParameters() {
        // The adapter must exist before initFootView adds the footer to it. The library's
        // load-more view is turned off because load-more shows a dialog instead.
        adapter = new ShopSearchAdapter(this);
        LinearLayoutManager shopLinearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(shopLinearLayoutManager);
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        mRefreshLayout.setDelegate(this);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setRefreshTopTex("找代练,就上LOL手游代练");
        mRefreshLayout.setIsShowLoadingMoreView(false);
        recyclerView.setAdapter(adapter);
        adapter.setItemOnlick(shopAdapterListener);
        initFootView();
        initSortParamenters();
    }

    /**
     * The footer gets a 48dp bottom margin so the "no more" text sits clear of the bottom edge.
     */
    private void initFootView() {
        //初始化FootView
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, Util.dip2px(this, 48));
        view.setLayoutParams(params);
        adapter.addfooter(view);
    }

    /*初始化排序条件*/
    private void initSortParamenters() {
        sortAdapter = new ShopSortAdapter(this);
        sort_recyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        sort_recyclerview.setAdapter(sortAdapter);
        // Position "0" marks the first sort row as selected at start, which maps to the empty
        // default order in sortID.
        sortPosState = new State();
        sortPosState.setPostion("0");
        sortAdapter.setMyClick(sortAdapterListener);
        // Row positions from this array index into sortID when a row is clicked.
        List<String> sortList = Arrays.asList(getResources().getStringArray(R.array.shop_sort_list_type1));
        sortAdapter.setLists(sortList, sortPosState);
    }

    /**
     * Brands are laid out in a three-column grid and spec groups in a vertical list. squState
     * starts from BrandID, which is still empty here.
     */
    private void initScreent() {
        squState = new State();
        CatState = new State();
        slideslipSquAdapter = new SlideslipSquAdapter(this);
        slideslipCatAdapter = new SlideslipCatAdapter(this, 1);
        squState.setPostion(BrandID);
        recycleview_squ.setLayoutManager(new GridLayoutManager(this, 3));
        recycleview_cat.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recycleview_squ.setAdapter(slideslipSquAdapter);
        recycleview_cat.setAdapter(slideslipCatAdapter);
        slideslipSquAdapter.setAdapterClick(squAdapterListener);
        slideslipCatAdapter.setMyOnClick(catClickListener);
    }

    /**
     * 设置搜索提示
     *
     * @param hint
     */
    private void setSearchHint(String hint) {
        // Posts the keyword under the "ChangeShopStr" tag. It also shows the keyword as the hint
        // rather than as text, so the box stays empty while SearchStr still carries it into the
        // next search.
        EventBus.getDefault().post(hint, "ChangeShopStr");
        SpannableString spannableString = new SpannableString(hint);
        et_search.setHint(spannableString);
        SearchStr = hint;
    }

    /**
     * Only the ll1 id opens a panel, namely the sort list.
     */
    private void showMarquee(int id) {
        if (id == R.id.ll1) {
            showTab(ll_sort, iv_tab_1);
        }
    }

    /**
     * Example with PageSize 20 and RecordCount 45: at PageIndex 2, 40 < 45 hides the footer; at
     * PageIndex 3, 60 >= 45 shows "no more". A RecordCount of 0 also clears the list. The refresh
     * indicator is ended on every path.
     */
    private void setEmpty() {
        if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
            if (RecordCount == 0) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            tv_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("没有更多商品了");
        } else {
            tv_empty.setVisibility(View.GONE);
        }
        mRefreshLayout.endRefreshing();
    }

    /*隐藏所有条件*/
    public boolean hideMarquee() {
        if (ll_sort.isShown()) {
            hideTab(ll_sort, iv_tab_1);
            return true;
        } else {
            return false;
        }
    }

    /*隐藏指定条件*/
    private void hideTab(LinearLayout lable, ImageView arrow) {
        // Rotates the arrow from -180 back to 0, undoing the rotation started in showTab.
        arrow.startAnimation(AnimationUtil.RotateAnimationSet(-180, 0));
        lable.startAnimation(AnimationUtil.disappearAniation());
        lable.setVisibility(View.GONE);
    }

    /*显示指定条件*/
    private void showTab(LinearLayout lable, ImageView arrow) {
        arrow.startAnimation(AnimationUtil.RotateAnimationSet(0, -180));
        lable.setVisibility(View.VISIBLE);
        lable.setAnimation(AnimationUtil.appearAniation());
    }

    /*设置排序文本和颜色*/
    private void setTabText(int type) {
        setTabTxtColor(type);
        switch (type) {
            //排序
            case 1:
                tv1.setText(Sort);
                break;
            //销量
            case 2:
                Sort = "综合排序";
                tv2.setText("销量");
                break;
            case 3:
                tv3.setText("筛选");
                break;

        }
    }

    /*设置排序文本颜色*/
    private void setTabTxtColor(int type) {
        // Types 1 and 2 highlight one of tv1 and tv2 and grey the other. Types 3 and 4 highlight
        // or grey tv3 on its own, marking whether any brand or spec filter is active.
        switch (type) {
            case 1:
                tv1.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv2.setTextColor(ContextCompat.getColor(this, R.color.dialog_text));
                break;
            case 2:
                tv2.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv1.setTextColor(ContextCompat.getColor(this, R.color.dialog_text));
                break;
            case 3:
                tv3.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                break;
            case 4:
                tv3.setTextColor(ContextCompat.getColor(this, R.color.dialog_text));
                break;

        }
    }

    /*
     * 显示隐藏筛选
     * */
    private void showSceent(boolean bool) {
        if (!bool) {
            rl_screen_content.setAnimation(AnimationUtil.LeftOut(300));
            rl_screen_content.setVisibility(View.GONE);
            left_view.setVisibility(View.GONE);
            left_view.setAnimation(AnimationUtil.disappearAniation());
            rl_screen.setVisibility(View.GONE);

        } else {
            rl_screen.setVisibility(View.VISIBLE);
            left_view.setVisibility(View.VISIBLE);
            rl_screen_content.setVisibility(View.VISIBLE);
            left_view.setAnimation(AnimationUtil.appearAniation(300));
            rl_screen_content.startAnimation(AnimationUtil.RightIn(300));
        }

    }

    /**
     * Losing focus shows the results and closes the keyboard; gaining focus shows the history
     * chips.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                rl_result.setVisibility(View.VISIBLE);
                ll_history.setVisibility(View.GONE);
                Util.closeKeyBoard(ShopSearchActivity.this, et_search);
            } else {
                rl_result.setVisibility(View.GONE);
                ll_history.setVisibility(View.VISIBLE);
            }
        }
    };

    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // IME actions may arrive with a null event, so the Enter-key check guards against null
            // before reading the key code.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                // Trimmed text; an empty box keeps the current keyword, such as the restored hint.
                String etStr = et_search.getText().toString().trim();
                if (!TextUtils.isEmpty(etStr)) {
                    SearchStr = etStr;
                }
                // SearchStr is settled before clearFocus because clearFocus writes it to the
                // history.
                PageIndex = 1;

                clearFocus();
                //点击搜索,显示搜索结果
                getShopList();
                // Returning true consumes the action so the IME does not handle it again.
                return true;
            }
            return false;
        }
    };
    /**
     * 点击搜索时,关掉键盘等
     */
    private void clearFocus() {
        // Saves the current keyword and rebuilds the chips. Clearing focus then fires
        // focusChangeListener, which switches to the result panel.
        addHisotry();
        et_search.clearFocus();
        Util.closeKeyBoard(this, et_search);
    }

    private MyClickListener<ShopBean.ResultBean> shopAdapterListener = new MyClickListener<ShopBean.ResultBean>() {
        @Override
        public void onClick(ShopBean.ResultBean bean, int type) {
            // The clicked row's id is passed as ProductSkuID.
            startActivity(new Intent(ShopSearchActivity.this, ShopDetailsActivity.class)
                    .putExtra("CategoryID", CategoryID)
                    .putExtra("ProductSkuID", bean.getId()));
        }
    };

    /**
     * Here type is the clicked row position. For example, position 2 gives sortID[2] = "1". sortID
     * has four entries, so the sort array must not have more than four rows.
     */
    private MyClickListener<String> sortAdapterListener = new MyClickListener<String>() {
        @Override
        public void onClick(String bean, int type) {
            Sort = bean;
            setTabText(1);
            sortPosState.setPostion("" + type);
            Sort = bean;
            //设置排序类型
            SortOrderType = sortID[type];
            sortAdapter.notifyDataSetChanged();
            //关闭显示内容
            hideMarquee();
            //请求排序
            PageIndex = 1;
            getShopList();
        }
    };

    private MyClickListener<MallBrandBean.ResultBean> squAdapterListener = new MyClickListener<MallBrandBean.ResultBean>() {
        @Override
        public void onClick(MallBrandBean.ResultBean bean, int type) {
            // Redraws the selection first. The post then sends the clicked brand id to this
            // activity's BrandID subscriber, or an empty id when squState's position is empty (the
            // brand was deselected).
            slideslipSquAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(TextUtils.isEmpty(squState.getPostion()) ? "" : "" + bean.getId(), "BrandID");
        }
    };

    private MyClickListener<SlideslipRecordBean> catClickListener = new MyClickListener<SlideslipRecordBean>() {
        @Override
        public void onClick(SlideslipRecordBean cBean, int type) {
            // SearchInfo is rebuilt from scratch on each click, with parent ids first and then
            // child ids. The filter tab is highlighted while either a spec or a brand filter is
            // set.
            List<RecombinationCatBean.ResultBean> parentChecks = CatState.getParentChecks();
            List<RecombinationCatBean.ResultBean> childChecks = CatState.getChildChecks();
            SearchInfo = "";
            if (parentChecks.size() > 0) {
                //筛选条件,第一条
                setSearchInfo(parentChecks);
            }
            if (childChecks.size() > 0) {
                setSearchInfo(childChecks);
            }
            slideslipCatAdapter.notifyDataSetChanged();

            if (TextUtils.isEmpty(SearchInfo) && TextUtils.isEmpty(BrandID)) {
                setTabText(4);
            } else {
                setTabText(3);
            }
            PageIndex = 1;
            getShopList();

        }
    };


    /**
     * Pull-to-refresh always restarts from page 1 with the current filters.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        PageIndex = 1;
        getShopList();
    }

    /**
     * Example: RecordCount 45 at PageIndex 2 gives 40 < 45, so page 3 is requested after 200 ms.
     * The dialog and the loading state end 1 s after that, whether or not the response has
     * arrived. Returning false tells the layout that nothing more is loading.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        //执行总条目数 大于 当前页面RecordCount>=当前第几页PageIndex乘以每页显示数量PageSize
        if (RecordCount != 0 && PageIndex * PageSize < RecordCount) {
            Util.showDialog(getSupportFragmentManager());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageIndex++;
                    getShopList();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Util.dismissLoading();
                            refreshLayout.endLoadingMore();
                        }
                    }, 1000);
                }
            }, 200);
            return true;
        } else
        //已加载全部
        {
            refreshLayout.endLoadingMore();
            return false;
        }
    }


    /**
     * Bound by xUtils to these view ids. Taps on ll1, ll2 and ll3 first close an open sort panel
     * and stop there if one was open.
     */
    @Event(value = {R.id.ll_back, R.id.ll_delete, R.id.ll_search_clear, R.id.tv_right,
            R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll_sort, R.id.left_view})
    private void MyOnlick(View view) {
        switch (view.getId()) {
            //左边返回
            case R.id.ll_back:
                onBackPressed();
                break;
            case R.id.ll_delete:
                //清空搜索
                et_search.setText("");
                // The focus steps run focusChangeListener for each change that actually happens,
                // and the keyboard is then reopened for new input.
                et_search.requestFocus();
                et_search.clearFocus();
                Util util = new Util();
                util.showKeyBoard(this, et_search);
                break;
            //清除搜索历史
            case R.id.ll_search_clear:
                //删除数据库全部
                DBUtils.deleteAllSearchHistory("Shop_SearchHistory");
                SPHelper.getDefaultSP(this).edit().remove(Constants.Shop_Search_KeyWord).apply();
                linewraplayout.removeAllViews();
                break;
            //点击搜索
            case R.id.tv_right:
                String etStr = et_search.getText().toString().trim();
                LogUtil.e("etStr;" + etStr);
                // The panels switch here when text was typed or there is no keyword at all;
                // otherwise the focus listener switches them when clearFocus runs. The search is
                // sent even with an empty keyword.
                if (!TextUtils.isEmpty(etStr) || TextUtils.isEmpty(SearchStr)) {
                    rl_result.setVisibility(View.VISIBLE);
                    ll_history.setVisibility(View.GONE);
                    Util.closeKeyBoard(this, et_search);
                }
                clearFocus();
                PageIndex = 1;
                getShopList();
                break;
            //点击1
            case R.id.ll1:
                if (hideMarquee()) {
                    return;
                }
                showMarquee(R.id.ll1);
                break;
            //点击2
            case R.id.ll2:
                if (hideMarquee()) {
                    return;
                }
                // The sales order "3" is set directly, not through sortID, and the sort row
                // selection is left unchanged.
                SortOrderType = "3";
                setTabText(2);
                PageIndex = 1;
                getShopList();
                break;
            //点击3
            case R.id.ll3:
                if (hideMarquee()) {
                    return;
                }
                showSceent(true);
                break;
            //点击空布局
            case R.id.left_view:
                showSceent(false);
                break;
            // Tapping the open sort panel's container closes it.
            case R.id.ll_sort:
                hideMarquee();
                break;

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The delete button shows only while the box has text. SearchStr follows the trimmed text on
     * every edit, so emptying the box also empties the keyword.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int len = et_search.getText().length();
        ll_delete.setVisibility(len > 0 ? View.VISIBLE : View.GONE);
        SearchStr = et_search.getText().toString().trim();
        LogUtil.e("SearchStr:" + SearchStr);
    }

    /**
     * Each chip restarts the search with its own text. SearchStr is set before clearFocus so the
     * chip's keyword is the one written to history. setText then triggers afterTextChanged, which
     * sets the same trimmed value.
     */
    private void addSearchHistory(final String search) {
        TextView view = (TextView) View.inflate(this, R.layout.item_search, null);
        view.setText(search);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchStr = search;
                clearFocus();
                et_search.setText(SearchStr.trim());
                PageIndex = 1;
                getShopList();
            }
        });
        linewraplayout.addView(view);
    }

    /**
     * 添加历史搜索记录
     */
    private void addHisotry() {
        LogUtil.e("SearchStr:" + SearchStr.trim());
        if (!TextUtils.isEmpty(SearchStr.trim())) {
            DBUtils.addSearchHistory(SearchStr.trim(), "Shop_SearchHistory");
        }
        List<SearchHistory> searchHistories = DBUtils.getAllSearchHistory("Shop_SearchHistory");
        if (linewraplayout != null) {
            linewraplayout.removeAllViews();
        }
        for (SearchHistory searchHistory : searchHistories) {
            addSearchHistory(searchHistory.getContent());
        }
    }

    /**
     * Maps the sort row position to OrderType; position 0 sends an empty order.
     */
    private String[] sortID = {"", "5", "1", "2"};

    /**
     * 获取商城商品列表
     */
    private void getShopList() {
        LogUtil.e("当前搜索：" + SearchStr);
        String uri = "mallTwo/GetSearchProductPageList";
        String[] keys = new String[]{"PageIndex", "PageSize", "CategoryID", "BrandID", "ExternalSource", "SpuID",
                "SearchInfo", "OrderType", "IsCollection", "UserID", "SearchKey", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(PageIndex + "");
        values.add(PageSize + "");
        values.add("");//categoryID
        values.add(BrandID + "");
        values.add("");
        values.add("");
        values.add(SearchInfo + "");
        values.add(SortOrderType + "");
        values.add("");//收藏
        values.add("" + Util.getUserId());
        values.add(SearchStr);
        values.add("1.0");
        // TimeStamp is the current time in seconds, sent as a string.
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        PostJsonHttp(2, uri, keys, values);
        GetSearchMallBrand();
    }

    /*获取品牌*/
    private void GetSearchMallBrand() {
        String uri = "mallTwo/GetSearchMallBrand";
        String[] keys = new String[]{"CategoryID", "SpuID", "SearchKey", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("");//categoryID
        values.add("");
        values.add(SearchStr);
        values.add("1.0");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        PostJsonHttp(1, uri, keys, values);
    }

    /*根据品牌获取规格*/
    public void GetMallSearchInfo(String BrandID) {
        String uri = "mallTwo/GetMallSearchInfo";
        String[] keys = new String[]{"CategoryID", "BrandID", "ExternalSource", "SpuID", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add("");//categoryID
        values.add(BrandID);//品牌ID
        values.add("");
        values.add("");
        values.add("1.0");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond())+"");
        PostJsonHttp(3, uri, keys, values);
    }

    /*处理返回结果*/
    private void ArrangeMallResult(String str, int type) {
        if (str == null || TextUtils.isEmpty(str)) {
            return;
        }

        if (type == 1) {
            if (TextUtils.isEmpty(str)) {
                return;
            }
            MallBrandBean mallProSpuBean = GsonTools.changeGsonToBean(str, MallBrandBean.class);
            if (mallProSpuBean.getReturnCode() == 1) {
                if(mallProSpuBean.getResult()!=null&&mallProSpuBean.getResult().size()>0) {
                    SPHelper.putDefaultString(ShopSearchActivity.this, Constants.Shop_Search_KeyWord, SearchStr);
                    setSearchHint(SearchStr);
                    mallBrandList = mallProSpuBean.getResult();
                    if(mallBrandList.size()==1){
                        squState.setPostion(""+mallBrandList.get(0).getId());
                        GetMallSearchInfo(squState.getPostion());
                    }
                    slideslipSquAdapter.setLists(mallBrandList, squState);
                }
            }

        } else if (type == 2) {
            ShopBean shopBean = GsonTools.changeGsonToBean(str, ShopBean.class);
            if (shopBean.getReturnCode() == 1) {
                RecordCount = Integer.parseInt(shopBean.getMessage());
                if (shopBean.getResult() != null && shopBean.getResult().size() > 0) {
                    if (PageIndex == 1) {
                        list = shopBean.getResult();
                        adapter.setLists(list, null);
                    } else {
                        list.addAll(shopBean.getResult());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    RecordCount = 0;
                }

            } else {
                RecordCount = 0;
            }

            setEmpty();
        } else if (type == 3) {
            MallSearchInfoBean mallSearchInfoBean = GsonTools.changeGsonToBean(str, MallSearchInfoBean.class);
            if (mallSearchInfoBean.getReturnCode() == 1) {
                if (mallSearchInfoBean.getResult() != null && mallSearchInfoBean.getResult().size() > 0) {
                    RecombinationData(mallSearchInfoBean.getResult());
                }
            }
        }
    }

    /*重新组合数据*/
    private void RecombinationData(List<MallSearchInfoBean.ResultBean> list) {
        int ReplaceId = -1;
        List<RecombinationCatBean> recombinationCatBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MallSearchInfoBean.ResultBean bean = list.get(i);
            if (ReplaceId != bean.getSpecid()) {
                ReplaceId = bean.getSpecid();
                RecombinationCatBean rCatbean = new RecombinationCatBean();
                rCatbean.setSpecid(bean.getSpecid());
                rCatbean.setSpecname(bean.getSpecname());
                rCatbean.setParentid(bean.getParentid());
                List<RecombinationCatBean.ResultBean> rList = new ArrayList<>();
                setResultBean(bean, rList);
                rCatbean.setList(rList);
                recombinationCatBeans.add(rCatbean);
            } else if (ReplaceId == bean.getSpecid() && recombinationCatBeans.size() > 0) {
                RecombinationCatBean rCatbean = recombinationCatBeans.get(recombinationCatBeans.size() - 1);
                List<RecombinationCatBean.ResultBean> rList = rCatbean.getList();
                setResultBean(bean, rList);
            }
        }
        mallSearchinfoList = recombinationCatBeans;
        slideslipCatAdapter.setLists(mallSearchinfoList, CatState);

    }

    /**
     * Copies the value, id, specid and parentid of one spec row into a new entry appended to the
     * given group list.
     */
    private void setResultBean(MallSearchInfoBean.ResultBean bean, List<RecombinationCatBean.ResultBean> resultBeans) {
        RecombinationCatBean.ResultBean resultBean = new RecombinationCatBean.ResultBean();
        resultBean.setSpecvalue(bean.getSpecvalue());
        resultBean.setId(bean.getId());
        resultBean.setSpecid(bean.getSpecid());
        resultBean.setParentid(bean.getParentid());
        resultBeans.add(resultBean);
    }

    /**
     * Appends each id with a comma unless SearchInfo is still empty; callers reset it to empty
     * before the first call.
     */
    private void setSearchInfo(List<RecombinationCatBean.ResultBean> list) {
        for (RecombinationCatBean.ResultBean resultBean : list) {
            if (TextUtils.isEmpty(SearchInfo)) {
                SearchInfo = "" + resultBean.getId();
            } else {
                SearchInfo += "," + resultBean.getId();
            }
        }
    }

    /*选择品牌*/
    @Subscriber(tag = "BrandID")
    private void BrandID(String BrandIDs) {
        this.BrandID = BrandIDs;
        LogUtil.e("BrandID:" + this.BrandID);
        if (TextUtils.isEmpty(SearchInfo) && TextUtils.isEmpty(BrandID)) {
            setTabText(4);
        } else {
            setTabText(3);
        }
        PageIndex = 1;
        getShopList();
        GetMallSearchInfo(BrandID);
    }

    /*取消所有规格*/
    @Subscriber(tag = "clear")
    private void clear(String cat) {
        this.SearchInfo = "";
        this.SpuID = "";
        //显示筛选
        setTabText(4);
        PageIndex = 1;
        getShopList();
    }

    /*****************************http***********************************************************/
    public void PostJsonHttp(final int type, String uri, String[] key, List<String> value) {
        Observable.getInstance().
                PostJsonHttp(uri, key, value).compose(this.<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()) //请求网络 在调度者的IO线程
                .observeOn(AndroidSchedulers.mainThread()) //请求完成后在主线程更显UI
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String entity) {
                        ArrangeMallResult(entity, type);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // A failed later page steps back to the last loaded page and keeps its
                        // rows; a failed first page resets the total and shows the "no more"
                        // footer. Brand and spec failures leave the screen as is.
                        if (type == 2) {//搜索条件
                            if (PageIndex > 1) {
                                PageIndex--;
                            } else {
                                RecordCount = 0;
                            }
                            setEmpty();
                        }
                    }

                    @Override
                    public void onComplete() {


                    }
                });
    }
}
