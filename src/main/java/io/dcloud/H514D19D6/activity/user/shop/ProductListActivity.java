/*
 * Shows the products of one store category as a paged list split into sections by SPU tab, under
 * an ad banner, with a sort dropdown, a sales sort and a slide-in filter of brands and spec
 * values. initView sets up the list adapter, header, footer and filter adapters; getIntentData
 * then fixes CategoryID, either from a passed MaliInfoBean or through GetCategoryName, and getData
 * requests ads, SPU tabs and filter lists. The SPU reply builds the tabs and calls RefreshList,
 * which resets paging and requests page 1 for spuids[PosSpu]; each reply is merged into list by
 * GetProductPageList. Loading more first fetches further pages of the current SPU, then moves
 * PosSpu to the next tab and appends its products as a new section. Section ends are recorded in
 * LocationPos and InTotalSpuIDs so that scrolling can move the tab bar, and sort, sales, brand,
 * spec and tab changes edit the shared filter fields and call RefreshList again.
 */
package io.dcloud.H514D19D6.activity.user.shop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.AddActivity;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.BaseWebActivity;
import io.dcloud.H514D19D6.activity.FastLoginActivity;
import io.dcloud.H514D19D6.activity.order.fragment.BlankFragment;
import io.dcloud.H514D19D6.activity.share.acceptance_code.entity.AcceptUserBean;
import io.dcloud.H514D19D6.activity.user.shop.adapter.ProductListAdapter;
import io.dcloud.H514D19D6.activity.user.shop.adapter.ShopSortAdapter;
import io.dcloud.H514D19D6.activity.user.shop.adapter.SlideslipCatAdapter;
import io.dcloud.H514D19D6.activity.user.shop.adapter.SlideslipSquAdapter;
import io.dcloud.H514D19D6.activity.user.shop.entity.CategoryBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.MaliAdBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.MaliInfoBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.MallBrandBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.MallProSpuBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.MallSearchInfoBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.RecombinationCatBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.ShopBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.SlideslipRecordBean;
import io.dcloud.H514D19D6.adapter.ImageAdapter;
import io.dcloud.H514D19D6.entity.BasicsBean;
import io.dcloud.H514D19D6.entity.Notice;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.entity.WebBean;
import io.dcloud.H514D19D6.http.Observable;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.AnimationUtil;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.GsonTools;
import io.dcloud.H514D19D6.utils.TimeUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/*
 *商城 商品列表
 */
@ContentView(R.layout.actiivty_product_list)
public class ProductListActivity extends BaseActivity {
    /**
     * ll_tab is the floating label bar; onScrolled shows it only once the list has scrolled by
     * FixDistance. Its tv1 to tv3 labels are kept in step with the labelText copies in the list
     * header by setTabText and setTabTxtColor.
     */
    @ViewInject(R.id.ll_tab)
    LinearLayout ll_tab;
    /**
     * item receives a top padding equal to the status bar height, once, in onWindowFocusChanged.
     */
    @ViewInject(R.id.item)
    RelativeLayout item;
    /**
     * ll_sort is the sort dropdown. ll1 opens it through showMarquee, and hideMarquee closes it,
     * rotating tabArrow1 each way.
     */
    @ViewInject(R.id.ll_sort)
    LinearLayout ll_sort;
    @ViewInject(R.id.tv1)
    TextView tv1;
    @ViewInject(R.id.tv2)
    TextView tv2;
    @ViewInject(R.id.tv3)
    TextView tv3;
    /**
     * tv_empty lives in the list footer built by initFootView, and setEmpty shows or hides it.
     */
    private TextView tv_empty;
    @ViewInject(R.id.iv_tab_1)
    ImageView tabArrow1;
    @ViewInject(R.id.iv_tab_2)
    ImageView tabArrow2;
    @ViewInject(R.id.iv_tab_3)
    ImageView tabArrow3;
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;
    @ViewInject(R.id.bgarefreshlayout)
    BGARefreshLayout mRefreshLayout;
    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.sort_recyclerview)
    RecyclerView sort_recyclerview;
    /**
     * rl_screen, rl_screen_content and left_view form the filter panel and are shown or hidden
     * together by showSceent.
     */
    @ViewInject(R.id.rl_screen)
    RelativeLayout rl_screen;
    @ViewInject(R.id.rl_screen_content)
    RelativeLayout rl_screen_content;
    @ViewInject(R.id.recycleview_cat)
    RecyclerView recycleview_cat;
    @ViewInject(R.id.recycleview_squ)
    RecyclerView recycleview_squ;
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;
    @ViewInject(R.id.left_view)
    View left_view;
    @ViewInject(R.id.nested_scrollview)
    NestedScrollView nestedScrollView;
    /**
     * sliding_tab is bound in initTab to a ViewPager of blank pages; its tab index is the same as
     * PosSpu.
     */
    @ViewInject(R.id.sliding_tab)
    SlidingTabLayout sliding_tab;

    /**
     * type is -1 when the intent has no extra. Type 1 reads an AcceptUserBean and sends "1" as the
     * collection argument. Any other value is resolved through GetCategoryName, and types 4 and 5
     * also seed BrandID or SpuID from that lookup.
     */
    private int type, CategoryID;
    private AcceptUserBean.ResultBean acceptResultBean;
    private MaliInfoBean.ResultBean maliInfoBean;
    private ProductListAdapter adapter;
    private LinearLayout lable;
    private TextView labelText1, labelText2, labelText3;
    private ImageView labelArrow1;
    private ShopSortAdapter sortAdapter;
    private LinearLayoutManager shopLinearLayoutManager;
    private BGANormalRefreshViewHolder refreshViewHolder;
    private SlideslipSquAdapter slideslipSquAdapter;
    private SlideslipCatAdapter slideslipCatAdapter;
    private View shopHead;
    /**
     * sortPosState holds the chosen sort row as text, and squState holds the chosen brand id; both
     * are handed to their adapters.
     */
    private State sortPosState, squState;
    /**
     * SortOrderType is sent as the order parameter: "" by default, a sortID entry after a dropdown
     * pick, or "3" for sales.
     */
    private String SortOrderType = "";
    private String Sort = "综合排序";
    /**
     * PageIndex is the 1-based page within the current SPU, and RecordCount is that SPU's total
     * parsed from the reply. The SPU counts as fully loaded once PageIndex * PageSize reaches
     * RecordCount.
     */
    private int PageIndex = 1, PageSize = 20, RecordCount = 0, BeforeCount = 0;
    /**
     * SearchInfo holds the checked spec value ids joined by commas. An empty BrandID means no
     * brand is chosen, and SpuID is the SPU sent with each list request.
     */
    private String SearchInfo = "", ExternalSource = "", BrandID = "", SpuID = "", moveSpuID = "", value = "";
    private Banner mBanner;
    /**
     * A tab tap sets Refresh so that the next list reply replaces list instead of adding a
     * section; that reply clears the flag again.
     */
    boolean Refresh = false;
    /**
     * list holds the rows shown by the adapter. GetProductPageList either replaces it with a
     * reply's rows or appends to it.
     */
    private List<ShopBean.ResultBean> list = new ArrayList<>();
    private List<MaliAdBean.ResultBean> maliADList = new ArrayList<>();
    private List<MallProSpuBean.ResultBean> mallProSpuList = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * CatState carries the checked parent and child spec rows shared with the spec adapter;
     * refreshScreenList replaces it with an empty one.
     */
    private State CatState = new State<>();
    private String[] mTitles;
    /**
     * show makes the status bar padding run only on the first focus gain.
     */
    private boolean show = true;
    /**
     * sortID maps a sort row index to its order code. The sort list therefore must not have more
     * than four rows.
     */
    private String[] sortID = {"", "5", "1", "2"};
    /**
     * InTotalSpuIDs and LocationPos are parallel lists: entry i is the i-th SPU added to list and
     * the list position where its section ends. RefreshList clears both.
     */
    private List<String> InTotalSpuIDs = new ArrayList<>();
    private List<Integer> LocationPos = new ArrayList<>();
    private List<Notice> imgs = new ArrayList<>();
    private ImageAdapter imageAapter;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    //品牌点击
    private MyClickListener<MallBrandBean.ResultBean> squAdapterListener = new MyClickListener<MallBrandBean.ResultBean>() {
        @Override
        public void onClick(MallBrandBean.ResultBean bean, int index) {
            slideslipSquAdapter.notifyDataSetChanged();
            // BrandID is the brand id with an empty string appended, so it is never empty here,
            // and the branch below takes setTabText(3) to highlight the filter label. The tabs and
            // their pages are then cleared and requested again for this brand, and that reply
            // rebuilds them and reloads the list.
            BrandID = bean.getId() + "";
            if (TextUtils.isEmpty(SearchInfo) && TextUtils.isEmpty(BrandID)) {
                setTabText(4);
            } else {
                setTabText(3);
            }
            mallProSpuList.clear();
            mFragments.clear();
            sliding_tab.notifyDataSetChanged();
            GetMallProductSpu(CategoryID, BrandID);
        }
    };
    /**
     * Runs after a spec value is ticked or unticked. SearchInfo is rebuilt from scratch, parent
     * checks first and then child checks. The filter label is highlighted when a spec or a brand
     * is set and greyed otherwise, and the list reloads from page 1.
     */
    private MyClickListener<SlideslipRecordBean> catClickListener = new MyClickListener<SlideslipRecordBean>() {
        @Override
        public void onClick(SlideslipRecordBean bean, int index) {
            List<RecombinationCatBean.ResultBean> parentChecks = CatState.getParentChecks();
            List<RecombinationCatBean.ResultBean> childChecks = CatState.getChildChecks();
            SearchInfo = "";
            if (parentChecks.size() > 0)
                setSearchInfo(parentChecks);
            if (childChecks.size() > 0)
                setSearchInfo(childChecks);

            slideslipCatAdapter.notifyDataSetChanged();
            if (TextUtils.isEmpty(SearchInfo) && TextUtils.isEmpty(BrandID)) {
                setTabText(4);
            } else {
                setTabText(3);
            }
            // SpuID falls back to empty when there are no tabs. RefreshList sets SpuID again from
            // spuids, so the tab at PosSpu decides which SPU is fetched.
            SpuID = mallProSpuList != null && !mallProSpuList.isEmpty() ? mallProSpuList.get(PosSpu).getId() + "" : "";
            RefreshList();
        }
    };
    private int PosSpu = 0;
    /**
     * A tab tap makes that tab the current SPU and drops the brand and spec filters, because
     * GetMallBrand and GetMallSearchInfo are keyed by SpuID. refreshScreenList then reloads those
     * choices for the new SPU.
     */
    private OnTabSelectListener tabSgSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            PosSpu = position;
            if (spuids != null && spuids.size() > 0)
                SpuID = spuids.get(position);
            // Refresh forces the next list reply into its replacing branch, so the tapped SPU
            // starts a fresh list instead of being added as another section.
            Refresh = true;
            clearCheckID();
            RefreshList();
            refreshScreenList();
        }

        @Override
        public void onTabReselect(int position) {
            LogUtil.e("onTabReselect");
        }
    };
    //排序
    private MyClickListener<String> sortAdapterListener = new MyClickListener<String>() {
        // Sort is set before setTabText(1) because that call copies Sort into tv1 and labelText1.
        // The index is stored as text in sortPosState, the State given to sortAdapter in
        // initSortParamenters.
        @Override
        public void onClick(String bean, int index) {
            Sort = bean;
            setTabText(1);
            sortPosState.setPostion(index + "");
            Sort = bean;
            // The row index goes straight into sortID: index 0 sends an empty code, and indexes 1
            // to 3 send "5", "1" and "2".
            SortOrderType = sortID[index];
            sortAdapter.notifyDataSetChanged();
            // The dropdown is closed before the reload starts.
            hideMarquee();
            RefreshList();
        }
    };

    /**
     * 商品点击，进入详情
     */
    private MyClickListener<ShopBean.ResultBean> shopAdapterListener = new MyClickListener<ShopBean.ResultBean>() {
        // Opens the details of the tapped row, passing this list's CategoryID and passing type as
        // Entrance.
        @Override
        public void onClick(ShopBean.ResultBean bean, int index) {
            LogUtil.e("改名卡:" + CategoryID + "," + bean.getId() + "," + type);
            startActivity(new Intent(ProductListActivity.this, ShopDetailsActivity.class).
                    putExtra("CategoryID", CategoryID).putExtra("ProductSkuID", bean.getId()).putExtra("Entrance", type));
        }
    };
    /*购买商品 - 收藏*/
    private MyClickListener<ShopBean.ResultBean> CollectionListener = new MyClickListener<ShopBean.ResultBean>() {
        @Override
        public void onClick(ShopBean.ResultBean bean, int index) {
            // Sends 0 when the row has isusercollection 1 and sends 1 otherwise, so each tap flips
            // the mark. UptCollection reloads the list on success so the new mark shows.
            UptCollection(bean.getIsusercollection() == 1 ? 0 : 1, bean.getId() + "");
        }
    };
    private List<MallBrandBean.ResultBean> mallBrandList = new ArrayList<>();
    private List<RecombinationCatBean> mallSearchinfoList = new ArrayList<>();

    @Override
    public void onResume() {
        super.onResume();
        ImmersionBar.with(this).reset().statusBarDarkFont(true).init();//分别界面设置
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs only on the first focus gain, while show is still true. The chain takes the first
        // nonzero height from four status bar helpers, then falls back to the navigation bar
        // height, and the result pads the top of item.
        if (hasFocus && show) {
            int height = Util.getStatusBarHeight3(this);
            if (height != 0) {
            } else {
                height = Util.getStatusBarHeight(this);
                if (height != 0) {
                } else {
                    height = Util.getStatusBarHeight2(this);
                    if (height != 0) {
                    } else {
                        height = Util.getStatusBarHeight4(this);
                        if (height != 0) {
                        } else {
                            height = ImmersionBar.getNavigationBarHeight(this);
                        }
                    }
                }
            }
            item.setPadding(0, height, 0, 0);
            show = false;
        }
    }

    /**
     * The order matters. initParameters creates adapter before getIntentData, which may call
     * adapter.setLevel. initScreent creates squState and the filter adapters used by clearCheckID
     * and by the brand and spec replies.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);//注解注册
        type = getIntent().getIntExtra("type", -1);//判断是普通进来，还是蓝钻进来
        addSideslipClose = false;
        initParameters();
        initScreent();
        //获取banner
        getIntentData();
    }

    @Override
    protected void setListener() {
        recyclerView.addOnScrollListener(recyclerViewListener);
    }


    @Override
    protected void processLogic(Bundle savedInstanceState) {


    }

    /**
     * Builds the filter panel: a vertical list of spec groups wired to catClickListener and a
     * three-column brand grid wired to squAdapterListener, with squState starting at the current
     * BrandID. Nested scrolling is turned off on both lists so they do not take nested scroll
     * events themselves.
     */
    private void initScreent() {
        slideslipCatAdapter = new SlideslipCatAdapter(this, 1);//初始化
        recycleview_cat.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycleview_cat.setAdapter(slideslipCatAdapter);
        slideslipCatAdapter.setMyOnClick(catClickListener);


        squState = new State();//初始化
        slideslipSquAdapter = new SlideslipSquAdapter(this);//初始化
        squState.setPostion(BrandID);
        recycleview_squ.setLayoutManager(new GridLayoutManager(this, 3));
        recycleview_squ.setAdapter(slideslipSquAdapter);
        slideslipSquAdapter.setAdapterClick(squAdapterListener);


        recycleview_cat.setNestedScrollingEnabled(false);
        recycleview_squ.setNestedScrollingEnabled(false);
    }

    /**
     * Rebuilds the tab bar from a non-empty SPU reply. spuids gets each id as text in tab order,
     * and one BlankFragment is made per title so every tab has a page. PosSpu then points at the
     * tab matching a preset SpuID; when no SpuID is set, SpuID is taken from the tab at PosSpu.
     */
    private void initTab(List<MallProSpuBean.ResultBean> result) {
        sliding_tab.setVisibility(View.VISIBLE);
        this.mallProSpuList = result;
        if (result != null && result.size() > 0) {
            spuids.clear();
            for (MallProSpuBean.ResultBean resultBean : mallProSpuList) {
                spuids.add(resultBean.getId() + "");
            }
        }

        // A reply with SPUs A, B and C, for example, gives mTitles {A, B, C}, three blank pages
        // and spuids in the same order.
        mTitles = new String[result.size()];
        for (int i = 0; i < result.size(); i++) {
            MallProSpuBean.ResultBean resultBean = result.get(i);
            mTitles[i] = resultBean.getSpuname();
        }
        for (String title : mTitles) {
            mFragments.add(new BlankFragment());//tab的次级页面都显示空白页
        }
        sliding_tab.setViewPager(viewpager, mTitles, this, mFragments);
        sliding_tab.setOnTabSelectListener(tabSgSelectListener);//监听tab切换
        sliding_tab.notifyDataSetChanged();
        // An SpuID set before the tabs exist, such as one from a type 5 lookup, selects its tab
        // here. If no tab matches, PosSpu and SpuID keep their values.
        if (!TextUtils.isEmpty(SpuID)) {//如果已经有SpuID
            for (int i = 0; i < mallProSpuList.size(); i++) {
                MallProSpuBean.ResultBean bean = mallProSpuList.get(i);
                if (SpuID.equals(bean.getId() + "")) {
                    PosSpu = i;
                    sliding_tab.setCurrentTab(i);//切换到该位置
                    refreshScreenList();//获取品牌和规格列表
                    break;
                }
            }
        } else {
            // With no preset SpuID, the tab at PosSpu (0 on the first load) becomes current, and
            // its brands and specs are requested.
            SpuID = mallProSpuList.get(PosSpu).getId() + "";
            refreshScreenList();//获取品牌列表
        }
    }

    /**
     * The three requests run side by side. The product list is requested only when the SPU reply
     * or its error arrives. refreshScreenList returns at once here unless SpuID was already set.
     */
    private void getData() {
        GetMallAD(CategoryID);//广告banner
        GetMallProductSpu(CategoryID, BrandID);//获取tab
        refreshScreenList();//获取品牌列表
    }

    /**
     * With no SpuID no request is made. Otherwise the spec checks are discarded, and brands and
     * specs are fetched for this category and SPU, with BrandID also narrowing the spec request.
     */
    private void refreshScreenList() {
        if(SpuID.isEmpty())
            return;
        CatState = new State<>();//重置筛选
        GetMallBrand(CategoryID, SpuID);//获取品牌列表
        GetMallSearchInfo(CategoryID, BrandID, ExternalSource, SpuID);//获取规格列表
    }

    /**
     * Types other than -1 and 1 carry a lookup value, and their CategoryID and title come back
     * from GetCategoryName before loading. Types -1 and 1 read them from the MaliInfoBean extra
     * and load at once; type 1 also passes the AcceptUserBean's PowerLevel to the adapter.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (type != -1 && type != 1) {
            value = getIntent().getStringExtra("value");
            GetCategoryName(type, value);
        } else {
            int level = 0;
            if (type == 1) {
                acceptResultBean = (AcceptUserBean.ResultBean) getIntent().getSerializableExtra("bean");
                level = acceptResultBean.getPowerLevel();
                adapter.setLevel(level);
            }
            maliInfoBean = (MaliInfoBean.ResultBean) intent.getSerializableExtra("MaliInfoBean");
            CategoryID = maliInfoBean.getId();
            tv_title.setText(maliInfoBean.getName());
            getData();
        }
    }

    /**
     * Sends the current page, category, brand, source, SPU, spec ids and order code. The
     * collection argument is "1" only when type is 1 and empty otherwise.
     */
    private void getShopList() {
        GetProductPageList(PageIndex, PageSize, CategoryID, BrandID, ExternalSource, SpuID + "", SearchInfo, SortOrderType, type == 1 ? "1" : "", Util.getUserId());
    }

    private void initParameters() {
        // The banner height is 40 percent of the screen width, for example 432 px on a screen 1080
        // px wide. labHeight is the extra height that getDistance adds for rows past the first.
        bannerHeight = (int) (getResources().getDisplayMetrics().widthPixels * 0.4);
        labHeight = Util.dip2px(this, 50);
        titleHeight = Util.dip2px(this, 44);
        adapter = new ProductListAdapter(this);//初始化商品列表
        //设置布局管理器
        shopLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(shopLinearLayoutManager);
        // 设置刷新控件代理
        refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        //上拉刷新
        mRefreshLayout.setDelegate(refreshLayoutDelegate);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        refreshViewHolder.setRefreshTopTex("找代练,就上LOL手游代练");

        // The library's load-more view stays hidden; during load-more, refreshLayoutDelegate shows
        // a loading dialog instead.
        mRefreshLayout.setIsShowLoadingMoreView(false);
        //设置适配器
        recyclerView.setAdapter(adapter);
        adapter.setType(type);
        adapter.setItemOnlick(shopAdapterListener);
        adapter.setBuyClick(CollectionListener);
        // The header and footer are built after adapter exists because both are added to it.
        initHeadView();
        initFootView();
        initSortParamenters();
    }

    private void initHeadView() {
        bannerHeight = (int) (getResources().getDisplayMetrics().widthPixels * 0.4);
        shopHead = View.inflate(this, R.layout.item_shop_head, null);
        mBanner = shopHead.findViewById(R.id.banner);
        lable = shopHead.findViewById(R.id.lable);
        labelText1 = shopHead.findViewById(R.id.tv1);
        labelText2 = shopHead.findViewById(R.id.tv2);
        labelText3 = shopHead.findViewById(R.id.tv3);
        labelArrow1 = shopHead.findViewById(R.id.iv_tab_1);
        // The header has its own copy of the sort, sales and filter labels. Taps on them go
        // through HeaerLabClickListener, which acts as MyOnlick does for ll1, ll2 and ll3.
        shopHead.findViewById(R.id.ll1).setOnClickListener(HeaerLabClickListener);//综合排序
        shopHead.findViewById(R.id.ll2).setOnClickListener(HeaerLabClickListener);//销量
        shopHead.findViewById(R.id.ll3).setOnClickListener(HeaerLabClickListener);//筛选
        //Banner控件定义大小
        LinearLayout.LayoutParams adparams = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, bannerHeight);
        mBanner.setLayoutParams(adparams);

        imageAapter = new ImageAdapter(imgs, this);
        mBanner.setAdapter(imageAapter).addBannerLifecycleObserver(this).setIndicator(new CircleIndicator(this)).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Banner positions match maliADList because imgs is built from it in the same
                // order. An ad with product id 0 opens its content in AddActivity; if the content
                // is empty it opens its URL in BaseWebActivity, and it does nothing when both are
                // empty. Any other product id opens that product's details.
                if (maliADList.size() > 0) {
                    MaliAdBean.ResultBean resultBean = maliADList.get(position);
                    if (resultBean.getProductid() == 0) {
                        if (!TextUtils.isEmpty(resultBean.getContent()))
                            startActivity(new Intent(ProductListActivity.this, AddActivity.class).putExtra("title", "详情").putExtra("body", resultBean.getContent()));
                        else if (!TextUtils.isEmpty(resultBean.getAdurl()))
                            startActivity(new Intent(ProductListActivity.this, BaseWebActivity.class).putExtra("bean", new WebBean("详情", resultBean.getAdurl())));
                    } else
                        startActivity(new Intent(ProductListActivity.this, ShopDetailsActivity.class).putExtra("ProductSkuID", resultBean.getProductid()).putExtra("CategoryID", CategoryID).putExtra("Entrance", type));
                }
            }

        });

        // The header is added only when the adapter has none yet, so running initHeadView again
        // does not add a second banner.
        if (adapter != null && adapter.headViews != null && adapter.headViews.size() == 0) {
            adapter.addHeader(shopHead);//添加headview
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The footer holds tv_empty, the end-of-list notice driven by setEmpty, and it leaves a 48 dp
     * margin below itself.
     */
    private void initFootView() {
        View view = View.inflate(this, R.layout.layout_foot, null);
        tv_empty = view.findViewById(R.id.tv_empty);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, Util.dip2px(this, 48));
        view.setLayoutParams(params);
        adapter.addfooter(view);//添加footview
    }


    /**
     * The sort rows come from a string array resource. Row 0 starts selected, matching the default
     * Sort label and the empty SortOrderType.
     */
    private void initSortParamenters() {
        sortAdapter = new ShopSortAdapter(this);//初始化商品排序
        sort_recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        sort_recyclerview.setAdapter(sortAdapter);
        //初始化状态
        sortPosState = new State();
        sortPosState.setPostion("0");
        sortAdapter.setMyClick(sortAdapterListener);
        List<String> sortList = Arrays.asList(getResources().getStringArray(R.array.shop_sort_list_type1));
        sortAdapter.setLists(sortList, sortPosState);
    }

    /**
     * Drops every filter. The spec checks and SearchInfo are emptied, the filter label turns grey,
     * and BrandID is emptied and written to squState in one step. Both filter adapters are
     * redrawn, but the list is not reloaded here, so callers follow with RefreshList when needed.
     */
    private void clearCheckID() {
        SearchInfo = "";
        CatState.getChildChecks().clear();
        CatState.getParentChecks().clear();
        setTabTxtColor(4);
        slideslipCatAdapter.notifyDataSetChanged();//刷新分类状态
        squState.setPostion(BrandID = "");
        slideslipSquAdapter.notifyDataSetChanged();//刷新品牌状态
    }

    /**
     * beforeSpuID is the SPU whose rows last reached list. Its start value of "-1" makes the first
     * reply count as a new SPU.
     */
    String beforeSpuID = "-1";//之前的SpuID
    //拼装筛选时条件id
    private void setSearchInfo(List<RecombinationCatBean.ResultBean> list) {
        // Appends each id to SearchInfo with commas; parent id 3 followed by child ids 7 and 9
        // gives "3,7,9". Callers empty SearchInfo first.
        for (RecombinationCatBean.ResultBean resultBean : list) {
            if (TextUtils.isEmpty(SearchInfo))
                SearchInfo = resultBean.getId() + "";
            else
                SearchInfo += "," + resultBean.getId();
        }
    }

    //    设置顶部标签文字
    private void setTabText(int type) {
        // Value 1 writes the chosen sort into both first labels. Value 2 writes the sales label
        // and resets Sort to the default text without changing the first labels' text. Value 3
        // writes the filter label, and value 4 only greys it.
        setTabTxtColor(type);
        switch (type) {
            case 1:
                tv1.setText(Sort);
                labelText1.setText(Sort);
                break;
            case 2:
                Sort = "综合排序";
                tv2.setText("销量");
                labelText2.setText("销量");
                break;
            case 3:
                tv3.setText("筛选");
                labelText3.setText("筛选");
                break;
        }
    }

    //    设置顶部标签文字的颜色
    private void setTabTxtColor(int type) {
        // The sort and sales labels exclude each other: values 1 and 2 each turn one of them blue
        // and the other grey. Values 3 and 4 switch only the filter label, independent of sorting.
        switch (type) {
            case 1:
                tv1.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                labelText1.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv2.setTextColor(ContextCompat.getColor(this, R.color.dialog_text));
                labelText2.setTextColor(ContextCompat.getColor(this, R.color.dialog_text));
                break;
            case 2:
                tv2.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                labelText2.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                tv1.setTextColor(ContextCompat.getColor(this, R.color.dialog_text));
                labelText1.setTextColor(ContextCompat.getColor(this, R.color.dialog_text));
                break;
            case 3:
                tv3.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                labelText3.setTextColor(ContextCompat.getColor(this, R.color.text_color_blue));
                break;
            case 4:
                tv3.setTextColor(ContextCompat.getColor(this, R.color.dialog_text));
                labelText3.setTextColor(ContextCompat.getColor(this, R.color.dialog_text));
                break;
        }
    }

    /*监听滑动*/
    private int FixDistance = 0;//分栏开始悬浮的距离
    /**
     * FixDistance starts at 0, so the floating bar shows as soon as the list moves. GetMallAD sets
     * it to bannerHeight once ads arrive, after which the bar waits until the banner has scrolled
     * past.
     */
    private int bannerHeight, labHeight, titleHeight;//分栏高度
    private RecyclerView.OnScrollListener recyclerViewListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            recyclerView.findChildViewUnder(0, 0);
        }

        /**
         * @param recyclerView 正在滑动的RecyclerView
         * @param dx           水平方向正数向左;负数向右
         * @param dy           竖直方向正数向上;负数向下
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // On each scroll step the tab bar is first synced to the section holding the first
            // visible row. The floating bar is then shown only when the scroll distance is nonzero
            // and at least FixDistance.
            int pastVisiblesItems = shopLinearLayoutManager.findFirstVisibleItemPosition();
            getTabPos(0, pastVisiblesItems);//按位置切换tab
            int distance = getDistance();
            if (distance >= FixDistance && distance != 0) {
                ll_tab.setVisibility(View.VISIBLE);
            } else {
                ll_tab.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Starts over from page 1 for the SPU at PosSpu. list, the section records and BeforeCount are
     * cleared, and the adapter is redrawn before the request, so the screen is empty until the
     * reply comes.
     */
    public void RefreshList() {
        LogUtil.e("刷新");
        PageIndex = 1;
        InTotalSpuIDs.clear();
        LocationPos.clear();
        list.clear();
        adapter.notifyDataSetChanged();
        BeforeCount = 0;
        // SpuID is always taken again from spuids here, so callers choose the SPU through PosSpu.
        // With no tabs it is sent empty.
        SpuID = (spuids != null && spuids.size() > 0) ? spuids.get(PosSpu) : "";
        getShopList();
    }

    private BGARefreshLayout.BGARefreshLayoutDelegate refreshLayoutDelegate = new BGARefreshLayout.BGARefreshLayoutDelegate() {
        @Override
        public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
            // A pull-down reloads the current tab from page 1.
            getCurrentSpuID();//下拉刷新
            RefreshList();
        }

        /*上拉更新*/
        @Override
        public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
            // The current SPU is finished when RecordCount is 0 or the loaded pages cover it. With
            // RecordCount 45 and PageSize 20, PageIndex 1 and 2 fetch another page (20 and 40 are
            // below 45). At PageIndex 3, 60 reaches 45, so the next tab is taken, and the last tab
            // wraps to 0.
            if (RecordCount == 0 || PageIndex * PageSize >= RecordCount) {
                if (mallProSpuList != null && mallProSpuList.size() > 0) {
                    if (PosSpu + 1 < mallProSpuList.size())
                        PosSpu++;
                    else
                        PosSpu = 0;
                    LogUtil.e("PosSpu::" + PosSpu);
                    // Going back to the first SPU restarts the whole list through RefreshList. Any
                    // other SPU starts at page 1 and its results are appended under a new section
                    // header.
                    if (PosSpu == 0) {
                        RefreshList();
                    } else {
                        // A new SPU starts at page 1. Its reply differs from beforeSpuID while
                        // list is not empty, so it is appended as another section.
                        SpuID = mallProSpuList.get(PosSpu).getId() + "";
                        PageIndex = 1;
                        LogUtil.e("当前SpuID：" + SpuID);
                        getShopList();
                    }

                    // The brand and spec lists follow the new SPU. Returning false ends the
                    // layout's loading state at once, since the next request is already sent.
                    refreshScreenList();
                }
                refreshLayout.endLoadingMore();
                return false;
            } else {
                // For another page of the same SPU a loading dialog opens, the page is requested
                // after 200 ms, and the dialog and loading state close 1000 ms later whether or
                // not the reply has come. Returning true keeps the layout loading until then.
                Util.showDialog(getSupportFragmentManager());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PageIndex++;
                        BeforeCount = 0;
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
            }
        }
    };

    /**
     * Returns true only when it closed the sort dropdown; the click handlers then treat the tap as
     * nothing more than closing it. First, the floating bar is hidden if the list is scrolled less
     * than FixDistance. This check runs when the bar is showing or when the position tests pass,
     * and list.size() + 1 in those tests allows for the one header and one footer on the adapter.
     */
    public boolean hideMarquee() {
        int lastItemPosition = shopLinearLayoutManager.findLastVisibleItemPosition();//取出展示列表中最后一条position
        int mVisibleCount = shopLinearLayoutManager.findFirstVisibleItemPosition();//取出展示列表中第一条position

        //判断展开排序栏时，tab等于数据的末尾 也要隐藏
        if (ll_tab.isShown() || (list != null && (lastItemPosition == (list.size() + 1) || (mVisibleCount != 0 && lastItemPosition < (list.size() + 1))))) {
            int distance = getDistance();
            if (distance < FixDistance || distance == 0) {
                ll_tab.setVisibility(View.GONE);
                ll_tab.setAnimation(AnimationUtil.disappearAniation());//隐藏
            }
        }

        if (ll_sort.isShown()) {
            hideTab(ll_sort, tabArrow1);
            return true;
        }
        return false;
    }

    /**
     * xUtils binds these ids to this method. Taps on ll1 and ll2 first close an open sort dropdown
     * and stop there, so a second tap is needed to act.
     */
    @Event(value = {R.id.ll_left, R.id.tv_complete, R.id.tv_reset, R.id.ll_area, R.id.left_view, R.id.rl_shop, R.id.rl_my_shoporder, R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll_sort})
    private void MyOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_left://返回
                onBackPressed();
                break;
            case R.id.rl_my_shoporder://我的订单
                // A user id of 0 means nobody is logged in, so the login screen opens instead of
                // the order list.
                if (Util.getUserId() == 0) {
                    startActivity(new Intent(ProductListActivity.this, FastLoginActivity.class).putExtra(Constants.LOGIN_FLAG, Constants.LOGIN_Nodeal));
                } else
                    startActivity(new Intent(ProductListActivity.this, ShopOrderListActivity.class).putExtra("CategoryID", CategoryID));
                break;
            case R.id.ll1://综合排序
                if (hideMarquee())
                    return;
                showMarquee(R.id.ll1);
                break;
            case R.id.ll2://销量
                if (hideMarquee())
                    return;
                // Sales order sends code "3", which is not in sortID. setTabText(2) resets Sort to
                // the default label and greys the first labels.
                SortOrderType = "3";
                setTabText(2);
                RefreshList();
                break;
            case R.id.ll3://筛选
                showSceent(true);
                break;
            case R.id.ll_sort://排序
            case R.id.ll_area://排序
            case R.id.rl_shop://列表
                hideMarquee();
                break;
            case R.id.left_view:
                showSceent(false);
                break;
            case R.id.tv_complete://关闭筛选
                showSceent(false);
                break;
            case R.id.tv_reset://清空筛选条件
                clearCheckID();
                RefreshList();
                break;
        }
    }

    /**
     * Shows the end-of-list footer once every record of the current SPU is loaded, and clears the
     * rows when the count is 0. For RecordCount 45 and PageSize 20 the footer is hidden at
     * PageIndex 2 (40 < 45) and shown at PageIndex 3 (60 ≥ 45). endRefreshing runs in every case
     * and ends any pull-down spinner.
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

    /**
     * Walks LocationPos from index pos to the first section end at or past the first visible
     * position, then selects the tab of the SPU recorded at that same index. For LocationPos [35,
     * 47] and InTotalSpuIDs [A, B], a first visible position of 40 skips 35, stops at 47 and
     * selects B; past 47 nothing changes.
     */
    private void getTabPos(int pos, int pastVisiblesItems) {
        if (LocationPos.size() > 0 && LocationPos.size() > pos) {
            if (LocationPos.get(pos) < pastVisiblesItems) {
                getTabPos(pos + 1, pastVisiblesItems);
            } else {
                if (InTotalSpuIDs.size() > 0 && InTotalSpuIDs.size() > pos) {
                    // spuids maps the recorded SPU id back to its tab index; indexOf gives -1 when
                    // the SPU is not among the current tabs.
                    int tabPos = spuids.indexOf(InTotalSpuIDs.get(pos));
                    LogUtil.e("tabPos:" + tabPos);
                    sliding_tab.setCurrentTab(tabPos);//移动tab
                }
            }
        }
    }

    /**
     * Looks up the category for a type and value, sending the version string and the current time
     * in seconds; PostHttp handles the reply.
     */
    private void GetCategoryName(int Type, String Value) {
        String uri = "mallTwo/GetCategoryName";
        String[] keys = {"Type", "Value", "Version", "TimeStamp",};
        List<String> values = new ArrayList<>();
        values.add(Type + "");
        values.add(Value);
        values.add("1.0");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        PostHttp(Type, uri, keys, values);
    }

    /**
     * Takes the first category in the reply as this page's category and title. Type 4 also sets
     * BrandID and type 5 sets SpuID from it, before getData starts loading. A failed code or an
     * empty result leaves the page without a category, and nothing more is loaded.
     */
    public void PostHttp(int type, String uri, String[] keys, List<String> values) {
        // bindUntilEvent ends the stream when the activity is destroyed, so these callbacks do not
        // run after that. The work runs on the IO scheduler and the callbacks run on the main
        // thread, and every request in this class uses the same chain.
        Observable.getInstance().PostJsonHttp(uri, keys, values)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())//执行在IO线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null && !TextUtils.isEmpty(result)) {
                            CategoryBean categoryBean = GsonTools.changeGsonToBean(result, CategoryBean.class);
                            if (categoryBean.getReturnCode() == 1) {
                                if (categoryBean.getResult() != null && categoryBean.getResult().size() > 0) {
                                    CategoryBean.ResultBean resultBean = categoryBean.getResult().get(0);
                                    CategoryID = resultBean.getCategoryid();
                                    tv_title.setText(resultBean.getCategoryname());
                                    if (type == 4)
                                        BrandID = resultBean.getBrandid() + "";
                                    else if (type == 5) {
                                        SpuID = resultBean.getId() + "";
                                    }
                                    getData();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //    商城广告接口
    public void GetMallAD(int AdvertisingSpace) {
        // Requests the banner ads, using the category id as the ad space.
        Observable.getInstance().GetMallAD(AdvertisingSpace)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())//执行在IO线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<MaliAdBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MaliAdBean result) {
                        if (result != null) {
                            maliADList = result.getResult();
                            // With no ads the banner and FixDistance stay as they were.
                            if (maliADList.size() > 0) {
                                imgs.clear();
                                for (int i = 0; i < maliADList.size(); i++) {
                                    Notice notice = new Notice();
                                    // Each ad's title field becomes the banner image URL. imgs
                                    // keeps the ads' order, so OnBannerClick can index maliADList
                                    // by banner position.
                                    notice.setImageUrl(maliADList.get(i).getTitle());
                                    imgs.add(notice);
                                }
                                FixDistance = bannerHeight;//设置分类栏下拉fixDistance值开始悬浮在顶部
                                mBanner.setDatas(imgs);//重新赋值
                                mBanner.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //    商城获取spu接口    tab
    public void GetMallProductSpu(int CategoryID, String BrandID) {
        // Requests the SPU tabs of a category, narrowed by BrandID when one is set.
        Observable.getInstance().GetMallProductSpu(CategoryID, BrandID)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())//执行在IO线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<List<MallProSpuBean.ResultBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<MallProSpuBean.ResultBean> result) {
                        if (result != null && result.size() > 0) {//初始化tab
                            initTab(result);
                        }
                        // The list is requested whether or not tabs came back, and also on error,
                        // so a category with no SPU tabs still gets a product request.
                        RefreshList();//拉取内容
                    }

                    @Override
                    public void onError(Throwable e) {
                        RefreshList();//拉取内容
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //    商城获取商品列表
    public void GetProductPageList(int pageIndex, int pageSize, int CategoryID, String BrandID, String ExternalSource, String SpuID, String SearchInfo, String OrderType, String IsCollection, int UserID) {
        Observable.getInstance().GetProductPageList(pageIndex, pageSize, CategoryID, BrandID, ExternalSource, SpuID, SearchInfo, OrderType, IsCollection, UserID)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())//执行在IO线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<ShopBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ShopBean result) {
                        if (result != null) {
                            // The reply's message carries the total record count for this SPU and
                            // filter. Paging and setEmpty compare it with PageIndex * PageSize.
                            RecordCount = Integer.parseInt(result.getMessage());
                            if (result.getResult() != null && !result.getResult().isEmpty()) {
                                // There are three cases. A new SPU that did not come from a tab
                                // tap starts list when list is empty and is appended as a section
                                // otherwise. A later page of the same SPU is appended. Anything
                                // else, such as page 1 of the same SPU again or any reply after a
                                // tab tap, replaces list.
                                if (!beforeSpuID.equals(SpuID) && !Refresh) {
                                    beforeSpuID = SpuID;
                                    if (list.isEmpty()) {
                                        LocationPos.clear();
                                        InTotalSpuIDs.clear();
                                        list.clear();
                                        adapter.notifyDataSetChanged();
                                        // list becomes the reply's own row list, which is handed
                                        // to the adapter; later batches are added to this same
                                        // object.
                                        list = setHeadTitle(result);//返回List<ShopBean.ResultBean>
                                        adapter.setLists(list, null);
                                        mRefreshLayout.endRefreshing();
                                    } else {
                                        list.addAll(setHeadTitle(result));//返回List<ShopBean.ResultBean>
                                        adapter.notifyDataSetChanged();
                                    }
                                } else if (!Refresh && PageIndex != 1) {
                                    list.addAll(setHeadTitle(result));//返回List<ShopBean.ResultBean>
                                    adapter.notifyDataSetChanged();
                                } else {
                                    Refresh = false;
                                    beforeSpuID = SpuID;
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                    list = setHeadTitle(result);//返回List<ShopBean.ResultBean>
                                    adapter.setLists(list, null);
                                    mRefreshLayout.endRefreshing();
                                }
                            }
                        } else {
                            RecordCount = 0;
                        }
                        LogUtil.e("BeforeCount:" + BeforeCount + "\tRecordCount:" + RecordCount + "\tpageindex:" + PageIndex + "\tlist.size:" + list.size());
                        // The footer and the refresh indicator are updated here after every reply.
                        setEmpty();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                        // A failed page request steps PageIndex back so that the next load-more
                        // asks for the same page again. An empty list is then treated as having no
                        // records.
                        if (PageIndex > 1)
                            PageIndex--;
                        if (list.isEmpty())
                            RecordCount = 0;
                        setEmpty();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Moves to the next tab in a cycle and takes its SPU; with three tabs, PosSpu 2 goes back to
     * 0. With no tabs nothing changes.
     */
    private void getSpuID() {
        if (mallProSpuList != null && mallProSpuList.size() > 0) {
            if (PosSpu + 1 < mallProSpuList.size()) {
                PosSpu++;
            } else {
                PosSpu = 0;
            }
            SpuID = mallProSpuList.get(PosSpu).getId() + "";
        }
    }

    /**
     * Reads SpuID again from the tab at PosSpu and leaves it unchanged when there are no tabs.
     */
    private void getCurrentSpuID() {
        if (mallProSpuList != null && mallProSpuList.size() > 0) {
            SpuID = mallProSpuList.get(PosSpu).getId() + "";
        }
    }

    /**
     * Holds the SPU ids as text in tab order, filled by initTab; index i here is tab i.
     */
    List<String> spuids = new ArrayList<>();

    /**
     * 修改Spu头
     *
     * @param result
     */
    private List<ShopBean.ResultBean> setHeadTitle(ShopBean result) {
        // Only an SPU's first batch starts a section. Its first row gets the SPU name as head
        // title, and the position where the section will end (current list size plus the message
        // total) is stored in LocationPos. With 35 rows shown and a new SPU totalling 12, 47 is
        // stored. Later batches of an SPU already in InTotalSpuIDs pass through unchanged.
        List<ShopBean.ResultBean> resultBeans = result.getResult();
        if (InTotalSpuIDs.indexOf(SpuID) == -1) {//防止重复
            int pos;
            if (!"".equals(result.getMessage())) {//总数
                pos = list.size() + Integer.parseInt(result.getMessage());
            } else {
                // With an empty message, this batch's size stands in for the total.
                pos = list.size() + resultBeans.size();
            }
            if (LocationPos.indexOf(pos) == -1) {//防止重复
                LocationPos.add(pos);
            }
            // GetProductPageList calls this only with a non-empty result, so row 0 exists.
            resultBeans.get(0).setHeadTitle(getSpuName());
        }
        if (InTotalSpuIDs.indexOf(SpuID) == -1) {//防止重复
            InTotalSpuIDs.add(SpuID);
        }
        LogUtil.e("LocationPos:" + LocationPos.toString());
        LogUtil.e("InTotalSpuIDs:" + InTotalSpuIDs.toString());
        return resultBeans;
    }

    /**
     * Returns the tab title whose id matches SpuID, or an empty string when none matches.
     */
    private String getSpuName() {
        String name = "";
        if (mallProSpuList.size() > 0) {
            for (MallProSpuBean.ResultBean resultBean : mallProSpuList) {
                if (SpuID.equals(resultBean.getId() + "")) {
                    name = resultBean.getSpuname();
                    break;
                }
            }
        }
        return name;
    }

    //    商城获取品牌搜索
    public void GetMallBrand(int CategoryID, String SpuID) {
        // Requests the brands for the category and SPU. A successful reply with rows refills the
        // brand grid, using squState for the current choice; an empty or failed reply leaves the
        // previous brands shown.
        String uri = "mallTwo/GetMallBrand";
        String[] keys = {"CategoryID", "SpuID", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(CategoryID + "");
        values.add(SpuID + "");
        values.add("1.0");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().PostJsonHttp(uri, keys, values).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())//执行在IO线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null) {
                            MallBrandBean brandBean = GsonTools.changeGsonToBean(result, MallBrandBean.class);
                            if (brandBean.getReturnCode() == 1) {
                                if (brandBean.getResult() != null && brandBean.getResult().size() > 0) {
                                    mallBrandList.clear();
                                    mallBrandList = brandBean.getResult();
                                    slideslipSquAdapter.setLists(mallBrandList, squState);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //重新组合数据list
    private void RecombinationData(List<MallSearchInfoBean.ResultBean> list) {
        //mallSearchinfoList   specid    specname     list      id
        //                                      id      specvalue   parentid
        //匹配规格id
        //1.创建一个新的RecombinationCatBean>()
        //1.遍历list  创建规格bean   specid  specname  id  list
        int ReplaceId = -1;//替换id
        // Groups the flat spec rows into one RecombinationCatBean per spec, taking id, name and
        // parent from the group's first row, then gives the groups with CatState to the spec
        // adapter. Only neighbouring rows with the same specid merge: specids 1, 1, 2 give two
        // groups with two values and one value, while 1, 2, 1 give three groups. A leading row
        // with specid -1 finds no group and is skipped.
        List<RecombinationCatBean> RecombinationCatBeans = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            MallSearchInfoBean.ResultBean bean = list.get(i);
            if (ReplaceId != bean.getSpecid()) {
                ReplaceId = bean.getSpecid();

                RecombinationCatBean rCatbean = new RecombinationCatBean();
                rCatbean.setSpecid(bean.getSpecid());
                rCatbean.setSpecname(bean.getSpecname());
                rCatbean.setParentid(bean.getParentid());
                rCatbean.setId(bean.getId());


                List<RecombinationCatBean.ResultBean> rList = new ArrayList<>();
                setResultBean(bean, rList);
                rCatbean.setList(rList);

                RecombinationCatBeans.add(rCatbean);
            } else {//同一规格的子数据
                if (ReplaceId == bean.getSpecid() && RecombinationCatBeans.size() > 0) {
                    RecombinationCatBean rCatbean = RecombinationCatBeans.get(RecombinationCatBeans.size() - 1);
                    List<RecombinationCatBean.ResultBean> rList = rCatbean.getList();
                    setResultBean(bean, rList);
                }
            }
        }
        mallSearchinfoList = RecombinationCatBeans;
        slideslipCatAdapter.setLists(mallSearchinfoList, CatState);//刷新分类状态
    }

    /**
     * Copies one spec row's value, id, spec id and parent id into a child entry and appends it to
     * the given group's list.
     */
    private void setResultBean(MallSearchInfoBean.ResultBean bean, List<RecombinationCatBean.ResultBean> rList) {
        RecombinationCatBean.ResultBean resultBean = new RecombinationCatBean.ResultBean();
        resultBean.setSpecvalue(bean.getSpecvalue());
        resultBean.setId(bean.getId());
        resultBean.setSpecid(bean.getSpecid());
        resultBean.setParentid(bean.getParentid());
        rList.add(resultBean);
    }

    //    商城搜索-搜索关键字搜索
    public void GetMallSearchInfo(int CategoryID, String BrandID, String ExternalSource, String SpuID) {
        // Requests the spec filter rows for the category, brand, source and SPU. On a success code
        // the old groups are cleared first; the rows are then regrouped by RecombinationData, or,
        // when there are none, the adapter is just redrawn.
        String uri = "mallTwo/GetMallSearchInfo";
        String[] keys = {"CategoryID", "BrandID", "ExternalSource", "SpuID", "Version", "TimeStamp"};
        List<String> values = new ArrayList<>();
        values.add(CategoryID + "");
        values.add(BrandID);
        values.add(ExternalSource);
        values.add(SpuID);
        values.add("1.0");
        values.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().PostJsonHttp(uri, keys, values).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())//执行在IO线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        if (result != null) {
                            MallSearchInfoBean mallSearchInfoBean = GsonTools.changeGsonToBean(result, MallSearchInfoBean.class);
                            if (mallSearchInfoBean.getReturnCode() == 1) {
                                mallSearchinfoList.clear();
                                if (mallSearchInfoBean.getResult() != null && mallSearchInfoBean.getResult().size() > 0) {
                                    RecombinationData(mallSearchInfoBean.getResult());//重刷规格列表:带有规格id
                                } else {
                                    slideslipCatAdapter.notifyDataSetChanged();//刷新分类状态

                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    //    商城商品列表-点击收藏
    private void UptCollection(int Type, String ProductSkuID) {
        // Shows a loading dialog and sends the collection flag for this product and user; the
        // dialog is dismissed on both reply and error. On success the current tab reloads from
        // page 1 so the marks refresh, and a toast confirms the change.
        Util.showDialog(getSupportFragmentManager());
        String uri = "mallTwo/UptCollection";
        String[] keyList = {"Type", "UserID", "ProductSkuID", "Version", "TimeStamp"};
        List<String> valueList = new ArrayList<>();
        valueList.add(Type + "");
        valueList.add(Util.getUserId() + "");
        valueList.add(ProductSkuID);
        valueList.add("1.0");
        valueList.add(TimeUtil.getSecondsFromDate(TimeUtil.getStringDateSecond()) + "");
        Observable.getInstance().PostJsonHttp(uri, keyList, valueList).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())//执行在IO线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String result) {
                        Util.dismissLoading();
                        if (!TextUtils.isEmpty(result)) {
                            BasicsBean basicsBean = GsonTools.changeGsonToBean(result, BasicsBean.class);
                            if (basicsBean.getReturnCode() == 1) {
                                // The current tab's SPU is read again before the reload.
                                getCurrentSpuID();
                                RefreshList();
                                ToastUtils.showShort("操作成功!");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Reports an ad click to the Constants.HTTP_usdt host with a GET request. IsLogin is "1" when
     * a user id is set and "0" otherwise, and the reply is only logged.
     */
    public void AddStatistics(String AdvertisingId) {
        String uri = "Advertising/AdvertisingClick";
        String[] keys = {"AdvertisingId", "Type", "IsLogin", "AppId"};
        List<String> values = new ArrayList<>();
        values.add(AdvertisingId);
        values.add("4");
        values.add(Util.getUserId() != 0 ? "1" : "0");
        values.add("21");
        Observable.getInstance().GetHttp(Constants.HTTP_usdt, uri, keys, values).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(String result) {
                        LogUtil.e("广告统计:" + result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Util.dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取recyclerview竖直距离
     *
     * @return
     */
    private int getDistance() {
        // Estimates how far the list has scrolled, assuming every row above the first visible one
        // has that row's height, with labHeight added once when that row is past position 0.
        // Position 0 with height 300 and bottom 200 gives 300 − 200 = 100. Position 2 with height
        // 300, labHeight 150 and bottom 400 gives 450 × 3 − 400 = 950.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        View firstVisibItem = recyclerView.getChildAt(0);
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();//第一个可见的项的位置
        int itemHeight = firstVisibItem.getHeight();//列表项的高，每项必须相同
        int firstItemBottom = layoutManager.getDecoratedBottom(firstVisibItem);//第一个可见项的底部坐标
        if (firstItemPosition > 0) itemHeight += labHeight;//判断其中某项是否占两行
        return itemHeight * (firstItemPosition + 1) - firstItemBottom;//第一项划出屏幕的距离
    }

    /**
     * Only ll1 has a dropdown, the sort list; other ids do nothing.
     */
    private void showMarquee(int id) {
        switch (id) {
            case R.id.ll1:
                showTab(ll_sort, tabArrow1);
                break;
        }
    }

    /**
     * Rotates the arrow from −180 back to 0 degrees and hides the row with the disappear
     * animation.
     */
    private void hideTab(LinearLayout lable, ImageView arrow) {
        arrow.startAnimation(AnimationUtil.RotateAnimationSet(-180, 0));
        lable.startAnimation(AnimationUtil.disappearAniation());//隐藏标签
        lable.setVisibility(View.GONE);
    }

    private void showTab(LinearLayout lable, ImageView arrow) {
        // Reverse of hideTab: the arrow turns from 0 to −180 degrees and the row appears.
        arrow.startAnimation(AnimationUtil.RotateAnimationSet(0, -180));
        lable.setVisibility(View.VISIBLE);
        lable.setAnimation(AnimationUtil.appearAniation());//显示分类栏
    }

    /**
     * Brings in the floating bar if it is hidden. Unless position 0 is the first visible row, it
     * also scrolls so that position 1, the row after the header, sits at the top.
     */
    private void showLable() {
        if (!ll_tab.isShown()) {//不显示
            ll_tab.setAnimation(AnimationUtil.appearAniation());
            ll_tab.setVisibility(View.VISIBLE);
        }
        if (shopLinearLayoutManager.findFirstVisibleItemPosition() != 0)
            shopLinearLayoutManager.scrollToPositionWithOffset(1, 0);
    }

    /**
     * Handles the header's copy of the labels the same way MyOnlick handles ll1, ll2 and ll3.
     */
    private OnMultiClickListener HeaerLabClickListener = new OnMultiClickListener() {
        @Override
        public void onMultiClick(View v) {
            switch (v.getId()) {
                case R.id.ll1:
                    if (hideMarquee())
                        return;
                    showMarquee(R.id.ll1);
                    break;
                case R.id.ll2:
                    if (hideMarquee())
                        return;
                    SortOrderType = "3";
                    setTabText(2);
                    RefreshList();
                    break;
                case R.id.ll3:
                    showSceent(true);
                    break;
            }
        }
    };

    /**
     * true shows the container, the dim area and the panel, which slides in from the right over
     * 300 ms. false hides all three, so a tap on the dim area or the done button closes the
     * filter.
     */
    private void showSceent(boolean show) {
        if (!show) {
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
}
