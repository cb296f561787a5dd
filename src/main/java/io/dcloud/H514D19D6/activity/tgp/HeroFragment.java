/*
 * Shows champions from battle records as a four-column grid of icons and titles. initView builds
 * the grid and its adapter; showHero, called later with the battle list and a champion catalog,
 * drops repeated champion ids, looks each remaining id up in the catalog and hands image URL and
 * title pairs to the adapter, so it needs initView to have run first.
 */
package io.dcloud.H514D19D6.activity.tgp;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.tgp.entity.HeroAdapter;
import io.dcloud.H514D19D6.activity.tgp.entity.HeroBean;
import io.dcloud.H514D19D6.activity.tgp.entity.LOLChampion;
import io.dcloud.H514D19D6.fragment.BaseFragment;
import io.dcloud.H514D19D6.utils.Constants;
import io.dcloud.H514D19D6.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_hero)
public class HeroFragment extends BaseFragment {

    /**
     * Created in initView; showHero dereferences it, so calling showHero earlier throws
     * NullPointerException.
     */
    private HeroAdapter adapter;
    /**
     * The image URL is IMG_HEAD + champion id + Suffix; for example, id 7 gives
     * ".../champion7.png".
     */
    private String IMG_HEAD = Constants.TGP_IMG_URL + "champion";//英雄头像 head
    private String Suffix = ".png";
    @ViewInject(R.id.recycleview)
    RecyclerView recyclerView;

    /**
     * Grid items; showHero only appends here and nothing shown clears the list, so a second call
     * adds to the first call's items.
     */
    List<AdapterDataBean> datas = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {

        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),4));
        adapter = new HeroAdapter(getActivity());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    public void showHero(HeroBean data,List<LOLChampion> lolChampions) {
        // Dismisses the loading indicator before the early return, so it goes away even when the
        // battle list is empty.
        Util.dismissLoading();
        List<HeroBean.BattleListBean> heroList1 = new ArrayList<>();
        List<HeroBean.BattleListBean> heroList2 = new ArrayList<>();
        // heroList1 is the battle list itself and is only read; heroList2 is a copy that the loop
        // below trims.
        heroList1 = data.getBattle_list();
        heroList2.addAll(data.getBattle_list());
        //除去重复数据
        if (heroList1.size() == 0) {
            return;
        }
        int count;
        // For each record, scan the copy and delete every match by champion id after the first, so
        // ids [7, 7, 3] leave [7, 3] in heroList2.
        for (int i = 0; i < heroList1.size(); i++) {
            HeroBean.BattleListBean heroBean = heroList1.get(i);
            count = 0;
            for (int j = 0; j < heroList2.size(); j++) {
                HeroBean.BattleListBean heroBean2 = heroList2.get(j);
                if (heroBean.getChampion_id() == heroBean2.getChampion_id()) {
                    count++;
                    if (count > 1) {
                        heroList2.remove(heroBean2);
                    }
                }
            }
        }

        // 匹配英雄 id 与名称
        for (int j = 0; j < heroList2.size(); j++) {
            int id = getID(heroList2.get(j).getChampion_id(),lolChampions);
            String title = getTitle(heroList2.get(j).getChampion_id(),lolChampions);
            // A champion missing from the catalog yields -1 and "-1" from the lookups and is
            // skipped rather than shown.
            if (id == -1 || title.contains("-1")) continue;
            datas.add(new AdapterDataBean(IMG_HEAD + id + Suffix, title));
        }

        adapter.setLists(datas, null);

    }


    private String getEname(int id, List<LOLChampion> datas) {
        for (LOLChampion bean : datas) {
            if (bean.getId() == id) {
                return bean.getEname();
            }
        }
        return "-1";
    }

    /**
     * Returns the input id when the catalog contains it and -1 otherwise, scanning the whole list
     * in the worst case.
     */
    private int getID(int id, List<LOLChampion> datas) {
        for (LOLChampion bean : datas) {
            if (bean.getId() == id) {
                return bean.getId();
            }
        }
        return -1;
    }

    private String getTitle(int id, List<LOLChampion> datas) {
        for (LOLChampion bean : datas) {
            if (bean.getId() == id) {
                return bean.getTitle();
            }
        }
        return "-1";
    }

    public class AdapterDataBean {
        private String src;
        private String title;

        public AdapterDataBean(String src, String title) {
            this.src = src;
            this.title = title;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

}
