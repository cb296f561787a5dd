/*
 * Side-slip filter screen that shows a three-column brand grid and a vertical category list. It
 * takes the lists, the selected brand id, the search string and a category selection State from
 * the launching Intent. Each brand or category tap is posted at once over EventBus under the tags
 * BrandID, CatState and SearchInfoCheck, and reset posts under clear. The catState, squState,
 * SearchInfo and BrandID fields are shared between the click listeners and the reset path. On the
 * first window focus the root is padded below the status bar and the dimmed left strip fades in.
 */
package io.dcloud.H514D19D6.activity.user.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.user.shop.adapter.SlideslipCatAdapter;
import io.dcloud.H514D19D6.activity.user.shop.adapter.SlideslipSquAdapter;
import io.dcloud.H514D19D6.activity.user.shop.entity.MallBrandBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.RecombinationCatBean;
import io.dcloud.H514D19D6.activity.user.shop.entity.SlideslipRecordBean;
import io.dcloud.H514D19D6.entity.State;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.AnimationUtil;
import io.dcloud.H514D19D6.utils.Util;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Deprecated
@ContentView(R.layout.dialog_sideslip)
public class SldeslipActivity extends BaseActivity {
    @ViewInject(R.id.item)
    RelativeLayout item;
    @ViewInject(R.id.tv_head)
    TextView tv_head;
    @ViewInject(R.id.recycleview_squ)
    RecyclerView recycleview_squ;
    @ViewInject(R.id.recycleview_cat)
    RecyclerView recycleview_cat;
    @ViewInject(R.id.left_view)
    View left_view;

    /**
     * Category selection that is handed to the category adapter. It holds the checked parent and
     * child beans and is posted back unchanged under CatState.
     */
    private State catState;
    /**
     * Brand selection, where the chosen brand id is stored as the position string.
     */
    private State squState;

    private List<RecombinationCatBean> catList;
    private List<MallBrandBean.ResultBean> squList;

    private SlideslipSquAdapter slideslipSquAdapter;
    private SlideslipCatAdapter slideslipCatAdapter;

    @Override
    public boolean supportSlideBack() {
        return false;
    }
    /**
     * Current brand id and comma-joined category ids. Both are overwritten from the Intent in
     * initView and cleared by reset.
     */
    private String BrandID = "";
    private String SearchInfo = "";
    @Override
    protected void initView(Bundle savedInstanceState) {
        ImmersionBar.with(this).removeSupportAllView().init();
        catList = (List<RecombinationCatBean>) getIntent().getSerializableExtra("catList");
        squList = (List<MallBrandBean.ResultBean>) getIntent().getSerializableExtra("squList");
        BrandID = getIntent().getStringExtra("BrandID");
        LogUtil.e("BrandID:" + BrandID);
        SearchInfo = getIntent().getStringExtra("SearchInfo");
        catState = (State) getIntent().getSerializableExtra("CatState");
        // Without a CatState extra a fresh State is used, so catState is never null when it is
        // logged and bound.
        if (catState == null) catState = new State();
        LogUtil.e("getParentChecks:" + catState.getParentChecks().size() + "\t" + "getChildChecks:" + catState.getChildChecks().size());
        squState = new State();

        slideslipSquAdapter = new SlideslipSquAdapter(this);
        slideslipCatAdapter = new SlideslipCatAdapter(this, 1);

        // Preselects the brand passed in by the caller. This must happen before setLists so the
        // grid first draws with it marked.
        squState.setPostion(BrandID);

        recycleview_squ.setLayoutManager(new GridLayoutManager(this, 3));
        recycleview_cat.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        recycleview_squ.setAdapter(slideslipSquAdapter);
        recycleview_cat.setAdapter(slideslipCatAdapter);

        slideslipSquAdapter.setAdapterClick(squAdapterListener);
        slideslipCatAdapter.setMyOnClick(catClickListener);

        recycleview_squ.setNestedScrollingEnabled(false);
        recycleview_cat.setNestedScrollingEnabled(false);

        recycleview_squ.setHasFixedSize(true);
        recycleview_cat.setHasFixedSize(true);

        recycleview_squ.setFocusable(false);
        recycleview_cat.setFocusable(false);

        // Either list may be missing from the Intent, and that adapter is then left without data.
        if (squList!=null)slideslipSquAdapter.setLists(squList, squState);
        if (catList!=null)slideslipCatAdapter.setLists(catList, catState);
    }

    private MyClickListener<MallBrandBean.ResultBean> squAdapterListener = new MyClickListener<MallBrandBean.ResultBean>() {

        @Override
        public void onClick(MallBrandBean.ResultBean type, int position) {
            // Redraws the whole grid so the previous and new brand marks update together.
            slideslipSquAdapter.notifyDataSetChanged();
            // Posts the tapped brand's id while squState has a non-empty position, otherwise an
            // empty string. Either way it is posted under the tag BrandID.
            EventBus.getDefault().post((!TextUtils.isEmpty(squState.getPostion())) ? type.getId() + "" :
                    "", "BrandID");
        }

    };

    private MyClickListener<SlideslipRecordBean> catClickListener = new MyClickListener<SlideslipRecordBean>() {
        @Override
        public void onClick(SlideslipRecordBean type, int position) {
            List<RecombinationCatBean.ResultBean> checkPare = catState.getParentChecks();
            List<RecombinationCatBean.ResultBean> checkChi = catState.getChildChecks();
            // SearchInfo is rebuilt from scratch on every tap, so unchecked ids drop out. Parent
            // ids come first and child ids second: parents [3] and children [7, 9] give "3,7,9".
            SearchInfo = "";
            if (checkPare.size() > 0) {
                setSearchInfo(checkPare);
            }
            if (checkChi.size() > 0) {
                setSearchInfo(checkChi);
            }

            slideslipCatAdapter.notifyDataSetChanged();

            // Sends the live State object, followed by the joined id string.
            EventBus.getDefault().post(catState, "CatState");
            EventBus.getDefault().post(SearchInfo, "SearchInfoCheck");
        }
    };

    private void clearCheckID() {
        SearchInfo = "";
        // A new State replaces the old one and is rebound, because the adapter still holds the
        // previous instance. squState is kept and only its position is blanked. Neither state is
        // posted here, since the reset click posts under clear instead.
        catState = new State();
        slideslipCatAdapter.setLists(catList, catState);
        slideslipCatAdapter.notifyDataSetChanged();
        squState.setPostion("");
        BrandID = "";
        slideslipSquAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        
    }

    /**
     * Appends each id in list order, adding a comma only when SearchInfo is already non-empty.
     * With SearchInfo "" and ids [4, 5] this gives "4" and then "4,5".
     */
    private void setSearchInfo(List<RecombinationCatBean.ResultBean> checkList) {
        for (RecombinationCatBean.ResultBean checkBean : checkList) {
            if (TextUtils.isEmpty(SearchInfo)) {
                SearchInfo = checkBean.getId() + "";
            } else {
                SearchInfo += "," + checkBean.getId();
            }
        }
    }

    /**
     * Set to false after the first focus gain so padding and animation run once.
     */
    boolean show = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && show) {
            // Tries each status-bar height helper in turn and falls back to the navigation bar
            // height. If every call returns 0 the padding stays 0.
            int height = Util.getStatusBarHeight3(this);
            if (height == 0) {
                height = Util.getStatusBarHeight(this);
                if (height == 0) {
                    height = Util.getStatusBarHeight2(this);
                    if (height == 0) {
                        height = Util.getStatusBarHeight4(this);
                        if (height == 0) {
                            height = ImmersionBar.getNavigationBarHeight(this);
                        }
                    }
                }
            }
            item.setPadding(0, height, 0, 0);
            show = false;
            // After a 150 ms delay the left strip fades in over 500 ms.
            x.task().postDelayed(new Runnable() {
                @Override
                public void run() {
                    left_view.setAnimation(AnimationUtil.appearAniation(500L));
                    left_view.setVisibility(View.VISIBLE);
                }
            }, 150L);
        }
    }

    @Event({R.id.left_view, R.id.tv_reset, R.id.tv_complete})
    private void MyOnlick(View view) {
        switch (view.getId()) {
            // Tapping the dimmed strip and tapping complete both just close the screen. Selections
            // were already posted on each tap, so nothing more is sent here.
            case R.id.left_view:
                onBackPressed();
                break;
            case R.id.tv_reset:
                clearCheckID();
                EventBus.getDefault().post("", "clear");
                break;
            case R.id.tv_complete:
                onBackPressed();
                break;
        }
    }

}
