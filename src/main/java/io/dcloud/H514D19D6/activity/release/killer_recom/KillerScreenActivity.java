/*
 * Shows a full-screen hero filter whose hero names arrive in the launching Intent. getNewHeroList
 * groups them by the first letter of their pinyin on an IO thread. It then builds the chip strip
 * (initCheckListView) and the lettered list (initHeroScreenView), in that order, because the list
 * setup writes into the chip adapter. Type 7 lets the user pick up to three heroes. Other types
 * pick at most one position and one hero. The confirm button returns the choice through setResult
 * and an EventBus post, and a tap on the mask closes the screen without setting a result.
 */
package io.dcloud.H514D19D6.activity.release.killer_recom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.BaseActivity;
import io.dcloud.H514D19D6.activity.release.killer_recom.adapter.HeroItemAdapter;
import io.dcloud.H514D19D6.activity.release.killer_recom.adapter.HeroListAdapter;
import io.dcloud.H514D19D6.activity.release.killer_recom.entity.HeroEntity;
import io.dcloud.H514D19D6.activity.release.killer_recom.entity.ItemHeroEntity;
import io.dcloud.H514D19D6.activity.release.releasepopup.azlist.AZTitleDecoration;
import io.dcloud.H514D19D6.activity.release.releasepopup.azlist.AZWaveSideBarView;
import io.dcloud.H514D19D6.activity.release.releasepopup.fuzzysearch.PinyinUtil;
import io.dcloud.H514D19D6.listener.MyClickListener;
import io.dcloud.H514D19D6.utils.AnimationUtil;
import io.dcloud.H514D19D6.utils.ToastUtils;
import io.dcloud.H514D19D6.utils.Util;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.simple.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 杀手推荐英雄筛选
 *
 */
@ContentView(R.layout.activity_killer_screen)
public class KillerScreenActivity extends BaseActivity {


    @ViewInject(R.id.game_recycleview)
    RecyclerView gameRecyclerView;
    @ViewInject(R.id.bar_list)
    AZWaveSideBarView mSideBarView;
    /**
     * Dimming overlay; it fades in once the list is built, and a tap on it closes the screen.
     */
    @ViewInject(R.id.mask)
    View mask;
    @ViewInject(R.id.recyclerview)
    RecyclerView checkRcyclerView;
    private HeroListAdapter mAdapter;
    private HeroItemAdapter checkAdapter;
    /**
     * Hero picked in single-select mode; an empty string means none is picked.
     */
    private String checkHeroName = "";
    private String checkPosName = "";
    /**
     * Adapter index of the picked hero, kept at -1 whenever checkHeroName is empty.
     */
    private int checkItemPos = -1;
    /**
     * Backing list for the chip strip; checkAdapter is handed this same list in setLists, so every
     * change here is followed by notifyDataSetChanged.
     */
    private ArrayList<String> checkHeroList = new ArrayList<>();
    /**
     * Raw hero names from the "herolist" extra; if null or empty, no list or chip adapter is ever
     * created.
     */
    private List<String> heroList;
    private List<ItemHeroEntity> itemHeroEntities;
    /**
     * Names from the "hero" extra that selectedHero appends to the chips after the list is built.
     */
    private ArrayList<String> heroNameList;
    /**
     * Mode from the "type" extra, defaulting to -1. Value 7 means multi-select. Values 1 and 7
     * drop the position section and use the other side-bar letter array.
     */
    private int type;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Lays the activity under the status bar; onWindowFocusChanged later pads the content by
        // that bar's height.
        ImmersionBar.with(this).removeSupportAllView().init();
        heroList = (List<String>) getIntent().getSerializableExtra("herolist");
        itemHeroEntities = new ArrayList<>();
        checkHeroName = getIntent().getStringExtra("checkHeroName");
        checkPosName = getIntent().getStringExtra("checkPosName");
        checkItemPos = getIntent().getIntExtra("checkItemPos", -1);
        type = getIntent().getIntExtra("type", -1);
        heroNameList = new ArrayList<>();
        heroNameList = getIntent().getStringArrayListExtra("hero");
        // Must run after every extra is read, because the async callback reads type and the
        // selection fields.
        getNewHeroList();
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Wires the grouped list to the side bar and applies the initial selection. Needs checkAdapter
     * to exist, since refrshCheckAdapter and selectedHero both notify it.
     */
    private void initHeroScreenView() {
        mAdapter = new HeroListAdapter(itemHeroEntities, this);
        gameRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        AZTitleDecoration azTitleDecorationGray = new AZTitleDecoration(new AZTitleDecoration.TitleAttributes(this));
        gameRecyclerView.addItemDecoration(azTitleDecorationGray);
        gameRecyclerView.setAdapter(mAdapter);
        if(type==7){
            mAdapter.setType(7);
        }else{
            mAdapter.setCheckPos(checkPosName);
        }
        // Pushes the Intent's preselected hero into the list before the chips are rebuilt from the
        // same fields.
        mAdapter.setCheckHero(checkHeroName, checkItemPos);
        refrshCheckAdapter();
        if (type == 7) {
            mAdapter.setMultiTypeClickListener(new HeroListAdapter.MultiTypeClickListener<HeroEntity>() {
                @Override
                public void onClick(HeroEntity bean) {
                    setHeroItemClick(bean.getName());
                }
            });
        } else {
            mAdapter.setLetterItemClick((bean, index) -> {
                // Index -2 marks a tap in the position section; any other index is a hero row.
                // Tapping the current choice again clears it, so the field toggles between the
                // value and "".
                if (index == -2) {
                    checkPosName = checkPosName.equals(bean) ? "" : bean;
                    mAdapter.setCheckPos(checkPosName);
                    refrshCheckAdapter();
                } else {
                    checkHeroName = checkHeroName.equals(bean) ? "" : bean;
                    // Keeps index and name consistent: a cleared name always resets the index to
                    // -1.
                    checkItemPos = TextUtils.isEmpty(checkHeroName) ? -1 : index;
                    mAdapter.setCheckHero(checkHeroName, checkItemPos);
                    refrshCheckAdapter();
                }
            });
        }
        mSideBarView.setOnLetterChangeListener(letterChangeListener);
        if (type == 1 || type == 7) {
            mSideBarView.setLetters(Arrays.asList(getResources().getStringArray(R.array.slide_tru_screen_hero_list)));
        } else {
            mSideBarView.setLetters(Arrays.asList(getResources().getStringArray(R.array.slide_bar_screen_hero_list)));
        }
        selectedHero();
    }

    /**
     * Appends each name from heroNameList to the chips and hands the whole chip list to the list
     * adapter as its selection. Any chips already added by refrshCheckAdapter stay in front.
     */
    private void selectedHero() {
        if (heroNameList != null && heroNameList.size() > 0) {
            for (String s : heroNameList) {
                checkHeroList.add(s);
                checkAdapter.notifyDataSetChanged();
                mAdapter.setCheckHero(checkHeroList);
            }
        }
    }

    /**
     * Rebuilds the chips from the single-select fields, position first and hero second. With
     * neither set, the strip ends up empty.
     */
    private void refrshCheckAdapter() {
        checkHeroList.clear();
        checkAdapter.notifyDataSetChanged();
        if (!TextUtils.isEmpty(checkPosName)) {
            checkHeroList.add(checkPosName);
        }
        if (!TextUtils.isEmpty(checkHeroName)) {
            checkHeroList.add(checkHeroName);
        }
        checkAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the horizontal chip strip. Tapping a chip deselects it: in type 7 through
     * removeHeroCheck, otherwise by clearing whichever single-select field equals the chip text.
     */
    private void initCheckListView() {
        checkRcyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        checkAdapter = new HeroItemAdapter(this);
        checkAdapter.setLists(checkHeroList, null);
        checkRcyclerView.setAdapter(checkAdapter);
        if (type == 7) {
            checkAdapter.setItemClick((MyClickListener<String>) (bean, index) -> {
                removeHeroCheck(bean);
            });
        } else {
            checkAdapter.setItemClick((MyClickListener<String>) (bean, index) -> {
                // Both checks run because a chip's text could equal both the position and the hero
                // name; remove then drops only the first match.
                if (bean.equals(checkPosName)) {
                    checkPosName = "";
                    mAdapter.setCheckPos(checkPosName);
                }
                if (bean.equals(checkHeroName)) {
                    checkHeroName = "";
                    checkItemPos = -1;
                    mAdapter.setCheckHero(checkHeroName, checkItemPos);
                }
                checkHeroList.remove(bean);
                checkAdapter.notifyDataSetChanged();
            });
        }
    }

    /**
     * Does nothing for a name that isn't a chip, so repeated taps are harmless.
     */
    private void removeHeroCheck(String heroName) {
        if (checkHeroList.contains(heroName)) {
            checkHeroList.remove(heroName);
            checkAdapter.notifyDataSetChanged();
            mAdapter.setCheckHero(checkHeroList);
        }
    }

    /**
     * Toggles a hero in multi-select mode. Adding is refused with a toast once three chips exist,
     * e.g. with three chips a fourth tap only shows the toast, while tapping an existing chip
     * still removes it.
     */
    private void setHeroItemClick(String checkName) {
        if (checkHeroList.contains(checkName)) {
            removeHeroCheck(checkName);
        } else {
            if (checkHeroList.size() >= 3) {
                ToastUtils.showShort("最多只能选择3位英雄");
                return;
            }
            checkHeroList.add(checkName);
            checkAdapter.notifyDataSetChanged();
            mAdapter.setCheckHero(checkHeroList);
        }

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The show flag makes the padding run only on the first focus gain; later focus changes
        // leave it alone.
        if (hasFocus && show) {
            // Each status-bar lookup is tried in turn and the next is used only when the previous
            // returned 0; the navigation-bar height is the last fallback.
            int ationBarHeight = Util.getStatusBarHeight3(this);
            if (ationBarHeight == 0) {
                ationBarHeight = Util.getStatusBarHeight(this);
                if (ationBarHeight == 0) {
                    ationBarHeight = Util.getStatusBarHeight2(this);
                    if (ationBarHeight == 0) {
                        ationBarHeight = Util.getStatusBarHeight4(this);
                        if (ationBarHeight == 0) {
                            ationBarHeight = ImmersionBar.getNavigationBarHeight(this);
                        }
                    }
                }
            }

            // Top padding keeps the content below the status bar, which ImmersionBar lets the
            // layout draw under.
            content.setPadding(0, ationBarHeight, 0, 20);
            show = false;
        }
    }

    boolean show = true;

    AZWaveSideBarView.OnLetterChangeListener letterChangeListener = s -> LetterClick(s);

    @Event(value = {R.id.txt_define, R.id.mask})
    private void screenOnlick(View view) {
        switch (view.getId()) {
            // Type 7 returns result code 2 with the chip list under "heroNames"; other types
            // return code 1 with the single hero under "heroName".
            case R.id.txt_define://点击确定
                if (type == 7) {
                    Intent intent = new Intent();
                    intent.putStringArrayListExtra("heroNames", checkHeroList);
                    setResult(2, intent);
                } else {
                    setResult(1, getIntent().putExtra("heroName", checkHeroName));
                }
                // Posts under the "checkHero" tag as hero/index/position/-1 joined by slashes,
                // e.g. hero at index 4 with no position gives "name/4//-1".
                EventBus.getDefault().post(checkHeroName + "/" + checkItemPos + "/" + checkPosName + "/-1", "checkHero");
                break;
            case R.id.mask:
                mask.setVisibility(View.INVISIBLE);
                break;
        }
        // Reached from both buttons, so either one closes the screen.
        onBackPressed();
    }

    private void LetterClick(String letter) {
        // -1 means no group row carries that letter, and then the list does not scroll.
        int position = mAdapter.getSortLettersFirstPosition(letter);
        if (position != -1) {
            // An offset of 0 puts the group row at the top of the list rather than just scrolling
            // it into view.
            if (gameRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) gameRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
            } else {
                RecyclerView.LayoutManager layoutManager = gameRecyclerView.getLayoutManager();
                Objects.requireNonNull(layoutManager).scrollToPosition(position);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @ViewInject(R.id.content)
    RelativeLayout content;
    private List<HeroEntity> goodAtPostions;

    private void getNewHeroList() {
        if (heroList == null || heroList.size() == 0) {
            return;
        }
        // The map step runs on an IO thread and only hands results to the main thread.
        // bindUntilEvent drops the result if the activity is destroyed first.
        Observable.just("").map(sortList -> {
            List<ItemHeroEntity> sortListA = new ArrayList<>();
            List<String> letterTitles = new ArrayList<>();
            for (String str : heroList) {
                String letter;
                List<String> quanPinYin;
                List<String> tuCao;
                List<String> alias = new ArrayList<>();
                alias.add(str);
                letter = "";
                quanPinYin = new ArrayList<>();
                tuCao = new ArrayList<>();
                if (alias != null && !alias.isEmpty()) {
                    for (String name : alias) {
                        quanPinYin.add(PinyinUtil.getPinYin(name));
                        tuCao.addAll(PinyinUtil.getPinYinList(name));
                    }
                }
                if (!tuCao.isEmpty()) {
                    // Only the first entry of getPinYinList decides the group. A name whose pinyin
                    // starts outside A–Z gets letter "" and, because no title is "", it is left
                    // out of sortListB.
                    String firstLetter = tuCao.get(0).substring(0, 1).toUpperCase();
                    if (firstLetter.matches("[A-Z]")) {
                        letter = firstLetter.toUpperCase();
                        if (!letterTitles.contains(letter)) {
                            letterTitles.add(letter);
                        }
                    }
                }
                ItemHeroEntity item = new ItemHeroEntity(str, false, alias, letter, tuCao, quanPinYin, 4, null, null);
                sortListA.add(item);
            }
            // Sorting the titles gives alphabetical groups. For example, heroes with pinyin
            // starting "li", "an" and "lu" yield titles [A, L], with both L heroes in the second
            // group row in input order.
            Collections.sort(letterTitles);
            List<ItemHeroEntity> sortListB = new ArrayList<>();
            for (String letterTitle : letterTitles) {
                List<HeroEntity> test = new ArrayList<>();
                for (ItemHeroEntity item : sortListA) {
                    String letter = item.getSortLetters();
                    if (letterTitle.equals(letter)) {
                        test.add(new HeroEntity(item.getmValue(), false));
                    }
                }
                // One row per letter, carrying all of that letter's heroes as unselected
                // HeroEntity items.
                ItemHeroEntity titleItem = new ItemHeroEntity("", false, null, letterTitle, null, null, 5, null, null, null, test);
                sortListB.add(titleItem);
            }
            return sortListB;
        }).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ItemHeroEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<ItemHeroEntity> list) {
                        // The five fixed position choices are built here but are only shown when
                        // type is neither 1 nor 7.
                        goodAtPostions = new ArrayList<>();
                        goodAtPostions.add(new HeroEntity("上单", false));
                        goodAtPostions.add(new HeroEntity("打野", false));
                        goodAtPostions.add(new HeroEntity("中单", false));
                        goodAtPostions.add(new HeroEntity("辅助", false));
                        goodAtPostions.add(new HeroEntity("下路", false));

                        if (type == 1 || type==7) {
                            itemHeroEntities.add(new ItemHeroEntity("", false, new ArrayList<>(), "指定英雄", null, null, 3, null, null));
                        } else {
                            itemHeroEntities.add(new ItemHeroEntity("", false, new ArrayList<>(), "擅长位置", null, null, 2, null, goodAtPostions));
                            itemHeroEntities.add(new ItemHeroEntity("", false, new ArrayList<>(), "擅长英雄", null, null, 3, null, null));
                        }

                        // Header rows come before the letter groups, so group positions shift by
                        // one or two rows depending on type.
                        itemHeroEntities.addAll(list);
                        mask.setAnimation(AnimationUtil.appearAniation(500L));
                        mask.setVisibility(View.VISIBLE);
                        // The chip list is set up first because initHeroScreenView immediately
                        // writes to checkAdapter.
                        initCheckListView();
                        initHeroScreenView();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
