/*
 * Runs a dialog anchored to the bottom of the screen for picking up to three heroes. The caller
 * hands over the letter groups, the side-bar letters and the full searchable list through
 * setItemEntitys before the dialog is shown. onCreateView then binds these to three lists: the
 * chosen-hero strip, the grouped hero grid and the search results. Every tap in the grid, the
 * strip or the search results goes through toggleHero, which edits checkHeroList and then
 * refreshes both adapters that were handed that list. Confirming passes the comma-joined names and
 * their count to the setOnClick listener and then dismisses the dialog.
 */
package io.dcloud.H514D19D6.activity.release.killer_recom.pop;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.release.killer_recom.adapter.HeroItemAdapter;
import io.dcloud.H514D19D6.activity.release.killer_recom.adapter.HeroListAdapter;
import io.dcloud.H514D19D6.activity.release.killer_recom.adapter.HeroSearchAdapter;
import io.dcloud.H514D19D6.activity.release.killer_recom.entity.HeroEntity;
import io.dcloud.H514D19D6.activity.release.killer_recom.entity.ItemHeroEntity;
import io.dcloud.H514D19D6.activity.release.releasepopup.azlist.AZTitleDecoration;
import io.dcloud.H514D19D6.activity.release.releasepopup.azlist.AZWaveSideBarView;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 擅长英雄多选弹窗(最多 3 位): 按字母分组的英雄格、侧边字母栏、搜索, 已选的英雄显示在上方(点一下移除).
 * 确定时把英雄名用","连起来回调 setOnClick(英雄, 人数). setItemEntitys 要在 show 之前调用.
 */
@ContentView(R.layout.pop_hero_screen)
public class HeroScreenPopup extends BaseDialogFragment {

    /**
     * The cap is enforced only in toggleHero; it also feeds the toast text.
     */
    private static final int MAX_HERO = 3;

    @ViewInject(R.id.tv_pop_title)
    TextView title;
    @ViewInject(R.id.et_search)
    EditText mEditSearchInput;
    @ViewInject(R.id.iv_search)
    ImageView iv_search;
    @ViewInject(R.id.ll_search_delete)
    LinearLayout ll_search_delete;
    @ViewInject(R.id.rl_search)
    RelativeLayout rl_search;
    @ViewInject(R.id.search_recyclerview)
    RecyclerView searchRecycleview;
    @ViewInject(R.id.game_recycleview)
    RecyclerView gameRecyclerView;
    @ViewInject(R.id.bar_list)
    AZWaveSideBarView mSideBarView;
    @ViewInject(R.id.recyclerview)
    RecyclerView checkRecyclerView;

    /**
     * These default to empty lists so that onCreateView still works if setItemEntitys never ran.
     * setItemEntitys replaces them by assignment, so the caller's lists are the ones used.
     */
    private List<ItemHeroEntity> heroItemEntities = new ArrayList<>();
    private List<ItemHeroEntity> searchItemEntitys = new ArrayList<>();
    private List<String> letters = new ArrayList<>();
    /**
     * Holds the selection in tap order. It is passed to both adapters in onCreateView, which is
     * why toggleHero notifies both of them after every change.
     */
    private ArrayList<String> checkHeroList = new ArrayList<>();
    private HeroListAdapter mAdapter;
    private HeroItemAdapter checkAdapter;
    private MyClickListener<String> mOnClick;
    /**
     * Optional listener that hears about every search-result tap before that hero is added.
     */
    private MyClickListener<ItemHeroEntity> mHeroOnClick;

    public HeroScreenPopup() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    public static HeroScreenPopup creat() {
        return new HeroScreenPopup();
    }

    /**
     * groups: 每个字母一行的英雄格; letter: 侧边栏字母; all: 全部英雄, 供搜索.
     */
    public void setItemEntitys(List<ItemHeroEntity> groups, List<HeroEntity> letter, List<ItemHeroEntity> all) {
        // Null inputs become empty lists. The letter entities are reduced to their names for the
        // side bar; for example, entities named A and B give letters [A, B].
        heroItemEntities = groups == null ? new ArrayList<>() : groups;
        searchItemEntitys = all == null ? new ArrayList<>() : all;
        // letters is rebuilt on each call, so calling again replaces the old letters instead of
        // adding to them.
        letters = new ArrayList<>();
        if (letter != null) {
            for (HeroEntity entity : letter) {
                letters.add(entity.getName());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils injection fills the @ViewInject fields and registers the @Event handler. All view
        // setup below relies on this running first.
        View view = x.view().inject(this, inflater, container);
        title.setText("擅长英雄");
        checkRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        checkAdapter = new HeroItemAdapter(getActivity());
        checkAdapter.setLists(checkHeroList, null);
        checkRecyclerView.setAdapter(checkAdapter);
        // A hero in the top strip is always in checkHeroList, so tapping it there removes it.
        checkAdapter.setItemClick((name, index) -> toggleHero(name));

        mAdapter = new HeroListAdapter(heroItemEntities, getActivity());
        mAdapter.setType(7);
        mAdapter.setCheckHero(checkHeroList);
        mAdapter.setMultiTypeClickListener(bean -> toggleHero(bean.getName()));
        gameRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The decoration draws the group header text above each run of rows that share the same
        // sort letters.
        gameRecyclerView.addItemDecoration(new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(getActivity())));
        gameRecyclerView.setAdapter(mAdapter);
        mSideBarView.setLetters(letters);
        // A side-bar letter scrolls the grid so that letter's first row sits at the top. A result
        // of -1 means no row carries that letter, and nothing scrolls.
        mSideBarView.setOnLetterChangeListener(letter -> {
            int position = mAdapter.getSortLettersFirstPosition(letter);
            if (position != -1) {
                ((LinearLayoutManager) gameRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            }
        });

        HeroSearchAdapter searchAdapter = new HeroSearchAdapter(searchItemEntitys);
        searchRecycleview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        searchRecycleview.setAdapter(searchAdapter);
        // A search pick first clears and unfocuses the box, which hides the results panel through
        // the focus listener, and then adds the hero. The contains check stops a hero that is
        // already chosen from being toggled off by picking it in search.
        searchAdapter.setItemClick((item, index) -> {
            mEditSearchInput.setText("");
            mEditSearchInput.clearFocus();
            if (mHeroOnClick != null) {
                mHeroOnClick.onClick(item, index);
            }
            if (!checkHeroList.contains(item.getmValue())) {
                toggleHero(item.getmValue());
            }
        });
        // Losing focus closes the keyboard and hides the search results panel.
        mEditSearchInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                new Util().showKeyBoard(getActivity(), mEditSearchInput);
            } else {
                Util.closeKeyBoard(getActivity(), mEditSearchInput);
                rl_search.setVisibility(View.GONE);
            }
        });
        mEditSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The panel appears as soon as text is about to be inserted (after > 0), before
                // the filter runs.
                if (after > 0) {
                    rl_search.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                iv_search.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
                ll_search_delete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // Emptying the box drops focus, which hides the panel, and the filter is skipped.
                // Any non-empty text runs the filter again.
                if (s.length() == 0) {
                    mEditSearchInput.clearFocus();
                } else {
                    searchAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;
    }

    /**
     * 已选的再点取消; 未选的在不满 3 位时加入.
     */
    private void toggleHero(String name) {
        // Removal works even at the cap. Adding past the cap shows a toast and returns without
        // refreshing. For example, with [A, B, C] selected, tapping D only shows the toast, while
        // tapping B leaves [A, C].
        if (checkHeroList.contains(name)) {
            checkHeroList.remove(name);
        } else if (checkHeroList.size() >= MAX_HERO) {
            ToastUtils.showShort("最多只能选择" + MAX_HERO + "位英雄");
            return;
        } else {
            checkHeroList.add(name);
        }
        // Both adapters draw from checkHeroList: the strip shows the chosen heroes, and the grid
        // marks them.
        checkAdapter.notifyDataSetChanged();
        mAdapter.notifyDataSetChanged();
    }

    @Event({R.id.ll_delete, R.id.ll_search_delete, R.id.txt_define})
    private void popOnlick(View view) {
        switch (view.getId()) {
            case R.id.ll_delete:
                // Closing with the X reports nothing to the listener.
                dismissAllowingStateLoss();
                break;
            case R.id.ll_search_delete:
                mEditSearchInput.setText("");
                mEditSearchInput.clearFocus();
                break;
            case R.id.txt_define:
                // The names are joined by commas; for example, [A, C] gives "A,C" with a count of
                // 2. An empty selection gives "" and 0.
                if (mOnClick != null) {
                    mOnClick.onClick(TextUtils.join(",", checkHeroList), checkHeroList.size());
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    public void setOnClick(MyClickListener<String> onClick) {
        mOnClick = onClick;
    }

    public void setHeroPopOnClick(MyClickListener<ItemHeroEntity> heroOnClick) {
        mHeroOnClick = heroOnClick;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Moves the window's y to the full screen height so it sits at the bottom. The window
        // spans the full width, wraps its height, dims what is behind it by 0.6, and is cancelled
        // by touches outside.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);
        getDialog().setCanceledOnTouchOutside(true);
    }
}
