/*
 * Fills a match-record screen with per-mode game counts, win rates and two rank badges. initView
 * labels the seven rows and both rank headers from title_list. showRecord is then called with
 * three result beans and a keyword table, and sends each bean's summaries to a row through one of
 * the setRecord overloads, which all compute the same played count and rounded-up win rate. Rows
 * 0–6 share one numbering across the title, progress, tv_cz and tv_sj views, so one row's widgets
 * must keep the same suffix.
 */
package io.dcloud.H514D19D6.activity.tgp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.dcloud.H514D19D6.R;
import io.dcloud.H514D19D6.activity.tgp.entity.LOLKeywords;
import io.dcloud.H514D19D6.activity.tgp.entity.RecordBean;
import io.dcloud.H514D19D6.activity.tgp.entity.RecordBean2;
import io.dcloud.H514D19D6.fragment.BaseFragment;
import io.dcloud.H514D19D6.utils.Constants;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_record)
public class RecordFragment extends BaseFragment {


    /**
     * Rank header 1 (win points, tier text, badge), filled from the battle_type 4 summary in the
     * first bean.
     */
    @ViewInject(R.id.tv_dian1)
    TextView tv_dian1;
    @ViewInject(R.id.tv_duan1)
    TextView tv_duan1;
    @ViewInject(R.id.iv_duan1)
    ImageView iv_duan1;
    /**
     * Rank header 2, filled from the second bean's batt summary.
     */
    @ViewInject(R.id.tv_dian2)
    TextView tv_dian2;
    @ViewInject(R.id.tv_duan2)
    TextView tv_duan2;
    @ViewInject(R.id.iv_duan2)
    ImageView iv_duan2;
    /**
     * Holds row 0; made visible only when a battle_type 1 summary arrives.
     */
    @ViewInject(R.id.ll_classics)
    LinearLayout ll_classics;

    @ViewInject(R.id.tv_sj_name1)
    TextView tv_sj_name1;
    @ViewInject(R.id.tv_sj_name2)
    TextView tv_sj_name2;

    @ViewInject(R.id.title0)
    TextView title0;
    @ViewInject(R.id.title1)
    TextView title1;
    @ViewInject(R.id.title2)
    TextView title2;
    @ViewInject(R.id.title3)
    TextView title3;
    @ViewInject(R.id.title4)
    TextView title4;
    @ViewInject(R.id.title5)
    TextView title5;
    @ViewInject(R.id.title6)
    TextView title6;

    @ViewInject(R.id.progress0)
    ProgressBar progress0;
    @ViewInject(R.id.progress1)
    ProgressBar progress1;
    @ViewInject(R.id.progress2)
    ProgressBar progress2;
    @ViewInject(R.id.progress3)
    ProgressBar progress3;
    @ViewInject(R.id.progress4)
    ProgressBar progress4;
    @ViewInject(R.id.progress5)
    ProgressBar progress5;
    @ViewInject(R.id.progress6)
    ProgressBar progress6;

    /**
     * Played-game count for each row, written by setRecord.
     */
    @ViewInject(R.id.tv_cz0)
    TextView tv_cz0;
    @ViewInject(R.id.tv_cz1)
    TextView tv_cz1;
    @ViewInject(R.id.tv_cz2)
    TextView tv_cz2;
    @ViewInject(R.id.tv_cz3)
    TextView tv_cz3;
    @ViewInject(R.id.tv_cz4)
    TextView tv_cz4;
    @ViewInject(R.id.tv_cz5)
    TextView tv_cz5;
    @ViewInject(R.id.tv_cz6)
    TextView tv_cz6;


    /**
     * Win-rate line for each row: rate, win count and, unless tier is 255, tier and level text.
     */
    @ViewInject(R.id.tv_sj0)
    TextView tv_sj0;
    @ViewInject(R.id.tv_sj1)
    TextView tv_sj1;
    @ViewInject(R.id.tv_sj2)
    TextView tv_sj2;
    @ViewInject(R.id.tv_sj3)
    TextView tv_sj3;
    @ViewInject(R.id.tv_sj4)
    TextView tv_sj4;
    @ViewInject(R.id.tv_sj5)
    TextView tv_sj5;
    @ViewInject(R.id.tv_sj6)
    TextView tv_sj6;

    /**
     * Badge URLs are IMG_HEAD + tier + Suffix, so tier 3 loads "grade3.png" under the base URL.
     */
    private String IMG_HEAD = Constants.TGP_IMG_URL + "grade";
    private String Suffix = ".png";

    private String[] title_list = {"经典对战", "S11单双排", "S11灵活排位", "S11季前赛单双排", "S11季前赛灵活排位", "S10单双排", "S10灵活排位"};

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Titles are not assigned in index order: rows 3 and 4 get entries 5 and 6, and rows 5 and
        // 6 get entries 3 and 4, matching which bean showRecord sends to each row.
        title0.setText(title_list[0]);
        title1.setText(title_list[1]);
        title2.setText(title_list[2]);
        title5.setText(title_list[3]);
        title6.setText(title_list[4]);
        title3.setText(title_list[5]);
        title4.setText(title_list[6]);
        tv_sj_name1.setText(title_list[1]);
        tv_sj_name2.setText(title_list[3]);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }


    /**
     * Played games exclude left games: total 15 with 3 left gives 12, and 7 wins give 100 * 7 / 12
     * = 58.33, rounded up to 59 for both the text and the progress bar.
     */
    private void setRecord(RecordBean.BattSumInfoBean bean, TextView tv1, TextView tv2, ProgressBar process, LOLKeywords keywords) {
        int use_num = bean.getTotal_num() - bean.getLeave_num();
        int lose_num = bean.getLose_num();
        int win_num = bean.getWin_num();
        // The divisor is at least 1, so a summary with no played games gives 0 instead of dividing
        // by zero.
        float f = 100 * ((float) win_num / (float) (Math.max(1, use_num)));
        int win_rate = (int) Math.ceil(f);
        tv1.setText(use_num + "场");
        tv2.setText("胜" + win_rate + "%　" + win_num + "场　" +
                (bean.getTier() == 255 ? "" : keywords.getTier().get(bean.getTier()) + " " + keywords.getLevel().get(bean.getQueue())));
        process.setProgress(win_rate);
    }

    /**
     * Same computation for the second bean type's batt summary.
     */
    private void setRecord(RecordBean2.BattSumInfoBean bean, TextView tv1, TextView tv2, ProgressBar process, LOLKeywords keywords) {
        int use_num = bean.getTotal_num() - bean.getLeave_num();
        int lose_num = bean.getLose_num();
        int win_num = bean.getWin_num();
        float f = 100 * ((float) win_num / (float) (Math.max(1, use_num)));
        int win_rate = (int) Math.ceil(f);
        tv1.setText(use_num + "场");
        tv2.setText("胜" + win_rate + "%　" + win_num + "场　" +
                (bean.getTier() == 255 ? "" : keywords.getTier().get(bean.getTier()) + " " + keywords.getLevel().get(bean.getQueue())));
        process.setProgress(win_rate);
    }


    /**
     * Same computation for the team summary type.
     */
    private void setRecord(RecordBean2.TeamSumInfoBean bean, TextView tv1, TextView tv2, ProgressBar process, LOLKeywords keywords) {
        int use_num = bean.getTotal_num() - bean.getLeave_num();
        int lose_num = bean.getLose_num();
        int win_num = bean.getWin_num();
        float f = 100 * ((float) win_num / (float) (Math.max(1, use_num)));
        int win_rate = (int) Math.ceil(f);
        tv1.setText(use_num + "场");
        tv2.setText("胜" + win_rate + "%　" + win_num + "场　" +
                (bean.getTier() == 255 ? "" : keywords.getTier().get(bean.getTier()) + " " + keywords.getLevel().get(bean.getQueue())));
        process.setProgress(win_rate);
    }

    /**
     * A result of 0 counts as a usable bean; each of the three beans is checked on its own, so one
     * failed bean leaves only its rows unchanged.
     */
    public void showRecord(RecordBean recordBean1, RecordBean2 recordBean2, RecordBean2 recordBean3,LOLKeywords keywords) {
        int result = 0;
        if (recordBean2.getResult() == result && recordBean2.getBatt_sum_info() != null) {
            RecordBean2.BattSumInfoBean bean = recordBean2.getBatt_sum_info();
            int use_num = bean.getTotal_num() - bean.getLeave_num();
            int tier = bean.getTier();
            tv_dian2.setText(tier == 255 ? "0胜点" : bean.getWin_point() + "胜点");

            // Unlike setRecord, zero played games also shows the no-rank text even when a tier is
            // set.
            tv_duan2.setText(tier == 255 || use_num == 0 ? "无段位" : keywords.getTier().get(bean.getTier()) + " " + keywords.getLevel().get(bean.getQueue()));

            // Tier 255 falls back to badge 7.
            ImageLoader.getInstance().displayImage(IMG_HEAD + (tier == 255 ? 7 : tier) + Suffix, iv_duan2);
        }
        if (recordBean1.getResult() == result) {
            // The first bean's summaries are matched by battle_type, so a later entry with the
            // same type overwrites the row written by an earlier one.
            for (RecordBean.BattSumInfoBean bean : recordBean1.getBatt_sum_info()) {
                if (bean.getBattle_type() == 1) {
                    ll_classics.setVisibility(View.VISIBLE);
                    setRecord(bean, tv_cz0, tv_sj0, progress0,keywords);
                } else if (bean.getBattle_type() == 4) {
                    setRecord(bean, tv_cz1, tv_sj1, progress1,keywords);
                    int use_num = bean.getTotal_num() - bean.getLeave_num();
                    int tier = bean.getTier();
                    tv_dian1.setText(tier == 255 ? "0胜点" : bean.getWin_point() + "胜点");

                    tv_duan1.setText(tier == 255 || use_num == 0 ? "无段位" : keywords.getTier().get(tier) + " " + keywords.getLevel().get(bean.getQueue()));

                    ImageLoader.getInstance().displayImage(IMG_HEAD + (tier == 255 ? 7 : tier) + Suffix, iv_duan1);
                } else if (bean.getBattle_type() == 3) {
                    setRecord(bean, tv_cz2, tv_sj2, progress2,keywords);
                }
            }
        }

        // The second bean fills rows 5 and 6, its batt summary only when present.
        if (recordBean2.getResult() == result) {
            if (recordBean2.getBatt_sum_info() != null) {
                setRecord(recordBean2.getBatt_sum_info(), tv_cz5, tv_sj5, progress5,keywords);
            }
            setRecord(recordBean2.getTeam_sum_info(), tv_cz6, tv_sj6, progress6,keywords);

        }
        // The third bean fills rows 3 and 4.
        if (recordBean3.getResult() == result) {
            setRecord(recordBean3.getBatt_sum_info(), tv_cz3, tv_sj3, progress3,keywords);
            setRecord(recordBean3.getTeam_sum_info(), tv_cz4, tv_sj4, progress4,keywords);
        }
    }
}
