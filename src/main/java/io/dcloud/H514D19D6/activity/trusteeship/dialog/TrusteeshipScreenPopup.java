/*
 * Shows a bottom sheet listing heroes alphabetically, with a letter side bar for jumping and a
 * search box that filters a second list; choosing an entry reports its value and closes the sheet.
 * setItemEntitys must be called before the view is created, because onCreateView builds both
 * adapters from the lists it prepares. The main list starts with a letter-index row followed by
 * the sorted entries, and both the side bar and that row scroll the list through LetterClick. A
 * text watcher and a focus listener together show and hide the search overlay rl_search. selectok
 * joins the chosen values and passes them to the HeroMyClickListener set by setOnClick.
 */
package io.dcloud.H514D19D6.activity.trusteeship.dialog;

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
import io.dcloud.H514D19D6.activity.release.killer_recom.adapter.HeroListAdapter;
import io.dcloud.H514D19D6.activity.release.killer_recom.adapter.HeroSearchAdapter;
import io.dcloud.H514D19D6.activity.release.killer_recom.entity.HeroEntity;
import io.dcloud.H514D19D6.activity.release.killer_recom.entity.ItemHeroEntity;
import io.dcloud.H514D19D6.activity.release.releasepopup.azlist.AZTitleDecoration;
import io.dcloud.H514D19D6.activity.release.releasepopup.azlist.AZWaveSideBarView;
import io.dcloud.H514D19D6.activity.release.releasepopup.azlist.LettersComparator;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.listener.OnMultiClickListener;
import io.dcloud.H514D19D6.utils.Util;
import io.dcloud.H514D19D6.view.BaseDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_hero_trusteeship)
public class TrusteeshipScreenPopup extends BaseDialogFragment {


    private MyClickListener<ItemHeroEntity> mGameOnClick;
    @ViewInject(R.id.rl_game_page)
    RelativeLayout gameItem;
    //
    @ViewInject(R.id.et_search)
    EditText mEditSearchInput;
    @ViewInject(R.id.iv_search)
    ImageView iv_search;
    //
    @ViewInject(R.id.bar_list)
    AZWaveSideBarView mSideBarView;
    @ViewInject(R.id.game_recycleview)
    RecyclerView gameRecyclerView;
    @ViewInject(R.id.search_recyclerview)
    RecyclerView searchRecycleview;
    @ViewInject(R.id.tv_pop_title)
    TextView title;
    @ViewInject(R.id.tv_other)
    TextView tv_other;
    @ViewInject(R.id.rl_search)
    RelativeLayout rl_search;
    @ViewInject(R.id.ll_search_delete)
    LinearLayout ll_search_delete;


    private HeroListAdapter mAdapter;
    private List<ItemHeroEntity> heroItemEntities;
    private List<ItemHeroEntity> searchItemEntitys;
    private List<HeroEntity> letterList;
    private HeroSearchAdapter searchAdapter;
    /**
     * Holds the chosen values; setHeroItemClick keeps it at exactly one entry.
     */
    private List<String> checkHeroList = new ArrayList<>();
    private List<String> letters;

    public static TrusteeshipScreenPopup creat() {
        return new TrusteeshipScreenPopup();
    }

    /**
     * Sorts the caller's list in place with LettersComparator, so the search adapter and the main
     * list share that order.
     */
    public void setItemEntitys(List<ItemHeroEntity> itemEntitys, List<HeroEntity> letter) {

        heroItemEntities = new ArrayList<>();
        searchItemEntitys = itemEntitys;
        letterList = letter;
        // Synthetic first row built from letterList; because it sits at position 0, each hero's
        // list position is one more than its index in the sorted list.
        heroItemEntities.add(new ItemHeroEntity("", false, new ArrayList<>(), "字母索引", null, null, 1, letterList, null));
        // 按字母排序
        Collections.sort(searchItemEntitys, new LettersComparator());
        heroItemEntities.addAll(searchItemEntitys);

    }

    public TrusteeshipScreenPopup() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        // The search list is set up before the main list, and both read the lists prepared by
        // setItemEntitys.
        initSarchView();
        initHeroScreenView();
        // Side bar letters come from a string resource array, separate from the letters in the
        // header row.
        mSideBarView.setLetters(Arrays.asList(getContext().getResources().getStringArray(R.array.slide_tru_screen_hero_list)));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /*搜索模块*/
    private void initSarchView() {
        mEditSearchInput.setOnFocusChangeListener(focusChangeListener);
        mEditSearchInput.addTextChangedListener(textWatcher);

        searchRecycleview.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        searchAdapter = new HeroSearchAdapter(searchItemEntitys);
        searchRecycleview.setAdapter(searchAdapter);
        // Taps on filtered results go through the same single-selection path as the main list.
        searchAdapter.setItemClick((bean, index) -> setHeroItemClick(bean, index));
        searchAdapter.setFilterRuslt(isnull -> {
            // Shows tv_other when the filter reports an empty result and hides it otherwise.
            tv_other.setVisibility(isnull ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * Kept as a field so the side bar gets the same LetterClick handling as the header row.
     */
    AZWaveSideBarView.OnLetterChangeListener letterChangeListener = s -> LetterClick(s);

    private void initHeroScreenView() {
        Util.setTextColor(tv_other, "其它", "#5190FF");
        gameItem.setVisibility(View.VISIBLE);

        mAdapter = new HeroListAdapter(heroItemEntities, getActivity());
        gameRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        AZTitleDecoration azTitleDecorationGray = new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(getContext()));
        gameRecyclerView.addItemDecoration(azTitleDecorationGray);
        gameRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnClick((entity, i) -> setHeroItemClick(entity, i));
        mAdapter.setLetterItemClick((letter, index) -> LetterClick(letter));
        mSideBarView.setOnLetterChangeListener(letterChangeListener);

        // Tapping tv_other closes the sheet without calling selectok, so no value is reported.
        tv_other.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }


    private void setHeroItemClick(ItemHeroEntity itemEntity, int index) {
        // Clearing first makes each tap replace the previous choice; selectok then reports it at
        // once.
        checkHeroList.clear();
        checkHeroList.add(itemEntity.getmValue());
        selectok();

    }

    public void setHeroPopOnClick(MyClickListener<ItemHeroEntity> mPayClick) {
        this.mGameOnClick = mPayClick;
    }


    private void LetterClick(String letter) {
        // The adapter returns -1 when no row starts with the letter, and then the list does not
        // move.
        int position = mAdapter.getSortLettersFirstPosition(letter);
        if (position != (-1)) {
            RecyclerView.LayoutManager layoutManager = gameRecyclerView.getLayoutManager();
            // LinearLayoutManager lets the target row be pinned to the top with offset 0; other
            // managers only scroll until it is visible.
            if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager)
                        .scrollToPositionWithOffset(position, 0);// 通过导航按钮来实现滑动跳转。
            } else {
                Objects.requireNonNull(layoutManager).scrollToPosition(position);
            }
        }
    }


    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus opens the keyboard; losing it closes the keyboard and hides the search
            // overlay.
            if (hasFocus) {
                new Util().showKeyBoard(getActivity(), mEditSearchInput);
            } else {
                Util.closeKeyBoard(getActivity(), mEditSearchInput);
                rl_search.setVisibility(View.GONE);
            }
        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // after is the length of the incoming text, so any insertion reveals the overlay
            // before the change lands.
            if (after > 0) {
                rl_search.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Emptying the field, for example by deleting its last character, clears focus, which
            // through focusChangeListener also hides the overlay and the keyboard.
            if (s.length() == 0) {
                mEditSearchInput.clearFocus();
                ll_search_delete.setVisibility(View.GONE);
                iv_search.setVisibility(View.VISIBLE);
            } else {
                iv_search.setVisibility(View.GONE);
                ll_search_delete.setVisibility(View.VISIBLE);
                // Non-empty text filters the search list; the filter's result callback then
                // toggles tv_other.
                searchAdapter.getFilter().filter(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    private HeroMyClickListener mOnClick;


    /**
     * xUtils binds clicks on these three view ids to this method during injection.
     */
    @Event({R.id.item, R.id.ll_delete, R.id.ll_search_delete})
    private void popOnlick(View view) {
        switch (view.getId()) {
            case R.id.item:
                dismissAllowingStateLoss();
                break;
            case R.id.ll_delete:
                // With the search overlay on screen this button only clears the search; otherwise
                // it closes the sheet.
                if (rl_search.isShown()) {
                    mEditSearchInput.setText("");
                    mEditSearchInput.clearFocus();
                } else {
                    dismissAllowingStateLoss();
                }
                //删除
                break;
            case R.id.ll_search_delete:
                // Clearing the text fires the text watcher, which also drops focus; tv_other and
                // the clear button are hidden explicitly here.
                mEditSearchInput.setText("");
                mEditSearchInput.clearFocus();
                tv_other.setVisibility(View.GONE);
                ll_search_delete.setVisibility(View.GONE);
                break;

        }
    }

    public void selectok() {
        // Without a listener nothing is reported and the sheet stays open.
        if (mOnClick != null) {
            String value = "";
            // Joins values with commas, so ["A","B"] becomes "A,B"; through setHeroItemClick the
            // list holds one value, which is passed as is. The second argument is always empty.
            if (checkHeroList.size() > 0) {
                for (String str : checkHeroList) {
                    if (TextUtils.isEmpty(value)) {
                        value = str;
                    } else {
                        value = value + "," + str;
                    }
                }
            }
            mOnClick.onClick(value,"");
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Full-width, wrap-height window offset by the display height, dimming the screen behind
        // at 0.6; tapping outside cancels.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getResources().getDisplayMetrics().heightPixels;
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.dimAmount = 0.6f;
        wl.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getDialog().onWindowAttributesChanged(wl);

        getDialog().setCanceledOnTouchOutside(true);
    }

    public void setOnClick(HeroMyClickListener mPayClick) {
        this.mOnClick = mPayClick;
    }

    /**
     * 声明一个自定义接口
     */
    public interface HeroMyClickListener {
        /**
         * hero receives the joined value string; as called from selectok, skill is always an empty
         * string.
         */
        void onClick(String hero, String skill);
    }
}
